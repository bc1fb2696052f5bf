package com.ixlania.kuisinnavi.InvFileIO;

import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CDxfLayerStatus;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;

import java.io.BufferedWriter;
import java.util.ArrayList;

/**
 * Writes DXF (AC1018) group-code/value pairs to a caller-owned BufferedWriter. Each writer method
 * prints any exception and returns false, leaving whatever was written before the failure in the
 * stream.
 */
public class CExportToDxfF {
    String DXF_LTYPE_SOLID  =  "CONTINUOUS";
    String DXF_LTYPE_DOT    =  "DOT";
    String DXF_LTYPE_DASHED =  "DASHED";
    String DXF_LTYPE_DASHED2 =  "DASHED2";
    String DXF_LTYPE_CENTER =  "CENTER";
    String DXF_LTYPE_CENTER2=  "CENTER2";
    String DXF_LTYPE_PHANTOM=  "PHANTOM";
    String DXF_LTYPE_PHANTOM2=  "PHANTOM2";

    CKpPointList m_pRefKpPointList = null;

    /**
     * SEQEND ends the vertex sequence of a 3D polyline, so it must follow the last VERTEX.
     * _iHeaderParent is written as the owner handle (330).
     */
    boolean OutPutDXF3DPolyLineFooter(BufferedWriter bw, String strLayerName, int _iHeader, int _iHeaderParent)
    {
        boolean bRes = true;
        try {
            String sText = String.format("   0\nSEQEND\n");
            bw.write(sText);
            sText = String.format("5\n%d\n330\n%d\n100\nAcDbEntity\n8\n%s\n", _iHeader, _iHeaderParent, strLayerName);
            bw.write(sText);
        }catch(Exception e) {
            e.printStackTrace();
            bRes=false;
        }
        return bRes;
    }
    boolean OutPutDXFArc(BufferedWriter bw, String strLayerName, int _iHeader, double[] dCenter, double[] dUpVector, double dRadius, double dStartDeg, double dEndDeg, boolean _bLineType, String strLineState, boolean _bColor, int _iColor)
    {
        boolean bRes = true;

        try {
            // The owner handle is always E4. The caller's handle is printed with %d, so 202 is
            // written as "202".
            String sText = String.format("0\nARC\n  5\n%d\n330\nE4\n100\nAcDbEntity\n  8\n%s\n",
                    _iHeader,
                    strLayerName);
            bw.write(sText);
            // Without group 62 the entity takes its layer color.
            if( _bColor )
            {

                sText = String.format("62\n%d\n", _iColor);
                bw.write(sText);
            }

            // strLineState should name a linetype defined in the file's LTYPE table.
            if( _bLineType )
            {
                sText = String.format("6\n%s\n", strLineState);
                bw.write(sText);
            }
            // Angles 50 and 51 are in degrees, and the arc runs counterclockwise from start to end
            // around the 210/220/230 extrusion vector. Each array needs at least 3 elements. %f
            // writes six decimals: 1.5 becomes "1.500000".
            sText = String.format("100\nAcDbCircle\n 10\n%f\n 20\n%f\n 30\n%f\n 40\n%f\n 210\n%f\n 220\n%f\n 230\n%f\n100\nAcDbArc\n 50\n%f\n 51\n%f\n", dCenter[0], dCenter[1], dCenter[2], dRadius, dUpVector[0], dUpVector[1], dUpVector[2], dStartDeg, dEndDeg);
            bw.write(sText);
        }catch( Exception e) {
            e.printStackTrace();
            bRes = false;
        }
        return bRes;
    }

