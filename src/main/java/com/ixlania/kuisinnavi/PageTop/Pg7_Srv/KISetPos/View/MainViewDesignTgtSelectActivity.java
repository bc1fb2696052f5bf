/*
 * Lets the user choose a survey target point for one of two instrument-placement screens, either
 * from a spinner list or by picking a part of the 3D design model on screen. onCreate reads the
 * incoming intent and turns on target-selection highlighting in the main data object held by the
 * shared application. It then fills the spinner from the shared target point list and wires up the
 * viewer, the camera buttons and the OK button. A spinner change highlights the matching model
 * part, and DoneModelViewViewSelect moves the spinner to the part named by the viewer's latest
 * screen pick. The OK button writes the chosen name into target 1 or 2 according to the sParent
 * tag, forwards every value to the KiSetPos1 or KiSetPos2 activity, and then restores default
 * highlighting.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.CMainDataObject;
import com.ixlania.kuisinnavi.AppData.CViewText;
import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CSrvPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CTgtPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.InvGL.MyModelViewerView;
import com.ixlania.kuisinnavi.InvObj3D.CBoundingSphere;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CViewPick3D;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;
import com.ixlania.kuisinnavi.InvUtil.UtilToast;
import com.ixlania.kuisinnavi.LongClickRepeatAdapter;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos.MainSrvKiSetPos1Activity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos.MainSrvKiSetPos2Activity;
import com.ixlania.kuisinnavi.R;
import com.ixlania.kuisinnavi.UtilGenbaData.UtilCtrl;

import java.io.File;

public class MainViewDesignTgtSelectActivity extends Activity {
    /**
     * Direction codes that the four arrow buttons hand to ViewSetCameraTransMove: 0 to 3 in left,
     * right, up, down order.
     */
    public static final int OPE_LEFT = 0;
    public static final int OPE_RIGHT = 1;
    public static final int OPE_UP = 2;
    public static final int OPE_DOWN = 3;

    private static final String TAG = MainViewDesignTgtSelectActivity.class.getSimpleName();

    private MyModelViewerView m_MyModelViewerView;
    // インテントデータ文字列格納
    private String m_sParent = "";
    /**
     * Filled from the incoming intent; the outgoing intent carries a fixed tag instead of this
     * value.
     */
    private String m_sFromActivity = "";
    /**
     * Names of the two chosen targets. The OK button replaces one of them, picked by m_sParent,
     * with the current spinner text before both are forwarded.
     */
    private String m_sSelectListTgt1 = "";
    private String m_sSelectListTgt2 = "";
    /**
     * Coordinates of the two targets, read in GetIntentExtra and written back out unchanged in
     * SetIntentExtra so they survive the round trip through this screen.
     */
    private double m_dSelectListTgt1PosX = 0.0;
    private double m_dSelectListTgt1PosY = 0.0;
    private double m_dSelectListTgt1PosZ = 0.0;
    private double m_dSelectListTgt2PosX = 0.0;
    private double m_dSelectListTgt2PosY = 0.0;
    private double m_dSelectListTgt2PosZ = 0.0;



    //Files関連
    private final static int REQUEST_FILESELECT = 0;
    /**
     * Request code that onRequestPermissionsResult matches for the storage permission request.
     */
    private final static int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 1;
    /**
     * Starting folder for file selection; onActivityResult replaces it with the folder of the last
     * design file chosen.
     */
    private String m_strInitialDir = Environment.getExternalStorageDirectory()
            .getPath();

    //他の画面からのグローバル変数
    GlobalsMainData gMainData;
    InitializeFiles m_pRefInitializeFiles;
    UIfSrvSettingIni m_pRefUIfSrvSettingIni;




    /**
     * Upper control panel, also handed to the viewer through setUpperLayout; it is hidden after
     * each zoom click.
     */
    public View mTableLayout;

    // ボタン
    private Button btn_zoomall;

    private Button btn_left_v;
    private Button btn_right_v;
    private Button btn_up_v;
    private Button btn_dn_v;


    // クリックリスナーの作成
    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // Clicks that arrive before onCreate binds the viewer are ignored, and the panel stays
            // visible.
            if (m_MyModelViewerView == null) return;
            switch (v.getId())
            {
                case R.id.b_zoomall:
                    m_MyModelViewerView.ViewSetZoomAll();
                    break;
                case R.id.b_zoomin:
                    m_MyModelViewerView.ViewSetZoomIn();
                    break;
                case R.id.b_zoomout:
                    m_MyModelViewerView.ViewSetZoomOut();
                    break;
            }
            // Runs for every click that gets past the null check, including ids not matched above.
            mTableLayout.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_view_design_tgtselect);

        setTitle(R.string.title_name_main_srv_kp_select_preview);

        // The application instance is cast to GlobalsMainData, so the manifest must declare that
        // class as the application.
        gMainData = (GlobalsMainData) this.getApplication();
        m_pRefInitializeFiles = gMainData.GetInitializeFiles();
        m_pRefUIfSrvSettingIni = m_pRefInitializeFiles.GetUIfSrvSettingIni();

        Intent intent = getIntent();
        // Intent values are read first so the fields hold the incoming targets before the OK
        // button can forward them.
        this.GetIntentExtra(intent);


        TextView _textView = (TextView) findViewById(R.id.textViewCurrentData);
        String _sCurrDataName = gMainData.GetCurrDataName();
        // An empty current data name shows the "no data selected" resource text instead.
        if ( _sCurrDataName.isEmpty() )
        {
            _textView.setText(R.string.data_Msg_NotSelectData);
        }
        else
        {
            _textView.setText(_sCurrDataName);
        }

        // ターゲット選択部分可視化
        this.SetResetVisModelTgt();

        //ターゲットデータリストU対象をスピナーに格納
        this.SetTgtListItem();
        Spinner _spItemList = (Spinner) findViewById(R.id.spinner_SrvTgt_pointname);
        // The highlight was switched on and the list filled before this listener is attached.
        // Android spinners still report the initial selection to the listener after layout, so the
        // first item shown gets highlighted as well as later user choices.
        _spItemList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            //アイテムが選択された時
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemSelected 開始！！！！！");
                // The spinner items are strings, and the display text is the key used to find the
                // survey point.
                String selectedItemString = (String) parent.getItemAtPosition(position);
                SetCurrListItemToCtrlStrChangeSelectModel(selectedItemString);

            }
            //アイテムが選択されなかった
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d(TAG, "onNothingSelected 開始！！！！！");
                Log.d(TAG, "AdapterView を toString: " + parent.toString() );
            }
        });


        m_MyModelViewerView = (MyModelViewerView) findViewById(R.id.id_myModelViewerViewKp);
        m_MyModelViewerView.SetRenderTextCategory(0);

        // Without the settings object the viewer keeps its own default background.
        if (m_pRefUIfSrvSettingIni != null )
        {
            //ビュー背景色を設定
            int[] _iCol = m_pRefUIfSrvSettingIni.GetViewBackGroundCol();
            // The settings return the colour as an array, and its first three elements are passed
            // as the red, green and blue components.
            m_MyModelViewerView.SetRenderViewBackGround(_iCol[0], _iCol[1], _iCol[2]);

        }

        //ビューにモデル(CModel)ットを設定
        CModel _pModel = gMainData.GetRootModelMain();
        // Camera setup depends on the model's bounding sphere, so when no model is loaded the
        // viewer gets neither a model nor an initial camera.
        if ( _pModel != null )
        {
            m_MyModelViewerView.SetRenderModel(_pModel);
            //ビューカメラの初期設定
            CBoundingSphere _pBoundingSphere = _pModel.GetBoundingSphere();
            m_MyModelViewerView.ViewSetCamera(0, _pBoundingSphere, 3.5f);
        }





        //ピック有効フラグセット
        m_MyModelViewerView.SetMpdelViewViewPickMode(true);
        //ビューピックカテゴリ(ビュー用)の基準をセット
        m_MyModelViewerView.SetMpdelViewViewCategory(0);
        //ターゲット選択用Activity参照を引き継ぐ
        m_MyModelViewerView.SetRefMainViewDesignTgtSelectActivity(this);


        //ビューテキスト設定
        CViewText _pViewText = gMainData.GetViewText();
        if ( _pViewText != null ) {
            m_MyModelViewerView.SetViewText(_pViewText);
        }


        // レイアウト１のオブジェクト参照を取得
        mTableLayout = findViewById(R.id.UpperLayout);

        // MyModelViewerViewにmTableLayoutをセット
        if (m_MyModelViewerView != null) {
            m_MyModelViewerView.setUpperLayout(mTableLayout);
        }

        // 全視点ボタンを押したとき視点を全体に合わせる
        btn_zoomall = (Button) findViewById(R.id.b_zoomall);
        // Only the zoom-all button is wired to the shared click listener here.
        btn_zoomall.setOnClickListener(clicked);

        // 左右上下ボタン（長押しで繰り返し移動）
        btn_left_v = (Button)findViewById(R.id.b_left_v);          btn_left_v.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { m_MyModelViewerView.ViewSetCameraTransMove(OPE_LEFT);} });
        // Together with the click handler set on the line above, each tap passes the button's
        // direction code to the viewer's camera translation. The same pattern repeats for the
        // other three arrows.
        LongClickRepeatAdapter.bless(btn_left_v);

        btn_right_v = (Button)findViewById(R.id.b_right_v);        btn_right_v.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { m_MyModelViewerView.ViewSetCameraTransMove(OPE_RIGHT);} });
        LongClickRepeatAdapter.bless(btn_right_v);

        btn_up_v = (Button)findViewById(R.id.b_up_v);              btn_up_v.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { m_MyModelViewerView.ViewSetCameraTransMove(OPE_UP);} });
        LongClickRepeatAdapter.bless(btn_up_v);

        btn_dn_v = (Button)findViewById(R.id.b_dn_v);              btn_dn_v.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { m_MyModelViewerView.ViewSetCameraTransMove(OPE_DOWN);} });
        LongClickRepeatAdapter.bless(btn_dn_v);


        //選択確定クリックイベント
        Button _btn_SrvTgtSelectOk = (Button) findViewById(R.id.btn_SrvTgtSelectOk);
        _btn_SrvTgtSelectOk.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // インテントを使って値の引継ぎ
                        if ( m_sParent.equals("KiSetPos1") )
                        {
                            // The sParent tag decides which target slot is overwritten and which
                            // placement screen opens; any value other than KiSetPos1 goes to the
                            // second screen. The name is stored before SetIntentExtra so the new
                            // choice travels in the outgoing intent next to the unchanged other
                            // target.
                            m_sSelectListTgt1 = GetCurrSelectListTgt();

                            //派生ActivityからアクティビティKP設置1へ
                            Intent intent = new Intent(getApplication(), MainSrvKiSetPos1Activity.class);
                            SetIntentExtra(intent);
                            startActivity(intent);
                        }
                        else
                        {
                            m_sSelectListTgt2 = GetCurrSelectListTgt();

                            //派生ActivityからアクティビティKP設置2へ
                            Intent intent = new Intent(getApplication(), MainSrvKiSetPos2Activity.class);
                            SetIntentExtra(intent);
                            // After either branch starts its screen, SetUnResetVisModelTgt clears
                            // the selection and restores default visibility in the shared data
                            // object, so other screens draw the model normally.
                            startActivity(intent);
                        }

                        //ターゲット選択部分可視化　解除
                        SetUnResetVisModelTgt();
                    }
                }
        );

        //画面サイズ設定
        this.setScaleSize();
    }

    @Override
    protected void onDestroy() {
        Log.d("終了", "onDestroy");
        super.onDestroy();  // アプリ終了のライフサイクル時に実行されるメソッドのため最後に呼ぶ
    }


    // 再描画
    public void InvalidateScreen()
    {
        // Does nothing when the viewer is not yet bound.
        if ( m_MyModelViewerView != null )
        {
            m_MyModelViewerView.invalidate();
        }
    }




    //インテントデータ文字列を受け取る。
    public void GetIntentExtra(Intent intent)
    {
        m_sParent = intent.getStringExtra("sParent");
        m_sFromActivity = intent.getStringExtra("sFromActivity");
        m_sSelectListTgt1 = intent.getStringExtra("sSelectListTgt1");
        m_sSelectListTgt2 = intent.getStringExtra("sSelectListTgt2");

        // A missing key keeps the previous value (0.0 by default).
        m_dSelectListTgt1PosX = intent.getDoubleExtra("dSelectListTgt1PosX", m_dSelectListTgt1PosX);
        m_dSelectListTgt1PosY = intent.getDoubleExtra("dSelectListTgt1PosY", m_dSelectListTgt1PosY);
        m_dSelectListTgt1PosZ = intent.getDoubleExtra("dSelectListTgt1PosZ", m_dSelectListTgt1PosZ);

        m_dSelectListTgt2PosX = intent.getDoubleExtra("dSelectListTgt2PosX", m_dSelectListTgt2PosX);
        m_dSelectListTgt2PosY = intent.getDoubleExtra("dSelectListTgt2PosY", m_dSelectListTgt2PosY);
        m_dSelectListTgt2PosZ = intent.getDoubleExtra("dSelectListTgt2PosZ", m_dSelectListTgt2PosZ);

    }

    //インテントデータ文字列に投げる
    public void SetIntentExtra(Intent intent)
    {
        //インテントを使って値の引継ぎ
        intent.putExtra("sParent", "KiSetPos1");
        // Like sParent above, this tag is a fixed value whichever screen is launched. All ten keys
        // match the ones GetIntentExtra reads.
        intent.putExtra("sFromActivity", "KiSetPos1");
        intent.putExtra("sSelectListTgt1", m_sSelectListTgt1);
        intent.putExtra("sSelectListTgt2", m_sSelectListTgt2);
        intent.putExtra("dSelectListTgt1PosX", m_dSelectListTgt1PosX);
        intent.putExtra("dSelectListTgt1PosY", m_dSelectListTgt1PosY);
        intent.putExtra("dSelectListTgt1PosZ", m_dSelectListTgt1PosZ);
        intent.putExtra("dSelectListTgt2PosX", m_dSelectListTgt2PosX);
        intent.putExtra("dSelectListTgt2PosY", m_dSelectListTgt2PosY);
        intent.putExtra("dSelectListTgt2PosZ", m_dSelectListTgt2PosZ);
    }



    /**
     * @brief サイズ調整
     * <p>
     *     上部・下部の高さと画面の高さから中部Viewの高さを決める
     */
    public float setScaleSize() {
        float _scale=0.0f;

        //上部設定
        LinearLayout _pLayoutTitle = (LinearLayout) findViewById(R.id.id_LinearTitle);
        // A negative layout height is the MATCH_PARENT or WRAP_CONTENT constant rather than a
        // pixel count. In that case the title text view's height plus its top and bottom compound
        // padding is used instead.
        int _iHTitle = _pLayoutTitle.getLayoutParams().height;
        if (_iHTitle < 0) {
            TextView _pTextViewTitle = (TextView) findViewById(R.id.textViewCurrentData);
            int _iTextViewTitle = _pTextViewTitle.getLayoutParams().height + _pTextViewTitle.getCompoundPaddingTop() + _pTextViewTitle.getCompoundPaddingBottom();
            _iHTitle = _iTextViewTitle;
        }

        //下部UI
        LinearLayout _pLayoutBtm = (LinearLayout) findViewById(R.id.id_LinearBtm);
        // Same fallback for the bottom bar, measured from the second OK button's layout height and
        // padding.
        int _iHBtm = _pLayoutBtm.getLayoutParams().height;
        if (_iHBtm < 0) {
            Button _btn1 = (Button) findViewById(R.id.btn_if_prev);
            Button _btn3 = (Button) findViewById(R.id.btn_if_ok2);
            int _iHBtm1 = _btn3.getLayoutParams().height    // 単位 はpx
                    + _btn3.getCompoundPaddingTop()
                    + _btn3.getCompoundPaddingBottom();
            _iHBtm = _iHBtm1;
        }

        //中部View
        LinearLayout _pLayoutView = (LinearLayout) findViewById(R.id.id_LinearView);
        int _iHView = _pLayoutView.getLayoutParams().height;

        //計算
        Context context = getApplicationContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        float _fWidth, _fHeight;
        // Fixed pixel allowance subtracted along with the title and bottom heights.
        int _iMargin = 124;

        // Display.getSize does not exist before API level 13, so the older getWidth and getHeight
        // calls are used there.
        if (Integer.valueOf(Build.VERSION.SDK_INT) < 13) {
            Log.d("TEST", "12までのが来てる！");
            _fWidth = disp.getWidth();
            _fHeight = disp.getHeight();
        } else {
            Log.d("TEST", "13以降が来てる！");
            Point size = new Point();
            disp.getSize(size);
            _fWidth = size.x;
            _fHeight = size.y;
        }

        //サイズセットの計算
        int _iSubstHei = (int) (_fHeight - (_iHTitle + _iHBtm + _iMargin));
        // Writes into the existing layout params. Because this runs from onCreate before the first
        // layout pass, the new height is used when the screen is first laid out.
        _pLayoutView.getLayoutParams().height = _iSubstHei;

        return _scale;
    }



    @Override
    public void onStart(){
        super.onStart();
        Log.v("LifeCycle", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A redraw is requested before the viewer resumes; both steps are skipped if the viewer
        // was never bound.
        if ( m_MyModelViewerView != null ) {
            m_MyModelViewerView.RedrawRender();
            m_MyModelViewerView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        if ( m_MyModelViewerView != null ) {
            // Pairs with the viewer's onResume call in onResume.
            m_MyModelViewerView.onPause();
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Only results for the file-selection code are handled; other codes are ignored.
            case REQUEST_FILESELECT:
                if (RESULT_OK == resultCode) {
                    Bundle extras = intent.getExtras();

                    if (extras != null) {
                        // The chosen file arrives as a Serializable under the "FILE" key.
                        File file = (File) extras.getSerializable("FILE");
                        m_MyModelViewerView.RequestRender();
                        m_strInitialDir = file.getParent();

                        //モデル読み込みｓリセット
                        boolean _bRevXY = m_pRefUIfSrvSettingIni.IsBtn_MainSettingDesignRev();
                        // The settings flag for swapping X and Y is applied as the design file is
                        // loaded into the shared model, and the view is redrawn afterwards.
                        gMainData.LoadModelDesignFile(file.getPath(), _bRevXY);
                        m_MyModelViewerView.RedrawRender();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * READ_EXTERNAL_STORAGEの権限確認を行う
     */
    private void requestReadExternalStoragePermission() {
        // 権限の確認
        int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // 権限が許可されているか
        if ( permissionCheck != PackageManager.PERMISSION_GRANTED )
        {
            // Requests the permission only when it is not already granted; the answer arrives in
            // onRequestPermissionsResult with REQUEST_PERMISSION_READ_EXTERNAL_STORAGE.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:
                // 許可されなければ終了
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // An empty result array, as when the request is interrupted, counts as a
                    // refusal. The screen then shows a centred timed toast and closes.
                    String _sMsg = "外部ストレージに書き込む権限が必要です. 端末の設定を変更して下さい";
                    boolean _bTimer = true;
                    boolean _bPosCen = true;
                    UtilToast.ToastMsg(this, _sMsg, _bPosCen, _bTimer);
                    finish();
                }
                break;
            default:
                break;
        }
    }



    /**
     * @brief ターゲット選択部分可視化　登録
     */
    public boolean SetResetVisModelTgt()
    {
        // Returns false when no main data object is loaded; otherwise it turns on target-selection
        // visibility and returns true.
        boolean _bRes = true;
        CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
        if ( _pMainDataObject == null )
        {
            _bRes = false;
        }
        else
        {
            _pMainDataObject.SetVisTgtSelect(true);
        }
        return _bRes;
    }
    /**
     * @brief ターゲット選択部分可視化　解除
     * <p>
     *     選択を解除して可視化をデフォルトに戻す
     */
    public boolean SetUnResetVisModelTgt()
    {
        boolean _bRes = false;
        CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
        if ( _pMainDataObject != null )
        {
            // Clears the selection with an empty name before visibility returns to its defaults,
            // so no target stays highlighted.
            _pMainDataObject.SetSelectModelTgt("", false);
            _pMainDataObject.SetVisDefault();
            _bRes = true;
        }
        return _bRes;
    }

    /**
     * @brief スピニーコントロールにターゲットリストを設定
     */
    public boolean SetTgtListItem() {
        boolean _bRes;

        //データリストリストよりリファレンス
        CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
        // With no target list the spinner is left untouched and false is returned; otherwise the
        // result of UtilCtrl.SetTgtListItem is passed back.
        if ( _pList == null )
            _bRes = false;
        else {
            Spinner _spItemList = (Spinner) findViewById(R.id.spinner_SrvTgt_pointname);

            _bRes = UtilCtrl.SetTgtListItem(this, _spItemList, _pList);


        }
        return _bRes;
    }



    /**
     * @brief ターゲットアイテムを選択時に　選択変更のためモデル選択部分可視化も変更する。
     */
    private void SetCurrListItemToCtrlStrChangeSelectModel(String selectedItemString)
    {
        // 選択されたモデルのOBJ名を取り出し 可視化設定
        CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
        // Looks the survey point up by its display text; an unknown string leaves the current
        // highlight as it is.
        CSrvPoint _p = _pList.FindArryToSrvPoint(selectedItemString);
        if ( _p != null ) {
            String _sName = _p.GetName();
            CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
            if (_pMainDataObject != null) {
                _pMainDataObject.SetSelectModelTgt("", false);      // 選択を一旦リセット

                _pMainDataObject.SetSelectModelTgt(_sName, true);           // ターゲットモデルの指定箇所を選択する。(s: 文字列で検索)

                // Rendering is requested only when the selection was actually changed.
                m_MyModelViewerView.requestRender();
            }
        }
    }



    /**
     * @brief モデルの色を変更する。（赤）
     */
    public boolean SetColModelTgt(String _sName)
    {
        boolean _bRes = false;
        CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
        if (_pMainDataObject != null) {
            // RGBA red at full opacity, applied to the model part matched by name; the method
            // returns false when there is no main data object.
            float[] _fCol = {1.0f, 0.0f, 0.0f, 1.0f};
            _pMainDataObject.SetColModelTgt(_sName , _fCol);
            _bRes = true;
        }
        return _bRes;
    }


    // スピナーで現在選択中の項目名を取得
    public String GetCurrSelectListTgt()
    {
        Spinner _spItemList = (Spinner) findViewById(R.id.spinner_SrvTgt_pointname);
        // getSelectedItem returns null when the spinner has no items, and an empty name is
        // returned then.
        Object _pItem = _spItemList.getSelectedItem();
        String _sName = (_pItem != null) ? _pItem.toString() : "";
        return _sName;
    }



    /**
     * @brief 画面ピックで選択されたモデルをスピナーの選択に反映する
     */
    public boolean DoneModelViewViewSelect() {
        boolean _bRes = true;
        if (!_bRes) { }
        // Each failed step sets false: no viewer, no pick object, no pick result, no spinner, no
        // list, or a name that is not in the list.
        _bRes = (m_MyModelViewerView != null) ? true : false;
        if (!_bRes) {
            _bRes = false;
        }
        else {
            CViewPick3D _pViewPick3D = m_MyModelViewerView.m_pViewPick3D;
            if (_pViewPick3D == null) {
                _bRes = false;
            }
            else {
                // フラグをみて処理
                _bRes = _pViewPick3D.IsResPickFlag();
                // The pick object's flag tells whether the last screen pick hit a model part; only
                // then are its parent model name and end point read.
                if (_bRes == false) {
                }
                else {
                    String _sPickModelName = _pViewPick3D.m_sPickParentModelName;
                    CModel m_pPickParentModel = _pViewPick3D.m_pPickParentModel;
                    double[] _pPickPoint = new double[3];
                    CUtilGeometry.COPY_DOUBLE3(_pPickPoint, _pViewPick3D.m_pResEndPoint);

                    //メッセージトースト
                    String _sMsg = String.format("器械点を画面選択しました。\n\n 選択: %s",  _sPickModelName);
                    // The toast names the picked model part, so the user sees what was chosen even
                    // when it is not in the list.
                    boolean _bTimer = true;
                    boolean _bPosCen = true;
                    gMainData.ToastMsgGlobal(this, _sMsg, _bPosCen, _bTimer);

                    // リストから選択対象のオブジェクトを探す 無ければ先頭を選択

                    //スピニーコントロールをチェック
                    Spinner _spItemList = (Spinner) findViewById(R.id.spinner_SrvTgt_pointname);
                    if (_spItemList == null) {
                        _bRes = false;       }
                    else {
                        //データリストリストよりリファレンス
                        CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
                        if (_pList == null) {      _bRes = false;         }
                        else {
                            // Spinner positions are the list index plus one. A match at index 2
                            // selects position 3, while a name that is not found (-1) selects
                            // position 0 and returns false.
                            int _iFind = _pList.FindArryToSrvPointNum(_sPickModelName);
                            if (_iFind == -1)
                            {
                                _spItemList.setSelection(0);
                                _bRes = false;
                            }
                            else {
                                _spItemList.setSelection(_iFind + 1);
                            }
                        }       //end if ( _pList == null )
                    }           //end if ( _spItemList == null )

                }               //end if ( _bRes == false )
            }                   //end if ( _pViewPick3D == null )
        }       //end if ( _bRes == false )
        // True only when the picked name was found and the spinner was moved to it.
        return _bRes;
    }       //end DoneModelViewViewSelect




}
