/*
 * Stores the setup of a surveying station as four CKiPoint values, plus a Z value, a calculated
 * flag, a date string and the machine name and serial, and converts between observed angles and
 * coordinates. CalcSrvDataToPoint turns a horizontal angle, vertical angle and slope length
 * measured from m_pKiPointCalced into X, Y and Z. It orients the horizontal angle by the bearing
 * to m_pKiPoint1 and that point's stored horizontal angle. CalcPointToMoveHvd runs the same
 * relation backwards, so both methods need those two points filled in before they are called.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

import com.ixlania.kuisinnavi.Ln100.Hvd;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CKiSettingData {
    // 機械点1, 機械点2, 機械点（算出）、機械点（算出・補助）、機械Z距離, 算出ステータス, 算出日時,マシーン名、シリアル番号
    private CKiPoint m_pKiPoint1 = new CKiPoint();
    private CKiPoint m_pKiPoint2 = new CKiPoint();
    private CKiPoint m_pKiPointCalced = new CKiPoint();
    private CKiPoint m_pKiPointCalcedAux = new CKiPoint();
    private double m_dKikaiZ = 0;
    boolean m_bCalced = false;
    String m_sCalcedDate = "";
    String m_MachineName = "";
    String m_MachineSerial = "";

    /**
     * Returns the held object itself rather than a copy, so changes made through the result alter
     * this setting; the other point getters do the same.
     */
    public CKiPoint GetKiPoint1() {
        return m_pKiPoint1;
    }

    public CKiPoint GetKiPoint2() {
        return m_pKiPoint2;
    }

    public CKiPoint GetKiPointCalced() {
        return m_pKiPointCalced;
    }

    public CKiPoint GetKiPointCalcedAux() {
        return m_pKiPointCalcedAux;
    }

    public double GetKikaiZ() { return m_dKikaiZ; }

    public boolean IsCalced() { return m_bCalced; }

    public String GetCalcedDate() { return m_sCalcedDate; }

    public String GetMachineName() { return m_MachineName; }

    public String GetMachineSerial() { return m_MachineSerial; }

    /**
     * Fills the held point from v through CKiPoint.Copy rather than keeping v, and creates the
     * held point first if it is null. A null v returns false and leaves the point untouched. The
     * other three point setters follow the same pattern.
     */
    public boolean SetKiPoint1(CKiPoint v) {
        boolean ret;
        if(v == null) ret = false;
        else {
            if(m_pKiPoint1 == null) m_pKiPoint1 = new CKiPoint();
            ret = m_pKiPoint1.Copy(v);
        }
        return ret;
    }

    public boolean SetKiPoint2(CKiPoint v) {
        boolean ret;
        if(v == null) ret = false;
        else {
            if(m_pKiPoint2 == null) m_pKiPoint2 = new CKiPoint();
            ret = m_pKiPoint2.Copy(v);
        }
        return ret;
    }

    public boolean SetKiPointCalced(CKiPoint v) {
        boolean ret;
        if(v == null) ret = false;
        else {
            if(m_pKiPointCalced == null) m_pKiPointCalced = new CKiPoint();
            ret = m_pKiPointCalced.Copy(v);
        }
        return ret;
    }

    public boolean SetKiPointCalcedAux(CKiPoint v) {
        boolean ret;
        if(v == null) ret = false;
        else {
            if(m_pKiPointCalcedAux == null) m_pKiPointCalcedAux = new CKiPoint();
            ret = m_pKiPointCalcedAux.Copy(v);
        }
        return ret;
    }

    public void SetKikaiZ(double v) { m_dKikaiZ = v; }

    public void SetCalced(boolean v) { m_bCalced = v; }

    public void SetCalcedDate(String v) { m_sCalcedDate = v; }

    public void SetMachineName(String v) { m_MachineName = v; }

    public void SetMachineSerial(String v) { m_MachineSerial = v; }

    /*
    座標算出
      -> 以下の計算を施して、作業座標系の座標を得る。
        （作業機械点座標：_dCalcX,_dCalcY,_dCalcZ、HA：_dHA、VA：_dVA、Len：_dLen）
         -> 作業座標x,y,z、HA、VA、Len、日時

        (1) 作業機械点と後視点1で方位角 ha0 を計算。（後視点1   from　作業機械点）
        (2) 水平長hdはLenから計算。
        (3) 後視点1を基準としたHAから作業機械点の方位角を計算。
            hadir = ha0 - (後視点1-HA - _dHA)
        (4) 作業機械点から方位角と長さhdで、目標点x,yを計算。
        (5) Zはベースを作業機械点のzとして計算。
    */
    public boolean CalcSrvDataToPoint(CSrvPoint pCalc, double _dHA, double _dVA, double _dLen) {
        // Angles are in degrees and _dVA counts from the zenith, so 90 is level: _dVA 90 with
        // _dLen 10 gives hd 10 and no height change, while _dVA 60 gives hd about 8.66 and a rise
        // of 5.
        boolean ret;

        // A null pCalc returns false with nothing computed; otherwise the method always returns
        // true.
        if(pCalc == null) ret = false;
        else {
            // (1)
            double ha0 = raddeg(Math.atan2(m_pKiPoint1.GetPosY() - m_pKiPointCalced.GetPosY(), m_pKiPoint1.GetPosX() - m_pKiPointCalced.GetPosX()));

            // (2)
            double hd = _dLen * (double) Math.cos(degrad(90 - _dVA));

            // (3)
            double targetHA = RepairDegrees(ha0  - (m_pKiPoint1.GetSrvAngleH() - _dHA));

            // (4)
            double _dCalcX = m_pKiPointCalced.GetPosX() + (double) Math.cos(degrad(targetHA)) * hd;
            // Both axes use the same bearing, counted from +X toward +Y as atan2 gives it. For ha0
            // 30, a stored point-1 angle of 10 and _dHA 50, the bearing is 30 - (10 - 50) = 70, so
            // X grows by cos 70° times hd and Y by sin 70° times hd.
            double _dCalcY = m_pKiPointCalced.GetPosY() + (double) Math.sin(degrad(targetHA)) * hd;

            // (5)
            double _dCalcZ = m_pKiPointCalced.GetPosZ() + (double) Math.sin(degrad(90 - _dVA)) * _dLen;

            // The raw observed angles and length are stored on pCalc next to the computed
            // coordinates.
            pCalc.SetPosX(_dCalcX);
            pCalc.SetPosY(_dCalcY);
            pCalc.SetPosZ(_dCalcZ);
            pCalc.SetSrvAngleH(_dHA);
            pCalc.SetSrvAngleV(_dVA);
            pCalc.SetSrvLen(_dLen);

            Date dt = new Date();
            // The HH pattern prints hours 0 to 23, so midnight appears as 00.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日' HH'時'mm'分'ss'秒'");
            // The formatter uses the default time zone and locale, and the quoted characters are
            // literal text between the fields.
            String _sDate = sdf.format(dt);

            // Stamps pCalc with the time of this call.
            pCalc.SetDate(_sDate);
            ret = true;
        }

        return ret;
    }

    /*
     CKiSettingDataに基づき
     指定した座標に移動するのに必要となる
     機械点からの水平角、鉛直角、斜距離を計算して返す。
     */
    public Hvd CalcPointToMoveHvd(double _dTargetX, double _dTargetY, double _dTargetZ)
    {
        // 座標と基準角
        double _kikaiX = m_pKiPointCalced.GetPosX();
        double _kikaiY = m_pKiPointCalced.GetPosY();
        double _kikaiZ = m_pKiPointCalced.GetPosZ();

        double _back1X = m_pKiPoint1.GetPosX();
        double _back1Y = m_pKiPoint1.GetPosY();
        double _back1HA = m_pKiPoint1.GetSrvAngleH();

        // This is the bearing from the station to point 1, wrapped into 0 to 360 so the
        // subtraction below compares like ranges.
        double _kikaiHor0 = raddeg(java.lang.Math.atan2( (_back1Y - _kikaiY) , (_back1X - _kikaiX) ));
        _kikaiHor0 = RepairDegrees(_kikaiHor0);
        double _targetHor0 = raddeg(java.lang.Math.atan2( (_dTargetY - _kikaiY) , (_dTargetX - _kikaiX) ));

        // This is the inverse of step (3) of CalcSrvDataToPoint. For example, a station-to-point-1
        // bearing of 90, a target bearing of 0 and a point-1 angle of 10 give 0 - 90 + 10 = -80,
        // which the next step wraps to 280.
        double _targetHA = RepairDegrees(_targetHor0) - _kikaiHor0 + _back1HA;

        _targetHA = RepairDegrees(_targetHA);

        double _targetVA = (double)90.0;
        // When the target shares the station's X and Y, the vertical angle stays at 90 instead of
        // dividing by a zero horizontal distance.
        if (java.lang.Math.pow((java.lang.Math.pow((_dTargetX - _kikaiX), (double)2.0) + java.lang.Math.pow((_dTargetY - _kikaiY), (double)2.0)), (double)0.5) == 0)
        { _targetVA = (double)90.0; }
        else
        {
            // VA is 90 minus the elevation angle: a target 10 higher and 10 away horizontally has
            // atan(1) = 45° elevation, so VA is 45.
            _targetVA = (double)90.0 - raddeg(java.lang.Math.atan((_dTargetZ - _kikaiZ) / java.lang.Math.pow((java.lang.Math.pow((_dTargetX - _kikaiX), (double)2.0) + java.lang.Math.pow((_dTargetY - _kikaiY), (double)2.0)), (double)0.5)));
        }

        // The slope distance is the straight 3D distance; offsets of 3, 4 and 12 give 13.
        double _targetSD = java.lang.Math.pow((java.lang.Math.pow((_dTargetX - _kikaiX), (double)2.0) + java.lang.Math.pow((_dTargetY - _kikaiY), (double)2.0) + java.lang.Math.pow((_dTargetZ - _kikaiZ), (double)2.0)), (double)0.5);

        Hvd hvd = new Hvd();
        hvd.HA = _targetHA;
        hvd.VA = _targetVA;
        hvd.SD = _targetSD;
        return hvd;
    }

    private double degrad(double _degree) {
        return java.lang.Math.PI / 180 * _degree;
    }

    private double raddeg(double radian) {
        return 180 / java.lang.Math.PI * radian;
    }

    /**
     * Adds or subtracts 360 at most once, so the result lies in 0 to below 360 only for inputs
     * from -360 up to but not including 720. For example, -80 becomes 280 and 370 becomes 10.
     */
    public static double RepairDegrees(double _Degrees) {
        // 度を０～３６０の範囲に直す
        if(_Degrees < 0)
            _Degrees += 360;
        else if(_Degrees >= 360)
            _Degrees -= 360;

        return _Degrees;
    }
}