    boolean OutPutDXFCircle(BufferedWriter bw, String strLayerName, int _iHeader, double[] dCenter, double[] dUpVector, double dRadius, boolean _bLineType, String strLineState, boolean _bColor, int _iColor){
        boolean bRes = true;
        try {

            String sText = String.format("0\nCIRCLE\n  5\n%d\n330\nE4\n100\nAcDbEntity\n  8\n%s\n",
                    _iHeader,
                    strLayerName);
            bw.write(sText);
            if( _bColor )
            {
                sText = String.format("62\n%d\n", _iColor);
                bw.write(sText);
            }

            if( _bLineType )
            {
                sText = String.format("6\n%s\n", strLineState);
                bw.write(sText);
            }
            sText = String.format("100\nAcDbCircle\n 10\n%f\n 20\n%f\n 30\n%f\n 40\n%f\n 210\n%f\n 220\n%f\n 230\n%f\n", dCenter[0], dCenter[1], dCenter[2], dRadius, dUpVector[0], dUpVector[1], dUpVector[2]);
            bw.write(sText);
        }catch(Exception e) {
            e.printStackTrace();
            bRes=false;
        }
        return bRes;
    }

    boolean OutPutDXF3DFACE(BufferedWriter bw, String strLayerName, int _iHeader, double[] _dP1, double[] _dP2, double[] _dP3, double[] _dP4, boolean _bColor, int _iColor)
    {
        boolean bRes = true;

        try {

            // A 3DFACE always has four corners. For a triangle, pass the same point as _dP3 and
            // _dP4.
            String sText = String.format(" 0\n3DFACE\n 5\n%d\n330\nE4\n100\nAcDbEntity\n  8\n%s\n",
                    _iHeader,
                    strLayerName);
            bw.write(sText);
            if( _bColor )
            {
                sText = String.format("62\n%d\n", _iColor);
                bw.write(sText);
            }
            sText = String.format( "100\nAcDbFace\n 10\n%f\n20\n%f\n30\n%f\n11\n%f\n21\n%f\n31\n%f\n12\n%f\n22\n%f\n32\n%f\n13\n%f\n23\n%f\n33\n%f\n",
                    _dP1[0], _dP1[1], _dP1[2],
                    _dP2[0], _dP2[1], _dP2[2],
                    _dP3[0], _dP3[1], _dP3[2],
                    _dP4[0], _dP4[1], _dP4[2]
            );
            bw.write(sText);
        }catch( Exception e) {
            e.printStackTrace();
            bRes = false;
        }


        return bRes;
    }

    boolean OutPutDXFText(BufferedWriter bw, String strLayerName, int _iHeader, String strText, String strTextStyle, double[] _dInsert, double[] dUpVector, double _dHeight, double _dRotate, boolean _bColor, int _iColor)
    {
        boolean bRes = true;
        try {

            String sText = String.format(" 0\nTEXT\n  5\n%d\n330\nE4\n100\nAcDbEntity\n  8\n%s\n",
                    _iHeader,
                    strLayerName);
            bw.write(sText);
            if( _bColor )
            {
                sText = String.format("62\n%d\n", _iColor);
                bw.write(sText);
            }

            // Each value takes exactly one line, so strText must not contain a line break or the
            // following group codes shift. Rotation (50) is in degrees.
            sText = String.format("100\nAcDbText\n 10\n%f\n 20\n%f\n 30\n%f\n 40\n%f\n 210\n%f\n 220\n%f\n 230\n%f\n1\n%s\n 50\n%f\n100\nAcDbText\n",
                    _dInsert[0], _dInsert[1], _dInsert[2], _dHeight,
                    dUpVector[0], dUpVector[1], dUpVector[2],
                    strText,
                    _dRotate);
            bw.write(sText);
        }catch(Exception e) {
            e.printStackTrace();
            bRes = false;
        }

        return bRes;
    }


    /**
     * Maps 0 to 8 to linetype names, with 7 and 8 both giving DOT. Any other value, negatives
     * included, falls back to CONTINUOUS.
     */
    String GetLineTypeStr(int _iType){
        String _str = DXF_LTYPE_SOLID;
        switch(_iType){
            case 0: _str = DXF_LTYPE_SOLID ; break;
            case 1: _str = DXF_LTYPE_DASHED ; break;
            case 2: _str = DXF_LTYPE_DASHED2; break;
            case 3: _str = DXF_LTYPE_CENTER; break;
            case 4: _str = DXF_LTYPE_CENTER2; break;
            case 5: _str = DXF_LTYPE_PHANTOM; break;
            case 6: _str = DXF_LTYPE_PHANTOM2; break;
            case 7: _str = DXF_LTYPE_DOT; break;
            case 8: _str = DXF_LTYPE_DOT; break;
        }
        return _str;
    }

