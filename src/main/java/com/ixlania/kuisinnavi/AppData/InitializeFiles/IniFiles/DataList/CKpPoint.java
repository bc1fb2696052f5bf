/*
 * Holds the values of a named point: a position and four further X, Y, Z triples named Zure1,
 * Zure2, OffSet and OffSet2. It also holds a category flag, registration and edit date strings,
 * two status flags and an integer process status. Each private field has a getter and a setter.
 * The two Copy methods duplicate a point by reading every private value through another instance's
 * getters.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

public class CKpPoint {
    /**
     * This is the only public field, and neither Copy method transfers it. A point built by Copy()
     * therefore starts with false here, and Copy(v) keeps the target's own value.
     */
    public boolean m_bColorListRowType = false;

    private String m_sName = "";
    private double m_dPosX = 0;
    private double m_dPosY = 0;
    private double m_dPosZ = 0;
    private double m_dZure1X = 0;
    private double m_dZure1Y = 0;
    private double m_dZure1Z = 0;
    private double m_dZure2X = 0;
    private double m_dZure2Y = 0;
    private double m_dZure2Z = 0;
    private double m_dOffSetX = 0;
    private double m_dOffSetY = 0;
    private double m_dOffSetZ = 0;
    private double m_dOffSet2X = 0;
    private double m_dOffSet2Y = 0;
    private double m_dOffSet2Z = 0;
    private boolean m_bCategory = false;
    private String m_sDateRegist = "";
    private String m_sDateEdit = "";
    private boolean m_bStatus1 = false;
    private boolean m_bStatus2 = false;
    private int m_iProcess = 0;

    /**
     * All numbers start at 0, the strings empty and the flags false.
     */
    public CKpPoint() {}

    public String GetName() { return m_sName; }
    public double GetPosX() { return m_dPosX; }
    public double GetPosY() { return m_dPosY; }
    public double GetPosZ() { return m_dPosZ; }
    public double GetZure1X() { return m_dZure1X; }
    public double GetZure1Y() { return m_dZure1Y; }
    public double GetZure1Z() { return m_dZure1Z; }
    public double GetZure2X() { return m_dZure2X; }
    public double GetZure2Y() { return m_dZure2Y; }
    public double GetZure2Z() { return m_dZure2Z; }
    public double GetOffSetX() { return m_dOffSetX; }
    public double GetOffSetY() { return m_dOffSetY; }
    public double GetOffSetZ() { return m_dOffSetZ; }
    public double GetOffSet2X() { return m_dOffSet2X; }
    public double GetOffSet2Y() { return m_dOffSet2Y; }
    public double GetOffSet2Z() { return m_dOffSet2Z; }
    public boolean IsCategory() { return m_bCategory; }
    public String GetDateRegist() { return m_sDateRegist; }
    public String GetDateEdit() { return m_sDateEdit; }
    public boolean IsStatus1() { return m_bStatus1; }
    public boolean IsStatus2() { return m_bStatus2; }
    public int GetProcessStatus() { return m_iProcess; }

    public void SetName(String v) { m_sName = v; }
    public void SetPosX(double v) { m_dPosX = v; }
    public void SetPosY(double v) { m_dPosY = v; }
    public void SetPosZ(double v) { m_dPosZ = v; }
    public void SetZure1X(double v) { m_dZure1X = v; }
    public void SetZure1Y(double v) { m_dZure1Y = v; }
    public void SetZure1Z(double v) { m_dZure1Z = v; }
    public void SetZure2X(double v) { m_dZure2X = v; }
    public void SetZure2Y(double v) { m_dZure2Y = v; }
    public void SetZure2Z(double v) { m_dZure2Z = v; }
    public void SetOffSetX(double v) { m_dOffSetX = v; }
    public void SetOffSetY(double v) { m_dOffSetY = v; }
    public void SetOffSetZ(double v) { m_dOffSetZ = v; }
    public void SetOffSet2X(double v) { m_dOffSet2X = v; }
    public void SetOffSet2Y(double v) { m_dOffSet2Y = v; }
    public void SetOffSet2Z(double v) { m_dOffSet2Z = v; }
    public void SetCategory(boolean v) { m_bCategory = v; }
    public void SetDateRegist(String s) { m_sDateRegist = s; }
    public void SetDateEdit(String s) { m_sDateEdit = s; }
    public void SetStatus1(boolean v) { m_bStatus1 = v; }
    public void SetStatus2(boolean v) { m_bStatus2 = v; }
    public void SetProcessStatus(int v) { m_iProcess = v; }

    /**
     * Builds a new point and fills it from this one through Copy(CKpPoint). Because this is never
     * null, that call always succeeds. The new instance shares only the String references with
     * this one.
     */
    public CKpPoint Copy() {
        CKpPoint p = new CKpPoint();
        p.Copy(this);
        return p;
    }

    /**
     * Overwrites every private field with v's values and returns true. If v is null it returns
     * false and changes nothing, and calling it with this itself leaves the values as they were. A
     * new private field is carried over only if it is also added to this list.
     */
    public boolean Copy(CKpPoint v){
        boolean ret;
        if(v == null) ret = false;
        else {
            m_sName = v.GetName();
            m_dPosX = v.GetPosX();
            m_dPosY = v.GetPosY();
            m_dPosZ = v.GetPosZ();
            m_dZure1X = v.GetZure1X();
            m_dZure1Y = v.GetZure1Y();
            m_dZure1Z = v.GetZure1Z();
            m_dZure2X = v.GetZure2X();
            m_dZure2Y = v.GetZure2Y();
            m_dZure2Z = v.GetZure2Z();
            m_dOffSetX = v.GetOffSetX();
            m_dOffSetY = v.GetOffSetY();
            m_dOffSetZ = v.GetOffSetZ();
            m_dOffSet2X = v.GetOffSet2X();
            m_dOffSet2Y = v.GetOffSet2Y();
            m_dOffSet2Z = v.GetOffSet2Z();
            m_bCategory = v.IsCategory();
            m_sDateRegist = v.GetDateRegist();
            m_sDateEdit = v.GetDateEdit();
            m_bStatus1 = v.IsStatus1();
            m_bStatus2 = v.IsStatus2();
            // The process value is read through GetProcessStatus, whose name differs from the
            // field name m_iProcess.
            m_iProcess = v.GetProcessStatus();
            ret = true;
        }
        return ret;
    }
}
