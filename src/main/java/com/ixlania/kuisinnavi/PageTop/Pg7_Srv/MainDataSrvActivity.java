/*
 * Shows the survey menu screen with five buttons, each of which starts another activity. onCreate
 * reads the selected target lists and their reference points from the launching Intent, and shows
 * the current data name from the shared GlobalsMainData application object. It then wires the
 * buttons, and saves the original backgrounds of four of them. Unless debug mode is on, each
 * onResume enables or disables those four buttons depending on whether the shared machine setting
 * data reports IsCalced(). When they are disabled it swaps in a gray background, and when they are
 * enabled again it restores the saved one. The machine-setup button is never disabled here.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiSettingData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.HSKS.MainSrvHsKs1Activity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos.MainSrvKiSetPos1Activity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP.MainSrvKPSelectActivity;
import com.ixlania.kuisinnavi.R;

public class MainDataSrvActivity extends Activity {

    private String m_sParent = "";
    private String m_sFromActivity = "";

    private String m_sSelectListTgt1 = "";  // 対象リスト１
    private String m_sSelectListTgt2 = "";  // 対象リスト２
    private double m_dSelectListTgt1PosX = 0;  // 対象リスト１の基準点Ｘ
    private double m_dSelectListTgt1PosY = 0;  // 対象リスト１の基準点Ｙ
    private double m_dSelectListTgt1PosZ = 0;  // 対象リスト１の基準点Ｚ
    private double m_dSelectListTgt2PosX = 0;  // 対象リスト２の基準点Ｘ
    private double m_dSelectListTgt2PosY = 0;  // 対象リスト２の基準点Ｙ
    private double m_dSelectListTgt2PosZ = 0;  // 対象リスト２の基準点Ｚ

    private Button m_btnMainTopSurveyKikai;  // 機械設置位置
    private Button m_btnMainTopSurveySindasi;  // クイ心出し
    private Button m_btnMainTopSurveyKuiuchi;  // 杭打ち
    private Button m_btnMainTopSurveyKuikakunin;  // 杭打ち後確認
    private Button m_btnMainTopSurveyHousya;  // 放射観測
    private Drawable[] m_pOrgBackground;  // 各ボタンの元の背景


    /* グローバル領域 */
    InitializeFiles m_pRefInitializeFiles;

    UIfSrvSettingIni m_pRefUIfSrvSettingIni;
    GlobalsMainData gMainData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_data_srv);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setTitle(R.string.title_name_main_srv);

        // The Application object is shared across activities and holds the current data name and
        // the machine setting data read later in onResume. The cast throws ClassCastException if
        // the app's Application class is not GlobalsMainData.
        gMainData = (GlobalsMainData) this.getApplication();

        m_pRefInitializeFiles = gMainData.GetInitializeFiles();

        m_pRefUIfSrvSettingIni = m_pRefInitializeFiles.GetUIfSrvSettingIni();


        /************
         * フラグ設定
         ************/

        // タブレット仕様のボタン
        boolean _bTablet = false;   // タブレット利用の場合
        boolean _bWriteHeader = false;  // 「測量設定」「測量実行」を書く場合
        // Both flags stay false when there is no global data, giving the phone layout with no
        // extra icons.
        if (gMainData != null) {
            _bTablet = gMainData.IsTablet();
            _bWriteHeader = gMainData.IsWriteHeader();
        }


        /************
         * オブジェクト
         ************/

        // 引数
        Intent _pIntent = getIntent();
        m_sParent = _pIntent.getStringExtra("sParent");
        m_sFromActivity = _pIntent.getStringExtra("sFromActivity");
        // getStringExtra returns null for a missing key, so an absent list name replaces the
        // empty-string default with null and is forwarded as null by the machine-setup button.
        m_sSelectListTgt1 = _pIntent.getStringExtra("sSelectListTgt1");
        m_sSelectListTgt2 = _pIntent.getStringExtra("sSelectListTgt2");
        // If a position is absent, its field stays 0.
        m_dSelectListTgt1PosX = _pIntent.getDoubleExtra("dSelectListTgt1PosX", m_dSelectListTgt1PosX);

        m_dSelectListTgt1PosY = _pIntent.getDoubleExtra("dSelectListTgt1PosY", m_dSelectListTgt1PosY);

        m_dSelectListTgt1PosZ = _pIntent.getDoubleExtra("dSelectListTgt1PosZ", m_dSelectListTgt1PosZ);

        m_dSelectListTgt2PosX = _pIntent.getDoubleExtra("dSelectListTgt2PosX", m_dSelectListTgt2PosX);

        m_dSelectListTgt2PosY = _pIntent.getDoubleExtra("dSelectListTgt2PosY", m_dSelectListTgt2PosY);

        m_dSelectListTgt2PosZ = _pIntent.getDoubleExtra("dSelectListTgt2PosZ", m_dSelectListTgt2PosZ);


        // If GetCurrDataName() returns "", the text view shows the "no data selected" message
        // resource instead of an empty label.
        TextView _textView = (TextView) findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();
        if (_sCurrDataName.isEmpty()) {
            _textView.setText(R.string.data_Msg_NotSelectData);
        } else {
            _textView.setText(_sCurrDataName);
        }


        /*********
         * 機械設置位置（外部）
         *********/
        m_btnMainTopSurveyKikai = (Button) findViewById(R.id.btnMainTopSrvKi);
        // On tablets, an icon is placed above the button text (the second argument is the top
        // drawable); phones keep the text-only button.
        if (_bTablet) { // タブレットの場合
            // 画像追加
            m_btnMainTopSurveyKikai.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_srv_kikaisechi80, 0, 0);
        }
        m_btnMainTopSurveyKikai.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), MainSrvKiSetPos1Activity.class);

                // Names this screen as both the parent and the source, and passes the six target
                // values on exactly as they arrived. For example, an Intent with no position
                // extras forwards 0 for all six coordinates.
                intent.putExtra("sParent", "MainDataSrvActivity");
                intent.putExtra("sFromActivity", "MainDataSrvActivity");

                intent.putExtra("sSelectListTgt1", m_sSelectListTgt1);
                intent.putExtra("sSelectListTgt2", m_sSelectListTgt2);
                intent.putExtra("dSelectListTgt1PosX", m_dSelectListTgt1PosX);
                intent.putExtra("dSelectListTgt1PosY", m_dSelectListTgt1PosY);
                intent.putExtra("dSelectListTgt1PosZ", m_dSelectListTgt1PosZ);
                intent.putExtra("dSelectListTgt2PosX", m_dSelectListTgt2PosX);
                intent.putExtra("dSelectListTgt2PosY", m_dSelectListTgt2PosY);
                intent.putExtra("dSelectListTgt2PosZ", m_dSelectListTgt2PosZ);

                startActivity(intent);
            }
        });

        /*********
         * クイ心出し
         *********/
        m_btnMainTopSurveySindasi = (Button) findViewById(R.id.btnMainTopSrvKpSin);
        if (_bTablet) { // タブレットの場合
            // 画像追加
            m_btnMainTopSurveySindasi.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_srv_kuishindasi80, 0, 0);
        }
        m_btnMainTopSurveySindasi.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), MainSrvKPSelectActivity.class);
                // The pile-centering, pile-driving and post-driving-check buttons all open the
                // same selection activity and differ only in the KEYWORD extra ("KP_SIN",
                // "KP_JOB", "KP_CHECK"). That activity must be told which job to run this way.
                intent.putExtra("KEYWORD", "KP_SIN");
                startActivity(intent);
            }
        });

        /*******
         * 杭打ち
         ********/
        m_btnMainTopSurveyKuiuchi = (Button) findViewById(R.id.btnMainTopSrvKp);
        if (_bTablet) { // タブレットの場合
            // 画像追加
            m_btnMainTopSurveyKuiuchi.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_srv_kuiuchi80, 0, 0);
        }
        m_btnMainTopSurveyKuiuchi.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), MainSrvKPSelectActivity.class);
                intent.putExtra("KEYWORD", "KP_JOB");
                startActivity(intent);
            }
        });

        /**********
         * 杭打確認
         **********/
        m_btnMainTopSurveyKuikakunin = (Button) findViewById(R.id.btnMainTopSrvKpCheck);
        if (_bTablet) { // タブレットの場合
            // 画像追加
            m_btnMainTopSurveyKuikakunin.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_srv_kuikakunin80, 0, 0);
        }
        m_btnMainTopSurveyKuikakunin.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), MainSrvKPSelectActivity.class);
                intent.putExtra("KEYWORD", "KP_CHECK");
                startActivity(intent);
            }
        });

        /*********
         * 放射観測
         *********/
        m_btnMainTopSurveyHousya = (Button) findViewById(R.id.btnMainTopSrvHsKs);
        if (_bTablet) { // タブレットの場合
            // 画像追加
            m_btnMainTopSurveyHousya.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_srv_housyakansoku80, 0, 0);
        }
        m_btnMainTopSurveyHousya.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Radial observation opens its own activity and passes no extras, so it does not
                // receive the selected target lists.
                Intent intent = new Intent(getApplication(), MainSrvHsKs1Activity.class);
                startActivity(intent);
            }
        });

        // This runs at the end of onCreate, which comes before the first onResume, so these are
        // the layout's backgrounds before any gray one can be applied. Index order is 0
        // pile-centering, 1 pile-driving, 2 post-driving check, 3 radial observation.
        // SetBtnSrvStatusDisable relies on this order when restoring. The machine-setup button is
        // left out because nothing here changes its background.
        m_pOrgBackground = new Drawable[]{
                m_btnMainTopSurveySindasi.getBackground(),
                m_btnMainTopSurveyKuiuchi.getBackground(),
                m_btnMainTopSurveyKuikakunin.getBackground(),
                m_btnMainTopSurveyHousya.getBackground()};
    }

    @Override
    protected void onDestroy() {

        Log.d("終了", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreate and again each time this screen returns to the foreground,
        // so the button state is re-evaluated after the user comes back from any of the launched
        // screens. In debug mode the check is skipped and the buttons keep whatever state they
        // already had.
        if (!gMainData.IsDebugMode()) {
            // 諸状態切り替え
            SetBtnSrvStatusDisable();
        }
    }

    /*************
     * 測量実行ボタンの状態を設定する
     *************/
    public void SetBtnSrvStatusDisable() {

        boolean _bTest = false;

        if (_bTest) {
            CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
            boolean _bVis = false;
            if (_pKiSettingData != null)
                _bVis = _pKiSettingData.IsCalced();
            // 測量実行可能かどうか判別

            m_btnMainTopSurveySindasi.setEnabled(_bVis);
            m_btnMainTopSurveyKuiuchi.setEnabled(_bVis);
            m_btnMainTopSurveyKuikakunin.setEnabled(_bVis);
            m_btnMainTopSurveyHousya.setEnabled(_bVis);

            if (!_bVis) {

                // Version16以上限定
                if (Build.VERSION.SDK_INT >= 16) {
                    Drawable button_background = ResourcesCompat.getDrawable(getResources(), R.drawable.button_gray_corners, null);
                    m_btnMainTopSurveySindasi.setBackground(button_background);
                    m_btnMainTopSurveyKuikakunin.setBackground(button_background);

                    Drawable button_background_wide = ResourcesCompat.getDrawable(getResources(), R.drawable.button_gray_corners, null);
                    m_btnMainTopSurveyHousya.setBackground(button_background_wide);
                }
            }
            m_btnMainTopSurveyKuiuchi.setEnabled(true);
        } else {
            // A missing machine setting object counts the same as an uncalculated one. Either way
            // _bVis stays false and all four buttons are disabled.
            CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
            boolean _bVis = false;
            if (_pKiSettingData != null)
                _bVis = _pKiSettingData.IsCalced();
            // 測量実行可能かどうか判別

            m_btnMainTopSurveySindasi.setEnabled(_bVis);
            // Disabling stops clicks, but the look is changed separately below. On SDK levels
            // below 16 a disabled button keeps its normal background.
            m_btnMainTopSurveyKuiuchi.setEnabled(_bVis);
            m_btnMainTopSurveyKuikakunin.setEnabled(_bVis);
            m_btnMainTopSurveyHousya.setEnabled(_bVis);

            // The gray backgrounds go in only on SDK 16 or later because View.setBackground was
            // added at that API level.
            if (!_bVis) {

                // Version16以上限定
                if (Build.VERSION.SDK_INT >= 16) {
                    Drawable button_background = ResourcesCompat.getDrawable(getResources(), R.drawable.button_gray_corners, null);
                    m_btnMainTopSurveySindasi.setBackground(button_background);
                    m_btnMainTopSurveyKuiuchi.setBackground(button_background);
                    // One Drawable instance loaded from the resource is set on three buttons, and
                    // radial observation gets its own instance loaded from the same resource.
                    m_btnMainTopSurveyKuikakunin.setBackground(button_background);

                    Drawable button_background_wide = ResourcesCompat.getDrawable(getResources(), R.drawable.button_gray_corners, null);
                    m_btnMainTopSurveyHousya.setBackground(button_background_wide);
                }
            } else if (Build.VERSION.SDK_INT >= 16) {
                // 元の背景に戻す
                m_btnMainTopSurveySindasi.setBackground(m_pOrgBackground[0]);
                // The restore step is needed because graying replaces the backgrounds. For
                // example, the first resume with IsCalced() false turns all four gray. A later
                // resume with IsCalced() true enables them and puts back m_pOrgBackground[0..3].
                // Without this step, the buttons would stay gray while clickable.
                m_btnMainTopSurveyKuiuchi.setBackground(m_pOrgBackground[1]);
                m_btnMainTopSurveyKuikakunin.setBackground(m_pOrgBackground[2]);
                m_btnMainTopSurveyHousya.setBackground(m_pOrgBackground[3]);
            }
        }
    }
}
