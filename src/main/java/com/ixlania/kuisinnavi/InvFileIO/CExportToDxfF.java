package com.ixlania.kuisinnavi.InvFileIO;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CDxfLayerStatus;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.InvObj3D.CBoundingBox;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Dxf エクスポート処理
 */
public class CExportToDxfF {

    /**
     * Indices for the three coordinate axes of a point array.
     */
    public static final int X = 0;
    public static final int Y = 1;
    public static final int Z = 2;

    /**
     * Indices into a 16-element matrix array, in four groups of four: VX*, VY*, VZ*, then VP*.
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
     * Suffixes appended to a trimmed point name to make one layer name per point and category.
     */
    public static final String STR_LAYER_ADD_DATACLIENT_KI = "_DataClient_器械点";
    public static final String STR_LAYER_ADD_DATACLIENT_BASE_KP = "_DataClient_登録点";
    public static final String STR_LAYER_ADD_DATACLIENT_RES_SIN = "_DataClient_芯出し";
    public static final String STR_LAYER_ADD_DATACLIENT_RES_KP = "_DataClient_杭打ち";
    public static final String STR_LAYER_ADD_DATACLIENT_RES_CONF = "_DataClient_確認";

    /**
     * Fixed layer names for the result layers. The last three match the child names that
     * GetLayerModel keeps even when they have no primitives.
     */
    public static final String STR_LAYER_SET_DATACLIENT_KI = "器械点";
    public static final String STR_LAYER_SET_DATACLIENT_BASE_KP = "登録点";
    public static final String STR_LAYER_SET_DATACLIENT_RES_SIN = "芯出し";
    public static final String STR_LAYER_SET_DATACLIENT_RES_KP = "杭打ち";
    public static final String STR_LAYER_SET_DATACLIENT_RES_CONF = "確認";

    String DXF_LTYPE_SOLID = "CONTINUOUS";
    String DXF_LTYPE_DOT = "DOT";
    String DXF_LTYPE_DASHED = "DASHED";
    String DXF_LTYPE_DASHED2 = "DASHED2";
    String DXF_LTYPE_CENTER = "CENTER";
    String DXF_LTYPE_CENTER2 = "CENTER2";
    String DXF_LTYPE_PHANTOM = "PHANTOM";
    String DXF_LTYPE_PHANTOM2 = "PHANTOM2";

    /**
     * DXF inline text color codes. The Java escape yields a single backslash, so the written text
     * is, for example, \C1;.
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
     * These initial colors are overwritten by the constructor. Only the constructor's values reach
     * the layers.
     */
    public int m_iColLayerConfPointKi = 112;
    public int m_iColLayerConfPointKP = 5;
    public int m_iColLayerConfPointResSin = 3;
    public int m_iColLayerConfPointResKp = 2;
    public int m_iColLayerConfPointResConf = 1;

    public double m_dDxfCircleRad = 0.5;

    public int m_iDxfCircleRad_ResSin = 2;
    public int m_iDxfCircleRad_ResKp = 3;
    public int m_iDxfCircleRad_ResConf = 4;


    /**
     * m_pListDxfLayerKpPointAndAddPoint stays null unless m_bLayerOutWork is true when
     * WriteDxfFileR18 runs.
     */
    CKpPointList m_pRefKpPointList = null;
    CModel m_pRootModel = null;
    ArrayList<CDxfLayerStatus> m_pListDxfLayerModel = null;
    ArrayList<CDxfLayerStatus> m_pListDxfLayerKpPointAndAddPoint = null;
    ArrayList<CDxfLayerStatus> m_pListDxfLayerKpPointAndAddPointOutPut = null;

    boolean m_bLayerOutWork = false;

    private FileOutputStream m_fo = null;
    /**
     * Starting value of the handle counter. WriteDxfFileR18 advances it.
     */
    int m_iAcadHandle = 1000;//AcadHandle

    String m_sOutFile;
    String m_sGenbaDataDir;

