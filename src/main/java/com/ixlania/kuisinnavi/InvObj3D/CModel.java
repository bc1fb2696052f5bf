/*
 * Keeps a tree of 3D models, in which each node holds child models, drawable primitives, a 4x4
 * transform, a color and visibility and selection flags. Most operations recurse through the child
 * list: visibility and selection updates, bounds building, name lookup, deletion, primitive
 * counting, OpenGL drawing and picking. The constructor adds the new node to its parent's child
 * list, so the tree is linked in both directions. Picking returns 0 when a bounding sphere is
 * missing, so bounds must be built first, for example with SetBoundingSphereBox.
 */
package com.ixlania.kuisinnavi.InvObj3D;

import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * Each node owns its child lists, and m_pParent points back up, so changes to bounds and
 * transforms can reach the root.
 */
public class CModel {

	public boolean m_bAppearancePick = true;
	public boolean m_bSelected = false;
	/**
	 * Both lists stay null until the first AppendModel or AppendPrim, so every traversal checks
	 * them for null first.
	 */
	ArrayList< CModel > m_pObjModel = null;
	ArrayList< CPrimitive > m_pObjPrim = null;
	public int m_iLineType = 0; // 0: 실선, 1: 점선
	public int m_iDrawSize = 1;
	public float m_fShiness = 100.0f; // 광택성
	public float m_fpAuxColor[] = {1.0f, 1.0f, 1.0f, 1.0f}; // Aux Color

	public byte m_wRenderType = 0; // 모델 위치 변환 파일의 0: 고정, 1:회전, 2:병진, 3: 회전병진

	public boolean m_bRenderDepth = false;

	public String m_sAttr= ""; // 모델링 때 속성 추가 시 입력
	public String m_sAttrLoadFile = "";
	
	public boolean m_bBBoxAppear = false;
	public boolean m_bCheckViewVolume = false;

	// Model Translation, Rotation, Scale Matrix Basic, Auxiliary Matrix
	public double m_dpMatrix[] = { 1.0, 0.0, 0.0, 0.0, 
								   0.0, 1.0, 0.0, 0.0,
								   0.0, 0.0, 1.0, 0.0,
								   0.0, 0.0, 0.0, 1.0}; // Model Translation, Rotation, Scale Matrix Basic
	/**
	 * Nothing else in this class reads or writes this matrix.
	 */
	public double m_dpMatrixAux[] = { 1.0, 0.0, 0.0, 0.0, 
									  0.0, 1.0, 0.0, 0.0,
									  0.0, 0.0, 1.0, 0.0,
									  0.0, 0.0, 0.0, 1.0}; // m_dpMatrix Auxiliary Matrix
	
	/**
	 * When true, this flag forces all of this node's children to draw with the fixed Z offset used
	 * by RenderModel.
	 */
	private boolean		m_bRenderZeroZ = false;
	
	/**
	 * Null for a root. GetMatrixEff and the upward bounds propagation stop where the parent is
	 * null.
	 */
	CModel				m_pParent;
	public String		m_sName;
	private boolean		m_bApear;
	public CBoundingSphere m_pBoundingSphere;
	public CBoundingBox	m_pBoundingBox;
	/**
	 * Stays null until SetColor is called. While it is null, RenderModel leaves the current GL
	 * color as it is.
	 */
	public float		m_fpColor[];
	
