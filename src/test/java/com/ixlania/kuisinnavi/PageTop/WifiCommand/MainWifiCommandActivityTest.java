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
import org.robolectric.android.controller.ActivityController;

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
			// The instrument talks to one connection at a time, so the screen opened again gets the
			// serial only if the closed one let its connection go
			for (int round = 0; round < 2; round++) {
				ActivityController<MainWifiCommandActivity> c = Robolectric.buildActivity(MainWifiCommandActivity.class,
						new Intent(app(), MainWifiCommandActivity.class)).setup();
				MainWifiCommandActivity screen = c.get();
				// The screen's LnControl connects on its own thread
				for (int i = 0; i < 100 && screen.LnCtrl.revHandler == null; i++) Thread.sleep(50);

				screen.findViewById(R.id.btnLnSerial).performClick();
				TextView result = screen.findViewById(R.id.txtLnRes);
				for (int i = 0; i < 100 && !result.getText().toString().contains(LnInstrumentStandIn.SERIAL); i++) {
					Thread.sleep(50);
					shadowOf(Looper.getMainLooper()).idle();
				}
				assertTrue(result.getText().toString(), result.getText().toString().contains("器械番号: " + LnInstrumentStandIn.SERIAL));
				c.pause().stop().destroy();
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			instrument.stop();
			System.clearProperty("ln100.port");
		}
	}
}
