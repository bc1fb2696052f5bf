/*
 * Shows a list of confirmation records in a ListView hosted by MainDataSettingConfirmRecActivity2.
 * On each resume it searches the DataSend subfolder of the current data folder for work CSV files,
 * reads every match into one CConfirmRecList using header, SJIS and coordinate-processing flags
 * taken from GlobalsMainData and its UIfSrvSettingIni, and records the last file that read
 * successfully. It then builds row items, either straight from that list or from a list merged
 * with the reference KP point list, and binds them through a new adapter. The host must call
 * onAttach before onResume, and onCreateView before any list is shown. callFromOut lets the host
 * redisplay the rows without rereading the files.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_ConfirmRecord;

import android.content.Context;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that owns the record ListView; all loading happens in onResume, and display goes
 * through show_list.
 */
public class MainDataSettingConfirmRecActivityFragment2 extends Fragment {

    /**
     * Root layout inflated in onCreateView; setResource looks up listView inside it.
     */
    View view;
    /**
     * Set once in setResource; show_list and check_all need it, so neither may run before
     * onCreateView.
     */
    ListView listView;
    /**
     * Row items for the current display; each load method replaces or clears it before show_list
     * hands it to a new adapter.
     */
    ArrayList< MainDataSettingConfirmRecTableRowItem2> arrayList;
    /**
     * Recreated on every show_list call instead of being refreshed in place.
     */
    MainDataSettingConfirmRecTableRowItemAdapter2 adapter;
    /**
     * The host, cast in onAttach; supplies gMainData, the storage context and the adapter's
     * context.
     */
    MainDataSettingConfirmRecActivity2 activity;

    /**
     * Public switch read by IsNewType; while true, onResume displays the merged list from
     * LoadConfirmRecListNew rather than the raw work list.
     */
    public boolean m_bNewType1 = true;

    /**
     * onResume uses this to pick the loader; callFromOut takes its own flag and ignores it.
     */
    public boolean IsNewType(){
        return m_bNewType1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(
                R.layout.fragment_main_data_srv_confirmrec2,
                container,
                false);

        // Must follow the inflate, since setResource searches the freshly inflated view.
        setResource();
        return view;
    }

