/*
 * Shows a 3D model on an OpenGL surface and turns touch gestures into camera moves and point
 * picking. The constructor creates the renderer and keeps a reference to the renderer's own
 * camera, so every pan, rotate and zoom applied here changes what the renderer draws. Touch events
 * go to a gesture detector. Its listener pans, rotates or zooms on one-finger drags according to
 * the operation mode, and zooms by the pinch factor on two-finger drags. On a short tap it builds
 * a pick line through the tapped pixel, tests that line against a sub-model chosen by the display
 * category, and on a hit notifies the owner activity registered for that category.
 */
package com.ixlania.kuisinnavi.InvGL;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixlania.kuisinnavi.AppData.CViewText;
import com.ixlania.kuisinnavi.InvObj3D.CBoundingSphere;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CViewPick3D;
import com.ixlania.kuisinnavi.InvObj3D.UtilGeomStd;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;
import com.ixlania.kuisinnavi.InvUtil.UtilToast;
import com.ixlania.kuisinnavi.PageTop.Pg6_Setting.View.MainViewDesignPreviewActivity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos.View.MainViewDesignTgtSelectActivity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KISetPos.View.MainViewDesignTgtSelectActivity2;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP.View.MainViewDesignKPSelectActivity;
import com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP.View.MainViewDesignKPSelectActivity2;

public class MyModelViewerView extends GLSurfaceView {

	/**
	 * Assigned only in the constructor; the text, background, model and zoom methods below all
	 * forward to this one renderer.
	 */
	private ModelViewerRenderer m_renderer;

	//データ表示カテゴリ
	public static final int U = 0; //設定画面→対象選択画面用
	/**
	 * The category chooses both the named sub-model searched on a tap and which owner activity
	 * hears about a hit; any value other than U, V or W makes a tap search nothing.
	 */
	public static final int V = 1; //設定画面→オプション→選択用
	public static final int W = 2; //サービス→ＫＰ登録選択画面用

	//３Ｄモデルのピッキング用
	public CCamera m_pCameraMain;
	/**
	 * Receives every touch event from onTouchEvent and calls back into mOnGestureListener.
	 */
	private GestureDetector m_gesturedetector;
	public OpenGLTrackRenderer.ETrackingMode m_eTrackingMode_1fingerdrag;

	/**
	 * Shared by every tap: InitViewPick3D runs on it first, the pick fills it, and m_iResPickFlag
	 * equal to 1 is read as a hit.
	 */
	public CViewPick3D m_pViewPick3D = null;    //ピック情報格納クラス
	/**
	 * Starts at 0 here; the constructor sets it to U again, which is the same value.
	 */
	public int m_iMpdelViewViewCategory = 0;    //モデルビューの位置づけ
	/**
	 * The constructor turns picking on, so taps pick until SetMpdelViewViewPickMode(false) is
	 * called.
	 */
	public boolean m_bMpdelViewViewPickMode = false;    //画面上のピッキング可否
	//オーナーであるアクティビティーのポインタ
	public MainViewDesignTgtSelectActivity m_pRefMainViewDesignTgtSelectActivity = null;
	public MainViewDesignTgtSelectActivity2 m_pRefMainViewDesignTgtSelectActivity2 = null;
	public MainViewDesignKPSelectActivity m_pRefMainViewDesignKPSelectActivity = null;
	public MainViewDesignKPSelectActivity2 m_pRefMainViewDesignKPSelectActivity2 = null;
	public MainViewDesignPreviewActivity m_pRefMainViewDesignPreviewActivity = null;

	/**
	 * モデルビューの位置付。
	 */
	public int GetMpdelViewViewCategory() {
		return m_iMpdelViewViewCategory;
	}

	/**
	 * モデルビューのピッキングの可否。
	 */
	public boolean IsMpdelViewViewPickMode() {
		return m_bMpdelViewViewPickMode;
	}

	/**
	 * モデルビューの位置付。
	 */
	public void SetMpdelViewViewCategory( int _v ) {
		m_iMpdelViewViewCategory = _v;
	}

	/**
	 * モデルビューのピッキングの可否。
	 */
	public void SetMpdelViewViewPickMode( boolean _v ) {
		m_bMpdelViewViewPickMode = _v;
	}

