/*
 * Keeps a look-at camera for an OpenGL ES view: an eye position, a reference point it looks at,
 * right and up vectors, and projection and cut-plane settings. Input handlers change the pose in
 * several ways. CameraRotate orbits one point about the other. CameraTransMove and
 * CameraTransMoveWalkSlue shift both points together. CameraMove and CameraZoom also move the
 * camera, and ViewSetCamera jumps to a preset and then refits the near and far planes through
 * SetCalcClipFarNear. At draw time SetupViewingFrustum applies the projection, and
 * SetupViewingCamera rebuilds the right and up vectors from the pose before calling gluLookAt. The
 * position and reference arrays are shared mutable state: the getters hand out the live arrays,
 * and CameraRotate tells which point it is moving only by comparing coordinates with m_dpPosition.
 */
package com.ixlania.kuisinnavi.InvGL;

import android.opengl.GLU;
import android.util.Log;

import com.ixlania.kuisinnavi.InvObj3D.CBoundingSphere;
import com.ixlania.kuisinnavi.InvObj3D.CMatrixUtil;
import com.ixlania.kuisinnavi.InvObj3D.UtilGeomStd;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

import javax.microedition.khronos.opengles.GL10;

public class CCamera {

	/**
	 * Default pose written by SetDefaltCamera: reference at the origin, camera at (100, -100,
	 * 100), which looks down at the origin from the south-east.
	 */
	public final static double DEF_REF_POSITION_X = 0.0f;
	public final static double DEF_REF_POSITION_Y = 0.0f;
	public final static double DEF_REF_POSITION_Z = 0.0f;
	public final static double DEF_CAMERA_POSITION_X = 100.0f;
	public final static double DEF_CAMERA_POSITION_Y = -100.0f;
	public final static double DEF_CAMERA_POSITION_Z = 100.0f;
	public final static double DEF_RELATIVE_LEFT_DIST = 00.0f;
	public final static double DEF_RELATIVE_FRONT_DIST = 5000.0f;
	public final static double DEF_REFSET_DIST = 5.0f;

	/**
	 * Indexes of x, y and z in the 3-element arrays; W is used as the z index in CameraTransMove
	 * and CalcCameraUpVector.
	 */
	public final static int U = 0;
	public final static int V = 1;
	public final static int W = 2;
	public final static int VXX = 0;
	public final static int VXY = 1;
	public final static int VXZ = 2;
	public final static int VXS = 3;
	public final static int VYX = 4;
	public final static int VYY = 5;
	public final static int VYZ = 6;
	public final static int VYS = 7;
	public final static int VZX = 8;
	public final static int VZY = 9;
	public final static int VZZ = 10;
	public final static int VZS = 11;
	public final static int VPX = 12;
	public final static int VPY = 13;
	public final static int VPZ = 14;
	public final static int VPS = 15;

	public final static int X = 0;
	public final static int Y = 1;
	public final static int Z = 2;

	/**
	 * Direction codes for CameraRotate, CameraTransMove and CameraTransMoveWalkSlue; in both move
	 * methods any other value leaves the pose unchanged.
	 */
	public final static int OPE_LEFT = 0;
	public final static int OPE_RIGHT = 1;
	public final static int OPE_UP = 2;
	public final static int OPE_DOWN = 3;

	/**
	 * Radius that ViewSetCamera substitutes for a zero-radius sphere; scaled by 0.001 it also
	 * gives the x offset used in those fixed placements.
	 */
	public final static double RANGE_MIN_DBL = 1;

	// Pointed Reference Point
	public double m_dpReference[] = new double[3];

	// Camera's Current Position Post
	public double m_dpPosition[] = new double[3];

	// Vector ( Right Hand System Vector)
	public double m_dpRtVector[] = new double[3];
	/**
	 * Both vectors are rewritten by SetVecterRtUp before each gluLookAt; in a straight-down view
	 * the right vector carries the heading that CameraRotate's LEFT/RIGHT branch turns.
	 */
	public double m_dpUpVector[] = new double[3];

	/**
	 * Chooses gluPerspective over glOrthof in SetupViewingFrustum.
	 */
	public boolean m_bPerspective = false;
	public boolean m_bSolidMode = true;
	public boolean m_bCutViewMode = false;
	public boolean m_bCutViewBack = false;	//false:平面、　true:背面

	/**
	 * Near and far planes feed both projections; SetCalcClipFarNear recomputes them from the
	 * camera distance and a sphere radius.
	 */
	public double m_fCutViewNear = 0.1f;  // 眼とカット面の距離 ( この距離以内が隠される )
	public double m_fCutViewFar = 1000.0f;

	public float m_fpModelSphRad = 100.0f;  // モデル全体を囲う最小の球の半径

	public final static float DEF_PERS_FOV = 45.0f;

	public float m_fFieldOfView = DEF_PERS_FOV; // 視野　度数単位
	public float m_fFieldOfViewAux = m_fFieldOfView; // 視野　度数単位
	/**
	 * Left at 0 by the constructor, which gives the orthographic volume zero width until
	 * SetAspectRatio or SetDefaltCamera sets it.
	 */
	public float m_fAspectRatio = 0.0f;  // グラフィックスウィンドウの幅/高さ比

	public final static double DEF_PARA_FOV = 45.0f;
	public final static double DEF_ROTATE_STEP = 2.5f;
	public final static double DEF_MOVE_STEP = 500.0f;

	public final static double DEF_KP_CAMERA_ELV = 1600.0f; // 建物全体を囲う最小の球を写すカメラ位置

	public static final int VIEW_PLANE = 0;      /* 平面視 */
	public static final int VIEW_FRONT = 1;      /* 前面視 */
	public static final int VIEW_REAR = 2;       /* 後面視 */
	public static final int VIEW_RIGHT = 3;      /* 右側面視 */
	public static final int VIEW_LEFT = 4;       /* 左側面視 */
	public static final int VIEW_SW = 5;		/* 南西視 */
	public static final int VIEW_SE = 6;		/* 南東視 */
	public static final int VIEW_NW = 7;		/* 北西視 */
	public static final int VIEW_NE = 8;		/* 北東視 */
	public static final int VIEW_ZOOMALL = 9;		/* 全体ズーム */

	public static final int VIEW_CUTVIEW = 10;		/* 垂直方向視 */
	public static final int VIEW_ROT90 = 11;		/* 平面方向90度取付 */


	public static final double DEF_KP_BACK_COLOR_R = 0.0f;
	public static final double DEF_KP_BACK_COLOR_G = 0.0f;
	public static final double DEF_KP_BACK_COLOR_B = 0.0f;
	public static final double DEF_KP_BACK_COLOR_A = 1.0f;

	/**
	 * Four 3D points packed as x,y,z in slots 0-2, 3-5, 6-8 and 9-11; VIEW_CUTVIEW builds a camera
	 * placement from them.
	 */
	public double m_dpCutViewValueFront[];
	public double m_dpCutViewValueBack[];

	/**
	 * Multiplies each rotate and move step, and CameraMove's delta when its flag asks for it; 1 by
	 * default.
	 */
	public float m_fSpeedFactor;
	public float m_fAuxSpeedFactor;

	public CCamera m_pAuxCamera = null;

	public boolean m_bAutoCutViewFar = false;		// 断面視終端が自動的に再計算される。( パン移動時等 )
	public double m_dCutViewRange = 10.0f;				// 断面視用前後範囲距離
	public boolean m_bCutViewRendou = false;
	public double m_dCutViewCamHorLen = 10.0f;

// アクセサ(Get)

	public double[] GetCameraRef(){
		return m_dpReference;
	}

