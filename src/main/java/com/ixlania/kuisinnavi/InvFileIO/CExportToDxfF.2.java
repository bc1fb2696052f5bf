package com.ixlania.kuisinnavi.InvFileIO;

import com.ixlania.kuisinnavi.InvObj3D.CMatrixUtil;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;
import com.ixlania.kuisinnavi.InvObj3D.UtilGeomStd;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

import java.io.BufferedWriter;

public class CExportToDxfF {
	/**
	 * Handle counter for written entities. Every entity increments it before use, so the first
	 * handle written is 1001 (0x03E8 is 1000).
	 */
	int m_iAcadHandle = 0x03E8 ;
	
	/**
	 * Returns false only for a null primitive or an unlisted type. Listed types return true even
	 * when nothing is written (point clouds, 2D text, grid, facets) and even when the exporter
	 * returns 0 or false.
	 */
	boolean 	dxfExportPrim(BufferedWriter bw , CPrimitive pPrim) {
		boolean bRes = false ;
		if ( pPrim == null ) return bRes ;

		if ( CPrimitive._ePrimType.PZ_PRIM_PCLOUD_FRGB == pPrim.GetPrimType() ) {
			bRes = true ;
		
		}else if ( CPrimitive._ePrimType.PZ_PRIM_PCLOUD_GRAY == pPrim.GetPrimType() ) {
			bRes = true ;
		
		}else if ( CPrimitive._ePrimType.PZ_PRIM_PPOLYLINE == pPrim.GetPrimType() ) { // ==== Line List ====
			dxfExportPOLYLINE(bw , pPrim) ;
			bRes = true ;

		}else if ( CPrimitive._ePrimType.PZ_PRIM_PPOINT == pPrim.GetPrimType() ) { // ==== Point ====
			dxfExportPPOINT(bw , pPrim) ;
			bRes = true ;

		}else if ( CPrimitive._ePrimType.PZ_PRIM_PLIN == pPrim.GetPrimType() ) { // ３次元Line
			dxfExportPLIN(bw , pPrim) ;
			bRes = true ;

		}else if ( CPrimitive._ePrimType.PZ_PRIM_PARC == pPrim.GetPrimType() ) { // 円弧
			dxfExportPARC(bw , pPrim) ;
			bRes = true ;

		}else if ( CPrimitive._ePrimType.PZ_PRIM_PCIRCLE == pPrim.GetPrimType() ) { // 円
			dxfExportPCIRCLE(bw , pPrim) ;
			bRes = true ;

		}else if ( CPrimitive._ePrimType.PZ_PRIM_PTEXT2D == pPrim.GetPrimType() ) { // ２次元TEXT
			bRes = true ;

		}else if ( CPrimitive._ePrimType.PZ_PRIM_PTEXT3D == pPrim.GetPrimType() ) { // ３次元TEXT
			dxfExportPTEXT3D(bw , pPrim) ;
			bRes = true ;

		}else if ( CPrimitive._ePrimType.PZ_PRIM_PGRID == pPrim.GetPrimType() ) { // Grid
			bRes = true ;

		}else if ( CPrimitive._ePrimType.PZ_PRIM_PTRI_FACE == pPrim.GetPrimType() ) { // ３角ポリゴン
			dxfExportPTRI(bw , pPrim) ;
			bRes = true ;

		}else if ( CPrimitive._ePrimType.PZ_PRIM_PFACET == pPrim.GetPrimType() ) { // ファセット
			bRes = true ;

		}else if ( CPrimitive._ePrimType.PZ_PRIM_PFACETEXTURE == pPrim.GetPrimType() ) { // テクスチャーマッピングポリゴン
			bRes = true ;
		}
		return bRes ;
	}

