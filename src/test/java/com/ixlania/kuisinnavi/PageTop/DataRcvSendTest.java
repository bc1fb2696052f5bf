/*
 * Drives the top, receive and send screens under Robolectric. A site is created and selected; the
 * receive screen starts an external app by explicit intent, and the test answers with a result
 * intent carrying key, number, name and CSV and DXF paths. Points go to DataRcv and the design is
 * copied to DesignData and loaded, with the chosen axis deciding whether X and Y are swapped.
 * Sending writes the work CSV and a Shift_JIS DXF to DataSend, starts the external app with their
 * paths and shows the status it returns. A last test reads work records of two column layouts.
 */
package com.ixlania.kuisinnavi.PageTop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRec;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRecList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.InvFileIO.FileDxf;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.PageTop.Pg1_Rcv.MainDataRcvActivity;
import com.ixlania.kuisinnavi.PageTop.Pg2_Send.MainDataSendActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import static com.ixlania.kuisinnavi.AppTestSupport.app;
import static com.ixlania.kuisinnavi.AppTestSupport.next;
import static com.ixlania.kuisinnavi.AppTestSupport.startTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 外部データアプリとの入力(受信)と出力(送信)。外部アプリの役は、起動された Intent に結果を返すことで演じる。
 */
@RunWith(RobolectricTestRunner.class)
public class DataRcvSendTest {

	/**
	 * Three points: the Japanese name checks encoding, and K3 has extra columns after Z.
	 */
	private static final String CSV = "//点名,X,Y,Z\nK1,100.5,200.25,5.0\n杭2,110.0,220.0,5.5\nK3,120.0,240.0,6.0,0,0,0,0,0,0,0.25\n";