	public void SetParentModel(CModel _pModel)
	{	m_pParent = _pModel; }
	public CModel GetParentModel()
	{	return m_pParent; }
	public boolean IsRenderZeroZ()
	{	return m_bRenderZeroZ; }
	public void SetRenderZeroZ(boolean _v)
	{	m_bRenderZeroZ = _v; }
	public String GetName()
	{	return m_sName; }
	public void SetName(String _v)
	{	m_sName = _v; }
	public boolean IsApear()
	{	return m_bApear; }
	public void SetApear(boolean _v)
	{	m_bApear = _v; }
	/**
	 * Registering with the parent here means a node built with a parent never needs a separate
	 * AppendModel call.
	 */
	public CModel(CModel _pParent, String _sName)
	{
		m_pParent = _pParent;
		m_sName = _sName;
		m_bApear = true;
		m_bSelected = false;
		m_pBoundingSphere = null;
		m_pBoundingBox = null;
		m_pObjModel = null;
		m_pObjPrim = null;
		m_fpColor = null;
		if( _pParent != null )
			_pParent.AppendModel(this);
	}
	/**
	 * Applies the flag to the whole subtree, depth-first. SetApearFindName changes only the single
	 * node it finds.
	 */
	public void SetApearWithChild(boolean _v)
	{
		m_bApear = _v;	
		if( m_pObjModel != null )
		{
			int iObjModel = (int) m_pObjModel.size();
			for( int i = 0; i < iObjModel; i++)
			{
				CModel _pModelChild = m_pObjModel.get(i);
				if( _pModelChild != null )
					_pModelChild.SetApearWithChild(_v);
			}
		}		
	}
	public boolean IsSelected()
	{	return m_bSelected; }
	/**
	 * With _bWithChild false, only this node changes. RenderModel still treats its descendants as
	 * selected, because the flag is passed down while drawing.
	 */
	public void SetSelected(boolean _v, boolean _bWithChild)
	{
		m_bSelected = _v;
		if( _bWithChild )
		{
			if( m_pObjModel != null )
			{
				int iObjModel = (int) m_pObjModel.size();
				for( int i = 0; i < iObjModel; i++)
				{
					CModel _pModelChild = m_pObjModel.get(i);
					if( _pModelChild != null )
						_pModelChild.SetSelected(_v, _bWithChild);
				}
			}
		}
		
	}
	public void SetShiness(float _v)
	{	m_fShiness = _v; }
	public float GetShiness()
	{	return m_fShiness; }
	public void SetLineType(int _v)
	{	m_iLineType = _v; }
	public int GetLineType()
	{	return m_iLineType; }
	public void SetDrawSize(int _v)
	{	m_iDrawSize = _v; }
	public int GetDrawSize()
	{	return m_iDrawSize; }
	/**
	 * Allocates the array on first use, and later calls overwrite it in place.
	 */
	public void SetColor(float _fR, float _fG, float _fB, float _fA)
	{
		if(m_fpColor == null)
			m_fpColor = new float[4];
		m_fpColor[0] = _fR;
		m_fpColor[1] = _fG;
		m_fpColor[2] = _fB;
		m_fpColor[3] = _fA;
	}
	public float[] GetColor()
	{	return m_fpColor; }
	public CBoundingSphere GetBoundingSphere()
	{	return m_pBoundingSphere; }
	public CBoundingBox GetBoundingBox()
	{	return m_pBoundingBox; }
	public ArrayList< CModel > GetObjModel()
	{	return m_pObjModel; }
 	public ArrayList< CPrimitive > GetObjPrim()
	{	return m_pObjPrim; }
 	
