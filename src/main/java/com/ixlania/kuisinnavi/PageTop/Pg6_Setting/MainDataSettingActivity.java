/*
 * Shows the main-data settings screen and keeps a shared settings object in step with its
 * controls. onCreate takes GlobalsMainData from the Application, gets InitializeFiles and its
 * UIfSrvSettingIni from it, fills the controls from that object and attaches listeners that write
 * each radio or checkbox change back at once. The two offset text fields are read only in
 * onDestroy, which then writes the whole settings object to its ini file. The buttons open other
 * settings screens or copy sample data into the current data directory through a
 * DataPathController that onResume creates.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_Setting;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.InvUtil.CUtilFile;
import com.ixlania.kuisinnavi.PageTop.Pg6_ConfirmRecord.MainDataSettingConfirmRecActivity2;
import com.ixlania.kuisinnavi.PageTop.Pg6_ConfirmRecord.MainDataSettingConfirmRecActivity3;
import com.ixlania.kuisinnavi.PageTop.Pg6_Setting.View.MainViewDesignPreviewActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Locale;

/**
 * Keeps the settings object and controls in fields so that the listeners and onDestroy all work on
 * the same instances for the activity's whole life.
 */
public class MainDataSettingActivity extends AppCompatActivity {

    GlobalsMainData gMainData;
    InitializeFiles  m_pRefInitializeFiles;
    /**
     * Every listener in onCreate writes into this object, and onDestroy saves it to the path it
     * reports.
     */
    UIfSrvSettingIni m_pRefUIfSrvSettingIni;

    private RadioGroup m_ctrlRadioGroup;
    private RadioGroup m_ctrlRadioGroupOffSet;
    private RadioGroup m_ctrlRadioGroupViewBackGround;

    private EditText m_editTextX;
    private EditText m_editTextY;

    private   CheckBox m_ctrlCheckBoxKuizahyouRev;
    /**
     * Created anew in each onResume, so it is null from onCreate until the first onResume, and
     * both copy listeners check for that.
     */
    DataPathController dataPathController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_data_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // AppCompat's setSupportActionBar needs a theme without a built-in action bar, or it
        // throws.
        setSupportActionBar(toolbar);

        setTitle(R.string.title_name_main_data_setting);


        //Application
        gMainData =((GlobalsMainData)this.getApplication());
        if(gMainData!=null){
            boolean isTablet = gMainData.IsTablet();
            boolean isWriteHeader = gMainData.IsWriteHeader();
        }
        // From here on, gMainData and the InitializeFiles it returns must be non-null; the null
        // check above does not stop these calls.
        m_pRefInitializeFiles  = gMainData.GetInitializeFiles();
        m_pRefUIfSrvSettingIni = m_pRefInitializeFiles.GetUIfSrvSettingIni();


        //00 データ名称
        //----------------------------------------------------------
        TextView _textView = (TextView) findViewById(R.id.textViewCurrentData);
        String   _sCurrDataName = gMainData.GetCurrDataName();
        // _sCurrDataName must not be null for isEmpty; an empty name means no data is chosen, so a
        // resource message takes the place of a blank label.
        if (_sCurrDataName.isEmpty() == true) {
            // 空文字の場合
            _textView.setText(R.string.data_Msg_NotSelectData);
        }else{
            _textView.setText(_sCurrDataName);
        }
        //----------------------------------------------------------


