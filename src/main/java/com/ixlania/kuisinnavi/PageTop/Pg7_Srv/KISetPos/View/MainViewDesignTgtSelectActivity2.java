/*
 * Lets the user choose one target point, either from a spinner filled with the application's
 * shared target point list or by picking a model in a 3D viewer, and passes the choice on to one
 * of two position-setting activities. onCreate reads the incoming intent, switches the shared main
 * data object into target-selection visibility, fills the spinner and sets up the viewer in pick
 * mode. Choosing a spinner item highlights the matching model, and a pick in the viewer is turned
 * back into a spinner selection by DoneModelViewViewSelect. The OK button stores the chosen name
 * as target 1 or target 2 depending on the caller, starts the next activity with every carried
 * value, and then restores default visibility. Models, target list and selection state all live in
 * the GlobalsMainData application object, so the changes made here are seen by the other screens.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos.View;

import android.Manifest;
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

public class MainViewDesignTgtSelectActivity2 extends Activity
{
	private static final String TAG=MainViewDesignTgtSelectActivity2.class.getSimpleName();

	/**
	 * Both are taken from the application object in onCreate; the settings reference can be null
	 * and is checked before the background colour is read.
	 */
	UIfSrvSettingIni m_pRefUIfSrvSettingIni;
	InitializeFiles m_pRefInitializeFiles;

	/**
	 * Decides where OK leads: "KiSetPos1" returns to the first setting activity and stores the
	 * choice as target 1, any other value goes to the second and stores it as target 2.
	 */
	private String m_sParent = "";
	private String m_sFromActivity = "";
	/**
	 * Both names are carried through, so the activity returned to gets the untouched target as
	 * well as the newly chosen one.
	 */
	private String m_sSelectListTgt1 = "";
	private String m_sSelectListTgt2 = "";
	/**
	 * The six coordinates are only passed on from the incoming intent to the outgoing one; nothing
	 * here changes them.
	 */
	private double m_dSelectListTgt1PosX = 0.0;
	private double m_dSelectListTgt1PosY = 0.0;
	private double m_dSelectListTgt1PosZ = 0.0;
	private double m_dSelectListTgt2PosX = 0.0;
	private double m_dSelectListTgt2PosY = 0.0;
	private double m_dSelectListTgt2PosZ = 0.0;
	
	/**
	 * Direction codes handed to ViewSetCameraTransMove by the four pan buttons.
	 */
	public static final int OPE_LEFT=0;
	public static final int OPE_RIGHT=1;
	public static final int OPE_UP=2;
	public static final int OPE_DOWN=3;
	
	//モデルを入れたFrameLayoutを参照
	private MyModelViewerView m_MyModelViewerView;
	GlobalsMainData gMainData;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_view_design_tgtselect2);
		setTitle(R.string.title_name_main_srv_kp_select_preview);

		gMainData = (GlobalsMainData) this.getApplication();
		m_pRefInitializeFiles=gMainData.GetInitializeFiles();
		m_pRefUIfSrvSettingIni=m_pRefInitializeFiles.GetUIfSrvSettingIni();

		Intent intent = getIntent();

		//----------Intent情報を、引き継ぐ-----------
		GetIntentExtra( intent );

		//--------- 該当データ情報 ----
		final TextView _textView = (TextView)findViewById(R.id.textViewCurrentData);
		String _sCurrDataName = "";
		_sCurrDataName = gMainData.GetCurrDataName();
		// An empty data name shows the "no data selected" message instead of a blank title.
		if( _sCurrDataName.isEmpty() ) {
			_textView.setText(R.string.data_Msg_NotSelectData);
		} else { 
			_textView.setText(_sCurrDataName);
		}
		
		//---------- LIST 選択 ----
		SetResetVisModelTgt();

		// Visibility was switched to target selection just above, before the list is filled and
		// the selection listener attached.
		SetTgtListItem();

		Spinner _spItemList = (Spinner)findViewById( R.id.spinner_SrvTgt_pointname );
		_spItemList.setOnItemSelectedListener(
			new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					Log.d(TAG, "onItemSelected 開始！！！！！");
					// The displayed text is the key that SetCurrListItemToCtrlStrChangeSelectModel
					// looks up in the target list.
					String selectedItemString = (String) parent.getItemAtPosition(position);
					SetCurrListItemToCtrlStrChangeSelectModel( selectedItemString );
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					Log.d(TAG, "onNothingSelected 開始！！！！！");
					Log.d(TAG, "AdapterView を toString: " + parent.toString());
				}
			});
		
		//--------- ３Ｄ部 ----
	    //GLSurfaceView部
		m_MyModelViewerView = (MyModelViewerView)findViewById(R.id.id_myModelViewerViewKp);
		m_MyModelViewerView.SetRenderTextCategory( 0 );
		// Only the first three entries of the colour array are passed to the viewer.
		if( m_pRefUIfSrvSettingIni != null ) {
			int [] _iCol = m_pRefUIfSrvSettingIni.GetViewBackGroundCol();
			m_MyModelViewerView.SetRenderViewBackGround( _iCol[0],_iCol[1],_iCol[2] );
		}

		CModel _pModel = gMainData.GetRootModelMain();
		// Without a root model the viewer gets no model and the camera is not fitted to a bounding
		// sphere.
		if( _pModel != null ) {
			m_MyModelViewerView.SetRenderModel( _pModel );
			
			CBoundingSphere _pBoundingSphere=_pModel.GetBoundingSphere();
			m_MyModelViewerView.ViewSetCamera( 0,_pBoundingSphere, 3.5f );
		}
		// Pick mode lets a tap in the 3D view produce the pick result that DoneModelViewViewSelect
		// reads.
		m_MyModelViewerView.SetMpdelViewViewPickMode( true ); // 3D 画面Pick
		m_MyModelViewerView.SetMpdelViewViewCategory( 0 );
		// The viewer keeps a reference to this activity.
		m_MyModelViewerView.SetRefMainViewDesignTgtSelectActivity2( this );
		
		//文字列
		CViewText _pViewText =gMainData.GetViewText();
		if( _pViewText != null ) {
			m_MyModelViewerView.SetViewText( _pViewText );
		}

		//--------- 上部レイアウトをビューに渡す ----
		mTableLayout = findViewById(R.id.UpperLayout);
		// The zoom listener hides this upper layout after each zoom.
		if( m_MyModelViewerView != null )
			m_MyModelViewerView.setUpperLayout( mTableLayout );
		
		//-------- コントロールボタン部 -----
		btn_zoomall = (Button) findViewById(R.id.b_zoomall);
		// Only the zoom-all button uses the shared listener below; the pan buttons get their own
		// listeners.
		btn_zoomall.setOnClickListener(clicked);

		btn_left_v = (Button) findViewById(R.id.b_left_v);
		btn_left_v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_MyModelViewerView.ViewSetCameraTransMove( OPE_LEFT);
			}
		});
		// Each pan button is also registered with LongClickRepeatAdapter in addition to its click
		// listener.
		LongClickRepeatAdapter.bless(btn_left_v);

		btn_right_v = (Button) findViewById(R.id.b_right_v);
		btn_right_v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_MyModelViewerView.ViewSetCameraTransMove( OPE_RIGHT );
			}
		});
		LongClickRepeatAdapter.bless(btn_right_v);
		
		btn_up_v = (Button) findViewById(R.id.b_up_v);
		btn_up_v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_MyModelViewerView.ViewSetCameraTransMove( OPE_UP );
			}
		});
		LongClickRepeatAdapter.bless(btn_up_v);
		
		btn_dn_v = (Button) findViewById(R.id.b_dn_v);
		btn_dn_v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_MyModelViewerView.ViewSetCameraTransMove( OPE_DOWN );
			}
		});
		LongClickRepeatAdapter.bless(btn_dn_v);
		
		
		//--------- OKボタン	---
		Button _btn_SrvTgtSelectOk = (Button)findViewById( R.id.btn_SrvTgtSelectOk );
		_btn_SrvTgtSelectOk.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( m_sParent.equals( "KiSetPos1" ) ) {
					// Only target 1 is overwritten; target 2 keeps the value that came in with the
					// intent.
					m_sSelectListTgt1 = GetCurrSelectListTgt();

					Intent intent = new Intent(getApplication(), MainSrvKiSetPos1Activity.class );
					SetIntentExtra( intent );
					startActivity( intent );
				} else {
					m_sSelectListTgt2 = GetCurrSelectListTgt();
					
					Intent intent = new Intent(getApplication(), MainSrvKiSetPos2Activity.class );
					SetIntentExtra( intent );
					startActivity( intent );
				}
				
				// Runs after the next activity has been started: clears every model selection and
				// restores default visibility, while this activity itself is not finished.
				SetUnResetVisModelTgt();
			}
		});

		setScaleSize();
	}
	
	@Override
	protected void onDestroy() {
		Log.d("終了", "onDestroy");
		super.onDestroy();
	}
	
	/**
	 * Public so that code holding this activity can ask the viewer to redraw.
	 */
	public void InvalidateScreen(){
		if(m_MyModelViewerView!=null){
			m_MyModelViewerView.invalidate();
		}
	}
	
	//--------- btnクリックした処理 -----------
	private Button btn_zoomall;
	private Button btn_left_v;
	private Button btn_right_v;
	private Button btn_up_v;
	private Button btn_dn_v;
	public View mTableLayout;

	/**
	 * Zoom-all, zoom-in and zoom-out ids each map to a viewer call; whatever the id, the upper
	 * layout is hidden afterwards as long as the viewer exists.
	 */
	private View.OnClickListener clicked = new View.OnClickListener() {
		public void onClick(View v) {
			if(m_MyModelViewerView!=null){
				switch (v.getId()) {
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
				mTableLayout.setVisibility( View.INVISIBLE );			
			}
		}
	};
	
	
	/**
	 * Missing string extras come back as null. The coordinate fields keep their previous values
	 * unless a string extra is present, and a non-numeric string makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	public  void GetIntentExtra( Intent intent )
	{
		m_sParent = intent.getStringExtra("sParent");
		m_sFromActivity = intent.getStringExtra("sFromActivity");
		m_sSelectListTgt1 = intent.getStringExtra("sSelectListTgt1");
		m_sSelectListTgt2 = intent.getStringExtra("sSelectListTgt2");

		// 座標は文字列で渡された場合のみ反映
		String _s = intent.getStringExtra("dSelectListTgt1PosX");
		if( _s != null )
			m_dSelectListTgt1PosX = Double.parseDouble( _s );
		_s = intent.getStringExtra("dSelectListTgt1PosY");
		if( _s != null )
			m_dSelectListTgt1PosY = Double.parseDouble( _s );
		_s = intent.getStringExtra("dSelectListTgt1PosZ");
		if( _s != null )
			m_dSelectListTgt1PosZ = Double.parseDouble( _s );
		_s = intent.getStringExtra("dSelectListTgt2PosX");
		if( _s != null )
			m_dSelectListTgt2PosX = Double.parseDouble( _s );
		_s = intent.getStringExtra("dSelectListTgt2PosY");
		if( _s != null )
			m_dSelectListTgt2PosY = Double.parseDouble( _s );
		_s = intent.getStringExtra("dSelectListTgt2PosZ");
		if( _s != null )
			m_dSelectListTgt2PosZ = Double.parseDouble( _s );
	}

	/**
	 * Writes the fixed value "KiSetPos1" for both sParent and sFromActivity, and the six
	 * coordinates as double extras.
	 */
	public  void SetIntentExtra( Intent intent )
	{
		String value="KiSetPos1";
		intent.putExtra("sParent", value);
		intent.putExtra("sFromActivity",value);
		intent.putExtra("sSelectListTgt1", m_sSelectListTgt1 );
		intent.putExtra("sSelectListTgt2", m_sSelectListTgt2 );
		intent.putExtra("dSelectListTgt1PosX", m_dSelectListTgt1PosX);
		intent.putExtra("dSelectListTgt1PosY", m_dSelectListTgt1PosY);
		intent.putExtra("dSelectListTgt1PosZ", m_dSelectListTgt1PosZ);
		intent.putExtra("dSelectListTgt2PosX", m_dSelectListTgt2PosX);
		intent.putExtra("dSelectListTgt2PosY", m_dSelectListTgt2PosY);
		intent.putExtra("dSelectListTgt2PosZ", m_dSelectListTgt2PosZ);
	}
	
	
	//----- 表示サイズを調整
	public float setScaleSize() {
		// サイズを取得したいView
		// タイトル部
		LinearLayout _pLayoutTitle = (LinearLayout)findViewById(R.id.id_LinearTitle);
		
		// A negative layout height means match_parent or wrap_content rather than pixels, so the
		// title height is estimated from the text view's layout height plus its compound top and
		// bottom padding.
		int _iHTitle = _pLayoutTitle.getLayoutParams().height;
		if( _iHTitle < 0 ) {
			TextView _pTextViewTitle = (TextView)findViewById(R.id.textViewCurrentData);
			int _iTextViewTitle = _pTextViewTitle.getLayoutParams().height;
			int _iTextViewPadTop = _pTextViewTitle.getCompoundPaddingTop();
			int _iTextViewPadBtm = _pTextViewTitle.getCompoundPaddingBottom();
			_iHTitle = _iTextViewTitle + _iTextViewPadTop + _iTextViewPadBtm;
		}

		// 下部
		LinearLayout _pLayoutBtm = (LinearLayout)findViewById(R.id.id_LinearBtm);
		
		// Same fallback for the bottom bar, estimated from the OK button's layout height and
		// compound padding.
		int _iHBtm = _pLayoutBtm.getLayoutParams().height;
		if( _iHBtm < 0 ) {
			Button _pBtnPrev = (Button)findViewById(R.id.btn_if_prev);
			Button _pBtnOk = (Button)findViewById(R.id.btn_if_ok2);
			
			int _iHBtnOk = _pBtnOk.getLayoutParams().height;
			int _iBtnPadOkTop = _pBtnOk.getCompoundPaddingTop();
			int _iBtnPadOkBtm = _pBtnOk.getCompoundPaddingBottom();
			_iHBtm = _iHBtnOk + _iBtnPadOkTop + _iBtnPadOkBtm;
		}

		// ３Ｄグラフィックス
		LinearLayout _pLayoutView = (LinearLayout)findViewById(R.id.id_LinearView);
		int height = _pLayoutView.getLayoutParams().height;
		
		Context context = getApplicationContext(); // Or any other way to get a Context.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		// 画面サイズを取得
		float width  = 0.0f;
		float height2 = 0.0f;
		
        int _iSubstHei = 0;

		// Display.getSize exists from API 13; older versions read the width and height directly
		// from the display.
		if(Integer.valueOf(Build.VERSION.SDK_INT)<13){
			/** Android 3.1,3.2で追加された要素の場合バージョンを指定しなければいけない */
			/** 12以前の場合 */
			Log.d("TEST","12までのが来てる！");
			width  = disp.getWidth();
			height2 = disp.getHeight();
		}else{
			/** 13以降の場合、 */
			Log.d("TEST","13以降が来てる！");
			Point size = new Point();
			disp.getSize(size);
			width  = size.x;
			height2 = size.y;
		}
		int _iTopHei = _iHTitle;		// タイトル部の高さ＋リスト部、
		int _iBtmHei = _iHBtm;			// ボタン
		int _iMargin = 104+8+8+4;		// タイトル部とリスト部の間	+ リスト部からビュー
		// The view gets the screen height minus title, bottom bar and the fixed 124 px margin; for
		// example 1920 - (100 + 120 + 124) = 1576 px.
		_iSubstHei = (int)(height2 -  ( _iTopHei + _iBtmHei + _iMargin ));

		// The layout params object is changed in place, so the new height applies from the next
		// layout pass.
		_pLayoutView.getLayoutParams().height = _iSubstHei;

		// The returned value is always 0 and carries no size.
		return 0.0f;

	}

	@Override
	public void onStart()
	{
		super.onStart();
		Log.v("LifeCycle", "onStart");
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Redraws before resuming so the viewer shows the current model state when the screen
		// returns.
		if (m_MyModelViewerView != null)
		{
			m_MyModelViewerView.RedrawRender();
			m_MyModelViewerView.onResume();
		}
	}
 
	@Override
	protected void onPause()
	{
		super.onPause();
		
		if (m_MyModelViewerView != null)
		{
			m_MyModelViewerView.onPause();
		}
	}
	
	private static final int REQUEST_FILESELECT = 0;
	/**
	 * Updated to the folder of the last file loaded through the file-select result.
	 */
	private String m_strInitialDir =  Environment.getExternalStorageDirectory().getPath();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// REQUEST_FILESELECTで指定したのが、このintentか調べる
		switch (requestCode) {
			case REQUEST_FILESELECT:
				// Only an OK result with extras loads a file; a cancelled or empty result changes
				// nothing.
				if (resultCode == android.app.Activity.RESULT_OK) {
					// 選択されたFileの情報を取得する
					Bundle extras = intent.getExtras(); 
					if(extras != null){ 
					   File file = (File)extras.getSerializable("FILE");
					    m_MyModelViewerView.RequestRender();
					    
		                m_strInitialDir = file.getParent();
		                // The XY-reversal setting decides how the design file is read when it is
		                // loaded into the shared model data.
		                boolean _bRevXY=m_pRefUIfSrvSettingIni.IsBtn_MainSettingDesignRev();
		                gMainData.LoadModelDesignFile( file.getPath(), _bRevXY );
						
					    m_MyModelViewerView.RedrawRender(); 
					} 
				}
				break;
			default:
				break;
		}
	}
	
	private static final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 1;

	// アプリケーションがパーミッションが必要な際や、現在使用してる端末に（アプリのバージョン的に）
	// パーミッション設定が無い場合呼び出し
	private void requestReadExternalStoragePermission() {

		// Asks the user only when the permission has not already been granted; the answer arrives
		// in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			// 許可されているので何もしない
		} else {
			// 許可されていないので、ActivityCompat.requestPermissions() で許可を得る
			ActivityCompat.requestPermissions(
					this,
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
					REQUEST_PERMISSION_READ_EXTERNAL_STORAGE
			);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:

				// 使用が許可された
				if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)	break;

				// それでも拒否された時の対応
				String _sMsg = "外部ストレージに書き込む権限が必要です. 端末の設定を変更して下さい";
				final boolean _bTimer=true;
				final boolean _bPosCen=true;
				// After the toast the activity finishes, so without the permission this screen
				// cannot be used.
				UtilToast.ToastMsg(MainViewDesignTgtSelectActivity2.this, _sMsg, _bPosCen,_bTimer);
				// アプリを終了させる
				finish();
		}
	}

	/**
	 * Returns false only when there is no main data object; otherwise that object is put into
	 * target-selection visibility.
	 */
	public boolean SetResetVisModelTgt() {
		boolean _bRes=true;
		
		if( _bRes == false ) 
		{
			_bRes=false;
		} 	else {
			CMainDataObject _pMainDataObject=gMainData.GetMainDataObject();
			if( _pMainDataObject == null ) {
				_bRes=false;
			}
			
			if( _bRes == false ) {
			}	else {
				_pMainDataObject.SetVisTgtSelect( true );
			}
		}
		return _bRes;
	}

	public boolean SetUnResetVisModelTgt() {
		boolean _bRes=false;

		// Passing an empty name with false clears the selection of all models before default
		// visibility is restored.
		CMainDataObject _pMainDataObject=gMainData.GetMainDataObject();
		if( _pMainDataObject != null ) 
		{
			// 全検索解除
			_pMainDataObject.SetSelectModelTgt( "",false );
			_pMainDataObject.SetVisDefault();
			_bRes=true;
		} 
		else
			_bRes=false;

		return _bRes;
	}


