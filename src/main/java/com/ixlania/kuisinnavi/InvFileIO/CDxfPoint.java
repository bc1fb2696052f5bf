/*
 * Parses one POINT entity from a DXF group-code stream into a single-vertex point primitive
 * attached to a layer model. ReadDxfDataLine reads code/value line pairs, taking the layer, color,
 * line weight and the 10, 20 and 30 coordinates, and stops at the next group code 0. A primitive
 * is returned only if that code 0 was reached after a 20 or 30 value was read; otherwise, or on an
 * IOException, the result is null.
 */
package com.ixlania.kuisinnavi.InvFileIO;

import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;

import java.io.BufferedReader;
import java.io.IOException;

public class CDxfPoint {

/* +++++++++++ POINT +++++++++
  2
19
  8
layer_name
0
POINT
5
4F4
6
ByLayer
62
     256
100
AcDbEntity
100
AcDbPoint
10
370.3939617328564
20
85.04427525283255
30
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
		 * Only the local type variable in ReadDxfDataLine uses this enum; the primitive is built
		 * with CPrimitive._ePrimType.PZ_PRIM_PPOINT.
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
	 * Indices into the four-element RGBA color array.
	 */
	public static final int R = 0;		// Red
	public static final int G = 1;		// Green
	public static final int B = 2;		// Blue
	public static final int A = 3;		// Alpha
	public static final int X  = 0;		// Axis X
	public static final int Y  = 1;		// Axis Y
	public static final int Z  = 2;		// Axis Z

	/**
	 * Reads up to and including the code 0 line of the next entity. With _bXYRev the 10 value goes
	 * to index 1 and the 20 value to index 0, while the 30 value is always stored as Z.
	 * Coordinates missing from the entity stay 0, so a point with only 10 and 20 lies at Z 0.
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
			_ePrimType type = _ePrimType.PZ_PRIM_PPOINT;

			float[] _fpCol      = null;
			int     _iDrawSize  = 1;
			boolean  _bCoordOk  = false;
			boolean _bFindCol = false;
			double[]  _dpVertex   = new double[3];

			for (int _i=0; _i<3; _i++) {
				_dpVertex[_i] = 0.;
			}
			_iToken = -9999;
			_bFlg = false;
			while ((sFileDataText = brInputFile.readLine()) != null) {
				sFileDataText = sFileDataText.trim();
				if(sFileDataText.isEmpty())continue;

				// Each code line sets the token and each branch consumes its own value line; a
				// line that is not a number keeps the previous token.
				if (CUtilAcad.isNumber(sFileDataText)) {
					_iToken = Integer.parseInt(sFileDataText);
				}

				switch (_iToken) {

				// The code 0 that begins the next entity ends the loop, leaving its value line for
				// the caller.
				case 0:
					// Section, Block, SubBlock
					_bFlg = true;
					break;

				// Layer values replace 62 and 370 values read earlier in this entity; a color read
				// before the layer is copied only onto a newly created model.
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
					sFileDataText = brInputFile.readLine().trim();
					if(_bXYRev)
						_dpVertex[1] = Double.parseDouble(sFileDataText);
					else
						_dpVertex[0] = Double.parseDouble(sFileDataText);
					break;
				// _bCoordOk is set by the 20 or 30 value and not by the 10, so an entity with only
				// a 10 code yields no primitive.
				case 20:
					sFileDataText = brInputFile.readLine().trim();
					if(_bXYRev)
						_dpVertex[0] = Double.parseDouble(sFileDataText);
					else
						_dpVertex[1] = Double.parseDouble(sFileDataText);
					_bCoordOk = true;
					break;
				case 30:
					sFileDataText = brInputFile.readLine().trim();
					_dpVertex[2] = Double.parseDouble(sFileDataText);
					_bCoordOk = true;
					break;
				// Group 43 and codes such as 5, 6 and 100 from the sample above have their value
				// line skipped here, so no line type is set on the point primitive.
				case 43:
				default:
					// The value line of an unhandled group code is skipped.
					if (CUtilAcad.isNumber(sFileDataText)) {
						brInputFile.readLine();
					}
					break;
				case 62:
					// COLOR
					int _iCol = Integer.parseInt(brInputFile.readLine().trim());
					// The RGBA array is allocated only if no layer model supplied one, then filled
					// in place; _bFindCol applies it to the primitive at the end.
					if(_fpCol == null)
					{
						_fpCol = new float[4];
					}
					CUtilAcad.GetAcadColor(_iCol, _fpCol);
					_bFindCol = true;
					break;
				case 370:
					// DRAW SIZE
					_iDrawSize = CUtilAcad.DrawSize(Integer.parseInt(brInputFile.readLine().trim()), _iDrawSize);
				}

				if (_bFlg) {
					break; 	// EOF: Primitiveに該当する点数が0だった場合があるので注意
				}
			}

			// Needs both the closing code 0 and a 20 or 30 value; a stream that ends first yields
			// null.
			if (_bFlg && _bCoordOk) {

				// 色設定
				String _strName = "";
				String _sAttr = "";
			    _pPrimitive = new CPrimitive(_pModel, _strName, CPrimitive._ePrimType.PZ_PRIM_PPOINT, null, _dpVertex, null, _sAttr);
			    _pPrimitive.SetDrawSize(_iDrawSize);

				if (_bFindCol) {
					_pPrimitive.SetColor(_fpCol[R], _fpCol[G], _fpCol[B], _fpCol[A]);
				}
			}
		} catch (IOException e) {
			// A read failure returns null, the same as an incomplete entity.
			System.err.println("エラーが発生しました。");
			e.printStackTrace();
			_pPrimitive = null;
        }

		return _pPrimitive;
	}	// end of ReadDxfDataLine

}
