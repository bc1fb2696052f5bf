/*
 * Drives the first screen of setting up the surveying instrument's position, where the user picks
 * a known point, checks its coordinates and sights the prism to capture angles and distance.
 * onCreate fills the point spinner from the global summed point list, loads the saved instrument
 * setting and wires the jog, search, previous-point and OK buttons. A repeating monitor timer,
 * started in onResume and cancelled in onPause, reconnects through LnConnect whenever no LnControl
 * exists or nothing has been received for more than six seconds. Received data comes back on the
 * UI thread through m_LnHandler into LnRecvData, which moves m_trackState between searching,
 * locked and lost and fills the angle and distance fields that SetOk later reads into the first
 * instrument point.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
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

/**
 *
 * 測量機設置座標系セット１（最初の画面）
 * MainSrvKiSetPos1Activity
 *
 */

public class MainSrvKiSetPos1Activity extends Activity {

    private static final String TAG = MainSrvKiSetPos1Activity.class.getSimpleName();
    GlobalsMainData gMainData;

    /**
     * Filled from the incoming intent by GetIntentExtra; a missing string extra leaves these null,
     * and outgoing intents always carry "KiSetPos1" instead.
     */
    private String m_sParent = "";
    private String m_sFromActivity = "";

    /**
     * Point names and coordinates carried between this screen and the screens it opens, so a
     * selection survives the round trip through the point-figure screen, which finishes this
     * activity.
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
     * Stays null until the first connect tick creates it; after that it is reused for every
     * reconnect, and the buttons that call it directly are only enabled once a connection
     * succeeded (or in debug mode for OK).
     */
    LnControl m_LnCtrl;
    /**
     * Receives messages from the instrument controller; every handler assigned here forwards
     * msg.what to LnRecvData on the UI thread.
     */
    Handler m_LnHandler;

    /**
     * True selects the vertical search kind in ExecTracking, false the global one.
     */
    boolean m_IsSearchV = false;

    int m_trackState = 0; // ０ 停止中 1:サーチ中 2:自動追尾モード -1,-2:ロスト

    /**
     * Drives the repeated connect attempts of LnConnect; non-null only while attempts are still
     * running.
     */
    Timer m_ConTimer = null;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted from the
     * Timer thread run on the UI thread and may touch views.
     */
    Handler m_ConHandler = new Handler();
    /**
     * Number of failed connect attempts; reaching 5 ends the attempts.
     */
    int m_ConCount = 0;