/**
 * Returns false without touching the spinner when no target list exists; otherwise returns the
 * result of UtilCtrl.SetTgtListItem.
 */
public boolean SetTgtListItem() {
	boolean _bRes=true;
	
	CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
	if( _pList == null )
	{
		_bRes=false;
	} else {
		Spinner _spItemList = (Spinner)findViewById( R.id.spinner_SrvTgt_pointname );

		_bRes = UtilCtrl.SetTgtListItem( this,_spItemList,_pList );
	}
	
	return _bRes;
}


/**
 * Names with no matching point, such as a header entry, leave the highlight unchanged.
 */
private void SetCurrListItemToCtrlStrChangeSelectModel (String selectedItemString ) {
	CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
	CSrvPoint _p = _pList.FindArryToSrvPoint( selectedItemString );
	if( _p == null ) {
		;
	} else {
		String _sName = _p.GetName();
		
		CMainDataObject _pMainDataObject=gMainData.GetMainDataObject();
		if( _pMainDataObject == null ) {
			;
		} else {
			// Clearing first means only the newly chosen model stays selected; the render request
			// then shows the change.
			_pMainDataObject.SetSelectModelTgt( "",false);
			_pMainDataObject.SetSelectModelTgt( _sName,true);
			m_MyModelViewerView.requestRender();
		}
	}

}
	