	public double[] GetCameraPos(){
		return m_dpPosition;
	}

// アクセサ(Set)
	public void SetCameraRef( double[] _v )
	{
		m_dpReference[0] = _v[0];
		m_dpReference[1] = _v[1];
		m_dpReference[2] = _v[2];
	}


	public void SetCameraPos( double[] _v )
	{
		m_dpPosition[0] = _v[0];
		m_dpPosition[1] = _v[1];
		m_dpPosition[2] = _v[2];
	}

	public void SetCameraPosX( double _v )
	{
		m_dpPosition[0] = _v;
	}

	public void SetCameraPosY( double _v )
	{
		m_dpPosition[1] = _v;
	}

	public void SetCameraPosZ( double _v )
	{
		m_dpPosition[2] = _v;
	}

	public void SetCameraRefX( double _v )
	{
		m_dpReference[0] = _v;
	}

	public void SetCameraRefY( double _v )
	{
		m_dpReference[1] = _v;
	}

	public void SetCameraRefZ( double _v )
	{
		m_dpReference[2] = _v;
	}

	public boolean IsPerspective()
	{
		return m_bPerspective;
	}

	public void IsPerspective(boolean _v)
	{
		m_bPerspective = _v;
	}

	public void SetCutViewNear(double _v)
	{
		m_fCutViewNear = _v;
	}

	public void SetCutViewFar(double _v)
	{
		m_fCutViewFar = _v;
	}

	public void SetFieldOfView(float _v)
	{
		m_fFieldOfView = _v;
	}

	/**
	 * Field initializers run before this body, so the 30-degree field of view set here replaces
	 * the 45 given at the declarations.
	 */
	public CCamera()
	{

		m_fFieldOfView = 30.0f;   // 視野　度数単位
		m_fFieldOfViewAux = 30.0f;
		m_fAspectRatio = 0.0f;  // グラフィックスウィンドウの幅/高さ比

		// Six rows of four values; every slot starts at -9999.
		m_GLCutView = new double[6][4];
		for( int _i = 0; _i < 6; _i ++ ){
			m_GLCutView[_i][0] = -9999.0f;
			m_GLCutView[_i][1] = -9999.0f;
			m_GLCutView[_i][2] = -9999.0f;
			m_GLCutView[_i][3] = -9999.0f;
		}

		// Room for four points of three coordinates each, the layout VIEW_CUTVIEW reads.
		m_dpCutViewValueFront = new double[3 * 4];
		m_dpCutViewValueBack = new double[3 * 4];

		m_fSpeedFactor = 1.0f;
		m_fAuxSpeedFactor = 1.0f;

		m_pAuxCamera = null;

		m_bAutoCutViewFar = false;		// 断面視終端が自動的に再計算される。( パン移動時等 )
		m_dCutViewRange = 10.0f;				// 断面視用前後範囲距離
		m_bCutViewRendou = false;
		m_dCutViewCamHorLen = 10.0f;


	}

	// 断面（カット面）の値 ( 6面 x 4値 )
	public double[][] m_GLCutView;

	/**
	 * This radius is used by SetCalcClipFarNear whenever it is handed a radius of zero or less.
	 */
	void SetModelSphRad( float _v )
	{
		m_fpModelSphRad = _v;
	}

	/**
	 * Resets to the default pose with a 45-degree field of view and an aspect ratio of 1, derives
	 * matching right and up vectors, and zeroes both cut-view point arrays.
	 */
	void SetDefaltCamera()
	{

		m_fFieldOfView = (float)DEF_PARA_FOV; // 視野　度数単位
		m_fAspectRatio = 1.0f;  // グラフィックスウィンドウの幅/高さ比

		m_dpPosition[0] = DEF_CAMERA_POSITION_X;
		m_dpPosition[1] = DEF_CAMERA_POSITION_Y;
		m_dpPosition[2] = DEF_CAMERA_POSITION_Z;

		m_dpReference[0] = DEF_REF_POSITION_X;
		m_dpReference[1] = DEF_REF_POSITION_Y;
		m_dpReference[2] = DEF_REF_POSITION_Z;

		double _vec[] = new double[3];
		double _vecUp[] = new double[3];
		double _vecRt[] = new double[3];

		// World +Z is only the starting hint; right is taken perpendicular to the view line and Z,
		// then up perpendicular to right and the view line, so up stays in the vertical plane
		// containing the view direction.
		CUtilGeometry.SET_DOUBLE3( _vecUp, 0.0f, 0.0f, 1.0f );
		CUtilGeometry.Vector2( m_dpPosition, m_dpReference, _vec );

		CUtilGeometry.NormalVector( _vec, _vecUp, _vecRt );	// カメラ光軸と地平垂線に直角な線方向ベクトル
		CUtilGeometry.NormalVector( _vecRt, _vec, _vecUp );	// 上方向ベクトル
		CUtilGeometry.Normalize( _vecUp );

		CUtilGeometry.COPY_DOUBLE3( m_dpRtVector, _vecRt );
		CUtilGeometry.COPY_DOUBLE3( m_dpUpVector, _vecUp );
		m_fSpeedFactor = 1.0f;
		m_fAuxSpeedFactor = 1.0f;
		m_fFieldOfViewAux = m_fFieldOfView;

		m_dpCutViewValueFront[0] = m_dpCutViewValueFront[1] = m_dpCutViewValueFront[2] = 0.0f;
		m_dpCutViewValueFront[3] = m_dpCutViewValueFront[4] = m_dpCutViewValueFront[5] = 0.0f;
		m_dpCutViewValueFront[6] = m_dpCutViewValueFront[7] = m_dpCutViewValueFront[8] = 0.0f;
		m_dpCutViewValueFront[9] = m_dpCutViewValueFront[10] = m_dpCutViewValueFront[11] = 0.0f;

		m_dpCutViewValueBack[0] = m_dpCutViewValueBack[1] = m_dpCutViewValueBack[2] = 0.0f;
		m_dpCutViewValueBack[3] = m_dpCutViewValueBack[4] = m_dpCutViewValueBack[5] = 0.0f;
		m_dpCutViewValueBack[6] = m_dpCutViewValueBack[7] = m_dpCutViewValueBack[8] = 0.0f;
		m_dpCutViewValueBack[9] = m_dpCutViewValueBack[10] = m_dpCutViewValueBack[11] = 0.0f;

	}

	/**
	 * Rebuilds m_dpRtVector and m_dpUpVector from the current position and reference;
	 * SetupViewingCamera calls it every time, so any up vector set elsewhere lasts only until
	 * then.
	 */
	void SetVecterRtUp()
	{
		double _vec[] = new double[3];
		double _vecUp[] = new double[3];
		double _vecRt[] = new double[3];

			CUtilGeometry.SET_DOUBLE3( _vecUp, 0.0f, 0.0f, 1.0f );
			CUtilGeometry.Vector2( m_dpPosition, m_dpReference, _vec );

			// With a vertical view line, world Z cannot give a right vector, so the stored right
			// vector is kept as the heading; it is reset to +X only if it is itself vertical, and
			// up and right are then re-derived from it.
			if( CUtilGeometry.dAgree( Math.abs(_vec[2]), 1.0f ) ){	// 光軸が鉛直方向
				if( CUtilGeometry.dAgree( Math.abs(m_dpRtVector[2]), 1.0f ) ){	// 右方向ベクトルが鉛直方向
					m_dpRtVector[0] = 1.0f; m_dpRtVector[1] = 0.0f; m_dpRtVector[2] = 0.0f;  // カメラ光軸と地平垂線に直角な線方向ベクトル
				}
				CUtilGeometry.NormalVector( m_dpRtVector, _vec, m_dpUpVector );
				CUtilGeometry.NormalVector( _vec, m_dpUpVector, m_dpRtVector );

			}else{
				// General case: the same derivation as SetDefaltCamera, using world Z as the up
				// hint.
				CUtilGeometry.NormalVector( _vec, _vecUp, _vecRt );	// カメラ光軸と地平垂線に直角な線方向ベクトル
				CUtilGeometry.NormalVector( _vecRt, _vec, _vecUp );	// 上方向ベクトル
				CUtilGeometry.Normalize( _vecUp );

				CUtilGeometry.COPY_DOUBLE3( m_dpRtVector, _vecRt );
				CUtilGeometry.COPY_DOUBLE3( m_dpUpVector, _vecUp );
			}

	}