    /**
     * Connection monitor started by ReConSet; its handler below likewise moves each check onto the
     * UI thread.
     */
    Timer m_ReConTimer = null;
    Handler m_ReConHandler = new Handler();
    /**
     * Time of the last received message; it starts 10 seconds in the past so the first monitor
     * check treats the link as silent (10000 ms gives 10 s, which is over the 6 s limit).
     */
    Date m_RecvDate = new Date(System.currentTimeMillis() - 10000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the saved setting and intent extras are read before the spinner is
        // filled, and the stored point name is selected only after the listener is registered, so
        // that selection also fills the coordinate fields.
        super.onCreate(savedInstanceState);

        // レイアウトの設定 レイアウトを読み込み設置
        setContentView(R.layout.activity_main_srv_ki_setpos1);
        setTitle(R.string.title_name_main_srv_ki_setpos1);

        // Global情報のインスタンスを取得
        gMainData = (GlobalsMainData) this.getApplication();

        //Ｌ－１００受信ハンドラ
        if(m_LnHandler == null){
            // A handler already exists only if one was assigned earlier; LnConnect and
            // ExecTracking replace it with identical forwarding handlers later.
            m_LnHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    LnRecvData(msg.what);
                }
            };
        }

        //サーチ種別
        m_IsSearchV= !gMainData.GetInitializeFiles().GetUIfSrvSettingIni().IsBtnRadio_MainSettingGSearch();

        // 保存された測量機設置座標系を読み込んで優先的にセット
        SetSavedKiSetting();
        // Extras override the fields only where present, so values coming back from another screen
        // win over the defaults.
        Intent intent = getIntent();
        GetIntentExtra(intent);

        // 「現在選択中データ」テキストボックスにテキストセット
        TextView _textView = (TextView) findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();
        if( _sCurrDataName.isEmpty() ){
            _textView.setText(R.string.data_Msg_NotSelectData);
        }else{
            _textView.setText(_sCurrDataName);
        }

        // 「地　点　名」リストボックスに合算済み座標情報リストをセットする
        SetTgtListItem();

        // リストボックス選択時のイベント
        //選択項目内容（テキストラベル）に応じて座標編集欄更新
        Spinner _spItemList = (Spinner) findViewById(R.id.spinner_SrvKiSetch1_pointname);

        //イベントリスナー
        _spItemList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Called for user picks, for the initial selection after layout and for
            // SetSpinnerListItemTgt, so each of these overwrites whatever the user typed into X, Y
            // and Z.
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {

                Log.d(TAG, "onItemSelected 開始！！！！！");

                // 地点名項目が選択された
                final String selectedItemString = (String) parent.getItemAtPosition(position);

                // The spinner items are point names, which the lookup in SetCurrListItemToCtrlStr
                // matches against the summed point list.
                SetCurrListItemToCtrlStr(selectedItemString);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only logs and shows a toast; the coordinate fields keep their last values.
                Log.d(TAG, "onNothingSelected 開始！！！！！");
                Log.d(TAG, "AdapterView を toString: " + parent.toString());
                gMainData.ToastMsgGlobal(MainSrvKiSetPos1Activity.this, "onNothingSelected が呼ばれた", false, true);
            }
        });

        //
        Button _btn_SrvKiSetchPointZu = (Button) findViewById(R.id.btn_SrvKiSetchPointZu);
        // イベントリスナーをボタンに登録
        _btn_SrvKiSetchPointZu.setOnClickListener(new View.OnClickListener() {
            //ボタンクリック時
            @Override
            public void onClick(View v) {

                // The point-figure screen gets the current name and coordinates through
                // SetIntentExtra, and because this activity finishes, it has to come back with a
                // new intent carrying those extras.
                final Intent intent = new Intent( getApplication(), MainViewDesignTgtSelectActivity.class);

                // With no history the figure screen is not kept on the back stack once the user
                // leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                // 次画面のアクティビティ起動
                SetIntentExtra(intent);
                MainSrvKiSetPos1Activity.this.startActivity(intent);

                // Finishing ends this activity, so onPause cancels the monitor and disconnects
                // before the figure screen is used.
                finish();
            }
        });

        //座標入力欄
        EditText _editX = (EditText)findViewById(R.id.edittext_SrvKiSetch1_X);
        EditText _editY = (EditText)findViewById(R.id.edittext_SrvKiSetch1_Y);
        EditText _editZ = (EditText)findViewById(R.id.edittext_SrvKiSetch1_Z);

        //Ｌ－１００Ｊｏｇ移動 左
        Button _btn_SrvKiSetch1_JogL = (Button)findViewById(R.id.btn_SrvKiSetch1_JogL);
        // Each jog button starts a horizontal move on touch down and stops it on touch up; the
        // left buttons pass positive amounts (8, or 12 for the large step) and the right buttons
        // the negated values.
        _btn_SrvKiSetch1_JogL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        m_LnCtrl.MoveJogH(8);
                        break;
                    case MotionEvent.ACTION_UP:
                        m_LnCtrl.MoveJogStop();
                        break;
                    // Other touch actions such as ACTION_MOVE are not consumed, so returning false
                    // lets the button handle them normally.
                    default:
                        result = false;
                }
                return result;
            }
        });

        //Ｌ－１００Ｊｏｇ移動 右
        Button _btn_SrvKiSetch1_JogR = (Button)findViewById(R.id.btn_SrvKiSetch1_JogR);
        // Same pattern as the left jog with the opposite sign: -8 on press, stop on release.
        _btn_SrvKiSetch1_JogR.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: m_LnCtrl.MoveJogH(-8); break;
                    case MotionEvent.ACTION_UP: m_LnCtrl.MoveJogStop(); break;
                    default: result = false;
                }
                return result;
            }
        });

        //Ｌ－１００Ｊｏｇ移動 左（大）
        Button _btn_SrvKiSetch1_JogL2 = (Button)findViewById(R.id.btn_SrvKiSetch1_JogL2);
        // Larger left step, 12 instead of 8.
        _btn_SrvKiSetch1_JogL2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: m_LnCtrl.MoveJogH(12); break;
                    case MotionEvent.ACTION_UP: m_LnCtrl.MoveJogStop(); break;
                    default: result = false;
                }
                return result;
            }
        });

        //Ｌ－１００Ｊｏｇ移動 右（大）
        Button _btn_SrvKiSetch1_JogR2 = (Button)findViewById(R.id.btn_SrvKiSetch1_JogR2);
        // Larger right step, -12 instead of -8.
        _btn_SrvKiSetch1_JogR2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: m_LnCtrl.MoveJogH(-12); break;
                    case MotionEvent.ACTION_UP: m_LnCtrl.MoveJogStop(); break;
                    default: result = false;
                }
                return result;
            }
        });

        // 「前 回」ボタン イベント
        Button _btn_SurveyKikaiSetch1Zenkai = (Button) findViewById(R.id.btn_SrvKiSetch1Zenkai);
        // Jumps straight to the calculation screen using the previously saved instrument points,
        // skipping the two sighting screens.
        _btn_SurveyKikaiSetch1Zenkai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Button button = (Button) v;

                // サーチしていたら停止指示
                ExecTeishi();

                // 前回設置点の保存情報がセットされているか確認する
                boolean isZenkaiNashi = false;
                // A previous setting counts as present only when the ini object exists and both
                // saved point names are non-empty; either name being "" shows the toast and stays
                // on this screen.
                UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                if( _pUIfSrvSettingIni == null   ){
                    isZenkaiNashi = true;
                }else{
                    String pos1Name = _pUIfSrvSettingIni.GetSettingKiPos1Name();
                    String pos2Name = _pUIfSrvSettingIni.GetSettingKiPos2Name();
                    if( pos1Name.equals("") || pos2Name.equals("") ){
                        isZenkaiNashi = true;
                    }
                }
                if( isZenkaiNashi ){
                    gMainData.ToastMsgGlobal(MainSrvKiSetPos1Activity.this, "前回器械点が保存されていません.\n", false, false);
                }else{
                    // 機械器情報の機種名などをＧデータに保存
                    CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
                    // Machine name and serial are copied from the connected controller so the
                    // calculation screen stores them with the setting; this screen is not
                    // finished, so back returns here.
                    _pKiSettingData.SetMachineName( m_LnCtrl.MachineInfo.Name );
                    _pKiSettingData.SetMachineSerial( m_LnCtrl.MachineInfo.SNo );

                    // 測量機の設置座標計算画面へ
                    final Intent intent = new Intent( getApplication(), MainSrvKiSetPos3CalcActivity.class);
                    // パラメータセット
                    SetIntentExtraZenkaiKikaiten(intent);
                    // 次画面のアクティビティ起動
                    startActivity(intent);

                }
            }
        });

        // 「サーチ」ボタン
        final Button _btn_SurveyKikaiSetch1Search = (Button) findViewById(R.id.btn_SrvKiSetch1Search);
        // One button toggles searching: any non-zero state, including the lost states -1 and -2,
        // stops, and only state 0 starts a new search.
        _btn_SurveyKikaiSetch1Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Button button = (Button) v;

                //プリズムライトON
                m_LnCtrl.SetLight(true);

                // The prism light is switched on before the toggle, so it also happens when the
                // press stops a search.
                if (m_trackState != 0) {
                    ExecTeishi();
                } else {
                    ExecTracking();
                }

            }
        });

        // 「ＯＫ」ボタン イベント
        Button _btn_SurveyKikaiSetch1Kakutei = (Button) findViewById(R.id.btn_SrvKiSetch1_Ok);
        // Searching is stopped first so no further received data changes the angle and distance
        // fields while SetOk reads them.
        _btn_SurveyKikaiSetch1Kakutei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // サーチを停止
                ExecTeishi();

                // ＯＫ処理
                boolean _bRes = SetOk();

                // Only a successful SetOk opens the second screen; on failure SetOk has already
                // shown its own message or simply returns false.
                if( _bRes ){

                    //２画面目へ
                    final Intent intent = new Intent( getApplication(), MainSrvKiSetPos2Activity.class);
                    // パラメータセット
                    SetIntentExtra(intent);
                    // 次画面のアクティビティ起動
                    startActivity(intent);
                    //Finishしない
                }
            }
        });

        // Every button starts with the disabled look; the monitor timer switches them to enabled
        // once data arrives.
        Resources res = getResources();
        Drawable btn_colorZenkai =  ResourcesCompat.getDrawable(res, R.drawable.button_maintop_disable_corners, null);
        Drawable btn_colorSearch =  ResourcesCompat.getDrawable(res, R.drawable.button_maintop_disable_corners, null);;
        Drawable btn_colorKakutei =  ResourcesCompat.getDrawable(res, R.drawable.button_maintop_disable_corners, null);

        //ボタン状態 接続済みで有効
        _btn_SurveyKikaiSetch1Zenkai.setEnabled(false);
        _btn_SurveyKikaiSetch1Zenkai.setBackground(btn_colorSearch);
        _btn_SurveyKikaiSetch1Search.setEnabled(false);
        _btn_SurveyKikaiSetch1Search.setBackground(btn_colorSearch);
        // In debug mode OK is usable without a connection, and SetButtonEnable never disables it
        // there.
        if (!this.gMainData.IsDebugMode()) {
            _btn_SurveyKikaiSetch1Kakutei.setEnabled(false);
        }else{
            _btn_SurveyKikaiSetch1Kakutei.setEnabled(true);
        }

        _btn_SurveyKikaiSetch1Kakutei.setBackground(btn_colorKakutei);

        // The spinner is positioned on the name carried in by the intent; a null name (no extra)
        // is skipped here and an empty one is skipped inside SetSpinnerListItemTgt.
        if( m_sSelectListTgt1 != null){
            SetSpinnerListItemTgt(m_sSelectListTgt1);
        }

    }

    /**
     * アクティビティ終了直前に呼び出される
     */
    @Override
    protected void onDestroy() {
        Log.d("終了", "onDestroy");
        super.onDestroy();
    }

    /**
     * The monitor is restarted on every resume, pairing with the cancel in onPause so at most one
     * monitor timer runs.
     */
    @Override
    protected  void onResume() {

        super.onResume();

        //Timer設定
        ReConSet();
    }

    @Override
    protected void onPause() {

        //Timerキャンセル
        // 切断（約1秒）より先に止める。切断中に監視が走ると、閉じた接続を繋ぎ直してしまう
        ReConCancel();
        //切断
        LnDisConnect();

        super.onPause();
    }

    /**
     * 接続監視タイマーを設定する（未接続なら再接続する）
     */
    protected void ReConSet() {
        // タイマー設定
        m_ReConTimer = new Timer();
        // 第１引数：何らかの処理
        // 第２引数：何ミリ秒後に処理を開始するか 1000 = 1秒
        // 第３引数：何ミリ秒毎に処理を開始するか 1000 = 1秒
        m_ReConTimer.schedule(
                new TimerTask() {
                    // Runs on the Timer thread 100 ms after scheduling and then every 6000 ms; the
                    // work is posted to the UI-thread handler because it touches views and the
                    // controller.
                    @Override
                    public void run() {
                        // handlerを使って処理をキューイング
                        m_ReConHandler.post(new Runnable() {
                            public void run() {

                                //接続チェック
                                boolean needConnect = false;

                                // Without a controller the first check always connects, which is
                                // how the initial connection after onResume starts.
                                if( m_LnCtrl == null ){
                                    needConnect = true;
                                }else{
                                    Long now = (new Date()).getTime();
                                    Long bef = m_RecvDate.getTime();
                                    // Integer division truncates: 6.9 s of silence gives 6 and
                                    // still counts as connected, while 7.5 s gives 7, which is
                                    // over the limit.
                                    Long sec = (now - bef) / 1000;//秒

                                    if( sec > 6 ){
                                        //未接続?
                                        String serial = m_LnCtrl.GetLnSerial();
                                        // After more than six silent seconds only the serial check
                                        // decides whether to reconnect; otherwise nothing changes
                                        // on this tick.
                                        if( serial == "") {
                                            needConnect = true;
                                        }
                                    }else{
                                        //現在接続中なので各ボタンを有効化する
                                        SetButtonEnable(true);
                                    }
                                }
                                // Any previous connection and pending connect attempts are closed
                                // first so the new attempts do not overlap the old ones.
                                if( needConnect ){
                                    //接続処理実行
                                    LnDisConnect();

                                    try {
                                        // This short pause runs on the UI thread between closing
                                        // and reconnecting.
                                        Thread.sleep(300);
                                    } catch (InterruptedException e) { }

                                    //接続
                                    LnConnect();
                                }
                            }
                        });
                    }
                }
                , 100
                , 6000
        );
    }

    /**
     * 接続監視タイマーをキャンセルする
     */
    protected void ReConCancel() {
        // タイマー解除
        m_ReConTimer.cancel();
        // Cancel assumes ReConSet ran first; onResume always precedes onPause, so the timer exists
        // here.
        m_ReConTimer = null;
    }

    //Ｌ－１００接続を開始する
    private void LnConnect() {

        // Each connect run starts counting from zero; the Timer is a daemon so it cannot keep the
        // process alive by itself.
        m_ConCount = 0;
        m_ConTimer = new Timer(true);
        // First attempt after 100 ms, then one every 2000 ms, each posted onto the UI thread.
        m_ConTimer.schedule(new TimerTask(){
            @Override
            public void run() {
                // handlerを使って処理をキューイング
                m_ConHandler.post(new Runnable() {
                    public void run() {

                        // The controller is created once with the current handler and reused
                        // across attempts.
                        if( m_LnCtrl == null ){
                            //Ｌ－１００インスタンス生成
                            m_LnCtrl = new LnControl(m_LnHandler);
                        }
                        //スレッド開始
                        Thread t = new Thread(m_LnCtrl);
                        // Each attempt starts a new thread running the same controller.
                        t.start();

                        m_LnHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                LnRecvData(msg.what);
                            }
                        };

                        // The serial is read right after starting the thread; whatever this
                        // returns decides the attempt.
                        final String serial = m_LnCtrl.GetLnSerial();

                        //結果取得
                        if( serial != "" ){
                            //接続できた
                            //機種に関係なく表示灯を点灯
                            m_LnCtrl.SetLight(true);
                            //終了条件
                            m_ConCount = 5;
                        }else{
                            // Five failing attempts end the run: the ticks at 100, 2100, 4100,
                            // 6100 and 8100 ms, so the failure is reported about 8.1 s after
                            // LnConnect.
                            m_ConCount++;
                        }

                        // Reached either after a success (count forced to 5) or after the fifth
                        // failure, so the timer is stopped before reporting the result either way.
                        if( m_ConCount >= 5  ){

                            //終了処理 serial
                            if( m_ConTimer != null) {
                                m_ConTimer.cancel();
                                m_ConTimer = null;
                            }

                            // The serial read in this tick is passed on, so a success and a
                            // failure share the same reporting path.
                            SetLnConnectState(serial);
                        }
                    }
                });
            }
        }, 100, 2000 );
    }


    //Ｌ－１００切断を開始する
    private void LnDisConnect() {
        //onPause()で呼び出す
        if( m_ConTimer != null) {
            // Pending connect attempts are stopped before closing, so a late tick cannot open the
            // link again.
            m_ConTimer.cancel();
            m_ConTimer = null;
        }

        // The light is switched off before Close while the link is still open.
        if( m_LnCtrl != null ){
            m_LnCtrl.SetLight(false);
            //切断
            m_LnCtrl.Close();
        }
    }

    /**
     * Starts a prism search and marks state 1 (searching); LnRecvData then moves the state to 2 on
     * lock or to -1 or -2 when lost.
     */
    private void ExecTracking(){

        m_trackState = 1;

        m_RecvDate = new Date(); //何もせずサーチ成功するとボタンが無効状態になるため

        // The search button becomes a stop button with the stop icon; ExecTeishi reverses this.
        final Button btnSearch = (Button) findViewById(R.id.btn_SrvKiSetch1Search);
        btnSearch.setText("停止");
        // setCompoundDrawables needs explicit bounds, so the icon is given its intrinsic size.
        Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_teisi32);
        int height = leftImage.getIntrinsicHeight();
        int width = leftImage.getIntrinsicWidth();
        leftImage.setBounds(0, 0, width, height);
        btnSearch.setCompoundDrawables(leftImage, null, null, null);

        // A fresh forwarding handler replaces the field; it behaves like the one set in onCreate.
        m_LnHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LnRecvData(msg.what);
            }
        };

        m_LnCtrl.SetLight(true);

        //開始
        LnControl.SearchKind kind = LnControl.SearchKind.Global;
        // Vertical search is used when the global-search radio option in the settings ini is off.
        if( m_IsSearchV ){ kind =  LnControl.SearchKind.Vertical;}

        // 追従開始
        m_LnCtrl.Tracking(kind, false);
    }

    // 停止指示
    private void ExecTeishi(){

        //停止
        m_trackState = 0;

        // Restores the "サーチ" label and search icon whether or not a search was running, because
        // the previous-point and OK buttons call this unconditionally.
        final Button btnSearch = (Button) findViewById(R.id.btn_SrvKiSetch1Search);
        btnSearch.setText("サーチ");
        Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_search32);
        int height = leftImage.getIntrinsicHeight();
        int width = leftImage.getIntrinsicWidth();
        leftImage.setBounds(0, 0, width, height);
        btnSearch.setCompoundDrawables(leftImage, null, null, null);

        // Needs a controller; the buttons that reach here are enabled only after data arrived,
        // except OK in debug mode.
        m_LnCtrl.TrackingStop();
    }

    /**
     * 各ボタンの使用可否状態を切り替える
     * @param bol
     */
    private void SetButtonEnable(boolean bol) {

        // Each button gets its own Drawable instance so they do not share drawable state.
        Drawable btn_colorZenkai = null;
        Drawable btn_colorSearch = null;
        Drawable btn_colorKakutei = null;
        Resources res = getResources();
        if (bol) {
            btn_colorZenkai = ResourcesCompat.getDrawable(res, R.drawable.button_white_corners, null);
            btn_colorSearch = ResourcesCompat.getDrawable(res, R.drawable.button_white_corners, null);
            btn_colorKakutei = ResourcesCompat.getDrawable(res, R.drawable.button_white_corners, null);
        }else{
            btn_colorZenkai = ResourcesCompat.getDrawable(res, R.drawable.button_maintop_disable_corners, null);
            btn_colorSearch = ResourcesCompat.getDrawable(res, R.drawable.button_maintop_disable_corners, null);
            btn_colorKakutei = ResourcesCompat.getDrawable(res, R.drawable.button_maintop_disable_corners, null);
        }

        Button _btn_SurveyKikaiSetch1Zenkai = (Button) findViewById(R.id.btn_SrvKiSetch1Zenkai);
        Button _btn_SurveyKikaiSetch1Search = (Button) findViewById(R.id.btn_SrvKiSetch1Search);
        Button _btn_SurveyKikaiSetch1Kakutei = (Button) findViewById(R.id.btn_SrvKiSetch1_Ok);
        _btn_SurveyKikaiSetch1Zenkai.setEnabled(bol);
        _btn_SurveyKikaiSetch1Zenkai.setBackground(btn_colorZenkai);
        _btn_SurveyKikaiSetch1Search.setEnabled(bol);
        _btn_SurveyKikaiSetch1Search.setBackground(btn_colorSearch);
        // In debug mode the OK button keeps its enabled state; only its background changes.
        if (this.gMainData.IsDebugMode() == false) { _btn_SurveyKikaiSetch1Kakutei.setEnabled(bol);}
        _btn_SurveyKikaiSetch1Kakutei.setBackground(btn_colorKakutei);

    }

    /**
     * Ｌ－１００接続完了後の処理
     * @param serial
     */
    private  void SetLnConnectState(String serial) {

        // The serial is stored globally whatever the outcome, so other screens see the result of
        // the last attempt.
        gMainData.SetLnSerial(serial);

        // Buttons are enabled first and, in the branch for the empty serial, disabled again with a
        // message telling the user to check power and Wi-Fi.
        SetButtonEnable(true);

        if (serial == "") {

            //ボタンエネーブル禁止
            SetButtonEnable(false);

            gMainData.ToastMsgGlobal(this, "器械と通信できません.\n電源・Wifi設定を確認してください。", false, false);

        }
    }

    /**
     * Intent 内容の取得
     **/
    public void GetIntentExtra( Intent intent ){

        // String extras that are absent come back as null, which onCreate checks before selecting
        // the spinner item.
        m_sParent = intent.getStringExtra("sParent");
        m_sFromActivity = intent.getStringExtra("sFromActivity");
        m_sSelectListTgt1 = intent.getStringExtra("sSelectListTgt1");
        m_sSelectListTgt2 = intent.getStringExtra("sSelectListTgt2");
        // A missing extra keeps the current value.
        m_dSelectListTgt1PosX = intent.getDoubleExtra("dSelectListTgt1PosX", m_dSelectListTgt1PosX);
        m_dSelectListTgt1PosY = intent.getDoubleExtra("dSelectListTgt1PosY", m_dSelectListTgt1PosY);
        m_dSelectListTgt1PosZ = intent.getDoubleExtra("dSelectListTgt1PosZ", m_dSelectListTgt1PosZ);
        m_dSelectListTgt2PosX = intent.getDoubleExtra("dSelectListTgt2PosX", m_dSelectListTgt2PosX);
        m_dSelectListTgt2PosY = intent.getDoubleExtra("dSelectListTgt2PosY", m_dSelectListTgt2PosY);
        m_dSelectListTgt2PosZ = intent.getDoubleExtra("dSelectListTgt2PosZ", m_dSelectListTgt2PosZ);

    }
    /**
     * Snapshots the current screen values into the fields before writing them to the intent, so
     * they are also kept for this activity.
     */
    public void SetIntentExtra( Intent intent ){

        // パラメータ
        final String value = "KiSetPos1";
        // The receiving screen sees both the parent and the sender as "KiSetPos1".
        intent.putExtra("sParent", value);
        intent.putExtra("sFromActivity", value);

        //地点名
        m_sSelectListTgt1 = GetCurrSelectListTgt();
        // The second point is passed through unchanged from what arrived with this screen.
        intent.putExtra("sSelectListTgt1", m_sSelectListTgt1 );
        intent.putExtra("sSelectListTgt2", m_sSelectListTgt2 );
        //１点目座標セット
        String _s = GetCurrEditStrPosX();
        // Text that UtilCtrl.IsDouble rejects leaves the previous coordinate in place, so a
        // non-numeric field sends the last valid value instead of failing.
        if( UtilCtrl.IsDouble(_s) ) {
            m_dSelectListTgt1PosX = Double.parseDouble(_s);
        }
        _s = GetCurrEditStrPosY();
        if (UtilCtrl.IsDouble(_s)) {
            m_dSelectListTgt1PosY = Double.parseDouble(_s);
        }
        _s = GetCurrEditStrPosZ();
        if (UtilCtrl.IsDouble(_s)) {
            m_dSelectListTgt1PosZ = Double.parseDouble(_s);
        }
        // All six coordinates are always written, so the next screen never falls back to its own
        // defaults.
        intent.putExtra("dSelectListTgt1PosX", m_dSelectListTgt1PosX );
        intent.putExtra("dSelectListTgt1PosY", m_dSelectListTgt1PosY);
        intent.putExtra("dSelectListTgt1PosZ", m_dSelectListTgt1PosZ);
        intent.putExtra("dSelectListTgt2PosX", m_dSelectListTgt2PosX);
        intent.putExtra("dSelectListTgt2PosY", m_dSelectListTgt2PosY);
        intent.putExtra("dSelectListTgt2PosZ", m_dSelectListTgt2PosZ);

    }
    /**
     * The calculation screen reached through the previous-point button only needs the parent and
     * sender names; it reads the saved points itself.
     */
    public void SetIntentExtraZenkaiKikaiten( Intent intent ){

        // パラメータ
        final String value = "KiSetPos1";
        intent.putExtra("sParent", value);
        intent.putExtra("sFromActivity", value);
    }
    /**
     * リストＩＴＥＭ（地点名）選択セット
     * @param _s
     * @return
     */
    public boolean SetSpinnerListItemTgt( String _s ){
        // An empty name leaves the spinner on its current item.
        if( !_s.isEmpty() ) {
            Spinner _spItemList = (Spinner) findViewById(R.id.spinner_SrvKiSetch1_pointname);
            UtilCtrl.SetSpinnerListItemTgt(_spItemList, _s);
        }

        return false;
    }

    /**
     * 現在選択中のリスト点名取得
     * @return
     */
    public String GetCurrSelectListTgt(){

        String _sName;
        Spinner _spItemList = (Spinner)findViewById(R.id.spinner_SrvKiSetch1_pointname);
        // An empty spinner has no selected item, which gives an empty name.
        Object _item = _spItemList.getSelectedItem();
        _sName = (_item == null) ? "" : _item.toString();

        return _sName;
    }
    /**
     * Returns "" when the view is not found; the same holds for the Y and Z getters below.
     */
    public String GetCurrEditStrPosX(){

        EditText _pEdit = (EditText)findViewById(R.id.edittext_SrvKiSetch1_X);

        return (_pEdit == null) ? "" : _pEdit.getText().toString();
    }
    public String GetCurrEditStrPosY(){

        EditText _pEdit = (EditText)findViewById(R.id.edittext_SrvKiSetch1_Y);

        return (_pEdit == null) ? "" : _pEdit.getText().toString();
    }
    public String GetCurrEditStrPosZ(){

        EditText _pEdit = (EditText)findViewById(R.id.edittext_SrvKiSetch1_Z);

        return (_pEdit == null) ? "" : _pEdit.getText().toString();
    }

    /**
     * ＯＫボタン押下処理
       現在選択中の地点情報を器械点とする１点目
     */
    public boolean SetOk(){

        // Fills the first instrument point from the selected list point, the typed coordinates and
        // the measured angles and distance; returns true only when every step succeeds.
        boolean result = false;

        // 機械器情報の機種名などをＧデータに保存
        CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
        // Missing setting data, point list or first point aborts without a message and without
        // changing anything.
        if( _pKiSettingData == null ){
            return false;
        }
        CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
        if( _pList == null ){
            return false;
        }
        CKiPoint _pKiPoint = _pKiSettingData.GetKiPoint1();
        if( _pKiPoint == null ){
            return false;
        }
        // 情報取得
        //①機種・機種番号
        _pKiSettingData.SetMachineName( m_LnCtrl.MachineInfo.Name );
        _pKiSettingData.SetMachineSerial( m_LnCtrl.MachineInfo.SNo );
        //②選択中の地点名に対応するＣＳｒｖＰｏｉｎｔ を取得
        String _sName = GetCurrSelectListTgt();
        // A name that is not in the summed list (including "" from an empty spinner) leads to the
        // toast branch asking the user to pick a point.
        CSrvPoint _p = _pList.FindArryToSrvPoint(_sName);

        //③入力欄の値を取得
        EditText _pEditX = (EditText)findViewById(R.id.edittext_SrvKiSetch1_X);
        EditText _pEditY = (EditText)findViewById(R.id.edittext_SrvKiSetch1_Y);
        EditText _pEditZ = (EditText)findViewById(R.id.edittext_SrvKiSetch1_Z);
        EditText _pEditMirrorZ = (EditText)findViewById(R.id.edittext_SrvKiSetch1_pmirror_ht);
        // Field texts are read before parsing so each parse failure is caught by the single
        // NumberFormatException handler below.
        String _sX = _pEditX.getText().toString();
        String _sY = _pEditY.getText().toString();
        String _sZ = _pEditZ.getText().toString();
        String _sMirrorZ = _pEditMirrorZ.getText().toString();
        if( _p != null ){
            try {
                // An empty field or placeholder text such as "リスト選択 X" fails here, so SetOk
                // returns false without a message on screen.
                double _dEditX = Double.parseDouble(_sX);
                double _dEditY = Double.parseDouble(_sY);
                double _dEditZ = Double.parseDouble(_sZ);
                double _dEditMirrorZ = Double.parseDouble(_sMirrorZ); //プリズム
                double _dX = _p.GetPosX();
                double _dY = _p.GetPosY();
                double _dZ = _p.GetPosZ();
                // The point keeps the list coordinates, and the typed values are stored as offsets
                // from them: list X 100.0 with 100.25 typed gives an offset of 0.25.
                double _dOffSetX = _dEditX - _dX;
                double _dOffSetY = _dEditY - _dY;
                double _dOffSetZ = _dEditZ - _dZ;
                // The name, position, prism height and offsets are set before the angle fields are
                // parsed, so they remain changed even if a later parse or the distance check
                // fails.
                _pKiPoint.SetName(_sName);
                _pKiPoint.SetPosX(_dX);
                _pKiPoint.SetPosY(_dY);
                _pKiPoint.SetPosZ(_dZ);
                _pKiPoint.SetPrismZ(_dEditMirrorZ);
                _pKiPoint.SetOffSetX(_dOffSetX);
                _pKiPoint.SetOffSetY(_dOffSetY);
                _pKiPoint.SetOffSetZ(_dOffSetZ);

                // These fields are filled by LnRecvData only while the prism is locked, so they
                // hold the last locked measurement.
                EditText _pEditHA = (EditText)findViewById(R.id.edittext_SrvKiSetch1_ha);
                EditText _pEditVA = (EditText)findViewById(R.id.edittext_SrvKiSetch1_va);
                EditText _pEditLEN = (EditText)findViewById(R.id.edittext_SrvKiSetch1_sd);
                EditText _pEditH = (EditText)findViewById(R.id.edittext_SrvKiSetch1_hd);

                String _sHA = _pEditHA.getText().toString();
                String _sVA = _pEditVA.getText().toString();
                String _sLen = _pEditLEN.getText().toString();
                String _sHD = _pEditH.getText().toString();
                // Each value is parsed from the four-decimal text that LnRecvData wrote, for
                // example "123.4567".
                double _dHA = Double.parseDouble(_sHA);
                double _dVA = Double.parseDouble(_sVA);
                double _dSD = Double.parseDouble(_sLen);
                double _dHD = Double.parseDouble(_sHD);

                // 設置取得データ異常チェック（斜距離）
                if( !this.gMainData.IsDebugMode() ) {
                    // A slope distance of zero means no valid measurement was taken, so outside
                    // debug mode the user is asked to search again.
                    if (_dSD == 0.0) {
                        gMainData.ToastMsgGlobal(MainSrvKiSetPos1Activity.this, "再度 サーチ計測を行って下さい。", false, false);
                        return false;
                    }
                }

                // Angles and distances are stored only after the distance check, so a rejected
                // measurement does not overwrite the previous ones.
                _pKiPoint.SetSrvAngleH(_dHA);
                _pKiPoint.SetSrvAngleV(_dVA);
                _pKiPoint.SetSrvSD(_dSD);
                _pKiPoint.SetSrvHD(_dHD);

                // 日時をＧデータに保存
                Date dt = new Date();
                // HH is the 0–23 hour field, so times in the hour after midnight print as 00.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日' HH'時'mm'分'ss'秒'");
                // The formatted time is stored as text with the Japanese unit labels, so readers
                // of the date get a string, not a Date.
                String _sDate = sdf.format(dt);
                _pKiPoint.SetDate(_sDate);

            }catch (NumberFormatException e){
                // Only a console print is made for a parse failure; the user sees no toast in this
                // case.
                System.out.println("No 数字!");
                return false;
            }

            result = true;

        }else{
            // Neither centred nor timed, matching the other toasts on this screen.
            boolean _bTimer = false;
            boolean _bPosCen = false;
            String _sMsg = "点名 リスト項目を選択して下さい";
            gMainData.ToastMsgGlobal(this, _sMsg, _bPosCen, _bTimer);

            result = false;
        }

        return result;
    }

    /**
     * 合算済み座標リスト対応
     */
    public boolean SetTgtListItem(){

        // Without the summed list the spinner is left as it is and false is returned.
        boolean result = true;

        CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
        if( _pList == null ){
            return false;
        }

        Spinner _spItemList = (Spinner) findViewById(R.id.spinner_SrvKiSetch1_pointname);
        // The spinner receives the items from UtilCtrl, and the resulting selection then triggers
        // onItemSelected.
        result = UtilCtrl.SetTgtListItem( this, _spItemList, _pList );

        return result;
    }

    /**
     * 選択アイテムの座標をセットする
     * @param selectedItemString
     */
    private void SetCurrListItemToCtrlStr(String selectedItemString) {


        // Looks the picked name up in the summed point list and copies its coordinates into the X,
        // Y and Z fields.
        CTgtPointList _pList = gMainData.GetRefSumTgtPointList();

        CSrvPoint _p = _pList.FindArryToSrvPoint(selectedItemString);
        EditText _pEditX = (EditText)findViewById(R.id.edittext_SrvKiSetch1_X);
        EditText _pEditY = (EditText)findViewById(R.id.edittext_SrvKiSetch1_Y);
        EditText _pEditZ = (EditText)findViewById(R.id.edittext_SrvKiSetch1_Z);
        // For a name that is not found, label text is written into the fields, and SetOk later
        // fails to parse it.
        if( _p == null ){
            String _s = "リスト選択 X";
            _pEditX.setText(_s);
            _s = "リスト選択 Y";
            _pEditY.setText(_s);
            _s = "リスト選択 Z";
            _pEditZ.setText(_s);
        }else {
            // Double.toString gives the shortest exact form, such as "12.5", and switches to E
            // notation from 10^7 upward, for example "1.2345678E7"; Double.parseDouble reads both
            // back.
            String _s = Double.toString(_p.GetPosX());
            _pEditX.setText(_s);
            _s = Double.toString(_p.GetPosY());
            _pEditY.setText(_s);
            _s = Double.toString(_p.GetPosZ());
            _pEditZ.setText(_s);
        }
    }


