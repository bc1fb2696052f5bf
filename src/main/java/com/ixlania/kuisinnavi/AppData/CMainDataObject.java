/*
 * Keeps one scene tree for a 3D view: a root model with seven named children, one for the design
 * drawing and six for point markers and point lists. The constructor builds the tree and the
 * real-time markers. Later calls load a design file, build point-list models through
 * CUtilUpDateData, move markers to incoming coordinates, switch groups of children visible or
 * hidden, and test a server position against a rectangle drawn around the KP marker. Children are
 * reached both through cached reference fields and by name lookup from the root, so the names
 * given at creation and the names searched for must stay the same. In the KP paths X and Y are
 * swapped, so a model's x holds a point's Y and its y holds the point's X.
 */
package com.ixlania.kuisinnavi.AppData;

import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPoint;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CKpPointList;
import com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList.CTgtPointList;
import com.ixlania.kuisinnavi.InvObj3D.CBoundingBox;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

public class CMainDataObject
{

    /**
     * Category codes accepted by TransPointModel. Any other value moves no marker and makes
     * TransPointModel return false.
     */
    public static final int TRA_KI = 0;
    public static final int TRA_TGT = 1;
    public static final int TRA_KP = 2;

    /**
     * Copied into the six point models when CreateProjectRootModel runs. Changing it later has no
     * effect on a tree that is already built until the tree is recreated.
     */
    private boolean m_bRenderZeroZ = true;
    public boolean IsRenderZeroZ(){return m_bRenderZeroZ;};
    public void SetRenderZeroZ( boolean _v ){ m_bRenderZeroZ = _v;};

    /**
     * Building the tree here sets all seven reference fields before any other method runs.
     * SetCurrPointMinReset and SetCurrRefKpPointToModel use those fields directly.
     */
    public CMainDataObject()
    {
        MainDataObjectAllInit();
    }


    /**
     * Root of the tree. CreateProjectRootModel replaces it rather than clearing it, and every
     * CUtilUpDateData call receives it.
     */
    CModel m_pRootModelMain;
    public CModel GetRootModelMain() { return m_pRootModelMain; };

    /**
     * The cached child references are all reassigned together in CreateProjectRootModel.
     * References that callers took before a rebuild point at models that are no longer under the
     * new root.
     */
    public CModel m_pRefCurrDesignModel;
    public CModel GetRefCurrDesignModel()     { return m_pRefCurrDesignModel;}

    public CModel m_pRefCurrSrvKiModel;
    public CModel GetRefCurrSrvKiModel()      { return m_pRefCurrSrvKiModel; }

    public CModel m_pRefCurrSrvTgtModel;
    public CModel GetRefCurrSrvTgtModel()       { return m_pRefCurrSrvTgtModel;  }

    public CModel m_pRefCurrSrvKpModel;
    public CModel GetRefCurrSrvKpModel()       { return m_pRefCurrSrvKpModel;  }

    public CModel m_pRefCurrTgtListModel;
    public CModel GetRefCurrTgtListModel()       { return m_pRefCurrTgtListModel;  }

    public CModel m_pRefCurrKpListModel;
    public CModel GetRefCurrKpListModel()       { return m_pRefCurrKpListModel;  }

    public CModel m_pRefCurrKpListSelectModel;
    public CModel GetRefCurrKpListSelectModel()       { return m_pRefCurrKpListSelectModel;  }



    /**
     * Builds a fresh root with seven named children and rebinds all seven reference fields.
     * Returns true only when an earlier root existed and was dropped, so a rebuild can be told
     * apart from the first build.
     */
    public boolean CreateProjectRootModel()
    {
        boolean _bRefresh = false;
        if( m_pRootModelMain != null )
        {
            m_pRootModelMain = null;
            _bRefresh = true;
        }

        // Each child attaches itself by taking the root as parent in its constructor. The name
        // strings here are the keys that FindModelObject searches for later.
        m_pRootModelMain = new CModel( null,"ROOTMAIN");
        //=======================================================================================

        // base model
        m_pRootModelMain.SetColor( 1.0f, 1.0f, 1.0f, 1.0f );

        CModel _pDesign    = new CModel( m_pRootModelMain,"DESIGN");

        CModel _pKpPoint    = new CModel( m_pRootModelMain,"POINT_KPPOINT");
        CModel _pPointSrvKi  = new CModel( m_pRootModelMain,"POINT_SRV_KI");
        CModel _pPointSrvTgt = new CModel( m_pRootModelMain,"POINT_SRV_TGT");
        CModel _pPointSrvTgtList = new CModel( m_pRootModelMain,"POINT_SRV_TGT_LIST");
        CModel _pPointKpList = new CModel( m_pRootModelMain,"POINT_KPPOINT_LIST");
        CModel _pPointKpListSelect = new CModel( m_pRootModelMain,"POINT_KPPOINT_LIST_SELECT");

        m_pRefCurrDesignModel  = _pDesign;
        m_pRefCurrSrvKpModel   = _pKpPoint;
        m_pRefCurrSrvKiModel   = _pPointSrvKi;
        m_pRefCurrSrvTgtModel  = _pPointSrvTgt;
        m_pRefCurrTgtListModel = _pPointSrvTgtList;
        m_pRefCurrKpListModel  = _pPointKpList;
        m_pRefCurrKpListSelectModel  = _pPointKpListSelect;

        // The design model is left out here; only the six point models receive the render-zero-Z
        // flag.
        boolean _bRenderZero = m_bRenderZeroZ;
        m_pRefCurrSrvKpModel.SetRenderZeroZ( _bRenderZero );
        m_pRefCurrSrvKiModel.SetRenderZeroZ( _bRenderZero );
        m_pRefCurrSrvTgtModel.SetRenderZeroZ( _bRenderZero );
        m_pRefCurrTgtListModel.SetRenderZeroZ( _bRenderZero );
        m_pRefCurrKpListModel.SetRenderZeroZ( _bRenderZero );
        m_pRefCurrKpListSelectModel.SetRenderZeroZ( _bRenderZero );


        return _bRefresh;
    }

