/*
 * Keeps one set of screen, coordinate and reference-point settings in memory and moves it to and
 * from an XML file whose element names are the field names without the m_ prefix. The constructor
 * sets the colour arrays and the reference-point defaults. ReadIni then overwrites just the fields
 * whose elements it meets, in file order, and records the path that the no-argument WriteIni
 * reuses. WriteIni(String) rewrites the file from the current field values, with doubles rounded
 * to three or four decimals. The background colour array and its white/black flag depend on each
 * other: loading either element resets the other, and the flag is written after the array, so the
 * flag decides on reload.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles;

import android.text.TextUtils;

import com.ixlania.kuisinnavi.InvUtil.CUtilFile;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Fields the constructor leaves alone start at Java defaults: false for the two search flags, the
 * two offset flags, the DXF reversal flag and the white/black flag, and 0.0 for both offsets. So a
 * fresh object that is saved writes false and 0.000 for them, and the false flag matches the 0,0,0
 * background array.
 */
public class UIfSrvSettingIni {

	/**
	 * Empty means no file is bound. ReadIni sets it to its argument once the file check passes,
	 * even if parsing then fails, and clears it when the check fails; SetCurrIniFileFullPath sets
	 * it directly. WriteIni() returns false while it is empty.
	 */
	private String m_sCurrIniFileFullPath = "";			///< カレントのFullPath

	// ----------------- 設定 ----------------- 基本画面設定

	private boolean m_bBtnRadio_MainSettingGSearch;		///< GSEARCH
	private boolean m_bBtnRadio_MainSettingVSearch;		///< VSEARCH


	// ----------------- 設定 ----------------- 平面座標


	private boolean	m_bChkBox_MainSettingOffset1;		///< 一括チェック
	private boolean	m_bChkBox_MainSettingOffset2;		///< 個別チェック

	/**
	 * Saved with three decimals in Locale.US form, so a value of 12.34567 comes back from the file
	 * as 12.346; digits beyond the third decimal are lost on a save and reload.
	 */
	private	double	m_dEditText_MainSettingoffsetX;		///< 平面座標のオフセットＸ
	private	double	m_dEditText_MainSettingoffsetY;		///< 平面座標のオフセットＹ

	// ----------------- 設定 ----------------- DXF 反転

	private	boolean m_bBtn_MainSettingDesignRev;		///< 反転 true=反転

	// ----------------- 設定 ----------------- 

	private	int m_iViewBackGroundCol[];					///< 背景色
	/**
	 * Loading the colour array sets this to false only for 0,0,0 and to true for any other colour;
	 * loading this element forces the array to 255,255,255 or 0,0,0.
	 */
	private	boolean	m_bChkBox_MainSettingViewBackGroundColWhiteBlack;	///< 背景色白黒 false=black true=white
	
	/**
	 * Public, so callers may change entries directly as well as through the getter. The
	 * constructor starts it at 0,0,255, and ReadIni fills it from the int child's attributes by
	 * position.
	 */
	public	int m_iViewRealTimeSrvTgtFrmInCol[];		///< 計測ポイントがカレントの杭枠に入った時の枠色
	/**
	 * Same layout and loading as the in-frame colour, starting at 255,0,0; unlike the background,
	 * no flag is derived from it.
	 */
	public	int m_iViewRealTimeSrvTgtFrmOutCol[];		///< 計測ポイントがカレントの杭枠に入っていない時の枠色

	private boolean	m_bSrv3dviewAutoScale_ChkBox;		///< 計測時の杭とターゲットの距離に応じた自動縮尺  true=自動

	private	boolean m_bSrv3dviewPropTextVis_ChkBox;		///< 計測時の杭とターゲットの距離の画面左下の文字表示・非表示  true=表示

	/**
	 * Stored and persisted only; this class applies no coordinate conversion or reversal for it or
	 * for the flag below.
	 */
	private	boolean m_bDownLoadCSVCoordAxis;			///< ダウンロードしたCSVの座標 false=測量座標 true=数学座標

	private	boolean m_bDownLoadCSVCoordProcessRev;		///< ダウンロードしたCSV座標を内部的な表示や処理のみ反転する false=そのまま true=反転する

	// ----------------- 設定 ----------------- 器械点

	private	boolean m_bKidouPrePointDlgMsg;
	private	boolean m_bKidouPrePointAuto;

	/**
	 * The two back-point groups share one layout: a name saved HTML-escaped and seven doubles
	 * saved with four decimals, each in its own element.
	 */
	private String m_sSettingKiPos1Name;				///< 器械点 バック1 名前
	private double m_dSettingKiPos1X;					///< 器械点 バック1 X
	private double m_dSettingKiPos1Y;					///< 器械点 バック1 Y
	private double m_dSettingKiPos1Z;					///< 器械点 バック1 Z
	private double m_dSettingKiPos1Mirror;				///< 器械点 バック1 ミラー高さ
	private double m_dSettingKiPos1HA;					///< 器械点 バック1 HA
	private double m_dSettingKiPos1VA;					///< 器械点 バック1 VA
	private double m_dSettingKiPos1SD;					///< 器械点 バック1 SD

	private String m_sSettingKiPos2Name;				///< 器械点 バック2 名前
	private double m_dSettingKiPos2X;					///< 器械点 バック2 X
	private double m_dSettingKiPos2Y;					///< 器械点 バック2 Y
	private double m_dSettingKiPos2Z;					///< 器械点 バック2 Z
	private double m_dSettingKiPos2Mirror;				///< 器械点 バック2 ミラー高さ
	private double m_dSettingKiPos2HA;					///< 器械点 バック2 HA
	private double m_dSettingKiPos2VA;					///< 器械点 バック2 VA
	private double m_dSettingKiPos2SD;					///< 器械点 バック2 SD

	/**
	 * The result group has a name, X, Y and Z plus four Gosa values. All start empty or zero after
	 * construction and are saved with four decimals like the back-point groups.
	 */
	private String m_sSettingKiPos3Name;				///< 器械点 算出結果 名前
	private double m_dSettingKiPos3X;					///< 器械点 算出結果 X
	private double m_dSettingKiPos3Y;					///< 器械点 算出結果 Y
	private double m_dSettingKiPos3Z;					///< 器械点 算出結果 Z
	private double m_dSettingKiPos3GosaX;				///< 器械点 算出結果 X誤差
	private double m_dSettingKiPos3GosaY;				///< 器械点 算出結果 Y誤差
	private double m_dSettingKiPos3GosaZ;				///< 器械点 算出結果 Z誤差
	private double m_dSettingKiPos3GosaL;				///< 器械点 算出結果 L誤差

	/**
	 * @return m_sCurrIniFileFullPath を返します。
	 */
	public String GetCurrIniFileFullPath() {
		return m_sCurrIniFileFullPath;
	}

	/**
	 * @param _v 設定する sCurrIniFileFullPath。
	 */
	public void SetCurrIniFileFullPath(String _v) {
		m_sCurrIniFileFullPath = _v;
	}

	// ----------------

	/**
	 * @return m_iViewRealTimeSrvTgtFrmInCol を返します。
	 */
	public int[] GetViewRealTimeSrvTgtFrmInCol() {
		return m_iViewRealTimeSrvTgtFrmInCol;
	}

	/**
	 * @return m_iViewRealTimeSrvTgtFrmOutCol を返します。
	 */
	public int[] GetViewRealTimeSrvTgtFrmOutCol() {
		return m_iViewRealTimeSrvTgtFrmOutCol;
	}

