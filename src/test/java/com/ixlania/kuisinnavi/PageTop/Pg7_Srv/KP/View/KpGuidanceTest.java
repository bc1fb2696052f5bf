package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP.View;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.CViewText;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiSettingData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.Ln100.Hvd;
import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP.MainSrvKPSelectActivity;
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
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.ixlania.kuisinnavi.AppTestSupport.app;
import static com.ixlania.kuisinnavi.AppTestSupport.next;
import static com.ixlania.kuisinnavi.AppTestSupport.startTop;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The survey menu's pile jobs against the instrument's stand-in: choosing the piles, the guidance
 * to a pile with live readings, and the confirmation with next/previous.
 */
@RunWith(RobolectricTestRunner.class)
public class KpGuidanceTest {

	private LnInstrumentStandIn instrument;
	/**
	 * The SiteKP data folder, which the tests use to find the CSV files and logs the app writes.
	 */
	private String sDataDir;

	@Before
	public void setUp() throws Exception {
		// 器械は (2, 1, 0), 水平角 0 は +x (北)
		instrument = new LnInstrumentStandIn();
		instrument.setInstrument(2, 1, 0, 0);
		System.setProperty("ln100.host", "127.0.0.1");
		System.setProperty("ln100.port", String.valueOf(instrument.start(0)));

		// 現場: 受信した杭 P1, P2 と追加した杭 A1, 許容差 ±0.05
		MainTopActivity top = startTop();
		DataPathController dataPathController = new DataPathController(top);
		dataPathController.permit(top);
		dataPathController.create_location_path("SiteKP");
		sDataDir = dataPathController.getDir_prj_root().getPath() + "/Data/SiteKP";
		// All three piles have tolerances of ±0.05 in each axis and zero offsets; the rows end in
		// CRLF.
		write(sDataDir + "/DataRcv/RcvPoint.csv", "//点名,X,Y,Z,許容差1X,許容差2X,許容差1Y,許容差2Y,許容差1Z,許容差2Z,OffSetX,OffSetY,OffSetZ\r\n"
				+ "P1,10.000,6.000,0.500,-0.050,0.050,-0.050,0.050,-0.050,0.050,0.000,0.000,0.000\r\n"
				+ "P2,20.000,-5.000,0.000,-0.050,0.050,-0.050,0.050,-0.050,0.050,0.000,0.000,0.000\r\n");
		write(sDataDir + "/DataSend/DataClient_WorkAddPoint.csv", "NAME,X,Y,Z,許容値1X,許容値2X,許容値1Y,許容値2Y,許容値1Z,許容値2Z,OffSetX,OffSetY,OffSetZ\r\n"
				+ "A1,15.000,10.000,0.000,-0.050,0.050,-0.050,0.050,-0.050,0.050,0.000,0.000,0.000\r\n");
		// データ選択画面と同じく現場を読み込み, 設定画面のオフセット X を 0.1 にする
		app().UpDateMainDataFile(top, sDataDir, "SiteKP");
		// This 0.1 becomes A1's offset 2 in X, which is why the prism at 15.1 is accepted later.
		app().GetUIfSrvSettingIni().SetEditText_MainSettingoffsetX(0.1);

		// 器械点設置: 計算画面が確定したときの設置データ (後視点 1 は水平角 0)
		CKiSettingData ki = app().GetKiSettingData();
		CKiPoint back1 = new CKiPoint();
		back1.SetName("B1");
		back1.SetPosX(12);
		back1.SetPosY(1);
		back1.SetSrvAngleH(0);
		ki.SetKiPoint1(back1);
		CKiPoint kikai = new CKiPoint();
		kikai.SetName("K1");
		kikai.SetPosX(2);
		kikai.SetPosY(1);
		ki.SetKiPointCalced(kikai);
		ki.SetMachineName(LnInstrumentStandIn.NAME);
		ki.SetMachineSerial(LnInstrumentStandIn.SERIAL);
		// With the set-up flagged calculated, the menu's pile buttons are enabled, as choosePiles
		// asserts.
		ki.SetCalced(true);
	}

	@After
	public void tearDown() {
		instrument.stop();
		System.clearProperty("ln100.port");
	}