    // ****************
    // tested optional
    // ****************
    public boolean TestMakeModel()
    {
        // Builds test geometry under the root in place of the normal setup. It runs only when the
        // test flag in MainDataObjectAllInit is set.
        boolean _bRes = CUtilUpDateData.TestMakeModel( m_pRootModelMain );
        return _bRes;
    }




    /**
     * These three wrappers pass the root and both scales to CUtilUpDateData to build the target,
     * KI and KP-select real-time markers, and return its result unchanged.
     */
    public boolean CreateRealTimeSrvTgtPointModel( double _dScale, double _dScaleLine )
    {
        boolean _bRes = CUtilUpDateData.CreateRealTimeSrvTgtPointModel( m_pRootModelMain, _dScale, _dScaleLine );
        return _bRes;
    }
    public boolean CreateRealTimeSrvKiPointModel( double _dScale, double _dScaleLine )
    {
        boolean _bRes = CUtilUpDateData.CreateRealTimeSrvKiPointModel( m_pRootModelMain, _dScale, _dScaleLine );
        return _bRes;
    }


    public boolean CreateRealTimeKpSelectPointModel( double _dScale, double _dScaleLine )
    {
        boolean _bRes = CUtilUpDateData.CreateRealTimeKpSelectPointModel( m_pRootModelMain, _dScale, _dScaleLine );
        return _bRes;
    }






    /**
     * Each list builder forwards the root, the scales, the point list and the coordinate flag to
     * CUtilUpDateData and returns its result.
     */
    public boolean CreateSrvTgtPointListModel( double _dScale, double _dScaleLine, CTgtPointList _pList, boolean _bNewCoordRevNo16 )
    {
        boolean _bRes = CUtilUpDateData.CreateSrvTgtPointListModel( m_pRootModelMain, _dScale, _dScaleLine, _pList, _bNewCoordRevNo16 );
        return _bRes;
    }

    public boolean CreateSrvTgtPointListModelText( double _dScale, double _dScaleLine, CTgtPointList _pList, boolean _bNewCoordRevNo16 )
    {
        boolean _bRes = CUtilUpDateData.CreateSrvTgtPointListModelText( m_pRootModelMain, _dScale, _dScaleLine, _pList, _bNewCoordRevNo16 );
        return _bRes;
    }

    public boolean CreateKpPointListModel( double _dScale, double _dScaleLine, CKpPointList _pList, boolean _bNewCoordRevNo16 )
    {
        boolean _bRes = CUtilUpDateData.CreateKpPointListModel( m_pRootModelMain, _dScale, _dScaleLine, _pList, _bNewCoordRevNo16 );
        return _bRes;
    }

    public boolean CreateKpPointListModelText( double _dScale, double _dScaleLine, CKpPointList _pList, boolean _bNewCoordRevNo16 )
    {
        boolean _bRes = CUtilUpDateData.CreateKpPointListModelText( m_pRootModelMain, _dScale, _dScaleLine, _pList, _bNewCoordRevNo16 );
        return _bRes;
    }

    /**
     * Works like the KP list builder but also forwards an X and Y offset for the selection
     * markers.
     */
    public boolean CreateKpPointListSelectModel( double _dScale, double _dScaleLine
                                               , CKpPointList _pList, double _dOffSetX, double _dOffSetY, boolean _bNewCoordRevNo16 )
    {
        boolean _bRes = CUtilUpDateData.CreateKpPointListSelectModel( m_pRootModelMain, _dScale, _dScaleLine, _pList, _dOffSetX, _dOffSetY, _bNewCoordRevNo16 );
        return _bRes;
    }


