/*
 * Receives a downloaded project from an external input app and installs its files in the current
 * data folder. The download button starts the external component for a result. onActivityResult
 * reads the key, number, name, CSV path and DXF path from the reply, shows them, and appends them
 * to DataKey/ProjectKey.csv through WriteProjectKey. Only when that append succeeds does it copy
 * the CSV into DataRcv (under its own name, as RcvPointBase.csv, and as RcvPoint.csv, copied or
 * axis-converted) and the DXF into DesignData, then save the settings ini, reload the main data
 * and return to the top screen. The axis radio group edits the shared UIfSrvSettingIni object,
 * which onDestroy also writes out.
 */
package com.ixlania.kuisinnavi.PageTop.Pg1_Rcv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CProjectKey;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.InvUtil.CUtilFile;
import com.ixlania.kuisinnavi.PageTop.MainTopActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;
import com.ixlania.kuisinnavi.UtilGenbaData.UtilCtrl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainDataRcvActivity extends AppCompatActivity {

    /**
     * Application object cast from getApplication(). Every path, the current project key, the
     * encoding flag and the toast helper come through it, so the screen depends on it from the
     * start of onCreate onward.
     */
    GlobalsMainData gMainData;
    InitializeFiles m_pRefInitializeFiles ;            //構成ファイル群クラスの実体へのポインタ
    UIfSrvSettingIni m_pRefUIfSrvSettingIni ;          //モバイル管理CUIF設定(iniファイル)の実体へのポインタ
    /**
     * Group holding the two axis buttons. Its listener writes the choice straight into
     * m_pRefUIfSrvSettingIni, so the choice lives in the shared settings object rather than in
     * this activity.
     */
    private RadioGroup m_ctrlRadioGroupDownLoadCSVAxis ;

    /**
     * The six read-only views (key, number, name, CSV, DXF, date). UpDateToDlg fills them from the
     * stored project key, and onActivityResult fills them from a fresh reply.
     */
    private TextView text_key;
    private TextView text_no;
    private TextView text_name;
    private TextView text_csv;
    private TextView text_dxf;
    private TextView text_date;

    //**************************************************
    //  値、名称
    //**************************************************
    DataPathController dataPathController;

    /**
     * Package half of the explicit ComponentName built by the download button. If no app with this
     * package and INPUT_ACTIVITY is installed, the launch throws ActivityNotFoundException, which
     * is only logged.
     */
    private static final String PACKAGE_NAME = "jp.co.geosign.gweb.picture"; //パッケージ名
    private static final String INPUT_ACTIVITY = "jp.co.geosign.gweb.apps.activity.KuiNaviInputIFActivity"; //入力用アプリところ
    private static final String OUTPUT_ACTIVITY = "jp.co.geosign.gweb.apps.activity.KuiNaviOutputIFActivity"; //出力用アプリところ
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores every reply whose
     * code differs from this one.
     */
    private static final int REQUEST_ID_IF = 50;
    private static final int REQUEST_ID_IF2 = 51;

    //外部アプリ　戻り値
    private static final String PROJECT_KEY = "ProjectKey"; //プロジェクトキー
    /**
     * Extra names read from the reply Intent. The project-key extra may hold up to three
     * comma-separated parts that onActivityResult splits into separate keys.
     */
    private static final String PROJECT_NO = "ProjectNo"; //工番
    private static final String PROJECT_NM = "ProjectNm"; //工事名
    private static final String STATUS_CD = "status_cd"; //ＳＴＡＴＵＳコード
    private static final String STATUS_MSG = "status_msg"; //ＳＴＡＴＵＳメッセージ

    //入力用アプリ　戻り値
    private static final String CSV_FILE = "csvfile"; //ＣＳＶファイル名
    /**
     * Together with CSV_FILE, names the extras holding full paths of files the external app left
     * on the device; either may be absent.
     */
    private static final String DXF_FILE = "dxffile"; //ＤＸＦファイル名




    //**************************************************
    //
    //  システム　イベント
    //
    //**************************************************
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below, and gMainData must be
        // fetched before the settings references are taken from it.
        super.onCreate(savedInstanceState);
        //Content Resourceの設定
        setContentView(R.layout.activity_main_data_rcv);
        //タイトルバー関係
        setTitle(R.string.title_name_main_data_rcv);

        // 各ビューの設定
        text_key = findViewById(R.id.edittext_download_key);
        text_no = findViewById(R.id.edittext_download_no);
        text_name = findViewById(R.id.edittext_download_name);
        text_csv = findViewById(R.id.edittext_download_csv);
        text_dxf = findViewById(R.id.edittext_download_dxf);
        text_date = findViewById(R.id.edittext_download_date);

        //*************************************************************
        //　グローバルアプリケーションクラス
        //*************************************************************
        gMainData = (GlobalsMainData) this.getApplication();
        if (gMainData != null) {
            //＜コモンセットアップ＞
            //タブレット状態の取得
            boolean bIsTablet = gMainData.IsTablet();
            //ヘッダー書き込み設定の取得
            //＝＞true:書き込む、＝＞false:書き込まない
            boolean bIsWriteHeader = gMainData.IsWriteHeader();
        }

        //*****************************************************
        //　初期化設定（環境構築）関係の参照ポインタを取得
        //*****************************************************
        //初期化設定（環境構築）の実体へのポインタ
        m_pRefInitializeFiles = gMainData.GetInitializeFiles();
        //PDA　モバイル管理連携設定
        m_pRefUIfSrvSettingIni = m_pRefInitializeFiles.GetUIfSrvSettingIni();
        //----------------------------------------
        //現在データ名の表示
        //----------------------------------------
        TextView	_textView = (TextView) findViewById(R.id.textViewCurrentData);
        // The current data name is assumed non-null here; an empty name shows the "not selected"
        // message instead.
        String _sCurrDataName = gMainData.GetCurrDataName();
        if (_sCurrDataName.isEmpty()) {
            _textView.setText(R.string.data_Msg_NotSelectData);
        } else {
            _textView.setText(_sCurrDataName);
        }

        //----------------------------------------
        //ラジオボタンを有効にする
        //----------------------------------------
        RadioButton radioButtonDownLoadCSVAxisSuugaku =(RadioButton)findViewById(R.id.btnRadio_MainSettingDownLoadCSVAxisSuugaku);
        RadioButton radioButtonDownLoadCSVAxisSokuryo =(RadioButton)findViewById(R.id.btnRadio_MainSettingDownLoadCSVAxisSokuryo);
        m_ctrlRadioGroupDownLoadCSVAxis= (RadioGroup)findViewById(R.id.RadioDownLoadCSVAxis);
        int checkedId = m_ctrlRadioGroupDownLoadCSVAxis.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton)findViewById(checkedId);

        // Maps the checked button to the ini flag by comparing its label with the math-axis text,
        // so the flag depends on the layout's label string. Any other label, such as the
        // survey-axis button, stores false.
        m_ctrlRadioGroupDownLoadCSVAxis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton)findViewById(checkedId);
                // True means math axes, which later sends the CSV through the X/Y swap conversion.
                // False means survey axes, which later copies it unchanged.
                if (( (String)radioButton.getText()).equals("数学座標系")) {
                    //CSVをダウンロードし、座標軸を「数学座標系」として変換して出力するかです。
                    m_pRefUIfSrvSettingIni.SetDownLoadCSVCoordAxis( true);
                } else {
                    //CSVをダウンロードし、座標軸を「測量座標系」として変換して出力するかです。
                    m_pRefUIfSrvSettingIni.SetDownLoadCSVCoordAxis(false);
                }
                String _sSelect = (String)radioButton.getText() ;
                String s = _sSelect + "にセットしました。";
            }
        });
        //----------------------------------------
        //チェックがかりで設定する。
        //----------------------------------------
        if (m_pRefUIfSrvSettingIni.IsDownLoadCSVCoordAxis()) {
            // The buttons are set after the listener is registered. A change of checked button
            // therefore runs the listener, which writes back the same value the ini already held.
            radioButtonDownLoadCSVAxisSuugaku.setChecked(true);
            radioButtonDownLoadCSVAxisSokuryo.setChecked(false);
        } else {
            radioButtonDownLoadCSVAxisSuugaku.setChecked(false);
            radioButtonDownLoadCSVAxisSokuryo.setChecked(true);
        }



        Button btn = (Button) findViewById(R.id.btnMainDataDownLoad);
        // Launches the external input component with extra "filetype" = 0. The actual data arrives
        // later in onActivityResult under REQUEST_ID_IF.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean _btest = false;
                if (_btest) {
                    String _sCurrDataDir = gMainData.GetCurrDirFullPathData();
                    String _sCurrAppDir = gMainData.GetCurrDirFullPathApp();

                    //サンプルデータのファイル
                    String _sCopyFromCSV = "defaults/SampleData/DataRcv/座標データ（建築）.csv" ;
                    AssetManager assetManager = getResources().getAssets();

                    try {
                        String[] files = assetManager.list("defaults");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 元ファイルからの指定
                    String _sMotoFileNameCsv = new File(_sCopyFromCSV ).getName();
                    // 移動先ファイル
                    String _sCopyToCSV =  _sCurrDataDir + "/DataRcv/"+ _sMotoFileNameCsv ;
                    // 移動先ファイル（最初の読み込みファイル）
                    String _sCopyToBaseCSVRcvPoint =  _sCurrDataDir + "/DataRcv/RcvPointBase.csv" ;

                    boolean _bChkFileCsv = false;
                    boolean _bChkFileDxf = false;
                    //＜ファイルの存在チェック＞
                    _bChkFileCsv = CUtilFile.ChkFile(_sCopyFromCSV);

                    //＜ファイルのコピー＞
                    dataPathController.CopyFileFromTo(gMainData.GetCurrDirFullPathData(),_sCopyFromCSV, _sCopyToBaseCSVRcvPoint );
                    _bChkFileCsv = false;
                    _bChkFileDxf = false;
                    //＜ファイルの存在チェック＞
                    _bChkFileCsv = CUtilFile.ChkFile(_sCopyToBaseCSVRcvPoint);


                    //----------------------------------------
                    //＜CSVファイルコピー＞
                    //----------------------------------------
                    String  _sDirCopyToCSV= _sCurrDataDir + "/DataRcv/" ;

                    File inCsv = new File(_sCopyFromCSV);

                    File outCsv = new File(_sCopyToCSV);
                    copyFile00(inCsv, outCsv);
                    File outBaseCsvRcvPoint = new File(_sCopyToBaseCSVRcvPoint);
                    copyFile00(inCsv, outBaseCsvRcvPoint);
                    _bChkFileCsv = false;
                    _bChkFileDxf = false;
                    //＜ファイルの存在チェック＞
                    _bChkFileCsv = CUtilFile.ChkFile(_sCopyFromCSV);
                    _bChkFileDxf = CUtilFile.ChkFile(_sCopyToBaseCSVRcvPoint);


                    //数学座標系か、測量座標系かを選択で変更できるようにします。
                    boolean _bNewDownLoadCSVCoordAxisNo16 = false;
                    boolean _IsDownLoadCSVCoordAxis = false;
                    //CSVをダウンロードし、座標軸を「数学座標系」として変換して出力するかです。
                    _IsDownLoadCSVCoordAxis = m_pRefUIfSrvSettingIni.IsDownLoadCSVCoordAxis();
                    if (_IsDownLoadCSVCoordAxis) {
                        //true:数学座標系、false:測量座標系
                        _bNewDownLoadCSVCoordAxisNo16 = true;
                    }

                    //----------------------------------------
                    //＜RcvPoint.csvファイルのコピー＞
                    //----------------------------------------
                    if (_bNewDownLoadCSVCoordAxisNo16)	{
                        //＜RcvPoint.csvファイルのコピー＞
                        String  _sCopyToCSVRcvPoint =  _sCurrDataDir + "/DataRcv/RcvPoint.csv" ;
                        boolean _bChkFile = CUtilFile.ChkFile(_sCurrDataDir + "/DataRcv/") ;
                        //＜ファイルのコピー＞
                        File outCsvRcvPoint = new File(_sCopyToCSVRcvPoint);
                        copyFile00(outBaseCsvRcvPoint ,outCsvRcvPoint);
                        _bChkFileCsv = false;
                        _bChkFileDxf = false;
                        //＜ファイルの存在チェック＞
                        _bChkFileCsv = CUtilFile.ChkFile(_sCopyToBaseCSVRcvPoint);
                        _bChkFileDxf = CUtilFile.ChkFile(_sCopyToCSVRcvPoint);
                    } else {
                        //＜RcvPoint.csvファイルに変換＞
                        String  _sCopyToCSVRcvPoint =  _sCurrDataDir + "/DataRcv/RcvPoint.csv" ;
                        String  _sDirCopyTo = _sCurrDataDir + "/DataRcv/"  ;
                        //＜ファイルの存在チェック＞
                        boolean _bChkFile =CUtilFile.ChkFile(_sDirCopyTo);

                        //＜読み込み＞
                        //＜縦横反転＞
                        //＜指定のファイル名に書き込み＞
                        CKpPointList _kpPointList =  new CKpPointList();

                        boolean _bSjisInput = true;
                        boolean _bNewCoordRevNo16 = true;
                        _kpPointList.WriteKpPointFile(_sCopyToBaseCSVRcvPoint, _sCopyToCSVRcvPoint, _bSjisInput, _bNewCoordRevNo16) ;

                    }
                }


                //Intentを生成する.
                Intent photoplusIntent = new Intent(Intent.ACTION_MAIN);
                //Intentからコンポーネントを生成する. パッケージ名, "フルパス"のActivity名
                ComponentName componentName = new ComponentName(PACKAGE_NAME ,	INPUT_ACTIVITY);
                //Intentにコンポーネントを設定する.
                photoplusIntent.setComponent(componentName);
                //引数付きでjp.co.geosign.gweb.pictureを起動する.
                photoplusIntent.putExtra("filetype", 0);
                // When the target app is missing, the exception is caught and logged, no reply
                // ever arrives, and the screen stays unchanged.
                try {
                    startActivityForResult(photoplusIntent , REQUEST_ID_IF);
                } catch (ActivityNotFoundException e) {
                    Log.e("MainDataRcv", "Input activity not found", e);
                }
            }
        });

        //閉じるボタン
        Button _btnMainTopGo = (Button)findViewById(R.id.btnMainDataCancel);
        // Returns to MainTopActivity. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
        // top-screen instance, and finish() removes this one. onDestroy then still saves the axis
        // choice.
        _btnMainTopGo.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                Intent intent = new Intent(getApplication(),	 MainTopActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        //------------------------------------------
        //ダイヤログに表示をアップデートする。
        //------------------------------------------
        UpDateToDlg();

    }

    /**
     * 外部アプリからのデータを受け取り表示する。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK reply with data for REQUEST_ID_IF does anything. A cancelled or foreign
        // reply leaves files, key file and views untouched.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ID_IF) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean result = false;
                String _sWriteKey1 = "";
                String _sWriteKey2 = "";
                String _sWriteKey3 = "";
                // Download time is taken on the device when the reply is handled, not from the
                // reply itself.
                Date dt = new Date();
                // HH is the 0–23 hour field, so a time in the midnight hour is shown with 00. For
                // example 00:15:30 becomes 00時15分30秒.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日' HH'時'mm'分'ss'秒'");
                // For example, 2:05:09 PM on the 3rd day of the 4th month formats as "…04月03日
                // 14時05分09秒", with every field zero-padded.
                String _sWriteDate = sdf.format(dt);
                String _sWriteKeyReal = data.getStringExtra(PROJECT_KEY);
                String _sWriteNo = data.getStringExtra(PROJECT_NO);
                String _sWriteName = data.getStringExtra(PROJECT_NM);
                String _sWriteCSV = data.getStringExtra(CSV_FILE);
                String _sWriteDXF = data.getStringExtra(DXF_FILE);


                // Missing file extras become empty strings, so the isEmpty checks further down
                // skip that file's copy instead of failing.
                if (_sWriteCSV==null) {
                    _sWriteCSV="" ;
                }

                if (_sWriteDXF==null) {
                    _sWriteDXF="" ;
                }

                // A missing key becomes "", which split turns into one empty element, so key1 ends
                // up "" through the one-part case.
                if (_sWriteKeyReal==null) {
                    _sWriteKeyReal="" ;
                }

                // split with limit 0 drops trailing empty strings. "A,B,C" gives three keys, and
                // "A,B," gives length 2 (key3 empty). "A,B,C,D" has length 4, matches none of the
                // cases below, and leaves all three keys as "".
                String delimiter = ",";
                // 分割処理
                String[] dataKey = _sWriteKeyReal.split(delimiter, 0);

                //------------------------------------------
                //データを分解する。
                //------------------------------------------
                if (0 == dataKey.length) {
                    _sWriteKey1 = "" ;
                    _sWriteKey2 = "" ;
                    _sWriteKey3 = "" ;
                }
                if (1 == dataKey.length) {
                    _sWriteKey1 = dataKey[0] ;
                    _sWriteKey2 = "" ;
                    _sWriteKey3 = "" ;
                }

                if (2 == dataKey.length) {
                    _sWriteKey1 = dataKey[0] ;
                    _sWriteKey2 = dataKey[1] ;
                    _sWriteKey3 = "" ;
                }
                if (3 == dataKey.length) {
                    _sWriteKey1 = dataKey[0] ;
                    _sWriteKey2 = dataKey[1] ;
                    _sWriteKey3 = dataKey[2] ;
                }

                //------------------------------------------
                //ダイヤログに表示をアップデートする。
                //------------------------------------------
                text_key.setText(data.getStringExtra(PROJECT_KEY));
                // The views show the raw extras rather than the null-replaced copies, plus the
                // locally formatted download time.
                text_no.setText(data.getStringExtra(PROJECT_NO));
                text_name.setText(data.getStringExtra(PROJECT_NM));
                text_csv.setText(data.getStringExtra(CSV_FILE));
                text_dxf.setText(data.getStringExtra(DXF_FILE));
                text_date.setText(_sWriteDate);


                //------------------------------------------
                //鍵を書き込み
                //------------------------------------------
                result = WriteProjectKey(_sWriteKeyReal ,_sWriteKey1,_sWriteKey2 ,_sWriteKey3, _sWriteNo, _sWriteName, _sWriteCSV, _sWriteDXF, _sWriteDate);


                // Files are copied only when the key append succeeded. On failure the activity
                // stays open with the new values shown and no copy made.
                if ( result ) {
                    String _sCopyFromCSV = _sWriteCSV ;
                    String _sCopyFromDXF = _sWriteDXF ;

                    boolean _bCopyResCSV = false;
                    boolean _bCopyResDXF = false;
                    // Destination root. DataRcv and DesignData are resolved beneath it and are not
                    // created here.
                    String _sCurrDataDir = gMainData.GetCurrDirFullPathData();

                    //====================
                    //ファイルの【コピー】
                    //====================
                    //＜CSVファイルコピー＞
                    if ( ! _sCopyFromCSV.isEmpty() ) {
                        //　ファイルを取得
                        boolean _bChkFileCsv = false;
                        //＜ファイルの存在チェック＞
                        String _sChkFile = _sCopyFromCSV;
                        // The CSV is copied only when the source path exists. A missing source
                        // leaves _bCopyResCSV false, which drops it from the final message.
                        _bChkFileCsv = CUtilFile.ChkFile(_sChkFile);
                        if (_bChkFileCsv) {
                            //------------------------------------------------------------------
                            //CSVのコピー
                            //------------------------------------------------------------------
                            String _sMotoFileNameCsv = new File(_sCopyFromCSV ).getName();
                            // 移動先ファイル
                            String _sCopyToCSV =  _sCurrDataDir + "/DataRcv/"+ _sMotoFileNameCsv ;
                            // 移動先ファイル（最初の読み込みファイル）
                            String _sCopyToBaseCSVRcvPoint =  _sCurrDataDir + "/DataRcv/RcvPointBase.csv" ;

                            //----------------------------------------
                            //＜CSVファイルコピー＞
                            //----------------------------------------
                            String  _sDirCopyToCSV= _sCurrDataDir + "/DataRcv/" ;

                            boolean _bChkFile = CUtilFile.ChkFile(_sDirCopyToCSV) ;

                            File inCsv = new File(_sCopyFromCSV);
                            File outCsv = new File(_sCopyToCSV);
                            // The copy under the file's own name sets the CSV result first. In the
                            // survey-axis branch that result is replaced by the RcvPoint.csv copy;
                            // in the math branch this value is kept.
                            _bCopyResCSV = copyFile00(inCsv, outCsv);

                            File outBaseCsvRcvPoint = new File(_sCopyToBaseCSVRcvPoint);
                            // RcvPointBase.csv is the unconverted source that the math-axis
                            // conversion reads. Its copy result is not checked.
                            copyFile00(inCsv, outBaseCsvRcvPoint);


                            //数学座標系か、測量座標系かを選択で変更できるようにします。
                            boolean _bNewDownLoadCSVCoordAxisNo16 = false;
                            boolean _IsDownLoadCSVCoordAxis = false;
                            // Re-reads the settings through gMainData and guards against null. A
                            // null object leaves the flag false, which selects the plain copy.
                            UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetInitializeFiles().GetUIfSrvSettingIni() ;
                            if (_pUIfSrvSettingIni != null)	{
                                _IsDownLoadCSVCoordAxis = _pUIfSrvSettingIni.IsDownLoadCSVCoordAxis();
                                if (_IsDownLoadCSVCoordAxis) {
                                    //true:数学座標系、false:測量座標系
                                    _bNewDownLoadCSVCoordAxisNo16 = true;
                                }
                            }

                            //----------------------------------------
                            //＜RcvPoint.csvファイルのコピー＞
                            //----------------------------------------
                            if (!_bNewDownLoadCSVCoordAxisNo16)	{
                                // Survey axes: the source is copied byte for byte onto
                                // RcvPoint.csv. FileOutputStream truncates first, so an older
                                // RcvPoint.csv is replaced.
                                String  _sCopyToCSVRcvPoint =  _sCurrDataDir + "/DataRcv/RcvPoint.csv" ;
                                boolean _bChkFile2 = CUtilFile.ChkFile(_sCurrDataDir + "/DataRcv/") ;
                                //＜ファイルのコピー＞
                                File outCsvRcvPoint = new File(_sCopyToCSVRcvPoint);
                                _bCopyResCSV = copyFile00(inCsv, outCsvRcvPoint);
                            } else {
                                //＜RcvPoint.csvファイルに変換＞
                                String  _sCopyToCSVRcvPoint =  _sCurrDataDir + "/DataRcv/RcvPoint.csv" ;
                                //＜ファイルの存在チェック＞
                                boolean _bChkFile2 = CUtilFile.ChkFile(_sCurrDataDir + "/DataRcv/") ;
                                // Math axes: CKpPointList rewrites RcvPointBase.csv into
                                // RcvPoint.csv with the swap flag set, reading in the encoding
                                // gMainData reports. Its outcome does not change _bCopyResCSV.
                                CKpPointList _kpPointList =  new CKpPointList();
                                boolean _bSjisInput = gMainData.IsSjisInput();
                                boolean _bNewCoordRevNo16 = true;

                                _kpPointList.WriteKpPointFile(_sCopyToBaseCSVRcvPoint, _sCopyToCSVRcvPoint, _bSjisInput, _bNewCoordRevNo16) ;

                            }
                        }
                    }

                    //＜DXFファイルコピー＞
                    if ( ! _sCopyFromDXF.isEmpty() ) {
                        //　ファイルを取得
                        boolean _bChkFileDxf = false;
                        //＜ファイルの存在チェック＞
                        String _sChkFile = _sCopyFromDXF;
                        // The DXF copy follows the same rule: it needs a non-empty path to an
                        // existing file. It lands in DesignData under its original file name.
                        _bChkFileDxf = CUtilFile.ChkFile(_sChkFile);
                        if (_bChkFileDxf) {
                            //------------------------------------------------------------------
                            //DXFのコピー
                            //------------------------------------------------------------------
                            // 移動先ファイル
                            String _sMotoFileNameDxf = new File(_sCopyFromDXF ).getName();
                            String _sCopyToDXF =  _sCurrDataDir + "/DesignData/" + _sMotoFileNameDxf ;

                            String  _sDirCopyToDXF = _sCurrDataDir + "/DesignData/";
                            File outDxf = new File(_sCopyToDXF);
                            boolean _bChkFile2 = CUtilFile.ChkFile(_sDirCopyToDXF) ;

                            File inDxf = new File(_sCopyFromDXF);
                            // Only this result feeds the DXF part of the completion message.
                            _bCopyResDXF = copyFile00(inDxf, outDxf);

                        }
                    }


                    //-----------------------------------------------------------
                    //データ準備が完了したので、設定データに書き込む。 ＜画面反映＞
                    //-----------------------------------------------------------
                    //○[フィールド選択次第]フォルダの「フィールド情報リスト」の実データの更新
                    // 再読込みで ini も読み直すので、座標軸の選択を先に書き出す
                    m_pRefUIfSrvSettingIni.WriteIni(m_pRefUIfSrvSettingIni.GetCurrIniFileFullPath());
                    // Runs only after every copy above has finished and the ini has been written,
                    // so whatever the reload reads from the data folder and ini reflects this
                    // download.
                    gMainData.ReUpDateMainDataFile(this);

                    //-----------------------------------------------------------
                    //結果を表示	 ＜画面反映＞
                    //-----------------------------------------------------------
                    String _sMsg ="";
                    // Both copies ok gives the combined message, and exactly one ok gives that
                    // file's message. For example, a CSV copied with an empty DXF path shows the
                    // CSV text; if neither succeeded, the toast text stays empty.
                    if (_bCopyResCSV && _bCopyResDXF ) {
                        _sMsg = "データのダウンロードが完了しました。\n( 図面データ DXF )\n( ポイントデータ CSV )";
                    } else {
                        //各項目で詳しく。
                        if (_bCopyResCSV)
                            _sMsg = "データのダウンロードが完了しました。\n( ポイントデータ CSV )";
                        if (_bCopyResDXF)
                            _sMsg = "データのダウンロードが完了しました。\n( 図面データ DXF ) ";
                    }
                    boolean _bTimer = true;
                    boolean _bPosCen = true;
                    // Shows the toast through the application helper, centered and with its timer
                    // option on. The top-screen jump below follows immediately.
                    gMainData.ToastMsgGlobal(this, _sMsg, _bPosCen, _bTimer);


                    //-----------------------------------------------------------
                    //トップ画面に遷移します。
                    //-----------------------------------------------------------
                    Intent intent = new Intent(getApplication(), MainTopActivity.class);
                    // Same return path as the close button: clear activities above the top screen
                    // and finish this one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ini is written on every destroy, so an axis choice made without downloading still
        // persists. This relies on onCreate having set m_pRefUIfSrvSettingIni.
        Log.v("LifeCycle", "onDestroy");
        //　iniファイルに書き出し
        String _sWriteFile = m_pRefUIfSrvSettingIni.GetCurrIniFileFullPath();
        m_pRefUIfSrvSettingIni.WriteIni(_sWriteFile);
    }

//======================================================================
//======================================================================
//                ファイル操作
//======================================================================
//======================================================================

    public boolean copyFile00(File srcPath, File destPath) {
        // Copies a whole file with one FileChannel.transferTo call. It returns false if opening,
        // transferring or closing throws an IOException and true otherwise; the destination is
        // truncated on open.
        boolean success = false;
        FileChannel srcChannel = null;
        FileChannel destChannel = null;
        try {
            // A missing source throws FileNotFoundException, an IOException, so it is caught and
            // yields false. If only the destination fails to open, the source channel is still
            // closed in finally.
            srcChannel = new FileInputStream(srcPath).getChannel();
            destChannel = new FileOutputStream(destPath).getChannel();
            srcChannel.transferTo(0, srcChannel.size(), destChannel);
        } catch (IOException e) {
            e.printStackTrace();
            return success;
        } finally {
            if (srcChannel != null) {
                try {
                    srcChannel.close();
                } catch (IOException e) {
                    // A failure closing either channel also returns false, even after a complete
                    // transfer.
                    return success;
                }
            }
            if (destChannel != null) {
                try {
                    destChannel.close();
                } catch (IOException e) {
                    return success;
                }
            }
        }

        return true;
    } // end of copyFile



    /**
     * ファイルをコピー
     * @param in		入力元ファイル
     * @param out		コピー先ファイル
     * @throws IOException	I/O例外
     */
    public boolean copyFile0(File in, File out) throws IOException {
        // Streams are opened before the try, so a missing source or unopenable target throws to
        // the caller instead of returning false. Errors while copying return false, and close
        // errors propagate.
        boolean bRetGood = true ;
        FileInputStream fis  = new FileInputStream(in);
        FileOutputStream fos = new FileOutputStream(out);
        try {
            byte[] buf = new byte[1024] ;
            int i = 0;
            // Copies in 1024-byte chunks. read returns the byte count actually read, and -1 at end
            // of file ends the loop, so a short last chunk is written with its exact length.
            while ((i = fis.read(buf))!=-1) {
                fos.write(buf, 0, i);
            }
        } catch (Exception e) {
            bRetGood = false ;
        } finally {
            if (fis != null){
                fis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return bRetGood;
    }
    /**
     * ファイルをコピー
     * @param in		入力元ファイル
     * @param out		コピー先ファイル
     * @throws IOException	I/O例外
     */
    public void copyFile(File in, File out) throws IOException {
        // Channel copy with no return value: open, transfer and close failures all reach the
        // caller as IOException.
        FileChannel inChannel = new FileInputStream(in).getChannel();
        FileChannel outChannel = new FileOutputStream(out).getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            throw e;
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }


    //======================================================================
    //======================================================================
    //
    //  作業鍵　ファイル関係
    //
    //======================================================================
    //======================================================================
    /**
     * 作業鍵をプロジェクトキーファイルに追記する。
     * @param  _sWriteKeyReal	鍵
     * @param  _sWriteKey1		鍵１
     * @param  _sWriteKey2		鍵２
     * @param  _sWriteKey3		鍵３
     * @param  _sWriteNo        工番
     * @param  _sWriteName		作業名
     * @param  _sWriteCSV		kpsファイル
     * @param  _sWriteDXF		平面データ
     * @param  _sWriteDate		ダウンロード日付
     * @return boolean	書き込み結果　＝＞　false書き込み失敗
     */
    public boolean WriteProjectKey(String _sWriteKeyReal, String _sWriteKey1,String _sWriteKey2 ,String _sWriteKey3, String _sWriteNo ,String _sWriteName ,String _sWriteCSV ,String _sWriteDXF ,String _sWriteDate ) {
        // Appends one block of nine lines, each "keyword value". Key "A,B" with parts A and B
        // produces "$KEY_KEY_REAL A,B", "$KEY_KEY_1 A", "$KEY_KEY_2 B" and "$KEY_KEY_3 " ending in
        // a space. Repeated downloads add further blocks instead of replacing earlier ones.
        boolean bResult = false;
        //------------------------------
        //値の事前設定
        //------------------------------
        //＜キーファイルのキーワード＞
        final String KEY_KEY_REAL	= "$KEY_KEY_REAL" ;
        final String KEY_KEY_1	    = "$KEY_KEY_1" ;
        final String KEY_KEY_2	    = "$KEY_KEY_2" ;
        final String KEY_KEY_3	    = "$KEY_KEY_3" ;
        final String KEY_NO	    = "$KEY_NO" ;
        final String KEY_NAME	    = "$KEY_NAME" ;
        final String KEY_CSV	    = "$KEY_CSV" ;
        final String KEY_DXF	    = "$KEY_DXF" ;
        final String KEY_DOWNLOAD_DATE	    = "$KEY_DOWNLOAD_DATE" ;

        // 　[書き込みディレクトリ確保]
        String _sCurrDataDir = gMainData.GetCurrDirFullPathData();
        String _sWriteDir = _sCurrDataDir;
        // An empty data path writes nothing and reports failure, which also stops the file copies
        // in onActivityResult.
        if (_sWriteDir.isEmpty()) {
            bResult = false;
        } else  {
            String _sCurrDataFullPath =  _sCurrDataDir;
            String _sProjectKeyDir = _sCurrDataFullPath + "/DataKey";
            String _sProjectKeyPath = _sCurrDataFullPath + "/DataKey/ProjectKey.csv";
            File folder = new File(_sProjectKeyDir);
            // mkdir creates only the last level, so the data directory itself must already exist.
            // If creation fails it is only logged, and the open below then throws and yields
            // false.
            if (folder.exists()) {
                System.out.println("フォルダが存在します");
            } else {
                // フォルダ作成（作成されなかった場合はログを出力）
                if (!folder.mkdir()) {
                    Log.e("ProjectKey", "Directory not created" + folder.getPath());
                }
                System.out.println("フォルダが存在しません");
            }
            FileOutputStream fos = null;
            try {
                //--------------------------------------------
                //＜プロジェクトキーファイルに追記＞
                //--------------------------------------------
                fos = new FileOutputStream(_sProjectKeyPath,true);
                // Values are concatenated as given, so a null number or name is written as the
                // text "null". getBytes uses the platform default charset.
                fos.write((KEY_KEY_REAL + " " + _sWriteKeyReal + "\n").getBytes());
                fos.write((KEY_KEY_1 + " " + _sWriteKey1 + "\n").getBytes());
                fos.write((KEY_KEY_2 + " " + _sWriteKey2 + "\n").getBytes());
                fos.write((KEY_KEY_3 + " " + _sWriteKey3 + "\n").getBytes());
                fos.write((KEY_NO + " " + _sWriteNo + "\n").getBytes());
                fos.write((KEY_NAME + " " + _sWriteName + "\n").getBytes());
                fos.write((KEY_CSV + " " + _sWriteCSV + "\n").getBytes());
                fos.write((KEY_DXF + " " + _sWriteDXF + "\n").getBytes());
                fos.write((KEY_DOWNLOAD_DATE + " " + _sWriteDate + "\n").getBytes());
                fos.close();
                // True only after all nine lines are written and the stream closes. closeQuietly
                // in finally covers the paths where an exception skipped the close.
                bResult = true;
            } catch (Exception e) {
                e.printStackTrace();
                bResult = false;
            } finally {
                CUtilFile.closeQuietly(fos);
            }
        }
        return bResult;
    }


    //======================================================================
    //======================================================================
    //
    //  [現場作業の現在ファイル選択][＜ダイヤログ関係＞）
    //
    //======================================================================
    //======================================================================
    //ディアログに表示をアップデートする。
	public boolean UpDateToDlg() {
        // Fills the six views from the application's current project key, showing "未取得" for
        // anything missing. Returns true when no key is stored and false once a key was shown.
        boolean bRet = true;
        gMainData.GetCurrDirFullPathData();

        //--------------------------------------------------
        //画面処理
        //--------------------------------------------------
        final String STR_NO_DATA	= "未取得" ;

        // With no current key, every field shows the not-acquired text.
        CProjectKey _pProjectKey = gMainData.GetCurrProjectKey();
        String _s = STR_NO_DATA;
        if (_pProjectKey == null)	{
	        text_key.setText(_s);
            text_no.setText(_s);
            text_name.setText(_s);
            text_csv.setText(_s);
            text_dxf.setText(_s);
            text_date.setText(_s);
        } else {

            // Set when the real key is non-empty. It only changes how an empty download date is
            // shown below.
            boolean _bKeyKey = false ;
            _s = _pProjectKey.GetProjectKeyReal();
            if (_s.isEmpty())	 {
                _s = STR_NO_DATA;
            } else {
                //　旧方式の判定
                _bKeyKey = true ;
            }
            text_key.setText(_s);
            // Number, name, CSV and DXF each show their stored text or "未取得" when empty; the
            // getters are assumed to return non-null strings.
            _s = _pProjectKey.GetProjectNo();
            //工番
            if (_s.isEmpty())	{
                _s = STR_NO_DATA;
            }
            text_no.setText(_s);

            _s = _pProjectKey.GetProjectName();
            //工事名
            if (_s.isEmpty())	{
                _s = STR_NO_DATA;
            }
            text_name.setText( _s);
            _s = _pProjectKey.GetProjectCSV();
            //CSV
            if (_s.isEmpty())	{
                _s = STR_NO_DATA;
            }
            text_csv.setText(_s);
            _s = _pProjectKey.GetProjectDXF();
            //DXF
            if (_s.isEmpty())	{
                _s = STR_NO_DATA;
            }
            text_dxf.setText(_s);
            // An empty date shows "旧方式未対応" when a real key exists and "未取得" when the key is also
            // empty. For example, key "A,B" with no date shows the former.
            _s = _pProjectKey.GetProjectDownLoadDate();
            //ダウンロード日付
            if (!_bKeyKey)	 {
                if (_s.isEmpty())	 {
                    _s = STR_NO_DATA;
                }
            } else if (_s.isEmpty()) {
                _s = "旧方式未対応";
            }
            text_date.setText(_s);
            bRet = false ;
        }

        return bRet;

     }


    //******************************************************
    //　測点ファイルの書き込み（座標軸を変換）
    //******************************************************
    /**
     * 変換後の最終ファイル(RcvPoint.csv)を書き込む。
     * @param   _sReadFile         読み込みファイル
     * @param   _sWriteFile        書き込みファイル（追記）
     * @param   _bSjisInput        true:Shift-JISで読み込む
     * @param   _bNewDownLoadCSVCoordAxisNo16  true:X,Yを入れ替えて出力する
     * @return  int  ＜０＞読み込みファイルが無い
     *               ＜１＞書き込み完了
     *               ＜-1＞失敗
     *               ＜-2＞データ形式違いがあった
     */
    public int ReadToCoordAxisWriteRcvPointFile(String _sReadFile ,String _sWriteFile, boolean _bSjisInput, boolean _bNewDownLoadCSVCoordAxisNo16) {

        // Appends a converted copy of a point CSV to _sWriteFile. Returns 0 if the input is
        // missing and -1 on open, read, write or close errors. It returns -2 when some numeric
        // field failed validation (the rows are still written) and 1 otherwise.
        BufferedReader brInputFile = null;
        String[] data;
        FileOutputStream _fileOutS = null;
        boolean	_bErr;
        String _sWrite;
        String _s;
        int _iLine;
        final  int RET_NG = -1;
        //-----------------------------------------------------------
        //＜読み込みファイルのチェック＞
        //-----------------------------------------------------------
        if (! CUtilFile.ChkFile( _sReadFile) ) {
            //失敗
            return 0;
        }

        _bErr = false;
        try {
            try {
                //文字コードを選べる
                if (_bSjisInput ) {
                    // Shift-JIS decoding is optional; otherwise the platform default charset is
                    // used.
                    brInputFile = new BufferedReader(new InputStreamReader(new FileInputStream(_sReadFile), "Shift-JIS"));
                } else {
                    brInputFile = new BufferedReader(new InputStreamReader(new FileInputStream(_sReadFile)));
                }
            } catch (FileNotFoundException e) {
                System.err.println("KP POINT(RcvPointBase.CSV)ファイルが見つかりません。");
                // Returns inside the outer try still pass through its finally, so the reader is
                // closed when the output cannot be opened.
                return RET_NG;
            }
            //-----------------------------------------------------------
            //------ファイルオープン--書き込みファイルに追記する。-
            //-----------------------------------------------------------
            boolean bAppend = true;
            try {
                // Append mode: calling this twice on the same output doubles its contents instead
                // of replacing them.
                _fileOutS = new FileOutputStream(_sWriteFile,bAppend);
            } catch (FileNotFoundException e) {
                System.err.println("KP POINT(RcvPoint.CSV)の書き込みファイルがオープンできません。");
                return RET_NG;
            }
            //-----------------------------------------------------------
            //---------1ライン読み込み-------------------------
            //-----------------------------------------------------------
            String sFileDataText;
            // The counter increments before blank lines are skipped, so header detection only ever
            // looks at the file's physical first line. A header preceded by a blank line is
            // treated as data.
            _iLine = 0;
            while(true) {
                sFileDataText = brInputFile.readLine();
                if (sFileDataText == null) break;
                _iLine++ ;
                //１行読み込み
                sFileDataText = sFileDataText.trim();
                if ( sFileDataText.isEmpty()) continue ;  //空行は飛ばす。

                //CSV項目---[測点名],[Y],[X],[Z],ずれ量(6項目),オフセット(Y),オフセット(X),オフセット(Z),[13],[14],[15]
                String delimiter = ",";

                // 分割処理
                data = sFileDataText.split(delimiter, 0);
                if (0 == data.length) continue ;

                //タイトル行ならそのまま書き込む。
                if (_iLine == 1 && 1 < data.length)	{
                    String _sHeaderChk = data[1] ;
                    if ( _sHeaderChk.equals("X") )	{
                        //書き終わり
                        _fileOutS.write((sFileDataText + "\n").getBytes());
                        continue;
                    } else if (_sHeaderChk.equals("器械点X") ){
                        //書き終わり
                        _fileOutS.write((sFileDataText + "\n").getBytes());
                        continue;
                    } else if (_sHeaderChk.equals("器械点 X") ){
                        //書き終わり
                        _fileOutS.write((sFileDataText + "\n").getBytes());
                        continue;
                    }
                }
                //-----------------------------------------------------------
                //----------入力データを変換-------------------------------
                //-----------------------------------------------------------
                if (_bNewDownLoadCSVCoordAxisNo16)	{
                    // In swap mode, rows with fewer than four fields are dropped silently, since
                    // nothing is written for them.
                    if (4 <= data.length) {

                        //------------------
                        // [0]点名
                        _sWrite = data[0] ;
                        //------------------
                        // [1]Y、[2]X、[3]Z を X,Y,Z の順に出力
                        if (1 < data.length) {

                            String _sTempX ="";
                            String _sTempY ="";
                            String _sTempZ ="";
                            _s = data[1];
                            // A non-numeric coordinate leaves its output field empty and sets the
                            // error flag, but the row is still written. The parse result is
                            // discarded; the original text is copied.
                            if (UtilCtrl.IsDouble(_s)) {
                                Double.parseDouble(_s);
                                _sTempY = _s ;
                            } else {
                                _bErr = true;
                            }

                            _s = data[2];
                            if (UtilCtrl.IsDouble(_s)) {
                                Double.parseDouble(_s);
                                _sTempX = _s ;
                            } else {
                                _bErr = true;
                            }
                            _s = data[3];
                            if (UtilCtrl.IsDouble(_s)) {
                                Double.parseDouble(_s);
                                _sTempZ = _s ;
                            } else {
                                _bErr = true;
                            }
                            _sWrite +=  "," + _sTempX + "," + _sTempY + "," + _sTempZ;
                        }
                        //------------------
                        // [4]-[9]ずれ量
                        //------------------
                        String _sTempZure1X ="" ;
                        String _sTempZure2X = "" ;
                        String _sTempZure1Y = "" ;
                        String _sTempZure2Y = "" ;
                        String _sTempZure1Z = "" ;
                        String _sTempZure2Z = "" ;
                        if (4 < data.length) {
                            _s = data[4];
                            if ( UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsDouble(_s)) {
                                    Double.parseDouble(_s);
                                    _sTempZure1Y = _s ;
                                }
                                else {
                                    _bErr = true;
                                }
                            }
                        }
                        if (5 < data.length) {
                            _s = data[5];
                            if ( UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsDouble(_s)) {
                                    Double.parseDouble(_s);
                                    _sTempZure2Y = _s ;
                                }
                                else {
                                    _bErr = true;
                                }
                            }
                        }


                        if (6 < data.length) {
                            _s = data[6];
                            if ( UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsDouble(_s)) {
                                    Double.parseDouble(_s);
                                    _sTempZure1X = _s ;
                                }
                                else {
                                    _bErr = true;
                                }
                            }
                        }
                        if (7 < data.length) {
                            _s = data[7];
                            if ( UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsDouble(_s)) {
                                    Double.parseDouble(_s);
                                    _sTempZure2X = _s ;
                                }
                                else {
                                    _bErr = true;
                                }
                            }
                        }
                        if (8 < data.length) {
                            _s = data[8];
                            if ( UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsDouble(_s)) {
                                    Double.parseDouble(_s);
                                    _sTempZure1Z = _s ;
                                }
                                else {
                                    _bErr = true;
                                }
                            }
                        }
                        if (9 < data.length) {
                            _s = data[9];
                            if ( UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsDouble(_s)) {
                                    Double.parseDouble(_s);
                                    _sTempZure2Z = _s ;
                                }
                                else {
                                    _bErr = true;
                                }
                            }
                        }
                        // All six deviation fields are always appended, so a four-field row
                        // "P1,10.5,20.25,3" becomes "P1,20.25,10.5,3,,,,,," with six trailing
                        // commas.
                        _sWrite +=  "," + _sTempZure1X + "," + _sTempZure2X + "," + _sTempZure1Y + "," + _sTempZure2Y + "," + _sTempZure1Z + "," + _sTempZure2Z ;
                        //------------------
                        // [10]オフセット(Y)
                        // [11]オフセット(X)
                        // [12]オフセット(Z)
                        //------------------
                        String _sTempOffSetX ="" ;
                        String _sTempOffSetY = "" ;
                        String _sTempOffSetZ = "" ;
                        // Offsets arrive as Y, X, Z in [10]–[12] and are collected for output as
                        // X, Y, Z with the same validation as the deviations.
                        if (10 < data.length) {
                            _s = data[10];
                            if ( UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsDouble(_s)) {
                                    Double.parseDouble(_s);
                                    _sTempOffSetY = _s ;
                                }
                                else {
                                    _bErr = true;
                                }
                            }
                        }
                        if (11 < data.length) {
                            _s = data[11];
                            if ( UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsDouble(_s)) {
                                    Double.parseDouble(_s);
                                    _sTempOffSetX = _s ;
                                }
                                else {
                                    _bErr = true;
                                }
                            }
                        }
                        if (12 < data.length) {
                            _s = data[12];
                            if ( UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsDouble(_s)) {
                                    Double.parseDouble(_s);
                                    _sTempOffSetZ = _s ;
                                }
                                else {
                                    _bErr = true;
                                }
                            }
                        }
                        if (10 < data.length) {
                        }
                        if (11 < data.length) {
                        }
                        // The three offset columns are written when the row has at least 11
                        // fields.
                        if (10 < data.length) {
                            _sWrite +=  "," + _sTempOffSetX + "," + _sTempOffSetY + "," + _sTempOffSetZ  ;
                        }

                        //--------------
                        //--[13]数値のみ
                        //--------------
                        if (13 < data.length) {
                            // Field [13] is appended only when UtilCtrl.IsNumber accepts it. When
                            // it is rejected or fails IsTrimEmptyChk, no comma is written, so [14]
                            // and [15] move one column left in the output.
                            _s = data[13];
                            if ( UtilCtrl.IsTrimEmptyChk(_s)) {
                                if (UtilCtrl.IsNumber(_s)) {
                                    _sWrite += "," + _s ;
                                }
                                else {
                                    _bErr = true;
                                }
                            }
                        }
                        //--[14]そのまま
                        //--------------
                        if (14 < data.length) {
                            // Fields [14] and [15] are copied verbatim, and any field past [15] is
                            // not written.
                            _s = data[14];
                            _sWrite += "," + _s ;
                        }
                        //--[15]そのまま
                        //--------------
                        if (15 < data.length) {
                            _s = data[15];
                            _sWrite += "," + _s ;
                        }

                        // 出来上がった行をファイルに出力する。
                        String _sCr = "\n";
                        // Each converted row ends with "\n", encoded with the platform default
                        // charset.
                        _fileOutS.write((_sWrite + _sCr).getBytes());

                    }
                } else {
                    //-----------------------------------
                    //------そのまま書き込み-----
                    //-----------------------------------
                    //書き終わり
                    _fileOutS.write((sFileDataText + "\n").getBytes());
                }
            }
            // Reaching here means every line was processed. The error flag only downgrades the
            // result to -2 and never stops the conversion.
            if (_bErr)	{
                return -2;
            } else {
                return 1 ;
            }
        } catch (IOException er) {
            //システム終了
            System.err.println("エラーが発生しました。");
            // A read or write failure mid-file returns -1, leaving the rows already appended in
            // the output file.
            er.printStackTrace();
            return RET_NG;
        } finally {
            // ＜ファイルをクローズ＞
            try {
                // This cleanup runs after every return above. A close failure returns -1 from
                // finally, replacing any earlier 1 or -2.
                if (brInputFile != null) {
                    brInputFile.close();
                }
                if (_fileOutS != null) {
                    _fileOutS.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return RET_NG;
            }
        }
    }
 }
