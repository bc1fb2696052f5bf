/*
 * Holds the program's settings objects and point lists in one place, loads and saves them through
 * each object's ReadIni/WriteIni and point-file calls, and keeps a separate selection list whose
 * current point is moved by delegating calls. LoadInitializeFiles takes a data directory and reads
 * every settings object in turn, while point lists are filled by the separate Read...PointList
 * calls. SetSumList has to run after the base and added lists are read so that the two merged
 * lists reflect them. Every getter hands out the held object itself, so changes made by callers
 * change the state kept here.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles;

import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiRegistPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CTgtPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.ProjectIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvHsKs1Ini;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvHsKs2Ini;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvKiSetPos1Ini;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvKiSetPos2Ini;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvKiSetPos3CalcIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;

public class InitializeFiles {
	//データ格納ディレクトリ
	private String m_sDataDir = "";
	//プロジェクト共通設定
	private ProjectIni m_pProjectIni = new ProjectIni();
	//準備(座標要求)設定（第1段）
	private UIfSrvHsKs1Ini m_pUIfSrvHsKs1Ini = new UIfSrvHsKs1Ini();
	//準備(座標要求)設定（第2段）
	private UIfSrvHsKs2Ini m_pUIfSrvHsKs2Ini = new UIfSrvHsKs2Ini();
	//杭設置(設置杭選択)設定
	private UIfSrvKiSetPos1Ini m_pUIfSrvKiSetPos1Ini = new UIfSrvKiSetPos1Ini();
	//杭設置(現在位置キャンセル)設定
	private UIfSrvKiSetPos2Ini m_pUIfSrvKiSetPos2Ini = new UIfSrvKiSetPos2Ini();
	//杭設置(NVAL等中心座標計算)設定
	private UIfSrvKiSetPos3CalcIni m_pUIfSrvKiSetPos3CalcIni = new UIfSrvKiSetPos3CalcIni();
	
	//UIf	設定
	private UIfSrvSettingIni m_pUIfSrvSettingIni = new UIfSrvSettingIni();
	
	//国土基準点リスト
	private CKpPointList m_pKpPointList = new CKpPointList();
	//国土基準点リスト（選択時）
	private CKpPointList m_pKpPointListSelect = new CKpPointList();
	
	//ﾀｰｹﾞｯﾄ点リスト
	private CTgtPointList m_pTgtPointList = new CTgtPointList();
		
	//追加国土基準点リスト
	private CKpPointList m_pKpAddPointList = new CKpPointList();
	//追加ﾀｰｹﾞｯﾄ点リスト
	private CTgtPointList m_pTgtAddPointList = new CTgtPointList();
	//追加杭設置状況リスト
	private CKiRegistPointList m_pKiAddPointList = new CKiRegistPointList();
	
	//計測点リスト（ﾀｰｹﾞｯﾄ点＋追加ﾀｰｹﾞｯﾄ点）
	private CTgtPointList m_pSumTgtPointList = new CTgtPointList();	
	//計測点リスト（国土基準点＋追加国土基準点）
	private CKpPointList m_pSumKpPointList = new CKpPointList();	
	
	public ProjectIni GetProjectIni(){
		return m_pProjectIni;
	}
	
	public UIfSrvHsKs1Ini GetUIfSrvHsKs1Ini() {
		return m_pUIfSrvHsKs1Ini;
	}
	public UIfSrvHsKs2Ini GetUIfSrvHsKs2Ini() {
		return m_pUIfSrvHsKs2Ini;
	}
	
	public UIfSrvKiSetPos1Ini GetUIfSrvKiSetPos1Ini() {
		return m_pUIfSrvKiSetPos1Ini;
	}
	public UIfSrvKiSetPos2Ini GetUIfSrvKiSetPos2Ini() {
		return m_pUIfSrvKiSetPos2Ini;
	}
	public UIfSrvKiSetPos3CalcIni GetUIfSrvKiSetPos3CalcIni() {
		return m_pUIfSrvKiSetPos3CalcIni;
	}
	
	public UIfSrvSettingIni GetUIfSrvSettingIni() {
		return m_pUIfSrvSettingIni;
	}	
		
	//国土基準点リスト
	public CKpPointList GetKpPointList(){
		return m_pKpPointList;
	}
	
	//国土基準点リスト
	public CKpPointList GetKpPointListSelect(){
		// Returns the list that the SetCurr and SetFind methods below act on, which is a separate
		// object from the one ReadKpPointList fills.
		return m_pKpPointListSelect;
	}
	
	//ﾀｰｹﾞｯﾄ点リスト
	public CTgtPointList GetTgtPointList(){
		return m_pTgtPointList;
	}
	
	//追加国土基準点リスト
	public CKpPointList GetKpAddPointList(){
		return m_pKpAddPointList;
	}
	
	//追加ﾀｰｹﾞｯﾄ点リスト
	public CTgtPointList GetTgtAddPointList(){
		return m_pTgtAddPointList;
	}
	
	//追加杭設置状況リスト
	public CKiRegistPointList GetKiAddPointList(){
		return m_pKiAddPointList;
	}
	
	//計測点リスト（ﾀｰｹﾞｯﾄ点＋追加ﾀｰｹﾞｯﾄ点）
	public CTgtPointList GetSumTgtPointList(){
		// Keeps its old content until SetSumTgtList or SetSumList runs again after the source
		// lists change.
		return m_pSumTgtPointList;
	}
	//計測点リスト（国土基準点＋追加国土基準点）
	public CKpPointList GetSumKpPointList(){
		return m_pSumKpPointList;
	}
	
	
	//統合リストの設定
	public boolean SetSumList() {
		// Both rebuilds run and their results are ignored, so this returns true even when a merge
		// reports false.
		SetSumTgtList();
		SetSumKpList();
		return true;
	}
	//統合ﾀｰｹﾞｯﾄリストの設定
	public boolean SetSumTgtList() {
		boolean bRes = false;
		// Clearing first makes each call rebuild the merged list from the current target and
		// added-target lists instead of keeping entries from an earlier call; the base list is
		// copied with flag true and the added list with flag false.
		m_pSumTgtPointList.ClearList();
	//ﾀｰｹﾞｯﾄ点リスト
		if (m_pTgtPointList != null) {
			m_pSumTgtPointList.CopyListSrvPoint(m_pTgtPointList, true);
			m_pSumTgtPointList.CopyListSrvPoint(m_pTgtAddPointList, false);
			bRes = true;
		}
	
		return bRes;
	}
	//統合国土基準点リストの設定
	public boolean SetSumKpList() {
		boolean bRes = false;
		// Same clear-then-copy sequence as SetSumTgtList, applied to the base and added reference
		// point lists.
		m_pSumKpPointList.ClearList();	
	//国土基準点リスト
		if (m_pKpPointList !=null) {
			m_pSumKpPointList.CopyListKpPoint(m_pKpPointList, true);
			m_pSumKpPointList.CopyListKpPoint(m_pKpAddPointList, false);
			bRes = true;
		}
	
		return bRes;
	}
	
	public boolean SetCurrKpPointSelect(CKpPoint _v) {
		
		if (m_pKpPointListSelect == null) return false;
		
		// Passes the given point to the selection list, which does the copying and any null
		// handling.
		return m_pKpPointListSelect.SetCurrKpPointCopy(_v);
	}
	public boolean SetCurrKpPointSelectNext() {	
		if (m_pKpPointListSelect == null) return false;
		
		// Same call with null in place of a point; what null does is decided inside
		// SetCurrKpPointCopy.
		return m_pKpPointListSelect.SetCurrKpPointCopy(null);
	}
	public CKpPoint GetCurrKpPointSelect() {		
		if (m_pKpPointListSelect == null) return null;
		
		// Returns null when the selection list is null; otherwise it returns whatever reference
		// GetRefCurrKpPoint gives.
		return m_pKpPointListSelect.GetRefCurrKpPoint();
	}
	
	public boolean SetFindCurrRefKpPoint() {
		if (m_pKpPointListSelect == null) return false;
		
		// The three SetFind methods forward to the matching search on the selection list and
		// return its result; they do not touch m_pKpPointList.
		return m_pKpPointListSelect.SetFindCurrRefKpPoint();
	}
	public boolean SetFindNextCurrRefKpPoint() {
		if (m_pKpPointListSelect == null) return false;
		
		return m_pKpPointListSelect.SetFindNextCurrRefKpPoint();
	}
	public boolean SetFindPrevCurrRefKpPoint() {
		if (m_pKpPointListSelect == null) return false;
		
		return m_pKpPointListSelect.SetFindPrevCurrRefKpPoint();
	}
	
	/**
	 * Returns 0 when all seven reads succeed and -1 when any of them fails; a failure does not
	 * stop the later reads, and the result does not say which one failed.
	 */
	public int LoadInitializeFiles(String _sDataDir) {
		// Stored before the first read, so the directory is kept even if every read fails.
		m_sDataDir =_sDataDir;
		int _ires = 0;
	
		//プロジェクト設定
		String _sFile = m_sDataDir + "/Setting/ProjectIni.xml";
		// The path is the directory plus a fixed relative part, e.g. "/data" gives
		// "/data/Setting/ProjectIni.xml".
		if (!ReadProjectIni(_sFile)) {
			_ires = -1;
		}
		
		//准備(座標要求)設定（第１段）
		_sFile ="To Kimura";
		// The five stage readers get a fixed literal instead of a path built from m_sDataDir.
		if (!ReadUIfSrvHsKs1Ini(_sFile)) {
			_ires = -1;
		}
		
		//准備(座標要求)設定（第２段）
		_sFile ="To Kimura";
		if (!ReadUIfSrvHsKs2Ini(_sFile)) {
			_ires = -1;
		}
	
		//杭設置(設置杭選択)設定
		_sFile ="To Kimura";
		if (!ReadUIfSrvKiSetPos1Ini(_sFile)) {
			_ires = -1;
		}
		
		//杭設置(現在位置キャンセル)設定
		_sFile ="To Kimura";
		if (!ReadUIfSrvKiSetPos2Ini(_sFile)) {
			_ires = -1;
		}
	
		//杭設置(NVAL等中心座標計算)設定
		_sFile ="To Kimura";
		if (!ReadUIfSrvKiSetPos3CalcIni(_sFile)) {
			_ires = -1;
		}
			
		//UIf設定
		_sFile = m_sDataDir + "/Setting/UIfSettingIni.xml";
		// Read last, with its path built the same way as the project file, e.g.
		// "/data/Setting/UIfSettingIni.xml".
		if (!ReadUIfSrvSettingIni(_sFile)) {
			_ires = -1;
		}
			
		return _ires;
	}
		
	//ﾌﾟﾛｼﾞｪｸﾄ初期ﾌｧｲﾙ読込
	//初期設定ﾌﾟﾛｼﾞｪｸﾄ共通設定初期ﾌｧｲﾙ読込
	public boolean ReadProjectIni(String _v) {
		if (m_pProjectIni == null) return false;
		
		return m_pProjectIni.ReadIni(_v);
	}
		
	//准備(座標要求)設定（第１段）
	public boolean ReadUIfSrvHsKs1Ini(String _v) {
		if (m_pUIfSrvHsKs1Ini == null) return false;
		
		return m_pUIfSrvHsKs1Ini.ReadIni(_v);
	}
	//准備(座標要求)設定（第２段）
	public boolean ReadUIfSrvHsKs2Ini(String _v) {
		if (m_pUIfSrvHsKs2Ini == null) return false;
		
		return m_pUIfSrvHsKs2Ini.ReadIni(_v);
	}
		
	//杭設置(設置杭選択)設定
	public boolean ReadUIfSrvKiSetPos1Ini(String _v) {
		if (m_pUIfSrvKiSetPos1Ini == null) return false;
		
		return m_pUIfSrvKiSetPos1Ini.ReadIni(_v);
	}
	
	//杭設置(現在位置ｷｬﾝｾﾙ)設定
	public boolean ReadUIfSrvKiSetPos2Ini(String _v) {
		if (m_pUIfSrvKiSetPos2Ini == null) return false;
		
		return m_pUIfSrvKiSetPos2Ini.ReadIni(_v);
	}
	
	//杭設置(NVAL等中心座標計算)設定
	public boolean ReadUIfSrvKiSetPos3CalcIni(String _v) {
		if (m_pUIfSrvKiSetPos3CalcIni == null) return false;
		
		return m_pUIfSrvKiSetPos3CalcIni.ReadIni(_v);
	}
	
	//UIf設定
	public boolean ReadUIfSrvSettingIni(String _v) {
		if (m_pUIfSrvSettingIni == null) return false;
		
		return m_pUIfSrvSettingIni.ReadIni(_v);
	}
	
	//国土基準点ﾌｧｲﾙ読込
	public int ReadKpPointList(String _v, boolean _bAdd, boolean _bReadHeader, boolean _bSjisInput, boolean _bNewCoordRevNo16) {
		// Returns 0 without reading when the list is null; otherwise it returns the int from
		// ReadKpPointFile unchanged, with _bAdd and the format flags passed on as given.
		if (m_pKpPointList == null) return 0;
		
		return m_pKpPointList.ReadKpPointFile(_v, _bAdd, _bReadHeader, _bSjisInput, _bNewCoordRevNo16);
	}
	
	
	//ﾀｰｹﾞｯﾄ点ﾌｧｲﾙ読込
	public int ReadTgtPointList(String _v, boolean _bAdd, boolean _bReadHeader, boolean _bSjisInput, boolean _bNewCoordRevNo16) {
		if (m_pKpPointList == null) return 0;
		
		return m_pTgtPointList.ReadTgtPointFile(_v, _bAdd, _bReadHeader, _bSjisInput, _bNewCoordRevNo16);
		
	}
		
	//追加国土基準点ﾌｧｲﾙ読込
	public int ReadKpAddPointList(String _v, boolean _bAdd, boolean _bReadHeader, boolean _bSjisInput, boolean _bNewCoordRevNo16) {
		// Fills the added list, which SetSumKpList later merges after the base list.
		if (m_pKpAddPointList == null) return 0;
		return m_pKpAddPointList.ReadKpPointFile(_v, _bAdd, _bReadHeader, _bSjisInput, _bNewCoordRevNo16);		
	}
	
	
	//追加ﾀｰｹﾞｯﾄ点ﾌｧｲﾙ読込
	public int  ReadTgtAddPointList(String _v, boolean _bAdd, boolean _bReadHeader, boolean _bSjisInput, boolean _bNewCoordRevNo16) {
		if (m_pKpAddPointList == null) return 0;
		// Fills the added target list, which SetSumTgtList merges after the base target list.
		return m_pTgtAddPointList.ReadTgtPointFile(_v, _bAdd, _bReadHeader, _bSjisInput, _bNewCoordRevNo16);			
		}
	
	//追加杭設置状況ﾌｧｲﾙ読込
	public boolean ReadAddKiPointListToAddKiList(String _v, boolean _bAdd, boolean _bReadHeader, boolean _bSjisInput, boolean _bNewCoordRevNo16) {
		// Stays false when the list is null, so callers cannot tell that case from a failed read.
		boolean _bRes = false;
		if (m_pKiAddPointList != null){
			_bRes = m_pKiAddPointList.ReadKiPointFile(_v, _bAdd, _bReadHeader, _bSjisInput, _bNewCoordRevNo16);
		}
	
		return _bRes;
	}
	
	//各種ﾌｧｲﾙ書込
	public boolean  WriteProjectIni(String _v){
		// Each Write method mirrors its Read counterpart: it returns false when the object is null
		// and otherwise returns the WriteIni result. Only the base reference and target lists have
		// write methods here, not the added or merged lists.
		if (m_pProjectIni == null) return false;
		
		return m_pProjectIni.WriteIni(_v);
	}
	public boolean  WriteUIfSrvHsKs1Ini(String _v){
		if (m_pUIfSrvHsKs1Ini == null) return false;
		
		return m_pUIfSrvHsKs1Ini.WriteIni(_v);
	}
	public boolean  WriteUIfSrvHsKs2Ini(String _v){
		if (m_pUIfSrvHsKs2Ini == null) return false;
		
		return m_pUIfSrvHsKs2Ini.WriteIni(_v);
	}
	
	public boolean  WriteUIfSrvKiSetPos1Ini(String _v){
		if (m_pUIfSrvKiSetPos1Ini == null) return false;
		
		return m_pUIfSrvKiSetPos1Ini.WriteIni(_v);
	}
	public boolean  WriteUIfSrvKiSetPos2Ini(String _v){
		if (m_pUIfSrvKiSetPos2Ini == null) return false;
		
		return m_pUIfSrvKiSetPos2Ini.WriteIni(_v);
	}
	public boolean  WriteUIfSrvKiSetPos3CalcIni(String _v){
		if (m_pUIfSrvKiSetPos3CalcIni == null) return false;
		
		return m_pUIfSrvKiSetPos3CalcIni.WriteIni(_v);
	}

	public boolean  WriteUIfSrvSettingIni(String _v){
		if (m_pUIfSrvSettingIni == null) return false;
		
		return m_pUIfSrvSettingIni.WriteIni(_v);
	}
	
	/**
	 * Writes only the base list, so points read into m_pKpAddPointList are not included.
	 */
	public boolean WriteKpPointList(String _v){
		if (m_pKpPointList == null) return false;
		
		return m_pKpPointList.WriteKpPointFile(_v);
	};
	
	public boolean WriteTgtPointList(String _v){
		if (m_pTgtPointList == null) return false;
		
		return m_pTgtPointList.WriteTgtPointFile(_v);
	};

}