    // ------
    public boolean MainDataObjectAllInit()
    {
        // The tree must exist before the marker builders run, since each of them receives
        // m_pRootModelMain. The value returned is that of the last call made, so the results of
        // the target and KI marker builds are not reflected in it.
        boolean _bRes = CreateProjectRootModel();

        //**********
        boolean _bTest = false;
        if( _bTest )
        {
            _bRes = TestMakeModel();
        }
        else
        {
            // With _bTest false this branch runs. The DESIGN child gets -1.0 in matrix slot 14,
            // shifting the drawing along Z relative to the root.
            CModel _pModelFind = m_pRootModelMain.FindModelObject( "DESIGN" );
            if( _pModelFind != null )
            {
                // Z offset
                _pModelFind.m_dpMatrix[14] = -1.0;
            }
        }

        //*****
        boolean _bCreatePoint = true;
        if( _bCreatePoint )
        {
            // Default scales. Every short overload below repeats the same two values, and the line
            // scale is written as this exact double in each place.
            double _dScaleLine = 0.4000000059604645;
            double _dScale = 0.2;
            CreateRealTimeSrvTgtPointModel( _dScale, _dScaleLine );
            CreateRealTimeSrvKiPointModel( _dScale, _dScaleLine );
            _bRes = CreateRealTimeKpSelectPointModel( _dScale, _dScaleLine );
        }

        return _bRes;
    }

    /**
     * The short overloads fill in the same point and line scales as MainDataObjectAllInit and then
     * delegate to the full versions.
     */
    public boolean CreateSrvTgtPointListModel( CTgtPointList _pList, boolean _bNewCoordRevNo16 )
    {
        double _dScaleLine = 0.4000000059604645;
        double _dScale = 0.2;
        boolean _bRes = CreateSrvTgtPointListModel( _dScale, _dScaleLine, _pList, _bNewCoordRevNo16 );

        return _bRes;
    }

    public boolean CreateSrvTgtPointListModelText( CTgtPointList _pList, boolean _bNewCoordRevNo16 )
    {
        double _dScaleLine = 0.4000000059604645;
        double _dScale = 0.2;
        boolean _bRes = CreateSrvTgtPointListModelText( _dScale, _dScaleLine, _pList, _bNewCoordRevNo16 );

        return _bRes;
    }

    public boolean CreateKpPointListModel( CKpPointList _pList, boolean _bNewCoordRevNo16 )
    {
        double _dScaleLine = 0.4000000059604645;
        double _dScale = 0.2;
        boolean _bRes = CreateKpPointListModel( _dScale, _dScaleLine, _pList, _bNewCoordRevNo16 );

        return _bRes;
    }

    public boolean CreateKpPointListModelText( CKpPointList _pList, boolean _bNewCoordRevNo16 )
    {
        double _dScaleLine = 0.4000000059604645;
        double _dScale = 0.2;
        boolean _bRes = CreateKpPointListModelText( _dScale, _dScaleLine, _pList, _bNewCoordRevNo16 );

        return _bRes;
    }
    public boolean CreateKpPointListSelectModel( CKpPointList _pList
                                                , double _dOffSetX, double _dOffSetY, boolean _bNewCoordRevNo16 )
    {
        double _dScaleLine = 0.4000000059604645;
        double _dScale = 0.2;
        boolean _bRes = CreateKpPointListSelectModel( _dScale, _dScaleLine, _pList
                , _dOffSetX, _dOffSetY, _bNewCoordRevNo16 );

        return _bRes;
    }



    /**
     * Loads the design file into the tree through CUtilUpDateData, then resets the markers. The
     * reset's result is ignored, so the return value reflects only the load.
     */
    public boolean LoadModelDesignFile( String _sloadfile, boolean _bRevXY )
    {
        boolean _bRes = CUtilUpDateData.LoadModelDesignFile( m_pRootModelMain, _sloadfile, _bRevXY );
        // 目印を新しい設計の最小の角へ
        SetCurrPointMinReset();
        return _bRes;
    }



    // -------------
    public boolean TransSrvKiPointModel( double _dX, double _dY, double _dZ, boolean _bRevXY )
    {
        // Finds the KI marker by name under the root instead of through m_pRefCurrSrvKiModel, and
        // returns false if the root or the child is missing. With _bRevXY set, the input (1, 2, 3)
        // becomes the translation (2, 1, 3). Returns true once the translation is set, whatever
        // SetMatrixXYZ reports.
        boolean _bResult = false;
        if( m_pRootModelMain == null )
            return _bResult;

        CModel _pModelFind = m_pRootModelMain.FindModelObject( "POINT_SRV_KI" );
        if( _pModelFind == null )
            return _bResult;

        if( _bRevXY )
        {
            _pModelFind.SetMatrixXYZ( _dY, _dX, _dZ );
        }
        else
            _pModelFind.SetMatrixXYZ( _dX, _dY, _dZ );

        _bResult = true;

        return _bResult;
    }



