package com.ixlania.kuisinnavi.InvGL;

import android.opengl.Matrix;

import com.ixlania.kuisinnavi.InvObj3D.UtilGeomStd;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

import javax.microedition.khronos.opengles.GL10;

public class OpenGLTrackRenderer extends OpenGLBaseRenderer {
	
	public static final int U = 0;
	public static final int V = 1;
	public static final int W = 2;
	public static final int X = 0;
	public static final int Y = 1;
	public static final int Z = 2;
	
	public enum ETrackingMode {
		TM_NONE,
		TM_ROTATE,
		TM_PAN,			// 평행이동
		TM_ZOOM			// 확대축소
	}

	private ETrackingMode m_eTrackingMode = ETrackingMode.TM_NONE;
    private float m_fLastX;
    private float m_fLastY;
	private float m_fRenderingRate = 10.0f;
	public static final int OPE_LEFT = 0;
	public static final int OPE_RIGHT = 1;
	public static final int OPE_UP = 2;
	public static final int OPE_DOWN = 3;

	public ETrackingMode getTrackingMode() {
		return m_eTrackingMode;
		}

	    /**
	     * Begins a tracking operation from the specified origin, and in the
	     * specified mode.
	     * @param fX x origin of tracking
	     * @param fY y origin of tracking
	     * @param eTrackingMode tracking mode
	     */
	public void beginTracking(float fX, float fY, ETrackingMode eTrackingMode) {
	       m_eTrackingMode = eTrackingMode;
	       m_fLastX = fX;
           m_fLastY = fY;
	       // 1st Touch 의 화면좌표를 기억한다.
	       this.m_fp1stPickWinPos[0] = fX;
	       this.m_fp1stPickWinPos[1] = fY;
	}
	    
	    /**
	     * Ends the current tracking operation.
	     */
	public void endTracking() {
	       m_eTrackingMode = ETrackingMode.TM_NONE;
	}
	    
	    /**
	     * Tracks the specified toTrackPoint from the origin initially
	     * supplied to beginTracking().
	     * @param x x toTrackPoint
	     * @param y y toTrackPoint
	     */
	public void doTracking(float x, float y) {
	       // The last point is updated before the zero check, so the next delta is measured from
	       // this event even when nothing moves.
	       float deltaX = x - m_fLastX;
	       float deltaY = y - m_fLastY;
	       m_fLastX = x;
	       m_fLastY = y;
	       if (0.0f == deltaX && 0.0f == deltaY)
	    	   return;
	        switch (m_eTrackingMode) {
	        case TM_ROTATE:
				{
		            // rotate the camera
		            float pick1stx = this.m_fp1stPickWinPos[0];
		            float pick1sty = this.m_fp1stPickWinPos[1];
		            float pickx = x;
		            float picky = y;
		            float fSphRad2 = this.m_pCamera.m_fpModelSphRad;
		            float steprad = (float)UtilGeomStd.RAD(1);
		            TbMovingRotate(pickx, picky, pick1stx, pick1sty, m_pCamera, 
			            		false, // m_pCamera.RotateOrigin : 회전중심을 원점(시점)으로 할 것이냐 참조점으로 할것이냐
			            		fSphRad2, steprad);
		            // Rotation and pan move the camera, so only the viewing transform is rebuilt.
		            // Zoom rebuilds the frustum instead.
		            setViewingTransformValid(false);
	            break;
	            }
	        case TM_PAN:
				{
		            float pick1stx = this.m_fp1stPickWinPos[0];
		            float pick1sty = this.m_fp1stPickWinPos[1];
		            float pickx = x;
		            float picky = y;
		            float fSphRad = this.m_pCamera.m_fpModelSphRad;
		            // Pan step is 1% of the model sphere radius. For example, a radius of 200
		            // gives a step of 2.0. A radius of zero or less falls back to 0.5.
		            float steprad = (fSphRad <= 0.0f) ? 0.5f : fSphRad * 0.01f;
		            TbMovingTrans(pickx, picky, pick1stx, pick1sty, m_pCamera, fSphRad, steprad);
		            setViewingTransformValid(false);
					}
				break;
	        case TM_ZOOM:
				{
		            float pointx = this.m_fp1stPickWinPos[0];
		            float pointy = this.m_fp1stPickWinPos[1];
		            float pickx = x;
		            float picky = y;
		            int _iPickCnt = 1;
		            float _fSphRad = 10.0f;
		            // The current touch goes in as pointx/pointy and the first touch as
		            // pickx/picky, so vec0 runs from the first touch toward the current one.
		            TbZoom(pickx, picky, pointx, pointy, _iPickCnt, _fSphRad, m_pCamera);
		            setViewingFrustumValid(false);
				}
				break;
	        default:
				break;
	        }
	    }

	// 모델의 변환을 나타내는 회전 변환의 행렬
	protected float[] m_f16ObjectForm = new float[16];
	private float[] m_f16MatrixTemp1 = new float[16];
	private float[] m_f16MatrixTemp2 = new float[16];
	// 첫번째 클릭(터치)시의 화면(윈도우) 좌표를 기억하는 변수.
	float[] m_fp1stPickWinPos;
    protected float m_fRenderingCenterX;
    protected float m_fRenderingCenterY;

