/*
 * Parses one DXF TEXT entity from a reader into a 3D text primitive. ReadDxfDataLine reads
 * group-code and value line pairs until the next group code 0, keeping insertion point, height,
 * rotation, extrusion vector, string, layer, color, line type and line weight in locals. It then
 * builds a 16-slot transform from the extrusion frame, rotation and position, and passes it with
 * the text and height to a new CPrimitive. A layer looked up through the CModel passed in supplies
 * default color, line type and draw size, so the order of codes within the entity decides which
 * values win.
 */
package com.ixlania.kuisinnavi.InvFileIO;

import com.ixlania.kuisinnavi.InvObj3D.CMatrixUtil;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;
import com.ixlania.kuisinnavi.InvObj3D.UtilGeomStd;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

import java.io.BufferedReader;
import java.io.IOException;

public class CDxfText {

	/**
	 * Line-type codes stored on the primitive; case 6 maps DXF line-type names onto them, and both
	 * continuous spellings map to LTYPE_NONE.
	 */
	public static final int LTYPE_NONE 	= 0 ;
	public static final int LTYPE_DASHED	= 1 ;
	public static final int LTYPE_DASHED2	= 2 ;
	public static final int LTYPE_CENTER	= 3 ;
	public static final int LTYPE_CENTER2	= 4 ;
	public static final int LTYPE_PHANTOM	= 5 ;
	public static final int LTYPE_PHANTOM2	= 6 ;
	public static final int LTYPE_DOT		= 7 ;
	public static final int LTYPE_DOT2		= 8 ;

	/**
	 * Slot indices into a 16-element matrix: each row of four holds the X, Y or Z axis or the
	 * position, so VPX to VPZ are 12 to 14, the slots the reader below fills with the insertion
	 * point.
	 */
	public static final int VXX = 0 ;
	public static final int VXY = 1 ;
	public static final int VXZ = 2 ;
	public static final int VXS = 3 ;

	public static final int VYX = 4 ;
	public static final int VYY = 5 ;
	public static final int VYZ = 6 ;
	public static final int VYS = 7 ;

	public static final int VZX = 8 ;
	public static final int VZY = 9 ;
	public static final int VZZ = 10 ;
	public static final int VZS = 11 ;

	public static final int VPX = 12 ;
	public static final int VPY = 13 ;
	public static final int VPZ = 14 ;
	public static final int VPS = 15 ;

	/**
	 * Indices into four-element RGBA float arrays such as the one CUtilAcad.GetAcadColor fills for
	 * code 62.
	 */
	public static final int R = 0 ;
	public static final int G = 1 ;
	public static final int B = 2 ;
	public static final int A = 3 ;
	
	/**
	 * Indices into three-element vectors; the frame code below uses them on the extrusion and axis
	 * vectors.
	 */
	public static final int X = 0 ;
	public static final int Y = 1 ;
	public static final int Z = 2 ;
	
	public static enum _ePrimType {
		PZ_PRIM_NONE, //無効
		PZ_PRIM_PCUB, //標準プリミティブ
		PZ_PRIM_PCYL,
		PZ_PRIM_PLIN,
		PZ_PRIM_PCIRCLE,
		PZ_PRIM_PARC,
		PZ_PRIM_PTEMPLATE,  //テンプレート型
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
		PZ_PRIM_PTRI_COLOR, //頂点カラーポリゴン用
		PZ_PRIM_PTRI_FACE, //面情報付き、メッシュ生成されていない状態を想定
		PZ_PRIM_PPOLYLINE, //ポリライン
		PZ_PRIM_PTEXT2D,   //２次元テキスト
		PZ_PRIM_PTEXT3D,   //３次元テキスト
		PZ_PRIM_PPOINT,	   //ポイント
	};