	// -------------

	/**
	 * @return m_bBtnRadio_MainSettingGSearch を返します。
	 */
	public boolean IsBtnRadio_MainSettingGSearch() {
		return m_bBtnRadio_MainSettingGSearch;
	}

	/**
	 * @return m_bBtnRadio_MainSettingVSearch を返します。
	 */
	public boolean IsBtnRadio_MainSettingVSearch() {
		return m_bBtnRadio_MainSettingVSearch;
	}

	/**
	 * @return m_bChkBox_MainSettingOffset1 を返します。
	 */
	public boolean IsChkBox_MainSettingOffset1() {
		return m_bChkBox_MainSettingOffset1;
	}

	/**
	 * @return m_bChkBox_MainSettingOffset2 を返します。
	 */
	public boolean IsChkBox_MainSettingOffset2() {
		return m_bChkBox_MainSettingOffset2;
	}

	/**
	 * @return m_dEditText_MainSettingoffsetX を返します。
	 */
	public double GetEditText_MainSettingoffsetX() {
		return m_dEditText_MainSettingoffsetX;
	}
	
	/**
	 * @return m_dEditText_MainSettingoffsetY を返します。
	 */
	public double GetEditText_MainSettingoffsetY() {
		return m_dEditText_MainSettingoffsetY;
	}

	/**
	 * @return m_bBtn_MainSettingDesignRev を返します。
	 */
	public boolean IsBtn_MainSettingDesignRev() {
		return m_bBtn_MainSettingDesignRev;
	}

	/**
	 * @return m_iViewBackGroundCol を返します。
	 */
	public int[] GetViewBackGroundCol() {
		return m_iViewBackGroundCol;
	}

	/**
	 * @return m_bChkBox_MainSettingViewBackGroundColWhiteBlack を返します。
	 */
	public boolean IsBtnRadio_MainSettingViewBackGroundColWhiteBlack() {
		return m_bChkBox_MainSettingViewBackGroundColWhiteBlack;
	}

	/**
	 * @param _v 設定する bChkBox_MainSettingViewBackGroundColWhiteBlack。
	 */
	public void SetBtnRadio_MainSettingViewBackGroundColWhiteBack(boolean _v) {
		m_bChkBox_MainSettingViewBackGroundColWhiteBlack = _v;
	}

	/**
	 * @param _v1 設定する m_iViewBackGroundCol R。
	 * @param _v2 設定する m_iViewBackGroundCol G。
	 * @param _v3 設定する m_iViewBackGroundCol B。
	 */
	public void SetViewBackGroundCol(int _v1, int _v2, int _v3) {
		m_iViewBackGroundCol[0] = _v1;
		m_iViewBackGroundCol[1] = _v2;
		m_iViewBackGroundCol[2] = _v3;
	}


	/**
	 * @param _v 設定する bBtnRadio_MainSettingGSearch。
	 */
	public void SetBtnRadio_MainSettingGSearch(boolean _v) {
		m_bBtnRadio_MainSettingGSearch = _v;
	}

	/**
	 * @param _v 設定する bBtnRadio_MainSettingVSearch。
	 */
	public void SetBtnRadio_MainSettingVSearch(boolean _v) {
		m_bBtnRadio_MainSettingVSearch = _v;
	}

	/**
	 * @param _v 設定する bChkBox_MainSettingOffset1。
	 */
	public void SetChkBox_MainSettingOffset1(boolean _v) {
		m_bChkBox_MainSettingOffset1 = _v;
	}

	/**
	 * @param _v 設定する bChkBox_MainSettingOffset2。
	 */
	public void SetChkBox_MainSettingOffset2(boolean _v) {
		m_bChkBox_MainSettingOffset2 = _v;
	}

	/**
	 * @param _v 設定する m_dEditText_MainSettingoffsetX。
	 */
	public void SetEditText_MainSettingoffsetX(double _v) {
		m_dEditText_MainSettingoffsetX = _v;
	}

	/**
	 * @param _v 設定する m_dEditText_MainSettingoffsetY。
	 */
	public void SetEditText_MainSettingoffsetY(double _v) {
		m_dEditText_MainSettingoffsetY = _v;
	}

	/**
	 * @param _v 設定する bBtn_MainSettingDesignRev。
	 */
	public void SetBtn_MainSettingDesignRev(boolean _v) {
		m_bBtn_MainSettingDesignRev = _v;
	}

	// -------------

	/**
	 * @return bSrv3dviewAutoScale_ChkBox を返します。
	 */
	public boolean IsSrv3dviewAutoScale_ChkBox() {
		return m_bSrv3dviewAutoScale_ChkBox;
	}


	/**
	 * @return bSrv3dviewPropTextVis_ChkBox を返します。
	 */
	public boolean IsSrv3dviewPropTextVis_ChkBox() {
		return m_bSrv3dviewPropTextVis_ChkBox;
	}

	/**
	 * @param _v 設定 計測時の杭とターゲットの距離に応じた自動縮尺 true=自動
	 */
	public void SetSrv3dviewAutoScale_ChkBox(boolean _v) {
		m_bSrv3dviewAutoScale_ChkBox = _v;
	}

	/**
	 * @param _v 設定 計測時の杭とターゲットの距離の画面左下の文字表示・非表示  true=表示
	 */
	public void SetSrv3dviewPropTextVis_ChkBox(boolean _v) {
		m_bSrv3dviewPropTextVis_ChkBox = _v;
	}

	// --------------

	/**
	 * @param _v ダウンロードしたCSVの座標 false=測量座標 true=数学座標
	 */
	public void SetDownLoadCSVCoordAxis(boolean _v) {
		m_bDownLoadCSVCoordAxis = _v;
	}

	/**
	 * @param _v 設定ダウンロードCSVを内部的な表示や処理のみ反転する ON=反転する
	 */
	public void SetDownLoadCSVCoordProcessRev(boolean _v) {
		m_bDownLoadCSVCoordProcessRev = _v;
	}

	// -------------

	/**
	 * @return ダウンロードしたCSVの座標 false=測量座標 true=数学座標
	 */
	public boolean IsDownLoadCSVCoordAxis() {
		return m_bDownLoadCSVCoordAxis;
	}

	/**
	 * @return 設定ダウンロードCSVを内部的な表示や処理のみ反転する ON=反転する
	 */
	public boolean IsDownLoadCSVCoordProcessRev() {
		return m_bDownLoadCSVCoordProcessRev;
	}

	// -------------

	/**
	 * @return bKidouPrePointDlgMsg を返します。
	 */
	private boolean IsKidouPrePointDlgMsg() {
		return m_bKidouPrePointDlgMsg;
	}

	/**
	 * @return bKidouPrePointAuto を返します。
	 */
	private boolean IsKidouPrePointAuto() {
		return m_bKidouPrePointAuto;
	}

	/**
	 * @param _v 設定する bKidouPrePointDlgMsg。
	 */
	private void SetKidouPrePointDlgMsg(boolean _v) {
		m_bKidouPrePointDlgMsg = _v;
	}

	/**
	 * @param _v 設定する bKidouPrePointAuto 。
	 */
	private void SetKidouPrePointAuto(boolean _v) {
		m_bKidouPrePointAuto = _v;
	}

	// -------------

	/**
	 * @return sSettingKiPos1Name を返します。
	 */
	public String GetSettingKiPos1Name() {
		return m_sSettingKiPos1Name;
	}

	/**
	 * @return dSettingKiPos1X を返します。
	 */
	public double GetSettingKiPos1X() {
		return m_dSettingKiPos1X;
	}
	