	/**
	 * Indices 12 to 14 hold the translation, as in an OpenGL column-major matrix. A missing matrix
	 * is recreated first, and the method always returns true.
	 */
	public boolean SetMatrixXYZ(double _x, double _y, double _z)
	{
		if( m_dpMatrix == null )
			m_dpMatrix = CMatrixUtil.CreateMatrix();
		m_dpMatrix[12] = _x;
		m_dpMatrix[13] = _y;
		m_dpMatrix[14] = _z;
		return true;
	}
	/**
	 * Moves the model relative to where it is. For example, a translation of (1,2,3) plus (1,0,-1)
	 * gives (2,2,2).
	 */
	public boolean SetMatrixAddXYZ(double _x, double _y, double _z)
	{
		if( m_dpMatrix == null )
			m_dpMatrix = CMatrixUtil.CreateMatrix();
		m_dpMatrix[12] += _x;
		m_dpMatrix[13] += _y;
		m_dpMatrix[14] += _z;
		return true;
	}
	public boolean SetMatrixAddX(double _x)
	{
		if( m_dpMatrix == null )
			m_dpMatrix = CMatrixUtil.CreateMatrix();
		m_dpMatrix[12] += _x;
		return true;
	}
	public boolean SetMatrixAddY(double _y)
	{
		if( m_dpMatrix == null )
			m_dpMatrix = CMatrixUtil.CreateMatrix();
		m_dpMatrix[13] += _y;
		return true;
	}
	public boolean SetMatrixAddZ(double _z)
	{
		if( m_dpMatrix == null )
			m_dpMatrix = CMatrixUtil.CreateMatrix();
		m_dpMatrix[14] += _z;
		return true;
	}	
	/**
	 * Rebuilds this node's bounds from scratch, bottom-up. Each primitive and child recomputes its
	 * own bounds first, and the results are then merged, primitives before children. The first
	 * usable sphere or box is copied, and later ones are combined into it. Entries with a radius
	 * or length of zero or less are skipped. If none qualify, the sphere keeps its center at the
	 * model's translation and the box stays as newly constructed.
	 */
	public void SetBoundingSphereBox()
	{
		if( m_sName.equals("K-\u676d0-1"))
		{
		}
		if( m_pBoundingSphere != null )
			m_pBoundingSphere = null;
		if( m_pBoundingBox != null )
			m_pBoundingBox = null;
		m_pBoundingSphere = new CBoundingSphere();
		m_pBoundingBox = new CBoundingBox();
		
		CBoundingSphere _pBSphe1;
		// The sphere's default center is the node's own translation, which takes effect when no
		// primitive or child gives a usable sphere.
		if( m_dpMatrix != null )
		{
			m_pBoundingSphere.m_dpCenter[0] = m_dpMatrix[12];
			m_pBoundingSphere.m_dpCenter[1] = m_dpMatrix[13];
			m_pBoundingSphere.m_dpCenter[2] = m_dpMatrix[14];
		}
		else
		{
			m_pBoundingSphere.m_dpCenter[0] = 0.0;
			m_pBoundingSphere.m_dpCenter[1] = 0.0;
			m_pBoundingSphere.m_dpCenter[2] = 0.0;
		}
		CBoundingSphere _pBSphe0 = new CBoundingSphere();
		CBoundingBox _pBBox0 = new CBoundingBox();

		CBoundingBox _pBBox1;
		// _i and _j record whether a sphere and a box have been seeded yet. Zero means nothing has
		// been copied into _pBSphe0 or _pBBox0 so far.
		int _i = 0, _j = 0;
		if( m_pObjPrim != null )
		{
			int iObjPrim = (int) m_pObjPrim.size();
			for( int i = 0; i < iObjPrim; i++)
			{
				CPrimitive _pPrim = m_pObjPrim.get(i);
				_pPrim.SetBoundingSphereBox();
				_pBSphe1 = _pPrim.GetBoundingSphere();
				if( _pBSphe1 != null )
				{
					if( _i == 0 && 0.0f < _pBSphe1.m_fRadius)
					{
						if( CUtilGeometry.dAgree( _pBSphe0.m_fRadius, 0.0) )
						{
							_pBSphe0.m_dpCenter[0] = _pBSphe1.m_dpCenter[0];
							_pBSphe0.m_dpCenter[1] = _pBSphe1.m_dpCenter[1];
							_pBSphe0.m_dpCenter[2] = _pBSphe1.m_dpCenter[2];
							_pBSphe0.m_fRadius = _pBSphe1.m_fRadius;
						}
						else
						{
							UtilObj3D.CombineBSphere(_pBSphe0, _pBSphe1);
						}
						_i = 1;
					}
					else if( 0.0f < _pBSphe1.m_fRadius)
					{
						UtilObj3D.CombineBSphere(_pBSphe0, _pBSphe1);
					}
					if( 0.0f < _pBSphe1.m_fRadius)
						_i++;
				}
				
				_pBBox1 = _pPrim.GetBoundingBox();
				if( _pBBox1 != null )
				{
					// 첫 번째 유효한 박스는 복사하고, 이후는 합칩니다
					if( _j == 0 && 0.0f < _pBBox1.m_fLength)
					{
						_pBBox0.m_dpMin[0] = _pBBox1.m_dpMin[0];
						_pBBox0.m_dpMin[1] = _pBBox1.m_dpMin[1];
						_pBBox0.m_dpMin[2] = _pBBox1.m_dpMin[2];
						_pBBox0.m_dpMax[0] = _pBBox1.m_dpMax[0];
						_pBBox0.m_dpMax[1] = _pBBox1.m_dpMax[1];
						_pBBox0.m_dpMax[2] = _pBBox1.m_dpMax[2];
						_pBBox0.m_fLength = _pBBox1.m_fLength;
						_j = 1;
					}
					else if( 0.0f < _pBBox1.m_fLength)
					{
						UtilObj3D.CombineBBox(_pBBox0, _pBBox1);
					}
				}
			}
		}		
		if( m_pObjModel != null )
		{
			int iObjModel = (int) m_pObjModel.size();
			for( int i = 0; i < iObjModel; i++)
			{
				// The child loop has no null check on the element, so every child in the list must
				// be non-null.
				CModel _pModelChild = m_pObjModel.get(i);
				_pModelChild.SetBoundingSphereBox();
				_pBSphe1 = _pModelChild.GetBoundingSphere();
				if( _pBSphe1 != null )
				{
					if( _i == 0 && 0.0f < _pBSphe1.m_fRadius)
					{
						_pBSphe0.m_dpCenter[0] = _pBSphe1.m_dpCenter[0];
						_pBSphe0.m_dpCenter[1] = _pBSphe1.m_dpCenter[1];
						_pBSphe0.m_dpCenter[2] = _pBSphe1.m_dpCenter[2];
						_pBSphe0.m_fRadius = _pBSphe1.m_fRadius;
					}
					else
					{
						if( CUtilGeometry.dAgree( _pBSphe0.m_fRadius, 0.0) )
						{
							_pBSphe0.m_dpCenter[0] = _pBSphe1.m_dpCenter[0];
							_pBSphe0.m_dpCenter[1] = _pBSphe1.m_dpCenter[1];
							_pBSphe0.m_dpCenter[2] = _pBSphe1.m_dpCenter[2];
							_pBSphe0.m_fRadius = _pBSphe1.m_fRadius;
						}
						else if( 0.0f < _pBSphe1.m_fRadius)
							UtilObj3D.CombineBSphere(_pBSphe0, _pBSphe1);
						_i = 1;
					}
					_i++;
				}
				_pBBox1 = _pModelChild.GetBoundingBox();
				if( _pBBox1 != null )
				{
					if( _j == 0 && 0.0f < _pBBox1.m_fLength)
					{
						_pBBox0.m_dpMin[0] = _pBBox1.m_dpMin[0];
						_pBBox0.m_dpMin[1] = _pBBox1.m_dpMin[1];
						_pBBox0.m_dpMin[2] = _pBBox1.m_dpMin[2];
						_pBBox0.m_dpMax[0] = _pBBox1.m_dpMax[0];
						_pBBox0.m_dpMax[1] = _pBBox1.m_dpMax[1];
						_pBBox0.m_dpMax[2] = _pBBox1.m_dpMax[2];
						_pBBox0.m_fLength = _pBBox1.m_fLength;
						_j = 1;
					}
					else if( 0.0f < _pBBox1.m_fLength)
					{
						UtilObj3D.CombineBBox(_pBBox0, _pBBox1);
					}
				}
			}
		}
		// The result is copied in only when the merge produced something. Otherwise the defaults
		// set above remain.
		if( _pBSphe0.m_fRadius != 0.0 )
		{
			m_pBoundingSphere.m_dpCenter[0] = _pBSphe0.m_dpCenter[0];
			m_pBoundingSphere.m_dpCenter[1] = _pBSphe0.m_dpCenter[1];
			m_pBoundingSphere.m_dpCenter[2] = _pBSphe0.m_dpCenter[2];
			m_pBoundingSphere.m_fRadius = _pBSphe0.m_fRadius;
		}
		if( _pBBox0.m_fLength != 0.0f )
		{
			m_pBoundingBox.m_dpMin[0] = _pBBox0.m_dpMin[0];
			m_pBoundingBox.m_dpMin[1] = _pBBox0.m_dpMin[1];
			m_pBoundingBox.m_dpMin[2] = _pBBox0.m_dpMin[2];
			m_pBoundingBox.m_dpMax[0] = _pBBox0.m_dpMax[0];
			m_pBoundingBox.m_dpMax[1] = _pBBox0.m_dpMax[1];
			m_pBoundingBox.m_dpMax[2] = _pBBox0.m_dpMax[2];
			m_pBoundingBox.m_fLength = _pBBox0.m_fLength;	
		}
	}
	/**
	 * Grows this node's bounds to include _pModelFrom's bounds, then repeats the same step on each
	 * ancestor, passing itself, up to the root. A missing sphere or box is first created and
	 * seeded from the source. Sources with a zero or negative radius or length are left out of the
	 * combine.
	 */
	public void SetBoundingSphereBoxModelToModelParent(CModel _pModelFrom)
	{
		CBoundingSphere _pBSphe1, _pBSpheMy;
		CBoundingBox _pBBox1, _pBBoxMy;
		_pBSpheMy = m_pBoundingSphere;
		_pBBoxMy = m_pBoundingBox;
		_pBSphe1 = _pModelFrom.GetBoundingSphere();
		_pBBox1 = _pModelFrom.GetBoundingBox();
		if( m_pBoundingSphere == null )
		{
			m_pBoundingSphere = new CBoundingSphere();
			_pBSpheMy = m_pBoundingSphere;
			if(_pBSphe1 != null)
			{
				_pBSpheMy.m_dpCenter[0] = _pBSphe1.m_dpCenter[0];
				_pBSpheMy.m_dpCenter[1] = _pBSphe1.m_dpCenter[1];
				_pBSpheMy.m_dpCenter[2] = _pBSphe1.m_dpCenter[2];
				_pBSpheMy.m_fRadius = _pBSphe1.m_fRadius;
			}
		}
		if( m_pBoundingBox == null )
		{
			m_pBoundingBox = new CBoundingBox();
			_pBBoxMy = m_pBoundingBox;
			if( _pBBox1 != null )
			{
				_pBBoxMy.m_dpMin[0] = _pBBox1.m_dpMin[0];
				_pBBoxMy.m_dpMin[1] = _pBBox1.m_dpMin[1];
				_pBBoxMy.m_dpMin[2] = _pBBox1.m_dpMin[2];
				_pBBoxMy.m_dpMax[0] = _pBBox1.m_dpMax[0];
				_pBBoxMy.m_dpMax[1] = _pBBox1.m_dpMax[1];
				_pBBoxMy.m_dpMax[2] = _pBBox1.m_dpMax[2];
				_pBBoxMy.m_fLength = _pBBox1.m_fLength;
			}
		}
		if( _pBSphe1 != null && 0.0f < _pBSphe1.m_fRadius )
			UtilObj3D.CombineBSphere(_pBSpheMy, _pBSphe1);
		if( _pBBox1 != null && 0.0f < _pBBox1.m_fLength )
			UtilObj3D.CombineBBox(_pBBoxMy, _pBBox1);
		
		if( m_pParent != null )
			m_pParent.SetBoundingSphereBoxModelToModelParent(this);
	}

