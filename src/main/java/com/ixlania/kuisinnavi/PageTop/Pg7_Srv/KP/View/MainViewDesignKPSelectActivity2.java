/*
 * Runs a stake-guidance screen. It renders the design model, connects to a laser instrument
 * through LnControl, aims it at the selected KP point and tracks the prism. It shows the measured
 * offset and writes CSV records when the user confirms. onResume starts a 6-second watchdog that
 * calls LnConnect when there is no controller or data has stopped arriving; LnConnect polls for a
 * serial, checks it, aims the instrument and starts streaming. Readings reach LnRecvData through a
 * main-thread Handler, which starts tracking once the turn ends and sorts each reading while
 * m_trackState is non-zero. onPause disconnects and cancels the watchdog.
 */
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
 * Timer tasks in this class post their work to Handlers made on the main thread, and instrument
 * messages arrive through m_LnHandler. As a result, m_LnCtrl, m_trackState, m_RecvDate and the
 * flag fields are read and written from the UI thread by the code here.
 */
public class MainViewDesignKPSelectActivity2  extends Activity {
    //平面
    //画面回転ボタンID
    public static final int  OPE_LEFT = 0;
    /**
     * OPE_LEFT and these direction codes are passed to ViewSetCameraTransMove by the arrow
     * buttons. Up and down always move the camera. Left and right move it only when the debug zoom
     * flag is off; when it is on, they zoom in and out instead.
     */
    public static final int  OPE_RIGHT = 1;
    public static final int  OPE_UP = 2;
    public static final int  OPE_DOWN = 3;

    /*****************************************************/
    //3Dビューのポップアップメニュー
    private PopupMenu popupMenu_3dview = null;

    /*****************************************************/
    private String m_sKeyword;
    /**
     * Returns the "KEYWORD" intent extra read in onCreate. WriteLogWork maps "KP_SIN", "KP_CHECK"
     * and "KP_JOB" to log categories 0, 1 and 2, and calls equals on this value, so the starting
     * intent must supply it.
     */
    public String GetKeyword(){ return m_sKeyword; }
    //GLViewer
    private MyModelViewerView m_MyModelViewerView;
    //MainData
    GlobalsMainData gMainData;


    //InitializeFile
    InitializeFiles m_pRefInitializeFiles = null;
    /**
     * Taken from the initialize files in onCreate. It supplies the view background colour, the
     * design XY-reversal flag used when loading a file, and the CSV axis-swap flag read by
     * WriteLogWork and WriteLogSrv.
     */
    UIfSrvSettingIni m_pRefUIfSrvSettingIni = null;


    /*****************************************************/
    //通信監視用タイマータスク
    MyTimerTask m_pTimerTask = null;
    //通信監視用ハンドラ
    Handler m_pTimerHandler = null;
    Timer m_pTimer = null;

    /**
     * True when the global-search radio setting is off. ExecTracking then requests a vertical
     * search instead of a global one.
     */
    boolean m_IsSearchV = false;
    /**
     * Tracking state shared by the start/stop button and LnRecvData. 0 means stopped (ExecTeishi,
     * point change), 1 means tracking was requested (ExecTracking), 2 means the prism is locked,
     * -1 means the slope distance read 0, and -2 means the target is lost or the instrument is
     * moving. The start/stop button treats every non-zero value as running.
     */
    int m_trackState = 0;

    /*****************************************************/
    //コントローラービュー
    public View mTableLayout;

    /*****************************************************/
    //レーザー器械制御処理
    LnControl m_LnCtrl;
    Handler m_LnHandler;
    double m_mLaptime;

    //再接続タイマー
    Timer m_ConTimer = null;
    /**
     * Created while the activity is constructed on the main thread, so runnables that the
     * connection timer posts here run on the UI thread even though the timer itself runs on its
     * own thread.
     */
    Handler m_ConHandler = new Handler();
    /**
     * Counts failed serial reads in LnConnect. It is set to 5 on success so that the same check
     * that stops after five failures also stops the timer.
     */
    int m_ConCount = 0;

    /**
     * Watchdog timer built by ReConSet in onResume and cancelled by ReConCancel in onPause. It
     * ticks every 6000 ms and posts its check to m_ReConHandler.
     */
    Timer m_ReConTimer = null;
    Handler m_ReConHandler = new Handler();
    /**
     * Starts 10 s in the past so the first watchdog check sees stale data. For example, a check
     * 100 ms after start computes (10100 ms) / 1000 = 10 s, which exceeds the 6 s limit.
     * LnRecvData and ExecTracking move it to the current time.
     */
    Date m_RecvDate = new Date(System.currentTimeMillis() - 10000);
    /**
     * Set after the instrument has been told to turn (LnConnect, SetCurrTextKPNameToText, or a
     * Moving reading). LnRecvData clears it and calls ExecTracking on the first reading whose
     * MoveState is Ready, so tracking starts only after the turn has finished.
     */
    boolean m_IsMoveEndToTracking = false;

    /**
     * Epoch start means the first "target lost" toast passes the 500 ms gap check in LnRecvData.
     * SetTargetLostTost moves it forward, which throttles repeats.
     */
    Date lastLostMsgDate = new Date(0);
    /**
     * Set by the confirm button. LnRecvData ignores tracking readings for 500 ms after it, so a
     * reading that arrives just after confirming cannot change state or the display. Epoch start
     * means no readings are skipped at launch.
     */
    Date lastKakuteiDate = new Date(0);

    // 共有ボタン
    private Button btn_zoomall;

    // 左ボタン
    private  Button  btn_left_v;
    private  Button  btn_right_v;
    private  Button  btn_up_v;
    private  Button  btn_dn_v;

    private  Button  btn_3dview_menu;

    //ファイル読み込み用の設定
    private String m_strInitialDir = Environment.getExternalStorageDirectory().getPath();    //絶対パスを指定
    /**
     * Compared with requestCode in onActivityResult; only a result for this code with RESULT_OK
     * loads a design file.
     */
    private static final int REQUEST_FILESELECT = 0;                                    //リクエストID

    /*
     * リクエストID
     */
    private static final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 1;