	// Point の出力
	public int dxfExportPPOINT(BufferedWriter bw , CPrimitive pPrim) {
		// Writes only the first vertex as stored, with no model or primitive matrix applied. The
		// parent model must be non-null because its name becomes the layer. Colour group 62 is
		// written only when the primitive has a colour.
		double[] _dpVertex  = pPrim.m_dpVertex ;	if (_dpVertex == null) return 0 ;
		m_iAcadHandle ++ ;
		String strLayer = pPrim.GetParentModel().GetName() ;
		int _iHeader = m_iAcadHandle;
		boolean _bColor = false ;
		boolean _bLineType = true ;
		String sLineType = GetLineTypeStr(pPrim.GetLineType()) ;
		int _iColor = 255 ;
		if (pPrim.GetColor() != null) {
			_bColor = true ;
			_iColor = GetModelToAcadColorF(pPrim.GetColor() ) ;
		}
		double[] _p0 = new double[3] ;
		_p0[0] = _dpVertex[0];
		_p0[1] = _dpVertex[1];
		_p0[2] = _dpVertex[2];

		OutPutDXFPPoint(bw , strLayer , _iHeader , _p0 , _bLineType , sLineType , _bColor , _iColor );
		return 1 ;
	}
	
	// Line の出力
	public int dxfExportPLIN(BufferedWriter bw , CPrimitive pPrim) {
		// Needs at least six doubles. The loop copies vertex 0 to _p0 and vertex 1 to _p1, and the
		// coordinates are written untransformed.
		double[] _dpVertex  = pPrim.m_dpVertex ;	if (_dpVertex == null) return 0 ;
		final int cloudpoint = 2;
		m_iAcadHandle ++ ;
		String strLayer = pPrim.GetParentModel().GetName() ;
		int _iHeader = m_iAcadHandle;
		boolean _bColor = false ;
		boolean _bLineType = true ;
		String sLineType = GetLineTypeStr(pPrim.GetLineType()) ;
		int _iColor = 255 ;
		if (pPrim.GetColor() != null) {
			_bColor = true ;
			_iColor = GetModelToAcadColorF(pPrim.GetColor() ) ;
		}
		double[] _p0 = new double[3] ;
		double[] _p1 = new double[3] ;
		for(int i=0 ; i< cloudpoint ; i++) {
			if (i==0) {
				_p0[0] = _dpVertex[0];
				_p0[1] = _dpVertex[1];
				_p0[2] = _dpVertex[2];
			}else {
				_p1[0] = _dpVertex[3];
				_p1[1] = _dpVertex[4];
				_p1[2] = _dpVertex[5];				
			}
		}
		OutPutDXFLine(bw , strLayer , _iHeader ,_p0 , _p1 , _bLineType , sLineType  , _bColor , _iColor  );

		return 1 ;
	}
	
		// Arc の出力
	public int dxfExportPARC(BufferedWriter bw , CPrimitive pPrim) {
		double[] tmp = new double[3];
		
		double[] fpMat = new double[16] ;
		double[] fpMatTest = new double[16] ;
		CUtilGeometry.INIT_MATRIX(fpMatTest);
		
		// GetMatrixEffPrim fills fpMat from the model matrix, so fpMat needs no initialising
		// first.
		GetMatrixEffPrim(pPrim , fpMat);

		m_iAcadHandle ++ ;
		String strLayer = pPrim.GetParentModel().GetName() ;
		int _iHeader = m_iAcadHandle;
		boolean _bColor = false ;
		boolean _bLineType = true ;
		String sLineType = GetLineTypeStr(pPrim.GetLineType()) ;
		int _iColor = 255 ;
		if (pPrim.GetColor() != null) {
			_bColor = true ;
			_iColor = GetModelToAcadColorF(pPrim.GetColor() ) ;
		}

		// The centre is the translation part of the effective matrix, entries 12 to 14.
		CUtilGeometry.SET_DOUBLE3(tmp, fpMat[0+12] , fpMat[1+12] , fpMat[2+12]);

		float[] _fpParam = pPrim.m_fpParam ;
		// m_fpParam must hold at least three values, and all three pass through UtilGeomStd.DEG.
		double dRadius 		= UtilGeomStd.DEG( (double)_fpParam[0] ) ;
		double dStartDeg 	= UtilGeomStd.DEG( (double)_fpParam[1] ) ;
		double dEndDeg 		= UtilGeomStd.DEG( (double)_fpParam[2] ) ;
		
		double[] _p0 = new double[3] ;
		CUtilGeometry.INIT_DOUBLE3(_p0);
		double _dAngle = 0.0f ;
		_p0[0] = fpMat[0+12];
		_p0[1] = fpMat[1+12];
		_p0[2] = fpMat[2+12];

		OutPutDXFArc(bw, strLayer , _iHeader , tmp , _p0 , dRadius , dStartDeg + _dAngle  , dEndDeg + _dAngle , _bLineType , sLineType , _bColor , _iColor );

		return 1 ;
	}