	/**
	 * Recurses to the root before applying its own matrix, so the root's transform goes into fpM
	 * first, then each descendant's in turn down to this node. fpM is both the starting value and
	 * the output, and it is changed in place.
	 */
	public void GetMatrixEff(double fpM[])
	{ 
		if( m_pParent != null )
			m_pParent.GetMatrixEff(fpM);
		if( m_dpMatrix != null )
			CMatrixUtil.MultipleMatrix(m_dpMatrix, fpM);
	}
	
	public void AppendModel(CModel _pModel)
	{
		if( m_pObjModel == null )
			m_pObjModel = new ArrayList< CModel > ();
		m_pObjModel.add(_pModel);
	}
	public void AppendPrim(CPrimitive _pPrim)
	{
		if( m_pObjPrim == null )
			m_pObjPrim = new ArrayList< CPrimitive > ();
		m_pObjPrim.add(_pPrim);
	}
	/**
	 * Draws this subtree if the node is visible. A hidden node skips its primitives and all of its
	 * descendants. Selection is passed down, so every node under a selected ancestor is drawn
	 * selected. Between the push and the pop, the node's matrix is multiplied onto the GL stack,
	 * so children are drawn inside the parent's space, and siblings do not pick up each other's
	 * transforms.
	 */
	public void RenderModel(GL10 gl, boolean _bSelected, boolean _bRenderZeroZ, int _iColorBackGround)
	{	
		float _fpColorAux1[];
		if( !_bSelected && IsSelected() )
			_bSelected = true;
		if( IsApear() )
		{
			if( _bSelected )
			{
				// The red highlight is used only by nodes that have their own color. Nodes without
				// one keep whatever color is current.
				if(m_fpColor != null)
					gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
			}
			else
			{
				if(m_fpColor != null)
					gl.glColor4f(m_fpColor[0], m_fpColor[1], m_fpColor[2], m_fpColor[3]);
				
				if( m_fpColor != null )
				{
					// 검정 배경에서 검정(0,0,0)으로 지정된 선은 흰색으로 그립니다
					if( -16777216 == _iColorBackGround && 0.0f == m_fpColor[0] && 0.0f == m_fpColor[1] && 0.0f == m_fpColor[2] && -16777216 == _iColorBackGround )
						gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					// 하얀 배경에서 하얀(1,1,1)으로 지정된 선은 검정으로 지정합니다
					if( -1 == _iColorBackGround && 1.0f == m_fpColor[0] && 1.0f == m_fpColor[1] && 1.0f == m_fpColor[2] )
					{
						// This branch also rewrites the stored color to black, so the change stays
						// in place for later frames, whatever the background.
						m_fpColor[0] = 0.0f; m_fpColor[1] = 0.0f; m_fpColor[2] = 0.0f;
						gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
					}
				
				}
			}

			_fpColorAux1 = null;

			// Keeps a copy of the color so that it can be set again after the children run,
			// because their glColor4f calls change the shared GL state.
			if(m_fpColor != null)
				_fpColorAux1 = new float[] {m_fpColor[0], m_fpColor[1], m_fpColor[2], m_fpColor[3]};
			
			gl.glPushMatrix();
			float _fpMatrix[] = null;
			if( m_dpMatrix != null)
			{
				_fpMatrix = new float[16];
				_fpMatrix[0] = (float) m_dpMatrix[0];
				_fpMatrix[1] = (float) m_dpMatrix[1];
				_fpMatrix[2] = (float) m_dpMatrix[2];
				_fpMatrix[3] = (float) m_dpMatrix[3];
				_fpMatrix[4] = (float) m_dpMatrix[4];
				_fpMatrix[5] = (float) m_dpMatrix[5];
				_fpMatrix[6] = (float) m_dpMatrix[6];
				_fpMatrix[7] = (float) m_dpMatrix[7];
				_fpMatrix[8] = (float) m_dpMatrix[8];
				_fpMatrix[9] = (float) m_dpMatrix[9];
				_fpMatrix[10] = (float) m_dpMatrix[10];
				_fpMatrix[11] = (float) m_dpMatrix[11];
				_fpMatrix[12] = (float) m_dpMatrix[12];
				_fpMatrix[13] = (float) m_dpMatrix[13];
				// In zero-Z mode, the model's Z translation is replaced by a fixed small offset,
				// so the subtree is drawn at one depth whatever its stored Z.
				if( _bRenderZeroZ )
					_fpMatrix[14] = 0.0125f;
				else
					_fpMatrix[14] = (float) m_dpMatrix[14];
				
				_fpMatrix[15] = (float) m_dpMatrix[15];
				gl.glMultMatrixf(_fpMatrix, 0);
			}
			if( m_pObjPrim != null )
			{
				int iObjPrim = (int) m_pObjPrim.size();
				for( int i = 0; i < iObjPrim; i++)
				{	
					CPrimitive _pPrim = m_pObjPrim.get(i);
					_pPrim.RenderPrim(gl, _bSelected, _bRenderZeroZ, _iColorBackGround);
				}
			}
			if( m_pObjModel != null )
			{
				int iObjModel = (int) m_pObjModel.size();
				for( int i = 0; i < iObjModel; i++)
				{
					CModel _pModelChild = m_pObjModel.get(i);
					// Once this node's own flag turns on zero-Z, it stays on for the rest of the
					// sibling loop, and every child is drawn flattened.
					if( !_bRenderZeroZ && m_bRenderZeroZ)
						_bRenderZeroZ = true;
					_pModelChild.RenderModel(gl, _bSelected, _bRenderZeroZ, _iColorBackGround);
				}
			}
			if( _fpColorAux1 != null )
			{
				gl.glColor4f(_fpColorAux1[0], _fpColorAux1[1], _fpColorAux1[2], _fpColorAux1[3]);	
			}
			gl.glPopMatrix();
		}
	}