	/**
	 * @return dSettingKiPos1Y を返します。
	 */
	public double GetSettingKiPos1Y() {
		return m_dSettingKiPos1Y;
	}

	/**
	 * @return dSettingKiPos1Z を返します。
	 */
	public double GetSettingKiPos1Z() {
		return m_dSettingKiPos1Z;
	}

	/**
	 * @return dSettingKiPos1Mirror を返します。
	 */
	public double GetSettingKiPos1Mirror() {
		return m_dSettingKiPos1Mirror;
	}
	
	/**
	 * @return dSettingKiPos1HA を返します。
	 */
	public double GetSettingKiPos1HA() {
		return m_dSettingKiPos1HA;
	}
	
	/**
	 * @return dSettingKiPos1VA を返します。
	 */
	public double GetSettingKiPos1VA() {
		return m_dSettingKiPos1VA;
	}

	/**
	 * @return dSettingKiPos1SD を返します。
	 */
	public double GetSettingKiPos1SD() {
		return m_dSettingKiPos1SD;
	}

	// ------------

	/**
	 * @return sSettingKiPos2Name を返します。
	 */
	public String GetSettingKiPos2Name() {
		return m_sSettingKiPos2Name;
	}
	
	/**
	 * @return dSettingKiPos2X を返します。
	 */
	public double GetSettingKiPos2X() {
		return m_dSettingKiPos2X;
	}
	
	/**
	 * @return dSettingKiPos2Y を返します。
	 */
	public double GetSettingKiPos2Y() {
		return m_dSettingKiPos2Y;
	}
	
	/**
	 * @return dSettingKiPos2Z を返します。
	 */
	public double GetSettingKiPos2Z() {
		return m_dSettingKiPos2Z;
	}
	
	/**
	 * @return dSettingKiPos2Mirror を返します。
	 */
	public double GetSettingKiPos2Mirror() {
		return m_dSettingKiPos2Mirror;
	}
	
	/**
	 * @return dSettingKiPos2HA を返します。
	 */
	public double GetSettingKiPos2HA() {
		return m_dSettingKiPos2HA;
	}
	
	/**
	 * @return dSettingKiPos2VA を返します。
	 */
	public double GetSettingKiPos2VA() {
		return m_dSettingKiPos2VA;
	}
	
	/**
	 * @return dSettingKiPos2SD を返します。
	 */
	public double GetSettingKiPos2SD() {
		return m_dSettingKiPos2SD;
	}

	// ---------

	/**
	 * @return sSettingKiPos3Name を返します。
	 */
	public String GetSettingKiPos3Name() {
		return m_sSettingKiPos3Name;
	}

	/**
	 * @return dSettingKiPos3X を返します。
	 */
	public double GetSettingKiPos3X() {
		return m_dSettingKiPos3X;
	}
	
	/**
	 * @return dSettingKiPos3Y を返します。
	 */
	public double GetSettingKiPos3Y() {
		return m_dSettingKiPos3Y;
	}
	
	/**
	 * @return dSettingKiPos3Z を返します。
	 */
	public double GetSettingKiPos3Z() {
		return m_dSettingKiPos3Z;
	}
	
	/**
	 * @return dSettingKiPos3GosaX を返します。
	 */
	public double GetSettingKiPos3GosaX() {
		return m_dSettingKiPos3GosaX;
	}
	
	/**
	 * @return dSettingKiPos3GosaY を返します。
	 */
	public double GetSettingKiPos3GosaY() {
		return m_dSettingKiPos3GosaY;
	}
	
	/**
	 * @return dSettingKiPos3GosaZ を返します。
	 */
	public double GetSettingKiPos3GosaZ() {
		return m_dSettingKiPos3GosaZ;
	}
	
	/**
	 * @return dSettingKiPos3GosaL を返します。
	 */
	public double GetSettingKiPos3GosaL() {
		return m_dSettingKiPos3GosaL;
	}
	
	// ---------------------------
	
	/**
	 * @param _v 設定する sSettingKiPos1Name。
	 */
	public void SetSettingKiPos1Name(String _v) 	{
		m_sSettingKiPos1Name = _v;
	}

	/**
	 * @param _v 設定する dSettingKiPos1X。
	 */
	public void SetSettingKiPos1X(double _v) {
		m_dSettingKiPos1X = _v;
	}

	/**
	 * @param _v 設定する dSettingKiPos1Y。
	 */
	public void SetSettingKiPos1Y(double _v) {
		m_dSettingKiPos1Y = _v;
	}

	/**
	 * @param _v 設定する dSettingKiPos1Z。
	 */
	public void SetSettingKiPos1Z(double _v) {
		m_dSettingKiPos1Z = _v;
	}

	/**
	 * @param _v 設定する dSettingKiPos1Mirror。
	 */
	public void SetSettingKiPos1Mirror(double _v) {
		m_dSettingKiPos1Mirror = _v;
	}

	/**
	 * @param _v 設定する dSettingKiPos1HA。
	 */
	public void SetSettingKiPos1HA(double _v) {
		m_dSettingKiPos1HA = _v;
	}
	
	/**
	 * @param _v 設定する dSettingKiPos1VA。
	 */
	public void SetSettingKiPos1VA(double _v) {
		m_dSettingKiPos1VA = _v;
	}
	
	/**
	 * @param _v 設定する dSettingKiPos1SD。
	 */
	public void SetSettingKiPos1SD(double _v) {
		m_dSettingKiPos1SD = _v;
	}

	// -----------------------------

	/**
	 * @param _v 設定する sSettingKiPos2Name。
	 */
	public void SetSettingKiPos2Name(String _v) {
		m_sSettingKiPos2Name = _v;
	}
	
	/**
	 * @param _v 設定する dSettingKiPos2X。
	 */
	public void SetSettingKiPos2X(double _v) {
		m_dSettingKiPos2X = _v;
	}
	
	/**
	 * @param _v 設定する dSettingKiPos2Y。
	 */
	public void SetSettingKiPos2Y(double _v) {
		m_dSettingKiPos2Y = _v;
	}

	/**
	 * @param _v 設定する dSettingKiPos2Z。
	 */
	public void SetSettingKiPos2Z(double _v) {
		m_dSettingKiPos2Z = _v;
	}

	/**
	 * @param _v 設定する dSettingKiPos2Mirror。
	 */
	public void SetSettingKiPos2Mirror(double _v) {
		m_dSettingKiPos2Mirror = _v;
	}

	/**
	 * @param _v 設定する dSettingKiPos2HA。
	 */
	public void SetSettingKiPos2HA(double _v) {
		m_dSettingKiPos2HA = _v;
	}
	
	/**
	 * @param _v 設定する dSettingKiPos2VA。
	 */
	public void SetSettingKiPos2VA(double _v) {
		m_dSettingKiPos2VA = _v;
	}
	
	/**
	 * @param _v 設定する dSettingKiPos2SD。
	 */
	public void SetSettingKiPos2SD(double _v) {
		m_dSettingKiPos2SD = _v;
	}

	// -----------------------------

	/**
	 * @param _v 設定する sSettingKiPos3Name。
	 */
	public void SetSettingKiPos3Name(String _v) {
		m_sSettingKiPos3Name = _v;
	}

	/**
	 * @param _v 設定する dSettingKiPos3X。
	 */
	public void SetSettingKiPos3X(double _v) {
		m_dSettingKiPos3X = _v;
	}
	
