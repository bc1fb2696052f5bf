/*
 * Writes a design model and survey check-point records into one DXF text file in a single pass.
 * WriteDxfFileR18 first builds layer lists from the model tree and from the registered point list.
 * It then writes the HEADER, CLASSES, TABLES and BLOCKS fragments, the model's primitives, the
 * check-point markers read from CSV files, and the OBJECTS fragments, in that fixed order. Many
 * fragment methods return constant strings whose group-code/value pairs are split across methods,
 * so they only form valid DXF when written in this order. Entity handles come from the shared
 * counter m_iAcadHandle; layer records use a separate counter, and colours go through the palette
 * matcher GetModelToAcadColorB.
 */
package com.ixlania.kuisinnavi.InvFileIO;

import com.ixlania.kuisinnavi.AppData.CUtilUpDateData;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRec;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CConfirmRecList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CDxfLayerStatus;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.InvObj3D.CBoundingBox;
import com.ixlania.kuisinnavi.InvObj3D.CMatrixUtil;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;
import com.ixlania.kuisinnavi.InvObj3D.UtilGeomStd;
import com.ixlania.kuisinnavi.InvUtil.CUtilFile;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dxf エクスポート処理
 *
 * Writes DXF (AC1018) group-code/value pairs to a caller-owned BufferedWriter. Each writer method
 * prints any exception and returns false, leaving whatever was written before the failure in the
 * stream.
 *
 * Writes DXF entities and header fragments as text, one group code line followed by one value
 * line, into a caller-owned BufferedWriter that is never flushed or closed here.
 */
public class CExportToDxfF {

    /**
     * Component indices for a three-element coordinate array: 0 is X, 1 is Y and 2 is Z.
     */
    public static final int X = 0;
    public static final int Y = 1;
    public static final int Z = 2;

    /**
     * Slot indices into the 16-element matrices filled by GetMatrixEffPrim. The X axis uses slots
     * 0-3, the Y axis 4-7, the Z axis 8-11 and the position 12-15. This is why the arc, circle and
     * text writers read the extrusion normal from slots 8-10 and the origin from slots 12-14.
     */
    public static final int VXX = 0;
    public static final int VXY = 1;
    public static final int VXZ = 2;
    public static final int VXS = 3;

    public static final int VYX = 4;
    public static final int VYY = 5;
    public static final int VYZ = 6;
    public static final int VYS = 7;


    public static final int VZX = 8;
    public static final int VZY = 9;
    public static final int VZZ = 10;
    public static final int VZS = 11;

    public static final int VPX = 12;
    public static final int VPY = 13;
    public static final int VPZ = 14;
    public static final int VPS = 15;

    /**
     * Line-type codes. Each value equals the case label in GetLineTypeStr that turns it into the
     * name written under group code 6.
     */
    public static final int LTYPE_NONE = 0;
    public static final int LTYPE_DASHED = 1;
    public static final int LTYPE_DASHED2 = 2;
    public static final int LTYPE_CENTER = 3;
    public static final int LTYPE_CENTER2 = 4;
    public static final int LTYPE_PHANTOM = 5;
    public static final int LTYPE_PHANTOM2 = 6;
    public static final int LTYPE_DOT = 7;
    public static final int LTYPE_DOT2 = 8;

    /**
     * Suffixes that turn a point name into a per-point layer name; for example, point A1 on the
     * check layer becomes A1_DataClient_確認. GetLayerKpPointAndAddPointList builds names from these
     * constants. ExportDxfConfirmRecNew builds the same text from its own literals, so the
     * layer-table entries and the entities' group 8 values agree.
     */
    public static final String STR_LAYER_ADD_DATACLIENT_KI = "_DataClient_器械点";
    public static final String STR_LAYER_ADD_DATACLIENT_BASE_KP = "_DataClient_登録点";
    public static final String STR_LAYER_ADD_DATACLIENT_RES_SIN = "_DataClient_芯出し";
    public static final String STR_LAYER_ADD_DATACLIENT_RES_KP = "_DataClient_杭打ち";
    public static final String STR_LAYER_ADD_DATACLIENT_RES_CONF = "_DataClient_確認";

    /**
     * Fixed layer names used when markers are not split per point.
     * SetLayerKpPointAndAddPointListOutPut registers the last three names for the layer table,
     * ExportDxfConfirmRecNew draws on layers with the same text, and GetLayerModel keeps model
     * layers that carry these names even when they have no primitives.
     */
    public static final String STR_LAYER_SET_DATACLIENT_KI = "器械点";
    public static final String STR_LAYER_SET_DATACLIENT_BASE_KP = "登録点";
    public static final String STR_LAYER_SET_DATACLIENT_RES_SIN = "芯出し";
    public static final String STR_LAYER_SET_DATACLIENT_RES_KP = "杭打ち";
    public static final String STR_LAYER_SET_DATACLIENT_RES_CONF = "確認";

    /**
     * Linetype names that GetLineTypeStr returns and the model writers put under group 6 of each
     * entity.
     */
    String DXF_LTYPE_SOLID = "CONTINUOUS";
    String DXF_LTYPE_DOT = "DOT";
    String DXF_LTYPE_DASHED = "DASHED";
    String DXF_LTYPE_DASHED2 = "DASHED2";
    String DXF_LTYPE_CENTER = "CENTER";
    String DXF_LTYPE_CENTER2 = "CENTER2";
    String DXF_LTYPE_PHANTOM = "PHANTOM";
    String DXF_LTYPE_PHANTOM2 = "PHANTOM2";

    /**
     * Inline text colour codes, each a backslash, C, an index and a semicolon. Their indices 0-7
     * follow the same numbering as the first eight palette tests in GetModelToAcadColorB: black 0,
     * red 1, yellow 2, green 3, cyan 4, blue 5, magenta 6, white 7.
     */
    String DXF_TC_BLACK = "\\C0;";//黒
    String DXF_TC_RED = "\\C1;";
    String DXF_TC_YELLOW = "\\C2;";
    String DXF_TC_GREEN = "\\C3;";
    String DXF_TC_LIGHTBLUE = "\\C4;";
    String DXF_TC_BLUE = "\\C5;";
    String DXF_TC_PURPLE = "\\C6;";
    String DXF_TC_WHITE = "\\C7;";

    int m_iVersion = 18;

    /**
     * Colour index for each kind of point layer. The constructor overwrites these initialisers:
     * the base-point colour becomes 2, the pile colour 5 and the check colour 6. A new default
     * therefore has to be set there, not here.
     */
    public int m_iColLayerConfPointKi = 112;
    public int m_iColLayerConfPointKP = 5;
    public int m_iColLayerConfPointResSin = 3;
    public int m_iColLayerConfPointResKp = 2;
    public int m_iColLayerConfPointResConf = 1;

    /**
     * Radius of the marker circle drawn at each check point. WriteDxfFileR18 passes it to
     * ExportDxfConfirmRecNew, which uses it for the single circle in split mode and divides it
     * into rings otherwise.
     */
    public double m_dDxfCircleRad = 0.5;

    /**
     * Number of concentric rings drawn for each result kind when markers are not split per layer.
     * With radius 0.5 and 4 rings, the check result gets circles of 0.125, 0.25, 0.375 and 0.5.
     */
    public int m_iDxfCircleRad_ResSin = 2;
    public int m_iDxfCircleRad_ResKp = 3;
    public int m_iDxfCircleRad_ResConf = 4;


    /**
     * References handed to the constructor. The registered point list supplies the per-point layer
     * names and is merged with the CSV records. The root model is searched for the child named
     * DESIGN_DXF.
     */
    CKpPointList m_pRefKpPointList = null;
    CModel m_pRootModel = null;
    /**
     * Layer lists built at the start of WriteDxfFileR18 and passed to the header writer. The
     * middle list is only built when m_bLayerOutWork is true and otherwise stays null.
     */
    ArrayList<CDxfLayerStatus> m_pListDxfLayerModel = null;
    ArrayList<CDxfLayerStatus> m_pListDxfLayerKpPointAndAddPoint = null;
    ArrayList<CDxfLayerStatus> m_pListDxfLayerKpPointAndAddPointOutPut = null;

    /**
     * Selects the check-point drawing style. When true, every marker goes to its own per-point
     * layer as a point, a cross and one circle. When false, only results are drawn, on the three
     * fixed layers, as a point and a set of rings. No method in this class changes it.
     */
    boolean m_bLayerOutWork = false;

    private FileOutputStream m_fo = null;
    /**
     * Running handle for every entity written. It starts at 1000, is written in decimal with %d
     * under group 5, and is only ever incremented during a run, so entities written in one export
     * never share a handle.
     */
    int m_iAcadHandle = 1000;//AcadHandle

    /**
     * Target file path and site data folder. The folder's DataSend subfolder is searched for the
     * CSV check records.
     */
    String m_sOutFile;
    String m_sGenbaDataDir;

    /**
     * Stores the paths and references only. No file is opened until WriteDxfFileR18, so callers
     * can still change the public colour and radius fields after construction.
     */
    public CExportToDxfF(String _sWriteDxfFile
            , String _sGenbaDataDir
            , CKpPointList _pRefKpPointList
            , CModel _pRootModel) {

        m_iVersion = 18;
        m_sOutFile = _sWriteDxfFile;
        m_sGenbaDataDir = _sGenbaDataDir;
        m_pRefKpPointList = _pRefKpPointList;
        m_pRootModel = _pRootModel;

        // These assignments replace the field initialisers. The instrument colour stays 112 and
        // the centring colour stays 3, while the base point, pile and check colours change to 2, 5
        // and 6.
        m_iColLayerConfPointKi = 112;
        m_iColLayerConfPointKP = 2;
        m_iColLayerConfPointResSin = 3;
        m_iColLayerConfPointResKp = 5;
        m_iColLayerConfPointResConf = 6;

    }

    /**
     * Writes the whole file in a fixed order: header, entities, design model, point records,
     * footer. Returns false if any step throws or reports a failure, with the trace printed.
     */
    public boolean WriteDxfFileR18(boolean _bSjisOutput, boolean _bNewCoordRevNo16) {

        boolean _bRet = false;

        // Both the model entities and the drawing extents come from the child named DESIGN_DXF.
        // Without a root model or that child, the model layer list is empty and every extent value
        // below stays 0.
        CModel _pModelDesignDxf = null;
        if (m_pRootModel != null) {
            _pModelDesignDxf = m_pRootModel.FindModelObject("DESIGN_DXF");
        }

        // The layer lists have to exist before anything is written, because the LAYER table is
        // part of the header block that precedes all entities using these names.
        m_pListDxfLayerModel = GetLayerModel(_pModelDesignDxf);
        // The per-point layer list is only built in split mode; otherwise it stays null.
        if (m_bLayerOutWork == true) {
            m_pListDxfLayerKpPointAndAddPoint = GetLayerKpPointAndAddPointList();
        }

        // This call always yields the three fixed result layers (centring, pile, check), whatever
        // the model list holds.
        m_pListDxfLayerKpPointAndAddPointOutPut = SetLayerKpPointAndAddPointListOutPut(m_pListDxfLayerModel);

        // Java zero-fills these arrays, so without a design model the header gets extents at the
        // origin, and the viewport gets centre 0, width 0 and aspect 1.
        double[] _dLimitModelMin = new double[3];
        double[] _dLimitModelMax = new double[3];
        double[] _dLimitCen = new double[3];
        if (_pModelDesignDxf != null) {
            CBoundingBox _sBox = _pModelDesignDxf.GetBoundingBox();
            _dLimitModelMin[0] = _sBox.m_dpMin[0];
            _dLimitModelMin[1] = _sBox.m_dpMin[1];
            _dLimitModelMin[2] = _sBox.m_dpMin[2];
            _dLimitModelMax[0] = _sBox.m_dpMax[0];
            _dLimitModelMax[1] = _sBox.m_dpMax[1];
            _dLimitModelMax[2] = _sBox.m_dpMax[2];

            // Midpoint of each axis. For example, min 10 and max 30 give (30 - 10) * 0.5 + 10 =
            // 20. The float literal 0.5f is widened to double, and 0.5 is exact in float, so the
            // result equals a plain double midpoint.
            _dLimitCen[0] = ((_dLimitModelMax[0] - _dLimitModelMin[0]) * 0.5f) + _dLimitModelMin[0];
            _dLimitCen[1] = ((_dLimitModelMax[1] - _dLimitModelMin[1]) * 0.5f) + _dLimitModelMin[1];
            _dLimitCen[2] = ((_dLimitModelMax[2] - _dLimitModelMin[2]) * 0.5f) + _dLimitModelMin[2];
        }
        boolean _bDxfModelFind = false;
        // Model entities are written only when GetLayerModel found at least one layer. A
        // DESIGN_DXF tree none of whose grandchildren qualifies therefore yields no model entities
        // at all.
        if (m_pListDxfLayerModel.size() > 0) {
            _bDxfModelFind = true;
        }

        String _sWriteDxfFile = m_sOutFile;
        try {
            // Opening the stream creates or truncates the target file before any DXF text is
            // produced.
            FileOutputStream fo = new FileOutputStream(_sWriteDxfFile);
            OutputStreamWriter osw;
            // When Shift_JIS is not requested, OutputStreamWriter uses the platform default
            // charset, which then decides how the Japanese layer names and the escaped layout
            // names reach the file.
            if (_bSjisOutput == true) {
                osw = new OutputStreamWriter(fo, "Shift_JIS");
            } else {
                osw = new OutputStreamWriter(fo);
            }
            // All writer methods share this BufferedWriter and append to it in turn, so the order
            // of the calls below is the order of sections in the file.
            BufferedWriter bw = new BufferedWriter(osw);

            // Writes the HEADER, CLASSES, TABLES and BLOCKS sections and leaves the file just
            // after the BLOCKS ENDSEC, ready for the ENTITIES section to open.
            boolean _bRes = WriteDxfHeaderSectionR18New(bw
                    , _dLimitModelMin
                    , _dLimitModelMax
                    , _dLimitCen
                    , m_pListDxfLayerModel
                    , m_pListDxfLayerKpPointAndAddPointOutPut
                    , m_pListDxfLayerKpPointAndAddPoint
            );

            // Each step's boolean is folded in with &=. One failed step makes the whole call
            // return false, while the later steps still run and keep writing.
            _bRes &= WriteDxfEntitiesSectionR18New(bw);

            // The integer result of the model export is not folded into _bRes, so only the other
            // steps decide the return value.
            if (_bDxfModelFind == true) {
                //'write Model
                ExportDxfDesignModel(bw, true);
            }

            // The model writers increment before use and leave the counter on the last handle they
            // issued. The check-point writers use the current value and then increment, so this
            // increment moves to an unused handle first.
            m_iAcadHandle++;
            //'write 確認点など
            double _dCircleRad = m_dDxfCircleRad;
            double _dOffSetRange = 0.15;
            // The per-point split flag is the field m_bLayerOutWork, and the coordinate flag is
            // passed straight through to the CSV reader.
            _bRes &= ExportDxfConfirmRecNew(bw, _dCircleRad, _dOffSetRange, true, m_bLayerOutWork, _bNewCoordRevNo16);

            // Closes the ENTITIES section and writes the OBJECTS section fragments and the
            // end-of-file markers.
            _bRes &= WriteDxfFooterSectionR18New(bw);

            // Closing the BufferedWriter flushes its buffer through the OutputStreamWriter into
            // the file; text still buffered would otherwise never reach the disk.
            bw.close();
            fo.close();
            _bRet = _bRes;
        } catch (Exception e) {
            // Any exception ends up here, including a failure to open the file. Text already
            // flushed stays in the file, and the method returns false.
            e.printStackTrace();
            _bRet = false;
        }

        return _bRet;
    }

    /**
     * Collects the layers to declare for the design model. It walks exactly two levels below the
     * given model and adds one entry for each grandchild that has primitives or carries one of the
     * three fixed result names. The children themselves and deeper descendants never produce
     * entries. A null model or null child lists give an empty list, never null.
     */
    public ArrayList<CDxfLayerStatus> GetLayerModel(CModel _pModelDesignDxf) {
        ArrayList<CDxfLayerStatus> _pModelDxfWriteLayer = new ArrayList<>();

        if (_pModelDesignDxf != null) {

            // The direct children act only as groups; their own names and primitives are not
            // examined.
            ArrayList<CModel> _pObl = _pModelDesignDxf.GetObjModel();
            if (_pObl != null) {

                for (int _ii = 0; _ii < _pObl.size(); _ii++) {
                    CModel _pM = _pObl.get(_ii);
                    ArrayList<CModel> _pOblChild = _pM.GetObjModel();
                    if (_pOblChild != null) {
                        for (int _iii = 0; _iii < _pOblChild.size(); _iii++) {
                            CModel _pMC = _pOblChild.get(_iii);
                            // The grandchild's name is used unchanged as the layer name. Replacing
                            // characters that layer names cannot hold is left to the header
                            // writer.
                            String _sName = _pMC.GetName();
                            int _iPrimCount = _pMC.GetPrimCount();
                            boolean _bOut = false;
                            // Empty grandchildren named 芯出し, 杭打ち or 確認 are still listed. The
                            // header's third layer loop then finds them by name and does not
                            // declare the fixed result layers a second time.
                            if (_iPrimCount != 0) {
                                _bOut = true;
                            } else if (_sName.equals("芯出し")) {
                                _bOut = true;
                            } else if (_sName.equals("杭打ち")) {
                                _bOut = true;
                            } else if (_sName.equals("確認")) {
                                _bOut = true;
                            }
                            if (_bOut == true) {
                                // Every model layer starts visible, unlocked and unfrozen. Only
                                // the colour depends on the model.
                                CDxfLayerStatus _pStatus = new CDxfLayerStatus();
                                _pStatus.m_sLayerName = _sName;
                                _pStatus.m_bLayerFreeze = false;
                                _pStatus.m_bLayerLock = false;
                                _pStatus.m_bLayerVis = true;
                                // A grandchild without a colour gets colour 255 on its layer.
                                int _iColor = 0xFF;
                                if (_pMC.GetColor() != null) {
                                    float[] _fpCol = _pMC.GetColor();
                                    int[] _pbtC = new int[3];
                                    // Float components between 0 and 1 are scaled to 0-255 and
                                    // truncated, so 0.5 becomes 127. GetModelToAcadColorB then
                                    // picks the palette index.
                                    _pbtC[0] = (int) (_fpCol[0] * 0xFF);
                                    _pbtC[1] = (int) (_fpCol[1] * 0xFF);
                                    _pbtC[2] = (int) (_fpCol[2] * 0xFF);

                                    _iColor = GetModelToAcadColorB(_pbtC);
                                }
                                _pStatus.m_iLayerColor = _iColor;

                                _pModelDxfWriteLayer.add(_pStatus);
                            }
                        }
                    }
                }
            }
        }

        return _pModelDxfWriteLayer;
    }

