/*
 * Reads the group-code/value lines of one DXF ARC entity from a BufferedReader and builds an arc
 * primitive from them. ReadDxfDataLine loops until the next group code 0. It gathers the layer
 * model, line type, colour, width, centre, radius and start and end angles; extrusion components
 * are read and thrown away. If the entity was closed and some position or angle data arrived, it
 * places the centre into a fresh matrix and stores radius and radian angles as float parameters.
 * It returns a CPrimitive of arc type, or null on early end of file or an I/O error.
 */
package com.ixlania.kuisinnavi.InvFileIO;

import com.ixlania.kuisinnavi.InvObj3D.CMatrixUtil;
import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;
import com.ixlania.kuisinnavi.InvObj3D.UtilGeomStd;

import java.io.BufferedReader;
import java.io.IOException;

public class CDxfArc {
        //----------------------------------------------------
        //  Enum  Definition
        //----------------------------------------------------
        public  enum _ePrimType{
                /**
                 * This enumeration of primitive kinds is local to the class; the arc built below
                 * is tagged with CPrimitive._ePrimType.PZ_PRIM_PARC instead.
                 */
                PZ_PRIM_NONE                    ,
                PZ_PRIM_PCUB                    ,
                PZ_PRIM_PCYL                    ,
                PZ_PRIM_PLIN                    ,
                PZ_PRIM_PCIRCLE                 ,
                PZ_PRIM_PARC                    ,
                PZ_PRIM_PTEMPLATE               ,
                PZ_PRIM_PSPH                    ,
                PZ_PRIM_PDISH                   ,
                PZ_PRIM_PCLOUD_FRGB             ,
                PZ_PRIM_PCLOUD_FRGBS            ,
                PZ_PRIM_PCLOUD_GRAY             ,
                PZ_PRIM_PCLOUD_MEMP             ,
                PZ_PRIM_PCLOUD_VH_MEMP          ,
                PZ_PRIM_PCLOUD_FILE             ,
                PZ_PRIM_PFACET                  ,
                PZ_PRIM_PGRID                   ,
                PZ_PRIM_PFACETEXTURE            ,
                PZ_PRIM_PTRI_COLOR              ,
                PZ_PRIM_PTRI_FACE               ,
                PZ_PRIM_PPOLYLINE               ,
                PZ_PRIM_PTEXT2D                 ,
                PZ_PRIM_PTEXT3D                 ,
                PZ_PRIM_PPOINT
        }
       //==========================================================
        public  static final int  LTYPE_NONE        =  0      ;
        public  static final int  LTYPE_DASHED      =  1      ;
        public  static final int  LTYPE_DASHED2     =  2      ;
        public  static final int  LTYPE_CENTER      =  3      ;
        public  static final int  LTYPE_CENTER2     =  4      ;
        public  static final int  LTYPE_PHANTOM     =  5      ;
        public  static final int  LTYPE_PHANTOM2    =  6      ;
        public  static final int  LTYPE_DOT         =  7      ;
        public  static final int  LTYPE_DOT2        =  8      ;

    	//==========================================================
    	//  XYZ  Index
    	//==========================================================
    	public  static final int  X             =  0     ;
    	public  static final int  Y             =  1     ;
    	public  static final int  Z             =  2     ;


       //==========================================================
    	//  RGB  Index
    	//==========================================================
    	public  static final int  R             =  0     ;
    	public  static final int  G             =  1     ;
    	public  static final int  B             =  2     ;
    	public  static final int  A             =  3     ;