	public MainViewDesignTgtSelectActivity GetRefMainViewDesignTgtSelectActivity() {
		return m_pRefMainViewDesignTgtSelectActivity;
	}

	/**
	 * オーナーのアクティビティーを設定する。
	 */
	public void SetRefMainViewDesignTgtSelectActivity(MainViewDesignTgtSelectActivity _v) {
		m_pRefMainViewDesignTgtSelectActivity = _v;
	}

	public MainViewDesignTgtSelectActivity2 GetRefMainViewDesignTgtSelectActivity2() {
		return m_pRefMainViewDesignTgtSelectActivity2;
	}

	/**
	 * オーナーのアクティビティーを設定する。
	 */
	public void SetRefMainViewDesignTgtSelectActivity2(MainViewDesignTgtSelectActivity2 _v) {
		m_pRefMainViewDesignTgtSelectActivity2 = _v;
	}

	public MainViewDesignKPSelectActivity GetRefMainViewDesignKPSelectActivity() {
		return m_pRefMainViewDesignKPSelectActivity;
	}

	/**
	 * オーナーのアクティビティーを設定する。
	 */
	public void SetRefMainViewDesignKPSelectActivity(MainViewDesignKPSelectActivity _v) {
		m_pRefMainViewDesignKPSelectActivity = _v;
	}

	public void SetRefMainViewDesignKPSelectActivity2(MainViewDesignKPSelectActivity2 _v) {
		m_pRefMainViewDesignKPSelectActivity2 = _v;
	}

	public MainViewDesignPreviewActivity GetRefMainViewDesignPreviewActivity() {
		return m_pRefMainViewDesignPreviewActivity;
	}

	/**
	 * オーナーのアクティビティーを設定する。
	 */
	public void SetRefMainViewDesignPreviewActivity(MainViewDesignPreviewActivity _v) {
		m_pRefMainViewDesignPreviewActivity = _v;
	}

	// コンテキスト
	private final Context mContext;

	private static final String TAG = "MyModelViewerView";

	public MyModelViewerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		//----------------------------------------
		m_pViewPick3D = new CViewPick3D();
		m_iMpdelViewViewCategory = U;
		m_bMpdelViewViewPickMode = true;
		m_pRefMainViewDesignKPSelectActivity = null;
		m_pRefMainViewDesignPreviewActivity = null;
		//----------------------------------------
		m_renderer = new ModelViewerRenderer();
		// This is the renderer's own camera object, not a copy, so camera changes made through
		// this view are what the renderer draws with.
		m_pCameraMain = m_renderer.m_pCamera;
		m_renderer.SetRenderType( 0 );
		setRenderer(m_renderer);
		// GLSurfaceView accepts setRenderMode only after setRenderer, which is why these two calls
		// come in this order.
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

