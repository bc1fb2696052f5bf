/*
 * Reads the group-code/value lines of one DXF 3DFACE entity from a BufferedReader and turns them
 * into a triangle-or-quad face primitive. ReadDxfDataLine consumes lines until the next group code
 * 0. Along the way it resolves or creates the layer model under the given parent and collects the
 * colour, the line width and the four corner points. It then decides whether the face has three or
 * four distinct corners and optionally swaps X and Y. The result is one CPrimitive, or null when
 * the entity ends early or has no coordinates.
 */
package com.ixlania.kuisinnavi.InvFileIO;

import com.ixlania.kuisinnavi.InvObj3D.CModel;
import com.ixlania.kuisinnavi.InvObj3D.CPrimitive;
import com.ixlania.kuisinnavi.InvUtil.CUtilGeometry;

import java.io.BufferedReader;
import java.io.IOException;

public class CDxf3DFace {
    //----------------------------------------------------
    //  Enum  Definition
    //----------------------------------------------------
    public  enum _ePrimType{
        /**
         * This enumeration of primitive kinds is local to this class; the primitive that is
         * actually built is tagged with CPrimitive._ePrimType, not with these constants.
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
    public static CPrimitive ReadDxfDataLine(BufferedReader brInputFile, CModel  _pModelLayer , boolean    _bXYRev  ){

        // The reader must be positioned just after the entity's type line, because each pass reads
        // a group-code line and each case reads its own value line. _pModel stays null if no group
        // 8 (layer) line appears, and that null is passed into the CPrimitive constructor.
        CPrimitive          _pPrimitive         =   null    ;
        CModel              _pModel             =   null    ;

        _ePrimType          type                =   _ePrimType.PZ_PRIM_PTRI_FACE ;

        int                 _i                  ;
        String              _strName            ;
        String              _sAttr              ;            //------=====  Did Not Implement
        double[]            _dpVertex           ;
        double[]            _dpVertexTmp        ;

        boolean             _bFindCol           =   false            ;
        boolean             _bFlg               ;
        float               []_fpCol            =   null             ;
        int                 _iDrawSize          ;   // Line Width
        int                 _wVertexM           ;
        int                 _iToken             ;
        int                 _iCol               ;
        boolean             _bCoordOk           ;

        try{
            _bFlg           =  false                ;
            // Twelve slots hold up to four corners as x,y,z triples: corner 0 at 0..2, corner 1 at
            // 3..5, corner 2 at 6..8 and corner 3 at 9..11.
            _dpVertexTmp    = new double [12]  ;  // MAX= 4 vertex
            _iDrawSize      =   1                   ;
            // -9999 matches no case, so stray text before the first numeric code falls into
            // default and is dropped.
            _iToken        = -9999                ;
            _bCoordOk       =   false               ;
            while (   true     ) {
                String  sFileDataText =  brInputFile.readLine();
                if(    sFileDataText  ==  null  ){
                     break     ;
                }else{
                     sFileDataText = sFileDataText.trim()    ;
                     // Blank lines are skipped before the token test, so they never count as a
                     // code or a value line.
                     if(    sFileDataText.isEmpty() ){  continue ;  }  //  空白行は無視

                    //============================================================
                    //  数字トークン
                    //------------------------------------------------------------
                    if( CUtilAcad.isNumber( sFileDataText ) == true ){  _iToken = Integer.parseInt( sFileDataText )  ;}
                    //============================================================
                    switch(   _iToken   ){

                    // Group code 0 begins the next entity. Its code line is already consumed when
                    // the loop stops, so the caller's next read returns the following entity's
                    // type name.
                    case  0:
                            //---- データーの終端
                            _bFlg = true        ;
                            break;

                    // Layer lookup: the next line is the layer name, searched among the models
                    // under _pModelLayer.
                    case  8:
                            //---- レイヤーコード
                            sFileDataText = brInputFile.readLine().trim() ;
                            _pModel  =     _pModelLayer.FindModelObject( sFileDataText  )  ;
                            //---- モデルが見つからない場合 新規作成
                             if(  _pModel == null  ){
                                  // A new layer model takes the colour from any group 62 read
                                  // earlier in this entity, and gets a fixed shininess of 20.
                                  _pModel = new  CModel( _pModelLayer ,  sFileDataText  )  ;
                                  if(  _fpCol != null  ){ _pModel.SetColor(  _fpCol[ R ] ,  _fpCol[ G ] , _fpCol[ B ] , _fpCol[ A ]  );  }
                                  _pModel.SetShiness(  20.0f  );
                             }
                             // From here on, colour and width come from the layer model. A later
                             // group 62 or 370 can still override them.
                             _fpCol      = _pModel.GetColor()      ;
                             _pModel.GetLineType()   ;
                             _iDrawSize  = _pModel.GetDrawSize()   ;  // Line Width
                             break;

                     case  62:
                            //---- カラー  シンボルナンバー
                             _iCol = Integer.parseInt( brInputFile.readLine().trim()  );
                            if(  _fpCol  ==  null  ){  _fpCol   =  new float[ 4 ]  ; }
                            // CUtilAcad.GetAcadColor fills the four-element array from the colour
                            // index. _bFindCol then makes the face carry an explicit colour after
                            // construction.
                            CUtilAcad.GetAcadColor(  _iCol  ,  _fpCol     );
                             _bFindCol = true  ;
                             break;

                     // Only the AcDbFace subclass marker starts coordinate reading; any other
                     // marker value line is consumed and ignored.
                     case 100:
                            //---- タイプ・スーパク-ラス
                             sFileDataText = brInputFile.readLine().trim() ;
                             if(  sFileDataText.equals( "AcDbFace" )  == true  ){
                                   _i = 0 ;
                                   // The loop expects exactly twelve code/value pairs to follow,
                                   // in x,y,z order per corner. Each code line is read and
                                   // discarded unchecked, and only the value line is parsed. For
                                   // example, _i = 2 writes indexes 6, 7 and 8.
                                   while(     _i < 4                                      ){
                                              brInputFile.readLine()  ;
                                               sFileDataText = brInputFile.readLine().trim()  ;
                                              _dpVertexTmp[    _i * 3      ]  =  Double.parseDouble(  sFileDataText   );

                                              brInputFile.readLine()  ;
                                               sFileDataText = brInputFile.readLine().trim()  ;
                                              _dpVertexTmp[  ( _i * 3 ) + 1  ]  =  Double.parseDouble(  sFileDataText   );

                                              brInputFile.readLine()  ;
                                               sFileDataText = brInputFile.readLine().trim()  ;
                                              _dpVertexTmp[  ( _i * 3 ) + 2  ]  =  Double.parseDouble(  sFileDataText   );

                                              //---- １次カウントアップ  ====>  Next Row
                                              _i++ ;
                                   }//END while
                                   // The face can be built only after this flag is set, so a
                                   // 3DFACE with no AcDbFace marker returns null.
                                   _bCoordOk = true ;

                              }//END if
                              break  ;

                    case 370:
                            //---- LINE Widthー
                            _iDrawSize      = CUtilAcad.DrawSize( Integer.parseInt(   brInputFile.readLine().trim()  ) , _iDrawSize );
                            break;

                    default:
                            //---- 未対応コードの値行を読み飛ばす
                            if( CUtilAcad.isNumber( sFileDataText ) == true ){  brInputFile.readLine()  ;}
                            break;

                    }//END switch

                    //=============================================================
                    //  Last
                    //-------------------------------------------------------------
                    if(     _bFlg == true   ){  break    ;    }  //  END of Data Mark
                    //=============================================================
                }//END if else

           }//END while
	
            //===============================================
            //    3DFACE     を 作成
            //----------------------------------------
            if(     _bFlg == true  &&  _bCoordOk == true           ){
                    //=================================================
                    //  3DFACE
                    //-------------------------------------------------
                    _wVertexM = 3  ;  // VERTEX数　同じとき=3   異なるとき=4
                    // The face gets four corners if the fourth corner differs from the third in
                    // any coordinate under CUtilGeometry.dAgree. Otherwise it stays a triangle,
                    // since a repeated third corner is how a triangle is written in a 3DFACE.
                    if(  ! CUtilGeometry.dAgree(   _dpVertexTmp[  6 ]  , _dpVertexTmp[  9 ]  )  ){
                         _wVertexM = 4  ;
                    }else if(  ! CUtilGeometry.dAgree(   _dpVertexTmp[  7 ]  , _dpVertexTmp[ 10 ]  )  ){
                         _wVertexM = 4  ;
                    }else if(  ! CUtilGeometry.dAgree(   _dpVertexTmp[  8 ]  , _dpVertexTmp[ 11 ]  )  ){
                         _wVertexM = 4  ;
                    }
                    //---- 4点目 と 1点目 の比較
                    if( _wVertexM == 4 ){
                         // A fourth corner equal to the first also closes back to a triangle. For
                         // example, corners (0,0,0),(1,0,0),(1,1,0),(0,0,0) give three vertices.
                         if(       CUtilGeometry.dAgree(   _dpVertexTmp[ 0 ]  , _dpVertexTmp[  9 ]  )
                                &&  CUtilGeometry.dAgree(   _dpVertexTmp[ 1 ]  , _dpVertexTmp[ 10 ]  )
                                &&  CUtilGeometry.dAgree(   _dpVertexTmp[ 2 ]  , _dpVertexTmp[ 11 ]  )   ){
                             _wVertexM = 3  ;      //---- 4点目 は 1点目と 同じ座標
                         }
                    }//END if

                    //---- VERTEX
                    _strName    =  ""                                     ;
                    _sAttr      =  ""                                     ;   //------=====  Did Not Implement
                    // The output array holds exactly _wVertexM triples, so a triangle drops slots
                    // 9..11 of the scratch array.
                    _dpVertex   = new double[   _wVertexM * 3  ]    ;   //---- 頂点数 x 3
                    // With _bXYRev, x and y are swapped for each corner and z is kept; for
                    // example, (1,2,3) becomes (2,1,3).
                    if(  _bXYRev == true  ){
                           for(  _i = 0 ;  _i <  _wVertexM ; _i++  ){
                                 _dpVertex[  (_i * 3)  +  1  ] = _dpVertexTmp[  (_i * 3)        ]   ;
                                 _dpVertex[   _i * 3         ] = _dpVertexTmp[  (_i * 3)  +  1  ]   ;
                                 _dpVertex[  (_i * 3)  +  2  ] = _dpVertexTmp[  (_i * 3)  +  2  ]   ;
                           }
                    }else{
                           for(  _i = 0 ;  _i <  _wVertexM ; _i++  ){
                                 _dpVertex[   _i * 3         ] = _dpVertexTmp[  (_i * 3)        ]   ;
                                 _dpVertex[  (_i * 3)  +  1  ] = _dpVertexTmp[  (_i * 3)  +  1  ]   ;
                                 _dpVertex[  (_i * 3)  +  2  ] = _dpVertexTmp[  (_i * 3)  +  2  ]   ;
                           }
                    }

                    //---- create
                    _pPrimitive = new  CPrimitive(
                                                        _pModel                                , //--- Model
                                                        _strName                               , //--- name
                                                        CPrimitive._ePrimType.PZ_PRIM_PTRI_FACE, //--- Primitive Type
                                                        null                                   , //--- Dummy Matrix =========== 3DFACE Does Not Need
                                                        _dpVertex                              , //--- Numberic Data
                                                        null                                   , //--- Dummy Float  ========== 3DFACE Does Not Need
                                                        _sAttr                                   //--- String Attribute
                                              ) ;

                   // The width comes from the layer model, or from the last group 370 if it came
                   // after the layer line.
                   _pPrimitive.SetDrawSize(               _iDrawSize        ) ;
                   // The colour is applied only when a group 62 was seen, and uses whatever _fpCol
                   // holds at the end of parsing.
                   if(  _bFindCol == true  ){
                         _pPrimitive.SetColor(  _fpCol[ R ] , _fpCol[ G ]  , _fpCol[ B ] , _fpCol[ A ]   ) ;
                   }

            }else{
                   _pPrimitive  = null  ;
            }

         }catch (IOException e) {
                // On an I/O error the method prints the stack trace and returns null instead of
                // throwing.
                System.err.println("エラーが発生しました。");
                e.printStackTrace();
                _pPrimitive = null  ;
         }//END  Try
        return   _pPrimitive  ;
    }//END


}//  END of   CDxf3DFace
