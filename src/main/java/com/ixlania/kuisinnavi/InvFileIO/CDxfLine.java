/*
 * Parses the group-code and value line pairs of one DXF LINE entity from a reader into a line
 * CPrimitive with a six-value vertex array: start XYZ followed by end XYZ. ReadDxfDataLine reads
 * pairs until the next 0 group code. Code 8 looks up or creates the layer CModel and adopts its
 * color, line type and draw size, while codes 10/20/30 and 11/21/31 fill the vertices, swapping X
 * and Y when _bXYRev is set. The primitive is built whenever the 0 code is reached, and the reader
 * is left just after that code line for the caller.
 */
package com.ixlania.kuisinnavi.InvFileIO;

import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;

import java.io.BufferedReader;
import java.io.IOException;

/**
    @brief  DXF　Line 解析
**/
public class CDxfLine {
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
     * R, G, B and A index the four-float color arrays; X, Y and Z index the vertex slots.
     */
    public static final int R = 0, G = 1, B = 2, A = 3;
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
     * DXFファイルよりPRIM_PLIN
     * @param _pModelLayer  モデルレイヤ
     * @param _bXYRev   XY反転
     * @return ライン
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
        _ePrimType type = _ePrimType.PZ_PRIM_PLIN;
        float[] _fpCol = null;
        double[] _dpVertex;
        int _i;
        int _iDrawSize = 1;
        boolean _bFindCol = false;
        boolean _bFlg = false;      // 正常解析時に終了

        // Slots 0 to 2 hold the start point and slots 3 to 5 the end point, indexed by X, Y, Z,
        // plus 3 for the end point.
        _dpVertex = new double[6];
        for (_i = 0; _i < 6; _i++) {
            _dpVertex[_i] = 0;
        }

        try {
            // Each pass consumes one code line and, for most codes, its value line, so the reader
            // stays aligned on code lines.
            while ((sFileDataText = brInputFile.readLine()) != null) {
                sFileDataText = sFileDataText.trim();
                if (sFileDataText.isEmpty()) {
                    continue;
                }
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
                        // Both CONTINUOUS spellings map to 0; any other unlisted name leaves the
                        // line type as it was.
                        if (sFileDataText.equals("CONTINUOUS")) {
                            _iLineType = 0;
                        }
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
                        // The layer's color, line type and draw size replace any values read
                        // before the 8 code, while codes after it still override them. A later 62
                        // code writes into the array that GetColor returned.
                        _fpCol = _pModel.GetColor();
                        _iLineType=_pModel.GetLineType();
                        _iDrawSize=_pModel.GetDrawSize();
                        break;
                    //--------------------------------------------------
                    // 始点座標
                    //--------------------------------------------------
                    case 10:     //(始点座標 X)
                        sFileDataText = brInputFile.readLine().trim();
                        // With _bXYRev the DXF X value lands in the Y slot, so a start point (1,
                        // 2, 3) is stored as [2, 1, 3].
                        if(_bXYRev){
                            _dpVertex[Y]= Double.parseDouble(sFileDataText);
                        }else {
                            _dpVertex[X]= Double.parseDouble(sFileDataText);
                        }
                        break;
                    case 20:     //(始点座標 Y)
                        sFileDataText = brInputFile.readLine().trim();
                        if(_bXYRev){
                            _dpVertex[X]= Double.parseDouble(sFileDataText);
                        }else {
                            _dpVertex[Y]= Double.parseDouble(sFileDataText);
                        }
                        break;
                    case 30:     //(始点座標 Z)
                        sFileDataText = brInputFile.readLine().trim();
                        if (_bXYRev) {
                            _dpVertex[Z] = Double.parseDouble(sFileDataText);
                        }else{
                            _dpVertex[Z] = Double.parseDouble(sFileDataText);
                        }
                        break;
                    //--------------------------------------------------
                    // 終点座標
                    //--------------------------------------------------
                    case 11:     //(終点座標 X)
                        sFileDataText = brInputFile.readLine().trim();
                        if(_bXYRev){
                            // The end point uses the same swap shifted by 3: end X goes to slot 4
                            // when reversed and to slot 3 otherwise.
                            _dpVertex[Y+3] = Double.parseDouble(sFileDataText);
                        }else {
                            _dpVertex[X + 3] = Double.parseDouble(sFileDataText);
                        }
                        break;
                    case 21:     //(終点座標 Y)
                        sFileDataText = brInputFile.readLine().trim();
                        if(_bXYRev){
                            _dpVertex[X+3]= Double.parseDouble(sFileDataText);
                        }else{
                            _dpVertex[Y+3]= Double.parseDouble(sFileDataText);
                        }
                        break;
                    case 31:     //(終点座標 Z)
                        sFileDataText = brInputFile.readLine().trim();
                        if (_bXYRev) {
                            _dpVertex[Z+3] = Double.parseDouble(sFileDataText);
                        }else{
                            _dpVertex[Z+3] = Double.parseDouble(sFileDataText);
                        }
                        break;
                    //--------------------------------------------------
                    // 色
                    //--------------------------------------------------
                    case 62:     //(色)
                        sFileDataText = brInputFile.readLine().trim();
                        _iCol = Integer.parseInt(sFileDataText);
                        // The buffer is allocated only when no layer color array is held yet;
                        // GetAcadColor then fills it in place.
                        if (_fpCol == null) {
                            _fpCol = new float[4];
                        }
                        CUtilAcad.GetAcadColor( _iCol, _fpCol);
                        _bFindCol=true;
                        break;
                    //--------------------------------------------------
                    // 太さ
                    //--------------------------------------------------
                    case 370:     //(太さ)
                        sFileDataText = brInputFile.readLine().trim();
                        // DrawSize gets the raw lineweight and the current size, which comes from
                        // the layer or the default of 1.
                        _iDrawSize = CUtilAcad.DrawSize(Integer.parseInt(sFileDataText), _iDrawSize);
                        break;
                    default:
                        // Only a numeric line counts as a code; its value line is skipped, while a
                        // non-numeric line reaching here is dropped without reading further.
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
            if(_bFlg){
                String _strName="";
                String _sAttr="";
                // No matrix or parameter array is passed, so the line is described entirely by the
                // vertex array.
                _pPrimitive = new CPrimitive(_pModel, _strName, CPrimitive._ePrimType.PZ_PRIM_PLIN, null, _dpVertex, null, _sAttr);
                _pPrimitive.SetLineType(_iLineType);
                _pPrimitive.SetDrawSize(_iDrawSize);
                // Color
                if(_bFindCol){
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
