/*
 * Checks the top screen that the launcher opens. With no site selected, only the search, create,
 * delete and Wi-Fi buttons are enabled, and each one starts its own screen. Once a current data
 * name is set on the application, the receive, send, settings and job buttons are enabled and each
 * starts its screen too. The version label must read "Ver." followed by the package's versionName.
 */
package com.ixlania.kuisinnavi.PageTop;

import android.widget.TextView;

import com.ixlania.kuisinnavi.PageTop.Pg1_Rcv.MainDataRcvActivity;
import com.ixlania.kuisinnavi.PageTop.Pg2_Send.MainDataSendActivity;
import com.ixlania.kuisinnavi.PageTop.Pg3_DataSelect.SearchLocationDataListActivity;
import com.ixlania.kuisinnavi.PageTop.Pg4_DataCreate.CreateLocationDataActivity;
import com.ixlania.kuisinnavi.PageTop.Pg5_DataDelete.DeleteLocationDataListActivity;
import com.ixlania.kuisinnavi.PageTop.Pg6_Setting.MainDataSettingActivity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.MainDataSrvActivity;
import com.ixlania.kuisinnavi.PageTop.WifiConnect.NetworkListActivity;
import com.ixlania.kuisinnavi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixlania.kuisinnavi.AppTestSupport.app;
import static com.ixlania.kuisinnavi.AppTestSupport.next;
import static com.ixlania.kuisinnavi.AppTestSupport.startTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTopActivityTest {

	@Test
	public void appStartsFromItsLauncherWithNoDataSelected() throws Exception {
		android.content.Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ixlania.kuisinnavi");
		// The launcher intent for the package must point at MainTopActivity, so the screen tested
		// below is the one a user sees first.
		assertEquals(MainTopActivity.class.getName(), launch.getComponent().getClassName());

		// With no current data name set, the current-data label shows the not-selected message.
		MainTopActivity top = startTop();
		assertEquals(top.getString(R.string.data_Msg_NotSelectData), ((TextView) top.findViewById(R.id.textViewCurrentData)).getText().toString());
		String versionName = top.getPackageManager().getPackageInfo(top.getPackageName(), 0).versionName;
		assertEquals("Ver." + versionName, ((TextView) top.findViewById(R.id.textViewVerName)).getText().toString());
		// These four buttons need a selected site and stay disabled; the four checked next work
		// without one.
		for (int id : new int[]{R.id.btnMainTopDataRcv, R.id.btnMainTopDataSend, R.id.btnMainTopDataSetting, R.id.btnMainTopJobStart}) {
			assertFalse(top.findViewById(id).isEnabled());
		}
		for (int id : new int[]{R.id.btnMainTopDataSearch, R.id.btnMainTopDataCreate, R.id.btnMainTopDataDelete, R.id.btnLogoImageWifi}) {
			assertTrue(top.findViewById(id).isEnabled());
		}

		top.findViewById(R.id.btnMainTopDataSearch).performClick();
		next(top, SearchLocationDataListActivity.class);
		top.findViewById(R.id.btnMainTopDataCreate).performClick();
		next(top, CreateLocationDataActivity.class);
		top.findViewById(R.id.btnMainTopDataDelete).performClick();
		next(top, DeleteLocationDataListActivity.class);
		top.findViewById(R.id.btnLogoImageWifi).performClick();
		next(top, NetworkListActivity.class);

		// With a site selected the other buttons are enabled and open theirs
		app().setsCurrDataName("Site1");
		// A new top screen is started so that its buttons are set up from the name now held by the
		// application.
		top = startTop();
		// Each row pairs a button id with the activity class that its click must start.
		Object[][] screens = {{R.id.btnMainTopDataRcv, MainDataRcvActivity.class}, {R.id.btnMainTopDataSend, MainDataSendActivity.class},
				{R.id.btnMainTopDataSetting, MainDataSettingActivity.class}, {R.id.btnMainTopJobStart, MainDataSrvActivity.class}};
		for (Object[] screen : screens) {
			assertTrue(top.findViewById((Integer) screen[0]).isEnabled());
			top.findViewById((Integer) screen[0]).performClick();
			// getNextStartedActivity removes the intent from the shadow's queue, so each loop pass
			// sees only the screen started by its own click.
			assertEquals(((Class<?>) screen[1]).getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
