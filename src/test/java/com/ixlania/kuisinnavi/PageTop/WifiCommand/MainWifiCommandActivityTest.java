package com.ixlania.kuisinnavi.PageTop.WifiCommand;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.stubs.LnInstrumentStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixlania.kuisinnavi.AppTestSupport.app;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The instrument command screen (started by explicit intent) against the instrument's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainWifiCommandActivityTest {

	@Test
	public void serialButtonShowsTheInstrumentsSerial() throws Exception {
		LnInstrumentStandIn instrument = new LnInstrumentStandIn();
		System.setProperty("ln100.host", "127.0.0.1");
		System.setProperty("ln100.port", String.valueOf(instrument.start(0)));
		try {
			MainWifiCommandActivity screen = Robolectric.buildActivity(MainWifiCommandActivity.class,
					new Intent(app(), MainWifiCommandActivity.class)).setup().get();
			// The screen's LnControl connects on its own thread
			for (int i = 0; i < 100 && screen.LnCtrl.revHandler == null; i++) Thread.sleep(50);

			screen.findViewById(R.id.btnLnSerial).performClick();
			TextView result = screen.findViewById(R.id.txtLnRes);
			for (int i = 0; i < 100 && !result.getText().toString().contains(LnInstrumentStandIn.SERIAL); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(result.getText().toString(), result.getText().toString().contains("器械番号: " + LnInstrumentStandIn.SERIAL));
		} finally {
			instrument.stop();
			System.clearProperty("ln100.port");
		}
	}
}