	private static void write(String path, String text) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Test input is written as UTF-8, while the files the app writes are read back as
			// Shift_JIS.
			out.write(text.getBytes("UTF-8"));
		}
	}

	// The app writes its CSV files in Shift_JIS
	private static List<String> lines(File file) throws Exception {
		return Files.readAllLines(file.toPath(), Charset.forName("Shift_JIS"));
	}

	/**
	 * The condition is tested before each pause of 10 ms plus a looper drain; after 10 s the
	 * assertion fails with "no " and the label.
	 */
	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("no " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits for the end of the turn that 次の杭, 前の杭 or 確定 asks for: the reading then is the pile's bearing. */
	private static void turnedTo(MainViewDesignKPSelectActivity guide, double x, double y, double z) {
		// The expected angles come from the set-up data's own calculation for the pile, so the
		// check is that the instrument ended on them.
		Hvd hvd = app().GetKiSettingData().CalcPointToMoveHvd(x, y, z);
		// The guidance screen handles one reading at a time, as it comes
		long end = System.currentTimeMillis() + 10000;
		while (guide.m_IsMoveEndToTracking) {
			assertTrue("no turn", System.currentTimeMillis() < end);
			// One task at a time, so the loop stops at the first reading after the turn ends,
			// before later readings replace SurveyData_2.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(hvd.HA, guide.m_LnCtrl.SurveyData_2.Hvd.HA, 1e-4);
		assertEquals(hvd.VA, guide.m_LnCtrl.SurveyData_2.Hvd.VA, 1e-4);
	}

	/** The survey menu's pile button, then all piles selected but P2, and P1 without offset 2. */
	private MainSrvKPSelectActivity choosePiles(int buttonId) {
		MainTopActivity top = startTop();
		top.findViewById(R.id.btnMainTopJobStart).performClick();
		MainDataSrvActivity menu = next(top, MainDataSrvActivity.class);
		assertTrue(menu.findViewById(buttonId).isEnabled());
		menu.findViewById(buttonId).performClick();
		MainSrvKPSelectActivity select = next(menu, MainSrvKPSelectActivity.class);

		select.findViewById(R.id.btnSvKpKpSelectAll).performClick();
		ListView list = (ListView) select.findViewById(R.id.list_main_srv_kp_select);
		// Laying out a tall list makes all three rows exist as children.
		list.layout(0, 0, 2000, 2000);
		assertEquals(3, list.getChildCount());
		String[] names = {"P1", "P2", "A1"};
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.txt_position_name)).getText().toString());
			assertEquals("0.05", ((TextView) row.findViewById(R.id.txt_zure2_x)).getText().toString());
			assertTrue(((CheckBox) row.findViewById(R.id.chk_status_1)).isChecked());
			assertTrue(((CheckBox) row.findViewById(R.id.chk_status_2)).isChecked());
		}
		// This unchecks P2's selection (row 1) and P1's offset 2 (row 0); A1 keeps both.
		list.getChildAt(1).findViewById(R.id.chk_status_1).performClick();
		list.getChildAt(0).findViewById(R.id.chk_status_2).performClick();
		select.findViewById(R.id.btnSvKpKpSelectOk).performClick();
		return select;
	}

	private ActivityController<MainViewDesignKPSelectActivity> guidance(int buttonId) {
		Intent intent = shadowOf(choosePiles(buttonId)).getNextStartedActivity();
		assertEquals(MainViewDesignKPSelectActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainViewDesignKPSelectActivity.class, intent).setup();
	}

	@Test
	public void choosingPilesWritesTheSelectionAndOpensTheGuidance() throws Exception {
		MainSrvKPSelectActivity select = choosePiles(R.id.btnMainTopSrvKp);
		Intent intent = shadowOf(select).getNextStartedActivity();
		assertEquals(MainViewDesignKPSelectActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("KP_JOB", intent.getStringExtra("KEYWORD"));

		// 行ごとの選択とオフセット 2 は最後の 2 列
		List<String> csv = lines(new File(sDataDir + "/DataRcv/PointSelectP.csv"));
		assertEquals(3, csv.size());
		assertTrue(csv.get(0), csv.get(0).startsWith("P1,10.0,6.0,0.5,-0.05,0.05,-0.05,0.05,-0.05,0.05,"));
		assertTrue(csv.get(0), csv.get(0).endsWith(",1,0"));
		assertTrue(csv.get(1), csv.get(1).startsWith("P2,") && csv.get(1).endsWith(",0,1"));
		assertTrue(csv.get(2), csv.get(2).startsWith("A1,15.0,10.0,0.0,") && csv.get(2).endsWith(",1,1"));

		// 選択リスト: P1 と追加点 A1, オフセット 2 は設定画面の値
		CKpPointList selected = app().GetKpPointListSelect();
		// Only selected piles are listed, so P2 is left out; the current pile is the first, P1.
		assertEquals(2, selected.GetArrySize());
		CKpPoint p1 = selected.GetArryToKpPoint(0);
		CKpPoint a1 = selected.GetArryToKpPoint(1);
		assertEquals("P1", p1.GetName());
		assertFalse(p1.IsStatus2());
		assertEquals("A1", a1.GetName());
		assertTrue(a1.IsStatus2());
		assertEquals(0.1, a1.GetOffSet2X(), 1e-9);
		assertEquals(p1, app().GetCurrKpPointSelect());

		// 戻って P2 も選んだ 2 回目の OK も書く
		((ListView) select.findViewById(R.id.list_main_srv_kp_select)).getChildAt(1).findViewById(R.id.chk_status_1).performClick();
		select.findViewById(R.id.btnSvKpKpSelectOk).performClick();
		csv = lines(new File(sDataDir + "/DataRcv/PointSelectP.csv"));
		assertTrue(csv.get(1), csv.get(1).startsWith("P2,") && csv.get(1).endsWith(",1,1"));
	}

	@Test
	public void guidanceTurnsToThePileAndShowsEachReading() throws Exception {
		ActivityController<MainViewDesignKPSelectActivity> controller = guidance(R.id.btnMainTopSrvKp);
		final MainViewDesignKPSelectActivity guide = controller.get();
		try {
			CViewText text = app().GetViewText();
			assertEquals("誘導杭名：P1", text.GetRealTimeSrvYuudouTargetNameText());

			// No prism yet: the instrument turns to P1 and searches in vain
			final double ha = Math.toDegrees(Math.atan2(5, 8)), va = 90 - Math.toDegrees(Math.atan2(0.5, Math.hypot(8, 5)));
			waitFor("turn to P1", () -> guide.m_trackState == -2 && Math.abs(guide.m_LnCtrl.SurveyData_2.Hvd.HA - ha) < 1e-4
					&& Math.abs(guide.m_LnCtrl.SurveyData_2.Hvd.VA - va) < 1e-4);

			// Prism on P1; the measured distance less the prism constant puts it 0.007 short of P1
			instrument.setPrism(10, 6, 0.5);
			// Track state 2 is the lock. The slope distance of 9.447 is shortened by 0.007,
			// scaling the offsets by 0.99926: X = 2 + 7.9941 = 9.994 and Y = 1 + 4.9963 = 5.996.
			// Both guidance values are inside ±0.05, so OK and 確定 is enabled.
			waitFor("lock", () -> guide.m_trackState == 2);
			assertEquals("計測座標：X=9.994 Y=5.996 Z=0.500", text.GetRealTimeSrvSrvXyzText());
			assertEquals("誘導値(X)：-0.006", text.GetRealTimeSrvYuudouTextX());
			assertEquals("誘導値(Y)：-0.004", text.GetRealTimeSrvYuudouTextY());
			TextView okNg = (TextView) guide.findViewById(R.id.id_btn_AreaOkNg);
			assertEquals(View.VISIBLE, okNg.getVisibility());
			assertEquals("OK", okNg.getText().toString());
			assertTrue(guide.findViewById(R.id.btn_if_kakutei).isEnabled());
			// The target on the model: east, north, height
			double[] m = app().GetMainDataObject().GetRefCurrSrvTgtModel().m_dpMatrix;
			// Elements 12 to 14 of the model matrix hold the translation.
			assertArrayEquals(new double[]{5.9963, 9.9941, 0.4996}, new double[]{m[12], m[13], m[14]}, 1e-3);

			// Each third second a reading goes into LogSrv/…時_Record.csv: time, state, HA, VA, SD, X, Y, Z
			final File logSrv = new File(sDataDir + "/LogSrv");
			// A one-element array lets the lambda hand the matching line back.
			final String[] record = new String[1];
			waitFor("record line", () -> {
				File[] files = logSrv.listFiles((dir, name) -> name.endsWith("時_Record.csv"));
				try {
					// Lines containing ",2," are readings taken in lock; the last such line is
					// kept.
					for (String line : files.length == 0 ? Collections.<String>emptyList() : lines(files[0]))
						if (line.contains(",2,")) record[0] = line;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return record[0] != null;
			});
			// The limit of -1 keeps trailing empty fields, so the count stays fixed.
			String[] f = record[0].split(",", -1);
			assertEquals(9, f.length);
			double sd = Math.sqrt(8 * 8 + 5 * 5 + 0.5 * 0.5) - 0.007;
			double[] expected = {ha, va, sd, 9.9941, 5.9963, 0.4996};
			for (int i = 0; i < 6; i++) {
				assertEquals(expected[i], Double.parseDouble(f[i + 2]), 2e-4);
			}

			// The 3D view menu's choices are saved to the site's ini
			guide.findViewById(R.id.b_3dview_menu).performClick();
			PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
			Menu items = popup.getMenu();
			for (int i = 0; i < 3; i++) {
				// The first three items of the popup are clicked in order, and each one's effect
				// is checked in the ini read back from disk.
				shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(i));
			}
			UIfSrvSettingIni ini = new UIfSrvSettingIni();
			assertTrue(ini.ReadIni(sDataDir + "/Setting/UIfSettingIni.xml"));
			assertTrue(ini.IsSrv3dviewAutoScale_ChkBox());
			assertTrue(ini.IsSrv3dviewPropTextVis_ChkBox());
			assertTrue(ini.IsBtnRadio_MainSettingViewBackGroundColWhiteBlack());
			assertArrayEquals(new int[]{255, 255, 255}, ini.GetViewBackGroundCol());

			// Prism 0.2 north of P1: out of range, no confirmation
			instrument.setPrism(10.2, 6, 0.5);
			// The reading lands at 10.194, so guidance X is 0.194, beyond 0.05: NG, and 確定 is
			// disabled.
			waitFor("NG off P1", () -> text.GetRealTimeSrvYuudouTextX().equals("誘導値(X)：0.194") && okNg.getText().toString().equals("NG"));
			assertFalse(guide.findViewById(R.id.btn_if_kakutei).isEnabled());
		} finally {
			// The guidance screen is destroyed whether or not an assertion failed.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void confirmationRecordsThePileAndGoesOn() throws Exception {
		// The prism is placed before the guidance opens, so the first lock is on P1.
		instrument.setPrism(10, 6, 0.5);
		ActivityController<MainViewDesignKPSelectActivity> controller = guidance(R.id.btnMainTopSrvKpCheck);
		final MainViewDesignKPSelectActivity guide = controller.get();
		try {
			final CViewText text = app().GetViewText();
			waitFor("lock", () -> guide.m_trackState == 2);

			// Skip to A1 and back to P1, the instrument turning to each
			guide.findViewById(R.id.btn_if_skip).performClick();
			assertEquals("誘導杭名：A1", text.GetRealTimeSrvYuudouTargetNameText());
			turnedTo(guide, 15, 10, 0);
			guide.findViewById(R.id.btn_if_prev).performClick();
			assertEquals("誘導杭名：P1", text.GetRealTimeSrvYuudouTargetNameText());
			turnedTo(guide, 10, 6, 0.5);
			// Clearing the text means the wait below sees a reading taken after the turn back.
			text.SetRealTimeSrvYuudouTextX("");
			waitFor("reading at P1", () -> text.GetRealTimeSrvYuudouTextX().equals("誘導値(X)：-0.006"));

			// 確定: one line, the check columns (杭確認) filled, in the day's log and in the data to send
			guide.findViewById(R.id.btn_if_kakutei).performClick();
			File[] work = new File(sDataDir + "/LogSrv").listFiles((dir, name) -> name.endsWith("_Work.csv"));
			// One work log exists for the day; it and the send file must hold the same row.
			assertEquals(1, work.length);
			for (File file : new File[]{work[0], new File(sDataDir + "/DataSend/DataClient_Work.csv")}) {
				List<String> csv = lines(file);
				assertEquals(2, csv.size());
				assertTrue(csv.get(0).startsWith("器械点名,"));
				String[] f = csv.get(1).split(",", -1);
				// 43 fields: the instrument point and the pile with tolerances, 18 empty fields,
				// then the measured coordinates, the guidance values, zeros and an empty last
				// field.
				assertEquals(43, f.length);
				assertEquals("K1,2.000,1.000,0.000,P1,10.000,6.000,0.500,-0.050,0.050,-0.050,0.050,-0.050,0.050",
						String.join(",", Arrays.copyOfRange(f, 0, 14)));
				for (int i = 14; i < 32; i++) {
					assertEquals("column " + i, "", f[i]);
				}
				assertEquals("9.994,5.996,0.500,-0.006,-0.004,-0.000,0.000,0.000,0.000,",
						String.join(",", Arrays.copyOfRange(f, 32, 42)));
			}

			// On to the next pile, A1; the prism is far off it
			assertEquals("誘導杭名：A1", text.GetRealTimeSrvYuudouTargetNameText());
			// After confirmation the guidance moves to A1; the counter shows both piles selected
			// and one confirmed.
			assertEquals("選択状況： 2/2 (確定 1)", text.GetRealTimeSrvYuudouTargetCntText());
			turnedTo(guide, 15, 10, 0);
			TextView okNg = (TextView) guide.findViewById(R.id.id_btn_AreaOkNg);
			waitFor("NG at A1", () -> guide.m_trackState == 2 && okNg.getText().toString().equals("NG"));
			assertFalse(guide.findViewById(R.id.btn_if_kakutei).isEnabled());
			// A1 keeps offset 2 (0.1 north): the prism there is in range
			instrument.setPrism(15.1, 10, 0);
			waitFor("OK at A1", () -> text.GetRealTimeSrvSrvXyzText().startsWith("計測座標：X=15.094") && okNg.getText().toString().equals("OK"));
			assertTrue(guide.findViewById(R.id.btn_if_kakutei).isEnabled());
		} finally {
			controller.pause().stop().destroy();
		}
	}
}
