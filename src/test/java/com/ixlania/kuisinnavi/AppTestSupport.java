package com.ixlania.kuisinnavi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.PageTop.MainTopActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in the tests: storage mounted and the permissions a user allows; screens
 * started as the app starts them.
 */
public class AppTestSupport {

	public static GlobalsMainData app() {
		return (GlobalsMainData) RuntimeEnvironment.getApplication();
	}

	/** Mounts the storage, grants the permissions and starts the top screen. */
	public static MainTopActivity startTop() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// The Wi-Fi adapter reports empty lists, as a device's does, until a test sets networks
		WifiManager wifiManager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifiManager).setScanResults(new ArrayList<ScanResult>());
		return Robolectric.buildActivity(MainTopActivity.class).setup().get();
	}

	/** Creates the screen that the activity started last, which must be of the given class. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
