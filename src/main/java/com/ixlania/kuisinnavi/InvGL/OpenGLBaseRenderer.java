package com.ixlania.kuisinnavi.InvGL;

import android.opengl.GLSurfaceView;

import com.ixlania.kuisinnavi.InvObj3D.CModel;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the renderers: keeps the GL object and the surface size, the model to draw and whether
 * the projection (frustum) and the camera transform must be set up again before the next frame.
 * The camera is created and placed by the subclasses and the screens (CCamera.ViewSetCamera).
 */
public abstract class OpenGLBaseRenderer implements GLSurfaceView.Renderer {

	protected CCamera m_pCamera;

	private GL10 m_gl;
	private int m_iWidth;
	private int m_iHeight;
	private CModel m_pModel;
	// false: 次の描画で設定し直す
	private boolean m_bViewingTransformValid = false;
	private boolean m_bViewingFrustumValid = false;

	public GL10 getGL() {
		return m_gl;
	}

	public int getWidth() {
		return m_iWidth;
	}

	public int getHeight() {
		return m_iHeight;
	}

	public CModel getCModel() {
		return m_pModel;
	}

	public void setCModel(CModel _pModel) {
		m_pModel = _pModel;
	}

	public void setViewingTransformValid(boolean _v) {
		m_bViewingTransformValid = _v;
	}

	public void setViewingFrustumValid(boolean _v) {
		m_bViewingFrustumValid = _v;
	}

	// 投影（視野錐台）の設定
	protected abstract void setupViewingFrustum();

	// 視点（カメラ）の設定
	protected abstract void setupViewingTransform();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		m_gl = gl;
		// Colours reach the frame buffer unchanged.
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// LEQUAL so that a face's outline, drawn at the face's own depth, stays visible.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		// A new context has neither matrix set.
		setViewingFrustumValid(false);
		setViewingTransformValid(false);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		m_gl = gl;
		m_iWidth = width;
		m_iHeight = height;
		gl.glViewport(0, 0, width, height);
		// The aspect ratio changed with the size.
		setViewingFrustumValid(false);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		m_gl = gl;
		renderScene();
	}

	/**
	 * One frame: clear, set up the projection and the camera where they were marked invalid, then
	 * the pre-render hook, the fixed scene, the model and the post-render hook.
	 */
	public void renderScene() {
		GL10 gl = getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		if (!m_bViewingFrustumValid)
			setupViewingFrustum();
		if (!m_bViewingTransformValid)
			setupViewingTransform();

		preRenderScene();

		gl.glPushMatrix();
		renderStockScene();
		gl.glPopMatrix();

		gl.glPushMatrix();
		renderModel(ERenderMode.RM_NORMAL);
		gl.glPopMatrix();

		postRenderScene();
	}

	protected void preRenderScene() {
	}

	// モデル以外の固定の描画
	protected void renderStockScene() {
	}

	protected void postRenderScene() {
	}

	/**
	 * Draws the renderer's model on a black background in the normal mode; the pick mode draws
	 * nothing here.
	 */
	protected void renderModel(ERenderMode eRenderMode) {
		if (ERenderMode.RM_NORMAL == eRenderMode)
			renderModel(getCModel(), false, 0xff000000);
	}

	/**
	 * Draws a model with its own colours. No model set: nothing is drawn.
	 * @param _bRenderZeroZ	Z を 0 にして描画する
	 * @param _iColorBackGround	背景色 (0xff000000 黒 / 0xffffffff 白)
	 */
	protected void renderModel(CModel _pModel, boolean _bRenderZeroZ, int _iColorBackGround) {
		if (_pModel != null)
			_pModel.RenderModel(getGL(), false, _bRenderZeroZ, _iColorBackGround);
	}

	/**
	 * Called on the GL thread before the surface goes away, to free GL resources. The base holds
	 * none.
	 */
	public void preSurfaceDestroy() {
	}
}
