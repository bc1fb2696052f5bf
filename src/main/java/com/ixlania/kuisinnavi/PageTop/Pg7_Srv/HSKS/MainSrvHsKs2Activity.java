/*
 * On creation the observed angles and distance are read from the application's real-time point,
 * converted once into m_pSrvAddPoint and shown to three decimals. The OK button runs SetOk, which
 * checks the typed name, builds one CSV record from m_pSrvAddPoint and writes it. The screen
 * returns to MainDataSrvActivity only when SetOk returns true. Both steps share m_pSrvAddPoint, so
 * the coordinates written are those shown.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.HSKS;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CSrvPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.MainDataSrvActivity;
import com.ixlania.kuisinnavi.R;

import java.util.Locale;

/**
 * Second step of the radial observation. It turns the HA, VA and SD that MainSrvHsKs1Activity put
 * into the real-time point into X/Y/Z from the instrument setup, shows them, and on registration
 * writes the named point to the add-point logs, reloads the lists and returns to the survey menu.
 */
public class MainSrvHsKs2Activity extends AppCompatActivity {
    GlobalsMainData gMainData;
    /**
     * The point being registered. It is computed apart from the real-time point, which keeps the
     * observation that MainSrvHsKs1Activity stored.
     */
    CSrvPoint m_pSrvAddPoint = new CSrvPoint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_srv_hs_ks2);
        setTitle(R.string.title_name_main_srv_hs_ks2);        // タイトルを設定
        gMainData = ((GlobalsMainData) this.getApplication());

        // 「現在使用中の計算データ」の表示
        //-------------------
        TextView _textView = (TextView) findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();
        if (_sCurrDataName.isEmpty() == true) {
            _textView.setText(R.string.data_Msg_NotSelectData);
        } else {
            _textView.setText(_sCurrDataName);
        }

        // 観測値から座標を計算
        CSrvPoint _pSrvPointData = gMainData.GetRealTimeSrvPointData();
        double _dHA = _pSrvPointData.GetSrvAngleH();
        double _dVA = _pSrvPointData.GetSrvAngleV();
        double _dSD = _pSrvPointData.GetSrvLen();
        // Fills m_pSrvAddPoint from the instrument setup held by GetKiSettingData and the three
        // observed values; it is not recomputed later.
        gMainData.GetKiSettingData().CalcSrvDataToPoint(m_pSrvAddPoint, _dHA, _dVA, _dSD);

        // 座標値を表示
        TextView _textX = (TextView) findViewById(R.id.textview_SrvHsKs2_X);
        // String.format without a locale uses the device's, so the shown decimal mark can differ
        // from the period that is always written in the record.
        _textX.setText(String.format("%.3f", m_pSrvAddPoint.GetPosX()));
        TextView _textY = (TextView) findViewById(R.id.textview_SrvHsKs2_Y);
        _textY.setText(String.format("%.3f", m_pSrvAddPoint.GetPosY()));
        TextView _textZ = (TextView) findViewById(R.id.textview_SrvHsKs2_Z);
        _textZ.setText(String.format("%.3f", m_pSrvAddPoint.GetPosZ()));

        Button _btnOk = (Button) findViewById(R.id.btn_SrvHsKs2Ok);
        _btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 登録
                boolean _bRes = SetOk();
                if (_bRes) {
                    // 測量データ画面に戻る
                    Intent intent = new Intent(getApplication(), MainDataSrvActivity.class);
                    // CLEAR_TOP closes the screens above an existing MainDataSrvActivity in the
                    // stack, so the observation steps are not left behind it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    // 登録処理
    public boolean SetOk() {
        EditText _pEditRegist = (EditText) findViewById(R.id.edittext_SrvHsKs2_RegistPointName);
        String _sRegistName = _pEditRegist.getText().toString();
        // Returning false keeps this screen open with the name still typed.
        if (_sRegistName.isEmpty()) {
            String _sErrMsg = "登録 点名が入力されていません。 登録 点名を入力して下さい。";
            Toast.makeText(this, _sErrMsg, Toast.LENGTH_SHORT).show();
            return false;
        }
        // A comma would add a field, and a line break would start a new record, in the
        // comma-separated line built below.
        if (_sRegistName.indexOf(',') >= 0 || _sRegistName.indexOf('\n') >= 0 || _sRegistName.indexOf('\r') >= 0) {
            String _sErrMsg = "登録 点名にカンマや改行は使用できません。";
            Toast.makeText(this, _sErrMsg, Toast.LENGTH_SHORT).show();
            return false;
        }

        // X⇔Y座標を入れ替えて書き出すか
        boolean _bNewCoordRevNo16 = false;
        UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
        // With no settings object, the coordinates are written unswapped.
        if (_pUIfSrvSettingIni != null)
            _bNewCoordRevNo16 = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();

        // NAME,X,Y,Z,許容値1X,許容値2X,許容値1Y,許容値2Y,許容値1Z,許容値2Z,OffSetX,OffSetY,OffSetZ,Category,REGIST,DATE
        double _dX = m_pSrvAddPoint.GetPosX();
        double _dY = m_pSrvAddPoint.GetPosY();
        // Example: X 100.000 and Y 200.000 with the swap setting on are written as
        // 200.000,100.000; the display stays unswapped.
        if (_bNewCoordRevNo16) {
            _dX = m_pSrvAddPoint.GetPosY();
            _dY = m_pSrvAddPoint.GetPosX();
        }
        String _sDate = m_pSrvAddPoint.GetDate();
        // Locale.US keeps the period as the decimal mark, so commas only separate fields. After Z
        // come nine zero tolerance and offset fields, then category 0, then the point's date in
        // both the REGIST and DATE columns, ending with a newline.
        String _sRec = String.format(Locale.US, "%s,%.3f,%.3f,%.3f,0.000,0.000,0.000,0.000,0.000,0.000,0.000,0.000,0.000,0,%s,%s\n",
                _sRegistName, _dX, _dY, m_pSrvAddPoint.GetPosZ(), _sDate, _sDate);

        // Both writes below get the same header and IsSjisOutput flags.
        boolean _bHeaderWrite = gMainData.IsWriteHeader();
        boolean _bSjisOutput = gMainData.IsSjisOutput();
        // 追加点のログ
        gMainData.WriteLogAddPointData(this, _sRec, _bHeaderWrite, _bSjisOutput);
        // 送信用の追加点ファイル
        boolean _bResSend = gMainData.WriteLogWorkAddPointDataSend(this, _sRec, _bHeaderWrite, _bSjisOutput);
        // Only the send file's result decides success; if it fails, nothing is reloaded and the
        // screen stays open.
        if (!_bResSend) {
            gMainData.ToastMsgGlobal(this, "観測点の登録に失敗しました!", false, false);
            return false;
        }
        // 追加点をターゲット・杭リストへ読み直す
        gMainData.ReLoadRcvDataAndAddPoint(this);

        gMainData.ToastMsgGlobal(this, "観測点 " + _sRegistName + " を登録しました。", false, false);
        return true;
    }
}
