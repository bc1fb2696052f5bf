/*
 * Computes the instrument point from two observed reference points, shows it with its error, and
 * saves it once the user confirms. onCreate reads the intent and, when the parent is "KiSetPos1",
 * first reloads the last saved points from the settings ini. CalcMyPos then runs CalcKohoKokai,
 * which estimates the position once from each reference point with the help of YogenTeiri,
 * averages the two estimates and uses their difference as the error. The points live in the
 * CKiSettingData held by the application object, so this screen and SetOk work on the same
 * objects. The confirm button runs SetOk, which resets the horizontal angles, saves the on-screen
 * X, Y, Z to the ini and two logs, and only on success moves on to MainDataSrvActivity.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiSettingData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CTgtPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.Ln100.LnControl;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.MainDataSrvActivity;
import com.ixlania.kuisinnavi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Only the intent values and the reuse flag are kept per instance; the reference, calculated and
 * Aux points are read from and written back to gMainData, so later screens see what this one
 * computed and saved.
 */
public class MainSrvKiSetPos3CalcActivity extends Activity {

    GlobalsMainData gMainData;
    /**
     * Runnable started on its own thread in onCreate; SetOk gives it the horizontal-angle offset
     * and onDestroy closes it.
     */
    LnControl m_LnCtrl;
    /**
     * Created in onCreate on the UI thread and handed to LnControl before that thread starts.
     */
    Handler m_LnHandler;
    /**
     * Only the value "KiSetPos1" matters here: it turns on reuse mode through m_bIsZenkaiKikaiten.
     */
    private String m_sParent = "";
    private String m_sFromActivity = "";
    /**
     * The two target names and the six target coordinates below are only carried through:
     * GetIntentExtra reads them and SetIntentExtra passes them unchanged to the next screen.
     */
    private String m_sSelectListTgt1 = "";
    private String m_sSelectListTgt2 = "";
    private double m_dSelectListTgt1PosX = 0;
    private double m_dSelectListTgt1PosY = 0;
    private double m_dSelectListTgt1PosZ = 0;
    private double m_dSelectListTgt2PosX = 0;
    private double m_dSelectListTgt2PosY = 0;
    private double m_dSelectListTgt2PosZ = 0;

    /**
     * Reuse mode: the saved points are reloaded from the ini, SetOk skips the horizontal-angle
     * reset and its toast, and the confirm button gets a reuse label.
     */
    private boolean m_bIsZenkaiKikaiten = false;