    /**
     * Same steps as the KI version, applied to the child named POINT_SRV_TGT.
     */
    public boolean TransSrvTgtPointModel( double _dX, double _dY, double _dZ, boolean _bRevXY )
    {
        boolean _bResult = false;
        if( m_pRootModelMain == null )
            return _bResult;

        CModel _pModelFind = m_pRootModelMain.FindModelObject( "POINT_SRV_TGT" );
        if( _pModelFind == null )
            return _bResult;

        if( _bRevXY )
        {
            _pModelFind.SetMatrixXYZ( _dY, _dX, _dZ );
        }
        else
            _pModelFind.SetMatrixXYZ( _dX, _dY, _dZ );

        _bResult = true;

        return _bResult;
    }

    /**
     * Unlike the KI and target versions, this returns SetMatrixXYZ's own result rather than a
     * fixed true.
     */
    public boolean TransKpPointModel( double _dX, double _dY, double _dZ, boolean _bRevXY )
    {
        boolean _bResult = false;
        if( m_pRootModelMain == null )
            return _bResult;

        CModel _pModelFind = m_pRootModelMain.FindModelObject( "POINT_KPPOINT" );
        if( _pModelFind == null )
            return _bResult;

        double _dXPos;
        double _dYPos;
        double _dZPos;
        if( _bRevXY )
        {
            _dXPos = _dY;
            _dYPos = _dX;
            _dZPos = _dZ;
        }
        else
        {
            _dXPos = _dX;
            _dYPos = _dY;
            _dZPos = _dZ;
        }

        _bResult = _pModelFind.SetMatrixXYZ( _dXPos, _dYPos, _dZPos );

        return _bResult;
    }


    /**
     * Dispatches on a TRA_ code. For example, TRA_KP with (1, 2, 3, false) moves the KP marker to
     * (1, 2, 3).
     */
    public boolean TransPointModel( int _iCategory, double _dX, double _dY, double _dZ, boolean _bRevXY )
    {
        boolean _bResult = false;
        if( _iCategory == TRA_KI )
        {
            _bResult = TransSrvKiPointModel(  _dX , _dY, _dZ , _bRevXY );
        }
        else if( _iCategory == TRA_TGT )
        {
            _bResult = TransSrvTgtPointModel(  _dX , _dY, _dZ, _bRevXY  );
        }
        else if( _iCategory == TRA_KP )
        {
            _bResult = TransKpPointModel(  _dX , _dY, _dZ, _bRevXY  );
        }
        return _bResult;
    }


    /**
     * Moves the three real-time markers to the minimum corner of the design model's bounding box
     * and rebuilds the root's bounds around them. Only the design model and its box are
     * null-checked; the marker fields are relied on from CreateProjectRootModel.
     */
    public boolean SetCurrPointMinReset()
    {
        boolean _bResult = false;

        if( m_pRefCurrDesignModel == null )
            return _bResult;

        CBoundingBox _pBox = m_pRefCurrDesignModel.GetBoundingBox();
        if( _pBox == null )
            return _bResult;

        double[] _dpMin = null;
        _dpMin = new double[3];
        _dpMin[0] = _pBox.m_dpMin[0];
        _dpMin[1] = _pBox.m_dpMin[1];
        _dpMin[2] = _pBox.m_dpMin[2];

        // All three markers are placed on the same point. The list models and the KP select
        // markers are not moved.
        m_pRefCurrSrvKpModel.SetMatrixXYZ( _dpMin[0], _dpMin[1], _dpMin[2] );
        m_pRefCurrSrvKiModel.SetMatrixXYZ( _dpMin[0], _dpMin[1], _dpMin[2] );
        m_pRefCurrSrvTgtModel.SetMatrixXYZ( _dpMin[0], _dpMin[1], _dpMin[2] );
        m_pRootModelMain.SetBoundingSphereBox();

        _bResult = true;


        return _bResult;

    }






    // vis
    public boolean SetVisRefCurrDesignModel( boolean _v )
    {
        // Each SetVis method returns false only when its cached reference is null. Otherwise it
        // calls SetApear and returns true.
        boolean _bResult = false;

        if( m_pRefCurrDesignModel == null )
            return _bResult;

        m_pRefCurrDesignModel.SetApear( _v );
        _bResult = true;

        return _bResult;
    }
    public boolean SetVisRefCurrSrvKpModel( boolean _v )
    {
        boolean _bResult = false;

        if( m_pRefCurrSrvKpModel == null )
            return _bResult;

        m_pRefCurrSrvKpModel.SetApear( _v );
        _bResult = true;

        return _bResult;
    }

    public boolean SetVisRefCurrSrvKiModel( boolean _v )
    {
        boolean _bResult = false;

        if( m_pRefCurrSrvKiModel == null )
            return _bResult;

        m_pRefCurrSrvKiModel.SetApear( _v );
        _bResult = true;

        return _bResult;
    }

    public boolean SetVisRefCurrSrvTgtModel( boolean _v )
    {
        boolean _bResult = false;

        if( m_pRefCurrSrvTgtModel == null )
            return _bResult;

        m_pRefCurrSrvTgtModel.SetApear( _v );
        _bResult = true;

        return _bResult;
    }