    /**
     * Only binds listView; the list contents arrive later, in onResume.
     */
    private void setResource(){
        listView = (ListView) view.findViewById(R.id.list_main_srv_confrec_select);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A new instance is made on every resume, tied to the host activity.
     */
    DataPathController dataPathController;
    /**
     * Copied from the host on each resume; both load methods read settings and reference data from
     * it, so they need onResume to have run first.
     */
    GlobalsMainData gMainData;

    /**
     * Work records read from the CSV files; replaced by a new, empty list at each resume before
     * any file is read, and reused by callFromOut.
     */
    CConfirmRecList m_pConfirmRecLogWorkList;

    /**
     * Full path of the last file that read successfully; reset to an empty string on each resume
     * and left empty if no read succeeds.
     */
    String m_sLoadWorkFileFullPath;
    String m_sLoadWorkFile;

    /**
     * Reloads everything on every resume: storage setup, file search, file reads, then row
     * building and display.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Cleared before the search, so a resume that reads nothing never keeps a file name from
        // an earlier resume.
        m_sLoadWorkFileFullPath ="";
        m_sLoadWorkFile ="";

        //ストレージアクセス権に絡むークを開放する

        dataPathController = new DataPathController(activity);
        // Storage setup runs before the folder search below, so the file listing and reads happen
        // after it.
        dataPathController.permit(activity.getApplicationContext());
        dataPathController.setUpReadExternalStorage();

        // activity was set in onAttach, which the fragment lifecycle runs before onResume.
        gMainData = activity.gMainData;

        //clear
        m_pConfirmRecLogWorkList = new CConfirmRecList();

        //現在の図面ベースデータフォルダを取得する(フルパス）
        String _sGenbaDataDir = gMainData.GetCurrDirFullPathData();

        //ConfirmRecFoler (DataSend)内のファイルチェック、
        //DataClient_Work.csv を探す

        boolean _bNewCoordRevNo16 = false;

        // If the settings object is null, the coordinate-processing flag stays false for every
        // read below.
        UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();

        if(_pUIfSrvSettingIni != null)
        {//ここで読み込み
            _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
        }

        boolean _bNew = true;
        // The flag is fixed at true, so the DataSend search runs; the LogSrv branch runs only if
        // this value is changed.
        if(_bNew)
        {
            String _sChkDir = _sGenbaDataDir + "/DataSend";
            String _sFind = "DataClient_Work.";
            // Looks in <dataDir>/DataSend for CSV files whose names contain "DataClient_Work.";
            // size() is called on the result, so the search must return a list, possibly empty,
            // rather than null.
            List<File> _pListFile = CUtilFile.SearchFilesFileFindList(_sChkDir, //パス
                    _sFind,                                                         //ファイル名の一部(--_Work・csv
                    "CSV"                                                           //拡張子
            );

            // The list is emptied once here; every read in the loop then passes false for its
            // clear argument, so no read is asked to drop records that earlier files loaded.
            m_pConfirmRecLogWorkList.ClearList();

            // With no matching file the work list stays empty and both file-name fields stay "",
            // so only the reference side can feed the merged display.
            if(_pListFile.size()!=0)
            {
                boolean _bReadHeader = false;
                boolean _bClear = false;

                // Files are read in the order the search returned them.
                int _iTotal = _pListFile.size();
                for(int _ii =0;_ii<_iTotal;_ii++)
                {
                    String _sLoadFileFullPath = _pListFile.get(_ii).getAbsolutePath();
                    String _sLoadFile = _pListFile.get(_ii).getName();

                    //読み込んでみる
                    String _sReadFile =  _sLoadFileFullPath;
                    //ヘッダ読み込み
                    _bReadHeader = gMainData.IsWriteHeader();

                    boolean _bSjisInput = gMainData.IsSjisInput();


                    //読み込みの条件が違うのを利用してSJIS出力と座標処理方法revを使う
                    //読み込みは元からあったメソッドをoverloadする
                    boolean _bSjisOutput = gMainData.IsSjisOutput();
                    // Arguments are the path, clear false, the header flag fetched from
                    // IsWriteHeader on each pass, the SJIS-output flag, and the
                    // coordinate-processing flag from the settings.
                    boolean _bres = m_pConfirmRecLogWorkList.ReadConfirmRecFile( _sReadFile,
                                                                                 _bClear,
                                                                                 _bReadHeader,
                                                                                 _bSjisOutput,     //読み込み部分で使う
                                                                                 _bNewCoordRevNo16 //メソッドを上書きして引数に 読み込み部分で使う
                                                                                 );

                    // Each success overwrites both fields, so the last success in list order wins;
                    // for example, with three files where the first and third read, the third's
                    // path and name remain.
                    if(_bres)
                    {//読み込みが成功したら
                        //画面にファイル名を記録しておく
                        m_sLoadWorkFileFullPath = _sLoadFileFullPath ;
                        m_sLoadWorkFile = _sLoadFile;
                    }
                }
            }
        }
        else
        {
            //ConfirmRecFoler (Loserv)内のファイルチェック
            //基準のカレントファイルを選択する

            String _sChkDir = _sGenbaDataDir + "/LogSrv";
            // In this branch the search is the LogSrv subfolder and any CSV name containing
            // "_Work".
            String _sFind = "_Work";

            List<File> _pListFile = CUtilFile.SearchFilesFileFindList(_sChkDir, //パス
                    _sFind,                                                         //ファイル名の一部(--_Work・csv
                    "CSV"                                                           //拡張子
            );
            // Unlike the DataSend branch, ClearList is only called when at least one file matched.
            if(_pListFile.size()!=0)
            {

                m_pConfirmRecLogWorkList.ClearList();

                boolean _bReadHeader = false;
                // Used only by the single-file path; the merge path below passes its own false
                // flag.
                boolean _bClear = true;
                //ヘッダ読み込み
                _bReadHeader = gMainData.IsWriteHeader();

                boolean _bSjisInput = gMainData.IsSjisInput();

                //なるべく新erのものを
                boolean _bLast = false;
                // Fixed at false, so the merge path below runs; the single-file path takes the
                // final entry of the search result.
                if(_bLast) {//なるべく新しい

                    int _i = _pListFile.size();
                    String _sLoadFileFullPath = _pListFile.get(_i-1).getAbsolutePath();
                    String _sLoadFile = _pListFile.get(_i-1).getName();
                    String _sReadFile =  _sLoadFileFullPath;

                    //読み込みの条件が違うのを利用してSJIS出力と座標処理方法revを使う
                    //読み込みは元からあったメソッドをoverloadする
                    boolean _bSjisOutput = gMainData.IsSjisOutput();
                    boolean _bres = m_pConfirmRecLogWorkList.ReadConfirmRecFile( _sReadFile,
                            _bClear,
                            _bReadHeader,
                            _bSjisOutput,     //読み込み部分で使う
                            _bNewCoordRevNo16 //メソッドを上書きして引数に 読み込み部分で使う
                    );
                    if (_bres) {
                        //読み込みが成功したら
                        //画面にファイル名を記録しておく
                        m_sLoadWorkFileFullPath = _sLoadFileFullPath;
                        m_sLoadWorkFile = _sLoadFile;
                    }
                }
                else
                {//合体させる

                    // Passed as false for every file, so no read is asked to clear what earlier
                    // files loaded after the ClearList above.
                    boolean _bClear2 = false;

                    int _iTotal = _pListFile.size();
                    for(int _ii =0;_ii<_iTotal;_ii++)
                    {
                        String _sLoadFileFullPath = _pListFile.get(_ii).getAbsolutePath();
                        String _sLoadFile = _pListFile.get(_ii).getName();
                        //読み込んでみる
                        String _sReadFile =  _sLoadFileFullPath;

                        //読み込みの条件が違うのを利用してSJIS出力と座標処理方法revを使う
                        //読み込みは元からあったメソッドをoverloadする
                        boolean _bSjisOutput = gMainData.IsSjisOutput();
                        // Same argument order as the DataSend read, but the header flag is fetched
                        // once before the branch instead of per file.
                        boolean _bres = m_pConfirmRecLogWorkList.ReadConfirmRecFile( _sReadFile,            //読み込むファイルパス
                                                                                     _bClear2,              //クリアするかのフラグ
                                                                                     _bReadHeader,          //ヘッダつき読み込み
                                                                                     _bSjisOutput,          //読み込み部分で使う
                                                                                     _bNewCoordRevNo16      //メソッドを上書きして引数に 読み込み部分で使う
                                                                                     );

                        // As in the DataSend loop, the last successful file in list order is the
                        // one recorded.
                        if(_bres)
                        {//読み込みが成功したら
                            //画面にファイル名を記録しておく
                            m_sLoadWorkFileFullPath = _sLoadFileFullPath ;
                            m_sLoadWorkFile = _sLoadFile;
                        }
                    }
                }

            }
        }


        //実験的にostonwe全リスト
        if(IsNewType()){
            //実験的にostonwe全リスト
            LoadConfirmRecListNew();
        }
        else
        {       //読み込みができたらリストに押しこんで表示する
                // Reached only when m_bNewType1 has been set to false; shows the work list exactly
                // as read.
                LoadConfirmRecList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onClick(View view) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity type, since the cast is
        // unchecked.
        activity = (MainDataSettingConfirmRecActivity2) context;
    }

    //確認調書リストの中のデータ全取得
    //調書リストファイルから全部読んで表示
    private void LoadConfirmRecList() {

        // Builds rows directly from the work list; if the list is null nothing is rebuilt and
        // show_list is not called.
        if(m_pConfirmRecLogWorkList != null)
        {
            // A fresh list replaces the old one on each call, so rows never accumulate between
            // calls.
            arrayList = new ArrayList<MainDataSettingConfirmRecTableRowItem2>();

            int _iSize = m_pConfirmRecLogWorkList.GetArrySize();
            for( int i =0; i<_iSize; i++) {
                CConfirmRec _p = m_pConfirmRecLogWorkList.GetArryToConfirmRec(i);
                // Null entries are skipped, so the row count can be below GetArrySize; for
                // example, four entries with one null give three rows.
                if(_p!=null)
                {
                    // Only the id, the base KP name and position, the Res, Sai and OffSet values
                    // of the Sin, Conf and KP groups, and the note are copied into the row;
                    // everything else on the record is left off the row.
                    MainDataSettingConfirmRecTableRowItem2 item = new MainDataSettingConfirmRecTableRowItem2();

                    //活用する項目を探し出す、とりあえずプロパティの中身はString

                    //id
                    long _l = _p.GetId();
                    item.SetId(_l);
                    //kipoint関係---------------------------------------
                    String _v = _p.GetKI_PointName();
                    _v = _p.GetKI_PosX();
                    _v = _p.GetKI_PosY();
                    _v = _p.GetKI_PosZ();
                    //base基準点関係---------------------------------------
                    _v = _p.GetBaseKPName();
                    item.SetBaseKPName(_v);

                    _v = _p.GetBaseKP_PosX();       item.SetBaseKP_PosX(_v);
                    _v = _p.GetBaseKP_PosY();       item.SetBaseKP_PosY(_v);
                    _v = _p.GetBaseKP_PosZ();       item.SetBaseKP_PosZ(_v);

                    _v = _p.GetBaseKP_Zure1X();
                    _v = _p.GetBaseKP_Zure1Y();
                    _v = _p.GetBaseKP_Zure1Z();
                    _v = _p.GetBaseKP_Zure2X();
                    _v = _p.GetBaseKP_Zure2Y();
                    _v = _p.GetBaseKP_Zure2Z();

                    //sim関係---------------------------------------
                    _v = _p.GetSin_ResX();      item.SetSin_ResX(_v);
                    _v = _p.GetSin_ResY();      item.SetSin_ResY(_v);
                    _v = _p.GetSin_ResZ();      item.SetSin_ResZ(_v);

                    _v = _p.GetSin_SaiX();      item.SetSin_SaiX(_v);
                    _v = _p.GetSin_SaiY();      item.SetSin_SaiY(_v);
                    _v = _p.GetSin_SaiZ();      item.SetSin_SaiZ(_v);

                    _v = _p.GetSin_OffSetX();   item.SetSin_OffSetX(_v);
                    _v = _p.GetSin_OffSetY();   item.SetSin_OffSetY(_v);
                    _v = _p.GetSin_OffSetZ();   item.SetSin_OffSetZ(_v);
                    //conf関係---------------------------------------
                    _v = _p.GetConf_ResX();     item.SetConf_ResX(_v);
                    _v = _p.GetConf_ResY();     item.SetConf_ResY(_v);
                    _v = _p.GetConf_ResZ();     item.SetConf_ResZ(_v);

                    _v = _p.GetConf_SaiX();   item.SetConf_SaiX(_v);
                    _v = _p.GetConf_SaiY();   item.SetConf_SaiY(_v);
                    _v = _p.GetConf_SaiZ();   item.SetConf_SaiZ(_v);

                    _v = _p.GetConf_OffSetX();  item.SetConf_OffSetX(_v);
                    _v = _p.GetConf_OffSetY();  item.SetConf_OffSetY(_v);
                    _v = _p.GetConf_OffSetZ();  item.SetConf_OffSetZ(_v);

                    //kp関係---------------------------------------
                    _v = _p.GetKP_ResX();   item.SetKP_ResX(_v);
                    _v = _p.GetKP_ResY();   item.SetKP_ResY(_v);
                    _v = _p.GetKP_ResZ();   item.SetKP_ResZ(_v);

                    _v = _p.GetKP_SaiX();   item.SetKP_SaiX(_v);
                    _v = _p.GetKP_SaiY();   item.SetKP_SaiY(_v);
                    _v = _p.GetKP_SaiZ();   item.SetKP_SaiZ(_v);

                    _v = _p.GetKP_OffSetX();   item.SetKP_OffSetX(_v);
                    _v = _p.GetKP_OffSetY();   item.SetKP_OffSetY(_v);
                    _v = _p.GetKP_OffSetZ();   item.SetKP_OffSetZ(_v);

                    //その他---------------------------------------
                    _v = _p.GetNote();   item.SetNote(_v);
                    //日付
                    String _date = _p.GetDate();

                    // Rows keep the index order of the work list.
                    arrayList.add(item);
                }
            }

            // Called only after every row is added, so the adapter receives the complete list.
            show_list();
        }
    }

    //確認調書リストの中のデータ全取得
    //基準の調書リストファイルから必要なものだけ読んで表示
    private void LoadConfirmRecListNew() {

        //測線単位のリストクリア
        if(arrayList != null) {
            // The old rows are cleared first; if the merge below returns null, no new rows are
            // built and show_list is not called.
            arrayList.clear();
        }

        String _sGenbaDataDir = gMainData.GetCurrDirFullPathData();

        // The reference KP point list comes from gMainData and is combined with the work list
        // loaded in onResume, so this method shows stale work data if called before a resume has
        // reloaded it.
        CKpPointList _pRefKpPointList = gMainData.GetRefSumKpPointList();

        //必要なものだけ読んでモック調書リストを作る(右側)
        CConfirmRecList _pConfirmRecListNew =  CUtilUpDateData.CalcGetMargeKpPointListToConfirmRecList( _pRefKpPointList,
                                                                                                        m_pConfirmRecLogWorkList );


        // A null merge result leaves the display without an update.
        if(_pConfirmRecListNew != null)
        {
            // A new list is created, so the list cleared above is no longer the one handed to the
            // adapter.
            arrayList = new ArrayList<MainDataSettingConfirmRecTableRowItem2>();

            int _iSize = _pConfirmRecListNew.GetArrySize();
            {
                UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();

                //CSVデータ処理revを取り出しているだけ----------------------------------------------------------
                boolean _bNewCoordRevNo16 = false;

                if(_pUIfSrvSettingIni != null)
                {//ここで読み込み
                    _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
                }
            }

            //バグ処理する場合はここに入れる
            boolean _bBugTest = false; //バグ処理やってみる
            // The flag is fixed at false, so the first loop, which maps each getter to its
            // matching setter, is the one that runs.
            if(!_bBugTest)
            {
                // Same field mapping and null skipping as LoadConfirmRecList, but over the merged
                // list.
                for (int i = 0; i < _iSize; i++) {
                    CConfirmRec _p = _pConfirmRecListNew.GetArryToConfirmRec(i);
                    if (_p != null) {
                        MainDataSettingConfirmRecTableRowItem2 item = new MainDataSettingConfirmRecTableRowItem2();

                        //--------------------------------------------------------------------------------
                        //活用する項目を探し出す、とりあえずプロパティの中身はString
                        //id
                        long _l = _p.GetId();
                        item.SetId(_l);
                        //kipoint関係---------------------------------------
                        String _v = _p.GetKI_PointName();
                        _v = _p.GetKI_PosX();
                        _v = _p.GetKI_PosY();
                        _v = _p.GetKI_PosZ();
                        //base基準点関係---------------------------------------
                        _v = _p.GetBaseKPName();
                        item.SetBaseKPName(_v);

                        _v = _p.GetBaseKP_PosX();
                        item.SetBaseKP_PosX(_v);
                        _v = _p.GetBaseKP_PosY();
                        item.SetBaseKP_PosY(_v);
                        _v = _p.GetBaseKP_PosZ();
                        item.SetBaseKP_PosZ(_v);

                        _v = _p.GetBaseKP_Zure1X();
                        _v = _p.GetBaseKP_Zure1Y();
                        _v = _p.GetBaseKP_Zure1Z();
                        _v = _p.GetBaseKP_Zure2X();
                        _v = _p.GetBaseKP_Zure2Y();
                        _v = _p.GetBaseKP_Zure2Z();

                        //sim関係---------------------------------------
                        _v = _p.GetSin_ResX();      item.SetSin_ResX(_v);
                        _v = _p.GetSin_ResY();      item.SetSin_ResY(_v);
                        _v = _p.GetSin_ResZ();      item.SetSin_ResZ(_v);

                        _v = _p.GetSin_SaiX();      item.SetSin_SaiX(_v);
                        _v = _p.GetSin_SaiY();      item.SetSin_SaiY(_v);
                        _v = _p.GetSin_SaiZ();      item.SetSin_SaiZ(_v);

                        _v = _p.GetSin_OffSetX();   item.SetSin_OffSetX(_v);
                        _v = _p.GetSin_OffSetY();   item.SetSin_OffSetY(_v);
                        _v = _p.GetSin_OffSetZ();   item.SetSin_OffSetZ(_v);
                        //conf関係---------------------------------------
                        _v = _p.GetConf_ResX();     item.SetConf_ResX(_v);
                        _v = _p.GetConf_ResY();     item.SetConf_ResY(_v);
                        _v = _p.GetConf_ResZ();     item.SetConf_ResZ(_v);

                        _v = _p.GetConf_SaiX();   item.SetConf_SaiX(_v);
                        _v = _p.GetConf_SaiY();   item.SetConf_SaiY(_v);
                        _v = _p.GetConf_SaiZ();   item.SetConf_SaiZ(_v);

                        _v = _p.GetConf_OffSetX();  item.SetConf_OffSetX(_v);
                        _v = _p.GetConf_OffSetY();  item.SetConf_OffSetY(_v);
                        _v = _p.GetConf_OffSetZ();  item.SetConf_OffSetZ(_v);

                        //kp関係---------------------------------------
                        _v = _p.GetKP_ResX();   item.SetKP_ResX(_v);
                        _v = _p.GetKP_ResY();   item.SetKP_ResY(_v);
                        _v = _p.GetKP_ResZ();   item.SetKP_ResZ(_v);

                        _v = _p.GetKP_SaiX();   item.SetKP_SaiX(_v);
                        _v = _p.GetKP_SaiY();   item.SetKP_SaiY(_v);
                        _v = _p.GetKP_SaiZ();   item.SetKP_SaiZ(_v);

                        _v = _p.GetKP_OffSetX();   item.SetKP_OffSetX(_v);
                        _v = _p.GetKP_OffSetY();   item.SetKP_OffSetY(_v);
                        _v = _p.GetKP_OffSetZ();   item.SetKP_OffSetZ(_v);

                        //その他---------------------------------------
                        _v = _p.GetNote();   item.SetNote(_v);
                        //日付
                        String _date = _p.GetDate();
                        //--------------------------------------------------------------------------------
                        //--------------------------------------------------------------------------------

                        arrayList.add(item);
                    }
                }
            }
            else
            {
                // This loop crosses X and Y for the base KP position and for Res, Sai and OffSet
                // in the Sin, Conf and KP groups, while Z, id, name and note pass through
                // unchanged.
                for (int i = 0; i < _iSize; i++) {
                    CConfirmRec _p = _pConfirmRecListNew.GetArryToConfirmRec(i);
                    if (_p != null) {
                        MainDataSettingConfirmRecTableRowItem2 item = new MainDataSettingConfirmRecTableRowItem2();

                        //--------------------------------------------------------------------------------
                        //活用する項目を探し出す、とりあえずプロパティの中身はString
                        //id
                        long _l = _p.GetId();
                        item.SetId(_l);
                        //kipoint関係---------------------------------------
                        String _v = _p.GetKI_PointName();
                        _v = _p.GetKI_PosY();
                        _v = _p.GetKI_PosX();
                        _v = _p.GetKI_PosZ();
                        //base基準点関係---------------------------------------
                        _v = _p.GetBaseKPName();
                        item.SetBaseKPName(_v);

                        _v = _p.GetBaseKP_PosX();
                        // Example of the crossing: a record with BaseKP_PosX "100" and BaseKP_PosY
                        // "200" yields a row showing PosX "200" and PosY "100".
                        item.SetBaseKP_PosY(_v);
                        _v = _p.GetBaseKP_PosY();
                        item.SetBaseKP_PosX(_v);
                        _v = _p.GetBaseKP_PosZ();
                        item.SetBaseKP_PosZ(_v);

                        _v = _p.GetBaseKP_Zure1Y();
                        _v = _p.GetBaseKP_Zure1X();
                        _v = _p.GetBaseKP_Zure1Z();
                        _v = _p.GetBaseKP_Zure2Y();
                        _v = _p.GetBaseKP_Zure2X();
                        _v = _p.GetBaseKP_Zure2Z();

                        //sim関係---------------------------------------
                        _v = _p.GetSin_ResY();      item.SetSin_ResX(_v);
                        _v = _p.GetSin_ResX();      item.SetSin_ResY(_v);
                        _v = _p.GetSin_ResZ();      item.SetSin_ResZ(_v);

                        _v = _p.GetSin_SaiY();      item.SetSin_SaiX(_v);
                        _v = _p.GetSin_SaiX();      item.SetSin_SaiY(_v);
                        _v = _p.GetSin_SaiZ();      item.SetSin_SaiZ(_v);

                        _v = _p.GetSin_OffSetY();   item.SetSin_OffSetX(_v);
                        _v = _p.GetSin_OffSetX();   item.SetSin_OffSetY(_v);
                        _v = _p.GetSin_OffSetZ();   item.SetSin_OffSetZ(_v);
                        //conf関係---------------------------------------
                        _v = _p.GetConf_ResY();     item.SetConf_ResX(_v);
                        _v = _p.GetConf_ResX();     item.SetConf_ResY(_v);
                        _v = _p.GetConf_ResZ();     item.SetConf_ResZ(_v);

                        _v = _p.GetConf_SaiY();   item.SetConf_SaiX(_v);
                        _v = _p.GetConf_SaiX();   item.SetConf_SaiY(_v);
                        _v = _p.GetConf_SaiZ();   item.SetConf_SaiZ(_v);

                        _v = _p.GetConf_OffSetY();  item.SetConf_OffSetX(_v);
                        _v = _p.GetConf_OffSetX();  item.SetConf_OffSetY(_v);
                        _v = _p.GetConf_OffSetZ();  item.SetConf_OffSetZ(_v);

                        //kp関係---------------------------------------
                        _v = _p.GetKP_ResY();   item.SetKP_ResX(_v);
                        _v = _p.GetKP_ResX();   item.SetKP_ResY(_v);
                        _v = _p.GetKP_ResZ();   item.SetKP_ResZ(_v);

                        _v = _p.GetKP_SaiY();   item.SetKP_SaiX(_v);
                        _v = _p.GetKP_SaiX();   item.SetKP_SaiY(_v);
                        _v = _p.GetKP_SaiZ();   item.SetKP_SaiZ(_v);

                        _v = _p.GetKP_OffSetY();   item.SetKP_OffSetX(_v);
                        _v = _p.GetKP_OffSetX();   item.SetKP_OffSetY(_v);
                        _v = _p.GetKP_OffSetZ();   item.SetKP_OffSetZ(_v);

                        //その他---------------------------------------
                        _v = _p.GetNote();   item.SetNote(_v);
                        //日付
                        String _date = _p.GetDate();
                        //--------------------------------------------------------------------------------
                        //--------------------------------------------------------------------------------

                        arrayList.add(item);
                    }
                }
            }

            // Runs for either loop once every merged row is built.
            show_list();
        }
    }



    private void show_list() {

        // A new adapter is built on every call using the host activity; listView must already be
        // bound by onCreateView.
        adapter = new MainDataSettingConfirmRecTableRowItemAdapter2(activity);

        // With a null row list the new adapter is not attached, and the ListView keeps whatever
        // adapter it had before.
        if(arrayList != null) {
            adapter.setMainSrvKpSelectTableRowItemArrayList(arrayList);
            listView.setAdapter(adapter);
        }
    }


    //リストの各行を走査して再表示する
    private void check_all() {

        // Counts the rows of the adapter currently attached to the ListView, before show_list
        // replaces it.
        int _iCount = listView.getCount();
        for(int i = 0; i < _iCount; i++) {
            MainDataSettingConfirmRecTableRowItem2 item =
                    (MainDataSettingConfirmRecTableRowItem2) listView.getItemAtPosition(i);
        }

        // Rebuilds the adapter from arrayList, so the display reflects the current row list rather
        // than the rows just walked.
        show_list();
    }


    //外からupDate手動をかける
    public void callFromOut(boolean _v)
    {

        // Neither loader rereads files; both reuse the work list and gMainData set by the last
        // onResume, and LoadConfirmRecListNew needs gMainData to be set.
        if(_v){
            //実験的にostonwe全リスト 各項目を
            LoadConfirmRecListNew();
        }
        else
        {
            // Shows the raw work list; does nothing while that list is still null.
            LoadConfirmRecList();
        }

    }

    public boolean SetSelectConfirmRecList()
    {


        return true;
    }
}
