package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiSettingData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.InvGL.CCamera;
import com.ixlania.kuisinnavi.InvGL.MyModelViewerView;
import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos.View.MainViewDesignTgtSelectActivity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.MainDataSrvActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;
import com.ixlania.kuisinnavi.stubs.LnInstrumentStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import static com.ixlania.kuisinnavi.AppTestSupport.app;
import static com.ixlania.kuisinnavi.AppTestSupport.startTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting the instrument up from two known points, from the survey menu, against the instrument's
 * stand-in standing at a known point.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSrvKiSetPosTest {

	// 器械点 (x 北, y 東, z 上) と水平角 0 の方位, 基準点 A1 A2 A3
	private static final double[] INST = {5, 8, 1.5};
	private static final double HA_ZERO = 30;
	private static final double[] A1 = {20, 12, 0.5}, A2 = {9, -10, 2}, A3 = {-6, 15, 0};
	// 一覧の A2 は A1→A2 の向きに 0.15 奥: A2 から求めた器械点だけがその分ずれ, 器械点は半分ずれて誤差に出る
	private static final double[] A2_OFF = {-0.15 * 11 / Math.hypot(11, 22), -0.15 * 22 / Math.hypot(11, 22)};
	/**
	 * The expected calculated point. hypot(11, 22) = 24.597, so A2_OFF = (-0.0671, -0.1342) and KI
	 * = (4.9665, 7.9329, 1.5). The calc screen's errors are the magnitudes of A2_OFF, 0.067 and
	 * 0.134, and its length is 0.150.
	 */
	private static final double[] KI = {INST[0] + A2_OFF[0] / 2, INST[1] + A2_OFF[1] / 2, INST[2]};

	private LnInstrumentStandIn instrument;

	@Before
	public void startInstrument() throws Exception {
		instrument = new LnInstrumentStandIn();
		System.setProperty("ln100.host", "127.0.0.1");
		System.setProperty("ln100.port", String.valueOf(instrument.start(0)));
		instrument.setInstrument(INST[0], INST[1], INST[2], HA_ZERO);
	}

	@After
	public void stopInstrument() {
		instrument.stop();
		System.clearProperty("ln100.port");
	}

	@Test
	public void setUpFromTwoKnownPoints() throws Exception {
		String dir = site();
		ActivityController<MainDataSrvActivity> menu = surveyMenu();
		// The pile button stays disabled until a set-up is confirmed; assertSetUp later requires
		// it enabled.
		assertFalse(menu.get().findViewById(R.id.btnMainTopSrvKp).isEnabled());

		// 1点目: リストから A1
		click(menu.get(), R.id.btnMainTopSrvKi);
		ActivityController<MainSrvKiSetPos1Activity> step1 = open(menu.get(), MainSrvKiSetPos1Activity.class);
		MainSrvKiSetPos1Activity s1 = step1.get();
		((Spinner) s1.findViewById(R.id.spinner_SrvKiSetch1_pointname)).setSelection(1);
		observe(s1, A1, R.id.btn_SrvKiSetch1Search, R.id.edittext_SrvKiSetch1_ha);
		click(s1, R.id.btn_SrvKiSetch1_Ok);
		// Step 1 is stopped but not destroyed, so open() can still read the intent it started for
		// step 2.
		step1.pause().stop();

		// 2点目: 1点目と同じ点は受け付けない; A2 は図から選ぶ
		ActivityController<MainSrvKiSetPos2Activity> step2 = open(s1, MainSrvKiSetPos2Activity.class);
		MainSrvKiSetPos2Activity s2 = step2.get();
		// OK is pressed only after the search button is enabled, which is what connected() waits
		// for.
		connected(s2, R.id.btn_SrvKiSetch2Search);
		((Spinner) s2.findViewById(R.id.spinner_SrvKiSetch2_pointname)).setSelection(1);
		click(s2, R.id.btn_SrvKiSetch2_Ok);
		assertTrue(ShadowToast.showedToast("選択点名が視準点1と同一です。\n異なる視準点を選択してください。"));
		// A refused OK starts no screen, so the queue of started intents stays empty.
		assertNull(shadowOf(s2).getNextStartedActivity());
		click(s2, R.id.btn_SrvKiSetchPointZu);
		step2.pause().stop().destroy();
		// The figure button started the model screen; the tap on A2 and its OK start a fresh
		// step-2 instance, which is opened in place of the old one.
		step2 = open(pickOnModel(s2, "A2", A2), MainSrvKiSetPos2Activity.class);
		s2 = step2.get();
		assertEquals("A2", ((Spinner) s2.findViewById(R.id.spinner_SrvKiSetch2_pointname)).getSelectedItem());
		observe(s2, A2, R.id.btn_SrvKiSetch2Search, R.id.edittext_SrvKiSetch2_ha);
		click(s2, R.id.btn_SrvKiSetch2_Ok);
		step2.pause().stop();

		// 計算: 器械点と誤差; 点名なしは受け付けない
		ActivityController<MainSrvKiSetPos3CalcActivity> calc = open(s2, MainSrvKiSetPos3CalcActivity.class);
		final MainSrvKiSetPos3CalcActivity c = calc.get();
		// The expected screen text: KI rounded to 3 places, then the error magnitudes in X, Y and
		// Z and the length 0.150 that A2_OFF predicts.
		List<String> shown = Arrays.asList(fmt3(KI[0]), fmt3(KI[1]), fmt3(KI[2]), "0.067", "0.134", "0.000", "0.150");
		assertEquals(shown, Arrays.asList(text(c, R.id.edittext_SrvKiSetch3_X), text(c, R.id.edittext_SrvKiSetch3_Y), text(c, R.id.edittext_SrvKiSetch3_Z),
				text(c, R.id.edittext_SrvKiCalcKiGosa_X), text(c, R.id.edittext_SrvKiCalcKiGosa_Y), text(c, R.id.edittext_SrvKiCalcKiGosa_Z), text(c, R.id.edittext_SrvKiCalcKiGosa_L)));
		// The calc screen's controller must have its handler before OK is pressed; the loop polls
		// for up to about 30 s.
		waitFor("calc connected", new Callable<Boolean>() {
			public Boolean call() { return c.m_LnCtrl.revHandler != null; }
		});
		((EditText) c.findViewById(R.id.edittext_SrvKiCalcKi_RegistPointName)).setText("");
		// An empty point name is refused: no screen is started.
		click(c, R.id.btn_SrvKiSetchCalcOk);
		assertNull(shadowOf(c).getNextStartedActivity());
		((EditText) c.findViewById(R.id.edittext_SrvKiCalcKi_RegistPointName)).setText("KI1");
		// 数でない座標も受け付けない (何も書かず画面に留まる)
		((EditText) c.findViewById(R.id.edittext_SrvKiSetch3_X)).setText("");
		click(c, R.id.btn_SrvKiSetchCalcOk);
		assertNull(shadowOf(c).getNextStartedActivity());
		((EditText) c.findViewById(R.id.edittext_SrvKiSetch3_X)).setText(shown.get(0));
		// With the name and the X restored, OK goes back to the survey menu.
		click(c, R.id.btn_SrvKiSetchCalcOk);
		calc.pause().stop().destroy();
		menu = open(c, MainDataSrvActivity.class);
		assertSetUp(menu.get(), "KI1", KI);

		UIfSrvSettingIni ini = app().GetUIfSrvSettingIni();
		// The ini is read back from the site's file, so these checks see what was written to disk
		// and not only what is in memory.
		ini.ReadIni(dir + "/Setting/UIfSettingIni.xml");
		assertEquals(Arrays.asList("A1", "A2", "KI1"), Arrays.asList(ini.GetSettingKiPos1Name(), ini.GetSettingKiPos2Name(), ini.GetSettingKiPos3Name()));
		assertEquals(0, ini.GetSettingKiPos1HA(), 1e-9);
		// Point 1 is stored with HA 0, and point 2 with its bearing relative to point 1, within
		// 2e-4°.
		assertEquals(norm(bearing(A2) - bearing(A1)), ini.GetSettingKiPos2HA(), 2e-4);
		// 画面の値が ini と両方のログに入る
		assertEquals(shown, Arrays.asList(fmt3(ini.GetSettingKiPos3X()), fmt3(ini.GetSettingKiPos3Y()), fmt3(ini.GetSettingKiPos3Z()),
				fmt3(ini.GetSettingKiPos3GosaX()), fmt3(ini.GetSettingKiPos3GosaY()), fmt3(ini.GetSettingKiPos3GosaZ()), fmt3(ini.GetSettingKiPos3GosaL())));
		File[] logs = new File(dir + "/LogKiPoint").listFiles();
		// Exactly one point log exists, because this is the site's first confirmed set-up.
		assertEquals(1, logs.length);
		for (File f : new File[]{logs[0], new File(dir + "/DataSend/DataClient_WorkKiPoint.csv")}) {
			List<String> lines = Files.readAllLines(f.toPath(), Charset.forName("Shift_JIS"));
			assertEquals(f.getName(), 2, lines.size());
			// Both files hold a header and one row of 25 columns. Columns 1 to 7 repeat the screen
			// text, and 0, 9 and 17 hold the names of the point and of base points 1 and 2.
			assertEquals(25, lines.get(0).split(",").length);
			String[] row = lines.get(1).split(",");
			assertEquals(shown, Arrays.asList(row).subList(1, 8));
			assertEquals(Arrays.asList("KI1", "A1", "A2", "25"), Arrays.asList(row[0], row[9], row[17], "" + row.length));
		}
		// 送信用ファイルは器械点の一覧に読み戻される (見出しは点にならない)
		assertEquals(1, app().GetRefKiUserAddPointList().GetArrySize());

		// 次の設置の 1点目を図から選ぶ: 器械は基準点 1 の方向で水平角 0 を読む (IHANG)
		click(menu.get(), R.id.btnMainTopSrvKi);
		step1 = open(menu.get(), MainSrvKiSetPos1Activity.class);
		connected(step1.get(), R.id.btn_SrvKiSetch1Search);
		// The second set-up's point 1 is picked on the model instead of from the list.
		click(step1.get(), R.id.btn_SrvKiSetchPointZu);
		// The destroyed step can still hand its started intent to pickOnModel.
		step1.pause().stop().destroy();
		Activity pick = pickOnModel(step1.get(), "A1", A1);
		// 基準点の位置は画面から画面へ渡る
		Intent back = shadowOf(pick).peekNextStartedActivity();
		assertEquals(A1[0], back.getDoubleExtra("dSelectListTgt1PosX", 0), 1e-9);
		// The picker's result carries both base points' X. Point 2 is A2 as listed, with A2_OFF
		// added, taken over from the previous set-up.
		assertEquals(A2[0] + A2_OFF[0], back.getDoubleExtra("dSelectListTgt2PosX", 0), 1e-9);
		s1 = open(pick, MainSrvKiSetPos1Activity.class).get();
		assertEquals("A1", ((Spinner) s1.findViewById(R.id.spinner_SrvKiSetch1_pointname)).getSelectedItem());
		// The reading toward base point 1 is expected to be exactly 0 here, not bearing - 30.
		observeHa(s1, A1, R.id.btn_SrvKiSetch1Search, R.id.edittext_SrvKiSetch1_ha, 0);
	}

	@Test
	public void reuseThePreviousSetUp() throws Exception {
		// Runs once with normal CSV axes and once with X and Y swapped; each run makes its own
		// site.
		for (boolean rev : new boolean[]{false, true}) reuseThePreviousSetUp(rev);
	}

	/** rev: CSV の XY 反転。そのとき ini は X と Y を入れ替えて持つ (器械点の確定が書く形) */
	private void reuseThePreviousSetUp(boolean rev) throws Exception {
		String dir = site();
		// When rev is set, x = 1 and y = 0, so the ini stores east as X and north as Y.
		int x = rev ? 1 : 0, y = 1 - x;
		// 前回の設置が ini に残す値 (基準点 1 の水平角は 0); 器械は前回の設置のまま基準点 1 の方向で 0 を読む
		instrument.setInstrument(INST[0], INST[1], INST[2], bearing(A1));
		UIfSrvSettingIni ini = app().GetUIfSrvSettingIni();
		ini.SetDownLoadCSVCoordProcessRev(rev);
		ini.SetSettingKiPos1Name("A1");
		ini.SetSettingKiPos1X(A1[x]);
		ini.SetSettingKiPos1Y(A1[y]);
		ini.SetSettingKiPos1Z(A1[2]);
		ini.SetSettingKiPos1HA(0);
		ini.SetSettingKiPos1VA(va(A1));
		ini.SetSettingKiPos1SD(sd(A1));
		ini.SetSettingKiPos2Name("A2");
		ini.SetSettingKiPos2X(A2[x]);
		ini.SetSettingKiPos2Y(A2[y]);
		ini.SetSettingKiPos2Z(A2[2]);
		ini.SetSettingKiPos2HA(norm(bearing(A2) - bearing(A1)));
		ini.SetSettingKiPos2VA(va(A2));
		ini.SetSettingKiPos2SD(sd(A2));
		// The name contains characters that XML escapes, which tests the round trip through the
		// .xml ini; it is checked on the calc screen and in the result.
		ini.SetSettingKiPos3Name("KI&<0>");
		assertTrue(ini.WriteIni());
		// The site is reloaded after the ini is written, so the app sees the previous set-up.
		app().UpDateMainDataFile(app(), dir, "Site10");

		ActivityController<MainDataSrvActivity> menu = surveyMenu();
		assertFalse(menu.get().findViewById(R.id.btnMainTopSrvKp).isEnabled());
		click(menu.get(), R.id.btnMainTopSrvKi);
		ActivityController<MainSrvKiSetPos1Activity> step1 = open(menu.get(), MainSrvKiSetPos1Activity.class);
		connected(step1.get(), R.id.btn_SrvKiSetch1Search);
		// The previous-set-up button skips step 2 and starts the calc screen directly, which
		// open() asserts.
		click(step1.get(), R.id.btn_SrvKiSetch1Zenkai);
		step1.pause().stop();
		ActivityController<MainSrvKiSetPos3CalcActivity> calc = open(step1.get(), MainSrvKiSetPos3CalcActivity.class);
		MainSrvKiSetPos3CalcActivity c = calc.get();
		assertEquals("この器械点を再利用する", text(c, R.id.btn_SrvKiSetchCalcOk));
		assertEquals("KI&<0>", text(c, R.id.edittext_SrvKiCalcKi_RegistPointName));
		click(c, R.id.btn_SrvKiSetchCalcOk);
		calc.pause().stop().destroy();
		// The reused point is INST itself, since the stored observations were computed from it.
		assertSetUp(open(c, MainDataSrvActivity.class).get(), "KI&<0>", INST);
	}

	/** The survey menu's pile buttons are enabled, and the instrument point is the one calculated. */
	private static void assertSetUp(MainDataSrvActivity menu, String name, double[] at) {
		for (int id : new int[]{R.id.btnMainTopSrvKpSin, R.id.btnMainTopSrvKp, R.id.btnMainTopSrvKpCheck, R.id.btnMainTopSrvHsKs}) {
			assertTrue(menu.findViewById(id).isEnabled());
		}
		CKiSettingData set = app().GetKiSettingData();
		assertTrue(set.IsCalced());
		CKiPoint ki = set.GetKiPointCalced();
		assertEquals(name, ki.GetName());
		assertEquals(at[0], ki.GetPosX(), 0.001);
		assertEquals(at[1], ki.GetPosY(), 0.001);
		assertEquals(at[2], ki.GetPosZ(), 0.001);
	}

	// ---- helpers ----

	/** A new site with the three known points, selected as the site screens select it. */
	private String site() throws Exception {
		MainTopActivity top = startTop();
		DataPathController paths = new DataPathController(top);
		paths.permit(top);
		paths.create_location_path("Site10");
		String dir = paths.getDir_prj_root().getPath() + "/Data/Site10";
		Files.write(new File(dir + "/DataRcv/RcvPoint.csv").toPath(),
				("//点名,X,Y,Z\n" + point("A1", A1) + point("A2", new double[]{A2[0] + A2_OFF[0], A2[1] + A2_OFF[1], A2[2]}) + point("A3", A3)).getBytes("UTF-8"));
		app().UpDateMainDataFile(top, dir, "Site10");
		return dir;
	}

	private static String point(String name, double[] p) {
		// Coordinates are written with Double.toString, so for example 0.5 stays 0.5.
		return name + "," + p[0] + "," + p[1] + "," + p[2] + "\n";
	}

	/**
	 * Starts a fresh top screen, presses job start and opens the survey menu it launches.
	 */
	private ActivityController<MainDataSrvActivity> surveyMenu() {
		MainTopActivity top = startTop();
		click(top, R.id.btnMainTopJobStart);
		return open(top, MainDataSrvActivity.class);
	}

	/** Creates the screen that the activity started last, as next() does, keeping its controller. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	private static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// A disabled control fails here instead of being clicked silently.
		assertTrue(v.isEnabled());
		v.performClick();
		// Running the main looper's queued work lets handlers and screen starts posted by the
		// click happen before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the connection, puts the prism on the point, searches and waits for the lock. */
	private void observe(Activity a, double[] p, int search, int ha) throws Exception {
		observeHa(a, p, search, ha, norm(bearing(p) - HA_ZERO));
	}

	/**
	 * The prism is placed before the search. The lock counts only when the HA field parses to
	 * within 2e-4° of expectedHa; a non-numeric field makes parseDouble throw, which ends the wait
	 * with that exception.
	 */
	private void observeHa(final Activity a, double[] p, final int search, final int ha, final double expectedHa) throws Exception {
		prismAt(p);
		connected(a, search);
		click(a, search);
		waitFor("locked", new Callable<Boolean>() {
			public Boolean call() { return Math.abs(Double.parseDouble(text(a, ha)) - expectedHa) < 2e-4; }
		});
	}

	private static void connected(final Activity a, final int search) throws Exception {
		waitFor("connected", new Callable<Boolean>() {
			public Boolean call() { return a.findViewById(search).isEnabled(); }
		});
	}

	// プリズムは基準点の視準線上 0.007 m 奥に置く: 器械は斜距離にプリズム定数 -0.007 を加えるので、
	// 読みは基準点そのものを視準した値になる
	private void prismAt(double[] p) {
		double dx = p[0] - INST[0], dy = p[1] - INST[1], dz = p[2] - INST[2];
		double k = 1 + 0.007 / Math.sqrt(dx * dx + dy * dy + dz * dz);
		instrument.setPrism(INST[0] + dx * k, INST[1] + dy * k, INST[2] + dz * k);
	}

	/**
	 * The bearing is clockwise from north (x) toward east (y) in degrees, in (-180, 180]. A1 gives
	 * atan2(4, 15) = 14.93°.
	 */
	private static double bearing(double[] p) {
		return Math.toDegrees(Math.atan2(p[1] - INST[1], p[0] - INST[0]));
	}

	/**
	 * The zenith angle is 90 minus the elevation. For A1, dz = -1 over a horizontal 15.524 gives
	 * -3.69°, so the result is 93.69°.
	 */
	private static double va(double[] p) {
		return 90 - Math.toDegrees(Math.atan2(p[2] - INST[2], Math.hypot(p[0] - INST[0], p[1] - INST[1])));
	}

	private static double sd(double[] p) {
		return Math.sqrt(Math.pow(p[0] - INST[0], 2) + Math.pow(p[1] - INST[1], 2) + Math.pow(p[2] - INST[2], 2));
	}

	/**
	 * Java's % keeps the sign, hence the +360 and the second %: -15.07 becomes 344.93, and 360
	 * becomes 0.
	 */
	private static double norm(double deg) {
		return (deg % 360 + 360) % 360;
	}

	private static String fmt3(double d) {
		return String.format("%.3f", d);
	}

	/**
	 * Each round drains the main looper before testing, then sleeps 50 ms; after 600 rounds, about
	 * 30 s, the test fails with the label.
	 */
	private static void waitFor(String what, Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) return;
			Thread.sleep(50);
		}
		fail(what);
	}

	/** On the model screen the step opened: taps the point, checks the list follows and presses OK. */
	private static Activity pickOnModel(Activity step, String name, double[] p) {
		ActivityController<MainViewDesignTgtSelectActivity> pick = open(step, MainViewDesignTgtSelectActivity.class);
		tapOnModel(pick.get(), p);
		assertEquals(name, ((Spinner) pick.get().findViewById(R.id.spinner_SrvTgt_pointname)).getSelectedItem());
		click(pick.get(), R.id.btn_SrvTgtSelectOk);
		pick.pause().stop().destroy();
		return pick.get();
	}

	/** Lays the view out, draws a frame through a GL stand-in and taps where the point is drawn. */
	private static void tapOnModel(MainViewDesignTgtSelectActivity a, double[] p) {
		MyModelViewerView view = (MyModelViewerView) a.findViewById(R.id.id_myModelViewerViewKp);
		int w = 800, h = 600;
		view.layout(0, 0, w, h);
		// A proxy for both GL interfaces: glGetFloatv fills its array with 1.0 and glGenTextures
		// hands out id 7. Every other call returns 0 for int, false for boolean and null
		// otherwise.
		GL10 gl = (GL10) Proxy.newProxyInstance(MainSrvKiSetPosTest.class.getClassLoader(), new Class<?>[]{GL10.class, GL11.class},
				(proxy, m, args) -> {
					if (m.getName().equals("glGetFloatv")) Arrays.fill((float[]) args[1], 1.0f);
					if (m.getName().equals("glGenTextures")) ((int[]) args[1])[0] = 7;
					Class<?> r = m.getReturnType();
					return r == int.class ? 0 : r == boolean.class ? false : null;
				});
		// The calls follow the surface order: created, then changed with the laid-out size, then
		// draw.
		view.getRenderer().onSurfaceCreated(gl, null);
		view.getRenderer().onSurfaceChanged(gl, w, h);
		view.getRenderer().onDrawFrame(gl);

		// 平行投影: 注視点からの距離を画面の右・上の向きに写す (ピックの逆)
		CCamera cam = view.m_pCameraMain;
		double[] pos = cam.GetCameraPos(), ref = cam.GetCameraRef(), up = cam.m_dpUpVector;
		// The model takes the coordinates in (Y, X, Z) order, so a point's north and east are
		// swapped before projection.
		double[] model = {p[1], p[0], p[2]};	// モデルは (Y, X, Z)
		double[] axis = sub(ref, pos);
		double dist = len(axis);
		double[] right = unit(cross(axis, up));
		double[] upv = unit(cross(right, axis));
		// The number of world units per pixel: the distance to the reference point over
		// (h/2)·cot(fov/2).
		double scale = dist / (0.5 * h * Math.tan(Math.toRadians(90.0 - cam.m_fFieldOfView * 0.5)));
		double[] d = sub(model, ref);
		float x = (float) (w / 2.0 + dot(d, right) / scale);
		// Screen y grows downward, so the up component is subtracted from the centre, 300 for h =
		// 600.
		float y = (float) (h / 2.0 - dot(d, upv) / scale);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same pixel 50 ms apart make a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static double[] sub(double[] a, double[] b) {
		return new double[]{a[0] - b[0], a[1] - b[1], a[2] - b[2]};
	}

	private static double[] cross(double[] a, double[] b) {
		return new double[]{a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
	}

	private static double dot(double[] a, double[] b) {
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}

	private static double len(double[] a) {
		return Math.sqrt(dot(a, a));
	}

	/**
	 * A zero-length vector gives NaN components, which happens if the axis and the up vector are
	 * parallel.
	 */
	private static double[] unit(double[] a) {
		double l = len(a);
		return new double[]{a[0] / l, a[1] / l, a[2] / l};
	}
}
