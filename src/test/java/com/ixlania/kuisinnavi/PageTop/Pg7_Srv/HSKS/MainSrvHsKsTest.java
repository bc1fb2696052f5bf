/*
 * Runs a full radial observation against an instrument object whose host and port are handed over
 * in the ln100.host and ln100.port system properties. The test creates and loads Site1, then sets
 * up the station at KI: it fills both backsight observations into CKiSettingData and confirms the
 * calculation screen. It then observes P1 and P2 in turn with observeNewPoint, which places the
 * prism, turns to a given angle, searches until a slope distance appears, and registers a name on
 * the second screen. Finally the send CSV, its single log copy and the ends of the target and pile
 * lists must hold P1 then P2 at their coordinates.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.HSKS;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiSettingData;
import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos.MainSrvKiSetPos3CalcActivity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.MainDataSrvActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;
import com.ixlania.kuisinnavi.stubs.LnInstrumentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import static com.ixlania.kuisinnavi.AppTestSupport.app;
import static com.ixlania.kuisinnavi.AppTestSupport.next;
import static com.ixlania.kuisinnavi.AppTestSupport.startTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Radial observation from the survey menu: the instrument set up at a known station, two new
 * points observed one after the other are recorded where their prisms stand.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSrvHsKsTest {

	// 器械点 (望遠鏡の高さ), 後視点1・2 の地上点とプリズム高, 観測する新点 (x 北, y 東, z 上)
	static final double[] KI = {100, 200, 11};
	/**
	 * Backsight ground points; observe adds the prism heights MIRROR1 and MIRROR2 to their Z when
	 * it works out the angles and distance.
	 */
	static final double[] BK1 = {130, 210, 9.8}, BK2 = {80, 230, 10.2};
	static final double MIRROR1 = 1.5, MIRROR2 = 1.3;
	/**
	 * The new points, observed in this order; the second screen and the CSV must show their
	 * coordinates.
	 */
	static final double[] P1 = {120.25, 185.5, 12.3}, P2 = {90.75, 214.125, 10.1};

	/**
	 * Created in startInstrument and stopped in tearDown, so it is stopped even when a test fails.
	 */
	private LnInstrumentStandIn instrument;

	@After
	public void tearDown() {
		if (instrument != null) instrument.stop();
		// Clears the port so that a later test does not pick up this one's port.
		System.clearProperty("ln100.port");
	}

	@Test
	public void observedPointsAreRecordedAndListed() throws Exception {
		MainTopActivity top = startTop();
		DataPathController dataPathController = new DataPathController(top);
		dataPathController.permit(top);
		dataPathController.create_location_path("Site1");
		// The data folder comes from the controller's project root; the CSV and log checks at the
		// end read from it.
		String sDataDir = dataPathController.getDir_prj_root().getPath() + "/Data/Site1";
		app().UpDateMainDataFile(top, sDataDir, "Site1");
		// The top screen is started again after Site1 is loaded, and its job button opens the
		// survey menu.
		top = startTop();
		top.findViewById(R.id.btnMainTopJobStart).performClick();
		MainDataSrvActivity menu = next(top, MainDataSrvActivity.class);
		// Radial observation stays disabled until the station has been set up.
		assertFalse(menu.findViewById(R.id.btnMainTopSrvHsKs).isEnabled());

		// 器械点設置: 器械は後視点1 で水平角 0 を読む向き (確定で送られる水平角のずらしは 0).
		// 後視点の観測は KiSetPos1/2 が CKiSettingData に置くとおりに置き, 計算画面は KiSetPos2 が
		// 開くとおりに開いて確定する
		double haZero = bearing(KI, BK1);
		// haZero is the bearing from KI to BK1; with the instrument reading 0 in that direction,
		// every horizontal angle is the bearing minus haZero.
		startInstrument(haZero);
		CKiSettingData ki = app().GetKiSettingData();
		ki.SetMachineSerial(LnInstrumentStandIn.SERIAL);
		observe(ki.GetKiPoint1(), "BK1", BK1, MIRROR1, haZero);
		observe(ki.GetKiPoint2(), "BK2", BK2, MIRROR2, haZero);
		Intent intent = new Intent(app(), MainSrvKiSetPos3CalcActivity.class);
		intent.putExtra("sParent", "KiSetPos2");
		ActivityController<MainSrvKiSetPos3CalcActivity> calcCtrl = Robolectric.buildActivity(MainSrvKiSetPos3CalcActivity.class, intent).setup();
		Activity calc = calcCtrl.get();
		calc.findViewById(R.id.btn_SrvKiSetchCalcOk).performClick();
		// Confirming the calculation returns to the survey menu, and next hands back that menu
		// instance.
		menu = next(calc, MainDataSrvActivity.class);
		// 計算画面は閉じるときに器械との接続を閉じる
		calcCtrl.pause().stop().destroy();
		// Once the station has been calculated from the two backsights, radial observation is
		// enabled and the station comes back as KI within 1 mm.
		assertTrue(menu.findViewById(R.id.btnMainTopSrvHsKs).isEnabled());
		assertEquals(KI[0], ki.GetKiPointCalced().GetPosX(), 1e-3);
		assertEquals(KI[1], ki.GetKiPointCalced().GetPosY(), 1e-3);
		assertEquals(KI[2], ki.GetKiPointCalced().GetPosZ(), 1e-3);

		// The angles are degrees, minutes and seconds from the BK1 direction, close to each
		// point's direction, and the search then finds the prism. For P1 the bearing from KI is
		// about -35.6 degrees; minus haZero (about 18.4) plus 360 gives about 306.0, which is near
		// 305°58'.
		menu = observeNewPoint(menu, P1, "305", "58", "0", "P1");
		menu = observeNewPoint(menu, P2, "104", "46", "30", "P2");

		Charset sjis = Charset.forName("Shift_JIS");
		// The send CSV and the single log copy are both read as Shift_JIS; they hold a header and
		// one row for each registered point, three lines in all.
		List<String> send = Files.readAllLines(new File(sDataDir + "/DataSend/DataClient_WorkAddPoint.csv").toPath(), sjis);
		File[] logs = new File(sDataDir + "/LogAddPoint").listFiles();
		assertEquals(1, logs.length);
		assertEquals(send, Files.readAllLines(logs[0].toPath(), sjis));
		assertEquals(3, send.size());
		assertTrue(send.get(0).startsWith("NAME,X,Y,Z,"));
		assertRow(send.get(1), "P1", P1);
		assertRow(send.get(2), "P2", P2);
		// ターゲットと杭のリストの末尾に P1, P2 の順で
		int nTgt = app().GetRefSumTgtPointList().GetArrySize();
		assertEquals("P1", app().GetRefSumTgtPointList().GetArryToSrvPoint(nTgt - 2).GetName());
		assertEquals("P2", app().GetRefSumTgtPointList().GetArryToSrvPoint(nTgt - 1).GetName());
		assertEquals(P2[2], app().GetRefSumTgtPointList().GetArryToSrvPoint(nTgt - 1).GetPosZ(), 1e-3);
		int nKp = app().GetRefSumKpPointList().GetArrySize();
		assertEquals("P1", app().GetRefSumKpPointList().GetArryToKpPoint(nKp - 2).GetName());
		assertEquals("P2", app().GetRefSumKpPointList().GetArryToKpPoint(nKp - 1).GetName());
	}

	/** 放射観測: 水平角を指定して回し, サーチしてロックし, 決定して点名を付けて登録する. */
	private MainDataSrvActivity observeNewPoint(MainDataSrvActivity menu, double[] p, String sDo, String sFun, String sByo, String sName) throws Exception {
		// 器械はプリズム定数 (LnControl が引く 0.007) の分だけプリズムの中心より遠くを測る
		double sd = Math.sqrt(sq(p[0] - KI[0]) + sq(p[1] - KI[1]) + sq(p[2] - KI[2]));
		// sd is the distance from KI to p, so each axis is pushed outward by its share of 0.007
		// along the line of sight.
		instrument.setPrism(p[0] + (p[0] - KI[0]) * 0.007 / sd, p[1] + (p[1] - KI[1]) * 0.007 / sd, p[2] + (p[2] - KI[2]) * 0.007 / sd);

		menu.findViewById(R.id.btnMainTopSrvHsKs).performClick();
		// The intent is taken before the screen is built, so the screen gets the same extras that
		// the menu put on it.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainSrvHsKs1Activity.class.getName(), intent.getComponent().getClassName());
		// 表示までは進めない: 接続のタイマーが動き出したら, すぐ UI スレッドを回す
		ActivityController<MainSrvHsKs1Activity> ks1Ctrl = Robolectric.buildActivity(MainSrvHsKs1Activity.class, intent).create().start().resume();
		final MainSrvHsKs1Activity ks1 = ks1Ctrl.get();
		// Search is enabled only once the connection is up, and waitFor keeps the posted UI work
		// running until then.
		waitFor(() -> ks1.findViewById(R.id.btn_SrvHsKs1Search).isEnabled());
		((EditText) ks1.findViewById(R.id.edittext_SrvHsKs1_Do)).setText(sDo);
		((EditText) ks1.findViewById(R.id.edittext_SrvHsKs1_Fun)).setText(sFun);
		((EditText) ks1.findViewById(R.id.edittext_SrvHsKs1_Byo)).setText(sByo);
		ks1.findViewById(R.id.btn_SrvHsKs1ey_Horizon).performClick();
		ks1.findViewById(R.id.btn_SrvHsKs1Search).performClick();
		final TextView sdField = (TextView) ks1.findViewById(R.id.edittext_SrvHsKs1_sd);
		// A slope distance other than the starting "0.0000" means a measurement has come back.
		waitFor(() -> !sdField.getText().toString().equals("0.0000"));
		ks1.findViewById(R.id.btn_if_ok).performClick();
		ks1Ctrl.pause().stop();

		MainSrvHsKs2Activity ks2 = next(ks1, MainSrvHsKs2Activity.class);
		// Both sides are formatted with %.3f, so the computed point must round to the same three
		// decimals as p.
		assertEquals(String.format("%.3f", p[0]), ((TextView) ks2.findViewById(R.id.textview_SrvHsKs2_X)).getText().toString());
		assertEquals(String.format("%.3f", p[1]), ((TextView) ks2.findViewById(R.id.textview_SrvHsKs2_Y)).getText().toString());
		assertEquals(String.format("%.3f", p[2]), ((TextView) ks2.findViewById(R.id.textview_SrvHsKs2_Z)).getText().toString());
		((EditText) ks2.findViewById(R.id.edittext_SrvHsKs2_RegistPointName)).setText(sName);
		ks2.findViewById(R.id.btn_SrvHsKs2Ok).performClick();
		// Registering the point finishes the screen and returns to the survey menu, which is
		// handed back for the next observation.
		assertTrue(ks2.isFinishing());
		return next(ks2, MainDataSrvActivity.class);
	}

	private void startInstrument(double haZero) throws Exception {
		instrument = new LnInstrumentStandIn();
		System.setProperty("ln100.host", "127.0.0.1");
		// start(0) returns the port number that is stored in ln100.port for the app to connect to.
		System.setProperty("ln100.port", String.valueOf(instrument.start(0)));
		// The instrument stands at KI and reads horizontal angle 0 in the haZero direction.
		instrument.setInstrument(KI[0], KI[1], KI[2], haZero);
	}

	// 器械点から見た後視点のプリズムの水平角・鉛直角 (天頂角)・斜距離
	private static void observe(CKiPoint p, String name, double[] bk, double mirror, double haZero) {
		// dz runs from the telescope height KI[2] to the prism, which is ground Z plus mirror
		// height; for BK1, dx 30, dy 10, dz 9.8+1.5-11 = 0.3.
		double dx = bk[0] - KI[0], dy = bk[1] - KI[1], dz = bk[2] + mirror - KI[2];
		p.SetName(name);
		p.SetPosX(bk[0]);
		p.SetPosY(bk[1]);
		p.SetPosZ(bk[2]);
		p.SetPrismZ(mirror);
		// Adding 360 before % keeps the angle in 0..360. BK1 gives 0; BK2's bearing of about 123.7
		// minus 18.4 gives about 105.3.
		p.SetSrvAngleH((bearing(KI, bk) - haZero + 360) % 360);
		// Zenith angle is 90 minus the elevation, so a prism above the telescope reads under 90;
		// BK1 gives about 89.46.
		p.SetSrvAngleV(90 - Math.toDegrees(Math.atan2(dz, Math.hypot(dx, dy))));
		// Slope distance to the prism; for BK1 it is sqrt(900 + 100 + 0.09), about 31.624.
		p.SetSrvSD(Math.sqrt(dx * dx + dy * dy + dz * dz));
	}

	private static double bearing(double[] from, double[] to) {
		// With Y (east) first and X (north) second, atan2 gives the bearing clockwise from north,
		// in -180..180 degrees.
		return Math.toDegrees(Math.atan2(to[1] - from[1], to[0] - from[0]));
	}

	private static double sq(double v) {
		return v * v;
	}

	private static void assertRow(String row, String name, double[] p) {
		String[] f = row.split(",");
		// Each registered row has 16 comma-separated fields: the name, then X, Y and Z, which are
		// compared within 1 mm.
		assertEquals(16, f.length);
		assertEquals(name, f[0]);
		for (int i = 0; i < 3; i++) assertEquals(p[i], Double.parseDouble(f[i + 1]), 1e-3);
	}

	// 器械のスレッドとタイマーが UI スレッドに送る仕事を, 端末のように届いた順にすぐ
	// 回しながら待つ (最長 10 秒)
	private static void waitFor(Callable<Boolean> done) throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		// The loop ends as soon as done is true or 10 seconds have passed; the final assert then
		// fails on a timeout.
		while (!done.call() && System.currentTimeMillis() < end) {
			// With nothing queued it sleeps 10 ms so the instrument threads can post work;
			// otherwise it runs a single task, keeping the order in which tasks arrived.
			if (main.isIdle()) Thread.sleep(10);
			else main.runOneTask();
		}
		assertTrue(done.call());
	}
}