	@Test
	public void receiveEachAxisThenSend() throws Exception {
		MainTopActivity top = site("Site1");
		String dir = app().GetCurrDirFullPathData();
		// 外部アプリが渡すファイル
		File csv = write(new File(app().getCacheDir(), "ext/points.csv"), CSV, "UTF-8");
		File dxf = new File(app().getCacheDir(), "ext/design.dxf");
		// The sample design from the new site's SampleData folder serves as the DXF the external
		// app hands over.
		Files.copy(new File(dir + "/SampleData/DesignData/DefaultNoSelectData-(Wid50_Hei30)(Pos_X0_Y0).dxf").toPath(), dxf.toPath());

		// 1回目は測量座標系: そのまま
		top = receive(top, "測量座標系", "A1,B1,C1", "No1", "工事1", csv, dxf);
		// The CSV as received is kept in RcvPointBase.csv, and with the survey axis the working
		// copy is identical to it.
		assertEquals(CSV, read(dir + "/DataRcv/RcvPointBase.csv"));
		assertEquals(CSV, read(dir + "/DataRcv/RcvPoint.csv"));
		assertPoint("K1", 100.5, 200.25);
		// The DXF is copied into DesignData under its own name, and that copy is the one loaded.
		assertEquals(dir + "/DesignData/design.dxf", app().GetLoadDesignFileFullPath());
		// The loaded tree has a FRAME model with four primitives.
		assertEquals(4, app().GetRootModelMain().FindModelObject("FRAME").GetObjPrim().size());

		// 2回目は数学座標系: X と Y を入れ替え、選択は ini に残る。キーは後の受信のもの
		top = receive(top, "数学座標系", "A2,B2,C2", "No2", "工事2", csv, dxf);
		// The base file stays the raw CSV, and only RcvPoint.csv is rewritten.
		assertEquals(CSV, read(dir + "/DataRcv/RcvPointBase.csv"));
		// Swapped rows are written with three decimals, so 杭2's 110.0, 220.0 become 220.000,
		// 110.000.
		assertTrue(read(dir + "/DataRcv/RcvPoint.csv").contains("\n杭2,220.000,110.000,5.500,"));
		assertPoint("K1", 200.25, 100.5);
		// Still three points, so the second receive replaces the list rather than adding to it.
		assertEquals(3, app().GetRefSumKpPointList().GetArrySize());
		assertTrue(read(dir + "/Setting/UIfSettingIni.xml").contains("<bDownLoadCSVCoordAxis>true<"));
		assertEquals(Arrays.asList("A2,B2,C2", "No2", "工事2", csv.getPath(), dxf.getPath()), Arrays.asList(app().GetCurrProjectKey().GetProjectKeyReal(),
				app().GetCurrProjectKey().GetProjectNo(), app().GetCurrProjectKey().GetProjectName(), app().GetCurrProjectKey().GetProjectCSV(),
				app().GetCurrProjectKey().GetProjectDXF()));
		// The reopened receive screen shows the math-axis choice and the second key, read back
		// from what was stored.
		top.findViewById(R.id.btnMainTopDataRcv).performClick();
		MainDataRcvActivity rcv = next(top, MainDataRcvActivity.class);
		assertTrue(((RadioButton) rcv.findViewById(R.id.btnRadio_MainSettingDownLoadCSVAxisSuugaku)).isChecked());
		assertEquals("A2,B2,C2", text(rcv, R.id.edittext_download_key));
		assertEquals(app().GetCurrProjectKey().GetProjectDownLoadDate(), text(rcv, R.id.edittext_download_date));

		// 送信: 現場作業の結果(LogWork が書く形)を DXF にして外部アプリに渡し、その結果を記録する
		String none = ",,,,,,,,,";
		// The record uses the swapped coordinates, matching K1's stored 200.25, 100.5.
		assertTrue(app().WriteLogWorkDataSend(top, "KI1,190.0,90.0,5.0,K1,200.25,100.5,5.0,0,0,0,0,0,0,200.26,100.51,5.0,10,10,0,0,0,0"
				+ none + none + ",,2024/01/01 10:00\n", true, app().IsSjisOutput()));
		top.findViewById(R.id.btnMainTopDataSend).performClick();
		MainDataSendActivity send = next(top, MainDataSendActivity.class);
		assertEquals("工事2", text(send, R.id.edittext_download_name));
		// Before any send, the message field shows the not-yet-output text.
		assertEquals("未出力", text(send, R.id.edittext_upload_msg));
		send.findViewById(R.id.btnMainDataUpLoad).performClick();
		// Send starts the external app for a result, and its extras name the key and both output
		// files.
		Intent out = shadowOf(send).getNextStartedActivityForResult().intent;
		assertEquals("jp.co.geosign.gweb.apps.activity.KuiNaviOutputIFActivity", out.getComponent().getClassName());
		assertEquals("jp.co.geosign.gweb.picture", out.getComponent().getPackageName());
		assertEquals("A2,B2,C2", out.getStringExtra("ProjectKey"));
		assertEquals(dir + "/DataSend/DataClient_Work.csv", out.getStringExtra("csvfile"));
		assertEquals(dir + "/DataSend/DataClient_Work.Dxf", out.getStringExtra("dxffile"));
		CModel back = new FileDxf().CreateDxfModel(dir + "/DataSend/DataClient_Work.Dxf", null, false);
		// The exported DXF gives back the design's FRAME with its four primitives.
		assertEquals(4, back.FindModelObject("FRAME").GetObjPrim().size());
		// 芯出し結果の点 (CAD の x = 測量の Y)。日本語のレイヤー名は FileDxf が読まないので書いたままを見る
		assertTrue(read(dir + "/DataSend/DataClient_Work.Dxf", "Shift_JIS").contains("  8\n芯出し\n62\n3\n100\nAcDbPoint\n 10\n100.510000\n 20\n200.260000\n"));

		// The external app answers with status code 0 and a message.
		shadowOf(send).receiveResult(out, Activity.RESULT_OK, new Intent().putExtra("status_cd", "0").putExtra("status_msg", "出力が完了しました"));
		assertEquals("出力が完了しました", text(send, R.id.edittext_upload_msg));
		// 記録は画面を開き直しても文字化けせずに読める
		top.findViewById(R.id.btnMainTopDataSend).performClick();
		send = next(top, MainDataSendActivity.class);
		assertEquals(Arrays.asList("0", "出力が完了しました"), Arrays.asList(text(send, R.id.edittext_upload_code), text(send, R.id.edittext_upload_msg)));
	}

