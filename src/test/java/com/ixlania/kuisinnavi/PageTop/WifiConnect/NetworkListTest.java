/*
 * Robolectric tests cover the Wi-Fi network list opened from the top screen's Wi-Fi logo, against
 * the shadow Wi-Fi manager that adapter() fills with scan results, a connection and one saved
 * network. list() lays the list out so its rows exist, and row() flattens a row into text for
 * comparing. The tests check the rows and their marks, a one-tap connect to a saved network,
 * adding a new network through the password dialog (which survives re-creation), and a refused add
 * that keeps the dialog open.
 */
package com.ixlania.kuisinnavi.PageTop.WifiConnect;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.Arrays;

import static com.ixlania.kuisinnavi.AppTestSupport.app;
import static com.ixlania.kuisinnavi.AppTestSupport.next;
import static com.ixlania.kuisinnavi.AppTestSupport.startTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkListTest {

	/**
	 * Every scan result uses this capability string, and rows are expected to show it verbatim as
	 * the security text.
	 */
	private static final String WPA2 = "[WPA2-PSK-CCMP][ESS]";

	/** The adapter sees Home (connected), Saved (configured) and New; Home also by a second BSSID, plus a hidden one. */
	private ShadowWifiManager adapter() {
		// Five scan results yield three rows, as the tests assert: the two Home BSSIDs give one
		// row and the empty-SSID result gives none. Icons follow signal, not connection: -50 shows
		// wifi_test, -70 wifi_test1 and -90 wifi_test2, even after Saved becomes connected.
		WifiManager manager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		ShadowWifiManager wifi = shadowOf(manager);
		wifi.setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", WPA2, -50, 2412),
				ShadowScanResult.newInstance("Home", "00:00:00:00:00:02", WPA2, -70, 2437),
				ShadowScanResult.newInstance("", "00:00:00:00:00:03", WPA2, -40, 2412),
				ShadowScanResult.newInstance("Saved", "00:00:00:00:00:04", WPA2, -70, 2462),
				ShadowScanResult.newInstance("New", "00:00:00:00:00:05", WPA2, -90, 2462)));
		// BSSID ...:01 is Home's strongest entry, so Home carries the connected mark.
		wifi.setConnectionInfo(new WifiInfo.Builder().setBssid("00:00:00:00:00:01").build());
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"Saved\"";
		saved.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		saved.preSharedKey = "\"savedpass\"";
		// As the first configuration added, Saved gets network id 0, which the connect test
		// expects. A network added later gets id 1.
		manager.addNetwork(saved);
		return wifi;
	}

	private static NetworkListActivity openList(MainTopActivity top) {
		top.findViewById(R.id.btnLogoImageWifi).performClick();
		return next(top, NetworkListActivity.class);
	}

	private static ListView list(NetworkListActivity screen) {
		ListView list = screen.findViewById(R.id.listView_network_list);
		// Rows exist as child views only after measure and layout. The list is laid out again
		// after every reload, so getChildAt sees the new rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	/** A row as "level icon, name, security[, connected mark]". */
	private static String row(ListView list, int i) {
		View v = list.getChildAt(i);
		TextView connected = v.findViewById(R.id.tv_network_connected);
		// Returns the drawable's resource id, whose entry name (for example wifi_test) is used as
		// the level icon text.
		int icon = shadowOf(((ImageView) v.findViewById(R.id.img_wifi_level)).getDrawable()).getCreatedFromResId();
		return v.getResources().getResourceEntryName(icon) + " " + ((TextView) v.findViewById(R.id.tv_network_name)).getText() + " " + ((TextView) v.findViewById(R.id.tv_network_security)).getText()
				+ (connected.getVisibility() == View.VISIBLE ? " " + connected.getText() : "");
	}

	@Test
	public void listsNetworksAndConnectsToSavedOne() {
		MainTopActivity top = startTop();
		ShadowWifiManager wifi = adapter();
		NetworkListActivity screen = openList(top);

		ListView list = list(screen);
		assertEquals(3, list.getCount());
		assertEquals("wifi_test Home " + WPA2 + " 接続済", row(list, 0));
		assertEquals("wifi_test1 Saved " + WPA2, row(list, 1));
		assertEquals("wifi_test2 New " + WPA2, row(list, 2));

		// A saved network is enabled at once, with no dialog, and the list reloads 2 s later
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		// Id 0 is the configuration added in adapter(), and the boolean passed with it is true.
		assertEquals(Integer.valueOf(0), wifi.getLastEnabledNetwork().first);
		assertTrue(wifi.getLastEnabledNetwork().second);
		assertNull(ShadowDialog.getLatestDialog());
		// The connection moves to Saved's BSSID before the reload, so the rebuilt list marks Saved
		// instead of Home.
		wifi.setConnectionInfo(new WifiInfo.Builder().setBssid("00:00:00:00:00:04").build());
		// Advances the main looper clock by 2000 ms, so the delayed reload runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		list = list(screen);
		assertEquals("wifi_test Home " + WPA2, row(list, 0));
		assertEquals("wifi_test1 Saved " + WPA2 + " 接続済", row(list, 1));
	}

	/**
	 * Row 2 is New, which has no saved configuration, so tapping it opens the password dialog
	 * rather than connecting.
	 */
	private static Dialog tapNewNetwork(NetworkListActivity screen) {
		ListView list = list(screen);
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("New", ((TextView) dialog.findViewById(R.id.tv_dlg_network_name)).getText().toString());
		return dialog;
	}

	@Test
	public void newNetworkIsAddedWithThePasswordTyped() {
		MainTopActivity top = startTop();
		ShadowWifiManager wifi = adapter();
		top.findViewById(R.id.btnLogoImageWifi).performClick();
		// Built through a controller instead of next(...), so the test can re-create the screen
		// afterwards.
		ActivityController<NetworkListActivity> c = Robolectric.buildActivity(NetworkListActivity.class, shadowOf(top).getNextStartedActivity()).setup();
		tapNewNetwork(c.get());
		// Turning the device re-creates the screen and the dialog, which still shows the network tapped
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		NetworkListActivity screen = c.get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("New", ((TextView) dialog.findViewById(R.id.tv_dlg_network_name)).getText().toString());

		((EditText) dialog.findViewById(R.id.edit_dlg_network_password)).setText("newpass1");
		dialog.findViewById(R.id.btn_dlg_network_ok).performClick();
		// Id 1 follows Saved's id 0. SSID and key are stored wrapped in double quotes.
		WifiConfiguration added = wifi.getWifiConfiguration(1);
		assertEquals("\"New\"", added.SSID);
		assertEquals("\"newpass1\"", added.preSharedKey);
		assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertTrue(wifi.wasConfigurationSaved());
		assertEquals(Integer.valueOf(1), wifi.getLastEnabledNetwork().first);
		assertTrue(wifi.getLastEnabledNetwork().second);
		// The list is built again on a new screen
		assertTrue(screen.isFinishing());
		// Pressing OK finishes this screen and starts a new list screen, which again shows three
		// rows.
		assertEquals(3, list(next(screen, NetworkListActivity.class)).getCount());
	}

	@Test
	public void emptyPasswordIsRefusedAndTheDialogStays() {
		MainTopActivity top = startTop();
		ShadowWifiManager wifi = adapter();
		NetworkListActivity screen = openList(top);
		Dialog dialog = tapNewNetwork(screen);

		// The code sends the empty key as it is; a device's adapter rejects a WPA-PSK key that short
		// (ShadowWifiManager is told to): the dialog says so and stays open, nothing is saved
		wifi.setAddNetworkFailure();
		dialog.findViewById(R.id.btn_dlg_network_ok).performClick();
		// A failed add shows this toast, whatever the actual cause.
		assertEquals("パスワードが一致しません！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertFalse(wifi.wasConfigurationSaved());
		assertFalse(screen.isFinishing());
	}
}
