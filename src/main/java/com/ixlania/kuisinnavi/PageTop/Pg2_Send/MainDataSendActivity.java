/*
 * Shows the current project's key, number, name, CSV and DXF names plus the last recorded upload
 * result, and hands the project to another app for upload. onCreate fills the screen from the
 * shared application object and from DataSend/LastUpLoad.csv through ReadUpLoadCSV. The upload
 * button runs UpLoadData, which first regenerates DataSend/DataClient_Work.Dxf through
 * ExportDxfDataClient. Outside debug mode it then launches the other app's output activity,
 * passing the key and file paths as extras. That app's reply reaches onActivityResult, which
 * appends the status code, message and a timestamp to LastUpLoad.csv and shows them, so the next
 * ReadUpLoadCSV picks them up.
 */
package com.ixlania.kuisinnavi.PageTop.Pg2_Send;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CProjectKey;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.InvFileIO.CExportToDxfF;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvUtil.CUtilFile;
import com.ixlania.kuisinnavi.InvUtil.UtilToast;
import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * プロジェクトデータの外部出力画面
 */
public class MainDataSendActivity extends AppCompatActivity {

    /**
     * Package of the external app; together with OUTPUT_ACTIVITY it forms the explicit
     * ComponentName that UpLoadData launches, so both must match what that app exports, or
     * startActivityForResult throws ActivityNotFoundException.
     */
    static private final String PACKAGE_NAME  = "jp.co.geosign.gweb.picture";
    static private final String INPUT_ACTIVITY        = "jp.co.geosign.gweb.apps.activity.KuiNaviInputIFActivity";
    static private final String OUTPUT_ACTIVITY       = "jp.co.geosign.gweb.apps.activity.KuiNaviOutputIFActivity";
    /**
     * Extra keys put on the launch Intent; the receiving app must recognise these names, so they
     * form a contract with that app rather than serving as local labels.
     */
    static private final String PROJECT_NM    = "ProjectNm";
    static private final String PROJECT_KEY   = "ProjectKey";
    static private final String PROJECT_NO    = "ProjectNo";
    static private final String CSV_FILE      = "csvfile";
    static private final String DXF_FILE      = "dxffile";

    static private final int REQUEST_ID_IF = 50;
    /**
     * Request code passed with the launch; onActivityResult records a reply only when it carries
     * REQUEST_ID_IF2.
     */
    static private final int REQUEST_ID_IF2 = 51;

    // 結果
    static private final String STATUS_CD = "status_cd";
    /**
     * Extra keys read from the reply Intent; getStringExtra yields null when a key is absent, and
     * that null is then written to the file and displayed as it is.
     */
    static private final String STATUS_MSG = "status_msg";

    /**
     * Views for the project fields and the three last-upload values; all are assigned once in
     * onCreate, and the upload views are updated again in onActivityResult.
     */
    private TextView text_key;
    private TextView text_no;
    private TextView text_name;
    private TextView text_csv;
    private TextView text_dxf;
    private TextView text_upload_date;
    private TextView text_upload_code;
    private TextView text_upload_msg;