    /**
     * The order inside onCreate matters: the intent is read before the reuse check, and
     * SetZenkaiKikaiten runs before the calculation, because it replaces the shared points and the
     * name field that CalcMyPos then reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls find no views.
        setContentView(R.layout.activity_main_srv_ki_setpos3_calc);
        setTitle(R.string.title_name_main_srv_ki_setpos3calc);

        // Every later step goes through this application object: shared point data, settings ini,
        // logs and model.
        gMainData = (GlobalsMainData) getApplication();

        // ■Debug用の設定
        if (gMainData != null) {
            // Debug タブレット指定
            gMainData.IsTablet();
            // ヘッダ情報書き出し
            gMainData.IsWriteHeader();
        }

        // ハンドラの設定
        if (m_LnHandler == null) {
            m_LnHandler = new Handler();
        }
        // 機器制御スレッドの開始
        if (m_LnCtrl == null) {
            m_LnCtrl = new LnControl(m_LnHandler);
            // LnControl runs on a thread of its own from here until onDestroy calls Close.
            new Thread(m_LnCtrl).start();
        }

        // インテント情報の取得
        Intent intent = getIntent();
        // Must come before the m_sParent check below, which decides reuse mode.
        GetIntentExtra(intent);

        // 計算中データのファイル名表示
        TextView _textView = (TextView) findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();
        // An empty data name shows the not-selected message instead of a blank field.
        if (_sCurrDataName.isEmpty()) {
            _textView.setText(R.string.data_Msg_NotSelectData); // 未選択
        } else {
            _textView.setText(_sCurrDataName);
        }

        // 器点名の登録エリア
        final EditText edittext_SrvKiCalcKi_RegistPointName = (EditText) findViewById(R.id.edittext_SrvKiCalcKi_RegistPointName);

        // 点名に時間を表示
        Date dateobj = new Date();
        // The default point name is a timestamp. In this pattern hh is the 12-hour field and no
        // AM/PM marker is written, so 13:05:09 and 01:05:09 give the same time text.
        String _sDate = DateFormat.format("器点_yy/MM/dd hh:mm:ss", new Date(System.currentTimeMillis())).toString();
        edittext_SrvKiCalcKi_RegistPointName.setText(_sDate);

        // Tapping the name field clears it when it still holds placeholder text or the default
        // timestamp name; a typed name without those substrings is kept.
        edittext_SrvKiCalcKi_RegistPointName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _s = edittext_SrvKiCalcKi_RegistPointName.getText().toString();
                // Both checks test the text read before either clear, so a name holding both
                // substrings is cleared twice with the same result.
                int result1 = _s.indexOf("入力");
                if (result1 != -1) {
                    // 入力文字列を削除する
                    edittext_SrvKiCalcKi_RegistPointName.setText("");
                    Log.d("indexOf", result1 + "番目の文字から一致");
                }
                int result2 = _s.indexOf("器点_");
                if (result2 != -1) {
                    // 入力文字列を削除する
                    edittext_SrvKiCalcKi_RegistPointName.setText("");
                    Log.d("indexOf", result2+"番目の文字から一致");
                }
            }
        });
        // Reuse mode is chosen only from the parent value that came with the intent.
        if (m_sParent.equals("KiSetPos1")) {
            m_bIsZenkaiKikaiten = true;    // 前回の器械点を再利用する
        }
        // 前回の計算された値の取得
        if (m_bIsZenkaiKikaiten) {
            // Loads the last saved points into the shared setting data and the name field, so the
            // calculation below works on those saved observations.
            SetZenkaiKikaiten();
        }
        // Fills the position and error fields for both modes; in reuse mode it works on the points
        // just reloaded from the ini.
        SetCurrKiPoint3ToCtrl();

        // 確定ボタンの処理
        Button _btn_SurveyKikaiSetch2Kakutei = (Button) findViewById(R.id.btn_SrvKiSetchCalcOk);
        // On confirm, SetOk does all saving; the screen changes only when it returns true.
        _btn_SurveyKikaiSetch2Kakutei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 器械点の表示・点名ファイルへの書き込み
                boolean _bRes = SetOk();
                // On false the screen stays open. SetOk shows a toast for a rejected name, but a
                // missing point or an unparsable coordinate only leads to the false result or a
                // console line.
                if (_bRes == true) {
                    // 測量データ画面に遷移させる
                    Intent intent = new Intent(getApplication(), MainDataSrvActivity.class);
                    // The next screen gets fixed parent and origin values plus the carried target
                    // data.
                    SetIntentExtra(intent);
                    // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing
                    // MainDataSrvActivity in the task are closed, and finish() then closes this
                    // screen too.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });

        if (m_bIsZenkaiKikaiten) {
            // The confirm button keeps its layout label unless this is reuse mode.
            _btn_SurveyKikaiSetch2Kakutei.setText("この器械点を再利用する");
        }

    }

    @Override
    protected void onDestroy() {
        // onCreate で開いた器械との接続を閉じる（開いたままでは次に器械と通信する画面が接続できない）
        m_LnCtrl.Close();
        super.onDestroy();
    }

    // インテントから変数に取り込む
    public void GetIntentExtra(Intent intent) {
        // A missing key leaves the field at 0.
        m_sParent = intent.getStringExtra("sParent");
        m_sFromActivity = intent.getStringExtra("sFromActivity");
        m_sSelectListTgt1 = intent.getStringExtra("sSelectListTgt1");
        m_sSelectListTgt2 = intent.getStringExtra("sSelectListTgt2");
        m_dSelectListTgt1PosX = intent.getDoubleExtra("dSelectListTgt1PosX", m_dSelectListTgt1PosX);
        m_dSelectListTgt1PosY = intent.getDoubleExtra("dSelectListTgt1PosY", m_dSelectListTgt1PosY);
        m_dSelectListTgt1PosZ = intent.getDoubleExtra("dSelectListTgt1PosZ", m_dSelectListTgt1PosZ);
        m_dSelectListTgt2PosX = intent.getDoubleExtra("dSelectListTgt2PosX", m_dSelectListTgt2PosX);
        m_dSelectListTgt2PosY = intent.getDoubleExtra("dSelectListTgt2PosY", m_dSelectListTgt2PosY);
        m_dSelectListTgt2PosZ = intent.getDoubleExtra("dSelectListTgt2PosZ", m_dSelectListTgt2PosZ);
    }

    // インテントを変数からセットするのみ
    public void SetIntentExtra(Intent intent) {
        // Whatever this screen received, the next one always gets "KiSetPos2" as both parent and
        // origin; the target names and coordinates pass through unchanged.
        intent.putExtra("sParent", "KiSetPos2");
        intent.putExtra("sFromActivity", "KiSetPos2");
        intent.putExtra("sSelectListTgt1", m_sSelectListTgt1);
        intent.putExtra("sSelectListTgt2", m_sSelectListTgt2);
        intent.putExtra("dSelectListTgt1PosX", m_dSelectListTgt1PosX);
        intent.putExtra("dSelectListTgt1PosY", m_dSelectListTgt1PosY);
        intent.putExtra("dSelectListTgt1PosZ", m_dSelectListTgt1PosZ);
        intent.putExtra("dSelectListTgt2PosX", m_dSelectListTgt2PosX);
        intent.putExtra("dSelectListTgt2PosY", m_dSelectListTgt2PosY);
        intent.putExtra("dSelectListTgt2PosZ", m_dSelectListTgt2PosZ);
    }

    //■前回の器械点の値をIniから読み出して設定する
    private void SetZenkaiKikaiten() {
        // 前回の器点の登録を流用する場合は　アクティビティ到達時点で器点のIni設定値を呼び出す
        UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();

        // With no settings ini nothing is reloaded, and the shared setting data keeps the points
        // it already had.
        if (_pUIfSrvSettingIni != null) {
            EditText _pEditRegist = (EditText) findViewById(R.id.edittext_SrvKiCalcKi_RegistPointName);
            // The saved point name replaces the timestamp name set in onCreate, so CalcMyPos and
            // SetOk use it unless the user edits it.
            _pEditRegist.setText(_pUIfSrvSettingIni.GetSettingKiPos3Name());
            // WriteCalcedKiSettingIni writes X and Y (and the errors' X and Y) swapped when the CSV
            // reverse option is set, so they are swapped back here.
            boolean _bRev = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();

            // Reference points get name, position, prism height and the three observations;
            // offsets are left as a new CKiPoint holds them, and CalcKohoKokai adds those offsets
            // to the position.
            CKiPoint _pKiPoint1 = new CKiPoint();
            _pKiPoint1.SetName(_pUIfSrvSettingIni.GetSettingKiPos1Name());
            _pKiPoint1.SetPosX(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos1Y() : _pUIfSrvSettingIni.GetSettingKiPos1X());
            _pKiPoint1.SetPosY(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos1X() : _pUIfSrvSettingIni.GetSettingKiPos1Y());
            _pKiPoint1.SetPosZ(_pUIfSrvSettingIni.GetSettingKiPos1Z());
            _pKiPoint1.SetPrismZ(_pUIfSrvSettingIni.GetSettingKiPos1Mirror());
            _pKiPoint1.SetSrvAngleH(_pUIfSrvSettingIni.GetSettingKiPos1HA());
            _pKiPoint1.SetSrvAngleV(_pUIfSrvSettingIni.GetSettingKiPos1VA());
            _pKiPoint1.SetSrvSD(_pUIfSrvSettingIni.GetSettingKiPos1SD());

            CKiPoint _pKiPoint2 = new CKiPoint();
            _pKiPoint2.SetName(_pUIfSrvSettingIni.GetSettingKiPos2Name());
            _pKiPoint2.SetPosX(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos2Y() : _pUIfSrvSettingIni.GetSettingKiPos2X());
            _pKiPoint2.SetPosY(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos2X() : _pUIfSrvSettingIni.GetSettingKiPos2Y());
            _pKiPoint2.SetPosZ(_pUIfSrvSettingIni.GetSettingKiPos2Z());
            _pKiPoint2.SetPrismZ(_pUIfSrvSettingIni.GetSettingKiPos2Mirror());
            _pKiPoint2.SetSrvAngleH(_pUIfSrvSettingIni.GetSettingKiPos2HA());
            _pKiPoint2.SetSrvAngleV(_pUIfSrvSettingIni.GetSettingKiPos2VA());
            _pKiPoint2.SetSrvSD(_pUIfSrvSettingIni.GetSettingKiPos2SD());

            // The calculated point carries only position and errors; it has no observations of its
            // own.
            CKiPoint _pKiPointCalced = new CKiPoint();
            _pKiPointCalced.SetName(_pUIfSrvSettingIni.GetSettingKiPos3Name());
            _pKiPointCalced.SetPosX(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos3Y() : _pUIfSrvSettingIni.GetSettingKiPos3X());
            _pKiPointCalced.SetPosY(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos3X() : _pUIfSrvSettingIni.GetSettingKiPos3Y());
            _pKiPointCalced.SetPosZ(_pUIfSrvSettingIni.GetSettingKiPos3Z());
            _pKiPointCalced.SetZureX(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos3GosaY() : _pUIfSrvSettingIni.GetSettingKiPos3GosaX());
            _pKiPointCalced.SetZureY(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos3GosaX() : _pUIfSrvSettingIni.GetSettingKiPos3GosaY());
            _pKiPointCalced.SetZureZ(_pUIfSrvSettingIni.GetSettingKiPos3GosaZ());
            _pKiPointCalced.SetZureL(_pUIfSrvSettingIni.GetSettingKiPos3GosaL());

            // The three reloaded points replace those in the shared setting data. The Aux point is
            // not touched here; CalcMyPos fills it next.
            CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
            _pKiSettingData.SetKiPoint1(_pKiPoint1);
            _pKiSettingData.SetKiPoint2(_pKiPoint2);
            _pKiSettingData.SetKiPointCalced(_pKiPointCalced);
        }
    }

    /**
     * Fills the position fields and returns true. With _bTest set to true it only calls CalcMyPos
     * and ignores that method's result.
     */
    public boolean SetCurrKiPoint3ToCtrl() {
        // 器点編集用テキストボックスに計算値の更新表示や、前回の計算値の再利用をする
        // Edittextボックスに器械点の座標値を入力する
        boolean _bTest = true;  // 計算ロジックを切り替える

        if (_bTest) {
            // 位置を計算し位置を入れる  X、Y、Z座標 AND 誤差
            CalcMyPos();
        }
        else {

            CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
            if (_pKiSettingData == null) return false;

            EditText _pEditX = (EditText) findViewById(R.id.edittext_SrvKiSetch3_X);
            EditText _pEditY = (EditText) findViewById(R.id.edittext_SrvKiSetch3_Y);
            EditText _pEditZ = (EditText) findViewById(R.id.edittext_SrvKiSetch3_Z);

            if (_pKiSettingData.IsCalced() == false) {
                // X座標
                String _s = "未計算 X";
                _pEditX.setText(_s);
                // Y座標
                _s = "未計算 Y";
                _pEditY.setText(_s);
                // Z座標
                _s = "未計算 Z";
                _pEditZ.setText(_s);
                return true;
            }

            CKiPoint _pKiPoint1 = _pKiSettingData.GetKiPoint1();
            if (_pKiPoint1 == null) return false;

            CKiPoint _pKiPoint2 = _pKiSettingData.GetKiPoint2();
            if (_pKiPoint2 == null) return false;

            CKiPoint _pKiPoint3 = _pKiSettingData.GetKiPointCalced();
            if (_pKiPoint3 == null) return false;

            if (_pKiPoint3 == null) {
                // X座標
                String _s = "未計算 X";
                _pEditX.setText(_s);
                // Y座標
                _s = "未計算 Y";
                _pEditY.setText(_s);
                // Z座標
                _s = "未計算 Z";
                _pEditZ.setText(_s);
            } else {
                // X座標
                String _s = Double.toString(_pKiPoint3.GetPosX());
                _pEditX.setText(_s);
                // Y座標
                _s = Double.toString(_pKiPoint3.GetPosY());
                _pEditY.setText(_s);
                // Z座標
                _s = Double.toString(_pKiPoint3.GetPosZ());
                _pEditZ.setText(_s);
            }
        }

        return true;
    }

