/*
 * Runs the second instrument-point setup screen. The user picks a surveyed point from a spinner,
 * which fills its X/Y/Z fields, and can jog the instrument and start or stop auto-tracking. The OK
 * button stores the point's name, offsets, prism height and the measured angles and distances into
 * the global instrument-setting data, then opens the calculation screen. A 6-second timer started
 * in onResume reconnects whenever LnRecvData has not refreshed m_RecvDate recently. A 1-second
 * timer retries the connection. onPause stops both timers and disconnects.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiSettingData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CSrvPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CTgtPointList;
import com.ixlania.kuisinnavi.Ln100.Hvd;
import com.ixlania.kuisinnavi.Ln100.LnControl;
import com.ixlania.kuisinnavi.Ln100.SurveyData;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos.View.MainViewDesignTgtSelectActivity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.UtilCtrl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainSrvKiSetPos2Activity extends Activity {

    private static final String TAG = MainSrvKiSetPos1Activity.class.getSimpleName();

    GlobalsMainData gMainData;

    LnControl m_LnCtrl;
    Handler m_LnHandler;

    private String m_sParent = "";
    private String m_sFromActivity = ""; // 呼び出し元 Activty
    private String m_sSelectListTgt1 = ""; // 選択リスト
    private String m_sSelectListTgt2 = "";

    private double m_dSelectListTgt1PosX = 0.0;// 任意点 1 の座標
    private double m_dSelectListTgt1PosY = 0.0;
    private double m_dSelectListTgt1PosZ = 0.0;

    private double m_dSelectListTgt2PosX = 0.0;// 任意点 2 の座標
    private double m_dSelectListTgt2PosY = 0.0;
    private double m_dSelectListTgt2PosZ = 0.0;

    /**
     * Set in onCreate to the negation of the global-search radio setting. When true, ExecTracking
     * requests a Vertical search instead of a Global one.
     */
    boolean m_IsSearchV = false; // サーチはV優先
    /**
     * Tracking state. 0 means stopped and 1 means a search was just started. 2 means the prism is
     * locked with a distance. -1 means locked but the slope distance is zero, and -2 means the
     * target is lost. LnRecvData compares old and new values so each lock or loss toast is shown
     * only on a change.
     */
    int m_trackState = 0; // 自動追尾の状態
    Timer m_ConTimer = null; // 接続のチェック用（起動時　開始）
    Handler m_ConHandler = new Handler();// 接続 チェック用（起動時　開始）
    /**
     * Counts failed connect ticks in LnConnect. A successful tick sets it straight to 5, and
     * reaching 5 stops the connect timer.
     */
    int m_ConCount = 0; // 接続のチェック用（起動時　開始）

    Timer m_ReConTimer = null; // タイマーで一定時間毎に起動して、データを受信していない場合再接続
    Handler m_ReConHandler = new Handler();
    /**
     * Starts 10 seconds in the past, so the first reconnect check already counts as stale.
     * LnRecvData and ExecTracking set it to the current time.
     */
    Date m_RecvDate = new Date(System.currentTimeMillis() - 10000); // 最終受信日時

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_srv_ki_setpos2);

        this.setTitle(R.string.title_name_main_srv_ki_setpos2);// 器械点設置
        this.gMainData = (GlobalsMainData) this.getApplication(); // Global Data の参照
        if (this.gMainData != null) // null チェック
        {
            this.gMainData.IsTablet();
            this.gMainData.IsWriteHeader();
        }

        // Every message from the instrument is reduced to its what code and passed to LnRecvData.
        // LnConnect later hands this handler to the LnControl it creates.
        if (this.m_LnHandler == null) {
            this.m_LnHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    LnRecvData(msg.what);
                }
            };
        }

        // A true global-search radio setting means Global search, so anything else selects
        // Vertical.
        m_IsSearchV = !(gMainData.GetInitializeFiles().GetUIfSrvSettingIni()
                .IsBtnRadio_MainSettingGSearch());

        // 呼び出し元からのパラメータ取得
        Intent intent = getIntent(); // Intentの取得
        // Must run before the end of onCreate, because the final spinner selection reads
        // m_sSelectListTgt2 filled here.
        GetIntentExtra(intent);

        // プロジェクト名
        TextView _textView = (TextView) findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = this.gMainData.GetCurrDataName();
        if (_sCurrDataName.isEmpty()) {
            _textView.setText(R.string.data_Msg_NotSelectData);
        } else {
            _textView.setText(_sCurrDataName);
        }
        // リスト 項目の選択
        SetTgtListItem();

        // --------------------------------------------------
        // イベント アダプタ
        // --------------------------------------------------
        // Spinner _spItemList 設定
        Spinner _spItemList = (Spinner) findViewById(R.id.spinner_SrvKiSetch2_pointname);

        // イベントの設定は，単にListener_selectedItem を connect するだけでいいみたい。
        _spItemList.setOnItemSelectedListener(

                new AdapterView.OnItemSelectedListener() {

                    // SpnnerList 1 項目選択時に呼ばれる
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
                        Log.d(TAG, "onItemSelected 開始！！！！！");
                        // 選択された項目名を表示する
                        String selectedItemString = (String) parent.getItemAtPosition(position);// キャストに注意
                        // Only the item text is used. SetCurrListItemToCtrlStr looks the name up
                        // in the global point list and writes its coordinates, or placeholder
                        // text, into the X/Y/Z fields.
                        SetCurrListItemToCtrlStr(selectedItemString); // 座標を表示
                    }

                    // Spnnerに何もないときに呼ばれる
                    @Override
                    public void onNothingSelected(
                            AdapterView<?> parent) {
                        Log.d(TAG, "onNothingSelected 開始！！！！！");
                        // Spinner は 選択必ずされているつもり！
                        Log.d(TAG, "AdapterView を toString: " + parent.toString());
                    }
                });

        // --------------------------------------------------
        // イベント 点名Button - Zu
        // --------------------------------------------------

        // 新しい画面の表示
        Button _btn_SrvKiSetchPointZu = (Button) findViewById(R.id.btn_SrvKiSetchPointZu);
        // Opens the point-selection view with NO_HISTORY and finishes this screen. The selection
        // view is expected to start this activity again with the chosen names in the same extras
        // keys that GetIntentExtra reads.
        _btn_SrvKiSetchPointZu.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1.送り，受け側 のActivityを指定してインテント生成
                        Intent intent = new Intent(
                                getApplication(),
                                MainViewDesignTgtSelectActivity.class);

                        // 2.フラグを設定 // 履歴に残さない
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        // 3.パラメータを設定
                        String _sParent = "KiSetPos2";
                        intent.putExtra("sParent", _sParent);
                        intent.putExtra("sFromActivity", _sParent); // 呼び出し元

                        // ListItem Name
                        m_sSelectListTgt2 = GetCurrSelectListTgt();
                        // Tgt1 is passed through unchanged. Tgt2 is the name currently shown in
                        // the spinner, not the one received at start.
                        intent.putExtra("sSelectListTgt1", m_sSelectListTgt1);
                        intent.putExtra("sSelectListTgt2", m_sSelectListTgt2);

                        // 4. 開始
                        startActivity(intent);// 4. 開始
                        // Finishing here means returning to this step always goes through a new
                        // onCreate, which re-reads the extras.
                        finish(); // この画面は終了
                    }
                });

        // --------------------------------------------------
        // イベント Ctrl
        // --------------------------------------------------

        EditText editTextX = (EditText) findViewById(R.id.edittext_SrvKiSetch2_X);
        EditText editTextY = (EditText) findViewById(R.id.edittext_SrvKiSetch2_Y);
        EditText editTextZ = (EditText) findViewById(R.id.edittext_SrvKiSetch2_Z);

        // --------------------------------------------------
        // イベント Jog
        // --------------------------------------------------

        // ジョグボタン 2  ↑
        Button _btn_SrvKiSetch2_JogL = (Button) findViewById(R.id.btn_SrvKiSetch2_JogL);
        // Each jog button turns the instrument horizontally only while pressed. ACTION_DOWN starts
        // MoveJogH with a fixed rate and ACTION_UP calls MoveJogStop. These two events are
        // consumed, and any other action returns false. The four buttons differ only in sign and
        // size: 8 and -8 for the first pair, 12 and -12 for the second.
        _btn_SrvKiSetch2_JogL.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean IsEdit = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        m_LnCtrl.MoveJogH(8);
                        break;
                    case MotionEvent.ACTION_UP:
                        m_LnCtrl.MoveJogStop();
                        break;

                    default:
                        IsEdit = false;
                }
                return IsEdit;
            }
        });

        // ジョグボタン 2  ↓
        Button _btn_SrvKiSetch2_JogR = (Button) findViewById(R.id.btn_SrvKiSetch2_JogR);
        _btn_SrvKiSetch2_JogR.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean IsEdit = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        m_LnCtrl.MoveJogH(-8);
                        break;
                    case MotionEvent.ACTION_UP:
                        m_LnCtrl.MoveJogStop();
                        break;

                    default:
                        IsEdit = false;
                }
                return IsEdit;
            }
        });

        // ジョグボタン L2
        Button _btn_SrvKiSetch2_JogL2 = (Button) findViewById(R.id.btn_SrvKiSetch2_JogL2);
        _btn_SrvKiSetch2_JogL2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean IsEdit = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        m_LnCtrl.MoveJogH(12);
                        break;
                    case MotionEvent.ACTION_UP:
                        m_LnCtrl.MoveJogStop();
                        break;

                    default:
                        IsEdit = false;
                }
                return IsEdit;
            }
        });

        // ジョグボタン　R2
        Button _btn_SrvKiSetch2_JogR2 = (Button) findViewById(R.id.btn_SrvKiSetch2_JogR2);
        _btn_SrvKiSetch2_JogR2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean IsEdit = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        m_LnCtrl.MoveJogH(-12);
                        break;
                    case MotionEvent.ACTION_UP:
                        m_LnCtrl.MoveJogStop();
                        break;

                    default:
                        IsEdit = false;
                }
                return IsEdit;
            }
        });

        // --------------------------------------------------
        // イベント Search / Kakutei
        // --------------------------------------------------
        // 追尾Button setOnClickListener
        Button _btn_SurveyKikaiSetch2Search = (Button) findViewById(R.id.btn_SrvKiSetch2Search);
        // Toggles tracking. Any non-zero m_trackState, including the loss states -1 and -2, counts
        // as tracking, so pressing the button then stops it. The light is switched on before
        // either branch.
        _btn_SurveyKikaiSetch2Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;// 今のボタンを表す
                // 追尾中なら停止、停止中なら追尾実行
                m_LnCtrl.SetLight(true);
                if (m_trackState != 0) {
                    ExecTeishi();
                } else {
                    ExecTracking();
                }
            }
        });

        // --------------------------------------------------
        // イベント 確定Button
        // --------------------------------------------------
        // 器械点 取得
        Button _btn_SurveyKikaiSetch2Kakutei = (Button) findViewById(R.id.btn_SrvKiSetch2_Ok);
        // Tracking is stopped first so the measured values cannot change while SetOk reads them.
        // The next screen is started only when SetOk returns true, and this activity is not
        // finished, unlike the point-selection button.
        _btn_SurveyKikaiSetch2Kakutei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //止
                ExecTeishi();

                //ボタン押した時の動作を記述
                boolean _bRes = SetOk(); // 器械点2 を設定
                if (_bRes) { // 成功時 計算画面 Activity に遷移
                    // SetIntentExtra re-reads the spinner and the X/Y/Z fields, so the calculation
                    // screen gets the values that were on screen at the moment of the click.
                    Intent intent = new Intent(getApplication(), MainSrvKiSetPos3CalcActivity.class);// 1. 送り，受け側 のActivityを指定してインテント生成
                    SetIntentExtra(intent); // パラメータを付与
                    startActivity(intent);// 2. 開始
                }
            }
        });

        // --------------------------------------------------
        // 色設定
        // --------------------------------------------------
        Drawable btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
        Drawable btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
        // Both buttons start greyed out until a connection is confirmed by SetButtonEnable. In
        // debug mode the OK button is clickable from the start.
        _btn_SurveyKikaiSetch2Search.setEnabled(false); // 初期 未接続
        _btn_SurveyKikaiSetch2Search.setBackground(btn_colorSearch);
        if (!gMainData.IsDebugMode()) {
            _btn_SurveyKikaiSetch2Kakutei.setEnabled(false); // OFF
        }else{
            _btn_SurveyKikaiSetch2Kakutei.setEnabled(true); // initialize.ini の debug モードの場合は、ON
        }
        _btn_SurveyKikaiSetch2Kakutei.setBackground(btn_colorKakutei);

        // 現在のリストデータの取得（サーチ，確定後の表示用）
        if (m_sSelectListTgt2 != null) {
            // Runs after SetTgtListItem has filled the spinner, so the name from the intent can be
            // matched against existing items. The null check covers a missing extra.
            SetSpinnerListItemTgt(m_sSelectListTgt2);
        }
    }

    // ========================================================================
    // イベント
    // ========================================================================

    //
    // 終了時のイベント
    //
    @Override
    protected void onDestroy() {
        Log.d("終了", "onDestroy");

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new reconnect timer. onPause cancels it through ReConCancel, so the
        // two calls must stay paired.
        ReConSet();
    }

    /**
     * ポーズ
     */
    @Override
    protected void onPause() {

        // Disconnect and both timers stop while the screen is not visible. onResume restarts the
        // checks, which reconnect.
        // 切断（約1秒）より先に監視を止める。切断中に監視が走ると、閉じた接続を繋ぎ直してしまう
        ReConCancel();
        LnDisConnect();
        super.onPause();
    }


    // ========================================================================
    // 接続処理
    // ========================================================================

    //region シリアル

    /**
     * ReConnect setTimer
     */
    protected void ReConSet() {
        // The first check runs after 100 ms, then every 6000 ms. Each tick is posted to
        // m_ReConHandler, so the check and any connect run on the thread that created the
        // activity, not on the Timer thread.
        m_ReConTimer = new Timer();
        m_ReConTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                m_ReConHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // データを受信しているかを確認
                        boolean needConnect = false;
                        if (m_LnCtrl == null) { //　null だと無条件接続
                            needConnect = true;

                        } else {
                            Long now = new Date().getTime();
                            Long bef = m_RecvDate.getTime();
                            // Integer division truncates. For example, 7500 ms since the last
                            // message gives 7 seconds, which exceeds 6 and leads to the serial
                            // check, while 6900 ms gives 6 and counts as connected.
                            Long sec = (now - bef) / 1000; // 経過msec > Secに変換
                            Log.d(TAG, "未接続sec: " + sec);
                            if (sec > 6) {
                                //　切れているみたい。
                                String serial = m_LnCtrl.GetLnSerial();
                                // A stale receive time alone does not trigger a reconnect. It also
                                // requires LnControl to report an empty serial. Otherwise nothing
                                // changes on this tick.
                                if (serial == "") {
                                    //未接続なら、再接続
                                    needConnect = true;
                                }
                            } else {
                                //　接続中
                                SetButtonEnable(true);
                            }
                        }
                        // Closes any existing link, waits 300 ms on the posting thread, then
                        // starts the 1-second connect timer.
                        if (needConnect) {
                            LnDisConnect();

                            // 接続プロセス
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                            }
                            LnConnect();

                        }
                    }
                });

            }
        }, 100, 6000); // 6sec ごとに受信状態を確認
    }

    /**
     * Serial
     */
    protected void ReConCancel() {
        // Assumes ReConSet has already run. onResume always precedes onPause, so the timer exists
        // when this is called from onPause.
        m_ReConTimer.cancel();
        m_ReConTimer = null;
    }

    /**
     * Connect
     * ReConSet から呼び出し
     */
    private void LnConnect() {
        // タイマーを利用する
        this.m_ConTimer = new Timer(true);
        // Each tick, 100 ms after start and then every 1000 ms, runs on m_ConHandler. It creates
        // LnControl only if it is missing and starts a new thread running it. It then checks
        // whether a serial is reported.
        this.m_ConTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                m_ConHandler.post(new Runnable() {
                    public void run() {
                        // Serial 子を作成
                        if (m_LnCtrl == null) {
                            m_LnCtrl = new LnControl(m_LnHandler);
                        }
                        // A fresh Thread wrapping the same m_LnCtrl is started on every tick until
                        // the timer stops.
                        Thread myThread = new Thread(m_LnCtrl);
                        myThread.start();

                        // Replaces the field with a new handler of the same behaviour. The
                        // LnControl built above keeps the handler it received in its constructor.
                        m_LnHandler = new Handler() {
                            public void handleMessage(Message msg) {
                                LnRecvData(msg.what);
                            }
                        };

                        // Connect
                        String serial = m_LnCtrl.GetLnSerial();
                        // A non-empty serial means the instrument answered. The light is switched
                        // on and m_ConCount is forced to 5 so this tick also ends the timer.
                        if (serial != "") {
                            m_LnCtrl.SetLight(true); // とりあえず
                            m_ConCount = 5;//接続 完了
                            // 本来の器械と異なる場合のMSG表示
                            CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
                            if (_pKiSettingData != null) {
                                String conSerial = _pKiSettingData.GetMachineSerial();
                                // Compares the connected serial with the machine serial stored in
                                // the instrument settings. A different instrument only produces a
                                // warning toast telling the user to set up again, and the
                                // connection is kept.
                                if (!serial.equals(conSerial)) {
                                    gMainData.ToastMsgGlobal(MainSrvKiSetPos2Activity.this, "別の器械 ( " + serial + " ) に接続されました。\n器械点設置を再度行ってください。", false, false);
                                }
                            }

                        } else {
                            m_ConCount++;
                        }
                        // With m_ConCount starting at 0, the timer gives up after five empty
                        // ticks, about five seconds. Success ends it at once. In both cases
                        // SetLnConnectState receives the last serial read, which may be empty.
                        if (m_ConCount >= 5) {
                            //Timer停止
                            if (m_ConTimer != null) {
                                m_ConTimer.cancel();
                                m_ConTimer = null;
                            }
                            SetLnConnectState(serial);
                        }
                    }
                });
            }
        }, 100, 1000);
        // 100msec 後に 1sec毎繰り返し。
    }

    /**
     * 切断
     */
    private void LnDisConnect() {
        //Timer停止
        if (this.m_ConTimer != null) {
            // The connect timer is cancelled before closing, so no pending tick can rebuild the
            // link after Close.
            this.m_ConTimer.cancel();
            this.m_ConTimer = null;
        }
        if (this.m_LnCtrl != null) {
            this.m_LnCtrl.SetLight(false);
            this.m_LnCtrl.Close();
        }
    }
    //endregion serial

    // ========================================================================
    // 自動追尾
    // ========================================================================

    /**
     * 自動追尾 開始
     */
    private void ExecTracking() {
        // State 1 and a fresh m_RecvDate make the reconnect check treat the link as alive right
        // after a search starts. The button is switched to show Stop.
        m_trackState = 1;
        m_RecvDate = new Date(); // 受信タイマー
        Button b = (Button) findViewById(R.id.btn_SrvKiSetch2Search);
        b.setText("停止");
        //　アイコン設定
        Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_teisi32);
        int h = leftImage.getIntrinsicHeight();
        int w = leftImage.getIntrinsicWidth();
        leftImage.setBounds(0, 0, w, h);
        b.setCompoundDrawables(leftImage, null, null, null);
        // イベント設定
        m_LnHandler = new Handler() {
            public void handleMessage(Message msg) {
                LnRecvData(msg.what);
            }
        };
        m_LnCtrl.SetLight(true);
        // サーチ種類を決定
        LnControl.SearchKind kind = LnControl.SearchKind.Global;
        if (m_IsSearchV) {
            kind = LnControl.SearchKind.Vertical;
        }
        m_LnCtrl.Tracking(kind, false);// サーチ実行
    }

    /**
     * 追尾停止
     */
    private void ExecTeishi() {
        // Resets the state to 0 and restores the Search label and icon before asking the
        // instrument to stop tracking. This runs even if tracking was already stopped, for example
        // from the OK button.
        m_trackState = 0;
        Button b = (Button) findViewById(R.id.btn_SrvKiSetch2Search);
        b.setText("サーチ");
        //　アイコン設定
        Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_search32);
        int h = leftImage.getIntrinsicHeight();
        int w = leftImage.getIntrinsicWidth();
        leftImage.setBounds(0, 0, w, h);
        b.setCompoundDrawables(leftImage, null, null, null);
        m_LnCtrl.TrackingStop();
    }

    /**
     * 「サーチ」「確定」ボタンの表示 イネーブル設定
     *
     * @param bol
     */
    private void SetButtonEnable(boolean bol) {
        // 表示。イネーブル設定
        Drawable btn_colorSearch = null;
        Drawable btn_colorKakutei = null;
        if (bol) {
            btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
            btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
        } else {
            btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
            btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
        }
        Button _btn_SurveyKikaiSetch2Search = (Button) findViewById(R.id.btn_SrvKiSetch2Search);
        Button _btn_SurveyKikaiSetch2Kakutei = (Button) findViewById(R.id.btn_SrvKiSetch2_Ok);
        // The Search button is always made clickable, whatever bol is. Only its background and the
        // OK button follow bol, and in debug mode the OK button's enabled state is left untouched.
        _btn_SurveyKikaiSetch2Search.setEnabled(true);
        _btn_SurveyKikaiSetch2Search.setBackground(btn_colorSearch);
        if (!gMainData.IsDebugMode()) {
            _btn_SurveyKikaiSetch2Kakutei.setEnabled(bol); // ON / OFF
        }
        _btn_SurveyKikaiSetch2Kakutei.setBackground(btn_colorKakutei);
    }

    /**
     * 器械接続時 状態 設定
     *
     * @param serial
     */
    private void SetLnConnectState(String serial) {
        // The serial is stored globally even when it is empty, so an empty value records that
        // there is no connection.
        gMainData.SetLnSerial(serial); // 接続完了。接続シリアルをSet
        SetButtonEnable(true);
        // Buttons are first enabled, then disabled again when no serial was obtained, together
        // with a toast asking the user to check power and WiFi.
        if (serial == "") {
            // 未接続
            SetButtonEnable(false);
            gMainData.ToastMsgGlobal(this, "器械と通信できません.\n電源・Wifi設定を確認してください。", false, false);
        }
    }

    // ========================================================================
    // ユーザ関数
    // ========================================================================

    /**
     * 選択リスト名の項目をスピナーで選択状態にする
     */
    public boolean SetSpinnerListItemTgt(String _s) {

        // An empty name leaves the spinner selection as it is. The method returns false in every
        // case, so callers cannot use the result. The string must not be null.
        if (_s.isEmpty() == false) {
            //<対象 SpnnerList > スピナーリスト
            Spinner _spItemList = (Spinner) findViewById(R.id.spinner_SrvKiSetch2_pointname);
            UtilCtrl.SetSpinnerListItemTgt(_spItemList, _s);
            //<対象 SpnnerList /> スピナーリスト
        }

        return false;
    }

    /**
     * 起動時の，呼び出し元 Activity からのパラメータ取得
     *
     * @param intent
     */
    public void GetIntentExtra(Intent intent) {

        // パラメータの受け取り
        m_sParent = intent.getStringExtra("sParent");

        m_sFromActivity = intent.getStringExtra("sFromActivity");// 呼び出し元

        // ListItem Name
        m_sSelectListTgt1 = intent.getStringExtra("sSelectListTgt1");
        // getStringExtra returns null for a missing key, so both names may be null after this.
        // onCreate checks Tgt2 for null before using it.
        m_sSelectListTgt2 = intent.getStringExtra("sSelectListTgt2");

        // A missing key leaves the coordinate at 0.0.
        // ListItem Pos 任意点
        m_dSelectListTgt1PosX = intent.getDoubleExtra("dSelectListTgt1PosX", m_dSelectListTgt1PosX);
        m_dSelectListTgt1PosY = intent.getDoubleExtra("dSelectListTgt1PosY", m_dSelectListTgt1PosY);
        m_dSelectListTgt1PosZ = intent.getDoubleExtra("dSelectListTgt1PosZ", m_dSelectListTgt1PosZ);

        // ListItem Pos 器械点
        m_dSelectListTgt2PosX = intent.getDoubleExtra("dSelectListTgt2PosX", m_dSelectListTgt2PosX);
        m_dSelectListTgt2PosY = intent.getDoubleExtra("dSelectListTgt2PosY", m_dSelectListTgt2PosY);
        m_dSelectListTgt2PosZ = intent.getDoubleExtra("dSelectListTgt2PosZ", m_dSelectListTgt2PosZ);
    }

    /**
     * 遷移先 Activity へ渡すパラメータを設定
     *
     * @param intent
     */
    public void SetIntentExtra(Intent intent) {
        // 送り元は，常にココにする。
        String _sParent = "KiSetPos2";
        intent.putExtra("sParent", _sParent);
        intent.putExtra("sFromActivity", _sParent); // 呼び出し元

        // ListItem Name
        m_sSelectListTgt2 = GetCurrSelectListTgt();
        intent.putExtra("sSelectListTgt1", m_sSelectListTgt1);
        intent.putExtra("sSelectListTgt2", m_sSelectListTgt2);

        // ListItem Pos 器械点のみ
        String _s = GetCurrEditStrPosX();
        // Each coordinate is replaced only when its field parses as a double. Otherwise the value
        // received from the intent, or 0.0, is sent on.
        if (UtilCtrl.IsDouble(_s)) {
            m_dSelectListTgt2PosX = Double.parseDouble(_s);
        }
        _s = GetCurrEditStrPosY();
        if (UtilCtrl.IsDouble(_s)) {
            m_dSelectListTgt2PosY = Double.parseDouble(_s);
        }
        _s = GetCurrEditStrPosZ();
        if (UtilCtrl.IsDouble(_s)) {
            m_dSelectListTgt2PosZ = Double.parseDouble(_s);
        }

        intent.putExtra("dSelectListTgt1PosX", m_dSelectListTgt1PosX);
        intent.putExtra("dSelectListTgt1PosY", m_dSelectListTgt1PosY);
        intent.putExtra("dSelectListTgt1PosZ", m_dSelectListTgt1PosZ);

        intent.putExtra("dSelectListTgt2PosX", m_dSelectListTgt2PosX);
        intent.putExtra("dSelectListTgt2PosY", m_dSelectListTgt2PosY);
        intent.putExtra("dSelectListTgt2PosZ", m_dSelectListTgt2PosZ);
    }

    //
    public String GetCurrSelectListTgt() // 選択（表示）値を取得
    {
        // Spinner _spItemList 設定
        Spinner _spItemList = (Spinner) findViewById(R.id.spinner_SrvKiSetch2_pointname);// findViewById 内の文字列は、レイアウト XML の android:id の値と一致
        // Requires the spinner to have a selected item. An empty list gives a null selection and
        // this line would throw.
        String _sName = _spItemList.getSelectedItem().toString();// ID名とセットでリストから取得。
        return _sName;
    }

    // 現在編集コントロールを取得
    public String GetCurrEditStrPosX() // 選択（表示）値を取得
    {
        EditText _pEdit = (EditText) findViewById(R.id.edittext_SrvKiSetch2_X);//findViewById 内の文字列は、レイアウト XML の android:id の値と一致
        // Returns an empty string when the view is not found, which UtilCtrl.IsDouble in
        // SetIntentExtra would then be expected to reject.
        return (_pEdit == null) ? "" : _pEdit.getText().toString();
    }

    public String GetCurrEditStrPosY() // 選択（表示）値を取得
    {
        EditText _pEdit = (EditText) findViewById(R.id.edittext_SrvKiSetch2_Y);//findViewById 内の文字列は、レイアウト XML の android:id の値と一致
        return (_pEdit == null) ? "" : _pEdit.getText().toString();
    }

    public String GetCurrEditStrPosZ() // 選択（表示）値を取得
    {
        EditText _pEdit = (EditText) findViewById(R.id.edittext_SrvKiSetch2_Z);//findViewById 内の文字列は、レイアウト XML の android:id の値と一致
        return (_pEdit == null) ? "" : _pEdit.getText().toString();
    }

    /**
     * 画面の入力値と計測値を器械点2 に登録
     */
    public boolean SetOk() // ボタンの実行メソッドを指定
    {
        // data
        CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
        // Each missing object makes SetOk return false without a toast. Only the same-name,
        // unknown-name, number-parsing and no-measurement cases explain themselves to the user.
        if (_pKiSettingData == null) { // null チェック
            return false;
        }
        // リスト
        CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
        if (_pList == null) { // null チェック
            return false;
        }
        // 器械点
        CKiPoint _pKiPoint1 = _pKiSettingData.GetKiPoint1();
        if (_pKiPoint1 == null) {
            return false;
        }
        //
        CKiPoint _pKiPoint = _pKiSettingData.GetKiPoint2();
        if (_pKiPoint == null) {
            return false;
        }
        // The point is looked up by the spinner's text. A name absent from the list takes the else
        // branch at the end, which asks the user to pick a list item.
        String _sName = GetCurrSelectListTgt();// 名称


        // 選択リスト値で座標を更新（Sum ファイルより取得）
        CSrvPoint _p = _pList.FindArryToSrvPoint(_sName);

        // 選択リスト同士のアイテムが同じでないチェック
        String _sNameTgt1 = _pKiPoint1.GetName();
        // Point 2 must differ from the sighting point stored as instrument point 1. The comparison
        // is exact and case-sensitive.
        if (_sNameTgt1.equals(_sName)) {
            gMainData.ToastMsgGlobal(this, "選択点名が視準点1と同一です。\n異なる視準点を選択してください。", false, false);
            return false;
        }

        // 画面表示から座標に転記
        EditText _pEditX = (EditText) findViewById(R.id.edittext_SrvKiSetch2_X);
        EditText _pEditY = (EditText) findViewById(R.id.edittext_SrvKiSetch2_Y);
        EditText _pEditZ = (EditText) findViewById(R.id.edittext_SrvKiSetch2_Z);
        EditText _pEditMirrorZ = (EditText) findViewById(R.id.edittext_SrvKiSetch2_pmirror_ht);

        String _sX = _pEditX.getText().toString();
        String _sY = _pEditY.getText().toString();
        String _sZ = _pEditZ.getText().toString();
        String _sMirrorZ = _pEditMirrorZ.getText().toString();

        // All four text fields must parse as doubles, including the prism height. Any failure
        // jumps to the NumberFormatException handler and returns false.
        if (_p != null) { // 点名が一致した場合 実行
            try {

                // 編集座標の取得
                // Edit controlから取得
                double _dEditX = Double.parseDouble(_sX);
                double _dEditY = Double.parseDouble(_sY);
                double _dEditZ = Double.parseDouble(_sZ);
                double _dEditMirrorZ = Double.parseDouble(_sMirrorZ);

                //Eidt で修正した場合との座標のオフセット値の取得
                double _dX = _p.GetPosX();
                double _dY = _p.GetPosY();
                double _dZ = _p.GetPosZ();

                // リスト座標と修正編集座標の差
                double _dOffSetX = _dEditX - _dX;
                double _dOffSetY = _dEditY - _dY;
                double _dOffSetZ = _dEditZ - _dZ;

                // 器械点2 に設定
                _pKiPoint.SetName(_sName);
                _pKiPoint.SetPosX(_dX);
                _pKiPoint.SetPosY(_dY);
                _pKiPoint.SetPosZ(_dZ);
                // The prism height comes from its own field and is stored as entered, with no
                // offset.
                _pKiPoint.SetPrismZ(_dEditMirrorZ);

                _pKiPoint.SetOffSetX(_dOffSetX);
                _pKiPoint.SetOffSetY(_dOffSetY);
                _pKiPoint.SetOffSetZ(_dOffSetZ);

                // 取得した データ器械の記録
                EditText _pEditHA = (EditText) findViewById(R.id.edittext_SrvKiSetch2_ha);
                EditText _pEditVA = (EditText) findViewById(R.id.edittext_SrvKiSetch2_va);
                EditText _pEditLEN = (EditText) findViewById(R.id.edittext_SrvKiSetch2_sd);
                EditText _pEditH = (EditText) findViewById(R.id.edittext_SrvKiSetch2_hd);

                String _sHA = _pEditHA.getText().toString();
                String _sVA = _pEditVA.getText().toString();
                String _sLen = _pEditLEN.getText().toString();
                String _sHD = _pEditH.getText().toString();


                double _dHA = Double.parseDouble(_sHA);
                double _dVA = Double.parseDouble(_sVA);
                double _dSD = Double.parseDouble(_sLen);
                double _dHD = Double.parseDouble(_sHD);

                // サーチ実行が入っていない場合にエラー MSG
                // debug モード は除外
                if (!gMainData.IsDebugMode()) {
                    // A slope distance of exactly 0.0 is taken to mean no search result was
                    // received, since LnRecvData only writes the fields while locked. Debug mode
                    // skips this check.
                    if (_dSD == 0.0){
                        gMainData.ToastMsgGlobal(this, "再度 サーチ計測を行って下さい。", false, false);
                        return false;
                    }
                }

                // Horizontal angle, vertical angle, slope and horizontal distance are copied from
                // the displayed text, which holds four decimals, not from LnControl directly.
                _pKiPoint.SetSrvAngleH(_dHA);
                _pKiPoint.SetSrvAngleV(_dVA);
                _pKiPoint.SetSrvSD(_dSD);
                _pKiPoint.SetSrvHD(_dHD);

                java.util.Date dt = new java.util.Date();
                // Japanese date text with literal 年月日時分秒. HH is the 0–23 hour.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日' HH'時'mm'分'ss'秒'");
                String _sDate = sdf.format(dt);
                _pKiPoint.SetDate(_sDate);

            } catch (NumberFormatException e) {
                // Covers both the coordinate and the measurement fields. Placeholder text such as
                // that written by SetCurrListItemToCtrlStr also ends here.
                System.out.println("No 数字!");
                gMainData.ToastMsgGlobal(this, "数値を入力して下さい。", false, false);
                return false;
            }
            return true;

        } else {
            // 点名が一致しない場合
            String _sMsg = "点名 リスト項目を選択して下さい";
            // Unlike the other toasts in this class, this one is sent with the timer flag on and
            // the centre flag off.
            boolean _bTimer = true;
            boolean _bPosCen = false;
            gMainData.ToastMsgGlobal(this, _sMsg, _bPosCen, _bTimer);
            return false;
        }
    }

    /**
     * 表示アイテムリスト設定
     * View Spnner List用 に設定
     *
     * @return
     */
    public boolean SetTgtListItem() {

        // リスト
        CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
        // Spinner _spItemList 設定
        Spinner _spItemList = (Spinner) findViewById(R.id.spinner_SrvKiSetch2_pointname);
        // The spinner is filled from the same global list that SetOk and SetCurrListItemToCtrlStr
        // search, so every selectable name can be found unless the list changes in between.
        return UtilCtrl.SetTgtListItem(this, _spItemList, _pList);
    }

    /**
     * SPinner list  選択アイテムを
     * 選択位置の座標リストを Ctrlに表示
     *
     * @param selectedItemString
     */
    private void SetCurrListItemToCtrlStr(String selectedItemString) {
        // リスト
        CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
        // 選択リスト値で座標を更新（Sum ファイルより取得）
        CSrvPoint _p = _pList.FindArryToSrvPoint(selectedItemString);
        EditText _pEditX = (EditText) findViewById(R.id.edittext_SrvKiSetch2_X);
        EditText _pEditY = (EditText) findViewById(R.id.edittext_SrvKiSetch2_Y);
        EditText _pEditZ = (EditText) findViewById(R.id.edittext_SrvKiSetch2_Z);

        // An unknown name fills the fields with non-numeric placeholder labels. SetOk would reject
        // these, but it already stops earlier on the failed lookup.
        if (_p == null) {
            String _s = "リスト選択 X";
            _pEditX.setText(_s);
            _s = "リスト選択 Y";
            _pEditY.setText(_s);
            _s = "リスト選択 Z";
            _pEditZ.setText(_s);

        } else {
            // Double.toString writes the full value, for example 12.5, or scientific notation for
            // very large or small magnitudes. SetOk parses it back with Double.parseDouble.
            String _s = Double.toString(_p.GetPosX());
            _pEditX.setText(_s);
            _s = Double.toString(_p.GetPosY());
            _pEditY.setText(_s);
            _s = Double.toString(_p.GetPosZ());
            _pEditZ.setText(_s);
        }
    }

    // 器械からの受信データ処理
    private void LnRecvData(int cmdKind) {

        // 最終受信日時 更新
        m_RecvDate = new java.util.Date();

        // Any message, whatever its kind, refreshes m_RecvDate above. Only MFILD (angle and
        // distance data) is processed further, and only while tracking is active.
        if (cmdKind == LnControl.LnCmd.MFILD.ordinal()) {
            String msg = "";
            msg += "#角度/距離データ" + "\r\n";
            msg += "　 斜距離: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.SD) + "\r\n";
            msg += "　 水平角: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.HA) + "\r\n";
            msg += "　 鉛直角: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.VA) + "\r\n";

            // 自動追尾状態 の処理
            if (m_trackState != 0) {
                long current = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(current);
                int sec = calendar.get(Calendar.SECOND);
                int msec = calendar.get(Calendar.MILLISECOND);

                if (msec < 100 && sec % 3 == 0) {
                }
                Date now = new Date();

                boolean isError = false;
                // The checks run in order and the first match wins: instrument moving, tracking
                // error, not prism-locked, then zero slope distance. The first three set state -2
                // and the last sets -1. Each toast appears only when the state is better than the
                // one being set.
                if (m_LnCtrl.SurveyData_2.MoveState == SurveyData.MoveStateEnum.Moving) {
                    if (m_trackState > -2) {
                        gMainData.ToastMsgGlobal(this,
                                "ターゲット　ロスト サーチ中", false, false);
                    }
                    m_trackState = -2;
                    isError = true;

                } else if (m_LnCtrl.SurveyData_2.JidoTsuibiState == SurveyData.JidoTsuibiStateEnum.Error) {
                    if (m_trackState > -2) {
                        gMainData.ToastMsgGlobal(this,
                                "ターゲット　ロスト サーチ中", false, false);
                    }
                    // The Error case then calls ExecTracking, which sets the state back to 1. So
                    // after a tracking error a new search starts, and the next loss will toast
                    // again.
                    m_trackState = -2;
                    isError = true;

                    // 再開始
                    ExecTracking();

                } else if (m_LnCtrl.SurveyData_2.JidoTsuibiState != SurveyData.JidoTsuibiStateEnum.PrizmLock) {
                    if (m_trackState > -2) {
                        gMainData.ToastMsgGlobal(this,
                                "ターゲット　ロスト サーチ中", false, false);
                    }
                    m_trackState = -2;
                    isError = true;

                } else if (m_LnCtrl.SurveyData_2.Hvd.SD == 0) {
                    // Zero distance while locked gives state -1. A toast is shown only when the
                    // state was 1 or 2, so repeated zero readings, or a change from -2 to -1, stay
                    // silent.
                    if (m_trackState > 0) {
                        gMainData.ToastMsgGlobal(this,
                                "ターゲット　ロスト サーチ中", false, false);
                    }
                    m_trackState = -1;
                    isError = true;
                }

                // エラーなしの場合のみ 計測値を表示
                if (!isError) {
                    // The lock toast appears once, when coming from any state below 2. Later
                    // locked messages only refresh the four fields.
                    if (m_trackState < 2) {
                        gMainData.ToastMsgGlobal(this, "ターゲット　ロック完了", false, false);
                    }
                    m_trackState = 2;

                    // The four displayed values are written with four decimals. SetOk later reads
                    // these text fields, so the stored measurement is rounded to that precision.
                    Hvd hvd = m_LnCtrl.SurveyData_2.Hvd;

                    // 表示のみ　ここで結果を受ける
                    TextView _textHA = (TextView) findViewById(R.id.edittext_SrvKiSetch2_ha);
                    _textHA.setText(String.format("%1$.4f", hvd.HA));

                    TextView _textVA = (TextView) findViewById(R.id.edittext_SrvKiSetch2_va);
                    _textVA.setText(String.format("%1$.4f", hvd.VA));

                    TextView _textSD = (TextView) findViewById(R.id.edittext_SrvKiSetch2_sd);
                    _textSD.setText(String.format("%1$.4f", hvd.SD));

                    TextView _textHD = (TextView) findViewById(R.id.edittext_SrvKiSetch2_hd);
                    _textHD.setText(String.format("%1$.4f", hvd.HD));

                }
            }
        }
    }
}