    /**
     * Builds the per-point layer entries in five passes over the registered points, one per
     * suffix, in the order base point, instrument, centring, pile, check. The list therefore holds
     * all base-point layers first, then all instrument layers, and so on. Each pass uses its own
     * colour field. A null point list yields an empty list.
     */
    ArrayList<CDxfLayerStatus> GetLayerKpPointAndAddPointList() {
        ArrayList<CDxfLayerStatus> _pResList = new ArrayList<>();

        CKpPointList _pRefKpPointList = m_pRefKpPointList;
        if (_pRefKpPointList != null) {
            // First pass: the base-point suffix with the base-point colour.
            String _sAddPointLayerStr = STR_LAYER_ADD_DATACLIENT_BASE_KP;
            int _iSizeKp = _pRefKpPointList.GetArrySize();
            for (int _i = 0; _i < _iSizeKp; _i++) {
                CKpPoint _pKp = _pRefKpPointList.GetArryToKpPoint(_i);
                String _sKpName = _pKp.GetName();
                // Names are trimmed before the blank test. A name of spaces only gets no layer,
                // and ' A1 ' gives the layer A1_DataClient_登録点.
                _sKpName = _sKpName.trim();
                if (_sKpName.isEmpty() == false) {
                    String _sKpNameAdd = _sKpName + _sAddPointLayerStr;
                    CDxfLayerStatus _pStatus = new CDxfLayerStatus();
                    _pStatus.m_sLayerName = _sKpNameAdd;
                    // The entry takes its colour from the field read at this moment, so changes to
                    // the public colour fields must be made before WriteDxfFileR18 runs.
                    _pStatus.m_iLayerColor = m_iColLayerConfPointKP;
                    _pResList.add(_pStatus);
                }
            }
            //'-----------------------------
            _sAddPointLayerStr = STR_LAYER_ADD_DATACLIENT_KI;
            // Second pass: the same points with the instrument suffix and the instrument colour.
            _iSizeKp = _pRefKpPointList.GetArrySize();
            for (int _i = 0; _i < _iSizeKp; _i++) {
                CKpPoint _pKp = _pRefKpPointList.GetArryToKpPoint(_i);
                String _sKpName = _pKp.GetName();
                _sKpName = _sKpName.trim();
                if (_sKpName.isEmpty() == false) {
                    String _sKpNameAdd = _sKpName + _sAddPointLayerStr;
                    CDxfLayerStatus _pStatus = new CDxfLayerStatus();
                    _pStatus.m_sLayerName = _sKpNameAdd;
                    _pStatus.m_iLayerColor = m_iColLayerConfPointKi;
                    _pResList.add(_pStatus);
                }
            }
            //'-----------------------------
            _sAddPointLayerStr = STR_LAYER_ADD_DATACLIENT_RES_SIN;
            // Third pass: the centring-result suffix and colour.
            _iSizeKp = _pRefKpPointList.GetArrySize();
            for (int _i = 0; _i < _iSizeKp; _i++) {
                CKpPoint _pKp = _pRefKpPointList.GetArryToKpPoint(_i);
                String _sKpName = _pKp.GetName();
                _sKpName = _sKpName.trim();
                if (_sKpName.isEmpty() == false) {
                    String _sKpNameAdd = _sKpName + _sAddPointLayerStr;
                    CDxfLayerStatus _pStatus = new CDxfLayerStatus();
                    _pStatus.m_sLayerName = _sKpNameAdd;
                    _pStatus.m_iLayerColor = m_iColLayerConfPointResSin;
                    _pResList.add(_pStatus);
                }
            }
            //'-----------------------------
            _sAddPointLayerStr = STR_LAYER_ADD_DATACLIENT_RES_KP;
            // Fourth pass: the pile-result suffix and colour.
            _iSizeKp = _pRefKpPointList.GetArrySize();
            for (int _i = 0; _i < _iSizeKp; _i++) {
                CKpPoint _pKp = _pRefKpPointList.GetArryToKpPoint(_i);
                String _sKpName = _pKp.GetName();
                _sKpName = _sKpName.trim();
                if (_sKpName.isEmpty() == false) {
                    String _sKpNameAdd = _sKpName + _sAddPointLayerStr;
                    CDxfLayerStatus _pStatus = new CDxfLayerStatus();
                    _pStatus.m_sLayerName = _sKpNameAdd;
                    _pStatus.m_iLayerColor = m_iColLayerConfPointResKp;
                    _pResList.add(_pStatus);
                }
            }
            //'-----------------------------
            _sAddPointLayerStr = STR_LAYER_ADD_DATACLIENT_RES_CONF;
            // Fifth pass: the check-result suffix and colour. With n named points, the list ends
            // up holding 5n entries.
            _iSizeKp = _pRefKpPointList.GetArrySize();
            for (int _i = 0; _i < _iSizeKp; _i++) {
                CKpPoint _pKp = _pRefKpPointList.GetArryToKpPoint(_i);
                String _sKpName = _pKp.GetName();
                _sKpName = _sKpName.trim();
                if (_sKpName.isEmpty() == false) {
                    String _sKpNameAdd = _sKpName + _sAddPointLayerStr;
                    CDxfLayerStatus _pStatus = new CDxfLayerStatus();
                    _pStatus.m_sLayerName = _sKpNameAdd;
                    _pStatus.m_iLayerColor = m_iColLayerConfPointResConf;
                    _pResList.add(_pStatus);
                }
            }
            //'-----------------------------
        }

        return _pResList;
    }

    /**
     * Linear search by exact, case-sensitive name. It returns the first match or null, so when
     * names repeat the earlier entry wins. The header writer calls it with raw names, before
     * character replacement.
     */
    CDxfLayerStatus FindDxfLayerStatusList(ArrayList<CDxfLayerStatus> _pList, String _s) {
        for (int i = 0; i < _pList.size(); i++) {
            CDxfLayerStatus status = _pList.get(i);
            if (status.m_sLayerName.equals(_s)) {
                return status;
            }
        }
        return null;
    }

    /**
     * Returns three new entries for the fixed result layers, in the order centring, pile, check,
     * each with the matching colour field. The argument is not read, so the result is the same for
     * any model list.
     */
    ArrayList<CDxfLayerStatus> SetLayerKpPointAndAddPointListOutPut(ArrayList<CDxfLayerStatus> _pListDxfLayerModel) {

        ArrayList<CDxfLayerStatus> _pResList = new ArrayList<>();

        //'---------------------------
        String _sCurrLayerNAme = STR_LAYER_SET_DATACLIENT_RES_SIN;
        // Each entry gets only a name and a colour. The other layer settings stay at the defaults
        // of CDxfLayerStatus.
        CDxfLayerStatus _pStatus = new CDxfLayerStatus();
        _pStatus.m_sLayerName = _sCurrLayerNAme;
        _pStatus.m_iLayerColor = m_iColLayerConfPointResSin;
        _pResList.add(_pStatus);
        //'---------------------------
        _sCurrLayerNAme = STR_LAYER_SET_DATACLIENT_RES_KP;
        _pStatus = new CDxfLayerStatus();
        _pStatus.m_sLayerName = _sCurrLayerNAme;
        _pStatus.m_iLayerColor = m_iColLayerConfPointResKp;
        _pResList.add(_pStatus);
        //'---------------------------
        _sCurrLayerNAme = STR_LAYER_SET_DATACLIENT_RES_CONF;
        _pStatus = new CDxfLayerStatus();
        _pStatus.m_sLayerName = _sCurrLayerNAme;
        _pStatus.m_iLayerColor = m_iColLayerConfPointResConf;
        _pResList.add(_pStatus);
        //'---------------------------

        return _pResList;
    }

    int ExportDxfDesignModelNew(BufferedWriter bw) {
        int _iRes = 0;

        return _iRes;
    }

    /**
     * Looks up DESIGN_DXF again from the root model and passes it to dxfExportModel. It returns 0
     * in every case, and the boolean parameter is not read.
     */
    int ExportDxfDesignModel(BufferedWriter bw, boolean _bAdd) {
        int _iRes = 0;

        if (m_pRootModel != null) {
            CModel _pModelDesignDxf = m_pRootModel.FindModelObject("DESIGN_DXF");
            if (_pModelDesignDxf != null) {

                dxfExportModel(bw, _pModelDesignDxf);

            }
        }

        return _iRes;
    }

    /**
     * Depth-first writer. A visible model writes its own primitives first and then recurses into
     * each child, so entity order follows the tree. A model whose IsApear is false is skipped
     * together with its whole subtree. The return value is true only for a non-null visible model;
     * the children's results are not collected.
     */
    boolean dxfExportModel(BufferedWriter bw, CModel pModel) {

        boolean bRes = false;
        //'判定 表示・未表示
        if (pModel != null && pModel.IsApear() == true) {
            // Primitives are written before any child model, so a parent's entities always precede
            // its descendants' entities in the file.
            ArrayList<CPrimitive> _pObjPrim = pModel.GetObjPrim();
            if (_pObjPrim != null) {
                int iObjPrim = _pObjPrim.size();
                for (int i = 0; i < iObjPrim; i++) {
                    CPrimitive _pPrim = _pObjPrim.get(i);
                    // Null entries in the primitive or child lists are skipped and do not stop the
                    // walk.
                    if (_pPrim != null) {
                        dxfExportPrim(bw, _pPrim);
                    }
                }
            }
            // Recursion depth equals the depth of the model tree.
            ArrayList<CModel> _pObjModel = pModel.GetObjModel();
            int iObjModel = 0;
            if (_pObjModel != null) {
                iObjModel = _pObjModel.size();
                for (int i = 0; i < iObjModel; i++) {
                    CModel _pModelChild = _pObjModel.get(i);
                    if (_pModelChild != null) {
                        dxfExportModel(bw, _pModelChild);
                    }
                }
            }
            bRes = true;
        }

        return bRes;
    }

	/**
	 * Dispatches on primitive type. Point clouds, 2D text, grids, facets and textured polygons
	 * return true without writing anything. A null primitive or an unlisted type returns false.
	 * The individual writers' results are not passed back.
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
		double[] _dpVertex  = pPrim.m_dpVertex ;	if (_dpVertex == null) return 0 ;
		// Pre-increment: the entity uses the new counter value, and the counter keeps it as the
		// last handle issued.
		m_iAcadHandle ++ ;
		String strLayer = pPrim.GetParentModel().GetName() ;
		int _iHeader = m_iAcadHandle;
		boolean _bColor = false ;
		// The point, line, arc, circle and polyline writers always write a group 6 linetype; only
		// the colour group depends on the primitive.
		boolean _bLineType = true ;
		String sLineType = GetLineTypeStr(pPrim.GetLineType()) ;
		// 255 is only a placeholder. Without a colour, _bColor stays false and group 62 is left
		// out, so in DXF the entity takes its colour from its layer.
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
		// The two-pass loop fills the start point on the first pass and the end point on the
		// second.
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
		
		// fpMat receives the parent's effective matrix combined with the primitive's own matrix.
		// Every geometric value below is read from it.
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

		// tmp is the arc centre written under groups 10/20/30.
		CUtilGeometry.SET_DOUBLE3(tmp, fpMat[0+12] , fpMat[1+12] , fpMat[2+12]);

		float[] _fpParam = pPrim.m_fpParam ;
		// m_fpParam must hold at least three values; the two angles pass through UtilGeomStd.DEG.
		double dRadius 		= (double)_fpParam[0] ;
		double dStartDeg 	= UtilGeomStd.DEG( (double)_fpParam[1] ) ;
		double dEndDeg 		= UtilGeomStd.DEG( (double)_fpParam[2] ) ;
		
		double[] _p0 = new double[3] ;
		CUtilGeometry.INIT_DOUBLE3(_p0);
		// _dAngle is a zero offset added to both angles, so they are written exactly as DEG
		// converted them.
		double _dAngle = 0.0f ;
		// _p0 takes the Z axis and is written as the extrusion under groups 210/220/230.
		_p0[0] = fpMat[0+8];
		_p0[1] = fpMat[1+8];
		_p0[2] = fpMat[2+8];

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
		
		// The combined parent and primitive matrix fills fpMat, overriding the initialisation just
		// above as far as GetMatrixEffPrim copies it.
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
		
		// Only the first parameter is read, so m_fpParam needs at least one value.
		double dRadius = pPrim.m_fpParam[0] ;
		
		double[] _p0 = new double[3] ;
		CUtilGeometry.INIT_DOUBLE3(_p0);
		
		_p0[0] = fpMat[0+12];
		_p0[1] = fpMat[1+12];
		_p0[2] = fpMat[2+12];

		// The circle's plane follows the combined Z axis, so a rotated model tilts the circle in
		// 3D.
		double[] _pvecZ = new double[3];
		_pvecZ[0] = fpMat[8];
		_pvecZ[1] = fpMat[9];
		_pvecZ[2] = fpMat[10];
		
		OutPutDXFCircle(bw, strLayer , _iHeader , tmp , _pvecZ , dRadius , _bLineType , sLineType , _bColor , _iColor ); 
		return 1 ;
	}
	
	// POLYLINE の出力
	boolean dxfExportPOLYLINE(BufferedWriter bw , CPrimitive pPrim) {
		if (pPrim.GetPoints()==0) return false ;
		if (pPrim.GetParentModel() == null ) return false ;
		
		// Vertex data is read as x, y, z triples, so m_dpVertex must hold at least three times
		// this many values.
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

		OutPutDXF3DPolyLineHeader( bw , strLayer , _iHeader , _bLineType , sLineType , _bColor , _iColor);
		// Saved so that each VERTEX and the SEQEND can name the header handle under group 330.
		int _iAcadHandleParent = _iHeader ;

		
		double[] fpMatCalc = new double[16] ;
		
		// Each point is transformed separately, so the written vertices are in world coordinates
		// rather than stored ones.
		for(int j=0 ; j < cloudpoint ; j++) {
			m_iAcadHandle ++ ;
			_iHeader = m_iAcadHandle;

			// Only the translation slots of fpMatTest change; each pass overwrites the previous
			// vertex, and the other slots keep what INIT_MATRIX gave them before the loop.
			fpMatTest[0+12] = pPrim.m_dpVertex[j*3 + 0];
			fpMatTest[1+12] = pPrim.m_dpVertex[j*3 + 1];
			fpMatTest[2+12] = pPrim.m_dpVertex[j*3 + 2];
			
			// A fresh copy of the combined matrix goes into fpMatCalc on each pass, and the
			// transformed position is then read from its slots 12-14.
			CUtilGeometry.COPY_MATRIX(fpMatCalc, fpMat);
			CMatrixUtil.MultipleMatrix(fpMatTest , fpMatCalc );
			CUtilGeometry.SET_DOUBLE3(tmp, fpMatCalc[0+12] , fpMatCalc[1+12] , fpMatCalc[2+12]);
			
			// Every vertex gets its own handle from the shared counter, one above the previous
			// entity.
			OutPutDXF3DPolyLineVertex( bw , strLayer , _iHeader , _iAcadHandleParent , tmp);
		}
		m_iAcadHandle ++ ;
		_iHeader = m_iAcadHandle;

		// The SEQEND closes the vertex run; without it, the vertices would not be terminated
		// before the next entity.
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

		// The string goes out as one value line, so it must not contain line breaks.
		String _strText = pPrim.GetSAttr() ;
		double _dHeight ;
		float[] _fpParam = pPrim.m_fpParam ;
		// The first three parameters are read but not written anywhere.
		double _dParam1 = (double)(_fpParam[0]);
		double _dParam2 = (double)(_fpParam[1]);
		double _dParam3 = (double)(_fpParam[2]);
		_dHeight = (double)(_fpParam[3]);
		
		double[] _p0 = new double[3] ;
		CUtilGeometry.INIT_DOUBLE3(_p0);

		// Rotation in degrees. GetAngle receives a zero point and the combined matrix, and
		// UtilGeomStd.DEG converts its result before it is written under group 50.
		double _dAngle = UtilGeomStd.DEG( CUtilGeometry.GetAngle(_p0, fpMat));
		
		String _sTextStyle = "STANDARD" ;
		double[] _pvecZ = new double[3];
		_pvecZ[0] = fpMat[8];
		_pvecZ[1] = fpMat[9];
		_pvecZ[2] = fpMat[10];

		// Unlike the point and line writers, text writes no linetype group.
		return OutPutDXFText(bw, strLayer , _iHeader , _strText , _sTextStyle , tmp , _pvecZ , _dHeight , _dAngle , _bColor , _iColor);
	}

	// Polygon の出力
	boolean dxfExportPTRI(BufferedWriter bw , CPrimitive _pPrim) {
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
		// Corners are taken from consecutive triples, so the array must hold at least nine values.
		_p0[0] = _dpVertex[0] ; _p0[1] = _dpVertex[1] ; _p0[2] = _dpVertex[2] ;
		_p1[0] = _dpVertex[3] ; _p1[1] = _dpVertex[4] ; _p1[2] = _dpVertex[5] ;
		_p2[0] = _dpVertex[6] ; _p2[1] = _dpVertex[7] ; _p2[2] = _dpVertex[8] ;
		// Unlike the other model writers, the face always writes group 62: 255 when the primitive
		// has no colour, otherwise the matched palette index.
		boolean _bColor = true ;
		int _iColor = 255 ;
		float[] _col = _pPrim.GetColor() ;
		if ( _col != null) {
			_iColor = GetModelToAcadColorF( _col ) ;
		}
		
		// The fourth corner repeats the third, which is how a three-sided face is given to the
		// four-corner 3DFACE entity.
		OutPutDXF3DFACE(bw , strLayer , _iHeader , _p0 , _p1 , _p2 , _p2 , _bColor , _iColor ) ;
		return true ;
	}

	/**
	 * Fills fpMat with the parent model's effective matrix and then combines it, through
	 * MultipleMatrix, with the primitive's own matrix. When the primitive has no matrix, a freshly
	 * INIT_MATRIX-initialised one is used instead. Callers read the result from fpMat, and the
	 * parent model must be present.
	 */
	public void GetMatrixEffPrim(CPrimitive pPrim , double[] fpMat) {
		double[] fpMatBase = new double[16] ;
		CUtilGeometry.INIT_MATRIX(fpMatBase);
		double[] fpMatPrim = new double[16] ;
		CUtilGeometry.INIT_MATRIX(fpMatPrim);
		
		pPrim.GetParentModel().GetMatrixEff(fpMatBase);
		CUtilGeometry.COPY_MATRIX(fpMat, fpMatBase);
		
		// A null primitive matrix is replaced by an initialised one, so the combination step never
		// receives null.
		if ( pPrim.m_dpMatrix != null) {
			CUtilGeometry.COPY_MATRIX(fpMatPrim, pPrim.m_dpMatrix);
		}else {
			CUtilGeometry.INIT_MATRIX(fpMatPrim);
		}
		
		CMatrixUtil.MultipleMatrix(fpMatPrim , fpMat );

	}
	
	/**
	 * Writes a POINT entity: type under group 0, handle under 5, owner under 330, subclass markers
	 * under 100, layer under 8, then the optional colour 62 and linetype 6, then coordinates
	 * 10/20/30. If a write throws, the trace is printed and false is returned, with the text
	 * written so far left in the stream.
	 */
	boolean OutPutDXFPPoint(BufferedWriter bw , String strLayerName , int _iHeader , double[] _p0 , boolean _bLineType , String strLineState  , boolean _bColor , int _iColor ) {
		try{
			// Group codes and values alternate line by line; a missing or extra line would shift
			// every following pair.
			String sText = String.format("0\n" + "POINT\n" + " 5\n" + "%d\n" + "330\n" + "23\n" + "100\n" + "AcDbEntity\n" + "  8\n"  + "%s\n", _iHeader, strLayerName);
			bw.write(sText);
			// Group 62 is written only when the caller found a model colour; otherwise it is left
			// out.
			if (_bColor) {
				sText = String.format("62\n" + "%d\n",_iColor);
				bw.write(sText);
			}
			if (_bLineType) {
				sText = String.format("6\n" + "%s\n" , strLineState);
				bw.write(sText);
			}
			// Locale.US keeps a dot as the decimal separator. Under a default locale that uses a
			// comma, %f would write 1,500000, which DXF readers do not accept as a real number.
			sText = String.format(Locale.US, "100\n" + "AcDbPoint\n" + " 10\n" + "%f\n" + " 20\n" + "%f\n" + " 30\n" + "%f\n" , _p0[0], _p0[1], _p0[2]);
			bw.write(sText);
		}catch (Exception e){
			e.printStackTrace();
			return false ;
		}
		return true ;
	}
	