    /**
     * Application object cast to GlobalsMainData; it supplies the current data directory, project
     * key, model and settings to every method here.
     */
    GlobalsMainData gMainData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_data_send);
        setTitle(R.string.title_name_main_data_send);

        text_key        = (TextView)findViewById(R.id.edittext_download_key);
        text_no         = (TextView)findViewById(R.id.edittext_download_no);
        text_name       = (TextView)findViewById(R.id.edittext_download_name);
        text_csv        = (TextView)findViewById(R.id.edittext_download_csv);
        text_dxf        = (TextView)findViewById(R.id.edittext_download_dxf);
        text_upload_date= (TextView)findViewById(R.id.edittext_upload_date);
        text_upload_code= (TextView)findViewById(R.id.edittext_upload_code);
        text_upload_msg = (TextView)findViewById(R.id.edittext_upload_msg);

        // The cast assumes the manifest declares GlobalsMainData as the application class;
        // otherwise it throws ClassCastException.
        gMainData = (GlobalsMainData) this.getApplication();
        // LastUpLoad.csv is read as Shift-JIS whether or not the header flag is true.
        boolean _bWriteHeader = false;
        if( gMainData !=null )
        {
            gMainData.IsTablet();
            _bWriteHeader = gMainData.IsWriteHeader();
        }
        // 最終データアップロード情報
        String _sCurrDataDir = gMainData.GetCurrDirFullPathData();
        // ReadUpLoadCSV stores its values in the m_sLast fields, so they are read only after it
        // returns; false means no timestamp was found, and the placeholders are shown instead.
        if( ReadUpLoadCSV(_sCurrDataDir,_bWriteHeader) ) {
            text_upload_date.setText(m_sLastRetDate);
            text_upload_code.setText(m_sLastRetCode);
            text_upload_msg.setText(m_sLastRetMsg);
        }
        else{
            String _s = "未出力";
            text_upload_date.setText(_s);
            text_upload_code.setText(_s);
            text_upload_msg.setText(_s);
        }
        // カレントデータ名
        TextView _textView = (TextView)findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();
        // An empty name shows the not-selected message resource instead of a blank label.
        if( _sCurrDataName.isEmpty()){
            _textView.setText( R.string.data_Msg_NotSelectData);
        }else{
            _textView.setText( _sCurrDataName );
        }

        CProjectKey _pRojectKey = gMainData.GetCurrProjectKey();
        if( _pRojectKey != null)
        {
            String _sProjectNm = _pRojectKey.GetProjectName();
            // The project name decides whether any project field is shown: with an empty name,
            // every field gets the same placeholder, even if the key itself is set.
            if( !_sProjectNm.isEmpty()) {
                String _s = _pRojectKey.GetProjectKeyReal();
                text_key.setText(_s);
                _s = _pRojectKey.GetProjectNo();
                text_no.setText(_s);
                _s = _pRojectKey.GetProjectName();
                text_name.setText(_s);
                _s = _pRojectKey.GetProjectCSV();
                text_csv.setText(_s);
                _s = _pRojectKey.GetProjectDXF();
                // findViewById returns null when the layout has no view with this id, so the DXF
                // row is treated as optional in all three branches.
                if( text_dxf != null ){
                    text_dxf.setText(_s);
                }
            }else{
                String _s = "未取得";
                text_key.setText(_s);
                text_no.setText(_s);
                text_name.setText(_s);
                text_csv.setText(_s);
                if( text_dxf != null ) {
                    text_dxf.setText(_s);
                }
            }
        }else{
            String _s = "未取得";
            text_key.setText(_s);
            text_no.setText(_s);
            text_name.setText(_s);
            text_csv.setText(_s);
            if( text_dxf != null ) {
                text_dxf.setText(_s);
            }
        }

        //ボタンの設定
        Button btn2 = (Button)findViewById(R.id.btnMainDataUpLoad);
        // The boolean from UpLoadData is ignored here; any failure is reported to the user by the
        // toasts inside it.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpLoadData();
            }
        });

        //戻るボタンの設定
        Button _btnMainTopGo = (Button)findViewById(R.id.btnMainDataCancel);
        _btnMainTopGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplication(), MainTopActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainTopActivity forward and removes
                // the activities above it, and finish() also removes this screen, so Back does not
                // return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // 自身を終了
                MainDataSendActivity.this.finish();
            }

        });
    }

    /**
     * データのアップロード
     *
     */
    public boolean  UpLoadData()
    {
        // Returns true once the external app has been launched, or in debug mode once the DXF is
        // written; the upload result itself arrives later in onActivityResult.
        String _sGenbaDataDir = gMainData.GetCurrDirFullPathData();
        String _sProjectKey = gMainData.GetCurrProjectKeyKey();
        CProjectKey _pProjectKey = gMainData.GetCurrProjectKey();

        boolean _bDebugMode = gMainData.IsDebugMode();
        // Debug mode skips both key checks, so a missing project key does not stop the DXF export;
        // it also skips the launch below.
        if( !_bDebugMode ) {
            if (_pProjectKey == null) {
                String _sMsg = "現場 キーが存在しません. \nアップロードを中止します";
                boolean _bTimer = true; //タイマーあるかないか
                boolean _bPosCen = true;//中央か左上か
                UtilToast.ToastMsg(this, _sMsg, _bPosCen, _bTimer);
                return false;
            }
            // The key string is checked separately from the key object because either can be
            // missing; both cases end with the same toast and false.
            if (_sProjectKey.isEmpty()) {
                String _sMsg = "現場 キーが存在しません. \nアップロードを中止します";
                boolean _bTimer = true; //タイマーあるかないか
                boolean _bPosCen = true;//中央か左上か
                UtilToast.ToastMsg(this, _sMsg, _bPosCen, _bTimer);
                return false;
            }
        }

        boolean _bWriteExportDxf = true; // デフォルトはDxf作成

        // The DXF is always written before the Intent is built, so DXF_FILE names a file that was
        // just regenerated. If writing fails, the upload stops here.
        if( _bWriteExportDxf ) {
            if( !ExportDxfDataClient() ) { // Dxf作成
                return false;
            }
        }

 // The external app is launched only outside debug mode; in debug mode the method ends after
 // writing the DXF.
 if( !gMainData.IsDebugMode() ) {
    // 別Appの起動

    // 写真aPP改造VerのIntent利用
    Intent photoplusIntent = new Intent(Intent.ACTION_MAIN);
    // An explicit component is set, so the Intent goes only to that activity, and ACTION_MAIN
    // plays no part in choosing it.
    ComponentName componentName = new ComponentName(
            PACKAGE_NAME,
            OUTPUT_ACTIVITY
    );
    photoplusIntent.setComponent(componentName);

    photoplusIntent.putExtra(MainDataSendActivity.PROJECT_KEY, _sProjectKey);
    String _sChkDir = _sGenbaDataDir + "/DataSend";
    String _sFind =  "DataClient_Work.csv";
    // Searches DataSend for CSV files matching DataClient_Work.csv. putExtra replaces the value on
    // each pass, so if several are found, the last one in the returned list is the one sent. With
    // none found, the CSV_FILE extra is omitted.
    List<File> _pListFile = CUtilFile.SearchFilesFileFindList(_sChkDir,_sFind,"CSV");
    if (_pListFile.size() != 0) {
        int _iTotal = _pListFile.size();
        int _ii;
        for (_ii = 0; _ii < _iTotal; _ii++) {
            String _sLoadFileFullPath = _pListFile.get(_ii).getAbsolutePath();
            _pListFile.get(_ii).getName();
            String _sPutCsvFile = _sLoadFileFullPath;
            photoplusIntent.putExtra(MainDataSendActivity.CSV_FILE, _sPutCsvFile);
        }
    }
    // 作成したDXFを使って返す
    boolean _bOutPuttDxf = gMainData.IsOutPutDxf();
    // With _bNewDxf fixed to true, the path sent is that of the DXF just written by
    // ExportDxfDataClient, and it is sent only when IsOutPutDxf is true; otherwise the DXF is
    // written but not passed on.
    boolean _bNewDxf = true;   // 常に新規作成
    if( _bNewDxf ){
        // Must match the path that ExportDxfDataClient writes, including the .Dxf case, because
        // the receiving app gets only this string.
        String _sWriteDxfFile = _sGenbaDataDir + "/DataSend/" + "DataClient_Work.Dxf";
        if( _bOutPuttDxf ){
            photoplusIntent.putExtra(MainDataSendActivity.DXF_FILE, _sWriteDxfFile);
        }
    }else {
         // 選択したDefaultDXFを使って返す
        _pProjectKey.GetProjectDXF();
        _sChkDir = _sGenbaDataDir + "/DesignData";

        _pListFile = CUtilFile.SearchFilesFileList(_sChkDir, "DXF");
        if (_pListFile.size() != 0) {
            int _iSize = _pListFile.size();
            int _i;
            String _sLoadFile = "";
            String _sDefLoadFile = "";
            for (_i = 0; _i < _iSize; _i++) {
                String _s = _pListFile.get(_i).getAbsolutePath();
                if (_s.indexOf("Default") > 0) {
                    _sDefLoadFile = _s;
                } else {
                    _sLoadFile = _s;
                }
            }
            if (_sLoadFile.isEmpty()) {
                // デフォルトのＤＸＦを設定
                _sLoadFile = _sDefLoadFile;
            }
            if (!_sLoadFile.isEmpty()) {
                photoplusIntent.putExtra(MainDataSendActivity.DXF_FILE, _sLoadFile);
            }
        }
    }

    // パッケージをリクエストコード付きで開始
    try {
        // Starting for result is what routes the reply to onActivityResult with REQUEST_ID_IF2; a
        // plain startActivity would never deliver the status back.
        startActivityForResult(photoplusIntent, REQUEST_ID_IF2);
    } catch (ActivityNotFoundException e) {
        // When the app is not installed, the freshly written DXF stays on disk, but nothing is
        // sent and no LastUpLoad.csv entry is made.
        UtilToast.ToastMsg(this, "アップロード用アプリが見つかりません. \nアップロードを中止します", true, true);
        return false;
    }
 }
        return true;


    }
    /**
     * 更新後のプロジェクトDataをアップロードデータ出力
     *
     */
    boolean  ExportDxfDataClient()
    {
        // Writes the summed KP point list and the root model to DataSend/DataClient_Work.Dxf
        // through CExportToDxfF.WriteDxfFileR18; its return value decides whether UpLoadData
        // continues.
        String _sGenbaDataDir = gMainData.GetCurrDirFullPathData();
        CKpPointList _pRefKpPointList = gMainData.GetRefSumKpPointList();
        String _sWriteDxfFile = _sGenbaDataDir + "/DataSend/" + "DataClient_Work.Dxf";
        CModel _pRootModel = gMainData.GetRootModelMain();

        // Stays false when the server-setting ini object is absent, so the exporter then runs with
        // the coordinate-revision option off.
        boolean _bNewCoordRevNo16 = false;
        InitializeFiles _InitializeFiles = gMainData.GetInitializeFiles();
        UIfSrvSettingIni _pUIfSrvSettingIni = _InitializeFiles.GetUIfSrvSettingIni();
        if( _pUIfSrvSettingIni != null ){
            _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
        }

        CExportToDxfF _pCExportToDxfF = new CExportToDxfF( _sWriteDxfFile,_sGenbaDataDir
                ,_pRefKpPointList,_pRootModel);
        // Shift-JIS output follows the global setting, and the boolean result is what UpLoadData
        // tests.
        boolean _bProcessOk = _pCExportToDxfF.WriteDxfFileR18(gMainData.IsSjisOutput(),_bNewCoordRevNo16);

        String _sMsg = "DXFファイルの生成が終了しました";
        boolean _bTimer = false;
        boolean _bPosCen = true;
        UtilToast.ToastMsg(this, _sMsg, _bPosCen, _bTimer);

        return _bProcessOk;

    }


    /**
     * Atvity結果処理
     *
     * @param requestCode 要求時に指定したリクエストコード
     * @param resultCode 処理結果 RESULT_OK、RESULT_CANCELED、RESULT_FIRST_USER
     * @param data 追加データ に Intent Key情報
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply with REQUEST_ID_IF does nothing. Only REQUEST_ID_IF2 with RESULT_OK and a
        // non-null Intent is recorded, so a cancelled external app leaves LastUpLoad.csv and the
        // screen unchanged.
        if( requestCode == REQUEST_ID_IF && resultCode == RESULT_OK){
        }
        else if( requestCode == REQUEST_ID_IF2 && resultCode == RESULT_OK && data != null){

            //インテントから結果コードとメッセージを取り出す。
            String _sRetCd  = data.getStringExtra(MainDataSendActivity.STATUS_CD);
            String _sRetMsg = data.getStringExtra(MainDataSendActivity.STATUS_MSG);

            // 実行結果を受け取る
            String _sGenbaDataDir = gMainData.GetCurrDirFullPathData();
            // The timestamp is taken on this device when the reply arrives; it does not come from
            // the reply.
            Date dt = new Date();
            // The "HH" pattern counts hours 0 to 23, so 00:05 is shown as "00時05分".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日' HH'時'mm'分'ss'秒'");
            String _sDate = sdf.format(dt);
            // The write result is not checked, so the screen below is updated from the in-memory
            // values even if the append failed.
            WriteUpLoadCSV(_sGenbaDataDir,_sRetCd,_sRetMsg,_sDate);
            // 画面表示更新
            text_upload_date.setText(_sDate);
            text_upload_code.setText(_sRetCd);
            text_upload_msg.setText(_sRetMsg);

            String _sMsg = "データのアップロードが完了しました。";
            boolean _bTimer = true; //タイマーあるかないか
            boolean _bPosCen = true;//中央か左上か
            gMainData.ToastMsgGlobal(this, _sMsg, _bPosCen, _bTimer);
        }

    }
    /**
     * LastUpLoad.CSVデータ出力
     *
     *
     */
    public boolean WriteUpLoadCSV(String _sCurrDataDir, String _sW1, String _sW2, String _sW3 ) {
        // The header markers must equal the strings that ReadUpLoadCSV searches for. The
        // parameters map to code, message and date in that order, so swapping the arguments swaps
        // what is shown later.
        String _sHead1  = "$RET_CODE";
        String _sHead2  = "$RET_MSG";
        String _sHead3  = "$RET_DATE";

        String _sWriteDir  = _sCurrDataDir;

        // An empty directory would make the path start at /DataSend, so writing is refused and
        // false is returned.
        if( _sWriteDir.isEmpty() ){
            return false;
        }
        boolean _bWriteOk = false;
        String _sCurrDataFullPath = _sCurrDataDir;
        String _sProjectKeyDir = _sCurrDataFullPath + "/DataSend";
        String _sProjectKeyPath = _sCurrDataFullPath + "/DataSend/LastUpLoad.csv"; // DataSendフォルダはなかった場合も作成し、その配下に書き込む
        FileOutputStream fos;


        File folder = new File(_sProjectKeyDir);
        if (folder.exists()) {
            System.out.println("フォルダが存在します");
        } else {
            // mkdir creates only the last path level; if it fails, the FileOutputStream
            // constructor below throws, and the method returns false.
            if (!folder.mkdir()) {
                Log.e("ProjectKey", "Directory not created" + folder.getPath());
            }
            System.out.println("フォルダが存在しません");
        }
        // The file is opened in append mode, so each call adds three lines and the file grows with
        // every upload; ReadUpLoadCSV keeps the last value of each key, which yields the newest
        // record. A null message, for example, is written as "$RET_MSG null", because string
        // concatenation turns null into "null".
        try {
            // 追記モードで書き込む
            fos = new FileOutputStream(_sProjectKeyPath,true);
            // Shift_JIS, as ReadUpLoadCSV reads it.
            fos.write( (_sHead1 +" "+  _sW1 +"\n").getBytes("Shift_JIS") );
            fos.write( (_sHead2 +" "+  _sW2 +"\n").getBytes("Shift_JIS") );
            fos.write( (_sHead3 +" "+  _sW3 +"\n").getBytes("Shift_JIS") );
            fos.close();

            // Reached only when all three writes and the close succeed; any exception leaves the
            // result false.
            _bWriteOk = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return _bWriteOk;

    }
    // LastUpLoadデータ取得
    String m_sLastRetCode = "";
    /**
     * Last values parsed by ReadUpLoadCSV; every call overwrites all three, with empty strings
     * when the file is missing.
     */
    String m_sLastRetMsg = "";
    String m_sLastRetDate = "";
    /**
     * Scans LastUpLoad.csv line by line for the three markers and returns true only when a
     * non-empty date value was found.
     */
    public boolean ReadUpLoadCSV(String _sCurrDataDir, boolean _bReadHeader){

        BufferedReader brInputFile;
        InputStreamReader _InputStreamReader;
        FileInputStream fIStream;
        int _iLine = 0;

        String _sW1 = "";
        String _sW2 = "";
        String _sW3 = "";

        String _sCurrDataFullPath = _sCurrDataDir;
        String _sProjectKeyDir = _sCurrDataFullPath + "/DataSend";      // DataSendフォルダ
        String _sProjectKeyPath = _sCurrDataFullPath + "/DataSend/LastUpLoad.csv";


        try {
            try {
                if (_bReadHeader) {
                    fIStream = new FileInputStream(_sProjectKeyPath);
                    // Both branches decode as Shift-JIS, matching WriteUpLoadCSV.
                    _InputStreamReader = new InputStreamReader(fIStream, "Shift-JIS");
                    brInputFile = new BufferedReader(_InputStreamReader);
                } else {
                    fIStream = new FileInputStream(_sProjectKeyPath);
                    _InputStreamReader = new InputStreamReader(fIStream, "Shift_JIS");
                    brInputFile = new BufferedReader(_InputStreamReader);
                }
            } catch (FileNotFoundException e) {
                System.err.println("LastUpLoad.CSV　ファイルが見つかりません。");
                // A missing file is not treated as an error: the reader stays null, the loop is
                // skipped, and the empty defaults make the method return false.
                brInputFile = null;
            }

            String sFileDataText = null;   //sFileDataに行きをそのまま格納

            // ファイルが無い場合は読み込まず、空の結果を設定する
            if (brInputFile != null) {
            try{
                // Every line is read to the end, so a later record overrides an earlier one; after
                // three appended uploads, the values kept are those of the third.
                while ((sFileDataText = brInputFile.readLine()) != null) {
                    _iLine++;
                    sFileDataText = sFileDataText.trim();   // 行のトリム

                    if (sFileDataText.isEmpty() ){
                        continue; //  空の場合は次を読む
                    }
                    // キーの取得
                    if( -1 != sFileDataText.indexOf("$RET_CODE") ) {
                        // replace removes every occurrence of the marker, then trim drops the
                        // separator space, so "$RET_CODE 12" gives "12". A line is assigned to the
                        // first marker it contains, checked in the order code, message, date.
                        _sW1 = sFileDataText.replace("$RET_CODE","").trim(); // ＣＳＶの１行に「ヘッダー」と「データ」がある前提
                        continue; //次をよみとる
                    }
                    if( -1 != sFileDataText.indexOf("$RET_MSG") ) {
                        _sW2 = sFileDataText.replace("$RET_MSG","").trim(); // ＣＳＶの１行に「ヘッダー」と「データ」がある前提
                        continue; //次をよみとる
                    }
                    if( -1 != sFileDataText.indexOf("$RET_DATE") ) {
                        _sW3 = sFileDataText.replace("$RET_DATE","").trim(); // ＣＳＶの１行に「ヘッダー」と「データ」がある前提
                        continue; //次をよみとる
                    }
                }

                if (brInputFile != null) {
                    // 閉じる
                    brInputFile.close();
                }
            } catch (FileNotFoundException e) {
                System.out.println(e);
            }
            }
        } catch (IOException e) {
            System.out.println(e);
        }
        boolean _bRes = false;
        // Only the date decides the result: a file with a code and message but no date still
        // reports false, and onCreate then shows the placeholders even though m_sLastRetCode is
        // set.
        if( !_sW3.isEmpty()){
            _bRes = true; //時刻が取れている場合のみ　結果あり
        }

        m_sLastRetCode = _sW1;
        m_sLastRetMsg = _sW2;
        m_sLastRetDate = _sW3;
        return _bRes;

    }
}
