/*
 * Parses the group-code and value line pairs of one DXF CIRCLE entity from a reader and turns them
 * into a circle CPrimitive. ReadDxfDataLine reads pairs until the next 0 group code, collecting
 * layer, line type, color, lineweight, center and radius into locals. A layer code looks up or
 * creates a CModel under the given parent and adopts that model's color, line type and draw size.
 * After the loop the center goes into a matrix, with X and Y optionally swapped, and the radius
 * goes into a one-element parameter array. The reader is shared with the caller and is left just
 * past that 0 code line.
 */
package com.ixlania.kuisinnavi.InvFileIO;

import com.ixlania.kuisinnavi.InvObj3D.CMatrixUtil;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;

import java.io.BufferedReader;
import java.io.IOException;

/**
    @brief  DXF　Circle 解析
**/
public class CDxfCircle {
    /**
     * Kinds of primitive; the constructor call below uses CPrimitive._ePrimType, not this enum.
     */
    public enum _ePrimType     //!< 図形の種類
    {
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
    }

    /**
     * R, G, B and A index the four-float color arrays; X, Y and Z index coordinate components.
     */
    public static final int R = 0, G = 1, B = 2, A = 3;
    /**
     * Line-type codes; case 6 assigns these same numbers from the DXF line-type name.
     */
    public static final int LTYPE_NONE = 0; // 線種類
    public static final int LTYPE_DASHED = 1;
    public static final int LTYPE_DASHED2 = 2;
    public static final int LTYPE_CENTER = 3;
    public static final int LTYPE_CENTER2 = 4;
    public static final int LTYPE_PHANTOM = 5;
    public static final int LTYPE_PHANTOM2 = 6;
    public static final int LTYPE_DOT = 7;
    public static final int LTYPE_DOT2 = 8;
    public static final int X = 0, Y = 1, Z = 2;

