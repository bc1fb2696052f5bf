/*
 * Holds one named point record as plain mutable fields: a name, X/Y/Z position, X/Y/Z offset,
 * PrismZ, four Zure values, two Srv angles, SrvSD and SrvHD, a process status and a date string.
 * Each field has a getter and a setter that store and return values as given, with no calculation
 * or validation. Numbers start at 0 and both strings start at "". Copy overwrites all 18 fields
 * from another instance, so one record can be duplicated into an existing object.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

/** 基準点情報クラス */
public class CKiPoint
{
//region 変数

    /**
     *  変数
     */
    private String m_sName = "";
    /**
     * An unset coordinate reads as 0, so callers cannot tell a real zero from a value that was
     * never set.
     */
    private double m_dPosX = 0;
    private double m_dPosY = 0;
    private double m_dPosZ = 0;
    private double m_dOffSetX = 0;
    private double m_dOffSetY = 0;
    private double m_dOffSetZ = 0;
    private double m_dPrismZ = 0;
    /**
     * The four Zure values are stored separately, and ZureL is not derived from ZureX/Y/Z here.
     * Setting the components leaves ZureL unchanged.
     */
    private double m_dZureX = 0;
    private double m_dZureY = 0;
    private double m_dZureZ = 0;
    private double m_dZureL = 0;
    private double m_dSrvAngleH = 0;
    private double m_dSrvAngleV = 0;
    private double m_dSrvSD = 0;
    private double m_dSrvHD = 0;
    /**
     * The process status is a bare int with no range check, so SetProcessStatus keeps any value it
     * is given.
     */
    private int m_iProcess = 0;
    /**
     * Unlike the other fields this one has no access modifier, so code in the same package can
     * assign it directly as well as through SetDate. It is kept as a string and never parsed.
     */
    String m_sDate = "";

//endregion

//region 取得

//☆☆☆取得☆☆☆

/**
 *  Nameを取得
 */
    public String GetName()
    {
        // Getters return the stored value directly. For the String fields that is the same
        // immutable String object held here.
        return m_sName;
    }

/**
 *  PosXを取得
 */
    public double GetPosX()
    {
        return m_dPosX;
    }

/**
 *  PosYを取得
 */
    public double GetPosY()
    {
        return m_dPosY;
    }

/**
 *  PosZを取得
 */
    public double GetPosZ()
    {
        return m_dPosZ;
    }

/**
 *  OffSetXを取得
 */
    public double GetOffSetX()
    {
        return m_dOffSetX;
    }

/**
 *  OffSetYを取得
 */
    public double GetOffSetY()
    {
        return m_dOffSetY;
    }

/**
 *  OffSetZを取得
 */
    public double GetOffSetZ()
    {
        return m_dOffSetZ;
    }

/**
 *  PrismZを取得
 */
    public double GetPrismZ()
    {
        return m_dPrismZ;
    }

/**
 *  ZureXを取得
 */
    public double GetZureX()
    {
        return m_dZureX;
    }

/**
 *  ZureYを取得
 */
    public double GetZureY()
    {
        return m_dZureY;
    }

/**
 *  ZureZを取得
 */
    public double GetZureZ()
    {
        return m_dZureZ;
    }

/**
 *  ZureLを取得
 */
    public double GetZureL()
    {
        return m_dZureL;
    }

/**
 *  SrvAngleHを取得
 */
    public double GetSrvAngleH()
    {
        return m_dSrvAngleH;
    }

/**
 *  SrvAngleVを取得
 */
    public double GetSrvAngleV()
    {
        return m_dSrvAngleV;
    }

/**
 *  SrvSDを取得
 */
    public double GetSrvSD()
    {
        return m_dSrvSD;
    }

/**
 *  SrvHDを取得
 */
    public double GetSrvHD()
    {
        return m_dSrvHD;
    }

/**
 *  Processを取得
 */
    public int GetProcessStatus()
    {
        return m_iProcess;
    }

/**
 *  Dateを取得
 */
    public String GetDate()
    {
        return m_sDate;
    }

//endregion

//region 設定

//☆☆☆設定☆☆☆

/**
 *  Nameを設定
 */
    public void SetName(String value)
    {
        // There is no null check, so a null name is stored, returned by GetName and carried over
        // by Copy.
        this.m_sName = value;
    }

/**
 *  PosXを設定
 */
    public void SetPosX(double value)
    {
        this.m_dPosX = value;
    }

/**
 *  PosYを設定
 */
    public void SetPosY(double value)
    {
        this.m_dPosY = value;
    }

/**
 *  PosZを設定
 */
    public void SetPosZ(double value)
    {
        this.m_dPosZ = value;
    }

/**
 *  OffSetXを設定
 */
    public void SetOffSetX(double value)
    {
        this.m_dOffSetX = value;
    }

/**
 *  OffSetYを設定
 */
    public void SetOffSetY(double value)
    {
        this.m_dOffSetY = value;
    }

/**
 *  OffSetZを設定
 */
    public void SetOffSetZ(double value)
    {
        this.m_dOffSetZ = value;
    }

/**
 *  PrismZを設定
 */
    public void SetPrismZ(double value)
    {
        this.m_dPrismZ = value;
    }

/**
 *  ZureXを設定
 */
    public void SetZureX(double value)
    {
        this.m_dZureX = value;
    }

/**
 *  ZureYを設定
 */
    public void SetZureY(double value)
    {
        this.m_dZureY = value;
    }

/**
 *  ZureZを設定
 */
    public void SetZureZ(double value)
    {
        this.m_dZureZ = value;
    }

/**
 *  ZureLを設定
 */
    public void SetZureL(double value)
    {
        this.m_dZureL = value;
    }

/**
 *  SrvAngleHを設定
 */
    public void SetSrvAngleH(double value)
    {
        this.m_dSrvAngleH = value;
    }

/**
 *  SrvAngleVを設定
 */
    public void SetSrvAngleV(double value)
    {
        this.m_dSrvAngleV = value;
    }

/* SrvSDを設定 */
    public void SetSrvSD(double value)
    {
        this.m_dSrvSD = value;
    }

/* SrvHDを設定 */
    public void SetSrvHD(double value)
    {
        this.m_dSrvHD = value;
    }

/* Processを設定 */
    public void SetProcessStatus(int value)
    {
        this.m_iProcess = value;
    }

/**
 *  Dateを設定
 */
    public void SetDate(String value)
    {
        this.m_sDate = value;
    }

//endregion

//region コピー
//☆☆☆コピー☆☆☆

/**
 *  自クラスをコピーする
 * @param Instance コピーさせる自クラスのインスタンス
 * @return コピー結果
 */
    public boolean Copy(CKiPoint Instance)
    {
        // A null source returns false before any assignment, so this object keeps all its previous
        // values.
        if(Instance == null)
        {
            return false;
        }
        // Every field is read through the source's getters. The String fields end up sharing the
        // source's immutable String objects, so a later setter call on either object does not
        // change the other. Copying an instance onto itself leaves it unchanged.
        this.m_sName = Instance.GetName();
        this.m_dPosX = Instance.GetPosX();
        this.m_dPosY = Instance.GetPosY();
        this.m_dPosZ = Instance.GetPosZ();
        this.m_dZureX = Instance.GetZureX();
        this.m_dZureY = Instance.GetZureY();
        this.m_dZureZ = Instance.GetZureZ();
        this.m_dZureL = Instance.GetZureL();
        this.m_dOffSetX = Instance.GetOffSetX();
        this.m_dOffSetY = Instance.GetOffSetY();
        this.m_dOffSetZ = Instance.GetOffSetZ();
        this.m_dPrismZ = Instance.GetPrismZ();
        this.m_dSrvAngleH = Instance.GetSrvAngleH();
        this.m_dSrvAngleV = Instance.GetSrvAngleV();
        this.m_dSrvSD = Instance.GetSrvSD();
        this.m_dSrvHD = Instance.GetSrvHD();
        this.m_iProcess = Instance.GetProcessStatus();
        this.m_sDate = Instance.GetDate();
        // true only means the source was non-null and the copy ran, not that any value was
        // checked.
        return true;
    }

//endregion
}