	//DXFのテキスト要素をグループコード0まで読み込み、３次元テキストのプリミティブを生成する
	//座標が無い場合はnullを返す
	static public CPrimitive ReadDxfDataLine( BufferedReader brInputFile
																							, CModel _pModelLayer
																							, boolean _bXYRev )
	{
		int		_iLineType = 0 ;
		int _iDrawSize ;		
		int _iToken ;
		String _sFileDataText ;	

		boolean _bFlg;
		String _strName ;
		double _dPrimPosX	,
						_dPrimPosY	,
						_dPrimPosZ	,
						_dPrimHei		,
						_dPrimAngle ;		
		double _dPrimRotVecX ;
		double _dPrimRotVecY ;
		double _dPrimRotVecZ ;
		String _sPrimStr ;
		double _dpTransform[] ;
		float _fpParam[] ;
		double _dpVertex[] ;
		boolean _bCoordOk ;
		CPrimitive	_pPrimitive ;
		float _fpCol[] ;
		boolean _bFindCol ;
		CModel _pModel ;
		
		try {
			_pPrimitive = null ;
			_pModel	= null	;
			_ePrimType	_ePrimTypeRead = _ePrimType.PZ_PRIM_PTEXT3D ;
			// _fpCol stays null until a 62 or 8 code arrives; _bFindCol records whether a 62 code
			// was seen, and only then is a color set on the primitive.
			_fpCol = null ;
			_bFindCol = false ;

			_bFlg=false ;
			_iLineType = LTYPE_NONE ;
			_iDrawSize = 1 ;
			// -9999 matches no case, so non-numeric lines before the first group code fall to
			// default, which reads nothing for them, and they are skipped.
			_iToken = -9999 ;
			_bCoordOk = false ;
			_dPrimPosX = _dPrimPosY = _dPrimPosZ = _dPrimHei = 0 ;
			_dPrimAngle = 0 ;
			_dPrimRotVecX = _dPrimRotVecY	= 0  ;
			// The extrusion vector defaults to (0,0,1) when no 210, 220 or 230 code is present.
			_dPrimRotVecZ = 1 ;
			_sPrimStr = "" ; 
    	// Blank lines are skipped only here; value lines read inside the cases are taken as they
    	// come, even if blank.
    	while ((_sFileDataText = brInputFile.readLine()) != null) {
    		_sFileDataText = _sFileDataText.trim() ;
    		if( _sFileDataText.isEmpty() ) {
    			continue ;
    		}
    		// A line counts as a group code only if it is numeric. Each case below reads its own
    		// value line, so the loop normally sees only code lines. For any code without a case,
    		// the default case reads and discards the value line.
    		if( CUtilAcad.isNumber(_sFileDataText) ) {
    			_iToken = Integer.parseInt(_sFileDataText) ;
    		}
  	  	switch( _iToken )  {
    		// Code 0 starts the next entity; the loop stops after the switch, leaving the line
    		// after this code unread in the reader for the caller.
    		case 0: 
    			_bFlg = true ;
    			break ;	
    		case 1: //本文
    			// The value is trimmed, so spaces at either end of the text string are lost.
    			_sFileDataText = brInputFile.readLine().trim();
    			_sPrimStr = _sFileDataText ;
    			break ;
    		case 6: //線種
    			//BYLAYER等、その他未対応

    			_sFileDataText = brInputFile.readLine().trim();
    	    // Matching is exact and case-sensitive; a name not listed here leaves the line type
    	    // from an earlier layer code, or its initial LTYPE_NONE.
    	    if( _sFileDataText.equals("CONTINUOUS") ) {
    	    	//実線
    	    	_iLineType = LTYPE_NONE ;
    	    } 
    	    if( _sFileDataText.equals("Continuous") ) {
    	    	//実線
    	    	_iLineType = LTYPE_NONE ;
    	    } 
    	    if( _sFileDataText.equals("DASHED") ) {
    	    	//破線
    	    	_iLineType = LTYPE_DASHED ;
    	    } 
    	    if( _sFileDataText.equals("DASHED2") ) {
    	    	//破線
    	    	_iLineType = LTYPE_DASHED2 ;
    	    } 
    	    if( _sFileDataText.equals("CENTER") ) {
    	    	//一点鎖線
    	    	_iLineType = LTYPE_CENTER ;
    	    } 
    	    if( _sFileDataText.equals("CENTER2") ) {
    	    	//一点鎖線
    	    	_iLineType = LTYPE_CENTER2 ;
    	    } 
    	    if( _sFileDataText.equals("PHANTOM") ) {
    	    	//二点鎖線
    	    	_iLineType = LTYPE_PHANTOM ;
    	    } 
    	    if( _sFileDataText.equals("PHANTOM2") ) {
    	    	//二点鎖線
    	    	_iLineType = LTYPE_PHANTOM2 ;
    	    } 
    	
    	    if( _sFileDataText.equals("DOT") ) {
    	    	// ・
    	    	_iLineType = LTYPE_DOT ;
    	    } 
    	    
    	    if( _sFileDataText.equals("DOT2") ) {
    	    	// ・
    	    	_iLineType = LTYPE_DOT2 ;
    	    } 
    			
    			break ;    	    	    		
  	  	case 10:
    			_sFileDataText = brInputFile.readLine().trim();
   			// X alone does not mark the coordinates as present; only a 20 or 30 code sets
   			// _bCoordOk.
   			_dPrimPosX = Double.parseDouble(_sFileDataText);
    			break ;	
  	  	case 20:

  	  		_sFileDataText = brInputFile.readLine().trim();  	  		
   			_dPrimPosY = Double.parseDouble(_sFileDataText);
   			_bCoordOk = true ;
   			break ;
  	  	case 30:
    			_sFileDataText = brInputFile.readLine().trim();
   			_dPrimPosZ = Double.parseDouble(_sFileDataText);
   			_bCoordOk = true ;
    			break ;	
  	  	case 40:	//高さを想定
  	  		_sFileDataText = brInputFile.readLine().trim();
  	  		// A non-numeric height is ignored and the height stays 0.
  	  		if( CUtilAcad.isNumberDouble(_sFileDataText) )
  				{
  					_dPrimHei = Double.parseDouble(_sFileDataText);
  				}
  				break ;
  	  	case 41:  //値は読み飛ばす
  	  		_sFileDataText = brInputFile.readLine().trim();
  	  		break ;
  	  	case 50: 
  	  		_sFileDataText = brInputFile.readLine().trim();
  	  		if( CUtilAcad.isNumberDouble(_sFileDataText) )
  				{
  					// The angle is stored after RAD and turned back with DEG before the axis-angle
  					// call below.
  					_dPrimAngle = UtilGeomStd.RAD(Double.parseDouble(_sFileDataText));
  				}
  				break ;	
  	  	case 210: 
  	  		_sFileDataText = brInputFile.readLine().trim();
  	  		if( CUtilAcad.isNumberDouble(_sFileDataText) )
  				{
  					// Components without a numeric value keep their defaults 0, 0 and 1.
  					_dPrimRotVecX = Double.parseDouble(_sFileDataText);
  				}
  				break ;
  	  	case 220: 
  	  		_sFileDataText = brInputFile.readLine().trim();
  	  		if( CUtilAcad.isNumberDouble(_sFileDataText) )
  	  		{
  	  			_dPrimRotVecY = Double.parseDouble(_sFileDataText);
  	  		}
  	  		break ;
  	  	case 230: 
  	  		_sFileDataText = brInputFile.readLine().trim();
  	  		if( CUtilAcad.isNumberDouble(_sFileDataText) )
   			{
  	  			_dPrimRotVecZ = Double.parseDouble(_sFileDataText);
   			}
    			break ;
    			
     		case 8: //レイヤー
    			_sFileDataText = brInputFile.readLine().trim();
    			// Looks the layer up by name under _pModelLayer; if none is found, a new CModel is
    			// built with that parent and name, given the color of any earlier 62 code, and
    			// shininess 20.
    			_pModel = _pModelLayer.FindModelObject(_sFileDataText);
    			if( _pModel == null ) {
    				_pModel = new CModel( _pModelLayer, _sFileDataText );
    				if( _fpCol != null ) {
    					_pModel.SetColor(_fpCol[0],_fpCol[1],_fpCol[2],_fpCol[3]);
    				}
    				_pModel.SetShiness(20) ;
    			}
    			// The layer's color, line type and draw size replace any values from earlier 62, 6
    			// or 370 codes, and later such codes override these again. Example: 62 then 8
    			// leaves the layer color, still applied because _bFindCol is true; 8 then 62
    			// leaves the color from code 62.
    			_fpCol = _pModel.GetColor() ;
    			_iLineType = _pModel.GetLineType() ;
    			_iDrawSize = _pModel.GetDrawSize() ;
    			break ;    	
     		case 100:
     			_sFileDataText = brInputFile.readLine().trim();
     			// The subclass marker is read and compared, but nothing follows from a match.
     			if( _sFileDataText.equals("AcDbText")) {
     				
     			}
    			break ;    			
     		case 62:  //色
     			_sFileDataText = brInputFile.readLine().trim();
     			int	_iCol ;
     			_iCol = Integer.parseInt(_sFileDataText);
					// Allocated only if neither a layer nor an earlier 62 code supplied an array;
					// GetAcadColor then fills its four slots in place.
					if( _fpCol == null ) {
						_fpCol = new float[4] ;
					}
					CUtilAcad.GetAcadColor(_iCol, _fpCol) ;
					_bFindCol = true ;
  				break ;	
     		case 370:
     			_sFileDataText = brInputFile.readLine().trim();
    			// The line-weight value is converted with the current draw size as the second
    			// argument, so the result can depend on a layer read earlier.
    			_iDrawSize = CUtilAcad.DrawSize( Integer.parseInt(_sFileDataText) , _iDrawSize ) ;
    				    			
    			break ;
     		default:
   				// Reads the value line only when the current line was a code; a stray non-numeric
   				// line reaching here consumes nothing more.
   				if( CUtilAcad.isNumber(_sFileDataText) ) {
   					brInputFile.readLine() ;
   				}
   				break ;
  	  	}
  	  	if( _bFlg ) {
  	  		break ;
  	  	}
    	}

			// With XY reversal the text turns a further 90 degrees and the translation below swaps
			// X and Y, so an angle of 0 then takes the rotating branch.
			if( _bXYRev ) {
				_dPrimAngle += UtilGeomStd.RAD(90) ;
			}
    	// A primitive is built only when code 0 was reached and a 20 or 30 value was read;
    	// otherwise, for example at end of file, the method returns null from its last line.
    	if( (_bFlg) && ( _bCoordOk ) ) {
				_strName = "" ;
				// CreateMatrix supplies the 16-slot array that ends up holding the final
				// transform.
				_dpTransform = CMatrixUtil.CreateMatrix();
				_fpParam = new float[4] ;
				_dpVertex = null ;

				boolean	_bCalcMat = false ;
				boolean	_bCalcMatNew = true ;
				
				if( _bCalcMatNew ) {
					double[] _p 					= new double[3] ;
					_p[0] = _dPrimPosX ;
					_p[1] = _dPrimPosY ;
					_p[2] = _dPrimPosZ ;
					
					double[] _dpVec = new double[3] ;
					_dpVec[0] = _dPrimRotVecX ;
					_dpVec[1] = _dPrimRotVecY ;
					_dpVec[2] = _dPrimRotVecZ ;
					
					double[] _dpPos = new double[3] ;
					double[] _dpMat 			= CMatrixUtil.CreateMatrix();
					double[] _dpMat1 			= CMatrixUtil.CreateMatrix();
					double[] _dpVecX 			= new double[3] ;
					double[] _dpVecY 			= new double[3] ;
					double[] _dpVecTmp 	= new double[3] ;
					
					if( !CUtilGeometry.dAgree(_dPrimAngle, 0) ) {
						// The seed axis is (0,1,0) when the extrusion Z is 1 or -1, otherwise (0,0,1).
						// Two cross products with the extrusion vector then give perpendicular X
						// and Y axes.
						if( CUtilGeometry.dAgree(Math.abs(_dpVec[Z]), 1) ) {
							_dpVecY[X] = 0 ;
							_dpVecY[Y] = 1 ;
							_dpVecY[Z] = 0 ;
						}
						else {
							_dpVecY[X] = 0 ;
							_dpVecY[Y] = 0 ;
							_dpVecY[Z] = 1 ;
						}	
						CUtilGeometry.NormalVector(_dpVecY, _dpVec, _dpVecX) ;
						CUtilGeometry.NormalVector(_dpVec, _dpVecX, _dpVecY) ;
						// The frame fills rows 0 to 2 with the X axis, 4 to 6 with Y and 8 to 10
						// with the extrusion vector, the layout the VXX to VZZ constants name.
						CUtilGeometry.COPY_DOUBLE3(_dpMat1, _dpVecX) ;
						_dpMat1[4] = _dpVecY[X] ; _dpMat1[5] = _dpVecY[Y] ; _dpMat1[6] = _dpVecY[Z] ;
						_dpMat1[8] = _dpVec[X] ;  _dpMat1[9] = _dpVec[Y] ; _dpMat1[10] = _dpVec[Z] ;								
						
						// Index 2 is Z in the X, Y, Z constants; the angle is passed to
						// CalcMatrixAxisAngle in the value DEG returns.
						int _iAxis = 2 ;
						double _dRotDeg = UtilGeomStd.DEG(_dPrimAngle) ;
			  		double[] _matBaseCalc = new double[16] ;
			  		double[] _matRes = new double[16] ;	
			  		CUtilGeometry.COPY_MATRIX(_matBaseCalc, _dpMat1) ;
			  		CUtilGeometry.INIT_MATRIX(_matRes) ;
		  			_matBaseCalc[12]=_dpMat1[0] ;		_matBaseCalc[13]=_dpMat1[1] ;	_matBaseCalc[14]=_dpMat1[2] ;
			  		CMatrixUtil.CalcMatrixAxisAngle(_iAxis, _dRotDeg, _matBaseCalc, _matRes) ;
			   			
			   			
			  		double[] _dpConvPos = new double[3] ;
			  		CUtilGeometry.COPY_DOUBLE3(_dpPos,_p) ;
				  	// The insertion point goes through the unrotated frame _dpMat1, so the
				  	// rotation does not move it.
				  	CMatrixUtil.MtMatrix(_dpPos, _dpMat1, _dpConvPos);			  		
			   			
			   		//変換行列
			   			CUtilGeometry.COPY_MATRIX(_dpMat, _matRes) ;
			   			// Slots 12 to 14 copied from _matRes are replaced by the converted
			   			// insertion point; with reversal its X and Y trade places.
			   			if( _bXYRev ) {
				   			_dpMat[12] = _dpConvPos[1] ;
				   			_dpMat[13] = _dpConvPos[0] ;
				   			_dpMat[14] = _dpConvPos[2] ;
			   			}
			   			else {
				   			_dpMat[12] = _dpConvPos[0] ;
				   			_dpMat[13] = _dpConvPos[1] ;
				   			_dpMat[14] = _dpConvPos[2] ;
			   			}

					}
					else {
						// At zero angle the same frame is built without the axis-angle step, and
						// the frame itself becomes the transform.
						if( CUtilGeometry.dAgree(Math.abs(_dpVec[Z]), 1) ) {
							_dpVecY[X] = 0 ;
							_dpVecY[Y] = 1 ;
							_dpVecY[Z] = 0 ;
						}
						else {
							_dpVecY[X] = 0 ;
							_dpVecY[Y] = 0 ;
							_dpVecY[Z] = 1 ;
						}	
						_dpMat1[8] = _dpVec[X] ;
					 	_dpMat1[9] = _dpVec[Y] ;
					 	_dpMat1[10] = _dpVec[Z] ;
					 	_dpVecTmp[X] = _dpMat1[8] ;
					 	_dpVecTmp[Y] = _dpMat1[9] ;
					 	_dpVecTmp[Z] = _dpMat1[10] ;
				 		CUtilGeometry.NormalVector(_dpVecY, _dpVecTmp, _dpVecX) ;
				 		CUtilGeometry.NormalVector(_dpVecTmp, _dpVecX, _dpVecY) ;
		    		CUtilGeometry.COPY_DOUBLE3(_dpMat1, _dpVecX) ;
				  	_dpMat1[0] = _dpVecX[X] ;
				  	_dpMat1[1] = _dpVecX[Y] ;
				  	_dpMat1[2] = _dpVecX[Z] ;
				  	_dpMat1[4] = _dpVecY[X] ;
				  	_dpMat1[5] = _dpVecY[Y] ;
				  	_dpMat1[6] = _dpVecY[Z] ;
				  			   	
				  	double[] _dpConvPos = new double[3] ;
				  	CUtilGeometry.COPY_DOUBLE3(_dpPos,_p) ;
					 	CMatrixUtil.MtMatrix(_dpPos, _dpMat1, _dpConvPos) ;
					  CUtilGeometry.COPY_MATRIX(_dpMat, _dpMat1) ;
			   			if( _bXYRev ) {
				   			_dpMat[12] = _dpConvPos[1] ;
				   			_dpMat[13] = _dpConvPos[0] ;
				   			_dpMat[14] = _dpConvPos[2] ;
			   			}
			   			else {
				   			_dpMat[12] = _dpConvPos[0] ;
				   			_dpMat[13] = _dpConvPos[1] ;
				   			_dpMat[14] = _dpConvPos[2] ;
			   			}
					}	
					// Whichever branch ran, its matrix is copied into _dpTransform, the array
					// handed to the primitive.
					CMatrixUtil.CopyMatrix(_dpTransform, _dpMat) ;
		  	}	
				else {	
				if( _bCalcMat ) {				
			  	double[] _dpPos = new double[3] ;
			  	double[] _dpMat0 			= CMatrixUtil.CreateMatrix();
			  	double[] _dpMat1 			= CMatrixUtil.CreateMatrix();
			  	double[] _dpVecX 			= new double[3] ;
			  	double[] _dpVecY 			= new double[3] ;
				 	if( CUtilGeometry.dAgree(_dPrimRotVecZ, 1) ) {
				   	_dpVecY[X] = 0 ;
				   	_dpVecY[Y] = 1 ;
				   	_dpVecY[Z] = 0 ;
				 	}
				 	else {
				   	_dpVecY[X] = 0 ;
				   	_dpVecY[Y] = 0 ;
				   	_dpVecY[Z] = 1 ;
				 	}	
				 	_dpMat1[8] = _dPrimRotVecX ;
				 	_dpMat1[9] = _dPrimRotVecY ;
				 	_dpMat1[10] = _dPrimRotVecZ ;
				 				 	
				 	double[] _dpMatVecTmp = new double[3] ;	
				 	_dpMatVecTmp[X] = _dpMat1[8] ;
				 	_dpMatVecTmp[Y] = _dpMat1[9] ;
				 	_dpMatVecTmp[Z] = _dpMat1[10] ;
				 	CUtilGeometry.NormalVector(_dpVecY, _dpMatVecTmp, _dpVecX) ;
				 	_dpMatVecTmp[X] = _dpMat1[8] ;
				 	_dpMatVecTmp[Y] = _dpMat1[9] ;
				 	_dpMatVecTmp[Z] = _dpMat1[10] ;				 	
				 	CUtilGeometry.NormalVector(_dpMatVecTmp, _dpVecX, _dpVecY) ;
				 	CUtilGeometry.COPY_DOUBLE3(_dpMat1, _dpVecX) ;
				 	_dpMatVecTmp[X] = _dpMat1[4] ;
				 	_dpMatVecTmp[Y] = _dpMat1[5] ;
				 	_dpMatVecTmp[Z] = _dpMat1[6] ;
				 	CUtilGeometry.COPY_DOUBLE3(_dpMatVecTmp, _dpVecY) ;
				 		 	
				  double[] _dpConvPos = new double[3] ;
				  _dpPos[0] = _dPrimPosX ;
				  _dpPos[1] = _dPrimPosY ;
				  _dpPos[2] = _dPrimPosZ ;
				  CMatrixUtil.MtMatrix(_dpPos, _dpMat1, _dpConvPos);
				  CMatrixUtil.CopyMatrix(_dpMat0, _dpMat1) ;
				  
				  if( _bXYRev ) {
							_dpMat0[12] = _dpConvPos[1] ;
							_dpMat0[13] = _dpConvPos[0] ;
							_dpMat0[14] = _dpConvPos[2] ;
				  }
				  else {
							_dpMat0[12] = _dpConvPos[0] ;
							_dpMat0[13] = _dpConvPos[1] ;
							_dpMat0[14] = _dpConvPos[2] ;				  	
				  }
					CMatrixUtil.CopyMatrix(_dpTransform, _dpMat0) ;
			}
			else {
	  	double[] _dpVec = new double[3] ;
	  	_dpVec[0] = _dPrimRotVecX ;
	  	_dpVec[1] = _dPrimRotVecY ;
	  	_dpVec[2] = _dPrimRotVecZ ;			
			double[] _dpResMat = CMatrixUtil.CreateMatrix() ;
			CMatrixUtil.RotateMatrix(_dpTransform, _dpVec, _dPrimAngle, _dpResMat) ;
			CMatrixUtil.CopyMatrix(_dpTransform, _dpResMat) ;
				if( _bXYRev ) {
					_dpTransform[12] = _dPrimPosY ;
					_dpTransform[13] = _dPrimPosX ;
					_dpTransform[14] = _dPrimPosZ ;
				}
				else {
					_dpTransform[12] = _dPrimPosX ;
					_dpTransform[13] = _dPrimPosY ;
					_dpTransform[14] = _dPrimPosZ ;
				}
			}	
		}
		// Slot 3 carries the group 40 height, 0 if none was read; slots 0 to 2 are fixed at 1.
		_fpParam[0] = 1 ;
		_fpParam[1] = 1 ; 
		_fpParam[2] = 1 ; 
		_fpParam[3] = (float) (1 * _dPrimHei) ;
		String _sAttr = _sPrimStr ;
		// The primitive takes the layer model from code 8, or null when the entity had no layer
		// code; the vertex array stays null and the name empty.
		_pPrimitive = new CPrimitive( _pModel
													 , _strName
													 , CPrimitive._ePrimType.PZ_PRIM_PTEXT3D
													 , _dpTransform 
													 , _dpVertex 
													 , _fpParam
			                     , _sAttr
			                     );
		// These are the values left by the last of the layer, 6 and 370 codes in read order.
		_pPrimitive.SetDrawSize(_iDrawSize) ;
		_pPrimitive.SetLineType(_iLineType) ;
		// Color is set only when a 62 code appeared; the array then holds the layer's color if the
		// 8 code came after it.
		if( _bFindCol ) {
			_pPrimitive.SetColor( _fpCol[0]
												  , _fpCol[1]
												  , _fpCol[2]
												  , _fpCol[3] ) ;
		}
	
		return _pPrimitive ;
  	}
		} catch (IOException e) {
			System.err.println("エラーが発生しました。");
			e.printStackTrace();
			_pPrimitive = null ;
			return _pPrimitive ;
		}	
		return _pPrimitive ;
	}
	
}
