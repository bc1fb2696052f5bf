package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP.View;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlania.kuisinnavi.AppData.CMainDataObject;
import com.ixlania.kuisinnavi.AppData.CViewText;
import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKiSettingData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CSrvPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.InvGL.CCamera;
import com.ixlania.kuisinnavi.InvGL.MyModelViewerView;
import com.ixlania.kuisinnavi.InvObj3D.CBoundingSphere;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CViewPick3D;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;
import com.ixlania.kuisinnavi.Ln100.Hvd;
import com.ixlania.kuisinnavi.Ln100.LnControl;
import com.ixlania.kuisinnavi.Ln100.SurveyData;
import com.ixlania.kuisinnavi.LongClickRepeatAdapter;
import com.ixlania.kuisinnavi.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Locale;

/**
 * Most members read and change objects held by GlobalsMainData. Button callbacks, the bodies
 * posted by the timers and instrument messages all run on the main thread, so this class's fields
 * are only touched from that thread; the timer threads themselves only post work.
 */
public class MainViewDesignKPSelectActivity extends Activity  {

	/**
	 * Returns the keyword taken from the starting Intent's KEYWORD extra. It is null when the
	 * Intent carried no such extra, and WriteLogWork calls equals on it, so the screen must be
	 * started with the extra set.
	 */
	public String GetKeyword() {
		return m_sKeyword;
	}

    private MyModelViewerView m_MyModelViewerView;  //3Dビュー
    /**
     * Selects the log column group in WriteLogWork: KP_SIN gives category 0, KP_CHECK gives 1 and
     * KP_JOB gives 2; any other value leaves category 0.
     */
    private String m_sKeyword;    //画面遷移時に受け取るキーワード

    //カスタム拡張
    GlobalsMainData gMainData;
    /**
     * Settings object fetched once in onCreate. WriteLogWork, WriteLogSrv and onActivityResult
     * read the coordinate swap and design swap options from it, while other code asks gMainData
     * for the settings again each time.
     */
    UIfSrvSettingIni m_pRefUIfSrvSettingIni;
    InitializeFiles m_pRefInitializeFiles;

    /**
     * Created by the first LnConnect tick and then kept. LnDisConnect closes it but never clears
     * the field, so the watchdog treats a non-null controller as set up and relies on the silence
     * time and serial instead. ExecYudo, ExecTracking and ExecTeishi use it without a null check,
     * so they must only run after a connection attempt has created it.
     */
    LnControl m_LnCtrl;  //器械コントロール
    double m_mLaptime;
    /**
     * Delivers instrument messages, whose what value is an LnCmd ordinal, to LnRecvData. Every
     * instance is created on the main thread, so it takes the main Looper and LnRecvData runs
     * there.
     */
    Handler m_LnHandler; //ln100コントロールハンドラ

    // 視点操作ボタン
    private Button btn_zoomall;
    private Button btn_left_v;
    private Button btn_right_v;
    private Button btn_up_v;
    private Button btn_dn_v;

    //3dビューメニュー
    private Button btn_3dview_menu;
    /**
     * Built on the first press of the menu button and reused afterwards, so the menu resource is
     * inflated only once.
     */
    private PopupMenu popupMenu_3dview = null;

    //状態タイマー
    MyTimerTask m_pTimerTask = null;
    Handler m_pTimerHandler = null;
    Timer m_pTimer = null;

    //トラッキング
    boolean m_IsSearchV = false;
    /**
     * Direction codes passed to ViewSetCameraTransMove by the four view-move buttons.
     */
    public static final int OPE_LEFT = 0;
    public static final int OPE_RIGHT = 1;
    public static final int OPE_UP = 2;
    public static final int OPE_DOWN = 3;
    /**
     * Tracking state shared by the buttons, LnRecvData and the survey log: 0 stopped, 1 tracking
     * requested, 2 prism locked and being measured, -1 locked but slope distance 0, -2 target
     * lost, instrument moving or tracking error. The start/stop button treats any non-zero value
     * as running.
     */
    int m_trackState = 0;   //追尾ステータス
    /**
     * Timer for the one-second connection attempts of LnConnect; it is cancelled and set to null
     * when the attempts end or when LnDisConnect runs.
     */
    Timer m_ConTimer = null;
    Handler m_ConHandler = new Handler();
    /**
     * Attempt counter for LnConnect. A failed attempt adds one, a success jumps it to 5, and
     * reaching 5 ends the attempts either way.
     */
    int m_ConCount = 0;

    /**
     * Watchdog timer created by ReConSet in onResume and cancelled by ReConCancel in onPause.
     */
    Timer m_ReConTimer = null;
    Handler m_ReConHandler = new Handler();
    /**
     * Time of the last instrument message, refreshed by LnRecvData and ExecTracking and read by
     * the watchdog. It starts ten seconds in the past, so the watchdog's more-than-6-second
     * silence test already holds before the first message arrives.
     */
    Date m_RecvDate = new Date(System.currentTimeMillis() - 10000L);
    /**
     * Set after a rotation is commanded. LnRecvData then waits for MoveState Moving (recorded in
     * m_IsMoveStarted) followed by Ready, and only then starts tracking and clears both flags.
     */
    boolean m_IsMoveEndToTracking = false;
    boolean m_IsMoveStarted = false;
    /**
     * Time of the last target-lost toast, used to space those toasts at least 500 ms apart;
     * starting at the epoch lets the first one show at once.
     */
    Date lastLostMsgDate = new Date(0L);
    /**
     * Time of the last confirm press; LnRecvData ignores tracking messages for 500 ms after it.
     * Starting at the epoch means no message is skipped before the first confirm.
     */
    Date lastKakuteiDate = new Date(0L);

    //---------------------ファイルダイアログ---------------------
    private static final int REQUEST_FILESELECT = 0;

    /**
     * Folder of the last design file; onActivityResult replaces it with the parent of the chosen
     * file.
     */
    private String m_strInitialDir = Environment.getExternalStorageDirectory().getPath();
    //-------------------------------------------------------------

    //外部ストレージ読み込みパーミッション用
    private static final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 1;

    /**
     * Upper overlay handed to the 3D view in onCreate and hidden again after each press handled by
     * the clicked listener.
     */
    public View mTableLayout;                                         // レイアウトするView


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the screen in a fixed order: layout first, since every findViewById needs it,
        // then the shared data references, the 3D view and camera, the buttons, and finally the
        // view height and the camera on the current stake. The instrument is not touched here; the
        // watchdog started in onResume connects it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_view_design_kpselect);
        setTitle(R.string.title_name_main_srv_kp_select_preview);

        //状態タイマー
        m_pTimerTask = null;
        m_pTimerHandler = new Handler();
        m_pTimer = null;

        // Works only when the application class is GlobalsMainData; the cast throws
        // ClassCastException otherwise.
        gMainData = (GlobalsMainData)this.getApplication();
        m_pRefInitializeFiles = gMainData.GetInitializeFiles();
        m_pRefUIfSrvSettingIni = m_pRefInitializeFiles.GetUIfSrvSettingIni();

        // Created here on the main thread, so every instrument message delivered through it is
        // handled on that thread.
        if(m_LnHandler == null) {
            m_LnHandler = new Handler() {
                public void handleMessage(Message msg) {
                    LnRecvData(msg.what);
                }
            };
        }

        m_IsSearchV = !gMainData.GetInitializeFiles().GetUIfSrvSettingIni().IsBtnRadio_MainSettingGSearch();

        // Intentを受け取る
        Intent _intent = getIntent();
        // getStringExtra returns null when the extra is missing; the value is kept for
        // WriteLogWork.
        m_sKeyword = _intent.getStringExtra("KEYWORD");    //画面遷移Intentから受け取る．

        //タイトル名編集表示
        TextView _textView = (TextView) findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();	//カレントデータ名
        // An empty current data name shows a not-selected message instead of a blank title.
        if ( _sCurrDataName.isEmpty() ){
            _textView.setText(R.string.data_Msg_NotSelectData);
        }
        else{
            _textView.setText(_sCurrDataName);
        }

        //表示状態を既定にする
        SetVisDefault();

        //対象杭点の取得
		CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();

        // 3Dビューの設定
        m_MyModelViewerView = (MyModelViewerView)findViewById(R.id.id_myModelViewerViewKp);
        m_MyModelViewerView.SetRenderTextCategory(1);
        // The background colour comes from the settings as an RGB triple in indices 0 to 2;
        // without settings the view keeps its own default.
        if ( m_pRefUIfSrvSettingIni != null ){
            int[] _iCol = m_pRefUIfSrvSettingIni.GetViewBackGroundCol();
            m_MyModelViewerView.SetRenderViewBackGround(_iCol[0], _iCol[1], _iCol[2]);
        }


        CModel _pModel = gMainData.GetRootModelMain();
        // Without a root model the view gets no model and the camera is not fitted to a bounding
        // sphere.
        if(_pModel != null) {
            m_MyModelViewerView.SetRenderModel(_pModel);
            CBoundingSphere _pBoundingSphere = _pModel.GetBoundingSphere();
            m_MyModelViewerView.ViewSetCamera(0, _pBoundingSphere, 2.75f);
       }

        m_MyModelViewerView.SetMpdelViewViewPickMode(false);
        m_MyModelViewerView.SetMpdelViewViewCategory(2);
        m_MyModelViewerView.SetRefMainViewDesignKPSelectActivity(this);

        //ずれ範囲が設定されている場合のみOK/NGボタンを表示
        Boolean _bZureChk = false;
        // The OK/NG button is shown only for a stake with a tolerance range. The range counts as
        // unset when both Zure1X and Zure2X match 0 under CUtilGeometry.dAgree; the Y and Z values
        // are read but do not change the result. For example, Zure1X -0.05 and Zure2X 0.05 show
        // the button, both 0 hide it, and a null stake hides it too. The previous, skip and
        // confirm handlers repeat this same test.
        if(_pCurrKpPoint != null){
            _bZureChk = true;
            double _dZure1X = _pCurrKpPoint.GetZure1X();
            double _dZure1Y = _pCurrKpPoint.GetZure1Y();
            double _dZure1Z = _pCurrKpPoint.GetZure1Z();
            double _dZure2X = _pCurrKpPoint.GetZure2X();
            double _dZure2Y = _pCurrKpPoint.GetZure2Y();
            double _dZure2Z = _pCurrKpPoint.GetZure2Z();
            if ( CUtilGeometry.dAgree(_dZure1X, 0.0d) && CUtilGeometry.dAgree(_dZure2X, 0.0d) ){
                _bZureChk = false;
            }
        }

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // it appears.
        Button _btn_AreaOkNg = (Button)findViewById(R.id.id_btn_AreaOkNg);
        if ( _bZureChk  ){
            _btn_AreaOkNg.setVisibility(View.VISIBLE);
        }
        else{
            _btn_AreaOkNg.setVisibility(View.INVISIBLE);
        }

        //テキストIn
        CViewText _pViewText = gMainData.GetViewText();
        // SetCurrTextKPNameToText writes into the view text object without a null check, so it is
        // only called once that object is known to exist. At this point m_LnCtrl is still null, so
        // its instrument steps are skipped.
        if(_pViewText != null) {
            m_MyModelViewerView.SetViewText(_pViewText);
            SetCurrTextKPNameToText();
        }

        //表示書式情報表示
        UIfSrvSettingIni _pUIfSrvSettingIni;
        _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
        // Applies the stored info-text visibility now; the popup menu can change it later.
        if(_pUIfSrvSettingIni != null) {
            boolean _bSrv3dviewPropTextVis = _pUIfSrvSettingIni.IsSrv3dviewPropTextVis_ChkBox();

            //書式情報の表示制御
            m_MyModelViewerView.SetRenderRefViewTextVis(_bSrv3dviewPropTextVis);
        }

        //フレームレイアウト
        mTableLayout = findViewById(R.id.UpperLayout);

        //メインページとリンク
        if ( m_MyModelViewerView != null ){
            m_MyModelViewerView.setUpperLayout(mTableLayout);
        }

        // 全体表示ボタン
        btn_zoomall = (Button) findViewById(R.id.b_zoomall);
        btn_zoomall.setOnClickListener(clicked);

       // In the debug zoom mode the left and right buttons zoom in and out instead of panning the
       // view.
       boolean _bZoom = gMainData.IsDebugModeViewZoomBtn();