    public boolean SetVisRefCurrTgtListModel( boolean _v )
    {
        boolean _bResult = false;

        if( m_pRefCurrTgtListModel == null )
            return _bResult;

        m_pRefCurrTgtListModel.SetApear( _v );
        _bResult = true;

        return _bResult;
    }

    public boolean SetVisRefCurrKpListModel( boolean _v )
    {
        boolean _bResult = false;

        if( m_pRefCurrKpListModel == null )
            return _bResult;

        m_pRefCurrKpListModel.SetApear( _v );
        _bResult = true;

        return _bResult;
    }

    public boolean SetVisRefCurrKpListSelectModel( boolean _v )
    {
        boolean _bResult = false;

        if( m_pRefCurrKpListSelectModel == null )
            return _bResult;

        m_pRefCurrKpListSelectModel.SetApear( _v );
        _bResult = true;

        return _bResult;
    }

    // TGT SELECT
    public boolean SetVisTgtSelect( boolean _v )
    {
        // Target-selection mode shows only the target list among the six point models. Leaving the
        // mode shows the other five and hides the target list. The design model is not touched,
        // and the per-call results are ignored, so this always returns true.
        boolean _bResult;
        if( _v )
        {
            SetVisRefCurrSrvKpModel( false );
            SetVisRefCurrSrvKiModel( false );
            SetVisRefCurrSrvTgtModel( false );

            SetVisRefCurrTgtListModel( true );
            SetVisRefCurrKpListModel( false );
            SetVisRefCurrKpListSelectModel( false );
        }
        else
        {
            SetVisRefCurrSrvKpModel( true );
            SetVisRefCurrSrvKiModel( true );
            SetVisRefCurrSrvTgtModel( true );

            SetVisRefCurrTgtListModel( false );
            SetVisRefCurrKpListModel( true );
            SetVisRefCurrKpListSelectModel( true );
        }

        _bResult = true;
        return _bResult;
    }

    /**
     * Shows the design and the three real-time markers, hides both full lists, and shows the KP
     * select markers.
     */
    public boolean SetVisDefault()
    {
        boolean _v = true;
        SetVisRefCurrDesignModel(_v );
        SetVisRefCurrSrvKpModel(_v );
        SetVisRefCurrSrvKiModel(_v );
        SetVisRefCurrSrvTgtModel(_v );

        SetVisRefCurrTgtListModel( false );
        SetVisRefCurrKpListModel( false );
        SetVisRefCurrKpListSelectModel( _v );



        return true;
    }
    public boolean SetVisDefaultSetting()
    {
        // Identical to SetVisDefault except that the target list is shown.
        boolean _v = true;
        SetVisRefCurrDesignModel(_v );
        SetVisRefCurrSrvKpModel(_v );
        SetVisRefCurrSrvKiModel(_v );
        SetVisRefCurrSrvTgtModel(_v );

        SetVisRefCurrTgtListModel( true );
        SetVisRefCurrKpListModel( false );
        SetVisRefCurrKpListSelectModel( _v );



        return true;
    }

    // ***********
    public boolean SetVisDefaultSettingZumen()
    {
        // Shows the design and the full KP list only. The three real-time markers, the target list
        // and the KP select markers are hidden.
        boolean _v = true;
        boolean _vOff = false;
        SetVisRefCurrDesignModel(_v );
        SetVisRefCurrSrvKpModel(_vOff );
        SetVisRefCurrSrvKiModel(_vOff );
        SetVisRefCurrSrvTgtModel(_vOff );

        SetVisRefCurrTgtListModel( _vOff );
        SetVisRefCurrKpListModel( _v );
        SetVisRefCurrKpListSelectModel( _vOff );



        return true;
    }


    // ------------
    public boolean SetColModelTgt( String _sTgtName, float[] _fCol  )
    {
        // Searches below the target real-time marker for a child named _sTgtName. _fCol must hold
        // at least four entries, read in order as red, green, blue and alpha.
        boolean _bResult = false;
        CModel _p = null;
        _p = GetRefCurrSrvTgtModel();
        if( _p == null )
            return _bResult;

        CModel _pFind = null;
        _pFind = _p.FindModelObject( _sTgtName );
        if( _pFind == null )
            return _bResult;

        _pFind.SetColor( _fCol[0], _fCol[1], _fCol[2], _fCol[3] );
        _bResult = true;

        return _bResult;
    }


    public boolean SetSelectModelTgt(  String _sTgtName, boolean _v  )
    {
        // Works on the target list model. _sTgtName must not be null, because isEmpty is called on
        // it before any lookup.
        boolean _bResult = false;
        CModel _p = null;
        _p = GetRefCurrTgtListModel();
        if( _p == null )
            return _bResult;

        CModel _pFind = null;

        // An empty name applies the selection to the list model itself with the second flag true.
        // A non-empty name applies it only to the matching child, with the flag false. An unknown
        // name returns false.
        if( _sTgtName.isEmpty() )
        {
            _p.SetSelected( _v, true );
        }
        else
        {
            _pFind = _p.FindModelObject( _sTgtName );
            if( _pFind == null )
                return _bResult;

            _pFind.SetSelected( _v, false );
        }

        _bResult = true;
        return _bResult;
    }

