/*
 * Shows the KP points from the global data as a checkable list, saves the rows to
 * DataRcv/PointSelectP.csv, and turns the checked rows into the in-memory selection used by the
 * next screen. The fragment takes its host activity in onAttach. On each resume it reads the
 * global data and keyword from that activity, rebuilds the rows through LoadList and
 * GetSetArrayList, and reapplies the select-all state. In onClick, the select-all button sets
 * status 1 on or off for every row, and the OK button writes the CSV, calls SetSelectKpPointList
 * and, on true, opens MainViewDesignKPSelectActivity. onPause writes the CSV again, so row changes
 * are kept even without pressing OK. The ListView's adapter is the shared state: rows are read and
 * changed through listView.getItemAtPosition, and show_list binds a new adapter after each change.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRec;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRecList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.InvUtil.CUtilFile;
import com.ixlania.kuisinnavi.InvUtil.UtilToast;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP.View.MainViewDesignKPSelectActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener, so all three buttons share one onClick, which tells them
 * apart by view id.
 */
public class MainSrvKPSelectFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Copied from the host activity in onResume and passed on as the KEYWORD extra when OK opens
     * the design view.
     */
    private String m_sKeyword; // KP_SIN, KP_CHECK, KP_JOB

    public String GetKeyword() {
        return m_sKeyword;
    }

    /**
     * Root view inflated in onCreateView; setResource looks up every child widget through it, so
     * setResource must run after inflation.
     */
    View view;
    DataPathController dataPathController;

    ListView listView;
    Button btnSelectCheckAll, btnSelectCheckAllWithMikeisoku, btnSelectOK;
    /**
     * Starts false and is kept across resumes of the same fragment instance, so Check_SelectStatus
     * can reapply the last choice to freshly loaded rows, whose status 1 always starts false.
     */
    boolean m_bSelectCheckAll = false;             //通常全てのON/OFFに使う
    boolean m_bSelectCheckAllWithMikeisoku = false; //未の部分のみON/OFFに使う

    MainSrvKPSelectTableRowItemAdapter adapter;
    /**
     * Rows built by GetSetArrayList. Each LoadList replaces them, and show_list binds them to a
     * new adapter.
     */
    ArrayList<MainSrvKPSelectTableRowItem> arrayList;
    /**
     * Set in onResume from the activity; onPause, Write_KPSelect_Csv and SetSelectKpPointList read
     * activity.gMainData directly instead of this field.
     */
    GlobalsMainData gMainData;

    PointSelectPFile pointKpFile;
    PointSelectPFile pointSelectPFile;

    /**
     * Set in onAttach, so it is available before onCreateView and onResume. It supplies the global
     * data, the keyword and the Context for adapters and intents.
     */
    MainSrvKPSelectActivity activity;

    FileOutputStream outPointSelectP = null;                         //選択KP書き出し用ファイル

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves adding the view to the container to the fragment manager; attaching
        // it here as well would give the view a parent twice.
        view = inflater.inflate(R.layout.fragment_main_srv_kp_select2, container, false);
        setResource();
        return view;
    }

    private void setResource() {
        // These ids must exist in fragment_main_srv_kp_select2, or the casts yield null and the
        // listener calls below throw.
        listView = (ListView) view.findViewById(R.id.list_main_srv_kp_select);
        btnSelectCheckAll = (Button) view.findViewById(R.id.btnSvKpKpSelectAll);
        btnSelectCheckAllWithMikeisoku = (Button) view.findViewById(R.id.btnSvKpKpSelectMikeisoku);

        btnSelectOK = (Button) view.findViewById(R.id.btnSvKpKpSelectOk);

        btnSelectCheckAll.setOnClickListener(this);
        btnSelectCheckAllWithMikeisoku.setOnClickListener(this);
        btnSelectOK.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new controller is built on every resume, and its project root is used for the two file
        // paths below.
        dataPathController = new DataPathController(activity);
        dataPathController.permit(activity.getApplicationContext());
        dataPathController.setUpReadExternalStorage();

        gMainData = activity.gMainData;

        // キーワード：画面遷移用
        m_sKeyword = activity.GetKeyword();

        pointKpFile = new PointSelectPFile(
                dataPathController.getDir_prj_root().getPath() + "/Data/" + gMainData.GetCurrDataName()
                        + "/" + "DataRcv" + "/" + "RcvPoint.csv");
        pointSelectPFile = new PointSelectPFile(
                dataPathController.getDir_prj_root().getPath() + "/Data/" + gMainData.GetCurrDataName()
                        + "/" + "DataRcv" + "/" + "PointSelectP.csv");
        // Order matters: LoadList binds fresh rows with status 1 off, and only then can
        // Check_SelectStatus walk listView's rows and apply the remembered select-all state.
        LoadList();
        Check_SelectStatus();
    }

    @Override
    public void onPause() {
        // The flags are read at pause time, so a settings change made elsewhere applies to this
        // write.
        GlobalsMainData gMainData = activity.gMainData;
        //選択KPデータ出力
        boolean _bHeaderWrite = gMainData.IsWriteHeader();
        boolean _bSjisOutput  = gMainData.IsSjisOutput();
        // Saving on every pause keeps the user's checkbox state in the file even when the screen
        // is left without pressing OK.
        Write_KPSelect_Csv(_bHeaderWrite, _bSjisOutput);

        super.onPause();
    }
    //選択KPデータ出力　ファイル書き込み
    private void Write_KPSelect_Csv(boolean _bHeaderWrite, boolean _bSjisOutput) {

        // This stream field is set while a write is in progress and cleared when it ends. With no
        // adapter bound there are no rows, so the existing file is left as it is.
        if(outPointSelectP == null && listView.getAdapter() != null) {
            GlobalsMainData gMainData = activity.gMainData;
            try {
                // Opening without the append flag truncates the file, so each call replaces the
                // whole selection file rather than adding to it.
                outPointSelectP = new FileOutputStream(
                        gMainData.GetCurrDirFullPathData() + "/"
                                + "DataRcv" + "/" + "PointSelectP.csv");

                OutputStreamWriter outWriter;
                // Shift_JIS is used only when the global flag asks for it; otherwise
                // OutputStreamWriter falls back to the platform's default charset.
                if (_bSjisOutput) {
                    outWriter = new OutputStreamWriter(outPointSelectP, "Shift_JIS");
                } else {
                    outWriter = new OutputStreamWriter(outPointSelectP);
                }

                // Rows come from the ListView's adapter, so they carry the user's checkbox
                // changes.
                int _iCount = listView.getCount();

                //CSV座標処理改良
                boolean _bNewCoordRevNo16 = false;
                InitializeFiles _InitializeFiles = gMainData.GetInitializeFiles();
                UIfSrvSettingIni _pUIfSrvSettingIni = _InitializeFiles.GetUIfSrvSettingIni();
                // With no server settings the swap flag stays false and the plain x-then-y column
                // order below is written.
                if(_pUIfSrvSettingIni != null){
                    _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
                }

                // With the setting on, every y value is written before its x value. For example, a
                // row with pos_x 10 and pos_y 20 is written as name,20,10,... instead of
                // name,10,20,..., and the range and offset pairs are reordered in the same way.
                if(_bNewCoordRevNo16){
                    for (int i = 0; i < _iCount; i++) {
                        // Each line has 18 fields: name, 3 positions, 6 range bounds, 3 offsets,
                        // category, regist, edit, then the two status flags.
                        String[] item = new String[18];
                        MainSrvKPSelectTableRowItem rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);
                        item[ 0] = rowItem.getName();
                        item[ 1] = String.valueOf(rowItem.getPos_y());              //CSVファイル座標修正対応
                        item[ 2] = String.valueOf(rowItem.getPos_x());              //CSVファイル座標修正対応
                        item[ 3] = String.valueOf(rowItem.getPos_z());
                        item[ 4] = String.valueOf(rowItem.getRange1_y());           //CSVファイル座標修正対応
                        item[ 5] = String.valueOf(rowItem.getRange2_y());           //CSVファイル座標修正対応
                        item[ 6] = String.valueOf(rowItem.getRange1_x());           //CSVファイル座標修正対応
                        item[ 7] = String.valueOf(rowItem.getRange2_x());           //CSVファイル座標修正対応
                        item[ 8] = String.valueOf(rowItem.getRange1_z());
                        item[ 9] = String.valueOf(rowItem.getRange2_z());
                        item[10] = String.valueOf(rowItem.getOffset_y());           //CSVファイル座標修正対応
                        item[11] = String.valueOf(rowItem.getOffset_x());           //CSVファイル座標修正対応
                        item[12] = String.valueOf(rowItem.getOffset_z());
                        // The boolean category and both status flags are written as 1 or 0, so a
                        // checked row ends in ,1,0 when status 2 is off.
                        item[13] = String.valueOf(rowItem.isCategory() ? 1 : 0);
                        item[14] = String.valueOf(rowItem.getRegist());
                        item[15] = String.valueOf(rowItem.getEdit());
                        item[16] = rowItem.isStatus_1() ? "1" : "0";
                        item[17] = rowItem.isStatus_2() ? "1" : "0";

                        // Values are joined with commas and no quoting, so each field is written
                        // exactly as its string form.
                        String sLine = TextUtils.join(",", item);
                        outWriter.append(sLine);
                        // Every line, including the last one, ends with CRLF.
                        outWriter.append("\r\n");
                    }
                }else{
                    // Without the setting, columns keep the row's own order: x, y, z for the
                    // position, then the x, y and z range pairs, then the x, y and z offsets.
                    for (int i = 0; i < _iCount; i++) {
                        String[] item = new String[18];
                        MainSrvKPSelectTableRowItem rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);
                        item[ 0] = rowItem.getName();
                        item[ 1] = String.valueOf(rowItem.getPos_x());
                        item[ 2] = String.valueOf(rowItem.getPos_y());
                        item[ 3] = String.valueOf(rowItem.getPos_z());
                        item[ 4] = String.valueOf(rowItem.getRange1_x());
                        item[ 5] = String.valueOf(rowItem.getRange2_x());
                        item[ 6] = String.valueOf(rowItem.getRange1_y());
                        item[ 7] = String.valueOf(rowItem.getRange2_y());
                        item[ 8] = String.valueOf(rowItem.getRange1_z());
                        item[ 9] = String.valueOf(rowItem.getRange2_z());
                        item[10] = String.valueOf(rowItem.getOffset_x());
                        item[11] = String.valueOf(rowItem.getOffset_y());
                        item[12] = String.valueOf(rowItem.getOffset_z());
                        item[13] = String.valueOf(rowItem.isCategory() ? 1 : 0);
                        item[14] = String.valueOf(rowItem.getRegist());
                        item[15] = String.valueOf(rowItem.getEdit());
                        item[16] = rowItem.isStatus_1() ? "1" : "0";
                        item[17] = rowItem.isStatus_2() ? "1" : "0";

                        String sLine = TextUtils.join(",", item);
                        outWriter.append(sLine);
                        outWriter.append("\r\n");
                    }
                }
                // Closing the writer flushes its buffer and closes the file stream beneath it;
                // until then, buffered lines may not be on disk.
                outWriter.close();

            } catch (Exception e) {
                // Failures are only logged. Callers get no result, and onClick goes on to build
                // the selection either way.
                e.printStackTrace();
            }
            // Cleared on both success and failure paths, so the null check at the top lets the
            // next call write again.
            outPointSelectP = null;
        }

    }

    // Fragmentでは、onAttach()で親Activityのオブジェクトを取得しておく必要がある
    // これは、各種グローバルデータを使用可能とするため
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by any other activity, so
        // it fails at attach time rather than later.
        activity = (MainSrvKPSelectActivity) context;
    }

    /**
     * Loads rows from the point list in global data and binds them to the ListView. On a missing
     * list it only shows a message.
     */
    private void LoadList() {

        boolean _bNew = true;

        //CSVファイルヘッダー書き込みフラグ有効（押し出し用ファイル）
        boolean _bReadHeader = gMainData.IsWriteHeader();

        if(_bNew) {

            // The list comes from global data, not from reading the file here. Null is reported as
            // a missing RcvPoint.csv that must be received from the server.
            CKpPointList _pSumKpPoint = gMainData.GetRefSumKpPointList();
            if(_pSumKpPoint == null){
                String _sMsg = "RcvPoint.csv が存在しません！\nサーバーから受信して下さい";
                boolean _bTimer = true;
                boolean _bPosCen = true;
                UtilToast.ToastMsg(getContext(), _sMsg, _bPosCen, _bTimer);
                // Returning here skips show_list, so whatever adapter and rows were bound before
                // stay on screen, or the list stays empty on first load.
                return;
            }

            boolean _bSelectAll = false;        //ステータス１強制設定
            boolean _bOffSetAll = false;        //ステータス２強制設定

            UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
            if(_pUIfSrvSettingIni != null) {
                // Status 1 always starts off. Status 2 starts from the offset checkbox in the
                // server settings, and stays off when there are no settings.
                _bSelectAll = false;    //ステータス１強制既定
                _bOffSetAll = _pUIfSrvSettingIni.IsChkBox_MainSettingOffset1();
            }

            // A null result from GetSetArrayList leaves arrayList null, and show_list then binds
            // nothing.
            arrayList = GetSetArrayList(_pSumKpPoint, _bSelectAll, _bOffSetAll);

        }else{

            //KPファイルあるか？
            if (!pointKpFile.isExists()) {
                String _sMsg = "RcvPoint.csv が存在しません！\nサーバーから受信して下さい";
                boolean _bTimer = true;
                boolean _bPosCen = true;
                UtilToast.ToastMsg(getContext(), _sMsg, _bPosCen, _bTimer);
                return;
            }

            //------------------------------------------------------------
            // UPにすると強制立ち下げ　false
            // DOWNに強制立ち上げ    true
            //------------------------------------------------------------
            boolean _bSelectAll = false;        //ステータス１強制設定
            boolean _bOffSetAll = false;        //ステータス２強制設定
            UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
            if(_pUIfSrvSettingIni == null){
                arrayList = pointKpFile.getArrayListPointSelect(_bSelectAll, _bOffSetAll, _bReadHeader);

            }else{
                _bSelectAll = false;    //ステータス１強制既定
                _bOffSetAll = _pUIfSrvSettingIni.IsChkBox_MainSettingOffset1();

                arrayList = pointKpFile.getArrayListPointSelect(_bSelectAll, _bOffSetAll, _bReadHeader);
            }
        }
        show_list();
    }

    // ======================================================================
    //   CSVデータリスト用のArrayListを作成
    // ======================================================================
    public ArrayList<MainSrvKPSelectTableRowItem> GetSetArrayList(CKpPointList _pKiPointList, boolean _bSelectAll, boolean _bOffSetAll) {

        boolean _bNewNo3 = false;                               //システムＮｏ３処理

        // Builds one row per point, in list order, with the given status 1 and status 2 defaults.
        // It also stores the new list in the arrayList field.
        try {

            //CSVファイル座標修正対応
            boolean _bNewCoordRevNo16 = false;
            // A null InitializeFiles throws here; the catch below turns that into a null return.
            InitializeFiles _InitializeFiles = gMainData.GetInitializeFiles();
            UIfSrvSettingIni _pUIfSrvSettingIni = _InitializeFiles.GetUIfSrvSettingIni();
            if(_pUIfSrvSettingIni != null){
                _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
            }

            if( _bNewNo3 ) {

                CConfirmRecList _pConfirmRecLogWorkList = new CConfirmRecList();

                // 現場データフォルダカレントフルパス
                String _sGenbaDataDir = gMainData.GetCurrDirFullPathData();
                // DataClient_Work
                String _sChkDir = _sGenbaDataDir + "/" + "DataSend";
                String _sFind   = "DataClient_Work.";

                List<File> _pListFile = CUtilFile.SearchFilesFileFindList( _sChkDir, _sFind, "CSV");

                _pConfirmRecLogWorkList.ClearList();

                int _ii;
                if (_pListFile.size() != 0) {

                    String _sLoadFileFullPath;  //ReadFullPath
                    String _sLoadFileName;

                    String _sReadFile;
                    boolean _bClear = false;
                    boolean _bReadHeader = true;
                    boolean _bSjisOutput;
                    int _iTotal = _pListFile.size();
                    for (_ii = 0; _ii < _iTotal; _ii++) {
                        _sLoadFileFullPath = _pListFile.get(_ii).getAbsolutePath();
                        _sLoadFileName     = _pListFile.get(_ii).getName();
                        _sReadFile = _sLoadFileFullPath;
                        _bReadHeader = true;

                        // CSVファイル入出力文字コード
                        _bSjisOutput  = gMainData.IsSjisOutput();

                        _pConfirmRecLogWorkList.ReadConfirmRecFile(_sReadFile, _bClear, _bReadHeader, _bSjisOutput, _bNewCoordRevNo16);
                    }
                    //循環 完了
                }

                //比較元・・・・CConfirmRecList
                //比較先・・・・CKpPointList
                boolean _bJudgeSin_SaiX = false;
                boolean _bJudgeSin_SaiY = false;
                boolean _bJudgeSin_SaiZ = false;
                boolean _bJudgeKP_SaiX  = false;
                boolean _bJudgeKP_SaiY  = false;
                boolean _bJudgeKP_SaiZ  = false;
                boolean _bJudgeConf_SaiX = false;
                boolean _bJudgeConf_SaiY = false;
                boolean _bJudgeConf_SaiZ = false;
                //KpList 無いので 空もある
                if(_pKiPointList != null) {
                    int _iSize = _pKiPointList.GetArrySize();

                    //BaseKPName 基準名で checkLog判定
                    for (int _i = 0; _i < _iSize; _i++) {
                        boolean _bFind = false;

                        CKpPoint _p = _pKiPointList.GetArryToKpPoint(_i);
                        String _sKPPointName = _p.GetName();
                        //検索
                        int _iSizeRecLogWork = _pConfirmRecLogWorkList.GetArrySize();
                        if( _iSizeRecLogWork > 0 ){
                            CConfirmRec _pConfirmRec;
                            for( _ii = 0; _ii < _iSizeRecLogWork; _ii++ ){
                                _pConfirmRec = _pConfirmRecLogWorkList.GetArryToConfirmRec(_ii);
                                String _sConfirmRecName = _pConfirmRec.GetBaseKPName();
                                if(_sKPPointName.equals(_sConfirmRecName) == true){
                                    _bJudgeSin_SaiX = _pConfirmRec.m_bJudgeSin_SaiX;
                                    _bJudgeSin_SaiY = _pConfirmRec.m_bJudgeSin_SaiY;
                                    _bJudgeSin_SaiZ = _pConfirmRec.m_bJudgeSin_SaiZ;

                                    _bJudgeKP_SaiX  = _pConfirmRec.m_bJudgeKP_SaiX;
                                    _bJudgeKP_SaiY  = _pConfirmRec.m_bJudgeKP_SaiY;
                                    _bJudgeKP_SaiZ  = _pConfirmRec.m_bJudgeKP_SaiZ;

                                    _bJudgeConf_SaiX = _pConfirmRec.m_bJudgeConf_SaiX;
                                    _bJudgeConf_SaiY = _pConfirmRec.m_bJudgeConf_SaiY;
                                    _bJudgeConf_SaiZ = _pConfirmRec.m_bJudgeConf_SaiZ;

                                    _bFind = true;
                                    break;
                                }
                            }
                        }

                        //真値計測記録CSV 読込判定
                        if(_bFind == false){
                            _p.m_bColorListRowType = false;     //白
                        }else{
                            if(m_sKeyword.equals("KP_SIN") == true){
                                if((_bJudgeSin_SaiX == true)&&(_bJudgeSin_SaiY == true)){
                                    _p.m_bColorListRowType = true;     //淡黄色
                                }else{
                                    _p.m_bColorListRowType = false;     //白
                                }
                            }

                            //KP指摘書き　記録CSV読込判定
                            if(m_sKeyword.equals("KP_CHECK") == true){
                                if((_bJudgeConf_SaiX == true)&&(_bJudgeConf_SaiY == true)){
                                    _p.m_bColorListRowType = true;     //淡黄色
                                }else{
                                    _p.m_bColorListRowType = false;     //白
                                }
                                _p.m_bColorListRowType = true;
                            }

                            //KP業務記録　記録CSV読込判定
                            if(m_sKeyword.equals("KP_JOB") == true){
                                if((_bJudgeKP_SaiX == true)&&(_bJudgeKP_SaiY == true)){
                                    _p.m_bColorListRowType = true;     //淡黄色
                                }else{
                                    _p.m_bColorListRowType = false;     //白
                                }
                            }
                        }
                    }
                }

                //--------------------------
                arrayList = new ArrayList<MainSrvKPSelectTableRowItem>();
                if(_pKiPointList == null) {
                    return arrayList;
                }

                //CSVファイル座標修正対応（一覧では入替えない）
                _bNewCoordRevNo16 = false;
                if (_bNewCoordRevNo16) {
                    int _iSize = _pKiPointList.GetArrySize();

                    CKpPoint _p;
                    MainSrvKPSelectTableRowItem item;

                    for (int _i = 0; _i < _iSize; _i++) {
                        _p = _pKiPointList.GetArryToKpPoint(_i);

                        item = new MainSrvKPSelectTableRowItem();
                        if(_p.m_bColorListRowType == false){
                            item.SetCellColor(Color.WHITE);      //白
                        }else{
                            item.SetCellColor(0xFFF3AF62);      //淡黄色
                        }

                        item.setStatus_1(_bSelectAll);
                        item.setStatus_2(_bOffSetAll);

                        item.setName(_p.GetName());
                        item.setPos_x(_p.GetPosY());
                        item.setPos_y(_p.GetPosX());
                        item.setPos_z(_p.GetPosZ());

                        item.setRange1_x(_p.GetZure1Y());
                        item.setRange2_x(_p.GetZure2Y());
                        item.setRange1_y(_p.GetZure1X());
                        item.setRange2_y(_p.GetZure2X());
                        item.setRange1_z(_p.GetZure1Z());
                        item.setRange2_z(_p.GetZure2Z());

                        item.setOffset_x(_p.GetOffSetY());
                        item.setOffset_y(_p.GetOffSetX());
                        item.setOffset_z(_p.GetOffSetZ());
                        item.setCategory(_p.IsCategory());
                        item.setRegist(_p.GetDateRegist());
                        item.setEdit(_p.GetDateEdit());

                        arrayList.add(item);
                    }
                    //終了
                }else{
                    int _iSize = _pKiPointList.GetArrySize();

                    CKpPoint _p;
                    MainSrvKPSelectTableRowItem item;

                    for (int _i = 0; _i < _iSize; _i++) {
                        _p = _pKiPointList.GetArryToKpPoint(_i);

                        item = new MainSrvKPSelectTableRowItem();
                        if(_p.m_bColorListRowType == false){
                            item.SetCellColor(Color.WHITE);      //白
                        }else{
                            item.SetCellColor(0xFFF3AF62);      //淡黄色
                        }

                        item.setStatus_1(_bSelectAll);
                        item.setStatus_2(_bOffSetAll);

                        item.setName(_p.GetName());
                        item.setPos_x(_p.GetPosX());
                        item.setPos_y(_p.GetPosY());
                        item.setPos_z(_p.GetPosZ());

                        item.setRange1_x(_p.GetZure1X());
                        item.setRange2_x(_p.GetZure2X());
                        item.setRange1_y(_p.GetZure1Y());
                        item.setRange2_y(_p.GetZure2Y());
                        item.setRange1_z(_p.GetZure1Z());
                        item.setRange2_z(_p.GetZure2Z());

                        item.setOffset_x(_p.GetOffSetX());
                        item.setOffset_y(_p.GetOffSetY());
                        item.setOffset_z(_p.GetOffSetZ());
                        item.setCategory(_p.IsCategory());
                        item.setRegist(_p.GetDateRegist());
                        item.setEdit(_p.GetDateEdit());

                        arrayList.add(item);
                    }
                }
            }else{

                // A new list is made on every call, so no row state from an earlier load carries
                // over.
                arrayList = new ArrayList<MainSrvKPSelectTableRowItem>();
                // A null point list gives an empty list rather than null, so show_list still binds
                // an adapter, with no rows.
                if(_pKiPointList == null) {
                    return arrayList;
                }

                int _iSize = _pKiPointList.GetArrySize();

                //CSVファイル座標修正対応（一覧では入替えない）
                _bNewCoordRevNo16 = false;
                if (_bNewCoordRevNo16) {
                    CKpPoint _p;
                    MainSrvKPSelectTableRowItem item;

                    for (int _i = 0; _i < _iSize; _i++) {
                        _p = _pKiPointList.GetArryToKpPoint(_i);
                        item = new MainSrvKPSelectTableRowItem();

                        item.setStatus_1(_bSelectAll);
                        item.setStatus_2(_bOffSetAll);
                        item.setName(_p.GetName());
                        item.setPos_x(_p.GetPosY());
                        item.setPos_y(_p.GetPosX());
                        item.setPos_z(_p.GetPosZ());

                        item.setRange1_x(_p.GetZure1Y());
                        item.setRange2_x(_p.GetZure2Y());
                        item.setRange1_y(_p.GetZure1X());
                        item.setRange2_y(_p.GetZure2X());
                        item.setRange1_z(_p.GetZure1Z());
                        item.setRange2_z(_p.GetZure2Z());

                        item.setOffset_x(_p.GetOffSetY());
                        item.setOffset_y(_p.GetOffSetX());
                        item.setOffset_z(_p.GetOffSetZ());
                        item.setCategory(_p.IsCategory());
                        item.setRegist(_p.GetDateRegist());
                        item.setEdit(_p.GetDateEdit());

                        arrayList.add(item);
                    }
                }else{
                    CKpPoint _p;
                    MainSrvKPSelectTableRowItem item;

                    for (int _i = 0; _i < _iSize; _i++) {
                        _p = _pKiPointList.GetArryToKpPoint(_i);
                        item = new MainSrvKPSelectTableRowItem();

                        // Every row gets the same defaults. Per-row status comes only from later
                        // user clicks or the select-all actions.
                        item.setStatus_1(_bSelectAll);
                        item.setStatus_2(_bOffSetAll);
                        item.setName(_p.GetName());
                        // Zure1 and Zure2 map to range1 and range2 for each axis; offsets,
                        // category and the two date fields are copied one to one.
                        item.setPos_x(_p.GetPosX());
                        item.setPos_y(_p.GetPosY());
                        item.setPos_z(_p.GetPosZ());

                        item.setRange1_x(_p.GetZure1X());
                        item.setRange2_x(_p.GetZure2X());
                        item.setRange1_y(_p.GetZure1Y());
                        item.setRange2_y(_p.GetZure2Y());
                        item.setRange1_z(_p.GetZure1Z());
                        item.setRange2_z(_p.GetZure2Z());

                        item.setOffset_x(_p.GetOffSetX());
                        item.setOffset_y(_p.GetOffSetY());
                        item.setOffset_z(_p.GetOffSetZ());
                        item.setCategory(_p.IsCategory());
                        item.setRegist(_p.GetDateRegist());
                        item.setEdit(_p.GetDateEdit());

                        arrayList.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Null tells the caller the build failed; LoadList passes it to show_list, which then
            // leaves the current adapter in place.
            return null;
        }

        return arrayList;
    }

    /**
     * A new adapter is made each time. It is only attached when rows exist, so a null arrayList
     * keeps the old adapter on the ListView.
     */
    private void show_list() {
        adapter = new MainSrvKPSelectTableRowItemAdapter(activity);
        if (arrayList != null) {
            adapter.setMainSrvKpSelectTableRowItemArrayList(arrayList);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Applies m_bSelectCheckAll without changing it, so both the rows and the button match the
     * stored state. The button offers the opposite action: select all when off, clear all when on.
     */
    private void Check_SelectStatus()
    {
        if (m_bSelectCheckAll == false) {
            Check_SelectAllOff();
            btnSelectCheckAll.setText("全て選択");
            Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_zensentaku32);
            int h = leftImage.getIntrinsicHeight();
            int w = leftImage.getIntrinsicWidth();
            // setCompoundDrawables draws the icon at its own bounds, so without setting them to
            // the intrinsic size the icon would have zero size and not appear.
            leftImage.setBounds(0, 0, w, h);
            btnSelectCheckAll.setCompoundDrawables(leftImage, null, null, null);

        } else {
            Check_SelectAllOn();
            btnSelectCheckAll.setText("全て解除");
            Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_zenkaijyo32);
            int h = leftImage.getIntrinsicHeight();
            int w = leftImage.getIntrinsicWidth();
            leftImage.setBounds(0, 0, w, h);
            btnSelectCheckAll.setCompoundDrawables(leftImage, null, null, null);
        }
    }

    //全て選択・全て解除
    private void Check_SelectAll()
    {
        // Flips the stored state. When it is off, every row is checked and the button becomes the
        // clear-all action; when it is on, every row is unchecked and the button becomes the
        // select-all action.
        if (m_bSelectCheckAll == false) {
            Check_SelectAllOn();
            // The flag is updated after the rows are changed, so a later resume reapplies this
            // same choice.
            m_bSelectCheckAll = true;
            btnSelectCheckAll.setText("全て解除");
            Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_zenkaijyo32);
            int h = leftImage.getIntrinsicHeight();
            int w = leftImage.getIntrinsicWidth();
            leftImage.setBounds(0, 0, w, h);
            btnSelectCheckAll.setCompoundDrawables(leftImage, null, null, null);

        } else {
            Check_SelectAllOff();
            m_bSelectCheckAll = false;
            btnSelectCheckAll.setText("全て選択");
            Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_zensentaku32);
            int h = leftImage.getIntrinsicHeight();
            int w = leftImage.getIntrinsicWidth();
            leftImage.setBounds(0, 0, w, h);
            btnSelectCheckAll.setCompoundDrawables(leftImage, null, null, null);
        }
    }

    //全て選択・全て解除 未計測分のみON/OFF
    private void Check_SelectAllWithMikeisoku()
    {
        boolean _bNewNo3 = false;
        if(_bNewNo3) {
            if (m_bSelectCheckAll == false) {             //現在OFFなら→ON
                Check_SelectAllOnWithMikeisoku();
                m_bSelectCheckAll = true;
                btnSelectCheckAllWithMikeisoku.setText("未計測分");
                Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_zenkaijyo32);
                int h = leftImage.getIntrinsicHeight();
                int w = leftImage.getIntrinsicWidth();
                leftImage.setBounds(0, 0, w, h);
                btnSelectCheckAllWithMikeisoku.setCompoundDrawables(leftImage, null, null, null);

            } else {
                Check_SelectAllOffWithMikeisoku();
                m_bSelectCheckAll = false;
                btnSelectCheckAllWithMikeisoku.setText("未計測分");
                Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_zensentaku32);
                int h = leftImage.getIntrinsicHeight();
                int w = leftImage.getIntrinsicWidth();
                leftImage.setBounds(0, 0, w, h);
                btnSelectCheckAllWithMikeisoku.setCompoundDrawables(leftImage, null, null, null);
            }
        }
    }

    private void Check_SelectAllOffWithMikeisoku()
    {
        boolean _bNewNo3 = false;
        if(_bNewNo3) {
            int _iCount = listView.getCount();
            for (int i = 0; i < _iCount; i++) {
                MainSrvKPSelectTableRowItem rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);
                if (rowItem.GetCellColor() == Color.WHITE) {      //白のみ
                    rowItem.setStatus_1(false);
                }
            }
            show_list();
        }
    }

    //未計測分（背景色Cellcolor==-1 白）のみ選択ONに
    private void Check_SelectAllOnWithMikeisoku()
    {
        boolean _bNewNo3 = false;
        if(_bNewNo3) {
            int _iCount = listView.getCount();
            for (int i = 0; i < _iCount; i++) {
                MainSrvKPSelectTableRowItem rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);
                if (rowItem.GetCellColor() == Color.WHITE) {      //未計測の白のみ
                    rowItem.setStatus_1(true);
                }
            }
            show_list();
        }
    }

    private void Check_SelectAllOff()
    {
        // With no adapter bound the count is 0, the loop does nothing, and show_list still runs.
        int _iCount = listView.getCount();
        for (int i = 0; i < _iCount; i++) {
            MainSrvKPSelectTableRowItem rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);
            rowItem.setStatus_1(false);
        }
        // The row objects were changed in place; binding a new adapter over arrayList makes the
        // list draw the new check states.
        show_list();
    }

    private void Check_SelectAllOn()
    {
        // Same walk as Check_SelectAllOff, but it sets status 1 on every row; status 2 is left as
        // it was.
        int _iCount = listView.getCount();
        for (int i = 0; i < _iCount; i++) {
            MainSrvKPSelectTableRowItem rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);
            rowItem.setStatus_1(true);
        }
        show_list();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked button's id; any other id falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.btnSvKpKpSelectAll:             //全て解除・全て選択
                Check_SelectAll();
                break;
            case R.id.btnSvKpKpSelectMikeisoku:       //未計測分のみON/OFF
                Check_SelectAllWithMikeisoku();
                break;
            case R.id.btnSvKpKpSelectOk:              //選択終了
                {
                    //選択リストの一覧 >DataRcv/PointSelectP.csv
                    //CSVファイルヘッダー書き込みフラグ有効（押し出し用ファイル）
                    boolean _bWriteHeader = gMainData.IsWriteHeader();
                    boolean _bSJisOutput = gMainData.IsSjisOutput();
                    //選択KPリストファイルに書き込み
                    Write_KPSelect_Csv(_bWriteHeader, _bSJisOutput);

                    //アプリ内の選択リストを作成
                    boolean _bres = SetSelectKpPointList();
                    // The CSV is written before the selection is built, so the file is saved even
                    // when SetSelectKpPointList returns false. In that case the screen stays as it
                    // is, with no message.
                    if (_bres == true) {
                        // 設計図表示へ遷移　Activity of Work page
                        Intent intent = new Intent(activity.getApplication(), MainViewDesignKPSelectActivity.class);
                        String _sKeyword = GetKeyword();
                        intent.putExtra("KEYWORD", _sKeyword);
                        // Starting the activity pauses this one, so onPause writes the same file
                        // once more with the same rows.
                        startActivity(intent);
                    }
                    break;
                }
            default:
                break;
        }
    }

    //選択KPリストの一覧 選択リストの作成
    public boolean SetSelectKpPointList() {

        // Rebuilds the global selection from the rows whose status 1 is on. It returns false only
        // when the settings or a needed global list is null, and true even when no row is selected.
        GlobalsMainData gMainData = activity.gMainData;

        //中心調整値
        InitializeFiles _InitializeFiles = gMainData.GetInitializeFiles();
        UIfSrvSettingIni _pUIfSrvSettingIni = _InitializeFiles.GetUIfSrvSettingIni();
        if(_pUIfSrvSettingIni == null){
            return false;
        }
        // The same centre adjustment values from the settings are applied to every selected point.
        double _dOffSet2X = _pUIfSrvSettingIni.GetEditText_MainSettingoffsetX();     //中心調整
        double _dOffSet2Y = _pUIfSrvSettingIni.GetEditText_MainSettingoffsetY();

        //真値の読込（RCVファイル）
        CKpPointList _pKpPointList = gMainData.GetKpPointList();
        if(_pKpPointList == null){
            return false;
        }
        //KP追加分
        CKpPointList _pKpAddPointaDDList = gMainData.GetKpAddPointList();
        if(_pKpAddPointaDDList == null){
            return false;
        }

        //>>選択KPリスト
        CKpPointList _pKpPointListSelect = gMainData.GetKpPointListSelect();  //選択リスト ここがListView用のArrayListと一致
        // All null checks come before the selection list is cleared, so a false return leaves the
        // previous selection as it was.
        if(_pKpPointListSelect == null){
            return false;
        }

        //メモリ上のKP選択リストを作成　listViewの内容をCKpPointListの構造に変換
        _pKpPointListSelect.ClearList();

        String _sCurrName;
        CKpPoint _pFind;
        int _iCount = listView.getCount();
        for (int i = 0; i < _iCount; i++) {

            //選択KPリストに追加
            MainSrvKPSelectTableRowItem rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);
            // Only rows with status 1 on are added; status 2 alone does not select a row.
            if (rowItem.isStatus_1() == true) {

                //選択KPリストに追加 真値リストから検索
                _sCurrName = rowItem.getName();
                // The received list is searched first. A name found in both lists therefore takes
                // the received point, and the added-point list is only a fallback.
                _pFind = _pKpPointList.FindKpListToKpPoint(_sCurrName);          //Rcvより検索
                if (_pFind == null) {
                    //選択KPリストに追加 KP追加リストから検索
                    _pFind = _pKpAddPointaDDList.FindKpListToKpPoint(_sCurrName);       //AddPointより検索
                }
                // A checked row whose name is in neither list is skipped without notice. Two
                // checked rows with the same name each add an entry.
                if (_pFind != null) {

                    // Offsets and statuses are set on the result of Copy, not on the entry found
                    // in the source list.
                    CKpPoint _pKpPoint = _pFind.Copy();

                    //中心調整値のセット
                    _pKpPoint.SetOffSet2X(_dOffSet2X);
                    _pKpPoint.SetOffSet2Y(_dOffSet2Y);

                    //選択状態
                    _pKpPoint.SetStatus1(true);                 //選択ON
                    // Status 2 follows the row's second checkbox, while status 1 is always set on,
                    // because only selected rows reach this point.
                    boolean _bStatus2 = rowItem.isStatus_2();
                    _pKpPoint.SetStatus2(_bStatus2);

                    //選択KPリストに追加
                    _pKpPointListSelect.AddList(_pKpPoint);
                }
            }
        }

        //選択した KPポイント配列
        gMainData.SetSelectKpListDone();

        return true;
    }
}