        // 視点移動ボタン 左（ズームボタン設定時は拡大）
        btn_left_v = (Button) findViewById(R.id.b_left_v);
        if(_bZoom) btn_left_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetZoomIn();
            }
        });
        else btn_left_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetCameraTransMove(OPE_LEFT);
            }
        });
        LongClickRepeatAdapter.bless(btn_left_v);

        // 視点移動ボタン 右（ズームボタン設定時は縮小）
        btn_right_v = (Button) findViewById(R.id.b_right_v);
        if(_bZoom) btn_right_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetZoomOut();
            }
        });
        else btn_right_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetCameraTransMove(OPE_RIGHT);
            }
        });
        LongClickRepeatAdapter.bless(btn_right_v);

        // 視点移動ボタン 上
        btn_up_v = (Button) findViewById(R.id.b_up_v);
        btn_up_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetCameraTransMove(OPE_UP);
            }
        });
        LongClickRepeatAdapter.bless(btn_up_v);

        // 視点移動ボタン 下
        btn_dn_v = (Button) findViewById(R.id.b_dn_v);
        btn_dn_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetCameraTransMove(OPE_DOWN);
            }
        });
        LongClickRepeatAdapter.bless(btn_dn_v);


        //3dviewメニュー
        btn_3dview_menu = (Button) findViewById(R.id.b_3dview_menu);
        // Each press refreshes the check marks from the current settings before the user picks,
        // because the settings may have changed since the menu was last shown.
        btn_3dview_menu.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View button) {

                // ポップアップメニューを作成します。
                if (popupMenu_3dview == null) {
                    popupMenu_3dview = new PopupMenu(MainViewDesignKPSelectActivity.this, button);
                    popupMenu_3dview.getMenuInflater().inflate(R.menu.menu_main_data_3dview_srv_kui,
                                                               popupMenu_3dview.getMenu());
                }

                //ポップアップメニューを表示します。
                popupMenu_3dview.show();

                //アイテムを選択状態にする
                boolean _bAutoScale = false;
                // Defaults used when no settings object exists: auto scale off, info text shown
                // and the black background item checked.
                boolean _bPropVis = true;
                boolean _bBackGround = false;

                UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                if(_pUIfSrvSettingIni != null) {
                    //自動縮尺
                    _bAutoScale = _pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox();
                    //情報表示
                    _bPropVis = _pUIfSrvSettingIni.IsSrv3dviewPropTextVis_ChkBox();
                    //背景ホワイトブラック
                    _bBackGround = _pUIfSrvSettingIni.IsBtnRadio_MainSettingViewBackGroundColWhiteBlack();
                }

                //メニューのメニューアイテムを取得
                MenuItem item0 = popupMenu_3dview.getMenu().getItem(0);
                // Items are addressed by position, so the menu resource must keep this order: 0
                // auto scale, 1 info text, 2 white background, 3 black background.
                MenuItem item1 = popupMenu_3dview.getMenu().getItem(1);
                item0.setChecked(_bAutoScale);
                item1.setChecked(_bPropVis);

                //背景色のメニューアイテムを取得
                MenuItem item2 = popupMenu_3dview.getMenu().getItem(2);
                // Item 2 is checked when the white/black background setting is true, otherwise
                // item 3; the other item is not unchecked by this code.
                MenuItem item3 = popupMenu_3dview.getMenu().getItem(3);
                if(_bBackGround) item2.setChecked(true);
                else             item3.setChecked(true);

                //選択時の処理
                popupMenu_3dview.setOnMenuItemClickListener( new PopupMenu.OnMenuItemClickListener() {
                    // Each item toggles, so the new state is the inverse of its current check
                    // mark. Items are told apart by comparing the title with fixed strings, so the
                    // titles in the menu resource must match them exactly. The setting changes,
                    // the ini file is written and a toast shows the result. For a background item
                    // the colour is saved to settings in every case, but the view is repainted
                    // only when the item was unchecked before the tap.
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Stays empty when the title matches none of the four items, so the toast
                        // then shows no text.
                        String _sToast = "";

                        boolean _bItemCheck = item.isChecked();
                        boolean _bItemCheckUpDate;
                        if(_bItemCheck == false)
                            _bItemCheckUpDate = true;
                        else
                            _bItemCheckUpDate = false;

                        //選択アイテムでの処理
                            String _s = item.getTitle().toString();

                            UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                            if(_pUIfSrvSettingIni != null) {

                                // Auto scale only changes the stored setting; the previous, skip
                                // and tracking handlers read it and call
                                // SetCurrentKpPointViewAutoScale.
                                if (_s.equals("自動縮尺")) {
                                    _pUIfSrvSettingIni.SetSrv3dviewAutoScale_ChkBox(_bItemCheckUpDate);
                                    //表示メッセージ
                                    if (_bItemCheckUpDate) {
                                        _sToast = item.getTitle() + ": ON" + "に切り替えました。";
                                    } else {
                                        _sToast = item.getTitle() + ": OFF" + "に切り替えました。";
                                    }
                                }

                                // Info text is both stored and applied to the view at once.
                                if (_s.equals("情報表示")) {
                                    _pUIfSrvSettingIni.SetSrv3dviewPropTextVis_ChkBox(_bItemCheckUpDate);
                                    m_MyModelViewerView.SetRenderRefViewTextVis(_bItemCheckUpDate);

                                    //表示メッセージ
                                    if (_bItemCheckUpDate) {
                                        _sToast = item.getTitle() + ": ON" + "に切り替えました。";
                                    } else {
                                        _sToast = item.getTitle() + ": OFF" + "に切り替えました。";
                                    }
                                }

                                if (_s.equals("背景白色")) {
                                    //白色にセット
                                    _pUIfSrvSettingIni.SetBtnRadio_MainSettingViewBackGroundColWhiteBack(true);
                                    _pUIfSrvSettingIni.SetViewBackGroundCol(255, 255, 255);
                                    if (_bItemCheckUpDate) {
                                        _sToast = item.getTitle() + "に切り替えました。";
                                        m_MyModelViewerView.SetRenderViewBackGround(255, 255, 255);
                                        m_MyModelViewerView.RedrawRender();
                                    } else {
                                        _sToast = item.getTitle() + "に切り替えました。";

                                    }
                                }

                                if (_s.equals("背景黒色")) {
                                    //黒色にセット
                                    _pUIfSrvSettingIni.SetBtnRadio_MainSettingViewBackGroundColWhiteBack(false);
                                    _pUIfSrvSettingIni.SetViewBackGroundCol(0, 0, 0);

                                    if (_bItemCheckUpDate) {
                                        _sToast = item.getTitle() + "に切り替えました。";
                                        m_MyModelViewerView.SetRenderViewBackGround(0, 0, 0);
                                        m_MyModelViewerView.RedrawRender();
                                    } else {
                                        _sToast = item.getTitle() + "に切り替えました。";
                                    }
                                }

                                // Written after any item, including one whose title matched
                                // nothing.
                                _pUIfSrvSettingIni.WriteIni();
                            }

                            //メニューにチェックを入れる
                            item.setChecked(_bItemCheckUpDate);

                            Toast.makeText(MainViewDesignKPSelectActivity.this, _sToast , Toast.LENGTH_SHORT).show();

                        return true;
                    }
                });
            }
        });
        LongClickRepeatAdapter.bless(btn_3dview_menu);


        //トラッキング開始・停止　ボタン
        Button _btn_SrvStart = (Button) findViewById(R.id.btn_if_ok2);

        // Any non-zero tracking state, including the lost states -1 and -2, counts as running, so
        // a press then stops tracking; only state 0 starts it.
        _btn_SrvStart.setOnClickListener(new View.OnClickListener() {
                          @Override
                              public void onClick(View v) {

                                  if (m_trackState != 0) {
                                      ExecTeishi();
                                  } else {
                                      ExecTracking();
                                  }

                              }
            });

        Button _btn_if_kakutei1 = (Button) findViewById(R.id.btn_if_kakutei);
        _btn_if_kakutei1.setOnClickListener(new View.OnClickListener() {
                          @Override
                              public void onClick(View v) {
                              // The time is stored first so LnRecvData skips messages for the next
                              // 500 ms, and tracking is stopped before ClickKakuteiBtn records the
                              // stake and moves to the next one, so readings arriving right after
                              // the press are not handled while the stake changes.
                              lastKakuteiDate = new Date();
                              ExecTeishi();
                              ClickKakuteiBtn();
                          }
            });

        Button _btn_rcvkppoint_prev = (Button)findViewById(R.id.btn_if_prev);
        _btn_rcvkppoint_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SetSelectKpPointPrevNextFromList is true only when a current stake exists after
                // the move; only then are the camera, auto scale and OK/NG visibility updated. The
                // view is redrawn either way.
                if (SetSelectKpPointPrevNextFromList("PREV")) {
                    //視点位置をセット
                    SetCurrentKpPointView();
                    UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                    if(_pUIfSrvSettingIni != null) {
                        if (_pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox()) {
                            SetCurrentKpPointViewAutoScale();
                        }
                    }

                    //ずれ範囲が設定されている場合のみOK/NGボタンを表示
                    CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
                    Boolean _bZureChk = false;
                    if (_pCurrKpPoint != null) {
                        _bZureChk = true;
                        double _dZure1X = _pCurrKpPoint.GetZure1X();
                        double _dZure1Y = _pCurrKpPoint.GetZure1Y();
                        double _dZure1Z = _pCurrKpPoint.GetZure1Z();
                        double _dZure2X = _pCurrKpPoint.GetZure2X();
                        double _dZure2Y = _pCurrKpPoint.GetZure2Y();
                        double _dZure2Z = _pCurrKpPoint.GetZure2Z();
                        if (CUtilGeometry.dAgree(_dZure1X, 0.0d) && CUtilGeometry.dAgree(_dZure2X, 0.0d)) {
                            _bZureChk = false;
                        }
                    }
                    Button _btn_AreaOkNg = (Button) findViewById(R.id.id_btn_AreaOkNg);
                    if ( _bZureChk  ){
                        _btn_AreaOkNg.setVisibility(View.VISIBLE);
                    }
                    else{
                        _btn_AreaOkNg.setVisibility(View.INVISIBLE);
                    }

                }
                m_MyModelViewerView.RedrawRender();
            }
        });

        //スキップ
        Button _btn_rcvkppoint_skip = (Button)findViewById(R.id.btn_if_skip);
        _btn_rcvkppoint_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the previous button, moving forward in the selected list instead.
                if ( SetSelectKpPointPrevNextFromList("NEXT") ){
                    //視点位置をセット
                    SetCurrentKpPointView();
                    UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                    if(_pUIfSrvSettingIni != null) {
                        if (_pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox()) {
                            SetCurrentKpPointViewAutoScale();
                        }
                    }

                    //ずれ範囲が設定されている場合のみOK/NGボタンを表示
                    CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
                    Boolean _bZureChk = false;
                    if(_pCurrKpPoint != null){
                        _bZureChk = true;
                        double _dZure1X = _pCurrKpPoint.GetZure1X();
                        double _dZure1Y = _pCurrKpPoint.GetZure1Y();
                        double _dZure1Z = _pCurrKpPoint.GetZure1Z();
                        double _dZure2X = _pCurrKpPoint.GetZure2X();
                        double _dZure2Y = _pCurrKpPoint.GetZure2Y();
                        double _dZure2Z = _pCurrKpPoint.GetZure2Z();
                        if ( CUtilGeometry.dAgree(_dZure1X, 0.0d) && CUtilGeometry.dAgree(_dZure2X, 0.0d) ){
                            _bZureChk = false;
                        }
                    }
                    Button _btn_AreaOkNg = (Button) findViewById(R.id.id_btn_AreaOkNg);
                    if ( _bZureChk  ){
                        _btn_AreaOkNg.setVisibility(View.VISIBLE);
                    }
                    else{
                        _btn_AreaOkNg.setVisibility(View.INVISIBLE);
                    }
                }
                m_MyModelViewerView.RedrawRender();
            }
        });

        //器械と接続するまでボタンを使用不可にする
        Drawable btn_colorSearch;
        // Both buttons start with the disabled look; SetLnConnectState or the watchdog enables
        // them once the instrument answers.
        btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);

        Drawable btn_colorKakutei;
        btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);

        _btn_SrvStart.setEnabled(false);
        _btn_SrvStart.setBackground(btn_colorSearch);

        // In debug mode the confirm button stays usable without an instrument; only its look is
        // set to disabled.
        boolean _bDebug = gMainData.IsDebugMode();
        if(_bDebug == false){
            _btn_if_kakutei1.setEnabled(false);
        }
        _btn_if_kakutei1.setBackground(btn_colorKakutei);

        //画面サイズに合わせてビューの高さを調整
        setScaleSize();

        //視点位置をセット
        SetCurrentKpPointView();
       //自動スケールの場合
        if(_pUIfSrvSettingIni != null) {
            // The camera is first moved onto the stake, then, with auto scale on, its height is
            // set to fit the distance to the current measured-target model.
            if (_pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox()) {
                SetCurrentKpPointViewAutoScale();
            }
        }
    }

    //カレント杭点の方向へ器械を回転させる
    private void ExecYudo(boolean isMoveWait)
    {
        // Turns the instrument toward the current stake. CKiSettingData.CalcPointToMoveHvd
        // converts the stake coordinates into horizontal and vertical angles, and MoveHV sends
        // them with the given wait flag; both callers pass false. Nothing happens when no stake is
        // selected. GetKiSettingData must return an object here. A refused move only shows a
        // toast; the callers set the flag that starts tracking after the turn regardless.
        CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
        if (_pCurrKpPoint != null) {

            UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
            boolean _bNewCoordRev = false;
            if ( _pUIfSrvSettingIni != null ) {
                _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
            }

            double fPosX, fPosY, fPosZ;
            if ( _bNewCoordRev ){
                fPosX = _pCurrKpPoint.GetPosY();  //XY入れ替え
                fPosY = _pCurrKpPoint.GetPosX();
                fPosZ = _pCurrKpPoint.GetPosZ();
            }
            else{
                fPosX = _pCurrKpPoint.GetPosX();
                fPosY = _pCurrKpPoint.GetPosY();
                fPosZ = _pCurrKpPoint.GetPosZ();
            }

            CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
            Hvd hvd = _pKiSettingData.CalcPointToMoveHvd(fPosX, fPosY, fPosZ);

            if (!m_LnCtrl.MoveHV(hvd.HA, hvd.VA, isMoveWait)) {
                gMainData.ToastMsgGlobal(this, "器械の回転に失敗しました。", false, true);
            }
        }
    }

    /**
     * Starts prism tracking. It sets state 1, refreshes m_RecvDate so the watchdog counts from
     * now, relabels the button as stop with its icon, and sends a Tracking request with the global
     * or vertical search kind. LnRecvData moves the state on from 1 when readings arrive.
     */
    private void ExecTracking() {
        m_trackState = 1;
        m_RecvDate = new Date();
        Button b = (Button) findViewById(R.id.btn_if_ok2);
        b.setText("停止");
        Drawable leftImage = (Drawable) getResources().getDrawable(R.drawable.icon_btn_teisi32);
        int h = leftImage.getIntrinsicHeight();
        int w = leftImage.getIntrinsicWidth();
        leftImage.setBounds(0, 0, w, h);
        b.setCompoundDrawables(leftImage, null, null, null);

        m_LnHandler = new Handler() {
            public void handleMessage(Message msg) {
                LnRecvData(msg.what);
            }
        };

        LnControl.SearchKind SC = LnControl.SearchKind.Global;
        if (m_IsSearchV) {
            SC = LnControl.SearchKind.Vertical;
        }
        m_LnCtrl.Tracking(SC, false);
    }

    /**
     * Stops tracking: state 0, the button goes back to start with its icon, and TrackingStop is
     * sent. m_IsMoveEndToTracking is left as it is, so a pending rotation can still start tracking
     * again when it ends.
     */
    private void ExecTeishi() {
        m_trackState = 0;

        Button b = (Button) findViewById(R.id.btn_if_ok2);
        b.setText("開始");

        Drawable leftImage = (Drawable) getResources().getDrawable(R.drawable.icon_btn_kaisi32);
        int h = leftImage.getIntrinsicHeight();
        int w = leftImage.getIntrinsicWidth();
        leftImage.setBounds(0, 0, w, h);
        b.setCompoundDrawables(leftImage, null, null, null);

        m_LnCtrl.TrackingStop();
    }


    // 表示操作ボタンが押された場合の処理
    private View.OnClickListener clicked = new View.OnClickListener() {
        // Only the zoom-all button gets this listener in onCreate. Nothing happens without a 3D
        // view; otherwise the upper overlay is hidden after the press.
        public void onClick(View v) {
            if(m_MyModelViewerView != null) {
                switch(v.getId()) {
                    //すべて表示
                    case R.id.b_zoomall:
                        m_MyModelViewerView.ViewSetZoomAll();
                        break;

                    //拡大
                    case R.id.b_zoomin:
                        m_MyModelViewerView.ViewSetZoomIn();
                        break;

                    //縮小
                    case R.id.b_zoomout:
                        m_MyModelViewerView.ViewSetZoomOut();
                       break;

                    default:
                       break;
                }
                mTableLayout.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Re-aims the camera at the current stake while keeping the viewing direction and distance.
     * The stake's model is looked up by name under the POINT_KPPOINT_LIST_SELECT group, and X/Y
     * come from its matrix translation (indices 12 and 13); the reference height is the global
     * camera Z offset, not the stake height. Example: a camera at (10,0,20) looking at (0,0,0) has
     * offset (10,0,20); a stake at (100,50) with Z offset 1.5 gives reference (100,50,1.5) and
     * position (110,50,21.5). Returns false, leaving the camera unchanged, at the first missing
     * object.
     */
    public boolean SetCurrentKpPointView()
    {
        boolean _bResult = true;
        CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
          //杭点がなかったらなにもしない．
        if(_pCurrKpPoint == null) _bResult = false;
        else {
            CModel _pRootModelMain = gMainData.GetRootModelMain();
            if(_pRootModelMain == null) _bResult = false;
            else {
                 //カレント杭点位置へ移動する．カレント杭点の位置を取得する．
                 String _sKpPointModelName = "POINT_KPPOINT_LIST_SELECT";   // 選択杭点リストのModelName
                 CModel _pModelRootFind = _pRootModelMain.FindModelObject(_sKpPointModelName);
                 if(_pModelRootFind == null) _bResult = false;
                 else {
                       //カレント杭点と同じ名前のモデルを取得する．
                       CModel _pModelFind = _pModelRootFind.FindModelObject(_pCurrKpPoint.GetName());
                       if(_pModelFind == null) _bResult = false;
                       else {
                            //取得モデルの位置を取得する．
                            double[] _pMat = _pModelFind.m_dpMatrix;
                            if(_pMat == null) _bResult = false;
                            else {
                                 double _dXPos = _pMat[12];    // [12][13]は平行移動量
                                 double _dYPos = _pMat[13];

                                 CCamera _pCamera = m_MyModelViewerView.m_pCameraMain;
                                 if(_pCamera == null) _bResult = false;
                                 else {
                                      //カレントの視点方向を取得する
                                      double[] _pCamPos = _pCamera.GetCameraPos();    // カメラ位置取得
                                      double[] _pCamRef = _pCamera.GetCameraRef();    // カメラ参照座標取得
                                      double _dX = _pCamPos[0] - _pCamRef[0];
                                      double _dY = _pCamPos[1] - _pCamRef[1];
                                      double _dZ = _pCamPos[2] - _pCamRef[2];
                                      //参照座標の高さ
                                      double _dZPos = gMainData.GetCameraSetViewRefZOffset();
                                      _pCamera.SetCameraRefX(_dXPos);    // カメラ参照座標セット
                                      _pCamera.SetCameraRefY(_dYPos);
                                      _pCamera.SetCameraRefZ(_dZPos);
                                      _pCamera.SetCameraPosX(_dXPos+ _dX);    // カメラ位置セット
                                      _pCamera.SetCameraPosY(_dYPos + _dY);
                                      _pCamera.SetCameraPosZ(_dZPos + _dZ);
                                }
                            }
                       }
                 }
            }
       }
       return _bResult;
    }


    /**
     * Records the current stake as confirmed (process status 3), writes its work log and toasts
     * the outcome, then refreshes the list models and advances to the next stake as the skip
     * button does. The log result only picks the toast text. The return value is false only when
     * there is no main data object, and in that case neither the models nor the selection change.
     */
    public boolean ClickKakuteiBtn() {
        boolean _bRes = true;

		CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
        if(_pCurrKpPoint != null){
           //カレント杭点を確定にする
            _pCurrKpPoint.SetProcessStatus(3);	//杭点状態をセット．
            //ログ書き込み処理
            _bRes = WriteLogWork();

            String _sMsg = "";
            if(_bRes) _sMsg = "杭誘導の確定を記録しました.";
            else      _sMsg = "杭誘導の確定の記録に失敗しました!";
            gMainData.ToastMsgGlobal(this, _sMsg, false, true);  //長めにトースト表示
        }
        else{
            String _sMsg = "";
            _sMsg = "杭誘導の確定対象杭が未選択のため記録はしません!";
            gMainData.ToastMsgGlobal(this, _sMsg, false, true);  //長めにトースト表示

        }

        CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
        if(_pMainDataObject == null){
            return false;
        }
        else {
            CKpPointList _pKpPointListSelect = gMainData.GetKpPointListSelect();
            //状態に応じたモデルの表示を切り替える
            _pMainDataObject.SetApearKpListSelectModelProcess(_pKpPointListSelect, true, 0);
            // The selected list's models are updated for process states 0 (flag true) and 3 (flag
            // false); this must come after SetProcessStatus so the new status is seen.
            _pMainDataObject.SetApearKpListSelectModelProcess(_pKpPointListSelect, false, 3);

            // Moving on re-runs SetCurrTextKPNameToText, which also turns the instrument to the
            // new stake and arms tracking for when the turn ends.
            if ( SetSelectKpPointPrevNextFromList("NEXT") ){
                //視点位置をセット
                SetCurrentKpPointView();

                //ずれ範囲が設定されている場合のみOK/NGボタンを表示
                _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
                Boolean _bZureChk = false;
                if(_pCurrKpPoint != null){
                    _bZureChk = true;
                    double _dZure1X = _pCurrKpPoint.GetZure1X();
                    double _dZure1Y = _pCurrKpPoint.GetZure1Y();
                    double _dZure1Z = _pCurrKpPoint.GetZure1Z();
                    double _dZure2X = _pCurrKpPoint.GetZure2X();
                    double _dZure2Y = _pCurrKpPoint.GetZure2Y();
                    double _dZure2Z = _pCurrKpPoint.GetZure2Z();
                    if ( CUtilGeometry.dAgree(_dZure1X, 0.0d) && CUtilGeometry.dAgree(_dZure2X, 0.0d) ){
                        _bZureChk = false;
                    }
                }
                Button _btn_AreaOkNg = (Button) findViewById(R.id.id_btn_AreaOkNg);
                if ( _bZureChk  ){
                    _btn_AreaOkNg.setVisibility(View.VISIBLE);
                }
                else{
                    _btn_AreaOkNg.setVisibility(View.INVISIBLE);
                }
            }
            //再描画処理をする．
            m_MyModelViewerView.RedrawRender();
            return true;
        }
    }
    //************ログ出力*****************************************
    public boolean WriteLogWork(){
        //区分設定
        int _iCategory = 0;
        // Builds and appends one CSV record for the current stake. It needs a non-null keyword,
        // current stake and calculated instrument point; it returns false only when no real-time
        // measured point exists. The category picks the column group: 0 fills the new-installation
        // columns, 1 the check columns and 2 the daily-work columns. The other groups stay empty
        // strings, so every record has the same columns.
        if ( m_sKeyword.equals("KP_SIN") ){ _iCategory = 0; }    //新設後計測
        if ( m_sKeyword.equals("KP_CHECK") ){ _iCategory = 1; }    //設置後確認
        if ( m_sKeyword.equals("KP_JOB") ){ _iCategory = 2; }    //作業日出来高
        //
        Date date = new Date();
        // android.text.format.DateFormat with HH uses the 24-hour clock; this string becomes the
        // last field of the record.
        String _sDateRegist = DateFormat.format("yyyy年MM月dd日HH時mm分ss秒", date).toString();
        //
        CSrvPoint _pSrvPoint = gMainData.GetRealTimeSrvPointData();
        if (_pSrvPoint == null) {
            return false;
        }
		CKpPoint _pKpPoint = gMainData.GetCurrKpPointSelect();
		CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
        CKiPoint _pKiPointCalced = _pKiSettingData.GetKiPointCalced();
        //出力オプション
        boolean _bHeaderWrite = gMainData.IsWriteHeader();
        boolean _bSJisOutput = gMainData.IsSjisOutput();
        double _dSrvX = _pSrvPoint.GetPosX();
        double _dSrvY = _pSrvPoint.GetPosY();
        double _dSrvZ = _pSrvPoint.GetPosZ();
        double[] _dpSrvPos = new double[3];
        CUtilGeometry.SET_DOUBLE3(_dpSrvPos, _dSrvX, _dSrvY, _dSrvZ);

        // With the CSV coordinate swap option on, the stake position and both offsets are read
        // with X and Y exchanged. The second offset counts only when IsStatus2 is true and is 0
        // otherwise.
        boolean _bNewCoordRevNo16 = false;
        if ( m_pRefUIfSrvSettingIni != null ) {
            _bNewCoordRevNo16 = m_pRefUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
        }
        double _dKpPosX;
        double _dKpPosY;
        double _dKpPosZ;
        double _dKpOffSet1X;
        double _dKpOffSet1Y;
        double _dKpOffSet1Z;
        double _dKpOffSet2X;
        double _dKpOffSet2Y;
        double _dKpOffSet2Z;
        if ( _bNewCoordRevNo16 ){
		    _dKpPosX = _pKpPoint.GetPosY();  //XY入れ替え
		    _dKpPosY = _pKpPoint.GetPosX();
		    _dKpPosZ = _pKpPoint.GetPosZ();
            _dKpOffSet1X = _pKpPoint.GetOffSetY();
            _dKpOffSet1Y = _pKpPoint.GetOffSetX();
            _dKpOffSet1Z = _pKpPoint.GetOffSetZ();
            _dKpOffSet2X = 0.0d;
            _dKpOffSet2Y = 0.0d;
            _dKpOffSet2Z = 0.0d;
            if ( _pKpPoint.IsStatus2() ){
                _dKpOffSet2X = _pKpPoint.GetOffSet2Y();
                _dKpOffSet2Y = _pKpPoint.GetOffSet2X();
                _dKpOffSet2Z = _pKpPoint.GetOffSet2Z();
            }
        }
        else{
		    _dKpPosX = _pKpPoint.GetPosX();
		    _dKpPosY = _pKpPoint.GetPosY();
		    _dKpPosZ = _pKpPoint.GetPosZ();
            _dKpOffSet1X = _pKpPoint.GetOffSetX();
            _dKpOffSet1Y = _pKpPoint.GetOffSetY();
            _dKpOffSet1Z = _pKpPoint.GetOffSetZ();
            _dKpOffSet2X = 0.0d;
            _dKpOffSet2Y = 0.0d;
            _dKpOffSet2Z = 0.0d;
            if ( _pKpPoint.IsStatus2() ){
                _dKpOffSet2X = _pKpPoint.GetOffSet2X();
                _dKpOffSet2Y = _pKpPoint.GetOffSet2Y();
                _dKpOffSet2Z = _pKpPoint.GetOffSet2Z();
            }
		}
            // The design position is the stake position plus both offsets. The differences below
            // index it so that, in both modes, the X difference equals measured X minus (PosX +
            // OffSetX + OffSet2X): with the swap on, index 1 holds the unswapped X sum. Example:
            // PosX 100.000, OffSetX 0.200, no second offset and measured X 100.250 give 0.050.
            double[] _dpKpPos = new double[3];
        //オフセットも含める
        CUtilGeometry.SET_DOUBLE3(_dpKpPos, _dKpPosX + _dKpOffSet1X + _dKpOffSet2X, _dKpPosY + _dKpOffSet1Y + _dKpOffSet2Y, _dKpPosZ + _dKpOffSet1Z + _dKpOffSet2Z);
		double _dDist = CUtilGeometry.DistPointToPoint(_dpKpPos, _dpSrvPos);
		double _dSubstX;
		double _dSubstY;
		double _dSubstZ;
        if ( _bNewCoordRevNo16 ){
			_dSubstX = _dSrvX - _dpKpPos[1];
			_dSubstY = _dSrvY - _dpKpPos[0];
			_dSubstZ = _dSrvZ - _dpKpPos[2];
        }
        else{
		   _dSubstX = _dSrvX - _dpKpPos[0];
		   _dSubstY = _dSrvY - _dpKpPos[1];
		   _dSubstZ = _dSrvZ - _dpKpPos[2];
        }

		String _stxt_confrec_Sin_ResX = "";
		String _stxt_confrec_Sin_ResY = "";
		String _stxt_confrec_Sin_ResZ = "";
		String _stxt_confrec_Sin_SaiX = "";
		String _stxt_confrec_Sin_SaiY = "";
		String _stxt_confrec_Sin_SaiZ = "";
		String _stxt_confrec_Sin_OffSetX = "";
		String _stxt_confrec_Sin_OffSetY = "";
		String _stxt_confrec_Sin_OffSetZ = "";
		String _stxt_confrec_Conf_ResX = "";
		String _stxt_confrec_Conf_ResY = "";
		String _stxt_confrec_Conf_ResZ = "";
		String _stxt_confrec_Conf_SaiX = "";
		String _stxt_confrec_Conf_SaiY = "";
		String _stxt_confrec_Conf_SaiZ = "";
		String _stxt_confrec_Conf_OffSetX = "";
		String _stxt_confrec_Conf_OffSetY = "";
		String _stxt_confrec_Conf_OffSetZ = "";
		String _stxt_confrec_KP_ResX = "";
		String _stxt_confrec_KP_ResY = "";
		String _stxt_confrec_KP_ResZ = "";
		String _stxt_confrec_KP_SaiX = "";
		String _stxt_confrec_KP_SaiY = "";
		String _stxt_confrec_KP_SaiZ = "";
		String _stxt_confrec_KP_OffSetX = "";
		String _stxt_confrec_KP_OffSetY = "";
		String _stxt_confrec_KP_OffSetZ = "";

        //判定結果
		String _sJudgeSin_SaiX = "";
		String _sJudgeSin_SaiY = "";
		String _sJudgeSin_SaiZ = "";
		String _sJudgeKP_SaiX = "";
		String _sJudgeKP_SaiY = "";
		String _sJudgeKP_SaiZ = "";
		String _sJudgeConf_SaiX = "";
		String _sJudgeConf_SaiY = "";
		String _sJudgeConf_SaiZ = "";

        // Instrument and stake coordinates are written as stored, without the swap, to 3 decimals
        // with Locale.US so the decimal mark is always a point.
        String _s;
        String _stxt_confrec_PointName = _pKiPointCalced.GetName();
		_s = String.format( Locale.US, "%.3f", _pKiPointCalced.GetPosX() );
		String _stxt_confrec_KI_PosX = _s;
        _s = String.format( Locale.US, "%.3f", _pKiPointCalced.GetPosY() );
        String _stxt_confrec_KI_PosY = _s;
        _s = String.format( Locale.US, "%.3f", _pKiPointCalced.GetPosZ() );
        String _stxt_confrec_KI_PosZ = _s;

        String _stxt_confrec_KPName = _pKpPoint.GetName();
		_s = String.format( Locale.US, "%.3f", _pKpPoint.GetPosX() );
		String _stxt_confrec_KP_PosX = _s;
		_s = String.format( Locale.US, "%.3f", _pKpPoint.GetPosY() );
		String _stxt_confrec_KP_PosY = _s;
		_s = String.format( Locale.US, "%.3f", _pKpPoint.GetPosZ() );
		String _stxt_confrec_KP_PosZ = _s;

        //ずれ範囲の始点・終点の座標をセット
		_s = String.format( Locale.US, "%.3f", _pKpPoint.GetZure1X() );
		String _stxt_confrec_KP_Zure1X = _s;
		_s = String.format( Locale.US, "%.3f", _pKpPoint.GetZure1Y() );
		String _stxt_confrec_KP_Zure1Y = _s;
		_s = String.format( Locale.US, "%.3f", _pKpPoint.GetZure1Z() );
		String _stxt_confrec_KP_Zure1Z = _s;
		_s = String.format( Locale.US, "%.3f", _pKpPoint.GetZure2X() );
		String _stxt_confrec_KP_Zure2X = _s;
		_s = String.format( Locale.US, "%.3f", _pKpPoint.GetZure2Y() );
		String _stxt_confrec_KP_Zure2Y = _s;
		_s = String.format( Locale.US, "%.3f", _pKpPoint.GetZure2Z() );
		String _stxt_confrec_KP_Zure2Z = _s;

        // OK/NG check against the tolerance range. The range is unset when both Zure1X and Zure2X
        // match 0. Otherwise the X and Y bounds are the smaller and larger of the Zure1 and Zure2
        // values, found from ±99999 starting values, and a difference counts as inside when min <=
        // difference <= max. Example: with Zure1X -0.05 and Zure2X 0.03, a difference of 0.02 is
        // inside and 0.04 is outside.
        Boolean _bZureChk = true;
        Boolean _bRangeInOutX = false;
        Boolean _bRangeInOutY = false;
        double _dSrvMinX =  99999.0d;
        double _dSrvMinY =  99999.0d;
        double _dSrvMinZ =  99999.0d;
        double _dSrvMaxX = -99999.0d;
        double _dSrvMaxY = -99999.0d;
        double _dSrvMaxZ = -99999.0d;

        double _dZure1X = _pKpPoint.GetZure1X();
        double _dZure1Y = _pKpPoint.GetZure1Y();
        double _dZure1Z = _pKpPoint.GetZure1Z();
        double _dZure2X = _pKpPoint.GetZure2X();
        double _dZure2Y = _pKpPoint.GetZure2Y();
        double _dZure2Z = _pKpPoint.GetZure2Z();

        if ( CUtilGeometry.dAgree(_dZure1X, 0.0d) && CUtilGeometry.dAgree(_dZure2X, 0.0d) ){
            _bZureChk = false;
        }

  	    if ( _bZureChk ){
            double _dCheck;

            //X軸の最小値
    		_dCheck = _dZure1X;
    		if ( _dCheck < _dSrvMinX ){ _dSrvMinX = _dCheck; }
    		_dCheck = _dZure2X;
    		if ( _dCheck < _dSrvMinX ){ _dSrvMinX = _dCheck; }

    		//Y軸の最小値
    		_dCheck = _dZure1Y;
    		if ( _dCheck < _dSrvMinY ){ _dSrvMinY = _dCheck; }
    		_dCheck = _dZure2Y;
    		if ( _dCheck < _dSrvMinY ){ _dSrvMinY = _dCheck; }

    		//Z軸の最小値
    		_dCheck = _dZure1Z;
    		if ( _dCheck < _dSrvMinZ ){ _dSrvMinZ = _dCheck; }
    		_dCheck = _dZure2Z;

            //X軸の最大値
    		_dCheck = _dZure1X;
    		if ( _dSrvMaxX < _dCheck ){ _dSrvMaxX = _dCheck; }
    		_dCheck = _dZure2X;
    		if ( _dSrvMaxX < _dCheck ){ _dSrvMaxX = _dCheck; }

    		//Y軸の最大値
    		_dCheck = _dZure1Y;
    		if ( _dSrvMaxY < _dCheck ){ _dSrvMaxY = _dCheck; }
    		_dCheck = _dZure2Y;
    		if ( _dSrvMaxY < _dCheck ){ _dSrvMaxY = _dCheck; }

    		//Z軸の最大値
    		_dCheck = _dZure1Z;
    		if ( _dSrvMaxZ < _dCheck ){ _dSrvMaxZ = _dCheck; }
    		_dCheck = _dZure2Z;

            _dCheck = _dSubstX;
            if ( _dSrvMinX <= _dCheck && _dCheck <= _dSrvMaxX ){
                _bRangeInOutX = true;
            }
            _dCheck = _dSubstY;
            if ( _dSrvMinY <= _dCheck && _dCheck <= _dSrvMaxY ){
                _bRangeInOutY = true;
            }

   	    }

 		// Category 0 columns get the measured position, the differences and the summed offsets,
 		// all to 3 decimals. The judgment strings are reset, then get OK or NG for X and Y only
 		// when a range is set; Z stays empty.
 		if ( _iCategory == 0 ) {    //新設後計測
			_s = String.format( Locale.US, "%.3f", _dSrvX );
			_stxt_confrec_Sin_ResX = _s;
			_s = String.format( Locale.US, "%.3f", _dSrvY );
			_stxt_confrec_Sin_ResY = _s;
			_s = String.format( Locale.US, "%.3f", _dSrvZ );
			_stxt_confrec_Sin_ResZ = _s;
			_s = String.format( Locale.US, "%.3f", _dSubstX );
			_stxt_confrec_Sin_SaiX = _s;
			_s = String.format( Locale.US, "%.3f", _dSubstY );
			_stxt_confrec_Sin_SaiY = _s;
			_s = String.format( Locale.US, "%.3f", _dSubstZ );
			_stxt_confrec_Sin_SaiZ = _s;
			_s = String.format( Locale.US, "%.3f", _dKpOffSet1X + _dKpOffSet2X );
			_stxt_confrec_Sin_OffSetX = _s;
			_s = String.format( Locale.US, "%.3f", _dKpOffSet1Y + _dKpOffSet2Y );
			_stxt_confrec_Sin_OffSetY = _s;
			_s = String.format( Locale.US, "%.3f", _dKpOffSet1Z + _dKpOffSet2Z );
			_stxt_confrec_Sin_OffSetZ = _s;
			//
			_sJudgeSin_SaiX = "";
			_sJudgeSin_SaiY = "";
			_sJudgeSin_SaiZ = "";
			_sJudgeKP_SaiX = "";
			_sJudgeKP_SaiY = "";
			_sJudgeKP_SaiZ = "";
			_sJudgeConf_SaiX = "";
			_sJudgeConf_SaiY = "";
			_sJudgeConf_SaiZ = "";

	  	    if ( _bZureChk ){
                if ( _bRangeInOutX  ){
                    _sJudgeSin_SaiX = "OK";
                }
                else{
                    _sJudgeSin_SaiX = "NG";
                 }
                 if ( _bRangeInOutY  ){
                     _sJudgeSin_SaiY = "OK";
                 }
                 else{
                     _sJudgeSin_SaiY = "NG";
                 }
            }
		}

		// Same as category 0, filling the check columns and their judgments instead.
		if ( _iCategory == 1 ) {    //設置後確認
			_s = String.format( Locale.US, "%.3f", _dSrvX );
			_stxt_confrec_Conf_ResX = _s;
			_s = String.format( Locale.US, "%.3f", _dSrvY );
			_stxt_confrec_Conf_ResY = _s;
			_s = String.format( Locale.US, "%.3f", _dSrvZ );
			_stxt_confrec_Conf_ResZ = _s;
			_s = String.format( Locale.US, "%.3f", _dSubstX );
			_stxt_confrec_Conf_SaiX = _s;
			_s = String.format( Locale.US, "%.3f", _dSubstY );
			_stxt_confrec_Conf_SaiY = _s;
			_s = String.format( Locale.US, "%.3f", _dSubstZ );
			_stxt_confrec_Conf_SaiZ = _s;
			_s = String.format( Locale.US, "%.3f", _dKpOffSet1X + _dKpOffSet2X );
			_stxt_confrec_Conf_OffSetX = _s;
			_s = String.format( Locale.US, "%.3f", _dKpOffSet1Y + _dKpOffSet2Y );
			_stxt_confrec_Conf_OffSetY = _s;
			_s = String.format( Locale.US, "%.3f", _dKpOffSet1Z + _dKpOffSet2Z );
			_stxt_confrec_Conf_OffSetZ = _s;

    		_sJudgeSin_SaiX = "";
    		_sJudgeSin_SaiY = "";
    		_sJudgeSin_SaiZ = "";
    		_sJudgeKP_SaiX = "";
    		_sJudgeKP_SaiY = "";
    		_sJudgeKP_SaiZ = "";
    		_sJudgeConf_SaiX = "";
    		_sJudgeConf_SaiY = "";
    		_sJudgeConf_SaiZ = "";

    		if ( _bZureChk ){
                if ( _bRangeInOutX  ){
                     _sJudgeConf_SaiX = "OK";
                 }
                 else{
                     _sJudgeConf_SaiX = "NG";
                 }
                 if ( _bRangeInOutY  ){
                     _sJudgeConf_SaiY = "OK";
                 }
                 else{
                     _sJudgeConf_SaiY = "NG";
                 }
		    }
		}

		// Same as category 0, filling the daily-work columns and their judgments instead.
		if ( _iCategory == 2 ) {    //作業日出来高
			_s = String.format( Locale.US, "%.3f", _dSrvX );
			_stxt_confrec_KP_ResX = _s;
			_s = String.format( Locale.US, "%.3f", _dSrvY );
			_stxt_confrec_KP_ResY = _s;
			_s = String.format( Locale.US, "%.3f", _dSrvZ );
			_stxt_confrec_KP_ResZ = _s;
			_s = String.format( Locale.US, "%.3f", _dSubstX );
			_stxt_confrec_KP_SaiX = _s;
			_s = String.format( Locale.US, "%.3f", _dSubstY );
			_stxt_confrec_KP_SaiY = _s;
			_s = String.format( Locale.US, "%.3f", _dSubstZ );
			_stxt_confrec_KP_SaiZ = _s;
			_s = String.format( Locale.US, "%.3f", _dKpOffSet1X + _dKpOffSet2X );
			_stxt_confrec_KP_OffSetX = _s;
			_s = String.format( Locale.US, "%.3f", _dKpOffSet1Y + _dKpOffSet2Y );
			_stxt_confrec_KP_OffSetY = _s;
			_s = String.format( Locale.US, "%.3f", _dKpOffSet1Z + _dKpOffSet2Z );
			_stxt_confrec_KP_OffSetZ = _s;

    		_sJudgeSin_SaiX = "";
    		_sJudgeSin_SaiY = "";
    		_sJudgeSin_SaiZ = "";
    		_sJudgeKP_SaiX = "";
    		_sJudgeKP_SaiY = "";
    		_sJudgeKP_SaiZ = "";
    		_sJudgeConf_SaiX = "";
    		_sJudgeConf_SaiY = "";
    		_sJudgeConf_SaiZ = "";

    		if ( _bZureChk ){
                if ( _bRangeInOutX  ){
                     _sJudgeKP_SaiX = "OK";
                 }
                 else{
                     _sJudgeKP_SaiX = "NG";
                 }
                 if ( _bRangeInOutY  ){
                     _sJudgeKP_SaiY = "OK";
                 }
                 else{
                     _sJudgeKP_SaiY = "NG";
                 }
		    }
		}

		// The note column is always empty, and the time string built above fills the last column.
		String _stxt_confrec_Note = "";
		String _stxt_confrec_Date = _sDateRegist;
		String _sRec = "";

        //判定結果を含めて出力するか
        boolean _bNewNo2 = false;
        if ( _bNewNo2 ){
            if ( _bNewCoordRevNo16 ){
                _sRec = String.format(
                    "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s\n",
                    _stxt_confrec_PointName, 
                    _stxt_confrec_KI_PosY  	, _stxt_confrec_KI_PosX , _stxt_confrec_KI_PosZ, 
                    _stxt_confrec_KPName   	,
                    _stxt_confrec_KP_PosY  	, _stxt_confrec_KP_PosX , _stxt_confrec_KP_PosZ, 
                    _stxt_confrec_KP_Zure1Y	,
                    _stxt_confrec_KP_Zure2Y	,
                    _stxt_confrec_KP_Zure1X	,
                    _stxt_confrec_KP_Zure2X	,
                    _stxt_confrec_KP_Zure1Z	,
                    _stxt_confrec_KP_Zure2Z	,
                    _stxt_confrec_Sin_ResY	, _stxt_confrec_Sin_ResX, _stxt_confrec_Sin_ResZ, 
                    _stxt_confrec_Sin_SaiY	, _sJudgeSin_SaiY     , _stxt_confrec_Sin_SaiX, _sJudgeSin_SaiX, _stxt_confrec_Sin_SaiZ, _sJudgeSin_SaiZ, 
                    _stxt_confrec_Sin_OffSetY,	_stxt_confrec_Sin_OffSetX, _stxt_confrec_Sin_OffSetZ,
                    _stxt_confrec_KP_ResY	, _stxt_confrec_KP_ResX, _stxt_confrec_KP_ResZ, 
                    _stxt_confrec_KP_SaiY	, _sJudgeKP_SaiY     , _stxt_confrec_KP_SaiX, _sJudgeKP_SaiX, _stxt_confrec_KP_SaiZ, _sJudgeKP_SaiZ,
                    _stxt_confrec_KP_OffSetY,	_stxt_confrec_KP_OffSetX, _stxt_confrec_KP_OffSetZ,
                    _stxt_confrec_Conf_ResY	,_stxt_confrec_Conf_ResX, _stxt_confrec_Conf_ResZ,
                    _stxt_confrec_Conf_SaiY	, _sJudgeConf_SaiY     , _stxt_confrec_Conf_SaiX, _sJudgeConf_SaiX, _stxt_confrec_Conf_SaiZ, _sJudgeConf_SaiZ,
                    _stxt_confrec_Conf_OffSetY,	_stxt_confrec_Conf_OffSetX,	_stxt_confrec_Conf_OffSetZ, 
                    _stxt_confrec_Note		, _stxt_confrec_Date
                );
            }
            else
            {
                _sRec = String.format(
                    "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s\n",
                    _stxt_confrec_PointName, 
                    _stxt_confrec_KI_PosX  	, _stxt_confrec_KI_PosY , _stxt_confrec_KI_PosZ, 
                    _stxt_confrec_KPName   	,
                    _stxt_confrec_KP_PosX  	, _stxt_confrec_KP_PosY , _stxt_confrec_KP_PosZ, 
                    _stxt_confrec_KP_Zure1X	,
                    _stxt_confrec_KP_Zure2X	,
                    _stxt_confrec_KP_Zure1Y	,
                    _stxt_confrec_KP_Zure2Y	,
                    _stxt_confrec_KP_Zure1Z	,
                    _stxt_confrec_KP_Zure2Z	,
                    _stxt_confrec_Sin_ResX	, _stxt_confrec_Sin_ResY, _stxt_confrec_Sin_ResZ, 
                    _stxt_confrec_Sin_SaiX	, _sJudgeSin_SaiX     , _stxt_confrec_Sin_SaiY, _sJudgeSin_SaiY, _stxt_confrec_Sin_SaiZ, _sJudgeSin_SaiZ, 
                    _stxt_confrec_Sin_OffSetX,	_stxt_confrec_Sin_OffSetY, _stxt_confrec_Sin_OffSetZ, 
                    _stxt_confrec_KP_ResX	, _stxt_confrec_KP_ResY, _stxt_confrec_KP_ResZ, 
                    _stxt_confrec_KP_SaiX	, _sJudgeKP_SaiX     , _stxt_confrec_KP_SaiY, _sJudgeKP_SaiY, _stxt_confrec_KP_SaiZ, _sJudgeKP_SaiZ,
                    _stxt_confrec_KP_OffSetX,	_stxt_confrec_KP_OffSetY, _stxt_confrec_KP_OffSetZ, 
                    _stxt_confrec_Conf_ResX ,	_stxt_confrec_Conf_ResY , _stxt_confrec_Conf_ResZ , 
                    _stxt_confrec_Conf_SaiX	, _sJudgeConf_SaiX     , _stxt_confrec_Conf_SaiY, _sJudgeConf_SaiY, _stxt_confrec_Conf_SaiZ, _sJudgeConf_SaiZ,
                    _stxt_confrec_Conf_OffSetX,	_stxt_confrec_Conf_OffSetY, _stxt_confrec_Conf_OffSetZ, 
                    _stxt_confrec_Note		, _stxt_confrec_Date
                );
            }
        }
        else if ( _bNewCoordRevNo16 ){
            // A record of 43 comma-separated fields ending in a newline: instrument point name and
            // XYZ, stake name and XYZ, the six range values, then measured XYZ, difference XYZ and
            // offset XYZ for the new-installation, daily-work and check groups in that order, then
            // note and time. With the swap option on, every X/Y pair is written Y first.
            _sRec = String.format(
                "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s\n",
                _stxt_confrec_PointName, 
                _stxt_confrec_KI_PosY  	, _stxt_confrec_KI_PosX , _stxt_confrec_KI_PosZ, 
                _stxt_confrec_KPName   	,
                _stxt_confrec_KP_PosY  	, _stxt_confrec_KP_PosX , _stxt_confrec_KP_PosZ, 
                _stxt_confrec_KP_Zure1Y	,
                _stxt_confrec_KP_Zure2Y	,
                _stxt_confrec_KP_Zure1X	,
                _stxt_confrec_KP_Zure2X	,
                _stxt_confrec_KP_Zure1Z	,
                _stxt_confrec_KP_Zure2Z	,
                _stxt_confrec_Sin_ResY	, _stxt_confrec_Sin_ResX, _stxt_confrec_Sin_ResZ, 
                _stxt_confrec_Sin_SaiY	, _stxt_confrec_Sin_SaiX, _stxt_confrec_Sin_SaiZ, 
                _stxt_confrec_Sin_OffSetY,	_stxt_confrec_Sin_OffSetX, _stxt_confrec_Sin_OffSetZ,
                _stxt_confrec_KP_ResY	, _stxt_confrec_KP_ResX, _stxt_confrec_KP_ResZ, 
                _stxt_confrec_KP_SaiY	, _stxt_confrec_KP_SaiX, _stxt_confrec_KP_SaiZ,
                _stxt_confrec_KP_OffSetY,	_stxt_confrec_KP_OffSetX, _stxt_confrec_KP_OffSetZ,
                _stxt_confrec_Conf_ResY	,_stxt_confrec_Conf_ResX, _stxt_confrec_Conf_ResZ,
                _stxt_confrec_Conf_SaiY	, _stxt_confrec_Conf_SaiX, _stxt_confrec_Conf_SaiZ,
                _stxt_confrec_Conf_OffSetY,	_stxt_confrec_Conf_OffSetX,	_stxt_confrec_Conf_OffSetZ, 
                _stxt_confrec_Note		, _stxt_confrec_Date
            );
        }
        else
        {
            // The same 43 fields with X before Y everywhere.
            _sRec = String.format(
                "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s\n",
                _stxt_confrec_PointName, 
                _stxt_confrec_KI_PosX  	, _stxt_confrec_KI_PosY , _stxt_confrec_KI_PosZ, 
                _stxt_confrec_KPName   	,
                _stxt_confrec_KP_PosX  	, _stxt_confrec_KP_PosY , _stxt_confrec_KP_PosZ, 
                _stxt_confrec_KP_Zure1X	,
                _stxt_confrec_KP_Zure2X	,
                _stxt_confrec_KP_Zure1Y	,
                _stxt_confrec_KP_Zure2Y	,
                _stxt_confrec_KP_Zure1Z	,
                _stxt_confrec_KP_Zure2Z	,
                _stxt_confrec_Sin_ResX	, _stxt_confrec_Sin_ResY, _stxt_confrec_Sin_ResZ, 
                _stxt_confrec_Sin_SaiX	, _stxt_confrec_Sin_SaiY, _stxt_confrec_Sin_SaiZ, 
                _stxt_confrec_Sin_OffSetX,	_stxt_confrec_Sin_OffSetY, _stxt_confrec_Sin_OffSetZ, 
                _stxt_confrec_KP_ResX	, _stxt_confrec_KP_ResY, _stxt_confrec_KP_ResZ, 
                _stxt_confrec_KP_SaiX	, _stxt_confrec_KP_SaiY, _stxt_confrec_KP_SaiZ,
                _stxt_confrec_KP_OffSetX,	_stxt_confrec_KP_OffSetY, _stxt_confrec_KP_OffSetZ, 
                _stxt_confrec_Conf_ResX ,	_stxt_confrec_Conf_ResY , _stxt_confrec_Conf_ResZ , 
                _stxt_confrec_Conf_SaiX	, _stxt_confrec_Conf_SaiY, _stxt_confrec_Conf_SaiZ,
                _stxt_confrec_Conf_OffSetX,	_stxt_confrec_Conf_OffSetY, _stxt_confrec_Conf_OffSetZ, 
                _stxt_confrec_Note		, _stxt_confrec_Date
            );
        }

 		//作業日時のログに書き込み
 		gMainData.WriteLogWorkDataDate(this, _sRec, _bHeaderWrite, _bSJisOutput);
		//送信用のログに書き込み
 		gMainData.WriteLogWorkDataSend(this, _sRec, _bHeaderWrite, _bSJisOutput);

        // The same record was sent to the dated work log and to the send log, each with the app's
        // header and Shift-JIS options. The results of those writes are not examined, so true only
        // means that the record was built.
        return true;
    }
    //************ログ出力*****************************************

    @Override
    protected void onDestroy() {
        // Cancels the status timer if one exists; onPause, which always runs before onDestroy, has
        // already released the watchdog and the instrument.
        if (m_pTimer != null) {
            m_pTimer.cancel();
            m_pTimer = null;
        }
        Log.d("終了", "onDestroy");
        super.onDestroy();
    }

    /**
     * Fits the 3D view between the title bar and the bottom buttons: view height = screen height −
     * title height − bottom bar height − a fixed 124 pixel margin. Example: a 1920 pixel screen
     * with a 96 pixel title and a 160 pixel bar gives 1540. The LayoutParams object is changed in
     * place; this runs in onCreate, before the first layout pass reads it. The return value is
     * always 0.0f.
     */
    public float setScaleSize(){
        float _scale = 0.0f;
        int _iTopHei = 0;
        int _iBtmHei = 0;
        //Title Top
        LinearLayout _pLayoutTitle  = (LinearLayout) findViewById(R.id.id_LinearTitle);
        ViewGroup.LayoutParams lpTitle = _pLayoutTitle.getLayoutParams();
        // A negative height is the MATCH_PARENT or WRAP_CONTENT constant, not a size, so it is
        // replaced by the text view's layout height plus its compound top and bottom padding.
        int _iHTitle = lpTitle.height;

        //もし、ｈがラップコントロールならば
        if ( _iHTitle < 0 ){
            //テキストボックスサイズ下
            TextView _pTextViewTitle = (TextView) findViewById(R.id.textViewCurrentData);
            ViewGroup.LayoutParams lpTextViewTitle = _pTextViewTitle.getLayoutParams();
            int _iTextViewTitle = lpTextViewTitle.height;
            int _iTextViewPadTop = _pTextViewTitle.getCompoundPaddingTop();
            int _iTextViewPadBtm = _pTextViewTitle.getCompoundPaddingBottom();

            _iHTitle = _iTextViewTitle + _iTextViewPadTop + _iTextViewPadBtm;
        }

        //Ctrl Btm
        LinearLayout _pLayoutBtm  = (LinearLayout) findViewById(R.id.id_LinearBtm);
        ViewGroup.LayoutParams lpBtm = _pLayoutBtm.getLayoutParams();
        // Same substitution for the bottom bar, using the start/stop button's layout height and
        // compound padding.
        int _iHBtm = lpBtm.height;

        //もし、ｈがラップコントロールならば
        if ( _iHBtm < 0 ){
            Button  button = (Button) findViewById(R.id.btn_if_prev);

            //OKBtm
            Button _pBtnOk = (Button) findViewById(R.id.btn_if_ok2);
            ViewGroup.LayoutParams lpBtnOk = _pBtnOk.getLayoutParams();
            int _iHBtnOk = lpBtnOk.height;
            int _iBtnPadOkTop = _pBtnOk.getCompoundPaddingTop();
            int _iBtnPadOkBtm = _pBtnOk.getCompoundPaddingBottom();

            _iHBtm = _iHBtnOk + _iBtnPadOkTop + _iBtnPadOkBtm;
        }

        //View
        LinearLayout _pLayoutView  = (LinearLayout) findViewById(R.id.id_LinearView);
        ViewGroup.LayoutParams lpView = _pLayoutView.getLayoutParams();
        int height = lpView.height;

        //ディスプレイのインスタンス生成
        Context _pContext = getApplicationContext();
        WindowManager wm = (WindowManager)(_pContext.getSystemService(Context.WINDOW_SERVICE));
        Display disp = wm.getDefaultDisplay();
        //画面サイズの変数
        float _fWidth;
        float hei;
        //画面サイズ取得
        if(Integer.valueOf(Build.VERSION.SDK_INT) < 13){
            Log.d("TEST", "12までのが来てる！");
            _fWidth = disp.getWidth();
            hei = disp.getHeight();
        }
        else{
            Log.d("TEST", "13以降が来てる！");
            Point size = new Point();
            disp.getSize(size);
            _fWidth = size.x;
            hei = size.y;
        }

        _iTopHei = _iHTitle;
        _iBtmHei = _iHBtm;
        int _iMargin = 124;
        // The float result is truncated to whole pixels by the cast.
        int _iSubstHei = (int)(hei - (_iTopHei + _iBtmHei + _iMargin ));

        height = _iSubstHei;
        lpView.height = height;

        return _scale;
    }

    @Override
    protected void onResume() {
        // Redraws and resumes the GL view, then starts a new watchdog timer; onPause cancels it,
        // so at most one watchdog runs at a time.
        super.onResume();
        if(m_MyModelViewerView != null) {
            m_MyModelViewerView.RedrawRender();
            m_MyModelViewerView.onResume();
        }
        //接続監視タイマー
        ReConSet();
    }

    @Override
    protected void onPause() {
        // The watchdog is stopped and the instrument released on every pause, the watchdog first so
        // that it can't reconnect meanwhile. onResume starts the watchdog again, and it reconnects.
        //接続監視タイマー
        ReConCancel();
        LnDisConnect();
        super.onPause();
        if(m_MyModelViewerView != null) {
            m_MyModelViewerView.onPause();
        }
    }

    /**
     * Every 6 s, first after 100 ms, the timer thread posts a check to the main thread, where the
     * UI and the controller are touched. A connection is made when no controller exists, or when
     * no message has arrived for more than 6 whole seconds and the controller reports an empty
     * serial. Seconds come from integer division, so 6999 ms counts as 6 and does not trigger,
     * while 7000 ms counts as 7 and does.
     */
    protected void ReConSet(){

        m_ReConTimer = new Timer();
        m_ReConTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                m_ReConHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean needConnect = false;
                        if (m_LnCtrl == null) {
                            needConnect = true;
                        } else {
                            Date now = new Date();
                            Long nsec = now.getTime();
                            Long bef = m_RecvDate.getTime();
                            Long sec = (nsec - bef) / 1000;
                            if (sec > 6) {
                                if (m_LnCtrl.GetLnSerial() == "") {
                                    needConnect = true;
                                }
                            } else {
                                // While data keeps arriving, disabled buttons are enabled
                                // again.
                                if (!findViewById(R.id.btn_if_ok2).isEnabled()) {
                                    SetButtonEnable(true);
                                }
                            }
                        }

                        if(needConnect) {
                            // Disconnecting first cancels any running attempt timer and closes the
                            // old link; the 300 ms pause blocks the main thread before the new
                            // attempts begin.
                            LnDisConnect();
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                            }
                            LnConnect();
                        }
                    }
                });
            }
        }, 100, 6000);

    }
    /**
     * Needs ReConSet to have run. onResume always precedes onPause, so the timer exists when this
     * is called from onPause.
     */
    protected void ReConCancel(){
        m_ReConTimer.cancel();
        m_ReConTimer = null;
    }

    /**
     * Runs up to five connection attempts, one per second after 100 ms, on a daemon timer whose
     * ticks post to the main thread. Each attempt creates the controller if needed, starts a
     * thread on it and reads its serial. A non-empty serial ends the attempts: the light goes on,
     * the serial is compared with the one in the instrument setup, and on a match the instrument
     * turns to the stake, the HVD stream starts and tracking is armed for when the turn ends. Five
     * empty serials, about five seconds, also end them; SetLnConnectState reports either outcome.
     */
    private void LnConnect() {

        m_ConCount = 0;
        m_ConTimer = new Timer(true);
        m_ConTimer.schedule(new TimerTask() {
                                 @Override
                                 public void run() {

                                     m_ConHandler.post(new Runnable() {
                                         public void run() {

                                             // The controller is created once, with the handler
                                             // current at that moment, and reused by later
                                             // attempts and reconnects.
                                             if (m_LnCtrl == null) {
                                                 m_LnCtrl = new LnControl(m_LnHandler);
                                             }
                                             new Thread(m_LnCtrl).start();

                                             //Handlerの生成
                                             m_LnHandler = new Handler() {
                                                 public void handleMessage(Message msg) {
                                                     LnRecvData(msg.what);
                                                 }
                                             };

                                             String serial = m_LnCtrl.GetLnSerial();
                                             if (serial != "") {
                                                 // SetLight(true) here and SetLight(false) in
                                                 // LnDisConnect bracket the connected period.
                                                 m_LnCtrl.SetLight(true);
                                                 m_ConCount = 5;
                                                 boolean isSerialErr = false;

                                                 // A different serial means the instrument setup was
                                                 // made with another instrument. The user is told,
                                                 // and the instrument is neither turned nor streamed,
                                                 // although SetLnConnectState still enables the
                                                 // buttons for the non-empty serial.
                                                 CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
                                                 if(_pKiSettingData != null) {
                                                     String conSerial = _pKiSettingData.GetMachineSerial();
                                                     if (!serial.equals(conSerial)) {
                                                         gMainData.ToastMsgGlobal(MainViewDesignKPSelectActivity.this, "別の器械 ( " + serial + " ) に接続されました。\n器械点設置を再度行ってください。", false, false);
                                                         isSerialErr = true;
                                                     }
                                                 }
                                                 if (isSerialErr == false){
                                                     ExecYudo(false);
                                                     m_LnCtrl.StreamHvd(true);
                                                     m_IsMoveEndToTracking = true;
                                                 }

                                             } else {
                                                 // Only failures are counted here; a success has
                                                 // already set the counter to 5.
                                                 m_ConCount++;
                                             }

                                             if (m_ConCount >= 5) {
                                                 // 接続できた場合、または5回接続できなかった場合
                                                 // 接続処理を停止
                                                 if (m_ConTimer != null) {
                                                     m_ConTimer.cancel();
                                                     m_ConTimer = null;
                                                 }
                                                 SetLnConnectState(serial);
                                             }
                                         }

                                     });
                                 }
                             },
                100,
                1000);
    }
    /**
     * Cancels pending attempts first so no tick reopens the link, then switches the light off and
     * closes the controller. The controller object itself is kept for the next LnConnect.
     */
    private void LnDisConnect() {
        if (m_ConTimer != null) {
            m_ConTimer.cancel();
            m_ConTimer = null;
        }

        if (m_LnCtrl != null) {
            m_LnCtrl.SetLight(false);
            m_LnCtrl.Close();
        }
    }

    /**
     * Switches the start/stop and confirm buttons between the white enabled look and the disabled
     * look, and sets the OK/NG button to OK (cyan) or NG (red) to match. In debug mode the confirm
     * button is left as it is.
     */
    private void SetButtonEnable(boolean bol) {
        Drawable btn_colorSearch;
        Drawable btn_colorKakutei;

        if(bol) {
            btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
            btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
        }
        else{
            btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
            btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
        }

        Button _btn_SrvStart = (Button) findViewById(R.id.btn_if_ok2);
        Button _btn_if_kakutei1 = (Button) findViewById(R.id.btn_if_kakutei);
        Button _btn_AreaOkNg = (Button) findViewById(R.id.id_btn_AreaOkNg);

        //OKNGも連動
        if(bol) {
            _btn_AreaOkNg.setText("OK");
            _btn_AreaOkNg.setBackgroundResource(R.drawable.button_cyan_corners);
        }
        else{
            _btn_AreaOkNg.setText("NG");
            _btn_AreaOkNg.setBackgroundResource(R.drawable.button_red_corners);
        }
        _btn_SrvStart.setEnabled(bol);
        _btn_SrvStart.setBackground(btn_colorSearch);
        if(gMainData.IsDebugMode() == false) {
            _btn_if_kakutei1.setEnabled(bol);
            _btn_if_kakutei1.setBackground(btn_colorKakutei);
        }
    }

    /**
     * Stores the serial globally and enables the buttons. For an empty serial the buttons are
     * turned off again and the user is asked to check power and Wi-Fi.
     */
    private void SetLnConnectState(String serial) {
        gMainData.SetLnSerial(serial);
        SetButtonEnable(true);
        if (serial == "") {
             SetButtonEnable(false);
            gMainData.ToastMsgGlobal(this, "器械と通信できません.\n電源\u30fbWifi設定を確認してください。", false, true);
        }
    }

    /**
     * Handles the file chooser result for REQUEST_FILESELECT. The chosen File arrives as the
     * serializable FILE extra; its folder is remembered, and the design model is loaded with the
     * design X/Y swap setting before a redraw. Other request codes and cancelled results are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILESELECT) {
            if (Activity.RESULT_OK == resultCode) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    File file = (File)bundle.getSerializable("FILE");
                    m_MyModelViewerView.RequestRender();
                    m_strInitialDir = file.getParent();
                    //XY入れ替え対応
                    boolean _bRevXY = m_pRefUIfSrvSettingIni.IsBtn_MainSettingDesignRev();
                    gMainData.LoadModelDesignFile(file.getPath(),_bRevXY);
                    m_MyModelViewerView.RedrawRender();
                }
            }
        }
    }

    /**
     * Asks for read access only when it is not yet granted; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestReadExternalStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
        }
    }

    //外部ストレージパーミッションを取得するダイアログのコールバック
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:
            {
                // An empty result array means the request was interrupted, which is treated like a
                // denial: a toast is shown and the screen closes.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                {
                    //パーミッション取得不可
                    String _sMsg = "外部ストレージに書き込む権限が必要です. 端末の設定を変更して下さい";
                    boolean _bTimer = true;
                    boolean _bPosCen = false;
                    gMainData.ToastMsgGlobal(this, _sMsg, _bPosCen, _bTimer);
                    finish();
                }
                break;
            }
        }
    }


    //表示状態を既定に戻す．戻り値は正常時に成功を返す．
    public boolean SetVisDefault()
    {
        // Resets the display state through the main data object; returns false without doing
        // anything when no data object exists.
        boolean _bResult = false;
        //オブジェクトの存在確認
        CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
        if(_pMainDataObject == null){
            return _bResult;
        }
        else {
           _pMainDataObject.SetVisDefault();
           _bResult = true;
        }
        return _bResult;
    }

    //再描画する
    public void InvalidateScreen(){
        // Asks the 3D view to invalidate; does nothing when there is no view.
        if(m_MyModelViewerView != null) {
            //再描画処理を実施する．
            m_MyModelViewerView.invalidate();
        }
        return;
    }

    //選択杭点の変更指示処理
    public boolean SetSelectKpPointPrevNextFromList(String _s){
        // Moves the current stake within the selected list by passing PREV or NEXT to the global
        // data, then refreshes the texts and the instrument through SetCurrTextKPNameToText. True
        // means a current stake exists afterwards. With no main data object nothing moves and
        // false is returned.
        boolean _bResult = false;
        CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
        if(_pMainDataObject == null){
            return _bResult;
        }
        else {
			//選択杭点の変更
            gMainData.SetSelectKpListToDataPrevNextSelect(_s);
            _bResult = SetCurrTextKPNameToText();
        }
        //
        return _bResult;
    }

    /**
     * Rewrites the guidance labels for the current stake and restarts guidance toward it. Labels
     * are first reset to their bare captions. Without a stake, the messages say none is selected,
     * the OK/NG button shows NG and confirm is disabled, also in debug mode. With a stake,
     * tracking is stopped, a connected instrument is turned to it and streaming restarted, and
     * tracking is armed for when the turn ends. Needs non-null view text and a selected list.
     */
    public boolean SetCurrTextKPNameToText(){
        boolean _bResult = false;
        //画面表示の状態変更
        String _sProcess = "";
        String _s;
		CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
        CViewText _pViewText = gMainData.GetViewText();
        _s = "選択状況：";	_pViewText.SetRealTimeSrvYuudouTargetCntText(_s);
        _s = "誘導杭名：";	_pViewText.SetRealTimeSrvYuudouTargetNameText(_s);
        _s = "誘導値(X)："; _pViewText.SetRealTimeSrvYuudouTextX(_s);
        _s = "誘導値(Y)："; _pViewText.SetRealTimeSrvYuudouTextY(_s);
        _s = "計測座標："; _pViewText.SetRealTimeSrvSrvXyzText(_s);
        _s = "計測時刻：";    _pViewText.SetRealTimeSrvSrvDateText(_s);

        if(_pCurrKpPoint == null){
			_sProcess = String.format("選択状況：誘導杭が選択されていません");	_pViewText.SetRealTimeSrvYuudouTargetCntText(_sProcess);
			_s = "誘導杭名：該当する誘導杭が存在しません"; 	_pViewText.SetRealTimeSrvYuudouTargetNameText(_s);

            Button _btn_AreaOkNg = (Button)findViewById(R.id.id_btn_AreaOkNg);
            //OKNG連動
            Button _btn_if_kakutei1 = (Button) findViewById(R.id.btn_if_kakutei);
            boolean _v = false;
            if(_v) {
                _btn_AreaOkNg.setText("OK");
                _btn_AreaOkNg.setBackgroundResource(R.drawable.button_cyan_corners);
                _btn_if_kakutei1.setEnabled(_v);
            }
            else{
                _btn_AreaOkNg.setText("NG");
                _btn_AreaOkNg.setBackgroundResource(R.drawable.button_red_corners);
                _btn_if_kakutei1.setEnabled(_v);
            }
            _bResult = false;
        }
        else {
            //杭点名から選択リスト内の位置と件数を取得する．
            String _sName = _pCurrKpPoint.GetName();
            CKpPointList _pKpPointListSelect = gMainData.GetKpPointListSelect();
            int _iKpCurr = _pKpPointListSelect.FindKpListToKpPointAddress(_sName);
            // The list position is made 1-based for display, while -1 (not found) stays -1.
            // Example: the third stake of 10 with 2 confirmed shows 3/10 with a confirmed count of
            // 2.
            if (-1 < _iKpCurr) {
                _iKpCurr = _iKpCurr + 1;
            }
            int _iKpTotal = _pKpPointListSelect.GetArrySize();
            int _iKpProcess = _pKpPointListSelect.CountProcessKpListToKpPoint(0);
            // The displayed count is the number of stakes in process state 3, the state
            // ClickKakuteiBtn sets.
            _iKpProcess = _pKpPointListSelect.CountProcessKpListToKpPoint(3);
            _sProcess = String.format("選択状況： %d/%d (確定 %d)", _iKpCurr, _iKpTotal, _iKpProcess);
		    _pViewText.SetRealTimeSrvYuudouTargetCntText(_sProcess);

                // コントロール
                Button b = (Button) findViewById(R.id.btn_if_ok2);
                b.setText("開始");

                Drawable leftImage = (Drawable) getResources().getDrawable(R.drawable.icon_btn_kaisi32);
                int h = leftImage.getIntrinsicHeight();
                int w = leftImage.getIntrinsicWidth();
                leftImage.setBounds(0, 0, w, h);
                b.setCompoundDrawables(leftImage, null, null, null);

                m_trackState = 0;
                // Without a controller only the labels, the button and the state change.
                if (m_LnCtrl != null) {
                    m_LnCtrl.TrackingStop();
                    ExecYudo(false);
                    m_LnCtrl.StreamHvd(true);
                }
                // Set even without a controller, so the first Moving-then-Ready sequence after
                // connecting starts tracking.
                m_IsMoveEndToTracking = true;

            _s = "誘導杭名：" + _sName; 	_pViewText.SetRealTimeSrvYuudouTargetNameText(_s);

            _bResult = true;
        }
        return _bResult;
    }

    /////////////////////////////////////////////////////////////LN100//////////////
    private void LnRecvData(int cmdKind)
    {
        // Handles each instrument message on the main thread. Every message refreshes m_RecvDate
        // for the watchdog, but only MFILD angle/distance data is processed. It may start tracking
        // after a rotation; then, while tracking is on, it sorts the reading into the states of
        // m_trackState. For a clean prism lock it turns the angles into coordinates and updates
        // the texts, the OK/NG and confirm buttons, the model colours and the camera, writing the
        // survey log now and then.
        m_RecvDate = new Date();
        if(cmdKind == LnControl.LnCmd.MFILD.ordinal()) {
            String msg = "";
            msg += "#角度/距離データ\r\n";
            msg += "　 斜距離: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.SD) + "\r\n";
            msg += "　 水平角: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.HA) + "\r\n";
            msg += "　 鉛直角: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.VA) + "\r\n";

            Log.d("", "LnControlデータ受信" + "  " + msg);
            Log.d("", "LnControlデータ受信" + "  state: " + m_trackState);

            // A finished rotation (MoveState Ready after Moving) starts tracking once; the flags
            // are cleared first so later Ready messages do not restart it. Readings taken before
            // the instrument got the turn (still locked on the last pile) read Ready too.
            if (m_IsMoveEndToTracking && m_LnCtrl.SurveyData_2.MoveState == SurveyData.MoveStateEnum.Moving) {
                m_IsMoveStarted = true;
            }
            if (m_IsMoveEndToTracking && m_IsMoveStarted && m_LnCtrl.SurveyData_2.MoveState == SurveyData.MoveStateEnum.Ready) {
                m_IsMoveEndToTracking = false;
                m_IsMoveStarted = false;
                Log.d("","誘導後トラッキング開始　！！!!!!！");
                ExecTracking();
            }

            // Everything below runs only while tracking is on; in state 0 the reading is dropped
            // after the rotation check.
            if (m_trackState != 0) {

                //ログ出力時間設定
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int sec = calendar.get(Calendar.SECOND);
                int msec = calendar.get(Calendar.MILLISECOND);
                boolean isLogWrite = false;
                // Log throttle by wall clock: a reading is logged only in the first 100 ms of a
                // second divisible by 3. At 12.050 s it is written, at 12.150 s or 13.050 s it is
                // not; how many readings land in that window depends on the message rate.
                if (msec < 100 && (sec % 3) == 0){
                    isLogWrite = true;
                }

                Date date = new Date();
                long now = date.getTime();
                //確定直後は処理しない
                if((now - lastKakuteiDate.getTime()) < 500){
                    return;
                }
                boolean isError = false;

                // Lost toasts are spaced by the time since the last one. A moving instrument sets
                // state -2 and re-arms m_IsMoveEndToTracking, so tracking restarts when the
                // movement ends.
                long diffLastLostMsg = now - lastLostMsgDate.getTime();
                if (m_LnCtrl.SurveyData_2.MoveState == SurveyData.MoveStateEnum.Moving) {
                    if (m_trackState > -2 && diffLastLostMsg > 500) {
                        SetTargetLostTost();
                    }
                    m_trackState = -2;
                    isError = true;
                    m_IsMoveEndToTracking = true;
                } else if (m_LnCtrl.SurveyData_2.JidoTsuibiState == SurveyData.JidoTsuibiStateEnum.Error) {
                    if (m_trackState > -2 && diffLastLostMsg > 500) {
                        SetTargetLostTost();
                    }
                    m_trackState = -2;
                    isError = true;
                    // On a tracking error, tracking is requested again at once. The state stays -2
                    // after ExecTracking, so the lost toast is not repeated.
                    ExecTracking();
                    m_trackState = -2;
                } else if (m_LnCtrl.SurveyData_2.JidoTsuibiState != SurveyData.JidoTsuibiStateEnum.PrizmLock) {
                    if (m_trackState > -2 && diffLastLostMsg > 500) {
                        SetTargetLostTost();
                    }
                    if (m_trackState == -2 && diffLastLostMsg > 5000) {
                        SetTargetLostTost();
                    }
                    m_trackState = -2;
                    isError = true;
                    if(m_LnCtrl.SurveyData_2.JidoTsuibiState == SurveyData.JidoTsuibiStateEnum.Ready){
                        ExecTracking();
                        m_trackState = -2;
                    }
                } else if (m_LnCtrl.SurveyData_2.Hvd.SD == 0) {
                    // Locked but slope distance 0: state -1, with a toast only when coming from an
                    // active state (1 or 2).
                    if (m_trackState > 0 && diffLastLostMsg > 500) {
                        SetTargetLostTost();
                    }
                    m_trackState = -1;
                    isError = true;
                }

                if(isError){
                    if(isLogWrite){
                        WriteLogSrv(date, m_trackState, null, null);
                    }
                }
                else {
                    // The lock toast appears when the state was 1, -1 or -2, so once per
                    // acquisition; a reading that arrives while already at state 2 stays quiet.
                    if(m_trackState <= 1){
                        gMainData.ToastMsgGlobal(this, "ターゲット　ロック完了", false, true);
                    }

                    m_trackState = 2;
                    Hvd hvd = m_LnCtrl.SurveyData_2.Hvd;
                    // CalcSrvDataToPoint turns horizontal angle, vertical angle and slope distance
                    // into coordinates using the instrument setup. It writes into the shared
                    // real-time point, or into a new point when none exists yet. The instrument
                    // setup object must exist here.
                    CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
                    CSrvPoint pt = gMainData.GetRealTimeSrvPointData();
                    if(pt == null){
                        pt = new CSrvPoint();
                    }

                    //計算処理
                    _pKiSettingData.CalcSrvDataToPoint(pt, hvd.HA, hvd.VA, hvd.SD);

                    // The measurement time uses a full-width space between date and time, as in
                    // the pattern.
                    CViewText viewText = gMainData.GetViewText();

                    //計測時刻
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日'　HH'時'mm'分'ss'秒'");
                    String _sDate = "計測時刻：" + sdf.format(date);
                    viewText.SetRealTimeSrvSrvDateText(_sDate);

                    //計測座標
                    final int TRA_TGT = 1;
                    boolean _bRevXY = false;
                    gMainData.TransPointModelCategory(TRA_TGT, pt.GetPosY(), pt.GetPosX(), pt.GetPosZ(), _bRevXY);
                    String _sXyz = String.format( "計測座標：X=%.3f Y=%.3f Z=%.3f", pt.GetPosX(), pt.GetPosY(), pt.GetPosZ() );
                    viewText.SetRealTimeSrvSrvXyzText(_sXyz);

                    //----------------------------現在の誘導値------------------------------------------------//
                    double _dSrvX = pt.GetPosX();
                    double _dSrvY = pt.GetPosY();
                    double _dSrvZ = pt.GetPosZ();
                    double[] _dpSrvPos = new double[3];
                    CUtilGeometry.SET_DOUBLE3(_dpSrvPos, _dSrvX, _dSrvY, _dSrvZ);

                    CKpPoint _pKpPoint = gMainData.GetCurrKpPointSelect();
                    if(_pKpPoint == null){
                        gMainData.ToastMsgGlobal(this, "杭ポイントクラスの取得ができませんでした。TEST", false, false);
                    }
                    else {
                        // Guidance values here are measured minus the raw stake position, without
                        // offsets or the CSV swap, unlike WriteLogWork. Example: stake X 100.000
                        // and measured X 99.980 show -0.020.
                        double _dX = _pKpPoint.GetPosX();
                        double _dY = _pKpPoint.GetPosY();
                        double _dZ = _pKpPoint.GetPosZ();
                        double[] _dpKpPos = new double[3];
                        CUtilGeometry.SET_DOUBLE3(_dpKpPos, _dX, _dY, _dZ);
                        double _dDist = CUtilGeometry.DistPointToPoint(_dpKpPos, _dpSrvPos);
                        double _dSubstX = _dSrvX - _dX;
                        double _dSubstY = _dSrvY - _dY;
                        double _dSubstZ = _dSrvZ - _dZ;
                        //現在値の表示
                        String _sSabunX = String.format("誘導値(X)：%.3f", _dSubstX );   viewText.SetRealTimeSrvYuudouTextX(_sSabunX);
                        String _sSabunY = String.format("誘導値(Y)：%.3f", _dSubstY );   viewText.SetRealTimeSrvYuudouTextY(_sSabunY);

                        // 範囲判定とボタンの有効・無効
                        CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
                        if (_pMainDataObject != null) {
                            int []  _iColIn = new int [3];
                            int []  _iColOut = new int [3];
                            UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                            if(_pUIfSrvSettingIni != null) {
                                _iColIn[0] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[0];
                                _iColIn[1] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[1];
                                _iColIn[2] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[2];
                                _iColOut[0] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[0];
                                _iColOut[1] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[1];
                                _iColOut[2] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[2];
                            }
                            else{
                                // Without settings, both the inside and outside colours fall back
                                // to (0,0,255).
                                _iColIn[0] = 0;
                                _iColIn[1] = 0;
                                _iColIn[2] = 255;
                                _iColOut[0] = 0;
                                _iColOut[1] = 0;
                                _iColOut[2] = 255;
                            }

                            boolean _bEnableCheckRange = _pMainDataObject.IsEnableRealTimeCheckRange();
                            // Called on every locked reading with the outside and inside colours;
                            // its inside/outside result drives the OK/NG button below.
                            boolean _bResInside = _pMainDataObject.CheckInsideSrvSetCurrRefKpPointModelCol(_dSrvX, _dSrvY, _iColOut, _iColIn);
                            if ( ! _bEnableCheckRange ) {
                                _sSabunY = String.format("誘導値(Y)：%.3f", _dSubstY );   viewText.SetRealTimeSrvYuudouTextY(_sSabunY);
                            }
                            else{
                                if ( _bResInside ){
                                    _sSabunY = String.format("誘導値(Y)：%.3f", _dSubstY );   viewText.SetRealTimeSrvYuudouTextY(_sSabunY);
                                }
                                else{
                                    _sSabunY = String.format("誘導値(Y)：%.3f", _dSubstY );   viewText.SetRealTimeSrvYuudouTextY(_sSabunY);
                                }
                            }

                            Button _btn_AreaOkNg = (Button)findViewById(R.id.id_btn_AreaOkNg);
                            Button _btn_if_kakutei1 = (Button)findViewById(R.id.btn_if_kakutei);

                            Drawable btn_colorKakutei;
                            // With range checking off, the OK/NG button is hidden and confirm is
                            // enabled. With it on, inside shows OK and enables confirm; outside
                            // shows NG and disables confirm, except in debug mode, where confirm
                            // stays enabled.
                            if(_bEnableCheckRange == false) {
                                _btn_AreaOkNg.setVisibility(View.INVISIBLE);
                                if ( gMainData.IsDebugMode() == false ){
                                    _btn_if_kakutei1.setEnabled(true);
                                    btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
                                    _btn_if_kakutei1.setBackground(btn_colorKakutei);
                                }
                                else{
                                    _btn_if_kakutei1.setEnabled(true);
                                    btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
                                    _btn_if_kakutei1.setBackground(btn_colorKakutei);
                                }
                            }
                            else{
                                _btn_AreaOkNg.setVisibility(View.VISIBLE);
                                //OKNG連動
                                if(_bResInside) {
                                    _btn_AreaOkNg.setText("OK");
                                    _btn_AreaOkNg.setBackgroundResource(R.drawable.button_cyan_corners);

                                    if ( gMainData.IsDebugMode() == false ){
                                        _btn_if_kakutei1.setEnabled(true);
                                        btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
                                        _btn_if_kakutei1.setBackground(btn_colorKakutei);
                                    }
                                    else{
                                        _btn_if_kakutei1.setEnabled(true);
                                        btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
                                        _btn_if_kakutei1.setBackground(btn_colorKakutei);
                                    }
                                }
                                else{
                                    _btn_AreaOkNg.setText("NG");
                                    _btn_AreaOkNg.setBackgroundResource(R.drawable.button_red_corners);
                                    if ( gMainData.IsDebugMode() == false ){
                                        _btn_if_kakutei1.setEnabled(false);
                                        btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
                                        _btn_if_kakutei1.setBackground(btn_colorKakutei);
                                    }
                                    else{
                                        _btn_if_kakutei1.setEnabled(true);
                                        btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
                                        _btn_if_kakutei1.setBackground(btn_colorKakutei);
                                    }
                                }

                            }

                        }
                        // Asks the GL view for a new frame so the updated models show.
                        m_MyModelViewerView.requestRender();

                        // The log gets the state, the raw angles and the computed point, under the
                        // same time throttle as the error records.
                        if(isLogWrite){
                            WriteLogSrv(date, m_trackState, m_LnCtrl.SurveyData_2.Hvd, pt);
                        }
                        //表示書式情報
                        UIfSrvSettingIni _pUIfSrvSettingIni;
                        _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                        if(_pUIfSrvSettingIni != null) {
                            //自動スケールパターンの場合
                            if (_pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox()) {
                                SetCurrentKpPointViewAutoScale();
                            }
                        }
                    }
                }
            }
        }
    }

    //自動スケールの場合
    public boolean SetCurrentKpPointViewAutoScale()
    {
        // Moves the camera onto the current stake model and sets its height so the horizontal gap
        // to the measured-target model fits the view. Positions come from the translation part
        // (indices 12 to 14) of both model matrices, and the old camera offset keeps the X/Y
        // viewing direction. Nothing moves while the view has no height yet or any model, matrix
        // or stake is missing.
        boolean _bResult = true;
        boolean _bRes1 = true;

        double _dCamSubstX = 0.0d;
        double _dCamSubstY = 0.0d;
        double _dCamSubstZ = 0.0d;
           if(_bRes1 == false) _bResult = false;
            else {
                //視点位置を取得する．
                CCamera _pCamera = m_MyModelViewerView.m_pCameraMain;
                if(_pCamera == null) _bResult = false;
                else {
                    //カレントの視点方向を取得する
                    double[] _pCamPos = _pCamera.GetCameraPos();    // カメラ位置取得
                    double[] _pCamRef = _pCamera.GetCameraRef();    // カメラ参照座標取得
                    _dCamSubstX = _pCamPos[0] - _pCamRef[0];
                    _dCamSubstY = _pCamPos[1] - _pCamRef[1];
                    _dCamSubstZ = _pCamPos[2] - _pCamRef[2];

                //計測座標とカレント杭点の座標を取得する．
                CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
                if ( _pMainDataObject == null )
                {
                    _bResult = false;
                }
                else {
                    CModel _pRefCurrSrvTgtModel = _pMainDataObject.GetRefCurrSrvTgtModel();
                    if (_pRefCurrSrvTgtModel == null) {
                        _bResult = false;
                    } else {
                        double[] _pMatRefCurrSrvTgtModel = _pRefCurrSrvTgtModel.m_dpMatrix;
                        if (_pMatRefCurrSrvTgtModel == null) {
                            _bResult = false;
                        } else {
                            CModel _pRefCurrSrvKpModel = _pMainDataObject.GetRefCurrSrvKpModel();
                            if (_pRefCurrSrvKpModel == null) {
                                _bResult = false;
                            } else {
                                double[] _pMatRefCurrSrvKpModel = _pRefCurrSrvKpModel.m_dpMatrix;
                                if (_pMatRefCurrSrvKpModel == null) {
                                    _bResult = false;
                                } else {
                                    _bResult = false;
                                    //杭ポイントクラスの取得
                                    CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
                                    //杭ポイントクラスの存在確認
                                    if (_pCurrKpPoint == null) {
                                        _bResult = false;
                                    } else {
                                        double[] _dCurrSrvTgtPos = new double[3];
                                        double[] _dCurrKPPos = new double[3];

                                        _dCurrSrvTgtPos[0] = _pMatRefCurrSrvTgtModel[12];
                                        _dCurrSrvTgtPos[1] = _pMatRefCurrSrvTgtModel[13];
                                        _dCurrSrvTgtPos[2] = _pMatRefCurrSrvTgtModel[14];

                                        _dCurrKPPos[0] = _pMatRefCurrSrvKpModel[12];
                                        _dCurrKPPos[1] = _pMatRefCurrSrvKpModel[13];
                                        _dCurrKPPos[2] = _pMatRefCurrSrvKpModel[14];

                                        double _dCalcCamPosX = _dCurrKPPos[0];
                                        double _dCalcCamPosY = _dCurrKPPos[1];
                                        double _dCalcCamPosZ = _dCurrKPPos[2];
                                        double _dCalcCamRefX = _dCurrKPPos[0] + _dCamSubstX;
                                        double _dCalcCamRefY = _dCurrKPPos[1] + _dCamSubstY;
                                        double _dCalcCamRefZ = _dCurrKPPos[2] + _dCamSubstZ;

                                        //カレント計測点とカレント杭点の座標
                                        double[] _dCurrSrvTgtPosCalc = new double[3];
                                        double[] _dCurrKPPosCalc = new double[3];
                                        double[] _dCurrSubst = new double[3];

                                        CUtilGeometry.COPY_DOUBLE3(_dCurrSrvTgtPosCalc, _dCurrSrvTgtPos);
                                        CUtilGeometry.COPY_DOUBLE3(_dCurrKPPosCalc, _dCurrKPPos);

                                        //XYのみの距離に設定
                                        _dCurrSrvTgtPosCalc[2] = 0.0d;
                                        // Z is zeroed in both copies, so only the horizontal X/Y
                                        // distance counts.
                                        _dCurrKPPosCalc[2] = 0.0d;

                                        //２点間の距離を取得
                                        double _dLenCalcXY = CUtilGeometry.DistPointToPoint(_dCurrSrvTgtPosCalc, _dCurrKPPosCalc);

                                        //計算用差分の取得
                                        _dCurrSubst[0] = _dCurrKPPosCalc[0] - _dCurrSrvTgtPosCalc[0];    //Ｘ成分
                                        _dCurrSubst[1] = _dCurrKPPosCalc[1] - _dCurrSrvTgtPosCalc[1];    //Ｙ成分
                                        _dCurrSubst[2] = _dCurrKPPosCalc[2] - _dCurrSrvTgtPosCalc[2];    //Ｚ成分

                                        //絶対値の取得
                                        double _dAbsLenX = Math.abs(_dCurrSubst[0]);
                                        double _dAbsLenY = Math.abs(_dCurrSubst[1]);

                                        //幅・高さの取得
                                        double _dViewWidth = m_MyModelViewerView.getWidth();
                                        double _dHeight = m_MyModelViewerView.getHeight();

                                        //視野角の半分を90度から引いた値
                                        double _dFvRev = 90 - (_pCamera.m_fFieldOfView / 2);

                                        //描画範囲の設定
                                        float _fCamDist;
                                        // Height distance = (gap ÷ aspect ratio) × tan(90° −
                                        // FOV/2), with the field of view treated as degrees.
                                        // Example: a gap of 2.0, aspect 1.0 and FOV 45° give
                                        // tan(67.5°) ≈ 2.414 and a distance of about 4.83.
                                        if (0.0d < _dHeight) {
                                            //X/Y自動切替モード
                                            boolean _bTest = false;
                                            if (_bTest) {
                                                //縦横の座標値の比較
                                                if (_dAbsLenY < _dAbsLenX) {
                                                    //幅に合わせます
                                                    double fCheckWid = _dAbsLenX;
                                                    double fCheckHei = fCheckWid / _pCamera.m_fAspectRatio;
                                                    _fCamDist = (float) (fCheckHei * Math.tan((float) Math.PI * _dFvRev / 180));
                                                } else {
                                                    double fCheckWid = _dLenCalcXY;
                                                    double fCheckHei = fCheckWid / _pCamera.m_fAspectRatio;
                                                    _fCamDist = (float) (fCheckHei * Math.tan((float) Math.PI * _dFvRev / 180));
                                                }
                                            } else {
                                                double fCheckWid = _dLenCalcXY;
                                                double fCheckHei = fCheckWid / _pCamera.m_fAspectRatio;
                                                _fCamDist = (float) (fCheckHei * Math.tan((float) Math.PI * _dFvRev / 180));
                                            }

                                            //カメラ距離の調整
                                            double _dMinus = 0.25d;    //カメラ参照点を杭点から下げる量
                                            // The reference point is the stake X/Y at height
                                            // min(global Z offset, stake Z − 0.25). The camera
                                            // keeps its old X/Y offset from that point and sits at
                                            // stake Z + distance + 0.5; with stake Z 10.0 and
                                            // distance 4.83 that is 15.33. A zero gap leaves the
                                            // camera 0.5 above the stake height.
                                            double _dPlus = 0.5d;    //カメラ位置の上乗せ量

                                            _pCamera.SetCameraRefX(_dCalcCamPosX);    // カメラ参照座標セット
                                            _pCamera.SetCameraRefY(_dCalcCamPosY);
                                            double _dpZ = gMainData.GetCameraSetViewRefZOffset();
                                            if (_dpZ < _dCurrKPPos[2] - _dMinus) {
                                                _pCamera.SetCameraRefZ(_dpZ);
                                            } else {
                                                _pCamera.SetCameraRefZ(_dCurrKPPos[2] - _dMinus);
                                            }

                                            _pCamera.SetCameraPosX(_dCalcCamRefX);    // カメラ位置セット
                                            _pCamera.SetCameraPosY(_dCalcCamRefY);
                                            _pCamera.SetCameraPosZ(_dCurrKPPos[2] + _fCamDist + _dPlus);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                }
            }
        return _bResult;
    }
    /////////////////////////////////////////////////////////
    //ターゲットロストトースト
    private void SetTargetLostTost() {
        // Records the time of this toast so LnRecvData can space the next one.
        lastLostMsgDate = new Date();
        gMainData.ToastMsgGlobal(this, "ターゲット　ロスト　サーチ中", false, false);
    }

    /**
     * Appends one survey log line: time, tracking state, then HA, VA and SD to 4 decimals, then X,
     * Y, Z, each field followed by a comma and the line ended by CR LF. Missing angles or a
     * missing point leave three empty fields each, so a lost reading gives the time, -2 and seven
     * commas, the same column count as a full line. The return value is always true.
     */
    public boolean WriteLogSrv(Date date, int status, Hvd hvd, CSrvPoint pt) {

        boolean _bNewCoordRevNo16 = false;
        if ( m_pRefUIfSrvSettingIni != null ) {
            _bNewCoordRevNo16 = m_pRefUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
        }

        String _sRec = "";

        // HH is the 0–23 hour in SimpleDateFormat, so 00:15 prints as 00:15.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy'/'MM'/'dd　HH':'mm':'ss");
        _sRec += sdf.format(date) + ",";

        _sRec += String.format("%d", status) + ",";

        if (hvd == null) {
            _sRec += ",,,";
        } else {
            _sRec += String.format(Locale.US, "%.4f", hvd.HA) + ",";
            _sRec += String.format(Locale.US, "%.4f", hvd.VA) + ",";
            _sRec += String.format(Locale.US, "%.4f", hvd.SD) + ",";
        }

        if (pt == null) {
            _sRec += ",,,";
        } else {
            // Follows the same CSV swap option as WriteLogWork: with it on, Y is written before X.
            if ( _bNewCoordRevNo16 ){
                _sRec += String.format(Locale.US, "%.4f", pt.GetPosY()) + ",";
                _sRec += String.format(Locale.US, "%.4f", pt.GetPosX()) + ",";
                _sRec += String.format(Locale.US, "%.4f", pt.GetPosZ()) + ",";
            }
            else {
                _sRec += String.format(Locale.US, "%.4f", pt.GetPosX()) + ",";
                _sRec += String.format(Locale.US, "%.4f", pt.GetPosY()) + ",";
                _sRec += String.format(Locale.US, "%.4f", pt.GetPosZ()) + ",";
            }
        }
        _sRec += "\r\n";
        // The same line is also written to logcat.
        gMainData.WriteLogSrv(this, _sRec);
        Log.d("ログ出力",_sRec);
        return true;
    }

    //View選択実施
    public boolean DoneModelViewViewSelect() {
        // When the 3D view's pick has a result, shows a centred toast naming the picked parent
        // model. The method returns false in every case.
        if (m_MyModelViewerView != null) {
            CViewPick3D _pViewPick3D = m_MyModelViewerView.m_pViewPick3D;  //画面からの選択
            if(_pViewPick3D != null) {
                if(_pViewPick3D.IsResPickFlag()) {
                    //画面のフレームの選択制御
                    String _sPickModelName = _pViewPick3D.m_sPickParentModelName;
                    CModel m_pPickParentModel = _pViewPick3D.m_pPickParentModel;
                    double[] _pPickPoint = new double[3];
                    CUtilGeometry.COPY_DOUBLE3(_pPickPoint, _pViewPick3D.m_pResEndPoint);

                    String _sMsg = "";
                    boolean _bTimer = true;
                    boolean _bPosCen = true;

                    _sMsg = String.format("杭の要素を画面選択しました。\n\n 選択杭: %s", _sPickModelName);
                    gMainData.ToastMsgGlobal(this, _sMsg, _bPosCen, _bTimer);
                }
            }
        }
        return false;
    }
}