    /**
     * Holds the point list and model by reference. Nothing is read or written until
     * WriteDxfFileR18 is called.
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

        // These replace the field initializers, so the point layer (KP) becomes 2 and the stake
        // layer (ResKp) becomes 5.
        m_iColLayerConfPointKi = 112;
        m_iColLayerConfPointKP = 2;
        m_iColLayerConfPointResSin = 3;
        m_iColLayerConfPointResKp = 5;
        m_iColLayerConfPointResConf = 6;

    }

    /**
     * Writes the whole file in a fixed order: header, entities, design model, point records,
     * footer. Returns false if any step throws, with the trace printed.
     */
    public boolean WriteDxfFileR18(boolean _bSjisOutput, boolean _bNewCoordRevNo16) {

        boolean _bRet = false;

        CModel _pModelDesignDxf = null;
        if (m_pRootModel != null) {
            _pModelDesignDxf = m_pRootModel.FindModelObject("DESIGN_DXF");
        }

        // The layer list is built before any writing because the header section needs the layer
        // tables.
        m_pListDxfLayerModel = GetLayerModel(_pModelDesignDxf);
        if (m_bLayerOutWork == true) {
            m_pListDxfLayerKpPointAndAddPoint = GetLayerKpPointAndAddPointList();
        }

        m_pListDxfLayerKpPointAndAddPointOutPut = SetLayerKpPointAndAddPointListOutPut(m_pListDxfLayerModel);

        // Without a DESIGN_DXF model, the min, max and center values all stay 0.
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
            // 20.
            _dLimitCen[0] = ((_dLimitModelMax[0] - _dLimitModelMin[0]) * 0.5f) + _dLimitModelMin[0];
            _dLimitCen[1] = ((_dLimitModelMax[1] - _dLimitModelMin[1]) * 0.5f) + _dLimitModelMin[1];
            _dLimitCen[2] = ((_dLimitModelMax[2] - _dLimitModelMin[2]) * 0.5f) + _dLimitModelMin[2];
        }
        // Model entities are written only if at least one child layer qualified in GetLayerModel.
        // A model with no qualifying layers writes none.
        boolean _bDxfModelFind = false;
        if (m_pListDxfLayerModel.size() > 0) {
            _bDxfModelFind = true;
        }

        String _sWriteDxfFile = m_sOutFile;
        try {
            FileOutputStream fo = new FileOutputStream(_sWriteDxfFile);
            OutputStreamWriter osw;
            // With _bSjisOutput false, the writer uses the platform default charset, so Japanese
            // layer names depend on the device encoding.
            if (_bSjisOutput == true) {
                osw = new OutputStreamWriter(fo, "Shift_JIS");
            } else {
                osw = new OutputStreamWriter(fo);
            }
            BufferedWriter bw = new BufferedWriter(osw);

            WriteDxfHeaderSectionR18New(bw
                    , _dLimitModelMin
                    , _dLimitModelMax
                    , _dLimitCen
                    , m_pListDxfLayerModel
                    , m_pListDxfLayerKpPointAndAddPointOutPut
                    , m_pListDxfLayerKpPointAndAddPoint
            );

            WriteDxfEntitiesSectionR18New(bw);

            if (_bDxfModelFind == true) {
                //'write Model
                ExportDxfDesignModel(bw, true);
            }

            // Advances the handle once between the model entities and the point records.
            m_iAcadHandle++;
            //'write 確認点など
            double _dCircleRad = m_dDxfCircleRad;
            double _dOffSetRange = 0.15;
            // Circle radius 0.5 and offset 0.15 are passed as drawing units.
            ExportDxfConfirmRecNew(bw, _dCircleRad, _dOffSetRange, true, m_bLayerOutWork, _bNewCoordRevNo16);

            WriteDxfFooterSectionR18New(bw);

            bw.close();
            fo.close();
            _bRet = true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            _bRet = false;
        }

