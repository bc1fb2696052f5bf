/*
 * Drives a remote surveying instrument through LnControl on one screen. The user can start or stop
 * a target search, jog the horizontal axis, turn to an entered horizontal angle, and confirm the
 * live angle and distance readings. onResume starts a reconnect timer that checks every 6 s
 * whether data has arrived lately, and rebuilds the link through LnConnect when needed. Incoming
 * messages reach LnRecvData through m_LnHandler, which refreshes m_RecvDate and m_trackState and
 * fills the reading fields. OK stops tracking, copies those fields into the shared real-time point
 * and opens MainSrvHsKs2Activity.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.HSKS;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiSettingData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CSrvPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.Ln100.Hvd;
import com.ixlania.kuisinnavi.Ln100.LnControl;
import com.ixlania.kuisinnavi.Ln100.SurveyData;
import com.ixlania.kuisinnavi.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainSrvHsKs1Activity extends AppCompatActivity {
    /**
     * Application object; supplies the settings, the current data name, the debug flag, the stored
     * instrument serial and the toast helper.
     */
    GlobalsMainData gMainData;
    /**
     * Created on the first connect tick and reused afterwards; while it is null, the reconnect
     * check treats the link as needing a connect.
     */
    LnControl m_LnCtrl;
    /**
     * Routes each message's what code to LnRecvData; LnConnect and ExecTracking assign new
     * handlers with the same routing.
     */
    Handler m_LnHandler;
    /**
     * True when the coarse-search radio in the settings is off; ExecTracking then uses a Vertical
     * search instead of a Global one.
     */
    boolean m_IsSearchV = false;

    /**
     * 0 means idle, 1 means a search was started, 2 means locked, -1 means locked with zero
     * distance and -2 means target lost. Any non-zero value makes the search button act as stop.
     */
    int m_trackState = 0;
    /**
     * Connect retry timer and its tick count; a count of 5 ends the retries, and a found serial
     * jumps it straight to 5.
     */
    Timer m_ConTimer = null;
    /**
     * Created with the activity, so the runnables posted from the timer threads run on the main
     * thread and may touch views.
     */
    Handler m_ConHandler = new Handler();
    int m_ConCount = 0;
    Timer m_ReConTimer = null;
    Handler m_ReConHandler = new Handler();
    /**
     * Starts 10 s in the past so the first reconnect check sees a stale link (10 > 6) and connects
     * at once.
     */
    Date m_RecvDate = new Date(System.currentTimeMillis() - 10000);

