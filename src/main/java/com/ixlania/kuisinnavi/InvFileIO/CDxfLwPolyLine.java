/*
 * Parses one LWPOLYLINE entity from a DXF group-code stream into a polyline primitive attached to
 * a layer model. ReadDxfDataLine reads code/value line pairs, collecting the layer, line type,
 * color, line weight, elevation and vertex list, and stops at the next group code 0. Vertices are
 * read in one pass once the AcDbPolyline subclass marker and the 90 vertex count have both been
 * seen. That pass uses skipToGroupCode to step over per-vertex pairs and ensureVertexCapacity to
 * grow the coordinate buffer. The result is null unless the stream reached a code 0 after the
 * vertex list was read.
 */
package com.ixlania.kuisinnavi.InvFileIO;

import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Arrays;

public class CDxfLwPolyLine {

	/* +++++++++ LWPLINE +++++++++
	0
	LWPOLYLINE
	5
	ABF6
	100
	AcDbEntity
	67
	1
	8
	1-4
	100
	AcDbPolyline
	90
	2
	70
	128   --> 1: CLOSE
			  128: PLINETYPE
	43
	0.0
	10
	-8.689377298366747
	20
	32.5128402820816
	40
	0.0
	41
	0.0
	42
	0.0
	10
	0.0
	20
	-13.00464110432245
	40
	0.0
	41
	0.0
	42
	0.0
	*/



//	1線
//	2文字列 (プロンプト名)
//	3プロンプト
//	4文字列
//	5ハンドル
//	6
//	7
//	8レイヤ名
//	9$変数名
//	10,20,30点1
//	11,21,31点2
//	12,22,32点3
//	13,23,33点4
//	14,24,34点5
//	15,25,35点6
//	16,26,36点7
//	17,37,37点8
//	38標高
//	39厚み
//	40実数（テキストサイズ、スケール値など)
//	41実数(ズーム係数など)
//	42実数(スケール値など)
//	43実数(アスペクト比など)
//	48線種尺度
//	49実数(2行目以降で使用)
//	50角度1
//	51角度2
//	62色番号
//	70図形フラグ
//	71テキスト生成フラグ
//	72繰り返し速度,整数(2行目以降で使用)
//	73整数(2行目以降で使用)
//	74整数(2行目以降で使用)

	public enum _ePrimType {
		/**
		 * Only the local type variable in ReadDxfDataLine uses this enum; the primitive itself is
		 * built with CPrimitive._ePrimType.PZ_PRIM_PPOLYLINE.
		 */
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
		PZ_PRIM_PPOINT
	};

	/**
	 * Line type codes chosen in case 6 from the DXF line type name and handed to the primitive
	 * through SetLineType; 0 also stands for Continuous.
	 */
	public static final int LTYPE_NONE     = 0;
	public static final int LTYPE_DASHED   = 1;
	public static final int LTYPE_DASHED2  = 2;
	public static final int LTYPE_CENTER   = 3;
	public static final int LTYPE_CENTER2  = 4;
	public static final int LTYPE_PHANTOM  = 5;
	public static final int LTYPE_PHANTOM2 = 6;
	public static final int LTYPE_DOT      = 7;
	public static final int LTYPE_DOT2     = 8;

	/**
	 * Indices into the four-element RGBA array filled by CUtilAcad.GetAcadColor or returned by
	 * CModel.GetColor.
	 */
	public static final int R = 0;		// Red
	public static final int G = 1;		// Green
	public static final int B = 2;		// Blue
	public static final int A = 3;		// Alpha
	/**
	 * Offsets within each three-double vertex, so vertex i occupies entries i*3 to i*3+2.
	 */
	public static final int X  = 0;		// Axis X
	public static final int Y  = 1;		// Axis Y
	public static final int Z  = 2;		// Axis Z