	// Circle の出力
	public int dxfExportPCIRCLE(BufferedWriter bw , CPrimitive pPrim) {
		double[] tmp = new double[3];
		
		double[] fpMat = new double[16] ;
		double[] fpMatTest = new double[16] ;
		
		CUtilGeometry.INIT_MATRIX(fpMatTest);
		
		CUtilGeometry.INIT_MATRIX(fpMat);
		
		GetMatrixEffPrim(pPrim , fpMat);

		m_iAcadHandle ++ ;
		String strLayer = pPrim.GetParentModel().GetName() ;
		int _iHeader = m_iAcadHandle;
		boolean _bColor = false ;
		boolean _bLineType = true ;
		String sLineType = GetLineTypeStr(pPrim.GetLineType()) ;
		int _iColor = 255 ;
		if (pPrim.GetColor() != null) {
			_bColor = true ;
			_iColor = GetModelToAcadColorF(pPrim.GetColor() ) ;
		}
		
		CUtilGeometry.SET_DOUBLE3(tmp, fpMat[0+12] , fpMat[1+12] , fpMat[2+12]);
		
		double dRadius = pPrim.m_fpParam[0] ;
		
		double[] _p0 = new double[3] ;
		CUtilGeometry.INIT_DOUBLE3(_p0);
		
		_p0[0] = fpMat[0+12];
		_p0[1] = fpMat[1+12];
		_p0[2] = fpMat[2+12];

		double[] _pvecZ = new double[3];
		// Entries 8 to 10 of the effective matrix are passed as the circle's Z vector.
		_pvecZ[0] = fpMat[8];
		_pvecZ[1] = fpMat[9];
		_pvecZ[2] = fpMat[10];
		
		OutPutDXFCircle(bw, strLayer , _iHeader , tmp , _pvecZ , dRadius , _bLineType , sLineType , _bColor , _iColor ); 
		return 1 ;
	}
	