        //==========================================================
        //----------------------------------------------------
        //  DATA  READ
        //----------------------------------------------------
        public static CPrimitive ReadDxfDataLine(BufferedReader brInputFile, CModel  _pModelLayer , boolean    _bXYRev   ){

            // The reader must sit just after the entity's type line. Each pass reads one
            // group-code line, and the matching case reads the value line that follows it.
            CPrimitive          _pPrimitive         =  null                 ;
            CModel              _pModel             =  null                 ;
            _ePrimType          type                =  _ePrimType.PZ_PRIM_PARC  ;

            double[]            _dpMatrix                                   ;
            float[]             _fpParam                                    ;
            String              _strName                                    ;   //------=====  Did Not Implement
            String              _sAttr                                      ;   //------=====  Did Not Implement
            double[]            _dpVertex                                   ;   //------=====  ARC Does Not Need

            // _fpCol is null until either a group 62 allocates it or a group 8 takes the layer
            // model's colour.
            float               []_fpCol                =  null        ;
            double              _dPrimPosX                                  ;
            double              _dPrimPosY                                  ;
            double              _dPrimPosZ                                  ;
            double              _dPrimRad                                   ;
            double              _dPrimStartDeg                              ;
            double              _dPrimEndDeg                                ;

            boolean             _bFindCol               =  false         ;
            boolean             _bFlg                                       ;
            int                 _iLineType                                   ;
            int                 _iDrawSize                                   ;   //   Line  Width
            int                 _iToken                                     ;
            int                 _iCol                                       ;
             boolean             _bCoordOk                                  ;

            try{
                 _bFlg           =  false                ;
                 // Unless the entity sets them, the arc defaults to a solid line, width 1, a
                 // centre at the origin, radius 0 and both angles 0.
                 _iLineType      =   LTYPE_NONE          ;
                 _iDrawSize      =   1                   ;
                 // -9999 matches no case, so non-numeric lines before the first code are dropped
                 // by the default branch.
                 _iToken        = -9999                ;
                 _bCoordOk       =   false               ;
                 _dPrimPosX      =   0.0d                ;
                 _dPrimPosY      =   0.0d                ;
                 _dPrimPosZ      =   0.0d                ;
                 _dPrimRad       =   0.0d                ;
                 _dPrimStartDeg  =   0.0d                ;
                 _dPrimEndDeg    =   0.0d                ;
                 while (   true     ) {
                       String  sFileDataText    =  brInputFile.readLine();
                        if(    sFileDataText  ==  null  ){
                                 break     ;
                        }else{
                                 sFileDataText = sFileDataText.trim()    ;
                                 // Blank lines are skipped before the token test and never count
                                 // as a code or a value line.
                                 if(    sFileDataText.isEmpty() ){  continue ;  }  //  空白行は無視

                                 //============================================================
                                 //  数字トークン
                                 //------------------------------------------------------------
                                 if( CUtilAcad.isNumber( sFileDataText ) == true ){
                                     _iToken = Integer.parseInt( sFileDataText )  ;
                                 }
                                 //============================================================
                                 switch(   _iToken ){

                                 // Group 0 begins the next entity. Its code line has already been
                                 // consumed when the loop breaks, leaving the following entity's
                                 // type name as the next line to read.
                                 case  0:
                                         //---- データーの終端
                                         _bFlg = true        ;
                                         break;

                                 // Each recognised name sets its matching code. An unrecognised
                                 // name leaves the previous line type in place, which is
                                 // LTYPE_NONE unless a layer line set it.
                                 case  6:
                                         //----       ====    ====    ：　LineType名
                                          sFileDataText = brInputFile.readLine().trim() ;
                                          if(  sFileDataText.equals( "Continuous" ) == true  ){ _iLineType = LTYPE_NONE     ;  }
                                          if(  sFileDataText.equals( "DASHED"     ) == true  ){ _iLineType = LTYPE_DASHED   ;  }
                                          if(  sFileDataText.equals( "DASHED2"    ) == true  ){ _iLineType = LTYPE_DASHED2   ;  }
                                          if(  sFileDataText.equals( "CENTER"     ) == true  ){ _iLineType = LTYPE_CENTER ;  }
                                          if(  sFileDataText.equals( "CENTER2"    ) == true  ){ _iLineType = LTYPE_CENTER2;  }
                                          if(  sFileDataText.equals( "PHANTOM"    ) == true  ){ _iLineType = LTYPE_PHANTOM  ;  }
                                          if(  sFileDataText.equals( "PHANTOM2"   ) == true  ){ _iLineType = LTYPE_PHANTOM2 ;  }
                                          if(  sFileDataText.equals( "DOT"        ) == true  ){ _iLineType = LTYPE_DOT      ;  }
                                          if(  sFileDataText.equals( "DOT2"       ) == true  ){ _iLineType = LTYPE_DOT2     ;  }
                                          break;

                                 // Layer lookup by name under _pModelLayer, with a new model
                                 // created on a miss.
                                 case  8:
                                         //---- レイヤーコード
                                         sFileDataText = brInputFile.readLine().trim() ;
                                         _pModel  =     _pModelLayer.FindModelObject( sFileDataText  )  ;
                                         //---- モデルが見つからない場合 新規作成
                                          if(  _pModel == null  ){
                                               _pModel = new  CModel( _pModelLayer ,  sFileDataText  )  ;
                                               // A newly created layer model takes the colour from
                                               // a group 62 read earlier in this entity, and gets
                                               // shininess 20.
                                               if(  _fpCol != null  ){ _pModel.SetColor(  _fpCol[ R ] ,  _fpCol[ G ] , _fpCol[ B ] , _fpCol[ A ]  );  }
                                               _pModel.SetShiness(  20.0f  );
                                          }
                                          // Order matters: a layer line replaces the colour, line
                                          // type and width gathered so far with the layer model's
                                          // values. For example, group 62 followed by group 8 on
                                          // an existing layer leaves _bFindCol true but _fpCol
                                          // holding the layer's colour, so the arc gets the layer
                                          // colour.
                                          _fpCol      = _pModel.GetColor()      ;
                                          _iLineType  = _pModel.GetLineType()   ;
                                          _iDrawSize  = _pModel.GetDrawSize()   ;  // Line Width
                                          break;

                                 // Centre x; by itself it does not mark the coordinates as
                                 // present.
                                 case 10:
                                         //------ 図形データー
                                         //---- 中心点
                                         _dPrimPosX     = Double.parseDouble( brInputFile.readLine().trim()  );
                                         break;

                                 case  20:
                                         //---- 中心点
                                         _dPrimPosY      = Double.parseDouble( brInputFile.readLine().trim()  );
                                         // _bCoordOk is set by any of groups 20, 30, 50 or 51. An
                                         // arc with only groups 10 and 40 is therefore not built.
                                         _bCoordOk       = true    ;
                                         break;

                                 case  30:
                                         //---- 中心点
                                         _dPrimPosZ      = Double.parseDouble( brInputFile.readLine().trim() );
                                         _bCoordOk       = true   ;
                                         break ;

                                  case  40:
                                         //---- 半径
                                         sFileDataText   = brInputFile.readLine().trim() ;
                                         // A non-numeric radius value is consumed but ignored,
                                         // leaving the radius at its previous value, 0 by default.
                                         if(   CUtilAcad.isNumberDouble( sFileDataText ) == true   ){
                                               _dPrimRad  = Double.parseDouble( sFileDataText ) ;
                                         }
                                         break;

                                  case  50:
                                         //---- 【 始点角度 】
                                         _dPrimStartDeg      = Double.parseDouble( brInputFile.readLine().trim()  );
                                         _bCoordOk           = true    ;
                                         break;

                                  case  51:
                                          //---- 【 終点角度 】
                                          _dPrimEndDeg        = Double.parseDouble( brInputFile.readLine().trim()  );
                                          _bCoordOk           = true    ;
                                          break;

                                  case  62:
                                         //---- カラー  シンボルナンバー
                                          _iCol = Integer.parseInt( brInputFile.readLine().trim()  );
                                         if(  _fpCol  ==  null  ){  _fpCol   =  new float[ 4 ]  ; }
                                         // CUtilAcad.GetAcadColor fills the four-float array from
                                         // the colour index, and _bFindCol makes the colour be
                                         // applied after construction.
                                         CUtilAcad.GetAcadColor(  _iCol  ,  _fpCol     );
                                          _bFindCol = true  ;
                                          break;

                                 // Groups 210, 220 and 230 are the DXF extrusion direction. Each
                                 // value line is consumed and parsed only when numeric, and the
                                 // parsed value is not kept.
                                 case 210:
                                         //---- 値は読み捨て
                                         sFileDataText   = brInputFile.readLine().trim() ;
                                         if(   CUtilAcad.isNumberDouble( sFileDataText ) == true   ){
                                               Double.parseDouble( sFileDataText ) ;
                                        }
                                        break;

                                 case 220:
                                         //---- 値は読み捨て
                                         sFileDataText   = brInputFile.readLine().trim() ;
                                         if(   CUtilAcad.isNumberDouble( sFileDataText ) == true   ){
                                               Double.parseDouble( sFileDataText ) ;
                                         }
                                         break;

                                 case 230:
                                         //---- 値は読み捨て
                                         sFileDataText   = brInputFile.readLine().trim() ;
                                         if(   CUtilAcad.isNumberDouble( sFileDataText ) == true   ){
                                               Double.parseDouble( sFileDataText ) ;
                                         }
                                         break;

                                  case 370:
                                         //---- LINE Widthー
                                          _iDrawSize      = CUtilAcad.DrawSize( Integer.parseInt(   brInputFile.readLine().trim()  ) , _iDrawSize );
                                          break;

                                  // Unhandled numeric codes, including the 100 subclass markers,
                                  // have their value line skipped so that the next read is again a
                                  // code line.
                                  default:
                                         //---- 値は読み捨て
                                         if( CUtilAcad.isNumber( sFileDataText ) == true ){
                                               brInputFile.readLine() ;
                                         }
                                         break;

                                 }//END switch

                                 //=============================================================
                                 //  Last
                                 //-------------------------------------------------------------
                                 if(     _bFlg == true   ){  break    ;    }  //  END of Data  Mark
                                 //=============================================================
                        }//END if else

                }//END while

                //===============================================
                //    ARC     を 作成
                //----------------------------------------
                if(     _bFlg == true  &&  _bCoordOk == true   ){
                          //---- Free Data
                          _strName      =  ""                                     ;
                          _sAttr        =  ""                                     ;   //------=====  Did Not Implement
                          // The arc's position lives only in the matrix, in elements 12 to 14; the
                          // rest of the matrix is whatever CMatrixUtil.CreateMatrix returns.
                          _dpMatrix     = CMatrixUtil.CreateMatrix()     ;

                          //---- Matrix
                          if(  _bXYRev == true  ){
                                  _dpMatrix[ 12 ]  = _dPrimPosY        ;
                                  _dpMatrix[ 13 ]  = _dPrimPosX        ;
                                  _dpMatrix[ 14 ]  = _dPrimPosZ        ;
                          }else{
                                  _dpMatrix[ 12 ]  = _dPrimPosX        ;
                                  _dpMatrix[ 13 ]  = _dPrimPosY        ;
                                  _dpMatrix[ 14 ]  = _dPrimPosZ        ;
                          }
                          //---- 終点角度 < 始点角度 のとき 始点角度を 360度 戻す
                          if(  _dPrimEndDeg < _dPrimStartDeg   ){
                                _dPrimStartDeg =  _dPrimStartDeg - 360  ;
                          }
                          //---- Param
                          _fpParam     = new float[3]     ;
                          _fpParam[ 0 ] =  (float)_dPrimRad                             ;  //---- RADIUS of Circle
                          _fpParam[ 1 ] =  (float)UtilGeomStd.RAD(   _dPrimStartDeg   );  //---- Start ANGLE of Circle
                          _fpParam[ 2 ] =  (float)UtilGeomStd.RAD(   _dPrimEndDeg     );  //---- End   ANGLE of Circle
                          _dpVertex     =  null                                                 ;   //---- It Does not Need
                          //---- create

                          _pPrimitive = new  CPrimitive(
                                                              _pModel                                , //--- Model
                                                              _strName                               , //--- name
                                                              CPrimitive._ePrimType.PZ_PRIM_PARC     , //--- Primitive Type
                                                              _dpMatrix                              , //--- Matrix
                                                              _dpVertex                              , //--- Dummy Numberic Data
                                                              _fpParam                               , //--- Float Data
                                                              _sAttr                                   //--- String Attribute
                                                    ) ;

                         // The width and line type are the layer model's values, or those of a
                         // later group 370 or 6 line.
                         _pPrimitive.SetDrawSize(               _iDrawSize        ) ;
                         _pPrimitive.SetLineType(               _iLineType        ) ;
                         // The colour is applied only when a group 62 was seen, using the values
                         // in _fpCol at the end of parsing.
                         if(  _bFindCol == true  ){
                               _pPrimitive.SetColor(  _fpCol[ R ] , _fpCol[ G ]  , _fpCol[ B ] , _fpCol[ A ]   ) ;
                         }

                }else{
                         _pPrimitive  = null  ;
                }

         }catch (IOException e) {
                // On an I/O error the stack trace is printed and null is returned instead of
                // propagating the exception.
                System.err.println("エラーが発生しました。");
                e.printStackTrace();
                _pPrimitive = null  ;
         }//END  Try
        return   _pPrimitive  ;
    }//END


}//  END of   CDxfArc
