/*
 * Holds one row of the point-selection table: a name, a position, two sets of per-axis range
 * values, a per-axis offset, a category flag, two text fields and two status flags, plus the
 * background color used to draw the row. The CSV reader fills instances, and the list adapter
 * shows and edits them. The adapter's checkboxes write status_1 and status_2 back into the same
 * object.
 */
package com.ixlania.kuisinnavi.PageTop.Pg7_Srv.KP;

import android.graphics.Color;

public class MainSrvKPSelectTableRowItem
{
    private long id;
    private String name;
    private double pos_x;
    private double pos_y;
    private double pos_z;
    private double range1_x;
    private double range1_y;
    private double range1_z;
    private double range2_x;
    private double range2_y;
    private double range2_z;
    private double offset_x;
    private double offset_y;
    private double offset_z;
    /**
     * The CSV reader sets this to true for any nonzero number in its category column and false for
     * zero. It stays false when the column is absent or not numeric.
     */
    private boolean bCategory;
    private String sRegist;
    private String sEdit;

    /**
     * Both status flags start from the select-all and offset-all arguments of the CSV reader. The
     * row checkboxes then change them in place, so after the list is shown they carry the user's
     * choice.
     */
    private boolean status_1;
    private boolean status_2;

    /**
     * Defaults to white; the adapter paints the row container and every cell with this single
     * value.
     */
    private int m_iCellColor = Color.WHITE;
    public void SetCellColor(int _v){ m_iCellColor = _v; }
    public int GetCellColor(){ return m_iCellColor; }

    public void setId(long id){ this.id = id; }
    public long getId() { return id; }

    public void setName(String _v){ name = _v; }
    public String getName() { return name; }

    public void setPos_x(double _v){ pos_x = _v; }
    public double getPos_x() { return pos_x; }

    public void setPos_y(double _v){ pos_y = _v; }
    public double getPos_y() { return pos_y; }

    public void setPos_z(double _v){ pos_z = _v; }
    public double getPos_z() { return pos_z; }

    public void setRange1_x(double _v){ range1_x = _v; }
    public double getRange1_x() { return range1_x; }

    public void setRange1_y(double _v){ range1_y = _v; }
    public double getRange1_y() { return range1_y; }

    public void setRange1_z(double _v){ range1_z = _v; }
    public double getRange1_z() { return range1_z; }

    public void setRange2_x(double _v){ range2_x = _v; }
    public double getRange2_x() { return range2_x; }

    public void setRange2_y(double _v){ range2_y = _v; }
    public double getRange2_y() { return range2_y; }

    public void setRange2_z(double _v){ range2_z = _v; }
    public double getRange2_z() { return range2_z; }

    public void setOffset_x(double _v){ offset_x = _v; }
    public double getOffset_x() { return offset_x; }

    public void setOffset_y(double _v){ offset_y = _v; }
    public double getOffset_y() { return offset_y; }

    public void setOffset_z(double _v){ offset_z = _v; }
    public double getOffset_z() { return offset_z; }

    public void setCategory(boolean _v){ bCategory = _v; }
    public boolean isCategory(){ return bCategory; }

    public void setRegist(String _v){ sRegist = _v; }
    public String getRegist(){ return sRegist; }

    public void setEdit(String _v){ sEdit = _v; }
    public String getEdit(){ return sEdit; }

    public void setStatus_1(boolean status_1){ this.status_1 = status_1; }
    public boolean isStatus_1(){
        return status_1;
    }

    public void setStatus_2(boolean status_2){ this.status_2 = status_2; }
    public boolean isStatus_2(){
        return status_2;
    }

}