		//----------------------------------------
		m_gesturedetector = new GestureDetector( mOnGestureListener );
		m_eTrackingMode_1fingerdrag = OpenGLTrackRenderer.ETrackingMode.TM_PAN;
		// Mode 0 makes one-finger drags pan until SetOpeMode changes it.
		m_iOpeMode = 0;

	}

	/**
	 * Read on each one-finger move: 0 pans, 1 rotates, 2 zooms, and any other value leaves the
	 * drag without effect on the camera.
	 */
	private int m_iOpeMode;

	public int GetOpeMode(){
		return m_iOpeMode;
	}

	public void SetOpeMode( int _v ){
		m_iOpeMode = _v;
	}


	/**描画する文字のカテゴリを切り替える
	 */
	public boolean SetRenderTextCategory( int _v ) {
		// Returns false only when there is no renderer; otherwise it forwards the category and
		// reports true, the same pattern the other Set... wrappers use.
		boolean result = false;

		if( m_renderer == null )
			return result;

		m_renderer.SetRenderTextCategory( _v );
		result = true;

		return result;
	}

	/**参照文字列の表示可否
	 */
	public boolean SetRenderRefViewTextVis( boolean _v ) {
		boolean result = false;

		if( m_renderer == null )
			return result;

		m_renderer.SetRefViewTextVis( _v );
		result = true;

		return result;
	}

	/**
	 * サイズが変更された際の処理
	 * サイズの設定
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Read after super.onLayout, so these are the view's current pixel size, and the text
		// position is recomputed on every layout pass.
		int _iWndWidth = getWidth();
		int _iWndHeight = getHeight();

		SetCtrlRenderViewTextPos( _iWndWidth, _iWndHeight );

	}

	/**
	 * ウィンドウサイズに合わせて文字の表示位置を設定する。
	 */
	public boolean SetCtrlRenderViewTextPos(int _iWndWidth, int _iWndHeight) {
		boolean result = false;

		if( m_renderer == null )
			return result;

		m_renderer.SetViewTextPos( _iWndWidth, _iWndHeight );
		result = true;

		return result;
	}

	/**
	 * 背景色を設定する。
	 */
	public boolean SetRenderViewBackGround( int _iRed, int _iGreen, int _iBlue ) {
		boolean result = false;

		if( m_renderer == null )
			return result;

		m_renderer.SetViewBackGround( _iRed, _iGreen, _iBlue );
		result = true;

		return result;
	}

	/**
	 * Optional view whose visibility a tap without a hit toggles; while it is null, taps leave
	 * visibility alone.
	 */
	private View UpperLayout;

	public void setUpperLayout(View upperLayout){
		UpperLayout = upperLayout;
	}


	/**
	 * 表示させるモデルの指定
	 * @param _pModel
	 */
	public void SetRenderModel( CModel _pModel ) {
		// The renderer keeps this model, and the tap, zoom and pan methods read it back through
		// getCModel.
		m_renderer.setCModel( _pModel );
	}

	/**
	 * 表示させる文字の指定
	 * @param _p
	 */
	public void SetViewText( CViewText _p ) {
		m_renderer.SetRefViewText( _p );
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored and true is always returned, so Android keeps
		// delivering the rest of each gesture, moves and lifts, to this view.
		m_gesturedetector.onTouchEvent( event );
		return true;
	}

	/**
	 * ジェスチャー判定をするリスナー
	 */
	private GestureListener mOnGestureListener = new GestureListener() {

		/**
		 * 最初の指が画面に触れたとき。
		 */
		@Override
		public void onFirstTouch( GestureDetector detector ) {
			Log.i(TAG, "onFirstTouch:" + detector.getX1() + ", " + detector.getY1());
		}

		/**
		 * 二本目の指が画面に触れたとき。
		 */
		@Override
		public void onSecondTouch( GestureDetector detector ) {
			Log.i(TAG, "onSecondTouch:" + detector.getX2() + ", " + detector.getY2());
		}

		/**
		 * 二本目の指が画面から離れたとき。
		 */
		@Override
		public void onSecondTouchEnd( GestureDetector detector ) {
			Log.i(TAG, "onSecondTouchEnd:");
		}

		/**
		 * 最初の指が画面から離れたとき。
		 */
		@Override
		public void onFirstTouchEnd( GestureDetector detector ) {
			Log.i(TAG, "onFirstTouchEnd:");
		}

		/**
		 * ある程度タップした後、離したとき。
		 */
		@Override
		public void onShortTap( GestureDetector detector ) {


			// InitViewPick3D runs on every tap, even with picking off, before the hit flag is read
			// at the end of this method.
			CViewPick3D _pViewPick3D = m_pViewPick3D;

			_pViewPick3D.InitViewPick3D();

			if (IsMpdelViewViewPickMode()) {

				float _fScreenX1 = 0;
				float _fScreenY1 = 0;

				float aspect_ratio = (float) getWidth() / getHeight();
				float _pickScreenX1 = detector.getX1();
				float _pickScreenY1 = detector.getY1();
				float height = (float) getHeight();
				_fScreenX1 = _pickScreenX1;
				_fScreenY1 = _pickScreenY1;
				float window_x = getLeft();
				float window_x_max = getRight();
				float window_y = getTop();
				float window_y_max = getBottom();

				CCamera _pCamera = m_pCameraMain;
				double[] _camPos = new double[3];
				double[] _camRef = new double[3];
				double[] _dpUpVector = new double[3];
				double[] _pointPosRes3D = new double[3];
				double[] _pointRefRes3D = new double[3];

				float dcx = _fScreenX1;
				float dcy = _fScreenY1;

				float _iWidth = getWidth();
				float _iHeight = getHeight();
				float _fWidKeisuu = 1.0f;
				//
				CUtilGeometry.COPY_DOUBLE3( _camPos, _pCamera.GetCameraPos() );
				CUtilGeometry.COPY_DOUBLE3( _camRef, _pCamera.GetCameraRef() );
				double _fAspect = aspect_ratio;
				boolean _bPerspective = false;
				float _fFieldOfView = _pCamera.m_fFieldOfView;
				CUtilGeometry.COPY_DOUBLE3( _dpUpVector, _pCamera.m_dpUpVector );

				double[] axis = new double[3];
				double[] right = new double[3];
				double[] pnt0 = new double[3];
				double[] _upVec = new double[3];

				// These are pixel offsets from the screen centre. On a 1000 x 1000 view, a tap at
				// (700, 200) gives pick_x = 200 and, after the flip below, pick_y = 300.
				double Center_dcx = 0.5f * _iWidth;
				double Center_dcy = 0.5f * _iHeight;
				double pick_x = dcx - Center_dcx;
				double pick_y = Center_dcy - dcy; //画面のY軸は下向きなので符号を反転する
				// The value Vector2 returns is used as the eye-to-target distance. Axis, right and
				// _upVec serve as the view direction and the screen's horizontal and vertical
				// directions in model space.
				double dist = CUtilGeometry.Vector2( _camPos, _camRef, axis );
				CUtilGeometry.NormalVector( axis, _dpUpVector, right );
				CUtilGeometry.NormalVector( right, axis, _upVec );

				// _bPerspective is set to false above, so the else branch computes the pick points
				// on every tap.
				if (_bPerspective) {
					//視点～注目点の距離での錘の上面の大きさを計算する
					float _iWidth2 = _iWidth * _fWidKeisuu;
					float _iHeight2 = _iHeight;
					double _pick_x2 = pick_x * _fWidKeisuu;
					double _pick_y2 = pick_y;

					double _fFovWHrf = 0.5f * _fFieldOfView;
					double _dCHen = dist / Math.cos( UtilGeomStd.RAD( _fFovWHrf ) );
					double _dBHen = _dCHen * Math.sin( UtilGeomStd.RAD( _fFovWHrf ) );
					double _dWidScaleX = 2.0 * _dBHen / (double) _iWidth2 * _fAspect;
					double _dWidScaleY = 2.0 * _dBHen / (double) _iHeight2;

					//カメラ位置を始点とした始めの位置の計算
					CUtilGeometry.DirectedPoint( _camPos, right, _pick_x2 * _dWidScaleX, pnt0 );
					CUtilGeometry.DirectedPoint( pnt0, _upVec, _pick_y2 * _dWidScaleY, _pointPosRes3D );

					//カメラ注視点を始点とした始めの位置の計算
					CUtilGeometry.DirectedPoint( _camRef, right, _pick_x2 * _dWidScaleX, pnt0 );
					CUtilGeometry.DirectedPoint( pnt0, _upVec, _pick_y2 * _dWidScaleY, _pointRefRes3D );

				} else {
					//視野角から画面上の長さとモデル空間の長さの比を計算する
					double _aA = Math.tan( UtilGeomStd.RAD( 90.0 - _fFieldOfView * 0.5 ) );
					double dist1 = 0.5f * _iHeight * _aA;
					double _dWidScale = dist / dist1;

					//カメラ位置を始点とした始めの位置の計算
					CUtilGeometry.DirectedPoint( _camPos, right, pick_x * _dWidScale, pnt0 );
					CUtilGeometry.DirectedPoint( pnt0, _upVec, pick_y * _dWidScale, _pointPosRes3D );

					//カメラ注視点を始点とした始めの位置の計算
					CUtilGeometry.DirectedPoint( _camRef, right, pick_x * _dWidScale, pnt0 );
					CUtilGeometry.DirectedPoint( pnt0, _upVec, pick_y * _dWidScale, _pointRefRes3D );
				}

				double[] _pResPickPoint = new double[3];
				CModel _pModel;
				_pModel = m_renderer.getCModel();

				CModel _pModelBase = null;
				// Each category searches a differently named child of the model. When no child is
				// found, no pick runs and the hit flag keeps whatever InitViewPick3D left in it.
				if (m_iMpdelViewViewCategory == U) {
					_pModelBase = _pModel.FindModelObject("POINT_SRV_TGT_LIST");

				} else if (m_iMpdelViewViewCategory == V) {
					_pModelBase = _pModel.FindModelObject("POINT_KPPOINT_LIST");

				} else if( m_iMpdelViewViewCategory == W ){
					_pModelBase = _pModel.FindModelObject("POINT_KPPOINT_LIST_SELECT");

				}

				boolean _bAppearKouryo = true;
				if( _pModelBase != null ){
					/*ピックを実行させる*/
					_pModelBase.PickModelObject(_pViewPick3D, _pointPosRes3D, _pointRefRes3D, _pResPickPoint, _bAppearKouryo );
				}

				String _sObjName1;
				boolean _bNoToast = true;
				// A hit is reported only to the owner registered for the current category; if that
				// owner is null, the hit stays recorded in m_pViewPick3D and no one is told.
				if( m_iMpdelViewViewCategory == U ){
					if( _pViewPick3D.m_iResPickFlag == 1 ){
						if( m_pRefMainViewDesignTgtSelectActivity != null ) {
							m_pRefMainViewDesignTgtSelectActivity.DoneModelViewViewSelect();
						}
					} else {
						if( _bNoToast == false ) {
							_sObjName1 = String.format("杭の要素は画面上選択できませんでした。(設定画面)" );
							UtilToast.ToastMsg(getContext(), _sObjName1, true, false);
						}
					}
				} else if( m_iMpdelViewViewCategory == V ){
					if( _pViewPick3D.m_iResPickFlag == 1 ){
						if( m_pRefMainViewDesignPreviewActivity != null ) {
							m_pRefMainViewDesignPreviewActivity.DoneModelViewViewSelect();
						}
					} else {
						if( _bNoToast == false ) {
							_sObjName1 = String.format("杭の要素は画面上選択できませんでした。(設定画面)" );
							UtilToast.ToastMsg(getContext(), _sObjName1, true, false);
						}
					}
				} else if( m_iMpdelViewViewCategory == W ){
					if( _pViewPick3D.m_iResPickFlag == 1 ){
						if( m_pRefMainViewDesignKPSelectActivity != null ) {
							m_pRefMainViewDesignKPSelectActivity.DoneModelViewViewSelect();
						}
					} else {
						if( _bNoToast == false ) {
							_sObjName1 = String.format("杭の要素は画面上選択できませんでした。" );
							UtilToast.ToastMsg(getContext(), _sObjName1, true, false);
						}
					}
				}
			}

			if( IsMpdelViewViewPickMode() ){

			} else {

			}

			// A tap without a hit toggles UpperLayout between visible and invisible, and a hit
			// leaves it unchanged. isShown is also false when an ancestor is hidden, so in that
			// case the view is set visible.
			if( _pViewPick3D.m_iResPickFlag == 1 ){
				if( UpperLayout != null ) {
				}
			} else {
				if (UpperLayout != null) {
					if( UpperLayout.isShown() ){
						UpperLayout.setVisibility(View.INVISIBLE);
					} else {
						UpperLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		/**
		 * ある程度タップした後、離す前のとき。
		 */
		@Override
		public void onLongTap( GestureDetector detector ) {
			float DeltaTapX = detector.getAccumulatedDeltaX();
			float DeltaTapY = detector.getAccumulatedDeltaY();
		}

		/**
		 * 1本の指が画面上で動いた時。
		 */
		@Override
		public void onOneFingerMove( GestureDetector detector ) {
			// Only the direction of the delta is used, never its size. Each move event applies one
			// fixed-size step, so a faster drag fires steps more often but does not make them
			// larger.
			float DeltaX = detector.getDeltaX();
			float DeltaY = detector.getDeltaY();
			Log.i(TAG, "onOneFingerMove: DeltaX, DeltaY = " + DeltaX + "," + DeltaY);

			double[] _dpVec = new double[3];
			CUtilGeometry.SET_DOUBLE3( _dpVec, DeltaX, DeltaY, 0 );
			int _iDir = GetCalcDir( _dpVec );
			String.valueOf(_iDir);

			Log.i(TAG, "onOneFingerMove: DeltaX, DeltaY , _iDir = " + DeltaX + "," + DeltaY + "," + _iDir);

			if( m_iOpeMode == 0 ){
				//並行移動
				ViewSetCameraTransMove( _iDir );

			}else if( m_iOpeMode == 1 ){
				//回転
				ViewSetCameraRotate( _iDir );

			}else if( m_iOpeMode == 2 ){
				//ズーム
				if( _iDir == OPE_UP || _iDir == OPE_RIGHT ){
					ViewSetZoomIn();
				} else{
					ViewSetZoomOut();
				}

			}

		}

		/**
		 * 移動ベクトルから上下左右の方向を求める。
		 */
		public int GetCalcDir( double[] vec ) {
			// The tests run in the order left, up, right, down, and the first component beyond
			// ±0.707 (about 45 degrees) wins. Delta (-3, 4) normalizes to (-0.6, 0.8), fails the
			// first three tests and gives OPE_DOWN, because screen Y grows downward. OPE_LEFT is
			// kept when no test holds.
			int dir = OPE_LEFT;

			CUtilGeometry.Normalize( vec );

			if( vec[X] < -0.707 && ( vec[Y] > -0.707 || vec[Y] < 0.707 ) ){
				dir = OPE_LEFT;	//左移動
			}else if( vec[Y] < -0.707 && ( vec[X] > -0.707 || vec[X] < 0.707 ) ){
				dir = OPE_UP;	//上移動
			}else if( vec[X] > 0.707 && ( vec[Y] > -0.707 || vec[Y] < 0.707 ) ){
				dir = OPE_RIGHT;	//右移動
			}else if( vec[Y] > 0.707 && ( vec[X] > -0.707 || vec[X] < 0.707 ) ){
				dir = OPE_DOWN;	//下移動
			}
			return dir;
		}

		/**
		 * 二本目の指が画面上で動いた時。
		 */
		@Override
		public void onTwoFingerMove( GestureDetector detector ) {
			float factor = detector.getFactor();
			float Delta2X = detector.getDelta2X();
			float Delta2Y = detector.getDelta2Y();
			float Rotation = detector.getRotation();
			Log.i(TAG, "onTwoFingerMove: factor = " + factor);
			Log.i(TAG, "onTwoFingerMove: Delta2X, Delta2Y = " + Delta2X + "," + Delta2Y);
			Log.i(TAG, "onTwoFingerMove: Rotation = " + Rotation);

			double[] _dpVec = new double[3];
			CUtilGeometry.SET_DOUBLE3( _dpVec, Delta2X, Delta2Y, 0 );
			// The direction is only logged; the zoom uses nothing but the detector's pinch factor.
			int _iDir = GetCalcDir( _dpVec );
			String.valueOf(_iDir);
			Log.i(TAG, "onOneFingerMove: DeltaX, DeltaY , _iDir , factor = " + Delta2X + "," + Delta2Y + "," + _iDir + "," + factor );

			ViewSetZoom( factor );
		}

		/**
		 * 三本目の指が画面上で動いた時。
		 */
		@Override
		public void onThreeFingerMove( GestureDetector detector ) {
			// Three-finger moves only log their values and leave the camera unchanged.
			float factor = detector.getFactor();
			float Delta2X = detector.getDelta2X();
			float Delta2Y = detector.getDelta2Y();
			float Rotation = detector.getRotation();
			Log.i(TAG, "onThreeFingerMove: factor = " + factor);
			Log.i(TAG, "onThreeFingerMove: Delta2X, Delta2Y = " + Delta2X + "," + Delta2Y);
			Log.i(TAG, "onThreeFingerMove: Rotation = " + Rotation);
		}

	};

	/**
	 * Direction codes produced by GetCalcDir and passed unchanged to the camera's move and rotate
	 * methods.
	 */
	public static final int OPE_LEFT = 0;
	public static final int OPE_RIGHT = 1;
	public static final int OPE_UP = 2;
	public static final int OPE_DOWN = 3;

	/**
	 * Indices into the three-element double vectors used throughout this class.
	 */
	public static final int X = 0;
	public static final int Y = 1;
	public static final int Z = 2;

	/**
	 * カメラを回転させる。
	 */
	public boolean ViewSetCameraRotate( int idirection ) {
		boolean result = false;

		if( m_pCameraMain == null )
			return result;

		// A fixed one degree per move event, whatever the drag length.
		float steprad = (float) UtilGeomStd.RAD( 1.0 );
		boolean _bRotateOrigin = false;

		if( _bRotateOrigin == false ) {
			m_pCameraMain.CameraRotatePos( idirection, steprad ); //注視点を基準としてカメラの位置を回転させる
		} else {
			m_pCameraMain.CameraRotateRef( idirection, steprad ); //カメラの位置を基準として注視点を回転させる
		}
		result = true;
		RedrawRender();

		return result;
	}

	/**
	 * 見えているモデル空間すべてが含まれるようにズームインアウト。
	 */
	public boolean ViewSetZoomAll() {
		boolean result = false;

		if( m_pCameraMain == null )
			return result;

		// When the model has a sphere, its radius is recorded on the camera and the sphere is
		// framed with direction 0 and factor 3.5. Otherwise a default sphere of radius 10 is
		// framed, and the camera's stored radius is left as it was.
		CModel _pModel = m_renderer.getCModel();
		CBoundingSphere _pBoundingSphere = _pModel.GetBoundingSphere();

		if( _pBoundingSphere != null ) {
			m_pCameraMain.SetModelSphRad( _pBoundingSphere.m_fRadius );
			m_pCameraMain.ViewSetCamera( 0, _pBoundingSphere, 3.5f );
		} else {
			CBoundingSphere _pDefaultSphere = new CBoundingSphere();
			_pDefaultSphere.SetRadius( 10.0f );
			m_pCameraMain.ViewSetCamera( 0, _pDefaultSphere, 3.5f );
		}

		RedrawRender();

		result = true;

		return result;
	}

	/**
	 * 指定した倍率でズーム。
	 */
	public boolean ViewSetZoom( float _fFactor ) {
		boolean result = false;

		if( m_pCameraMain == null )
			return result;

		CModel _pModel = m_renderer.getCModel();
		CBoundingSphere _pBoundingSphere = _pModel.GetBoundingSphere();

		// The factor comes straight from the two-finger gesture, so each move event applies
		// whatever ratio the detector reports for it.
		m_pCameraMain.CameraZoom( _fFactor );

		RedrawRender();

		result = true;

		return result;
	}

	/**
	 * ズームイン。
	 */
	public boolean ViewSetZoomIn() {
		boolean result = false;

		if( m_pCameraMain == null )
			return result;

		CModel _pModel = m_renderer.getCModel();
		CBoundingSphere _pBoundingSphere = _pModel.GetBoundingSphere();

		// Without a bounding sphere, the camera's stored model radius is used instead.
		// The step shrinks as the camera nears the target. For example, radius 10 gives 1.025 at
		// distance 12, 1.02 at distance 7 and 1.01 at distance 4.
		double _dRad = ( _pBoundingSphere != null ) ? _pBoundingSphere.m_fRadius : m_pCameraMain.m_fpModelSphRad;
		double _dLen = CUtilGeometry.DistPointToPoint( m_pCameraMain.GetCameraPos(), m_pCameraMain.GetCameraRef() );
		float _fact;
		if( _dRad <= _dLen ){
			_fact = 1.025f;
		}else if( _dLen < (0.5 * _dRad) ){
			_fact = 1.01f;
		}else{
			_fact = 1.02f;
		}

		m_pCameraMain.CameraZoom( _fact );

		RedrawRender();

		result = true;

		return result;
	}

	/**
	 * ズームアウト。
	 */
	public boolean ViewSetZoomOut() {
		boolean result = false;

		if( m_pCameraMain == null )
			return result;

		CModel _pModel = m_renderer.getCModel();
		CBoundingSphere _pBoundingSphere = _pModel.GetBoundingSphere();

		// This uses the same distance bands as ViewSetZoomIn, with factors below 1. With radius
		// 10, distance 12 gives 0.95, distance 7 gives 0.975 and distance 4 gives 0.985, so steps
		// shrink near the target here too.
		double _dRad = ( _pBoundingSphere != null ) ? _pBoundingSphere.m_fRadius : m_pCameraMain.m_fpModelSphRad;
		double _dLen = CUtilGeometry.DistPointToPoint( m_pCameraMain.GetCameraPos(), m_pCameraMain.GetCameraRef() );
		float _fact;
		if( _dRad <= _dLen ){
			_fact = 0.95f;
		}else if( _dLen < (0.5 * _dRad) ){
			_fact = 0.985f;
		}else{
			_fact = 0.975f;
		}

		m_pCameraMain.CameraZoom( _fact );

		RedrawRender();

		result = true;

		return result;
	}

	/**
	 * カメラを指定方向に並行移動させる。
	 */
	public boolean ViewSetCameraTransMove( int _iDir ) {
		boolean result = false;

		if( m_pCameraMain == null )
			return result;

		CModel _pModel = m_renderer.getCModel();

		float _step;

		// With a sphere, the step is half a percent of the eye-to-target distance, floored at
		// 0.005: distance 20 gives 0.1, and distance 0.5 gives 0.0025, which is raised to 0.005.
		// Without a sphere, it is half a percent of the stored model radius (radius 40 gives 0.2),
		// or 0.5 when that radius is zero or below.
		if( _pModel.GetBoundingSphere() != null ){
			//model has been loaded
			double _dLen = CUtilGeometry.DistPointToPoint( m_pCameraMain.GetCameraPos(), m_pCameraMain.GetCameraRef() );
			_step = (float) (_dLen * 0.005f);
			if( _step < 0.005f ){
				_step = 0.005f;
			}
		} else {
			//model hasn't been loaded
			if( m_pCameraMain.m_fpModelSphRad<=0.0f ){
				_step = 0.5f;
			}else{
				_step = (m_pCameraMain.m_fpModelSphRad * 0.005f);
			}
		}
		m_pCameraMain.CameraTransMove( _iDir, _step );

		RedrawRender();

		result = true;

		return result;
	}

	/**
	 * The clip range and stored radius come from the model's own sphere, while the framing uses
	 * _sph. When the two differ, clipping follows the model and framing follows the argument.
	 */
	public void ViewSetCamera( int idirection, CBoundingSphere _sph, float _fRadFactor ) {
		CModel _pModel = m_renderer.getCModel();

		if( _pModel != null ) {
			CBoundingSphere _pBoundingSphere = _pModel.GetBoundingSphere();
			if( _pBoundingSphere != null) {
				m_pCameraMain.SetModelSphRad( _pBoundingSphere.m_fRadius );
				m_pCameraMain.SetCalcClipFarNear( _pBoundingSphere.m_fRadius * 1.0f );
			}
		}

		if( m_pCameraMain != null) {
			m_pCameraMain.ViewSetCamera( idirection, _sph, _fRadFactor );
		}

	}

	/**
	 * 再描画を要求する。
	 */
	public void RedrawRender() {
		this.requestRender();
	}

	/**
	 * レンダラーを返す。
	 */
	public ModelViewerRenderer getRenderer(){
		return m_renderer;
	}

	/**
	 * 再描画を要求する。
	 */
	public void RequestRender(){
		// Does the same as RedrawRender; both only request a render from the surface.
		this.requestRender();
	}

	/**
	 * サーフェイスを破棄する前に呼ぶ。
	 */
	@Override
	public void onPause() {
		// preSurfaceDestroy is queued to the rendering thread, where GL calls can run, and it is
		// queued before super.onPause pauses that thread.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				m_renderer.preSurfaceDestroy();
			}
		});
		super.onPause();
	}

	/**
	 * ウィンドウに戻るときに呼ぶ。
	 */
	@Override
	public void onResume() {
		// A render is requested before super.onResume, and continuous mode keeps redrawing once
		// rendering resumes.
		RedrawRender();
		super.onResume();
	}

}

//end of MyModelViewerView.java
