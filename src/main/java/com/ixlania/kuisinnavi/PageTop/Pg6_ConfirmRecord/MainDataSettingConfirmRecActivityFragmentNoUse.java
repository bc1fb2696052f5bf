/*
 * Shows confirmation records in a list. Each time the fragment resumes, it reads the CSV files
 * that CUtilFile finds with "_Work" in their name in the LogSrv folder under the current data
 * directory, and collects them into one record list. It then turns the records into row items for
 * the ListView through a new adapter. There are two views: the records as read, or one row per
 * non-blank KP point name from the global KP list, filled from any read record whose base KP name
 * matches. m_bNewType1 picks the view on resume and callFromOut picks it later, both over the
 * lists loaded by the latest resume. The fragment must be attached to a
 * MainDataSettingConfirmRecActivity2 and have its view created before onResume, which uses the
 * activity, its global data and the ListView.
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

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRec;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRecList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.InvUtil.CUtilFile;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainDataSettingConfirmRecActivityFragmentNoUse extends Fragment {
    View view;
    GlobalsMainData gMainData;
    /**
     * Host activity, set by casting the context in onAttach; onResume reads its global data and
     * passes it to DataPathController, and show_list passes it to the adapter.
     */
    MainDataSettingConfirmRecActivity2 activity;
    ListView listView;
    MainDataSettingConfirmRecTableRowItemAdapterNoUse adapter;
    /**
     * Rows last built by LoadConfirmRecList or LoadConfirmRecListNew; each load builds a new list
     * before show_list hands it to a new adapter.
     */
    ArrayList<MainDataSettingConfirmRecTableRowItemNoUse> arrayList;
    DataPathController dataPathController;

    /**
     * Chooses the view built at the end of onResume: false shows the records as read, true the
     * one-row-per-KP view. Nothing in this class sets it.
     */
    public boolean m_bNewType1 = false;

    /**
     * Path and name of the last work file whose read returned true, in search order. Both are
     * reset to empty strings on every resume and stay empty if no file is found or no read
     * succeeds.
     */
    String      m_sLoadWorkFileFullPath;
    String      m_sLoadWorkFile;
    /**
     * Records from all work files found on the latest resume, rebuilt from scratch each time.
     */
    CConfirmRecList m_pConfirmRecList;
    /**
     * One record per non-blank KP name, rebuilt by LoadConfirmRecListNew.
     */
    CConfirmRecList m_pConfirmRecListNew;


    public boolean IsNewType(){return m_bNewType1;}

    public MainDataSettingConfirmRecActivityFragmentNoUse() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and finds the ListView; loading waits for onResume, so listView
        // is set before show_list uses it.
        view = inflater.inflate(R.layout.fragment_main_data_srv_confirmrecnouse, container, false);
        setResource();
        return view;
    }

    private void setResource() {
        listView = (ListView) view.findViewById(R.id.list_main_srv_confrec_select);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Everything below runs on every resume, so returning to the fragment rereads the work
        // files and rebuilds the rows.
        m_sLoadWorkFileFullPath = "";
        m_sLoadWorkFile = "";

        // A new DataPathController is made on each resume, and its storage setup runs before the
        // LogSrv folder is searched.
        dataPathController = new DataPathController(activity);
        dataPathController.permit(activity.getApplicationContext());
        dataPathController.setUpReadExternalStorage();

        gMainData = activity.gMainData;
        m_pConfirmRecList = new CConfirmRecList();
        m_pConfirmRecListNew = new CConfirmRecList();

        String _sGenbaDataDir = gMainData.GetCurrDirFullPathData();
        // Stays false when no server setting ini is available; otherwise it comes from
        // IsDownLoadCSVCoordProcessRev and is passed to every file read.
        boolean _bNewCoordRevNo16 = false;

        { //_sChkDir 内の "_Work" ファイルを読み込む
            InitializeFiles _InitializeFiles    = gMainData.GetInitializeFiles();
            UIfSrvSettingIni _pUIfSrvSettingIni = _InitializeFiles.GetUIfSrvSettingIni();
            if( _pUIfSrvSettingIni !=null ){
                _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
            }

            String _sChkDir = _sGenbaDataDir + "/LogSrv";
            String _sFind = "_Work"; //_sChkDir 上で見つけたいファイルの名前の一部
            // The files are read in the order of the returned list, which sets both the order of
            // the records and which file ends up recorded as the loaded one.
            List<File> _pListFile = CUtilFile.SearchFilesFileFindList(_sChkDir, _sFind, "CSV");

            // With no matching file, nothing is read: m_pConfirmRecList stays empty and both load
            // path fields stay empty strings.
            if( _pListFile.size()!=0 ){

                String _sLoadFile;
                String _sReadFile;

                { //レコードを読込 _bLast の時は最後のファイルのみ、それ以外は全ファイルを追加読込
                    // _bLast is fixed to false, so the branch that reads every file is the one
                    // taken. The other branch would read only the final file, with clear on.
                    boolean _bLast = false;

                    String _sLoadFileFullPath;
                    // The list is emptied once here, and each file is then read with clear off so
                    // that records accumulate across files.
                    m_pConfirmRecList.ClearList();
                    // Whether a header row is expected follows the global write-header setting.
                    boolean _bClear = true; boolean _bReadHeader = gMainData.IsWriteHeader(); boolean _bSjisInput;
                    _bSjisInput = gMainData.IsSjisInput();
                    if( _bLast ){
                        int _i = _pListFile.size();
                        _sLoadFileFullPath = _pListFile.get(_i-1).getAbsolutePath();
                        _sLoadFile         = _pListFile.get(_i-1).getName();
                        _sReadFile         = _sLoadFileFullPath;
                        boolean _bres;
                        _bSjisInput = gMainData.IsSjisOutput();
                        _bres = m_pConfirmRecList.ReadConfirmRecFile( _sReadFile, _bClear, _bReadHeader, _bSjisInput, _bNewCoordRevNo16 );
                        if( _bres ){
                            m_sLoadWorkFileFullPath = _sLoadFileFullPath;
                            m_sLoadWorkFile         = _sLoadFile;
                        }
                    }else{
                        // Example: files A with 3 records and B with 2, found in that order, fill
                        // one list of 5 with A's records first. If both reads return true,
                        // m_sLoadWorkFile ends as B's name. A read that returns false leaves the
                        // names from the earlier successful file.
                        _bClear = false;
                        int _iTotal = _pListFile.size();
                        for( int _ii=0; _ii<_iTotal; _ii++ ){
                            _sLoadFileFullPath = _pListFile.get(_ii).getAbsolutePath();
                            _sLoadFile         = _pListFile.get(_ii).getName();
                            _sReadFile = _sLoadFileFullPath;
                            boolean _bres;
                            _bSjisInput = gMainData.IsSjisOutput();
                            _bres = m_pConfirmRecList.ReadConfirmRecFile( _sReadFile, _bClear, _bReadHeader, _bSjisInput, _bNewCoordRevNo16 );
                            if( _bres ){
                                m_sLoadWorkFileFullPath = _sLoadFileFullPath;
                                m_sLoadWorkFile         = _sLoadFile;
                            }
                        }
                    }
                }
            }
        }

        // m_bNewType1 is false unless set from outside, so by default the records are shown as
        // read.
        if( IsNewType() ){
            LoadConfirmRecListNew();
        }else{
            LoadConfirmRecList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the context is any other type, so this fragment
        // can only be hosted by MainDataSettingConfirmRecActivity2.
        activity = (MainDataSettingConfirmRecActivity2) context;
    }
    

    /**
     * Builds one row per non-null record in m_pConfirmRecList, in list order, copying the id and
     * every string field. Null entries are skipped, so the row count can be smaller than
     * GetArrySize. If the list is null, arrayList and the screen are left unchanged.
     */
    private void LoadConfirmRecList(){
        if( m_pConfirmRecList!=null ){
            arrayList = new ArrayList<MainDataSettingConfirmRecTableRowItemNoUse>();
            int _iSize = m_pConfirmRecList.GetArrySize();
            for( int i=0; i<_iSize; i++ ){
                CConfirmRec _p = m_pConfirmRecList.GetArryToConfirmRec(i);
                if( _p!=null ){
                    MainDataSettingConfirmRecTableRowItemNoUse item = new MainDataSettingConfirmRecTableRowItemNoUse();                

                            // Base KP fields go to the KP setters and KI fields to the point
                            // setters, the same mapping LoadConfirmRecListNew uses, so both views
                            // fill the same columns.
                            long _l = _p.GetId();
                            item.SetId(_l);
                    String _v = _p.GetKI_PointName();
                            item.SetPointName(_v);
                            _v = _p.GetKI_PosX();
                            item.SetKI_PosX(_v);
                            _v = _p.GetKI_PosY();
                            item.SetKI_PosY(_v);
                            _v = _p.GetKI_PosZ();
                            item.SetKI_PosZ(_v);
                            _v =_p.GetBaseKPName();
                            item.SetKPName(_v);
                            _v =_p.GetBaseKP_PosX();
                            item.SetKP_PosX(_v);
                            _v =_p.GetBaseKP_PosY();
                            item.SetKP_PosY(_v);
                            _v =_p.GetBaseKP_PosZ();
                            item.SetKP_PosZ(_v);
                            _v =_p.GetBaseKP_Zure1X();
                            item.SetKP_Zure1X(_v);
                            _v =_p.GetBaseKP_Zure1Y();
                            item.SetKP_Zure1Y(_v);
                            _v =_p.GetBaseKP_Zure1Z();
                            item.SetKP_Zure1Z(_v);
                            _v =_p.GetBaseKP_Zure2X();
                            item.SetKP_Zure2X(_v);
                            _v =_p.GetBaseKP_Zure2Y();
                            item.SetKP_Zure2Y(_v);
                            _v =_p.GetBaseKP_Zure2Z();
                            item.SetKP_Zure2Z(_v);
                            _v =_p.GetSin_ResX();
                            item.SetSin_ResX(_v);
                            _v =_p.GetSin_ResY();
                            item.SetSin_ResY(_v);
                            _v =_p.GetSin_ResZ();
                            item.SetSin_ResZ(_v);
                            _v =_p.GetSin_SaiX();
                            item.SetSin_SaiX(_v);
                            _v =_p.GetSin_SaiY();
                            item.SetSin_SaiY(_v);
                            _v =_p.GetSin_SaiZ();
                            item.SetSin_SaiZ(_v);
                            _v =_p.GetSin_OffSetX();
                            item.SetSin_OffSetX(_v);
                            _v =_p.GetSin_OffSetY();
                            item.SetSin_OffSetY(_v);
                            _v =_p.GetSin_OffSetZ();
                            item.SetSin_OffSetZ(_v);
                            _v =_p.GetConf_ResX();
                            item.SetConf_ResX(_v);
                            _v =_p.GetConf_ResY();
                            item.SetConf_ResY(_v);
                            _v =_p.GetConf_ResZ();
                            item.SetConf_ResZ(_v);
                            _v =_p.GetConf_SaiX();
                            item.SetConf_SaiX(_v);
                            _v =_p.GetConf_SaiY();
                            item.SetConf_SaiY(_v);
                            _v =_p.GetConf_SaiZ();
                            item.SetConf_SaiZ(_v);
                            _v =_p.GetConf_OffSetX();
                            item.SetConf_OffSetX(_v);
                            _v =_p.GetConf_OffSetY();
                            item.SetConf_OffSetY(_v);
                            _v =_p.GetConf_OffSetZ();
                            item.SetConf_OffSetZ(_v);
                            _v =_p.GetKP_ResX();
                            item.SetKP_ResX(_v);
                            _v =_p.GetKP_ResY();
                            item.SetKP_ResY(_v);
                            _v =_p.GetKP_ResZ();
                            item.SetKP_ResZ(_v);
                            _v =_p.GetKP_SaiX();
                            item.SetKP_SaiX(_v);
                            _v =_p.GetKP_SaiY();
                            item.SetKP_SaiY(_v);
                            _v =_p.GetKP_SaiZ();
                            item.SetKP_SaiZ(_v);
                            _v =_p.GetKP_OffSetX();
                            item.SetKP_OffSetX(_v);
                            _v =_p.GetKP_OffSetY();
                            item.SetKP_OffSetY(_v);
                            _v =_p.GetKP_OffSetZ();
                            item.SetKP_OffSetZ(_v);
                            _v =_p.GetNote();
                            item.SetNote(_v);
                            _v =_p.GetDate();
                            item.SetDate(_v);
                    arrayList.add(item);
                }
            }
            show_list();
        }
    }
    /**
     * Builds the KP-based view: a fresh record for each KP point name, filled from the records
     * read on resume. Rows follow KP list order, not file order, and read records whose base KP
     * name matches no KP point are left out. If the global KP list is null, arrayList is only
     * cleared and no adapter is set.
     */
    private void LoadConfirmRecListNew(){
        if( arrayList!=null ){
            arrayList.clear();
        }

        String _sGenbaDataDir = gMainData.GetCurrDirFullPathData();
                           _sGenbaDataDir +=  "/LogSrv";
        CKpPointList _pRefKpPointList = gMainData.GetKpPointList();
        if( _pRefKpPointList!=null ) {
            int _iSizeKp = _pRefKpPointList.GetArrySize();
            m_pConfirmRecListNew = new CConfirmRecList();

            // Names are trimmed before the blank check and stored trimmed. Example: KP names "K1",
            // " K2 " and "" give two new records, K1 and K2.
            for( int _i=0; _i<_iSizeKp; _i++ ){
                CKpPoint _pKp = _pRefKpPointList.GetArryToKpPoint(_i);
                String _sKpName = _pKp.GetName();
                _sKpName = _sKpName.trim();
                if( !_sKpName.isEmpty() ){
                    CConfirmRec _p = new CConfirmRec();
                    _p.SetBaseKPName(_sKpName);

                    // m_pConfirmRecListNew is replaced with an empty list before this loop on
                    // every call.
                    m_pConfirmRecListNew.AddList(_p);
                }
            }

            // Each read record with a non-blank trimmed base KP name is looked up by name in the
            // new list. Matches are copied in with coordinates forced, so if two read records
            // share a KP name, the later one in list order is copied last.
            if (m_pConfirmRecList!=null) {
                int _iSize =m_pConfirmRecList.GetArrySize();
                for( int _ii=0; _ii<_iSize; _ii++ ){
                    CConfirmRec _pCurr = m_pConfirmRecList.GetArryToConfirmRec(_ii);
                    if( _pCurr!=null ){
                        String _sKpRecName = _pCurr.GetBaseKPName();
                        _sKpRecName = _sKpRecName.trim();
                        if( !_sKpRecName.isEmpty() ) {
                            // -1 means no KP record has this name, and the read record is skipped.
                            // Continuing the example, read records for K2 and K9 give rows K1,
                            // with only its name set here, and K2 with copied data; K9 is dropped.
                            int _iRes = m_pConfirmRecListNew.FindKpNameToConfirmRecAddress(_sKpRecName);
                            if( _iRes!=-1 ){
                                CConfirmRec _pFind = m_pConfirmRecListNew.GetArryToConfirmRec(_iRes);
                                if( _pFind !=null ){
                                    boolean _bForceCopyCoord = true;
                                    _pFind.CopyConfirmRec(_pCurr, _bForceCopyCoord);
                                }
                            }
                        }
                    }
                }
            }

            // Uses the same field-by-field row mapping as LoadConfirmRecList, applied to the
            // KP-based list.
            if (m_pConfirmRecListNew != null) {
                arrayList = new ArrayList<MainDataSettingConfirmRecTableRowItemNoUse>();
                int _iSize = m_pConfirmRecListNew.GetArrySize();
                for (int i = 0; i < _iSize; i++) {
                    CConfirmRec _p = m_pConfirmRecListNew.GetArryToConfirmRec(i);
                    if (_p != null) {
                        MainDataSettingConfirmRecTableRowItemNoUse item = new MainDataSettingConfirmRecTableRowItemNoUse();

                        long _l = _p.GetId();
                        item.SetId(_l);
                        String _v = _p.GetKI_PointName();
                        item.SetPointName(_v);
                        _v = _p.GetKI_PosX();
                        item.SetKI_PosX(_v);
                        _v = _p.GetKI_PosY();
                        item.SetKI_PosY(_v);
                        _v = _p.GetKI_PosZ();
                        item.SetKI_PosZ(_v);
                        _v = _p.GetBaseKPName();
                        item.SetKPName(_v);
                        _v = _p.GetBaseKP_PosX();
                        item.SetKP_PosX(_v);
                        _v = _p.GetBaseKP_PosY();
                        item.SetKP_PosY(_v);
                        _v = _p.GetBaseKP_PosZ();
                        item.SetKP_PosZ(_v);
                        _v = _p.GetBaseKP_Zure1X();
                        item.SetKP_Zure1X(_v);
                        _v = _p.GetBaseKP_Zure1Y();
                        item.SetKP_Zure1Y(_v);
                        _v = _p.GetBaseKP_Zure1Z();
                        item.SetKP_Zure1Z(_v);
                        _v = _p.GetBaseKP_Zure2X();
                        item.SetKP_Zure2X(_v);
                        _v = _p.GetBaseKP_Zure2Y();
                        item.SetKP_Zure2Y(_v);
                        _v = _p.GetBaseKP_Zure2Z();
                        item.SetKP_Zure2Z(_v);
                        _v = _p.GetSin_ResX();
                        item.SetSin_ResX(_v);
                        _v = _p.GetSin_ResY();
                        item.SetSin_ResY(_v);
                        _v = _p.GetSin_ResZ();
                        item.SetSin_ResZ(_v);
                        _v = _p.GetSin_SaiX();
                        item.SetSin_SaiX(_v);
                        _v = _p.GetSin_SaiY();
                        item.SetSin_SaiY(_v);
                        _v = _p.GetSin_SaiZ();
                        item.SetSin_SaiZ(_v);
                        _v = _p.GetSin_OffSetX();
                        item.SetSin_OffSetX(_v);
                        _v = _p.GetSin_OffSetY();
                        item.SetSin_OffSetY(_v);
                        _v = _p.GetSin_OffSetZ();
                        item.SetSin_OffSetZ(_v);
                        _v = _p.GetConf_ResX();
                        item.SetConf_ResX(_v);
                        _v = _p.GetConf_ResY();
                        item.SetConf_ResY(_v);
                        _v = _p.GetConf_ResZ();
                        item.SetConf_ResZ(_v);
                        _v = _p.GetConf_SaiX();
                        item.SetConf_SaiX(_v);
                        _v = _p.GetConf_SaiY();
                        item.SetConf_SaiY(_v);
                        _v = _p.GetConf_SaiZ();
                        item.SetConf_SaiZ(_v);
                        _v = _p.GetConf_OffSetX();
                        item.SetConf_OffSetX(_v);
                        _v = _p.GetConf_OffSetY();
                        item.SetConf_OffSetY(_v);
                        _v = _p.GetConf_OffSetZ();
                        item.SetConf_OffSetZ(_v);
                        _v = _p.GetKP_ResX();
                        item.SetKP_ResX(_v);
                        _v = _p.GetKP_ResY();
                        item.SetKP_ResY(_v);
                        _v = _p.GetKP_ResZ();
                        item.SetKP_ResZ(_v);
                        _v = _p.GetKP_SaiX();
                        item.SetKP_SaiX(_v);
                        _v = _p.GetKP_SaiY();
                        item.SetKP_SaiY(_v);
                        _v = _p.GetKP_SaiZ();
                        item.SetKP_SaiZ(_v);
                        _v = _p.GetKP_OffSetX();
                        item.SetKP_OffSetX(_v);
                        _v = _p.GetKP_OffSetY();
                        item.SetKP_OffSetY(_v);
                        _v = _p.GetKP_OffSetZ();
                        item.SetKP_OffSetZ(_v);
                        _v = _p.GetNote();
                        item.SetNote(_v);
                        _v = _p.GetDate();
                        item.SetDate(_v);
                        arrayList.add(item);
                    }
                }
                show_list();
            }
        }
    }



    private void show_list(){
        // A new adapter is built on every call and attached to the ListView only when arrayList is
        // non-null.
        adapter = new MainDataSettingConfirmRecTableRowItemAdapterNoUse(activity);
        if( arrayList !=null ) {
            adapter.setMainSrvKpSelectTableRowItemArrayList(arrayList);
            listView.setAdapter(adapter);
        }
    }

    private void check_all(){
        int _iCount = listView.getCount();
        for( int i=0; i<_iCount; i++ ){
            MainDataSettingConfirmRecTableRowItemNoUse itemAtPosition = (MainDataSettingConfirmRecTableRowItemNoUse) listView.getItemAtPosition(i);
        }
        show_list();
    }

    public void onClick(View view){
    }

    /**
     * true shows the KP-based view and false the records as read. Both reuse the lists from the
     * latest onResume without rereading files. m_bNewType1 is left unchanged, so the next resume
     * goes back to the view it selects.
     */
    public void callFromOut( boolean _v ) { //true:  New
        if( _v ){
            LoadConfirmRecListNew();
        }else{
            LoadConfirmRecList();
        }
    }


    /**
     * Always returns true and changes no state.
     */
    public boolean SetSelectConfirmRecList(){
        return true;
    }
}
