/*
 * Builds and refreshes the 3D scene content for a navigation view as CModel trees holding
 * CPrimitive geometry: single marker models, per-point marker and label layers from target and KP
 * point lists, a design layer loaded from a DXF file, and a merged table of KP points with confirm
 * records. Each scene builder finds its own base model under the root by a fixed name, either
 * reuses it or creates it, and then hangs new child models and primitives beneath it. It then
 * refreshes the base's bounds and hands them up to the root. The list builders clear their base
 * first, so each call fully replaces the earlier content of that layer. The shared state is only
 * the model tree passed in, and the fixed names such as DESIGN_DXF or POINT_KPPOINT_LIST are what
 * let one call find, replace or rebuild what another made.
 */
package com.ixlania.kuisinnavi.AppData;

import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRec;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRecList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CSrvPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CTgtPointList;
import com.ixlania.kuisinnavi.InvFileIO.FileDxf;
import com.ixlania.kuisinnavi.InvObj3D.CMatrixUtil;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;
import com.ixlania.kuisinnavi.InvObj3D.UtilGeomStd;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

import java.util.Locale;

/**
 * Every member is static and the class holds no fields, so each method works only on the arguments
 * passed in and on the named models it finds under the root.
 */
public class CUtilUpDateData {
	
	//------TEST------
	public static boolean TestMakeModel(CModel _pRootModelMain)
	{
		//"DESIGN"
		CModel _pModelDesign = _pRootModelMain.FindModelObject("DESIGN");
		// TestMakeModel places one fixed sample of each primitive kind (text, line, triangle,
		// circle, arc, point, polyline) under DESIGN, then DESIGN_DXF, then TEST, creating DESIGN
		// only when the root has none.
		if(_pModelDesign == null){
			_pModelDesign = new CModel(_pRootModelMain,"DESIGN");
		}
		//"DESIGN_DXF"
		if(_pModelDesign.FindModelObject("DESIGN_DXF") != null){
			// LoadModelDesignFile uses the same two names, so this sample and a loaded DXF replace
			// each other: whichever method runs last owns DESIGN_DXF.
			_pModelDesign.DeleteModelObject("DESIGN_DXF");
		}
		CModel _pModelDesignDxf = new CModel(_pModelDesign,"DESIGN_DXF");
		//
		CModel _pModel =  new CModel(_pModelDesignDxf,"TEST");
		// The whole TEST model is set to opaque red. Among the primitives below, only _pPrim5m
		// sets its own colour (blue).
		_pModel.SetColor(1.0f,0.0f,0.0f,1.0f);
		//==文字列表示
		//-----------------------------
		//テキストのみタイプ
		//-----------------------------
		double[] _dpMatrix = CMatrixUtil.CreateMatrix();
		// Text and round primitives take their position from the matrix that CreateMatrix returns.
		// Elements 12, 13 and 14 are written as the X, Y and Z placement, so this text sits at
		// (50, 0, 5).
		_dpMatrix[12] = 50.0;
		_dpMatrix[13] = 0.0;
		_dpMatrix[14] = 5.0;
		float[] _fpParam = new float[4];
		_fpParam[0] = 1.0f;
		_fpParam[1] = 1.0f;
		_fpParam[2] = 1.0f;
		_fpParam[3] = 30.0f;	//size 
		double[] _dpVertex = null;
		String _sAttr = "ABCDEFG";
		// For a text primitive the vertex array is null and _sAttr carries the string. The fourth
		// parameter value (30) is the size noted above.
		CPrimitive _pPrim5 = new CPrimitive(_pModel,"PRIM_TEXT", CPrimitive._ePrimType.PZ_PRIM_PTEXT3D, _dpMatrix,_dpVertex,_fpParam,_sAttr);
		_pPrim5.SetDrawSize(3);
		//-----------------------------
		// 文字列表示
		//-----------------------------
		_dpMatrix = CMatrixUtil.CreateMatrix();
		// The second text goes 50 units lower in Y at (50, -50, 5) and is given size 10 instead of
		// 30, so the two strings can be compared at different sizes.
		_dpMatrix[12] = 50.0;
		_dpMatrix[13] = -50.0;
		_dpMatrix[14] = 5.0;
		_fpParam = new float[4];
		_fpParam[0] = 1.0f;
		_fpParam[1] = 1.0f;
		_fpParam[2] = 1.0f;
		_fpParam[3] = 10.0f;	//size 
		_dpVertex = null;
		_sAttr = "HIJKMML";
		CPrimitive _pPrim5m = new CPrimitive(_pModel,"PRIM_TEXT", CPrimitive._ePrimType.PZ_PRIM_PTEXT3D, _dpMatrix,_dpVertex,_fpParam,_sAttr);
		_pPrim5m.SetColor(0.0f,0.0f,1.0f,1.0f);
		_pPrim5m.SetDrawSize(3);
		
		//===LINE線１
		_dpVertex = new double[6];
		// Vertex arrays are flat runs of X, Y, Z triples. Six values make one segment, here from
		// (-20, -20, 5) to (20, 20, 5), and together with the next line it draws an X through the
		// origin.
		_dpVertex[0] = -20.0;	//min x
		_dpVertex[1] = -20.0;	//min y
		_dpVertex[2] = 5.0;		//Z	
		_dpVertex[3] = 20.0;	//max x
		_dpVertex[4] = 20.0;	//max y
		_dpVertex[5] = 5.0;		//Z	
		_sAttr = "";
		// Line, face, point and polyline primitives pass null for both the matrix and the
		// parameters, because their coordinates are written directly into the vertex array.
		CPrimitive _pPrimL1 = new CPrimitive(_pModel,"PRIM1", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
		_pPrimL1.SetDrawSize(8);
		
		//===LINE線２
		_dpVertex = new double[6];
		_dpVertex[0] = -20.0;
		_dpVertex[1] = 20.0;
		_dpVertex[2] = 5.0;		//Z	
		_dpVertex[3] = 20.0;
		_dpVertex[4] = -20.0;
		_dpVertex[5] = 5.0;		//Z	
		_sAttr = "";
		CPrimitive _pPrimL2 = new CPrimitive(_pModel,"PRIM2", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
		_pPrimL2.SetDrawSize(3);
		
		//===Face 三角形
		_dpVertex = new double[9];
		// Nine values make one triangle with corners (0,0,2), (10,0,2) and (10,5,2), two units
		// below the lines at Z 5.
		_dpVertex[0] = 0.0;
		_dpVertex[1] = 0.0;
		_dpVertex[2] = 2.0;		//Z	
		_dpVertex[3] = 10.0;
		_dpVertex[4] = 0.0;
		_dpVertex[5] = 2.0;		//Z	
		_dpVertex[6] = 10.0;
		_dpVertex[7] = 5.0;
		_dpVertex[8] = 2.0;		//Z
		_sAttr = "";
		CPrimitive _pPrimFace = new CPrimitive(_pModel,"PRIM3", CPrimitive._ePrimType.PZ_PRIM_PTRI_FACE, null,_dpVertex,null,_sAttr);
		_pPrimFace.SetDrawSize(3);
		
		//===Face 三角形
		_dpVertex = new double[9];
		// This is the same triangle shifted 100 along X. The constructor is called only for its
		// side effect of attaching the primitive to _pModel, so no variable is kept and no draw
		// size is set.
		_dpVertex[0] = 100.0;
		_dpVertex[1] = 0.0;
		_dpVertex[2] = 2.0;		//Z	
		_dpVertex[3] = 110.0;
		_dpVertex[4] = 0.0;
		_dpVertex[5] = 2.0;		//Z	
		_dpVertex[6] = 110.0;
		_dpVertex[7] = 5.0;
		_dpVertex[8] = 2.0;		//Z
		_sAttr = "";
		new CPrimitive(_pModel,"PRIM4", CPrimitive._ePrimType.PZ_PRIM_PTRI_FACE, null,_dpVertex,null,_sAttr);
		
		//円
		_dpMatrix = CMatrixUtil.CreateMatrix();
		_dpMatrix[12] = 30.0;
		_dpMatrix[13] = 30.0;
		_dpMatrix[14] = 5.0;
		_fpParam = new float[1];
		// A circle needs one parameter, its radius, here 5, and is centred at the matrix placement
		// (30, 30, 5).
		_fpParam[0] = 5.0f;
		_dpVertex = null;
		_sAttr = "";
		CPrimitive _pPrim5c = new CPrimitive(_pModel,"PRIM5", CPrimitive._ePrimType.PZ_PRIM_PCIRCLE, _dpMatrix,_dpVertex,_fpParam,_sAttr);
		_pPrim5c.SetDrawSize(3);
		
		//-----------------------------
		// 円弧表示
		//-----------------------------
		_dpMatrix = CMatrixUtil.CreateMatrix();
		_dpMatrix[12] = -5.0;
		_dpMatrix[13] = 0.0;
		_dpMatrix[14] = 5.0;
		_fpParam = new float[3];
		_fpParam[0] = 5.0f;
		// An arc takes the radius followed by the start and end angles in radians. RAD converts 0
		// and 120 degrees, giving 0 and about 2.094. The primitive name PRIM5 is the same one the
		// circle uses.
		_fpParam[1] = (float)UtilGeomStd.RAD(0.0);
		_fpParam[2] = (float)UtilGeomStd.RAD(120.0);
		_dpVertex = null;
		_sAttr = "";
		CPrimitive _pPrim5a = new CPrimitive(_pModel,"PRIM5", CPrimitive._ePrimType.PZ_PRIM_PARC, _dpMatrix,_dpVertex,_fpParam,_sAttr);
		_pPrim5a.SetDrawSize(3);
		
		//-----------------------------
		// 点表示表示
		//-----------------------------
		_dpVertex = new double[3];
		_dpVertex[0] = -15.0;
		_dpVertex[1] = 0.0;
		_dpVertex[2] = 5.0;
		_sAttr = "";
		CPrimitive _pPrim5p = new CPrimitive(_pModel,"PRIM6", CPrimitive._ePrimType.PZ_PRIM_PPOINT, null,_dpVertex,null,_sAttr);
		_pPrim5p.SetDrawSize(5);
		_pPrim5p.SetDrawSize(3);
		
		//-----------------------------
		// 折れ線
		//-----------------------------
		_dpVertex = new double[15];
		// Fifteen values give five vertices: (-20,-20), (50,-20), (50,0), (30,30) and (-20,30),
		// all at Z 5. The last vertex is not a repeat of the first, unlike the range rectangles
		// further down, which close themselves by repeating their first corner.
		_dpVertex[0] = -20.0;	//0
		_dpVertex[1] = -20.0;	//0
		_dpVertex[2] = 5.0;		//0
		_dpVertex[3] = 50.0;	//1
		_dpVertex[4] = -20.0;	//
		_dpVertex[5] = 5.0;		//
		_dpVertex[6] = 50.0;	//2
		_dpVertex[7] = 0.0;		//
		_dpVertex[8] = 5.0;		//
		_dpVertex[9] = 30.0;	//3
		_dpVertex[10]= 30.0;	//
		_dpVertex[11]= 5.0;		//
		_dpVertex[12]= -20.0;	//4
		_dpVertex[13]= 30.0;	//
		_dpVertex[14]= 5.0;		//
		_sAttr = "";
		CPrimitive _pPrim5pp = new CPrimitive(_pModel,"PRIM7", CPrimitive._ePrimType.PZ_PRIM_PPOLYLINE, null,_dpVertex,null,_sAttr);
		_pPrim5pp.SetDrawSize(5);
		
		
		//-----------
		_pRootModelMain.SetBoundingSphereBox();
		_pModel.GetBoundingSphere();
		_pModel.GetBoundingBox();
		return true;
	}
	//------TEST------END

	public static boolean CreateRealTimeSrvKiPointModel(CModel _pRootModelMain,double _dScale,double _dLineScale)
	{
		//-------------------------------------色の設定
		float[] _fpColFace = new float[4];
		// CreateRealTimeSrvKiPointModel builds one marker at its local origin: two crossing lines,
		// a circle and a large point. The colours are orange for the face and circle, green for
		// the lines and red for the point.
		CUtilGeometry.SET_FLOAT4(_fpColFace,   1.0f,0.7f,0.0f,1.0f);
		float[] _fpColCircle = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColCircle, 1.0f,0.7f,0.0f,1.0f);
		float[] _fpColLine = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColLine,   0.0f,1.0f,0.0f,1.0f);
		float[] _fpColPoint = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColPoint,  1.0f,0.0f,0.0f,1.0f);
		//----------------------------------Base（Model）の作成
		CModel _pModelBase = _pRootModelMain.FindModelObject("POINT_SRV_KI");
		if(_pModelBase == null){
			_pModelBase = new CModel(_pRootModelMain,"POINT_SRV_KI");
		}
		_pModelBase.SetMatrixAddXYZ((double)0.0,(double)0.0,(double)0.0);
		//----------------------------------モデルの作成
		CModel _pModel = new CModel(_pModelBase,"POINT_SRV_KI_REAL");
		//----------------------------------Model Face
		CModel _pModelFace = new CModel(_pModel,"POINT_SRV_KI_REAL_FACE");
		_pModelFace.SetColor(_fpColFace[0],_fpColFace[1],_fpColFace[2],_fpColFace[3]);
		//----------------------------------Model Circle
		CModel _pModelCircle = new CModel(_pModel,"POINT_SRV_KI_REAL_CIRCLE");
		_pModelCircle.SetColor(_fpColCircle[0],_fpColCircle[1],_fpColCircle[2],_fpColCircle[3]);
		//----------------------------------Model Line
		CModel _pModelLine = new CModel(_pModel,"POINT_SRV_KI_REAL_LINE");
		_pModelLine.SetColor(_fpColLine[0],_fpColLine[1],_fpColLine[2],_fpColLine[3]);
		//----------------------------------Model Point
		CModel _pModelPoint = new CModel(_pModel,"POINT_SRV_KI_REAL_POINT");
		_pModelPoint.SetColor(_fpColPoint[0],_fpColPoint[1],_fpColPoint[2],_fpColPoint[3]);
		//----------------------------------原点を示す直線の作成
		double[] _dpVertex = new double[6];
		// The half length of each line is _dScale*_dLineScale. For example, _dScale 2 and
		// _dLineScale 1.5 give a horizontal line from (-3,0,0) to (3,0,0). The 0.0 factors keep
		// the other coordinates at zero whatever the scales are.
		_dpVertex[0] = -1.0*(_dScale*_dLineScale);	//min x -xによる範囲
		_dpVertex[1] =  0.0*(_dScale*_dLineScale);	//min y -yによる範囲
		_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
		_dpVertex[3] =  1.0*(_dScale*_dLineScale);	//max x -xによる範囲
		_dpVertex[4] =  0.0*(_dScale*_dLineScale);	//max y -yによる範囲
		_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
		String _sAttr = "";
		CPrimitive _pRootLine = new CPrimitive(_pModelLine,"PRIM1", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
		_pRootLine.SetDrawSize(2);
		//
		_dpVertex = new double[6];
		// This vertical counterpart runs from (0,-s,0) to (0,s,0), so the two lines form a plus
		// sign centred on the origin.
		_dpVertex[0] =  0.0*(_dScale*_dLineScale);	//min x -xによる範囲
		_dpVertex[1] = -1.0*(_dScale*_dLineScale);	//min y -yによる範囲
		_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
		_dpVertex[3] =  0.0*(_dScale*_dLineScale);	//max x -xによる範囲
		_dpVertex[4] =  1.0*(_dScale*_dLineScale);	//max y -yによる範囲
		_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
		_sAttr = "";
		CPrimitive _pRootLine2 = new CPrimitive(_pModelLine,"PRIM2", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
		_pRootLine2.SetDrawSize(2);
		//----------------------------------円
		double[] _dpMatrix = CMatrixUtil.CreateMatrix();
		_dpMatrix[12] = 0.0*_dScale;
		_dpMatrix[13] = 0.0*_dScale;
		_dpMatrix[14] = 0.0*_dScale;
		float[] _fpParam = new float[1];
		// The circle radius follows _dScale only and ignores _dLineScale; _dScale 2 gives radius
		// 1. The cast is needed because primitive parameters are floats.
		_fpParam[0] = (float)(0.5*_dScale);
		_dpVertex = null;
		_sAttr = "";
		CPrimitive _pPrimCircle = new CPrimitive(_pModelCircle,"POINT_CIRCLE", CPrimitive._ePrimType.PZ_PRIM_PCIRCLE, _dpMatrix,_dpVertex,_fpParam,_sAttr);
		_pPrimCircle.SetDrawSize(3);
		//----------------------------------点表示表示
		_dpVertex = new double[3];
		// Zero times any finite scale is zero, so the point always sits on the marker origin,
		// drawn at size 20.
		_dpVertex[0] = 0.0*_dScale;
		_dpVertex[1] = 0.0*_dScale;
		_dpVertex[2] = 0.0*_dScale;
		//
		_sAttr = "";
		CPrimitive _pRootPoint = new CPrimitive(_pModelPoint,"PRIM6", CPrimitive._ePrimType.PZ_PRIM_PPOINT, null,_dpVertex,null,_sAttr);
		_pRootPoint.SetDrawSize(20);
		//
		_pModelBase.SetBoundingSphereBox();
		_pRootModelMain.SetBoundingSphereBoxModelToModelParent(_pModelBase);
		return true;
	}

	/**
	 * CreateRealTimeSrvTgtPointModel builds the same marker layout as the SRV_KI version under the
	 * POINT_SRV_TGT base. Only the colours differ: a half-transparent green face, a red circle,
	 * pink-violet lines (1, 0.6, 1) and a red point.
	 */
	public static boolean CreateRealTimeSrvTgtPointModel(CModel _pRootModelMain,double _dScale,double _dLineScale)
	{
		//-------------------------------------色の設定
		float[] _fpColFace = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColFace,   0.0f,1.0f,0.0f,0.5f);
		float[] _fpColCircle = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColCircle, 1.0f,0.0f,0.0f,1.0f);
		float[] _fpColLine = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColLine,   1.0f, 0.6f,  1.0f,1.0f);
		float[] _fpColPoint = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColPoint,  1.0f,0.0f,0.0f,1.0f);
		//----------------------------------Base（Model）の作成
		CModel _pModelBase = _pRootModelMain.FindModelObject("POINT_SRV_TGT");
		// As with POINT_SRV_KI, an existing base is kept as it is, and a new POINT_SRV_TGT_REAL
		// child is added on every call.
		if(_pModelBase == null){
			_pModelBase = new CModel(_pRootModelMain,"POINT_SRV_TGT");
		}
		_pModelBase.SetMatrixAddXYZ((double)0.0,(double)0.0,(double)0.0);
		//----------------------------------モデルの作成
		CModel _pModel = new CModel(_pModelBase,"POINT_SRV_TGT_REAL");
		//----------------------------------Model Face
		CModel _pModelFace = new CModel(_pModel,"POINT_SRV_TGT_REAL_FACE");
		_pModelFace.SetColor(_fpColFace[0],_fpColFace[1],_fpColFace[2],_fpColFace[3]);
		//----------------------------------Model Circle
		CModel _pModelCircle = new CModel(_pModel,"POINT_SRV_TGT_REAL_CIRCLE");
		_pModelCircle.SetColor(_fpColCircle[0],_fpColCircle[1],_fpColCircle[2],_fpColCircle[3]);
		//----------------------------------Model Line
		CModel _pModelLine = new CModel(_pModel,"POINT_SRV_TGT_REAL_LINE");
		_pModelLine.SetColor(_fpColLine[0],_fpColLine[1],_fpColLine[2],_fpColLine[3]);
		//----------------------------------Model Point
		CModel _pModelPoint = new CModel(_pModel,"POINT_SRV_TGT_REAL_POINT");
		_pModelPoint.SetColor(_fpColPoint[0],_fpColPoint[1],_fpColPoint[2],_fpColPoint[3]);
		//----------------------------------原点を示す直線の作成
		double[] _dpVertex = new double[6];
		_dpVertex[0] = -1.0*(_dScale*_dLineScale);	//min x -xによる範囲
		_dpVertex[1] =  0.0*(_dScale*_dLineScale);	//min y -yによる範囲
		_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
		_dpVertex[3] =  1.0*(_dScale*_dLineScale);	//max x -xによる範囲
		_dpVertex[4] =  0.0*(_dScale*_dLineScale);	//max y -yによる範囲
		_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
		String _sAttr = "";
		CPrimitive _pRootLine = new CPrimitive(_pModelLine,"PRIM1", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
		_pRootLine.SetDrawSize(2);
		//
		_dpVertex = new double[6];
		_dpVertex[0] =  0.0*(_dScale*_dLineScale);	//min x -xによる範囲
		_dpVertex[1] = -1.0*(_dScale*_dLineScale);	//min y -yによる範囲
		_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
		_dpVertex[3] =  0.0*(_dScale*_dLineScale);	//max x -xによる範囲
		_dpVertex[4] =  1.0*(_dScale*_dLineScale);	//max y -yによる範囲
		_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
		_sAttr = "";
		CPrimitive _pRootLine2 = new CPrimitive(_pModelLine,"PRIM2", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
		_pRootLine2.SetDrawSize(2);
		//------------------------
		//円
		//------------------------
		double[] _dpMatrix = CMatrixUtil.CreateMatrix();
		_dpMatrix[12] = 0.0*_dScale;
		_dpMatrix[13] = 0.0*_dScale;
		_dpMatrix[14] = 0.0*_dScale;
		float[] _fpParam = new float[1];
		// The radius is 0.5*_dScale, the same as the other markers, so real-time and list markers
		// match in size at the same scale.
		_fpParam[0] = (float)(0.5*_dScale);
		_dpVertex = null;
		_sAttr = "";
		CPrimitive _pPrimCircle = new CPrimitive(_pModelCircle,"POINT_CIRCLE", CPrimitive._ePrimType.PZ_PRIM_PCIRCLE, _dpMatrix,_dpVertex,_fpParam,_sAttr);
		_pPrimCircle.SetDrawSize(3);
		//------------------------
		//点表示表示
		//------------------------
		_dpVertex = new double[3];
		_dpVertex[0] = 0.0*_dScale;
		_dpVertex[1] = 0.0*_dScale;
		_dpVertex[2] = 0.0*_dScale;
		//
		_sAttr = "";
		CPrimitive _pRootPoint = new CPrimitive(_pModelPoint,"PRIM6", CPrimitive._ePrimType.PZ_PRIM_PPOINT, null,_dpVertex,null,_sAttr);
		_pRootPoint.SetDrawSize(20);
		//
		_pModelBase.SetBoundingSphereBox();
		// Same order as above: base bounds first, then propagation to the root.
		_pRootModelMain.SetBoundingSphereBoxModelToModelParent(_pModelBase);
		//
		return true;
	}

	/**
	 * CreateRealTimeKpSelectPointModel builds an all-blue marker under POINT_KPPOINT. Besides the
	 * cross, circle and point it adds a magenta range polyline that starts disabled.
	 */
	public static boolean CreateRealTimeKpSelectPointModel(CModel _pRootModelMain,double _dScale,double _dLineScale)
	{
		//-------------------------------------色の設定
		float[] _fpColRange = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColRange,   1.0f,0.0f,1.0f,1.0f);
		float[] _fpColCircle = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColCircle,  0.0f,0.0f,1.0f,1.0f);
		float[] _fpColLine = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColLine,    0.0f,0.0f,1.0f,1.0f);
		float[] _fpColPoint = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColPoint,   0.0f,0.0f,1.0f,1.0f);
		//----------------------------------Base（Model）の作成
		CModel _pModelBase = _pRootModelMain.FindModelObject("POINT_KPPOINT");
		if(_pModelBase == null){
			// As in the other real-time builders, a found base is not cleared, so repeated calls
			// add further POINT_KPPOINT_REAL children.
			_pModelBase = new CModel(_pRootModelMain,"POINT_KPPOINT");
		}
		_pModelBase.SetMatrixAddXYZ((double)0.0,(double)0.0,(double)0.0);
		//----------------------------------モデルの作成
		CModel _pModel = new CModel(_pModelBase,"POINT_KPPOINT_REAL");
		//----------------------------------Model Range
		CModel _pModelRange = new CModel(_pModel,"POINT_KPPOINT_REAL_RANGE");
		_pModelRange.SetColor(_fpColRange[0],_fpColRange[1],_fpColRange[2],_fpColRange[3]);
		//----------------------------------Model Circle
		CModel _pModelCircle = new CModel(_pModel,"POINT_KPPOINT_REAL_CIRCLE");
		_pModelCircle.SetColor(_fpColCircle[0],_fpColCircle[1],_fpColCircle[2],_fpColCircle[3]);
		//----------------------------------Model Line
		CModel _pModelLine = new CModel(_pModel,"POINT_KPPOINT_REAL_LINE");
		_pModelLine.SetColor(_fpColLine[0],_fpColLine[1],_fpColLine[2],_fpColLine[3]);
		//----------------------------------Model Point
		CModel _pModelPoint = new CModel(_pModel,"POINT_KPPOINT_REAL_POINT");
		_pModelPoint.SetColor(_fpColPoint[0],_fpColPoint[1],_fpColPoint[2],_fpColPoint[3]);
		//
		//--------------------------
		//Range(範囲）
		//--------------------------
		double[] _dpVertex = new double[15];	//5cell
		// All fifteen coordinates are zero, so this five-vertex rectangle collapses to one point.
		// It is created with SetEnable(false), and nothing in this method fills in its vertices or
		// enables it.
		_dpVertex[0] = 0.0;
		_dpVertex[1] = 0.0;
		_dpVertex[2] = 0.0;		//Z	
		_dpVertex[3] = 0.0;
		_dpVertex[4] = 0.0;
		_dpVertex[5] = 0.0;		//Z	
		_dpVertex[6] = 0.0;
		_dpVertex[7] = 0.0;
		_dpVertex[8] = 0.0;		//Z	
		_dpVertex[9] = 0.0;
		_dpVertex[10] = 0.0;
		_dpVertex[11] = 0.0;	//Z	
		_dpVertex[12] = 0.0;
		_dpVertex[13] = 0.0;
		_dpVertex[14] = 0.0;	//Z	
		String _sAttr = "";
		CPrimitive _pPrimRange = new CPrimitive(_pModelRange,"PRIM_RANGE", CPrimitive._ePrimType.PZ_PRIM_PPOLYLINE, null,_dpVertex,null,_sAttr);
		_pPrimRange.SetEnable(false);
		_pPrimRange.SetDrawSize(2);
		//----------------------------------原点を示す直線の作成
		_dpVertex = new double[6];
		// The cross lines use the same _dScale*_dLineScale half length as the other markers.
		_dpVertex[0] = -1.0*(_dScale*_dLineScale);	//min x -xによる範囲
		_dpVertex[1] =  0.0*(_dScale*_dLineScale);	//min y -yによる範囲
		_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
		_dpVertex[3] =  1.0*(_dScale*_dLineScale);	//max x -xによる範囲
		_dpVertex[4] =  0.0*(_dScale*_dLineScale);	//max y -yによる範囲
		_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
		_sAttr = "";
		CPrimitive _pPrimLine = new CPrimitive(_pModelLine,"PRIM1", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
		_pPrimLine.SetDrawSize(2);
		//
		_dpVertex = new double[6];
		_dpVertex[0] =  0.0*(_dScale*_dLineScale);	//min x -xによる範囲
		_dpVertex[1] = -1.0*(_dScale*_dLineScale);	//min y -yによる範囲
		_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
		_dpVertex[3] =  0.0*(_dScale*_dLineScale);	//max x -xによる範囲
		_dpVertex[4] =  1.0*(_dScale*_dLineScale);	//max y -yによる範囲
		_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
		_sAttr = "";
		CPrimitive _pPrimLine2 = new CPrimitive(_pModelLine,"PRIM2", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
		_pPrimLine2.SetDrawSize(2);
		//------------------------
		//円
		//------------------------
		double[] _dpMatrix = CMatrixUtil.CreateMatrix();
		_dpMatrix[12] = 0.0*_dScale;
		_dpMatrix[13] = 0.0*_dScale;
		_dpMatrix[14] = 0.0*_dScale;
		float[] _fpParam = new float[1];
		// The circle radius is 0.5*_dScale, like every marker in this class.
		_fpParam[0] = (float)(0.5*_dScale);
		_dpVertex = null;
		_sAttr = "";
		CPrimitive _pPrimCircle = new CPrimitive(_pModelCircle,"POINT_CIRCLE", CPrimitive._ePrimType.PZ_PRIM_PCIRCLE, _dpMatrix,_dpVertex,_fpParam,_sAttr);
		_pPrimCircle.SetDrawSize(3);
		//------------------------
		//点表示表示
		//------------------------
		_dpVertex = new double[3];
		_dpVertex[0] = 0.0*_dScale;
		_dpVertex[1] = 0.0*_dScale;
		_dpVertex[2] = 0.0*_dScale;
		//
		_sAttr = "";
		CPrimitive _pPrimPoint = new CPrimitive(_pModelPoint,"PRIM6", CPrimitive._ePrimType.PZ_PRIM_PPOINT, null,_dpVertex,null,_sAttr);
		_pPrimPoint.SetDrawSize(20);
		//
		_pModelBase.SetBoundingSphereBox();
		// Bounds propagate from the base to the root after all primitives exist.
		_pRootModelMain.SetBoundingSphereBoxModelToModelParent(_pModelBase);
		return true;
	}

		/**
		 * CreateSrvTgtPointListModel rebuilds the POINT_SRV_TGT_LIST layer. Each target point in
		 * _pList gets its own child model holding a cross, a circle and a point, placed at that
		 * target's position. _pList must not be null, since GetArrySize is called on it directly.
		 */
		public static boolean CreateSrvTgtPointListModel(CModel _pRootModelMain,double _dScale,double _dLineScale,CTgtPointList _pList,boolean _bNewCoordRevNo16)
	{
		int _iSize,_i;
		//-------------------------------------色の設定
		float[] _fpColSingle1 = new float[4];
		// The base colour is yellow at alpha 0.5. The face copies it, the circle uses the same RGB
		// at full alpha, the lines are dark green and the point is bright green.
		CUtilGeometry.SET_FLOAT4(_fpColSingle1, 1.0f,1.0f,0.0f,0.5f);
		float[] _fpColFace = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColFace,   _fpColSingle1[0],_fpColSingle1[1],_fpColSingle1[2],_fpColSingle1[3]);
		float[] _fpColCircle = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColCircle, _fpColSingle1[0],_fpColSingle1[1],_fpColSingle1[2],1.0f);
		float[] _fpColLine = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColLine,   0.0f,0.6f,0.0f,1.0f);
		float[] _fpColPoint = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColPoint, 0.0f,1.0f,0.0f,1.0f);
		//----------------------------------Base（Model）の作成
		CModel _pModelBase = _pRootModelMain.FindModelObject("POINT_SRV_TGT_LIST");
		if(_pModelBase == null){
			_pModelBase = new CModel(_pRootModelMain,"POINT_SRV_TGT_LIST");
		}else{
			// Clearing every child of an existing base makes each call a full rebuild, so a
			// shorter list leaves no stale markers from an earlier, longer one.
			_pModelBase.DeleteModelObjectChild();	//すべて削除
		}
		_pModelBase.SetMatrixAddXYZ((double)0.0,(double)0.0,(double)0.0);
		//
		_iSize = _pList.GetArrySize();
		// An empty list returns false after the base has already been cleared. The layer is left
		// empty and the bounding updates at the end are skipped.
		if(_iSize == 0) return false;
		//
		for(_i = 0;_i < _iSize;_i++){
			// Null entries are skipped, but they still count toward _iSize.
			CSrvPoint _p = _pList.GetArryToSrvPoint(_i);
			if(_p != null){
				String _sName = _p.GetName();
				//
				double[] _pPoint = new double[3];
				// A target with PosX 10, PosY 20 and PosZ 3 is placed at (10, 20, 3) when
				// _bNewCoordRevNo16 is true and at (20, 10, 3) when it is false. Z is never
				// swapped.
				if(_bNewCoordRevNo16 == true){
					_pPoint[0] = _p.GetPosX();
					_pPoint[1] = _p.GetPosY();
					_pPoint[2] = _p.GetPosZ();
				}else{
					_pPoint[0] = _p.GetPosY();
					_pPoint[1] = _p.GetPosX();
					_pPoint[2] = _p.GetPosZ();
				}
				//----------------------------------モデルの作成
				CModel _pModel = new CModel(_pModelBase,_sName);
				_pModel.SetMatrixAddXYZ(_pPoint[0],_pPoint[1],_pPoint[2]);
				//----------------------------------Model Face
				CModel _pModelFace = new CModel(_pModel,"POINT_SRV_TGT_REAL_FACE");
				_pModelFace.SetColor(_fpColFace[0],_fpColFace[1],_fpColFace[2],_fpColFace[3]);
				//----------------------------------Model Circle
				CModel _pModelCircle = new CModel(_pModel,"POINT_SRV_TGT_REAL_CIRCLE");
				_pModelCircle.SetColor(_fpColCircle[0],_fpColCircle[1],_fpColCircle[2],_fpColCircle[3]);
				//----------------------------------Model Line
				CModel _pModelLine = new CModel(_pModel,"POINT_SRV_TGT_REAL_LINE");
				_pModelLine.SetColor(_fpColLine[0],_fpColLine[1],_fpColLine[2],_fpColLine[3]);
				//----------------------------------Model Point
				CModel _pModelPoint = new CModel(_pModel,"POINT_SRV_TGT_REAL_POINT");
				_pModelPoint.SetColor(_fpColPoint[0],_fpColPoint[1],_fpColPoint[2],_fpColPoint[3]);
				//-----------------------------------------------------------------
				//-----------------------------------------------------------------
				//----------------------------------原点を示す直線の作成
				double[] _dpVertex = new double[6];
				// The cross half length is again _dScale*_dLineScale. With _dScale 1 and
				// _dLineScale 2, each arm reaches 2 units from the target.
				_dpVertex[0] = -1.0*(_dScale*_dLineScale);	//min x -xによる範囲
				_dpVertex[1] =  0.0*(_dScale*_dLineScale);	//min y -yによる範囲
				_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
				_dpVertex[3] =  1.0*(_dScale*_dLineScale);	//max x -xによる範囲
				_dpVertex[4] =  0.0*(_dScale*_dLineScale);	//max y -yによる範囲
				_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
				String _sAttr = "";
				CPrimitive _pLine = new CPrimitive(_pModelLine,"PRIM1", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
				_pLine.SetDrawSize(2);
				//
				_dpVertex = new double[6];
				_dpVertex[0] =  0.0*(_dScale*_dLineScale);	//min x -xによる範囲
				_dpVertex[1] = -1.0*(_dScale*_dLineScale);	//min y -yによる範囲
				_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
				_dpVertex[3] =  0.0*(_dScale*_dLineScale);	//max x -xによる範囲
				_dpVertex[4] =  1.0*(_dScale*_dLineScale);	//max y -yによる範囲
				_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
				_sAttr = "";
				CPrimitive _pLine2 = new CPrimitive(_pModelLine,"PRIM2", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
				_pLine2.SetDrawSize(2);
				//------------------------
				//円
				//------------------------
				double[] _dpMatrix = CMatrixUtil.CreateMatrix();
				_dpMatrix[12] = 0.0*_dScale;
				_dpMatrix[13] = 0.0*_dScale;
				_dpMatrix[14] = 0.0*_dScale;
				float[] _fpParam = new float[1];
				// The radius is 0.5*_dScale, so each circle is the same size regardless of the
				// point's position.
				_fpParam[0] = (float)(0.5*_dScale);
				_dpVertex = null;
				_sAttr = "";
				CPrimitive _pPrimCircle = new CPrimitive(_pModelCircle,"POINT_CIRCLE", CPrimitive._ePrimType.PZ_PRIM_PCIRCLE, _dpMatrix,_dpVertex,_fpParam,_sAttr);
				_pPrimCircle.SetDrawSize(3);
				//------------------------
				//点表示表示
				//------------------------
				_dpVertex = new double[3];
				_dpVertex[0] = 0.0*_dScale;
				_dpVertex[1] = 0.0*_dScale;
				_dpVertex[2] = 0.0*_dScale;
				//
				_sAttr = "";
				CPrimitive _pPrimPoint = new CPrimitive(_pModelPoint,"PRIM6", CPrimitive._ePrimType.PZ_PRIM_PPOINT, null,_dpVertex,null,_sAttr);
				_pPrimPoint.SetDrawSize(20);
			}
		}
		//
		_pModelBase.SetBoundingSphereBox();
		// Bounds are computed once, after all targets have been added, and then passed up to the
		// root.
		_pRootModelMain.SetBoundingSphereBoxModelToModelParent(_pModelBase);
		return true;
	}
	
	/**
	 * CreateSrvTgtPointListModelText builds a separate POINT_SRV_TGT_LIST_TEXT layer that shows
	 * each target's name as 3D text. It uses the same placement and axis rule as the marker list,
	 * so labels line up with their markers.
	 */
	public static boolean CreateSrvTgtPointListModelText(CModel _pRootModelMain,double _dScale,double _dLineScale,CTgtPointList _pList,boolean _bNewCoordRevNo16)
	{
		int _iSize,_i;
		//-------------------------------------色の設定
		float[] _fpColSingle1 = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColSingle1, 1.0f,1.0f,0.0f,0.5f);
		//
		//----------------------------------Base（Model）の作成
		CModel _pModelBase = _pRootModelMain.FindModelObject("POINT_SRV_TGT_LIST_TEXT");
		if(_pModelBase == null){
			_pModelBase = new CModel(_pRootModelMain,"POINT_SRV_TGT_LIST_TEXT");
		}else{
			// As with the marker list, an existing label layer is cleared completely so that
			// labels for removed targets disappear.
			_pModelBase.DeleteModelObjectChild();	//すべて削除
		}
		// This base is given a Z of -1.25, while the marker bases pass zeros. The whole label
		// layer therefore shares that one Z shift against the markers.
		_pModelBase.SetMatrixAddXYZ((double)0.0,(double)0.0,(-1.25));
		//
		_iSize = _pList.GetArrySize();
		// An empty list returns false with the label layer already cleared and the bounds left
		// unrefreshed.
		if(_iSize == 0) return false;
		//
		for(_i = 0;_i < _iSize;_i++){
			CSrvPoint _p = _pList.GetArryToSrvPoint(_i);
			if(_p != null){
				String _sName = _p.GetName();
				//
				double[] _pPoint = new double[3];
				// Same axis rule as the marker list: X and Y are taken as they are when the flag
				// is true and exchanged when it is false.
				if(_bNewCoordRevNo16 == true){
					_pPoint[0] = _p.GetPosX();
					_pPoint[1] = _p.GetPosY();
					_pPoint[2] = _p.GetPosZ();
				}else{
					_pPoint[0] = _p.GetPosY();
					_pPoint[1] = _p.GetPosX();
					_pPoint[2] = _p.GetPosZ();
				}
				//----------------------------------モデルの作成
				CModel _pModel = new CModel(_pModelBase,_sName);
				// The colour is set on each per-target model, yellow at alpha 0.5, because that
				// model holds the text primitive directly.
				_pModel.SetColor(_fpColSingle1[0],_fpColSingle1[1],_fpColSingle1[2],_fpColSingle1[3]);
				_pModel.SetMatrixAddXYZ(_pPoint[0],_pPoint[1],_pPoint[2]);
				//-----------------------------------------------------------------
				//------------------------
				//テキスト表示
				//------------------------
				float _dPrimHei = (float)0.50;
				double[] _dpVertex = new double[3];
				_dpVertex[0] = 0.0*_dScale;
				_dpVertex[1] = 0.0*_dScale;
				_dpVertex[2] = 0.0*_dScale;
				double[] _dpMatrix = CMatrixUtil.CreateMatrix();
				// The label anchor sits a fixed (-0.2, 0.5, 0) from its target in local
				// coordinates. A target placed at (10, 20, 3) therefore has its text anchored near
				// (9.8, 20.5, 3) within this layer.
				_dpMatrix[12] = -(0.20f);		//0.20
				_dpMatrix[13] =  (0.25+(0.25));		//0.50
				_dpMatrix[14] =  0.0*_dScale;
				String _strName = _sName;
				// The point name is used both as the primitive name and as _sAttr, which is the
				// string the text primitive shows.
				String _sAttr = _sName;
				float[] _fpParam = {1.0f,1.0f,1.0f,(float)(_dPrimHei*1.0)};
				new CPrimitive(_pModel, _strName,CPrimitive._ePrimType.PZ_PRIM_PTEXT3D, _dpMatrix,null,_fpParam,_sAttr);
			}
		}
		//
		_pModelBase.SetBoundingSphereBox();
		_pRootModelMain.SetBoundingSphereBoxModelToModelParent(_pModelBase);
		//
		return true;
	}

	/**
	 * CreateKpPointListModel rebuilds the POINT_KPPOINT_LIST layer. Each KP point gets a green
	 * marker placed at its position, plus a rectangle outlining the extent of its two zure values,
	 * which is hidden when the X extent is zero.
	 */
	public static boolean CreateKpPointListModel(CModel _pRootModelMain,double _dScale,double _dLineScale,CKpPointList _pList,boolean _bNewCoordRevNo16)
	{
		int _iSize,_i;
		//-------------------------------------色の設定
		float[] _fpColSingle = new float[4];
		float[] _fpColSingleRange = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColSingle,  0.0f,1.0f,0.0f,1.0f);
		// Every part of this layer is opaque green. The separate range colour array allows the
		// rectangle to be given a different colour from the marker.
		CUtilGeometry.SET_FLOAT4(_fpColSingleRange,  0.0f,1.0f,0.0f,1.0f);
		//
		float[] _fpColRange = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColRange,     _fpColSingleRange[0],_fpColSingleRange[1],_fpColSingleRange[2],_fpColSingleRange[3]);
		float[] _fpColCircle = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColCircle,    _fpColSingle[0],_fpColSingle[1],_fpColSingle[2],_fpColSingle[3]);
		float[] _fpColLine = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColLine,      _fpColSingle[0],_fpColSingle[1],_fpColSingle[2],_fpColSingle[3]);
		float[] _fpColPoint = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColPoint,     _fpColSingle[0],_fpColSingle[1],_fpColSingle[2],_fpColSingle[3]);
		//----------------------------------Base（Model）の作成
		CModel _pModelBase = _pRootModelMain.FindModelObject("POINT_KPPOINT_LIST");
		if(_pModelBase == null){
			_pModelBase = new CModel(_pRootModelMain,"POINT_KPPOINT_LIST");
		}else{
			// An existing layer is cleared so that each call is a full rebuild.
			_pModelBase.DeleteModelObjectChild();	//すべて削除
		}
		_pModelBase.SetMatrixAddXYZ((double)0.0,(double)0.0,(double)0.0);
		//
		_iSize = _pList.GetArrySize();
		// An empty list returns false after clearing, leaving the layer empty and skipping the
		// bounds update.
		if(_iSize == 0) return false;
		//
		for(_i = 0;_i < _iSize;_i++){
			CKpPoint _p = _pList.GetArryToKpPoint(_i);
			if(_p != null){
				String _sName = _p.GetName();
				//
				double[] _pPoint = new double[3];
				// Same axis rule as the target lists: flag true keeps X first, and flag false puts
				// PosY into the first coordinate.
				if(_bNewCoordRevNo16 == true){
					_pPoint[0] = _p.GetPosX();
					_pPoint[1] = _p.GetPosY();
					_pPoint[2] = _p.GetPosZ();
				}else{
					_pPoint[0] = _p.GetPosY();
					_pPoint[1] = _p.GetPosX();
					_pPoint[2] = _p.GetPosZ();
				}
				//----------------------------------モデルの作成
				CModel _pModel = new CModel(_pModelBase,_sName);
				_pModel.SetColor(_fpColSingle[0],_fpColSingle[1],_fpColSingle[2],_fpColSingle[3]);
				_pModel.SetMatrixAddXYZ(_pPoint[0],_pPoint[1],_pPoint[2]);
				//----------------------------------Model Range
				CModel _pModelRange = new CModel(_pModel,"POINT_KPPOINT_REAL_RANGE");
				_pModelRange.SetColor(_fpColRange[0],_fpColRange[1],_fpColRange[2],_fpColRange[3]);
				//----------------------------------Model Circle
				CModel _pModelCircle = new CModel(_pModel,"POINT_KPPOINT_LIST_CIRCLE");
				_pModelCircle.SetColor(_fpColCircle[0],_fpColCircle[1],_fpColCircle[2],_fpColCircle[3]);
				//----------------------------------Model Line
				CModel _pModelLine = new CModel(_pModel,"POINT_KPPOINT_LIST_LINE");
				_pModelLine.SetColor(_fpColLine[0],_fpColLine[1],_fpColLine[2],_fpColLine[3]);
				//----------------------------------Model Point
				CModel _pModelPoint = new CModel(_pModel,"POINT_KPPOINT_LIST_POINT");
				_pModelPoint.SetColor(_fpColPoint[0],_fpColPoint[1],_fpColPoint[2],_fpColPoint[3]);
				//-----------------------------------------------------------------
				//-----------------------------------------------------------------
				//--------------------------------------
				//KP範囲の計算
				//--------------------------------------
				//zure範囲をXYの２点での矩形で表示
				double _dMinX = (double)99999.0;
				double _dMinY = (double)99999.0;
				double _dMinZ = (double)99999.0;
				double _dMaxX = (double)-99999.0;
				double _dMaxY = (double)-99999.0;
				double _dMaxZ = (double)-99999.0;
				// Each axis takes the smaller of zure 1 and zure 2 as its minimum and the larger
				// as its maximum. For example, Zure1X -0.3 and Zure2X 0.2 give min X -0.3 and max
				// X 0.2, in either order.
				double _d = _p.GetZure1X();
				if(_d < _dMinX){ _dMinX = _d; }
				_d = _p.GetZure2X();
				if(_d < _dMinX){ _dMinX = _d; }
				_d = _p.GetZure1Y();
				if(_d < _dMinY){ _dMinY = _d; }
				_d = _p.GetZure2Y();
				if(_d < _dMinY){ _dMinY = _d; }
				_d = _p.GetZure1Z();
				if(_d < _dMinZ){ _dMinZ = _d; }
				_d = _p.GetZure2Z();
				if(_d < _dMinZ){ _dMinZ = _d; }
				//
				_d = _p.GetZure1X();
				if(_dMaxX < _d){ _dMaxX = _d; }
				_d = _p.GetZure2X();
				if(_dMaxX < _d){ _dMaxX = _d; }
				_d = _p.GetZure1Y();
				if(_dMaxY < _d){ _dMaxY = _d; }
				_d = _p.GetZure2Y();
				if(_dMaxY < _d){ _dMaxY = _d; }
				_d = _p.GetZure1Z();
				if(_dMaxZ < _d){ _dMaxZ = _d; }
				_d = _p.GetZure2Z();
				//-----------------------------------------------------------------
				//zure範囲を表示
				//-----------------------------------------------------------------
				if(_bNewCoordRevNo16 == true){
					double _dXtemp = _dMinX;
					double _dYtemp = _dMinY;
					_dMinX = _dYtemp;
					_dMinY = _dXtemp;
					_dXtemp = _dMaxX;
					_dYtemp = _dMaxY;
					_dMaxX = _dYtemp;
					_dMaxY = _dXtemp;
				}
				// Five vertices walk the corners (minY,minX), (maxY,minX), (maxY,maxX),
				// (minY,maxX) and back to (minY,minX), which closes the outline. All of them lie
				// at min Z relative to the point.
				double[] _dpVertex = new double[15];	//5cell
				_dpVertex[0] = _dMinY;
				_dpVertex[1] = _dMinX;
				_dpVertex[2] = _dMinZ;		//Z	
				_dpVertex[3] = _dMaxY;
				_dpVertex[4] = _dMinX;
				_dpVertex[5] = _dMinZ;		//Z	
				_dpVertex[6] = _dMaxY;
				_dpVertex[7] = _dMaxX;
				_dpVertex[8] = _dMinZ;		//Z
				
				_dpVertex[9] = _dMinY;
				_dpVertex[10] = _dMaxX;
				_dpVertex[11] = _dMinZ;	//Z	
				_dpVertex[12] = _dMinY;
				_dpVertex[13] = _dMinX;
				_dpVertex[14] = _dMinZ;		//Z	
				
				String _sAttr = "";
				CPrimitive _pPrimRange = new CPrimitive(_pModelRange,"PRIM_RANGE", CPrimitive._ePrimType.PZ_PRIM_PPOLYLINE, null,_dpVertex,null,_sAttr);
				// dAgree compares min and max X within 0.0001. When both zure X values are equal,
				// for example both 0, the rectangle is disabled. Only the X pair, as it stands
				// after any swap, decides visibility.
				if(CUtilGeometry.dAgree(_dMinX,_dMaxX,(double)0.0001) == true){
					_pPrimRange.SetEnable(false);	//enable OFF(表示しない)
				}else{
					_pPrimRange.SetEnable(true);	//enable ON(表示する)
				}
				// The draw size is set whether or not the range is enabled, so enabling it later
				// needs no other change.
				_pPrimRange.SetDrawSize(2);
				//--------------------------------------
				//
				//----------------------------------原点を示す直線の作成
				_dpVertex = new double[6];
				// The cross arms use the shared half length _dScale*_dLineScale.
				_dpVertex[0] = -1.0*(_dScale*_dLineScale);	//min x -xによる範囲
				_dpVertex[1] =  0.0*(_dScale*_dLineScale);	//min y -yによる範囲
				_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
				_dpVertex[3] =  1.0*(_dScale*_dLineScale);	//max x -xによる範囲
				_dpVertex[4] =  0.0*(_dScale*_dLineScale);	//max y -yによる範囲
				_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
				_sAttr = "";
				CPrimitive _pPrimLine = new CPrimitive(_pModelLine,"PRIM1", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
				_pPrimLine.SetDrawSize(2);
				//
				_dpVertex = new double[6];
				_dpVertex[0] =  0.0*(_dScale*_dLineScale);	//min x -xによる範囲
				_dpVertex[1] = -1.0*(_dScale*_dLineScale);	//min y -yによる範囲
				_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
				_dpVertex[3] =  0.0*(_dScale*_dLineScale);	//max x -xによる範囲
				_dpVertex[4] =  1.0*(_dScale*_dLineScale);	//max y -yによる範囲
				_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
				_sAttr = "";
				CPrimitive _pPrimLine2 = new CPrimitive(_pModelLine,"PRIM2", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
				_pPrimLine2.SetDrawSize(2);
				//------------------------
				//円
				//------------------------
				double[] _dpMatrix = CMatrixUtil.CreateMatrix();
				_dpMatrix[12] = 0.0*_dScale;
				_dpMatrix[13] = 0.0*_dScale;
				_dpMatrix[14] = 0.0*_dScale;
				float[] _fpParam = new float[1];
				// The circle radius is 0.5*_dScale, matching the real-time KP marker.
				_fpParam[0] = (float)(0.5*_dScale);
				_dpVertex = null;
				_sAttr = "";
				CPrimitive _pPrimCircle = new CPrimitive(_pModelCircle,"POINT_CIRCLE", CPrimitive._ePrimType.PZ_PRIM_PCIRCLE, _dpMatrix,_dpVertex,_fpParam,_sAttr);
				_pPrimCircle.SetDrawSize(3);
				//------------------------
				//点表示表示
				//------------------------
				_dpVertex = new double[3];
				_dpVertex[0] = 0.0*_dScale;
				_dpVertex[1] = 0.0*_dScale;
				_dpVertex[2] = 0.0*_dScale;
				//
				_sAttr = "";
				CPrimitive _pPrimPoint = new CPrimitive(_pModelPoint,"PRIM6", CPrimitive._ePrimType.PZ_PRIM_PPOINT, null,_dpVertex,null,_sAttr);
				_pPrimPoint.SetDrawSize(20);
			}
		}
		//
		_pModelBase.SetBoundingSphereBox();
		// Bounds are propagated once, after every KP marker exists.
		_pRootModelMain.SetBoundingSphereBoxModelToModelParent(_pModelBase);
		return true;
	}
	
	/**
	 * CreateKpPointListModelText builds the POINT_KPPOINT_LIST_TEXT layer, with one green name
	 * label per KP point. It places each label next to the corner of that point's zure extent, so
	 * labels sit beside the range rectangles of the marker list.
	 */
	public static boolean CreateKpPointListModelText(CModel _pRootModelMain,double _dScale,double _dLineScale,CKpPointList _pList,boolean _bNewCoordRevNo16)
	{
		int _iSize,_i;
		//-------------------------------------色の設定
		float[] _fpColSingle = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColSingle,  0.0f,1.0f,0.0f,1.0f);
		//
		//----------------------------------Base（Model）の作成
		CModel _pModelBase = _pRootModelMain.FindModelObject("POINT_KPPOINT_LIST_TEXT");
		if(_pModelBase == null){
			_pModelBase = new CModel(_pRootModelMain,"POINT_KPPOINT_LIST_TEXT");
		}else{
			// The label layer is cleared so that names of removed points vanish on rebuild.
			_pModelBase.DeleteModelObjectChild();	//すべて削除
		}
		// The Z of -1.25 matches the target label layer, so both label layers share the same Z
		// shift against the marker layers.
		_pModelBase.SetMatrixAddXYZ((double)0.0,(double)0.0,(-1.25));
		//
		_iSize = _pList.GetArrySize();
		// An empty list returns false after clearing, without refreshing bounds.
		if(_iSize == 0) return false;
		//
		for(_i = 0;_i < _iSize;_i++){
			CKpPoint _p = _pList.GetArryToKpPoint(_i);
			if(_p != null){
				String _sName = _p.GetName();
				//
				double[] _pPoint = new double[3];
				// Same axis rule as the other builders, so each label's model lands on the same
				// spot as its marker.
				if(_bNewCoordRevNo16 == true){
					_pPoint[0] = _p.GetPosX();
					_pPoint[1] = _p.GetPosY();
					_pPoint[2] = _p.GetPosZ();
				}else{
					_pPoint[0] = _p.GetPosY();
					_pPoint[1] = _p.GetPosX();
					_pPoint[2] = _p.GetPosZ();
				}
				//----------------------------------モデルの作成
				CModel _pModel = new CModel(_pModelBase,_sName);
				// The green colour is set on the per-point model that directly holds the text.
				_pModel.SetColor(_fpColSingle[0],_fpColSingle[1],_fpColSingle[2],_fpColSingle[3]);
				_pModel.SetMatrixAddXYZ(_pPoint[0],_pPoint[1],_pPoint[2]);
				//-----------------------------------------------------------------
				//-----------------------------------------------------------------
				//--------------------------------------
				//KP範囲の計算
				//--------------------------------------
				//zure範囲をXYの２点での矩形で表示
				double _dMinX = (double)99999.0;
				double _dMinY = (double)99999.0;
				double _dMinZ = (double)99999.0;
				double _dMaxX = (double)-99999.0;
				double _dMaxY = (double)-99999.0;
				double _dMaxZ = (double)-99999.0;
				//
				double _d = _p.GetZure1X();
				if(_d < _dMinX){ _dMinX = _d; }
				_d = _p.GetZure2X();
				if(_d < _dMinX){ _dMinX = _d; }
				_d = _p.GetZure1Y();
				if(_d < _dMinY){ _dMinY = _d; }
				_d = _p.GetZure2Y();
				if(_d < _dMinY){ _dMinY = _d; }
				//
				_d = _p.GetZure1Z();
				if(_d < _dMinZ){ _dMinZ = _d; }
				_d = _p.GetZure2Z();
				if(_d < _dMinZ){ _dMinZ = _d; }
				//
				_d = _p.GetZure1X();
				if(_dMaxX < _d){ _dMaxX = _d; }
				_d = _p.GetZure2X();
				_d = _p.GetZure1Y();
				if(_dMaxY < _d){ _dMaxY = _d; }
				_d = _p.GetZure2Y();
				if(_dMaxY < _d){ _dMaxY = _d; }
				//
				_d = _p.GetZure1Z();
				if(_dMaxZ < _d){ _dMaxZ = _d; }
				_d = _p.GetZure2Z();
				//-----------------------------------------------------------------
				if(_bNewCoordRevNo16 == true){
					// With the flag true, the X anchor takes min Y instead, following the
					// exchanged axes used for the range rectangle.
					double _dMinYtemp = _dMinY;
					_dMinX = _dMinYtemp;
				}
				//-----------------------------------------------------------------
				//テキスト情報
				//-----------------------------------------------------------------
				float _dPrimHei = (float)0.50;	
				// The label size is fixed at 0.5 and does not scale with _dScale.
				double[] _dpVertex = new double[3];
				_dpVertex[0] = 0.0*_dScale;
				_dpVertex[1] = 0.0*_dScale;
				_dpVertex[2] = 0.0*_dScale;
				double[] _dpMatrix = CMatrixUtil.CreateMatrix();
				// The anchor is placed 0.2 left of min X and at 0.75 of max Y plus 0.2. For
				// example, min X -0.3 and max Y 0.4 put the text near (-0.5, 0.5, 0) in the
				// point's local frame.
				_dpMatrix[12] = (_dMinX-(0.20f));
				_dpMatrix[13] = ((0.75*_dMaxY)+(0.20f));
				_dpMatrix[14] = 0.0*_dScale;
				String _strName = _sName;
				// The KP name serves as both the primitive name and the displayed string.
				String _sAttr = _sName;
				float[] _fpParam = {1.0f,1.0f,1.0f,(float)(_dPrimHei*1.0)};
				new CPrimitive(_pModel, _strName,CPrimitive._ePrimType.PZ_PRIM_PTEXT3D, _dpMatrix,null,_fpParam,_sAttr);
			}
		}
		//
		_pModelBase.SetBoundingSphereBox();
		_pRootModelMain.SetBoundingSphereBoxModelToModelParent(_pModelBase);
		//
		return true;
	}

	/**
	 * (ALL KP)MakeSelect
	 */
	public static boolean CreateKpPointListSelectModel(CModel _pRootModelMain,double _dScale,double _dLineScale,CKpPointList _pList,double _dOffSetX,double _dOffSetY,boolean _bNewCoordRevNo16)
	{
		// This builds the POINT_KPPOINT_LIST_SELECT layer: cyan markers, each placed at a KP's
		// position shifted by its offsets, with a range rectangle like the one in the KP marker
		// list.
		int _iSize,_i;
		//-------------------------------------色の設定
		float[] _fpColSingle = new float[4];
		// The per-point model and its range are cyan at alpha 0.5. The circle and point use full
		// alpha and the lines are a darker blue-cyan.
		CUtilGeometry.SET_FLOAT4(_fpColSingle,    0.0f,1.0f,1.0f,0.5f);
		//
		float[] _fpColRange = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColRange,     _fpColSingle[0],_fpColSingle[1],_fpColSingle[2],_fpColSingle[3]);
		float[] _fpColFace = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColFace,      0.0f,1.0f,1.0f,0.5f);
		float[] _fpColCircle = new float[4];	
		CUtilGeometry.SET_FLOAT4(_fpColCircle,    0.0f,1.0f,1.0f,1.0f);
		float[] _fpColLine = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColLine,      0.0f,0.6f,1.0f,1.0f);
		float[] _fpColPoint = new float[4];
		CUtilGeometry.SET_FLOAT4(_fpColPoint,     0.0f,1.0f,1.0f,1.0f);
		//----------------------------------Base（Model）の作成
		CModel _pModelBase = _pRootModelMain.FindModelObject("POINT_KPPOINT_LIST_SELECT");
		if(_pModelBase == null){
			_pModelBase = new CModel(_pRootModelMain,"POINT_KPPOINT_LIST_SELECT");
		}else{
			// An existing selection layer is cleared, so each call redraws the whole selection.
			_pModelBase.DeleteModelObjectChild();	//すべて削除
		}
		_pModelBase.SetMatrixAddXYZ((double)0.0,(double)0.0,(double)0.0);
		//
		_iSize = _pList.GetArrySize();
		// An empty list returns false after clearing, with no bounds update.
		if(_iSize == 0) return false;
		//
		for(_i = 0;_i < _iSize;_i++){
			CKpPoint _p = _pList.GetArryToKpPoint(_i);
			if(_p != null){
				String _sName = _p.GetName();
				//
				//Status2のときは２つ目のオフセットも加える
				double[] _pPoint = new double[3];
				// KPs in status 2 get their second offset added on top of the first. For example,
				// PosX 10, OffSetX 0.5 and OffSet2X 0.2 give 10.7 in the X component. The trailing
				// +(0.0) adds nothing.
				if(_p.IsStatus2() == true){
					_pPoint[0] = _p.GetPosY()+_p.GetOffSetY()+_p.GetOffSet2Y();
					_pPoint[1] = _p.GetPosX()+_p.GetOffSetX()+_p.GetOffSet2X();
					_pPoint[2] = _p.GetPosZ()+_p.GetOffSetZ()+_p.GetOffSet2Z()+(0.0);
				}else{
					// The position is built with Y in slot 0 and X in slot 1. It is exchanged only
					// when the flag is true, which gives the same final rule as the other
					// builders: flag true puts X first.
					_pPoint[0] = _p.GetPosY()+_p.GetOffSetY();
					_pPoint[1] = _p.GetPosX()+_p.GetOffSetX();
					_pPoint[2] = _p.GetPosZ()+_p.GetOffSetZ();
				}
				if(_bNewCoordRevNo16 == true){
					double _dXtemp = _pPoint[0];
					double _dYtemp = _pPoint[1];
					_pPoint[0] = _dYtemp;
					_pPoint[1] = _dXtemp;
				}
				//----------------------------------モデルの作成
				CModel _pModel = new CModel(_pModelBase,_sName);
				_pModel.SetColor(_fpColSingle[0],_fpColSingle[1],_fpColSingle[2],_fpColSingle[3]);
				_pModel.SetMatrixAddXYZ(_pPoint[0],_pPoint[1],_pPoint[2]);
				//----------------------------------Model Range
				CModel _pModelRange = new CModel(_pModel,"POINT_KPPOINT_SELECT_RANGE");
				_pModelRange.SetColor(_fpColRange[0],_fpColRange[1],_fpColRange[2],_fpColRange[3]);
				//----------------------------------Model Face
				CModel _pModelFace = new CModel(_pModel,"POINT_KPPOINT_LIST_SELECT_FACE");
				_pModelFace.SetColor(_fpColFace[0],_fpColFace[1],_fpColFace[2],_fpColFace[3]);
				//----------------------------------Model Circle
				CModel _pModelCircle = new CModel(_pModel,"POINT_KPPOINT_LIST__SELECT_CIRCLE");
				_pModelCircle.SetColor(_fpColCircle[0],_fpColCircle[1],_fpColCircle[2],_fpColCircle[3]);
				//----------------------------------Model Line
				CModel _pModelLine = new CModel(_pModel,"POINT_KPPOINT_LIST_SELECT_LINE");
				_pModelLine.SetColor(_fpColLine[0],_fpColLine[1],_fpColLine[2],_fpColLine[3]);
				//----------------------------------Model Point
				CModel _pModelPoint = new CModel(_pModel,"POINT_KPPOINT_LIST_SELECT_POINT");
				_pModelPoint.SetColor(_fpColPoint[0],_fpColPoint[1],_fpColPoint[2],_fpColPoint[3]);
				//-----------------------------------------------------------------
				//-----------------------------------------------------------------
				//--------------------------------------
				//KP範囲の計算
				//--------------------------------------
				//zure範囲をXYの２点での矩形で表示
				double _dMinX = (double)99999.0;
				double _dMinY = (double)99999.0;
				double _dMinZ = (double)99999.0;
				double _dMaxX = (double)-99999.0;
				double _dMaxY = (double)-99999.0;
				double _dMaxZ = (double)-99999.0;
				double _d = _p.GetZure1X();
				if(_d < _dMinX){ _dMinX = _d; }
				_d = _p.GetZure2X();
				if(_d < _dMinX){ _dMinX = _d; }
				_d = _p.GetZure1Y();
				if(_d < _dMinY){ _dMinY = _d; }
				_d = _p.GetZure2Y();
				if(_d < _dMinY){ _dMinY = _d; }
				_d = _p.GetZure1Z();
				if(_d < _dMinZ){ _dMinZ = _d; }
				_d = _p.GetZure2Z();
				if(_d < _dMinZ){ _dMinZ = _d; }
				_d = _p.GetZure1X();
				if(_dMaxX < _d){ _dMaxX = _d; }
				_d = _p.GetZure2X();
				if(_dMaxX < _d){ _dMaxX = _d; }
				_d = _p.GetZure1Y();
				if(_dMaxY < _d){ _dMaxY = _d; }
				_d = _p.GetZure2Y();
				if(_dMaxY < _d){ _dMaxY = _d; }
				_d = _p.GetZure1Z();
				if(_dMaxZ < _d){ _dMaxZ = _d; }
				_d = _p.GetZure2Z();
				//-----------------------------------------------------------------
				//zure範囲を表示
				//-----------------------------------------------------------------
				if(_bNewCoordRevNo16 == true){
					double _dMinXtemp = _dMinX;
					double _dMinYtemp = _dMinY;
					_dMinX = _dMinYtemp;
					_dMinY = _dMinXtemp;
				}
				// The rectangle visits the corners in the same order as the KP marker list and
				// returns to its first corner to close the outline.
				double[] _dpVertex = new double[15];	//5cell
				_dpVertex[0] = _dMinY;
				_dpVertex[1] = _dMinX;
				_dpVertex[2] = _dMinZ;		//Z	
				_dpVertex[3] = _dMaxY;
				_dpVertex[4] = _dMinX;
				_dpVertex[5] = _dMinZ;		//Z	
				_dpVertex[6] = _dMaxY;
				_dpVertex[7] = _dMaxX;
				_dpVertex[8] = _dMinZ;		//Z
				
				_dpVertex[9] = _dMinY;
				_dpVertex[10] = _dMaxX;
				_dpVertex[11] = _dMinZ;	//Z	
				_dpVertex[12] = _dMinY;
				_dpVertex[13] = _dMinX;
				_dpVertex[14] = _dMinZ;		//Z	
				
				String _sAttr = "";
				CPrimitive _pPrimRange = new CPrimitive(_pModelRange,"PRIM_RANGE", CPrimitive._ePrimType.PZ_PRIM_PPOLYLINE, null,_dpVertex,null,_sAttr);
				// The range is hidden when the X extent, as it stands after any swap, is zero
				// within 0.0001.
				if(CUtilGeometry.dAgree(_dMinX,_dMaxX,(double)0.0001) == true){
					_pPrimRange.SetEnable(false);	//enable OFF(表示しない)
				}else{
					_pPrimRange.SetEnable(true);	//enable ON(表示する)
				}
				_pPrimRange.SetDrawSize(2);
				//--------------------------------------
				//
				//----------------------------------原点を示す直線の作成
				_dpVertex = new double[6];
				_dpVertex[0] = -1.0*(_dScale*_dLineScale);	//min x -xによる範囲
				_dpVertex[1] =  0.0*(_dScale*_dLineScale);	//min y -yによる範囲
				_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
				_dpVertex[3] =  1.0*(_dScale*_dLineScale);	//max x -xによる範囲
				_dpVertex[4] =  0.0*(_dScale*_dLineScale);	//max y -yによる範囲
				_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
				_sAttr = "";
				// The cross, circle and point below match the other KP markers, apart from colour.
				CPrimitive _pPrimLine = new CPrimitive(_pModelLine,"PRIM1", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
				_pPrimLine.SetDrawSize(2);
				//
				_dpVertex = new double[6];
				_dpVertex[0] =  0.0*(_dScale*_dLineScale);	//min x -xによる範囲
				_dpVertex[1] = -1.0*(_dScale*_dLineScale);	//min y -yによる範囲
				_dpVertex[2] =  0.0*(_dScale*_dLineScale);		//Z	
				_dpVertex[3] =  0.0*(_dScale*_dLineScale);	//max x -xによる範囲
				_dpVertex[4] =  1.0*(_dScale*_dLineScale);	//max y -yによる範囲
				_dpVertex[5] =  0.0*(_dScale*_dLineScale);		//Z	
				_sAttr = "";
				CPrimitive _pPrimLine2 = new CPrimitive(_pModelLine,"PRIM2", CPrimitive._ePrimType.PZ_PRIM_PLIN, null,_dpVertex,null,_sAttr);
				_pPrimLine2.SetDrawSize(2);
				//------------------------
				//円
				//------------------------
				double[] _dpMatrix = CMatrixUtil.CreateMatrix();
				_dpMatrix[12] = 0.0*_dScale;
				_dpMatrix[13] = 0.0*_dScale;
				_dpMatrix[14] = 0.0*_dScale;
				float[] _fpParam = new float[1];
				_fpParam[0] = (float)(0.5*_dScale);
				_dpVertex = null;
				_sAttr = "";
				CPrimitive _pPrimCircle = new CPrimitive(_pModelCircle,"POINT_CIRCLE", CPrimitive._ePrimType.PZ_PRIM_PCIRCLE, _dpMatrix,_dpVertex,_fpParam,_sAttr);
				_pPrimCircle.SetDrawSize(3);
				//------------------------
				//点表示表示
				//------------------------
				_dpVertex = new double[3];
				_dpVertex[0] = 0.0*_dScale;
				_dpVertex[1] = 0.0*_dScale;
				_dpVertex[2] = 0.0*_dScale;
				//
				_sAttr = "";
				CPrimitive _pPrimPoint = new CPrimitive(_pModelPoint,"PRIM6", CPrimitive._ePrimType.PZ_PRIM_PPOINT, null,_dpVertex,null,_sAttr);
				_pPrimPoint.SetDrawSize(20);
			}
		}
		//
		_pModelBase.SetBoundingSphereBox();
		// The selection layer's bounds are refreshed and then passed up to the root.
		_pRootModelMain.SetBoundingSphereBoxModelToModelParent(_pModelBase);
		return true;
	}

	//==DXFファイルを読み込み設計モデルを作成する処理
	public static boolean LoadModelDesignFile(CModel _pRootModelMain,String _sloadfile,boolean _bRevXY)
	{
		// A null root returns false before anything is changed. Every other outcome below returns
		// true.
		if(_pRootModelMain == null) return false;
		//"DESIGN"
		CModel _pModelDesign = _pRootModelMain.FindModelObject("DESIGN");
		// DESIGN is created on first use and then kept across loads. Only its DESIGN_DXF child is
		// replaced.
		if(_pModelDesign == null){
			_pModelDesign = new CModel(_pRootModelMain,"DESIGN");
		}
		//"DESIGN_DXF"
		CModel _pModelDesignDxf = _pModelDesign.FindModelObject("DESIGN_DXF");
		if(_pModelDesignDxf != null){
			// Removing DESIGN_DXF drops the previously loaded design, or the TestMakeModel sample,
			// before the new file is added.
			_pModelDesign.DeleteModelObject("DESIGN_DXF");
		}
		CModel _pModel = new CModel(_pModelDesign,"DESIGN_DXF");
		// The new DESIGN_DXF container is given a Z of -0.10, so every entity loaded from the file
		// inherits that Z shift.
		_pModel.SetMatrixAddZ(-0.10f);	//Z走らせ高さ

		//ファイル読み込み
		CModel _pFileModel = LoadDxfModelFile(_sloadfile,_bRevXY);
		// A null result means FileDxf produced no model. DESIGN_DXF then stays empty and the
		// method still returns true.
		if(_pFileModel != null){
			// The file model is built without a parent, so it is linked here in both directions:
			// child to parent, then parent to child. After that, the container's bounds are
			// refreshed.
			_pFileModel.SetParentModel(_pModel);
			_pModel.AppendModel(_pFileModel);
			_pModel.SetBoundingSphereBox();
		}
		// Root bounds are recomputed even when no file model was attached, so they drop any extent
		// of the removed design.
		_pRootModelMain.SetBoundingSphereBox();
		//
		return true;
	}

	public static CModel LoadDxfModelFile(String _sloadfile,boolean _bRevXY)
	{
		// A new FileDxf is created for every load. It is passed null as its second argument and
		// the caller's _bRevXY flag, and its result, which may be null, is returned unchanged.
		FileDxf _pFileDxf = new FileDxf();
		CModel _pModel = _pFileDxf.CreateDxfModel(_sloadfile,null,_bRevXY);
		//
		return _pModel;
	}

	/**
	 * This merges records in two passes. First it builds one confirm record per named KP point,
	 * filled with that point's position, zure and offset values as text. Then it copies in each
	 * record from the work list whose trimmed KP name matches one of them, and returns the new
	 * list; both inputs are left unchanged by this method.
	 */
	public static CConfirmRecList CalcGetMargeKpPointListToConfirmRecList(CKpPointList _pRefKpPointList,CConfirmRecList _pConfirmRecLogWorkList)
	{
		//--------------------------------------
		// dataをmargeする
		//１．基準点の情報からRecListを作る
		//２．dataからKeyでSearchしDataを読み込みテーブルデータをUpdate修正する
		//--------------------------------------
		//基準点の情報からRecListを作る
		CConfirmRecList _pConfirmRecListNew = new CConfirmRecList();
		//
		CKpPoint _pKp;
		CConfirmRec _p;
		// With a null KP list the result is an empty list and the work list is ignored entirely,
		// because the merge pass is nested inside this check.
		if(_pRefKpPointList != null){
			int _iSizeKp = _pRefKpPointList.GetArrySize();
			for(int _i = 0;_i < _iSizeKp;_i++){
				_pKp = _pRefKpPointList.GetArryToKpPoint(_i);
				String _sKpName = _pKp.GetName();
				// Names are trimmed, so " KP1 " becomes "KP1". Names that are blank after trimming
				// produce no record and therefore can never receive a match.
				_sKpName = _sKpName.trim();
				if(_sKpName.isEmpty() == false){
					//
					_p = new CConfirmRec();
					//
					_p.SetBaseKPName(_sKpName);
					//----------------------------------------
					double _d = _pKp.GetPosX();
					// Values are stored as text rounded to three decimals, e.g. 12.3456 becomes
					// "12.346", always with a decimal point.
					String _ss = String.format(Locale.US, "%.3f", _d);
					// Locale.US is what fixes the separator as a dot, whatever the device locale
					// would otherwise produce, such as a comma.
					_p.SetBaseKP_PosX(_ss);
					//
					_d = _pKp.GetPosY();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_PosY(_ss);
					//
					_d = _pKp.GetPosZ();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_PosZ(_ss);
					//----------------------------------------
					_d = _pKp.GetZure1X();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_Zure1X(_ss);
					//
					_d = _pKp.GetZure1Y();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_Zure1Y(_ss);
					//
					_d = _pKp.GetZure1Z();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_Zure1Z(_ss);
					//----------------------------------------
					_d = _pKp.GetZure2X();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_Zure2X(_ss);
					//
					_d = _pKp.GetZure2Y();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_Zure2Y(_ss);
					//
					_d = _pKp.GetZure2Z();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_Zure2Z(_ss);
					//----------------------------------------
					_d = _pKp.GetOffSetX();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_OffSet1X(_ss);
					//
					_d = _pKp.GetOffSetY();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_OffSet1Y(_ss);
					//
					_d = _pKp.GetOffSetZ();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_OffSet1Z(_ss);
					//----------------------------------------
					_d = _pKp.GetOffSet2X();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_OffSet2X(_ss);
					//
					_d = _pKp.GetOffSet2Y();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_OffSet2Y(_ss);
					//
					_d = _pKp.GetOffSet2Z();
					_ss = String.format(Locale.US, "%.3f", _d);
					_p.SetBaseKP_OffSet2Z(_ss);
					//----------------------------------------
					_pConfirmRecListNew.AddList(_p);
				}
			}
			//ここまで基準点をRecList化した-------------------------------------
			if(_pConfirmRecLogWorkList != null){
				// In the merge pass, each work record is matched by name against the new list.
				// Work records whose names match no KP are dropped from the result.
				int _iSize = _pConfirmRecLogWorkList.GetArrySize();
				CConfirmRec _pCurr,_pFind;
				String _sKpRecName,_sFind;
				for(int i = 0;i < _iSize;i++){
					_pCurr = _pConfirmRecLogWorkList.GetArryToConfirmRec(i);
					if(_pCurr != null){
						_sKpRecName = _pCurr.GetBaseKPName();
						// Work names are trimmed the same way as KP names, so surrounding spaces
						// on either side do not prevent a match.
						_sKpRecName = _sKpRecName.trim();
						if(_sKpRecName.isEmpty() == false){
							_sFind = _sKpRecName;
							// -1 means no record has this name. When KP names repeat, only the one
							// index that FindKpNameToConfirmRecAddress returns is updated.
							int _iRes = _pConfirmRecListNew.FindKpNameToConfirmRecAddress(_sFind);
							if(_iRes != -1){
								_pFind = _pConfirmRecListNew.GetArryToConfirmRec(_iRes);
								if(_pFind != null){
									// Work records are applied in list order, so a later record
									// with the same name is copied onto the same target after an
									// earlier one.
									_pFind.CopyConfirmRec(_pCurr,true);
								}
							}
						}
					}
				}
			}
		}
		//
		return _pConfirmRecListNew;
	}
}