        //01 Search 指定
        //----------------------------------------------------------
        m_ctrlRadioGroup = (RadioGroup)findViewById(R.id.RadioGroupSearch);
        RadioButton button = (RadioButton)findViewById(m_ctrlRadioGroup.getCheckedRadioButtonId());
        // The listener is attached before the buttons are set from the ini below, so checking a
        // button there fires it and writes the same values back.
        m_ctrlRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) findViewById(checkedId);
                // The branch depends on the button's shown text, so any label other than this
                // exact literal, a translated one included, sets the V flag.
                if(((String) button.getText()).equals("グローバルサーチ")) {
                    // The G and V flags are written as a pair, so after any change just one of
                    // them is true.
                    m_pRefUIfSrvSettingIni.SetBtnRadio_MainSettingGSearch(true);
                    m_pRefUIfSrvSettingIni.SetBtnRadio_MainSettingVSearch(false);
                }else{
                    m_pRefUIfSrvSettingIni.SetBtnRadio_MainSettingGSearch(false);
                    m_pRefUIfSrvSettingIni.SetBtnRadio_MainSettingVSearch(true);
                }

                String msg = (String) button.getText() + "にセットしました。";
            }
        });

        RadioButton radioButtonG =(RadioButton)findViewById(R.id.btnRadio_MainSettingGSearch);
        RadioButton radioButtonV =(RadioButton)findViewById(R.id.btnRadio_MainSettingVSearch);
        // Only the G flag is read; if it is false the V button is checked, whatever the stored V
        // flag holds.
        if(m_pRefUIfSrvSettingIni.IsBtnRadio_MainSettingGSearch()){
            radioButtonG.setChecked(true);
            radioButtonV.setChecked(false);
        }else{
            radioButtonG.setChecked(false);
            radioButtonV.setChecked(true);
        }
        //----------------------------------------------------------

        //02 maps のオフセット設定
        //----------------------------------------------------------
        RadioButton radioButtonOffSet1 =(RadioButton)findViewById(R.id.btnRadio_MainSettingOffset1);
        RadioButton radioButtonOffSet2 =(RadioButton)findViewById(R.id.btnRadio_MainSettingOffset2);

        m_ctrlRadioGroupOffSet = (RadioGroup)findViewById(R.id.RadioGroupOffset);
        RadioButton buttonOffSet = (RadioButton)findViewById(m_ctrlRadioGroupOffSet.getCheckedRadioButtonId());
        // Works like the search group, and it too is attached before the initial check state is
        // applied.
        m_ctrlRadioGroupOffSet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) findViewById(checkedId);
                // As in the search group, the choice comes from the literal label text, and any
                // other text selects the second offset flag.
                if(((String) button.getText()).equals("一括")) {
                    m_pRefUIfSrvSettingIni.SetChkBox_MainSettingOffset1(true);
                    m_pRefUIfSrvSettingIni.SetChkBox_MainSettingOffset2(false);
                }else{
                    m_pRefUIfSrvSettingIni.SetChkBox_MainSettingOffset1(false);
                    m_pRefUIfSrvSettingIni.SetChkBox_MainSettingOffset2(true);
                }
                String msg = (String) button.getText() + "にセットしました。";
            }
        });

        // Only the first offset flag decides; false checks the second button.
        if(m_pRefUIfSrvSettingIni.IsChkBox_MainSettingOffset1()){
            radioButtonOffSet1.setChecked(true);
            radioButtonOffSet2.setChecked(false);
        }else{
            radioButtonOffSet1.setChecked(false);
            radioButtonOffSet2.setChecked(true);
        }


        //*** オフセット量のセット
        m_editTextX = (EditText)findViewById(R.id.edittext_MainSettingoffsetX);
        double _d = m_pRefUIfSrvSettingIni.GetEditText_MainSettingoffsetX();
        // Locale.US keeps a dot as the decimal separator so that Double.parseDouble in onDestroy
        // can read it back; for example 1.23456 shows as 1.235, and that rounded value is what
        // gets saved even if the field is never edited.
        String _s = String.format(Locale.US, "%.3f",_d);
        m_editTextX.setText(_s);
        m_editTextY = (EditText)findViewById(R.id.edittext_MainSettingoffsetY);
        _d = m_pRefUIfSrvSettingIni.GetEditText_MainSettingoffsetY();
        _s = String.format(Locale.US, "%.3f",_d);
        m_editTextY.setText(_s);

        //----------------------------------------------------------

        //03 メイン画面　面データエッジ表示設定
        //----------------------------------------------------------
        Button _btnMainSettingDesignRev = (Button)findViewById(R.id.btn_MainSettingDesignRev);
        // Opens the preview screen for edge display; it starts a separate activity and returns
        // nothing.
        _btnMainSettingDesignRev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //画面を移動
                Intent intent = new Intent(getApplication(), MainViewDesignPreviewActivity.class);
                startActivity(intent);
            }
        });
        //----------------------------------------------------------

        //04 メイン画面 色設定
        //----------------------------------------------------------
        Button _btnMainSettingCollor = (Button)findViewById(R.id.btn_MainSettingColor);
        // Opens the color settings screen in the same way.
        _btnMainSettingCollor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //画面を移動
                Intent intent = new Intent(getApplication(), MainDataSettingColorActivity.class);
                startActivity(intent);
            }
        });

        //----------------------------------------------------------

        //05 記録写真ロジック
        //----------------------------------------------------------
        Button _btnMainConfirmRecord = (Button)findViewById(R.id.btn_MainSettingConfirmRecord);
        _btnMainConfirmRecord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //画面を移動

                  boolean _bNewNo2 = false;
                  if(_bNewNo2){
                      Intent intent = new Intent(getApplication(), MainDataSettingConfirmRecActivity3.class);
                      startActivity(intent);
                  }else {
                      Intent intent = new Intent(getApplication(), MainDataSettingConfirmRecActivity2.class);
                      startActivity(intent);
                  }

            }
        });
        //----------------------------------------------------------

        //06　設定ファイル　RCV点群ダウンロードロジック
        //----------------------------------------------------------
        m_ctrlCheckBoxKuizahyouRev = (CheckBox)findViewById(R.id.btnChkBox_MainSettingKuizahyouRev);
        // Each toggle stores the flag and then has gMainData reload the Rcv data, so the point
        // coordinates follow the new setting at once.
        m_ctrlCheckBoxKuizahyouRev.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Reads the checkbox field rather than isChecked; both give the same value when
                // this runs.
                if (m_ctrlCheckBoxKuizahyouRev.isChecked()) {
                    Log.v("OnCheckedChanged", "Check true");
                    m_pRefUIfSrvSettingIni.SetDownLoadCSVCoordProcessRev(true);
                } else {
                    Log.v("OnCheckedChanged", "Check false");
                    m_pRefUIfSrvSettingIni.SetDownLoadCSVCoordProcessRev(false);
                }
                if(m_pRefUIfSrvSettingIni!=null) {
                    boolean _isDownLoadCSVCoordProcessRev = m_pRefUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
                }
                //RcvPointBase.CSV　⇔　RcvPoint.CSV　の座標値更新
                gMainData.ReLoadRcvDataAndAddPoint(MainDataSettingActivity.this);
            }
        });

        CheckBox checkButton =(CheckBox)findViewById(R.id.btnChkBox_MainSettingKuizahyouRev);
        // This runs after the listener is attached, so a stored true flag checks an unchecked box,
        // fires the listener and reloads the Rcv data once during onCreate; a false flag on a box
        // that is already unchecked fires nothing.
        if(m_pRefUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev()){
            checkButton.setChecked(true);
        }else{
            checkButton.setChecked(false);
        }
        //----------------------------------------------------------

        //07 カレントDataディレクトリの　サンプルＤＡＴＡをコピー
        //----------------------------------------------------------
        {
            // Cleared here and built in onResume; the copy listeners below do nothing while it is
            // null.
            dataPathController = null;//onResumeで定義.
            Button _btn_MainSettingSampleDataCopyDxf = (Button)findViewById(R.id.btn_MainSettingSampleDataCopyDxf);
            _btn_MainSettingSampleDataCopyDxf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(dataPathController!=null){
                           // The current data directory's full path is read at click time, so a
                           // copy goes to whatever data is current then.
                           dataPathController.CopySampleDxfDataToCurrGenbaDir(gMainData.GetCurrDirFullPathData());
                    }
                }
            });
            //----------------------------------------------------------

            //08 カレントDataディレクトリの　サンプルＤＡＴＡをコピー(Rcvpoint)
            //----------------------------------------------------------
            Button _btn_MainSettingSampleDataCopyRcvPoint = (Button)findViewById(R.id.btn_MainSettingSampleDataCopyRcvPoint);
            _btn_MainSettingSampleDataCopyRcvPoint.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(dataPathController!=null){

                        //直接コピーを使う
                        boolean _btest = true;
                        if(_btest){

                          String _sCurrDataDir = gMainData.GetCurrDirFullPathData();
                          String _sCurrAppDir = gMainData.GetCurrDirFullPathApp();

                          // A path relative to the assets; besides the copy source, it supplies
                          // only its file name, which becomes the name of one destination.
                          String _sCopyFromCSV = "defaults/SampleData/DataRcv/座標データ（建築）.csv";

                          AssetManager assetManager;
                          assetManager = getResources().getAssets();
                          String[] fList;
                          try {
                              fList = assetManager.list("defaults");
                          } catch (IOException e) {
                              e.printStackTrace();
                          }

                            // getName keeps the last path segment, so the destination becomes the
                            // data directory plus /DataRcv/ plus the sample's own file name.
                            String _sMotoFileNameCsv = new File(_sCopyFromCSV).getName();//ファイル名のみ切り出し

                          String _sCopyToCSV = _sCurrDataDir + "/DataRcv/" + _sMotoFileNameCsv;
                          // RcvPointBase.csv is the base file from which RcvPoint.csv is made
                          // below.
                          String _sCopyToBaseCSVRcvPoint = _sCurrDataDir + "/DataRcv/RcvPointBase.csv";
                            CUtilFile.ChkFile(_sCopyFromCSV);//For Test

                          // CopyFileFromTo takes the current data directory first, then source and
                          // destination; the sample goes into DataRcv under both RcvPointBase.csv
                          // and its own name.
                          dataPathController.CopyFileFromTo(gMainData.GetCurrDirFullPathData(),_sCopyFromCSV,_sCopyToBaseCSVRcvPoint);
                          CUtilFile.ChkFile(_sCopyToBaseCSVRcvPoint);//For Test

                          String _sCopyDirPath = _sCurrDataDir + "/DataRcv/";
                          File inCsv  = new File(_sCopyFromCSV);
                          File outCsv = new File(_sCopyToCSV);
                          dataPathController.CopyFileFromTo(_sCurrDataDir, _sCopyFromCSV, _sCopyToCSV);


                          File outBaseCsvRcvPoint = new File(_sCopyToBaseCSVRcvPoint);
                          dataPathController.CopyFileFromTo(_sCurrDataDir, _sCopyFromCSV, _sCopyToBaseCSVRcvPoint);

                            CUtilFile.ChkFile(_sCopyFromCSV);//For Test
                            CUtilFile.ChkFile(_sCopyToBaseCSVRcvPoint);//For Test


                            boolean _bNewDownLoadCSVCoordAxisNo16 = true;
                            if(_bNewDownLoadCSVCoordAxisNo16 == true) {

                                String _sCopyToCSVRcvPoint = _sCurrDataDir + "/DataRcv/RcvPoint.csv";
                                CUtilFile.ChkFile(_sCurrDataDir + "/DataRcv/");

                                File outCsvRcvPoint = new File(_sCopyToCSVRcvPoint);
                                // RcvPoint.csv becomes a byte copy of RcvPointBase.csv, so the two
                                // files start with the same coordinates.
                                copyFile00(outBaseCsvRcvPoint, outCsvRcvPoint);

                                CUtilFile.ChkFile(_sCopyToBaseCSVRcvPoint);
                                CUtilFile.ChkFile(_sCopyToCSVRcvPoint);
                            }else{
                                String _sCopyToCSVRcvPoint = _sCurrDataDir + "/DataRcv/RcvPoint.csv";
                                CUtilFile.ChkFile(_sCurrDataDir + "/DataRcv/");

                                CKpPointList _kpPointList = new CKpPointList();
                                boolean _bSjisInput = true;
                                boolean _bNewCoordRevNo16 = true;
                                _kpPointList.WriteKpPointFile(_sCopyToBaseCSVRcvPoint,_sCopyToCSVRcvPoint,_bSjisInput,_bNewCoordRevNo16);
                            }


                          String _sCopyCSVRcvPoint = _sCurrDataDir + "/DataRcv/RcvPoint.csv";
                        }else {
                            dataPathController.CopySampleRcvPointDataToCurrGenbaDir(gMainData.GetCurrDirFullPathData());
                        }
                    }
                }
            });
        }
        //----------------------------------------------------------
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v("LifeCycle","onStart");
    }

    @Override
    public void onResume() {
        super.onResume();

        //データパーコントローラの生成
        dataPathController = new DataPathController(this);
        // Each resume builds a new controller and runs these setup calls on it, so the copy
        // buttons use the newest instance.
        dataPathController.permit(getApplicationContext());
        dataPathController.setUpReadExternalStorage();

        Log.v("LifeCycle","onResume");
    }




    @Override
    public void onPause() {
        super.onPause();
        Log.v("LifeCycle","onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.v("LifeCycle","onRestart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("LifeCycle","onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("LifeCycle","onDestroy");

        //最後にIniを保存する（数値でない入力は前の値のまま）
        String _s = m_editTextX.getText().toString();
        double _d;
        try {
            _d = Double.parseDouble(_s);
            m_pRefUIfSrvSettingIni.SetEditText_MainSettingoffsetX(_d);
        } catch (NumberFormatException e) {
        }
        try {
            _d = Double.parseDouble(m_editTextY.getText().toString());
            m_pRefUIfSrvSettingIni.SetEditText_MainSettingoffsetY(_d);
        } catch (NumberFormatException e) {
        }

        //ini保存
        String _sWriteFile = m_pRefUIfSrvSettingIni.GetCurrIniFileFullPath();
        // The write comes after both offsets are set, so the file holds them along with every flag
        // the listeners changed.
        m_pRefUIfSrvSettingIni.WriteIni(_sWriteFile);
    }

    /**
     * @param srcPath In file.
     * @param destPath Out file.
     * @return false if the copy or closing a channel failed.
     */
    public boolean copyFile00(final File srcPath, final File destPath) {
        FileChannel srcChannel = null;
        FileChannel destChannel = null;
        boolean _bResult = false;
        try {
            // FileOutputStream creates the destination or truncates it, so an existing
            // RcvPoint.csv is overwritten.
            srcChannel = new FileInputStream(srcPath).getChannel();
            destChannel = new FileOutputStream(destPath).getChannel();
            // Transfers from position 0 with the source's full size as the count; for a 2048-byte
            // file that is transferTo(0, 2048, dest).
            srcChannel.transferTo(0, srcChannel.size(), destChannel);
            // Set only after transferTo returns without an exception, so any IOException leaves
            // the result false.
            _bResult = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing runs in finally whether or not the copy worked; a failed close returns false
            // even after a good copy.
            if (srcChannel != null) {
                try {
                    srcChannel.close();
                } catch (IOException e) {
                    return false;
                }
            }
            if (destChannel != null) {
                try {
                    destChannel.close();
                } catch (IOException e) {
                    return false;
                }
            }
        }

        return _bResult;
    }

}