    /**
     * Components are expected in 0.0 to 1.0 and are scaled to 0 to 255 with truncation: 0.5
     * becomes 127. Values above 1.0 give results over 255. The array needs at least 3 elements.
     */
    int GetModelToAcadColorF(float[] _fpC){

        return GetModelToAcadColorB(new int[]{(int)(_fpC[0]*255), (int)(_fpC[1]*255),(int)(_fpC[2]*255)});
    }

    /**
     * Writes HEADER variables, then the tables: viewport sized from the limits, linetypes, then
     * layers. The write order follows the DXF section layout, so the template calls must not be
     * reordered. On any exception it returns false and leaves the writer partly written.
     */
    boolean WriteDxfHeaderSectionR18New(BufferedWriter bw, double[] _dLimitModelMin, double[] _dLimitModelMax, double [] _dLimitCen, ArrayList<CDxfLayerStatus> _pModelDxfWriteLayer, ArrayList<CDxfLayerStatus> _pListDxfLayerKpPointAndAddPointOutPut, ArrayList<CDxfLayerStatus> _pCalcDxfWriteKpPointLayer){
        boolean bRes = true;

        try {
            String _sW = dxfR18Header1();
            bw.write(_sW);
            // Only X and Y come from the limits; Z is always 0.0.
            _sW = String.format( "   9\n$EXTMIN\n 10\n%f\n 20\n%f\n 30\n0.0\n", _dLimitModelMin[0], _dLimitModelMin[1]);
            bw.write(_sW);
            _sW = String.format( "   9\n$EXTMAX\n 10\n%f\n 20\n%f\n 30\n0.0\n", _dLimitModelMax[0], _dLimitModelMax[1]);
            bw.write(_sW);
            _sW = String.format( "   9\n$LIMMIN\n   10\n%f\n   20\n%f\n", _dLimitModelMin[0], _dLimitModelMin[1]);
            bw.write(_sW);
            _sW = String.format( "   9\n$LIMMAX\n   10\n%f\n   20\n%f\n", _dLimitModelMax[0], _dLimitModelMax[1]);
            bw.write(_sW);

            _sW = dxfR18Header2();
            bw.write(_sW);
            _sW = dxfR18Header3();
            bw.write(_sW);
            _sW = dxfR18Header4();
            bw.write(_sW);
            _sW = dxfR18Header5();
            bw.write(_sW);
            _sW = dxfR18Header6();
            bw.write(_sW);
            _sW = dxfR18Table1();
            bw.write(_sW);
            double _dLimitWidth = _dLimitModelMax[0]-_dLimitModelMin[0];
            double _dLimitHeight = _dLimitModelMax[1]-_dLimitModelMin[1];
            double _dLimitAspect = (_dLimitModelMax[0]-_dLimitModelMin[0])/(_dLimitModelMax[1]-_dLimitModelMin[1]);

            // The view width is the model X span and the aspect is width/height: 100 by 50 gives
            // width 100 and aspect 2.0. A zero height gives Infinity or NaN rather than an
            // exception, and that value is passed on.
            _sW = dxfR18VportTable(_dLimitCen[0], _dLimitCen[1],
                    _dLimitModelMax[0]-_dLimitModelMin[0],
                    (_dLimitModelMax[0]-_dLimitModelMin[0])/(_dLimitModelMax[1]-_dLimitModelMin[1]));


            bw.write(_sW);
            _sW = dxfR18Table1LineType1();
            bw.write(_sW);
            _sW = dxfR18Table1LineType2();
            bw.write(_sW);
            _sW = dxfR18TableEnd();
            bw.write(_sW);
            _sW = dxfR18TableLayer();
            bw.write(_sW);
            // Layer handles start at 0xca (202) and go up by one per layer written across all
            // loops, so each layer row gets its own handle.
            int _Handle = 0xca;
            boolean _bVis = true;
            int _iCol = 7;
            String _sLtype = "Continuous";
            int _LayerRock = 0;
            _Handle = 0xca;

            int i;
            boolean _bLayerOutWork = false;
            {


                for (i = 0; i < _pModelDxfWriteLayer.size(); i++) {

                    CDxfLayerStatus _pLayerNameStatus = _pModelDxfWriteLayer.get(i);
                    String _sLayerName = _pLayerNameStatus.m_sLayerName;

                    // The comparison is case-sensitive, so "defpoints" is not skipped.
                    if (_sLayerName.equals("0") == true || _sLayerName.equals("DEFPOINTS") == true) {
                        continue;
                    }
                    // "\\:" is a backslash followed by a colon. Names containing it are skipped
                    // only when it is not at position 0: "A\:B" is skipped, but "\:B" is written.
                    if( _sLayerName.indexOf("\\:")>0){
                        continue;
                    }
                    // Replace characters not usable in DXF layer names with their full-width forms
                    String _sRecoverLayerName = _sLayerName;
                    _sRecoverLayerName = _sRecoverLayerName.replace("/", "／");
                    _sRecoverLayerName = _sRecoverLayerName.replace(":", "：");
                    _sRecoverLayerName = _sRecoverLayerName.replace("(", "（");
                    _sRecoverLayerName = _sRecoverLayerName.replace(")", "）");
                    _sRecoverLayerName = _sRecoverLayerName.replace(",", "，");



                    // A null m_sLayerLineType throws here, which ends the whole header with false
                    // after part of the layer table is written.
                    _iCol = _pLayerNameStatus.m_iLayerColor;

                    _sLtype = _pLayerNameStatus.m_sLayerLineType;
                    // An empty line type becomes "Continuous", so every layer row names a
                    // linetype.
                    if( _sLtype.isEmpty())
                        _sLtype = "Continuous";

                    _sW = GetR15TableLayer(_sRecoverLayerName, _bVis, _iCol, _sLtype, _LayerRock, _Handle);
                    bw.write(_sW);
                    _Handle++;
                }
            }
            if( _bLayerOutWork ) {
                for (i = 0; i < _pCalcDxfWriteKpPointLayer.size(); i++) {

                    CDxfLayerStatus _pLayerNameStatus = _pCalcDxfWriteKpPointLayer.get(i);
                    String _sLayerName = _pLayerNameStatus.m_sLayerName;

                    String _sRecoverLayerName = _sLayerName;
                    _sRecoverLayerName = _sRecoverLayerName.replace("/", "／");
                    _sRecoverLayerName = _sRecoverLayerName.replace(":", "：");
                    _sRecoverLayerName = _sRecoverLayerName.replace("(", "（");
                    _sRecoverLayerName = _sRecoverLayerName.replace(")", "）");
                    _sRecoverLayerName = _sRecoverLayerName.replace(",", "，");

                    _sW = GetR15TableLayer(_sRecoverLayerName, _bVis, _iCol, _sLtype, _LayerRock, _Handle);
                    bw.write(_sW);
                    _Handle++;
                }
            }
            // Only layers missing from the model list are added here. They reuse _iCol and _sLtype
            // left by the last model layer written, or 7 and "Continuous" if none was written. The
            // lookup checks only the model list, so a name repeated within this list is written
            // once per occurrence.
            for (i = 0; i < _pListDxfLayerKpPointAndAddPointOutPut.size(); i++) {
                CDxfLayerStatus _pLayerNameStatus = _pListDxfLayerKpPointAndAddPointOutPut.get(i);
                String _sLayerName = _pLayerNameStatus.m_sLayerName;
                CDxfLayerStatus _pLayerNameStatusFind = FindDxfLayerStatusList(_pModelDxfWriteLayer, _sLayerName);
                if (_pLayerNameStatusFind == null) {
                    String _sRecoverLayerName = _sLayerName;
                    _sRecoverLayerName = _sRecoverLayerName.replace("/", "／");
                    _sRecoverLayerName = _sRecoverLayerName.replace(":", "：");
                    _sRecoverLayerName = _sRecoverLayerName.replace("(", "（");
                    _sRecoverLayerName = _sRecoverLayerName.replace(")", "）");
                    _sRecoverLayerName = _sRecoverLayerName.replace(",", "，");

                    _sW = GetR15TableLayer(_sRecoverLayerName, _bVis, _iCol, _sLtype, _LayerRock, _Handle);

                    bw.write(_sW);

                    _Handle++;
                }

            }
            _sW = dxfR18TableLayerEndTab();
            bw.write(_sW);
            _sW = dxfR18Table2();
            bw.write(_sW);
            _sW = dxfR18TableEnd();
            bw.write(_sW);
            _sW = dxfR18Table3();
            bw.write(_sW);

        }catch(Exception e) {
            e.printStackTrace();
            bRes = false;
        }
        return bRes;
    }
    /**
     * Must be called after the entities have been written. The first piece closes the ENTITIES
     * section, and the rest writes the OBJECTS section and the file end in a fixed order.
     */
    boolean WriteDxfFooterSectionR18New(BufferedWriter bw){
        boolean bRes = true;
        try {
            String _sW = dxfR18Footer1();
            bw.write(_sW);
            _sW = dxfR18Footer1_1A();
            bw.write(_sW);
            _sW = dxfR18Footer1_DICTIONARY_TOP();
            bw.write(_sW);
            _sW = dxfR18Footer1_DICTIONARY_LAYOUT();
            bw.write(_sW);
            _sW = dxfR18Footer1_LAYOUT();
            bw.write(_sW);
            _sW = dxfR18Footer1_MLINESTYLE();
            bw.write(_sW);
            _sW = dxfR18Footer1_TABLESTYLE();
            bw.write(_sW);
            _sW = dxfR18Footer1_DIRECTIONARYVER();
            bw.write(_sW);
            _sW = dxfR18Footer1_2();
            bw.write(_sW);

            _sW = dxfR18Footer2();
            bw.write(_sW);
            _sW = dxfR18Footer3();
            bw.write(_sW);

        }catch(Exception e){
            e.printStackTrace();
            bRes = false;
        }
        return bRes;
    }