	// POLYLINE の出力
	boolean dxfExportPOLYLINE(BufferedWriter bw , CPrimitive pPrim) {
		// An empty point list or a missing parent model writes nothing and returns false.
		if (pPrim.GetPoints()==0) return false ;
		if (pPrim.GetParentModel() == null ) return false ;
		
		int cloudpoint = pPrim.GetPoints() ;

		double[] tmp = new double[3];
		
		double[] fpMat = new double[16] ;
		double[] fpMatTest = new double[16] ;
		CUtilGeometry.INIT_MATRIX(fpMatTest);
		
		GetMatrixEffPrim(pPrim , fpMat);
		
		double _dParaTra[] = new double[3] ;
		_dParaTra[0] = fpMat[12];
		_dParaTra[1] = fpMat[13];
		_dParaTra[2] = fpMat[14];

						
		m_iAcadHandle ++ ;
		String strLayer = pPrim.GetParentModel().GetName() ;
		int _iHeader = m_iAcadHandle;
		boolean _bColor = false ;
		boolean _bLineType = true ;
		String sLineType = GetLineTypeStr(pPrim.GetLineType()) ;
		int _iColor = 255 ;
		if (pPrim.GetColor() != null) {
			_bColor = true ;
			_iColor = GetModelToAcadColorF(pPrim.GetColor() ) ;
		}

		// Handles go to the header, then one per vertex, then the footer, so n points use n + 2
		// handles. With the counter at 1000 and 3 points: header 1001, vertices 1002 to 1004,
		// footer 1005. Every vertex and the footer cite the header handle as parent.
		OutPutDXF3DPolyLineHeader( bw , strLayer , _iHeader , _bLineType , sLineType , _bColor , _iColor);
		int _iAcadHandleParent = _iHeader ;

		
		double[] fpMatCalc = new double[16] ;
		
		for(int j=0 ; j < cloudpoint ; j++) {
			m_iAcadHandle ++ ;
			_iHeader = m_iAcadHandle;

			// Only the translation of fpMatTest changes, so its rotation part stays identity and
			// each vertex is a pure offset. m_dpVertex must hold 3 × GetPoints() doubles.
			fpMatTest[0+12] = pPrim.m_dpVertex[j*3 + 0];
			fpMatTest[1+12] = pPrim.m_dpVertex[j*3 + 1];
			fpMatTest[2+12] = pPrim.m_dpVertex[j*3 + 2];
			
			// fpMatCalc is reset from fpMat on every pass. MultipleMatrix leaves its result in the
			// second argument, so without this copy the transforms would accumulate across
			// vertices.
			CUtilGeometry.COPY_MATRIX(fpMatCalc, fpMat);
			CMatrixUtil.MultipleMatrix(fpMatTest , fpMatCalc );
			CUtilGeometry.SET_DOUBLE3(tmp, fpMatCalc[0+12] , fpMatCalc[1+12] , fpMatCalc[2+12]);
			
			OutPutDXF3DPolyLineVertex( bw , strLayer , _iHeader , _iAcadHandleParent , tmp);
		}
		m_iAcadHandle ++ ;
		_iHeader = m_iAcadHandle;

		OutPutDXF3DPolyLineFooter( bw , strLayer , _iHeader , _iAcadHandleParent);

		return true ;
	}
	
	// TEXT3D の出力
	boolean dxfExportPTEXT3D(BufferedWriter bw , CPrimitive pPrim) {
		if (pPrim.GetParentModel() == null ) return false ;
		
		double[] tmp = new double[3];
		
		double[] fpMat = new double[16] ;
		double[] fpMatTest = new double[16] ;
		CUtilGeometry.INIT_MATRIX(fpMatTest);
		
		GetMatrixEffPrim(pPrim , fpMat);
		
		double _dParaTra[] = new double[3] ;
		_dParaTra[0] = fpMat[12];
		_dParaTra[1] = fpMat[13];
		_dParaTra[2] = fpMat[14];	
		
		m_iAcadHandle ++ ;
		String strLayer = pPrim.GetParentModel().GetName() ;
		int _iHeader = m_iAcadHandle;
		boolean _bColor = false ;
		int _iColor = 255 ;
		if (pPrim.GetColor() != null) {
			_bColor = true ;
			_iColor = GetModelToAcadColorF(pPrim.GetColor() ) ;
		}
		
		CUtilGeometry.SET_DOUBLE3(tmp, fpMat[0+12] , fpMat[1+12] , fpMat[2+12]);

		String _strText = pPrim.GetSAttr() ;
		double _dHeight ;
		float[] _fpParam = pPrim.m_fpParam ;
		double _dParam1 = (double)(_fpParam[0]);
		double _dParam2 = (double)(_fpParam[1]);
		double _dParam3 = (double)(_fpParam[2]);
		// Height is the fourth parameter, so m_fpParam needs at least four entries.
		_dHeight = (double)(_fpParam[3]);
		
		double[] _p0 = new double[3] ;
		CUtilGeometry.INIT_DOUBLE3(_p0);

		// The rotation angle comes from the effective matrix, measured against the zero point in
		// _p0.
		double _dAngle = UtilGeomStd.DEG( CUtilGeometry.GetAngle(_p0, fpMat));
		
		String _sTextStyle = "STANDARD" ;
		double[] _pvecZ = new double[3];
		_pvecZ[0] = fpMat[8];
		_pvecZ[1] = fpMat[9];
		_pvecZ[2] = fpMat[10];

		return OutPutDXFText(bw, strLayer , _iHeader , _strText , _sTextStyle , tmp , _pvecZ , _dHeight , _dAngle , _bColor , _iColor);
	}