	/**
	 * Loads the viewing transform with gluLookAt, after refreshing the right and up vectors so
	 * they match any position or reference change made since the last frame.
	 */
	void SetupViewingCamera( GL10 gl )
	{

		SetVecterRtUp();

		boolean _bTest = false;
		if( _bTest ){
			double _vec0[] = new double[3];
			double _vec1[] = new double[3];
			CUtilGeometry.Vector2( m_dpPosition, m_dpReference, _vec0 );
			CUtilGeometry.DirectedPoint( m_dpReference, _vec0, -2000.0f, _vec1 );
			GLU.gluLookAt( gl,
							(float)m_dpPosition[0],
							(float)m_dpPosition[1],
							(float)m_dpPosition[2],
							(float)_vec1[0],
							(float)_vec1[1],
							(float)_vec1[2],
							(float)m_dpUpVector[0],
							(float)m_dpUpVector[1],
							(float)m_dpUpVector[2]);
		}else{
			// The double-precision pose is narrowed to float here, because the GLU call takes
			// floats.
			GLU.gluLookAt( gl,
							(float)m_dpPosition[0],
							(float)m_dpPosition[1],
							(float)m_dpPosition[2],
							(float)m_dpReference[0],
							(float)m_dpReference[1],
							(float)m_dpReference[2],
							(float)m_dpUpVector[0],
							(float)m_dpUpVector[1],
							(float)m_dpUpVector[2]);
		}
	}


	/**
	 * カメラ位置を回転移動(左右上下)する
	 * @param dir		: 移動方向
	 * @param fFact		: 移動量
	 * @return		: 上方向ベクトルが水平な状態で回転した場合 true
	 */
	public boolean CameraRotatePos( int dir, float fFact )
	{
		return CameraRotate( m_dpPosition, m_dpReference, dir, fFact );
	}



	/**
	 * カメラの注視位置を回転移動(左右上下)する
	 * @param dir		: 移動方向
	 * @param fFact		: 移動量
	 * @return			: 上方向ベクトルが水平な状態で回転した場合 true
	 */
	public boolean CameraRotateRef( int dir, float fFact )
	{
		return CameraRotate( m_dpReference, m_dpPosition, dir, fFact );

	}

	/**
	 * Orbits fpPos0 around fpPos1 by fFact radians (scaled by m_fSpeedFactor). The branch is
	 * chosen by the up vector. A horizontal up means a vertical view line, and that case is
	 * handled specially. Otherwise it takes the azimuth and elevation of fpPos0 about fpPos1,
	 * changes one of them, and rebuilds the offset. Returns true only from the horizontal-up
	 * branches. The general branch returns false both when it moves and when it refuses.
	 */
	public boolean CameraRotate( double fpPos0[], double fpPos1[], int dir, float fFact )
	{
		boolean bRtn = false;
		double _len, dx, dy, dz, _len_;
		double _vecBase[] = new double[3];
		double fpVecChk[] = new double[3];


		fFact *= m_fSpeedFactor;

		// A horizontal up vector means the camera looks straight up or down, where
		// azimuth/elevation about the pivot is undefined.
		if( CUtilGeometry.dAgree( m_dpUpVector[2], 0.0f ) ){

			// LEFT/RIGHT only spin the right and up vectors about Z by ±fFact; neither point
			// moves, so the top-down picture turns in place, and SetVecterRtUp keeps that heading
			// because it preserves the right vector in a vertical view.
			if( dir == OPE_LEFT || dir == OPE_RIGHT ){

				double _dRad;
				if( dir == OPE_LEFT ){
					_dRad = fFact; // OPE_LEFT システムでは　時計と逆方向
				}else{
					_dRad = -fFact;
				}

				CUtilGeometry.COPY_DOUBLE3( _vecBase, m_dpRtVector );
				CUtilGeometry.RotatePoint2D( _vecBase[0], _vecBase[1], _dRad, m_dpRtVector );

				CUtilGeometry.COPY_DOUBLE3( _vecBase, m_dpUpVector );
				CUtilGeometry.RotatePoint2D( _vecBase[0], _vecBase[1], _dRad, m_dpUpVector );

				bRtn = true;

			}else if( m_dpUpVector[0] == 0.0f && m_dpUpVector[1] == 1.0f && m_dpUpVector[2] == 0.0f ){

				_len_ = CUtilGeometry.Vector2( fpPos0, fpPos1, _vecBase );
				if( _len_ == 0.0f ){
					_len_ = 0.001;
				}else{
					_len_ *= 0.001;
				}

				// Which point moves is decided by comparing fpPos0's coordinates with
				// m_dpPosition, because CameraRotatePos and CameraRotateRef pass the field arrays
				// in swapped order.
				if( fpPos0[0] == m_dpPosition[0] && fpPos0[1] == m_dpPosition[1] && fpPos0[2] == m_dpPosition[2] ){
					m_dpPosition[0] += 0.0f;
					m_dpPosition[1] -= _len_;
					m_dpPosition[2] -= _len_;
				}else{
					m_dpReference[0] += 0.0f;
					m_dpReference[1] -= _len_;
					m_dpReference[2] -= _len_;
				}

				bRtn = true;

			}else{

				// UP/DOWN with any other horizontal up vector: a rotation of fFact about the X
				// axis (negated axis for DOWN) is multiplied with a matrix holding the flattened
				// up vector in its translation slots 12-14. The rotated result is read back from
				// fpMat's slots 12-14 as the new up vector and also subtracted from the camera
				// position.
				double _vecUp[] = new double[3];
				CUtilGeometry.INIT_DOUBLE3( _vecUp );

				CUtilGeometry.COPY_DOUBLE3( _vecUp, m_dpUpVector );
				_vecUp[2] = 0.0f;

				double fpMat[] = new double[16];
				double fpMat1[] = new double[16];
				CUtilGeometry.INIT_MATRIX( fpMat );
				CUtilGeometry.INIT_MATRIX( fpMat1 );

				if( dir == OPE_DOWN ){
					CUtilGeometry.upRotateffRAD( fFact, (float)(-1.0f), 0.0f, 0.0f, fpMat );
				}else{
					CUtilGeometry.upRotateffRAD( fFact, 1.0f, 0.0f, 0.0f, fpMat );
				}

				fpMat1[12] = _vecUp[0];
				fpMat1[13] = _vecUp[1];
				fpMat1[14] = _vecUp[2];

				CMatrixUtil.MultipleMatrix( fpMat1, fpMat );

				m_dpUpVector[0] = fpMat[12];
				m_dpUpVector[1] = fpMat[13];
				m_dpUpVector[2] = fpMat[14];

				m_dpPosition[0] -= fpMat[12];
				m_dpPosition[1] -= fpMat[13];
				m_dpPosition[2] -= fpMat[14];

				bRtn = true;
			}



		}else{

			// Offset of the moving point from the pivot; _len is its horizontal length and _len_
			// the full distance returned by Vector2.
			dx = fpPos0[0] - fpPos1[0];
			dy = fpPos0[1] - fpPos1[1];
			dz = fpPos0[2] - fpPos1[2];
			_len = Math.sqrt( dx * dx + dy * dy );

			_len_ = CUtilGeometry.Vector2( fpPos1, fpPos0, _vecBase );

			double _dRad_Rad_Mem;
			// Azimuth from atan(y/x); a zero x is replaced by 1e-7 so the division stays finite,
			// and adding π when dx is negative moves the angle into the left half-plane that atan
			// cannot return.
			if( _vecBase[0] != 0.0f ){

				_dRad_Rad_Mem = Math.atan( (double)(_vecBase[1]) / (double)(_vecBase[0]) );
			}else{

				_dRad_Rad_Mem = Math.atan( (double)(_vecBase[1]) / 0.0000001 );
			}


			if( dx < 0.0f ) _dRad_Rad_Mem += (float)Math.PI;

			double _dRad_RadZ;
			// Elevation from atan(dz/horizontal); with the point straight above or below the
			// pivot, the 1e-7 divisor gives an angle close to ±π/2.
			if( _len != 0.0f ){
				_dRad_RadZ = Math.atan( (double)(dz) / (double)(_len) );
			}else{
				_dRad_RadZ = Math.atan( (double)(dz) / 0.0000001 );
			}


			// Example: position (100,0,0) orbiting reference (0,0,0) with LEFT and fFact 0.1 gives
			// azimuth 0.1 and elevation 0, so the new offset is about (99.50, 9.98, 0).
			if( dir == OPE_LEFT ){
				_dRad_Rad_Mem += fFact;
			}else if( dir == OPE_RIGHT ){
				_dRad_Rad_Mem -= fFact;
			}else if( dir == OPE_UP ){
				_dRad_RadZ -= (double)fFact;
			}else if( dir == OPE_DOWN ){
				_dRad_RadZ += fFact;
			}


			dz = _len_ * Math.sin( _dRad_RadZ );

			// When the point was exactly above or below the pivot, the new horizontal length is
			// 0.1. If the azimuth came out exactly 0 it is instead R·sin(fFact), placed along +Y,
			// or along -Y for DOWN.
			if( _len == 0.0f ){
				_len = 0.1;
				if( _dRad_Rad_Mem == 0.0f ){
					_len = _len_ * Math.sin( fFact );
					if( dir == OPE_DOWN ){
						dx = 0.0f;
						dy = -_len;
					}else{
						dx = 0.0f;
						dy = _len;
					}
				}else{
					dx = _len * Math.cos( _dRad_Rad_Mem );
					dy = _len * Math.sin( _dRad_Rad_Mem );
				}
			}else{
				_len = _len_ * Math.cos( _dRad_RadZ );
				dx = _len * Math.cos( _dRad_Rad_Mem );
				dy = _len * Math.sin( _dRad_Rad_Mem );
			}

			// Components under 0.00005 are snapped to 0 to keep rounding residue out of the pose.
			double _ddminlen = 0.00005f;
			if( Math.abs(dx) < _ddminlen ) dx = 0.0f;
			if( Math.abs(dy) < _ddminlen ) dy = 0.0f;
			if( Math.abs(dz) < _ddminlen ) dz = 0.0f;

			// The candidate is always built from the reference, and its up vector is compared with
			// the current one. If the XY direction of up would flip, which happens when an UP/DOWN
			// step carries the camera over the vertical, the move is refused.
			double tmpPos[] = new double[3];
			tmpPos[0] = m_dpReference[0] + dx;
			tmpPos[1] = m_dpReference[1] + dy;
			tmpPos[2] = m_dpReference[2] + dz;

			// 座標の移動回転後の回転方向ベクトルを算出
			CUtilGeometry.Vector2( fpPos1, tmpPos, fpVecChk );

			double _vecUp0[] = new double[3];
			// CalcCameraUpVector always returns true, so these early returns do not fire.
			if( !CalcCameraUpVector( m_dpPosition, m_dpReference, _vecUp0 ) ) return false;

			double _vecUp[] = new double[3];
			if( !CalcCameraUpVector( tmpPos, m_dpReference, _vecUp ) ) return false;

			// 移動回転前後の上方向ベクトルを比較し、IsNotReversVectorXY が false の場合には移動&ロータートしない
			bRtn = CUtilGeometry.IsNotReversVectorXY( _vecUp0, _vecUp );

			if( !bRtn ) return false;

			double _tmpPos[] = new double[3];

			// GLのカメラ位置と参照位置の固定位置を交換推移させる処理
			if( fpPos0[0] == m_dpPosition[0] && fpPos0[1] == m_dpPosition[1] && fpPos0[2] == m_dpPosition[2] ){
				CUtilGeometry.SET_DOUBLE3( _tmpPos,
											m_dpReference[0] + dx, m_dpReference[1] + dy, m_dpReference[2] + dz );
				SetCameraPos( _tmpPos );
			}else{
				CUtilGeometry.SET_DOUBLE3( _tmpPos,
											m_dpPosition[0] + dx, m_dpPosition[1] + dy, m_dpPosition[2] + dz );
				SetCameraRef( _tmpPos );
			}
			bRtn = false;

		}
		return bRtn;
	}