    /**
     * Starts with ENDSEC, which closes the ENTITIES section, and then opens OBJECTS. The root
     * dictionary refers to objects by fixed hex handles (6B, D1, 119, ...), so handles issued for
     * layers and entities must not reuse these values. The string stops inside the dictionary, so
     * the footer writes after it must keep their order.
     */
    String dxfR18Footer1() {
        String r =
                "0\n" +
                        "ENDSEC\n" +
                        "0\n" +
                        "SECTION\n" +
                        "2\n" +
                        "OBJECTS\n" +
                        "0\n" +
                        "DICTIONARY\n" +
                        "5\n" +
                        "C\n" +
                        "330\n" +
                        "0\n" +
                        "100\n" +
                        "AcDbDictionary\n" +
                        "281\n" +
                        "1\n" +
                        "3\n" +
                        "ACAD_COLOR\n" +
                        "350\n" +
                        "6B\n" +
                        "3\n" +
                        "ACAD_GROUP\n" +
                        "350\n" +
                        "D1\n" +
                        "3\n" +
                        "ACAD_IMAGE_DICT\n" +
                        "350\n" +
                        "119\n" +
                        "3\n" +
                        "ACAD_IMAGE_VARS\n" +
                        "350\n" +
                        "11A\n" +
                        "3\n" +
                        "ACAD_LAYOUT\n" +
                        "350\n" +
                        "1A\n" +
                        "3\n" +
                        "ACAD_MATERIAL\n" +
                        "350\n" +
                        "6A\n" +
                        "3\n" +
                        "ACAD_MLINESTYLE\n" +
                        "350\n" +
                        "17\n" +
                        "3\n" +
                        "ACAD_PLOTSETTINGS\n" +
                        "350\n" +
                        "19\n" +
                        "3\n" +
                        "ACAD_PLOTSTYLENAME\n" +
                        "350\n" +
                        "E\n";
        return r;
    }
    /**
     * $DWGCODEPAGE tells readers which code page text values use. It should match the encoding of
     * the writer the caller opens, or layer names and TEXT values will be misread.
     */
    String dxfR18Header1(){
        String r =
                "  0\n" +
                        "SECTION\n" +
                        "  2\n" +
                        "HEADER\n" +
                        "  9\n" +
                        "$ACADVER\n" +
                        "  1\n" +
                        "AC1018\n" +
                        "  9\n" +
                        "$ACADMAINTVER\n" +
                        " 70\n" +
                        "    39\n" +
                        "  9\n" +
                        "$DWGCODEPAGE\n" +
                        "  3\n" +
                        "ANSI_932\n" +
                        "  9\n" +
                        "$INSBASE\n" +
                        " 10\n" +
                        "0.0\n" +
                        " 20\n" +
                        "0.0\n" +
                        " 30\n" +
                        "0.0\n";
        return r;
    }
    /**
     * New entities default to layer 0, color 256 (BYLAYER) and linetype ByLayer.
     */
    String dxfR18Header2(){
        String r =
                "  9\n" +
                        "$ORTHOMODE\n" +
                        "70\n" +
                        "0\n" +
                        "9\n" +
                        "$REGENMODE\n" +
                        "70\n" +
                        "1\n" +
                        "9\n" +
                        "$FILLMODE\n" +
                        "70\n" +
                        "1\n" +
                        "9\n" +
                        "$QTEXTMODE\n" +
                        "70\n" +
                        "0\n" +
                        "9\n" +
                        "$MIRRTEXT\n" +
                        "70\n" +
                        "0\n" +
                        "9\n" +
                        "$LTSCALE\n" +
                        "40\n" +
                        "1.0\n" +
                        "9\n" +
                        "$ATTMODE\n" +
                        "70\n" +
                        "1\n" +
                        "9\n" +
                        "$TEXTSIZE\n" +
                        "40\n" +
                        "2.5\n" +
                        "9\n" +
                        "$TRACEWID\n" +
                        "40\n" +
                        "1.0\n" +
                        "9\n" +
                        "$TEXTSTYLE\n" +
                        "7\n" +
                        "Standard\n" +
                        "9\n" +
                        "$CLAYER\n" +
                        "8\n" +
                        "0\n" +
                        "9\n" +
                        "$CELTYPE\n" +
                        "6\n" +
                        "ByLayer\n" +
                        "9\n" +
                        "$CECOLOR\n" +
                        "62\n" +
                        "256\n" +
                        "9\n" +
                        "$CELTSCALE\n" +
                        "40\n" +
                        "1.0\n" +
                        "9\n" +
                        "$DISPSILH\n" +
                        "70\n" +
                        "0\n";
        return r;
    }

    boolean ExportDxfLayer(ArrayList<String> _pCalcDxfWriteLayer){
        boolean _bRes = false;
        CKpPointList _pRefKpPointList = m_pRefKpPointList;
        if( _pRefKpPointList == null ){
            _bRes = false;
        }
        else {
            int _iSize = _pCalcDxfWriteLayer.size();
            for (int _i = 0; _i < _iSize; _i++) {
                String _sLayerName = _pCalcDxfWriteLayer.get(_i);
                if( _sLayerName.isEmpty() ){
                }
            }
        }
        return _bRes;
    }

    boolean ExportDxfFooter(String _sWriteDxfFileFullPath){
        return false;
    }

    /**
     * Opens the ENTITIES section. The entity writers go after this call, and
     * WriteDxfFooterSectionR18New closes the section with ENDSEC.
     */
    boolean WriteDxfEntitiesSectionR18New(BufferedWriter bw){
        boolean bRes = true;
        String _sW = String.format("%s",
                "   0\nSECTION\n"+
                        "   2\nENTITIES\n"
        );
        try {
            bw.write(_sW);
        }catch(Exception e){
            e.printStackTrace();
            bRes = false;
        }
        return bRes;
    }
}
