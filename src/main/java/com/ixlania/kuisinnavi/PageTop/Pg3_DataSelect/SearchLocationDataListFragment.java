/*
 * Lists site data folders matching a search text and lets the user pick one as the current site.
 * Android calls onAttach first, which stores the host activity, then onCreateView, which builds
 * the views and storage helpers, then onStart, which fills the list; the search button refills it
 * with the current text. Tapping a row checks the chosen folder for a DataRcv/RcvPoint.csv file
 * and for DXF files in DesignData, stores the selection in the app-wide GlobalsMainData and
 * returns to MainTopActivity. onActivityResult handles confirmation results by request code: it
 * either copies a bundled default or sample file into the selected folder or commits the
 * selection.
 */
package com.ixlania.kuisinnavi.PageTop.Pg3_DataSelect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.InvUtil.CUtilFile;
import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;
import com.ixlania.kuisinnavi.UtilGenbaData.DefaultFileController;
import com.ixlania.kuisinnavi.UtilGenbaData.LocationDataItem;
import com.ixlania.kuisinnavi.UtilGenbaData.LocationDataItemAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchLocationDataListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    GlobalsMainData globalsMainData;
    /**
     * Assigned in onAttach, which runs before onCreateView, so setResource can use it to reach the
     * Application.
     */
    Activity activity;

    ListView listView;
    ArrayList<LocationDataItem> arrayList;
    LocationDataItemAdapter locationDataItemAdapter;
    DataPathController dataPathController;
    View view;
    EditText edt_search_condition;
    Button btn_cancel, btn_search;

    /**
     * Request codes that tell onActivityResult which confirmation a result answers: 100 default
     * RcvPoint.csv copy, 101 sample RcvPoint.csv copy, 102 sample DXF copy, 103 commit the
     * selection.
     */
    public static final int REQUEST_CODE_DEFDATA_RCVPOINT_COPY_DIALOG = 100;
    public static final int REQUEST_CODE_DEMODATA_RCVPOINT_COPY_DIALOG = 101;
    public static final int REQUEST_CODE_DEMODATA_DESIGN_COPY_DIALOG = 102;
    public static final int REQUEST_CODE_DATA_UPDATE_DIALOG = 103;

    /**
     * Full path of the folder picked in onItemClick, kept so that onActivityResult can later copy
     * files into it or commit it.
     */
    private String m_sSelectDataDir;
    private String m_sSelectDataName;
    private DefaultFileController defaultFileController;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_search_location_data, container, false);
        listView = view.findViewById(R.id.lv_frg_search_location_data);
        // The selection starts empty each time the view is created; onItemClick fills both fields.
        m_sSelectDataDir = "";
        m_sSelectDataName = "";
        // Must run after view is assigned, since it finds its widgets inside view.
        setResource();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (Activity) context;

    }

    @Override
    public void onStart() {
        super.onStart();
        LoadList();

    }

    private void setResource() {
        globalsMainData = (GlobalsMainData) activity.getApplication();
        edt_search_condition = view.findViewById(R.id.edit_search_location_name);
        btn_cancel = view.findViewById(R.id.btn_frg_search_location_data_cancel);
        btn_search = view.findViewById(R.id.btn_frg_search_location_data_search);

        btn_cancel.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        dataPathController = new DataPathController(getActivity());
        // This storage setup runs during onCreateView, so it is done before the first
        // searchLocationDataList call, which comes from onStart.
        dataPathController.permit(this.getContext());
        dataPathController.setUpReadExternalStorage();

        defaultFileController = new DefaultFileController(this.getContext());

    }

    /**
     * Rebuilds the list and adapter on every call. The search text is trimmed first, so "  abc "
     * searches for "abc". arrayList is kept as the list that onItemClick indexes by row position.
     */
    private void LoadList() {
        arrayList = new ArrayList<>();
        arrayList = dataPathController.searchLocationDataList(edt_search_condition.getText().toString().trim());
        locationDataItemAdapter = new LocationDataItemAdapter(activity);
        locationDataItemAdapter.setLocationDataItemArrayList(arrayList);

        listView.setAdapter(locationDataItemAdapter);

        listView.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_frg_search_location_data_cancel:
                // 現場切替キャンセル
                Intent intent = new Intent(activity, MainTopActivity.class);
                // With CLEAR_TOP, an existing MainTopActivity in the task is brought forward and
                // the activities above it are removed; finish then closes the host activity as
                // well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                activity.finish();
                break;
            case R.id.btn_frg_search_location_data_search:
                // データの検索
                LoadList();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // リストアイテムがクリックされたら処理する. → 現場データが選択された
        String sDataNAme = arrayList.get(i).getName();
        // Example: for the name SiteA this becomes <project root>/Data/SiteA. The checks below
        // then look for <project root>/Data/SiteA/DataRcv/RcvPoint.csv and for DXF files in
        // <project root>/Data/SiteA/DesignData.
        m_sSelectDataDir = dataPathController.getDir_prj_root().getPath() + "/Data/" + sDataNAme;
        m_sSelectDataName = sDataNAme;
        // 選択した現場のデータがDataなどの必要なディレクトリ、設計データ、受信パラメータなどが存在しているかチェックする。- ポイントや設計データがあるかチェック

        String _sChkFile = m_sSelectDataDir + "/DataRcv/RcvPoint.csv";
        boolean _bRcvPoint = CUtilFile.ChkFile(_sChkFile);
        List<File> _pListFile = CUtilFile.SearchFilesFileList(m_sSelectDataDir + "/DesignData", "DXF");
        boolean _bDesign = false;
        // The design check passes when the search returns at least one DXF file.
        if (_pListFile.size() > 0) _bDesign = true;

        // When both the receive points and the design data exist, the selection is saved through
        // GlobalsMainData and control returns to the main screen.
        if (_bRcvPoint && _bDesign) {
            globalsMainData.UpDateMainDataFile(this.getContext(), m_sSelectDataDir, sDataNAme);
            Intent intent = new Intent(activity, MainTopActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            activity.finish();

        } else {
            boolean _bDefaultNoDataMsg = false;
            if ( _bDefaultNoDataMsg ) {
                String _sMsg = "現場データ: " + sDataNAme + " が選択されました. データを構築します。";
                int _irequest = REQUEST_CODE_DATA_UPDATE_DIALOG;
                openDialog(_sMsg, _irequest);
            }else{
                // A site missing either item is committed in the same way, with the same return to
                // MainTopActivity.
                globalsMainData.UpDateMainDataFile(this.getContext(), m_sSelectDataDir, sDataNAme);
                Intent intent = new Intent(activity, MainTopActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                activity.finish();

            }

            boolean _bDefaultCopy = false;
            if ( _bDefaultCopy ) {
                // 設計データがない → デフォデータをコピーするか、ユーザに確認
                if (!_bDesign) {
                    String _sMsg = "設計データ: 設計データが存在しません! デフォルト設計データを受信データフォルダにコピーしますか？";
                    int _irequest = REQUEST_CODE_DEMODATA_DESIGN_COPY_DIALOG;
                    openDialog(_sMsg, _irequest);
                }
                if (!_bRcvPoint) {
                    // 受信データチェック
                    String _sMsg = "登録座標データ: RCVPoint.CSVが存在しません! デモ用座標データを受信フォルダにコピーしますか？";
                    int _irequest = REQUEST_CODE_DEMODATA_RCVPOINT_COPY_DIALOG;
                    openDialog(_sMsg, _irequest);
                }
                if (!_bRcvPoint) {
                    String _sMsg = "登録座標データ: RCVPoint.CSVが存在しません! デフォルト座標データを受信フォルダにコピーしますか？";
                    int _irequest = REQUEST_CODE_DEFDATA_RCVPOINT_COPY_DIALOG;
                    openDialog(_sMsg, _irequest);
                }
            }


        }
    }

    /**
     * ユーザへのメッセージ、アラートダイアログ表示
     *
     * @param _sMsg     メッセージ
     * @param _irequest リクエストコード
     */
    private void openDialog(String _sMsg, int _irequest) {
        boolean _btest = false;
        if ( !_btest ) {

            boolean _bNew = true;
            if ( _bNew ) {
                // DemoDataCopyFragment extends the framework android.app.DialogFragment, not the
                // support Fragment type this class uses, so it is shown through the activity's
                // platform FragmentManager rather than this fragment's own manager.
                DemoDataCopyFragment _pDemoDataCopyFragmen = new DemoDataCopyFragment();
                _pDemoDataCopyFragmen.SetCopyMsg(_sMsg);
                _pDemoDataCopyFragmen.show(activity.getFragmentManager(), "datacopy_confirm_dialog");
            }else{
                // 動作確認用
                DemoDataCopyFragment _pDemoDataCopyFragmen = new DemoDataCopyFragment();
                _pDemoDataCopyFragmen.SetCopyMsg(_sMsg);
                _pDemoDataCopyFragmen.show(activity.getFragmentManager(), "dialog");
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("今からアプリを起動してもいいですか？")
                    .setPositiveButton("起動", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each case acts only on RESULT_OK, and a canceled dialog changes nothing. The copy
        // targets are built from m_sSelectDataDir, so they depend on onItemClick having recorded a
        // selection first.
        switch (requestCode) {
            case REQUEST_CODE_DEFDATA_RCVPOINT_COPY_DIALOG:
                if (resultCode == Activity.RESULT_OK) {

                    // デフォルト受信データコピー
                    //      コピー元　→ defaults/DataRcv/  着先 →  {現場}/DataRcv/

                    String _sCopyTo = m_sSelectDataDir + "/DataRcv/RcvPoint.csv";
                    // The source is a path relative to "defaults" that
                    // DefaultFileController.fileCopy resolves; only the target is an absolute path
                    // inside the selected site.
                    String _sFrom = "defaults" + "/DataRcv/RcvPoint.csv";
                    // Passing the target through File normalizes the path string, for example by
                    // collapsing doubled separators, before it goes to fileCopy.
                    File tempFile = new File(_sCopyTo);
                    defaultFileController.fileCopy(_sFrom, tempFile.getPath());

                }
                break;
            case REQUEST_CODE_DEMODATA_RCVPOINT_COPY_DIALOG:
                if (resultCode == Activity.RESULT_OK) {

                    // デモ受信データコピー
                    //      コピー元　→ defaults/SampleData/DataRcv/  着先 →  {現場}/DataRcv/
                    String _sCopyTo = m_sSelectDataDir + "/DataRcv/RcvPoint.csv";
                    // Same target as the default-data case, but the source is the sample
                    // RcvPoint.csv under defaults/SampleData.
                    String _sFrom = "defaults" + "/SampleData/DataRcv/RcvPoint.csv";
                    File tempFile = new File(_sCopyTo);
                    defaultFileController.fileCopy(_sFrom, tempFile.getPath());
                }
                break;
            case REQUEST_CODE_DEMODATA_DESIGN_COPY_DIALOG:

                if (resultCode == Activity.RESULT_OK) {

                    // 設計データのコピー
                    //      コピー元　→ defaults/SampleData/DesignData/  着先 →  {現場}/DesignData/

                    String _sCopyTo = m_sSelectDataDir + "/DesignData/" + "SampleGridData-(Wid50_Hei30)(Pos_X0_Y0).dxf";
                    // The same fixed sample DXF file name is used for both source and target, so
                    // the copy keeps its name inside DesignData.
                    String _sFrom = "defaults" + "/SampleData/DesignData/" + "SampleGridData-(Wid50_Hei30)(Pos_X0_Y0).dxf";
                    File tempFile = new File(_sCopyTo);
                    defaultFileController.fileCopy(_sFrom, tempFile.getPath());

                }

                break;

            case REQUEST_CODE_DATA_UPDATE_DIALOG:

                if (resultCode == Activity.RESULT_OK) {
                    // Commits the stored directory and name, the same call onItemClick makes
                    // directly. Unlike the two other returns to MainTopActivity, this Intent does
                    // not set FLAG_ACTIVITY_CLEAR_TOP.
                    globalsMainData.UpDateMainDataFile(this.getContext(), m_sSelectDataDir, m_sSelectDataName);
                    Intent intent = new Intent(activity, MainTopActivity.class);
                    startActivity(intent);
                    activity.finish();

                }
                break;
        }


    }

}