	/**
	 * Writes a LINE with the start point under 10/20/30 and the end point under 11/21/31, plus the
	 * same optional colour and linetype groups as the point writer.
	 */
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
			// Both endpoints go into one format call, so a failure writes neither coordinate
			// block.
			sText = String.format(Locale.US, "100\n" + "AcDbLine\n" + " 10\n" + "%f\n" + " 20\n" + "%f\n" + " 30\n" + "%f\n"  
						+ " 11\n" + "%f\n" + " 21\n" + "%f\n" + " 31\n" + "%f\n", _p0[0], _p0[1], _p0[2], _p1[0], _p1[1], _p1[2]);
			bw.write(sText);
		}catch (Exception e){
			e.printStackTrace();
			return false ;
		}
		return true ;
	}

	/**
	 * Opens a 3D polyline. Group 66 with value 1 says vertex entities follow, the 10/20/30 point
	 * is all zero, and flag 70 with value 8 marks the polyline as 3D. VERTEX entities and a SEQEND
	 * must follow before any other entity.
	 */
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
			// The dummy elevation point needs no locale, because its values are literal text
			// rather than formatted numbers.
			sText = String.format("100\n" + "AcDb3dPolyline\n" + "66\n" + "  1\n" + " 10\n" + "0.0\n" + " 20\n" + "0.0\n" + " 30\n" + "0.0\n" 
						+ " 70\n" + "    8\n" , strLineState);
			bw.write(sText);
		}catch (Exception e){
			e.printStackTrace();
			return false ;
		}
		return true ;
	}
	
	/**
	 * Writes one VERTEX with flag 70 value 32, which marks a 3D polyline vertex. The coordinates
	 * arrive already transformed by the caller.
	 */
	boolean OutPutDXF3DPolyLineVertex(BufferedWriter bw , String strLayerName , int _iHeader , int _iHeaderParent , double[] _p0 ) {
		try{
			// Handles use %d, as in the header and every other entity. The 330 owner is the header
			// handle.
			String sText = String.format(" 0\n" + "VERTEX\n"  + "  5\n" + "%d\n" + "330\n" + "%d\n" + "100\n" + "AcDbEntity\n" + "  8\n"  + "%s\n" ,  
					_iHeader, _iHeaderParent, strLayerName);
			bw.write(sText);
			// Only the coordinates use Locale.US formatting; the flag is literal text.
			sText = String.format(Locale.US, "100\n" + "AcDbVertex\n" + "100\n" + "AcDb3dPolylineVertex\n" + " 10\n" + "%f\n" + " 20\n" + "%f\n" + " 30\n" + "%f\n" 
					+ " 70\n" + "  32\n" , _p0[0], _p0[1], _p0[2]);
			bw.write(sText);
		}catch (Exception e){
			e.printStackTrace();
			return false ;
		}
		return true ;
	}

    /**
     * Ends the vertex run opened by OutPutDXF3DPolyLineHeader with a SEQEND that has its own
     * handle and names the polyline header as its owner.
     */
    boolean OutPutDXF3DPolyLineFooter(BufferedWriter bw, String strLayerName, int _iHeader, int _iHeaderParent)
    {
        boolean bRes = true;
        try {
            String sText = String.format("   0\nSEQEND\n");
            bw.write(sText);
            // The owner handle under 330 is the polyline header's, so the sequence end belongs to
            // the same polyline as its vertices.
            sText = String.format("5\n%d\n330\n%d\n100\nAcDbEntity\n8\n%s\n", _iHeader, _iHeaderParent, strLayerName);
            bw.write(sText);
        }catch(Exception e) {
            e.printStackTrace();
            bRes=false;
        }
        return bRes;
    }
    /**
     * Writes an ARC: centre under 10/20/30, radius under 40, extrusion under 210/220/230 from
     * dUpVector, then, after the AcDbArc marker, start and end angles under 50/51 in degrees. DXF
     * arcs run counter-clockwise about the normal, so start 0 and end 90 give a quarter circle.
     */
    boolean OutPutDXFArc(BufferedWriter bw, String strLayerName, int _iHeader, double[] dCenter, double[] dUpVector, double dRadius, double dStartDeg, double dEndDeg, boolean _bLineType, String strLineState, boolean _bColor, int _iColor)
    {
        boolean bRes = true;

        try {
            String sText = String.format("0\nARC\n  5\n%d\n330\nE4\n100\nAcDbEntity\n  8\n%s\n",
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
            // All numeric parts are formatted in one call with Locale.US, so every real number
            // uses a dot.
            sText = String.format(Locale.US, "100\nAcDbCircle\n 10\n%f\n 20\n%f\n 30\n%f\n 40\n%f\n 210\n%f\n 220\n%f\n 230\n%f\n100\nAcDbArc\n 50\n%f\n 51\n%f\n", dCenter[0], dCenter[1], dCenter[2], dRadius, dUpVector[0], dUpVector[1], dUpVector[2], dStartDeg, dEndDeg);
            bw.write(sText);
        }catch( Exception e) {
            e.printStackTrace();
            bRes = false;
        }
        return bRes;
    }

    /**
     * Writes a CIRCLE with centre, radius and extrusion normal, plus the same optional colour and
     * linetype groups as the arc.
     */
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
            // The normal is written as given; a zero vector would leave the circle without a
            // defined plane.
            sText = String.format(Locale.US, "100\nAcDbCircle\n 10\n%f\n 20\n%f\n 30\n%f\n 40\n%f\n 210\n%f\n 220\n%f\n 230\n%f\n", dCenter[0], dCenter[1], dCenter[2], dRadius, dUpVector[0], dUpVector[1], dUpVector[2]);
            bw.write(sText);
        }catch(Exception e) {
            e.printStackTrace();
            bRes=false;
        }
        return bRes;
    }

    /**
     * Writes a 3DFACE with its corners under 10-13, 20-23 and 30-33. Faces never carry a linetype
     * group.
     */
    boolean OutPutDXF3DFACE(BufferedWriter bw, String strLayerName, int _iHeader, double[] _dP1, double[] _dP2, double[] _dP3, double[] _dP4, boolean _bColor, int _iColor)
    {
        boolean bRes = true;

        try {

            String sText = String.format(" 0\n3DFACE\n 5\n%d\n330\nE4\n100\nAcDbEntity\n  8\n%s\n",
                    _iHeader,
                    strLayerName);
            bw.write(sText);
            if( _bColor )
            {
                sText = String.format("62\n%d\n", _iColor);
                bw.write(sText);
            }
            // Corners are written in argument order, so the caller decides the winding; a triangle
            // passes its last corner twice.
            sText = String.format( Locale.US, "100\nAcDbFace\n 10\n%f\n20\n%f\n30\n%f\n11\n%f\n21\n%f\n31\n%f\n12\n%f\n22\n%f\n32\n%f\n13\n%f\n23\n%f\n33\n%f\n",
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

    /**
     * Writes a TEXT entity with insertion point under 10/20/30, height under 40, extrusion under
     * 210/220/230, the string under group 1 and the rotation under 50 in degrees.
     */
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

            // The string is inserted with %s between value lines, so it must hold no line break,
            // or every pair after it would shift by a line.
            sText = String.format(Locale.US, "100\nAcDbText\n 10\n%f\n 20\n%f\n 30\n%f\n 40\n%f\n 210\n%f\n 220\n%f\n 230\n%f\n1\n%s\n 50\n%f\n100\nAcDbText\n",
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
     * Maps a line-type code to its name. Codes 7 and 8 both give DOT, and any value outside 0-8,
     * including negative ones, falls back to the solid name.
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
     * Scales float components to 0-255 by truncation and matches the result. For example, (1.0,
     * 0.5, 0.0) becomes (255, 127, 0); it fails every earlier test and is accepted by entry 30,
     * (255, 127, 0). At least three components are needed.
     */
    int GetModelToAcadColorF(float[] _fpC){

        return GetModelToAcadColorB(new int[]{(int)(_fpC[0]*255), (int)(_fpC[1]*255),(int)(_fpC[2]*255)});
    }

    /**
     * Writes everything from the HEADER section through the BLOCKS section. Several fixed
     * fragments split one group pair across two methods; for example, dxfR18Header6 ends with a
     * bare 0 group code whose value SECTION starts dxfR18Table1. The order of the calls here
     * therefore must not change, and nothing may be written between them.
     */
    boolean WriteDxfHeaderSectionR18New(BufferedWriter bw, double[] _dLimitModelMin, double[] _dLimitModelMax, double [] _dLimitCen, ArrayList<CDxfLayerStatus> _pModelDxfWriteLayer, ArrayList<CDxfLayerStatus> _pListDxfLayerKpPointAndAddPointOutPut, ArrayList<CDxfLayerStatus> _pCalcDxfWriteKpPointLayer){
        boolean bRes = true;

        try {
            // Opens HEADER and writes the version and insertion base; the extents below continue
            // the same section.
            String _sW = dxfR18Header1();
            bw.write(_sW);
            // The extents take X and Y from the model box; Z is written as 0.0 whatever the box's
            // Z range.
            _sW = String.format( Locale.US, "   9\n$EXTMIN\n 10\n%f\n 20\n%f\n 30\n0.0\n", _dLimitModelMin[0], _dLimitModelMin[1]);
            bw.write(_sW);
            _sW = String.format( Locale.US, "   9\n$EXTMAX\n 10\n%f\n 20\n%f\n 30\n0.0\n", _dLimitModelMax[0], _dLimitModelMax[1]);
            bw.write(_sW);
            // The drawing limits repeat the same X/Y box without any margin.
            _sW = String.format( Locale.US, "   9\n$LIMMIN\n   10\n%f\n   20\n%f\n", _dLimitModelMin[0], _dLimitModelMin[1]);
            bw.write(_sW);
            _sW = String.format( Locale.US, "   9\n$LIMMAX\n   10\n%f\n   20\n%f\n", _dLimitModelMax[0], _dLimitModelMax[1]);
            bw.write(_sW);

            // Fixed variable blocks; the last of them closes HEADER and leaves a bare 0 code for
            // dxfR18Table1.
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
            // Completes the pending 0, writes the CLASSES section and opens TABLES, so the
            // viewport table comes next.
            _sW = dxfR18Table1();
            bw.write(_sW);
            double _dLimitWidth = _dLimitModelMax[0]-_dLimitModelMin[0];
            double _dLimitHeight = _dLimitModelMax[1]-_dLimitModelMin[1];
            double _dLimitAspect = _dLimitHeight != 0 ? _dLimitWidth / _dLimitHeight : 1.0;

            // The view width is the model X span and the aspect is width/height: 100 by 50 gives
            // width 100 and aspect 2.0. A zero height (no design model) gives an aspect of 1.
            _sW = dxfR18VportTable(_dLimitCen[0], _dLimitCen[1],
                    _dLimitWidth,
                    _dLimitAspect);


            bw.write(_sW);
            // Linetype table: the first fragment opens it with ByBlock, ByLayer and Continuous,
            // the second adds DOT through PHANTOM, and dxfR18TableEnd closes it.
            _sW = dxfR18Table1LineType1();
            bw.write(_sW);
            _sW = dxfR18Table1LineType2();
            bw.write(_sW);
            _sW = dxfR18TableEnd();
            bw.write(_sW);
            // Opens the LAYER table and writes layer 0. The fragment ends with a bare 0 code;
            // every GetR15TableLayer record starts with the LAYER value that completes it and ends
            // with the next bare 0.
            _sW = dxfR18TableLayer();
            bw.write(_sW);
            // Layer record handles start at 0xca (202) and rise by one per record written,
            // independently of m_iAcadHandle. Three model layers therefore take 202, 203 and 204.
            int _Handle = 0xca;
            boolean _bVis = true;
            int _iCol = 7;
            String _sLtype = "Continuous";
            // Written under group 70 of every layer record, so all declared layers have flags 0.
            int _LayerRock = 0;
            _Handle = 0xca;

            int i;
            boolean _bLayerOutWork = false;
            {


                // Model layers come first, in the order GetLayerModel found them.
                for (i = 0; i < _pModelDxfWriteLayer.size(); i++) {

                    CDxfLayerStatus _pLayerNameStatus = _pModelDxfWriteLayer.get(i);
                    String _sLayerName = _pLayerNameStatus.m_sLayerName;

                    // Layer 0 is already written by dxfR18TableLayer, and model layers named 0 or
                    // DEFPOINTS are not declared again.
                    if (_sLayerName.equals("0") == true || _sLayerName.equals("DEFPOINTS") == true) {
                        continue;
                    }
                    // The Java literal is a backslash followed by a colon. A name containing that
                    // pair anywhere after its first character is left out of the table; at
                    // position 0 it is kept.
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



                    // Colour and linetype come from the entry itself in this loop.
                    _iCol = _pLayerNameStatus.m_iLayerColor;

                    // An empty linetype falls back to Continuous, a record written by
                    // dxfR18Table1LineType1.
                    _sLtype = _pLayerNameStatus.m_sLayerLineType;
                    if( _sLtype.isEmpty())
                        _sLtype = "Continuous";

                    // The record's name has already been through the replacements above, so it
                    // matches names replaced the same way at entity time.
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
            // Adds each fixed result layer unless a model layer with the same raw name exists.
            // This lookup is why GetLayerModel keeps empty grandchildren with those names.
            for (i = 0; i < _pListDxfLayerKpPointAndAddPointOutPut.size(); i++) {
                CDxfLayerStatus _pLayerNameStatus = _pListDxfLayerKpPointAndAddPointOutPut.get(i);
                String _sLayerName = _pLayerNameStatus.m_sLayerName;
                // The lookup compares the raw name, before the full-width replacements.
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
            // Closes the LAYER table; the fragment leaves a bare 0 code that the TABLE value at
            // the start of dxfR18Table2 completes.
            _sW = dxfR18TableLayerEndTab();
            bw.write(_sW);
            // dxfR18Table2 leaves the APPID table open, so dxfR18TableEnd must follow before
            // dxfR18Table3 opens DIMSTYLE.
            _sW = dxfR18Table2();
            bw.write(_sW);
            _sW = dxfR18TableEnd();
            bw.write(_sW);
            // Writes the DIMSTYLE and BLOCK_RECORD tables, closes TABLES, and writes and closes
            // the BLOCKS section.
            _sW = dxfR18Table3();
            bw.write(_sW);

        }catch(Exception e) {
            // A failure anywhere stops the header at that point; the caller still writes the
            // remaining sections after it.
            e.printStackTrace();
            bRes = false;
        }
        return bRes;
    }
    /**
     * Writes the OBJECTS section fragments in a fixed order. dxfR18Footer1 closes ENTITIES and
     * starts the root dictionary, and the later fragments supply the objects whose handles that
     * dictionary names. The final fragment ends with ENDSEC and EOF. It returns false if any write
     * throws.
     */
    boolean WriteDxfFooterSectionR18New(BufferedWriter bw){
        boolean bRes = true;
        try {
            // Must follow directly after the last entity, because it begins with the ENDSEC that
            // closes ENTITIES.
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

            // The last two fragments add the layout objects, extension dictionaries and records,
            // ending the file.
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
     * Closes the ENTITIES section, opens OBJECTS and starts the root dictionary with handle C and
     * owner 0. Each 3/350 pair maps an entry name to an object handle. Handles such as 1A, 17 and
     * E are defined by later footer fragments that name C as their owner.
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
     * Opens the HEADER section and writes the AC1018 version, the code page and an insertion base
     * at the origin. The extents written next by the header writer continue this section.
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
     * Fixed drawing-mode variables. The current layer is 0, and the current colour and linetype
     * are by layer (256 and ByLayer), so new entities follow their layer.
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
     * Opens the ENTITIES section. It must come after the BLOCKS ENDSEC written by dxfR18Table3,
     * and the section stays open until dxfR18Footer1 writes ENDSEC.
     */
    boolean WriteDxfEntitiesSectionR18New(BufferedWriter bw){
        boolean bRes = true;
        // Formats a fixed string only; the write below is the only step that can fail.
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

	//クライアント受信データからDXFファイルを出力する
	//確認点出力dxf
	/**
	 * クライアント受信の確認点データをDXFへ出力する
	 * @param bw 出力先
	 * @return 出力できたらtrue
	 */
	boolean ExportDxfConfirmRecNew(BufferedWriter bw,	double _dCircleRad, double _dOffSetRange, boolean _bAdd, boolean _bLayerOutWork/*レイヤーを確認点別にするか*/,boolean _bNewCoordRevNo16)
	{
		// Reading and merging happen before anything is written, so a failure while loading files
		// throws from here and is not caught by this method.
		boolean bExportOk = false;
		//確認点データを読み込み
		CConfirmRecList pConfirmRecListNew = new CConfirmRecList();

			//DataSend内の DataClient_Work.*.CSV を読み込み
		{
			// The site folder given to the constructor; its DataSend subfolder holds the client
			// CSV files.
			String sGenbaDataDir = m_sGenbaDataDir;
			boolean bNew = true;
			if(bNew)
			{
				// Every file in DataSend that the search matches with the DataClient_Work. prefix
				// and the CSV extension is read into the same list, in the order the search
				// returns them.
				String sChkDir = sGenbaDataDir + "/DataSend";
				String sFind = "DataClient_Work.";
				List<File> pListFile = CUtilFile.SearchFilesFileFindList(sChkDir, sFind, "CSV");
				// The list is cleared once before the loop, and false is passed as the clear flag
				// for each file, so the loop reads every file into one list.
				pConfirmRecListNew.ClearList();
				if(pListFile.size()!=0)
				{
					boolean bClear = false;
					int iTotal =  pListFile.size();
					for(int ii=0;ii<iTotal;ii++)
					{
						String sLoadFileFullPath = pListFile.get(ii).getAbsolutePath();
						String sLoadFileName = pListFile.get(ii).getName();
						String sReadFile = sLoadFileFullPath;
						boolean bReadHeader = true; 
						// Every file is read with the header and Shift_JIS flags set to true, and
						// the caller's coordinate flag is passed through unchanged.
						boolean bSjisOutput = true;
						pConfirmRecListNew.ReadConfirmRecFile(sReadFile,bClear,bReadHeader,bSjisOutput,_bNewCoordRevNo16);
					}
				}
			}
			//登録点リストとマージ
			{
				CKpPointList pRefKpPointList = m_pRefKpPointList;
				// The merged list returned by the helper replaces the one just read, so everything
				// below sees only the merge result.
				CConfirmRecList pConfirmRecListNew_SUB = CUtilUpDateData.CalcGetMargeKpPointListToConfirmRecList(pRefKpPointList,pConfirmRecListNew);
				pConfirmRecListNew = pConfirmRecListNew_SUB;
			}
		}
		
		// If the merge yields null, nothing is written and the method returns false.
		if(null!=pConfirmRecListNew)
		{
			CConfirmRec pData;
			int iSize =pConfirmRecListNew.GetArrySize();
			// Coordinate buffers are reused across records. Every component is reassigned for each
			// record, so no value carries over from one record to the next.
			double pPosKi[] = new double [3];
			double pPosKp[] = new double [3];
			double pPosKpZure1[] = new double [3];
			double pPosKpZure2[] = new double [3];
			
			double pPosResSin[] = new double [3];
			double pPosResKp[] = new double [3];
			double pPosResConf[] = new double [3];
			
			double pPosResSinSai[] = new double [3];
			double pPosResKpSai[] = new double [3];
			double pPosResConfSai[] = new double [3];

			
			double pPosResSinSaiOffSet[] = new double [3];
			double pPosResKpSaiOffSet[] = new double [3];
			double pPosResConfSaiOffSet[] = new double [3];
		
			// Per-record flags: each marker is drawn only while its flag is true.
			boolean bSrvKikai,bSrvBaseKp,bSrvSin,bSrvKp,bSrvConf;
			try
			{
				// Layer suffixes with the same text as the STR_LAYER_ADD_DATACLIENT_ constants, so
				// the names built here match the entries from GetLayerKpPointAndAddPointList.
				String sColorKikai = "_DataClient_器械点";
				String sColorBasekp = "_DataClient_登録点";
				String sColorRessin = "_DataClient_芯出し";
				String sColorReskp = "_DataClient_杭打ち";
				String sColorResConf = "_DataClient_確認";
				for(int i=0;i<iSize;i++)
				{
					// Null records are skipped. A record that throws ends the loop for all
					// remaining records, because the try encloses the whole loop.
					pData = pConfirmRecListNew.GetArryToConfirmRec(i);
					if(null!=pData)
					{
						//出力有無
						bSrvKikai = true; 
						// All flags start true, and the tests below clear a flag when the record
						// lacks the name or X value for that marker.
						bSrvBaseKp= true;
						bSrvSin= true; 
						bSrvKp= true; 
						bSrvConf= true;
								
						//データを取得
						pData.GetId();		//	管理ID 
								
						String sNamePosKi = pData.GetKI_PointName(); //	器械点座標 名称
						// An empty instrument name suppresses only the instrument marker. Its
						// coordinates are still parsed, so a malformed coordinate still aborts the
						// export.
						if(sNamePosKi.isEmpty()==true){bSrvKikai= false;}

						String sVal = pData.GetKI_PosX();
						// An empty string reads as 0. Any other text goes to Double.parseDouble,
						// whose NumberFormatException is caught below and ends the loop with
						// false, leaving the markers already written in the stream.
						pPosKi[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKI_PosY();
						pPosKi[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKI_PosZ();
						pPosKi[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);
								
						// The base-point name both enables the base marker and becomes the layer
						// prefix for every marker in this record.
						String sNamePosKp = pData.GetBaseKPName(); //基準座標 点名称
						if(sNamePosKp.isEmpty()==true){bSrvBaseKp= false;}

						sVal = pData.GetBaseKP_PosX();
						pPosKp[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_PosY();
						pPosKp[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_PosZ();
						pPosKp[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						// These offset values are parsed, so bad text here also stops the export,
						// but they never reach the output.
						sVal = pData.GetBaseKP_Zure1X();
						pPosKpZure1[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_Zure1Y();
						pPosKpZure1[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_Zure1Z();
						pPosKpZure1[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						
						sVal = pData.GetBaseKP_Zure2X();
						pPosKpZure2[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_Zure2Y();
						pPosKpZure2[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetBaseKP_Zure2Z();
						pPosKpZure2[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetSin_ResX();
						// Only the X string decides whether a centring result exists; empty Y or Z
						// strings read as 0 and the marker is still drawn.
						if(sVal.isEmpty()==true){bSrvSin= false;}
						pPosResSin[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetSin_ResY();
						pPosResSin[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetSin_ResZ();
						pPosResSin[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						// The difference and offset values are parsed for validation's sake only:
						// they appear in no written entity.
						sVal = pData.GetSin_SaiX();
						pPosResSinSai[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetSin_SaiY();
						pPosResSinSai[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetSin_SaiZ();
						pPosResSinSai[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetSin_OffSetX();
						pPosResSinSaiOffSet[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetSin_OffSetY();
						pPosResSinSaiOffSet[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetSin_OffSetZ();
						pPosResSinSaiOffSet[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);




						sVal = pData.GetKP_ResX();
						// Same rule for the pile result: an empty X hides the marker, while empty
						// Y or Z become 0.
						if(sVal.isEmpty()==true){bSrvKp= false;}
						pPosResKp[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_ResY();
						pPosResKp[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_ResZ();
						pPosResKp[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetKP_SaiX();
						pPosResKpSai[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_SaiY();
						pPosResKpSai[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_SaiZ();
						pPosResKpSai[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetKP_OffSetX();
						pPosResKpSaiOffSet[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_OffSetY();
						pPosResKpSaiOffSet[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetKP_OffSetZ();
						pPosResKpSaiOffSet[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

					
						sVal = pData.GetConf_ResX();
						// Same rule for the check result.
						if(sVal.isEmpty()==true){bSrvConf= false;}
						pPosResConf[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_ResY();
						pPosResConf[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_ResZ();
						pPosResConf[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetConf_SaiX();
						pPosResConfSai[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_SaiY();
						pPosResConfSai[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_SaiZ();
						pPosResConfSai[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);

						sVal = pData.GetConf_OffSetX();
						pPosResConfSaiOffSet[0] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_OffSetY();
						pPosResConfSaiOffSet[1] = sVal.isEmpty()?0: Double.parseDouble(sVal);
						sVal = pData.GetConf_OffSetZ();
						pPosResConfSaiOffSet[2] = sVal.isEmpty()?0: Double.parseDouble(sVal);
										
						
								
						// The note and date are read from the record but not written.
						String sNote = pData.GetNote();
						String sDate = pData.GetDate(); // 計測日時

						int iColor = 0;
						// bRevXY is fixed to true, so every marker writes the first stored
						// coordinate as DXF Y and the second as DXF X. A stored (100, 200, 5)
						// becomes 10=200, 20=100, 30=5.
						boolean bRevXY = true;
						String sCurrLayer="";

						// Endpoint buffers for the cross lines, reused for both arms of each
						// cross.
						double[] dpPos1 =new double [3];
						double[] dpPos2 =new double [3];
						//レイヤー名に使えない文字を全角に置き換える
						String  sRecoverLayerName = sNamePosKp.replace("/", "／");
						sRecoverLayerName = sRecoverLayerName.replace(":", "：");
						sRecoverLayerName = sRecoverLayerName.replace("(", "（");
						sRecoverLayerName = sRecoverLayerName.replace(")", "）");
						// The result is only a name prefix; the suffix added per marker kind makes
						// the full layer name.
						sRecoverLayerName = sRecoverLayerName.replace(",", "，");


						//設置点の名前でレイヤー別にする
						if(_bLayerOutWork && bSrvKikai==true)
						{//器械点
							// In split mode each marker is four entities on its own layer: a
							// POINT, a horizontal and a vertical line each 2 × _dOffSetRange long,
							// and one circle of radius _dCircleRad. The counter advances by one
							// per entity, four in all.
							iColor = m_iColLayerConfPointKi;
							sCurrLayer = sRecoverLayerName + sColorKikai;
							// The current counter value is used and only then incremented,
							// following the hand-over set up in WriteDxfFileR18.
							WritePos(bw,sCurrLayer,m_iAcadHandle,pPosKi,iColor,bRevXY);
							m_iAcadHandle++;
							//十字線
							dpPos2[2] = dpPos1[2] = 0.0;
							// Cross lines lie at Z 0 while the POINT keeps the stored Z. With the
							// point at (100, 200) and an arm of 0.15, this line runs from (99.85,
							// 200) to (100.15, 200) before the XY swap.
							dpPos1[0] = pPosKi[0]-_dOffSetRange;
							dpPos1[1] = pPosKi[1];
							dpPos2[0] = pPosKi[0]+_dOffSetRange;
							dpPos2[1] = pPosKi[1];
							WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
							m_iAcadHandle++;
							// Second arm: same first coordinate, with the second shifted by
							// ±_dOffSetRange.
							dpPos1[0] = pPosKi[0];
							dpPos1[1] = pPosKi[1]-_dOffSetRange;
							dpPos2[0] = pPosKi[0];
							dpPos2[1] = pPosKi[1]+_dOffSetRange;
							WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
							m_iAcadHandle++;
							// The circle keeps the stored Z of the point, unlike the cross lines.
							WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosKi,_dCircleRad,iColor,bRevXY);
							m_iAcadHandle++;
						}
						
						if(_bLayerOutWork && bSrvBaseKp == true)
						{//基準点
							// The base point uses WritePosKp, which writes a POINT at pPosKp with
							// the same swap as WritePos.
							iColor = m_iColLayerConfPointKP;
							sCurrLayer = sRecoverLayerName + sColorBasekp;
							// Same four-entity marker as the instrument point, drawn on the
							// base-point layer.
							WritePosKp(bw,sCurrLayer,m_iAcadHandle,pPosKp,pPosKpZure1,pPosKpZure2,iColor,bRevXY);
							m_iAcadHandle++;
							//十字線
							dpPos2[2] = dpPos1[2] = 0.0;
							dpPos1[0] = pPosKp[0]-_dOffSetRange;
							dpPos1[1] = pPosKp[1];
							dpPos2[0] = pPosKp[0]+_dOffSetRange;
							dpPos2[1] = pPosKp[1];
							WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
							m_iAcadHandle++;
							dpPos1[0] = pPosKp[0];
							dpPos1[1] = pPosKp[1]-_dOffSetRange;
							dpPos2[0] = pPosKp[0];
							dpPos2[1] = pPosKp[1]+_dOffSetRange;
							WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
							m_iAcadHandle++;
							WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosKp,_dCircleRad,iColor,bRevXY);
							m_iAcadHandle++;
						}
						
						if(bSrvSin == true)
						{//確認芯出し
							if(_bLayerOutWork)
							{
								// Results are drawn in both modes, whereas the instrument and base
								// markers above appear only in split mode.
								iColor = m_iColLayerConfPointResSin;
								sCurrLayer = sRecoverLayerName + sColorRessin;
								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResSin,iColor,bRevXY);
								m_iAcadHandle++;
								//十字線
								dpPos2[2] = dpPos1[2] = 0.0;
								dpPos1[0] = pPosResSin[0]-_dOffSetRange;
								dpPos1[1] = pPosResSin[1];
								dpPos2[0] = pPosResSin[0]+_dOffSetRange;
								dpPos2[1] = pPosResSin[1];
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								dpPos1[0] = pPosResSin[0];
								dpPos1[1] = pPosResSin[1]-_dOffSetRange;
								dpPos2[0] = pPosResSin[0];
								dpPos2[1] = pPosResSin[1]+_dOffSetRange;
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResSin,_dCircleRad,iColor,bRevXY);
								m_iAcadHandle++;
							}
							else
							{//多重円で
								// Without the split, the marker goes on the fixed layer 芯出し as a
								// POINT plus m_iDxfCircleRad_ResSin rings, so it uses 1 + 2
								// handles with the default count.
								iColor = m_iColLayerConfPointResSin;
								sCurrLayer = "芯出し";
								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResSin,iColor,bRevXY);
								m_iAcadHandle++;
								int j=0;
								for(j=0;j  <  m_iDxfCircleRad_ResSin;j++)
									{
									// Ring j has radius R / n × (j + 1), so the outer ring equals
									// _dCircleRad. With R 0.5 and n 2 the rings are 0.25 and 0.5.
									// A count of 0 draws no rings, and the division is never
									// reached.
									double dCurrCircleRad= _dCircleRad/(double)m_iDxfCircleRad_ResSin * (double)(j+1);
									WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResSin,dCurrCircleRad,iColor,bRevXY);
									m_iAcadHandle++;
									}
							
							}
						}
						
						if(bSrvKp == true)
						{//確認杭打ち
							if(_bLayerOutWork)
							{
								// Split mode: the same four-entity marker on the per-point pile
								// layer.
								iColor = m_iColLayerConfPointResKp;
								sCurrLayer = sRecoverLayerName+sColorReskp;

								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResKp,iColor,bRevXY);
								m_iAcadHandle++;
								//十字線
								dpPos2[2] = dpPos1[2] = 0.0;
								dpPos1[0] = pPosResKp[0]-_dOffSetRange;
								dpPos1[1] = pPosResKp[1];
								dpPos2[0] = pPosResKp[0]+_dOffSetRange;
								dpPos2[1] = pPosResKp[1];
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								dpPos1[0] = pPosResKp[0];
								dpPos1[1] = pPosResKp[1]-_dOffSetRange;
								dpPos2[0] = pPosResKp[0];
								dpPos2[1] = pPosResKp[1]+_dOffSetRange;
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResKp,_dCircleRad,iColor,bRevXY);
								m_iAcadHandle++;
							}
							else
							{//多重円で
								// Without the split, the pile result goes on the fixed layer 杭打ち
								// with m_iDxfCircleRad_ResKp rings; with three by default and R
								// 0.5, the radii are about 0.1667, 0.3333 and 0.5.
								iColor = m_iColLayerConfPointResKp;
								sCurrLayer = "杭打ち";
								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResKp,iColor,bRevXY);
								m_iAcadHandle++;
								int j=0;
								for(j=0;j  <  m_iDxfCircleRad_ResKp;j++)
									{
									double dCurrCircleRad= _dCircleRad/(double)m_iDxfCircleRad_ResKp * (double)(j+1);
									WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResKp,dCurrCircleRad,iColor,bRevXY);
									m_iAcadHandle++;
									}	
							}
						}
						
						if(bSrvConf == true)
						{//確認
							if(_bLayerOutWork)
							{
								// Split mode: the same four-entity marker on the per-point check
								// layer.
								iColor = m_iColLayerConfPointResConf;
								sCurrLayer = sRecoverLayerName+sColorResConf;

								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResConf,iColor,bRevXY);
								m_iAcadHandle++;
								//十字線
								dpPos2[2] = dpPos1[2] = 0.0;
								dpPos1[0] = pPosResConf[0]-_dOffSetRange;
								dpPos1[1] = pPosResConf[1];
								dpPos2[0] = pPosResConf[0]+_dOffSetRange;
								dpPos2[1] = pPosResConf[1];
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								dpPos1[0] = pPosResConf[0];
								dpPos1[1] = pPosResConf[1]-_dOffSetRange;
								dpPos2[0] = pPosResConf[0];
								dpPos2[1] = pPosResConf[1]+_dOffSetRange;
								WritePLine(bw,sCurrLayer,m_iAcadHandle,dpPos1,dpPos2,iColor,bRevXY);
								m_iAcadHandle++;
								WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResConf,_dCircleRad,iColor,bRevXY);
								m_iAcadHandle++;
							}
							else
							{//多重円で
								// Without the split, the check result goes on the fixed layer 確認
								// with m_iDxfCircleRad_ResConf rings; with four by default and R
								// 0.5, the radii are 0.125, 0.25, 0.375 and 0.5.
								iColor = m_iColLayerConfPointResConf;
								sCurrLayer = "確認";
								WritePos(bw,sCurrLayer,m_iAcadHandle,pPosResConf,iColor,bRevXY);
								m_iAcadHandle++;
								int j=0;
								for(j=0;j  <  m_iDxfCircleRad_ResConf;j++)
									{
									double dCurrCircleRad= _dCircleRad/(double)m_iDxfCircleRad_ResConf * (double)(j+1);
									WritePCircle(bw,sCurrLayer,m_iAcadHandle,pPosResConf,dCurrCircleRad,iColor,bRevXY);
									m_iAcadHandle++;
									}	
							
							}
						}
								
						}
					}
				// Set only when every record was processed without an exception. Write failures
				// inside the Write helpers are printed there, and their false results are not
				// checked here.
				bExportOk = true;
				}
			catch(Exception e)
				{
				// Reached for a coordinate that fails to parse or any other runtime error in the
				// loop; the records before it are already in the stream.
				e.printStackTrace();
				bExportOk = false;
				}
			}

		return bExportOk;
	}

	/**
	 * Writes a POINT that always carries colour group 62 and no linetype group. When _bRevXY is
	 * true, dpPos[1] goes under group 10 and dpPos[0] under group 20. It returns true on success,
	 * or false after printing the trace if a write throws.
	 */
	boolean WritePos(BufferedWriter bw, String sCurrLayer
			, int _iHeader, double[] dpPos, int _iColor, boolean _bRevXY) {
		try{
			boolean _bColor	 = true;


		    // The owner under 330 is the same fixed value the model point writer uses.
		    String _sText = String.format("0\nPOINT\n 5\n%d\n330\n23\n100\nAcDbEntity\n  8\n%s\n", _iHeader, sCurrLayer);
			bw.write(_sText);
			if(_bColor){
				_sText = String.format("62\n%d\n", _iColor);
				bw.write(_sText);
			}

			// Z is never swapped, so only the plan coordinates trade places.
			if(_bRevXY)
				_sText = String.format(Locale.US, "100\nAcDbPoint\n 10\n%f\n 20\n%f\n 30\n%f\n",
						dpPos[1], dpPos[0], dpPos[2]);
			else
				_sText = String.format(Locale.US, "100\nAcDbPoint\n 10\n%f\n 20\n%f\n 30\n%f\n",
						dpPos[0], dpPos[1], dpPos[2]);
			
			bw.write(_sText);

			return true;
		} catch (Exception e) {
				e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same POINT output as WritePos, at dpPosKp and with the same swap rule; only the first array
	 * is written.
	 */
	boolean WritePosKp(BufferedWriter bw, String sCurrLayer
			, int _iHeader, double[] dpPosKp, double[] dpPosKpZure1, double[] dpPosKpZure2 , int _iColor, boolean _bRevXY){
		try{
			boolean _bColor	 = true;


			String _sText = String.format("0\nPOINT\n 5\n%d\n330\n23\n100\nAcDbEntity\n  8\n%s\n", _iHeader, sCurrLayer);
			bw.write(_sText);
			if(_bColor){
				_sText = String.format("62\n%d\n", _iColor);
				bw.write(_sText);
			}


			// The swap applies to the base position only.
			if(_bRevXY)
				_sText = String.format(Locale.US, "100\nAcDbPoint\n 10\n%f\n 20\n%f\n 30\n%f\n",
						dpPosKp[1], dpPosKp[0], dpPosKp[2]);
			else
				_sText = String.format(Locale.US, "100\nAcDbPoint\n 10\n%f\n 20\n%f\n 30\n%f\n",
						dpPosKp[0], dpPosKp[1], dpPosKp[2]);
			bw.write(_sText);

			return true;
		} catch (Exception e) {
					e.printStackTrace();
		}


		return false;
	}

	/**
	 * Writes a LINE between two points, always with colour. The swap applies to both endpoints, so
	 * a line along the first stored axis comes out along DXF Y.
	 */
	boolean WritePLine(BufferedWriter bw, String sCurrLayer
			, int _iHeader, double[] dpPos1, double[] dpPos2, int _iColor, boolean _bRevXY) {

		try{
			boolean _bColor	 = true;


			String _sText = String.format("0\nLINE\n 5\n%d\n330\nE4\n100\nAcDbEntity\n  8\n%s\n", _iHeader, sCurrLayer);
			bw.write(_sText);
			if(_bColor){
				_sText = String.format("62\n%d\n", _iColor);
				bw.write(_sText);
			}
		    
		    
			// Both endpoints are swapped in the same call, keeping the line's length and midpoint
			// consistent with the swapped POINT.
			if(_bRevXY)
				_sText = String.format(Locale.US, "100\nAcDbLine\n 10\n%f\n 20\n%f\n 30\n%f\n 11\n%f\n 21\n%f\n 31\n%f\n",
						dpPos1[1], dpPos1[0], dpPos1[2], dpPos2[1], dpPos2[0], dpPos2[2]);
			else
				_sText = String.format(Locale.US, "100\nAcDbLine\n 10\n%f\n 20\n%f\n 30\n%f\n 11\n%f\n 21\n%f\n 31\n%f\n",
						dpPos1[0], dpPos1[1], dpPos1[2], dpPos2[0], dpPos2[1], dpPos2[2]);
			bw.write(_sText);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Writes a CIRCLE with a fixed +Z normal and colour always set. Only the centre is swapped,
	 * because the radius and the normal do not depend on axis order.
	 */
	boolean WritePCircle(BufferedWriter bw, String sCurrLayer, int _iHeader, double dCenter[], double dCircleRad, int _iColor, boolean _bRevXY) {
		try{
			boolean _bColor	 = true;
			// The fixed normal (0, 0, 1) keeps every marker circle flat in the XY plane whatever
			// the point's Z.
			double dUpVector[] = {0.0, 0.0, 1.0};

			String _sText = String.format("0\nCIRCLE\n  5\n%d\n330\nE4\n100\nAcDbEntity\n  8\n%s\n", _iHeader, sCurrLayer);
			bw.write(_sText);
			if(_bColor){
				_sText = String.format("62\n%d\n", _iColor);
				bw.write(_sText);
			}
							      

			if(_bRevXY)
				_sText = String.format(Locale.US, "100\nAcDbCircle\n 10\n%f\n 20\n%f\n 30\n%f\n 40\n%f\n 210\n%f\n 220\n%f\n 230\n%f\n",
						dCenter[1], dCenter[0], dCenter[2], dCircleRad, dUpVector[0], dUpVector[1], dUpVector[2]);
			else
				_sText = String.format(Locale.US, "100\nAcDbCircle\n 10\n%f\n 20\n%f\n 30\n%f\n 40\n%f\n 210\n%f\n 220\n%f\n 230\n%f\n",
						dCenter[0], dCenter[1], dCenter[2], dCircleRad, dUpVector[0], dUpVector[1], dUpVector[2]);
			bw.write(_sText);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Fixed dimension, unit and drawing-aid variables in one string. $DIMSTYLE names ISO-25, the
	 * DIMSTYLE record in dxfR18Table3, and $DIMTXSTY names Standard, the STYLE record in
	 * dxfR18Table2, so those records must keep these names.
	 */
	String dxfR18Header3(){
		return  "  9\n$DIMSCALE\n 40\n1.0\n  9\n$DIMASZ\n 40\n2.5\n  9\n$DIMEXO\n 40\n0.625\n  9\n$DIMDLI\n 40\n3.75\n  9\n$DIMRND\n 40\n0.0\n  9\n$DIMDLE\n 40\n0.0\n  9\n$DIMEXE\n 40\n1.25\n  9\n$DIMTP\n 40\n0.0\n  9\n$DIMTM\n 40\n0.0\n  9\n$DIMTXT\n 40\n2.5\n  9\n$DIMCEN\n 40\n2.5\n  9\n$DIMTSZ\n 40\n0.0\n  9\n$DIMTOL\n 70\n     0\n  9\n$DIMLIM\n 70\n     0\n  9\n$DIMTIH\n 70\n     0\n  9\n$DIMTOH\n 70\n     0\n  9\n$DIMSE1\n 70\n     0\n  9\n$DIMSE2\n 70\n     0\n  9\n$DIMTAD\n 70\n     1\n  9\n$DIMZIN\n 70\n     8\n  9\n$DIMBLK\n  1\n\n  9\n$DIMASO\n 70\n     1\n  9\n$DIMSHO\n 70\n     1\n  9\n$DIMPOST\n  1\n\n  9\n$DIMAPOST\n  1\n\n  9\n$DIMALT\n 70\n     0\n  9\n$DIMALTD\n 70\n     3\n  9\n$DIMALTF\n 40\n0.03937007874016\n  9\n$DIMLFAC\n 40\n1.0\n  9\n$DIMTOFL\n 70\n     1\n  9\n$DIMTVP\n 40\n0.0\n  9\n$DIMTIX\n 70\n     0\n  9\n$DIMSOXD\n 70\n     0\n  9\n$DIMSAH\n 70\n     0\n  9\n$DIMBLK1\n  1\n\n  9\n$DIMBLK2\n  1\n\n  9\n$DIMSTYLE\n  2\nISO-25\n  9\n$DIMCLRD\n 70\n     0\n  9\n$DIMCLRE\n 70\n     0\n  9\n$DIMCLRT\n 70\n     0\n  9\n$DIMTFAC\n 40\n1.0\n  9\n$DIMGAP\n 40\n0.625\n  9\n$DIMJUST\n 70\n     0\n  9\n$DIMSD1\n 70\n     0\n  9\n$DIMSD2\n 70\n     0\n  9\n$DIMTOLJ\n 70\n     1\n  9\n$DIMTZIN\n 70\n     0\n  9\n$DIMALTZ\n 70\n     0\n  9\n$DIMALTTZ\n 70\n     0\n  9\n$DIMUPT\n 70\n     0\n  9\n$DIMDEC\n 70\n     4\n  9\n$DIMTDEC\n 70\n     4\n  9\n$DIMALTU\n 70\n     2\n  9\n$DIMALTTD\n 70\n     2\n  9\n$DIMTXSTY\n  7\nStandard\n  9\n$DIMAUNIT\n 70\n     0\n  9\n$DIMADEC\n 70\n     0\n  9\n$DIMALTRND\n 40\n0.0\n  9\n$DIMAZIN\n 70\n     0\n  9\n$DIMDSEP\n 70\n    46\n  9\n$DIMATFIT\n 70\n     3\n  9\n$DIMFRAC\n 70\n     0\n  9\n$DIMLDRBLK\n  1\n\n  9\n$DIMLUNIT\n 70\n     2\n  9\n$DIMLWD\n 70\n    -2\n  9\n$DIMLWE\n 70\n    -2\n  9\n$DIMTMOVE\n 70\n     0\n  9\n$LUNITS\n 70\n     2\n  9\n$LUPREC\n 70\n     4\n  9\n$SKETCHINC\n 40\n1.0\n  9\n$FILLETRAD\n 40\n10.0\n  9\n$AUNITS\n 70\n     0\n  9\n$AUPREC\n 70\n     0\n  9\n$MENU\n  1\n.\n  9\n$ELEVATION\n 40\n0.0\n  9\n$PELEVATION\n 40\n0.0\n  9\n$THICKNESS\n 40\n0.0\n  9\n$LIMCHECK\n 70\n     0\n  9\n$CHAMFERA\n 40\n10.0\n  9\n$CHAMFERB\n 40\n10.0\n  9\n$CHAMFERC\n 40\n20.0\n  9\n$CHAMFERD\n 40\n0.0\n  9\n$SKPOLY\n 70\n     0\n";
	}
	
	/**
	 * Fixed time and mode variables. Every exported file therefore carries the same $TDCREATE and
	 * $TDUPDATE values, whatever the moment of export.
	 */
	String dxfR18Header4(){
		return "  9\n$TDCREATE\n 40\n2452435.065876805\n  9\n$TDUCREATE\n 40\n2452434.690876805\n  9\n$TDUPDATE\n 40\n2452435.067107858\n  9\n$TDUUPDATE\n 40\n2452434.692107858\n  9\n$TDINDWG\n 40\n0.0012325579\n  9\n$TDUSRTIMER\n 40\n0.0012325579\n  9\n$USRTIMER\n 70\n     1\n  9\n$ANGBASE\n 50\n0.0\n  9\n$ANGDIR\n 70\n     0\n  9\n$PDMODE\n 70\n     0\n  9\n$PDSIZE\n 40\n0.0\n  9\n$PLINEWID\n 40\n0.0\n  9\n$SPLFRAME\n 70\n     0\n  9\n$SPLINETYPE\n 70\n     6\n  9\n$SPLINESEGS\n 70\n     8\n";
	}
	
	/**
	 * Fixed handle seed, UCS, user-variable and paper-space variables, all constants independent
	 * of the drawing's content.
	 */
	String dxfR18Header5(){
		return "  9\n$HANDSEED\n  5\n159\n  9\n$SURFTAB1\n 70\n     6\n  9\n$SURFTAB2\n 70\n     6\n  9\n$SURFTYPE\n 70\n     6\n  9\n$SURFU\n 70\n     6\n  9\n$SURFV\n 70\n     6\n  9\n$UCSBASE\n  2\n\n  9\n$UCSNAME\n  2\n\n  9\n$UCSORG\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSXDIR\n 10\n1.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSYDIR\n 10\n0.0\n 20\n1.0\n 30\n0.0\n  9\n$UCSORTHOREF\n  2\n\n  9\n$UCSORTHOVIEW\n 70\n     0\n  9\n$UCSORGTOP\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSORGBOTTOM\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSORGLEFT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSORGRIGHT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSORGFRONT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$UCSORGBACK\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSBASE\n  2\n\n  9\n$PUCSNAME\n  2\n\n  9\n$PUCSORG\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSXDIR\n 10\n1.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSYDIR\n 10\n0.0\n 20\n1.0\n 30\n0.0\n  9\n$PUCSORTHOREF\n  2\n\n  9\n$PUCSORTHOVIEW\n 70\n     0\n  9\n$PUCSORGTOP\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSORGBOTTOM\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSORGLEFT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSORGRIGHT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSORGFRONT\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PUCSORGBACK\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$USERI1\n 70\n     0\n  9\n$USERI2\n 70\n     0\n  9\n$USERI3\n 70\n     0\n  9\n$USERI4\n 70\n     0\n  9\n$USERI5\n 70\n     0\n  9\n$USERR1\n 40\n0.0\n  9\n$USERR2\n 40\n0.0\n  9\n$USERR3\n 40\n0.0\n  9\n$USERR4\n 40\n0.0\n  9\n$USERR5\n 40\n0.0\n  9\n$WORLDVIEW\n 70\n     1\n  9\n$SHADEDGE\n 70\n     3\n  9\n$SHADEDIF\n 70\n    70\n  9\n$TILEMODE\n 70\n     1\n  9\n$MAXACTVP\n 70\n    64\n  9\n$PINSBASE\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PLIMCHECK\n 70\n     0\n  9\n$PEXTMIN\n 10\n0.0\n 20\n0.0\n 30\n0.0\n  9\n$PEXTMAX\n 10\n0.0\n 20\n0.0\n 30\n0.0\n";
	}
	
	/**
	 * Last header variables, then ENDSEC and a bare 0 group code. The SECTION value that completes
	 * this pair is the first line of dxfR18Table1, so the two must be written back to back.
	 */
	String dxfR18Header6(){
		return  "  9\n$PLIMMIN\n 10\n0.0\n 20\n0.0\n  9\n$PLIMMAX\n 10\n420.0\n 20\n297.0\n  9\n$UNITMODE\n 70\n     0\n  9\n$VISRETAIN\n 70\n     1\n  9\n$PLINEGEN\n 70\n     0\n  9\n$PSLTSCALE\n 70\n     1\n  9\n$TREEDEPTH\n 70\n  3020\n  9\n$CMLSTYLE\n  2\nStandard\n  9\n$CMLJUST\n 70\n     0\n  9\n$CMLSCALE\n 40\n20.0\n  9\n$PROXYGRAPHICS\n 70\n     1\n  9\n$MEASUREMENT\n 70\n     1\n  9\n$CELWEIGHT\n370\n    -1\n  9\n$ENDCAPS\n280\n     0\n  9\n$JOINSTYLE\n280\n     0\n  9\n$LWDISPLAY\n290\n     0\n  9\n$INSUNITS\n 70\n     4\n  9\n$HYPERLINKBASE\n  1\n\n  9\n$STYLESHEET\n  1\n\n  9\n$XEDIT\n290\n     1\n  9\n$CEPSNTYPE\n380\n     0\n  9\n$PSTYLEMODE\n290\n     1\n  9\n$FINGERPRINTGUID\n  2\n{DD4D88C2-ABCA-4208-9687-41D963D545F4}\n  9\n$VERSIONGUID\n  2\n{0D7EF91C-163E-47C1-BD30-DCDAEF485CA7}\n  9\n$EXTNAMES\n290\n     1\n  9\n$PSVPSCALE\n 40\n0.0\n  9\n$OLESTARTUP\n290\n     0\n  9\n$SORTENTS\n280\n   127\n  9\n$INDEXCTL\n280\n     0\n  9\n$HIDETEXT\n280\n     1\n  9\n$XCLIPFRAME\n290\n     0\n  9\n$HALOGAP\n280\n     0\n  9\n$OBSCOLOR\n 70\n   257\n  9\n$OBSLTYPE\n280\n     0\n  9\n$INTERSECTIONDISPLAY\n280\n     0\n  9\n$INTERSECTIONCOLOR\n 70\n   257\n  9\n$DIMASSOC\n280\n     1\n  9\n$PROJECTNAME\n  1\n\n  0\nENDSEC\n  0\n";
	}

// Builds DXF file text: fixed DXF table, layer, linetype and dictionary fragments,
// plus helpers that format a viewport table entry and a layer table entry.

  String dxfR18Table1()
  {
    // Supplies SECTION for the pending 0 code, writes a CLASSES section of fixed class
    // definitions, then opens the TABLES section. The next fragment, dxfR18VportTable, supplies
    // the first TABLE.
    return( "SECTION\n"+
            "  2\nCLASSES\n"+
            "  0\nCLASS\n"+
            "  1\nIMAGE\n"+
            "  2\nAcDbRasterImage\n"+
            "  3\nISM\n"+
            " 90\n      127\n"+
            " 91\n       10\n"+
            "280\n     0\n"+
            "281\n     1\n"+
            "  0\nCLASS\n"+
            "  1\nIMAGEDEF_REACTOR\n"+
            "  2\nAcDbRasterImageDefReactor\n"+
            "  3\nISM\n"+
            " 90\n        1\n"+
            " 91\n        0\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nRASTERVARIABLES\n"+
            "  2\nAcDbRasterVariables\n"+
            "  3\nISM\n"+
            " 90\n        0\n"+
            " 91\n        1\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nACDBDICTIONARYWDFLT\n"+
            "  2\nAcDbDictionaryWithDefault\n"+
            "  3\nObjectDBX Classes\n"+
            " 90\n        0\n"+
            " 91\n        1\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nSORTENTSTABLE\n"+
            "  2\nAcDbSortentsTable\n"+
            "  3\nObjectDBX Classes\n"+
            " 90\n        0\n"+
            " 91\n        0\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nIMAGEDEF\n"+
            "  2\nAcDbRasterImageDef\n"+
            "  3\nISM\n"+
            " 90\n        0\n"+
            " 91\n       10\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nTABLESTYLE\n"+
            "  2\nAcDbTableStyle\n"+
            "  3\nObjectDBX Classes\n"+
            " 90\n     2047\n"+
            " 91\n        1\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nCLASS\n"+
            "  1\nDICTIONARYVAR\n"+
            "  2\nAcDbDictionaryVar\n"+
            "  3\nObjectDBX Classes\n"+
            " 90\n        0\n"+
            " 91\n        4\n"+
            "280\n     0\n"+
            "281\n     0\n"+
            "  0\nENDSEC\n"+
           "  0\nSECTION\n"+
            "  2\nTABLES\n");

  }

  /**
   * Starts with TABLE to complete the bare 0 left by dxfR18TableLayerEndTab. It then writes the
   * STYLE table with Standard (handle 11), the empty VIEW and UCS tables, and an APPID table with
   * ACAD and ACAD_PSEXT, leaving APPID open for dxfR18TableEnd.
   */
  String dxfR18Table2() { return(
   "TABLE\n"+
   "  2\nSTYLE\n"+
   "  5\n3\n"+
   "330\n0\n"+
   "100\nAcDbSymbolTable\n"+
   " 70\n     1\n"+
   "  0\nSTYLE\n"+
   "  5\n11\n"+
   "330\n3\n"+
   "100\nAcDbSymbolTableRecord\n"+
   "100\nAcDbTextStyleTableRecord\n"+
   "  2\nStandard\n"+
   " 70\n     0\n"+
   " 40\n0.0\n"+
   " 41\n1.0\n"+
   " 50\n0.0\n"+
   " 71\n     0\n"+
   " 42\n2.5\n"+
   "  3\ntxt.shx\n"+
   "  4\nbigfont.shx\n"+

   "  0\nENDTAB\n"+
   "  0\nTABLE\n"+
   "  2\nVIEW\n"+
   "  5\n6\n"+
   "330\n0\n"+
   "100\nAcDbSymbolTable\n"+
   " 70\n     1\n"+
   "  0\nENDTAB\n"+
   "  0\nTABLE\n"+
   "  2\nUCS\n"+
   "  5\n7\n"+
   "330\n0\n"+
   "100\nAcDbSymbolTable\n"+
   " 70\n     0\n"+
   "  0\nENDTAB\n"+
   "  0\nTABLE\n"+
   "  2\nAPPID\n"+
   "  5\n18D4F86492D665\n"+
   "330\n0\n"+
   "100\nAcDbSymbolTable\n"+
   " 70\n     2\n"+
   "  0\nAPPID\n"+
   "  5\n12\n"+
   "330\n18D4F86492D665\n"+
   "100\nAcDbSymbolTableRecord\n"+
   "100\nAcDbRegAppTableRecord\n"+
   "  2\nACAD\n"+
   " 70\n     0\n"+
   "  0\nAPPID\n"+
   "  5\n9E\n"+
   "330\n18D4F86492D665\n"+
   "100\nAcDbSymbolTableRecord\n"+
   "100\nAcDbRegAppTableRecord\n"+
   "  2\nACAD_PSEXT\n"+
   " 70\n     0\n"

  ); }

  /**
   * Writes the DIMSTYLE table, whose record ISO-25 points at text style 11, and the BLOCK_RECORD
   * table for model space (1F) and paper space (153). It then writes the BLOCKS section with their
   * empty BLOCK/ENDBLK pairs and closes it. The footer's layouts 22 and 154 name 1F and 153 as
   * their block records.
   */
  String dxfR18Table3() { return( 
    " 0\n"+
    "TABLE\n"+
    "  2\nDIMSTYLE\n"+
    "  5\nA\n"+
    "330\n0\n"+
    "100\nAcDbSymbolTable\n"+
    " 70\n     1\n"+
    "100\nAcDbDimStyleTable\n"+
    " 71\n     1\n"+
    "340\n27\n"+
    "  0\nDIMSTYLE\n"+
    "105\n27\n"+
    "330\nCE\n"+
    "100\nAcDbSymbolTableRecord\n"+
    "100\nAcDbDimStyleTableRecord\n"+
    "  2\nISO-25\n"+
    " 70\n     0\n"+
    " 41\n2.5\n"+
    " 42\n0.625\n"+
    " 43\n3.75\n"+
    " 44\n1.25\n"+
    " 73\n     0\n"+
    " 74\n     0\n"+
    " 77\n     1\n"+
    " 78\n     8\n"+
    "140\n2.5\n"+
    "141\n2.5\n"+
    "143\n0.03937007874016\n"+
    "147\n0.625\n"+
    "171\n     3\n"+
    "172\n     1\n"+
    "274\n     3\n"+
    "279\n     2\n"+
    "284\n     8\n"+
    "285\n    8\n"+
    "286\n     8\n"+
    "340\n11\n"+
    "  0\nENDTAB\n"+
    "  0\nTABLE\n"+
    "  2\nBLOCK_RECORD\n"+
    "  5\n1\n"+
    "330\n0\n"+
    "100\nAcDbSymbolTable\n"+
    " 70\n     3\n"+
    "  0\nBLOCK_RECORD\n"+
    "  5\n1F\n"+
    "100\nAcDbSymbolTableRecord\n"+
    "100\nAcDbBlockTableRecord\n"+
    "  2\n*Model_Space\n"+
    "340\n22\n"+
    "  0\nBLOCK_RECORD\n"+
    "  5\n153\n"+
    "330\nC5\n"+
    "100\nAcDbSymbolTableRecord\n"+
    "100\nAcDbBlockTableRecord\n"+
    "  2\n*Paper_Space\n"+
    "340\n154\n"+
    "  0\nENDTAB\n"+
    "  0\nENDSEC\n"+
    "  0\nSECTION\n"+
    "  2\nBLOCKS\n"+
    "  0\nBLOCK\n"+
    "  5\n20\n"+
    "330\n1F\n"+
    "100\nAcDbEntity\n"+
    "  8\n0\n"+
    "100\nAcDbBlockBegin\n"+
    "  2\n*Model_Space\n"+
    " 70\n     0\n"+
    " 10\n0.0\n"+
    " 20\n0.0\n"+
    " 30\n0.0\n"+
    "  3\n*Model_Space\n"+
    "  1\n\n"+
    "  0\nENDBLK\n"+
    "  5\n21\n"+
    "330\n1F\n"+
    "100\nAcDbEntity\n"+
    "  8\n0\n"+
    "100\nAcDbBlockEnd\n"+
    "  0\nBLOCK\n"+
    "  5\n155\n"+
    "330\n153\n"+
    "100\nAcDbEntity\n"+
    " 67\n     1\n"+
    "  8\n0\n"+
    "100\nAcDbBlockBegin\n"+
    "  2\n*Paper_Space\n"+
    " 70\n     0\n"+
    " 10\n0.0\n"+
    " 20\n0.0\n"+
    " 30\n0.0\n"+
    "  3\n*Paper_Space\n"+
    "  1\n\n"+
    "  0\nENDBLK\n"+
    "  5\n156\n"+
    "330\n153\n"+
    "100\nAcDbEntity\n"+
    " 67\n     1\n"+
    "  8\n0\n"+
    "100\nAcDbBlockEnd\n"+
    "  0\nENDSEC\n"
  );
  
  }

  /**
   * Builds the VPORT table with one *Active record. The four arguments fill groups 12, 22, 40 and
   * 41 and every other value is fixed, so a centre of (20, 15) is written as 12 then 20.000000 and
   * 22 then 15.000000.
   */
  String dxfR18VportTable( double _d12, double _d22, double _d40, double _d41)
  {
    // Built by concatenation so the formatted numbers can be placed between fixed group-code
    // lines.
    String           vport="";
         
              vport +=
         "  0\nTABLE\n"+
         "  2\nVPORT\n"+
         "  5\n8\n"+
         "330\n0\n"+
         "100\nAcDbSymbolTable\n"+
         " 70\n     2\n"+
         "  0\nVPORT\n"+
         "  5\n158\n"+
         "330\n8\n"+
         "100\nAcDbSymbolTableRecord\n"+
         "100\nAcDbViewportTableRecord\n"+
         "  2\n*Active\n"+
         " 70\n     0\n"+
         " 10\n0.0\n"+
         " 20\n0.0\n"+
         " 11\n1.0\n"+
         " 21\n1.0\n"+
         " 12\n";
         
              // %f uses six decimals, so 12.5 is written as 12.500000.
              vport += String.format(Locale.US, "%f", _d12) + "\n" + "22\n";
              
              vport += String.format(Locale.US, "%f", _d22) + "\n"+
         "13\n0.0\n"+
         " 23\n0.0\n"+
         " 14\n10.0\n"+
         " 24\n10.0\n"+
         " 15\n10.0\n"+
         " 25\n10.0\n"+
         " 16\n0.0\n"+
         " 26\n0.0\n"+
         " 36\n1.0\n"+
         " 17\n0.0\n"+
         " 27\n0.0\n"+
         " 37\n0.0\n"+
         " 40\n";
         
              // Group 40 receives the width argument as given.
              vport += String.format(Locale.US, "%f", _d40) + "\n" + "41\n";
              
              // Group 41 receives the aspect argument, followed by fixed lens, view and grid
              // values.
              vport += String.format(Locale.US, "%f", _d41) + "\n"+
         " 42\n50.0\n"+
         " 43\n0.0\n"+
         " 44\n0.0\n"+
         " 50\n0.0\n"+
         " 51\n0.0\n"+
         " 71\n     0\n"+
         " 72\n   100\n"+
         " 73\n     1\n"+
         " 74\n     3\n"+
         " 75\n     0\n"+
         " 76\n     0\n"+
         " 77\n     0\n"+
         " 78\n     0\n";
         
              // The fixed UCS block ends the record, and ENDTAB closes the VPORT table.
              vport +=   
         "281\n     0\n"+
         " 65\n     1\n"+
        "110\n0.0\n"+
        "120\n0.0\n"+
        "130\n0.0\n"+
        "111\n1.0\n"+
        "121\n0.0\n"+
        "131\n0.0\n"+
        "112\n0.0\n"+
        "122\n1.0\n"+
        "132\n0.0\n"+
        " 79\n     0\n"+
        "146\n0.0\n"+
       "  0\nENDTAB\n";
         
    return vport;
  }


String dxfR18Table1LineType1( )
{
 // Opens the LTYPE table (handle 5) and writes the ByBlock, ByLayer and Continuous records. The
 // table stays open for dxfR18Table1LineType2 and dxfR18TableEnd.
 return(  "  0\nTABLE\n"+
            "  2\nLTYPE\n"+
            "  5\n5\n"+
            "330\n0\n"+
            "100\nAcDbSymbolTable\n"+
            " 70\n     1\n"+
            "  0\nLTYPE\n"+
            "  5\n14\n"+
            "330\n5\n"+
            "100\nAcDbSymbolTableRecord\n"+
            "100\nAcDbLinetypeTableRecord\n"+
            "  2\nByBlock\n"+
            " 70\n     0\n"+
            "  3\n\n"+
            " 72\n    65\n"+
            " 73\n     0\n"+
            " 40\n0.0\n"+
            "  0\nLTYPE\n"+
            "  5\n15\n"+
            "330\n5\n"+
            "100\nAcDbSymbolTableRecord\n"+
            "100\nAcDbLinetypeTableRecord\n"+
            "  2\nByLayer\n"+
            " 70\n     0\n"+
            "  3\n\n"+
            " 72\n    65\n"+
            " 73\n     0\n"+
            " 40\n0.0\n"+
            "  0\nLTYPE\n"+
            "  5\n16\n"+
            "330\n5\n"+
            "100\nAcDbSymbolTableRecord\n"+
            "100\nAcDbLinetypeTableRecord\n"+
            "  2\nContinuous\n"+
            " 70\n     0\n"+
            "  3\nSolid line\n"+
            " 72\n    65\n"+
            " 73\n     0\n"+
            " 40\n0.0\n");
}

String dxfR15Table1LineType2()
{
return((

"  0\nLTYPE\n"+
"  5\n101\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDOT\n"+
" 70\n     0\n"+
"  3\nDot . . . . . . . . . . . . . . . . . . . . . .\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n2.5\n"+
"  49\n  0.0\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n102\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDASHED\n"+
" 70\n     0\n"+
"  3\nDashed __ __ __ __ __ __ __ __ __ __ __ __ __ _\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n2.5\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n103\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDASHED2\n"+
" 70\n     0\n"+
"  3\nDashed2 (.5x) _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n5.0\n"+
"  49\n  2.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n104\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nCENTER\n"+
" 70\n     0\n"+
"  3\nCenter ____ _ ____ _ ____ _ ____ _ ____ _ ____\n"+
" 72\n    65\n"+
" 73\n     4\n"+
" 40\n10.0\n"+
"  49\n  6.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n105\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nCENTER2\n"+
" 70\n     0\n"+
"  3\nCenter (.5x) ___ _ ___ _ ___ _ ___ _ ___ _ ___\n"+
" 72\n    65\n"+
" 73\n     4\n"+
" 40\n20.0\n"+
"  49\n  12.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
"  49\n  2.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n106\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nPHANTOM\n"+
" 70\n     0\n"+
"  3\nPhantom ______  __  __  ______  __  __  ______\n"+
" 72\n    65\n"+
" 73\n     6\n"+
" 40\n10.0\n"+
"  49\n  3.25\n"+
"  74\n  0\n"+
"  49\n  -3.25\n"+
"  74\n  0\n"+
"  49\n  3.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"
));
}

String dxfR18Table1LineType2()
{
// Adds six dash-pattern linetypes owned by table 5. In each record, group 73 counts the 49 dash
// entries that follow, a positive 49 is a dash and a negative one a gap; for DASHED, 40 is the
// pattern length 1.25 + 1.25 = 2.5.
return((

"  0\nLTYPE\n"+
"  5\n101\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDOT\n"+
" 70\n     0\n"+
"  3\nDot . . . . . . . . . . . . . . . . . . . . . .\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n2.5\n"+
"  49\n  0.0\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n102\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDASHED\n"+
" 70\n     0\n"+
"  3\nDashed __ __ __ __ __ __ __ __ __ __ __ __ __ _\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n2.5\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n103\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nDASHED2\n"+
" 70\n     0\n"+
"  3\nDashed2 (.5x) _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _\n"+
" 72\n    65\n"+
" 73\n     2\n"+
" 40\n5.0\n"+
"  49\n  2.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n104\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nCENTER\n"+
" 70\n     0\n"+
"  3\nCenter ____ _ ____ _ ____ _ ____ _ ____ _ ____\n"+
" 72\n    65\n"+
" 73\n     4\n"+
" 40\n10.0\n"+
"  49\n  6.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n105\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nCENTER2\n"+
" 70\n     0\n"+
"  3\nCenter (.5x) ___ _ ___ _ ___ _ ___ _ ___ _ ___\n"+
" 72\n    65\n"+
" 73\n     4\n"+
" 40\n20.0\n"+
"  49\n  12.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
"  49\n  2.5\n"+
"  74\n  0\n"+
"  49\n  -2.5\n"+
"  74\n  0\n"+
  "  0\nLTYPE\n"+
"  5\n106\n"+
"330\n5\n"+
"100\nAcDbSymbolTableRecord\n"+
"100\nAcDbLinetypeTableRecord\n"+
"  2\nPHANTOM\n"+
" 70\n     0\n"+
"  3\nPhantom ______  __  __  ______  __  __  ______\n"+
" 72\n    65\n"+
" 73\n     6\n"+
" 40\n10.0\n"+
"  49\n  3.25\n"+
"  74\n  0\n"+
"  49\n  -3.25\n"+
"  74\n  0\n"+
"  49\n  3.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"+
"  49\n  1.25\n"+
"  74\n  0\n"+
"  49\n  -1.25\n"+
"  74\n  0\n"
));
}


String dxfR18TableEnd()
{
 // Closes whichever table is open; it is used for both LTYPE and APPID.
 return( "  0\nENDTAB\n");
}




String dxfR18TableLayer()
{
 // Opens the LAYER table with layer 0 in colour 7 and Continuous. The trailing bare 0 must be
 // followed by a GetR15TableLayer record or by dxfR18TableLayerEndTab.
 return(
 "0\nTABLE\n"+
                 "  2\nLAYER\n"+
                 "  5\n2\n"+
                 "330\n0\n"+
                 "100\nAcDbSymbolTable\n"+
                 " 70\n     2\n"+
                 "  0\nLAYER\n"+
                 "  5\n10\n"+
                 "330\n2\n"+
                 "100\nAcDbSymbolTableRecord\n"+
                 "100\nAcDbLayerTableRecord\n"+
                 "  2\n0\n"+
                 " 70\n     0\n"+
                 " 62\n     7\n"+
                 "  6\nContinuous\n"+
                 "370\n    -3\n"+
                 "390\nF\n"+
                 "  0\n");
}

String dxfR18TableLayerEndTab() {
  // Supplies ENDTAB for the pending 0 code and leaves a new bare 0 for the TABLE that starts
  // dxfR18Table2.
  return("ENDTAB\n"+
                  "  0\n");
  }

  /**
   * Builds one LAYER record as the value of a pending 0 code, ending with the next bare 0. Group
   * 70 takes _LayerRock, 62 the colour and 6 the linetype; owner C6 and 390 D3 are fixed. For
   * example, ('A', true, 3, 'Continuous', 0, 202) gives handle 202, name A, flags 0 and colour 3.
   */
  String GetR15TableLayer(String _sLayerName, boolean _bVis, int _iCol,String _sLtype, int _LayerRock, int _Handle)
  {
    // A hidden layer is written with a negative color number
    if (_bVis==false)_iCol*=-1;

    // The handle is written in decimal, so the starting value 0xca appears as 202. The layer name
    // must hold no line break.
    return ("LAYER\n"+
                    "5\n"+ Integer.toString( _Handle )+
                    "\n330\nC6\n"+
                    "100\nAcDbSymbolTableRecord\n"+
                    "100\nAcDbLayerTableRecord\n"+
                    "2\n"+ _sLayerName+
                    "\n70\n"+ _LayerRock+
                    "\n62\n"+ Integer.toString( _iCol)+
                    "\n6\n"+ _sLtype+
                    "\n370\n-3\n"+
                    "390\nD3\n"+
                    "0\n");    
  }



  String dxfR18Footer1_1A()
  {

    // Writes the object with handle D3, which every layer record names under group 390, and the
    // group dictionary D1 that the root dictionary's ACAD_GROUP entry points to, owned by C.
    return ( 
            "  0\nIMAGEDEF_REACTOR\n"+
            "  5\nD3\n"+
            "330\n121\n"+
            "100\nAcDbRasterImageDefReactor\n"+
            " 90\n        2\n"+
            "330\n121\n"+
//  DICTIONARY
            "  0\nDICTIONARY\n"+
            "  5\nD1\n"+
            "102\n{ACAD_REACTORS\n"+
            "330\nC\n"+
            "102\n}\n"+
            "330\nC\n"+
            "100\nAcDbDictionary\n"+
            "281\n     1\n");

  }
  String dxfR18Footer1_DICTIONARY_TOP()
  {
        // Writes dictionary 119, the root dictionary's ACAD_IMAGE_DICT entry, as an empty
        // dictionary owned by C.
        return ("  0\nDICTIONARY\n"+
                "  5\n119\n"+
                "102\n {ACAD_REACTORS\n"+
                  "330\nC\n"+
                  "102\n}\n"+
                "330\nC\n"+
                "100\nAcDbDictionary\n"+
                "281\n     1\n");
  }
  String dxfR18Footer1_DICTIONARY_LAYOUT()
{
 // Writes the objects named by the root dictionary: raster variables 11A, layout dictionary 1A
 // mapping Model to 22 and the second layout to 154, the empty dictionaries 6A and 19,
 // multiline-style dictionary 17, plot-style dictionary E with default F, table-style dictionary
 // 7E and variable dictionary 5E. The escaped layout name must stay identical wherever the footer
 // repeats it.
 return ( 
      "  0\nRASTERVARIABLES\n"+
      "  5\n11A\n"+
      "102\n {ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbRasterVariables\n"+
      " 90\n        0\n"+
      " 70\n     1\n"+
      " 71\n     1\n"+
      " 72\n     1\n"+
      "  0\nDICTIONARY\n"+
      "  5\n1A\n"+
      "102\n {ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  3\nModel\n"+
      "350\n22\n"+
      "  3\n\u30ec\u30a4\u30a2\u30a6\u30c81\n"+
      "350\n154\n"+
      "  0\nDICTIONARY\n"+
      "  5\n6A\n"+
      "102\n{ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  0\nDICTIONARY\n"+
      "  5\n17\n"+
      "102\n {ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  3\nStandard\n"+
      "350\n18\n"+
      "  0\nDICTIONARY\n"+
      "  5\n19\n"+
      "102\n{ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  0\nACDBDICTIONARYWDFLT\n"+
      "  5\nE\n"+
      "102\n{ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  3\nNormal\n"+
      "350\nF\n"+
      "100\nAcDbDictionaryWithDefault\n"+
      "340\nF\n"+
      "  0\nDICTIONARY\n"+
      "  5\n7E\n"+
      "102\n{ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  3\nStandard\n"+
      "350\n7F\n"+
      "  0\nDICTIONARY\n"+
      "  5\n5E\n"+
      "102\n {ACAD_REACTORS\n"+
      "330\nC\n"+
      "102\n}\n"+
      "330\nC\n"+
      "100\nAcDbDictionary\n"+
      "281\n     1\n"+
      "  3\nCTABLESTYLE\n"+
      "350\n84\n"+
      "  3\nDIMASSOC\n"+
      "350\n5F\n"+
      "  3\nHIDETEXT\n"+
      "350\n63\n"+
      "  0\nSORTENTSTABLE\n"+
      "  5\nF7\n"+
      "102\n{ACAD_REACTORS\n"+
      "330\nF6\n"+
      "102\n}\n"+
      "330\nF6\n"+
      "100\nAcDbSortentsTable\n"+
      "330\n1F\n");

    }

// DXF R18 footer text builders and a helper that checks whether an RGB colour lies near another colour.

    String dxfR18Footer1_LAYOUT()
    {
		// Writes the two LAYOUT objects listed in dictionary 1A: handle 22 for Model, with block
		// record 1F, and handle 154 for the second layout, with block record 153.
		String ret = "";
		ret += "  0\nLAYOUT\n";
		ret += "  5\n22\n";
		ret += "102\n{ACAD_REACTORS\n";
		ret += "330\n1A\n";
		ret += "102\n}\n";
		ret += "330\n1A\n";
		ret += "100\nAcDbPlotSettings\n";
		ret += "  1\n\n";
		ret += "  2\nnone_device\n";
		ret += "  4\nISO_A4_(210.00_x_297.00_MM)\n";
		ret += "  6\n\n";
		ret += " 40\n7.5\n";
		ret += " 41\n20.0\n";
		ret += " 42\n7.5\n";
		ret += " 43\n20.0\n";
		ret += " 44\n210.0\n";
		ret += " 45\n297.0\n";
		ret += " 46\n11.54999923706054\n";
		ret += " 47\n-13.65000009536743\n";
		ret += " 48\n0.0\n";
		ret += " 49\n0.0\n";
		ret += "140\n0.0\n";
		ret += "141\n0.0\n";
		ret += "142\n1.0\n";
		ret += "143\n8.704084754739808\n";
		ret += " 70\n 11952\n";
		ret += " 72\n     1\n";
		ret += " 73\n     0\n";
		ret += " 74\n     0\n";
		ret += "  7\n\n";
		ret += " 75\n     0\n";
		ret += "147\n0.1148885871608098\n";
		ret += " 76\n     0\n";
		ret += " 77\n     2\n";
		ret += " 78\n   300\n";
		ret += "148\n0.0\n";
		ret += "149\n0.0\n";
		ret += "100\nAcDbLayout\n";
		// The layout name Model must match the key used for handle 22 in dictionary 1A.
		ret += "  1\nModel\n";
		ret += " 70\n     1\n";
		ret += " 71\n     0\n";
		ret += " 10\n0.0\n";
		ret += " 20\n0.0\n";
		ret += " 11\n12.0\n";
		ret += " 21\n9.0\n";
		ret += " 12\n0.0\n";
		ret += " 22\n0.0\n";
		ret += " 32\n0.0\n";
		ret += " 14\n0.0\n";
		ret += " 24\n0.0\n";
		ret += " 34\n0.0\n";
		ret += " 15\n0.0\n";
		ret += " 25\n0.0\n";
		ret += " 35\n0.0\n";
		ret += "146\n0.0\n";
		ret += " 13\n0.0\n";
		ret += " 23\n0.0\n";
		ret += " 33\n0.0\n";
		ret += " 16\n1.0\n";
		ret += " 26\n0.0\n";
		ret += " 36\n0.0\n";
		ret += " 17\n0.0\n";
		ret += " 27\n1.0\n";
		ret += " 37\n0.0\n";
		ret += " 76\n     0\n";
		// The model layout's block record is 1F, the model-space record from dxfR18Table3.
		ret += "330\n1F\n";
		// Extended data under the ACAD_PSEXT application; that name is registered in the APPID
		// table written by dxfR18Table2.
		ret += "1001\nACAD_PSEXT\n";
		ret += "1000\nNone\n";
		ret += "1000\nNone\n";
		ret += "1000\nNot applicable\n";
		ret += "1000\nThe layout will not be plotted unless a new plotter configuration name is selected.\n";
		ret += "1070\n     0\n";

		// Second layout: handle 154, owned by dictionary 1A like the first.
		ret += "  0\nLAYOUT\n";
		ret += "  5\n154\n";
		ret += "102\n {ACAD_REACTORS\n";
		ret += "330\n1A\n";
		ret += "102\n}\n";
		ret += "330\n1A\n"; 
		ret += "100\nAcDbPlotSettings\n";
		ret += "  1\n\n";
		ret += "  2\nHPF37CC4 (HP ENVY 110 series)\n";
		ret += "  4\n\n";
		ret += "  6\n\n";
		ret += " 40\n0.0\n";
		ret += " 41\n0.0\n";
		ret += " 42\n0.0\n";
		ret += " 43\n0.0\n";
		ret += " 44\n0.0\n";
		ret += " 45\n0.0\n";
		ret += " 46\n0.0\n";
		ret += " 47\n0.0\n";
		ret += " 48\n0.0\n";
		ret += " 49\n0.0\n";
		ret += "140\n0.0\n";
		ret += "141\n0.0\n";
		ret += "142\n1.0\n";
		ret += "143\n1.0\n";
		ret += " 70\n   688\n";
		ret += " 72\n     0\n";
		ret += " 73\n     0\n";
		ret += " 74\n     5\n";
		ret += "  7\n\n";
		ret += " 75\n    16\n";
		ret += "147\n1.0\n";
		ret += " 76\n     0\n";
		ret += " 77\n     2\n";
		ret += " 78\n   300\n";
		ret += "148\n0.0\n";
		ret += "149\n0.0\n";
		ret += "100\nAcDbLayout\n";
		// The escaped name must be the same as the key that maps to 154 in dictionary 1A.
		ret += "  1\n\u30EC\u30A4\u30A2\u30A6\u30C81\n";
		ret += " 70\n     1\n";
		ret += " 71\n     1\n";
		ret += " 10\n0.0\n";
		ret += " 20\n0.0\n";
		ret += " 11\n12.0\n";
		ret += " 21\n9.0\n";
		ret += " 12\n0.0\n";
		ret += " 22\n0.0\n";
		ret += " 32\n0.0\n";
		ret += " 14\n0.0\n";
		ret += " 24\n0.0\n";
		ret += " 34\n0.0\n";
		ret += " 15\n0.0\n";
		ret += " 25\n0.0\n";
		ret += " 35\n0.0\n";
		ret += "146\n0.0\n";
		ret += " 13\n0.0\n";
		ret += " 23\n0.0\n";
		ret += " 33\n0.0\n";
		ret += " 16\n1.0\n";
		ret += " 26\n0.0\n";
		ret += " 36\n0.0\n";
		ret += " 17\n0.0\n";
		ret += " 27\n1.0\n";
		ret += " 37\n0.0\n";
		ret += " 76\n     0\n";
		// The paper layout's block record is 153, the paper-space record from dxfR18Table3.
		ret += "330\n153\n";

    	return ret;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////

    String dxfR18Footer1_MLINESTYLE()
    {
		// Writes multiline style 18, the Standard entry of dictionary 17, with two elements at
		// offsets 0.5 and -0.5, both by layer.
		String ret = "";
		ret += "  0\nMLINESTYLE\n";
		ret += "  5\n18\n";
		ret += "102\n {ACAD_REACTORS\n";
		ret += "330\n17\n";
		ret += "102\n}\n";
		ret += "330\n17\n";
		ret += "100\nAcDbMlineStyle\n";
		ret += "  2\nSTANDARD\n";
		ret += " 70\n     0\n";
		ret += "  3\n\n";
		ret += " 62\n   256\n";
		ret += " 51\n90.0\n";
		ret += " 52\n90.0\n";
		ret += " 71\n     2\n";
		ret += " 49\n0.5\n";
		ret += " 62\n   256\n";
		ret += "  6\nBYLAYER\n";
		ret += " 49\n-0.5\n";
		ret += " 62\n   256\n";
		ret += "  6\nBYLAYER\n";
		// OBJECTS セクション
		ret += "  0\nACDBPLACEHOLDER\n";
		// Placeholder F is the default object of plot-style dictionary E, which also names it
		// under group 340.
		ret += "  5\nF\n";
		ret += "102\n{ACAD_REACTORS\n";	
		ret += "330\nE\n";
		ret += "102\n}\n";
		ret += "330\nE\n";
    	return ret;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////
    
    String dxfR18Footer1_TABLESTYLE()
    {
		// Writes table style 7F, owned by dictionary 7E. Each of the three repeated blocks starts
		// at group 7 and gives a text style, a height (4.5, 6.0, 4.5) and fixed border settings.
		String ret = "";
		ret += "  0\nTABLESTYLE\n";
		ret += "  5\n7F\n";
		ret += "102\n{ACAD_REACTORS\n";
		ret += "330\n7E\n";
		ret += "102\n}\n";
		ret += "330\n7E\n";
		ret += "100\nAcDbTableStyle\n";
		ret += "  3\nStandard\n";
		ret += " 70\n     0\n";
		ret += " 71\n     0\n";
		ret += " 40\n1.5\n";
		ret += " 41\n1.5\n";
		ret += "280\n     0\n";
		ret += "281\n     0\n";
		// First cell block: text height 4.5 under group 140.
		ret += "  7\nStandard\n";
		ret += "140\n4.5\n";
		ret += "170\n     2\n";
		ret += " 62\n     0\n";
		ret += " 63\n     7\n";
		ret += "283\n     0\n";
		ret += "274\n    -2\n";
		ret += "284\n     1\n";
		ret += " 64\n     0\n";
		ret += "275\n    -2\n";
		ret += "285\n     1\n";
		ret += " 65\n     0\n";
		ret += "276\n    -2\n";
		ret += "286\n     1\n";
		ret += " 66\n     0\n";
		ret += "277\n    -2\n";
		ret += "287\n     1\n";
		ret += " 67\n     0\n";
		ret += "278\n    -2\n";
		ret += "288\n     1\n";
		ret += " 68\n     0\n";
		ret += "279\n    -2\n";
		ret += "289\n     1\n";
		ret += " 69\n     0\n";
		// Second cell block, with text height 6.0; the third repeats the first.
		ret += "  7\nStandard\n";
		ret += "140\n6.0\n";
		ret += "170\n     5\n";
		ret += " 62\n     0\n";
		ret += " 63\n     7\n";
		ret += "283\n     0\n";
		ret += "274\n    -2\n";
		ret += "284\n     1\n";
		ret += " 64\n     0\n";
		ret += "275\n    -2\n";
		ret += "285\n     1\n";
		ret += " 65\n     0\n";
		ret += "276\n    -2\n";
		ret += "286\n     1\n";
		ret += " 66\n     0\n";
		ret += "277\n    -2\n";
		ret += "287\n     1\n";
		ret += " 67\n     0\n";
		ret += "278\n    -2\n";
		ret += "288\n     1\n";
		ret += " 68\n     0\n";
		ret += "279\n    -2\n";
		ret += "289\n     1\n";
		ret += " 69\n     0\n";
		ret += "  7\nStandard\n";
		ret += "140\n4.5\n";
		ret += "170\n     5\n";
		ret += " 62\n     0\n";
		ret += " 63\n     7\n";
		ret += "283\n     0\n";
		ret += "274\n    -2\n";
		ret += "284\n     1\n";
		ret += " 64\n     0\n";
		ret += "275\n    -2\n";
		ret += "285\n     1\n";
		ret += " 65\n     0\n";
		ret += "276\n    -2\n";
		ret += "286\n     1\n";
		ret += " 66\n     0\n";
		ret += "277\n    -2\n";
		ret += "287\n     1\n";
		ret += " 67\n     0\n";
		ret += "278\n    -2\n";
		ret += "288\n     1\n";
		ret += " 68\n     0\n";
		ret += "279\n    -2\n";
		ret += "289\n     1\n";
		ret += " 69\n     0\n";

    	return ret;
    }

    //////////////////////////////////////////////////////////////////////////////////////

    String dxfR18Footer1_DIRECTIONARYVER()
    {
		// Writes the three variables listed in dictionary 5E, with handles 84, 5F and 63 and
		// values STANDARD, 2 and 1, then closes the OBJECTS section and writes EOF.
		String ret = "";
		// Handle 84 is the CTABLESTYLE entry in dictionary 5E.
		ret += "  0\nDICTIONARYVAR\n";
		ret += "  5\n84\n";
		ret += "102\n{ACAD_REACTORS\n";
		ret += "330\n5E\n";
		ret += "102\n}\n";
		ret += "330\n5E\n";
		ret += "100\nDictionaryVariables\n";
		ret += "280\n     0\n";
		ret += "  1\nSTANDARD\n";
		ret += "  0\nDICTIONARYVAR\n";
		// handle 5F is also referenced by DIMASSOC in dxfR18Footer1_2; change both together
		ret += "  5\n5F\n";
		ret += "102\n {ACAD_REACTORS\n";
		ret += "330\n5E\n";
		ret += "102\n}\n";
		ret += "330\n5E\n";
		ret += "100\nDictionaryVariables\n";
		ret += "280\n     0\n";
		ret += "  1\n2\n";
		// Handle 63 is the HIDETEXT entry in dictionary 5E.
		ret += "  0\nDICTIONARYVAR\n";
		ret += "  5\n63\n";
		ret += "102\n {ACAD_REACTORS\n";
		ret += "330\n5E\n";
		ret += "102\n}\n";
		ret += "330\n5E\n";
		ret += "100\nDictionaryVariables\n";
		ret += "280\n     0\n";
		ret += "  1\n1\n";
		// ENDSEC
		ret += "  0\nENDSEC\n";
		ret += "  0\nEOF\n";
    	return ret;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    
    String dxfR18Footer1_2()
    {
		// Writes dictionaries with handles 1A, 6A, DA, 19, E, 7E and 5E and the sorting table F7.
		// Dictionary DA maps Standard to multiline style 18 and is the owner named by multiline
		// style DB in dxfR18Footer3.
		String ret = "";
        ret += "  0\nDICTIONARY\n";
        ret += "  5\n1A\n";
        // Reactors
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  3\nModel\n";
        ret += "350\n22\n";
        ret += "  3\n\u30EC\u30A4\u30A2\u30A6\u30C81\n";
        ret += "350\n154\n";
        ret += "  0\nDICTIONARY\n";
        ret += "  5\n6A\n";
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  0\nDICTIONARY\n";
        // Dictionary DA, owned by the root dictionary C.
        ret += "  5\nDA\n";
        // Reactors
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  3\nStandard\n";
        ret += "350\n18\n";
        ret += "  0\nDICTIONARY\n";
        ret += "  5\n19\n";
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  0\nACDBDICTIONARYWDFLT\n";
        ret += "  5\nE\n";
        ret += "102\n {ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  3\nNormal\n";
        ret += "350\nF\n";
        ret += "100\nAcDbDictionaryWithDefault\n";
        ret += "340\nF\n";
        ret += "  0\nDICTIONARY\n";
        ret += "  5\n7E\n";
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  3\nStandard\n";
        ret += "350\n7F\n";
        ret += "  0\nDICTIONARY\n";
        ret += "  5\n5E\n";
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nC\n";
        ret += "102\n}\n";
        ret += "330\nC\n";
        ret += "100\nAcDbDictionary\n";
        ret += "281\n     1\n";
        ret += "  3\nCTABLESTYLE\n";
        ret += "350\n84\n";
        ret += "  3\nDIMASSOC\n";
        ret += "350\n5F\n";				// DICTIONARYVAR 5F in dxfR18Footer1_DIRECTIONARYVER; change both together
        ret += "  3\nHIDETEXT\n";
        ret += "350\n63\n";
        // The sorting table names 1F, the model-space block record, under its last 330.
        ret += "  0\nSORTENTSTABLE\n";
        ret += "  5\nF7\n";
			//Reactors
        ret += "102\n{ACAD_REACTORS\n";
        ret += "330\nF6\n";
        ret += "102\n}\n";
        ret += "330\nF6\n";
			// SORTENTSTABLE
        ret += "100\nAcDbSortentsTable\n";
        ret += "330\n1F\n";
    	return ret;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////
    
    String dxfR18Footer2()
    {
		// Writes LAYOUT E7, owned by DD, whose extension dictionary 121 is defined in
		// dxfR18Footer3 with E7 as its owner.
		String ret = "";
		ret += "  0\nLAYOUT\n";
        ret += "  5\nE7\n";

			// extension dictionary
		ret += "102\n{ACAD_XDICTIONARY\n";
		// Group 360 inside the ACAD_XDICTIONARY braces points to the extension dictionary 121.
		ret += "360\n121\n";
		ret += "102\n}\n";
			// Reactors
		ret += "102\n{ACAD_REACTORS\n";	
		ret += "330\nDD\n";
		ret += "102\n}\n";
			// Object Owner
		ret += "330\nDD\n";
			// AcDbPlotSettings
		ret += "100\nAcDbPlotSettings\n";
		ret += "  1\n\n";
		ret += "  2\nMicrosoft Office Document Image Writer\n";
		ret += "  4\n\n";
		ret += "  6\n\n";
		ret += " 40\n0.0\n";
        ret += " 41\n0.0\n";
        ret += " 42\n0.0\n";
        ret += " 43\n0.0\n";
        ret += " 44\n0.0\n";
        ret += " 45\n0.0\n";
        ret += " 46\n0.0\n";
        ret += " 47\n0.0\n";
        ret += " 48\n0.0\n";
        ret += " 49\n0.0\n";
        ret += "140\n0.0\n";
        ret += "141\n0.0\n";
        ret += "142\n1.0\n";
        ret += "143\n1.0\n";
        ret += " 70\n  1712\n";
        ret += " 72\n     0\n";
        ret += " 73\n     0\n";
        ret += " 74\n     0\n";
        ret += "  7\n\n";
        ret += " 75\n     0\n";

        ret += "147\n1.0\n";
        ret += "148\n0.0\n";
        ret += "149\n0.0\n";

			// AcDbLayout
		ret += "100\nAcDbLayout\n";
		ret += "  1\nModel\n";
		ret += " 70\n     1\n";
		ret += " 71\n     0\n";
		ret += " 10\n0.0\n";

		ret += " 20\n0.0\n";
		ret += " 11\n12.0\n";
		ret += " 21\n9.0\n";
		ret += " 12\n0.0\n";
		ret += " 22\n0.0\n";
		ret += " 32\n0.0\n";
		ret += " 14\n0.0\n";
		ret += " 24\n0.0\n";
		ret += " 34\n0.0\n";
		ret += " 15\n0.0\n";
		ret += " 25\n0.0\n";
		ret += " 35\n0.0\n";
		ret += "146\n0.0\n";
		ret += " 13\n0.0\n";
		ret += " 23\n0.0\n";
		ret += " 33\n0.0\n";
		ret += " 16\n1.0\n";

		ret += " 26\n0.0\n";
		ret += " 36\n0.0\n";
		ret += " 17\n0.0\n";
		ret += " 27\n1.0\n";
		ret += " 37\n0.0\n";
		ret += " 76\n     0\n";
		// The block record this layout names under 330.
		ret += "330\nE4\n";
    
    	return ret;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    
    String dxfR18Footer3()
    {
		// Writes LAYOUT E3 with extension dictionary 11F, then multiline style DB, a placeholder,
		// two dictionary variables, the extension dictionaries 121 and 11F with their records 122
		// and 120, and finally ENDSEC and EOF.
		String ret = "";
		ret += "  0\nLAYOUT\n";
		ret += "  5\nE3\n";

			// extension dictionary
		ret += "102\n{ACAD_XDICTIONARY\n";
		// Extension dictionary 11F is defined further down with E3 as its owner.
		ret += "360\n11F\n";
		ret += "102\n}\n";
			// Reactors
		ret += "102\n{ACAD_REACTORS\n";	
		ret += "330\nDD\n";
		ret += "102\n}\n";
			// Object Owner
		ret += "330\nDD\n";

        // page setup
		ret += "100\nAcDbPlotSettings\n";
		ret += "  1\n\n";
		ret += "  2\nMicrosoft Office Document Image Writer\n";
		ret += "  4\n\n";
		ret += "  6\n\n";
		ret += " 40\n0.0\n";
		ret += " 41\n0.0\n";
		ret += " 42\n0.0\n";
		ret += " 43\n0.0\n";
		ret += " 44\n0.0\n";
		ret += " 45\n0.0\n";
		ret += " 46\n0.0\n";
		ret += " 47\n0.0\n";
		ret += " 48\n0.0\n";
		ret += " 49\n0.0\n";
		ret += "140\n0.0\n";
		ret += "141\n0.0\n";
		ret += "142\n1.0\n";
		ret += "143\n1.0\n";
		ret += " 70\n   688\n";
		ret += " 72\n     0\n";
		ret += " 73\n     0\n";
		ret += " 74\n     5\n";
		ret += "  7\n\n";
		ret += " 75\n    16\n";
        ret += "147\n1.0\n";
		ret += "148\n0.0\n";
		ret += "149\n0.0\n";

			// AcDbLayout
		ret += "100\nAcDbLayout\n";
		ret += "  1\n\u30EC\u30A4\u30A2\u30A6\u30C81\n";
		ret += " 70\n     1\n";
		ret += " 71\n     1\n";
		ret += " 10\n0.0\n";
		ret += " 20\n0.0\n";
		ret += " 11\n12.0\n";
		ret += " 21\n9.0\n";
		ret += " 12\n0.0\n";
		ret += " 22\n0.0\n";
		ret += " 32\n0.0\n";
		ret += " 14\n0.0\n";
		ret += " 24\n0.0\n";
		ret += " 34\n0.0\n";
		ret += " 15\n0.0\n";
		ret += " 25\n0.0\n";
		ret += " 35\n0.0\n";
		ret += "146\n0.0\n";
		ret += " 13\n0.0\n";
		ret += " 23\n0.0\n";
		ret += " 33\n0.0\n";
		ret += " 16\n1.0\n";
		ret += " 26\n0.0\n";
		ret += " 36\n0.0\n";
		ret += " 17\n0.0\n";
		ret += " 27\n1.0\n";
		ret += " 37\n0.0\n";
		ret += " 76\n     0\n";
		ret += "330\nE0\n";

			// MLINESTYLE
		ret += "  0\nMLINESTYLE\n";
        // Multiline style DB, owned by dictionary DA from dxfR18Footer1_2.
        ret += "  5\nDB\n";
			// Reactors
		ret += "102\n{ACAD_REACTORS\n";
		ret += "330\nDA\n";
		ret += "102\n}\n";
		ret += "330\nDA\n";
			// AcDbMlineStyle
		ret += "100\nAcDbMlineStyle\n";
        ret += "  2\nSTANDARD\n";
        ret += " 70\n     0\n";
        ret += "  3\n\n";
        ret += " 62\n   256\n";
        ret += " 51\n90.0\n";
        ret += " 52\n90.0\n";
        ret += " 71\n     2\n";
        ret += " 49\n0.5\n";
        ret += " 62\n   256\n";
        ret += "  6\nBYLAYER\n";
        ret += " 49\n-0.5\n";
        ret += " 62\n   256\n";
        ret += "  6\nBYLAYER\n";

			// OBJECTS section
			// ACDBPLACEHOLDER
        ret += "  0\nACDBPLACEHOLDER\n";
        // Placeholder DF, owned by D2.
        ret += "  5\nDF\n";
			// Reactors
		ret += "102\n{ACAD_REACTORS\n";	
		ret += "330\nD2\n";
		ret += "102\n}\n";
		ret += "330\nD2\n";

			// DICTIONARYVAR
		ret += "  0\nDICTIONARYVAR\n";
        // Two dictionary variables owned by F1, with values 1 and empty.
        ret += "  5\nF2\n";
	    ret += "102\n{ACAD_REACTORS\n";
		ret += "330\nF1\n";
		ret += "102\n}\n";
        ret += "330\nF1\n";
			// DictionaryVariables
		ret += "100\nDictionaryVariables\n";
        ret += "280\n     0\n";
        ret += "  1\n1\n";

			// DICTIONARYVAR
		ret += "  0\nDICTIONARYVAR\n";
		ret += "  5\nF3\n";
		ret += "102\n{ACAD_REACTORS\n";
		ret += "330\nF1\n";
		ret += "102\n}\n";
		ret += "330\nF1\n";
			// DictionaryVariables
		ret += "100\nDictionaryVariables\n";
		ret += "280\n     0\n";
		ret += "  1\n\n";

			// layout object
		ret += "  0\nDICTIONARY\n";
		// Dictionary 121 is the extension dictionary of layout E7 and holds record 122 under
		// ACAD_XREC_ROUNDTRIP.
		ret += "  5\n121\n";
		ret += "330\nE7\n";
			// AcDbDictionary
		ret += "100\nAcDbDictionary\n";
        ret += "280\n     1\n";
        ret += "281\n     1\n";
        ret += "  3\nACAD_XREC_ROUNDTRIP\n";
        ret += "360\n122\n";

        ret += "  0\nDICTIONARY\n";
        // Dictionary 11F belongs to layout E3 and holds record 120 under the same key.
        ret += "  5\n11F\n";
			// 親object
        ret += "330\nE3\n";
			// AcDbDictionary
        ret += "100\nAcDbDictionary\n";
        ret += "280\n     1\n";
        ret += "281\n     1\n";

        ret += "  3\nACAD_XREC_ROUNDTRIP\n";
        ret += "360\n120\n";
        // Record 122 names dictionary 121 as both reactor and owner.
        ret += "  0\nXRECORD\n";
			// layout
        ret += "  5\n122\n";
        ret += "102\n{ACAD_REACTORS\n";
	    ret += "330\n121\n";		// 親のDICTIONARY
        ret += "102\n}\n";
	    ret += "330\n121\n";
			// AcDbXrecord
        ret += "100\nAcDbXrecord\n";
        ret += "280\n     1\n";
			// ShadePlot
        ret += "102\nSHADEPLOT\n";
        ret += " 70\n     0\n";
			// ShadePlotResLevel
        ret += "102\nSHADEPLOTRESLEVEL\n";
        ret += " 70\n     2\n";
			// ShadeplotCUSTOMDPI
        ret += "102\nSHADEPLOTCUSTOMDPI\n";
        ret += " 70\n   300\n";

        ret += "  0\nXRECORD\n";
			// layout
        ret += "  5\n120\n";
        ret += "102\n{ACAD_REACTORS\n";
	    ret += "330\n11F\n";
        ret += "102\n}\n";
	    ret += "330\n11F\n";
			// AcDbXrecord
        ret += "100\nAcDbXrecord\n";
        ret += "280\n     1\n";

        ret += "102\nSHADEPLOT\n";
        ret += " 70\n     0\n";
        ret += "102\nSHADEPLOTRESLEVEL\n";
        ret += " 70\n     2\n";
        ret += "102\nSHADEPLOTCUSTOMDPI\n";
        ret += " 70\n   300\n";
			// ENDSEC
		ret += "  0\nENDSEC\n";
		// The file ends here with EOF, after the OBJECTS section's ENDSEC.
		ret += "  0\nEOF\n";

		return ret;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////

    boolean JudgeRGBToAcadColor(int[] _pbtRGB, int[] _pbtC)
	{
		// The window is exclusive on both sides. A palette value p accepts components from p - 9
		// through p + 9, so for 255 a component of 245 fails and 246 passes. All three components
		// must pass.
		final int _iRange = 10;
		int[] _iRGBMin = new int[3], _iRGBMax = new int[3];

		SET_INT3(_iRGBMin, _pbtRGB[0]-_iRange, _pbtRGB[1]-_iRange, _pbtRGB[2]-_iRange);
		SET_INT3(_iRGBMax, _pbtRGB[0]+_iRange, _pbtRGB[1]+_iRange, _pbtRGB[2]+_iRange);

		return (_iRGBMin[0] < _pbtC[0] && _pbtC[0] < _iRGBMax[0])
			&& (_iRGBMin[1] < _pbtC[1] && _pbtC[1] < _iRGBMax[1])	
			&& (_iRGBMin[2] < _pbtC[2] && _pbtC[2] < _iRGBMax[2]);
	}

    /**
     * Overwrites the first three slots of _to; the array must have at least three elements.
     */
    void SET_INT3(int[] _to, int first, int second, int third)
    {
        _to[0] = first;
        _to[1] = second;
        _to[2] = third;
    }

// This part maps an RGB colour to an AutoCAD colour index by testing a fixed palette in order.
// Members used here, declared elsewhere in the class:
//   boolean JudgeRGBToAcadColor(int[] _pbtRGB, int[] _pbtC)
//   void SET_INT3(int[] _to, int a, int b, int c)

    // Returns the AutoCAD colour index of the first palette entry that JudgeRGBToAcadColor
    // accepts for the given colour, or the average of its components if none does.
    int GetModelToAcadColorB(int[] _pbtC) {
        // Index constants for the first ten tests. All tests run in source order, and the first
        // entry that accepts the colour wins.
        final int ef_COLOR_BLACK = 0;
        final int ef_COLOR_RED = 1;
        final int ef_COLOR_YELLOW = 2;
        final int ef_COLOR_GREEN = 3;
        final int ef_COLOR_CYAN = 4;
        final int ef_COLOR_BLUE = 5;
        final int ef_COLOR_MAGENTA = 6;
        final int ef_COLOR_WHITE = 7;
        final int ef_COLOR_GRAY = 8;
        final int ef_COLOR_LTGRAY = 9;

        // btRGB is one buffer overwritten before each test, so each test compares against only its
        // own entry.
        int btColor;
        int[] btRGB = new int[3];

        SET_INT3(btRGB, 0, 0, 0);
        // Black, or anything within 9 of 0 on every component, gives 0.
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_BLACK;//0

        SET_INT3(btRGB,255,   0,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_RED;
        SET_INT3(btRGB,255, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_YELLOW;
        SET_INT3(btRGB, 0, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_GREEN;
        SET_INT3(btRGB, 0, 255, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_CYAN;
        SET_INT3(btRGB, 0,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_BLUE;
        SET_INT3(btRGB, 255,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_MAGENTA;
        SET_INT3(btRGB, 255, 255, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_WHITE;
        // (128, 128, 128) stops here with 8, even though it also lies within 9 of the later gray
        // entry (132, 132, 132).
        SET_INT3(btRGB, 128, 128, 128);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_GRAY;
        SET_INT3(btRGB, 192, 192, 192);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return ef_COLOR_LTGRAY;

        // The following numbers are the color mapping table for mapping color
        // of program with Acad, as RGB values of the Acad color numbers.
        SET_INT3(btRGB, 255,   0,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   10;
        SET_INT3(btRGB, 255, 127, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   11;

        SET_INT3(btRGB, 204,   0,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   12;
        SET_INT3(btRGB, 204, 102, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   13;

        SET_INT3(btRGB, 152,   0,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   14;
        SET_INT3(btRGB, 152,  76,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   15;

        SET_INT3(btRGB, 127,   0,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   16;
        SET_INT3(btRGB, 127,  63,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   17;

        SET_INT3(btRGB,  76,   0,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   18;
        SET_INT3(btRGB,  76,  38,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   19;

        //            red,  green, blue
        SET_INT3(btRGB, 255,  63,   0);
        // A colour reaching this entry has already failed the ten basic colours and entries 10-19,
        // so a later entry only sees what every earlier one rejected.
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   20;
        SET_INT3(btRGB, 255, 159, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   21;

        SET_INT3(btRGB, 204,  51,   0);
        if (JudgeRGBToAcadColor(btRGB,  _pbtC))
            return   22;
        SET_INT3(btRGB, 204, 127, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   23;

        SET_INT3(btRGB, 152,  38,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   24;
        SET_INT3(btRGB, 152,  95,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   25;

        SET_INT3(btRGB, 127,  31,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   26;
        SET_INT3(btRGB, 127,  79,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   27;

        SET_INT3(btRGB,  76,  19,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   28;
        SET_INT3(btRGB,  76,  47,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   29;

        //            red,  green, blue
        SET_INT3(btRGB, 255, 127,   0);
        // Entries are compared one at a time, so the cost grows with the index returned; an
        // unmatched colour runs through every test.
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   30;
        SET_INT3(btRGB, 255, 191, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   31;

        SET_INT3(btRGB, 204, 102,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   32;
        SET_INT3(btRGB, 204, 153, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   33;

        SET_INT3(btRGB, 152,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   34;
        SET_INT3(btRGB, 152, 114,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   35;

        SET_INT3(btRGB, 127,  63,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   36;
        SET_INT3(btRGB, 127,  95,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   37;

        SET_INT3(btRGB,  76,  38,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   38;
        SET_INT3(btRGB,  76,  57,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   39;

        //            red,  green, blue
        SET_INT3(btRGB, 255, 191,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   40;
        SET_INT3(btRGB, 255, 223, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   41;

        SET_INT3(btRGB, 204, 153,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   42;
        SET_INT3(btRGB, 204, 178, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   43;

        SET_INT3(btRGB, 152, 114,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   44;
        SET_INT3(btRGB, 152, 133,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   45;

        SET_INT3(btRGB, 127,  95,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   46;
        SET_INT3(btRGB, 127, 111,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   47;

        SET_INT3(btRGB,  76,  57,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   48;
        SET_INT3(btRGB,  76,  66,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   49;

        //            red,  green, blue
        SET_INT3(btRGB, 255, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   50;
        SET_INT3(btRGB, 255, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   51;

        SET_INT3(btRGB, 204, 204,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   52;
        SET_INT3(btRGB, 204, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   53;

        SET_INT3(btRGB, 152, 152,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   54;
        SET_INT3(btRGB, 152, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   55;

        SET_INT3(btRGB, 127, 127,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   56;
        SET_INT3(btRGB, 127, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   57;

        SET_INT3(btRGB,  76,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   58;
        SET_INT3(btRGB,  76,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   59;

        //            red,  green, blue
        SET_INT3(btRGB, 191, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   60;
        SET_INT3(btRGB, 223, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   61;

        SET_INT3(btRGB, 153, 204,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   62;
        SET_INT3(btRGB, 178, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   63;

        SET_INT3(btRGB, 114, 152,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   64;
        SET_INT3(btRGB, 133, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   65;

        SET_INT3(btRGB,  95, 127,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   66;
        SET_INT3(btRGB, 111, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   67;

        SET_INT3(btRGB,  57,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   68;
        SET_INT3(btRGB,  66,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   69;

        //            red,  green, blue
        SET_INT3(btRGB, 127, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   70;
        SET_INT3(btRGB, 191, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   71;

        SET_INT3(btRGB, 102, 204,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   72;
        SET_INT3(btRGB, 153, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   73;

        SET_INT3(btRGB,  76, 152,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   74;
        SET_INT3(btRGB, 114, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   75;

        SET_INT3(btRGB,  63, 127,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   76;
        SET_INT3(btRGB,  95, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   77;

        SET_INT3(btRGB,  38,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   78;
        SET_INT3(btRGB,  57,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   79;

        //            red,  green, blue
        SET_INT3(btRGB,  63, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   80;
        SET_INT3(btRGB, 159, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   81;

        SET_INT3(btRGB,  51, 204,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   82;
        SET_INT3(btRGB, 127, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   83;

        SET_INT3(btRGB,  38, 152,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   84;
        SET_INT3(btRGB,  95, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   85;

        SET_INT3(btRGB,  31, 127,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   86;
        SET_INT3(btRGB,  79, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   87;

        SET_INT3(btRGB,  19,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   88;
        SET_INT3(btRGB,  47,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   89;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 255,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   90;
        SET_INT3(btRGB, 127, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   91;

        SET_INT3(btRGB,   0, 204,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   92;
        SET_INT3(btRGB, 102, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   93;

        SET_INT3(btRGB,   0, 152,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   94;
        SET_INT3(btRGB,  76, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   95;

        SET_INT3(btRGB,   0, 127,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   96;
        SET_INT3(btRGB,  63, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   97;

        SET_INT3(btRGB,   0,  76,   0);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   98;
        SET_INT3(btRGB,  38,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return   99;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 255,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  100;
        SET_INT3(btRGB, 127, 255, 159);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  101;

        SET_INT3(btRGB,   0, 204,  51);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  102;
        SET_INT3(btRGB, 102, 204, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  103;

        SET_INT3(btRGB,   0, 152,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  104;
        SET_INT3(btRGB,  76, 152,  95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  105;

        SET_INT3(btRGB,   0, 127,  31);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  106;
        SET_INT3(btRGB,  63, 127,  79);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  107;

        SET_INT3(btRGB,   0,  76,  19);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  108;
        SET_INT3(btRGB,  38,  76,  47);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  109;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 255, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  110;
        SET_INT3(btRGB, 127, 255, 191);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  111;

        SET_INT3(btRGB,   0, 204, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  112;
        SET_INT3(btRGB, 102, 204, 153);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  113;

        SET_INT3(btRGB,   0, 152,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  114;
        SET_INT3(btRGB,  76, 152, 114);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  115;

        SET_INT3(btRGB,   0, 127,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  116;
        SET_INT3(btRGB,  63, 127,  95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  117;

        SET_INT3(btRGB,   0,  76,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  118;
        SET_INT3(btRGB,  38,  76,  57);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  119;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 255, 191);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  120;
        SET_INT3(btRGB, 127, 255, 223);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  121;

        SET_INT3(btRGB,   0, 204, 153);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  122;
        SET_INT3(btRGB, 102, 204, 178);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  123;

        SET_INT3(btRGB,   0, 152, 114);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  124;
        SET_INT3(btRGB,  76, 152, 133);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  125;

        SET_INT3(btRGB,   0, 127,  95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  126;
        SET_INT3(btRGB,  63, 127, 111);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  127;

        SET_INT3(btRGB,   0,  76,  57);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  128;
        SET_INT3(btRGB,  38,  76,  66);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  129;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 255, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  130;
        SET_INT3(btRGB, 127, 255, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  131;

        SET_INT3(btRGB,   0, 204, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  132;
        SET_INT3(btRGB, 102, 178, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  133;

        SET_INT3(btRGB,   0, 152, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  134;
        SET_INT3(btRGB,  76, 152, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  135;

        SET_INT3(btRGB,   0, 127, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  136;
        SET_INT3(btRGB,  63, 127, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  137;

        SET_INT3(btRGB,   0,  76, 76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  138;
        SET_INT3(btRGB,  38,  76, 76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  139;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 191, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  140;
        SET_INT3(btRGB, 127, 223, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  141;

        SET_INT3(btRGB,   0, 153, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  142;
        SET_INT3(btRGB, 102, 204, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  143;

        SET_INT3(btRGB,   0, 114, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  144;
        SET_INT3(btRGB,  76, 133, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  145;

        SET_INT3(btRGB,   0,  95, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  146;
        SET_INT3(btRGB,  63, 111, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  147;

        SET_INT3(btRGB,   0,  57,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  148;
        SET_INT3(btRGB,  38,  66,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  149;

        //            red,  green, blue
        SET_INT3(btRGB,   0, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  150;
        SET_INT3(btRGB, 127, 191, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  151;

        SET_INT3(btRGB,   0, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  152;
        SET_INT3(btRGB, 102, 153, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  153;

        SET_INT3(btRGB,   0,  76, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  154;
        SET_INT3(btRGB,  76, 114, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  155;

        SET_INT3(btRGB,   0,  63, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  156;
        SET_INT3(btRGB,  63,  95, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  157;

        SET_INT3(btRGB,   0,  38, 76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  158;
        SET_INT3(btRGB,  38,  57, 76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  159;

        //            red,  green, blue
        SET_INT3(btRGB,   0,  63, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  160;
        SET_INT3(btRGB, 127, 159, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  161;

        SET_INT3(btRGB,   0,  51, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  162;
        SET_INT3(btRGB, 102, 127, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  163;

        SET_INT3(btRGB,   0,  38, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  164;
        SET_INT3(btRGB,  76,  95, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  165;

        SET_INT3(btRGB,   0,  31, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  166;
        SET_INT3(btRGB,  63,  79, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  167;

        SET_INT3(btRGB,   0,  19,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  168;
        SET_INT3(btRGB,  38,  47,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  169;

        //           red,  green, blue
        SET_INT3(btRGB,   0,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  170;
        SET_INT3(btRGB, 127, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  171;

        SET_INT3(btRGB,   0,   0, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  172;
        SET_INT3(btRGB, 102, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  173;

        SET_INT3(btRGB,   0,   0, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  174;
        SET_INT3(btRGB,  76, 76,  152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  175;

        SET_INT3(btRGB,   0,  0, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  176;
        SET_INT3(btRGB,  63, 63, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  177;

        SET_INT3(btRGB,   0,  0,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  178;
        SET_INT3(btRGB,  38, 38,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  179;

        //            red,  green, blue
        SET_INT3(btRGB,  63,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  180;
        SET_INT3(btRGB, 159, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  181;

        SET_INT3(btRGB,  51,   0, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  182;
        SET_INT3(btRGB, 127, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  183;

        SET_INT3(btRGB,  38,  0, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  184;
        SET_INT3(btRGB,  95, 76, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  185;

        SET_INT3(btRGB,  31,  0, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  186;
        SET_INT3(btRGB,  79, 63, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  187;

        SET_INT3(btRGB,  19,  0,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  188;
        SET_INT3(btRGB,  47, 38,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  189;

        //            red,  green, blue
        SET_INT3(btRGB, 127,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  190;
        SET_INT3(btRGB, 191, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  191;

        SET_INT3(btRGB, 102,   0, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  192;
        SET_INT3(btRGB, 153, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  193;

        SET_INT3(btRGB,  76,   0, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  194;
        SET_INT3(btRGB, 114,  76, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  195;

        SET_INT3(btRGB,  63, 0,   127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  196;
        SET_INT3(btRGB,  95, 63,  127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  197;

        SET_INT3(btRGB,  38,  0,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  198;
        SET_INT3(btRGB,  57, 38,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  199;

        //            red,  green, blue
        SET_INT3(btRGB, 191,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  200;
        SET_INT3(btRGB, 223, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  201;

        SET_INT3(btRGB, 153,   0, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  202;
        SET_INT3(btRGB, 178, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  203;

        SET_INT3(btRGB, 114,   0, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  204;
        SET_INT3(btRGB, 133,  76, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  205;

        SET_INT3(btRGB,  95, 0,   127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  206;
        SET_INT3(btRGB, 111,  63,  127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  207;

        SET_INT3(btRGB,  57, 0,   76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  208;
        SET_INT3(btRGB,  66, 38,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  209;

        //            red,  green, blue
        SET_INT3(btRGB, 255,   0, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  210;
        SET_INT3(btRGB, 255, 127, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  211;

        SET_INT3(btRGB, 204,   0, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  212;
        SET_INT3(btRGB, 204, 102, 204);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  213;

        SET_INT3(btRGB, 152,   0, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  214;
        SET_INT3(btRGB, 152,  76, 152);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  215;

        SET_INT3(btRGB, 127,   0, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  216;
        SET_INT3(btRGB, 127,  63, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  217;

        SET_INT3(btRGB,  76,  0,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  218;
        SET_INT3(btRGB,  76, 38,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  219;

        //            red,  green, blue
        SET_INT3(btRGB, 255,   0, 191);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  220;
        SET_INT3(btRGB, 255, 127, 223);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  221;

        SET_INT3(btRGB, 204,   0, 153);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  222;
        SET_INT3(btRGB, 204, 102, 178);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  223;

        SET_INT3(btRGB, 152,   0, 114);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  224;
        SET_INT3(btRGB, 152,  76, 133);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  225;

        SET_INT3(btRGB, 127,   0, 95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  226;
        SET_INT3(btRGB, 127,  63, 111);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  227;

        SET_INT3(btRGB,  76,  0,  57);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  228;
        SET_INT3(btRGB,  76,  38, 66);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  229;

        //            red,  green, blue
        SET_INT3(btRGB, 255,   0, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  230;
        SET_INT3(btRGB, 255, 127, 191);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  231;

        SET_INT3(btRGB, 204,   0, 102);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  232;
        SET_INT3(btRGB, 204, 102, 153);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  233;

        SET_INT3(btRGB, 152,   0,  76);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  234;
        SET_INT3(btRGB, 152,  76, 114);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  235;

        SET_INT3(btRGB, 127,   0,  61);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  236;
        SET_INT3(btRGB, 127,  63,  95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  237;

        SET_INT3(btRGB,  76,   0,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  238;
        SET_INT3(btRGB,  76,  38,  57);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  239;

        //            red,  green, blue
        SET_INT3(btRGB, 255,   0,  63);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  240;
        SET_INT3(btRGB, 255, 127, 159);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  241;

        SET_INT3(btRGB, 204,   0,  51);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  242;
        SET_INT3(btRGB, 204, 102, 127);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  243;

        SET_INT3(btRGB, 152,   0,  38);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  244;
        SET_INT3(btRGB, 152,  76,  95);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  245;

        SET_INT3(btRGB, 127,   0,  31);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  246;
        SET_INT3(btRGB, 127,  63,  79);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  247;

        SET_INT3(btRGB,  76,   0,  19);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  248;
        SET_INT3(btRGB,  76,  38,  47);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  249;

        // Gray color table, RGB = 51 ~ 214 is used.  51=0x33, 214=0xD6
        SET_INT3(btRGB,  51,  51,  51);
        // Gray ramp entries; a colour with unequal components passes only if each component lies
        // within 9 of the entry's value.
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  250;
        SET_INT3(btRGB,  91,  91,  91);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  251;
        SET_INT3(btRGB, 132, 132, 132);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  252;
        SET_INT3(btRGB, 173, 173, 173);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  253;
        SET_INT3(btRGB, 214, 214, 214);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  254;
        SET_INT3(btRGB, 255, 255, 255);
        if (JudgeRGBToAcadColor(btRGB, _pbtC))
            return  255;

        // No entry accepted the colour. The sum is multiplied by 0.3333 and truncated back to int
        // by the compound assignment, so (20, 240, 130) gives 390 × 0.3333 = 129.987, returned as
        // 129.
        btColor = _pbtC[0] + _pbtC[1] + _pbtC[2];
        btColor *= 0.3333;
        return btColor;
    }
}