//----------------------------------------------------------------------------------------------
// 挙動
//----------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_srv_hs_ks1);
        setTitle(R.string.title_name_main_srv_hs_ks1);        // タイトルを設定
        gMainData = ((GlobalsMainData) this.getApplication());

        // The handler is built before any connect, so LnConnect can pass it to the new LnControl.
        if (m_LnHandler == null) {
            m_LnHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    LnRecvData(msg.what);
                }
            };
        }

        InitializeFiles _initFiles = gMainData.GetInitializeFiles();
        UIfSrvSettingIni _srvSettingIni = _initFiles.GetUIfSrvSettingIni();
        m_IsSearchV = !_srvSettingIni.IsBtnRadio_MainSettingGSearch();  // 粗探索しない : 粗探索する

        // 「現在使用中の計算データ」の表示
        //-------------------
        TextView _textView = (TextView) findViewById(R.id.textViewCurrentData);
        // An empty name shows the not-selected message instead.
        String _sCurrDataName = gMainData.GetCurrDataName();
        if (_sCurrDataName.isEmpty() == true) {
            _textView.setText(R.string.data_Msg_NotSelectData);
        } else {
            _textView.setText(_sCurrDataName);
        }

        Button _btn_SurveyKikaiSetch1Search = (Button) findViewById(R.id.btn_SrvHsKs1Search);

        // Toggles the search: a running or locked state stops it, idle starts it.
        _btn_SurveyKikaiSetch1Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                if (m_trackState != 0) {
                    ExecTeishi();
                } else {
                    ExecTracking();
                }
                return;
            }
        });

        Button _btn_SurveyKikaiSetch1Kakutei = (Button) findViewById(R.id.btn_SrvHsKs1ey_Horizon);
        _btn_SurveyKikaiSetch1Kakutei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the entered degrees, minutes and seconds into a horizontal angle and sends
                // the instrument there.
                EditText _pEditDo = (EditText) findViewById(R.id.edittext_SrvHsKs1_Do);
                EditText _pEditFun = (EditText) findViewById(R.id.edittext_SrvHsKs1_Fun);
                EditText _pEditByo = (EditText) findViewById(R.id.edittext_SrvHsKs1_Byo);
                EditText _pEditDoFunByo = (EditText) findViewById(R.id.edittext_SrvHsKs1_DoFunByo);
                String _sDo = _pEditDo.getText().toString();
                String _sFun = _pEditFun.getText().toString();
                String _sByo = _pEditByo.getText().toString();
                // isNumber accepts only whole numbers, so text such as "12.5" or an empty field
                // becomes 0.
                if (!isNumber(_sDo)) _sDo = "0";
                if (!isNumber(_sFun)) _sFun = "0";
                if (!isNumber(_sByo)) _sByo = "0";
                double _do = Double.parseDouble(_sDo);
                double _Fun = Double.parseDouble(_sFun);
                double _Byo = Double.parseDouble(_sByo);
                // Each part is range-checked on its own: degrees 0 to 359, minutes and seconds 0
                // to 59. For example, 370:30:00 becomes 0:30:00.
                if( (int)_do>=360 || (int)_do<0 ) _do = 0.0;
                if( (int)_Fun>=60 || (int)_Fun<0 ) _Fun = 0.0;
                if( (int)_Byo>=60 || (int)_Byo<0 ) _Byo = 0.0;
                _sDo = String.format("%d", (int)_do);
                _sFun = String.format("%d", (int)_Fun);
                _sByo = String.format("%d", (int)_Byo);
                _pEditDo.setText(_sDo);
                _pEditFun.setText(_sFun);
                _pEditByo.setText(_sByo);
                // The fields are rewritten with the cleaned values, and the combined field shows
                // them as D:M:S.
                _pEditDoFunByo.setText(_sDo+":"+_sFun+":"+_sByo);
                // Decimal degrees, e.g. 90:30:36 gives 90 + 30/60 + 36/3600 = 90.51.
                double degHA = _do + _Fun / 60.0 + _Byo / 60.0 / 60.0;
                m_LnCtrl.MoveHA (degHA);
                return;
            }
        });

        Button _btn_if_left = (Button) findViewById(R.id.btn_if_left);
        // Holding the button jogs the horizontal axis continuously, and releasing or cancelling
        // stops it. The left buttons pass positive values and the right ones negative; the second
        // pair uses 12 instead of 8. Other touch actions return false.
        _btn_if_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                int action = event.getAction();
                switch(action){
                    case MotionEvent.ACTION_DOWN:
                        m_LnCtrl.MoveJogH(8);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        m_LnCtrl.MoveJogStop();
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });

        Button _btn_if_right = (Button) findViewById(R.id.btn_if_right);
        _btn_if_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                int action = event.getAction();
                switch(action){
                    case MotionEvent.ACTION_DOWN:
                        m_LnCtrl.MoveJogH(-8);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        m_LnCtrl.MoveJogStop();
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });

        Button _btn_if_left2 = (Button) findViewById(R.id.btn_if_left2);
        _btn_if_left2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                int action = event.getAction();
                switch(action){
                    case MotionEvent.ACTION_DOWN:
                        m_LnCtrl.MoveJogH(12);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        m_LnCtrl.MoveJogStop();
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });

        Button _btn_if_right2 = (Button) findViewById(R.id.btn_if_right2);
        _btn_if_right2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                int action = event.getAction();
                switch(action){
                    case MotionEvent.ACTION_DOWN:
                        m_LnCtrl.MoveJogH(-12);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        m_LnCtrl.MoveJogStop();
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });

        Button _btnOk = (Button) findViewById(R.id.btn_if_ok);
        // Tracking is stopped before the fields are read, so later readings can't overwrite them.
        _btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 停止
                ExecTeishi();

                // 必要な情報の取込
                boolean _bRes = SetOk();
                // The next screen opens only when SetOk copied valid numbers. NO_HISTORY keeps
                // that screen out of the back stack once it is left.
                if (_bRes) {
                    Intent intent;
                    intent = new Intent(getApplication(), MainSrvHsKs2Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                }
                return;
            }
        });
        
        // Search and horizon-turn start disabled with the disabled background, until a connection
        // enables them through SetButtonEnable. OK is enabled from the start only in debug mode.
        Drawable btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
        Drawable btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
        Drawable btn_colorOk = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
        _btn_SurveyKikaiSetch1Search.setEnabled(false);
        _btn_SurveyKikaiSetch1Search.setBackground(btn_colorSearch);

        _btn_SurveyKikaiSetch1Kakutei.setEnabled(false);
        _btn_SurveyKikaiSetch1Kakutei.setBackground(btn_colorKakutei);

            if (!gMainData.IsDebugMode()) {
                _btnOk.setEnabled(false);
            } else {
                _btnOk.setEnabled(true);
            }
        _btnOk.setBackground(btn_colorOk);
    }

    /**
     * Whole-number check through Integer.parseInt; empty text, decimals and values beyond int
     * range all give false.
     */
    public boolean isNumber(String num){
        boolean result = true;
        try {
            Integer.parseInt(num);
        } catch (NumberFormatException e) {
            result = false;
        }
        return result;
    }

    //**********************************************************************************************
    // 接続処理
    //**********************************************************************************************
    /**
     * resume処理
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The reconnect timer is started on every resume, and onPause cancels it, so at most one
        // exists while the screen is shown.
        ReConSet();  // タイマセット
    }

    /**
     * pause処理
     */
    @Override
    protected void onPause() {
        // The timer stops before the link is closed (about 1 s), so that it can't reopen the link
        // meanwhile; it reopens it after resume.
        ReConCancel();
        LnDisConnect();
        super.onPause();
    }

    //---------------
    // 再接続タイマーセット
    //---------------
    protected void ReConSet() {
        // First check after 100 ms, then every 6000 ms. The check is posted to the main-thread
        // handler because it touches views and the controller.
        m_ReConTimer = new Timer();
        m_ReConTimer.schedule(new TimerTask() {
            public void run() {
                m_ReConHandler.post(new Runnable() {
                    public void run() {
                        boolean needConnect = false;
                        if( m_LnCtrl == null ){
                            needConnect = true;
                        }else{
                            Long now = new Date().getTime();
                            Long bef = m_RecvDate.getTime();
                            // Whole seconds since the last message, by integer division: 6.9 s
                            // gives 6 and does not count as stale, while 7.2 s gives 7 and does.
                            Long sec = ((now - bef) / 1000);
                            if (sec > 6) {
                                // A stale link is reopened only when the controller reports no
                                // serial. A stale link that still has a serial is left alone, and
                                // its buttons are not disabled.
                                if( m_LnCtrl.GetLnSerial() == "" ){
                                    needConnect = true;
                                }
                            } else {
                                // Data within the last 6 s re-enables the buttons, which covers a
                                // link that was disabled and later recovered.
                                SetButtonEnable(true);  // ボタン有効化
                            }
                        }
                        if( needConnect ) {
                            LnDisConnect();
                            // Blocks the main thread for 300 ms between closing and reopening the
                            // link.
                            try { Thread.sleep(300); } catch (InterruptedException ex) { }
                            LnConnect();
                        }
                    }
                });
            }
        }, 100, 6000);
    }

    //---------------
    // 再接続タイマーキャンセル
    //---------------
    protected void ReConCancel() {
        // Expects ReConSet to have run; onResume always comes before onPause, so the timer exists
        // here.
        m_ReConTimer.cancel();
        m_ReConTimer = null;
    }

    //二トル管理クラスとの接続処理
    private void LnConnect() {
        // Daemon timer: first tick after 100 ms, then every 2000 ms, until a serial is found or
        // five tries have failed.
        m_ConCount = 0;
        m_ConTimer = new Timer(true);
        m_ConTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                m_ConHandler.post(new Runnable() {
                    public void run() {
                        if( m_LnCtrl == null) {
                            m_LnCtrl = new LnControl(m_LnHandler);
                        }
                        // Each tick starts a new thread running the controller, including ticks
                        // that reuse an existing controller.
                        new Thread(m_LnCtrl).start();

                        m_LnHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                LnRecvData(msg.what);
                            }
                        };

                        String serial = m_LnCtrl.GetLnSerial();
                        // An empty serial means the instrument hasn't answered yet. On success the
                        // light is switched on and the retries end. The user is warned when the
                        // serial differs from the one stored by instrument setup.
                        if(serial != "" ) {
                            m_LnCtrl.SetLight(true);
                            m_ConCount = 5;
                            CKiSettingData _pKiSettingData;
                            _pKiSettingData = gMainData.GetKiSettingData();
                            if( _pKiSettingData != null) {
                                String conSerial = _pKiSettingData.GetMachineSerial();
                                if( !serial.equals( conSerial)) {
                                    gMainData.ToastMsgGlobal(MainSrvHsKs1Activity.this, "別の器械 ( "+serial+" ) に接続されました。\n器械点設置を再度行ってください。", false, false);
                                }
                            }
                        }else{
                            // Failed ticks run at about 0.1, 2.1, 4.1, 6.1 and 8.1 s. The fifth
                            // failure cancels the timer, and SetLnConnectState("") disables the
                            // buttons and shows the communication error.
                            m_ConCount++;   // 再接続回数
                        }
                        if (m_ConCount >= 5) {
                            if(m_ConTimer != null) {
                                m_ConTimer.cancel();
                                m_ConTimer = null;
                            }
                            SetLnConnectState(serial);
                        }
                    }
                });
            }
        }, 100, 2000);
    }

    private void LnDisConnect() {
        // Pending connect ticks are stopped first, so no further tick starts the controller thread
        // after Close. The controller object is kept and reused by the next LnConnect.
        if(m_ConTimer != null) {
            m_ConTimer.cancel();
            m_ConTimer = null;
        }
        if(m_LnCtrl != null) {
            m_LnCtrl.SetLight(false);
            m_LnCtrl.Close();
        }

    }



    //----------------------------------------------------------------------------------------------
    // サーチ実行
    //----------------------------------------------------------------------------------------------
    private void ExecTracking() {
        // State 1 marks a search in progress. Resetting m_RecvDate keeps the reconnect check from
        // treating the link as stale while the search starts.
        m_trackState = 1;
        m_RecvDate = new Date();
        Button b = (Button)findViewById(R.id.btn_SrvHsKs1Search);
        b.setText("停止");
        Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_teisi32);
        int h = leftImage.getIntrinsicHeight();
        int w = leftImage.getIntrinsicWidth();
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its natural
        // size first.
        leftImage.setBounds(0, 0, w, h);
        b.setCompoundDrawables(leftImage,null, null, null);

        m_LnHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LnRecvData(msg.what);
            }
        };

        m_LnCtrl.SetLight(true);
        LnControl.SearchKind kind = LnControl.SearchKind.Global;
        // The kind follows the coarse-search setting read in onCreate.
        if( m_IsSearchV ) kind = LnControl.SearchKind.Vertical;
        m_LnCtrl.Tracking(kind, false);
    }

    /**
     * 停止処理
     */
    private void ExecTeishi() {
        // With state 0, LnRecvData ignores further readings, so the fields keep their last locked
        // values.
        m_trackState = 0;
        Button b = (Button)findViewById(R.id.btn_SrvHsKs1Search);
        b.setText("サーチ");
        Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_search32);
        int h = leftImage.getIntrinsicHeight();
        int w = leftImage.getIntrinsicWidth();
        leftImage.setBounds(0, 0, w, h);
        b.setCompoundDrawables(leftImage,null, null, null);

        // The label and icon are restored before the controller is asked to stop tracking.
        m_LnCtrl.TrackingStop();
    }

    //----------------------------------------------------------------------------------------------
    // ボタンのイネーブル/ディスエーブルをする
    //----------------------------------------------------------------------------------------------
    private void SetButtonEnable(boolean bol) {
        Drawable btn_colorSearch;
        Drawable btn_colorKakutei;
        Drawable btn_colorOk;
        // Chooses the white background for enabled and the disabled background for disabled, for
        // all three buttons.
        if (bol) {
            btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
            btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
            btn_colorOk = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
        } else {
            btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
            btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
            btn_colorOk = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
        }

        Button _btn_SurveyKikaiSetch1Search = (Button) findViewById(R.id.btn_SrvHsKs1Search);
        Button _btn_SurveyKikaiSetch1Kakutei = (Button) findViewById(R.id.btn_SrvHsKs1ey_Horizon);
        Button _btnOk = (Button) findViewById(R.id.btn_if_ok);

        _btn_SurveyKikaiSetch1Search.setEnabled(bol);
        _btn_SurveyKikaiSetch1Search.setBackground(btn_colorSearch);
        _btn_SurveyKikaiSetch1Kakutei.setEnabled(bol);
        _btn_SurveyKikaiSetch1Kakutei.setBackground(btn_colorKakutei);
        // In debug mode OK keeps its enabled flag, but its background still follows bol.
        if (!gMainData.IsDebugMode()) {
            _btnOk.setEnabled(bol);
        }
        _btnOk.setBackground(btn_colorOk);
    }

    //----------------------------------------------------------------------------------------------
    // 二トルとの接続確認
    //----------------------------------------------------------------------------------------------
    private void SetLnConnectState(String serial) {
        // The serial is stored globally even when empty. Enabling and then disabling on an empty
        // serial leaves the buttons disabled and shows the toast.
        gMainData.SetLnSerial(serial);
        SetButtonEnable(true);      // ボタンイネーブルに
        if (serial == "") {
            SetButtonEnable(false);      // ボタンディスエーブルに
            gMainData.ToastMsgGlobal(this, "器械と通信できません.\n電源・Wifi設定を確認してください。", false, false);
        }
    }

    // 決定処理
    public boolean SetOk() {
        // Fails when there is no real-time point or any of the four fields isn't a number, for
        // example while they are still empty before a lock.
        boolean result = false;

        // 座標値を取得
        CSrvPoint _pSrvPointData;
        _pSrvPointData = gMainData.GetRealTimeSrvPointData();
        if (_pSrvPointData == null) {
            result = false;
        } else {
            EditText _pEditHA = (EditText) findViewById(R.id.edittext_SrvHsKs1_ha);
            EditText _pEditVA = (EditText) findViewById(R.id.edittext_SrvHsKs1_va);
            EditText _pEditLEN = (EditText) findViewById(R.id.edittext_SrvHsKs1_sd);
            EditText _pEditH = (EditText) findViewById(R.id.edittext_SrvHsKs1_hd);
            String _sHA = _pEditHA.getText().toString();
            String _sVA = _pEditVA.getText().toString();
            String _sLen = _pEditLEN.getText().toString();
            String _sHD = _pEditH.getText().toString();
            // All four fields must parse, but only HA, VA and SD are written to the point. Their
            // values carry the four decimals shown by LnRecvData.
            try {
            double _dHA = Double.parseDouble(_sHA);
            double _dVA = Double.parseDouble(_sVA);
            double _dSD = Double.parseDouble(_sLen);
            double _dHD = Double.parseDouble(_sHD);
            _pSrvPointData.SetSrvAngleH(_dHA);
            _pSrvPointData.SetSrvAngleV(_dVA);
            _pSrvPointData.SetSrvLen(_dSD);
            } catch (NumberFormatException e) {
                return false;
            }

            result = true;
        }

        return result;
    }

    //**********************************************************************************************
    // 二トルデータ受信処理
    //**********************************************************************************************
    private void LnRecvData(int cmdKind) {
        // 死活確認時刻更新
        m_RecvDate = new Date();
        // Hvdデータ反映
        if (cmdKind == LnControl.LnCmd.MFILD.ordinal()) {
            {
                String msg = "";
                msg += "#角度/距離データ\r\n";
                msg += "　 斜距離: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.SD) + "\r\n";
                msg += "　 水平角: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.HA) + "\r\n";
                msg += "　 鉛直角: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.VA) + "\r\n";
            }

            // Readings change the state and the fields only while a search is running or a target
            // is locked.
            if (m_trackState != 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int sec = calendar.get(Calendar.SECOND);
                int msec = calendar.get(Calendar.MILLISECOND);
                if( msec < 100 ) {
                    if( sec % 3 == 0 ){
                    }
                }
                Date recvDate = new Date();

                boolean isError = false;
                // The checks run in order: moving, tracking error, no prism lock, then zero slope
                // distance. The lost toast shows only when the state was above -2, so repeated
                // lost readings toast once. The zero-distance toast shows only when coming from
                // state 1 or 2.
                if (m_LnCtrl.SurveyData_2.MoveState == SurveyData.MoveStateEnum.Moving) {
                    if (m_trackState > -2) {
                        gMainData.ToastMsgGlobal(MainSrvHsKs1Activity.this, "ターゲット　ロスト サーチ中", false, false);
                    }
                    m_trackState = -2;
                    isError = true;
                }else if (m_LnCtrl.SurveyData_2.JidoTsuibiState == SurveyData.JidoTsuibiStateEnum.Error) {
                    if (m_trackState > -2) {
                        gMainData.ToastMsgGlobal(MainSrvHsKs1Activity.this, "ターゲット　ロスト サーチ中", false, false);
                    }
                    m_trackState = -2;
                    isError = true;
                    // The search restarts, and ExecTracking sets the state back to 1. The next
                    // error therefore toasts again, and a later lock is reported.
                    ExecTracking();
                } else if (m_LnCtrl.SurveyData_2.JidoTsuibiState != SurveyData.JidoTsuibiStateEnum.PrizmLock) {
                    if (m_trackState > -2) {
                        gMainData.ToastMsgGlobal(MainSrvHsKs1Activity.this, "ターゲット　ロスト サーチ中", false, false);
                    }
                    m_trackState = -2;
                    isError = true;
                } else if (m_LnCtrl.SurveyData_2.Hvd.SD == 0) {
                    if (m_trackState > 0) {
                        gMainData.ToastMsgGlobal(MainSrvHsKs1Activity.this, "ターゲット　ロスト サーチ中", false, false);
                    }
                    // E.g. locked at 2, a reading with SD 0 toasts and sets -1. Another SD 0 sets
                    // -1 without a toast.
                    m_trackState = -1;
                    isError = true;
                }
                if( !isError) {
                    // The lock toast shows on the first lock and after any loss, since every such
                    // state is below 2.
                    if (m_trackState < 2) {
                        gMainData.ToastMsgGlobal(MainSrvHsKs1Activity.this, "ターゲット　ロック完了", false, true);
                    }
                    m_trackState = 2;

                    // These four-decimal texts are the values SetOk later parses.
                    Hvd hvd = m_LnCtrl.SurveyData_2.Hvd;
                    TextView _textHA = (TextView) findViewById(R.id.edittext_SrvHsKs1_ha);
                    _textHA.setText(String.format("%1$.4f", hvd.HA));
                    TextView _textVA = (TextView) findViewById(R.id.edittext_SrvHsKs1_va);
                    _textVA.setText(String.format("%1$.4f", hvd.VA));
                    TextView _textSD = (TextView) findViewById(R.id.edittext_SrvHsKs1_sd);
                    _textSD.setText(String.format("%1$.4f", hvd.SD));
                    TextView _textHD = (TextView) findViewById(R.id.edittext_SrvHsKs1_hd);
                    _textHD.setText(String.format("%1$.4f", hvd.HD));
                }
            }
        }
    }

}