	// Polygon の出力
	boolean dxfExportPTRI(BufferedWriter bw , CPrimitive _pPrim) {
		// Writes a 3DFACE from the first nine doubles, untransformed. The third corner is repeated
		// as the fourth, which is how a four-corner 3DFACE holds a triangle. Colour is always
		// written, and is 255 when the primitive has none.
		if (_pPrim.GetParentModel() == null ) return false ;
		
		double[] _dpVertex = _pPrim.m_dpVertex ;
		if (_dpVertex == null ) return false ;
		
		double[] fpMat = new double[16] ;
		double[] fpMatTest = new double[16] ;
		CUtilGeometry.INIT_MATRIX(fpMatTest);
		
		GetMatrixEffPrim(_pPrim , fpMat);
		
		double[] _dParaTra = new double[3] ;
		_dParaTra[0] = fpMat[12];
		_dParaTra[1] = fpMat[13];
		_dParaTra[2] = fpMat[14];	
		
		m_iAcadHandle ++ ;
		String strLayer = _pPrim.GetParentModel().GetName() ;
		int _iHeader = m_iAcadHandle;
		 
		double[] _p0 = new double[3] ;
		double[] _p1 = new double[3] ;
		double[] _p2 = new double[3] ;
		_p0[0] = _dpVertex[0] ; _p0[1] = _dpVertex[1] ; _p0[2] = _dpVertex[2] ;
		_p1[0] = _dpVertex[3] ; _p1[1] = _dpVertex[4] ; _p1[2] = _dpVertex[5] ;
		_p2[0] = _dpVertex[6] ; _p2[1] = _dpVertex[7] ; _p2[2] = _dpVertex[8] ;
		boolean _bColor = true ;
		int _iColor = 255 ;
		float[] _col = _pPrim.GetColor() ;
		if ( _col != null) {
			_iColor = GetModelToAcadColorF( _col ) ;
		}
		
		OutPutDXF3DFACE(bw , strLayer , _iHeader , _p0 , _p1 , _p2 , _p2 , _bColor , _iColor ) ;
		return true ;
	}

	/**
	 * The effective matrix is the parent model's effective matrix combined with the primitive's
	 * own. With no primitive matrix the identity is used, so fpMat equals the model matrix. The
	 * parent model must be non-null.
	 */
	public void GetMatrixEffPrim(CPrimitive pPrim , double[] fpMat) {
		double[] fpMatBase = new double[16] ;
		CUtilGeometry.INIT_MATRIX(fpMatBase);
		double[] fpMatPrim = new double[16] ;
		CUtilGeometry.INIT_MATRIX(fpMatPrim);
		
		pPrim.GetParentModel().GetMatrixEff(fpMatBase);
		CUtilGeometry.COPY_MATRIX(fpMat, fpMatBase);
		
		if ( pPrim.m_dpMatrix != null) {
			CUtilGeometry.COPY_MATRIX(fpMatPrim, pPrim.m_dpMatrix);
		}else {
			CUtilGeometry.INIT_MATRIX(fpMatPrim);
		}
		
		CMatrixUtil.MultipleMatrix(fpMatPrim , fpMat );

	}
	
	/**
	 * Group codes are 0 entity type, 5 handle, 330 owner, 100 subclass marker, 8 layer, 62 colour,
	 * 6 line type and 10/20/30 X/Y/Z. Codes 62 and 6 belong to AcDbEntity, so they must come
	 * before the AcDbPoint marker.
	 */
	boolean OutPutDXFPPoint(BufferedWriter bw , String strLayerName , int _iHeader , double[] _p0 , boolean _bLineType , String strLineState  , boolean _bColor , int _iColor ) {
		try{
			String sText = String.format("0\n" + "POINT\n" + " 5\n" + "%d\n" + "330\n" + "23\n" + "100\n" + "AcDbEntity\n" + "  8\n"  + "%s\n", _iHeader, strLayerName);
			bw.write(sText);
			if (_bColor) {
				sText = String.format("62\n" + "%d\n",_iColor);
				bw.write(sText);
			}
			if (_bLineType) {
				sText = String.format("6\n" + "%s\n" , strLineState);
				bw.write(sText);
			}
			// %f writes six decimals, so 1.23456789 becomes 1.234568.
			sText = String.format("100\n" + "AcDbPoint\n" + " 10\n" + "%f\n" + " 20\n" + "%f\n" + " 30\n" + "%f\n" , _p0[0], _p0[1], _p0[2]);
			bw.write(sText);
		}catch (Exception e){
			e.printStackTrace();
			return false ;
		}
		return true ;
	}
	