    //----
    public boolean CheckInsideSrvSetCurrRefKpPointModel()
    {
        // Returns true when the KP marker has a range child holding a PRIM_RANGE primitive that
        // has a vertex array. Nothing is moved or recolored here.
        boolean _bResult = false;
        CModel  _pModelRealTime = GetRefCurrSrvKpModel();
        if( _pModelRealTime == null )
            return _bResult;

        CModel _pModelRange = _pModelRealTime.FindModelObject( "POINT_KPPOINT_REAL_RANGE" );
        if( _pModelRange == null )
            return _bResult;

        CPrimitive _pPrim = _pModelRange.FindPrimObject( "PRIM_RANGE" );
        if( _pPrim == null )
            return _bResult;

        double[] _dpVertex = _pPrim.m_dpVertex;
        if( _dpVertex == null )
            return _bResult;

        _bResult = true;

        return _bResult;
    }

    public boolean IsEnableRealTimeCheckRange()
    {
        // Reports the range primitive's enable flag. SetCurrRefKpPointToModel clears this flag
        // when the range has no X extent and when it is given a null point.
        boolean _bResult = false;
        CModel  _pModelRealTime = GetRefCurrSrvKpModel();
        if( _pModelRealTime == null )
            return _bResult;

        CModel _pModelRange = _pModelRealTime.FindModelObject( "POINT_KPPOINT_REAL_RANGE" );
        if( _pModelRange == null )
            return _bResult;

        CPrimitive _pPrim = _pModelRange.FindPrimObject( "PRIM_RANGE" );
        if( _pPrim == null )
            return _bResult;

        if( _pPrim.IsEnable() )
            _bResult = true;

        return _bResult;
    }


    /**
     * Tests a server position against the range rectangle and recolors the range child: _colIn
     * when inside, _colOut otherwise. Returns false without recoloring when any part is missing or
     * the range is disabled.
     */
    public boolean CheckInsideSrvSetCurrRefKpPointModelCol( double _dSrvX, double _dSrvY, int[] _colOut, int[] _colIn )
    {
        boolean _bResult = false;
        CModel  _pModelRealTime = GetRefCurrSrvKpModel();
        if( _pModelRealTime == null )
            return _bResult;

        CModel _pModelRange = _pModelRealTime.FindModelObject( "POINT_KPPOINT_REAL_RANGE" );
        if( _pModelRange == null )
            return _bResult;

        CPrimitive _pPrim = _pModelRange.FindPrimObject( "PRIM_RANGE" );
        if( _pPrim == null )
            return _bResult;

        if( !_pPrim.IsEnable() )
            return _bResult;


        double[] _dpVertex = _pPrim.m_dpVertex;
        if( _dpVertex == null )
            return _bResult;

        // Prim 0 - 3 rect vertex
        double[] _dpMatrix = _pModelRealTime.m_dpMatrix;
        // Vertices are stored relative to the KP marker, so its matrix slots 12 and 13 are added
        // as the marker's X and Y offset, and Z is flattened to 0. Five points are built, the
        // fifth repeating the first to close the shape. For example, a marker at (10, 20) with
        // first vertex (-0.3, -0.5) gives (9.7, 19.5).
        double[] _dpCacVertex = new double[ 15 ];

        _dpCacVertex[ 0] = _dpMatrix[12] + _dpVertex[ 0];
        _dpCacVertex[ 1] = _dpMatrix[13] + _dpVertex[ 1];
        _dpCacVertex[ 2] = 0.0;

        _dpCacVertex[ 3] = _dpMatrix[12] + _dpVertex[ 3];
        _dpCacVertex[ 4] = _dpMatrix[13] + _dpVertex[ 4];
        _dpCacVertex[ 5] = 0.0;

        _dpCacVertex[ 6] = _dpMatrix[12] + _dpVertex[ 6];
        _dpCacVertex[ 7] = _dpMatrix[13] + _dpVertex[ 7];
        _dpCacVertex[ 8] = 0.0;

        _dpCacVertex[ 9] = _dpMatrix[12] + _dpVertex[ 9];
        _dpCacVertex[10] = _dpMatrix[13] + _dpVertex[10];
        _dpCacVertex[11] = 0.0;

        _dpCacVertex[12] = _dpMatrix[12] + _dpVertex[ 0];
        _dpCacVertex[13] = _dpMatrix[13] + _dpVertex[ 1];
        _dpCacVertex[14] = 0.0;

        // Server Y is passed before server X because SetCurrRefKpPointToModel writes Y values into
        // the rectangle's x slots and X values into its y slots.
        _bResult = CUtilGeometry.IsInsidePolygon( 5, _dpCacVertex, _dSrvY, _dSrvX );

        // Colors arrive on a 0 to 255 scale and are multiplied by 0.00392. For example, 255
        // becomes 0.9996 and 128 becomes about 0.502. Alpha is always 1.0.
        if( _bResult )
            _pModelRange.SetColor( (float)_colIn[0] * 0.00392f, (float)_colIn[1] * 0.00392f, (float)_colIn[2] * 0.00392f, 1.0f );
        else
            _pModelRange.SetColor( (float)_colOut[0] * 0.00392f, (float)_colOut[1] * 0.00392f, (float)_colOut[2] * 0.00392f, 1.0f );

        return _bResult;
    }