	@Override
	protected void setupViewingFrustum() {
		GL10 gl = getGL();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		
		{
			// 테스트용 코드
			boolean _btest=false;
			if (_btest) {
				// 윈도우 화면의 x,y 좌표를 renderingRate 비율로 OpenGL 좌표계에 매핑시키는 행렬
				float width = (float) this.getWidth();
				float height = (float) this.getHeight();
				// Maps pixels to GL units divided by the rendering rate. A 1080 pixel width at
				// rate 10 gives left -54 and right 54.
				float left = -width * 0.5f;
				float right = width * 0.5f;
				float bottom = -height * 0.5f;
				float top = height * 0.5f;
		        float nearZ = 0.1f;
		        float farZ = 1000.0f;
		        float renderingRate = m_fRenderingRate;
				gl.glOrthof(left / renderingRate, right / renderingRate, bottom / renderingRate, top / renderingRate, nearZ, farZ); 
			}
			else {
				float aspect_ratio = (float)getWidth() / (float)getHeight();
		    	m_pCamera.SetCalcClipFarNear(-1);
				m_pCamera.SetAspectRatio(aspect_ratio);
				m_pCamera.SetupViewingFrustum(gl);
			}
		}
		
		// The projection is left set and the mode goes back to MODELVIEW, so later matrix calls go
		// to the modelview stack.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		
		setViewingFrustumValid(true);
	}
	
	@Override
	protected void setupViewingTransform() {
		GL10 gl = getGL();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Identity is loaded first so the camera transform replaces the previous frame's instead
		// of stacking on it.
		gl.glLoadIdentity();
       	m_pCamera.SetupViewingCamera(gl);
		setViewingTransformValid(true);
	}
	
	public OpenGLTrackRenderer() {
       Matrix.setIdentityM(m_f16ObjectForm, 0);
		m_pCamera = new CCamera();
	    // beginTracking writes into this array, so it must exist before any tracking starts.
	    m_fp1stPickWinPos = new float[2];
	}

	public double[] GetCameraPos() {
		// These getters return the camera's own arrays, so a caller's writes change the camera
		// directly.
		return m_pCamera.m_dpPosition;
	}
	public double[] GetCameraRef() {
		return m_pCamera.m_dpReference;
	}
	public void SetCameraRef(double[] _v) {
		// Only the first three elements are read. A shorter array throws
		// ArrayIndexOutOfBoundsException partway through.
		this.m_pCamera.m_dpReference[0] = _v[0];
		this.m_pCamera.m_dpReference[1] = _v[1];
		this.m_pCamera.m_dpReference[2] = _v[2];
	}
	public void SetCameraPos(double[] _v) {
		this.m_pCamera.m_dpPosition[0] = _v[0];
		this.m_pCamera.m_dpPosition[1] = _v[1];
		this.m_pCamera.m_dpPosition[2] = _v[2];
	}
	public void SetCameraPosX(double _v) {
		this.m_pCamera.m_dpPosition[0] = _v;
	}
	public void SetCameraPosY(double _v) {
		this.m_pCamera.m_dpPosition[1] = _v;
	}
	public void SetCameraPosZ(double _v) {
		this.m_pCamera.m_dpPosition[2] = _v;
	}
	public void SetCamerRefX(double _v) {
		this.m_pCamera.m_dpReference[0] = _v;
	}
	public void SetCameraRefY(double _v) {
		this.m_pCamera.m_dpReference[1] = _v;
	}
	public void SetCameraRefZ(double _v) {
		this.m_pCamera.m_dpReference[2] = _v;
	}
	public int TbMovingRotate(
			double pointx, double pointy,  // touch end point
			float pick1stx, float pick1sty,  // touch 1st touch point
			CCamera _pCamera,
			boolean _bRotateOrigin, // 카메라를 회전할것인가, 카메라 위치값을 회전할것인가?
			float _parentLen, // Model Sphere Radius
			float _steprad
			) {
		double[] cam1 = new double[3];
		double[] ref2 = new double[3];
		double[] vec0 = new double[3]; // 회전방향
		int dir = -1;

		// compute center distance 카메라 위치와 초점간의 떨어진 거리.
		double dist = CUtilGeometry.Vector2(_pCamera.GetCameraPos(),_pCamera.GetCameraRef(),vec0);
		// get direction
		cam1[0] = pick1stx; cam1[1] = pick1sty; cam1[2] = 0;
		ref2[0] = (double) pointx;     ref2[1] = (double) pointy;     ref2[2] = 0;
		CUtilGeometry.Vector2(cam1, ref2, vec0); // 회전방향을 구한다.(vec0)
		dir = GetDir(vec0); // 화면에 정사방향으로 회전한다.

		{
			// With false the camera position moves; with true the reference point moves. GetDir
			// only returns 0 to 3, so one case always runs.
			if (!_bRotateOrigin)
				switch (dir) {
				case OpenGLTrackRenderer.OPE_LEFT:
					_pCamera.CameraRotatePos(dir,_steprad);
					break;
				case OpenGLTrackRenderer.OPE_RIGHT:
					_pCamera.CameraRotatePos(dir,_steprad);
					break;
				case OpenGLTrackRenderer.OPE_UP:
					_pCamera.CameraRotatePos(dir,_steprad);
					break;
				case OpenGLTrackRenderer.OPE_DOWN:
					_pCamera.CameraRotatePos(dir,_steprad);
					break;
				}
			else if (_bRotateOrigin) {
				switch (dir) {
				case OpenGLTrackRenderer.OPE_LEFT:
					_pCamera.CameraRotateRef(dir,_steprad);
					break;
				case OpenGLTrackRenderer.OPE_RIGHT:
					_pCamera.CameraRotateRef(dir,_steprad);
					break;
				case OpenGLTrackRenderer.OPE_UP:
					_pCamera.CameraRotateRef(dir,_steprad);
					break;
				case OpenGLTrackRenderer.OPE_DOWN:
					_pCamera.CameraRotateRef(dir,_steprad);
					break;
				}
			}
		}
		return dir;
	}