	/**
	 * Returns true in every case and writes into _vecUp the up vector that a camera at _pos0
	 * looking at _ref0 would have. If the camera is directly above the reference the result is +Y.
	 * Otherwise up is derived from world Z the same way SetDefaltCamera does it. Used by
	 * CameraRotate to detect an up-vector flip.
	 */
	public boolean CalcCameraUpVector(double[] _pos0, double[] _ref0, double[] _vecUp) {

		double vec[] = new double[3];
		double vecUp[] = new double[3];
		double vecRt[] = new double[3];

		double dz = _pos0[W] - _ref0[W];

		double dist = CUtilGeometry.Vector2(_pos0, _ref0, vec);
		// カメラが注視点の真上にある場合
		if( CUtilGeometry.dAgree( dz, dist, 0.0001 ) ){
			_vecUp[0] = 0.0f;
			_vecUp[1] = 1.0f;
			_vecUp[2] = 0.0f;

		}else{
			vecUp[0] = 0.0f; vecUp[1] = 0.0f; vecUp[2] = 1.0f;
			// The code compares this component with -1, treating vec as a unit direction; a
			// straight-down view also swaps the hint to +Y for the same reason.
			if( vec[0] == 0.0f && vec[1] == 0.0f && vec[2] == -1.0f ){
				vecUp[0] = 0.0f; vecUp[1] = 1.0f; vecUp[2] = 0.0f;
			}

			CUtilGeometry.NormalVector( vec, vecUp, vecRt );	// カメラ光軸と地平垂線に直角な線方向ベクトル
			CUtilGeometry.NormalVector( vecRt, vec, vecUp );	// 上方向ベクトル
			CUtilGeometry.Normalize( vecUp );

			CUtilGeometry.COPY_DOUBLE3( _vecUp, vecUp );

		}

		return true;
	}