    // 位置を計算し位置を入れる  X、Y、Z座標 AND 誤差
    public boolean CalcMyPos() {

        // Runs CalcKohoKokai on reference points 1 and 2, shows position and errors at three
        // decimals, and stores them with zero offsets, the current name, a timestamp and status 1
        // in the Aux point. It returns false before changing anything when the setting data, the
        // reference list, either reference point or the Aux point is missing, and otherwise true.
        gMainData.IsDebugMode();

        CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
        if (_pKiSettingData == null) return false;

        // ベースポイントの参照リスト参照用
        CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
        // A missing reference list stops the calculation before any field on screen changes.
        if (_pList == null) return false;

        CKiPoint _pKiPoint1 = _pKiSettingData.GetKiPoint1();
        if (_pKiPoint1 == null) return false;

        CKiPoint _pKiPoint2 = _pKiSettingData.GetKiPoint2();
        if (_pKiPoint2 == null) return false;

        CKiPoint _pKiPointCalcedAux = _pKiSettingData.GetKiPointCalcedAux();
        // SetOk later reads the errors back from this Aux point, so it must exist before the
        // calculation runs.
        if (_pKiPointCalcedAux == null) return false;

        // Scratch point that CalcKohoKokai fills with position and errors; it is not put into the
        // shared data itself.
        CKiPoint _pkKikai = new CKiPoint(); // 計算結果の器械点

        // 器械点の計算
        CalcKohoKokai(_pKiPoint1, _pKiPoint2, _pkKikai);

        double _dCalcPosX = _pkKikai.GetPosX();
        double _dCalcPosY = _pkKikai.GetPosY();
        double _dCalcPosZ = _pkKikai.GetPosZ();

        double _dGosaX = _pkKikai.GetZureX();
        double _dGosaY = _pkKikai.GetZureY();
        double _dGosaZ = _pkKikai.GetZureZ();
        double _dGosaLen = _pkKikai.GetZureL();

        // 器点の画面への表示設定処理
        // X座標
        EditText _pEditX = (EditText) findViewById(R.id.edittext_SrvKiSetch3_X);
        // Y座標
        EditText _pEditY = (EditText) findViewById(R.id.edittext_SrvKiSetch3_Y);
        // Z座標
        EditText _pEditZ = (EditText) findViewById(R.id.edittext_SrvKiSetch3_Z);
        // 器点名の登録エリア
        EditText _pEditRegist = (EditText) findViewById(R.id.edittext_SrvKiCalcKi_RegistPointName);
        // Read now, so the Aux name is the default timestamp, the reloaded name in reuse mode, or
        // whatever the field holds when this runs.
        String _sRegistName = _pEditRegist.getText().toString();
        try {
            String _s = null;
            EditText _pEditGosaX = (EditText) findViewById(R.id.edittext_SrvKiCalcKiGosa_X);
            EditText _pEditGosaY = (EditText) findViewById(R.id.edittext_SrvKiCalcKiGosa_Y);
            EditText _pEditGosaZ = (EditText) findViewById(R.id.edittext_SrvKiCalcKiGosa_Z);
            EditText _pEditGosaL = (EditText) findViewById(R.id.edittext_SrvKiCalcKiGosa_L);
            // 座標値
            _s = String.format(Locale.US, "%.3f", _dCalcPosX);
            _pEditX.setText(_s);
            _s = String.format(Locale.US, "%.3f", _dCalcPosY);
            _pEditY.setText(_s);
            _s = String.format(Locale.US, "%.3f", _dCalcPosZ);
            _pEditZ.setText(_s);

            // 線形誤差
            _s = String.format(Locale.US, "%.3f", _dGosaX);
            _pEditGosaX.setText(_s);
            _s = String.format(Locale.US, "%.3f", _dGosaY);
            _pEditGosaY.setText(_s);
            _s = String.format(Locale.US, "%.3f", _dGosaZ);
            _pEditGosaZ.setText(_s);
            _s = String.format(Locale.US, "%.3f", _dGosaLen);
            _pEditGosaL.setText(_s);

            // 器点の計算値を取っておく
            double _dOffSetX = 0;
            double _dOffSetY = 0;
            double _dOffSetZ = 0;

            // The Aux point keeps the calculated values as they were, apart from rounding on
            // screen; SetOk saves the screen values for the position but takes the errors from
            // here.
            _pKiPointCalcedAux.SetName(_sRegistName);
            _pKiPointCalcedAux.SetPosX(_dCalcPosX);
            _pKiPointCalcedAux.SetPosY(_dCalcPosY);
            _pKiPointCalcedAux.SetPosZ(_dCalcPosZ);
            _pKiPointCalcedAux.SetOffSetX(_dOffSetX);
            _pKiPointCalcedAux.SetOffSetY(_dOffSetY);
            _pKiPointCalcedAux.SetOffSetZ(_dOffSetZ);
            _pKiPointCalcedAux.SetZureX(_dGosaX);
            _pKiPointCalcedAux.SetZureY(_dGosaY);
            _pKiPointCalcedAux.SetZureZ(_dGosaZ);
            _pKiPointCalcedAux.SetZureL(_dGosaLen);

            // 現在の時刻を(yyyy年MM月dd日 kk時mm分ss秒)という書式で取得
            Date dt = new Date();
            // HH is the 0-23 hour field, so midnight shows as 00.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日' HH'時'mm'分'ss'秒'");
            String _sDate = sdf.format(dt);

            // The timestamp uses the same format as SetOk, so saved points and Aux points have
            // matching date text.
            _pKiPointCalcedAux.SetDate(_sDate);
            _pKiPointCalcedAux.SetProcessStatus(1); // 計算結果

        }
        catch(NumberFormatException e){
            System.out.println("No 数字!");
        }

        return true;
    }

