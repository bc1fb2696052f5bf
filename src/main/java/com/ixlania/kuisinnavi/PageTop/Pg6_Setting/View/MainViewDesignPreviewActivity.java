/*
 * Shows a preview of the main design model and lets the user choose whether the design is shown
 * reversed. onCreate reads that flag from the setting ini held by the application object, gives
 * the root model, camera, background colour and view text to the model viewer, and wires the
 * pan/zoom buttons and a two-button radio group. Each radio change reloads the design file at
 * once. The flag is written to the ini only when the close button calls ClickKakuteiBtn before
 * finish. setScaleSize then sets the viewer area's height to the screen height left after the
 * title and bottom bars.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_Setting.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlania.kuisinnavi.AppData.CMainDataObject;
import com.ixlania.kuisinnavi.AppData.CViewText;
import com.ixlania.kuisinnavi.AppData.GlobalsMainData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.UIfSrvSettingIni;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.InitializeFiles;
import com.ixlania.kuisinnavi.InvGL.MyModelViewerView;
import com.ixlania.kuisinnavi.InvObj3D.CBoundingSphere;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CViewPick3D;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;
import com.ixlania.kuisinnavi.LongClickRepeatAdapter;
import com.ixlania.kuisinnavi.R;

public class MainViewDesignPreviewActivity extends Activity {

	/**
	 * The UpperLayout view, given to the viewer for the transparent-button handling and hidden
	 * again after each click handled by clicked.
	 */
	public View mTableLayout;

	/**
	 * Direction codes the pan buttons pass to ViewSetCameraTransMove.
	 */
	public static final int OPE_LEFT   = 0;
	public static final int OPE_RIGHT  = 1;
	public static final int OPE_UP     = 2;
	public static final int OPE_DOWN   = 3;

	GlobalsMainData gMainData;
	private MyModelViewerView m_MyModelViewerView;

	private Button btn_zoomall;
	private Button btn_left_v, btn_right_v;		// デバッグ用
	private Button btn_up_v, btn_dn_v;

	private RadioGroup	m_ctrlRadioGroup;

	InitializeFiles		m_pRefInitializeFiles = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_view_design_preview);

		setTitle(R.string.title_name_main_data_setting_preview);

		gMainData = (GlobalsMainData) this.getApplication();

		m_pRefInitializeFiles = gMainData.GetInitializeFiles();

		// The result may be null, so each later use of m_pRefUIfSrvSettingIni is guarded by a null
		// check.
		m_pRefUIfSrvSettingIni = m_pRefInitializeFiles.GetUIfSrvSettingIni();

		// Defaults to false, so the first radio button is checked when there is no setting ini.
		_bBtn_MainSettingDesignRevAux = false;
		if( m_pRefUIfSrvSettingIni != null ){

			_bBtn_MainSettingDesignRevAux = m_pRefUIfSrvSettingIni.IsBtn_MainSettingDesignRev();
		}

		//サブタイトルとなる「現在データ名」を表示
		TextView _textView = (TextView)findViewById(R.id.textViewCurrentData);
		String _sCurrDataName = gMainData.GetCurrDataName();
		// An empty name shows the "no data selected" message instead of a blank subtitle.
		if( _sCurrDataName.isEmpty() == true ){
			_textView.setText(R.string.data_Msg_NotSelectData);
		}
		else {
			_textView.setText(_sCurrDataName);
		}

		// Resets the main data object's visibility before the model is given to the viewer; the
		// returned success flag is ignored here.
		SetVisDefault();				// 最初の表示TextureModelに

		m_MyModelViewerView = (MyModelViewerView)findViewById(R.id.id_myModelViewerView);

		m_MyModelViewerView.SetRenderTextCategory(0);

		CModel  _pModel = gMainData.GetRootModelMain();

		// Without a root model the viewer gets no model and no camera setup.
		if( _pModel != null ) {
			m_MyModelViewerView.SetRenderModel(_pModel);

			CBoundingSphere _pBoundingSphere = _pModel.GetBoundingSphere();
			// The camera is placed from the model's bounding sphere with the factor 4.0f.
			m_MyModelViewerView.ViewSetCamera(0, _pBoundingSphere, 4.0f);
		}

		if( m_pRefUIfSrvSettingIni != null ){
			// The first three entries are passed as the background colour components.
			int[] _iCol = m_pRefUIfSrvSettingIni.GetViewBackGroundCol();
			m_MyModelViewerView.SetRenderViewBackGround(_iCol[0], _iCol[1], _iCol[2]);
		}

		m_MyModelViewerView.SetMpdelViewViewPickMode( false );

		m_MyModelViewerView.SetMpdelViewViewCategory(1);

		m_MyModelViewerView.SetRefMainViewDesignPreviewActivity( this );

		CViewText	_pViewText = gMainData.GetViewText();
		if( _pViewText != null ){

			m_MyModelViewerView.SetViewText(_pViewText);
		}

		//ボタンを透明にさせるための処理
		mTableLayout = (View)findViewById(R.id.UpperLayout);

		if( m_MyModelViewerView != null ){
			m_MyModelViewerView.setUpperLayout(mTableLayout);		// 透明時　ボタン操作するための Viewを設定
		}

		btn_zoomall = (Button)findViewById(R.id.b_zoomall);
		btn_zoomall.setOnClickListener(clicked);

		// デバッグ用ズームボタン処理追加
		boolean _bZoom = gMainData.IsDebugModeViewZoomBtn();

		btn_left_v = (Button)findViewById(R.id.b_left_v);

		if( _bZoom == true  ){

			btn_left_v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					m_MyModelViewerView.ViewSetZoomIn();
				}
			});
		}
		else {

			btn_left_v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					m_MyModelViewerView.ViewSetCameraTransMove(OPE_LEFT);
				}
			});
		}

		// Each direction button is passed to LongClickRepeatAdapter.bless after its click listener
		// is attached.
		LongClickRepeatAdapter.bless(btn_left_v);

		btn_right_v = (Button)findViewById(R.id.b_right_v);

		if( _bZoom == true  ){

			btn_right_v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					m_MyModelViewerView.ViewSetZoomOut();
				}
			});
		}
		else {

			btn_right_v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					m_MyModelViewerView.ViewSetCameraTransMove(OPE_RIGHT);
				}
			});

		}

		LongClickRepeatAdapter.bless(btn_right_v);

		btn_up_v = (Button)findViewById(R.id.b_up_v);

		btn_up_v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				m_MyModelViewerView.ViewSetCameraTransMove(OPE_UP);
			}
		});

		LongClickRepeatAdapter.bless(btn_up_v);

		btn_dn_v = (Button)findViewById(R.id.b_dn_v);

		btn_dn_v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				m_MyModelViewerView.ViewSetCameraTransMove(OPE_DOWN);
			}
		});

		LongClickRepeatAdapter.bless(btn_dn_v);

		m_ctrlRadioGroup = (RadioGroup)findViewById(R.id.RadioGroup1);
		RadioButton button =(RadioButton)findViewById(m_ctrlRadioGroup.getCheckedRadioButtonId());

		RadioButton radioButtonS  =(RadioButton)findViewById(R.id.btnRadio_if_seiten);
		RadioButton radioButtonH  =(RadioButton)findViewById(R.id.btnRadio_if_hanten);

		// The check state is set before the change listener is registered, so this setup does not
		// reload the design file or show a toast.
		if( _bBtn_MainSettingDesignRevAux == false ){

			radioButtonS.setChecked(true);
			radioButtonH.setChecked(false);
		}
		else {
			radioButtonS.setChecked(false);
			radioButtonH.setChecked(true);
		}

		// ラジオグループでチェックが変更されたときのリスナー登録
		m_ctrlRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
			{
				RadioButton radioButton = (RadioButton) findViewById(checkedId);

				// The choice is read from the button's label text. The label "正転" clears the
				// reverse flag and any other label sets it, so renaming a radio button changes
				// this mapping. The design file is reloaded with the new flag before the toast.
				String _sSelect = (String) radioButton.getText();

				if(_sSelect.equals("正転")){		// 反転フラグ無し

					_bBtn_MainSettingDesignRevAux = false;

				}
				else {
					_bBtn_MainSettingDesignRevAux = true;

				}

				// デザイン図の再読み込み処理
				gMainData.ReLoadModelDesignFile(_bBtn_MainSettingDesignRevAux);

				// The toast text is the chosen label followed by a fixed suffix.
				String	_sToastMsg = _sSelect + "にセットしました";

				gMainData.ToastMsgGlobal(MainViewDesignPreviewActivity.this, _sToastMsg, true, true);
			}
		});

		//閉じるボタン
		Button _btn_if_kakutei1  = (Button)findViewById(R.id.btn_if_ok2);
		_btn_if_kakutei1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The result of saving is ignored, so the screen closes even when writing the ini
				// fails.
				ClickKakuteiBtn();	// 確定処理
				finish();
			}
		});

		setScaleSize();		// 本設定ボタンによる自動伸縮
	}

	//**========================================================================================
	// * @brief	確定ボタンクリック、タイトル部からの戻る処理
	//**========================================================================================
	public boolean ClickKakuteiBtn()
	{
		// Without a setting ini there is nothing to save.
		if( m_pRefUIfSrvSettingIni == null ){
			return false;
		}
		// Copies the pending reverse flag into the ini object and writes the ini to its current
		// path. The method returns WriteIni's result, or false when there is no ini.
		m_pRefUIfSrvSettingIni.SetBtn_MainSettingDesignRev(_bBtn_MainSettingDesignRevAux);

		//---------------- パラメータファイル書き出し
		String _sWriteFile = m_pRefUIfSrvSettingIni.GetCurrIniFileFullPath();

		boolean _bRes = m_pRefUIfSrvSettingIni.WriteIni( _sWriteFile );
		_sWriteFile = m_pRefUIfSrvSettingIni.GetCurrIniFileFullPath();

		return _bRes;
	}


	//**========================================================================================
	// * @brief		サイズ変更
	//**========================================================================================
	public float setScaleSize()
	{
		LinearLayout _pLayoutTitle = (LinearLayout)findViewById(R.id.id_LinearTitle);
		// A negative layout height is MATCH_PARENT or WRAP_CONTENT. In that case the title height
		// is estimated from the text view's layout height plus its top and bottom compound
		// padding.
		int	 _iHTitle=_pLayoutTitle.getLayoutParams().height;

		if( _iHTitle < 0){

			TextView _pTextViewTitle = (TextView)findViewById(R.id.textViewCurrentData);

			int	_iTextViewTitle=_pTextViewTitle.getLayoutParams().height;

			int _iTextViewPadTop = _pTextViewTitle.getCompoundPaddingTop();
			int	_iTextViewPadBtm = _pTextViewTitle.getCompoundPaddingBottom();

			_iHTitle = _iTextViewTitle + _iTextViewPadTop + _iTextViewPadBtm;
		}

		LinearLayout _pLayoutBtm = (LinearLayout)findViewById(R.id.id_LinearBtm);
		int	 _iHBtm=_pLayoutBtm.getLayoutParams().height;

		// The bottom bar height uses the same fallback, based on the close button's layout height
		// and padding.
		if( _iHBtm < 0) {

			Button _pBtnOk = (Button) findViewById(R.id.btn_if_ok2);

			int _iHBtnOk = _pBtnOk.getLayoutParams().height;

			int _iBtnPadOkTop = _pBtnOk.getCompoundPaddingTop();
			int _iBtnPadOkBtm = _pBtnOk.getCompoundPaddingBottom();

			_iHBtm = _iHBtnOk + _iBtnPadOkTop + _iBtnPadOkBtm;
		}

		LinearLayout _pLayoutView = (LinearLayout)findViewById(R.id.id_LinearView);
		int	 _iH=_pLayoutView.getLayoutParams().height;

		Context context = getApplicationContext();

		final float scale = 0.0f;

		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		final Display disp = wm.getDefaultDisplay();

		float	fHeight;				// ディスプレイサイズ取得値
		int		iSubstHei;

		int		_iTopHei = _iHTitle;
		int		_iBtmHei = _iHBtm;

		// Reserves 124 px in total for the top and bottom margins.
		int		_iMargin = (int)(62*2);		// 上下マージン（余白）足し込み

		// Below API 13 the display size is read with getWidth/getHeight. From 13 on it is read
		// with getSize into a Point.
		if (Integer.valueOf(Build.VERSION.SDK_INT) < 13) {	// 12までの処理やで～

			Log.d("TEST", "12までのが来てる！");
			float  fWidth = disp.getWidth();
			fHeight = disp.getHeight();
		}
		else {

			Log.d("TEST", "13以降が来てる！");
			Point size = new Point();
			disp.getSize(size);

			float fWidth = size.x;
			fHeight = size.y;
		}

		// For example, a 1920 px display with a 120 px title, a 150 px bottom bar and the 124 px
		// margin gives 1920 − 394 = 1526 px for the viewer area. Because this runs from onCreate,
		// the changed params are in place before the first layout pass.
		iSubstHei = (int)(fHeight - (_iTopHei + _iBtmHei + _iMargin));

		_pLayoutView.getLayoutParams().height = iSubstHei;

		// Always returns the constant 0.0f; onCreate ignores the value.
		return	scale;
	}


	@Override
	public void onResume() {
		super.onResume();

		if( m_MyModelViewerView != null ){
			// Asks the viewer to redraw before resuming it.
			m_MyModelViewerView.RedrawRender();
			m_MyModelViewerView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if( m_MyModelViewerView != null ){
			// The viewer is paused together with the activity so it does not keep rendering in the
			// background.
			m_MyModelViewerView.onPause();
		}
	}


	public boolean SetVisDefault()
	{
		// Returns false when there is no main data object. Otherwise it restores the default
		// drawing visibility and returns true.
		CMainDataObject _pMainDataObject = gMainData.GetMainDataObject();
		boolean _bRes = false;

		if( _pMainDataObject == null ){

			_bRes = false;
		}
		else {
			_pMainDataObject.SetVisDefaultSettingZumen();
			_bRes = true;
		}

		return  _bRes;
	}


	/**
	 * onCreate attaches this listener only to b_zoomall. The zoom-in and zoom-out cases take
	 * effect only for views that are given this listener elsewhere.
	 */
	private View.OnClickListener clicked = new View.OnClickListener() {
		public void onClick(View v) {
			if(m_MyModelViewerView != null){

				switch(v.getId()){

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
				// The upper layout is hidden after every click that reaches the viewer, whichever
				// button it was.
				mTableLayout.setVisibility(View.INVISIBLE);			// 毎回非表示にする
			}
		}
	};


	/**
	 * Set in onCreate from the InitializeFiles object; it stays null when no setting ini exists.
	 */
	UIfSrvSettingIni		m_pRefUIfSrvSettingIni;

	/**
	 * The pending reverse choice. The radio group changes it and the design reloads at once, but
	 * it is saved to the ini only by ClickKakuteiBtn.
	 */
	private	boolean		_bBtn_MainSettingDesignRevAux;


	/**
	 * Returns false in every case.
	 */
	public boolean DoneModelViewViewSelect()
	{

		boolean		_bRes = false;
		String		_sMsg = "";

		if( _bRes ){

			if( m_MyModelViewerView != null ) {

				CViewPick3D _pViewPick3D = m_MyModelViewerView.m_pViewPick3D;

				if( _pViewPick3D != null && _pViewPick3D.IsResPickFlag() ) {

					String	_sPickModelName = _pViewPick3D.m_sPickParentModelName;
					CModel	m_pPickParentModel = _pViewPick3D.m_pPickParentModel;

					double[]	_pPickPoint = new double[3];
					CUtilGeometry.COPY_DOUBLE3(_pPickPoint, _pViewPick3D.m_pResEndPoint);

					_sMsg = String.format("画面選択した杭の要素は \n\n 選択杭: %s",_sPickModelName);

					boolean _bTimer = true;

					boolean _bPosCen = true;
					gMainData.ToastMsgGlobal(MainViewDesignPreviewActivity.this, _sMsg, _bPosCen, _bTimer);
				}
			}
		}

		return	false;
	}

}