	/**
	 * カメラ位置を上下左右へ移動
	 * @param dir		: 移動方向
	 * @param fFact		: 移動量
	 * @return int		: 常に 0
	 */
	public int CameraTransMove(int dir, float fFact) {

		int _bRtn = 0;
		double vec[] = new double[3];
		double _vecRef[] = new double[3];
		CUtilGeometry.COPY_DOUBLE3( _vecRef, m_dpReference );

		fFact *= m_fSpeedFactor;

		CUtilGeometry.Vector2( m_dpPosition, m_dpReference, vec );

		// In a straight-down view the helper point lies one unit north of the reference; otherwise
		// it lies one unit above it, and the direction built from reference, position and helper
		// gives the sideways pan axis.
		if( dir == OPE_LEFT ){
			if( CUtilGeometry.dAgree( vec[W], -1.0f ) ){
				_vecRef[1] = _vecRef[1] + 1.0f;
			}else{
				_vecRef[2] = _vecRef[2] + 1.0f;
			}

			CUtilGeometry.Vector3( m_dpReference, m_dpPosition, _vecRef, vec );

			CUtilGeometry.DirectedPoint( m_dpPosition, vec, -fFact, m_dpPosition );
			CUtilGeometry.DirectedPoint( m_dpReference, vec, -fFact, m_dpReference );
		}

		// UP in a straight-down view uses a helper one unit east of the reference; in other views
		// it lowers both Z values by fFact, while DOWN raises them.
		if( dir == OPE_UP ){

			if( CUtilGeometry.dAgree( vec[W], -1.0f ) ){
				_vecRef[0] = _vecRef[0] + 1.0f;

				CUtilGeometry.Vector3( m_dpReference, m_dpPosition, _vecRef, vec );

				CUtilGeometry.DirectedPoint( m_dpPosition, vec, -fFact, m_dpPosition );
				CUtilGeometry.DirectedPoint( m_dpReference, vec, -fFact, m_dpReference );

			}else{
				m_dpPosition[W] -= fFact;
				m_dpReference[W] -= fFact;
			}
		}

		if( dir == OPE_RIGHT ){

			if( CUtilGeometry.dAgree( vec[W], -1.0f ) ){
				_vecRef[1] = _vecRef[1] + 1.0f;
			}else{
				_vecRef[2] = _vecRef[2] + 1.0f;
			}

			// RIGHT passes the same three points as LEFT with the first and third swapped.
			CUtilGeometry.Vector3( _vecRef, m_dpPosition, m_dpReference, vec );

			CUtilGeometry.DirectedPoint( m_dpPosition, vec, -fFact, m_dpPosition );
			CUtilGeometry.DirectedPoint( m_dpReference, vec, -fFact, m_dpReference );

		}

		if( dir == OPE_DOWN ){

			if( CUtilGeometry.dAgree( vec[W], -1.0f ) ){
				_vecRef[0] = _vecRef[0] + 1.0f;
				CUtilGeometry.Vector3( _vecRef, m_dpPosition, m_dpReference, vec );

				CUtilGeometry.DirectedPoint( m_dpPosition, vec, -fFact, m_dpPosition );
				CUtilGeometry.DirectedPoint( m_dpReference, vec, -fFact, m_dpReference );
			}else{
				m_dpPosition[W] += fFact;
				m_dpReference[W] += fFact;
			}

		}

		return _bRtn;
	}

	/**
	 * Moves camera and reference together along the line from camera to reference: RIGHT and UP by
	 * +fFact, LEFT and DOWN by -fFact, each scaled by m_fSpeedFactor. Their offset is kept, so the
	 * view direction is unchanged. Returns 0 in every case.
	 */
	public int CameraTransMoveWalkSlue(int dir, float fFact) {

		int _bRtn = 0;
		double _vec[] = new double[3];
		double _vecRef[] = new double[3];
		CUtilGeometry.COPY_DOUBLE3( _vecRef, m_dpReference );

		fFact *= m_fSpeedFactor;

		CUtilGeometry.Vector2( m_dpPosition, m_dpReference, _vec );

		switch( dir ){
		case OPE_LEFT:
		case OPE_DOWN:
			CUtilGeometry.DirectedPoint( m_dpPosition, _vec, -fFact, m_dpPosition );
			CUtilGeometry.DirectedPoint( m_dpReference, _vec, -fFact, m_dpReference );
			break;
		case OPE_RIGHT:
		case OPE_UP:
			CUtilGeometry.DirectedPoint( m_dpPosition, _vec, fFact, m_dpPosition );
			CUtilGeometry.DirectedPoint( m_dpReference, _vec, fFact, m_dpReference );
			break;
		}

		return _bRtn;
	}


	/**
	 * 注視点から指定点までの差分だけカメラ位置又は注視点を移動する。
	 * @param type		: 0-カメラ位置 1-注視点 その他-両方
	 * @param pt		: 移動先の点
	 * @param _bFactor	 : false-差分で直接移動 true-移動係数を掛けて移動
	 */
	public void CameraMove( int type, double pt[], boolean _bFactor ){
		// The delta is always pt minus the current reference, whichever point moves. Example:
		// reference (0,0,0), pt (10,0,0), speed factor 0.5 and _bFactor true gives a shift of 5
		// along X. The constants X (0) and Y (1) serve as the type codes.
		double dx, dy, dz;

		if( _bFactor ){
			dx = (double)( pt[0] - m_dpReference[0] ) * m_fSpeedFactor;
			dy = (double)( pt[1] - m_dpReference[1] ) * m_fSpeedFactor;
			dz = (double)( pt[2] - m_dpReference[2] ) * m_fSpeedFactor;
		}else{
			dx = (double)( pt[0] - m_dpReference[0] );
			dy = (double)( pt[1] - m_dpReference[1] );
			dz = (double)( pt[2] - m_dpReference[2] );
		}

		if( type == X ){
			m_dpPosition[0] += dx;
			m_dpPosition[1] += dy;
			m_dpPosition[2] += dz;

		}else if( type == Y ){
			m_dpReference[0] += dx;
			m_dpReference[1] += dy;
			m_dpReference[2] += dz;

		}else{
			m_dpPosition[0] += dx;
			m_dpPosition[1] += dy;
			m_dpPosition[2] += dz;

			m_dpReference[0] += dx;
			m_dpReference[1] += dy;
			m_dpReference[2] += dz;
		}
	}



	/**
	 * Places the camera on the line from the reference through the camera, at the current distance
	 * divided by fFact, so fFact above 1 moves closer. Example: distance 100 with fFact 2 gives
	 * 50. The reference does not move.
	 */
	public void CameraZoom(float fFact)
	{

		double dpVec[] = new double[3];
		double len;

		len = CUtilGeometry.Vector2( m_dpReference, m_dpPosition, dpVec );
		// A camera already on the reference has no usable direction, so zooming in is ignored
		// there.
		if( len < 0.001 && fFact > 1.0f ) return;

		// 注視点に近づきすぎる場合はズームしない
		if( ( len / ((double)(fFact)) ) < 0.65f ){
			return;
		}

		// Example of the guard just above: distance 1 with fFact 2 would give 0.5, under the 0.65
		// minimum, so the call returns without moving.
		CUtilGeometry.DirectedPoint( m_dpReference, dpVec, len / ((double)fFact), m_dpPosition );

		Log.i("CCamera", "CameraZoom: len, fFact  , VecZ  , (len / fFact) = " + len + " , " + fFact + " , " + dpVec[2] + " , " + ( len / fFact) + " ( Near = " + m_fCutViewNear + ") ( Far = " + m_fCutViewFar + ")" );
		Log.i("CCamera", "CameraZoom: Pos ) = ( PX = " + m_dpPosition[0] + ")( PY = " + m_dpPosition[1] + ")( PZ = " + m_dpPosition[2] + ")" );
		Log.i("CCamera", "CameraZoom: Ref ) = ( PX = " + m_dpReference[0] + ")( PY = " + m_dpReference[1] + ")( PZ = " + m_dpReference[2] + ")" );

	}

	public void SetAspectRatio(float fAspectRatio){
		m_fAspectRatio = fAspectRatio;
	}