	/**
	 * Searches only the descendants, never this node itself. A matching direct child is removed
	 * first, and only otherwise does the search go deeper. It stops at the first removal and
	 * returns true. Removing through the iterator avoids a ConcurrentModificationException while
	 * the list is being walked.
	 */
	public boolean DeleteModelObject(String sDeleteName)
	{
		boolean _bRes = false;
		if( m_pObjModel != null )
		{
			int iObjModel = (int) m_pObjModel.size();
			Iterator<CModel> i = m_pObjModel.iterator();
			while(i.hasNext())
			{
				CModel _pModelChild = i.next();
				String sChildName = _pModelChild.GetName();
				if( sChildName.equals( sDeleteName ) )
				{
					i.remove();
					_bRes = true;
					break;
				}
				else
				{
					_bRes = _pModelChild.DeleteModelObject( sDeleteName );
					if( _bRes )
						break;
				}
			}
			return _bRes;
		}
		return false;
	}
	
	/**
	 * Searches pre-order, this node first and then each child subtree in list order. It sets
	 * visibility only on the first node whose name matches, and returns whether any node matched.
	 * For this to work, m_sName must be non-null on every node visited.
	 */
	public boolean SetApearFindName(String sName, boolean _vis)
	{
		boolean bFound = true;
		if( !m_sName.equals(sName) )
		{
			if( m_pObjModel != null )
			{
				int iObjModel = (int) m_pObjModel.size();
				for( int i = 0; i < iObjModel; i++)
				{
					CModel _pModelChild = m_pObjModel.get(i);
					if( _pModelChild != null )
					{
						boolean _bRes = _pModelChild.SetApearFindName(sName, _vis);
						if( _bRes )
							return bFound;
					}
				}
			}
			bFound = false;
		}
		else
			SetApear(_vis);
		return bFound;
	}

