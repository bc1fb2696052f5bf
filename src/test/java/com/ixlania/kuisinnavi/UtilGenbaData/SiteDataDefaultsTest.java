package com.ixlania.kuisinnavi.UtilGenbaData;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.ixlania.kuisinnavi.AppData.CUtilUpDateData;
import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.InvObj3D.CModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new site gets the default files from the assets, the site loads them, and a setting saved the
 * way the settings screen saves it is read back when the site is loaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteDataDefaultsTest {

	@Test
	public void createdSiteHoldsWorkingDefaults() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GlobalsMainData app = (GlobalsMainData) RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// 作成画面と同じ手順
		DataPathController dataPathController = new DataPathController(activity);
		dataPathController.permit(activity);
		dataPathController.create_location_path("SiteA");
		String sDataDir = dataPathController.getDir_prj_root().getPath() + "/Data/SiteA";
		String[] sFiles = {"AppIni.xml", "ProjectIni.xml", "UIfSettingIni.xml", "UIfSrvHsKs1Ini.xml", "UIfSrvHsKs2Ini.xml",
				"UIfSrvKiSetPos1Ini.xml", "UIfSrvKiSetPos2Ini.xml", "UIfSrvKiSetPos3CalcIni.xml"};
		for (String s : sFiles) {
			assertTrue(s, new File(sDataDir + "/Setting/" + s).isFile());
		}
		String sDxf = sDataDir + "/SampleData/DesignData/DefaultNoSelectData-(Wid50_Hei30)(Pos_X0_Y0).dxf";
		assertTrue(new File(sDataDir + "/SampleData/DesignData/DefaultNoSelectData-(Wid100_Hei70)(Pos_X0_Y0).dxf").isFile());
		assertTrue(new File(sDataDir + "/SampleData/DesignData/DefaultNoSelectData-(Wid100_Hei70)(Pos_X10000_Y5000).dxf").isFile());

		app.UpDateMainDataFile(app, sDataDir, "SiteA");
		assertEquals("SiteA", app.GetInitializeFiles().GetProjectIni().GetProjectName());
		UIfSrvSettingIni ini = app.GetUIfSrvSettingIni();
		assertEquals(sDataDir + "/Setting/UIfSettingIni.xml", ini.GetCurrIniFileFullPath());
		assertTrue(ini.IsBtnRadio_MainSettingGSearch());

		// 設定画面と同じく変更してカレントの ini に保存
		ini.SetBtnRadio_MainSettingGSearch(false);
		ini.SetBtnRadio_MainSettingVSearch(true);
		ini.SetEditText_MainSettingoffsetX(1.25);
		assertTrue(ini.WriteIni(ini.GetCurrIniFileFullPath()));

		app.UpDateMainDataFile(app, sDataDir, "SiteA");
		ini = app.GetUIfSrvSettingIni();
		assertFalse(ini.IsBtnRadio_MainSettingGSearch());
		assertTrue(ini.IsBtnRadio_MainSettingVSearch());
		assertEquals(1.25, ini.GetEditText_MainSettingoffsetX(), 1e-9);

		// 既定の枠: 50 x 30 の矩形, 画層の色は LAYER テーブルの 62 (4 = シアン)
		CModel pModel = CUtilUpDateData.LoadDxfModelFile(sDxf, false);
		CModel pFrame = pModel.FindModelObject("FRAME");
		assertEquals(4, pFrame.GetObjPrim().size());
		assertArrayEquals(new float[]{0f, 1f, 1f, 1f}, pFrame.GetColor(), 1e-6f);
		pModel.SetBoundingSphereBox();
		assertArrayEquals(new double[]{50, 30, 0}, pModel.GetBoundingBox().m_dpMax, 1e-9);
	}
}
