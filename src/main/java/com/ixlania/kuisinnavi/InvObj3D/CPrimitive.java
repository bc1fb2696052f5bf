/*
 * Holds one drawable primitive (line, triangle, circle, arc, polyline, point or 3D text) owned by
 * a CModel, and draws it with OpenGL ES 1.x. The constructor stores the type, vertices, matrix and
 * parameters, registers the primitive with its parent, then calls Generate, which fills m_nPoints
 * and m_bFloatBuffer. The render methods read that state, so Generate must run again after
 * vertices or parameters change. SetBoundingSphereBox maps the vertices through the parent's
 * effective matrix to build a box and sphere. PickPrimObject tests a pick ray against that sphere,
 * so it finds nothing until SetBoundingSphereBox has been called.
 */
package com.ixlania.kuisinnavi.InvObj3D;

import android.graphics.Color;

import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class CPrimitive
{
	/**
	 * Generate and RenderPrim switch on these kinds. A kind that Generate does not list builds no
	 * vertex buffer.
	 */
	public enum _ePrimType{
		PZ_PRIM_NONE,
		PZ_PRIM_PCUB,
		PZ_PRIM_PCYL,
		PZ_PRIM_PLIN,
		PZ_PRIM_PCIRCLE,
		PZ_PRIM_PARC,
		PZ_PRIM_PTEMPLATE,
		PZ_PRIM_PSPH,
		PZ_PRIM_PDISH,
		PZ_PRIM_PCLOUD_FRGB,
		PZ_PRIM_PCLOUD_FRGBS,
		PZ_PRIM_PCLOUD_GRAY,
		PZ_PRIM_PCLOUD_MEMP,
		PZ_PRIM_PCLOUD_VH_MEMP,
		PZ_PRIM_PCLOUD_FILE,
		PZ_PRIM_PFACET,
		PZ_PRIM_PGRID,
		PZ_PRIM_PFACETEXTURE,
		PZ_PRIM_PTRI_COLOR,
		PZ_PRIM_PTRI_FACE,
		PZ_PRIM_PPOLYLINE,
		PZ_PRIM_PTEXT2D,
		PZ_PRIM_PTEXT3D,
		PZ_PRIM_PPOINT,
	} ;
	public CModel GetParentModel() {
		return m_pParent;
	}
	public CModel m_pParent = null;
	public String m_sName = "";
	/**
	 * Set only through SetPrimType. Changing it later does not rebuild the buffer until Generate
	 * is called again.
	 */
	_ePrimType m_wPrimType = _ePrimType.PZ_PRIM_NONE;
	public Byte m_wRenderType;								/**< レンダリングタイプ */
	public int m_iGLRenderType;
	/**
	 * Flat x,y,z triples. A line reads the first two triples, a triangle three, a point one, and a
	 * polyline length / 3.
	 */
	public double[] m_dpVertex ;

	/**
	 * Vertex count of the GL buffer. Only the Gene* methods set it, and SetBoundingSphereBox loops
	 * over this many triples.
	 */
	private int m_nPoints;
	/**
	 * A 4x4 array with the translation in slots 12, 13 and 14 (VPX..VPZ), handed to glMultMatrixf
	 * in RenderPrim. It stays identity unless the constructor receives a matrix, and then that
	 * array itself is stored.
	 */
	public double[] m_dpMatrix={1,0,0,0
		,0,1,0,0
		,0,0,1,0
		,0,0,0,1};
	
	public double[] m_dpMatrixAux={1,0,0,0
			,0,1,0,0
			,0,0,1,0
			,0,0,0,1};

	/**
	 * GenePText3D also reads index 3, so text primitives need at least four entries.
	 */
	public float[] m_fpParam;									/**< parameter( 0:Radius[m],1:Start Angle,2:End Angle ) */
	 String m_sAttr;													/**< パラメータ文字列 */
	public Byte m_wCapping;									/**< (未使用)Cylinder側面のContour表示 */
	public Byte m_wKnurl;									/**< (未使用)Cylinder側面のKnurl表示個数 */
	public Byte m_wPointsOnKnurl;
	/**
	 * PickPrimObject skips this primitive when the flag is false and the caller asks for
	 * visibility to be considered.
	 */
	public boolean m_bAppearance = true;							/**< 制御線の作画フラグ true:作画対象 */
	public byte m_wTextureID = -1;									/**< (未使用)Texture ID */
	public Boolean m_bPointClose;							/**< (未使用)ポリラインの始点と終点を閉じる true:Close */
	public Boolean m_bPointCenter;							/**< (未使用)ポリラインの中心とを結ぶ true:Center */
	public boolean m_bEnable = true;								/**< 作画するかどうかを返す true:enable */

	/**< 設定・取得 */
	public void SetPrimType(_ePrimType _v) { m_wPrimType = _v; };
	public _ePrimType GetPrimType() { return m_wPrimType; };
	
	public boolean IsDrawRev() { return m_bDrawRev; }
	public void SetDrawRev(boolean _v) { m_bDrawRev = _v; }
	
	/**
	 * @note 反転処理:
	 */
	public boolean m_bDrawRev = false;
	
	/**
	 * @note Zの値を0にして作画する:
	 */
	private boolean m_bRenderZeroZ = false;
	public boolean IsRenderZeroZ() { return m_bRenderZeroZ; }
	public void SetRenderZeroZ(boolean _v) { m_bRenderZeroZ = _v; }
	
	private StringTexture CurrentTime = null;
	
	
	/**
	 * Stores the reference only. Call Generate to rebuild the GL vertices.
	 */
	public void SetfpParam( float fpParam[] ) { m_fpParam = fpParam; }

	/**
	 * @note 頂点の設定/取得:
	 */
	public void SetdpVertex(double[] _dpVertex) { m_dpVertex = _dpVertex; }
	public double[] GetdpVertex(){ return m_dpVertex;}
	
	/**
	 * @note バウンディングスフェアー:
	 */
	public CBoundingSphere m_pBoundingSphere;
	public CBoundingSphere GetBoundingSphere() { return m_pBoundingSphere; }
	
	/**
	 * @note バウンディングボックス:
	 */
	public CBoundingBox m_pBoundingBox;
	public CBoundingBox GetBoundingBox() { return m_pBoundingBox; };
	
	
	/**
	 * @note ライン種類:
	 */
	public int m_iLineType;
	public int m_iDrawSize;
	
	
	/**
	 * @note カラー:
	 */
	public float[] m_fpColor;
	/**
	 * Allocates the array on first use. RenderPrim may later overwrite these entries when it
	 * adapts the color to the background.
	 */
	public void SetColor( float _fR,float _fG,float _fB,float _fA )
	{
		if( m_fpColor == null )
		{
			m_fpColor = new float[4];
		}
		
		m_fpColor[0] = _fR;
		m_fpColor[1] = _fG;
		m_fpColor[2] = _fB;
		m_fpColor[3] = _fA;
	}
	
	/**
	 * Returns the live array, or null if SetColor has never been called and no color was assigned.
	 */
	public float[] GetColor()
	{
		return m_fpColor;
	}
	
	/**
	 * @note 2D 3D 対応:
	 */
	public void SetDrawSize( int _v ){ m_iDrawSize = _v; }
	public int GetDrawSize(){ return m_iDrawSize; }

	public void SetLineType( int _v ){ m_iLineType = _v; }
	public int GetLineType(){ return m_iLineType; }
	
	
	
	
	

	/**
	 * @note 2D 3D 対応:
	 */
	public void SetEnable( boolean _v ){ m_bEnable = _v; }
	public boolean IsEnable() { return m_bEnable; }

	
	
	/**
	 * @note テキスト用:
	 */
	public String GetSAttr()
	{
		return m_sAttr;
	}
	 
	public int GetPoints()
	{
		return m_nPoints;
	}
	
	/* コンストラクタ */
	public CPrimitive( CModel _pParent , String _sName , _ePrimType _v ,double[] _dpMatrix, double[] _dpVertex, float[] _fpParam, String _sAttr )
	{
		// The order matters: the parent receives this primitive before its type and vertices are
		// assigned, and Generate runs last because it reads the type, the vertices and the
		// parameters.
		m_pBoundingSphere = null;
		m_pBoundingBox = null;
		//反転
		this.m_bDrawRev = false;
		m_iLineType = 0;
		m_iDrawSize = 1;
		m_fpColor = null;
		m_pText3DRectangular = null;
		m_pParent = _pParent;
		m_sName = _sName ;
		if( _pParent != null ) {
			_pParent.AppendPrim( this );
		}
		
		SetPrimType( _v );

		SetdpVertex( _dpVertex );
		
		// A null matrix keeps the identity from the field initializer.
		if( _dpMatrix != null )
			m_dpMatrix = _dpMatrix;
		
		if( _fpParam != null )
			m_fpParam = _fpParam;
		m_sAttr = _sAttr;


		// 内部データ生成
		Generate();
	}
	
	/**
	 * Returns false without touching the box or sphere when there are no vertices or no parent.
	 * Otherwise it creates them on first use and recomputes both from every transformed vertex.
	 */
	public boolean SetBoundingSphereBox()
	{
		boolean bRet = false;
		if( m_dpVertex == null ) return bRet;
		if( GetParentModel() == null ) return bRet;
		
		if ( m_pBoundingSphere == null ) 
		{
			m_pBoundingSphere = new CBoundingSphere();
		}
		
		if( m_pBoundingBox == null )
		{
			m_pBoundingBox = new CBoundingBox();
		}
		
		// In fpMatPoint only slots 12–14 are overwritten for each vertex, so its other entries
		// stay as CreateMatrix made them.
		double[]  fpMatBase = CMatrixUtil.CreateMatrix();
		double[]  fpMatPrim= CMatrixUtil.CreateMatrix();
		double[]  fpMatEff= CMatrixUtil.CreateMatrix();
		double[]  fpMatTrans= CMatrixUtil.CreateMatrix();
		double[]  fpMatPoint= CMatrixUtil.CreateMatrix();
		double[] dpCen = new double[3];
		
		GetParentModel().GetMatrixEff( fpMatBase );
		CMatrixUtil.CopyMatrix( fpMatEff, fpMatBase );
		
		if( m_dpMatrix != null )
		{
			CMatrixUtil.CopyMatrix( fpMatPrim, m_dpMatrix );
		}
		CMatrixUtil.MultipleMatrix( fpMatPrim, fpMatEff );
		
		// These sentinels make the first vertex replace both extremes. A single vertex at (1,2,3)
		// gives min = max = (1,2,3), so the length and radius are 0.
		m_pBoundingBox.SetMin( 999999.875,999999.875,999999.875 );
		m_pBoundingBox.SetMax( -999999.875,-999999.875,-999999.875 );

		if( m_dpVertex != null )
		{
			// 全ての点を登録する
			for( int i = 0 ; i < this.m_nPoints; i ++ )
			{
				// The vertex goes into the translation slots. After the multiply,
				// fpMatTrans[12..14] holds its transformed position.
				fpMatPoint[12] = m_dpVertex[ i * 3 + X ];
				fpMatPoint[13] = m_dpVertex[ i * 3 + Y ];
				fpMatPoint[14] = m_dpVertex[ i * 3 + Z ];
				
				// The copy is made again for every vertex because the multiply overwrites
				// fpMatTrans.
				CMatrixUtil.CopyMatrix( fpMatTrans, fpMatEff );
				CMatrixUtil.MultipleMatrix( fpMatPoint, fpMatTrans );

				if( this.m_pBoundingBox.m_dpMin[ X ] > fpMatTrans[12] ) this.m_pBoundingBox.m_dpMin[ X ] =  fpMatTrans[12];
				if( this.m_pBoundingBox.m_dpMax[ X ] < fpMatTrans[12] ) this.m_pBoundingBox.m_dpMax[ X ] =  fpMatTrans[12];

				if( this.m_pBoundingBox.m_dpMin[ Y ] > fpMatTrans[13] ) this.m_pBoundingBox.m_dpMin[ Y ] =  fpMatTrans[13];
				if( this.m_pBoundingBox.m_dpMax[ Y ] < fpMatTrans[13] ) this.m_pBoundingBox.m_dpMax[ Y ] =  fpMatTrans[13];

				if( this.m_pBoundingBox.m_dpMin[ Z ] > fpMatTrans[14] ) this.m_pBoundingBox.m_dpMin[ Z ] =  fpMatTrans[14];
				if( this.m_pBoundingBox.m_dpMax[ Z ] < fpMatTrans[14] ) this.m_pBoundingBox.m_dpMax[ Z ] =  fpMatTrans[14];

			}
		}else
		{
			{
				// 原点の点を登録する
				fpMatPoint[12] = 0;
				fpMatPoint[13] = 0;
				fpMatPoint[14] = 0;
				
				CMatrixUtil.CopyMatrix( fpMatTrans, fpMatEff );
				CMatrixUtil.MultipleMatrix( fpMatPoint, fpMatTrans );

				if( this.m_pBoundingBox.m_dpMin[ X ] > fpMatTrans[12] ) this.m_pBoundingBox.m_dpMin[ X ] =  fpMatTrans[12];
				if( this.m_pBoundingBox.m_dpMax[ X ] < fpMatTrans[12] ) this.m_pBoundingBox.m_dpMax[ X ] =  fpMatTrans[12];

				if( this.m_pBoundingBox.m_dpMin[ Y ] > fpMatTrans[13] ) this.m_pBoundingBox.m_dpMin[ Y ] =  fpMatTrans[13];
				if( this.m_pBoundingBox.m_dpMax[ Y ] < fpMatTrans[13] ) this.m_pBoundingBox.m_dpMax[ Y ] =  fpMatTrans[13];

				if( this.m_pBoundingBox.m_dpMin[ Z ] > fpMatTrans[14] ) this.m_pBoundingBox.m_dpMin[ Z ] =  fpMatTrans[14];
				if( this.m_pBoundingBox.m_dpMax[ Z ] < fpMatTrans[14] ) this.m_pBoundingBox.m_dpMax[ Z ] =  fpMatTrans[14];
			}			
		}
		// The sphere is centered on the box midpoint with half the diagonal as its radius. Min
		// (0,0,0) and max (2,2,1) give a diagonal of 3, a center of (1,1,0.5) and a radius of 1.5.
		double _dLen =  CUtilGeometry.DistPointToPoint( m_pBoundingBox.m_dpMin,  m_pBoundingBox.m_dpMax);
		m_pBoundingBox.m_fLength = (float)_dLen;

		dpCen[X] = ( m_pBoundingBox.m_dpMax[X] - m_pBoundingBox.m_dpMin[X]) * 0.5 + m_pBoundingBox.m_dpMin[X];
		dpCen[Y] = ( m_pBoundingBox.m_dpMax[Y] - m_pBoundingBox.m_dpMin[Y]) * 0.5 + m_pBoundingBox.m_dpMin[Y];
		dpCen[Z] = ( m_pBoundingBox.m_dpMax[Z] - m_pBoundingBox.m_dpMin[Z]) * 0.5 + m_pBoundingBox.m_dpMin[Z];
		// Coordinates that dAgree judges equal to 0.0 are snapped to exact zero.
		if( CUtilGeometry.dAgree( dpCen[X], 0.0 ) ) dpCen[X] = 0;
		if( CUtilGeometry.dAgree( dpCen[Y], 0.0 ) ) dpCen[Y] = 0;
		if( CUtilGeometry.dAgree( dpCen[Z], 0.0 ) ) dpCen[Z] = 0;
		
		m_pBoundingSphere.SetCenter( dpCen[X], dpCen[Y], dpCen[Z] );
		m_pBoundingSphere.m_fRadius = (float)(_dLen * 0.5 ) ;
		if( CUtilGeometry.dAgree( m_pBoundingSphere.m_fRadius , 0.0 ) ) m_pBoundingSphere .m_fRadius= 0;
		bRet = true;
		
		return bRet;
	}
	
	//CP基本マトリクスの成分を加算する
	public boolean SetMatrixAddX( double _x)
	{
		// Each SetMatrixAdd* adds to one translation slot (12, 13 or 14), creating a matrix if
		// none exists, and always returns true. The bounding volumes do not follow until
		// SetBoundingSphereBox runs again.
		boolean bRet = true;
		if( m_dpMatrix == null ) m_dpMatrix = CMatrixUtil.CreateMatrix();
		m_dpMatrix[12] += _x;
		return bRet;
	}
	public boolean SetMatrixAddY( double _y)
	{
		boolean bRet = true;
		if( m_dpMatrix == null ) m_dpMatrix = CMatrixUtil.CreateMatrix();
		m_dpMatrix[13] += _y;
		
		return bRet;
	}
	public boolean SetMatrixAddZ( double _z)
	{
		boolean bRet = true;
		if( m_dpMatrix == null ) m_dpMatrix =  CMatrixUtil.CreateMatrix();
		m_dpMatrix[14] += _z;
		return bRet;
	}

	/**
	 * Each case runs its builder only when its input (vertices or parameters) is present. Kinds
	 * that are not listed keep the previous m_nPoints and buffer. The method always returns true.
	 */
	public boolean Generate()
	{
		boolean bRet = false;
		switch( m_wPrimType ){
		case PZ_PRIM_PLIN:
			if( m_dpVertex != null ) GenePLine();
			break;
		case PZ_PRIM_PCIRCLE:
			if( m_fpParam != null ) GenePCircle();
			break;
		case PZ_PRIM_PARC:
			if( m_fpParam != null ) GenePArc();
			break;
		case PZ_PRIM_PPOLYLINE:
			if( m_dpVertex != null ) GenePPolyLine();
			break;
		case PZ_PRIM_PPOINT:
			if( m_dpVertex != null ) GenePPoint();
			break;
		case PZ_PRIM_PTRI_FACE:
			if( m_dpVertex != null ) GenePTriFace();
			break;
		case PZ_PRIM_PTEXT3D:
			if( m_fpParam != null ) GenePText3D();
			break;
			
		}
		bRet = true;

		return bRet;
	}

	/**
	 * Float copies of the vertex positions. m_bFloatBuffer wraps them for glVertexPointer.
	 */
	private float[] m_fpGLVertices;											/**< Vertices */
	private short[] m_ipIndexes;											/**< Indexes */
	private byte[] m_bpIndexes;

	/**
	 * @note 直線の生成:
	 */
	public boolean GenePLine()
	{
		// Reads exactly the first six doubles, so m_dpVertex needs at least that many. Extra
		// triples are ignored.
		boolean bRet = false;
		m_nPoints = 2;
		m_fpGLVertices = new float[ m_nPoints * 3 ];
		m_ipIndexes = new short[ m_nPoints ];
		
		for(int j=0;j<m_nPoints;j++) {
			m_fpGLVertices[ j * 3 ] = (float)m_dpVertex[ j * 3 ];
			m_fpGLVertices[ j * 3 + 1] = (float)m_dpVertex[ j * 3 + 1];
			m_fpGLVertices[ j * 3 + 2] = (float)m_dpVertex[ j * 3 + 2 ];
		}
		bRet = true; 
		
		m_bFloatBuffer = BufferUtil.makeFloatBuffer( m_fpGLVertices );
		 
		return bRet;
	}

	 
	/**
	 * Needs nine doubles. Any triples after the third are ignored.
	 */
	public boolean GenePTriFace()
	{
		boolean bRet = false;
		m_nPoints = 3;
		m_fpGLVertices = new float[ m_nPoints * 3 ];
		m_ipIndexes = new short[ m_nPoints ];
		
		for(int j=0;j<m_nPoints;j++) {
			m_fpGLVertices[ j * 3 ] = (float)m_dpVertex[ j * 3 ];
			m_fpGLVertices[ j * 3 + 1] = (float)m_dpVertex[ j * 3 + 1];
			m_fpGLVertices[ j * 3 + 2] = (float)m_dpVertex[ j * 3 + 2 ];
		}
		bRet = true; 
		
		m_bFloatBuffer = BufferUtil.makeFloatBuffer( m_fpGLVertices );
		return bRet;
	}
	
	
	/**
	 * Builds the circle in the local XY plane at z = 0 around the origin; m_dpMatrix places it.
	 * Vertex count is divide + 1, so the last vertex at 2π repeats the first and closes the strip.
	 * Radius 0.05 gives 25 vertices 15° apart, and radius 1 gives 37 vertices 10° apart.
	 */
	public boolean GenePCircle()
	{
		boolean bRet = false;
	
		double PI = 3.1415927410125732;
		int divide = 24;						// 所定値
		
		float fXRadius = m_fpParam[0];
		if( 0.09 < fXRadius )
		{
			divide = 36;						// 所定値
		}
		m_nPoints = divide +1;
		m_fpGLVertices = new float[ m_nPoints * 3 ];
		m_ipIndexes = new short[ m_nPoints ];
		
		
		float fUnitAngle = (float)( PI / (m_nPoints-1) * 2.0 );
		for(int j=0;j<m_nPoints;j++) {
			m_fpGLVertices[ j * 3 ] = (float)(fXRadius * Math.cos( j*fUnitAngle ) );
			m_fpGLVertices[ j * 3 + 1] = (float)(fXRadius * Math.sin( j*fUnitAngle )) ;
			m_fpGLVertices[ j * 3 + 2] = 0;
		}
		
		// 内部データ作成
		{
			m_bFloatBuffer = BufferUtil.makeFloatBuffer( m_fpGLVertices );
		}
		bRet = true; 
		return bRet;
	}

	/**
	 * @note 円弧:
	 */
	public boolean GenePArc()
	{
		// Angles are in radians, with a fixed step of π/24. The sweep is split into whole steps;
		// any remainder adds a final vertex pinned exactly at the end angle. From 0 to 1.0 the
		// ratio is about 7.64, giving 7 steps and a remainder, so 9 vertices: eight at multiples
		// of the step and one at 1.0.
		boolean bRet = false;
	
		double PI = 3.1415927410125732;
		int divide = 24;
		m_nPoints = divide +1;
		
		float fUnitAngle = (float)( PI / (m_nPoints-1) );
		
		float fXRadius = m_fpParam[0];
		float fStartAng = m_fpParam[1], fEndAng = m_fpParam[2];
		float _fSubstAng  = fEndAng - fStartAng;
		// The int cast truncates toward zero. A sweep of -0.05 gives a count of 0 with no
		// remainder, so a single vertex at the start angle.
		int _iCount = (int) (_fSubstAng/fUnitAngle);
		
		boolean _bAmari = false;
		if( ( fUnitAngle * _iCount ) < _fSubstAng ) _bAmari = true;		// あまりあり
		
		if( _bAmari == true )
		{
			_iCount+=2;
		}else
		{
			_iCount+=1;
		}
		
		m_nPoints = _iCount;
		
		m_fpGLVertices = new float[ m_nPoints * 3 ];
		m_ipIndexes = new short[ m_nPoints ];
		
		if( _bAmari == true )
		{
			for(int j=0;j<m_nPoints;j++) 
			{
				if( j == (m_nPoints-1) )
				{
					m_fpGLVertices[ j * 3 + 0 ] = (float)( fXRadius * Math.cos( fEndAng ));					// x
					m_fpGLVertices[ j * 3 + 1 ] = (float)( fXRadius * Math.sin( fEndAng )) ;				// y
					m_fpGLVertices[ j * 3 + 2] = 0;															// z
				}else
				{
					m_fpGLVertices[ j * 3 + 0 ] = (float)(fXRadius * Math.cos( j * fUnitAngle + fStartAng ) );	// x
					m_fpGLVertices[ j * 3 + 1 ] = (float)(fXRadius * Math.sin( j * fUnitAngle + fStartAng )) ;	// y
					m_fpGLVertices[ j * 3 + 2 ] = 0;															// z
				}
			}
			m_bFloatBuffer = BufferUtil.makeFloatBuffer( m_fpGLVertices );
		}else
		{
			for(int j=0;j<m_nPoints;j++) 
			{
				m_fpGLVertices[ j * 3 ] = (float)(fXRadius * Math.cos( j * fUnitAngle + fStartAng ) );
				m_fpGLVertices[ j * 3 + 1] = (float)(fXRadius * Math.sin( j * fUnitAngle + fStartAng )) ;
				m_fpGLVertices[ j * 3 + 2] = 0;
			}
			m_bFloatBuffer = BufferUtil.makeFloatBuffer( m_fpGLVertices );
		}
		bRet = true; 
		return bRet;
	}

	/**
	 * @note ポリライン：
	 */
	public boolean GenePPolyLine()
	{
		boolean bRet = false;
		// One vertex per full triple; one or two trailing doubles are dropped. An empty array
		// gives 0 points, and nothing is drawn.
		m_nPoints = m_dpVertex.length / 3;
		m_fpGLVertices = new float[ m_nPoints * 3 ];
		m_ipIndexes = new short[ m_nPoints ];
		
		for(int j=0;j<m_nPoints;j++) {
			m_fpGLVertices[ j * 3 ] = (float)m_dpVertex[ j * 3 ];
			m_fpGLVertices[ j * 3 + 1] = (float)m_dpVertex[ j * 3 + 1];
			m_fpGLVertices[ j * 3 + 2] = (float)m_dpVertex[ j * 3 + 2 ];
		}
		 
		m_bFloatBuffer = BufferUtil.makeFloatBuffer( m_fpGLVertices );

		bRet = true; 
		return bRet;
	}

	
	/**
	 * @note ポイント：
	 */
	public boolean GenePPoint()
	{
		// Only the first triple is used.
		boolean bRet = false;
		m_nPoints = 1;
		m_fpGLVertices = new float[ m_nPoints * 3 ];
		m_ipIndexes = new short[ m_nPoints ];
		
		m_fpGLVertices[0] = (float)m_dpVertex[ 0 ];
		m_fpGLVertices[1] = (float)m_dpVertex[ 1 ];
		m_fpGLVertices[2] = (float)m_dpVertex[ 2 ];
		
		m_bFloatBuffer = BufferUtil.makeFloatBuffer( m_fpGLVertices );
		bRet = true; 
		return bRet;
	}

	/**
	 * @note テキスト：
	 */
	public boolean GenePText3D()
	{
		// Builds no vertex buffer and leaves m_nPoints unchanged. The text drawn is m_sAttr, and
		// its texture is created later in RenderPText3D, where a GL context is available.
		boolean bRet = false;
		CurrentTime = new StringTexture( "CurrentTime", 20.0f, -1, Color.parseColor( "#000F00C0" ) );
		m_pText3DRectangular = new CText3DRectangular( m_fpParam[3] );
		bRet = true;
		return bRet;
	}
	
	
	// 動的ロード用のデータ
	private FloatBuffer m_bFloatBuffer;
	private FloatBuffer vertexBuffer;
	private FloatBuffer normalBuffer;
	private ByteBuffer indexBuffer;

	private ByteBuffer m_bufByteBuffer;

	private FloatBuffer texcoordBuffer;
	
	/**
	 * @brief 制御線の作画
	 */
	public boolean RenderPrim( GL10 gl ,boolean bPoint, boolean _bRenderZeroZ, int _iColorBackGround )
	{
		// When bPoint is false, it applies the primitive color, adjusted against the background
		// value. It then multiplies in m_dpMatrix, draws by type, and sets the color back to the
		// stored values, all inside one matrix push/pop.
		boolean bRet = false;
		
		// The cast requires the GL object to implement GL11; otherwise a ClassCastException is
		// thrown.
		GL11 gl11=(GL11)gl;
		float color[] = new float[4];
		gl11.glGetFloatv(GL11.GL_CURRENT_COLOR, color, 0);
		
		if( !bPoint ) {

			if( m_fpColor != null )
			{
				float R = m_fpColor[0]; float G = m_fpColor[1]; float B = m_fpColor[2]; float A = m_fpColor[3];
				
				gl.glColor4f(R, G, B, A);
			}
			
			if( m_fpColor != null )
			{
				// With a background of -16777216 and a stored RGB of 0,0,0, white is drawn
				// instead. Only the GL color changes, not m_fpColor.
				if( -16777216 == _iColorBackGround )
				{
					if( m_fpColor[0] == 0 && m_fpColor[1] == 0 && m_fpColor[2] == 0 )
					{
						if( -16777216 ==_iColorBackGround )
						{
							gl.glColor4f(1f, 1f, 1f, 1f);
						}
					}
				}
				// With a background of -1, a non-text primitive whose stored RGB is 1,1,1 has
				// m_fpColor rewritten to opaque 0,0,0. The change persists into later frames and
				// into GetColor.
				if( -1 == _iColorBackGround )
				{
					if( m_wPrimType == _ePrimType.PZ_PRIM_PTEXT3D )
					{
						if( m_fpColor[0] == 1.0 && m_fpColor[1] == 1.0 && m_fpColor[2] == 1.0 )
						{
							m_fpColor[0] = 1.0f; m_fpColor[1] = 1.0f; m_fpColor[2] = 1.0f;
							gl.glColor4f(m_fpColor[0], m_fpColor[1], m_fpColor[2],1.0f);
						}
					
					}else
					{
						if( m_fpColor[0] == 1 && m_fpColor[1] == 1 && m_fpColor[2] == 1 )
						{
							m_fpColor[0] = 0f; m_fpColor[1] = 0f; m_fpColor[2] = 0f; m_fpColor[3] = 1f;
							gl.glColor4f(m_fpColor[0], m_fpColor[1], m_fpColor[2],1.0f);
						}						
					}
					
				}
			}
			
		}
		
		float _fpColorAux1[] = null;
		if( m_fpColor != null )
		{
			_fpColorAux1 = new float[4];
			_fpColorAux1[0] = m_fpColor[0];
			_fpColorAux1[1] = m_fpColor[1];
			_fpColorAux1[2] = m_fpColor[2];
			_fpColorAux1[3] = m_fpColor[3];
		}
				
		gl.glPushMatrix();
		
		// Converts the matrix to float for glMultMatrixf. _bRenderZeroZ clears only the Z
		// translation slot (14); the vertex Z values stay as they are.
		if( m_dpMatrix != null )
		{
			float[] _fpMatrix = new float[ 16 ];
			_fpMatrix[0] = (float)m_dpMatrix[0]; _fpMatrix[1] = (float)m_dpMatrix[1]; _fpMatrix[2] = (float)m_dpMatrix[2]; _fpMatrix[3] = (float)m_dpMatrix[3]; 
			_fpMatrix[4] = (float)m_dpMatrix[4]; _fpMatrix[5] = (float)m_dpMatrix[5]; _fpMatrix[6] = (float)m_dpMatrix[6]; _fpMatrix[7] = (float)m_dpMatrix[7]; 
			_fpMatrix[8] = (float)m_dpMatrix[8]; _fpMatrix[9] = (float)m_dpMatrix[9]; _fpMatrix[10] =(float)m_dpMatrix[10]; _fpMatrix[11] = (float)m_dpMatrix[11]; 
			_fpMatrix[12] = (float)m_dpMatrix[12]; _fpMatrix[13] = (float)m_dpMatrix[13]; 
			
			if( _bRenderZeroZ )
				_fpMatrix[14] = 0;
			else
				_fpMatrix[14] = (float)m_dpMatrix[14]; 
			_fpMatrix[15] = (float)m_dpMatrix[15];
			
			gl.glMultMatrixf( _fpMatrix ,0);
		}

		// A triangle is drawn filled and then passed on to RenderPLine. That strip over its three
		// vertices A, B and C draws the edges AB and BC.
		switch( m_wPrimType ){
		case PZ_PRIM_PTRI_FACE:
		case PZ_PRIM_PFACET:
		case PZ_PRIM_PGRID:
		case PZ_PRIM_PFACETEXTURE:
		case PZ_PRIM_PTRI_COLOR:
			// 面を描いた後、続けて線でも描く
			RenderPTriFace( gl );
		case PZ_PRIM_PLIN:

			RenderPLine( gl );
			break;
		case PZ_PRIM_PCIRCLE:
			RenderPCircle( gl  );
			break;
		// Arcs reuse the circle routine, since both are line strips over m_nPoints vertices.
		case PZ_PRIM_PARC:
			RenderPCircle( gl );
			break;
		case PZ_PRIM_PPOLYLINE:
			RenderPPolyLine( gl );
			break;
		case PZ_PRIM_PPOINT:
			{
				RenderPPoint( gl );
			}
			break;
		// RenderPText3D returns at once unless GenePText3D created m_pText3DRectangular, so the
		// point-cloud and 2D-text kinds draw nothing here.
		case PZ_PRIM_PTEXT3D:
		case PZ_PRIM_PCLOUD_FRGB:
		case PZ_PRIM_PCLOUD_GRAY:
		case PZ_PRIM_PCLOUD_MEMP:
		case PZ_PRIM_PCLOUD_VH_MEMP:
		case PZ_PRIM_PCLOUD_FILE:
		case PZ_PRIM_PTEXT2D:
			RenderPText3D( gl  ,_iColorBackGround);
			break;

		}

		if( _fpColorAux1 != null )
		{
			float R = _fpColorAux1[0]; float G = _fpColorAux1[1]; float B = _fpColorAux1[2]; float A = _fpColorAux1[3];
			
			gl.glColor4f(R, G, B, A);
		}

		gl.glPopMatrix();

		bRet = true;
		return bRet;
	}

	/**
	 * Needs the buffer built by Generate. The buffer is rewound because glVertexPointer reads from
	 * its current position. The line width and the vertex-array client state are not reset
	 * afterwards.
	 */
	public boolean RenderPLine( GL10 gl )
	{
		boolean bRet = false;
		gl.glPushMatrix();
	
		gl.glLineWidth( GetDrawSize() );
		
		m_bFloatBuffer.position(0);
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, m_bFloatBuffer);
		gl.glDrawArrays( GL10.GL_LINE_STRIP, 0 , m_nPoints );
		
		gl.glPopMatrix();
		
		bRet = true; 
		return bRet;
	}

	/**
	 * Always draws three vertices as one filled triangle.
	 */
	public boolean RenderPTriFace( GL10 gl )
	{
		boolean bRet = false;
		gl.glPushMatrix();
	
		gl.glLineWidth( GetDrawSize() );
		
		m_bFloatBuffer.position(0);
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, m_bFloatBuffer);
		gl.glDrawArrays( GL10.GL_TRIANGLES, 0 , 3 );
		
		gl.glPopMatrix();
		
		bRet = true; 
		return bRet;
	}
	
	/**
	 * The buffer is drawn as an open strip; a circle looks closed only because its last vertex
	 * repeats its first.
	 */
	public boolean RenderPCircle( GL10 gl )
	{
		boolean bRet = false;
		gl.glPushMatrix();

		if( m_dpMatrix != null )
		{
		}
	
		gl.glLineWidth( GetDrawSize() );
		
		m_bFloatBuffer.position(0);
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, m_bFloatBuffer);
		gl.glDrawArrays( GL10.GL_LINE_STRIP, 0 , m_nPoints );
		
		gl.glPopMatrix();
		
		bRet = true; 
		return bRet;
	}

	public boolean RenderPPolyLine( GL10 gl )
	{
		boolean bRet = false;
		gl.glPushMatrix();
	
		gl.glLineWidth( GetDrawSize() );
		
		m_bFloatBuffer.position(0);
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, m_bFloatBuffer);
		gl.glDrawArrays( GL10.GL_LINE_STRIP, 0 , m_nPoints );
		
		gl.glPopMatrix();
		
		bRet = true; 
		return bRet;
	}

	/**
	 * The point size comes from the draw size, the same value that sets the line width elsewhere.
	 */
	public boolean RenderPPoint( GL10 gl )
	{
		boolean bRet = false;
		gl.glPushMatrix();
	
		gl.glPointSize( GetDrawSize() );
		
		m_bFloatBuffer.position(0);
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );
		gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, m_bFloatBuffer);
		gl.glDrawArrays( GL10.GL_POINTS, 0 , m_nPoints );
		
		gl.glPopMatrix();
		
		bRet = true; 
		return bRet;
	}

	/**
	 * Created only by GenePText3D. RenderPText3D returns false while it is null.
	 */
	public CText3DRectangular m_pText3DRectangular;
	public boolean RenderPText3D( GL10 gl ,int _iColorBackGround)
	{
		// The message texture is created on the first draw, then m_sAttr is rendered at the local
		// origin, with the background value passed on.
		boolean bRet = false;
		if( m_pText3DRectangular == null ) return bRet;
		
		if( !m_pText3DRectangular.IsCreate() ) 
		{
			m_pText3DRectangular.createMessageTexture(gl);
		}
		gl.glPushMatrix();
		
		m_pText3DRectangular.renderMessage( gl, m_sAttr, 0,0, _iColorBackGround );
		
		gl.glPopMatrix();
		
		bRet = true;
		return bRet;
	}
	
	/**
	 * @note 選択対象を探す:
	 */
	public int PickPrimObject( CViewPick3D _pViewPick3D , double[] _p1st, double[] _p2nd, double[] _pResPickPoint ,boolean _bAppearKouryo)
	{
		// Returns 1 only for a point primitive whose sphere passes the tolerance test. It returns
		// 0 when there is no bounding sphere, so SetBoundingSphereBox must run first. Hits go into
		// _pViewPick3D and _pResPickPoint only when they are closer than the distance already
		// recorded there.
		int ret = 0;
		
		if( _bAppearKouryo && !m_bAppearance ) return ret;
		
		CBoundingSphere _pSphPrim = GetBoundingSphere();
		// 選択されてもしようない
		if( _pSphPrim== null ) return ret;
		double[] _dpSphCen = new double[3];
		CUtilGeometry.COPY_DOUBLE3( _dpSphCen, _pSphPrim.m_dpCenter );
		
		// Vector2
		double[] vec0 = new double[3];
		CUtilGeometry.Vector2(_p1st, _p2nd, vec0);
		
		double[] end = new double[3];
		double[] calc = new double[3];
		double len;

		// The segment length from _p1st is the distance to the sphere center plus the radius. The
		// distance from the center to that segment, returned in len and with its point in calc, is
		// then compared with the tolerance.
		len = CUtilGeometry.DistPointToPoint(_p1st, _dpSphCen) + (_pSphPrim.m_fRadius);
		CUtilGeometry.DirectedPoint(_p1st,vec0,len,end);
		len = CUtilGeometry.CalcPointToLinePer( _p1st, end, _dpSphCen, calc);
		
		// 閾値以内にあるのか
		if( _pViewPick3D.m_dPickPermissionLength < len )
		{
				
		}else
		{		
			//オブジェクトの選択
			if( _ePrimType.PZ_PRIM_PCIRCLE == this.m_wPrimType )
			{
				// 選択されたとき セレクト可能な距離
				if( ret == 1 ) {
				
					if(len < _pViewPick3D.m_dResPickDistance ) {
						
						CUtilGeometry.COPY_DOUBLE3(_pResPickPoint, calc);				// 戻り値
						
						_pViewPick3D.m_pResPickPrim = this;
						_pViewPick3D.m_dResPickDistance = len;
						_pViewPick3D.m_dResPickPerDistance = len;
						{
							//点を格納する
							CUtilGeometry.COPY_DOUBLE3( _pViewPick3D.m_pResPickPoint, calc );
							_pViewPick3D.m_iResPickFlag = 1;
							
							//親ノードを格納する
							if( this.GetParentModel() != null )
							{
								CModel _pParentModel = GetParentModel();
								if( _pParentModel != null ) 
								{
									_pViewPick3D.m_pPickParentModel = _pParentModel;
									_pViewPick3D.m_sPickParentModelName = _pParentModel.m_sName;
									
									CModel _pParentParentModel = _pParentModel.GetParentModel();
									if( _pParentParentModel != null ) 
									{
										_pViewPick3D.m_pPickParentModel = _pParentParentModel;
										_pViewPick3D.m_sPickParentModelName = _pParentParentModel.m_sName;
									}
								}
							}
						}
					}
				}
			}else if ( _ePrimType.PZ_PRIM_PPOINT == this.m_wPrimType )
			{
				ret = 1;

				// 選択されたとき セレクト可能な距離
				if( ret == 1 ) {
					
					// m_dResPickDistance carries the nearest hit across calls. The caller must
					// start it above any real distance, or nothing is recorded.
					if(len < _pViewPick3D.m_dResPickDistance ) {
						
						CUtilGeometry.COPY_DOUBLE3( _pResPickPoint, calc );				// 戻り値
						
						_pViewPick3D.m_pResPickPrim = this;
						_pViewPick3D.m_dResPickDistance = len;
						_pViewPick3D.m_dResPickPerDistance = len;
						{
							//点を格納する
							CUtilGeometry.COPY_DOUBLE3( _pViewPick3D.m_pResPickPoint, calc );
							// For a point primitive the sphere center is the transformed vertex,
							// so the end point is the point itself.
							CUtilGeometry.COPY_DOUBLE3( _pViewPick3D.m_pResEndPoint, _dpSphCen );
							_pViewPick3D.m_iResPickFlag = 1;
							
							//親ノードを格納する
							if( this.GetParentModel() != null )
							{
								CModel _pParentModel = GetParentModel();
								if( _pParentModel != null ) 
								{
									_pViewPick3D.m_pPickParentModel = _pParentModel;
									_pViewPick3D.m_sPickParentModelName = _pParentModel.m_sName;
									
									CModel _pParentParentModel = _pParentModel.GetParentModel();
									if( _pParentParentModel != null ) 
									{
										_pViewPick3D.m_pPickParentModel = _pParentParentModel;
										_pViewPick3D.m_sPickParentModelName = _pParentParentModel.m_sName;
									}
								}
							}
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Offsets of x, y and z within a vertex triple or a box or sphere coordinate array.
	 */
	public static final int X=0;
	public static final int Y=1;
	public static final int Z=2;

	/**
	 * Names for the 16 matrix slots in the layout used here. VPX..VPZ are the translation slots
	 * 12–14 that SetMatrixAdd* and SetBoundingSphereBox address by number.
	 */
	public static final int VXX=0;
	public static final int VXY=1;
	public static final int VXZ=2;
	public static final int VXS=3;

	public static final int VYX=4;
	public static final int VYY=5;
	public static final int VYZ=6;
	public static final int VYS=7;

	public static final int VZX=8;
	public static final int VZY=9;
	public static final int VZZ=10;
	public static final int VZS=11;

	public static final int VPX=12;
	public static final int VPY=13;
	public static final int VPZ=14;
	public static final int VPS=15;
	
}