	/**
	 * Reads up to and including the code 0 line of the next entity, so that entity's name line is
	 * left for the caller. The layer named by code 8 is looked up in, or added to, _pModelLayer.
	 * With _bXYRev the DXF X and Y values are stored in the Y and X slots. Returns null on
	 * IOException, when the stream ends before a code 0, or when no vertex list was read.
	 */
	public static CPrimitive ReadDxfDataLine(BufferedReader brInputFile, CModel _pModelLayer, boolean _bXYRev) {
		CPrimitive _pPrimitive = null;
		try {
			// Local Variable
			int      _iLineType;        // Line Type(Solid, Dash ...
			String   sFileDataText;
			boolean  _bFlg;             // EOD flag (true: EOD, false: Not EOD)
			int      _iToken;
			CModel     _pModel = null;
			_ePrimType type = _ePrimType.PZ_PRIM_PPOLYLINE;

			float[] _fpCol      = null;
			int     _iDrawSize  = 1;
			boolean  _bCoordOk  = false;
			boolean _bFindCol = false;
			double[]  _dpVertex   = null;
			int     _iVertexSize = 0;
			boolean  _bPolyLine100 = false;
			double _dPolyZ = 0.;

			// -9999 matches no case, and a line that is not a number leaves _iToken as it was, so
			// such a line is switched on with the previous code.
			_iToken = -9999;
			_iLineType = LTYPE_NONE;
			_bFlg = false;
			while ((sFileDataText = brInputFile.readLine()) != null) {
				sFileDataText = sFileDataText.trim();
				if(sFileDataText.isEmpty())continue;

				// Each code line sets the token, and the branches read their own value line, so
				// the next pass normally starts on a code line again.
				if (CUtilAcad.isNumber(sFileDataText)) {
					_iToken = Integer.parseInt(sFileDataText);
				}

				switch (_iToken) {

				// The code 0 that begins the next entity ends the loop after this pass.
				case 0:
					// Section, Block, SubBlock
					_bFlg = true;
					break;
				// Names not listed here leave the line type unchanged, and a later code 8 replaces
				// it with the layer model's line type.
				case 6:
					sFileDataText = brInputFile.readLine().trim();
					if (sFileDataText.equals("Continuous")) {
						_iLineType = LTYPE_NONE;
					}
					if (sFileDataText.equals("DASHED")) {
						_iLineType = LTYPE_DASHED;
					}
					if (sFileDataText.equals("DASHED2")) {
						_iLineType = LTYPE_DASHED2;
					}
					if (sFileDataText.equals("CENTER")) {
						_iLineType = LTYPE_CENTER;
					}
					if (sFileDataText.equals("CENTER2")) {
						_iLineType = LTYPE_CENTER2;
					}
					if (sFileDataText.equals("PHANTOM")) {
						_iLineType = LTYPE_PHANTOM;
					}
					if (sFileDataText.equals("PHANTOM2")) {
						_iLineType = LTYPE_PHANTOM2;
					}
					if (sFileDataText.equals("DOT")) {
						_iLineType = LTYPE_DOT;
					}
					if (sFileDataText.equals("DOT2")) {
						_iLineType = LTYPE_DOT2;
					}
					break;
				// Order matters: the color, line type and width taken from the layer model replace
				// any 62, 6 or 370 values read earlier in this entity, while values read after
				// this code override the model's. A color read before the layer is copied only
				// onto a newly created model.
				case 8:
					sFileDataText = brInputFile.readLine().trim();
					_pModel = _pModelLayer.FindModelObject(sFileDataText);
					if(_pModel == null)
					{
						_pModel = new CModel(_pModelLayer, sFileDataText);
						if (_fpCol != null) {
							_pModel.SetColor(_fpCol[R], _fpCol[G], _fpCol[B], _fpCol[A]);
						}
						_pModel.SetShiness(20.f);
					}
					_fpCol = _pModel.GetColor();
					_iLineType = _pModel.GetLineType();	// line type
					_iDrawSize = _pModel.GetDrawSize();	// line width
					break;
				case 10:
					// Vertices are read only after the AcDbPolyline subclass marker and a positive
					// 90 count. The whole list is consumed here in one pass: per vertex a code
					// line and the 10 value, then a code line and the 20 value. Pairs with other
					// codes between vertices, such as widths and bulges, are skipped.
					if (_bPolyLine100 && (_iVertexSize > 0)) {
						_bCoordOk = true;
						// The buffer starts at the declared count but at most 64 vertices; for a
						// count of 100 it starts at 192 doubles, grows to 384 at the 65th vertex
						// and is cut to 300 afterwards.
						_dpVertex = new double[Math.min(_iVertexSize, 64) * 3];
						if (_bXYRev) {
							// The 20 pair must directly follow the 10 pair, because the code line
							// between the two values is read and discarded unchecked.
							_dpVertex[Y] = Double.parseDouble(brInputFile.readLine().trim());
							sFileDataText = brInputFile.readLine();				// 20
							_dpVertex[X] = Double.parseDouble(brInputFile.readLine().trim());
							// Every vertex gets the elevation from a code 38 read earlier in the
							// entity, or 0 if none came before the vertices.
							_dpVertex[Z] = _dPolyZ;
							for (int _i = 1; _i < _iVertexSize; _i++) {
								// Steps over the 40, 41 and 42 pairs of the previous vertex, as in
								// the sample above, up to the next 10 code.
								sFileDataText = skipToGroupCode(brInputFile, "10");	// 10
								sFileDataText = brInputFile.readLine().trim();
								_dpVertex = ensureVertexCapacity(_dpVertex, (_i + 1) * 3);
								_dpVertex[_i*3+Y] = Double.parseDouble(sFileDataText);
								sFileDataText = brInputFile.readLine();			// 20
								sFileDataText = brInputFile.readLine().trim();
								_dpVertex[_i*3+X] = Double.parseDouble(sFileDataText);
								_dpVertex[_i*3+Z] = _dPolyZ;
							}
						} else {
							_dpVertex[X] = Double.parseDouble(brInputFile.readLine().trim());
							sFileDataText = brInputFile.readLine();				// 20
							_dpVertex[Y] = Double.parseDouble(brInputFile.readLine().trim());
							_dpVertex[Z] = _dPolyZ;
							for (int _i = 1; _i < _iVertexSize; _i++) {
								sFileDataText = skipToGroupCode(brInputFile, "10");	// 10
								sFileDataText = brInputFile.readLine().trim();
								_dpVertex = ensureVertexCapacity(_dpVertex, (_i + 1) * 3);
								_dpVertex[_i*3+X] = Double.parseDouble(sFileDataText);
								sFileDataText = brInputFile.readLine();			// 20
								sFileDataText = brInputFile.readLine().trim();
								_dpVertex[_i*3+Y] = Double.parseDouble(sFileDataText);
								_dpVertex[_i*3+Z] = _dPolyZ;
							}
						}
						// Trims the buffer to exactly the declared count, so CPrimitive receives
						// _iVertexSize * 3 coordinates; with the sample's count of 2 the buffer is
						// already 6 long and is kept.
						if (_dpVertex.length != _iVertexSize * 3) {
							_dpVertex = Arrays.copyOf(_dpVertex, _iVertexSize * 3);
						}
					}
					break;
				case 38:
					// elavation
					sFileDataText = brInputFile.readLine().trim();
					// A value that is not a number keeps the previous elevation, 0 by default.
					if(CUtilAcad.isNumberDouble(sFileDataText)) {
						_dPolyZ = Double.parseDouble(sFileDataText);
					}
					break;
				case 43:
					break;
				case 62:
					// COLOR
					int _iCol = Integer.parseInt(brInputFile.readLine().trim());
					// The array is allocated only if no layer model supplied one, then filled in
					// place; _bFindCol makes the primitive receive this color through SetColor at
					// the end.
					if(_fpCol == null)
					{
						_fpCol = new float[4];
					}
					CUtilAcad.GetAcadColor(_iCol, _fpCol);
					_bFindCol = true;
					break;
				case 70:
					// polyline flag
					sFileDataText = brInputFile.readLine().trim();
					if(CUtilAcad.isNumber(sFileDataText))
					{
						int _iFlg70 = Integer.parseInt(sFileDataText);
					}
					break;
				case 90:
					// 頂点数
					sFileDataText = brInputFile.readLine().trim();
					// With a count of 0 the code 10 branch reads no vertices, _bCoordOk stays
					// false and null is returned.
					if (CUtilAcad.isNumber(sFileDataText)) {
						_iVertexSize = Integer.parseInt(sFileDataText);
					}
					break;
				case 100:
					// SUBCLASS
					sFileDataText = brInputFile.readLine().trim();
					// Vertex reading in case 10 requires this marker, so a 10 code that arrives
					// before the AcDbPolyline line reads nothing.
					if (sFileDataText.equals("AcDbPolyline")) {
						_bPolyLine100 = true;
					}
					break;
				default:
					// The value line of an unhandled group code is skipped.
					if (CUtilAcad.isNumber(sFileDataText)) {
						brInputFile.readLine();
					}
					break;
				case 370:
					// DRAW SIZE
					_iDrawSize = CUtilAcad.DrawSize(Integer.parseInt(brInputFile.readLine().trim()), _iDrawSize);
				}

				if (_bFlg) {
					break; 	// EOF: Primitiveに該当する点数が0だった場合があるので注意
				}
			}

			// Both the closing code 0 and a read vertex list are needed; if the stream ends first,
			// null is returned even when vertices were parsed.
			if (_bFlg && _bCoordOk) {

				// 色設定
				String _strName = "";
				String _sAttr = "";
			    // The primitive is attached to the model found at code 8, which stays null if the
			    // entity had no layer line.
			    _pPrimitive = new CPrimitive(_pModel, _strName, CPrimitive._ePrimType.PZ_PRIM_PPOLYLINE, null, _dpVertex, null, _sAttr);
			    _pPrimitive.SetDrawSize(_iDrawSize);
			    _pPrimitive.SetLineType(_iLineType);

				if (_bFindCol) {
					_pPrimitive.SetColor(_fpCol[R], _fpCol[G], _fpCol[B], _fpCol[A]);
				}
			}
		} catch (IOException e) {
			// A read failure discards any partial result, so the caller gets the same null as for
			// an incomplete entity.
			System.err.println("エラーが発生しました。");
			e.printStackTrace();
			_pPrimitive = null;
        }

		return _pPrimitive;
	}	// end of ReadDxfDataLine

	/**
	 * Reads a code line and, while it is not the wanted code, drops its value line and reads the
	 * next code line. If the stream ends first, readLine returns null and trim throws a
	 * NullPointerException, which ReadDxfDataLine does not catch.
	 */
	private static String skipToGroupCode(BufferedReader br, String code) throws IOException {
		// Reads code/value pairs until the code line equals code and returns that code line.
		// Pairs with other codes, such as vertex widths and bulges, are skipped.
		String line = br.readLine();
		while (!line.trim().equals(code)) {
			br.readLine();
			line = br.readLine();
		}
		return line;
	}

	/**
	 * Returns buf itself when it already holds needed doubles; otherwise copies it into the larger
	 * of needed and twice its length, so growing from 6 doubles to hold 9 gives 12.
	 */
	private static double[] ensureVertexCapacity(double[] buf, int needed) {
		if (needed <= buf.length) {
			return buf;
		}
		// The long product keeps the doubling from overflowing int and caps it just below
		// Integer.MAX_VALUE.
		int grown = (int) Math.min((long) buf.length * 2, Integer.MAX_VALUE - 8);
		return Arrays.copyOf(buf, Math.max(needed, grown));
	}

}
