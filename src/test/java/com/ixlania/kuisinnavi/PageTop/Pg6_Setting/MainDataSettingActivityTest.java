/*
 * Drives the settings screen reached from the top screen for one site, SiteA, and checks that each
 * change is still there after the site is loaded again. Before each test the SiteA folder is
 * created and loaded. A test then opens settings through a new top screen, makes changes, closes
 * the screen through its controller's pause, stop and destroy, and calls reloadSite before reading
 * the app's settings, point list or 3D model. Some tests first write input files (point CSV in
 * UTF-8, work log in Shift_JIS) and reload so the app reads them. open is the shared check that a
 * click started a given screen, and it builds that screen from the same intent.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.PageTop.Pg6_ConfirmRecord.MainDataSettingConfirmRecActivity2;
import com.ixlania.kuisinnavi.PageTop.Pg6_Setting.View.MainViewDesignPreviewActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import static com.ixlania.kuisinnavi.AppTestSupport.app;
import static com.ixlania.kuisinnavi.AppTestSupport.startTop;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings jobs from the top screen's Settings button: each setting is saved to the site's
 * Setting/UIfSettingIni.xml and read back when the site is loaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDataSettingActivityTest {

	/**
	 * Full path of SiteA's data folder under the app's current directory; set in selectSite and
	 * used for every file path and reload.
	 */
	private String sDataDir;

	@Before
	public void selectSite() {
		// The top screen serves as the Activity that DataPathController is built with and given to
		// permit.
		MainTopActivity top = startTop();
		DataPathController dataPathController = new DataPathController(top);
		dataPathController.permit(top);
		dataPathController.create_location_path("SiteA");
		// The path is built from the app's current directory plus /Data/SiteA, the folder the
		// tests expect create_location_path to have made.
		sDataDir = app().GetCurrDirFullPathApp() + "/Data/SiteA";
		// Loading the site once means every test starts with SiteA loaded before it opens a top
		// screen.
		reloadSite();
	}

	/**
	 * Loads SiteA from disk into the application again; tests call it after closing a screen to
	 * read what was saved, and after writing input files so the app reads them.
	 */
	private void reloadSite() {
		app().UpDateMainDataFile(app(), sDataDir, "SiteA");
	}

	/** The screen the activity started last, with its controller so that it can be closed. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		// A null intent here means the click started no screen, and the assertion reports that
		// instead of failing later on a null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// The screen is built from that same intent so it gets the caller's extras; setup takes it
		// through create, start and resume.
		return Robolectric.buildActivity(cls, intent).setup();
	}

	private static ActivityController<MainDataSettingActivity> openSettings() {
		// A new top screen each time, so its Settings button is set up for the site that is loaded
		// now.
		MainTopActivity top = startTop();
		top.findViewById(R.id.btnMainTopDataSetting).performClick();
		return open(top, MainDataSettingActivity.class);
	}

	/**
	 * Replaces the whole file with the string encoded in the given charset; try-with-resources
	 * closes the stream even if the write fails.
	 */
	private static void write(String sFile, String s, String sCharset) throws IOException {
		try (FileOutputStream out = new FileOutputStream(sFile)) {
			out.write(s.getBytes(Charset.forName(sCharset)));
		}
	}

	@Test
	public void searchAndOffsetModes() {
		ActivityController<MainDataSettingActivity> settings = openSettings();
		MainDataSettingActivity activity = settings.get();
		activity.findViewById(R.id.btnRadio_MainSettingVSearch).performClick();
		activity.findViewById(R.id.btnRadio_MainSettingOffset2).performClick();
		((EditText) activity.findViewById(R.id.edittext_MainSettingoffsetX)).setText("1.5");
		((EditText) activity.findViewById(R.id.edittext_MainSettingoffsetY)).setText("-2.25");
		// The values are checked only after the screen is closed and SiteA reloaded, so they must
		// have been written out by then.
		settings.pause().stop().destroy();

		reloadSite();
		UIfSrvSettingIni ini = app().GetUIfSrvSettingIni();
		assertTrue(ini.IsBtnRadio_MainSettingVSearch());
		assertFalse(ini.IsBtnRadio_MainSettingGSearch());
		assertTrue(ini.IsChkBox_MainSettingOffset2());
		assertFalse(ini.IsChkBox_MainSettingOffset1());
		assertEquals(1.5, ini.GetEditText_MainSettingoffsetX(), 1e-9);
		assertEquals(-2.25, ini.GetEditText_MainSettingoffsetY(), 1e-9);

		// 再表示
		activity = openSettings().get();
		assertTrue(((RadioButton) activity.findViewById(R.id.btnRadio_MainSettingVSearch)).isChecked());
		assertTrue(((RadioButton) activity.findViewById(R.id.btnRadio_MainSettingOffset2)).isChecked());
		// The reopened screen shows the offset with three decimals: -2.25 comes back as "-2.250".
		assertEquals("-2.250", ((EditText) activity.findViewById(R.id.edittext_MainSettingoffsetY)).getText().toString());
	}

	@Test
	public void pileCoordinatesSwapReloadsThePoints() throws IOException {
		// A single point P1 at (1, 2, 3); after the reload its X reads 1.0, the value as written.
		write(sDataDir + "/DataRcv/RcvPoint.csv", "P1,1.000,2.000,3.000\n", "UTF-8");
		reloadSite();
		assertEquals(1.0, app().GetKpPointList().GetArryToKpPoint(0).GetPosX(), 1e-9);

		ActivityController<MainDataSettingActivity> settings = openSettings();
		// Ticking the swap changes the loaded points at once: while the screen is still open, P1
		// reads X 2.0 and Y 1.0, the written X and Y exchanged.
		settings.get().findViewById(R.id.btnChkBox_MainSettingKuizahyouRev).performClick();
		CKpPoint p = app().GetKpPointList().GetArryToKpPoint(0);
		assertEquals(2.0, p.GetPosX(), 1e-9);
		assertEquals(1.0, p.GetPosY(), 1e-9);
		settings.pause().stop().destroy();

		// After a reload the swap flag reads as set and P1's X is still 2.0, so the exchange is
		// applied again when the file is loaded, not just held in memory.
		reloadSite();
		assertTrue(app().GetUIfSrvSettingIni().IsDownLoadCSVCoordProcessRev());
		assertEquals(2.0, app().GetKpPointList().GetArryToKpPoint(0).GetPosX(), 1e-9);
	}

	@Test
	public void sampleDesignAndPointsAreCopied() {
		ActivityController<MainDataSettingActivity> settings = openSettings();
		// The two sample buttons fill SiteA: the drawing goes into DesignData and three CSV files
		// go into DataRcv.
		settings.get().findViewById(R.id.btn_MainSettingSampleDataCopyDxf).performClick();
		settings.get().findViewById(R.id.btn_MainSettingSampleDataCopyRcvPoint).performClick();
		assertTrue(new File(sDataDir + "/DesignData/図面.dxf").isFile());
		assertTrue(new File(sDataDir + "/DataRcv/座標データ（建築）.csv").isFile());
		assertTrue(new File(sDataDir + "/DataRcv/RcvPointBase.csv").isFile());
		assertTrue(new File(sDataDir + "/DataRcv/RcvPoint.csv").isFile());
		settings.pause().stop().destroy();

		reloadSite();
		// After the reload the copied drawing is the loaded design file, and the sample points
		// give six entries, the second named P2 with Y 10.0.
		assertEquals(sDataDir + "/DesignData/図面.dxf", app().GetLoadDesignFileFullPath());
		assertEquals(6, app().GetKpPointList().GetArrySize());
		assertEquals("P2", app().GetKpPointList().GetArryToKpPoint(1).GetName());
		assertEquals(10.0, app().GetKpPointList().GetArryToKpPoint(1).GetPosY(), 1e-9);
	}

	@Test
	public void displayColours() {
		ActivityController<MainDataSettingActivity> settings = openSettings();
		settings.get().findViewById(R.id.btn_MainSettingColor).performClick();
		// The colour button opens its own screen, and open checks and builds it.
		ActivityController<MainDataSettingColorActivity> colour = open(settings.get(), MainDataSettingColorActivity.class);
		((Spinner) colour.get().findViewById(R.id.spinner_RealTimeSrv_Frm_In_Color)).setSelection(4);	// 緑
		((Spinner) colour.get().findViewById(R.id.spinner_RealTimeSrv_Frm_Out_Color)).setSelection(8);	// 紫
		colour.get().findViewById(R.id.btnRadio_MainSettingBackGroundWhite).performClick();
		// Runs the pending main-looper tasks, so work queued by the spinner selections and the
		// click is handled before the screen is closed.
		shadowOf(Looper.getMainLooper()).idle();
		colour.pause().stop().destroy();

		reloadSite();
		UIfSrvSettingIni ini = app().GetUIfSrvSettingIni();
		// Colours are read back from the ini as RGB triples, one int per channel.
		assertArrayEquals(new int[]{0, 255, 0}, ini.GetViewRealTimeSrvTgtFrmInCol());
		assertArrayEquals(new int[]{255, 0, 255}, ini.GetViewRealTimeSrvTgtFrmOutCol());
		assertTrue(ini.IsBtnRadio_MainSettingViewBackGroundColWhiteBlack());
		assertArrayEquals(new int[]{255, 255, 255}, ini.GetViewBackGroundCol());
	}

	@Test
	public void designOrientation() {
		ActivityController<MainDataSettingActivity> settings = openSettings();
		settings.get().findViewById(R.id.btn_MainSettingSampleDataCopyDxf).performClick();
		// The sample drawing is copied and the site reloaded, so a DESIGN_DXF model exists before
		// it is rotated.
		reloadSite();
		CModel pDesign = app().GetRootModelMain().FindModelObject("DESIGN_DXF");
		// 図面の範囲は X -2～22, Y -2～12
		assertEquals(22, pDesign.GetBoundingBox().m_dpMax[0], 1e-6);

		// Design rotation opens a preview screen. Its hanten radio changes the loaded model at
		// once, so the bounding box maximum goes from X 22 to X 12 and Y 22, with X and Y
		// exchanged.
		settings.get().findViewById(R.id.btn_MainSettingDesignRev).performClick();
		ActivityController<MainViewDesignPreviewActivity> preview = open(settings.get(), MainViewDesignPreviewActivity.class);
		preview.get().findViewById(R.id.btnRadio_if_hanten).performClick();
		pDesign = app().GetRootModelMain().FindModelObject("DESIGN_DXF");
		assertEquals(12, pDesign.GetBoundingBox().m_dpMax[0], 1e-6);
		assertEquals(22, pDesign.GetBoundingBox().m_dpMax[1], 1e-6);
		// OK closes the preview; the reload after it shows that the flag was saved and that the
		// model loads with the same exchange, max X 12.
		preview.get().findViewById(R.id.btn_if_ok2).performClick();
		assertTrue(preview.get().isFinishing());

		reloadSite();
		assertTrue(app().GetUIfSrvSettingIni().IsBtn_MainSettingDesignRev());
		pDesign = app().GetRootModelMain().FindModelObject("DESIGN_DXF");
		assertEquals(12, pDesign.GetBoundingBox().m_dpMax[0], 1e-6);
	}

	@Test
	public void confirmationRecordsTable() throws IOException {
		// Two points, P1 and P2; only P2 has a row in the work log below.
		write(sDataDir + "/DataRcv/RcvPoint.csv", "P1,1.000,2.000,0.000\nP2,5.000,6.000,0.000\n", "UTF-8");
		// DataClient_Work.csv の列 (LogWork のヘッダー): 器械点, 杭点, 許容差 6 列, 芯出し/杭打ち/杭確認の
		// 結果・差異・オフセット, 備考, 確定時刻
		String sHeader = "器械点名,器械点X,器械点Y,器械点Z,杭名,杭点X,杭点Y,杭点Z,杭点ズレX(左側),杭点ズレX(右側),杭点ズレY(下側),杭点ズレY(上側),杭点ズレZ(低側)(未使用),杭点ズレZ(高側)(未使用),芯出し結果X,芯出し結果Y,芯出し結果Z,芯出し差異X,芯出し差異Y,芯出し差異Z,芯出しオフセットX,芯出しオフセットY,芯出しオフセットZ,杭打ち結果X,杭打ち結果Y,杭打ち結果Z,杭打ち差異X,杭打ち差異Y,杭打ち差異Z,杭打ちオフセットX,杭打ちオフセットY,杭打ちオフセットZ,杭確認結果X,杭確認結果Y,杭確認結果Z,杭確認差異X,杭確認差異Y,杭確認差異Z,杭確認オフセットX,杭確認オフセットY,杭確認オフセットZ,備考(未使用),確定時刻\n";
		// One log row for P2 that fills all 43 header columns: the station, the pile, six
		// tolerances, then result, difference and offset triples for marking, driving and
		// checking, then the note and the confirmation time.
		String sRow = "K1,0.000,0.000,0.000,P2,5.000,6.000,0.000,0.050,0.050,0.050,0.050,0.050,0.050,"
				+ "5.001,6.002,0.003,1,2,3,0,0,0,"
				+ "5.011,6.012,0.013,11,12,13,0,0,0,"
				+ "5.021,6.022,0.023,21,22,23,0,0,0,"
				+ "メモ,2024/01/02 10:20:30\n";
		// The work log is written in Shift_JIS, the charset this test expects the app to read it
		// with.
		write(sDataDir + "/DataSend/DataClient_Work.csv", sHeader + sRow, "Shift_JIS");
		reloadSite();

		ActivityController<MainDataSettingActivity> settings = openSettings();
		settings.get().findViewById(R.id.btn_MainSettingConfirmRecord).performClick();
		MainDataSettingConfirmRecActivity2 records = open(settings.get(), MainDataSettingConfirmRecActivity2.class).get();
		ListView listView = (ListView) records.findViewById(R.id.list_main_srv_confrec_select);
		ListAdapter adapter = listView.getAdapter();
		// The list has one row per point, not per log row: P1 has no record, so its marking result
		// cell is empty.
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, listView);
		assertEquals("P1", text(row, R.id.txt_confrec_KPName));
		assertEquals("1.000", text(row, R.id.txt_confrec_KP_PosX));
		assertEquals("", text(row, R.id.txt_confrec_Sin_ResX));
		row = adapter.getView(1, null, listView);
		assertEquals("P2", text(row, R.id.txt_confrec_KPName));
		assertEquals("6.000", text(row, R.id.txt_confrec_KP_PosY));
		// P2's cells are filled from the matching log row: marking Y 6.002 with difference Z 3,
		// driving X 5.011 with difference Y 12, checking Z 0.023 with difference X 21, and the
		// note.
		assertEquals("6.002", text(row, R.id.txt_confrec_Sin_ResY));
		assertEquals("3", text(row, R.id.txt_confrec_Sin_SaiZ));
		assertEquals("5.011", text(row, R.id.txt_confrec_KP_ResX));
		assertEquals("12", text(row, R.id.txt_confrec_KP_SaiY));
		assertEquals("0.023", text(row, R.id.txt_confrec_Conf_ResZ));
		assertEquals("21", text(row, R.id.txt_confrec_Conf_SaiX));
		assertEquals("メモ", text(row, R.id.txt_confrec_Note));
	}

	/**
	 * Reads the text of one cell in a list row; the id must name a TextView in that row's layout.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
