/*
 * Shows the points of the shared summed point list as a checkable list, lets the user tick or
 * clear every row at once, saves the on-screen check states to PointSelectP.csv and, on OK, copies
 * the ticked points into the shared selection list before opening MainViewDesignKPSelectActivity.
 * Each onResume builds rows through LoadList, GetSetArrayList and show_list, then
 * Check_SelectStatus sets every row's first status to match m_bSelectCheckAll. The CSV writer and
 * SetSelectKpPointList both read rows back from the list view, while the select-all helpers change
 * those row objects in place and rebind a fresh adapter so the list redraws. The shared data and
 * the keyword come from the host activity, which must be a MainSrvKPSelectActivity.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP;

import android.content.Context;
import android.content.Intent;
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
 * Implements the click listener itself so that one onClick can tell the two buttons apart by view
 * id.
 */
public class MainSrvKPSelectFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach by a cast of the context; the shared data and the keyword are
     * both read through it, so a host of any other type fails at attach time with a
     * ClassCastException.
     */
    MainSrvKPSelectActivity activity;
    /**
     * Copied from the host on each resume and forwarded under the KEYWORD extra when OK opens the
     * next screen.
     */
    private String m_sKeyword;
    public String GetKeyword() {
        return m_sKeyword;
    }
    View view;
    ListView listView;
    Button btnSelectCheckAll;
    Button btnSelectOK;
    MainSrvKPSelectTableRowItemAdapter adapter;
    ArrayList<MainSrvKPSelectTableRowItem> arrayList;
    DataPathController dataPathController;
    GlobalsMainData gMainData;

    PointSelectPFile pointKpFile; // RcvPoint.csv ｱｸｾｽ処理ｸﾗｽ

    PointSelectPFile pointSelectPFile;// PointSelectP.csv 書込み読み込み処理ｸﾗｽ

    /**
     * Whether the all-select button is in its clear-all state; it starts false and lives as long
     * as this fragment instance, so each resume applies it again to every freshly loaded row.
     */
    boolean m_bSelectCheckAll= false;


    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; all
     * setup is done in the lifecycle callbacks.
     */
    public MainSrvKPSelectFragment() {

    }


    /**
     * Inflates the layout without attaching it to the container and looks up the list and both
     * buttons at once, so these fields are ready before onResume fills the list.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_srv_kp_select, container, false);

        setResource();
        return view;
    }

    private void setResource() {
        listView = (ListView) view.findViewById(R.id.list_main_srv_kp_select);
        btnSelectCheckAll = (Button) view.findViewById(R.id.btnSvKpKpSelectAll);
        btnSelectOK = (Button) view.findViewById(R.id.btnSvKpKpSelectOk);

        btnSelectCheckAll.setOnClickListener(this);
        btnSelectOK.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Reloads everything each time the fragment comes to the front: storage access, the shared
     * data, the keyword, the list rows and then the select-all state.
     */
    @Override
    public void onResume() {
        super.onResume();

        // A new path controller is built on each resume and is given permission and read access
        // before any path is taken from it.
        dataPathController = new DataPathController(activity);
        dataPathController.permit(activity.getApplicationContext());
        dataPathController.setUpReadExternalStorage();

        // LoadList and GetSetArrayList read the shared data from this field, so it has to be set
        // before they run.
        gMainData = activity.gMainData;

        m_sKeyword = activity.GetKeyword();

        // The path sits under the project root's Data folder, in the DataRcv folder of the data
        // set currently named by the shared data.
        pointKpFile = new PointSelectPFile( dataPathController.getDir_prj_root().getPath() + "/Data/" + gMainData.GetCurrDataName() + "/DataRcv/RcvPoint.csv");

        pointSelectPFile = new PointSelectPFile( dataPathController.getDir_prj_root().getPath() + "/Data/" + gMainData.GetCurrDataName() + "/DataRcv/PointSelectP.csv");

        // LoadList has to run before Check_SelectStatus, because the latter changes the rows now
        // bound to the list; the new rows arrive unticked, so a true flag ticks them all again.
        LoadList();
        Check_SelectStatus();

    }

     /**
      * Saves the on-screen check states each time the fragment leaves the front, which includes
      * the moment OK starts the next activity, so after OK the file is written a second time.
      */
     @Override
    public void onPause() {
        // Reads the shared data from the host again instead of using the cached field.
        GlobalsMainData gMainData =  activity.gMainData;

        Write_KPSelect_Csv( gMainData.IsWriteHeader(), gMainData.IsSjisOutput() );

        super.onPause();
    }

    /**
     * Holds the open file stream only while Write_KPSelect_Csv is running; it is reset after the
     * write whether or not the write threw.
     */
    FileOutputStream outPointSelectP = null;

    /**
     * When an adapter is bound, replaces PointSelectP.csv in the current data folder with one CSV
     * line per row of the list view, each line holding 18 comma-joined fields and ending in CRLF.
     */
    private void Write_KPSelect_Csv( boolean _bHeaderWrite, boolean _bSjisOutput )
    {

        // The stream field is set while a write is in progress and cleared when it ends.
        if( outPointSelectP != null ) return;

        // With no adapter bound there are no rows, so the existing file is left as it is.
        if( listView.getAdapter() == null ) return;

        GlobalsMainData gMainData = activity.gMainData;

        OutputStreamWriter outWriter;
        try {


            // Opening the stream truncates any existing file, so afterwards it holds only the rows
            // written below.
            outPointSelectP = new FileOutputStream( gMainData.GetCurrDirFullPathData() + "/DataRcv/PointSelectP.csv");

            // Shift_JIS when the shared data asks for it, otherwise the platform default charset.
            if( _bSjisOutput) {
                outWriter = new OutputStreamWriter(outPointSelectP, "Shift_JIS");
            }
            else
            {
                outWriter = new OutputStreamWriter(outPointSelectP);
            }

            // The rows come from the list view's adapter, so the file holds the check states
            // currently on screen.
            int _iCount = listView.getCount();

            // The field order depends on the coordinate revision flag from the server settings;
            // with no settings the flag stays false.
            boolean _bNewCoordRevNo16 = false;

            InitializeFiles _InitializeFiles = gMainData.GetInitializeFiles();
            UIfSrvSettingIni _pUIfSrvSettingIni = _InitializeFiles.GetUIfSrvSettingIni();
            if( _pUIfSrvSettingIni != null)
                _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();



            // With the flag set, each y value is written before its x value for the position, both
            // ranges and the offset; a row with pos_x 10 and pos_y 20 gives name,20,10,... here
            // and name,10,20,... in the branch below.
            if (_bNewCoordRevNo16) {

                for (int i = 0; i < _iCount; i++) {

                    // Indexes 0 to 17 hold the name, the position, the two range pairs, the
                    // offset, the category, the two dates and the two status flags.
                    String[] item = new String[17 + 1];

                    MainSrvKPSelectTableRowItem rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);

                    item[0] = rowItem.getName();
                    item[1] = String.valueOf(rowItem.getPos_y());
                    item[2] = String.valueOf(rowItem.getPos_x());
                    item[3] = String.valueOf(rowItem.getPos_z());
                    item[4] = String.valueOf(rowItem.getRange1_y());
                    item[5] = String.valueOf(rowItem.getRange2_y());
                    item[6] = String.valueOf(rowItem.getRange1_x());
                    item[7] = String.valueOf(rowItem.getRange2_x());
                    item[8] = String.valueOf(rowItem.getRange1_z());
                    item[9] = String.valueOf(rowItem.getRange2_z());
                    item[10] = String.valueOf(rowItem.getOffset_y());
                    item[11] = String.valueOf(rowItem.getOffset_x());
                    item[12] = String.valueOf(rowItem.getOffset_z());
                    // The category and both status flags are written as 1 or 0 rather than true or
                    // false.
                    item[13] = String.valueOf((rowItem.isCategory() ? 1 : 0));
                    item[14] = String.valueOf(rowItem.getRegist());
                    item[15] = String.valueOf(rowItem.getEdit());
                    item[16] = ((rowItem.isStatus_1()) ? "1" : "0");
                    item[17] = ((rowItem.isStatus_2()) ? "1" : "0");

                    String sLine;

                    sLine = TextUtils.join(",", item);

                    outWriter.append(sLine);
                    outWriter.append("\r\n");

                }
            }
            else {
                // Without the flag the fields go in x, y, z order.
                for (int i = 0; i < _iCount; i++) {

                    String[] item = new String[17 + 1];

                    MainSrvKPSelectTableRowItem rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);

                        item[0] = rowItem.getName();
                        item[1] = String.valueOf(rowItem.getPos_x());
                        item[2] = String.valueOf(rowItem.getPos_y());
                        item[3] = String.valueOf(rowItem.getPos_z());
                        item[4] = String.valueOf(rowItem.getRange1_x());
                        item[5] = String.valueOf(rowItem.getRange2_x());
                        item[6] = String.valueOf(rowItem.getRange1_y());
                        item[7] = String.valueOf(rowItem.getRange2_y());
                        item[8] = String.valueOf(rowItem.getRange1_z());
                        item[9] = String.valueOf(rowItem.getRange2_z());
                        item[10] = String.valueOf(rowItem.getOffset_x());
                        item[11] = String.valueOf(rowItem.getOffset_y());
                        item[12] = String.valueOf(rowItem.getOffset_z());
                        item[13] = String.valueOf((rowItem.isCategory() ? 1 : 0));
                        item[14] = String.valueOf(rowItem.getRegist());
                        item[15] = String.valueOf(rowItem.getEdit());
                        item[16] = ((rowItem.isStatus_1()) ? "1" : "0");
                        item[17] = ((rowItem.isStatus_2()) ? "1" : "0");

                        String sLine;

                        sLine = TextUtils.join(",", item);

                        outWriter.append(sLine);
                        outWriter.append("\r\n");

                    }

            }


            // Closing the writer flushes the buffered text and closes the underlying file stream.
            outWriter.close();


        } catch (Exception ex) {
            // Any failure, such as a missing folder or an unsupported charset name, is only
            // logged, and the method returns normally.
            ex.printStackTrace();

        }
        // Cleared on both paths so that the next call is not stopped by the in-progress check at
        // the top.
        outPointSelectP = null;


    }

    /**
     * Runs before onCreateView and onResume, so activity is already set when they use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast ties the fragment to MainSrvKPSelectActivity as its host.
        activity = (MainSrvKPSelectActivity) context;
    }

    /**
     *
     * ListViewの内容を読み込む
     *
     * */
    private void LoadList() {

        boolean _bNew = true;

        boolean _bReadHeader = gMainData.IsWriteHeader();

        if( _bNew ) {
            // Rows are built from the summed point list held in the shared data; when it is null,
            // a toast asks the user to receive RcvPoint.csv from the server.
            CKpPointList _pSumKpPoint = gMainData.GetRefSumKpPointList();

            if (_pSumKpPoint == null) {

                String _sMsg = "RcvPoint.csv が存在しません！\nサーバーから受信して下さい";
                boolean _bTimer = true;
                boolean _bPosCen = true;
                UtilToast.ToastMsg(getContext(), _sMsg, _bPosCen, _bTimer);
                // Returning here skips show_list, so whatever adapter was bound before stays on
                // screen, and with none bound the later write leaves the file as it is.
                return;
            }

            // Rows start unticked; the select-all state is applied to them afterwards by
            // Check_SelectStatus.
            boolean _bSelectAll= false;

            boolean _bOffSetAll = false;

            UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
            if( _pUIfSrvSettingIni != null )
            {
                _bSelectAll = false;
                // The second status of every row starts from the main-setting offset checkbox;
                // without settings it stays false.
                _bOffSetAll = _pUIfSrvSettingIni.IsChkBox_MainSettingOffset1();
            }

            // 表示用の行リストを作成する
            arrayList = GetSetArrayList( _pSumKpPoint,
                    _bSelectAll,
                    _bOffSetAll
                );
        }
        else
        {
            // ファイル有無チェック
            if (!pointKpFile.isExists()) {

                String _sMsg = "RcvPoint.csv が存在しません！\nサーバーから受信して下さい";

                boolean _bTimer = true;
                boolean _bPosCen = true;
                UtilToast.ToastMsg(getContext(), _sMsg, _bPosCen, _bTimer);

                return;

            }

            boolean _bSelectAll= false;

            boolean _bOffSetAll = false;

            UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
            if( _pUIfSrvSettingIni == null )
            {
                arrayList = pointKpFile.getArrayListPointSelect( _bSelectAll, _bOffSetAll, _bReadHeader );
            }
            else
            {
                _bSelectAll = false;
                _bOffSetAll = _pUIfSrvSettingIni.IsChkBox_MainSettingOffset1();
                arrayList = pointKpFile.getArrayListPointSelect( _bSelectAll, _bOffSetAll, _bReadHeader );
            }

        }


        // 表示
        show_list();
    }

    /**
     * Turns a point list into display rows, stores them in the arrayList field and also returns
     * them; a null point list gives an empty list, and any exception is logged and gives null.
     */
    public ArrayList<MainSrvKPSelectTableRowItem> GetSetArrayList(
            CKpPointList _pKiPointList,
            boolean _bSelectAll,
            boolean _bOffSetAll
           )
    {
        try
        {

            boolean _bNewNo3 = false;


            boolean _bNewCoordRevNo16 = false;

            InitializeFiles _InitializeFiles = gMainData.GetInitializeFiles();

            UIfSrvSettingIni _pUIfSrvSettingIni =_InitializeFiles.GetUIfSrvSettingIni();


            if( _pUIfSrvSettingIni != null )
                _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();

            int _i;

            if( _bNewNo3 )
            {
                // ログワーク作成

                CConfirmRecList _pConfirmRecLogWorkList = new CConfirmRecList();

                String _sGenbaDataDir = gMainData.GetCurrDirFullPathData();

                String _sChkDir = _sGenbaDataDir + "/DataSend";

                String _sFind = "DataClient_Work.";

                List<File> _pListFile = CUtilFile.SearchFilesFileFindList( _sChkDir, _sFind, "CSV");

                int _ii;
                _pConfirmRecLogWorkList.ClearList();

                if( _pListFile.size() != 0)
                {
                    int _iTotal = _pListFile.size();

                    boolean _bClear = false;

                    for( _ii = 0; _ii < _iTotal; _ii++)
                    {
                        String _sLoadFileFullPath = _pListFile.get( _ii).getAbsolutePath();

                        String _sLoadFileNameNoPath = _pListFile.get( _ii).getName();

                        String _sReadFile = _sLoadFileFullPath;

                        boolean _bReadHeader = true;

                        boolean _bSjisOutput = gMainData.IsSjisOutput();

                        _pConfirmRecLogWorkList.ReadConfirmRecFile( _sReadFile, _bClear, _bReadHeader, _bSjisOutput,
                                _bNewCoordRevNo16);
                    }
                }

                boolean _bJudgeSin_SaiX = false;
                boolean _bJudgeSin_SaiY = false;
                boolean _bJudgeKP_SaiX = false;
                boolean _bJudgeKP_SaiY = false;
                boolean _bJudgeConf_SaiX = false;
                boolean _bJudgeConf_SaiY = false;

                if (_pKiPointList != null) {

                    int _iSize = _pKiPointList.GetArrySize();

                    for (_i = 0; _i < _iSize; _i++) {

                        boolean _bFind = false;

                        CKpPoint _p = _pKiPointList.GetArryToKpPoint(_i);

                        String _sKPPointName = _p.GetName();

                        int _iSizeRecLogWork = _pConfirmRecLogWorkList.GetArrySize();

                        CConfirmRec _pConfirmRec;

                        if (_iSizeRecLogWork > 0) {
                            for (_ii = 0; _ii < _iSizeRecLogWork; _ii++) {

                                _pConfirmRec = _pConfirmRecLogWorkList.GetArryToConfirmRec(_ii);

                                String _sConfirmRecName = _pConfirmRec.GetBaseKPName();

                                if (_sKPPointName.equals(_sConfirmRecName)) {

                                    _bJudgeSin_SaiX = _pConfirmRec.m_bJudgeSin_SaiX;

                                    _bJudgeSin_SaiY = _pConfirmRec.m_bJudgeSin_SaiY;

                                    boolean _bJudgeSin_SaiZ = _pConfirmRec.m_bJudgeSin_SaiZ;

                                    _bJudgeKP_SaiX = _pConfirmRec.m_bJudgeKP_SaiX;

                                    _bJudgeKP_SaiY = _pConfirmRec.m_bJudgeKP_SaiY;

                                    boolean _bJudgeKP_SaiZ = _pConfirmRec.m_bJudgeKP_SaiZ;

                                    _bJudgeConf_SaiX = _pConfirmRec.m_bJudgeConf_SaiX;

                                    _bJudgeConf_SaiY = _pConfirmRec.m_bJudgeConf_SaiY;

                                    boolean _bJudgeConf_SaiZ = _pConfirmRec.m_bJudgeConf_SaiZ;

                                    _bFind = true;

                                    break;
                                }
                            }
                        }

                        if( _bFind )
                        {
                            if( m_sKeyword.equals( "KP_SIN" ) )
                            {
                                if( _bJudgeSin_SaiX && _bJudgeSin_SaiY)
                                {
                                    // 色 ON;
                                    _p.m_bColorListRowType = true;
                                }
                                else
                                {
                                    // 色 OFF;
                                    _p.m_bColorListRowType = false;
                                }

                            }

                            if( m_sKeyword.equals( "KP_CHECK" ) )
                            {
                                if( _bJudgeConf_SaiX && _bJudgeConf_SaiY)
                                {
                                    // 色 ON;
                                    _p.m_bColorListRowType = true;
                                }
                                else
                                {
                                    // 色 OFF;
                                    _p.m_bColorListRowType = false;
                                }

                                _p.m_bColorListRowType = true;

                            }

                            if( m_sKeyword.equals( "KP_JOB" ) )
                            {
                                if( _bJudgeKP_SaiX && _bJudgeKP_SaiY)
                                {
                                    // 色 ON;
                                    _p.m_bColorListRowType = true;
                                }
                                else
                                {
                                    // 色 OFF;
                                    _p.m_bColorListRowType = false;
                                }

                            }

                        }
                        else
                        {
                            // 該当する記録が無い

                            // 色 OFF;
                            _p.m_bColorListRowType = false;

                        }
                    }
                }


                arrayList = new ArrayList<>();

                if (_pKiPointList == null)
                    return arrayList;

                _bNewCoordRevNo16 = false;

                if (_bNewCoordRevNo16) {

                    int _iSize = _pKiPointList.GetArrySize();

                    for (_i = 0; _i < _iSize; _i++) {

                        CKpPoint _p = _pKiPointList.GetArryToKpPoint(_i);

                        MainSrvKPSelectTableRowItem item = new MainSrvKPSelectTableRowItem();

                        if( !_p.m_bColorListRowType)
                        {
                            item.SetCellColor(-1);
                        }
                        else
                        {
                            item.SetCellColor(-807070);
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
                }
                else {
                    int _iSize = _pKiPointList.GetArrySize();

                    for (_i = 0; _i < _iSize; _i++) {

                        CKpPoint _p = _pKiPointList.GetArryToKpPoint(_i);

                        MainSrvKPSelectTableRowItem item = new MainSrvKPSelectTableRowItem();

                        if( !_p.m_bColorListRowType)
                        {
                            item.SetCellColor(-1);
                        }
                        else
                        {
                            item.SetCellColor(-807070);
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
            }
            else {
                // Each call replaces the field with a new list, so rows from an earlier load are
                // dropped.
                arrayList = new ArrayList<>();

                // A null point list yields an empty row list, which still gets bound and shows no
                // rows.
                if (_pKiPointList == null)
                    return arrayList;

                int _iSize = _pKiPointList.GetArrySize();

                _bNewCoordRevNo16 = false;

                if (_bNewCoordRevNo16) {

                    for (_i = 0; _i < _iSize; _i++) {

                        CKpPoint _p = _pKiPointList.GetArryToKpPoint(_i);

                        MainSrvKPSelectTableRowItem item = new MainSrvKPSelectTableRowItem();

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
                }
                else {
                    // Copies each point into a new row in list order, putting X into the x fields
                    // and Y into the y fields and carrying over the category and both dates.
                    for (_i = 0; _i < _iSize; _i++) {

                        CKpPoint _p = _pKiPointList.GetArryToKpPoint(_i);

                        MainSrvKPSelectTableRowItem item = new MainSrvKPSelectTableRowItem();

                        // Only the two status flags come from the arguments; LoadList passes false
                        // for the first.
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
            }

        }
        catch (Exception e)
        {
           // With null returned, LoadList stores null and show_list binds nothing new.
           e.printStackTrace();
           return null;
        }

        return arrayList;

    }



    /**
     * Binds a new adapter over arrayList on every call, which is how the select-all helpers make
     * their row changes show; when arrayList is null any adapter already bound stays in place.
     */
    private void show_list()
    {
        // The adapter is built from the host activity rather than from this fragment's context.
        adapter = new MainSrvKPSelectTableRowItemAdapter ( activity );

        if ( arrayList != null) {
            adapter.setMainSrvKpSelectTableRowItemArrayList(arrayList);

            listView.setAdapter(adapter);
        }
    }

    // 選択状態に合わせてチェックとボタン表示を揃える
    private void Check_SelectStatus(){

        // Brings rows and button into line with m_bSelectCheckAll without changing it: false
        // clears every row's first status and offers select all, and true ticks every row and
        // offers clear all.
        if(!m_bSelectCheckAll)
        {
            Check_SelectAllOff();
            // Button を全選択にする
            btnSelectCheckAll.setText("全て選択");

            Drawable leftImage = getResources().getDrawable(
                    R.drawable.icon_btn_zensentaku32);
            int h = leftImage.getIntrinsicHeight();
            int w = leftImage.getIntrinsicWidth();
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // first set to the icon's own size.
            leftImage.setBounds(0, 0, w, h);
            btnSelectCheckAll.setCompoundDrawables(leftImage, null, null, null);
        }
        else
        {
            Check_SelectAllOn();
            // Button を全解除にする
            btnSelectCheckAll.setText("全て解除");

            Drawable leftImage = getResources().getDrawable(
                    R.drawable.icon_btn_zenkaijyo32);
            int h = leftImage.getIntrinsicHeight();
            int w = leftImage.getIntrinsicWidth();
            leftImage.setBounds(0, 0, w, h);
            btnSelectCheckAll.setCompoundDrawables(leftImage, null, null, null);
        }

    }


        //  選択されたKPList全選択・全解除・実行
    @Override
    public void onClick(View v) {
        // The two buttons are told apart by view id; a click from any other view matches no case
        // and does nothing.
        switch ( v.getId() ) {
            case R.id.btnSvKpKpSelectAll:
                Check_SelectAll();
                break;

            // OK saves the file, fills the shared selection list and only then opens the next
            // screen; if the selection list cannot be filled, no screen opens.
            case R.id.btnSvKpKpSelectOk:
                {
                    // KP_SELECTを書き込む
                    boolean _bWriteHeader = gMainData.IsWriteHeader();
                    boolean _bSJisOutput = gMainData.IsSjisOutput();

                    // The CSV is written before the selection list is built.
                    Write_KPSelect_Csv(_bWriteHeader, _bSJisOutput);

                    // Returns false when the settings or any of the three shared point lists is
                    // missing.
                    boolean _bres = SetSelectKpPointList();

                    if( !_bres )
                        return;


                    // The next activity is started with the application object taken from the host
                    // and carries the keyword under KEYWORD.
                    Intent intent = new Intent(activity.getApplication(), MainViewDesignKPSelectActivity.class);
                    String _sKeyword = GetKeyword();

                    intent.putExtra("KEYWORD", _sKeyword);

                    // KpSelect 起動
                    startActivity(intent);
                }
                break;
        }
    }

        //  KPList全選択・全解除
    private void Check_SelectAll(){

        // Flips the flag and applies the new state, the opposite of Check_SelectStatus, which only
        // applies the current one: from false every row is ticked and the button offers clear all,
        // and from true every row is cleared and the button offers select all.
        if(!m_bSelectCheckAll)
        {
            Check_SelectAllOn();
            m_bSelectCheckAll = true;
            // Button を全解除にする
            btnSelectCheckAll.setText("全て解除");

            Drawable leftImage = getResources().getDrawable(
                    R.drawable.icon_btn_zenkaijyo32);
            int h = leftImage.getIntrinsicHeight();
            int w = leftImage.getIntrinsicWidth();
            leftImage.setBounds(0, 0, w, h);
            btnSelectCheckAll.setCompoundDrawables(leftImage, null, null, null);

        }
        else
        {
            Check_SelectAllOff();
            m_bSelectCheckAll = false;
            // Button を全選択にする
            btnSelectCheckAll.setText("全て選択");


            Drawable leftImage = getResources().getDrawable(
                    R.drawable.icon_btn_zensentaku32);
            int h = leftImage.getIntrinsicHeight();
            int w = leftImage.getIntrinsicWidth();
            leftImage.setBounds(0, 0, w, h);
            btnSelectCheckAll.setCompoundDrawables(leftImage, null, null, null);


        }

    }

    private void Check_SelectAllWithMikeisoku(){

        boolean _bNewNo3 = false;

        if( _bNewNo3 ) {

            if (!m_bSelectCheckAll) {
                Check_SelectAllOnWithMikeisoku();

                m_bSelectCheckAll = true;

                Drawable leftImage = getResources().getDrawable(
                        R.drawable.icon_btn_zenkaijyo32);
                int h = leftImage.getIntrinsicHeight();
                int w = leftImage.getIntrinsicWidth();
                leftImage.setBounds(0, 0, w, h);

            } else {
                Check_SelectAllOffWithMikeisoku();
                m_bSelectCheckAll = false;

                Drawable leftImage = getResources().getDrawable(
                        R.drawable.icon_btn_zensentaku32);
                int h = leftImage.getIntrinsicHeight();
                int w = leftImage.getIntrinsicWidth();
                leftImage.setBounds(0, 0, w, h);

            }
        }

    }


    //  CheckAllOff
    private void Check_SelectAllOffWithMikeisoku() {

        boolean _bNewNo3 = false;


        if( _bNewNo3 ) {


            int _iCount = listView.getCount();

            MainSrvKPSelectTableRowItem rowItem;

            for (int i = 0; i < _iCount; i++) {
                rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);

                // ListViewで、行が色違いの場合はスライダーのチェックは保持する
                if (rowItem.GetCellColor() == -1) {
                    rowItem.setStatus_1(false);
                }
            }

            show_list();
        }

    }

    //  CheckAllOn
    private void Check_SelectAllOnWithMikeisoku(){

        boolean _bNewNo3 = false;


        if( _bNewNo3 ) {

            int _iCount = listView.getCount();

            MainSrvKPSelectTableRowItem rowItem;

            for (int i = 0; i < _iCount; i++) {
                rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);

                // ListViewで、行が色違いの場合はスライダーのチェックは変更しない
                if (rowItem.GetCellColor() == -1) {
                    rowItem.setStatus_1(true);
                }
            }

            show_list();
        }

    }

    //  CheckAllOff
    private void Check_SelectAllOff(){
        // Clears the first status of every row the list view holds, then rebinds; with no adapter
        // the count is zero, so only the rebind runs.
        int _iCount = listView.getCount();

        MainSrvKPSelectTableRowItem rowItem;

        for ( int i = 0; i < _iCount; i++) {
            rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);
                rowItem.setStatus_1( false );
        }

        show_list();
    }

    //  CheckAllOn
    private void Check_SelectAllOn(){

        // Ticks the first status of every row, then rebinds so that the checks show.
        int _iCount = listView.getCount();

        MainSrvKPSelectTableRowItem rowItem;

        for ( int i = 0; i < _iCount; i++) {
            rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);
                rowItem.setStatus_1( true );
        }

        show_list();
    }


    /**
     * Rebuilds the shared selection list from the ticked rows and marks the selection done; it
     * returns false and leaves the list as it was if the settings or any shared point list is
     * missing.
     */
    public boolean SetSelectKpPointList()
    {
        GlobalsMainData gMainData = activity.gMainData;

        InitializeFiles _InitializeFiles = gMainData.GetInitializeFiles();

        UIfSrvSettingIni _pUIfSrvSettingIni = _InitializeFiles.GetUIfSrvSettingIni();
        if (_pUIfSrvSettingIni == null)
            return false;

        // The second offsets come from the main settings and are set alike on every selected
        // point.
        double _dOffSet2X = _pUIfSrvSettingIni.GetEditText_MainSettingoffsetX();
        double _dOffSet2Y = _pUIfSrvSettingIni.GetEditText_MainSettingoffsetY();

        CKpPointList _pKpPointList = gMainData.GetKpPointList();
        if (_pKpPointList == null)
            return false;

        CKpPointList _pKpAddPointaDDList = gMainData.GetKpAddPointList();
        if (_pKpAddPointaDDList == null)
            return false;


        // KPSelect情報List
        CKpPointList _pKpPointListSelect = gMainData.GetKpPointListSelect();
        if (_pKpPointListSelect == null)
            return false;

        // Cleared only after every check has passed, so a false return keeps the previous
        // selection.
        _pKpPointListSelect.ClearList();

        // Rows are read back from the list view, so the ticks used are the ones on screen, not the
        // ones in the file.
        int _iCount = listView.getCount();

        MainSrvKPSelectTableRowItem rowItem;

        // For example, a ticked row A with its second status on and a ticked row C found only in
        // the added list give two entries, A with Status2 true and C, while an unticked row B is
        // left out.
        for (int i = 0; i < _iCount; i++) {
            rowItem = (MainSrvKPSelectTableRowItem) listView.getItemAtPosition(i);

            if (rowItem.isStatus_1() == true) {
                // チェックされている点を選択リストに追加する

                String _sCurrName = rowItem.getName();

                // SrvKPSelectからKPSelectを取得するのではなく、SrvKP,SrvAddKPを検索して複製を作り提供する
                CKpPoint _pFind = _pKpPointList.FindKpListToKpPoint( _sCurrName );
                // The name is looked up in the main list first and in the added list only when it
                // is not found there; a name found in neither list is skipped without notice.
                if( _pFind == null )
                    _pFind = _pKpAddPointaDDList.FindKpListToKpPoint( _sCurrName );

                if( _pFind != null )
                {
                    // The offsets and flags below are set on the result of Copy, not on the point
                    // that was found.
                    CKpPoint _pKpPoint = _pFind.Copy();

                    _pKpPoint.SetOffSet2X( _dOffSet2X );
                    _pKpPoint.SetOffSet2Y( _dOffSet2Y );

                    // Status1 is set to true because only ticked rows reach this point; Status2
                    // follows the row's second check.
                    _pKpPoint.SetStatus1( true );
                    _pKpPoint.SetStatus2( rowItem.isStatus_2() );

                    _pKpPointListSelect.AddList( _pKpPoint );
                }
            }
        }

        // The done mark is set even when no row was ticked and the selection list ends up empty.
        gMainData.SetSelectKpListDone();

        return true;
    }

}