	// 視野錐台（投影）の設定
	public void SetupViewingFrustum(GL10 gl)
	{

		// Both projections take their near and far planes from m_fCutViewNear and m_fCutViewFar,
		// so SetCalcClipFarNear has to run first for them to fit the scene.
		if( m_bPerspective ){
			// Set the perspective.
			GLU.gluPerspective( gl, m_fFieldOfView, m_fAspectRatio, (float)(m_fCutViewNear), (float)(m_fCutViewFar) );

		}else{

			double dpVec[] = new double[3];
			double len = CUtilGeometry.Vector2( m_dpPosition, m_dpReference, dpVec );
			float hei, wid;
			// The orthographic half-height is tan(fov/2)·distance, which makes zooming shrink the
			// visible area in this mode too. Example: fov 45 at distance 100 gives about 41.42,
			// and an aspect of 1.5 gives a half-width of about 62.13.
			hei = (float)( Math.tan( m_fFieldOfView * 0.5f * (double)((float)Math.PI) / 180.0f ) * len );
			wid = hei * m_fAspectRatio;

			// Set the orthographic viewing volume
			gl.glOrthof( -( wid ), wid, -( hei ), hei, (float)(m_fCutViewNear), (float)(m_fCutViewFar) );
			Log.i("CCamera", "Camera SetupViewingFrustum: m_fFieldOfView, m_fCutViewNear  , m_fCutViewFar  , (hei ,  wid) = " + m_fFieldOfView + " , ( " + m_fCutViewNear + " , " + m_fCutViewFar + " ) , ( " + hei + "," + wid + ")");

		}

	}


	/**
	 * カメラの上方向ベクトルを設定
	 * @param _p 		: x y z
	 */
	public void
	SetCameraUpVector(double[] _p) {

		// SetVecterRtUp overwrites this at the next SetupViewingCamera; until then CameraRotate
		// reads it to choose its branch.
		m_dpUpVector[U] = _p[0];
		m_dpUpVector[V] = _p[1];
		m_dpUpVector[W] = _p[2];
	}

	/**
	 * カメラの右方向ベクトルを設定
	 * @param _p 		: x y z
	 */
		public void
		SetCameraRtVector(double[] _p) {

			m_dpRtVector[U] = _p[0];
			m_dpRtVector[V] = _p[1];
			m_dpRtVector[W] = _p[2];
		}


	/**
	 * Returns the camera's heading around the reference, rounded to two decimals. The value comes
	 * from the camera-to-reference offset, or from the up vector when the camera is straight above
	 * or below. The atan result is scaled by 100000, passed through DEG, truncated to an int and
	 * scaled back by 0.00001, so DEG's output keeps five decimals before the final rounding.
	 */
	public double GetCameraRotate() {
		boolean bMinus = false;
		double dx, dy, dz;
		double dVal = 0.0f;

		dx = m_dpPosition[0] - m_dpReference[0];
		dy = m_dpPosition[1] - m_dpReference[1];
		dz = m_dpPosition[2] - m_dpReference[2];

		// This path reads the heading from the up vector. It runs only when the camera is
		// straight above or below the reference.
		if( dx == 0.0f && dy == 0.0f ){

			if( m_dpUpVector[0] == 0.0f ){
				// A zero up-x is replaced by 0.001 to avoid dividing by zero; 90 is added to the
				// result in both cases.
				dVal = Math.atan( m_dpUpVector[1]/0.001f ) * 100000.0f;
				dVal = (double)((int)(UtilGeomStd.DEG(dVal) * 1.0f));
				dVal = (float)(dVal) * 0.00001f * 1.0f + 90.0;
			}else{
				dVal = Math.atan( m_dpUpVector[1]/m_dpUpVector[0] ) * 100000.0f;
				dVal = (double)((int)(UtilGeomStd.DEG(dVal) * 1.0f));
				dVal = (float)(dVal) * 0.00001f * 1.0f + 90.0;
			}

		}else{

			// Only reached when dy is non-zero, since the both-zero case was handled above; a zero
			// dx is replaced by 0.0001 before the division.
			if( dx == 0.0f ) dx = 0.0001f;
			dVal = Math.atan( (double)(dy/dx) )  * 100000.0f;
			dVal = (double)((int)(UtilGeomStd.DEG(dVal) * 1.0f));
			dVal = (float)(dVal) * 0.00001f;

			// The raw angle is turned into 90 - angle when the camera is west of the reference,
			// and 270 - angle otherwise; with dy 0 that gives 90 or 270.
			if( dx < 0.0f ){
				dVal = (dVal - 90.0f) * (-1.0f);
			}else{
				dVal = (dVal - 270.0f) * (-1.0f);
			}
		}

		// Rounds half-up on the magnitude and restores the sign: -12.3456 becomes 12.3506, then
		// 1235.06, then 1235, giving -12.35.
		if( dVal < 0.0f ){
			bMinus = true;
		}

		double _dEnt;
		_dEnt = Math.abs(dVal) + 0.005f;
		_dEnt *= 100.0f;
		_dEnt = (double)((int)(_dEnt));
		dVal = (float)_dEnt/100.0f;

		if( bMinus ) dVal *= -1.0f;

		return dVal;
	}


	/**
	 * Returns the elevation of the view line, rounded to two decimals. It is atan(dz/horizontal
	 * distance), passed through DEG and truncated to six decimals. The sign is negated, so a
	 * camera above the reference gives a negative value. The result uses the same half-up rounding
	 * as GetCameraRotate.
	 */
	public double GetCameraAng() {

		double _len;
		double dVal;
		double dx, dy, dz;
		boolean bMinus = false;

		dx = m_dpPosition[0] - m_dpReference[0];
		dy = m_dpPosition[1] - m_dpReference[1];
		dz = m_dpPosition[2] - m_dpReference[2];

		_len = Math.sqrt( (double)(dx) * (double)(dx) + (double)(dy) * (double)(dy) );
		// A camera straight above or below gets a tiny horizontal length, so the ratio stays
		// finite and the angle lands close to the vertical.
		if( _len == 0.0f ) _len = 0.000001f;
		dVal = Math.atan(  (double)(dz) / (double)(_len) );
		dVal = (double)(UtilGeomStd.DEG(dVal) * 1000000.0f);
		dVal = (double)((int)(dVal));
		dVal = (float)dVal * 0.000001f;
		dVal *= -1.0f;

		if( dVal < 0.0f ){
			bMinus = true;
		}

		double _dEnt;
		dVal = Math.abs(dVal);
		_dEnt = (dVal + 0.005f) * 100.0f;
		_dEnt = (double)((int)(_dEnt));
		dVal = (float)_dEnt/100.0f;
		if( bMinus )	dVal *= -1.0f;

		return dVal;
	}



	/**
	 * Sets the near and far planes from the camera-to-reference distance and a bounding radius; a
	 * radius of zero or less falls back to m_fpModelSphRad.
	 */
	public void SetCalcClipFarNear(float _fRadius)
	{
		if( _fRadius <= 0.0f ){
			_fRadius = m_fpModelSphRad * 1.0f;
		}

		double _cam[] = GetCameraPos();
		double _ref[] = GetCameraRef();

		double _len = CUtilGeometry.DistPointToPoint(_cam, _ref);

		// 視点からモデルの球を覆う範囲内に制限する
		if( _fRadius < _len ){
			// Camera outside the sphere: near is 0.1% of the distance, at least 0.1 for radii
			// under 10 and at least 1 otherwise; far reaches the back of the sphere. Example:
			// radius 50 at distance 2000 gives near 2 and far 2050; radius 5 at distance 20 gives
			// near 0.1 and far 25.
			if( _fRadius < 10.0f ){
				double _dNearCutView = _len * 0.001;
				if( _dNearCutView < 0.1 ) _dNearCutView = 0.1;
				SetCutViewNear( _dNearCutView );
				SetCutViewFar( _fRadius + _len );
			}else{
				double _dNearCutView = _len * 0.001;
				if( _dNearCutView < 1.0f ) _dNearCutView = 1.0f;
				SetCutViewNear( _dNearCutView );
				SetCutViewFar( _fRadius + _len );
			}
		}else{

			// Camera inside the sphere: a near value under 1 is replaced by 0.005 and far is twice
			// the radius; example: radius 100 at distance 50 gives near 0.005 and far 200.
			double _dNearCutView = _len * 0.001;
			if( _dNearCutView < 1.0f ) _dNearCutView = 0.005;
			SetCutViewNear( _dNearCutView );

			SetCutViewFar( _fRadius * 2.0f );
		}

	}


