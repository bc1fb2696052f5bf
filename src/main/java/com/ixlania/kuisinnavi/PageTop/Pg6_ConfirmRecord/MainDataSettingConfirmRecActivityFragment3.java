/*
 * Shows confirmation-record rows in a ListView, rebuilt from CSV work files each time the screen
 * resumes. onResume searches the DataSend subfolder of the current data folder and reads every
 * match into one shared CConfirmRecList. It then calls one of two loaders, chosen by IsNewType, to
 * turn records into MainDataSettingConfirmRecTableRowItem3 rows. The merged loader joins
 * gMainData's reference KP point list with the loaded records and paints every cell white. The
 * direct loader colours each Sai cell by a range test and writes the verdict back into the record.
 * Both end in show_list, so onAttach and onCreateView must run before any loader, and onResume
 * before callFromOut.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_ConfirmRecord;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixlania.kuisinnavi.AppData.CUtilUpDateData;
import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRec;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRecList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.InvUtil.CUtilFile;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;
import com.ixlania.kuisinnavi.UtilGenbaData.UtilCtrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The only accepted host is MainDataSettingConfirmRecActivity3, because onAttach casts its context
 * to that type. Any other host makes the cast throw ClassCastException before onResume runs.
 */
public class MainDataSettingConfirmRecActivityFragment3 extends Fragment{

    /**
     * Root view inflated in onCreateView; setResource looks up listView inside it, so this field
     * must be set before setResource is called.
     */
    View view;
    /**
     * Target of show_list; it stays null until onCreateView has run, so the loaders and check_all
     * depend on the view having been created.
     */
    ListView listView;
    /**
     * Rows currently handed to the adapter. LoadConfirmRecList replaces it with a new list;
     * LoadConfirmRecListNew first empties the old list and then replaces it only when the merge
     * result is non-null.
     */
    ArrayList< MainDataSettingConfirmRecTableRowItem3 > arrayList;
    /**
     * Replaced with a new adapter on every show_list call instead of being updated in place, so no
     * row state survives between calls.
     */
    MainDataSettingConfirmRecTableRowItemAdapter3 adapter;

    /**
     * Copied from the host activity in onResume. Both loaders read the data folder, settings and
     * reference KP point list through it, so they need onResume to have run first.
     */
    GlobalsMainData gMainData;
    /**
     * Set in onAttach, which the Fragment lifecycle runs before onResume. onResume uses it for the
     * path controller and gMainData, and show_list uses it as the adapter's context.
     */
    MainDataSettingConfirmRecActivity3 activity;
    /**
     * Rebuilt from the host activity on every onResume and prepared there before the folder
     * search.
     */
    DataPathController dataPathController;    //パスコントローラ
    /**
     * Full path of the last file whose ReadConfirmRecFile call returned true. It is reset to empty
     * at the start of each onResume, so it stays empty when no file is found or every read fails.
     */
    String	m_sLoadWorkFileFullPath;	//ワークファイル読み込み名
    /**
     * File name of the same file held in m_sLoadWorkFileFullPath; the two are always updated
     * together.
     */
    String	m_sLoadWorkFile;	//ワークファイル読み込み名
    /**
     * Records from all work files found in one resume. A new list is built on each onResume and
     * read by both loaders. LoadConfirmRecList also sets judge flags on the records it holds.
     */
    CConfirmRecList m_pConfirmRecLogWorkList;   //現場確認ログSVC結果データ

    /**
     * Picks the loader that onResume runs: true calls LoadConfirmRecListNew and false calls
     * LoadConfirmRecList.
     */
    public boolean IsNewType(){
        return m_bNewType1;
    }
    /**
     * Public and initialised to true, so onResume takes the merged path unless another class
     * clears it before the fragment resumes.
     */
    public boolean m_bNewType1 = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment machinery adds the returned view to container
        // itself; attaching here as well would add it twice.
        view = inflater.inflate(R.layout.fragment_main_data_srv_confirmrec3, container, false);

        // Has to follow the inflate call, because setResource searches the view that was just
        // created.
        setResource();

