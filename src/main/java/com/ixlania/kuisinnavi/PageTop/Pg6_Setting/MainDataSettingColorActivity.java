/*
 * Lets the user choose two RGB colour settings, m_iViewRealTimeSrvTgtFrmInCol and
 * m_iViewRealTimeSrvTgtFrmOutCol, from two spinners, and a white or black background from a radio
 * group, all kept in the UIfSrvSettingIni obtained from the application's InitializeFiles.
 * onCreate reads the stored triples and the background flag to preselect the controls, then
 * attaches listeners that write each new choice back into that settings object and save it with
 * WriteIni. The listeners, and the final save in onDestroy, rely on that settings object having
 * been set in onCreate.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_Setting;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.DataPathController;

public class MainDataSettingColorActivity extends Activity {
    /**
     * Log tag for the spinner listeners; the lifecycle methods log under a separate fixed tag
     * instead.
     */
    private static final String TAG = MainDataSettingColorActivity.class.getSimpleName();
    /**
     * Application object cast in onCreate; it supplies the settings, the current data name and the
     * toast helper used by onNothingSelected.
     */
    GlobalsMainData gMainData;
    InitializeFiles m_pRefInitializeFiles;
    /**
     * Settings whose colour arrays and background flag this screen reads and writes; the listeners
     * and onDestroy dereference it directly, so it must be set in onCreate before any of them
     * runs.
     */
    UIfSrvSettingIni m_pRefUIfSrvSettingIni;

    //DataPathController
    DataPathController dataPathController;

    /**
     * Kept as a field; in this class its listener is the only place the background flag and colour
     * are changed.
     */
    private RadioGroup m_ctrlRadioGroupViewBackGround;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_data_setting_color);
        setTitle(R.string.title_name_main_data_setting);

        // The cast assumes the manifest names GlobalsMainData as the application class; otherwise
        // it throws ClassCastException.
        this.gMainData = (GlobalsMainData)this.getApplication();
        if (this.gMainData != null) {
            final boolean _IsTablet = this.gMainData.IsTablet();
            final boolean _IsWriteHeader  = this.gMainData.IsWriteHeader();
        }

        // m_pRefUIfSrvSettingIni may come back null; the preselection code below then falls back
        // to fixed spinner indices and leaves the radio buttons as the layout sets them.
        m_pRefInitializeFiles = gMainData.GetInitializeFiles();
        m_pRefUIfSrvSettingIni = m_pRefInitializeFiles.GetUIfSrvSettingIni();

        TextView _textView = (TextView) findViewById(R.id.textViewCurrentData);

        String _sCurrDataName = gMainData.GetCurrDataName();
        // An empty name shows the not-selected message resource instead of a blank label.
        if (_sCurrDataName.isEmpty()) {
            _textView.setText(R.string.data_Msg_NotSelectData);
        } else {
            _textView.setText(_sCurrDataName);
        }

        // Shared by both spinners; each non-null branch assigns it a default before matching, so
        // no value carries over from the inside spinner to the outside one.
        int _iSelect;
        final Spinner _spItemListIn = (Spinner) this.findViewById(R.id.spinner_RealTimeSrv_Frm_In_Color);

        // Without settings the inside spinner gets index 7, the same index the matching below
        // gives to (0,0,255).
        if (m_pRefUIfSrvSettingIni == null) {
            _spItemListIn.setSelection(7);		//青色;	//Index
        } else {
            // A triple that matches none of the nine cases keeps this index, so (10,20,30) selects
            // 2, the same index as (255,127,0).
            _iSelect = 2;	//default 橙色;

            // Only elements 0 to 2 are read, so the array must hold at least three ints; each case
            // needs all three to match exactly.
            int[] _iColIn = m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol;

            if ((_iColIn[0] == 0) && (_iColIn[1] == 0) && (_iColIn[2] == 0)) {
                _iSelect = 0;
            } else if ((_iColIn[0] == 255) && (_iColIn[1] == 0) && (_iColIn[2] == 0)) {
                _iSelect = 1;
            } else if ((_iColIn[0] == 255) && (_iColIn[1] == 127) && (_iColIn[2] == 0)) {
                _iSelect = 2;
            } else if ((_iColIn[0] == 255) && (_iColIn[1] == 255) && (_iColIn[2] == 0)) {
                _iSelect = 3;
            } else if ((_iColIn[0] == 0) && (_iColIn[1] == 255) && (_iColIn[2] == 0)) {
                _iSelect = 4;
            } else if ((_iColIn[0] == 255) && (_iColIn[1] == 255) && (_iColIn[2] == 255)) {
                _iSelect = 5;
            } else if ((_iColIn[0] == 0) && (_iColIn[1] == 255) && (_iColIn[2] == 255)) {
                _iSelect = 6;
            } else if ((_iColIn[0] == 0) && (_iColIn[1] == 0) && (_iColIn[2] == 255)) {
                _iSelect = 7;
            } else if ((_iColIn[0] == 255) && (_iColIn[1] == 0) && (_iColIn[2] == 255)) {
                _iSelect = 8;
            }

            // setSelection runs before the listener is attached, but Spinner reports its selection
            // after layout, so the listener may still fire once at startup and overwrite an
            // unmatched stored triple with the one for the label at this index.
            _spItemListIn.setSelection(_iSelect);		//Index

        }

        //アイテム選択時の処理
        _spItemListIn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            //アイテム選択
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.d(TAG, "onItemSelected 開始！！！！！");

                //選択されたアイテムの取得
                String _itemString = (String) parent.getItemAtPosition(position);

                // Matching is on the displayed label text, not on position, so the spinner entries
                // must equal these strings exactly, including the space; a label matching none
                // leaves the array unchanged, yet WriteIni below still runs.
                if (_itemString.equals("黒 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[0] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[1] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[2] = 0;
                } else if (_itemString.equals("赤 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[0] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[1] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[2] = 0;
                } else if (_itemString.equals("オレンジ 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[0] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[1] = 127;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[2] = 0;
                } else if (_itemString.equals("黄 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[0] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[1] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[2] = 0;
                } else if (_itemString.equals("緑 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[0] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[1] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[2] = 0;
                } else if (_itemString.equals("白 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[0] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[1] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[2] = 255;
                } else if (_itemString.equals("水 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[0] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[1] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[2] = 255;
                } else if (_itemString.equals("青 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[0] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[1] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[2] = 255;
                } else if (_itemString.equals("紫 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[0] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[1] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[2] = 255;
                }

                // Saves on every selection with the no-argument WriteIni, while the background
                // listener and onDestroy pass GetCurrIniFileFullPath explicitly.
                m_pRefUIfSrvSettingIni.WriteIni();

            }

            //選択なし
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //toastメッセージを表示
                Log.d(TAG, "onNothingSelected 開始！！！！！");
                Log.d(TAG, "AdapterView を toString: " + parent.toString());
                // Nothing-selected only logs and shows a toast; the stored colour is left as it
                // was.
                gMainData.ToastMsgGlobal(MainDataSettingColorActivity.this, "onNothingSelected が呼ばれた", false, true);
            }
        });


        // The outside spinner repeats the inside logic against m_iViewRealTimeSrvTgtFrmOutCol,
        // with the same index mapping, the same fallback of 7 without settings and 2 for an
        // unmatched triple.
        final Spinner _spItemListOut = (Spinner) this.findViewById(R.id.spinner_RealTimeSrv_Frm_Out_Color);

        if (m_pRefUIfSrvSettingIni == null) {
            _spItemListOut.setSelection(7);		//青色;	//Index
        } else {
            _iSelect = 2;	//default 橙色;

            int[] _iColOut = m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol;

            if ((_iColOut[0] == 0) && (_iColOut[1] == 0) && (_iColOut[2] == 0)) {
                _iSelect = 0;
            } else if ((_iColOut[0] == 255) && (_iColOut[1] == 0) && (_iColOut[2] == 0)) {
                _iSelect = 1;
            } else if ((_iColOut[0] == 255) && (_iColOut[1] == 127) && (_iColOut[2] == 0)) {
                _iSelect = 2;
            } else if ((_iColOut[0] == 255) && (_iColOut[1] == 255) && (_iColOut[2] == 0)) {
                _iSelect = 3;
            } else if ((_iColOut[0] == 0) && (_iColOut[1] == 255) && (_iColOut[2] == 0)) {
                _iSelect = 4;
            } else if ((_iColOut[0] == 255) && (_iColOut[1] == 255) && (_iColOut[2] == 255)) {
                _iSelect = 5;
            } else if ((_iColOut[0] == 0) && (_iColOut[1] == 255) && (_iColOut[2] == 255)) {
                _iSelect = 6;
            } else if ((_iColOut[0] == 0) && (_iColOut[1] == 0) && (_iColOut[2] == 255)) {
                _iSelect = 7;
            } else if ((_iColOut[0] == 255) && (_iColOut[1] == 0) && (_iColOut[2] == 255)) {
                _iSelect = 8;
            }

            _spItemListOut.setSelection(_iSelect);		//Index

        }

        //アイテム選択時の処理
        _spItemListOut.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            //アイテム選択
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.d(TAG, "onItemSelected 開始！！！！！");

                //選択されたアイテムの取得
                String _itemString = (String) parent.getItemAtPosition(position);

                if (_itemString.equals("黒 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[0] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[1] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[2] = 0;
                } else if (_itemString.equals("赤 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[0] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[1] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[2] = 0;
                } else if (_itemString.equals("オレンジ 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[0] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[1] = 127;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[2] = 0;
                } else if (_itemString.equals("黄 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[0] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[1] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[2] = 0;
                } else if (_itemString.equals("緑 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[0] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[1] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[2] = 0;
                } else if (_itemString.equals("白 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[0] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[1] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[2] = 255;
                } else if (_itemString.equals("水 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[0] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[1] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[2] = 255;
                } else if (_itemString.equals("青 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[0] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[1] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[2] = 255;
                } else if (_itemString.equals("紫 色")) {
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[0] = 255;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[1] = 0;
                    m_pRefUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[2] = 255;
                }

                // Saved on each selection exactly as the inside spinner does, through the
                // no-argument WriteIni.
                m_pRefUIfSrvSettingIni.WriteIni();

            }

            //選択なし
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //toastメッセージを表示
                Log.d(TAG, "onNothingSelected 開始！！！！！");
                Log.d(TAG, "AdapterView を toString: " + parent.toString());
                gMainData.ToastMsgGlobal(MainDataSettingColorActivity.this, "onNothingSelected が呼ばれた", false, true);
            }
        });


        //////////////////////
        // 背景色
        {
            // Button 1 is bound to the White id and button 2 to the Black id; the restore step at
            // the end of this block checks one and unchecks the other.
            RadioButton radioButtonBackGround1 = (RadioButton) findViewById(R.id.btnRadio_MainSettingBackGroundWhite);
            RadioButton radioButtonBackGround2 = (RadioButton) findViewById(R.id.btnRadio_MainSettingBackGroundBlack);

            m_ctrlRadioGroupViewBackGround = (RadioGroup) findViewById(R.id.RadioGroupBackGround);
            RadioButton _ctrlRadioButtonBkgTarget = (RadioButton) findViewById(m_ctrlRadioGroupViewBackGround.getCheckedRadioButtonId());

            // ラジオグループ
            m_ctrlRadioGroupViewBackGround.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                // Registered before the restore step below, so those setChecked calls reach this
                // listener during onCreate and rewrite the flag, the colour and the file with the
                // restored choice.
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedIdを使用しチェックされたラジオボタンを取得
                    RadioButton radioButton = (RadioButton) findViewById(checkedId);
                    // The choice is decided by the button's visible text: only the exact label 白色
                    // sets the flag true and the colour to (255,255,255); any other text, the
                    // black button included, sets false and (0,0,0).
                    String _sSelect = (String) radioButton.getText();
                    String _sMessage = _sSelect + "にセットしました。";

                    if (((String) radioButton.getText()).equals("白色")) {
                        m_pRefUIfSrvSettingIni.SetBtnRadio_MainSettingViewBackGroundColWhiteBack(true);
                        m_pRefUIfSrvSettingIni.SetViewBackGroundCol(255,255,255);
                    }
                    else {
                        m_pRefUIfSrvSettingIni.SetBtnRadio_MainSettingViewBackGroundColWhiteBack(false);
                        m_pRefUIfSrvSettingIni.SetViewBackGroundCol(0,0,0);
                    }

                    if (m_pRefUIfSrvSettingIni != null) {
                        // Writes to the full path reported by GetCurrIniFileFullPath, the same
                        // target onDestroy uses.
                        String _sWriteFile = m_pRefUIfSrvSettingIni.GetCurrIniFileFullPath();
                        m_pRefUIfSrvSettingIni.WriteIni(_sWriteFile);
                    }

                }
            });

            if (this.m_pRefUIfSrvSettingIni == null) {
                // Without settings, the buttons keep their layout state.
            } else if (this.m_pRefUIfSrvSettingIni.IsBtnRadio_MainSettingViewBackGroundColWhiteBlack()) {
                radioButtonBackGround1.setChecked(true);
                radioButtonBackGround2.setChecked(false);
            } else {
                radioButtonBackGround1.setChecked(false);
                radioButtonBackGround2.setChecked(true);
            }
        }

        //////////////////////

    }

    @Override
    public void onStart() {
        super.onStart();
        // The lifecycle methods log at verbose level under the fixed tag LifeCycle rather than
        // TAG.
        Log.v("LifeCycle", "onStart");
    }

    @Override
    public void onResume() {
        // A new DataPathController is built on every resume and replaces the previous one, so the
        // field stays null until the first onResume after onCreate.
        super.onResume();
        //パス制御
        this.dataPathController = new DataPathController(this);
        //権限を許可する。
        dataPathController.permit(getApplicationContext());
        //外部ストレージ読み込み権限
        dataPathController.setUpReadExternalStorage();

        Log.v("LifeCycle", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("LifeCycle", "onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.v("LifeCycle", "onRestart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("LifeCycle", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("LifeCycle", "onDestroy");
        // Saves the settings once more after super.onDestroy, to the path from
        // GetCurrIniFileFullPath, whether or not any control was changed.
        String _sWriteFile = m_pRefUIfSrvSettingIni.GetCurrIniFileFullPath();
        m_pRefUIfSrvSettingIni.WriteIni(_sWriteFile);
    }

}