    /**
     * DXFファイルよりPRIM_PCIRCLE
     * @param _pModelLayer  モデルレイヤ
     * @param _bXYRev   XY反転
     * @return 円
     */
    public static CPrimitive ReadDxfDataLine(BufferedReader brInputFile, CModel _pModelLayer, boolean _bXYRev) {
        CPrimitive _pPrimitive = null;
        CModel _pModel = null;
        String sFileDataText;
        // -9999 matches no case, so a non-numeric first line falls to default and no value line is
        // skipped for it.
        int _iToken = -9999;
        int _iLineType = LTYPE_NONE;
        int _iCol;

        _ePrimType type = _ePrimType.PZ_PRIM_PCIRCLE;
        float[] _fpCol = null;
        int _iDrawSize = 1;
        boolean _bFindCol = false;
        boolean _bFlg = false;      // 正常解析時に終了
        boolean _bCoordOk = false;      // 座標が存在する
        double _dPrimPosX = 0;
        double _dPrimPosY = 0;
        double _dPrimPosZ = 0;
        double _dPrimRad = 0;         // 半径

        try {
            // Each pass consumes one group-code line and, for most codes, its value line, so the
            // reader stays aligned on code lines.
            while ((sFileDataText = brInputFile.readLine()) != null) {
                sFileDataText = sFileDataText.trim();
                if (sFileDataText.isEmpty()) {
                    continue;
                }
                // A non-numeric line keeps the previous code in _iToken. Each case reads
                // its own value line, which keeps the loop reading code lines.
                if (CUtilAcad.isNumber(sFileDataText)) {
                    _iToken = Integer.parseInt(sFileDataText);
                }
                switch (_iToken) {
                    case 0: //DXF エンティティの開始とエンティティ名
                        // A 0 code marks the start of the next entity; only the code line is
                        // consumed, so the caller next reads that entity's name.
                        _bFlg = true;
                        break;
                    case 6:    // (線種の種類)
                        sFileDataText = brInputFile.readLine().trim();
                        // Matching is case-sensitive and a name not listed leaves _iLineType
                        // unchanged.
                        if (sFileDataText.equals("Continuous")) {
                            _iLineType = 0;
                        }
                        if (sFileDataText.equals("DASHED")) {
                            _iLineType = 1;
                        }
                        if (sFileDataText.equals("DASHED2")) {
                            _iLineType = 2;
                        }
                        if (sFileDataText.equals("CENTER")) {
                            _iLineType = 3;
                        }
                        if (sFileDataText.equals("CENTER2")) {
                            _iLineType = 4;
                        }
                        if (sFileDataText.equals("PHANTOM")) {
                            _iLineType = 5;
                        }
                        if (sFileDataText.equals("PHANTOM2")) {
                            _iLineType = 6;
                        }
                        if (sFileDataText.equals("DOT")) {
                            _iLineType = 7;
                        }
                        if (sFileDataText.equals("DOT2")) {
                            _iLineType = 8;
                        }
                        break;

                    case 8:     //(レイヤーの名前)
                        sFileDataText = brInputFile.readLine().trim();
                        // An existing model with this layer name is reused; otherwise a new one is
                        // created under _pModelLayer, taking the color only if a 62 code came
                        // earlier.
                        _pModel = _pModelLayer.FindModelObject(sFileDataText);
                        if (_pModel == null) {
                            _pModel = new CModel( _pModelLayer, sFileDataText);
                            if (_fpCol != null) {
                                _pModel.SetColor(_fpCol[R], _fpCol[G], _fpCol[B],_fpCol[A]);
                            }
                            _pModel.SetShiness(20.0f);
                        }
                        // From here the layer's color, line type and draw size replace any values
                        // read before the 8 code, while codes after it still override them. A
                        // later 62 code writes into the array that GetColor returned.
                        _fpCol = _pModel.GetColor();
                        _iLineType=_pModel.GetLineType();
                        _iDrawSize=_pModel.GetDrawSize();
                        break;
                    //--------------------------------------------------
                    // 図形の中心座標位置
                    //--------------------------------------------------
                    case 10:     //(中心座標 X)
                        sFileDataText = brInputFile.readLine().trim();
                        _dPrimPosX = Double.parseDouble(sFileDataText);
                        break;
                    case 20:     //(中心座標 Y)
                        sFileDataText = brInputFile.readLine().trim();
                        _dPrimPosY = Double.parseDouble(sFileDataText);
                        // Only 20 and 30 set _bCoordOk, so an entity with just a 10 code yields no
                        // circle.
                        _bCoordOk = true;
                        break;
                    case 30:     //(中心座標 Z)
                        sFileDataText = brInputFile.readLine().trim();
                        _dPrimPosZ = Double.parseDouble(sFileDataText);
                        _bCoordOk = true;
                        break;
                    case 40:     //(半径)
                        sFileDataText = brInputFile.readLine().trim();
                        // A non-numeric radius leaves the previous value, which is 0 by default.
                        if (CUtilAcad.isNumberDouble(sFileDataText)) {
                            _dPrimRad = Double.parseDouble(sFileDataText);
                        }
                        break;
                    //--------------------------------------------------
                    // 図形のColor
                    // 1 = red, 2 = yellow, 3 = green, 4 = cyan, 5 = blue, 6 = magenta, 7 = white
                    //--------------------------------------------------
                    case 62:     //(色)
                        sFileDataText = brInputFile.readLine().trim();
                        _iCol = Integer.parseInt(sFileDataText);
                        // The buffer is allocated only when no layer color array is held yet;
                        // GetAcadColor then fills it in place.
                        if (_fpCol == null) {
                            _fpCol = new float[4];
                        }
                        CUtilAcad.GetAcadColor(_iCol, _fpCol);
                        // Marks that the entity carries its own color, which is applied to the
                        // primitive at the end.
                        _bFindCol = true;
                        break;
                    //--------------------------------------------------
                    //    拡張エンティティ・データ
                    //--------------------------------------------------
                    // [扱わない]
                    case 210:     //(押し出し方向の X 成分)
                        // The extrusion values are read only to keep the reader aligned; they do
                        // not affect the primitive.
                        sFileDataText = brInputFile.readLine().trim();
                        if (CUtilAcad.isNumberDouble(sFileDataText)) {
                            double _dDir3_X = Double.parseDouble(sFileDataText);
                        }
                        break;
                    case 220:     //(押し出し方向の Y 成分)
                        sFileDataText = brInputFile.readLine().trim();
                        if (CUtilAcad.isNumberDouble(sFileDataText)) {
                            double _dDir3_Y = Double.parseDouble(sFileDataText);
                        }
                        break;
                    case 230:     //(押し出し方向の Z 成分)
                        sFileDataText = brInputFile.readLine().trim();
                        if (CUtilAcad.isNumberDouble(sFileDataText)) {
                            double _dDir3_Z = Double.parseDouble(sFileDataText);
                        }
                        break;
                    //--------------------------------------------------
                    // 図形のTHICKNESS
                    //--------------------------------------------------
                    case 370:     //(太さ)
                        sFileDataText = brInputFile.readLine().trim();
                        // DrawSize gets the raw lineweight and the current size, which comes from
                        // the layer or the default of 1.
                        _iDrawSize = CUtilAcad.DrawSize(Integer.parseInt(sFileDataText), _iDrawSize);
                        break;
                    default:
                        // 扱わないコードの値行を読み飛ばす
                        if (CUtilAcad.isNumber(sFileDataText)) {
                            brInputFile.readLine();
                        }
                        break;
                } // End case
                if (_bFlg) {
                    // Stops right after the 0 code so that the next entity's lines stay in the
                    // reader.
                    break;
                }
            } //end while
            // Both the 0 terminator and a Y or Z center value are required to build the circle.
            if (_bFlg && _bCoordOk) {
                String _strName = "";
                String _sAttr = "";
                double[] _dpMatrix;
                float fpParam[];
                double _dpVertex[];

                // モデルマトリックス構成
                _dpMatrix = CMatrixUtil.CreateMatrix();
                fpParam = new float[1];
                _dpVertex = null;
                if (_bXYRev) {
                    _dpMatrix[12] = _dPrimPosY;
                    _dpMatrix[13] = _dPrimPosX;
                    _dpMatrix[14] = _dPrimPosZ;
                }else{
                    _dpMatrix[12] = _dPrimPosX;
                    _dpMatrix[13] = _dPrimPosY;
                    _dpMatrix[14] = _dPrimPosZ;
                }

                // The radius is narrowed to float; with no valid 40 code it is 0.
                fpParam[0] = (float) _dPrimRad;		// 半径

                // 新しい円生成
                _pPrimitive = new CPrimitive(_pModel, _strName, CPrimitive._ePrimType.PZ_PRIM_PCIRCLE, _dpMatrix, _dpVertex, fpParam, _sAttr);
                _pPrimitive.SetDrawSize(_iDrawSize);
                _pPrimitive.SetLineType(_iLineType);
                // Color
                if (_bFindCol) {
                    // Without a 62 code, SetColor is not called here.
                    _pPrimitive.SetColor(_fpCol[R], _fpCol[G], _fpCol[B],_fpCol[A]);
                }
            }
        } catch (IOException e) {
            System.err.println("エラーが発生しました。");
            e.printStackTrace();
            // An I/O failure discards any primitive already built.
            _pPrimitive = null;
        }

        return _pPrimitive;
    } //end ReadDxfDataLine

}