    //ボタンのイベント処理
    private View.OnClickListener clicked = new View.OnClickListener() {
        // Shared zoom listener. onCreate attaches it to b_zoomall. It does nothing at all until
        // the viewer has been found.
        @Override
        public void onClick(View v) {
            if (m_MyModelViewerView != null) {
                switch (v.getId()) {

                    case R.id.b_zoomall : //全体
                        m_MyModelViewerView.ViewSetZoomAll();
                        break;

                    case R.id.b_zoomin :  //拡大
                        m_MyModelViewerView.ViewSetZoomIn();
                        break;

                    case R.id.b_zoomout : //解除
                        m_MyModelViewerView.ViewSetZoomOut();
                        break;

                }

                // Hides the upper control layout after any click handled here, including ids that
                // match no case, as long as the viewer exists.
                mTableLayout.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: settings references come first, then the viewer is configured, then
        // the buttons are wired. Start and confirm are greyed out last, and the camera is aimed at
        // the current point last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_view_design_kpselect2);

        setTitle(R.string.title_name_main_srv_kp_select_preview);

        //タイマーハンドラ
        m_pTimerTask = null;
        //通信監視用ハンドラ
        m_pTimerHandler = new Handler();
        //通信監視用タイマー
        m_pTimer = null;

        // The application object must be GlobalsMainData, otherwise this cast throws. It holds the
        // shared selection, models, view text and settings that every method here reads.
        gMainData = (GlobalsMainData) getApplication();
        m_pRefInitializeFiles = gMainData.GetInitializeFiles();
        m_pRefUIfSrvSettingIni = m_pRefInitializeFiles.GetUIfSrvSettingIni();

        /*****************************************************/
        //レーザー器械制御処理
        if (m_LnHandler == null) {
            // Created here on the main thread. LnConnect passes this handler to the LnControl
            // constructor, and each message's what value is compared with LnCmd ordinals in
            // LnRecvData.
            m_LnHandler = new Handler() {
                public void handleMessage(Message msg) {
                    LnRecvData(msg.what);
                }
            };
        }

        //調整オプション値準備
        m_IsSearchV = !gMainData.GetInitializeFiles().GetUIfSrvSettingIni().IsBtnRadio_MainSettingGSearch();

        // May be null if the starting intent omits it. WriteLogWork calls equals on it when a
        // point is confirmed.
        m_sKeyword = getIntent().getStringExtra("KEYWORD");

        //カレントデータ名称を表示
        TextView _TextView = (TextView) findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();
        // GetCurrDataName must not return null here, because isEmpty is called on it directly.
        if (_sCurrDataName.isEmpty()) {
            _TextView.setText(R.string.data_Msg_NotSelectData);
        } else {
            _TextView.setText(_sCurrDataName);
        }

        // Resets the visibility of the main data object's models. The boolean result is ignored;
        // it is false only when no main data object exists.
        SetVisDefault();

        //
        CKpPoint _pKpPoint = gMainData.GetCurrKpPointSelect();
        if (_pKpPoint != null) {

        }

        m_MyModelViewerView = (MyModelViewerView)findViewById(R.id.id_myModelViewerViewKp);
        /*****************************************************/
        m_MyModelViewerView.SetRenderTextCategory(1);

        /*****************************************************/
        if (m_pRefUIfSrvSettingIni != null) {
            // The colour array is read at indexes 0, 1 and 2 as the three channel values for the
            // background, so GetViewBackGroundCol must return at least three entries.
            int[] _iCol = m_pRefUIfSrvSettingIni.GetViewBackGroundCol();
            m_MyModelViewerView.SetRenderViewBackGround(_iCol[0], _iCol[1], _iCol[2]);
        }

        /*****************************************************/
        int _iCategory = 2;

        //設計データをレンダリングするモデルをセットする
        CModel _pModel = gMainData.GetRootModelMain();
        // The root model is rendered, and the camera is derived from its bounding sphere, only
        // when a model exists. The pick-mode, category and back-reference calls below run either
        // way.
        if (_pModel != null) {
            m_MyModelViewerView.SetRenderModel(_pModel);

            //カメラ情報の設定
            CBoundingSphere _pBoundingSphere = _pModel.GetBoundingSphere();
            m_MyModelViewerView.ViewSetCamera(0, _pBoundingSphere, 2.75f);
        }
        m_MyModelViewerView.SetMpdelViewViewPickMode(false);
        m_MyModelViewerView.SetMpdelViewViewCategory(_iCategory);

        // Gives the viewer a reference to this activity so it can reach public methods such as
        // DoneModelViewViewSelect and InvalidateScreen.
        m_MyModelViewerView.SetRefMainViewDesignKPSelectActivity2(this);

        //描画用ID余テキストの切り替え
        CViewText _pViewText = gMainData.GetViewText();
        // SetCurrTextKPNameToText writes into the view text without a null check, so it is called
        // only inside this guard. It also resets the start button and aims the instrument if a
        // controller already exists.
        if (_pViewText != null) {
            m_MyModelViewerView.SetViewText(_pViewText);
            //
            SetCurrTextKPNameToText();
        }

        UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
        if (_pUIfSrvSettingIni != null) {
            // The info-text visibility comes from the saved checkbox so it matches the popup
            // menu's second item.
            m_MyModelViewerView.SetRenderRefViewTextVis(_pUIfSrvSettingIni.IsSrv3dviewPropTextVis_ChkBox());
        }

        // ボタン
        mTableLayout = (View)findViewById(R.id.UpperLayout);
        if (m_MyModelViewerView != null) {
            m_MyModelViewerView.setUpperLayout(mTableLayout);
        }

        btn_zoomall = (Button)findViewById(R.id.b_zoomall);
        btn_zoomall.setOnClickListener(clicked);

        /*****************************************************/
        boolean _bZoom = gMainData.IsDebugModeViewZoomBtn();

        // 左ボタン
        btn_left_v = (Button)findViewById(R.id.b_left_v);

        // In debug zoom mode, the left and right arrows zoom in and out instead of panning.
        if (_bZoom) {
            btn_left_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_MyModelViewerView.ViewSetZoomIn();
                }
            });
        } else {
            btn_left_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_MyModelViewerView.ViewSetCameraTransMove(OPE_LEFT);
                }
            });
        }
        LongClickRepeatAdapter.bless(btn_left_v);

        /*****************************************************/
        // 右ボタン
        btn_right_v = (Button)findViewById(R.id.b_right_v);
        if (_bZoom) {
            btn_right_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_MyModelViewerView.ViewSetZoomOut();
                }
            });
        } else {
            btn_right_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_MyModelViewerView.ViewSetCameraTransMove(OPE_RIGHT);
                }
            });
        }
        LongClickRepeatAdapter.bless(btn_right_v);

        /*****************************************************/
        btn_up_v = (Button)findViewById(R.id.b_up_v);
        btn_up_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetCameraTransMove(OPE_UP);
            }
        });
        LongClickRepeatAdapter.bless(btn_up_v);

        /*****************************************************/
        btn_dn_v = (Button)findViewById(R.id.b_dn_v);
        btn_dn_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_MyModelViewerView.ViewSetCameraTransMove(OPE_DOWN);
            }
        });
        LongClickRepeatAdapter.bless(btn_dn_v);

        /*****************************************************/
        btn_3dview_menu = (Button)findViewById(R.id.b_3dview_menu);
        btn_3dview_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                // PopupMenuオブジェクト生成
                if (null == popupMenu_3dview) {
                    // The popup is created and inflated on the first click and then reused. The
                    // checked states are set again on every click, so they follow settings changed
                    // elsewhere.
                    popupMenu_3dview = new PopupMenu(MainViewDesignKPSelectActivity2.this, button);
                    popupMenu_3dview.getMenuInflater().inflate(R.menu.menu_main_data_3dview_srv_kui,
                            popupMenu_3dview.getMenu());
                }

                popupMenu_3dview.show();

                boolean _bAutoScale = false;
                boolean _bPropVis = true;
                boolean _bBackGround = false;
                // チェックBOXの初期化
                UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                if (_pUIfSrvSettingIni != null) {
                    _bAutoScale = _pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox();
                    _bPropVis = _pUIfSrvSettingIni.IsSrv3dviewPropTextVis_ChkBox();
                    _bBackGround = _pUIfSrvSettingIni.IsBtnRadio_MainSettingViewBackGroundColWhiteBlack();
                }
                // The item indexes assume the menu resource order: 0 auto scale, 1 info text, 2
                // white background, 3 black background. The listener below matches by title
                // instead, so both the order and the titles must stay in step with the resource.
                MenuItem item0 = popupMenu_3dview.getMenu().getItem(0);
                MenuItem item1 = popupMenu_3dview.getMenu().getItem(1);
                item0.setChecked(_bAutoScale);
                item1.setChecked(_bPropVis);
                //背景のラジオボタンの初期化
                MenuItem item2 = popupMenu_3dview.getMenu().getItem(2);
                MenuItem item3 = popupMenu_3dview.getMenu().getItem(3);
                // White and black act as a pair: exactly one of them is checked from the saved
                // background flag.
                if (_bBackGround) {
                    item2.setChecked(true);
                } else {
                    item3.setChecked(true);
                }

                // PopupMenuのMenuItemが選択された時の処理
                popupMenu_3dview.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        CharSequence cs;
                        //CheckBoxのチェックを変換する．
                        boolean _bItemCheck = item.isChecked();
                        boolean _bItemCheckUpDate;
                        if (_bItemCheck == false) {
                            _bItemCheckUpDate = true;
                        } else {
                            _bItemCheckUpDate = false;
                        }

                        String _sToast = new String("");
                        // Dispatch is by the item's visible title text. Renaming a title in the
                        // menu resource without changing these literals makes the click do nothing
                        // except show an empty toast.
                        String _s = item.getTitle().toString();
                        UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                        if (_pUIfSrvSettingIni != null) {
                            // Only the setting is stored here. The prev/next buttons, confirm and
                            // locked readings read it later to decide whether to call
                            // SetCurrentKpPointViewAutoScale.
                            if (_s.equals("自動縮尺")) {
                                _pUIfSrvSettingIni.SetSrv3dviewAutoScale_ChkBox(_bItemCheckUpDate);

                                if (_bItemCheckUpDate) {
                                    _sToast = item.getTitle() + ": ONに切り替えました。";
                                } else {
                                    _sToast = item.getTitle() + ": OFFに切り替えました。";
                                }
                            }
                            if (_s.equals("情報表示")) {
                                // The info-text setting is both stored and applied to the viewer
                                // at once, so the change shows without a restart.
                                _pUIfSrvSettingIni.SetSrv3dviewPropTextVis_ChkBox(_bItemCheckUpDate);
                                m_MyModelViewerView.SetRenderRefViewTextVis(_bItemCheckUpDate);

                                if (_bItemCheckUpDate) {
                                    _sToast = item.getTitle() + ": ONに切り替えました。";
                                } else {
                                    _sToast = item.getTitle() + ": OFFに切り替えました。";
                                }
                            }
                            // The white flag and colour are saved on every click. The viewer is
                            // repainted only when the item was unchecked before the click. For
                            // example, tapping white while it is already checked stores the colour
                            // again but leaves the view as it is.
                            if (_s.equals("背景白色")) {
                                _pUIfSrvSettingIni.SetBtnRadio_MainSettingViewBackGroundColWhiteBack(true);
                                //白色に更新
                                _pUIfSrvSettingIni.SetViewBackGroundCol(255, 255, 255);

                                if (_bItemCheckUpDate) {
                                    _sToast = item.getTitle() + "に切り替えました。";
                                    m_MyModelViewerView.SetRenderViewBackGround(255, 255, 255);
                                    m_MyModelViewerView.RedrawRender();
                                } else {
                                    _sToast = item.getTitle() + "に切り替えました。";
                                }
                            }
                            // Mirrors the white case with colour 0,0,0. Settings are saved on
                            // every click, but the repaint happens only when the item changes from
                            // unchecked to checked.
                            if (_s.equals("背景黒色")) {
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
                            // Writes the settings file after every recognised or unrecognised
                            // item, so any menu choice persists across sessions.
                            _pUIfSrvSettingIni.WriteIni();
                        }

                        item.setChecked(_bItemCheckUpDate);

                        cs = _sToast;
                        // The toast text stays empty when the title matched none of the four
                        // literals or no settings object exists.
                        Toast.makeText(MainViewDesignKPSelectActivity2.this, cs, Toast.LENGTH_SHORT).show();

                        return true;
                    }
                });
            }
        });
        LongClickRepeatAdapter.bless(btn_3dview_menu);

        //btn_if_ok2 //開始|停止
        Button _btn_SrvStart = (Button) findViewById(R.id.btn_if_ok2);
        _btn_SrvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-zero state, including -1 and -2 after a lost target, counts as running,
                // so the button stops tracking instead of starting it again.
                if (m_trackState != 0) {
                    //中断
                    ExecTeishi();
                } else {
                    //開始
                    ExecTracking();
                }
            }
        });

        //btn_if_kakutei1 //確定
        Button _btn_if_kakutei1 = (Button) findViewById(R.id.btn_if_kakutei);
        _btn_if_kakutei1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp is set before tracking stops so that LnRecvData drops readings for
                // the next 500 ms. ClickKakuteiBtn then logs the point and moves to the next one.
                lastKakuteiDate = new Date();
                ExecTeishi();
                //クリック処理
                ClickKakuteiBtn();
            }
        });

        Button _btn_rcvkppoint_prev = (Button) findViewById(R.id.btn_if_prev);
        // Steps the selection back by one. On success, the camera is moved to the new point, auto
        // scale is applied when enabled, and the area button is refreshed.
        _btn_rcvkppoint_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //戻る．
                boolean _bRes = SetSelectKpPointPrevNextFromList("PREV");
                if (_bRes) {
                    /*****************************************************/
                    //対象点に移動
                    _bRes = SetCurrentKpPointView();

                    UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                    if (_pUIfSrvSettingIni != null) {
                        if (_pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox()) {
                            //縮尺値を調整
                            _bRes = SetCurrentKpPointViewAutoScale();
                        }
                    }

                    _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                    if (_pUIfSrvSettingIni != null) {
                        if (_pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox()) {
                            //縮尺値を調整
                            _bRes = SetCurrentKpPointViewAutoScale();
                        }
                    }

                    CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
                    Boolean _bZureChk = false;
                    if (_pCurrKpPoint != null) {
                        _bZureChk = true;
                        double _dZure1X, _dZure1Y, _dZure1Z;
                        double _dZure2X, _dZure2Y, _dZure2Z;
                        _dZure1X = _pCurrKpPoint.GetZure1X();
                        _dZure1Y = _pCurrKpPoint.GetZure1Y();
                        _dZure1Z = _pCurrKpPoint.GetZure1Z();
                        _dZure2X = _pCurrKpPoint.GetZure2X();
                        _dZure2Y = _pCurrKpPoint.GetZure2Y();
                        _dZure2Z = _pCurrKpPoint.GetZure2Z();
                        // The area button is shown unless both X deviation limits agree with zero
                        // within dAgree. For example, Zure1X = 0 and Zure2X = 0.05 shows it, while
                        // 0 and 0 hides it. Y and Z limits do not affect visibility.
                        if ((CUtilGeometry.dAgree(_dZure1X, 0.0))
                                && (CUtilGeometry.dAgree(_dZure2X, 0.0))) {
                            _bZureChk = false;
                        }
                    }
                    Button _btn_AreaOkNg = (Button) findViewById(R.id.id_btn_AreaOkNg);
                    if (_bZureChk) {
                        _btn_AreaOkNg.setVisibility(View.VISIBLE);
                    } else {
                        _btn_AreaOkNg.setVisibility(View.INVISIBLE);
                    }
                }

                // Redraws even when the step failed, so the view always reflects the current
                // selection.
                m_MyModelViewerView.RedrawRender();
            }
        });

        Button _btn_rcvkppoint_skip = (Button) findViewById(R.id.btn_if_skip);
        // Same flow as the back button but with "NEXT"; the selection order itself lives in
        // GlobalsMainData.
        _btn_rcvkppoint_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //進む
                boolean _bRes = SetSelectKpPointPrevNextFromList("NEXT");
                if (_bRes) {
                    /*****************************************************/
                    //対象点に移動
                    _bRes = SetCurrentKpPointView();

                    UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                    if (_pUIfSrvSettingIni != null) {
                        if (_pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox()) {
                            //縮尺値を調整
                            _bRes = SetCurrentKpPointViewAutoScale();
                        }
                    }

                    _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                    if (_pUIfSrvSettingIni != null) {
                        if (_pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox()) {
                            //縮尺値を調整
                            _bRes = SetCurrentKpPointViewAutoScale();
                        }
                    }

                    CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
                    Boolean _bZureChk = false;
                    if (_pCurrKpPoint != null) {
                        _bZureChk = true;
                        double _dZure1X, _dZure1Y, _dZure1Z;
                        double _dZure2X, _dZure2Y, _dZure2Z;
                        _dZure1X = _pCurrKpPoint.GetZure1X();
                        _dZure1Y = _pCurrKpPoint.GetZure1Y();
                        _dZure1Z = _pCurrKpPoint.GetZure1Z();
                        _dZure2X = _pCurrKpPoint.GetZure2X();
                        _dZure2Y = _pCurrKpPoint.GetZure2Y();
                        _dZure2Z = _pCurrKpPoint.GetZure2Z();
                        if ((CUtilGeometry.dAgree(_dZure1X, 0.0))
                                && (CUtilGeometry.dAgree(_dZure2X, 0.0))) {
                            _bZureChk = false;
                        }
                    }
                    // In this handler the area button is shown or hidden by the point's range.
                    {
                        Button _btn_AreaOkNg = (Button) findViewById(R.id.id_btn_AreaOkNg);
                        if (_bZureChk) {
                            _btn_AreaOkNg.setVisibility(View.VISIBLE);
                        } else {
                            _btn_AreaOkNg.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                m_MyModelViewerView.RedrawRender();
            }
        });

        /*************************************************************/

        Drawable btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
        // Both buttons start with the disabled-look drawable. Start stays disabled until
        // SetButtonEnable(true) runs after connecting. Confirm is disabled unless debug mode is
        // on, but it is grey in both cases.
        Drawable btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
        //通信できるまでボタンを非活性にする
        _btn_SrvStart.setEnabled(false);
        _btn_SrvStart.setBackground(btn_colorSearch);
        {
            //デバック時（早く確認したい時）は、初期から「確定」ボタンを有効にする．
            if (!gMainData.IsDebugMode()) {
                _btn_if_kakutei1.setEnabled(false);
            }
            _btn_if_kakutei1.setBackground(btn_colorKakutei);
        }
        // Resizes the 3D view area before the first layout pass; the returned value is not used
        // here.
        setScaleSize();

        /***********************************************************************************/
        //対象点に移動
        boolean _bRes = SetCurrentKpPointView();
        // Initial aim at the selected point. This uses the settings object fetched earlier in
        // onCreate and falls back to no auto scale when it is null.
        if (_pUIfSrvSettingIni != null) {
            if (_pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox()) {
                //縮尺値を調整
                _bRes = SetCurrentKpPointViewAutoScale();
            }
        }
    }

    protected void onDestroy() {
        // Only m_pTimer is cancelled here. The connection and watchdog timers are stopped in
        // onPause, which always runs before onDestroy.
        if (m_pTimer != null) {
            m_pTimer.cancel();
            m_pTimer = null;
        }
        Log.d("終了", "onDestroy");
        super.onDestroy();
    }

    /**
     * Sets the 3D view's height to the display height minus the title bar, the bottom bar and a
     * fixed margin of 124. For example, a 1920-pixel display with a 100-pixel title and a
     * 150-pixel bottom bar gives 1920 - (100 + 150 + 124) = 1546. The returned scale is always 0.
     */
    public float setScaleSize(){
        LinearLayout _pLayoutTitle = (LinearLayout) findViewById(R.id.id_LinearTitle);
        int _iHTitle = _pLayoutTitle.getLayoutParams().height;
        // A negative layout height is a MATCH_PARENT or WRAP_CONTENT marker, not a size. In that
        // case, the child's layout height plus its compound top and bottom padding is used
        // instead.
        if (_iHTitle < 0) {
            //負の値はwrap_content等を示す．
            //高さの値を取得に失敗した為、子要素から求める．
            TextView _pTextViewTitle = (TextView) findViewById(R.id.textViewCurrentData);
            int _iTextViewTitle = _pTextViewTitle.getLayoutParams().height;
            int _iTextViewPadTop = _pTextViewTitle.getCompoundPaddingTop();
            int _iTextViewPadBtm = _pTextViewTitle.getCompoundPaddingBottom();
            _iHTitle =_iTextViewTitle+_iTextViewPadTop+_iTextViewPadBtm;
        }
        LinearLayout _pLayoutBtm = (LinearLayout) findViewById(R.id.id_LinearBtm);
        int _iHBtm = _pLayoutBtm.getLayoutParams().height;
        // Same fallback for the bottom bar, measured from the start button's layout height and
        // compound padding.
        if (_iHBtm < 0) {
            Button _pBtnPrev = (Button) findViewById(R.id.btn_if_prev);
            Button _pBtnOk = (Button) findViewById(R.id.btn_if_ok2);
            int _iHBtnOk = _pBtnOk.getLayoutParams().height;
            int _iBtnPadOkTop = _pBtnOk.getCompoundPaddingTop();
            int _iBtnPadOkBtm = _pBtnOk.getCompoundPaddingBottom();
            _iHBtm =_iHBtnOk+_iBtnPadOkTop+_iBtnPadOkBtm;
        }

        LinearLayout _pLayoutView = (LinearLayout) findViewById(R.id.id_LinearView);
        int height=_pLayoutView.getLayoutParams().height;

        Context context = getApplicationContext();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        int _iTopHei = _iHTitle;
        int _iBtmHei = _iHBtm;
        int _iMargin = 124;
        float _scale = 0;
        float wid = 0;
        float hei = 0;
        // Below API 13, the display size is read with the older getWidth/getHeight. Later versions
        // use getSize into a Point. Only the height is used afterwards.
        if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) < Build.VERSION_CODES.HONEYCOMB_MR2) {
            //12以下を考えている？！
            Log.d("TEST", "12までのが来てる！");
            wid = disp.getWidth();
            hei = disp.getHeight();
        } else {
            //13以降を考えている？！
            Log.d("TEST", "13以降が来てる！");

            Point size = new Point();
            disp.getSize(size);
            wid = size.x;
            hei = size.y;
        }
        int _iSubstHei = (int) (hei - (_iTopHei+_iBtmHei+_iMargin));

        // The layout params are changed in place without requesting a layout. This works because
        // the method runs in onCreate before the first layout pass reads them.
        _pLayoutView.getLayoutParams().height = _iSubstHei;

        return _scale;
    }

    @Override
    protected void onResume() {
        // The viewer is redrawn and resumed before the watchdog starts, so the scene is live
        // before any instrument data arrives.
        super.onResume();
        if (m_MyModelViewerView != null) {
            m_MyModelViewerView.RedrawRender();
            m_MyModelViewerView.onResume();
        }
        //接続用
        ReConSet();
    }

    @Override
    protected void onPause() {
        // The instrument is disconnected first so its light is switched off and the connection
        // timer stopped. Then the watchdog is cancelled, and the viewer is paused after the
        // superclass call.
        LnDisConnect();
        ReConCancel();
        super.onPause();
        if (m_MyModelViewerView != null) {
            m_MyModelViewerView.onPause();
        }
    }

    /*****************************************************/
    //自動再接続タイマー
    protected void ReConSet(){
        // The watchdog first fires after 100 ms, then every 6000 ms. Its timer thread only posts
        // work to m_ReConHandler, so the checks run on the UI thread.
        m_ReConTimer = new Timer();
        m_ReConTimer.schedule(new TimerTask() {
            public void run() {
                m_ReConHandler.post(new Runnable() {
                    public void run() {
                        boolean needConnect = false;
                        if (m_LnCtrl == null){
                            needConnect = true;
                        }else{
                            //データ受信日時の判定
                            Long now = (new Date()).getTime();
                            Long bef = m_RecvDate.getTime();
                            // Integer seconds since the last message. For example, 6900 ms gives
                            // 6, which counts as fresh and enables the buttons. 7100 ms gives 7,
                            // which triggers a reconnect check. If the data is stale but a serial
                            // is present, nothing is done on this tick.
                            Long sec = (now - bef) / 1000;
                            if (sec > 6){
                                //再接続判定
                                if (m_LnCtrl.GetLnSerial() == ""){
                                    needConnect = true;
                                }
                            }else{
                                //Button有効化
                                SetButtonEnable(true);
                            }
                        }
                        // A reconnect closes the old connection and waits 300 ms on the UI thread
                        // before LnConnect starts a new polling timer that reuses the existing
                        // controller object.
                        if (needConnect){
                            LnDisConnect();
                            try {
                                long msec = 300;
                                Thread.sleep( msec );
                            } catch( InterruptedException e ) {}
                            LnConnect();
                        }
                    }
                });
            }
        }, 100,6000);
    }
    protected void ReConCancel(){
        // m_ReConTimer must be non-null here, which onResume guarantees by calling ReConSet first.
        m_ReConTimer.cancel();
        m_ReConTimer = null;
    }

    /*****************************************************/
    //器械接続タイマー
    private void LnConnect(){
        // Connection attempt that first runs after 100 ms and then every 1 s. Each tick starts a
        // new thread on the controller. An empty serial counts as a failed try. A serial ends the
        // attempt at once by setting the count to 5. The timer stops when the count reaches 5, and
        // SetLnConnectState then updates the buttons. m_ConCount is reset here, so every call
        // gets its full number of tries.
        m_ConCount = 0;
        // Daemon timer thread; each tick posts to m_ConHandler so that the controller and activity
        // state are touched on the UI thread.
        m_ConTimer = new Timer(true);
        m_ConTimer.schedule(new TimerTask() {
            public void run() {
                m_ConHandler.post(new Runnable() {
                    public void run() {
                        // The controller is built once with the current m_LnHandler and reused
                        // across reconnects. LnDisConnect closes it but never sets the field back
                        // to null.
                        if (m_LnCtrl == null){
                            //通信器準備
                            m_LnCtrl = new LnControl(m_LnHandler);
                        }
                        //スレッド起動
                        new Thread(m_LnCtrl).start();

                        //受信ハンドラ
                        m_LnHandler = new Handler(){
                            public void handleMessage(Message msg){
                                LnRecvData(msg.what);
                            }
                        };

                        String serial = m_LnCtrl.GetLnSerial();
                        if (serial == ""){
                            m_ConCount += 1;
                        }else{
                            /*****************************************************/
                            //器械マシンのレーザー光線を点灯させる
                            m_LnCtrl.SetLight(true);

                            m_ConCount = 5;
                            //誤接続チェック
                            boolean isSerialErr = false;
                            // Mismatch check against the machine serial stored with the instrument
                            // setup. On a mismatch, a toast asks for setup to be redone, and the
                            // instrument is neither turned nor streamed, although its light is
                            // already on. Without setup data, the check is skipped and the serial
                            // is accepted.
                            CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();   //自局
                            if (_pKiSettingData != null) {
                                String conSerial = _pKiSettingData.GetMachineSerial();
                                if (!serial.equals(conSerial)){
                                    gMainData.ToastMsgGlobal(MainViewDesignKPSelectActivity2.this, "別の器械 ( " + serial + " ) に接続されました。\n器械点設置を再度行ってください。", false,false);
                                    isSerialErr = true;
                                }
                            }
                            if (!isSerialErr){
                                //器械回転
                                ExecYudo(false);
                                m_LnCtrl.StreamHvd(true);
                                m_IsMoveEndToTracking = true;
                            }
                        }
                        // Reached after five empty serials or at once on success.
                        // SetLnConnectState then receives the last serial read, which is empty
                        // after five failures.
                        if (m_ConCount >= 5){
                            if (m_ConTimer != null){
                                m_ConTimer.cancel();
                                m_ConTimer = null;
                            }
                            SetLnConnectState(serial);
                        }
                    }
                });
            }
        }, 100, 1000);
    }
    private void LnDisConnect(){
        // Stops any pending connection attempts first so that a queued tick cannot reopen the
        // connection after it is closed.
        if (m_ConTimer != null){
            m_ConTimer.cancel();
            m_ConTimer = null;
        }
        if (m_LnCtrl != null){
            //明示的に器械の光線を切る
            m_LnCtrl.SetLight(false);
            //通信の切断をおこなう
            m_LnCtrl.Close();
        }
    }

    /**
     * Toggles the start and confirm buttons and the area label together. True gives white
     * backgrounds and a cyan "OK", false gives grey backgrounds and a red "NG". In debug mode, the
     * confirm button is left as it is.
     */
    private void SetButtonEnable(boolean bol){
        //初期は非活性Button
        Drawable btn_colorSearch;
        Drawable btn_colorKakutei;
        if (bol) {
            btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
            btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_white_corners, null);
        } else {
            btn_colorSearch = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
            btn_colorKakutei = ResourcesCompat.getDrawable(getResources(), R.drawable.button_maintop_disable_corners, null);
        }

        //btn_if_ok2 //開始
        Button _btn_SrvStart = (Button) findViewById(R.id.btn_if_ok2);
        //btn_if_kakutei1 //確定
        Button _btn_if_kakutei1 = (Button) findViewById(R.id.btn_if_kakutei);
        //見通し状態判定
        Button _btn_AreaOkNg = (Button) findViewById(R.id.id_btn_AreaOkNg);

        if (bol) {
            _btn_AreaOkNg.setText("OK");
            _btn_AreaOkNg.setBackgroundResource(R.drawable.button_cyan_corners);
        } else {
            _btn_AreaOkNg.setText("NG");
            _btn_AreaOkNg.setBackgroundResource(R.drawable.button_red_corners);
        }

        _btn_SrvStart.setEnabled(bol);
        _btn_SrvStart.setBackground(btn_colorSearch);
        {
            //デバック時（早く確認したい時）は、初期から「確定」ボタンを有効にする．
            if (!gMainData.IsDebugMode()) {
                _btn_if_kakutei1.setEnabled(bol);
                _btn_if_kakutei1.setBackground(btn_colorKakutei);
            }
        }
    }

    /**
     * Stores the serial globally, then enables the buttons. If the serial is empty, it disables
     * them again and shows a toast telling the user to check power and Wi-Fi.
     */
    private void SetLnConnectState(String serial){
        //ＵＩの接続状態を変更する
        gMainData.SetLnSerial(serial);

        //有効Button
        SetButtonEnable(true);

        if (serial == ""){
            //非活性Button
            SetButtonEnable(false);

            gMainData.ToastMsgGlobal(this, "器械と通信できません.\n電源・Wifi設定を確認してください。", false, true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent intent) {
        // Handles only the file-select request with RESULT_OK. The returned bundle must carry a
        // File under "FILE". Its folder becomes the next initial directory, and the design is
        // loaded with the XY-reversal setting.
        if (requestCode == REQUEST_FILESELECT && Activity.RESULT_OK == resultCode) {
            // File Select の結果を受け取る
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                File file = (File)bundle.getSerializable("FILE");
                //3Dビューを更新
                m_MyModelViewerView.RequestRender();

                m_strInitialDir = file.getParent();

                boolean _bRevXY = m_pRefUIfSrvSettingIni.IsBtn_MainSettingDesignRev();
                gMainData.LoadModelDesignFile(file.getPath(), _bRevXY);
                m_MyModelViewerView.RedrawRender();
            }
        }
    }

    //外部ストレージ読み込み権限の要求
    private void requestReadExternalStoragePermission() {
        // Asks for read access only when it is not already granted; the answer arrives in
        // onRequestPermissionsResult with REQUEST_PERMISSION_READ_EXTERNAL_STORAGE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:
                // An empty result array (request cancelled) counts as a denial. The user sees a
                // toast and the activity finishes.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    String	_sMsg			= "外部ストレージに書き込む権限が必要です. 端末の設定を変更して下さい";
                    boolean _bTimer			= true;
                    boolean _bPosCen		= false;
                    gMainData.ToastMsgGlobal(this, _sMsg, _bPosCen, _bTimer);

                    this.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false without changing anything when no main data object is loaded, otherwise true
     * after resetting its visibility.
     */
    public boolean SetVisDefault(){
        boolean _bResult = false;

        CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
        if (_pMainDataObject == null) {
            _bResult = false;
        } else {
            _pMainDataObject.SetVisDefault();
            _bResult = true;
        }

        return _bResult;
    }
    public void InvalidateScreen() {
        if (m_MyModelViewerView != null) {
            m_MyModelViewerView.invalidate();
        }
    }
    /**
     * Moves the global selection with "PREV" or "NEXT" and refreshes the labels. It returns false
     * when no data object exists or, through SetCurrTextKPNameToText, when no point is selected
     * afterwards.
     */
    public boolean SetSelectKpPointPrevNextFromList(String _s){
        boolean _bResult = false;

        CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
        if (_pMainDataObject == null) {
            _bResult = false;
        } else {
            gMainData.SetSelectKpListToDataPrevNextSelect(_s);  // "PREV", "NEXT"

            //描画用ID余テキストの切り替え
            _bResult = SetCurrTextKPNameToText();
        }

        return _bResult;
    }
    /**
     * Resets the six real-time labels to their bare headings, then fills the count and name for
     * the selected point. Selecting a point also resets the start button to stopped, stops
     * tracking and re-aims the instrument, so tracking restarts on its own after the turn.
     */
    public boolean SetCurrTextKPNameToText() {
        boolean _bResult = false;
        //KP名称の設定
        CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
        CViewText _pViewText = gMainData.GetViewText();
        String _s;
        _s = String.format("選択状況：");
        _pViewText.SetRealTimeSrvYuudouTargetCntText(_s);
        _s = String.format("誘導杭名：");
        _pViewText.SetRealTimeSrvYuudouTargetNameText(_s);
        _s = String.format("誘導値(X)：");
        _pViewText.SetRealTimeSrvYuudouTextX(_s);
        _s = String.format("誘導値(Y)：");
        _pViewText.SetRealTimeSrvYuudouTextY(_s);
        _s = String.format("計測座標：");
        _pViewText.SetRealTimeSrvSrvXyzText(_s);
        _s = String.format("計測時刻：");
        _pViewText.SetRealTimeSrvSrvDateText(_s);

        if (_pCurrKpPoint == null) {
            //KP名称未定
            String _sProcess = String.format("選択状況：誘導杭が選択されていません");
            _pViewText.SetRealTimeSrvYuudouTargetCntText(_sProcess);
            _s = String.format("誘導杭名：該当する誘導杭が存在しません");
            _pViewText.SetRealTimeSrvYuudouTargetNameText(_s);
            _bResult = false;

        } else {
            //KP名称の設定
            String _sName = _pCurrKpPoint.GetName();

            CKpPointList _pKpPointListSelect = gMainData.GetKpPointListSelect();

            int _iKpCurr = _pKpPointListSelect.FindKpListToKpPointAddress(_sName);
            // 0 start to 1 start
            if (-1 < _iKpCurr) {
                _iKpCurr += 1;
            }

            int _iKpTotal = _pKpPointListSelect.GetArrySize();
            int _iKpProcess_waiting = _pKpPointListSelect.CountProcessKpListToKpPoint(0);
            int _iKpProcess_kakutei = _pKpPointListSelect.CountProcessKpListToKpPoint(3);
            // Points with process status 3 are counted as confirmed; ClickKakuteiBtn sets that
            // status on the point it logs.
            String _sProcess = String.format("選択状況： %d/%d (確定 %d)", _iKpCurr, _iKpTotal, _iKpProcess_kakutei);
            _pViewText.SetRealTimeSrvYuudouTargetCntText(_sProcess);

            Button b = (Button) findViewById(R.id.btn_if_ok2);
            b.setText("開始");
            //ボタンの横幅・高さを指定
            Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_kaisi32);
            int h = leftImage.getIntrinsicHeight();
            int w = leftImage.getIntrinsicWidth();
            // setCompoundDrawables draws only within bounds already set on the Drawable, so the
            // intrinsic size is applied first.
            leftImage.setBounds(0, 0, w, h);
            b.setCompoundDrawables(leftImage, null, null, null);
            m_trackState = 0;

            // Only with a live controller: tracking is stopped, the instrument is turned to the
            // new point and streaming resumes. The flag below is set either way, so a later
            // connection also starts tracking after its turn.
            if (m_LnCtrl != null) {
                //明示的に追尾を止める
                m_LnCtrl.TrackingStop();
                //明示的に器械を対象へ向ける
                ExecYudo(false);
                m_LnCtrl.StreamHvd(true);
            }
            m_IsMoveEndToTracking = true;

            _s = "誘導杭名：" + _sName;
            _pViewText.SetRealTimeSrvYuudouTargetNameText(_s);

            _bResult = true;
        }
        return _bResult;
    }

    //器械を選択中の杭へ向ける
    private void ExecYudo(boolean isMoveWait){
        // Aims the instrument at the selected point. GetKiSettingData and m_LnCtrl must both be
        // non-null. The settings call's result is not kept, and _bRevXY is fixed false, so the
        // point's own X, Y and Z are used. The setup converts them to horizontal and vertical
        // angles for MoveHV, and a failed turn shows a toast.
        CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
        if (_pCurrKpPoint != null) {
            UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
            if (_pUIfSrvSettingIni != null) {
                _pUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
            }
            boolean _bRevXY = false;
            double _tgX;
            double _tgY;
            double _tgZ;
            if (_bRevXY) {
                _tgX = _pCurrKpPoint.GetPosY();
                _tgY = _pCurrKpPoint.GetPosX();
                _tgZ = _pCurrKpPoint.GetPosZ();
            } else {
                _tgX = _pCurrKpPoint.GetPosX();
                _tgY = _pCurrKpPoint.GetPosY();
                _tgZ = _pCurrKpPoint.GetPosZ();
            }
            CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
            Hvd hvd = _pKiSettingData.CalcPointToMoveHvd(_tgX, _tgY, _tgZ);
            if (!m_LnCtrl.MoveHV(hvd.HA, hvd.VA, isMoveWait)) {
                gMainData.ToastMsgGlobal(this, "器械の回転に失敗しました。", false, true);
            }
        }
    }

    /**
     * Switches the button to stop and sets state 1. It refreshes m_RecvDate so the watchdog does
     * not treat the time before the first tracking reading as a stalled connection. It then asks
     * the controller to track with the configured search kind.
     */
    private void ExecTracking(){
        //「停止」ボタンへの切り替えと追尾開始
        m_trackState = 1;
        m_RecvDate = new Date();
        Button b = (Button) findViewById(R.id.btn_if_ok2);
        b.setText("停止");
        //ボタンの横幅・高さを指定
        Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_teisi32);
        int h = leftImage.getIntrinsicHeight();
        int w = leftImage.getIntrinsicWidth();
        leftImage.setBounds(0, 0, w, h);
        b.setCompoundDrawables(leftImage, null, null, null);

        //受信ハンドラ
        m_LnHandler = new Handler(){
            public void handleMessage(Message msg){
                LnRecvData(msg.what);
            }
        };

        LnControl.SearchKind kind = LnControl.SearchKind.Global;
        if (m_IsSearchV) {
            kind = LnControl.SearchKind.Vertical;
        }
        m_LnCtrl.Tracking(kind, false);
    }

    /**
     * Switches the button back to start and sets state 0. LnRecvData then skips tracking readings
     * until tracking is restarted; this needs a live m_LnCtrl.
     */
    private void ExecTeishi(){
        //「開始」ボタンでの処理
        m_trackState = 0;
        Button b = (Button) findViewById(R.id.btn_if_ok2);
        b.setText("開始");
        //ボタンの横幅・高さを指定
        Drawable leftImage = getResources().getDrawable(R.drawable.icon_btn_kaisi32);
        int h = leftImage.getIntrinsicHeight();
        int w = leftImage.getIntrinsicWidth();
        leftImage.setBounds(0, 0, w, h);
        b.setCompoundDrawables(leftImage, null, null, null);

        m_LnCtrl.TrackingStop();
    }

    //選択中のKPポイントへカメラを移動
    public boolean SetCurrentKpPointView() {
        boolean _bResult = false;

        //データの設定
        CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
        if (_pCurrKpPoint == null) {
            _bResult = false;
        } else {
            CModel _pRootModelMain = gMainData.GetRootModelMain();
            if (_pRootModelMain == null) {
                _bResult = false;
            } else {
                CModel _pModelRootFind = _pRootModelMain.FindModelObject("POINT_KPPOINT_LIST_SELECT");
                if (_pModelRootFind == null) {
                    _bResult = false;
                } else {
                    CModel _pModelFind = _pModelRootFind.FindModelObject(_pCurrKpPoint.GetName());
                    if (_pModelFind == null) {
                        _bResult = false;
                    } else {
                        double[] _pMat = _pModelFind.m_dpMatrix;
                        if (_pMat == null) {
                            _bResult = false;
                        } else {
                            _bResult = true;

                            //選択したKPポイントに移動
                            double _dXPos, _dYPos, _dZPos;
                            _dXPos = _pMat[12];
                            _dYPos = _pMat[13];
                            _dZPos = _pMat[14];

                            CCamera _pCamera = m_MyModelViewerView.m_pCameraMain;

                            if (_pCamera == null) {
                                _bResult = false;
                            } else {
                                double[] _pCamPos = _pCamera.GetCameraPos();
                                double[] _pCamRef = _pCamera.GetCameraRef();

                                double _dX, _dY, _dZ;
                                _dX = _pCamPos[0] - _pCamRef[0];
                                _dY = _pCamPos[1] - _pCamRef[1];
                                _dZ = _pCamPos[2] - _pCamRef[2];

                                // The reference height comes from the global Z offset rather than
                                // the model's Z. For example, a camera at (10,0,50) looking at
                                // (0,0,0), a point at (100,200,3) and an offset of 0 give
                                // reference (100,200,0) and position (110,200,50).
                                _dZPos = gMainData.GetCameraSetViewRefZOffset();

                                //startに対象点を持っていく．
                                _pCamera.SetCameraRefX(_dXPos);
                                _pCamera.SetCameraRefY(_dYPos);
                                _pCamera.SetCameraRefZ(_dZPos);
                                _pCamera.SetCameraPosX(_dXPos + _dX);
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

    /* クリック処理 */
    public boolean ClickKakuteiBtn() {
        // The result starts true and is not changed before the toast, so the success message is
        // shown whenever a point is selected. The method returns false only when no main data
        // object exists.
        boolean _bRes = true;

        CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
        if (_pCurrKpPoint != null) {
            // Marks the point confirmed (status 3) before logging, so the count shown after moving
            // on already includes it.
            _pCurrKpPoint.SetProcessStatus(3);

            //ログデータ出力確定
            WriteLogWork();

            String _sMsg;
            if (_bRes) {
                _sMsg = "杭誘導の確定を記録しました.";
            } else {
                _sMsg = "杭誘導の確定の記録に失敗しました!";
            }
            gMainData.ToastMsgGlobal(this, _sMsg, false, true);
        } else {
            //対象杭が未選択
            String _sMsg = "杭誘導の確定対象杭が未選択のため記録はしません!";
            gMainData.ToastMsgGlobal(this, _sMsg, false, true);
        }

        {
            CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
            if (_pMainDataObject == null) {
                _bRes = false;
            } else {
                CKpPointList _pKpPointListSelect = gMainData.GetKpPointListSelect();
                // Refreshes how the list's models appear for process statuses 0 and 3 before
                // advancing, so the confirmed point's display changes before the selection moves.
                _pMainDataObject.SetApearKpListSelectModelProcess(_pKpPointListSelect, true, 0);
                _pMainDataObject.SetApearKpListSelectModelProcess(_pKpPointListSelect, false, 3);

                /*****************************************************/
                //次に進める．
                boolean _bRes2 = SetSelectKpPointPrevNextFromList("NEXT");
                if (_bRes2) {
                    /*****************************************************/
                    //自動縮尺，対象点に移動
                    _bRes2 = SetCurrentKpPointView();

                    UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                    if (_pUIfSrvSettingIni != null) {
                        if (_pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox()) {
                            //縮尺値を調整
                            boolean _bRes3 = SetCurrentKpPointViewAutoScale();
                        }
                    }

                    boolean _bZureChk = false;
                    // _pCurrKpPoint is refreshed to the point selected by NEXT, so the area button
                    // follows the new point's range.
                    _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
                    if (_pCurrKpPoint != null) {
                        _bZureChk = true;
                        double _dZure1X, _dZure1Y, _dZure1Z;
                        double _dZure2X, _dZure2Y, _dZure2Z;
                        _dZure1X = _pCurrKpPoint.GetZure1X();
                        _dZure1Y = _pCurrKpPoint.GetZure1Y();
                        _dZure1Z = _pCurrKpPoint.GetZure1Z();
                        _dZure2X = _pCurrKpPoint.GetZure2X();
                        _dZure2Y = _pCurrKpPoint.GetZure2Y();
                        _dZure2Z = _pCurrKpPoint.GetZure2Z();
                        if ((CUtilGeometry.dAgree(_dZure1X, 0.0))
                                && (CUtilGeometry.dAgree(_dZure2X, 0.0))) {
                            _bZureChk = false;
                        }
                    }
                    {
                        Button _btn_AreaOkNg = (Button) findViewById(R.id.id_btn_AreaOkNg);
                        if (_bZureChk) {
                            _btn_AreaOkNg.setVisibility(View.VISIBLE);
                        } else {
                            _btn_AreaOkNg.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                m_MyModelViewerView.RedrawRender();

                _bRes = true;
            }
        }
        return _bRes;
    }

    /**
     * Builds one daily-report CSV line for the selected point. The measured point, selected point,
     * instrument setup and its calculated point must all be non-null. An unknown keyword falls
     * back to category 0.
     */
    public boolean WriteLogWork() {
        //作業日報ログデータ出力
        // SRV,CHECK,JOB
        int _iCategory = 0;
        if (m_sKeyword.equals("KP_SIN"))  { _iCategory = 0; }
        if (m_sKeyword.equals("KP_CHECK"))  { _iCategory = 1; }
        if (m_sKeyword.equals("KP_JOB"))  { _iCategory = 2; }

        /* 行編集 */
        Date date = new Date();
        // HH prints the hour as 0–23.
        String _sDateRegist = DateFormat.format("yyyy年MM月dd日HH時mm分ss秒", date).toString();

        CSrvPoint _pSrvPoint = gMainData.GetRealTimeSrvPointData();
        CKpPoint _pKpPoint = gMainData.GetCurrKpPointSelect();

        CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();   //自局
        CKiPoint _pKiPointCalced = _pKiSettingData.GetKiPointCalced();

        boolean _bHeaderWrite = gMainData.IsWriteHeader();
        boolean _bSJisOutput = gMainData.IsSjisOutput();

        double _dSrvX = _pSrvPoint.GetPosX();
        double _dSrvY = _pSrvPoint.GetPosY();
        double _dSrvZ = _pSrvPoint.GetPosZ();
        double[] _dpSrvPos = new double[3];
        CUtilGeometry.SET_DOUBLE3(_dpSrvPos, _dSrvX, _dSrvY, _dSrvZ);

        /* 出力ファイルCSVの座標軸を入れ替え */
        boolean _bNewCoordRevNo16 = false;
        if (m_pRefUIfSrvSettingIni != null) {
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
        if (_bNewCoordRevNo16) {
            _dKpPosX = _pKpPoint.GetPosY();
            _dKpPosY = _pKpPoint.GetPosX();
            _dKpPosZ = _pKpPoint.GetPosZ();

            _dKpOffSet1X = _pKpPoint.GetOffSetY();
            _dKpOffSet1Y = _pKpPoint.GetOffSetX();
            _dKpOffSet1Z = _pKpPoint.GetOffSetZ();

            _dKpOffSet2X = 0.0;
            _dKpOffSet2Y = 0.0;
            _dKpOffSet2Z = 0.0;
            // The second offset is added only when the point's status-2 flag is set; otherwise it
            // counts as 0.
            if (_pKpPoint.IsStatus2()) {
                _dKpOffSet2X = _pKpPoint.GetOffSet2Y();
                _dKpOffSet2Y = _pKpPoint.GetOffSet2X();
                _dKpOffSet2Z = _pKpPoint.GetOffSet2Z();
            }
        } else {
            _dKpPosX = _pKpPoint.GetPosX();
            _dKpPosY = _pKpPoint.GetPosY();
            _dKpPosZ = _pKpPoint.GetPosZ();

            _dKpOffSet1X = _pKpPoint.GetOffSetX();
            _dKpOffSet1Y = _pKpPoint.GetOffSetY();
            _dKpOffSet1Z = _pKpPoint.GetOffSetZ();

            _dKpOffSet2X = 0.0;
            _dKpOffSet2Y = 0.0;
            _dKpOffSet2Z = 0.0;
            if (_pKpPoint.IsStatus2()) {
                _dKpOffSet2X = _pKpPoint.GetOffSet2X();
                _dKpOffSet2Y = _pKpPoint.GetOffSet2Y();
                _dKpOffSet2Z = _pKpPoint.GetOffSet2Z();
            }
        }
        // The target is position plus first offset plus second offset. For example, position
        // (100,200,5), offset1 (0.5,0,0) and offset2 (0,0.2,0) give (100.5,200.2,5).
        double[] _dpKpPos = new double[3];
        CUtilGeometry.SET_DOUBLE3(_dpKpPos,
                _dKpPosX + _dKpOffSet1X + _dKpOffSet2X,
                _dKpPosY + _dKpOffSet1Y + _dKpOffSet2Y,
                _dKpPosZ + _dKpOffSet1Z + _dKpOffSet2Z
        );
        CUtilGeometry.DistPointToPoint(_dpKpPos, _dpSrvPos);

        double _dSubstX;
        double _dSubstY;
        double _dSubstZ;
        // With the swap flag on, the target array holds Y first, so index 1 is compared with
        // measured X. For example, a point at X = 100, Y = 200 is stored as (200,100,...), and
        // _dSubstX = measured X - 100.
        if (_bNewCoordRevNo16) {
            //計測値 - KP位置
            _dSubstX = _dSrvX - _dpKpPos[1];
            _dSubstY = _dSrvY - _dpKpPos[0];
            _dSubstZ = _dSrvZ - _dpKpPos[2];
        } else {
            //計測値 - KP位置
            _dSubstX = _dSrvX - _dpKpPos[0];
            _dSubstY = _dSrvY - _dpKpPos[1];
            _dSubstZ = _dSrvZ - _dpKpPos[2];
        }

        //杭芯導
        String _stxt_confrec_Sin_ResX = "";
        String _stxt_confrec_Sin_ResY = "";
        String _stxt_confrec_Sin_ResZ = "";
        String _stxt_confrec_Sin_SaiX = "";
        String _stxt_confrec_Sin_SaiY = "";
        String _stxt_confrec_Sin_SaiZ = "";
        String _stxt_confrec_Sin_OffSetX = "";
        String _stxt_confrec_Sin_OffSetY = "";
        String _stxt_confrec_Sin_OffSetZ = "";
        //公差判定
        String _stxt_confrec_Conf_ResX = "";
        String _stxt_confrec_Conf_ResY = "";
        String _stxt_confrec_Conf_ResZ = "";
        String _stxt_confrec_Conf_SaiX = "";
        String _stxt_confrec_Conf_SaiY = "";
        String _stxt_confrec_Conf_SaiZ = "";
        String _stxt_confrec_Conf_OffSetX = "";
        String _stxt_confrec_Conf_OffSetY = "";
        String _stxt_confrec_Conf_OffSetZ = "";
        //KP確定
        String _stxt_confrec_KP_ResX = "";
        String _stxt_confrec_KP_ResY = "";
        String _stxt_confrec_KP_ResZ = "";
        String _stxt_confrec_KP_SaiX = "";
        String _stxt_confrec_KP_SaiY = "";
        String _stxt_confrec_KP_SaiZ = "";
        String _stxt_confrec_KP_OffSetX = "";
        String _stxt_confrec_KP_OffSetY = "";
        String _stxt_confrec_KP_OffSetZ = "";
        //
        String _sJudgeSin_SaiX = "";
        String _sJudgeSin_SaiY = "";
        String _sJudgeSin_SaiZ = "";
        String _sJudgeKP_SaiX = "";
        String _sJudgeKP_SaiY = "";
        String _sJudgeKP_SaiZ = "";
        String _sJudgeConf_SaiX = "";
        String _sJudgeConf_SaiY = "";
        String _sJudgeConf_SaiZ = "";

/***********************************************************/
        //KI測量座標
        String _stxt_confrec_PointName = "";
        String _stxt_confrec_KI_PosX = "";
        String _stxt_confrec_KI_PosY = "";
        String _stxt_confrec_KI_PosZ = "";

        _stxt_confrec_PointName = _pKiPointCalced.GetName();
        String _sW;
        // Locale.US forces a dot as the decimal separator so a comma-decimal device locale cannot
        // add extra CSV fields.
        _sW = String.format(Locale.US, "%.3f", _pKiPointCalced.GetPosX());
        _stxt_confrec_KI_PosX = _sW;
        _sW = String.format(Locale.US, "%.3f", _pKiPointCalced.GetPosY());
        _stxt_confrec_KI_PosY = _sW;
        _sW = String.format(Locale.US, "%.3f", _pKiPointCalced.GetPosZ());
        _stxt_confrec_KI_PosZ = _sW;

        String _stxt_confrec_KPName = _pKpPoint.GetName();
        _sW = String.format(Locale.US, "%.3f", _pKpPoint.GetPosX());
        String _stxt_confrec_KP_PosX = _sW;
        _sW = String.format(Locale.US, "%.3f", _pKpPoint.GetPosY());
        String _stxt_confrec_KP_PosY = _sW;
        _sW = String.format(Locale.US, "%.3f", _pKpPoint.GetPosZ());
        String _stxt_confrec_KP_PosZ = _sW;

        _sW = String.format(Locale.US, "%.3f", _pKpPoint.GetZure1X());
        String _stxt_confrec_KP_Zure1X = _sW;
        _sW = String.format(Locale.US, "%.3f", _pKpPoint.GetZure1Y());
        String _stxt_confrec_KP_Zure1Y = _sW;
        _sW = String.format(Locale.US, "%.3f", _pKpPoint.GetZure1Z());
        String _stxt_confrec_KP_Zure1Z = _sW;
        _sW = String.format(Locale.US, "%.3f", _pKpPoint.GetZure2X());
        String _stxt_confrec_KP_Zure2X = _sW;
        _sW = String.format(Locale.US, "%.3f", _pKpPoint.GetZure2Y());
        String _stxt_confrec_KP_Zure2Y = _sW;
        _sW = String.format(Locale.US, "%.3f", _pKpPoint.GetZure2Z());
        String _stxt_confrec_KP_Zure2Z = _sW;

        /*****************************************************/
        Boolean _bZureChk = true;
        Boolean _bRangeInOutX = false;
        Boolean _bRangeInOutY = false;

        double _dMinX = 99999.0;
        double _dMinY = 99999.0;
        double _dMinZ = 99999.0;
        double _dMaxX = -99999.0;
        double _dMaxY = -99999.0;
        double _dMaxZ = -99999.0;
        double _dZure1X, _dZure1Y, _dZure1Z;
        double _dZure2X, _dZure2Y, _dZure2Z;
        _dZure1X = _pKpPoint.GetZure1X();
        _dZure1Y = _pKpPoint.GetZure1Y();
        _dZure1Z = _pKpPoint.GetZure1Z();
        _dZure2X = _pKpPoint.GetZure2X();
        _dZure2Y = _pKpPoint.GetZure2Y();
        _dZure2Z = _pKpPoint.GetZure2Z();
        if ((CUtilGeometry.dAgree(_dZure1X, 0.0))
                && (CUtilGeometry.dAgree(_dZure2X, 0.0))) {
            _bZureChk = false;
        }
        if (_bZureChk) {
            double _dCheck;
            //X
            _dCheck = _dZure1X;
            if (_dMinX > _dCheck) {
                _dMinX = _dCheck;
            }
            _dCheck = _dZure2X;
            if (_dMinX > _dCheck) {
                _dMinX = _dCheck;
            }
            //Y
            _dCheck = _dZure1Y;
            if (_dMinY > _dCheck) {
                _dMinY = _dCheck;
            }
            _dCheck = _dZure2Y;
            if (_dMinY > _dCheck) {
                _dMinY = _dCheck;
            }
            //Z
            _dCheck = _dZure1Z;
            if (_dMinZ > _dCheck) {
                _dMinZ = _dCheck;
            }
            _dCheck = _dZure2Z;

            //X
            _dCheck = _dZure1X;
            if (_dMaxX < _dCheck) {
                _dMaxX = _dCheck;
            }
            _dCheck = _dZure2X;
            if (_dMaxX < _dCheck) {
                _dMaxX = _dCheck;
            }
            //Y
            _dCheck = _dZure1Y;
            if (_dMaxY < _dCheck) {
                _dMaxY = _dCheck;
            }
            _dCheck = _dZure2Y;
            if (_dMaxY < _dCheck) {
                _dMaxY = _dCheck;
            }
            //Z
            _dCheck = _dZure1Z;
            if (_dMaxZ < _dCheck) {
                _dMaxZ = _dCheck;
            }
            _dCheck = _dZure2Z;
        }
        double _dChkVal;
        _dChkVal = _dSubstX;
        // Inclusive range test on the measured-minus-target difference. For example, limits -0.05
        // and 0.05 with a difference of 0.03 give OK, and a difference of 0.08 gives NG. Only X
        // and Y are judged; Z judgement is always left empty.
        if ((_dMinX <= _dChkVal) && (_dChkVal <= _dMaxX)) {
            _bRangeInOutX = true;
        } else {
            _bRangeInOutX = false;
        }

        _dChkVal = _dSubstY;
        if ((_dMinY <= _dChkVal) && (_dChkVal <= _dMaxY)) {
            _bRangeInOutY = true;
        } else {
            _bRangeInOutY = false;
        }
/***********************************************************/
        if (_iCategory == 0) {
            _sW = String.format(Locale.US, "%.3f", _dSrvX);
            _stxt_confrec_Sin_ResX = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSrvY);
            _stxt_confrec_Sin_ResY = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSrvZ);
            _stxt_confrec_Sin_ResZ = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSubstX);
            _stxt_confrec_Sin_SaiX = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSubstY);
            _stxt_confrec_Sin_SaiY = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSubstZ);
            _stxt_confrec_Sin_SaiZ = _sW;
            //杭芯導
            _sW = String.format(Locale.US, "%.3f", _dKpOffSet1X + _dKpOffSet2X);
            _stxt_confrec_Sin_OffSetX = _sW;
            _sW = String.format(Locale.US, "%.3f", _dKpOffSet1Y + _dKpOffSet2Y);
            _stxt_confrec_Sin_OffSetY = _sW;
            _sW = String.format(Locale.US, "%.3f", _dKpOffSet1Z + _dKpOffSet2Z);
            _stxt_confrec_Sin_OffSetZ = _sW;

            /* 判定 */
            _sJudgeSin_SaiX = "";
            _sJudgeSin_SaiY = "";
            _sJudgeSin_SaiZ = "";
            _sJudgeKP_SaiX = "";
            _sJudgeKP_SaiY = "";
            _sJudgeKP_SaiZ = "";
            _sJudgeConf_SaiX = "";
            _sJudgeConf_SaiY = "";
            _sJudgeConf_SaiZ = "";
            if (_bZureChk) {
                if (_bRangeInOutX) {
                    _sJudgeSin_SaiX = "OK";
                } else {
                    _sJudgeSin_SaiX = "NG";
                }
                if (_bRangeInOutY) {
                    _sJudgeSin_SaiY = "OK";
                } else {
                    _sJudgeSin_SaiY = "NG";
                }
            }
        }
        // Category 1 fills the tolerance-check group in the same way.
        if (_iCategory == 1) {
            _sW = String.format(Locale.US, "%.3f", _dSrvX);
            _stxt_confrec_Conf_ResX = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSrvY);
            _stxt_confrec_Conf_ResY = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSrvZ);
            _stxt_confrec_Conf_ResZ = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSubstX);
            _stxt_confrec_Conf_SaiX = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSubstY);
            _stxt_confrec_Conf_SaiY = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSubstZ);
            _stxt_confrec_Conf_SaiZ = _sW;
            //杭芯導
            _sW = String.format(Locale.US, "%.3f", _dKpOffSet1X + _dKpOffSet2X);
            _stxt_confrec_Conf_OffSetX = _sW;
            _sW = String.format(Locale.US, "%.3f", _dKpOffSet1Y + _dKpOffSet2Y);
            _stxt_confrec_Conf_OffSetY = _sW;
            _sW = String.format(Locale.US, "%.3f", _dKpOffSet1Z + _dKpOffSet2Z);
            _stxt_confrec_Conf_OffSetZ = _sW;

            /* 判定 */
            _sJudgeSin_SaiX = "";
            _sJudgeSin_SaiY = "";
            _sJudgeSin_SaiZ = "";
            _sJudgeKP_SaiX = "";
            _sJudgeKP_SaiY = "";
            _sJudgeKP_SaiZ = "";
            _sJudgeConf_SaiX = "";
            _sJudgeConf_SaiY = "";
            _sJudgeConf_SaiZ = "";
            if (_bZureChk) {
                if (_bRangeInOutX) {
                    _sJudgeConf_SaiX = "OK";
                } else {
                    _sJudgeConf_SaiX = "NG";
                }
                if (_bRangeInOutY) {
                    _sJudgeConf_SaiY = "OK";
                } else {
                    _sJudgeConf_SaiY = "NG";
                }
            }
        }
        // Category 2 fills the confirmed-KP group in the same way.
        if (_iCategory == 2) {
            _sW = String.format(Locale.US, "%.3f", _dSrvX);
            _stxt_confrec_KP_ResX = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSrvY);
            _stxt_confrec_KP_ResY = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSrvZ);
            _stxt_confrec_KP_ResZ = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSubstX);
            _stxt_confrec_KP_SaiX = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSubstY);
            _stxt_confrec_KP_SaiY = _sW;
            _sW = String.format(Locale.US, "%.3f", _dSubstZ);
            _stxt_confrec_KP_SaiZ = _sW;
            //杭芯導
            _sW = String.format(Locale.US, "%.3f", _dKpOffSet1X + _dKpOffSet2X);
            _stxt_confrec_KP_OffSetX = _sW;
            _sW = String.format(Locale.US, "%.3f", _dKpOffSet1Y + _dKpOffSet2Y);
            _stxt_confrec_KP_OffSetY = _sW;
            _sW = String.format(Locale.US, "%.3f", _dKpOffSet1Z + _dKpOffSet2Z);
            _stxt_confrec_KP_OffSetZ = _sW;

            /* 判定 */
            _sJudgeSin_SaiX = "";
            _sJudgeSin_SaiY = "";
            _sJudgeSin_SaiZ = "";
            _sJudgeKP_SaiX = "";
            _sJudgeKP_SaiY = "";
            _sJudgeKP_SaiZ = "";
            _sJudgeConf_SaiX = "";
            _sJudgeConf_SaiY = "";
            _sJudgeConf_SaiZ = "";
            if (_bZureChk) {
                if (_bRangeInOutX) {
                    _sJudgeKP_SaiX = "OK";
                } else {
                    _sJudgeKP_SaiX = "NG";
                }
                if (_bRangeInOutY) {
                    _sJudgeKP_SaiY = "OK";
                } else {
                    _sJudgeKP_SaiY = "NG";
                }
            }
        }

        String _stxt_confrec_Note = "";
        String _stxt_confrec_Date = _sDateRegist;

        //日報出力
        String _sRec;

        boolean _bTestRenewPrint = false;
        // Two layouts exist: 52 fields including per-axis OK/NG judgements, or 43 fields without
        // them. With this flag false, the 43-field layout is written, so the judgement strings
        // above do not appear in the file.
        if (_bTestRenewPrint) {
            if (_bNewCoordRevNo16) {
                _sRec = String.format( "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                        + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                        + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                        + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                        + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                        + "%s,%s"
                        + "\n",
                        //KI測量座標, 接続座標, 見通し状況：位置
                        _stxt_confrec_PointName, _stxt_confrec_KI_PosY, _stxt_confrec_KI_PosX, _stxt_confrec_KI_PosZ,
                        _stxt_confrec_KPName, _stxt_confrec_KP_PosY, _stxt_confrec_KP_PosX, _stxt_confrec_KP_PosZ,
                        _stxt_confrec_KP_Zure1Y, _stxt_confrec_KP_Zure2Y, _stxt_confrec_KP_Zure1X, _stxt_confrec_KP_Zure2X,
                        _stxt_confrec_KP_Zure1Z, _stxt_confrec_KP_Zure2Z,

                        //杭芯導
                        _stxt_confrec_Sin_ResY, _stxt_confrec_Sin_ResX, _stxt_confrec_Sin_ResZ,
                        _stxt_confrec_Sin_SaiY, _sJudgeSin_SaiY, _stxt_confrec_Sin_SaiX, _sJudgeSin_SaiX, _stxt_confrec_Sin_SaiZ, _sJudgeSin_SaiZ,
                        _stxt_confrec_Sin_OffSetY, _stxt_confrec_Sin_OffSetX, _stxt_confrec_Sin_OffSetZ,

                        //KP確定
                        _stxt_confrec_KP_ResY, _stxt_confrec_KP_ResX, _stxt_confrec_KP_ResZ,
                        _stxt_confrec_KP_SaiY, _sJudgeKP_SaiY, _stxt_confrec_KP_SaiX, _sJudgeKP_SaiX, _stxt_confrec_KP_SaiZ, _sJudgeKP_SaiZ,
                        _stxt_confrec_KP_OffSetY, _stxt_confrec_KP_OffSetX, _stxt_confrec_KP_OffSetZ,

                        //公差判定
                        _stxt_confrec_Conf_ResY, _stxt_confrec_Conf_ResX, _stxt_confrec_Conf_ResZ,
                        _stxt_confrec_Conf_SaiY, _sJudgeConf_SaiY, _stxt_confrec_Conf_SaiX, _sJudgeConf_SaiX, _stxt_confrec_Conf_SaiZ, _sJudgeConf_SaiZ,
                        _stxt_confrec_Conf_OffSetY, _stxt_confrec_Conf_OffSetX, _stxt_confrec_Conf_OffSetZ,

                        _stxt_confrec_Note, _stxt_confrec_Date);

            } else {
                _sRec = String.format( "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                        + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                        + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                        + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                        + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                        + "%s,%s"
                        + "\n",
                        //KI測量座標, 接続座標, 見通し状況：位置
                        _stxt_confrec_PointName, _stxt_confrec_KI_PosX, _stxt_confrec_KI_PosY, _stxt_confrec_KI_PosZ,
                        _stxt_confrec_KPName, _stxt_confrec_KP_PosX, _stxt_confrec_KP_PosY, _stxt_confrec_KP_PosZ,
                        _stxt_confrec_KP_Zure1X, _stxt_confrec_KP_Zure2X, _stxt_confrec_KP_Zure1Y, _stxt_confrec_KP_Zure2Y,
                        _stxt_confrec_KP_Zure1Z, _stxt_confrec_KP_Zure2Z,

                        //杭芯導
                        _stxt_confrec_Sin_ResX, _stxt_confrec_Sin_ResY, _stxt_confrec_Sin_ResZ,
                        _stxt_confrec_Sin_SaiX, _sJudgeSin_SaiX, _stxt_confrec_Sin_SaiY, _sJudgeSin_SaiY, _stxt_confrec_Sin_SaiZ, _sJudgeSin_SaiZ,
                        _stxt_confrec_Sin_OffSetX, _stxt_confrec_Sin_OffSetY, _stxt_confrec_Sin_OffSetZ,

                        //KP確定
                        _stxt_confrec_KP_ResX, _stxt_confrec_KP_ResY, _stxt_confrec_KP_ResZ,
                        _stxt_confrec_KP_SaiX, _sJudgeKP_SaiX, _stxt_confrec_KP_SaiY, _sJudgeKP_SaiY, _stxt_confrec_KP_SaiZ, _sJudgeKP_SaiZ,
                        _stxt_confrec_KP_OffSetX, _stxt_confrec_KP_OffSetY, _stxt_confrec_KP_OffSetZ,

                        //公差判定
                        _stxt_confrec_Conf_ResX, _stxt_confrec_Conf_ResY, _stxt_confrec_Conf_ResZ,
                        _stxt_confrec_Conf_SaiX, _sJudgeConf_SaiX, _stxt_confrec_Conf_SaiY, _sJudgeConf_SaiY, _stxt_confrec_Conf_SaiZ, _sJudgeConf_SaiZ,
                        _stxt_confrec_Conf_OffSetX, _stxt_confrec_Conf_OffSetY, _stxt_confrec_Conf_OffSetZ,

                        _stxt_confrec_Note, _stxt_confrec_Date);
            }

        } else {
            //********************************************************

            if (_bNewCoordRevNo16) {
                // Swapped layout: 14 setup fields (instrument point name and XYZ, KP name and XYZ,
                // then the deviation limits as pairs per axis), 9 fields for each of the three
                // groups, then note and date, with Y listed before X in every pair.
                _sRec = String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                                + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                                + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                                + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                                + "%s,%s,%s"
                                + "\n",
                        //KI測量座標
                        _stxt_confrec_PointName, _stxt_confrec_KI_PosY, _stxt_confrec_KI_PosX, _stxt_confrec_KI_PosZ,
                        _stxt_confrec_KPName, _stxt_confrec_KP_PosY, _stxt_confrec_KP_PosX, _stxt_confrec_KP_PosZ,
                        _stxt_confrec_KP_Zure1Y, _stxt_confrec_KP_Zure2Y, _stxt_confrec_KP_Zure1X, _stxt_confrec_KP_Zure2X,
                        _stxt_confrec_KP_Zure1Z, _stxt_confrec_KP_Zure2Z,
                        _stxt_confrec_Sin_ResY, _stxt_confrec_Sin_ResX, _stxt_confrec_Sin_ResZ,
                        _stxt_confrec_Sin_SaiY, _stxt_confrec_Sin_SaiX, _stxt_confrec_Sin_SaiZ,
                        _stxt_confrec_Sin_OffSetY, _stxt_confrec_Sin_OffSetX, _stxt_confrec_Sin_OffSetZ,
                        _stxt_confrec_KP_ResY, _stxt_confrec_KP_ResX, _stxt_confrec_KP_ResZ,
                        _stxt_confrec_KP_SaiY, _stxt_confrec_KP_SaiX, _stxt_confrec_KP_SaiZ,
                        _stxt_confrec_KP_OffSetY, _stxt_confrec_KP_OffSetX, _stxt_confrec_KP_OffSetZ,
                        _stxt_confrec_Conf_ResY, _stxt_confrec_Conf_ResX, _stxt_confrec_Conf_ResZ,
                        _stxt_confrec_Conf_SaiY, _stxt_confrec_Conf_SaiX, _stxt_confrec_Conf_SaiZ,
                        _stxt_confrec_Conf_OffSetY, _stxt_confrec_Conf_OffSetX, _stxt_confrec_Conf_OffSetZ,
                        _stxt_confrec_Note, _stxt_confrec_Date
                );

            } else {
            //********************************************************

                _sRec = String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                                + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                                + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                                + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,"
                                + "%s,%s,%s"
                                + "\n",
                        //KI測量座標
                        _stxt_confrec_PointName, _stxt_confrec_KI_PosX, _stxt_confrec_KI_PosY, _stxt_confrec_KI_PosZ,
                        _stxt_confrec_KPName, _stxt_confrec_KP_PosX, _stxt_confrec_KP_PosY, _stxt_confrec_KP_PosZ,
                        _stxt_confrec_KP_Zure1X, _stxt_confrec_KP_Zure2X, _stxt_confrec_KP_Zure1Y, _stxt_confrec_KP_Zure2Y,
                        _stxt_confrec_KP_Zure1Z, _stxt_confrec_KP_Zure2Z,
                        _stxt_confrec_Sin_ResX, _stxt_confrec_Sin_ResY, _stxt_confrec_Sin_ResZ,
                        _stxt_confrec_Sin_SaiX, _stxt_confrec_Sin_SaiY, _stxt_confrec_Sin_SaiZ,
                        _stxt_confrec_Sin_OffSetX, _stxt_confrec_Sin_OffSetY, _stxt_confrec_Sin_OffSetZ,
                        _stxt_confrec_KP_ResX, _stxt_confrec_KP_ResY, _stxt_confrec_KP_ResZ,
                        _stxt_confrec_KP_SaiX, _stxt_confrec_KP_SaiY, _stxt_confrec_KP_SaiZ,
                        _stxt_confrec_KP_OffSetX, _stxt_confrec_KP_OffSetY, _stxt_confrec_KP_OffSetZ,
                        _stxt_confrec_Conf_ResX, _stxt_confrec_Conf_ResY, _stxt_confrec_Conf_ResZ,
                        _stxt_confrec_Conf_SaiX, _stxt_confrec_Conf_SaiY, _stxt_confrec_Conf_SaiZ,
                        _stxt_confrec_Conf_OffSetX, _stxt_confrec_Conf_OffSetY, _stxt_confrec_Conf_OffSetZ,
                        _stxt_confrec_Note, _stxt_confrec_Date
                );
            }
        }

        // The same line is written to the dated log file and to the send buffer, both using the
        // header and Shift-JIS flags; the method reports true without checking either write.
        gMainData.WriteLogWorkDataDate(this, _sRec, _bHeaderWrite, _bSJisOutput);

        //日報CSV データをデータ送信用に保持
        gMainData.WriteLogWorkDataSend(this, _sRec, _bHeaderWrite, _bSJisOutput);

        return true;
    }

    //器械からのデータ受信処理
    private void LnRecvData(int cmdKind){
        // Every message, of any kind, counts as proof of life for the watchdog. Only the
        // angle/distance message kind goes on to drive the display.
        m_RecvDate = new Date();
        if (cmdKind == LnControl.LnCmd.MFILD.ordinal()) {
            String msg = "";
            msg += "#角度/距離データ\r\n";
            msg += "　 斜距離: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.SD) + "\r\n";
            msg += "　 水平角: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.HA) + "\r\n";
            msg += "　 鉛直角: " + String.format("%.4f", m_LnCtrl.SurveyData_2.Hvd.VA) + "\r\n";
            Log.d("", "LnControlデータ受信  " + msg);
            Log.d("", "LnControlデータ受信  state: " + m_trackState);

            //誘導の回転完了後に追尾を開始
            if (m_IsMoveEndToTracking && m_LnCtrl.SurveyData_2.MoveState == SurveyData.MoveStateEnum.Ready) {
                m_IsMoveEndToTracking = false;
                Log.d("", "誘導後トラッキング開始　！！!!!!！");
                ExecTracking();
            }

            if (m_trackState != 0) {
                //3秒毎にログ出力
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int sec = calendar.get(Calendar.SECOND);
                int msec = calendar.get(Calendar.MILLISECOND);
                boolean isLogWrite;
                // A reading is logged when it arrives in the first 100 ms of a second divisible by
                // 3. For example, a reading at :03.050 is logged and one at :03.150 is not.
                // Several readings inside that window are each logged.
                if (msec < 100 && sec % 3 == 0) {
                    isLogWrite = true;
                } else {
                    isLogWrite = false;
                }

                Date date = new Date();
                long now = date.getTime();
                //確定直後は処理しない
                if (now - lastKakuteiDate.getTime() >= 500) {
                    long diffLastLostMsg = now - lastLostMsgDate.getTime();
                    boolean isError = false;
                    // States are checked in order: instrument moving, tracking error, not locked,
                    // then zero distance. The first match sets the error state. A lost-target
                    // toast shows at most once per 500 ms when leaving a better state, and is
                    // repeated every 5 s while the state stays at -2.
                    if (m_LnCtrl.SurveyData_2.MoveState == SurveyData.MoveStateEnum.Moving) {
                        if (m_trackState > -2 && diffLastLostMsg > 500) {
                            SetTargetLostTost();
                        }
                        m_trackState = -2;
                        isError = true;
                        // While the instrument is still turning, the flag is re-armed so tracking
                        // restarts once MoveState returns to Ready.
                        m_IsMoveEndToTracking = true;
                    } else if (m_LnCtrl.SurveyData_2.JidoTsuibiState == SurveyData.JidoTsuibiStateEnum.Error) {
                        if (m_trackState > -2 && diffLastLostMsg > 500) {
                            SetTargetLostTost();
                        }
                        m_trackState = -2;
                        isError = true;
                        // ExecTracking sets state 1, so -2 is written again afterwards to keep the
                        // lost status until a locked reading arrives.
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
                        if (m_LnCtrl.SurveyData_2.JidoTsuibiState == SurveyData.JidoTsuibiStateEnum.Ready) {
                            ExecTracking();
                            m_trackState = -2;
                        }
                    } else if (m_LnCtrl.SurveyData_2.Hvd.SD == 0.0) {
                        // A zero slope distance gives state -1. The toast appears only when coming
                        // from a positive state, so it does not repeat while already in an error
                        // state.
                        if (m_trackState > 0 && diffLastLostMsg > 500) {
                            SetTargetLostTost();
                        }
                        m_trackState = -1;
                        isError = true;
                    }

                    if (isError) {
                        // Error readings are logged with empty angle and coordinate columns.
                        if (isLogWrite) {
                            WriteLogSrv(date, m_trackState, null, null);
                        }
                    } else {
                        // The lock toast appears only on the first locked reading after a start or
                        // a loss (state 1 or lower); state 2 then suppresses it.
                        if (m_trackState <= 1) {
                            gMainData.ToastMsgGlobal(this, "ターゲット　ロック完了", false, true);
                        }
                        m_trackState = 2;

                        Hvd hvd = m_LnCtrl.SurveyData_2.Hvd;
                        CKiSettingData _pKiSettingData = gMainData.GetKiSettingData();
                        CSrvPoint pt = gMainData.GetRealTimeSrvPointData();
                        if (pt == null) {
                            // Without a stored measured point, a fresh one is filled for this
                            // reading only; this method does not store it back into gMainData.
                            pt = new CSrvPoint();
                        }
                        // The instrument setup converts the horizontal angle, vertical angle and
                        // slope distance into site coordinates and writes them into pt.
                        _pKiSettingData.CalcSrvDataToPoint(pt, hvd.HA, hvd.VA, hvd.SD);

                        CViewText viewText = gMainData.GetViewText();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日'　HH'時'mm'分'ss'秒'");
                        String _sDate = "計測時刻：" + sdf.format(date);
                        viewText.SetRealTimeSrvSrvDateText(_sDate);

                        boolean _bRevXY = false;
                        int TRA_TGT = 1;
                        // Moves the target marker model, passing Y as the first coordinate and X
                        // as the second.
                        gMainData.TransPointModelCategory(TRA_TGT, pt.GetPosY(), pt.GetPosX(), pt.GetPosZ(), _bRevXY);

                        String _sXyz = String.format("計測座標：X=%.3f Y=%.3f Z=%.3f", pt.GetPosX(), pt.GetPosY(), pt.GetPosZ());
                        viewText.SetRealTimeSrvSrvXyzText(_sXyz);

                        double _dSrvX = pt.GetPosX();
                        double _dSrvY = pt.GetPosY();
                        double _dSrvZ = pt.GetPosZ();
                        double[] _dpSrvPos = new double[3];
                        CUtilGeometry.SET_DOUBLE3(_dpSrvPos, _dSrvX, _dSrvY, _dSrvZ);

                        CKpPoint _pKpPoint = gMainData.GetCurrKpPointSelect();
                        if (_pKpPoint == null) {
                            gMainData.ToastMsgGlobal(this, "杭ポイントクラスの取得ができませんでした。TEST", false, false);
                        } else {
                            // The guidance difference uses the point's bare position without
                            // offsets, whereas WriteLogWork adds both offsets before subtracting.
                            double _dX = _pKpPoint.GetPosX();
                            double _dY = _pKpPoint.GetPosY();
                            double _dZ = _pKpPoint.GetPosZ();
                            double[] _dpKpPos = new double[3];
                            CUtilGeometry.SET_DOUBLE3(_dpKpPos, _dX, _dY, _dZ);
                            CUtilGeometry.DistPointToPoint(_dpKpPos, _dpSrvPos);

                            //計測値 - KP位置
                            double _dSubstX = _dSrvX - _dX;
                            double _dSubstY = _dSrvY - _dY;
                            double _dSubstZ = _dSrvZ - _dZ;

                            String _sSabunX = String.format("誘導値(X)：%.3f", _dSubstX);
                            viewText.SetRealTimeSrvYuudouTextX(_sSabunX);
                            String _sSabunY = String.format("誘導値(Y)：%.3f", _dSubstY);
                            viewText.SetRealTimeSrvYuudouTextY(_sSabunY);

                            CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
                            if (_pMainDataObject != null) {
                                int[] _iColIn = new int[3];
                                int[] _iColOut = new int[3];
                                UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                                if (_pUIfSrvSettingIni != null) {
                                    _iColIn[0] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[0];
                                    _iColIn[1] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[1];
                                    _iColIn[2] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmInCol[2];
                                    _iColOut[0] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[0];
                                    _iColOut[1] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[1];
                                    _iColOut[2] = _pUIfSrvSettingIni.m_iViewRealTimeSrvTgtFrmOutCol[2];
                                } else {
                                    _iColIn[0] = 0;
                                    _iColIn[1] = 0;
                                    _iColIn[2] = 255;
                                    _iColOut[0] = 0;
                                    _iColOut[1] = 0;
                                    _iColOut[2] = 255;
                                }
                                // The inside check recolours the current point's model using the
                                // configured inside and outside colours, or 0,0,255 for both
                                // without settings. Every branch writes the same Y text.
                                boolean _bEnableCheckRange = _pMainDataObject.IsEnableRealTimeCheckRange();
                                boolean _bResInside = _pMainDataObject.CheckInsideSrvSetCurrRefKpPointModelCol(_dSrvX, _dSrvY, _iColOut, _iColIn);
                                if (!_bEnableCheckRange) {
                                    _sSabunY = String.format("誘導値(Y)：%.3f", _dSubstY);
                                    viewText.SetRealTimeSrvYuudouTextY(_sSabunY);
                                } else if (_bResInside) {
                                    _sSabunY = String.format("誘導値(Y)：%.3f", _dSubstY);
                                    viewText.SetRealTimeSrvYuudouTextY(_sSabunY);
                                } else {
                                    _sSabunY = String.format("誘導値(Y)：%.3f", _dSubstY);
                                    viewText.SetRealTimeSrvYuudouTextY(_sSabunY);
                                }
                            }
                            m_MyModelViewerView.requestRender();

                            if (isLogWrite) {
                                WriteLogSrv(date, m_trackState, m_LnCtrl.SurveyData_2.Hvd, pt);
                            }

                            UIfSrvSettingIni _pUIfSrvSettingIni = gMainData.GetUIfSrvSettingIni();
                            if (_pUIfSrvSettingIni != null) {
                                // With auto scale on, the camera is refitted on every locked
                                // reading so that both the measured point and the target stay in
                                // view.
                                if (_pUIfSrvSettingIni.IsSrv3dviewAutoScale_ChkBox()) {
                                    //縮尺値を調整
                                    SetCurrentKpPointViewAutoScale();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //計測点とKPポイントが収まるようにカメラを調整
    public boolean SetCurrentKpPointViewAutoScale() {
        boolean _bResult = false;
        boolean _bRes1 = true;
        if (!_bRes1) {
            _bResult = false;
        } else {
            CCamera _pCamera = m_MyModelViewerView.m_pCameraMain;
            if (_pCamera == null) {
                _bResult = false;
            } else {
                double[] _pCamPos = _pCamera.GetCameraPos();
                double[] _pCamRef = _pCamera.GetCameraRef();
                double _dCamSubstX = _pCamPos[0] - _pCamRef[0];
                double _dCamSubstY = _pCamPos[1] - _pCamRef[1];
                double _dCamSubstZ = _pCamPos[2] - _pCamRef[2];

                CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
                if (_pMainDataObject == null) {
                    _bResult = false;
                } else {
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
                                    CKpPoint _pCurrKpPoint = gMainData.GetCurrKpPointSelect();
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

                                        //XY平面上の距離
                                        double[] _dCurrSrvTgtPosCalc = new double[3];
                                        double[] _dCurrKPPosCalc = new double[3];
                                        double[] _dCurrSubst = new double[3];
                                        CUtilGeometry.COPY_DOUBLE3(_dCurrSrvTgtPosCalc, _dCurrSrvTgtPos);
                                        CUtilGeometry.COPY_DOUBLE3(_dCurrKPPosCalc, _dCurrKPPos);
                                        _dCurrSrvTgtPosCalc[2] = 0.0;
                                        _dCurrKPPosCalc[2] = 0.0;
                                        double _dLenCalcXY = CUtilGeometry.DistPointToPoint(_dCurrSrvTgtPosCalc, _dCurrKPPosCalc);
                                        _dCurrSubst[0] = _dCurrKPPosCalc[0] - _dCurrSrvTgtPosCalc[0];
                                        _dCurrSubst[1] = _dCurrKPPosCalc[1] - _dCurrSrvTgtPosCalc[1];
                                        _dCurrSubst[2] = _dCurrKPPosCalc[2] - _dCurrSrvTgtPosCalc[2];
                                        double _dAbsLenX = Math.abs(_dCurrSubst[0]);
                                        double _dAbsLenY = Math.abs(_dCurrSubst[1]);

                                        double _dWidth = m_MyModelViewerView.getWidth();
                                        double _dHeight = m_MyModelViewerView.getHeight();
                                        // Angle between the view axis and the frustum edge: for
                                        // example, a 60° field of view gives 90 - 30 = 60°.
                                        double _dFvRev = 90.0f - _pCamera.m_fFieldOfView * 0.5f;
                                        if (0.0 < _dHeight) {
                                            boolean _bTest = false;
                                            double fCheckWid;
                                            double fCheckHei;
                                            double _dAddHeight;
                                            if (_bTest) {
                                                if (_dAbsLenY < _dAbsLenX) {
                                                    fCheckWid = _dAbsLenX;
                                                    fCheckHei = fCheckWid / _pCamera.m_fAspectRatio;
                                                    _dAddHeight = (float) (Math.tan((float) Math.PI * _dFvRev / 180.0) * fCheckHei);
                                                } else {
                                                    fCheckWid = _dLenCalcXY;
                                                    fCheckHei = fCheckWid / _pCamera.m_fAspectRatio;
                                                    _dAddHeight = (float) (Math.tan((float) Math.PI * _dFvRev / 180.0) * fCheckHei);
                                                }
                                            } else {
                                                fCheckWid = _dLenCalcXY;
                                                fCheckHei = fCheckWid / _pCamera.m_fAspectRatio;
                                                // Height needed to show the XY distance. For
                                                // example, a distance of 2 with an aspect ratio of 2
                                                // gives 1, and 1 × tan 60° ≈ 1.732, so the camera
                                                // goes to the point's Z + 1.732 + 0.5.
                                                _dAddHeight = (float) (Math.tan((float) Math.PI * _dFvRev / 180.0) * fCheckHei);
                                            }
                                            double _dMinus = 0.25;
                                            double _dPlus = 0.5;
                                            _pCamera.SetCameraRefX(_dCalcCamPosX);
                                            _pCamera.SetCameraRefY(_dCalcCamPosY);
                                            double _dpZ = gMainData.GetCameraSetViewRefZOffset();
                                            // The reference height is the lower of the global Z
                                            // offset and 0.25 below the point, so the point always
                                            // sits above the look-at height.
                                            if (_dpZ < _dCurrKPPos[2] - _dMinus) {
                                                _pCamera.SetCameraRefZ(_dpZ);
                                            } else {
                                                _pCamera.SetCameraRefZ(_dCurrKPPos[2] - _dMinus);
                                            }
                                            // The camera keeps its current XY offset from the
                                            // reference, so the viewing direction in plan stays
                                            // the same while only its height changes.
                                            _pCamera.SetCameraPosX(_dCalcCamRefX);
                                            _pCamera.SetCameraPosY(_dCalcCamRefY);
                                            _pCamera.SetCameraPosZ(_dCurrKPPos[2] + _dAddHeight + _dPlus);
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

    private void SetTargetLostTost() {
        // The timestamp is updated before the toast so the 500 ms and 5 s checks in LnRecvData
        // measure from this message.
        lastLostMsgDate = new Date();
        gMainData.ToastMsgGlobal(this, "ターゲット　ロスト　サーチ中", false, false);
    }

    //計測ログ出力
    public boolean WriteLogSrv(Date date, int status, Hvd hvd, CSrvPoint pt) {
        boolean _bNewCoordRevNo16 = false;
        if (m_pRefUIfSrvSettingIni != null) {
            _bNewCoordRevNo16 = m_pRefUIfSrvSettingIni.IsDownLoadCSVCoordProcessRev();
        }
        String _sRec = "";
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
        } else if (_bNewCoordRevNo16) {
            _sRec += String.format(Locale.US, "%.4f", pt.GetPosY()) + ",";
            _sRec += String.format(Locale.US, "%.4f", pt.GetPosX()) + ",";
            _sRec += String.format(Locale.US, "%.4f", pt.GetPosZ()) + ",";
        } else {
            _sRec += String.format(Locale.US, "%.4f", pt.GetPosX()) + ",";
            _sRec += String.format(Locale.US, "%.4f", pt.GetPosY()) + ",";
            _sRec += String.format(Locale.US, "%.4f", pt.GetPosZ()) + ",";
        }
        _sRec += "\r\n";
        gMainData.WriteLogSrv(this, _sRec);
        Log.d("ログ出力", _sRec);
        return true;
    }

    //3Dpick
    public boolean DoneModelViewViewSelect() {
        {
            // Reports a completed 3D pick by showing the picked parent model's name in a centred
            // toast. The copied endpoint is not used further, and the method returns false in
            // every case.
            if (m_MyModelViewerView != null) {
                CViewPick3D	_pViewPick3D = m_MyModelViewerView.m_pViewPick3D;
                if (_pViewPick3D != null) {
                    if (_pViewPick3D.IsResPickFlag()) {
                        String _sPickModelName = _pViewPick3D.m_sPickParentModelName;
                        CModel m_pPickParentModel = _pViewPick3D.m_pPickParentModel;

                        double[] _pPickPoint = new double[3];
                        CUtilGeometry.COPY_DOUBLE3(_pPickPoint, _pViewPick3D.m_pResEndPoint);

                        //画面にメッセージを出力
                        String	_sMsg;
                        _sMsg = String.format("杭の要素を画面選択しました。\n\n 選択杭: %s", _sPickModelName);
                        boolean	_bTimer		= true;
                        boolean	_bPosCen	= true;
                        gMainData.ToastMsgGlobal(this, _sMsg, _bPosCen, _bTimer);

                    }
                }
            }
        }
        return false;
    }
}