	/**
	 * Finds in pre-order: this node if its name matches, otherwise the first match in the child
	 * subtrees in list order, or null.
	 */
	public CModel FindModelObject(String sName)
	{
		CModel _pModel0 = this;
		if( !m_sName.equals(sName) )
		{
			if( m_pObjModel != null )
			{
				int iObjModel = (int) m_pObjModel.size();
				for( int i = 0; i < iObjModel; i++)
				{
					CModel _pModelChild = m_pObjModel.get(i);
					if( _pModelChild != null )
					{
						_pModel0 = _pModelChild.FindModelObject( sName );
						if( _pModel0 != null )
							return _pModel0;
					}
				}
			}
			_pModel0 = null;
		}
		else
			_pModel0 = this;	
		return _pModel0;
	}
	/**
	 * Counts primitives across the whole subtree, not child models. For example, a root with 2
	 * primitives and a child holding 3 primitives plus a grandchild with 1 primitive gives 6.
	 */
	public int GetPrimCount()
	{
		int _iRes = 0;
		if( m_pObjPrim != null )
		{
			int iObjPrim = (int) m_pObjPrim.size();
			_iRes = iObjPrim;
		}
		if( m_pObjModel != null )
		{
			int iObjModel = (int) m_pObjModel.size();
			for( int i = 0; i < iObjModel; i++)
			{
				CModel _pModelChild = m_pObjModel.get(i);
				if( _pModelChild != null )
				{
					int iObjPrim = _pModelChild.GetPrimCount();
					_iRes += iObjPrim;
				}
			}
		}
		return _iRes;
	}	
	/**
	 * Checks this node's own primitives before going down into the children, so a primitive that
	 * shares its name with one deeper in the tree wins.
	 */
	public CPrimitive FindPrimObject(String sName)
	{
		if( m_pObjPrim != null )
		{
			int iObjPrim = (int) m_pObjPrim.size();
			for( int i = 0; i < iObjPrim; i++)
			{
				CPrimitive _pPrim = m_pObjPrim.get(i);
				String _s = _pPrim.m_sName;
				if( _s.equals( sName) )
				{
					return _pPrim;
				}
			}
		}
		if( m_pObjModel != null )
		{
			int iObjModel = (int) m_pObjModel.size();
			for( int i = 0; i < iObjModel; i++)
			{
				CModel _pModelChild = m_pObjModel.get(i);
				if( _pModelChild != null )
				{
					CPrimitive _pPrim0 = _pModelChild.FindPrimObject(sName);
					if( _pPrim0 != null )
						return _pPrim0;
				}
			}
		}
		return null;
	}
	/**
	 * Empties the primitive and child lists of this whole subtree, bottom-up. The node itself
	 * stays in its parent's list, and the lists remain allocated, so AppendModel and AppendPrim
	 * can be used again.
	 */
	public void DeleteModelObjectChild()
	{
		if( m_pObjPrim != null )
		{
			int iObjPrim = (int) m_pObjPrim.size();
			for( int i = 0; i < iObjPrim; i++)
			{
				CPrimitive _pPrim = m_pObjPrim.get(i);
			}
			m_pObjPrim.clear();
		}
		
		if( m_pObjModel != null )
		{
			int iObjModel = (int) m_pObjModel.size();
			Iterator<CModel> i = m_pObjModel.iterator();
			while(i.hasNext())
			{
				CModel _pModelChild = i.next();
				_pModelChild.DeleteModelObjectChild();
			}
			m_pObjModel.clear();
		}
	}	
	