//----- カレントを選択 model 参照 -----
public boolean SetColModelTgt( String _sName ) {
	boolean _bRes=true;

	CMainDataObject _pMainDataObject=gMainData.GetMainDataObject();
	if( _pMainDataObject == null ) {
		_bRes=false;
	} else {
		// 赤色
		float	_fCol1[]={1.0f,0.0f,0.0f,1.0f};

		_pMainDataObject.SetColModelTgt( _sName,_fCol1 );
		_bRes=true;
	}
	
	return _bRes;
}

//---- リスト Current Item を取得 ----
public String GetCurrSelectListTgt() {
	// Returns an empty string when the spinner has no selected item.
	Spinner _spItemList = (Spinner)findViewById( R.id.spinner_SrvTgt_pointname );
	Object _oItem = _spItemList.getSelectedItem();
	String _sName = ( _oItem != null ) ? _oItem.toString() : "";

	return _sName;
}

/**
 * Returns true only when a pick result exists and the picked model name is found in the target
 * list.
 */
public boolean DoneModelViewViewSelect() {
	boolean _bRes=true;
	
	if( _bRes == false ) 
	{
		;
	} else {
		if( m_MyModelViewerView == null )
		{
			_bRes = false;
		} else {
			CViewPick3D _pViewPick3D=m_MyModelViewerView.m_pViewPick3D;
			if( _pViewPick3D == null ) {
				_bRes=false;
			} else {
				// Returns false without changes when the viewer reports no successful pick.
				if( _pViewPick3D.IsResPickFlag() == false ) {
					_bRes=false;
				} else {
					String _sPickModelName = _pViewPick3D.m_sPickParentModelName;
					CModel m_pPickParentModel = _pViewPick3D.m_pPickParentModel;
					double _pPickPoint[]=new double[3];
					// The pick end point is copied into a local three-element array.
					CUtilGeometry.COPY_DOUBLE3( _pPickPoint,_pViewPick3D.m_pResEndPoint);
					
					String _sMsg="";
					_sMsg=String.format( "器械点を画面選択しました。\n\n 選択: %s",_sPickModelName);	
					final boolean _bTimer=true;
					final boolean _bPosCen=true;
					// The toast names the picked parent model before the spinner is updated.
					gMainData.ToastMsgGlobal( this,_sMsg,_bPosCen,_bTimer);
					// Pick したモデルをスピナーの選択に反映させる（先頭項目の分 +1）
					Spinner _spItemList = (Spinner)findViewById( R.id.spinner_SrvTgt_pointname );
					if( _spItemList == null ) {
						_bRes=false;
					} else {
						CTgtPointList _pList = gMainData.GetRefSumTgtPointList();
						if( _pList == null ) {
							_bRes=false;
						} else {
							// -1 means the picked model is not in the target list: the spinner
							// goes back to item 0 and false is returned.
							int _iFind = _pList.FindArryToSrvPointNum( _sPickModelName );
							if( _iFind == -1 ) {
								_spItemList.setSelection( 0 );
								_bRes=false;
							} else {
								// For example, a model found at list index 2 selects spinner item
								// 3; a changed spinner selection fires the listener from onCreate,
								// which highlights that model.
								_spItemList.setSelection( _iFind + 1 );
							}
						}
					}
					
				}
			}
		}
	}
	
	return _bRes;
}
}
