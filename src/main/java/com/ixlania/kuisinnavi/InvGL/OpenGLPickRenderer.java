package com.ixlania.kuisinnavi.InvGL;

import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * Picking by colour: every selectable primitive of the model is drawn in a colour that encodes its
 * name, the 21x21 pixels around the tap are read back, and DecidePickNameArray chooses among the
 * 441 name records.
 *
 * A record is PICK_NAME_DEPTH ints: [0] the primitive's number (1-based, in drawing order),
 * [1] its ERenderElementType value; both 0 where nothing selectable was drawn. The name
 * (number * 4 + type) is held in the 24 bits of an RGB888 colour, the default frame buffer of
 * GLSurfaceView.
 */
public class OpenGLPickRenderer extends OpenGLTrackRenderer {

	// 名前の深さ
	private static final int PICK_NAME_DEPTH = 10;
	// タップ位置から上下左右 PICK_RANGE ピクセルを読む (21x21)
	private static final int PICK_RANGE = 10;
	private static final int PICK_SIZE = PICK_RANGE * 2 + 1;

	// 選択された要素の名前 (DecidePickNameArray が設定する)
	protected int[] m_aiName = new int[PICK_NAME_DEPTH];

	public OpenGLPickRenderer() {
		super();
	}

	/**
	 * Picks at a point of the view (pixels, origin top left). Must run on the GL thread, e.g.
	 * through GLSurfaceView.queueEvent; the next frame draws over the pick image.
	 * @return the picked primitive, or null; its name record is left in m_aiName
	 */
	public CPrimitive doPicking(float fX, float fY) {
		Arrays.fill(m_aiName, 0);
		GL10 gl = getGL();
		CModel _pModel = getCModel();
		if (gl == null || _pModel == null)
			return null;

		// 名前を色として描画する
		ArrayList<CPrimitive> _pPickPrims = new ArrayList<CPrimitive>();
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		setupViewingFrustum();
		setupViewingTransform();
		gl.glPushMatrix();
		renderPickName(gl, _pModel, false, _pPickPrims);
		gl.glPopMatrix();

		// タップ位置の周囲を読み込む (GL の y は下から上)。画面外の部分は名前なしのまま。
		int[][] aaiName = new int[PICK_SIZE * PICK_SIZE][PICK_NAME_DEPTH];
		int _iX0 = (int) fX - PICK_RANGE;
		int _iY0 = (getHeight() - 1 - (int) fY) - PICK_RANGE;
		int _iReadX0 = Math.max(_iX0, 0);
		int _iReadY0 = Math.max(_iY0, 0);
		int _iReadW = Math.min(_iX0 + PICK_SIZE, getWidth()) - _iReadX0;
		int _iReadH = Math.min(_iY0 + PICK_SIZE, getHeight()) - _iReadY0;
		if (_iReadW > 0 && _iReadH > 0) {
			ByteBuffer _pPixels = ByteBuffer.allocateDirect(_iReadW * _iReadH * 4).order(ByteOrder.nativeOrder());
			gl.glReadPixels(_iReadX0, _iReadY0, _iReadW, _iReadH, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, _pPixels);
			for (int y = 0; y < _iReadH; y++) {
				for (int x = 0; x < _iReadW; x++) {
					int p = (y * _iReadW + x) * 4;
					int _iName = ((_pPixels.get(p) & 0xff) << 16) | ((_pPixels.get(p + 1) & 0xff) << 8) | (_pPixels.get(p + 2) & 0xff);
					int i = (_iReadY0 - _iY0 + y) * PICK_SIZE + (_iReadX0 - _iX0 + x);
					aaiName[i][0] = _iName >> 2;
					aaiName[i][1] = _iName & 3;
				}
			}
		}

		DecidePickNameArray(aaiName);

		int _iNo = m_aiName[0];
		if (_iNo < 1 || _iNo > _pPickPrims.size())
			return null;
		return _pPickPrims.get(_iNo - 1);
	}

	/**
	 * Chooses the picked record from the records of the 21x21 window (index y * 21 + x) and copies
	 * it to m_aiName. This one takes the record under the tap, if it names an element.
	 */
	protected void DecidePickNameArray(int[][] aaiName) {
		int[] _aiCenter = aaiName[PICK_RANGE * PICK_SIZE + PICK_RANGE];
		if (0 != _aiCenter[1])
			System.arraycopy(_aiCenter, 0, m_aiName, 0, PICK_NAME_DEPTH);
	}

	// 要素の種別 (選択できない要素は 0)
	private static int GetElementType(CPrimitive _pPrim) {
		switch (_pPrim.GetPrimType()) {
		case PZ_PRIM_PPOINT:
			return ERenderElementType.RET_POINT.getValue();
		case PZ_PRIM_PLIN:
		case PZ_PRIM_PPOLYLINE:
		case PZ_PRIM_PCIRCLE:
		case PZ_PRIM_PARC:
			return ERenderElementType.RET_LINE.getValue();
		case PZ_PRIM_PTRI_FACE:
		case PZ_PRIM_PFACET:
		case PZ_PRIM_PGRID:
		case PZ_PRIM_PFACETEXTURE:
		case PZ_PRIM_PTRI_COLOR:
			return ERenderElementType.RET_FACE.getValue();
		default:
			return 0;
		}
	}

	/**
	 * Draws the model tree as CModel.RenderModel does (visibility, matrices, render-zero-Z), but
	 * each selectable primitive in its name's colour. RenderPrim with its first flag set draws in
	 * the current colour. Text and other unselectable primitives are left out.
	 */
	private void renderPickName(GL10 gl, CModel _pModel, boolean _bRenderZeroZ, ArrayList<CPrimitive> _pPickPrims) {
		if (!_pModel.IsApear())
			return;
		gl.glPushMatrix();
		if (_pModel.m_dpMatrix != null) {
			float[] _fpMatrix = new float[16];
			for (int i = 0; i < 16; i++)
				_fpMatrix[i] = (float) _pModel.m_dpMatrix[i];
			if (_bRenderZeroZ)
				_fpMatrix[14] = 0.0125f;
			gl.glMultMatrixf(_fpMatrix, 0);
		}
		ArrayList<CPrimitive> _pPrims = _pModel.GetObjPrim();
		if (_pPrims != null) {
			for (CPrimitive _pPrim : _pPrims) {
				int _iType = GetElementType(_pPrim);
				if (_iType == 0)
					continue;
				_pPickPrims.add(_pPrim);
				int _iName = (_pPickPrims.size() << 2) | _iType;
				gl.glColor4f(((_iName >> 16) & 0xff) / 255.0f, ((_iName >> 8) & 0xff) / 255.0f, (_iName & 0xff) / 255.0f, 1.0f);
				_pPrim.RenderPrim(gl, true, _bRenderZeroZ, 0xff000000);
			}
		}
		ArrayList<CModel> _pChildren = _pModel.GetObjModel();
		if (_pChildren != null) {
			if (!_bRenderZeroZ && _pModel.IsRenderZeroZ())
				_bRenderZeroZ = true;
			for (CModel _pChild : _pChildren)
				renderPickName(gl, _pChild, _bRenderZeroZ, _pPickPrims);
		}
		gl.glPopMatrix();
	}
}