	private int ret = 0;
	/**
	 * Tests the ray given by _p1st and _p2nd against this subtree. When _bAppearKouryo is true, a
	 * hidden node returns 0. Only circle and point primitives are tested, and the first hit among
	 * this node's own primitives returns 1. Any primitive or child without a bounding sphere ends
	 * the search with 0. Child picks are run, but their results do not change this method's return
	 * value.
	 */
	public int PickModelObject(CViewPick3D _pViewPick3D, double _p1st[], double _p2nd[], double _pResPickPoint[], boolean _bAppearKouryo)
	{
		int ret = 0;
		if( _bAppearKouryo && !IsApear() )
			ret = 0;
		else
		{
			if( m_pObjPrim != null )
			{
				int iObjPrim = (int) m_pObjPrim.size();
				for( int i = 0; i < iObjPrim; i++)
				{
					CPrimitive _pPrim = m_pObjPrim.get(i);
					CBoundingSphere _pSphPrim = _pPrim.GetBoundingSphere();
					if( _pSphPrim == null )
						return 0;
					
					int retPrim;
					if( CPrimitive._ePrimType.PZ_PRIM_PCIRCLE == _pPrim.m_wPrimType )
					{
						retPrim = _pPrim.PickPrimObject(_pViewPick3D, _p1st, _p2nd, _pResPickPoint, _bAppearKouryo);
					}
					else if( CPrimitive._ePrimType.PZ_PRIM_PPOINT == _pPrim.m_wPrimType )
					{
						retPrim = _pPrim.PickPrimObject(_pViewPick3D, _p1st, _p2nd, _pResPickPoint, _bAppearKouryo);
					}
					else
						continue;
					if( retPrim == 1 )
						return 1;
				}
			}
			if( m_pObjModel != null )
			{
				int iObjModel = (int) m_pObjModel.size();
				for( int i = 0; i < iObjModel; i++)
				{
					CModel _pModelChild = m_pObjModel.get(i);
					if( _pModelChild != null )
					{
						CBoundingSphere _pSphModel = _pModelChild.GetBoundingSphere();
						if( _pSphModel == null )
							return 0;
						_pModelChild.PickModelObject(_pViewPick3D, _p1st, _p2nd, _pResPickPoint, _bAppearKouryo);
					}
				}
			}
		}
		return ret;
	}
}
