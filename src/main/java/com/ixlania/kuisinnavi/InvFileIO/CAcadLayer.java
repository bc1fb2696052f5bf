/*
 * Plain holder for one layer's settings: a layer name, an m_iCol value, a line-type code and a
 * line width, each with a getter and setter. The fields are public, so they can also be read or
 * written directly without the accessors.
 */
package com.ixlania.kuisinnavi.InvFileIO;

public class CAcadLayer {
    //==========================================================
    //  Value
    //==========================================================
    public   String     m_sLayerName        =  ""       ;
    public   int        m_iCol              =  0        ;
    public   int        m_iLtype            =  0        ;
    /**
     * The line width starts at 1 and the name at an empty string; the numeric fields start at 0.
     */
    public   int        m_iLWidth           =  1        ;

    //==========================================================
    //  Get Method
    //==========================================================
    public  String GetLayerName(){    return m_sLayerName;   }
    public  int    GetLayerCol() {    return m_iCol;         }
    public  int    GetLayerLtype(){   return m_iLtype;       }
    public  int    GetLayerLWidth(){  return m_iLWidth;      }

    //==========================================================
    //  Set Method
    //==========================================================
    public  void SetLayerName(String _v){   m_sLayerName = _v;   }
    public  void SetLayerCol(int _v){       m_iCol       = _v;   }
    public  void SetLayerLtype(int _v){     m_iLtype     = _v;   }
    public  void SetLayerLWidth(int _v){    m_iLWidth    = _v;   }
    //==========================================================
}