	public int TbMovingTrans(
			double pointx, double pointy, // touch end point
			float pick1stx, float pick1sty, // touch 1st touch point
			CCamera _pCamera,
			float _parentLen, // Model Sphere Radius
			float _steprad
			) {
		double[] cam1 = new double[3];
		double[] ref2 = new double[3];
		double[] vec0 = new double[3]; // 이동방향
		int dir = -1;

		// compute center distance 카메라 위치와 초점간의 떨어진 거리.
		double dist = CUtilGeometry.Vector2(_pCamera.GetCameraPos(),_pCamera.GetCameraRef(),vec0);
		// get direction
		cam1[0] = pick1stx; cam1[1] = pick1sty; cam1[2] = 0;
		ref2[0] = (double) pointx;     ref2[1] = (double) pointy;     ref2[2] = 0;
		CUtilGeometry.Vector2(cam1, ref2, vec0); // 이동방향을 구한다.(vec0)
		dir = this.GetDir(vec0); // 화면에 정사방향으로 평행이동한다.

		_pCamera.CameraTransMove(dir, _steprad);
		return dir;
	}

	public int TbZoom(
			double pointx, double pointy, // touch end point
			float pickx, float picky, // touch 1st touch point
			int _iPickCnt,
			float _fSphRad,
			CCamera _pCamera
			) {
		double[] cam1 = new double[3];
		double[] ref2 = new double[3];
		double[] vec0 = new double[3];
		int dir = -1;

		// Only a single pick zooms. Any other count returns 0 and leaves the camera unchanged.
		if (_iPickCnt != 1) return 0;

		// compute center distance 카메라 위치와 초점간의 떨어진 거리.
		double dist = CUtilGeometry.Vector2(_pCamera.GetCameraPos(),_pCamera.GetCameraRef(),vec0);

		// A drag that is back on its first touch point has no direction, so nothing changes.
		if ((pickx == pointx) && (picky == pointy)) return 0;
		// get direction
		cam1[0] = pickx; cam1[1] = picky; cam1[2] = 0;
		ref2[0] = (double) pointx;     ref2[1] = (double) pointy;     ref2[2] = 0;
		CUtilGeometry.Vector2(cam1, ref2, vec0); // 드래그 방향을 구한다.(vec0)
		dir = GetDir(vec0);
		// OPE_UP, OPE_RIGHT 방향이면 확대, 그 외는 축소
		float steprad = (dir == OPE_UP || dir == OPE_RIGHT) ? 1.025f : 0.950f;

		// Factors compound per event. Ten up or right events scale by 1.025^10 ≈ 1.28, and ten of
		// the others by 0.950^10 ≈ 0.60.
		_pCamera.CameraZoom(steprad);//zooming.....
		return dir;
	}

	// 드래그 벡터(vec0)의 방향을 OPE_LEFT, OPE_UP, OPE_RIGHT, OPE_DOWN 중 하나로 결정한다.
	public int GetDir(double[] vec0) {
		int dx = 0;
		if ((vec0[0] < -0.707) && (vec0[1] > -0.707 || vec0[1] < 0.707)) {
			dx = OpenGLTrackRenderer.OPE_LEFT;
		} else if ((vec0[1] < -0.707) && (vec0[0] > -0.707 || vec0[0] < 0.707)) {
			dx = OpenGLTrackRenderer.OPE_UP;
		} else if ((vec0[0] > 0.707) && (vec0[1] > -0.707 || vec0[1] < 0.707)) {
			dx = OpenGLTrackRenderer.OPE_RIGHT;
		} else if ((vec0[1] > 0.707) && (vec0[0] > -0.707 || vec0[0] < 0.707)) {
			dx = OpenGLTrackRenderer.OPE_DOWN;
		}
		return dx;
	}
}
