/*
 * Holds one layer's settings as mutable values: its name, line type, visibility, freeze and lock
 * flags, colour number and handle. Each value has its own getter and setter, and the setters store
 * whatever they are given without checking it.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

public class CAcadLayer {
    /**
     * A new layer starts with an empty name, line type Continuous, visible, unfrozen and unlocked,
     * colour 7 and handle 0.
     */
    private String  m_sLayerName = "" ;
    private String  m_sLayerLineType = "Continuous" ;
    private boolean m_bLayerVis =true;
    private boolean  m_bLayerFreeze = false;
    private boolean  m_bLayerLock = false;
    private int     m_iLayerColor = 7;
    /**
     * Unlike the other fields this one is public, so code can change the handle without going
     * through SetLayerHandle.
     */
    public  int       m_iLayerHandle = 0;

    //Get
    public String GetLayerName(){ return m_sLayerName; }
    public String GetLayerLineType(){ return m_sLayerLineType; }
    public boolean IsLayerVis(){ return m_bLayerVis; }

    public boolean IsLayerFreeze(){ return m_bLayerFreeze; }
    public boolean GetLayerLock(){ return m_bLayerLock; }
    public int GetLayerColor(){ return m_iLayerColor; }

    public int GetLayerHandle(){ return m_iLayerHandle; }

    //Set
    public void  SetLayerName(String _v){ m_sLayerName = _v; }

    public void  SetLayerLineType(String _v){ m_sLayerLineType = _v; }

    public void  SetLayerVis( boolean _v){ m_bLayerVis = _v; }

    public void  SetLayerFreeze( boolean _v){ m_bLayerFreeze = _v; }
    public void  SetLayerLock( boolean _v){ m_bLayerLock = _v; }
    public void  SetLayerColor( int _v){ m_iLayerColor = _v; }
    public void  SetLayerHandle( int _v){ m_iLayerHandle = _v; }
}