	@Test
	public void sendWithoutKeyAndTransferOnInstrumentWifiAreRefused() throws Exception {
		MainTopActivity top = site("Site1");
		// 外部アプリがキーなしで返しても、ファイルは受け取る
		File csv = write(new File(app().getCacheDir(), "ext/points.csv"), CSV, "UTF-8");
		top.findViewById(R.id.btnMainTopDataRcv).performClick();
		// The receive screen is built from the intent the top screen started.
		MainDataRcvActivity rcv = Robolectric.buildActivity(MainDataRcvActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();
		rcv.findViewById(R.id.btnMainDataDownLoad).performClick();
		// The result carries only csvfile, with no key, number, name or DXF.
		shadowOf(rcv).receiveResult(shadowOf(rcv).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("csvfile", csv.getPath()));
		assertEquals(CSV, read(app().GetCurrDirFullPathData() + "/DataRcv/RcvPoint.csv"));
		top = next(rcv, MainTopActivity.class);

		top.findViewById(R.id.btnMainTopDataSend).performClick();
		MainDataSendActivity send = next(top, MainDataSendActivity.class);
		send.findViewById(R.id.btnMainDataUpLoad).performClick();
		// Send is refused with a toast before any app is started or any DXF is written.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("現場 キーが存在しません"));
		assertNull(shadowOf(send).getNextStartedActivity());
		assertFalse(new File(app().GetCurrDirFullPathData() + "/DataSend/DataClient_Work.Dxf").exists());

		// 器械(LN-100)の Wi-Fi につないでいる間は、入力も出力も開かない
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("LN-100-0123");
		shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		for (int id : new int[]{R.id.btnMainTopDataRcv, R.id.btnMainTopDataSend}) {
			// The toast record is reset so each button's toast is checked on its own.
			ShadowToast.reset();
			top.findViewById(id).performClick();
			assertNull(shadowOf(top).getNextStartedActivity());
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wifiが器械と接続されているため"));
		}
	}

	/** LogWork の列順 (ずれ量は 1X,2X,1Y,2Y,1Z,2Z、入れ替え時は 1Y,2Y,1X,2X,1Z,2Z) で読む。短い行(43列)も長い行(52列)も、
	 *  備考と日付が空でも。どちらの形にも足りない行は飛ばす */
	@Test
	public void workRecordToleranceColumns() throws Exception {
		// The first 14 cells are the instrument and stake (8 cells) followed by the six offsets
		// 0.1 to 0.6.
		String head = "KI1,1,2,3,K1,4,5,6,0.1,0.2,0.3,0.4,0.5,0.6";
		for (int columns : new int[]{43, 52}) {
			StringBuilder row = new StringBuilder(head);
			// Cells of 9 run up to columns - 2, then ",," adds an empty remark and an empty date,
			// giving 43 or 52 cells. For 43: 14 + 27 + 2.
			for (int i = 14; i < columns - 2; i++) row.append(",9");
			// The first line has only eight cells, too short for either layout, so it is skipped
			// and record 0 is the long row.
			File f = write(new File(app().getCacheDir(), "Work.csv"), "KI0,1,2,3,K0,4,5,6\n" + row + ",,\n", "Shift_JIS");
			for (boolean rev : new boolean[]{false, true}) {
				CConfirmRecList list = new CConfirmRecList();
				// Only the last argument, the swap flag, changes; the three true flags stay fixed.
				list.ReadConfirmRecFile(f.getPath(), true, true, true, rev);
				CConfirmRec r = list.GetArryToConfirmRec(0);
				String[] x = {r.GetBaseKP_Zure1X(), r.GetBaseKP_Zure2X()}, y = {r.GetBaseKP_Zure1Y(), r.GetBaseKP_Zure2Y()};
				// With the swap, the Y getters hold the first two offsets, because columns are
				// read as 1Y, 2Y, 1X, 2X.
				assertEquals(columns + " " + rev, Arrays.asList("0.1", "0.2", "0.3", "0.4", "0.5", "0.6"),
						Arrays.asList(rev ? y[0] : x[0], rev ? y[1] : x[1], rev ? x[0] : y[0], rev ? x[1] : y[1], r.GetBaseKP_Zure1Z(), r.GetBaseKP_Zure2Z()));
			}
		}
	}

	/** 現場を作成画面と同じ手順で作り、選択してからトップ画面を開く */
	private static MainTopActivity site(String name) {
		MainTopActivity top = startTop();
		DataPathController dataPathController = new DataPathController(top);
		// Permission is granted before the site folder is created.
		dataPathController.permit(top);
		dataPathController.create_location_path(name);
		// Selects the new site as the data selection screen does, and a fresh top screen then
		// shows it.
		app().UpDateMainDataFile(top, app().GetCurrDirFullPathApp() + "/Data/" + name, name);
		return startTop();
	}

	/** トップ画面の「入力」から座標軸を選んで外部アプリを起動し、外部アプリの結果を返す。入力画面はトップに戻って閉じる */
	private static MainTopActivity receive(MainTopActivity top, String axis, String key, String no, String name, File csv, File dxf) {
		top.findViewById(R.id.btnMainTopDataRcv).performClick();
		// The receive screen is built from the intent the top screen started, so it sees that
		// intent's extras.
		ActivityController<MainDataRcvActivity> c = Robolectric.buildActivity(MainDataRcvActivity.class, shadowOf(top).getNextStartedActivity()).setup();
		MainDataRcvActivity rcv = c.get();
		int radio = axis.equals("数学座標系") ? R.id.btnRadio_MainSettingDownLoadCSVAxisSuugaku : R.id.btnRadio_MainSettingDownLoadCSVAxisSokuryo;
		// The radio button's label must match the axis name the caller passed.
		assertEquals(axis, ((RadioButton) rcv.findViewById(radio)).getText().toString());
		rcv.findViewById(radio).performClick();
		rcv.findViewById(R.id.btnMainDataDownLoad).performClick();
		ShadowActivity.IntentForResult in = shadowOf(rcv).getNextStartedActivityForResult();
		assertEquals("jp.co.geosign.gweb.apps.activity.KuiNaviInputIFActivity", in.intent.getComponent().getClassName());
		assertEquals("jp.co.geosign.gweb.picture", in.intent.getComponent().getPackageName());
		shadowOf(rcv).receiveResult(in.intent, Activity.RESULT_OK, new Intent().putExtra("ProjectKey", key).putExtra("ProjectNo", no)
				.putExtra("ProjectNm", name).putExtra("csvfile", csv.getPath()).putExtra("dxffile", dxf.getPath()));
		assertEquals(Arrays.asList(key, no, name, csv.getPath(), dxf.getPath()), Arrays.asList(text(rcv, R.id.edittext_download_key),
				text(rcv, R.id.edittext_download_no), text(rcv, R.id.edittext_download_name), text(rcv, R.id.edittext_download_csv),
				text(rcv, R.id.edittext_download_dxf)));
		// The date is shown as year, month, day, hour, minute and second in Japanese units.
		assertTrue(text(rcv, R.id.edittext_download_date).matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d時\\d\\d分\\d\\d秒"));
		// The DXF copied into DesignData has the same content as the source.
		assertEquals(read(dxf.getPath()), read(app().GetCurrDirFullPathData() + "/DesignData/" + dxf.getName()));
		assertTrue(rcv.isFinishing());
		// The screen is taken through pause, stop and destroy before the top screen is taken.
		c.pause().stop().destroy();
		return next(rcv, MainTopActivity.class);
	}

	private static void assertPoint(String name, double x, double y) {
		CKpPoint p = app().GetRefSumKpPointList().FindKpListToKpPoint(name);
		// Exact comparison, since the stored values are the numbers parsed from the CSV.
		assertEquals(Arrays.asList(x, y), Arrays.asList(p.GetPosX(), p.GetPosY()));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String read(String path) {
		return read(path, "UTF-8");
	}

	private static String read(String path, String charset) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), charset);
		} catch (Exception e) {
			// A missing or unreadable file fails the test with its path.
			throw new AssertionError(path, e);
		}
	}

	private static File write(File f, String s, String charset) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), s.getBytes(Charset.forName(charset)));
		return f;
	}
}