//============================================================================================//
//
//　以降L－１００関係の処理
//
//============================================================================================//


    //UIスレッドから
    private void LnRecvData(int cmdKind) {

        // Any message refreshes the receive time, which is what keeps the connection monitor from
        // reconnecting.
        m_RecvDate = new Date();//受信時刻記録

        //ＭＦＩＬＤデータ受信時
        if( cmdKind == LnControl.LnCmd.MFILD.ordinal()) {
            String msg = "";
            msg += "#角度/距離データ\r\n";

            msg += "　 斜距離: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.SD) + "\r\n";
            msg += "　 水平角: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.HA) + "\r\n";
            msg += "　 鉛直角: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.VA) + "\r\n";

            //
            if( m_trackState != 0) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());

                int sec = calendar.get(Calendar.SECOND);
                int milliSec = calendar.get(Calendar.MILLISECOND);

                if (milliSec < 100) {
                    if ((sec % 3) == 0) {
                    }
                }

                //
                boolean isError = false;
                // Checks run in order and the first match wins: motor moving, tracking error, no
                // prism lock, then zero slope distance; only when none applies is the target
                // treated as locked.
                if( m_LnCtrl.SurveyData_2.MoveState == SurveyData.MoveStateEnum.Moving ) {
                    //"モータ回転中"
                    if( m_trackState > -2 ) {
                        // The loss toast is shown once when entering state -2; repeated losses
                        // while already at -2 stay silent.
                        gMainData.ToastMsgGlobal(this,"ターゲット　ロスト サーチ中",false,false);
                    }
                    m_trackState = -2;
                    isError = true;
                }else if( m_LnCtrl.SurveyData_2.JidoTsuibiState == SurveyData.JidoTsuibiStateEnum.Error ) {
                    //"自動追跡エラー"
                    if( m_trackState > -2 ) {
                        gMainData.ToastMsgGlobal(this,"ターゲット　ロスト サーチ中",false,false);
                    }
                    m_trackState = -2;
                    // After an error the search is restarted at once, and ExecTracking sets the
                    // state to 1, so the next error shows the loss toast again.
                    isError = true;
                    //自動リスタート
                    ExecTracking();
                }else if( m_LnCtrl.SurveyData_2.JidoTsuibiState != SurveyData.JidoTsuibiStateEnum.PrizmLock ){
                    //"プリズムをロスト"
                    if( m_trackState > -2 ) {
                        gMainData.ToastMsgGlobal(this,"ターゲット　ロスト サーチ中",false,false);
                    }
                    m_trackState = -2;
                    isError = true;
                }else if( m_LnCtrl.SurveyData_2.Hvd.SD == 0 ){
                    //斜距離
                    if( m_trackState > 0 ) {
                        gMainData.ToastMsgGlobal(this,"ターゲット　ロスト サーチ中",false,false);
                    }
                    // A zero distance while otherwise locked is the milder lost state -1; the
                    // toast appears only when coming from searching or locked (state above 0), not
                    // from -2.
                    m_trackState = -1;
                    isError = true;
                }

                if( isError ) {

                }
                else {
                    // The lock toast appears only on the transition into state 2, not for each
                    // following message while locked.
                    if( m_trackState < 2 ) {
                        gMainData.ToastMsgGlobal(this,"ターゲット　ロック完了",false,false);
                    }
                    m_trackState = 2;

                    //ＭＦＩＬＤデータの取得
                    Hvd hvd = m_LnCtrl.SurveyData_2.Hvd;

                    //①水平角 ha
                    TextView _textHA = (TextView) findViewById(R.id.edittext_SrvKiSetch1_ha);
                    // Four decimals are written, which SetOk later parses back; the fields update
                    // only while the state is non-zero and the target is locked.
                    _textHA.setText(String.format("%1$.4f", hvd.HA));
                    //②鉛直角 va
                    TextView _textVA = (TextView) findViewById(R.id.edittext_SrvKiSetch1_va);
                    _textVA.setText(String.format("%1$.4f", hvd.VA));
                    //③斜距離 SD
                    TextView _textSD = (TextView) findViewById(R.id.edittext_SrvKiSetch1_sd);
                    _textSD.setText(String.format("%1$.4f", hvd.SD));

                    //④水平距離 HD
                    TextView _textHD = (TextView) findViewById(R.id.edittext_SrvKiSetch1_hd);
                    _textHD.setText(String.format("%1$.4f", hvd.HD));
                }



            }
        }
    }

    /**
     * 【測量機設置】保存された測量機設置座標系を読み込んでセットする
     * @return 読込成功か否か
     */
    private boolean SetSavedKiSetting(){

        // Copies the saved instrument setting from the ini into the global setting data, point by
        // point, and returns true only when all three points exist.
        boolean result = false;

        // 保存されたUDataを取得
        UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
        // Returning at any missing object leaves the points handled so far already overwritten.
        if( _pUIfSrvSettingIni == null ){
            return result;
        }

        // Ｇデータから器械点情報をセット
        CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
        if( _pKiSettingData == null ){
            return result;
        }
        // The ini holds X and Y (and the errors' X and Y) swapped when the CSV reverse option is
        // set, as MainSrvKiSetPos3CalcActivity writes them, so they are swapped back here.
        boolean _bRev = _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();

        // １点目
        CKiPoint _pKiPoint1 = _pKiSettingData.GetKiPoint1();
        if( _pKiPoint1 == null ){
            return result;
        }
        _pKiPoint1.SetPosX(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos1Y() : _pUIfSrvSettingIni.GetSettingKiPos1X());
        _pKiPoint1.SetPosY(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos1X() : _pUIfSrvSettingIni.GetSettingKiPos1Y());
        _pKiPoint1.SetPosZ(_pUIfSrvSettingIni.GetSettingKiPos1Z());
        _pKiPoint1.SetPrismZ(_pUIfSrvSettingIni.GetSettingKiPos1Mirror());
        _pKiPoint1.SetSrvAngleH(_pUIfSrvSettingIni.GetSettingKiPos1HA());
        _pKiPoint1.SetSrvAngleV(_pUIfSrvSettingIni.GetSettingKiPos1VA());
        _pKiPoint1.SetSrvSD(_pUIfSrvSettingIni.GetSettingKiPos1SD());

        // ２点目
        CKiPoint _pKiPoint2 = _pKiSettingData.GetKiPoint2();
        if( _pKiPoint2 == null ){
            return result;
        }
        _pKiPoint2.SetPosX(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos2Y() : _pUIfSrvSettingIni.GetSettingKiPos2X());
        _pKiPoint2.SetPosY(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos2X() : _pUIfSrvSettingIni.GetSettingKiPos2Y());
        _pKiPoint2.SetPosZ(_pUIfSrvSettingIni.GetSettingKiPos2Z());
        _pKiPoint2.SetPrismZ(_pUIfSrvSettingIni.GetSettingKiPos2Mirror());
        _pKiPoint2.SetSrvAngleH(_pUIfSrvSettingIni.GetSettingKiPos2HA());
        _pKiPoint2.SetSrvAngleV(_pUIfSrvSettingIni.GetSettingKiPos2VA());
        _pKiPoint2.SetSrvSD(_pUIfSrvSettingIni.GetSettingKiPos2SD());

        // ３点目（上記２点の計算結果）
        CKiPoint _pKiPointCalced = _pKiSettingData.GetKiPointCalced();
        if( _pKiPointCalced == null ){
            return result;
        }
        // The third point holds the result computed from the first two, so besides its position it
        // also restores the deviation values.
        _pKiPointCalced.SetPosX(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos3Y() : _pUIfSrvSettingIni.GetSettingKiPos3X());
        _pKiPointCalced.SetPosY(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos3X() : _pUIfSrvSettingIni.GetSettingKiPos3Y());
        _pKiPointCalced.SetPosZ(_pUIfSrvSettingIni.GetSettingKiPos3Z());
        // The X and Y deviations follow the same reverse-option swap as the coordinates, while Z
        // and L are stored as saved.
        _pKiPointCalced.SetZureX(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos3GosaY() : _pUIfSrvSettingIni.GetSettingKiPos3GosaX());
        _pKiPointCalced.SetZureY(_bRev ? _pUIfSrvSettingIni.GetSettingKiPos3GosaX() : _pUIfSrvSettingIni.GetSettingKiPos3GosaY());
        _pKiPointCalced.SetZureZ(_pUIfSrvSettingIni.GetSettingKiPos3GosaZ());
        _pKiPointCalced.SetZureL(_pUIfSrvSettingIni.GetSettingKiPos3GosaL());

        // Reaching this line means all three points were filled.
        result = true;
        return result;
    }
}