    //**********************************************************************************************
    //
    //**********************************************************************************************
    // _p null: server off setting
    public boolean SetCurrRefKpPointToModel( CKpPoint _p, double _dOffSetX, double _dOffSetY )
    {
        // A null point sends the KP marker back to the origin, collapses the range to five zero
        // points, disables it, and returns false. The KP model reference is used directly on both
        // branches, so the tree must already exist.
        boolean _bRes;
        if( _p == null )
        {
            // OFF SETTING
            // move to origin, OFFSET 0
            // RANGE 0

            TransPointModel( TRA_KP, 0.0, 0.0, 0.0, false );
            CModel _pModelRealTime = GetRefCurrSrvKpModel();

            CModel _pModelRange = _pModelRealTime.FindModelObject( "POINT_KPPOINT_REAL_RANGE" );
            if( _pModelRange != null )
            {
                CPrimitive _pPrim = _pModelRange.FindPrimObject( "PRIM_RANGE" );
                if( _pPrim != null )
                {
                    // Prim 0 - 3 rect vertex
                    double[] _dpVertex = _pPrim.m_dpVertex;

                    _pPrim.SetEnable( false );
                    double _d = 0.0;
                    double _dMinX = _d;
                    double _dMinY = _d;
                    double _dMinZ = _d;
                    double _dMaxX = _d;
                    double _dMaxY = _d;

                    _pPrim.m_dpVertex[0] = _dMinX;
                    _pPrim.m_dpVertex[1] = _dMinY;
                    _pPrim.m_dpVertex[2] = _dMinZ;

                    _pPrim.m_dpVertex[3] = _dMaxX;
                    _pPrim.m_dpVertex[4] = _dMinY;
                    _pPrim.m_dpVertex[5] = _dMinZ;

                    _pPrim.m_dpVertex[6] = _dMaxX;
                    _pPrim.m_dpVertex[7] = _dMaxY;
                    _pPrim.m_dpVertex[8] = _dMinZ;

                    _pPrim.m_dpVertex[9] = _dMinX;
                    _pPrim.m_dpVertex[10] = _dMaxY;
                    _pPrim.m_dpVertex[11] = _dMinZ;

                    _pPrim.m_dpVertex[12] = _dMinX;
                    _pPrim.m_dpVertex[13] = _dMinY;
                    _pPrim.m_dpVertex[14] = _dMinZ;

                    // Generate runs only after all fifteen vertex values have been rewritten.
                    _pPrim.Generate();
                }
            }

            _bRes = false;
        }
        else
        {
            double _dX;
            double _dY;


            // X and Y are swapped while the position is built, so no further swap is requested:
            // the model's x gets the point's Y plus its Y offsets. With status 2 the second offset
            // is added as well. For example, PosY 5, OffSetY 0.1 and OffSet2Y 0.2 give x = 5.3.
            boolean _bRevXY = false;
            if( _p.IsStatus2() )
            {
                _dX = _p.GetPosY() + _p.GetOffSetY() + _p.GetOffSet2Y();
                _dY = _p.GetPosX() + _p.GetOffSetX() + _p.GetOffSet2X();
            }
            else
            {
                _dX = _p.GetPosY() + _p.GetOffSetY();
                _dY = _p.GetPosX() + _p.GetOffSetX();
            }



            double _dZ = _p.GetPosZ();
            _bRes = TransPointModel( TRA_KP, _dX, _dY, _dZ, _bRevXY );
            CModel _pModelRealTime = GetRefCurrSrvKpModel();

            CModel _pModelRange = _pModelRealTime.FindModelObject( "POINT_KPPOINT_REAL_RANGE" );
            if( _pModelRange != null )
            {
                CPrimitive _pPrim = _pModelRange.FindPrimObject( "PRIM_RANGE" );
                if( _pPrim != null )
                {
                    // Prim 0 - 3 rect vertex
                    double[] _dpVertex = _pPrim.m_dpVertex;

                    // get check bound
                    double _dMinX = 99999.0;
                    // The bounds start at plus and minus 99999 and are narrowed by the two Zure
                    // values on each axis, so each bound ends up as the smaller or the larger of
                    // its pair. The Zure values are assumed to lie within plus and minus 99999.
                    double _dMinY = 99999.0;
                    double _dMinZ = 99999.0;
                    double _dMaxX = -99999.0;
                    double _dMaxY = -99999.0;
                    double _dMaxZ = -99999.0;
                    double _d = 0.0;


                    _d = _p.GetZure1X();
                    if( _d < _dMinX )
                        _dMinX = _d;
                    _d = _p.GetZure2X();
                    if( _d < _dMinX )
                        _dMinX = _d;
                    _d = _p.GetZure1Y();
                    if( _d < _dMinY )
                        _dMinY = _d;
                    _d = _p.GetZure2Y();
                    if( _d < _dMinY )
                        _dMinY = _d;
                    _d = _p.GetZure1Z();
                    if( _d < _dMinZ )
                        _dMinZ = _d;
                    _d = _p.GetZure2Z();
                    if( _d < _dMinZ )
                        _dMinZ = _d;

                    //***
                    _d = _p.GetZure1X();
                    if( _dMaxX < _d )
                        _dMaxX = _d;
                    _d = _p.GetZure2X();
                    if( _dMaxX < _d )
                        _dMaxX = _d;
                    _d = _p.GetZure1Y();
                    if( _dMaxY < _d )
                        _dMaxY = _d;
                    _d = _p.GetZure2Y();
                    if( _dMaxY < _d )
                        _dMaxY = _d;
                    _d = _p.GetZure1Z();
                    if( _dMaxZ < _d )
                        _dMaxZ = _d;
                    _d = _p.GetZure2Z();


                    // The rectangle is written Y-first to match the swapped marker position. For
                    // example, Zure X of -0.5 and 0.5 with Zure Y of -0.3 and 0.2 gives corners
                    // (-0.3, -0.5), (0.2, -0.5), (0.2, 0.5), (-0.3, 0.5), then (-0.3, -0.5) again
                    // to close it. Every corner takes the smaller Zure Z.
                    _pPrim.m_dpVertex[0] = _dMinY;
                    _pPrim.m_dpVertex[1] = _dMinX;
                    _pPrim.m_dpVertex[2] = _dMinZ;

                    _pPrim.m_dpVertex[3] = _dMaxY;
                    _pPrim.m_dpVertex[4] = _dMinX;
                    _pPrim.m_dpVertex[5] = _dMinZ;

                    _pPrim.m_dpVertex[6] = _dMaxY;
                    _pPrim.m_dpVertex[7] = _dMaxX;
                    _pPrim.m_dpVertex[8] = _dMinZ;

                    _pPrim.m_dpVertex[9] = _dMinY;
                    _pPrim.m_dpVertex[10] = _dMaxX;
                    _pPrim.m_dpVertex[11] = _dMinZ;

                    _pPrim.m_dpVertex[12] = _dMinY;
                    _pPrim.m_dpVertex[13] = _dMinX;
                    _pPrim.m_dpVertex[14] = _dMinZ;

                    // The range is disabled when dAgree finds the X bounds equal within 0.0001,
                    // for example when both Zure X values are 0. A zero Y extent alone leaves the
                    // range enabled.
                    if( CUtilGeometry.dAgree( _dMinX, _dMaxX, 0.0001 ) )
                        _pPrim.SetEnable( false );
                    else
                        _pPrim.SetEnable( true );


                    _pPrim.Generate();
                }
            }

            // UnSelect
            CModel _pModel = GetRefCurrKpListModel();

            // Once a live point is set, the full KP list is hidden along with the select marker
            // named after the point. The select model is used without a check, so it must exist.
            if( _pModel != null )
                _pModel.SetApear( false );

            CModel _pModelSelect = GetRefCurrKpListSelectModel();
            _pModelSelect.SetApearFindName( _p.GetName(), false );

        }





        return _bRes;
    }