	/**
	 * @param _v 設定する dSettingKiPos3Y。
	 */
	public void SetSettingKiPos3Y(double _v) {
		m_dSettingKiPos3Y = _v;
	}
	
	/**
	 * @param _v 設定する dSettingKiPos3Z。
	 */
	public void SetSettingKiPos3Z(double _v) {
		m_dSettingKiPos3Z = _v;
	}

	/**
	 * @param _v 設定する dSettingKiPos3GosaX。
	 */
	public void SetSettingKiPos3GosaX(double _v) {
		m_dSettingKiPos3GosaX = _v;
	}
	
	/**
	 * @param _v 設定する dSettingKiPos3GosaY。
	 */
	public void SetSettingKiPos3GosaY(double _v) {
		m_dSettingKiPos3GosaY = _v;
	}
	
	/**
	 * @param _v 設定する dSettingKiPos3GosaZ。
	 */
	public void SetSettingKiPos3GosaZ(double _v) {
		m_dSettingKiPos3GosaZ = _v;
	}
	
	/**
	 * @param _v 設定する dSettingKiPos3GosaL。
	 */
	public void SetSettingKiPos3GosaL(double _v) {
		m_dSettingKiPos3GosaL = _v;
	}
	
	// -----------------------------

	/**
	 * コンストラクタ
	 * 
	 */
	public UIfSrvSettingIni() {

		// Each colour array gets exactly three slots, the count that ReadIni's attribute loop and
		// WriteIni's R, G and B output work with. The background starts black, matching the
		// white/black flag's default of false.
		m_iViewBackGroundCol = new int[3];
		m_iViewBackGroundCol[0] = 0;
		m_iViewBackGroundCol[1] = 0;
		m_iViewBackGroundCol[2] = 0;

		// In-frame colour starts as 0,0,255 and out-of-frame as 255,0,0 in R, G, B order; these
		// stay in place when a loaded file lacks the element.
		m_iViewRealTimeSrvTgtFrmInCol = new int[3];
		m_iViewRealTimeSrvTgtFrmInCol[0] = 0;
		m_iViewRealTimeSrvTgtFrmInCol[1] = 0;
		m_iViewRealTimeSrvTgtFrmInCol[2] = 255;
		
		m_iViewRealTimeSrvTgtFrmOutCol = new int[3];
		m_iViewRealTimeSrvTgtFrmOutCol[0] = 255;
		m_iViewRealTimeSrvTgtFrmOutCol[1] = 0;
		m_iViewRealTimeSrvTgtFrmOutCol[2] = 0;

		m_bSrv3dviewAutoScale_ChkBox = false;		// 計測時の杭とターゲットの距離に応じた自動縮尺

		m_bSrv3dviewPropTextVis_ChkBox = false;		// 計測時の杭とターゲットの距離の画面左下の文字表示・非表示

		m_bDownLoadCSVCoordAxis = false;			// ダウンロードしたCSVの座標 false=測量座標

		m_bDownLoadCSVCoordProcessRev = false;		// ダウンロードCSVを内部的な表示や処理のみ反転する ON=反転する

		// -- 器械点 ---------------

		m_sSettingKiPos1Name = "";
		// Back point 1 defaults to X=1 with HA=0, VA=90 and SD=1, and back point 2 below defaults
		// to Y=1 with HA=90, VA=90 and SD=1. These are the values saved if nothing is loaded or
		// set.
		m_dSettingKiPos1X = 1;
		m_dSettingKiPos1Y = 0;
		m_dSettingKiPos1Z = 0;
		m_dSettingKiPos1Mirror = 0;
		m_dSettingKiPos1HA = 0;
		m_dSettingKiPos1VA = 90;
		m_dSettingKiPos1SD = 1;

		m_sSettingKiPos2Name = "";
		m_dSettingKiPos2X = 0;
		m_dSettingKiPos2Y = 1;
		m_dSettingKiPos2Z = 0;
		m_dSettingKiPos2Mirror = 0;
		m_dSettingKiPos2HA = 90;
		m_dSettingKiPos2VA = 90;
		m_dSettingKiPos2SD = 1;

		// The result group starts empty and at zero, so saving before any result is set writes
		// 0.0000 for all seven of its numbers and an empty name element.
		m_sSettingKiPos3Name = "";
		m_dSettingKiPos3X = 0;
		m_dSettingKiPos3Y = 0;
		m_dSettingKiPos3Z = 0;

		m_dSettingKiPos3GosaX = 0;
		m_dSettingKiPos3GosaY = 0;
		m_dSettingKiPos3GosaZ = 0;
		m_dSettingKiPos3GosaL = 0;
	}
	