        return _bRet;
    }

    /**
     * Only grandchildren of DESIGN_DXF become layers. The direct children and deeper levels are
     * not listed. Returns an empty list if the model is null.
     */
    public ArrayList<CDxfLayerStatus> GetLayerModel(CModel _pModelDesignDxf) {
        ArrayList<CDxfLayerStatus> _pModelDxfWriteLayer = new ArrayList<>();

        if (_pModelDesignDxf != null) {

            ArrayList<CModel> _pObl = _pModelDesignDxf.GetObjModel();
            if (_pObl != null) {

                for (int _ii = 0; _ii < _pObl.size(); _ii++) {
                    CModel _pM = _pObl.get(_ii);
                    ArrayList<CModel> _pOblChild = _pM.GetObjModel();
                    if (_pOblChild != null) {
                        for (int _iii = 0; _iii < _pOblChild.size(); _iii++) {
                            CModel _pMC = _pOblChild.get(_iii);
                            String _sName = _pMC.GetName();
                            int _iPrimCount = _pMC.GetPrimCount();
                            boolean _bOut = false;
                            // A child is kept if it has primitives. A child with no primitives is
                            // kept only if its name is exactly 芯出し, 杭打ち or 確認.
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
                                CDxfLayerStatus _pStatus = new CDxfLayerStatus();
                                _pStatus.m_sLayerName = _sName;
                                _pStatus.m_bLayerFreeze = false;
                                _pStatus.m_bLayerLock = false;
                                _pStatus.m_bLayerVis = true;
                                // Color 0xFF is used when the model has no color.
                                int _iColor = 0xFF;
                                if (_pMC.GetColor() != null) {
                                    float[] _fpCol = _pMC.GetColor();
                                    int[] _pbtC = new int[3];
                                    // RGB floats in 0..1 are scaled to 0..255 and truncated. For
                                    // example, 0.5 gives 127.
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
     * Makes five passes over the same point list, one per suffix. Layers are grouped by category
     * in this order: registered point, instrument point, centering, staking, confirmation. A point
     * whose name is blank after trimming gets no layer. For example, " P1 " gives
     * "P1_DataClient_登録点".
     */
    ArrayList<CDxfLayerStatus> GetLayerKpPointAndAddPointList() {
        ArrayList<CDxfLayerStatus> _pResList = new ArrayList<>();

        CKpPointList _pRefKpPointList = m_pRefKpPointList;
        if (_pRefKpPointList != null) {
            String _sAddPointLayerStr = STR_LAYER_ADD_DATACLIENT_BASE_KP;
            int _iSizeKp = _pRefKpPointList.GetArrySize();
            for (int _i = 0; _i < _iSizeKp; _i++) {
                CKpPoint _pKp = _pRefKpPointList.GetArryToKpPoint(_i);
                String _sKpName = _pKp.GetName();
                _sKpName = _sKpName.trim();
                if (_sKpName.isEmpty() == false) {
                    String _sKpNameAdd = _sKpName + _sAddPointLayerStr;
                    CDxfLayerStatus _pStatus = new CDxfLayerStatus();
                    _pStatus.m_sLayerName = _sKpNameAdd;
                    _pStatus.m_iLayerColor = m_iColLayerConfPointKP;
                    _pResList.add(_pStatus);
                }
            }
            //'-----------------------------
            _sAddPointLayerStr = STR_LAYER_ADD_DATACLIENT_KI;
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
     * Returns the first layer whose name matches exactly, or null if none matches.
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
     * Always returns the same three layers in this fixed order: centering, staking, confirmation.
     * Each takes its color from the constructor values.
     */
    ArrayList<CDxfLayerStatus> SetLayerKpPointAndAddPointListOutPut(ArrayList<CDxfLayerStatus> _pListDxfLayerModel) {

        ArrayList<CDxfLayerStatus> _pResList = new ArrayList<>();

        //'---------------------------
        String _sCurrLayerNAme = STR_LAYER_SET_DATACLIENT_RES_SIN;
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
     * Looks up DESIGN_DXF again from the root model. Returns 0 whether or not anything was
     * written.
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
     * Depth-first traversal: a model's own primitives are written before its children. Returns
     * false for a null or hidden model.
     */
    boolean dxfExportModel(BufferedWriter bw, CModel pModel) {

        boolean bRes = false;
        //'判定 表示・未表示
        if (pModel != null && pModel.IsApear() == true) {
            ArrayList<CPrimitive> _pObjPrim = pModel.GetObjPrim();
            if (_pObjPrim != null) {
                int iObjPrim = _pObjPrim.size();
                for (int i = 0; i < iObjPrim; i++) {
                    CPrimitive _pPrim = _pObjPrim.get(i);
                    // Null entries in the primitive list are skipped rather than stopping the
                    // export.
                    if (_pPrim != null) {
                        dxfExportPrim(bw, _pPrim);
                    }
                }
            }
            ArrayList<CModel> _pObjModel = pModel.GetObjModel();
            int iObjModel = 0;
            if (_pObjModel != null) {
                iObjModel = _pObjModel.size();
                for (int i = 0; i < iObjModel; i++) {
                    CModel _pModelChild = _pObjModel.get(i);
                    // Null entries in the child list are skipped rather than stopping the export.
                    if (_pModelChild != null) {
                        dxfExportModel(bw, _pModelChild);
                    }
                }
            }
            bRes = true;
        }

        return bRes;
    }
}