	/**
	 * 定型カメラアングル
	 * @param idirection   : VIEW_PLANE 〜 VIEW_ROT90
	 * @param _sph		: 対象物の境界球体の中心座標と半径
	 * @param _fRadFactor : 半径の定数
	 */
	public void ViewSetCamera( int idirection, CBoundingSphere _sph, float _fRadFactor )
	{

		// Places camera and reference for a preset view of the sphere. A radius factor of 0
		// becomes 2. The diagonal views do not use the factor: they place the camera at 1.2·radius
		// horizontally at 45 degrees and 1.2·radius above the centre. VIEW_ZOOMALL keeps the
		// current viewing direction, VIEW_CUTVIEW moves only the camera, and VIEW_ROT90 delegates
		// to CameraRotatePos. A null sphere leaves the camera untouched.
		if( _sph==null ) return;

		double _center[] = new double[3];
		// These are the live field arrays, so the cases below edit the camera in place; the
		// SetCameraPos and SetCameraRef calls at the end copy each array onto itself.
		double _camera[] = GetCameraPos();
		double _ref[] = GetCameraRef();
		double _vec[] =new double[3];
		double _rad, _radTrue;
		float _radFactTrue;

		_center[U] = _sph.m_dpCenter[U];
		_center[V] = _sph.m_dpCenter[V];
		_center[W] = _sph.m_dpCenter[W];
		_rad = _sph.m_fRadius;

		// A zero radius becomes RANGE_MIN_DBL (1), and the cases below then use fixed placements
		// near the origin. A sphere whose radius really is 1 is placed like any other.
		if( _rad == 0.0f ){
			_radTrue = RANGE_MIN_DBL;
		}else{
			_radTrue = _rad;
		}

		if( _fRadFactor == 0.0f ){
			_radFactTrue = 2.0f;
		}else{
			_radFactTrue = _fRadFactor;
		}

		switch( idirection ){

		case VIEW_PLANE:
		case VIEW_FRONT:
		case VIEW_REAR:		// 後面
			// With a zero radius the camera sits 2 units above, south of or north of a reference
			// at (0.001, 0, 0), independent of the sphere centre.
			if( _rad == 0.0f ){
				if( idirection == 0 ){
					_camera[0] = ( RANGE_MIN_DBL * 0.001 );
					_camera[1] = 0.0f;
					_camera[2] = 2 * RANGE_MIN_DBL;

					_ref[0] = ( RANGE_MIN_DBL * 0.001 );
					_ref[1] = 0.0f;
					_ref[2] = 0.0f;

				}else{
					if( idirection == VIEW_FRONT ){
						_camera[0] = ( RANGE_MIN_DBL * 0.001 );
						_camera[1] = -2.0f;
						_camera[2] = 0.0f;

						_ref[0] = ( RANGE_MIN_DBL * 0.001 );
						_ref[1] = 0.0f;
						_ref[2] = 0.0f;
					}else{
						_camera[0] = ( RANGE_MIN_DBL * 0.001 );
						_camera[1] = 2.0f;
						_camera[2] = 0.0f;

						_ref[0] = ( RANGE_MIN_DBL * 0.001 );
						_ref[1] = 0.0f;
						_ref[2] = 0.0f;
					}
				}

			}else{

				if( idirection == 0 )
				{

					boolean _bTest = false;
					if( _bTest ){
						double _dOffSetY = -0.35f;
						_camera[0] = ( _center[U] );
						_camera[1] = ( _center[V] );
						_camera[2] = ( _center[W] + _radFactTrue * _radTrue );

						double _vecY[] = new double[3];
						_vecY[0] = 0.0f;
						_vecY[1] = 1.0f;
						_vecY[2] = 0.0f;

						CUtilGeometry.DirectedPoint( _camera, _vecY, _dOffSetY, _camera );

					}else{
						// Example: centre (10, 20, 0), radius 50 and factor 2 put the camera at
						// (10, 20, 100) and the reference at (10, 20, -2.5).
						_camera[U] = ( _center[U] );
						_camera[V] = ( _center[V] );
						_camera[W] = ( _center[W] + _radFactTrue * _radTrue );
					}

					CUtilGeometry.COPY_DOUBLE3( _ref, _center );
					// For the plane view the reference Z is 2.5 below the centre's Z, and the
					// camera height is measured from the centre.
					_ref[W] += ( -2.5f );

				}else if(idirection == VIEW_FRONT){
					_camera[0] = ( _center[U] );
					// Front view from the south (-Y side); rear view from the north; the reference
					// is the centre in both.
					_camera[1] = ( _center[V] - _radFactTrue*_radTrue );
					_camera[2] = ( _center[W] );
					CUtilGeometry.COPY_DOUBLE3( _ref, _center );

				}else{
					_camera[0] = ( _center[U] );
					_camera[1] = ( _center[V] + _radFactTrue*_radTrue );
					_camera[2] = ( _center[W] );
					CUtilGeometry.COPY_DOUBLE3( _ref, _center );
				}
			}
			// 上方向・右方向ベクトルは平面視のみ設定する
			if( idirection == VIEW_PLANE ){
				double _vecUp[] = new double[3];
				_vecUp[0] = 0.0f;
				_vecUp[1] = 1.0f;
				_vecUp[2] = 0.0f;
				SetCameraUpVector( _vecUp );

				double _vecRt[] = new double[3];
				_vecRt[0] = 1.0f;
				_vecRt[1] = 0.0f;
				_vecRt[2] = 0.0f;
				SetCameraRtVector( _vecRt );
			}
			break;

		case VIEW_RIGHT:		// 右側面

			if( _rad == 0.0f ){

				_camera[0] = ( -2.0f );
				_camera[1] = ( 0.0f );
				_camera[2] = ( 0.0f );

				_ref[0] = ( RANGE_MIN_DBL * 0.001 );
				_ref[1] = ( 0.0f );
				_ref[2] = ( 0.0f );

			}else{
				// The right-side view places the camera on the -X side of the centre, and the
				// left-side view on the +X side.
				_camera[0] = ( _center[U] - _radFactTrue * _radTrue );
				_camera[1] = ( _center[V] );
				_camera[2] = ( _center[W] );

				CUtilGeometry.COPY_DOUBLE3( _ref, _center );
			}
			break;

		case VIEW_LEFT:	// 左側面
			if( _rad == 0.0f ){

				_camera[0] = ( 2.0f );
				_camera[1] = ( 0.0f );
				_camera[2] = ( 0.0f );

				_ref[0] = ( RANGE_MIN_DBL * 0.001 );
				_ref[1] = ( 0.0f );
				_ref[2] = ( 0.0f );
			}else{
				_camera[0] = ( _center[U] + _radFactTrue * _radTrue );
				_camera[1] = ( _center[V] );
				_camera[2] = ( _center[W] );

				CUtilGeometry.COPY_DOUBLE3( _ref, _center );
			}
			break;

		case VIEW_SW:

			if( _rad == 0.0f ){

				// With a zero radius _radTrue is 1, so this gives about (-0.849, -0.849, 1.2)
				// looking at the origin; 0.78539815 is π/4, making cos and sin equal.
				_camera[0] = ( -( Math.cos(0.78539815)*_radTrue*(1.5f*0.8f) ) );
				_camera[1] = ( -( Math.sin(0.78539815)*_radTrue*(1.5f*0.8f) ) );
				_camera[2] = ( 1.2*_radTrue );//45度なので sin 値 同じ

				_ref[0] = ( 0.0f );
				_ref[1] = ( 0.0f );
				_ref[2] = ( 0.0f );
			}else{
				// Example: radius 50 offsets the camera by about 42.43 in X and Y and 60 in Z from
				// the centre.
				_camera[U] = ( _center[U] - Math.cos(0.78539815) * _radTrue * (1.0f*1.2f) );
				_camera[V] = ( _center[V] -  Math.sin(0.78539815) * _radTrue * (1.0f*1.2f) );
				_camera[W] = ( _center[W] + (1.0f*1.2f) * _radTrue );//45度なので sin 値 同じ

				CUtilGeometry.COPY_DOUBLE3( _ref, _center );
			}
			break;

		case VIEW_SE: // 右手下

			if( _rad == 0.0f ){
				_camera[0] = ( Math.cos(0.78539815)*_radTrue* (1.0f*1.2f) );
				_camera[1] = ( -( Math.sin(0.78539815) * _radTrue * (1.0f*1.2f) ) );
				_camera[2] = ( (1.0f*1.2f)*_radTrue );//45度なので sin 値 同じ

				_ref[0] = ( 0.0f );
				_ref[1] = ( 0.0f );
				_ref[2] = ( 0.0f );
			}else{
				_camera[U] = ( _center[U] + Math.cos(0.78539815) * _radTrue * (1.0f*1.2f) );
				_camera[V] = ( _center[V] -  Math.sin(0.78539815) * _radTrue * (1.0f*1.2f) );
				_camera[W] = ( _center[W] + (1.0f*1.2f) * _radTrue );//45度なので sin 値 同じ

				CUtilGeometry.COPY_DOUBLE3( _ref, _center );
			}
			break;

		case VIEW_NW: // 左手上

			if( _rad == 0.0f ){

				_camera[0] = ( -( Math.cos(0.78539815)*_radTrue*(1.0f*1.2f) ) );
				_camera[1] = Math.sin( 0.78539815 )*_radTrue*(1.0f*1.2f);
				_camera[2] = (1.0f*1.2f)*_radTrue;				//45度なので sin 値 同じ

				_ref[0] = ( 0.0f );
				_ref[1] = ( 0.0f );
				_ref[2] = ( 0.0f );
			}else{
				_camera[U] = ( _center[U] - Math.cos(0.78539815) * _radTrue * (1.0f*1.2f) );
				_camera[V] = ( _center[V] + Math.sin( 0.78539815 ) * _radTrue * (1.0f*1.2f) );
				_camera[W] = ( _center[W] + 1.2 * _radTrue );//45度なので sin 値 同じ

				CUtilGeometry.COPY_DOUBLE3( _ref, _center );
			}
			break;

		case VIEW_NE: // 右手上

			// In the small-radius case the reference is reset to the origin, as in the other
			// diagonal views.
			if( _rad == 0.0f ){
				_camera[0] = ( Math.cos(0.78539815)*_radTrue* (1.0f*1.2f) );
				_camera[1] = ( Math.sin(0.78539815) * _radTrue * (1.0f*1.2f) );
				_camera[2] = ( (1.0f*1.2f)*_radTrue );//45度なので sin 値 同じ

				_ref[0] = ( 0.0f );
				_ref[1] = ( 0.0f );
				_ref[2] = ( 0.0f );
			}else{
				_camera[U] = ( _center[U] + Math.cos(0.78539815) * _radTrue * (1.0f*1.2f) );
				_camera[V] = ( _center[V] + Math.sin( 0.78539815 ) * _radTrue * (1.0f*1.2f) );
				_camera[W] = ( _center[W] + 1.2 * _radTrue );//45度なので sin 値 同じ

				CUtilGeometry.COPY_DOUBLE3( _ref, _center );
			}
			break;

		// This keeps the current viewing direction. The camera is placed factor*radius from the
		// centre along the old reference-to-camera line, and the reference is moved to the
		// centre, so the offset is measured from the centre.
		case VIEW_ZOOMALL:

			double _cam_tmp[] = new double[3];
			// The direction is read before either array changes, so it reflects the old
			// reference-to-camera line.
			CUtilGeometry.Vector2( _ref, _camera, _vec );

			// 以下演算２はイメージ半径の２倍を指定する
			CUtilGeometry.DirectedPoint( _center, _vec, _radFactTrue * _radTrue, _cam_tmp );

			CUtilGeometry.COPY_DOUBLE3( _ref, _center );
			CUtilGeometry.COPY_DOUBLE3( _camera, _cam_tmp );

			break;

		// The camera is placed at the midpoint of points 0 and 2, moved along the direction that
		// Vector3 forms from the origin, the unit up edge and the unit right edge. It goes as far
		// as the distance from point 0 to point 2. The reference keeps its current value.
		case VIEW_CUTVIEW:
		{

			double _vec1[] = new double[3];
			double _vec2[] = new double[3];
			double _vec3[] = new double[3];
			double _pos[] = new double[3];
			double _vec0[] = new double[3];
				_vec1[0] = m_dpCutViewValueFront[0];
				_vec1[1] = m_dpCutViewValueFront[1];
				_vec1[2] = m_dpCutViewValueFront[2];

				_vec2[0] = m_dpCutViewValueFront[6];
				_vec2[1] = m_dpCutViewValueFront[7];
				_vec2[2] = m_dpCutViewValueFront[8];

				_pos[0] = ( (double)( _vec1[0] - _vec2[0] ) ) * ( 0.5f ) + _vec2[0];
				_pos[1] = ( (double)( _vec1[1] - _vec2[1] ) ) * ( 0.5f ) + _vec2[1];
				_pos[2] = ( (double)( _vec1[2] - _vec2[2] ) ) * ( 0.5f ) + _vec2[2];

			double _vecFront[] = new double[3];
			double _vecUp[] = new double[3];
			double _vecRight[] = new double[3];

				_vecFront[0] = 0.0f;
				_vecFront[1] = 0.0f;
				_vecFront[2] = 0.0f;

				// Up edge runs from point 2 to point 3, right edge from point 2 to point 1.
				_vecUp[0] = m_dpCutViewValueFront[9] - m_dpCutViewValueFront[6];
				_vecUp[1] = m_dpCutViewValueFront[10] - m_dpCutViewValueFront[7];
				_vecUp[2] = m_dpCutViewValueFront[11] - m_dpCutViewValueFront[8];

				_vecRight[0] = m_dpCutViewValueFront[3] - m_dpCutViewValueFront[6];
				_vecRight[1] = m_dpCutViewValueFront[4] - m_dpCutViewValueFront[7];
				_vecRight[2] = m_dpCutViewValueFront[5] - m_dpCutViewValueFront[8];

				double _len = CUtilGeometry.DistPointToPoint( _vec1, _vec2 );

				CUtilGeometry.Normalize( _vecUp );
				CUtilGeometry.Normalize( _vecRight );

				CUtilGeometry.Vector3( _vecFront, _vecUp, _vecRight, _vec0 );

				CUtilGeometry.DirectedPoint( _pos, _vec0, _len, _vec3 );

				CUtilGeometry.COPY_DOUBLE3( _camera, _vec3 );
				break;
		}

		case VIEW_ROT90:
			// CameraRotatePos writes m_dpPosition, which is the same array as _camera, so the
			// rotation survives the copy below.
			CameraRotatePos( OPE_RIGHT, (float)(UtilGeomStd.RAD( 90.0f )) );
			break;
		}


		if( !IsPerspective() ){
		}

		SetCameraPos( _camera );
		SetCameraRef( _ref );

		// A zero sphere radius reaches SetCalcClipFarNear as 0, which makes it use the stored
		// model radius.
		SetCalcClipFarNear( _sph.m_fRadius * 1.0f );
	}

}