	/**
	 * iniファイルの読み込み
	 * 
	 * @param _sReadFile 読み込むファイルのフルパス
	 * @return 読み込み成功時 true
	 */
	public boolean ReadIni(String _sReadFile) {
		// Starts false and becomes true only after the parser reaches the end of the document; any
		// caught exception leaves it false.
		boolean _bres = false;
		
		// -------- ファイルチェック
		if ( CUtilFile.ChkFile(_sReadFile) == false ) {
			System.err.println( "UIfSrvSettingIni ファイルが見つかりません。" );
			// With the path cleared, WriteIni() returns false until a path is set again; all
			// setting fields keep their current values.
			m_sCurrIniFileFullPath = "";
			return false;
		} 
		
		// Recorded before the file is parsed, so a file that then fails to read or parse is still
		// the target of a later WriteIni(), which replaces it with the in-memory values.
		m_sCurrIniFileFullPath = _sReadFile;
		
		try {
			// FileReader decodes with the platform default charset, the same one that
			// String.getBytes() uses in WriteIni.
			BufferedReader fReader = new BufferedReader(new FileReader(_sReadFile));
			StringBuffer xmlBuffer = new StringBuffer();
            
			// ファイル読み込み
			while (true) {
				String line = fReader.readLine();
				if (line == null) {
					break;
				}
				// Each line is trimmed and appended with no separator. WriteIni puts line breaks
				// only inside the colour elements, so this joins them into forms such as
				// <iViewBackGroundCol><int R="0" G="0" B="0" /></iViewBackGroundCol> with no
				// whitespace text between the tags. The colour branches below depend on this when
				// they step straight from the outer tag to <int>.
				xmlBuffer.append(line.trim());
            }
			fReader.close();
            
            // デバッグ用
            System.out.println( xmlBuffer.toString() );
            
            // XmlPullParser インスタンス取得
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName() returns the local name, which is what the element
            // names below are compared against; WriteIni uses no prefixes.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            // The parser reads the already decoded string, so the encoding named in the XML prolog
            // plays no part in reading.
            xpp.setInput( new StringReader( xmlBuffer.toString() ) );
             
            // Starts at START_DOCUMENT. Each pass of the loop below handles the current event and
            // then calls next(), which skips comments and merges text around them, so the XML
            // comments WriteIni emits do not reach the branches.
            int eventType = xpp.getEventType();
             
            // XMLの終わりまで処理を繰り返す
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // 開始タグの場合の処理
                String _sv;				// 属性値
                // Nothing to do at document start. The root element CUIfSettingIni and any unknown
                // element also fall through every branch and are ignored, so extra or renamed
                // elements do not stop loading.
                if (eventType == XmlPullParser.START_DOCUMENT) {
                	
                } else if (eventType == XmlPullParser.START_TAG) {
                    // タグの名前を元に処理を分岐
                    String elementName = xpp.getName();
                
                    // A Name element only has its attributes printed; no field is changed.
                    // WriteIni does not write such an element.
                    if (elementName.equals("Name")) {
                    	
                        // 属性を元に処理を分岐
                        for (int i = 0; i < xpp.getAttributeCount(); i++) {
                            // デバッグ用
                            System.out.println(xpp.getAttributeName(i) + " = " + xpp.getAttributeValue(i));
                        }
                    } else if (elementName.equals("bBtnRadio_MainSettingGSearch")) {		// ------ bBtnRadio_MainSettingGSearch ----
                        // 次の Text を表す箇所に移動
                        eventType = xpp.next();
                        // Each scalar branch moves one event past the start tag and uses it only
                        // if it is text. An empty element such as
                        // <bBtnRadio_MainSettingGSearch></bBtnRadio_MainSettingGSearch> yields
                        // END_TAG instead, so the field keeps its previous value, and the outer
                        // next() then moves on.
                        if (eventType == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	boolean _b;
							// Only the exact lowercase text true gives true; True, TRUE, 1 or yes
							// all give false. WriteIni writes only true or false.
							if ( xpp.getText().equals( "true" ) ) {
								_b = true;
							}else {
								_b = false;
							}
                        	m_bBtnRadio_MainSettingGSearch = _b;
                        }
                    } else if (elementName.equals("bBtnRadio_MainSettingVSearch")) {		// ------ bBtnRadio_MainSettingVSearch ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        // Same pattern as GSEARCH, with its own event variable, so the outer event
                        // type stays as it was until the loop's next().
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	boolean _b;
							if ( xpp.getText().equals( "true" ) ) {
								_b = true;
							}else {
								_b = false;
							}
                        	m_bBtnRadio_MainSettingVSearch = _b;
                        }
                    } else if (elementName.equals("bChkBox_MainSettingOffset1")) {		// ------ bChkBox_MainSettingOffset1 ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	boolean _b;
							if ( xpp.getText().equals( "true" ) ) {
								_b = true;
							}else {
								_b = false;
							}
                        	m_bChkBox_MainSettingOffset1 = _b;
                        }
                    } else if (elementName.equals("bChkBox_MainSettingOffset2")) {		// ------ bChkBox_MainSettingOffset2 ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	boolean _b;
							if ( xpp.getText().equals( "true" ) ) {
								_b = true;
							}else {
								_b = false;
							}
                        	m_bChkBox_MainSettingOffset2 = _b;
                        }
                    } else if (elementName.equals("dEditText_MainSettingoffsetX")) {		// ------ dEditText_MainSettingoffsetX ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        // Double.parseDouble accepts the Locale.US text WriteIni produces, such as
                        // 1.235. Text like 1,235 throws NumberFormatException, which ends the
                        // whole load with false, while every field read before this element keeps
                        // its new value.
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );		// 要素値を double に変換 
                        	m_dEditText_MainSettingoffsetX = _d;
                        }
                    } else if (elementName.equals("dEditText_MainSettingoffsetY")) {		// ------ dEditText_MainSettingoffsetY ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );		// 要素値を double に変換 
                        	m_dEditText_MainSettingoffsetY = _d;
                        }
                    } else if (elementName.equals("bBtn_MainSettingDesignRev")) {		// ------ bBtn_MainSettingDesignRev ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	boolean _b;
							if ( xpp.getText().equals( "true" ) ) {
								_b = true;
							}else {
								_b = false;
							}
                        	m_bBtn_MainSettingDesignRev = _b;
                        }
                    } else if (elementName.equals("iViewBackGroundCol")) {		// ------ iViewBackGroundCol ----
                    	int eventType1;
                    	int i;
                    	// 次の startTagを表す箇所に移動
                    	eventType1 = xpp.next();
                    	// After the trim and join above, the event after <iViewBackGroundCol> is
                    	// the <int> start tag. If the element has no child, for example
                    	// <iViewBackGroundCol></iViewBackGroundCol>, the next event is its
                    	// END_TAG, the loop below does not run and the array keeps its values.
                    	elementName = xpp.getName();
						// Both name and event type are checked because an empty <int ... /> tag is
						// reported as START_TAG and then END_TAG with the same name. The END_TAG
						// ends the loop, so only the first <int> child is read, and any later one
						// is ignored by the outer loop.
						while (elementName.equals("int") && (eventType1 == XmlPullParser.START_TAG)) {
                            // 値に対する処理
							for (i = 0; i < xpp.getAttributeCount(); i++) {
								xpp.getAttributeName(i); // 要素名チェックは省略する
								_sv = xpp.getAttributeValue(i);
								// Integer.parseInt throws NumberFormatException for text such as
								// 12.5, which ends the load with false. No 0 to 255 range check is
								// made, so 300 is stored as read.
								int _iCol = Integer.parseInt(_sv);
								m_iViewBackGroundCol[i] = _iCol;
							}
							// 次の startTagを表す箇所に移動
                        	eventType1 = xpp.next();
                        	elementName = xpp.getName();
						}
						// Derives the flag from the colour just loaded, and runs even when no
						// <int> child was found. 0,0,0 gives false, and anything else, for example
						// 0,0,1 or 255,255,255, gives true. The flag element, written later in the
						// file, can override both.
						if ((m_iViewBackGroundCol[0] == 0) && (m_iViewBackGroundCol[1] == 0) && (m_iViewBackGroundCol[2] == 0)) {
							m_bChkBox_MainSettingViewBackGroundColWhiteBlack = false;
						}else {
							m_bChkBox_MainSettingViewBackGroundColWhiteBlack = true;
						}
                    } else if (elementName.equals("iViewRealTimeSrvTgtFrmInCol")) {		// ------ iViewRealTimeSrvTgtFrmInCol ----
                    	int eventType1;
                    	int i;
                    	// 次の startTagを表す箇所に移動
                    	eventType1 = xpp.next();
                    	elementName = xpp.getName();
						// Same positional R, G, B loading as the background, for the in-frame
						// colour; no flag is derived.
						while (elementName.equals("int") && (eventType1 == XmlPullParser.START_TAG)) {
                            // 値に対する処理
							for (i = 0; i < xpp.getAttributeCount(); i++) {
								xpp.getAttributeName(i); // 要素名チェックは省略する
								_sv = xpp.getAttributeValue(i);
								int _iCol = Integer.parseInt(_sv);
								m_iViewRealTimeSrvTgtFrmInCol[i] = _iCol;
							}
							// 次の startTagを表す箇所に移動
                        	eventType1 = xpp.next();
                        	elementName = xpp.getName();
						}
                    } else if (elementName.equals("iViewRealTimeSrvTgtFrmOutCol")) {	// ------ iViewRealTimeSrvTgtFrmOutCol ----
                    	int eventType1;
                    	int i;
                    	// 次の startTagを表す箇所に移動
                    	eventType1 = xpp.next();
                    	elementName = xpp.getName();
						// Same again for the out-of-frame colour, with the same single-child and
						// positional rules.
						while (elementName.equals("int") && (eventType1 == XmlPullParser.START_TAG)) {
                            // 値に対する処理
							for (i = 0; i < xpp.getAttributeCount(); i++) {
								xpp.getAttributeName(i); // 要素名チェックは省略する
								_sv = xpp.getAttributeValue(i);
								int _iCol = Integer.parseInt(_sv);
								m_iViewRealTimeSrvTgtFrmOutCol[i] = _iCol;
							}
							// 次の startTagを表す箇所に移動
                        	eventType1 = xpp.next();
                        	elementName = xpp.getName();
						}
                    } else if (elementName.equals("bChkBox_MainSettingViewBackGroundColWhiteBlack")) {	// ------ bChkBox_MainSettingViewBackGroundColWhiteBlack ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	boolean _b;
							if ( xpp.getText().equals( "true" ) ) {
								_b = true;
							}else {
								_b = false;
							}
                        	m_bChkBox_MainSettingViewBackGroundColWhiteBlack = _b;
						}
						// Runs whether or not text was found, so an empty flag element still
						// resets the array from the flag's current value. Because WriteIni writes
						// this element after iViewBackGroundCol, a file holding 10,20,30 and false
						// reloads as 0,0,0 with the flag false.
						if ( m_bChkBox_MainSettingViewBackGroundColWhiteBlack ) {
							m_iViewBackGroundCol[0] = 255;			// 白
							m_iViewBackGroundCol[1] = 255;			// 白
							m_iViewBackGroundCol[2] = 255;			// 白
						}else {
							m_iViewBackGroundCol[0] = 0;			// 黒
							m_iViewBackGroundCol[1] = 0;			// 黒
							m_iViewBackGroundCol[2] = 0;			// 黒
						}
					} else if (elementName.equals("bSrv3dviewAutoScale_ChkBox")) {	// ------ bSrv3dviewAutoScale_ChkBox ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	boolean _b;
							if ( xpp.getText().equals( "true" ) ) {
								_b = true;
							}else {
								_b = false;
							}
                        	m_bSrv3dviewAutoScale_ChkBox = _b;
						}
                    } else if (elementName.equals("bSrv3dviewPropTextVis_ChkBox")) {	// ------ bSrv3dviewPropTextVis_ChkBox ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	boolean _b;
							if ( xpp.getText().equals( "true" ) ) {
								_b = true;
							}else {
								_b = false;
							}
                        	m_bSrv3dviewPropTextVis_ChkBox = _b;
						}
                    } else if (elementName.equals("bDownLoadCSVCoordAxis")) {	// ------ bDownLoadCSVCoordAxis ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	boolean _b;
							if ( xpp.getText().equals( "true" ) ) {
								_b = true;
							}else {
								_b = false;
							}
                        	m_bDownLoadCSVCoordAxis = _b;
						}
                    } else if (elementName.equals("bDownLoadCSVCoordProcessRev")) {	// ------ bDownLoadCSVCoordProcessRev ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        // Same exact-match rule as the other flags, written as a single
                        // expression.
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	m_bDownLoadCSVCoordProcessRev = xpp.getText().equals( "true" );
						}
                    } else if (elementName.equals("sSettingKiPos1Name")) {	// ------ sSettingKiPos1Name ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        // The parser returns the text with entities resolved, so the &amp; written
                        // for & comes back as &. An empty name is written as an empty element,
                        // which gives END_TAG here and leaves the previous name in place rather
                        // than setting an empty string.
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	m_sSettingKiPos1Name = xpp.getText();						// 要素値
						}
                    } else if (elementName.equals("dSettingKiPos1X")) {	// ------ dSettingKiPos1X ----
                    	// The back-point and result numbers all follow this branch pattern. One
                    	// malformed value stops the load at that element, and the elements after
                    	// it in the file are not read.
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos1X = _d;
						}
                    } else if (elementName.equals("dSettingKiPos1Y")) {	// ------ dSettingKiPos1Y ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos1Y = _d;
						}
                    } else if (elementName.equals("dSettingKiPos1Z")) {	// ------ dSettingKiPos1Z ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos1Z = _d;
						}
                    } else if (elementName.equals("dSettingKiPos1Mirror")) {	// ------ dSettingKiPos1Mirror ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos1Mirror = _d;
						}
                    } else if (elementName.equals("dSettingKiPos1HA")) {	// ------ dSettingKiPos1HA ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos1HA = _d;
						}
                    } else if (elementName.equals("dSettingKiPos1VA")) {	// ------ dSettingKiPos1VA ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos1VA = _d;
						}
                    } else if (elementName.equals("dSettingKiPos1SD")) {	// ------ dSettingKiPos1SD ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos1SD = _d;
						}
                    } else if (elementName.equals("sSettingKiPos2Name")) {	// ------ sSettingKiPos2Name ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	m_sSettingKiPos2Name = xpp.getText();						// 要素値
						}
                    } else if (elementName.equals("dSettingKiPos2X")) {	// ------ dSettingKiPos2X ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos2X = _d;
						}
                    } else if (elementName.equals("dSettingKiPos2Y")) {	// ------ dSettingKiPos2Y ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos2Y = _d;
						}
                    } else if (elementName.equals("dSettingKiPos2Z")) {	// ------ dSettingKiPos2Z ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos2Z = _d;
						}
                    } else if (elementName.equals("dSettingKiPos2Mirror")) {	// ------ dSettingKiPos2Mirror ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos2Mirror = _d;
						}
                    } else if (elementName.equals("dSettingKiPos2HA")) {	// ------ dSettingKiPos2HA ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos2HA = _d;
						}
                    } else if (elementName.equals("dSettingKiPos2VA")) {	// ------ dSettingKiPos2VA ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos2VA = _d;
						}
                    } else if (elementName.equals("dSettingKiPos2SD")) {	// ------ dSettingKiPos2SD ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos2SD = _d;
						}
                    } else if (elementName.equals("sSettingKiPos3Name")) {	// ------ sSettingKiPos3Name ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        // As with the back-point names, an empty element here keeps the previous
                        // result name.
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	m_sSettingKiPos3Name = xpp.getText();						// 要素値
						}
                    } else if (elementName.equals("dSettingKiPos3X")) {	// ------ dSettingKiPos3X ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos3X = _d;
						}
                    } else if (elementName.equals("dSettingKiPos3Y")) {	// ------ dSettingKiPos3Y ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos3Y = _d;
						}
                    } else if (elementName.equals("dSettingKiPos3Z")) {	// ------ dSettingKiPos3Z ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos3Z = _d;
						}
                    } else if (elementName.equals("dSettingKiPos3GosaX")) {	// ------ dSettingKiPos3GosaX ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos3GosaX = _d;
						}
                    } else if (elementName.equals("dSettingKiPos3GosaY")) {	// ------ dSettingKiPos3GosaY ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos3GosaY = _d;
						}
                    } else if (elementName.equals("dSettingKiPos3GosaZ")) {	// ------ dSettingKiPos3GosaZ ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos3GosaZ = _d;
						}
                    } else if (elementName.equals("dSettingKiPos3GosaL")) {	// ------ dSettingKiPos3GosaL ----
                    	int eventType1;
                        // 次の Text を表す箇所に移動
                        eventType1 = xpp.next();
                        if (eventType1 == XmlPullParser.TEXT) {
                            // 値に対する処理
                        	double _d = Double.parseDouble( xpp.getText() );			// 要素値を double に変換 
                        	m_dSettingKiPos3GosaL = _d;
						}
                    }
                }
                // 次のイベントへ移動
                eventType = xpp.next();
            }
           
			// Reached only when the loop saw END_DOCUMENT without an exception. A file that parsed
			// but held none of the known elements still returns true with all fields unchanged.
			_bres = true;
            
         } catch (FileNotFoundException e) {
            // Each caught exception is printed and leaves the result false. Fields set before the
            // failure keep their new values, so the object can hold a mix of loaded and earlier
            // settings. Exceptions of other types are not caught here and reach the caller.
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         } catch (XmlPullParserException e) {
            e.printStackTrace();
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }
		return _bres;
	}

	/**
	 * iniファイルの書き込み
	 * 
	 */
	public boolean WriteIni() {
		// Saves to the path recorded by ReadIni or SetCurrIniFileFullPath. An empty path, as after
		// construction or a failed file check, returns false without touching any file.
		String filepath = m_sCurrIniFileFullPath;							// カレントのiniファイルのフルパス
		if( filepath.isEmpty() ) {
			return false;
		}
		return WriteIni( filepath );					// カレントのiniファイル指定
	}

	/**
	 * iniファイルの書き込み
	 * 
	 */
	public boolean WriteIni(String filepath) {
		// Writes the persisted settings in a fixed order, with an XML comment before each element
		// and no line breaks except inside the three colour elements. The order matters on reload:
		// the white/black flag must follow iViewBackGroundCol so that it decides the background
		// colour. Returns true only after the stream closes without an exception.
		try {
			// Opening the stream truncates an existing file or creates a new one. From here a
			// failure leaves a file holding only the elements written so far; ReadIni would load
			// those and then return false on the unexpected end of the document.
			FileOutputStream _fw = new FileOutputStream(filepath);
			String _s;

			//-------------- Initialize ------------------------------------------------------

			_s = String.format("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>");
			// The prolog names Shift_JIS, but each write below turns its string into bytes with
			// getBytes(), which uses the platform default charset. ReadIni decodes with the same
			// default, so non-ASCII names and comments read back on the same device.
			_fw.write(_s.getBytes());
			
			// ReadIni does not check the root name; it matches child elements by name wherever
			// they appear.
			_fw.write(String.format("<CUIfSettingIni>").getBytes());

			_fw.write(String.format("	<!-- ######################################################################### -->").getBytes());

			_fw.write(String.format("	<!-- GSEARCH ( 型:bool ) -->").getBytes());
			// Booleans are written as lowercase true or false, the spelling ReadIni compares
			// against.
			_fw.write(String.format("	<bBtnRadio_MainSettingGSearch>%s</bBtnRadio_MainSettingGSearch>", m_bBtnRadio_MainSettingGSearch ? "true" : "false").getBytes());

			_fw.write(String.format("	<!-- VSEARCH ( 型:bool ) -->").getBytes());
			_fw.write(String.format("	<bBtnRadio_MainSettingVSearch>%s</bBtnRadio_MainSettingVSearch>", m_bBtnRadio_MainSettingVSearch ? "true" : "false").getBytes());

			_fw.write(String.format("	<!-- ######################################################################### -->").getBytes());
			
			_fw.write(String.format("	<!-- 一括 ( 型:bool ) -->").getBytes());
			_fw.write(String.format("	<bChkBox_MainSettingOffset1>%s</bChkBox_MainSettingOffset1>", m_bChkBox_MainSettingOffset1 ? "true" : "false").getBytes());

			_fw.write(String.format("	<!-- 個別 ( 型:bool ) -->").getBytes());
			_fw.write(String.format("	<bChkBox_MainSettingOffset2>%s</bChkBox_MainSettingOffset2>", m_bChkBox_MainSettingOffset2 ? "true" : "false").getBytes());

			_fw.write(String.format("	<!-- ######################################################################### -->").getBytes());

			_fw.write(String.format("	<!-- OFFSET X ( 型:double ) -->").getBytes());
			// Locale.US fixes the decimal point as '.', which Double.parseDouble in ReadIni needs;
			// under a locale that uses a comma, text like 1,235 would make the reload fail. With
			// three decimals, 0.1 is written as 0.100.
			_fw.write(String.format(Locale.US, "	<dEditText_MainSettingoffsetX>%.3f</dEditText_MainSettingoffsetX>", m_dEditText_MainSettingoffsetX).getBytes());

			_fw.write(String.format("	<!-- OFFSET Y ( 型:double ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dEditText_MainSettingoffsetY>%.3f</dEditText_MainSettingoffsetY>", m_dEditText_MainSettingoffsetY).getBytes());

			_fw.write(String.format("	<!-- ######################################################################### -->").getBytes());
			_fw.write(String.format("	<!-- DXF 反転  ( 型:bool 反転=true ) -->").getBytes());
			_fw.write(String.format("	<bBtn_MainSettingDesignRev>%s</bBtn_MainSettingDesignRev>", m_bBtn_MainSettingDesignRev ? "true" : "false").getBytes());

			_fw.write(String.format("	<!-- ######################################################################### -->").getBytes());
			
			_fw.write(String.format("	<!-- 計測時の杭とターゲットの距離に応じて自動画面縮尺を行う  ( 型:bool 自動縮尺=true ) -->").getBytes());
			_fw.write(String.format("	<bSrv3dviewAutoScale_ChkBox>%s</bSrv3dviewAutoScale_ChkBox>", m_bSrv3dviewAutoScale_ChkBox ? "true" : "false").getBytes());

			_fw.write(String.format("	<!-- 計測時の杭とターゲットの距離の画面左下の文字表示・非表示を行う  ( 型:bool 表示=true ) -->").getBytes());
			_fw.write(String.format("	<bSrv3dviewPropTextVis_ChkBox>%s</bSrv3dviewPropTextVis_ChkBox>", m_bSrv3dviewPropTextVis_ChkBox ? "true" : "false").getBytes());

			_fw.write(String.format("	<!-- ######################################################################### -->").getBytes());
			
			_fw.write(String.format("	<!-- View 計測ポイントがカレントの杭枠に入った時の枠色  ( 型:int 0～255 ) -->").getBytes());
			// These three colour writes are the only ones containing line breaks. After ReadIni's
			// per-line trim, the <int> tag sits directly after the outer start tag, which the
			// colour loop needs. Values are written as given, with no range limit.
			_fw.write(String.format("	<iViewRealTimeSrvTgtFrmInCol>\n\t\t<int R=\"%d\" G=\"%d\" B=\"%d\" />\n\t</iViewRealTimeSrvTgtFrmInCol>",
					m_iViewRealTimeSrvTgtFrmInCol[0],
					m_iViewRealTimeSrvTgtFrmInCol[1],
					m_iViewRealTimeSrvTgtFrmInCol[2]).getBytes());
			
			_fw.write(String.format("	<!-- ######################################################################### -->").getBytes());
			
			_fw.write(String.format("	<!-- View 計測ポイントがカレントの杭枠に入っていない時の枠色  ( 型:int 0～255 ) -->").getBytes());
			_fw.write(String.format("	<iViewRealTimeSrvTgtFrmOutCol>\n\t\t<int R=\"%d\" G=\"%d\" B=\"%d\" />\n\t</iViewRealTimeSrvTgtFrmOutCol>",
					m_iViewRealTimeSrvTgtFrmOutCol[0],
					m_iViewRealTimeSrvTgtFrmOutCol[1],
					m_iViewRealTimeSrvTgtFrmOutCol[2]).getBytes());

			_fw.write(String.format("	<!-- ######################################################################### -->").getBytes());
			
			_fw.write(String.format("	<!-- View 背景色  ( 型:int 0～255 ) -->").getBytes());
			// Written before the flag below. On reload the flag element overrides this colour with
			// 255,255,255 or 0,0,0, so a colour other than pure white or black does not survive a
			// save and reload.
			_fw.write(String.format("	<iViewBackGroundCol>\n\t\t<int R=\"%d\" G=\"%d\" B=\"%d\" />\n\t</iViewBackGroundCol>",
					m_iViewBackGroundCol[0],
					m_iViewBackGroundCol[1],
					m_iViewBackGroundCol[2]).getBytes());
			
			_fw.write(String.format("	<!-- View 背景色  ( 型:bool ) false==black -->").getBytes());
			_fw.write(String.format("	<bChkBox_MainSettingViewBackGroundColWhiteBlack>%s</bChkBox_MainSettingViewBackGroundColWhiteBlack>",
					m_bChkBox_MainSettingViewBackGroundColWhiteBlack ? "true" : "false").getBytes());

			_fw.write(String.format("	<!-- ######################################################################### -->").getBytes());

			_fw.write(String.format("	<!-- CSVダウンロード時にダウンロードしたCSVが測量座標か数学座標なのか設定する。FALSE=測量座標 TRUE=数学座標 -->").getBytes());
			// Neither CSV flag depends on another element, so their position in the file does not
			// affect how ReadIni loads them.
			_fw.write(String.format("	<bDownLoadCSVCoordAxis>%s</bDownLoadCSVCoordAxis>", m_bDownLoadCSVCoordAxis ? "true" : "false").getBytes());

			String.format("	<!-- ######################################################################### -->");
			_fw.write(String.format("	<!-- CSVダウンロード時にダウンロードしたCSV座標を内部的な表示や処理のみ反転する FALSE=そのまま TRUE=反転する-->").getBytes());
			_fw.write(String.format("	<bDownLoadCSVCoordProcessRev>%s</bDownLoadCSVCoordProcessRev>", m_bDownLoadCSVCoordProcessRev ? "true" : "false").getBytes());

			String.format("	<!-- ######################################################################### -->");

			_fw.write(String.format("	<!-- 器械点 バック1 名前 ( 算出最後 ) -->").getBytes());
			// Names are escaped ('&' as &amp;, '<' as &lt; and so on), which the parser turns back
			// into the name.
			_fw.write(String.format("	<sSettingKiPos1Name>%s</sSettingKiPos1Name>", TextUtils.htmlEncode(m_sSettingKiPos1Name)).getBytes());

			_fw.write(String.format("	<!--  器械点 バック1 XYZ ( 算出最後 ) -->").getBytes());
			// Four decimals in Locale.US form for all back-point and result numbers, so 90 is
			// written as 90.0000 and 0.00004 as 0.0000.
			_fw.write(String.format(Locale.US, "	<dSettingKiPos1X>%.4f</dSettingKiPos1X>", m_dSettingKiPos1X).getBytes());

			_fw.write(String.format("	<!--  器械点 バック1 XYZ ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos1Y>%.4f</dSettingKiPos1Y>", m_dSettingKiPos1Y).getBytes());

			_fw.write(String.format("	<!--  器械点 バック1 XYZ ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos1Z>%.4f</dSettingKiPos1Z>", m_dSettingKiPos1Z).getBytes());

			_fw.write(String.format("	<!--  器械点 バック1 ミラー高さ ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos1Mirror>%.4f</dSettingKiPos1Mirror>", m_dSettingKiPos1Mirror).getBytes());

			_fw.write(String.format("	<!--  器械点 バック1 HA ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos1HA>%.4f</dSettingKiPos1HA>", m_dSettingKiPos1HA).getBytes());
			
			_fw.write(String.format("	<!--  器械点 バック1 VA ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos1VA>%.4f</dSettingKiPos1VA>", m_dSettingKiPos1VA).getBytes());
			
			_fw.write(String.format("	<!--  器械点 バック1 SD ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos1SD>%.4f</dSettingKiPos1SD>", m_dSettingKiPos1SD).getBytes());

			// -------------------------------

			_fw.write(String.format("	<!--  器械点 バック2 名前 ( 算出最後 ) -->").getBytes());
			_fw.write(String.format("	<sSettingKiPos2Name>%s</sSettingKiPos2Name>", TextUtils.htmlEncode(m_sSettingKiPos2Name)).getBytes());

			_fw.write(String.format("	<!--  器械点 バック2 XYZ ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos2X>%.4f</dSettingKiPos2X>", m_dSettingKiPos2X).getBytes());

			_fw.write(String.format("	<!--  器械点 バック2 XYZ ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos2Y>%.4f</dSettingKiPos2Y>", m_dSettingKiPos2Y).getBytes());

			_fw.write(String.format("	<!--  器械点 バック2 XYZ ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos2Z>%.4f</dSettingKiPos2Z>", m_dSettingKiPos2Z).getBytes());

			_fw.write(String.format("	<!--  器械点 バック2 ミラー高さ ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos2Mirror>%.4f</dSettingKiPos2Mirror>", m_dSettingKiPos2Mirror).getBytes());

			_fw.write(String.format("	<!--  器械点 バック2 HA ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos2HA>%.4f</dSettingKiPos2HA>", m_dSettingKiPos2HA).getBytes());
			
			_fw.write(String.format("	<!--  器械点 バック2 VA ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos2VA>%.4f</dSettingKiPos2VA>", m_dSettingKiPos2VA).getBytes());
			
			_fw.write(String.format("	<!--  器械点 バック2 SD ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos2SD>%.4f</dSettingKiPos2SD>", m_dSettingKiPos2SD).getBytes());

			// -------------------------------

			_fw.write(String.format("	<!--  器械点 算出結果 名前 ( 算出最後 ) -->").getBytes());
			_fw.write(String.format("	<sSettingKiPos3Name>%s</sSettingKiPos3Name>", TextUtils.htmlEncode(m_sSettingKiPos3Name)).getBytes());

			_fw.write(String.format("	<!--  器械点 算出結果 XYZ ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos3X>%.4f</dSettingKiPos3X>", m_dSettingKiPos3X).getBytes());

			_fw.write(String.format("	<!--  器械点 算出結果 XYZ ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos3Y>%.4f</dSettingKiPos3Y>", m_dSettingKiPos3Y).getBytes());

			_fw.write(String.format("	<!--  器械点 算出結果 XYZ ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos3Z>%.4f</dSettingKiPos3Z>", m_dSettingKiPos3Z).getBytes());
			
			_fw.write(String.format("	<!--  器械点 算出結果 X誤差 ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos3GosaX>%.4f</dSettingKiPos3GosaX>", m_dSettingKiPos3GosaX).getBytes());
			
			_fw.write(String.format("	<!--  器械点 算出結果 Y誤差 ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos3GosaY>%.4f</dSettingKiPos3GosaY>", m_dSettingKiPos3GosaY).getBytes());
			
			_fw.write(String.format("	<!--  器械点 算出結果 Z誤差 ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos3GosaZ>%.4f</dSettingKiPos3GosaZ>", m_dSettingKiPos3GosaZ).getBytes());
			
			_fw.write(String.format("	<!--  器械点 算出結果 L誤差 ( 算出最後 ) -->").getBytes());
			_fw.write(String.format(Locale.US, "	<dSettingKiPos3GosaL>%.4f</dSettingKiPos3GosaL>", m_dSettingKiPos3GosaL).getBytes());

			// Closing the root last completes the document; a file cut off before this point makes
			// ReadIni's parser report an unexpected end of document.
			_fw.write(String.format("</CUIfSettingIni>").getBytes());

			// A failure while closing goes to the catch below and gives false, like a failure in
			// any write.
			_fw.close();
		} catch (Exception e) {
			// Any exception, such as an IOException from a write or a FileNotFoundException for a
			// path that cannot be opened, is printed and reported as false; the file may already
			// be truncated or incomplete.
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