        return view;
    }

    /**
     * 初期化
     */
    private void setResource(){
        // show_list later sets the adapter on this reference, so the lookup has to succeed before
        // any loader runs.
        listView = (ListView) view.findViewById(R.id.list_main_srv_confrec_select);

    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onResume() {
        // Every resume reloads everything from disk, so changes to the work files show up when the
        // screen returns to the front.
        super.onResume();
        // Both names are cleared first, so a resume that loads no file does not keep the name from
        // a previous run.
        m_sLoadWorkFileFullPath = "";
        m_sLoadWorkFile = "";
        // activity is already set because onAttach runs before onResume. The controller receives
        // the application context in permit, and setUpReadExternalStorage is called before the
        // data folder is searched below.
        dataPathController = new DataPathController(activity);
        dataPathController .permit(activity.getApplicationContext());
        dataPathController.setUpReadExternalStorage();

        gMainData = activity.gMainData;

        // A fresh list on each resume, so records from the previous resume are not carried over or
        // duplicated.
        m_pConfirmRecLogWorkList = new CConfirmRecList();

        // Base folder of the current data. The DataSend subfolder is searched below, and LogSrv in
        // the branch that is not taken.
        String _sGenbaDataDir = gMainData.GetCurrDirFullPathData();

        //確認記録　個別ファイルロード
        boolean _bNewCoordRevNo16 = false;
        // _bNewCoordRevNo16 stays false when gMainData returns no setting ini. Otherwise it takes
        // IsDownLoadCSVCoordProcessRev, and every ReadConfirmRecFile call below receives it
        // unchanged.
        UIfSrvSettingIni	_pUIfSrvSettingIni = null;
        _pUIfSrvSettingIni	= gMainData.GetUIfSrvSettingIni();
        if(_pUIfSrvSettingIni != null){
            _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
        }

        // _bNew is fixed to true, so the DataSend branch runs on every resume and the LogSrv
        // branch below is never reached.
        boolean	_bNew = true;
        if(_bNew == true){
            //フォルターのファイルロード
            String _sChkDir  = _sGenbaDataDir + "/DataSend";
            // The search looks for "DataClient_Work." with the "CSV" extension; how the pattern is
            // matched is decided inside SearchFilesFileFindList.
            String _sFind   = "DataClient_Work.";
            List<File> _pListFile = CUtilFile.SearchFilesFileFindList(_sChkDir, _sFind, "CSV");
            // Emptied once, before the loop, so every file found is read into one list. With no
            // files the list stays empty, and LoadConfirmRecList then shows no rows.
            m_pConfirmRecLogWorkList.ClearList();

            if(_pListFile.size() == 0){
            }else{
                boolean		_bres;
                String		_sLoadFile;	//ログSVC確認結果データ
                String		_sLoadFileFullPath;
                String		_sReadFile;
                boolean		_bReadHeader;		//ヘッダ読み込み
                boolean		_bSjisOutput;
                boolean		_bClear;

                // _bClear is false for every file here, since the list was already emptied just
                // above.
                _bClear = false;
                int	_iTotal = _pListFile.size();
                // Files are read in the order the search returns them. Example: files A, B and C
                // where A and B return true and C returns false leave m_sLoadWorkFile as B.
                for(int	_ii = 0;_ii < _iTotal;_ii++ ){
                    _sLoadFileFullPath = _pListFile.get(_ii).getAbsolutePath();
                    _sLoadFile = _pListFile.get(_ii).getName();
                    _sReadFile = _sLoadFileFullPath;
                    // _bReadHeader follows gMainData.IsWriteHeader and _bSjisOutput follows
                    // IsSjisOutput; both are fetched again for each file and passed with the
                    // shared _bNewCoordRevNo16.
                    _bReadHeader = gMainData.IsWriteHeader();	//ヘッダ読み込み
                    gMainData.IsSjisInput();
                    _bSjisOutput = gMainData.IsSjisOutput();
                    _bres = m_pConfirmRecLogWorkList.ReadConfirmRecFile(_sReadFile,_bClear,_bReadHeader ,_bSjisOutput,_bNewCoordRevNo16);
                    // Only a read that returns true updates the remembered names, so a failing
                    // file leaves the name of the previous success in place.
                    if(_bres == true){
                        m_sLoadWorkFileFullPath = _sLoadFileFullPath;
                        m_sLoadWorkFile = _sLoadFile;				}
                }
            }

        }else{
            //フォルターのファイルロード
            String _sChkDir  = _sGenbaDataDir + "/LogSrv";
            // Searches the LogSrv subfolder for CSV files matched with "_Work" and reads them with
            // the same settings; this branch runs only if _bNew is false.
            String _sFind   = "_Work";
            List<File> _pListFile = CUtilFile.SearchFilesFileFindList(_sChkDir, _sFind, "CSV");
            if(_pListFile.size() == 0){
            }else{

                boolean		_bres;
                String		_sLoadFile;	//ログSVC確認結果データ
                String		_sLoadFileFullPath;
                String		_sReadFile;
                boolean		_bReadHeader;		//ヘッダ読み込み
                boolean		_bSjisOutput;
                boolean		_bClear;
                // _bLast is false, so the else part below reads every file; the single-file part
                // would read only the last entry of the search result.
                boolean		_bLast = false;	//最後だけ

                // _bClear is set true here, but the loop branch resets it to false before reading,
                // since _bLast is false.
                m_pConfirmRecLogWorkList.ClearList();
                _bClear = true;

                _bReadHeader = gMainData.IsWriteHeader();	//ヘッダ読み込み
                gMainData.IsSjisInput();
                // Reads only the final entry, at index size minus one. The size check above
                // guarantees at least one entry, so the index is never negative.
                if(_bLast == true){
                    int	_i = _pListFile.size();
                    _sLoadFileFullPath = _pListFile.get(_i - 1).getAbsolutePath();
                    _sLoadFile = _pListFile.get(_i - 1).getName();
                    _sReadFile = _sLoadFileFullPath;

                    _bSjisOutput = gMainData.IsSjisOutput();
                    _bres = m_pConfirmRecLogWorkList.ReadConfirmRecFile(_sReadFile,_bClear,_bReadHeader ,_bSjisOutput,_bNewCoordRevNo16);
                    if(_bres == true){
                        m_sLoadWorkFileFullPath = _sLoadFileFullPath;
                        m_sLoadWorkFile = _sLoadFile;
                    }
                }else{
                    _bClear = false;
                    int	_iTotal = _pListFile.size();
                    // Same rule as the DataSend loop: each file is read into the shared list, and
                    // only successful reads update the remembered names.
                    for(int	_ii = 0;_ii < _iTotal;_ii++ ){
                        _sLoadFileFullPath = _pListFile.get(_ii).getAbsolutePath();
                        _sLoadFile = _pListFile.get(_ii).getName();
                        _sReadFile = _sLoadFileFullPath;
                        _bSjisOutput = gMainData.IsSjisOutput();
                        _bres = m_pConfirmRecLogWorkList.ReadConfirmRecFile(_sReadFile,_bClear,_bReadHeader ,_bSjisOutput,_bNewCoordRevNo16);
                        if(_bres == true){
                            m_sLoadWorkFileFullPath = _sLoadFileFullPath;
                            m_sLoadWorkFile = _sLoadFile;
                        }
                    }
                }
            }
        }


        // Both loaders end by calling show_list, so the ListView is refreshed at the end of the
        // resume unless the chosen loader finds a null list.
        if(IsNewType() == true){
            LoadConfirmRecListNew();	//モニタ上に表示
        }else{
            LoadConfirmRecList();	//モニタ上に表示
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * アクティビティ作成
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException for any other host type. Everything later that uses activity
        // depends on this cast having succeeded.
        activity = (MainDataSettingConfirmRecActivity3)context;
    }

    //リストに表示
    private void LoadConfirmRecList(){
        // After onResume the work list is never null, so this check only stops the method when it
        // is reached before the first resume.
        if(m_pConfirmRecLogWorkList == null){
        }else{
            // White marks an untested cell, cyan a value inside the record's own Zure range, and
            // magenta a numeric value outside it.
            arrayList = new ArrayList<>();
            int	_iCellColorDeff = Color.WHITE;
            int	_iCellColorOK = Color.CYAN;
            int	_iCellColorNO = Color.MAGENTA;

            // Null records are skipped, so the number of rows can be lower than GetArrySize, and
            // row positions need not match record indexes.
            int	_iSize = m_pConfirmRecLogWorkList.GetArrySize();
            for(int i = 0; i < _iSize; i++){
                //現場確認結果データ読み込み
                CConfirmRec	_p = m_pConfirmRecLogWorkList.GetArryToConfirmRec(i);
                if(_p == null){
                    continue;
                }else{
                    MainDataSettingConfirmRecTableRowItem3 item = new MainDataSettingConfirmRecTableRowItem3();

                    // The record id is copied to the row so the row can be tied back to its
                    // record.
                    long _l = _p.GetId();
                    item.SetId(_l);

                    // _bZureChk starts true and is cleared only when an X or Y Zure field passes
                    // IsTrimEmptyChk but fails IsDouble. Z fields never clear it.
                    Boolean	_bZureChk = true;
                    // Holds five (Y, X, Z) points: the min corner, then the rest of the rectangle,
                    // and a fifth point that repeats the first. Every Z entry is _dMinZ.
                    double[] _dpVertex = {0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D   };
                    // The minimum starts at 99999 and the maximum at -99999, so the first
                    // comparison replaces them. When _bZureChk is false they keep these values, no
                    // number lies between them, and every numeric Sai value is judged magenta.
                    double	_dMinX = 99999.0, _dMinY = 99999.0, _dMinZ = 99999.0;
                    double	_dMaxX = -99999.0, _dMaxY = -99999.0, _dMaxZ = -99999.0;
                    // A field that fails IsTrimEmptyChk leaves its value at 0, and that 0 still
                    // takes part in the min and max below.
                    double	_dZure1X=0, _dZure2X=0, _dZure1Y=0, _dZure2Y=0, _dZure1Z=0, _dZure2Z=0;

                    String	_v;
                    double _d;

                    _v = _p.GetBaseKP_Zure1X();	//両脚支点B座標
                    if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                        if(UtilCtrl.IsDouble(_v) == true){
                            _d = Double.parseDouble(_v);
                            _dZure1X = _d;
                        }else{
                            _bZureChk = false;
                        }
                    }
                    _v = _p.GetBaseKP_Zure1Y();	//両脚支点B座標
                    if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                        if(UtilCtrl.IsDouble(_v) == true){
                            _d = Double.parseDouble(_v);
                            _dZure1Y = _d;
                        }else{
                            _bZureChk = false;
                        }
                    }
                    _v = _p.GetBaseKP_Zure1Z();	//両脚支点B座標
                    // Z is taken only when both checks pass. A bad Z value stays 0 and, unlike X
                    // and Y, does not clear _bZureChk.
                    if(UtilCtrl.IsTrimEmptyChk(_v)== true && UtilCtrl.IsDouble(_v) == true){
                        _d = Double.parseDouble(_v);
                        _dZure1Z = _d;
                    }

                    _v = _p.GetBaseKP_Zure2X();	//両脚支点B座標
                    if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                        if(UtilCtrl.IsDouble(_v) == true){
                            _d = Double.parseDouble(_v);
                            _dZure2X = _d;
                        }else{
                            _bZureChk = false;
                        }
                    }
                    _v = _p.GetBaseKP_Zure2Y();	//両脚支点B座標
                    if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                        if(UtilCtrl.IsDouble(_v) == true){
                            _d = Double.parseDouble(_v);
                            _dZure2Y = _d;
                        }else{
                            _bZureChk = false;
                        }
                    }
                    _v = _p.GetBaseKP_Zure2Z();	//両脚支点B座標
                    if(UtilCtrl.IsTrimEmptyChk(_v)== true && UtilCtrl.IsDouble(_v) == true){
                        _d = Double.parseDouble(_v);
                        _dZure2Z = _d;
                    }

                    // Builds each axis range from the two Zure points. Example: Zure1X -0.05,
                    // Zure2X 0.05, Zure1Y 0.02 and Zure2Y -0.03 give X -0.05 to 0.05 and Y -0.03
                    // to 0.02. With both X fields failing IsTrimEmptyChk the X range is 0 to 0, so
                    // only a Sai X of exactly 0 is cyan.
                    if(_bZureChk == true){
                        if(_dZure1X < _dMinX)
                            _dMinX = _dZure1X;
                        if(_dZure2X < _dMinX)
                            _dMinX = _dZure2X;
                        if(_dZure1Y < _dMinY)
                            _dMinY = _dZure1Y;
                        if(_dZure2Y < _dMinY)
                            _dMinY = _dZure2Y;
                        if(_dZure1Z < _dMinZ)
                            _dMinZ = _dZure1Z;
                        if(_dZure2Z < _dMinZ)
                            _dMinZ = _dZure2Z;

                        if(_dMaxX < _dZure1X)
                            _dMaxX = _dZure1X;
                        if(_dMaxX < _dZure2X)
                            _dMaxX = _dZure2X;
                        if(_dMaxY < _dZure1Y)
                            _dMaxY = _dZure1Y;
                        if(_dMaxY < _dZure2Y)
                            _dMaxY = _dZure2Y;
                        if(_dMaxZ < _dZure1Z)
                            _dMaxZ = _dZure1Z;
                        // The vertex order goes (MinY, MinX), (MaxY, MinX), (MaxY, MaxX), (MinY,
                        // MaxX) and back to (MinY, MinX), all at _dMinZ.
                        _dpVertex[0] = _dMinY;
                        _dpVertex[1] = _dMinX;
                        _dpVertex[2] = _dMinZ;

                        _dpVertex[3] = _dMaxY;
                        _dpVertex[4] = _dMinX;
                        _dpVertex[5] = _dMinZ;

                        _dpVertex[6] = _dMaxY;
                        _dpVertex[7] = _dMaxX;
                        _dpVertex[8] = _dMinZ;

                        _dpVertex[9] = _dMinY;
                        _dpVertex[10] = _dMaxX;
                        _dpVertex[11] = _dMinZ;

                        _dpVertex[12] = _dMinY;
                        _dpVertex[13] = _dMinX;
                        _dpVertex[14] = _dMinZ;

                    }
                    _v = _p.GetKI_PointName();
                    _v = _p.GetKI_PosX();
                    _v = _p.GetKI_PosY();
                    _v = _p.GetKI_PosZ();
                    // The name and the planned base KP coordinates are copied as raw strings,
                    // without parsing or checks.
                    _v = _p.GetBaseKPName();	//基準KP名
                    item.SetBaseKPName(_v);

                    _v = _p.GetBaseKP_PosX();	//基準KP計画点座標X
                    item.SetBaseKP_PosX(_v);
                    _v = _p.GetBaseKP_PosY();	//基準KP計画点座標Y
                    item.SetBaseKP_PosY(_v);
                    _v = _p.GetBaseKP_PosZ();	//基準KP計画点座標Z
                    item.SetBaseKP_PosZ(_v);

                    _v = _p.GetBaseKP_Zure1X();	//両脚支点B座標
                    _v = _p.GetBaseKP_Zure1Y();	//両脚支点B座標
                    _v = _p.GetBaseKP_Zure1Z();	//両脚支点B座標

                    _v = _p.GetBaseKP_Zure2X();	//両脚支点B座標
                    _v = _p.GetBaseKP_Zure2Y();	//両脚支点B座標
                    _v = _p.GetBaseKP_Zure2Z();	//両脚支点B座標

                    // The Sin, Conf and KP groups each copy Res, Sai and OffSet strings unchanged
                    // for X, Y and Z. Only their Sai cells get a computed colour.
                    _v = _p.GetSin_ResX();	//座標計測結果X(基準KP)
                    item.SetSin_ResX(_v);
                    _v = _p.GetSin_ResY();	//座標計測結果Y(基準KP)
                    item.SetSin_ResY(_v);
                    _v = _p.GetSin_ResZ();	//座標計測結果Z(基準KP)
                    item.SetSin_ResZ(_v);

                    _v = _p.GetSin_SaiX();	//計画座標差異X(基準KP)
                    item.SetSin_SaiX(_v);
                    _v = _p.GetSin_SaiY();	//計画座標差異Y(基準KP)
                    item.SetSin_SaiY(_v);
                    _v = _p.GetSin_SaiZ();	//計画座標差異Z(基準KP)
                    item.SetSin_SaiZ(_v);

                    _v = _p.GetSin_OffSetX();	//計画座標ズレX(基準KP)
                    item.SetSin_OffSetX(_v);
                    _v = _p.GetSin_OffSetY();	//計画座標ズレY(基準KP)
                    item.SetSin_OffSetY(_v);
                    _v = _p.GetSin_OffSetZ();	//計画座標ズレZ(基準KP)
                    item.SetSin_OffSetZ(_v);

                    // A Sai cell stays white unless its value passes both checks. It turns cyan
                    // when the value lies inside its own axis range, MinX to MaxX for X and MinY
                    // to MaxY for Y, inclusive and magenta otherwise.
                    // Example: with a range of -0.05 to 0.05, "0.03" is cyan, "0.08" is magenta
                    // and "-0.05" is cyan because both ends count.
                    int _iCellColor = _iCellColorDeff;
                    _v = _p.GetSin_SaiX();	//計画座標差異X(基準KP)
                    // When the value fails either check, the cell stays white and m_bJudgeSin_SaiX
                    // is left untouched, so it keeps whatever value the record already held.
                    if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                        _d = Double.parseDouble(_v);
                        if((_dMinX <= _d) && (_d <= _dMaxX)){
                            _iCellColor = _iCellColorOK;
                            // The verdict is stored on the record itself, which belongs to
                            // m_pConfirmRecLogWorkList, so it stays there after this row is built.
                            _p.m_bJudgeSin_SaiX = true;
                        }else{
                            _iCellColor = _iCellColorNO;
                            _p.m_bJudgeSin_SaiX = false;
                        }
                    }
                    item.SetSin_SaiX_ColorCell(_iCellColor);

                    // Same test for Y against _dMinY to _dMaxY; it writes m_bJudgeSin_SaiY.
                    // Example: with Y from -0.03 to 0.02, "0.025" is magenta.
                    _iCellColor = _iCellColorDeff;
                    _v = _p.GetSin_SaiY();	//計画座標差異Y(基準KP)
                    if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                        _d = Double.parseDouble(_v);
                        if((_dMinY <= _d) && (_d <= _dMaxY)){
                            _iCellColor = _iCellColorOK;
                            _p.m_bJudgeSin_SaiY = true;
                        }else{
                            _iCellColor = _iCellColorNO;
                            _p.m_bJudgeSin_SaiY = false;
                        }
                    }
                    item.SetSin_SaiY_ColorCell(_iCellColor);

                    //正直Z方向の計画差異はみていない
                    _iCellColor = _iCellColorDeff;
                    // No judge flag is written for Z in any group; the Z Sai colour is fixed to
                    // white.
                    item.SetSin_SaiZ_ColorCell(_iCellColor);

                    // Conf values go into the row exactly as the Sin values do, X to X, Y to Y and
                    // Z to Z.
                    _v = _p.GetConf_ResX();	//座標計測結果X(基準KP)
                    item.SetConf_ResX(_v);
                    _v = _p.GetConf_ResY();	//座標計測結果Y(基準KP)
                    item.SetConf_ResY(_v);
                    _v = _p.GetConf_ResZ();	//座標計測結果Z(基準KP)
                    item.SetConf_ResZ(_v);

                    _v = _p.GetConf_SaiX();	//計画座標差異X(基準KP)
                    item.SetConf_SaiX(_v);
                    _v = _p.GetConf_SaiY();	//計画座標差異Y(基準KP)
                    item.SetConf_SaiY(_v);
                    _v = _p.GetConf_SaiZ();	//計画座標差異Z(基準KP)
                    item.SetConf_SaiZ(_v);

                    _v = _p.GetConf_OffSetX();	//計画座標ズレX(基準KP)
                    item.SetConf_OffSetX(_v);
                    _v = _p.GetConf_OffSetY();	//計画座標ズレY(基準KP)
                    item.SetConf_OffSetY(_v);
                    _v = _p.GetConf_OffSetZ();	//計画座標ズレZ(基準KP)
                    item.SetConf_OffSetZ(_v);

                    // The Conf Sai cells are tested against the same base Zure range as Sin, and
                    // the results go to m_bJudgeConf_SaiX and m_bJudgeConf_SaiY.
                    _iCellColor = _iCellColorDeff;
                    _v = _p.GetConf_SaiX();	//計画座標差異X(基準KP)
                    if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                        _d = Double.parseDouble(_v);
                        if((_dMinX <= _d) && (_d <= _dMaxX)){
                            _iCellColor = _iCellColorOK;
                            _p.m_bJudgeConf_SaiX = true;
                        }else{
                            _iCellColor = _iCellColorNO;
                            _p.m_bJudgeConf_SaiX = false;
                        }
                    }
                    item.SetConf_SaiX_ColorCell(_iCellColor);

                    _iCellColor = _iCellColorDeff;
                    _v = _p.GetConf_SaiY();	//計画座標差異Y(基準KP)
                    if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                        _d = Double.parseDouble(_v);
                        if((_dMinY <= _d) && (_d <= _dMaxY)){
                            _iCellColor = _iCellColorOK;
                            _p.m_bJudgeConf_SaiY = true;
                        }else{
                            _iCellColor = _iCellColorNO;
                            _p.m_bJudgeConf_SaiY = false;
                        }
                    }
                    item.SetConf_SaiY_ColorCell(_iCellColor);

                    //正直Z方向の計画差異はみていない
                    _iCellColor = _iCellColorDeff;
                    item.SetConf_SaiZ_ColorCell(_iCellColor);

                    // KP measurement values are copied the same way as the Sin and Conf values.
                    _v = _p.GetKP_ResX();	//座標計測結果X(基準KP)
                    item.SetKP_ResX(_v);
                    _v = _p.GetKP_ResY();	//座標計測結果Y(基準KP)
                    item.SetKP_ResY(_v);
                    _v = _p.GetKP_ResZ();	//座標計測結果Z(基準KP)
                    item.SetKP_ResZ(_v);

                    _v = _p.GetKP_SaiX();	//計画座標差異X(基準KP)
                    item.SetKP_SaiX(_v);
                    _v = _p.GetKP_SaiY();	//計画座標差異Y(基準KP)
                    item.SetKP_SaiY(_v);
                    _v = _p.GetKP_SaiZ();	//計画座標差異Z(基準KP)
                    item.SetKP_SaiZ(_v);

                    _v = _p.GetKP_OffSetX();	//計画座標ズレX(基準KP)
                    item.SetKP_OffSetX(_v);
                    _v = _p.GetKP_OffSetY();	//計画座標ズレY(基準KP)
                    item.SetKP_OffSetY(_v);
                    _v = _p.GetKP_OffSetZ();	//計画座標ズレZ(基準KP)
                    item.SetKP_OffSetZ(_v);

                    // The KP Sai cells are tested against the same range again, writing
                    // m_bJudgeKP_SaiX and m_bJudgeKP_SaiY.
                    _iCellColor = _iCellColorDeff;
                    _v = _p.GetKP_SaiX();	//計画座標差異X(基準KP)
                    if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                        _d = Double.parseDouble(_v);
                        if((_dMinX <= _d) && (_d <= _dMaxX)){
                            _iCellColor = _iCellColorOK;
                            _p.m_bJudgeKP_SaiX = true;
                        }else{
                            _iCellColor = _iCellColorNO;
                            _p.m_bJudgeKP_SaiX = false;
                        }
                    }
                    item.SetKP_SaiX_ColorCell(_iCellColor);

                    _iCellColor = _iCellColorDeff;
                    _v = _p.GetKP_SaiY();	//計画座標差異Y(基準KP)
                    if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                        _d = Double.parseDouble(_v);
                        if((_dMinY <= _d) && (_d <= _dMaxY)){
                            _iCellColor = _iCellColorOK;
                            _p.m_bJudgeKP_SaiY = true;
                        }else{
                            _iCellColor = _iCellColorNO;
                            _p.m_bJudgeKP_SaiY = false;
                        }
                    }
                    item.SetKP_SaiY_ColorCell(_iCellColor);

                    //正直Z方向の計画差異はみていない
                    _iCellColor = _iCellColorDeff;
                    item.SetKP_SaiZ_ColorCell(_iCellColor);

                    // The note is copied as it is, without a colour, in this loader.
                    _v = _p.GetNote();	//備考
                    item.SetNote(_v);

                    String _sDate = _p.GetDate();	//確認記録取得日(yyyymmddhhmmss)

                    // One row is added per non-null record, in list order.
                    arrayList.add(item);
                }
            }
            // Called even when no rows were added, so an empty list replaces whatever was shown
            // before.
            show_list();
        }
    }

    //リストに表示
    private void LoadConfirmRecListNew(){
        // Emptied before the merge. If the merge then returns null, the list stays empty and
        // show_list is not called.
        if (arrayList != null) {
            arrayList.clear();
        }

        String	_sGenbaDataDir = gMainData.GetCurrDirFullPathData();
        CKpPointList	_pRefKpPointList = gMainData.GetRefSumKpPointList();
        // Merges gMainData's reference KP point list with the records loaded in onResume. The rows
        // come from the merge result, and this loader sets no judge flags.
        CConfirmRecList	_pConfirmRecListNew = CUtilUpDateData.CalcGetMargeKpPointListToConfirmRecList(_pRefKpPointList, m_pConfirmRecLogWorkList);

        UIfSrvSettingIni	_pUIfSrvSettingIni = null;
        // _bNewNo2 is false, so every colour test guarded by it below is skipped and each cell
        // keeps the white set next to its value.
        boolean	_bNewNo2 = false;
        // _bOracleCSV_Mode is true, so rows are built by the second loop, which copies each X, Y
        // and Z getter to the matching setter.
        boolean _bOracleCSV_Mode = true;
        boolean	_bNewCoordRevNo16 = false;

        _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
        if(_pUIfSrvSettingIni != null){
            _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
        }

        if(_pConfirmRecListNew == null){
        }else{
            // A new list; show_list hands it to the adapter once every record has been turned into
            // a row.
            arrayList = new ArrayList<>();
            int	_iCellColorDeff = Color.WHITE;
            int	_iCellColorOK = Color.CYAN;
            int	_iCellColorNO = Color.MAGENTA;
            MainDataSettingConfirmRecTableRowItem3 item;

            int	_iSize = _pConfirmRecListNew.GetArrySize();
            CConfirmRec	_p;

            // Runs only when _bOracleCSV_Mode is false. It fills X cells from Y getters and Y
            // cells from X getters for the base position and every Res, Sai and OffSet pair, and
            // leaves Z unchanged.
            if(_bOracleCSV_Mode == false){
                // Null records are skipped here as in the other loops, so row positions need not
                // match merge indexes.
                for(int i = 0; i < _iSize; i++){
                    //現場確認結果データ読み込み
                    _p = _pConfirmRecListNew.GetArryToConfirmRec(i);
                    if(_p == null){
                        continue;
                    }else{
                        item = new MainDataSettingConfirmRecTableRowItem3();

                        long _l = _p.GetId();
                        item.SetId(_l);

                        Boolean	_bZureChk = true;
                        double[] _dpVertex = {0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D   };
                        double	_dMinX = 99999.0, _dMinY = 99999.0, _dMinZ = 99999.0;
                        double	_dMaxX = -99999.0, _dMaxY = -99999.0, _dMaxZ = -99999.0;
                        double	_dZure1X=0, _dZure2X=0, _dZure1Y=0, _dZure2Y=0, _dZure1Z=0, _dZure2Z=0;

                        String	_v;
                        double _d;

                        // Zure1Y is read into _dZure1X and Zure1X into _dZure1Y, and the Zure2
                        // pair is read the same way, in step with the crossed cells below.
                        _v = _p.GetBaseKP_Zure1Y();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                            if(UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                _dZure1X = _d;
                            }else{
                                _bZureChk = false;
                            }
                        }
                        _v = _p.GetBaseKP_Zure1X();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                            if(UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                _dZure1Y = _d;
                            }else{
                                _bZureChk = false;
                            }
                        }
                        _v = _p.GetBaseKP_Zure1Z();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v)== true && UtilCtrl.IsDouble(_v) == true){
                            _d = Double.parseDouble(_v);
                            _dZure1Z = _d;
                        }

                        _v = _p.GetBaseKP_Zure2Y();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                            if(UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                _dZure2X = _d;
                            }else{
                                _bZureChk = false;
                            }
                        }
                        _v = _p.GetBaseKP_Zure2X();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                            if(UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                _dZure2Y = _d;
                            }else{
                                _bZureChk = false;
                            }
                        }
                        _v = _p.GetBaseKP_Zure2Z();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v)== true && UtilCtrl.IsDouble(_v) == true){
                            _d = Double.parseDouble(_v);
                            _dZure2Z = _d;
                        }

                        // Range building is identical to LoadConfirmRecList; an X or Y field that
                        // is not numeric leaves the sentinels, giving a range that contains no
                        // value.
                        if(_bZureChk == true){
                            if(_dZure1X < _dMinX)
                                _dMinX = _dZure1X;
                            if(_dZure2X < _dMinX)
                                _dMinX = _dZure2X;
                            if(_dZure1Y < _dMinY)
                                _dMinY = _dZure1Y;
                            if(_dZure2Y < _dMinY)
                                _dMinY = _dZure2Y;
                            if(_dZure1Z < _dMinZ)
                                _dMinZ = _dZure1Z;
                            if(_dZure2Z < _dMinZ)
                                _dMinZ = _dZure2Z;

                            if(_dMaxX < _dZure1X)
                                _dMaxX = _dZure1X;
                            if(_dMaxX < _dZure2X)
                                _dMaxX = _dZure2X;
                            if(_dMaxY < _dZure1Y)
                                _dMaxY = _dZure1Y;
                            if(_dMaxY < _dZure2Y)
                                _dMaxY = _dZure2Y;
                            if(_dMaxZ < _dZure1Z)
                                _dMaxZ = _dZure1Z;

                            // Same five-point layout as in LoadConfirmRecList, built from the
                            // crossed X and Y values.
                            _dpVertex[0] = _dMinY;
                            _dpVertex[1] = _dMinX;
                            _dpVertex[2] = _dMinZ;

                            _dpVertex[3] = _dMaxY;
                            _dpVertex[4] = _dMinX;
                            _dpVertex[5] = _dMinZ;

                            _dpVertex[6] = _dMaxY;
                            _dpVertex[7] = _dMaxX;
                            _dpVertex[8] = _dMinZ;

                            _dpVertex[9] = _dMinY;
                            _dpVertex[10] = _dMaxX;
                            _dpVertex[11] = _dMinZ;

                            _dpVertex[12] = _dMinY;
                            _dpVertex[13] = _dMinX;
                            _dpVertex[14] = _dMinZ;

                        }
                        _v = _p.GetKI_PointName();
                        _v = _p.GetKI_PosY();
                        _v = _p.GetKI_PosX();
                        _v = _p.GetKI_PosZ();
                        _v = _p.GetBaseKPName();	//基準KP名

                        item.SetBaseKPName(_v);
                        // Each colour is set to white right next to its value, so no cell keeps a
                        // colour from an earlier row.
                        item.SetBaseKPName_ColorCell(Color.WHITE);

                        _v = _p.GetBaseKP_PosY();	//基準KP計画点座標Y
                        item.SetBaseKP_PosX(_v);
                        item.SetBaseKP_PosX_ColorCell(Color.WHITE);

                        _v = _p.GetBaseKP_PosX();	//基準KP計画点座標X
                        item.SetBaseKP_PosY(_v);
                        item.SetBaseKP_PosY_ColorCell(Color.WHITE);

                        _v = _p.GetBaseKP_PosZ();	//基準KP計画点座標Z
                        item.SetBaseKP_PosZ(_v);
                        item.SetBaseKP_PosZ_ColorCell(Color.WHITE);

                        _v = _p.GetBaseKP_Zure1Y();	//両脚支点B座標
                        _v = _p.GetBaseKP_Zure1X();	//両脚支点B座標
                        _v = _p.GetBaseKP_Zure1Z();	//両脚支点B座標

                        _v = _p.GetBaseKP_Zure2Y();	//両脚支点B座標
                        _v = _p.GetBaseKP_Zure2X();	//両脚支点B座標
                        _v = _p.GetBaseKP_Zure2Z();	//両脚支点B座標

                        // The Sin Res pair crosses like the base position: GetSin_ResY fills the X
                        // cell and GetSin_ResX fills the Y cell.
                        _v = _p.GetSin_ResY();	//座標計測結果Y(基準KP)
                        item.SetSin_ResX(_v);
                        item.SetSin_ResX_ColorCell(Color.WHITE);

                        _v = _p.GetSin_ResX();	//座標計測結果X(基準KP)
                        item.SetSin_ResY(_v);
                        item.SetSin_ResY_ColorCell(Color.WHITE);

                        _v = _p.GetSin_ResZ();	//座標計測結果Z(基準KP)
                        item.SetSin_ResZ(_v);
                        item.SetSin_ResZ_ColorCell(Color.WHITE);

                        _v = _p.GetSin_SaiY();	//計画座標差異Y(基準KP)
                        item.SetSin_SaiX(_v);
                        item.SetSin_SaiX_ColorCell(Color.WHITE);

                        _v = _p.GetSin_SaiX();	//計画座標差異X(基準KP)
                        item.SetSin_SaiY(_v);
                        item.SetSin_SaiY_ColorCell(Color.WHITE);

                        _v = _p.GetSin_SaiZ();	//計画座標差異Z(基準KP)
                        item.SetSin_SaiZ(_v);
                        item.SetSin_SaiZ_ColorCell(Color.WHITE);

                        _v = _p.GetSin_OffSetY();;	//計画座標ズレY(基準KP)
                        item.SetSin_OffSetX(_v);
                        item.SetSin_OffSetX_ColorCell(Color.WHITE);

                        _v = _p.GetSin_OffSetX();;	//計画座標ズレX(基準KP)
                        item.SetSin_OffSetY(_v);
                        item.SetSin_OffSetY_ColorCell(Color.WHITE);

                        _v = _p.GetSin_OffSetZ();;	//計画座標ズレZ(基準KP)
                        item.SetSin_OffSetZ(_v);
                        item.SetSin_OffSetZ_ColorCell(Color.WHITE);

                        int _iCellColor = _iCellColorDeff;

                        // These blocks run only with _bNewNo2 true, which is false in this method,
                        // so the Sai cells stay white.
                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetSin_SaiX();	//計画座標差異X(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinX <= _d) && (_d <= _dMaxX)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetSin_SaiX_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetSin_SaiY();	//計画座標差異Y(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinY <= _d) && (_d <= _dMaxY)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetSin_SaiY_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            //正直Z方向の計画差異はみていない
                            _iCellColor = _iCellColorDeff;
                            item.SetSin_SaiZ_ColorCell(_iCellColor);
                        }

                        // Conf Res X goes into the Y cell and Conf Res Y into the X cell, matching
                        // the other pairs in this branch.
                        _v = _p.GetConf_ResX();	//座標計測結果X(基準KP)
                        item.SetConf_ResY(_v);
                        item.SetConf_ResX_ColorCell(Color.WHITE);

                        _v = _p.GetConf_ResY();	//座標計測結果Y(基準KP)
                        item.SetConf_ResX(_v);
                        item.SetConf_ResY_ColorCell(Color.WHITE);

                        _v = _p.GetConf_ResZ();	//座標計測結果Z(基準KP)
                        item.SetConf_ResZ(_v);
                        item.SetConf_ResZ_ColorCell(Color.WHITE);

                        _v = _p.GetConf_SaiY();	//計画座標差異Y(基準KP)
                        item.SetConf_SaiX(_v);
                        item.SetConf_SaiX_ColorCell(Color.WHITE);

                        _v = _p.GetConf_SaiX();	//計画座標差異X(基準KP)
                        item.SetConf_SaiY(_v);
                        item.SetConf_SaiY_ColorCell(Color.WHITE);

                        _v = _p.GetConf_SaiZ();	//計画座標差異Z(基準KP)
                        item.SetConf_SaiZ(_v);
                        item.SetConf_SaiZ_ColorCell(Color.WHITE);

                        _v = _p.GetConf_OffSetY();	//計画座標ズレY(基準KP)
                        item.SetConf_OffSetX(_v);
                        item.SetConf_OffSetX_ColorCell(Color.WHITE);

                        _v = _p.GetConf_OffSetX();	//計画座標ズレX(基準KP)
                        item.SetConf_OffSetY(_v);
                        item.SetConf_OffSetY_ColorCell(Color.WHITE);

                        _v = _p.GetConf_OffSetZ();	//計画座標ズレZ(基準KP)
                        item.SetConf_OffSetZ(_v);
                        item.SetConf_OffSetZ_ColorCell(Color.WHITE);

                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetConf_SaiX();	//計画座標差異X(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinX <= _d) && (_d <= _dMaxX)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetConf_SaiX_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetConf_SaiY();	//計画座標差異Y(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinY <= _d) && (_d <= _dMaxY)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetConf_SaiY_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            //正直Z方向の計画差異はみていない
                            _iCellColor = _iCellColorDeff;
                            item.SetConf_SaiZ_ColorCell(_iCellColor);
                        }

                        // The KP groups cross X and Y in the same way as the Sin and Conf groups.
                        _v = _p.GetKP_ResY();	//座標計測結果Y(基準KP)
                        item.SetKP_ResX(_v);
                        item.SetKP_ResX_ColorCell(Color.WHITE);

                        _v = _p.GetKP_ResX();	//座標計測結果X(基準KP)
                        item.SetKP_ResY(_v);
                        item.SetKP_ResY_ColorCell(Color.WHITE);

                        _v = _p.GetKP_ResZ();	//座標計測結果Z(基準KP)
                        item.SetKP_ResZ(_v);
                        item.SetKP_ResZ_ColorCell(Color.WHITE);

                        _v = _p.GetKP_SaiY();	//計画座標差異Y(基準KP)
                        item.SetKP_SaiX(_v);
                        item.SetKP_SaiX_ColorCell(Color.WHITE);

                        _v = _p.GetKP_SaiX();	//計画座標差異X(基準KP)
                        item.SetKP_SaiY(_v);
                        item.SetKP_SaiY_ColorCell(Color.WHITE);

                        _v = _p.GetKP_SaiZ();	//計画座標差異Z(基準KP)
                        item.SetKP_SaiZ(_v);
                        item.SetKP_SaiZ_ColorCell(Color.WHITE);

                        _v = _p.GetKP_OffSetY();	//計画座標ズレY(基準KP)
                        item.SetKP_OffSetX(_v);
                        item.SetKP_OffSetX_ColorCell(Color.WHITE);

                        _v = _p.GetKP_OffSetX();	//計画座標ズレX(基準KP)
                        item.SetKP_OffSetY(_v);
                        item.SetKP_OffSetY_ColorCell(Color.WHITE);

                        _v = _p.GetKP_OffSetZ();	//計画座標ズレZ(基準KP)
                        item.SetKP_OffSetZ(_v);
                        item.SetKP_OffSetZ_ColorCell(Color.WHITE);

                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetKP_SaiX();	//計画座標差異X(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinX <= _d) && (_d <= _dMaxX)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetKP_SaiX_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetKP_SaiY();	//計画座標差異Y(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinY <= _d) && (_d <= _dMaxY)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetKP_SaiY_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            //正直Z方向の計画差異はみていない
                            _iCellColor = _iCellColorDeff;
                            item.SetKP_SaiZ_ColorCell(_iCellColor);
                        }

                        // The note has no X or Y pair, so it is copied straight across in both
                        // branches.
                        _v = _p.GetNote();	//備考

                        item.SetNote(_v);
                        item.SetNote_ColorCell(Color.WHITE);

                        String _sDate = _p.GetDate();	//確認記録取得日(yyyymmddhhmmss)

                        // One row per non-null merged record, in merge order.
                        arrayList.add(item);
                    }
                }
            }else{
                // Branch in use: the same steps per record, with every axis copied straight across
                // to the matching cell.
                for(int i = 0; i < _iSize; i++){
                    //現場確認結果データ読み込み
                    _p = _pConfirmRecListNew.GetArryToConfirmRec(i);
                    if(_p == null){
                        continue;
                    }else{

                        item = new MainDataSettingConfirmRecTableRowItem3();

                        long _l = _p.GetId();
                        item.SetId(_l);

                        // The Zure range is built the same way as in the other loops; only the
                        // blocks guarded by _bNewNo2 read it.
                        Boolean	_bZureChk = true;
                        double[] _dpVertex = {0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D, 0.0D,0.0D,0.0D   };
                        double	_dMinX = 99999.0, _dMinY = 99999.0, _dMinZ = 99999.0;
                        double	_dMaxX = -99999.0, _dMaxY = -99999.0, _dMaxZ = -99999.0;
                        double	_dZure1X=0, _dZure2X=0, _dZure1Y=0, _dZure2Y=0, _dZure1Z=0, _dZure2Z=0;

                        String	_v;
                        double _d;

                        // Zure values go straight to their own axis here, X to X and Y to Y.
                        _v = _p.GetBaseKP_Zure1X();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                            if(UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                _dZure1X = _d;
                            }else{
                                _bZureChk = false;
                            }
                        }
                        _v = _p.GetBaseKP_Zure1Y();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                            if(UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                _dZure1Y = _d;
                            }else{
                                _bZureChk = false;
                            }
                        }
                        _v = _p.GetBaseKP_Zure1Z();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v)== true && UtilCtrl.IsDouble(_v) == true){
                            _d = Double.parseDouble(_v);
                            _dZure1Z = _d;
                        }

                        _v = _p.GetBaseKP_Zure2X();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                            if(UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                _dZure2X = _d;
                            }else{
                                _bZureChk = false;
                            }
                        }
                        _v = _p.GetBaseKP_Zure2Y();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v) == true ){
                            if(UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                _dZure2Y = _d;
                            }else{
                                _bZureChk = false;
                            }
                        }
                        _v = _p.GetBaseKP_Zure2Z();	//両脚支点B座標
                        if(UtilCtrl.IsTrimEmptyChk(_v)== true && UtilCtrl.IsDouble(_v) == true){
                            _d = Double.parseDouble(_v);
                            _dZure2Z = _d;
                        }

                        // Same min and max rule as the other loops; the sentinels remain when
                        // _bZureChk is false.
                        if(_bZureChk == true){
                            if(_dZure1X < _dMinX)
                                _dMinX = _dZure1X;
                            if(_dZure2X < _dMinX)
                                _dMinX = _dZure2X;
                            if(_dZure1Y < _dMinY)
                                _dMinY = _dZure1Y;
                            if(_dZure2Y < _dMinY)
                                _dMinY = _dZure2Y;
                            if(_dZure1Z < _dMinZ)
                                _dMinZ = _dZure1Z;
                            if(_dZure2Z < _dMinZ)
                                _dMinZ = _dZure2Z;

                            if(_dMaxX < _dZure1X)
                                _dMaxX = _dZure1X;
                            if(_dMaxX < _dZure2X)
                                _dMaxX = _dZure2X;
                            if(_dMaxY < _dZure1Y)
                                _dMaxY = _dZure1Y;
                            if(_dMaxY < _dZure2Y)
                                _dMaxY = _dZure2Y;
                            if(_dMaxZ < _dZure1Z)
                                _dMaxZ = _dZure1Z;

                            // Same five-point layout, built from the uncrossed values.
                            _dpVertex[0] = _dMinY;
                            _dpVertex[1] = _dMinX;
                            _dpVertex[2] = _dMinZ;

                            _dpVertex[3] = _dMaxY;
                            _dpVertex[4] = _dMinX;
                            _dpVertex[5] = _dMinZ;

                            _dpVertex[6] = _dMaxY;
                            _dpVertex[7] = _dMaxX;
                            _dpVertex[8] = _dMinZ;

                            _dpVertex[9] = _dMinY;
                            _dpVertex[10] = _dMaxX;
                            _dpVertex[11] = _dMinZ;

                            _dpVertex[12] = _dMinY;
                            _dpVertex[13] = _dMinX;
                            _dpVertex[14] = _dMinZ;

                        }
                        _v = _p.GetKI_PointName();
                        _v = _p.GetKI_PosX();
                        _v = _p.GetKI_PosY();
                        _v = _p.GetKI_PosZ();
                        // The KI values above are fetched but nothing is stored from them; the
                        // base KP name is the first value copied into the row.
                        _v = _p.GetBaseKPName();	//基準KP名

                        item.SetBaseKPName(_v);
                        item.SetBaseKPName_ColorCell(Color.WHITE);

                        _v = _p.GetBaseKP_PosX();	//基準KP計画点座標X
                        item.SetBaseKP_PosX(_v);
                        item.SetBaseKP_PosX_ColorCell(Color.WHITE);


                        _v = _p.GetBaseKP_PosY();	//基準KP計画点座標Y
                        item.SetBaseKP_PosY(_v);
                        item.SetBaseKP_PosY_ColorCell(Color.WHITE);

                        _v = _p.GetBaseKP_PosZ();	//基準KP計画点座標Z
                        item.SetBaseKP_PosZ(_v);
                        item.SetBaseKP_PosZ_ColorCell(Color.WHITE);


                        _v = _p.GetBaseKP_Zure1X();	//両脚支点B座標
                        _v = _p.GetBaseKP_Zure1Y();	//両脚支点B座標
                        _v = _p.GetBaseKP_Zure1Z();	//両脚支点B座標

                        _v = _p.GetBaseKP_Zure2X();	//両脚支点B座標
                        _v = _p.GetBaseKP_Zure2Y();	//両脚支点B座標
                        _v = _p.GetBaseKP_Zure2Z();	//両脚支点B座標

                        // The Sin Res, Sai and OffSet values are copied to the cell of the same
                        // axis, each with a white colour.
                        _v = _p.GetSin_ResX();	//座標計測結果X(基準KP)
                        item.SetSin_ResX(_v);
                        item.SetSin_ResX_ColorCell(Color.WHITE);

                        _v = _p.GetSin_ResY();	//座標計測結果Y(基準KP)
                        item.SetSin_ResY(_v);
                        item.SetSin_ResY_ColorCell(Color.WHITE);

                        _v = _p.GetSin_ResZ();	//座標計測結果Z(基準KP)
                        item.SetSin_ResZ(_v);
                        item.SetSin_ResZ_ColorCell(Color.WHITE);


                        _v = _p.GetSin_SaiX();	//計画座標差異X(基準KP)
                        item.SetSin_SaiX(_v);
                        item.SetSin_SaiX_ColorCell(Color.WHITE);

                        _v = _p.GetSin_SaiY();	//計画座標差異Y(基準KP)
                        item.SetSin_SaiY(_v);
                        item.SetSin_SaiY_ColorCell(Color.WHITE);

                        _v = _p.GetSin_SaiZ();	//計画座標差異Z(基準KP)
                        item.SetSin_SaiZ(_v);
                        item.SetSin_SaiZ_ColorCell(Color.WHITE);


                        _v = _p.GetSin_OffSetX();;	//計画座標ズレX(基準KP)
                        item.SetSin_OffSetX(_v);
                        item.SetSin_OffSetX_ColorCell(Color.WHITE);

                        _v = _p.GetSin_OffSetY();;	//計画座標ズレY(基準KP)
                        item.SetSin_OffSetY(_v);
                        item.SetSin_OffSetY_ColorCell(Color.WHITE);


                        _v = _p.GetSin_OffSetZ();;	//計画座標ズレZ(基準KP)
                        item.SetSin_OffSetZ(_v);
                        item.SetSin_OffSetZ_ColorCell(Color.WHITE);

                        int _iCellColor = _iCellColorDeff;

                        // Skipped while _bNewNo2 is false, so the Sin Sai cells keep the white set
                        // above.
                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetSin_SaiX();	//計画座標差異X(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinX <= _d) && (_d <= _dMaxX)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetSin_SaiX_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetSin_SaiY();	//計画座標差異Y(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinY <= _d) && (_d <= _dMaxY)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetSin_SaiY_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            //正直Z方向の計画差異はみていない
                            _iCellColor = _iCellColorDeff;
                            item.SetSin_SaiZ_ColorCell(_iCellColor);
                        }

                        // The Conf values are copied uncrossed, each with a white colour.
                        _v = _p.GetConf_ResX();	//座標計測結果X(基準KP)
                        item.SetConf_ResX(_v);
                        item.SetConf_ResX_ColorCell(Color.WHITE);

                        _v = _p.GetConf_ResY();	//座標計測結果Y(基準KP)
                        item.SetConf_ResY(_v);
                        item.SetConf_ResY_ColorCell(Color.WHITE);

                        _v = _p.GetConf_ResZ();	//座標計測結果Z(基準KP)
                        item.SetConf_ResZ(_v);
                        item.SetConf_ResZ_ColorCell(Color.WHITE);


                        _v = _p.GetConf_SaiX();	//計画座標差異X(基準KP)
                        item.SetConf_SaiX(_v);
                        item.SetConf_SaiX_ColorCell(Color.WHITE);

                        _v = _p.GetConf_SaiY();	//計画座標差異Y(基準KP)
                        item.SetConf_SaiY(_v);
                        item.SetConf_SaiY_ColorCell(Color.WHITE);

                        _v = _p.GetConf_SaiZ();	//計画座標差異Z(基準KP)
                        item.SetConf_SaiZ(_v);
                        item.SetConf_SaiZ_ColorCell(Color.WHITE);


                        _v = _p.GetConf_OffSetX();	//計画座標ズレX(基準KP)
                        item.SetConf_OffSetX(_v);
                        item.SetConf_OffSetX_ColorCell(Color.WHITE);
                        _v = _p.GetConf_OffSetY();	//計画座標ズレY(基準KP)
                        item.SetConf_OffSetY(_v);
                        item.SetConf_OffSetY_ColorCell(Color.WHITE);
                        _v = _p.GetConf_OffSetZ();	//計画座標ズレZ(基準KP)
                        item.SetConf_OffSetZ(_v);
                        item.SetConf_OffSetZ_ColorCell(Color.WHITE);

                        // Guarded by _bNewNo2 like the Sin tests, so the Conf Sai cells keep their
                        // white colour.
                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetConf_SaiX();	//計画座標差異X(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinX <= _d) && (_d <= _dMaxX)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetConf_SaiX_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetConf_SaiY();	//計画座標差異Y(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinY <= _d) && (_d <= _dMaxY)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetConf_SaiY_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            //正直Z方向の計画差異はみていない
                            _iCellColor = _iCellColorDeff;
                            item.SetConf_SaiZ_ColorCell(_iCellColor);
                        }
                        // The KP values are copied uncrossed, each with a white colour.
                        _v = _p.GetKP_ResX();	//座標計測結果X(基準KP)
                        item.SetKP_ResX(_v);
                        item.SetKP_ResX_ColorCell(Color.WHITE);


                        _v = _p.GetKP_ResY();	//座標計測結果Y(基準KP)
                        item.SetKP_ResY(_v);
                        item.SetKP_ResY_ColorCell(Color.WHITE);

                        _v = _p.GetKP_ResZ();	//座標計測結果Z(基準KP)
                        item.SetKP_ResZ(_v);
                        item.SetKP_ResZ_ColorCell(Color.WHITE);


                        _v = _p.GetKP_SaiX();	//計画座標差異X(基準KP)
                        item.SetKP_SaiX(_v);
                        item.SetKP_SaiX_ColorCell(Color.WHITE);
                        _v = _p.GetKP_SaiY();	//計画座標差異Y(基準KP)
                        item.SetKP_SaiY(_v);
                        item.SetKP_SaiY_ColorCell(Color.WHITE);

                        _v = _p.GetKP_SaiZ();	//計画座標差異Z(基準KP)
                        item.SetKP_SaiZ(_v);
                        item.SetKP_SaiZ_ColorCell(Color.WHITE);


                        _v = _p.GetKP_OffSetX();	//計画座標ズレX(基準KP)
                        item.SetKP_OffSetX(_v);
                        item.SetKP_OffSetX_ColorCell(Color.WHITE);

                        _v = _p.GetKP_OffSetY();	//計画座標ズレY(基準KP)
                        item.SetKP_OffSetY(_v);
                        item.SetKP_OffSetY_ColorCell(Color.WHITE);

                        _v = _p.GetKP_OffSetZ();	//計画座標ズレZ(基準KP)
                        item.SetKP_OffSetZ(_v);
                        item.SetKP_OffSetZ_ColorCell(Color.WHITE);

                        // Guarded by _bNewNo2 again, so the KP Sai cells keep their white colour
                        // as well.
                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetKP_SaiX();	//計画座標差異X(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinX <= _d) && (_d <= _dMaxX)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetKP_SaiX_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            _iCellColor = _iCellColorDeff;
                            _v = _p.GetKP_SaiY();	//計画座標差異Y(基準KP)
                            if(UtilCtrl.IsTrimEmptyChk(_v) == true && UtilCtrl.IsDouble(_v) == true){
                                _d = Double.parseDouble(_v);
                                if((_dMinY <= _d) && (_d <= _dMaxY)){
                                    _iCellColor = _iCellColorOK;
                                }else{
                                    _iCellColor = _iCellColorNO;
                                }
                            }
                            item.SetKP_SaiY_ColorCell(_iCellColor);
                        }
                        if(_bNewNo2 == true){
                            //正直Z方向の計画差異はみていない
                            _iCellColor = _iCellColorDeff;
                            item.SetKP_SaiZ_ColorCell(_iCellColor);
                        }
                        // The note is copied with a white colour, as in the crossed branch.
                        _v = _p.GetNote();	//備考

                        item.SetNote(_v);
                        item.SetNote_ColorCell(Color.WHITE);

                        String _sDate = _p.GetDate();	//確認記録取得日(yyyymmddhhmmss)
                        // One row per non-null merged record, in merge order.
                        arrayList.add(item);
                    }
                }
            }

            // Reached only when the merge result is non-null, so a null merge leaves the previous
            // adapter attached.
            show_list();
        }
    }

    private void show_list(){
        // A new adapter on each call, using activity as its context, so onAttach must already have
        // run.
        adapter = new MainDataSettingConfirmRecTableRowItemAdapter3(activity);
        // arrayList is null only before the first loader has built it; in that case no adapter is
        // attached.
        if (arrayList != null) {
            adapter.setMainSrvKpSelectTableRowItemArrayList(arrayList);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Walks every row currently in the ListView without changing any, then rebuilds the adapter
     * from arrayList through show_list.
     */
    private void check_all(){
        // getCount comes from the attached adapter, so with no adapter the loop body does not run.
        int _iCount = listView.getCount();
        for(int i = 0; i < _iCount; i++) {
            MainDataSettingConfirmRecTableRowItem3 itemAtPosition = (MainDataSettingConfirmRecTableRowItem3) listView.getItemAtPosition(i);
        }
        // Rebuilds from arrayList rather than from the ListView, so the rows shown afterwards are
        // whatever the last loader produced.
        show_list();
    }

    /**
     * クリックリスナー
     * @param view
     */
    public void onClick(View view) {
    }

    /**
     * Lets the host re-run a loader on demand: true takes the merged path and false the direct
     * one. It relies on onResume having set gMainData and the work list, and on onCreateView
     * having set listView.
     */
    public void callFromOut(boolean _v) {
        if(_v == true){
            LoadConfirmRecListNew();	//モニタ上に表示
        }else{
            LoadConfirmRecList();	//モニタ上に表示
        }

    }

    /**
     * Returns true in every case, without reading the list, the rows or the loaded records.
     */
    public boolean SetSelectConfirmRecList(){
        boolean	_bres = true;
        return _bres;
    }
}