    public boolean SetApearKpListSelectModel( String _s, boolean _v )
    {
        // Shows or hides the select marker named _s. Returns false if the select model is missing,
        // otherwise the result of SetApearFindName.
        CModel _pModelSelect = GetRefCurrKpListSelectModel();
        if( _pModelSelect == null )
            return false;

        return _pModelSelect.SetApearFindName( _s, _v );
    }


    public boolean SetApearKpListSelectModelProcess( CKpPointList _pKpPointList, boolean _v, int _iProcess  )
    {
        // Shows or hides every select marker whose point has process status _iProcess and leaves
        // the others as they are. Returns true even when no point matches. Every list entry must
        // be non-null, since GetName is called on each one.
        boolean _bResult = false;
        if( _pKpPointList == null )
            return _bResult;



        CModel _pModelSelect = GetRefCurrKpListSelectModel();
        if( _pModelSelect == null )
            return _bResult;

        for( int i_kp = 0 ; i_kp <  _pKpPointList.GetArrySize(); i_kp++ )
        {
            CKpPoint _p  = _pKpPointList.GetArryToKpPoint( i_kp );
            String _s = _p.GetName();

            if(  _p.GetProcessStatus() == _iProcess )
            {
                _pModelSelect.SetApearFindName( _s  , _v );
            }
        }





        _bResult = true;
        return _bResult;
    }




}
