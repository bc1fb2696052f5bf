/*
 * Holds one point record: a name, an X/Y/Z position, an X/Y/Z offset, a separate KikaiZ value,
 * horizontal and vertical angles, a length and a date string, each with a plain getter and setter.
 * The constructor sets the numbers to zero and the strings to empty, and Copy overwrites every
 * field from another instance.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

public class CSrvPoint
{
    private String      m_sName;
    private  double     m_dPosX;
    private  double     m_dPosY;
    private  double     m_dPosZ;
    private  double     m_dOffSetX;
    private  double     m_dOffSetY;
    private  double     m_dOffSetZ;
    private  double     m_dKikaiZ;
    private  double     m_dSrvAngleH;
    private  double     m_dSrvAngleV;
    private  double     m_dSrvLen;
    String  m_sDate;
    /**
     * With these defaults a new point can be used before any setter runs: numeric fields read 0
     * and text fields read "" rather than null.
     */
    public CSrvPoint()
    {
        m_sName = "";
        m_dPosX = 0;
        m_dPosY = 0;
        m_dPosZ = 0;
        m_dOffSetX = 0;
        m_dOffSetY = 0;
        m_dOffSetZ = 0;
        m_dKikaiZ = 0;
        m_dSrvAngleH = 0;
        m_dSrvAngleV = 0;
        m_dSrvLen = 0;
        m_sDate = "";
    }
    public String GetName(){ return m_sName; }
    public double GetPosX(){ return m_dPosX; }
    public double GetPosY(){ return m_dPosY; }
    public double GetPosZ(){ return m_dPosZ; }
    public double GetOffSetX(){ return m_dOffSetX; }
    public double GetOffSetY(){ return m_dOffSetY; }
    public double GetOffSetZ(){ return m_dOffSetZ; }
    public double GetKikaiZ(){ return m_dKikaiZ; }
    public double GetSrvAngleH(){ return m_dSrvAngleH; }
    public double GetSrvAngleV(){ return m_dSrvAngleV; }
    public double GetSrvLen(){ return m_dSrvLen; }
    public String GetDate(){ return m_sDate; }
    public void SetName(String _v){  m_sName = _v;}
    public void SetPosX(double _v){ m_dPosX = _v; }
    public void SetPosY(double _v){ m_dPosY = _v; }
    public void SetPosZ(double _v){ m_dPosZ = _v; }
    public void SetOffSetX(double _v){ m_dOffSetX = _v; }
    public void SetOffSetY(double _v){ m_dOffSetY = _v; }
    public void SetOffSetZ(double _v){ m_dOffSetZ = _v; }
    public void SetKikaiZ(double _v){ m_dKikaiZ = _v; }
    public void SetSrvAngleH(double _v){ m_dSrvAngleH = _v; }
    public void SetSrvAngleV(double _v){ m_dSrvAngleV = _v; }
    public void SetSrvLen(double _v){ m_dSrvLen = _v; }
    public void SetDate(String _v){ m_sDate = _v; }

    /**
     * Copies all twelve fields from _v; the strings are shared but immutable, so later setter
     * calls on either object do not affect the other. A null argument returns false and leaves
     * this point unchanged.
     */
    public boolean Copy(CSrvPoint _v)
    {
        if ( null == _v ) return false;
        m_sName = _v.GetName();
        m_dPosX = _v.GetPosX();
        m_dPosY = _v.GetPosY();
        m_dPosZ = _v.GetPosZ();
        m_dOffSetX = _v.GetOffSetX();
        m_dOffSetY = _v.GetOffSetY();
        m_dOffSetZ = _v.GetOffSetZ();
        m_dKikaiZ = _v.GetKikaiZ();
        m_dSrvAngleH = _v.GetSrvAngleH();
        m_dSrvAngleV = _v.GetSrvAngleV();
        m_dSrvLen  = _v.GetSrvLen();
        m_sDate = _v.GetDate();

        return true;
    }

}