	boolean OutPutDXFLine(BufferedWriter bw , String strLayerName , int _iHeader , double[] _p0 , double[] _p1 , boolean _bLineType , String strLineState  , boolean _bColor , int _iColor ) {
		try{
			String sText = String.format("0\n" + "LINE\n" + " 5\n" + "%d\n" + "330\n" + "E4\n" + "100\n" + "AcDbEntity\n" + "  8\n"  + "%s\n", _iHeader, strLayerName);
			bw.write(sText);
			if (_bColor) {
				sText = String.format("62\n" + "%d\n",_iColor);
				bw.write(sText);
			}
			if (_bLineType) {
				sText = String.format("6\n" + "%s\n" , strLineState);
				bw.write(sText);
			}
			sText = String.format("100\n" + "AcDbLine\n" + " 10\n" + "%f\n" + " 20\n" + "%f\n" + " 30\n" + "%f\n"  
						+ " 11\n" + "%f\n" + " 21\n" + "%f\n" + " 31\n" + "%f\n", _p0[0], _p0[1], _p0[2], _p1[0], _p1[1], _p1[2]);
			bw.write(sText);
		}catch (Exception e){
			e.printStackTrace();
			return false ;
		}
		return true ;
	}

	boolean OutPutDXF3DPolyLineHeader(BufferedWriter bw , String strLayerName , int _iHeader  , boolean _bLineType , String strLineState  , boolean _bColor , int _iColor) {
		try{
			String sText = String.format("0\n" + "POLYLINE\n" + "  5\n" + "%d\n" + "330\n" + "E4\n" + "100\n" + "AcDbEntity\n" + "  8\n"  + "%s\n", _iHeader, strLayerName);
			bw.write(sText);
			if (_bColor) {
				sText = String.format("62\n" + "%d\n",_iColor);
				bw.write(sText);
			}
			if (_bLineType) {
				sText = String.format("6\n" + "%s\n" , strLineState);
				bw.write(sText);
			}
			// 66 = 1 says vertex entities follow, and 70 = 8 marks a 3D polyline. The 10/20/30
			// point is a fixed zero.
			sText = String.format("100\n" + "AcDb3dPolyline\n" + "66\n" + "  1\n" + " 10\n" + "0.0\n" + " 20\n" + "0.0\n" + " 30\n" + "0.0\n" 
						+ " 70\n" + "    8\n" , strLineState);
			bw.write(sText);
		}catch (Exception e){
			e.printStackTrace();
			return false ;
		}
		return true ;
	}
	
	boolean OutPutDXF3DPolyLineVertex(BufferedWriter bw , String strLayerName , int _iHeader , int _iHeaderParent , double[] _p0 ) {
		try{
			// Handles here use %x, so 1002 is written as 3ea. The 330 owner is the header handle.
			String sText = String.format(" 0\n" + "VERTEX\n"  + "  5\n" + "%x\n" + "330\n" + "%x\n" + "100\n" + "AcDbEntity\n" + "  8\n"  + "%s\n" ,  
					_iHeader, _iHeaderParent, strLayerName);
			bw.write(sText);
			// 70 = 32 marks a 3D polyline vertex.
			sText = String.format("100\n" + "AcDbVertex\n" + "100\n" + "AcDb3dPolylineVertex\n" + " 10\n" + "%f\n" + " 20\n" + "%f\n" + " 30\n" + "%f\n" 
					+ " 70\n" + "  32\n" , _p0[0], _p0[1], _p0[2]);
			bw.write(sText);
		}catch (Exception e){
			e.printStackTrace();
			return false ;
		}
		return true ;
	}
}