    // 保存（器点の計算結果ボタン処理)
    public boolean SetOk() {
        // The debug flag decides whether the name checks below run; in debug mode any name, even
        // an empty one, is accepted.
        boolean _bDebug = gMainData.IsDebugMode();

        CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
        if (_pKiSettingData == null) return false;

        CKiPoint _pKiPoint1 = _pKiSettingData.GetKiPoint1();
        if (_pKiPoint1 == null) return false;

        CKiPoint _pKiPoint2 = _pKiSettingData.GetKiPoint2();
        if (_pKiPoint2 == null) return false;

        // In reuse mode the points come from an ini that SetOk wrote after its own reset, so
        // reference point 1 already has a stored horizontal angle of 0 and this reset is skipped.
        if (m_bIsZenkaiKikaiten == false) {
            // 基準点１の水平角を0にリセットする
            // 今回の0リセットの水平角のオフセット値を記憶
            double _dBk1HorzAngle = _pKiPoint1.GetSrvAngleH();
            // The raw horizontal angle of reference point 1 goes to the instrument controller as
            // the offset before it is set to 0 here.
            m_LnCtrl.SetOffsetHA(_dBk1HorzAngle);
            // 基準点１の水平角を0にする
            _pKiPoint1.SetSrvAngleH(0);

            // 基準点２の水平角も　基準点１の水平角のオフセット値より補正する
            double _dBk2TmpHA = _pKiPoint2.GetSrvAngleH();
            // Reference point 2 keeps its angle relative to point 1, wrapped into 0 to 360. For
            // example bk1 at 350 and bk2 at 20 give 20 - 350 = -330, stored as 30. This reset runs
            // before the checks below, so a later false return leaves these angles changed.
            double _dBk2HA =  getDeg360(_dBk2TmpHA - _dBk1HorzAngle);
            _pKiPoint2.SetSrvAngleH(_dBk2HA);
        }

        // ベースポイントの参照リスト参照用
        CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
        if (_pList == null) return false;

        CKiPoint _pKiPointCalced = _pKiSettingData.GetKiPointCalced();
        if (_pKiPointCalced == null) return false;

        // Checked before anything is written, so a false here leaves the ini and the logs as they
        // were.
        if (gMainData.GetMainDataObject() == null) return false;

        // 器点名の登録エリア
        EditText _pEditRegist = (EditText) findViewById(R.id.edittext_SrvKiCalcKi_RegistPointName);
        // The name is taken as typed, without trimming, so a name made only of spaces passes the
        // empty check.
        String _sRegistName = _pEditRegist.getText().toString();

        int _iRegistNameLength = _sRegistName.length();
        if (_bDebug == false) {
            // Rejects a name that still contains placeholder text, shows a toast and returns false
            // before any value is saved.
            int result1 = _sRegistName.indexOf("入力");
            if (result1 != -1) {
                // Toastの生成
                String _sErrMsg = "不正な登録点名が入力されています。 登録 点名を確認して下さい。";
                Toast.makeText(this, _sErrMsg, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (_sRegistName.isEmpty()) {
                String _sErrMsg = "登録 点名が入力されていません。 登録 点名を入力して下さい。";
                Toast.makeText(this, _sErrMsg, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // 画面の器点の値を取っておく
        try {
            // X座標
            EditText _pEditX = (EditText) findViewById(R.id.edittext_SrvKiSetch3_X);
            // Y座標
            EditText _pEditY = (EditText) findViewById(R.id.edittext_SrvKiSetch3_Y);
            // Z座標
            EditText _pEditZ = (EditText) findViewById(R.id.edittext_SrvKiSetch3_Z);

            // The saved position is what the fields show now, including any user edit, not a fresh
            // calculation.
            String _sX = _pEditX.getText().toString();
            String _sY = _pEditY.getText().toString();
            String _sZ = _pEditZ.getText().toString();

            // Unparsable text throws here. The catch skips every save below and returns false,
            // so the screen stays open.
            double _dEditX = Double.parseDouble(_sX);
            double _dEditY = Double.parseDouble(_sY);
            double _dEditZ = Double.parseDouble(_sZ);

            // The calculated point is saved with zero offsets, while CalcKohoKokai adds the
            // reference points' offsets to their positions.
            double _dOffSetX = 0;
            double _dOffSetY = 0;
            double _dOffSetZ = 0;

            // These setters overwrite the shared calculated point, so every screen that reads it
            // from the setting data sees the new values.
            _pKiPointCalced.SetName(_sRegistName);
            _pKiPointCalced.SetPosX(_dEditX);
            _pKiPointCalced.SetPosY(_dEditY);
            _pKiPointCalced.SetPosZ(_dEditZ);
            _pKiPointCalced.SetOffSetX(_dOffSetX);
            _pKiPointCalced.SetOffSetY(_dOffSetY);
            _pKiPointCalced.SetOffSetZ(_dOffSetZ);
            // 誤差は CalcMyPos が Aux に入れた画面の値
            CKiPoint _pKiPointCalcedAux = _pKiSettingData.GetKiPointCalcedAux();
            // Only the position comes from the screen; user edits to the error fields are not
            // saved, because the errors are copied from the Aux point.
            _pKiPointCalced.SetZureX(_pKiPointCalcedAux.GetZureX());
            _pKiPointCalced.SetZureY(_pKiPointCalcedAux.GetZureY());
            _pKiPointCalced.SetZureZ(_pKiPointCalcedAux.GetZureZ());
            _pKiPointCalced.SetZureL(_pKiPointCalcedAux.GetZureL());

            // 現在の時刻を(yyyy年MM月dd日 kk時mm分ss秒)という書式で取得
            Date dt = new Date();
            // One timestamp is used both for the point date and for the setting data's calculated
            // date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日' HH'時'mm'分'ss'秒'");
            String _sDate = sdf.format(dt);

            _pKiPointCalced.SetDate(_sDate);
            _pKiPointCalced.SetProcessStatus(3); // 基準点としてセットされた

            // CKiSettingDataに器点セットされた時刻を入れる
            _pKiSettingData.SetCalced(true);
            _pKiSettingData.SetCalcedDate(_sDate);

            // 拡大表示と回転の回転軸を現在の器点に変更する処理
            boolean _bRevXY = false;

            gMainData.SetCurrRefKiPointToModel(_dEditY, _dEditX, _dEditZ, _bRevXY);

            // 基準点１・基準点２・器点をIniファイルに書き込む
            this.WriteCalcedKiSettingIni(_pKiPoint1, _pKiPoint2, _pKiPointCalced);

            // ログファイルに　器点計算結果の内容を追加する
            boolean _bResAddPoint = this.WriteLogKiPoint(_pKiPoint1, _pKiPoint2, _pKiPointCalced);
            // _bResLogWork is fixed at true, so the reload depends only on WriteLogKiPoint. That
            // method returns false only for a null point, which the checks above rule out, so the
            // reload follows each save that gets this far. The ini write result is not checked, so
            // logging and reload go ahead even if WriteIni reports false.
            boolean _bResLogWork = true;
            if (_bResAddPoint && _bResLogWork) {
                gMainData.ReLoadRcvDataAndAddPoint(this);
            }

        }
        catch(NumberFormatException e){
            // double型への変換に失敗した時の処理
            System.out.println("Err 器械点の登録!");
            // The parse runs before any setter in this block, so the calculated point, ini and
            // logs stay as they were. Only the angle reset above, if it ran, remains.
            return false;
        }

        // The toast reports the reset done above, so it is shown only outside reuse mode.
        if (m_bIsZenkaiKikaiten == false) {
            ToastMsg("基準点１の水平角を０に設定しました。");
        }
        // True makes the confirm handler move on to MainDataSrvActivity.
        return true;
    }

    // 器械点設定処理
    public boolean WriteCalcedKiSettingIni(CKiPoint _pKiPoint1, CKiPoint _pKiPoint2, CKiPoint _pKiPointCalced) {
        // Stores the three points in the settings ini through its setters and then one WriteIni
        // call. It returns false when a point or the ini object is missing, and otherwise whatever
        // WriteIni returns.
        boolean _bRes = false;

        if (_pKiPoint1 == null) return false;
        if (_pKiPoint2 == null) return false;
        if (_pKiPointCalced == null) return false;

        //■器点計算値をIniに書き込む
        UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
        // With no ini object nothing is set or written, and false is returned.
        if (_pUIfSrvSettingIni != null) {
            // 座標変換 X⇔Y座標の逆処理
            boolean _bNewCoordRevNo16 = false;
            if (_pUIfSrvSettingIni != null)
                _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
            // With the CSV reverse option set, X and Y are swapped for all three points and for
            // the error X and Y. Angles, heights and distances are not swapped. SetZenkaiKikaiten
            // and MainSrvKiSetPos1Activity swap them back when they read these fields.
            if (_bNewCoordRevNo16) {
                // 基準点１
                String _s = _pKiPoint1.GetName();
                _pUIfSrvSettingIni.SetSettingKiPos1Name(_s);
                double _d = _pKiPoint1.GetPosY();   // x⇔y座標を変換している
                _pUIfSrvSettingIni.SetSettingKiPos1X(_d);
                _d = _pKiPoint1.GetPosX();          // x⇔y座標を変換している
                _pUIfSrvSettingIni.SetSettingKiPos1Y(_d);
                _d = _pKiPoint1.GetPosZ();
                _pUIfSrvSettingIni.SetSettingKiPos1Z(_d);
                _d = _pKiPoint1.GetPrismZ();
                _pUIfSrvSettingIni.SetSettingKiPos1Mirror(_d);
                _d = _pKiPoint1.GetSrvAngleH();
                _pUIfSrvSettingIni.SetSettingKiPos1HA(_d);
                _d = _pKiPoint1.GetSrvAngleV();
                _pUIfSrvSettingIni.SetSettingKiPos1VA(_d);
                _d = _pKiPoint1.GetSrvSD();
                _pUIfSrvSettingIni.SetSettingKiPos1SD(_d);

                // 基準点２
                _s = _pKiPoint2.GetName();
                _pUIfSrvSettingIni.SetSettingKiPos2Name(_s);
                _d = _pKiPoint2.GetPosY();  // x⇔y座標を変換している
                _pUIfSrvSettingIni.SetSettingKiPos2X(_d);
                _d = _pKiPoint2.GetPosX();  // x⇔y座標を変換している
                _pUIfSrvSettingIni.SetSettingKiPos2Y(_d);
                _d = _pKiPoint2.GetPosZ();
                _pUIfSrvSettingIni.SetSettingKiPos2Z(_d);
                _d = _pKiPoint2.GetPrismZ();
                _pUIfSrvSettingIni.SetSettingKiPos2Mirror(_d);
                _d = _pKiPoint2.GetSrvAngleH();
                _pUIfSrvSettingIni.SetSettingKiPos2HA(_d);
                _d = _pKiPoint2.GetSrvAngleV();
                _pUIfSrvSettingIni.SetSettingKiPos2VA(_d);
                _d = _pKiPoint2.GetSrvSD();
                _pUIfSrvSettingIni.SetSettingKiPos2SD(_d);

                // 器点計算点
                _s = _pKiPointCalced.GetName();
                _pUIfSrvSettingIni.SetSettingKiPos3Name(_s);
                _d = _pKiPointCalced.GetPosY();     // x⇔y座標を変換している
                _pUIfSrvSettingIni.SetSettingKiPos3X(_d);
                _d = _pKiPointCalced.GetPosX();     // x⇔y座標を変換している
                _pUIfSrvSettingIni.SetSettingKiPos3Y(_d);
                _d = _pKiPointCalced.GetPosZ();
                _pUIfSrvSettingIni.SetSettingKiPos3Z(_d);
                _d = _pKiPointCalced.GetZureY();        // 誤差のXとYをひっくり返して書き込み
                _pUIfSrvSettingIni.SetSettingKiPos3GosaX(_d);
                _d = _pKiPointCalced.GetZureX();        // 誤差のXとYをひっくり返して書き込み
                _pUIfSrvSettingIni.SetSettingKiPos3GosaY(_d);
                _d = _pKiPointCalced.GetZureZ();
                _pUIfSrvSettingIni.SetSettingKiPos3GosaZ(_d);
                _d = _pKiPointCalced.GetZureL();
                _pUIfSrvSettingIni.SetSettingKiPos3GosaL(_d);
            }
            else {
                // Iniファイルへの値のセット
                // 基準点１
                String _s = _pKiPoint1.GetName();
                _pUIfSrvSettingIni.SetSettingKiPos1Name(_s);
                double _d = _pKiPoint1.GetPosX();
                _pUIfSrvSettingIni.SetSettingKiPos1X(_d);
                _d = _pKiPoint1.GetPosY();
                _pUIfSrvSettingIni.SetSettingKiPos1Y(_d);
                _d = _pKiPoint1.GetPosZ();
                _pUIfSrvSettingIni.SetSettingKiPos1Z(_d);
                _d = _pKiPoint1.GetPrismZ();
                _pUIfSrvSettingIni.SetSettingKiPos1Mirror(_d);
                _d = _pKiPoint1.GetSrvAngleH();
                _pUIfSrvSettingIni.SetSettingKiPos1HA(_d);
                _d = _pKiPoint1.GetSrvAngleV();
                _pUIfSrvSettingIni.SetSettingKiPos1VA(_d);
                _d = _pKiPoint1.GetSrvSD();
                _pUIfSrvSettingIni.SetSettingKiPos1SD(_d);

                // 基準点２
                _s = _pKiPoint2.GetName();
                _pUIfSrvSettingIni.SetSettingKiPos2Name(_s);
                _d = _pKiPoint2.GetPosX();
                _pUIfSrvSettingIni.SetSettingKiPos2X(_d);
                _d = _pKiPoint2.GetPosY();
                _pUIfSrvSettingIni.SetSettingKiPos2Y(_d);
                _d = _pKiPoint2.GetPosZ();
                _pUIfSrvSettingIni.SetSettingKiPos2Z(_d);
                _d = _pKiPoint2.GetPrismZ();
                _pUIfSrvSettingIni.SetSettingKiPos2Mirror(_d);
                _d = _pKiPoint2.GetSrvAngleH();
                _pUIfSrvSettingIni.SetSettingKiPos2HA(_d);
                _d = _pKiPoint2.GetSrvAngleV();
                _pUIfSrvSettingIni.SetSettingKiPos2VA(_d);
                _d = _pKiPoint2.GetSrvSD();
                _pUIfSrvSettingIni.SetSettingKiPos2SD(_d);

                // 器点計算点
                _s = _pKiPointCalced.GetName();
                _pUIfSrvSettingIni.SetSettingKiPos3Name(_s);
                _d = _pKiPointCalced.GetPosX();
                _pUIfSrvSettingIni.SetSettingKiPos3X(_d);
                _d = _pKiPointCalced.GetPosY();
                _pUIfSrvSettingIni.SetSettingKiPos3Y(_d);
                _d = _pKiPointCalced.GetPosZ();
                _pUIfSrvSettingIni.SetSettingKiPos3Z(_d);
                _d = _pKiPointCalced.GetZureX();
                _pUIfSrvSettingIni.SetSettingKiPos3GosaX(_d);
                _d = _pKiPointCalced.GetZureY();
                _pUIfSrvSettingIni.SetSettingKiPos3GosaY(_d);
                _d = _pKiPointCalced.GetZureZ();
                _pUIfSrvSettingIni.SetSettingKiPos3GosaZ(_d);
                _d = _pKiPointCalced.GetZureL();
                _pUIfSrvSettingIni.SetSettingKiPos3GosaL(_d);
            }
            // Each setter above only updates the ini object; the file changes only here, in one
            // write.
            _bRes = _pUIfSrvSettingIni.WriteIni();
        }
        else return false;

        return _bRes;
    }

    // 器械点設定処理
    public boolean ReadCalcedKiSettingIni() {
        // Despite its name, this method reads nothing from the ini. It copies the fields of three
        // newly built CKiPoint objects into the ini setters and writes the file, so the stored
        // values become whatever a new CKiPoint holds. Unlike WriteCalcedKiSettingIni, it never
        // swaps X and Y.
        boolean _bRes = false;

        CKiPoint _pKiPoint1 = new CKiPoint();
        CKiPoint _pKiPoint2 = new CKiPoint();
        CKiPoint _pKiPointCalced = new CKiPoint();
        if (_pKiPoint1 == null) return false;
        if (_pKiPoint2 == null) return false;
        if (_pKiPointCalced == null) return false;

        // With no ini object the method returns false without writing.
        UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
        if (_pUIfSrvSettingIni != null) {
            // 基準点１
            String _s = _pKiPoint1.GetName();
            _pUIfSrvSettingIni.SetSettingKiPos1Name(_s);
            double _d = _pKiPoint1.GetPosX();
            _pUIfSrvSettingIni.SetSettingKiPos1X(_d);
            _d = _pKiPoint1.GetPosY();
            _pUIfSrvSettingIni.SetSettingKiPos1Y(_d);
            _d = _pKiPoint1.GetPosZ();
            _pUIfSrvSettingIni.SetSettingKiPos1Z(_d);
            _d = _pKiPoint1.GetPrismZ();
            _pUIfSrvSettingIni.SetSettingKiPos1Mirror(_d);
            _d = _pKiPoint1.GetSrvAngleH();
            _pUIfSrvSettingIni.SetSettingKiPos1HA(_d);
            _d = _pKiPoint1.GetSrvAngleV();
            _pUIfSrvSettingIni.SetSettingKiPos1VA(_d);
            _d = _pKiPoint1.GetSrvSD();
            _pUIfSrvSettingIni.SetSettingKiPos1SD(_d);

            // 基準点２
            _s = _pKiPoint2.GetName();
            _pUIfSrvSettingIni.SetSettingKiPos2Name(_s);
            _d = _pKiPoint2.GetPosX();
            _pUIfSrvSettingIni.SetSettingKiPos2X(_d);
            _d = _pKiPoint2.GetPosY();
            _pUIfSrvSettingIni.SetSettingKiPos2Y(_d);
            _d = _pKiPoint2.GetPosZ();
            _pUIfSrvSettingIni.SetSettingKiPos2Z(_d);
            _d = _pKiPoint2.GetPrismZ();
            _pUIfSrvSettingIni.SetSettingKiPos2Mirror(_d);
            _d = _pKiPoint2.GetSrvAngleH();
            _pUIfSrvSettingIni.SetSettingKiPos2HA(_d);
            _d = _pKiPoint2.GetSrvAngleV();
            _pUIfSrvSettingIni.SetSettingKiPos2VA(_d);
            _d = _pKiPoint2.GetSrvSD();
            _pUIfSrvSettingIni.SetSettingKiPos2SD(_d);

            // 器点計算点
            _s = _pKiPointCalced.GetName();
            _pUIfSrvSettingIni.SetSettingKiPos3Name(_s);
            _d = _pKiPointCalced.GetPosX();
            _pUIfSrvSettingIni.SetSettingKiPos3X(_d);
            _d = _pKiPointCalced.GetPosY();
            _pUIfSrvSettingIni.SetSettingKiPos3Y(_d);
            _d = _pKiPointCalced.GetPosZ();
            _pUIfSrvSettingIni.SetSettingKiPos3Z(_d);
            _d = _pKiPointCalced.GetZureX();
            _pUIfSrvSettingIni.SetSettingKiPos3GosaX(_d);
            _d = _pKiPointCalced.GetZureY();
            _pUIfSrvSettingIni.SetSettingKiPos3GosaY(_d);
            _d = _pKiPointCalced.GetZureZ();
            _pUIfSrvSettingIni.SetSettingKiPos3GosaZ(_d);
            _d = _pKiPointCalced.GetZureL();
            _pUIfSrvSettingIni.SetSettingKiPos3GosaL(_d);

            // Returns the result of the single write of all the values set above.
            _bRes = _pUIfSrvSettingIni.WriteIni();
        }
        else {
            return false;
        }

        return _bRes;
    }

    // 基準点１・基準点２の観測値から器械点（後方交会）を求める
    //   両基準点からそれぞれ求めた器械点の平均を位置、差を誤差とする
    private boolean CalcKohoKokai(CKiPoint bk1, CKiPoint bk2, CKiPoint kikai) {

        // Reference positions include their offsets. Each reference point's own observations
        // (horizontal angle, vertical angle, slope distance) give one estimate of the instrument
        // point. The function writes position and errors into kikai and into the on-screen fields,
        // and always returns true.
        double bk1X = bk1.GetPosX() + bk1.GetOffSetX();   // 基準点１
        double bk1Y = bk1.GetPosY() + bk1.GetOffSetY();
        // The prism height is added to the reference Z here, and the vertical component of the
        // slope distance is subtracted from it further down.
        double bk1Z = bk1.GetPosZ() + bk1.GetOffSetZ() + bk1.GetPrismZ();
        // All angles are in degrees; degrad converts them only inside each trigonometric call.
        double bk1HA = bk1.GetSrvAngleH();
        double bk1VA = bk1.GetSrvAngleV();
        double bk1SD = bk1.GetSrvSD();

        double bk2X = bk2.GetPosX() + bk2.GetOffSetX();   // 基準点２
        double bk2Y = bk2.GetPosY() + bk2.GetOffSetY();
        double bk2Z = bk2.GetPosZ() + bk2.GetOffSetZ() + bk2.GetPrismZ();
        double bk2HA = bk2.GetSrvAngleH();
        double bk2VA = bk2.GetSrvAngleV();
        double bk2SD = bk2.GetSrvSD();

        // saHA12 ends in (-180, 180): bk2HA - bk1HA is shifted by 360 when it lies beyond ±180.
        // For example bk1HA 350 and bk2HA 20 give -330, then 30. At exactly 0 or ±180 no branch
        // matches and it stays 0, and the ki12X and ki12Y branches, which all need it above or
        // below 0, then leave those at 0.
        double saHA12 = 0;//水平角の差(HA_bk2 - HA_bk1)
        double houi12Xdeg = 0;//基準点bk1とbk2を結んだ線の方位角
        double houi12Ydeg = 0; //基準点bk1とbk2を結んだ線の方位角
        double ki12X = 0;//基準点1からの器械点座標値(演算値)
        double ki12Y = 0;
        double ki12Z = 0;

        // Same rule with the roles swapped, so away from the edge cases saHA21 equals -saHA12; in
        // the example above it is -30.
        double saHA21 = 0;//水平角の差(HA_bk1 - HA_bk2)
        double houi21Xdeg = 0;//基準点bk2とbk1を結んだ線の方位角
        double houi21Ydeg = 0; //基準点bk2とbk1を結んだ線の方位角
        double ki21X = 0;//基準点2からの器械点座標値(演算値)
        double ki21Y = 0;
        double ki21Z = 0;

        // 基準点1と基準点2の水平角の差
        if ((bk2HA > bk1HA) && (bk2HA - bk1HA < 180)) {
            //0以上180未満(有効)
            saHA12 = bk2HA - bk1HA;
        } else if ((bk2HA > bk1HA) && (bk2HA - bk1HA > 180)) {
            //180以上360未満
            saHA12 = (bk2HA - bk1HA) - 360;
        } else if ((bk2HA < bk1HA) && (bk2HA - bk1HA < -180)) {
            //-360より大きく-180以下
            saHA12 = (bk2HA - bk1HA) + 360;
        } else if ((bk2HA < bk1HA) && (bk2HA - bk1HA > -180)) {
            //-180より大きく0未満(有効)
            saHA12 = bk2HA - bk1HA;
        }
        // 基準点bk1から器械点の方向角を計算
        // yX
        if (bk2X - bk1X == 0) {
            // If both X values are equal, atan would divide by zero, so the direction is set to
            // +90 or -90 by the sign of the Y difference; a zero Y difference gives +90.
            if (bk2Y - bk1Y >= 0) {
                houi12Xdeg = 90;
            } else {
                houi12Xdeg = -90;
            }
        } else {
            // atan returns only -90 to 90 degrees, so bk2 at (10, 10) or (-10, -10) from bk1 at
            // (0, 0) both give 45; the branches below use bk1X against bk2X to choose the side.
            houi12Xdeg = this.raddeg(Math.atan((bk2Y - bk1Y) / (bk2X - bk1X)));
        }
        //yogenteiri
        double yogenval = YogenTeiri(bk1HA, bk1VA, bk1SD, bk2HA, bk2VA, bk2SD);
        // The horizontal distance to reference point 1 is cos(90 - VA) * SD, which equals SD at VA
        // = 90. It is scaled by the cosine of yogenval minus houi12Xdeg when saHA12 < 0 and plus
        // it when saHA12 > 0, then subtracted from bk1X if bk1X > bk2X and added otherwise.
        if ((saHA12 < 0) && (bk1X > bk2X)) {
            ki12X = bk1X - (Math.cos(this.degrad((90 - bk1VA))) * bk1SD) * Math.cos(this.degrad((yogenval - houi12Xdeg)));
        } else if ((saHA12 < 0) && (bk1X <= bk2X)) {
            ki12X = bk1X + (Math.cos(this.degrad((90 - bk1VA))) * bk1SD) * Math.cos(this.degrad((yogenval - houi12Xdeg)));
        } else if ((saHA12 > 0) && (bk1X > bk2X)) {
            ki12X = bk1X - (Math.cos(this.degrad((90 - bk1VA))) * bk1SD) * Math.cos(this.degrad((yogenval + houi12Xdeg) ));
        } else if ((saHA12 > 0) && (bk1X <= bk2X)) {
            ki12X = bk1X + (Math.cos(this.degrad((90 - bk1VA))) * bk1SD) * Math.cos(this.degrad((yogenval + houi12Xdeg) ));
        }
        // yY
        if (bk2Y - bk1Y == 0) {
            // Mirror of the X case: with equal Y values the direction is +90 or -90 by the sign of
            // the X difference.
            if (bk2X - bk1X >= 0) {
                houi12Ydeg = 90;
            } else {
                houi12Ydeg = -90;
            }
        } else {
            // The Y pass uses the X over Y ratio, the other way round from the X pass.
            houi12Ydeg = this.raddeg(Math.atan((bk2X - bk1X) / (bk2Y - bk1Y)));
        }
        //yogenteiri
        yogenval = YogenTeiri(bk1HA, bk1VA, bk1SD, bk2HA, bk2VA, bk2SD);
        // The choice of minus or plus is tied to the opposite sign of saHA12 from the X pass, and
        // the side is chosen by bk1Y against bk2Y.
        if ((saHA12 > 0) && (bk1Y > bk2Y)) {
            ki12Y = bk1Y - (Math.cos(this.degrad((90 - bk1VA))) * bk1SD) * Math.cos(this.degrad((yogenval - houi12Ydeg)));
        } else if ((saHA12 > 0) && (bk1Y <= bk2Y)) {
            ki12Y = bk1Y + (Math.cos(this.degrad((90 - bk1VA))) * bk1SD) * Math.cos(this.degrad((yogenval - houi12Ydeg)));
        } else if ((saHA12 < 0) && (bk1Y > bk2Y)) {
            ki12Y = bk1Y - (Math.cos(this.degrad((90 - bk1VA))) * bk1SD) * Math.cos(this.degrad((yogenval + houi12Ydeg)));
        } else if ((saHA12 < 0) && (bk1Y <= bk2Y)) {
            ki12Y = bk1Y + (Math.cos(this.degrad((90 - bk1VA))) * bk1SD) * Math.cos(this.degrad((yogenval + houi12Ydeg)));
        }

        // From here the same steps run from reference point 2, giving the second estimate ki21X,
        // ki21Y, ki21Z.
        if ((bk1HA > bk2HA) && (bk1HA - bk2HA < 180)) {
            //0以上180未満(有効)
            saHA21 = bk1HA - bk2HA;
        } else if ((bk1HA > bk2HA) && (bk1HA - bk2HA > 180)) {
            //180以上360未満
            saHA21 = (bk1HA - bk2HA) - 360;
        } else if ((bk1HA < bk2HA) && (bk1HA - bk2HA < -180)) {
            //-360より大きく-180以下
            saHA21 = (bk1HA - bk2HA) + 360;
        } else if ((bk1HA < bk2HA) && (bk1HA - bk2HA > -180)) {
            //-180より大きく0未満(有効)
            saHA21 = bk1HA - bk2HA;
        }
        //yX
        if (bk1X - bk2X == 0) {
            if (bk1Y - bk2Y >= 0) {
                houi21Xdeg = 90;
            } else {
                houi21Xdeg = -90;
            }
        } else {
            // Direction from reference point 2 toward point 1; atan gives the same -90 to 90 range
            // as before.
            houi21Xdeg = this.raddeg(Math.atan((bk1Y - bk2Y) / (bk1X - bk2X)));
        }
        //yogenteiri
        yogenval = YogenTeiri(bk2HA, bk2VA, bk2SD, bk1HA, bk1VA, bk1SD);
        // YogenTeiri is called with point 2's observations first, so yogenval is now the interior
        // angle at reference point 2.
        if ((saHA21 < 0) && (bk2X > bk1X)) {
            ki21X = bk2X - (Math.cos(this.degrad((90 - bk2VA))) * bk2SD) * Math.cos(this.degrad((yogenval - houi21Xdeg)));
        } else if ((saHA21 < 0) && (bk2X <= bk1X)) {
            ki21X = bk2X + (Math.cos(this.degrad((90 - bk2VA))) * bk2SD) * Math.cos(this.degrad((yogenval - houi21Xdeg)));
        } else if ((saHA21 > 0) && (bk2X > bk1X)) {
            ki21X = bk2X - (Math.cos(this.degrad((90 - bk2VA))) * bk2SD) * Math.cos(this.degrad((yogenval + houi21Xdeg)));
        } else if ((saHA21 > 0) && (bk2X <= bk1X)) {
            ki21X = bk2X + (Math.cos(this.degrad((90 - bk2VA))) * bk2SD) * Math.cos(this.degrad((yogenval + houi21Xdeg)));
        }
        // yY
        if (bk1Y - bk2Y == 0) {
            if (bk1X - bk2X >= 0) {
                houi21Ydeg = 90;
            } else {
                houi21Ydeg = -90;
            }
        } else {
            // The Y pass from reference point 2 again uses the X over Y ratio.
            houi21Ydeg = this.raddeg(Math.atan((bk1X - bk2X) / (bk1Y - bk2Y)));
        }
        //yogenteiri
        yogenval = YogenTeiri(bk2HA, bk2VA, bk2SD, bk1HA, bk1VA, bk1SD);
        // Here too the minus or plus choice follows the opposite sign of saHA21 from its X pass,
        // and the side is chosen by bk2Y against bk1Y.
        if ((saHA21 > 0) && (bk2Y > bk1Y)) {
            ki21Y = bk2Y - (Math.cos(this.degrad((90 - bk2VA))) * bk2SD) * Math.cos(this.degrad((yogenval - houi21Ydeg)));
        } else if ((saHA21 > 0) && (bk2Y <= bk1Y)) {
            ki21Y = bk2Y + (Math.cos(this.degrad((90 - bk2VA))) * bk2SD) * Math.cos(this.degrad((yogenval - houi21Ydeg)));
        } else if ((saHA21 < 0) && (bk2Y > bk1Y)) {
            ki21Y = bk2Y - (Math.cos(this.degrad((90 - bk2VA))) * bk2SD) * Math.cos(this.degrad((yogenval + houi21Ydeg)));
        } else if ((saHA21 < 0) && (bk2Y <= bk1Y)) {
            ki21Y = bk2Y + (Math.cos(this.degrad((90 - bk2VA))) * bk2SD) * Math.cos(this.degrad((yogenval + houi21Ydeg)));
        }

        // 器点を求める
        ki12Z = bk1Z - (Math.sin(this.degrad((90 - bk1VA))) * bk1SD);
        // Each Z estimate is the reference Z minus sin(90 - VA) * SD. For example bk1Z = 8.5 + 1.5
        // prism = 10, VA 80 and SD 20 give 20 * sin 10° ≈ 3.473, so ki12Z ≈ 6.527; at VA = 90 the
        // height difference is 0.
        ki21Z = bk2Z - (Math.sin(this.degrad((90 - bk2VA))) * bk2SD);

        // The position is the mean of the two estimates; for example ki12X 100.010 and ki21X
        // 100.000 give 100.005.
        double kikaiX = (ki12X + ki21X) / 2;
        double kikaiY = (ki12Y + ki21Y) / 2;
        double kikaiZ = (ki12Z + ki21Z) / 2;

        kikai.SetPosX(kikaiX);
        kikai.SetPosY(kikaiY);
        kikai.SetPosZ(kikaiZ);

        // 誤差の計算
        double kiDiffX = Math.abs(ki21X - ki12X);
        double kiDiffY = Math.abs(ki21Y - ki12Y);
        double kiDiffZ = Math.abs(ki21Z - ki12Z);
        // 誤差の距離
        double kiDiffL = Math.pow(Math.pow((kiDiffX), 2) + Math.pow((kiDiffY), 2) + Math.pow((kiDiffZ), 2), 0.5);

        kikai.SetZureX(kiDiffX);
        kikai.SetZureY(kiDiffY);
        kikai.SetZureZ(kiDiffZ);
        kikai.SetZureL(kiDiffL);

        // These fields are written with the default locale here; CalcMyPos overwrites them with
        // Locale.US text right after this method returns.
        EditText _pEditKiX = (EditText) findViewById(R.id.edittext_SrvKiSetch3_X);
        EditText _pEditKiY = (EditText) findViewById(R.id.edittext_SrvKiSetch3_Y);
        EditText _pEditKiZ = (EditText) findViewById(R.id.edittext_SrvKiSetch3_Z);
        _pEditKiX.setText(String.format("%1$.3f", kikaiX));
        _pEditKiY.setText(String.format("%1$.3f", kikaiY));
        _pEditKiZ.setText(String.format("%1$.3f", kikaiZ));

        _pEditKiX.setText("1234");


        // The error fields are also rewritten by CalcMyPos once this method returns.
        EditText _pEditDiffX = (EditText) findViewById(R.id.edittext_SrvKiCalcKiGosa_X);
        EditText _pEditDiffY = (EditText) findViewById(R.id.edittext_SrvKiCalcKiGosa_Y);
        EditText _pEditDiffZ = (EditText) findViewById(R.id.edittext_SrvKiCalcKiGosa_Z);
        EditText _pEditDiffL = (EditText) findViewById(R.id.edittext_SrvKiCalcKiGosa_L);
        _pEditDiffX.setText(String.format("%1$.3f", kiDiffX));
        _pEditDiffY.setText(String.format("%1$.3f", kiDiffY));
        _pEditDiffZ.setText(String.format("%1$.3f", kiDiffZ));
        _pEditDiffL.setText(String.format("%1$.3f", kiDiffL));

        _pEditDiffX.setText("5678");

        return true;
    }

    // 余弦定理で角度（度）を求める関数
    private double YogenTeiri(double A_HS, double A_VS, double A_L,double B_HS, double B_VS, double B_L) {
        // BL and AL are the horizontal distances to points A and B, each slope distance times
        // cos(90 - VA).
        double BL = A_L * Math.cos(this.degrad(90 - A_VS));
        double AL = B_L * Math.cos(this.degrad(90 - B_VS));
        // KL is the horizontal distance between A and B from the law of cosines, using the
        // horizontal angle between them. Since cosine is even and 360-periodic, 350 against 20
        // gives the same KL as a 30-degree gap.
        double KL = Math.pow((Math.pow(BL, 2) + Math.pow(AL, 2) - 2 * BL * AL * Math.cos(this.degrad((Math.abs(A_HS - B_HS))))), 0.5);
        // Returns the interior angle at point A, between the line to the instrument and the line
        // to B, from AL² = BL² + KL² - 2·BL·KL·cos θ. For example BL 3, AL 4 and a 90-degree gap
        // give KL 5 and θ = acos(0.6) ≈ 53.13. A zero BL or KL makes the divisor 0 and the result
        // NaN.
        return this.raddeg(Math.acos((Math.pow(AL, 2) - Math.pow(BL, 2) - Math.pow(KL, 2)) / (-2 * BL * KL)));
    }

    // 角度の変換（ラジアン）ー＞引数は（度）
    private double degrad(double deg){
        // Degrees to radians: 90 gives π/2, 180 gives π.
        return (0.017453292519943295 * deg);
    }

    // 角度の変換（度）ー＞引数は（ラジアン)
    private double raddeg(double rad){
        // Radians to degrees, the inverse of degrad: atan(1) gives 45.
        return (57.29577951308232 * rad);
    }

    // 角度を(0-360)の間にする
    private double getDeg360(double deg) {
        // Wraps an angle into [0, 360) by repeated steps of 360: -330 gives 30, and 725 gives 365
        // and then 5.
        double _dTmpDeg = deg;

        // NaN fails both comparisons, so it is returned unchanged without entering the loop.
        while (_dTmpDeg < 0 || 360 <= _dTmpDeg) {
            if (_dTmpDeg < 0) {
                _dTmpDeg = _dTmpDeg + 360;
            }
            if (360 <= _dTmpDeg) {
                _dTmpDeg = _dTmpDeg - 360;
            }
        }
        return _dTmpDeg;
    }

    // 画面中央へのトースト表示
    public boolean ToastMsg(String _s){
        // Shows a short toast centered on screen; used here only for the reset notice in SetOk.
        Toast ts;

        ts = Toast.makeText(this, _s, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets places the toast in the middle of the screen instead of
        // the default position.
        ts.setGravity(Gravity.CENTER, 0, 0);
        ts.show();

        // The result is always true and does not report whether the toast was shown.
        return true;
    }

    /// <summary>
    /// ■器点登録時の点名記録処理
    /// </summary>
    public boolean WriteLogKiPoint(CKiPoint _pKiPoint1, CKiPoint _pKiPoint2, CKiPoint _pKiPointCalced) {
        // Builds one comma-separated line of 25 fields: the calculated point's name, X, Y, Z, the
        // four errors and the date, then for each reference point its name, X, Y, Z, prism height,
        // horizontal angle, vertical angle and slope distance. It passes that line to both
        // gMainData log writers.
        String _s;
        String _sW;

        // These are the only false results; SetOk has already checked all three points.
        if (_pKiPoint1 == null) return false;
        if (_pKiPoint2 == null) return false;
        if (_pKiPointCalced == null) return false;

        // 器点設定Iniのインスタンス
        UIfSrvSettingIni _pUIfSrvSettingIni = null;
        // 動作フラグ
        boolean _bNewCoordRevNo16 = false;

        // Ini設定ファイルの制御クラス
        InitializeFiles _InitializeFiles = gMainData.GetInitializeFiles();

        // 器点設定Iniのインスタンス
        _pUIfSrvSettingIni = _InitializeFiles.GetUIfSrvSettingIni();
        // With no ini object the flag stays false and the line is written in plain X, Y order.
        if (_pUIfSrvSettingIni != null)
            _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();

        // X⇔Y座標を入れ替えて書き出す
        if (_bNewCoordRevNo16) {
            // Under the reverse option, X and Y are swapped for each point and for the errors, the
            // same as the ini values written by WriteCalcedKiSettingIni; heights, angles and
            // distances keep their order.
            _s = _pKiPointCalced.GetName();
            _sW = _s;
            double _d = _pKiPointCalced.GetPosY();
            // Locale.US keeps a point decimal whatever the device locale, so a comma never appears
            // inside a number; for example 1.5 is written as "1.500".
            String _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetPosX();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetPosZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetZureY();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetZureX();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetZureZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetZureL();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            // Names and the date are written without quoting. SetOk's date format has no comma,
            // but a comma typed into a point name adds a column.
            _s = _pKiPointCalced.GetDate();
            _sW = _sW + "," + _s;
            // 基準点１
            _s = _pKiPoint1.GetName();
            _sW = _sW + "," + _s;
            _d = _pKiPoint1.GetPosY();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetPosX();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetPosZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetPrismZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetSrvAngleH();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetSrvAngleV();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetSrvSD();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            // 基準点２
            _s = _pKiPoint2.GetName();
            _sW = _sW + "," + _s;
            _d = _pKiPoint2.GetPosY();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetPosX();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetPosZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetPrismZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetSrvAngleH();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetSrvAngleV();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetSrvSD();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            // Each call adds exactly one line, ended here with a newline.
            _sW = _sW + "\n";
        }
        else {
            // Plain order, same fields as the swapped branch above, with X before Y and the error
            // X before the error Y.
            _s = _pKiPointCalced.GetName();
            _sW = _s;
            double _d = _pKiPointCalced.GetPosX();
            String _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetPosY();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetPosZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetZureX();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetZureY();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetZureZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPointCalced.GetZureL();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _s = _pKiPointCalced.GetDate();
            _sW = _sW + "," + _s;
            // 基準点１
            _s = _pKiPoint1.GetName();
            _sW = _sW + "," + _s;
            _d = _pKiPoint1.GetPosX();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetPosY();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetPosZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetPrismZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetSrvAngleH();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetSrvAngleV();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint1.GetSrvSD();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            // 基準点２
            _s = _pKiPoint2.GetName();
            _sW = _sW + "," + _s;
            _d = _pKiPoint2.GetPosX();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetPosY();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetPosZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetPrismZ();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetSrvAngleH();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetSrvAngleV();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            _d = _pKiPoint2.GetSrvSD();
            _sD = String.format(Locale.US, "%.3f",_d);
            _sW = _sW + "," + _sD;
            // The two branches give the same field count, so the line layout depends on the
            // reverse option only for the order of X and Y.
            _sW = _sW + "\n";
        }

        // 器点計算された内容をファイル出力　器点の登録点名
        gMainData.WriteLogKiPoint(this, _sW);

        // 器点計算された内容をファイル出力　送信用
        gMainData.WriteLogWorkKiPointDataSend(this, _sW);

        // True is returned without regard to what happens inside the two log writes above.
        return true;
    }

}
