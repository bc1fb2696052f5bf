/*
 * Stores three related point entries labelled Pos3, Pos1 and Pos2, plus a process status, as plain
 * mutable fields. Pos3 has a name, X/Y/Z, four Gosa values and a date string. Pos1 and Pos2 share
 * the same layout: name, X/Y/Z, Mirror, HA, VA and SD. Getters and setters pass values through
 * unchanged. Copy overwrites all 26 fields from another instance. The process status has no
 * setter, so it starts at 0 and changes only through Copy.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

/** 登録基準点情報クラス */
public class CKiRegistPoint
{

//region 変数
//☆☆☆自クラスのフィールド定義☆☆☆

    /**
     *  フィールド
     */
    private String m_sRegistKiPos3Name="";
    /**
     * Pos3 coordinates start at 0, so an unfilled entry reads as the origin.
     */
    private double m_dRegistKiPos3X = 0;
    private double m_dRegistKiPos3Y = 0;
    private double m_dRegistKiPos3Z = 0;
    /**
     * GosaX, GosaY, GosaZ and GosaL are independent stored values. GosaL is not computed from the
     * other three anywhere in this class.
     */
    private double m_dRegistKiPos3GosaX = 0;
    private double m_dRegistKiPos3GosaY = 0;
    private double m_dRegistKiPos3GosaZ = 0;
    private double m_dRegistKiPos3GosaL = 0;
    /**
     * Pos3 is the only group with a date. It is stored as a plain string and starts as "".
     */
    private String m_sRegistKiPos3Date="";
    /**
     * Pos1 and Pos2 use an identical eight-field layout. Pos3 has none of these fields and uses
     * Gosa values and a date instead of Mirror, HA, VA and SD.
     */
    private String m_sRegistKiPos1Name="";
    private double m_dRegistKiPos1X = 0;
    private double m_dRegistKiPos1Y = 0;
    private double m_dRegistKiPos1Z = 0;
    /**
     * Mirror is an ordinary double defaulting to 0, with no range or sign check.
     */
    private double m_dRegistKiPos1Mirror = 0;
    private double m_dRegistKiPos1HA = 0;
    private double m_dRegistKiPos1VA = 0;
    private double m_dRegistKiPos1SD = 0;
    /**
     * Pos2 matches Pos1 field for field, so any field added to one group also needs a getter, a
     * setter and a Copy line for the other.
     */
    private String m_sRegistKiPos2Name="";
    private double m_dRegistKiPos2X = 0;
    private double m_dRegistKiPos2Y = 0;
    private double m_dRegistKiPos2Z = 0;
    private double m_dRegistKiPos2Mirror = 0;
    private double m_dRegistKiPos2HA = 0;
    private double m_dRegistKiPos2VA = 0;
    private double m_dRegistKiPos2SD = 0;
    /**
     * There is no initializer, so Java sets this to 0. With no setter here, Copy is the only code
     * that assigns it.
     */
    private int m_iProcess;


//endregion

//region 取得
//☆☆☆自クラスのプロパティ定義☆☆☆

//☆☆☆取得☆☆☆

/**
 *  RegistKiPos3Nameを取得
 */
public String GetRegistKiPos3Name()
    {
        // All getters return the stored field through this. as is. String getters hand out the
        // same immutable String object held here.
        return this.m_sRegistKiPos3Name;
    }

/**
 *  RegistKiPos3Xを取得
 */
public double GetRegistKiPos3X()
    {
        return this.m_dRegistKiPos3X;
    }

/**
 *  RegistKiPos3Yを取得
 */
public double GetRegistKiPos3Y()
    {
        return this.m_dRegistKiPos3Y;
    }

/**
 *  RegistKiPos3Zを取得
 */
public double GetRegistKiPos3Z()
    {
        return this.m_dRegistKiPos3Z;
    }

/**
 *  RegistKiPos3GosaXを取得
 */
public double GetRegistKiPos3GosaX()
    {
        return this.m_dRegistKiPos3GosaX;
    }

/**
 *  RegistKiPos3GosaYを取得
 */
public double GetRegistKiPos3GosaY()
    {
        return this.m_dRegistKiPos3GosaY;
    }

/**
 *  RegistKiPos3GosaZを取得
 */
public double GetRegistKiPos3GosaZ()
    {
        return this.m_dRegistKiPos3GosaZ;
    }

/**
 *  RegistKiPos3GosaLを取得
 */
public double GetRegistKiPos3GosaL()
    {
        return this.m_dRegistKiPos3GosaL;
    }

/**
 *  RegistKiPos3Dateを取得
 */
public String GetRegistKiPos3Date()
    {
        return this.m_sRegistKiPos3Date;
    }

/**
 *  RegistKiPos1Nameを取得
 */
public String GetRegistKiPos1Name()
    {
        return this.m_sRegistKiPos1Name;
    }

/**
 *  RegistKiPos1Xを取得
 */
public double GetRegistKiPos1X()
    {
        return this.m_dRegistKiPos1X;
    }

/**
 *  RegistKiPos1Yを取得
 */
public double GetRegistKiPos1Y()
    {
        return this.m_dRegistKiPos1Y;
    }

/**
 *  RegistKiPos1Zを取得
 */
public double GetRegistKiPos1Z()
    {
        return this.m_dRegistKiPos1Z;
    }

/**
 *  RegistKiPos1Mirrorを取得
 */
public double GetRegistKiPos1Mirror()
    {
        return this.m_dRegistKiPos1Mirror;
    }

/**
 *  RegistKiPos1HAを取得
 */
public double GetRegistKiPos1HA()
    {
        return this.m_dRegistKiPos1HA;
    }

/**
 *  RegistKiPos1VAを取得
 */
public double GetRegistKiPos1VA()
    {
        return this.m_dRegistKiPos1VA;
    }

/**
 *  RegistKiPos1SDを取得
 */
public double GetRegistKiPos1SD()
    {
        return this.m_dRegistKiPos1SD;
    }

/**
 *  RegistKiPos2Nameを取得
 */
public String GetRegistKiPos2Name()
    {
        return this.m_sRegistKiPos2Name;
    }

/**
 *  RegistKiPos2Xを取得
 */
public double GetRegistKiPos2X()
    {
        return this.m_dRegistKiPos2X;
    }

/**
 *  RegistKiPos2Yを取得
 */
public double GetRegistKiPos2Y()
    {
        return this.m_dRegistKiPos2Y;
    }

/**
 *  RegistKiPos2Zを取得
 */
public double GetRegistKiPos2Z()
    {
        return this.m_dRegistKiPos2Z;
    }

/**
 *  RegistKiPos2Mirrorを取得
 */
public double GetRegistKiPos2Mirror()
    {
        return this.m_dRegistKiPos2Mirror;
    }

/**
 *  RegistKiPos2HAを取得
 */
public double GetRegistKiPos2HA()
    {
        return this.m_dRegistKiPos2HA;
    }

/**
 *  RegistKiPos2VAを取得
 */
public double GetRegistKiPos2VA()
    {
        return this.m_dRegistKiPos2VA;
    }

/**
 *  RegistKiPos2SDを取得
 */
public double GetRegistKiPos2SD()
    {
        return this.m_dRegistKiPos2SD;
    }

//endregion

//region 設定
//☆☆☆設定☆☆☆

/**
 *  RegistKiPos3Nameを設定
 */
public void SetRegistKiPos3Name(String value)
    {
        // Setters store the argument without validation. The String setters accept null, and Copy
        // then carries that null to other instances.
        this.m_sRegistKiPos3Name = value;
    }

/**
 *  RegistKiPos3Xを設定
 */
public void SetRegistKiPos3X(double value)
    {
        this.m_dRegistKiPos3X = value;
    }

/**
 *  RegistKiPos3Yを設定
 */
public void SetRegistKiPos3Y(double value)
    {
        this.m_dRegistKiPos3Y = value;
    }

/**
 *  RegistKiPos3Zを設定
 */
public void SetRegistKiPos3Z(double value)
    {
        this.m_dRegistKiPos3Z = value;
    }

/**
 *  RegistKiPos3GosaXを設定
 */
public void SetRegistKiPos3GosaX(double value)
    {
        this.m_dRegistKiPos3GosaX = value;
    }

/**
 *  RegistKiPos3GosaYを設定
 */
public void SetRegistKiPos3GosaY(double value)
    {
        this.m_dRegistKiPos3GosaY = value;
    }

/**
 *  RegistKiPos3GosaZを設定
 */
public void SetRegistKiPos3GosaZ(double value)
    {
        this.m_dRegistKiPos3GosaZ = value;
    }

/**
 *  RegistKiPos3GosaLを設定
 */
public void SetRegistKiPos3GosaL(double value)
    {
        this.m_dRegistKiPos3GosaL = value;
    }

/**
 *  RegistKiPos3Dateに設定
 */
public void SetRegistKiPos3Date(String value)
    {
        // The date is stored exactly as given, with no parsing or formatting.
        this.m_sRegistKiPos3Date = value;
    }

/**
 *  RegistKiPos1Nameを設定
 */
public void SetRegistKiPos1Name(String value)
    {
        this.m_sRegistKiPos1Name = value;
    }

/**
 *  RegistKiPos1Xを設定
 */
public void SetRegistKiPos1X(double value)
    {
        this.m_dRegistKiPos1X = value;
    }

/**
 *  RegistKiPos1Yを設定
 */
public void SetRegistKiPos1Y(double value)
    {
        this.m_dRegistKiPos1Y = value;
    }

/**
 *  RegistKiPos1Zを設定
 */
public void SetRegistKiPos1Z(double value)
    {
        this.m_dRegistKiPos1Z = value;
    }

/**
 *  RegistKiPos1Mirrorを設定
 */
public void SetRegistKiPos1Mirror(double value)
    {
        this.m_dRegistKiPos1Mirror = value;
    }

/**
 *  RegistKiPos1HAを設定
 */
public void SetRegistKiPos1HA(double value)
    {
        this.m_dRegistKiPos1HA = value;
    }

/**
 *  RegistKiPos1VAを設定
 */
public void SetRegistKiPos1VA(double value)
    {
        this.m_dRegistKiPos1VA = value;
    }

/**
 *  RegistKiPos1SDを設定
 */
public void SetRegistKiPos1SD(double value)
    {
        this.m_dRegistKiPos1SD = value;
    }

/**
 *  RegistKiPos2Nameを設定
 */
public void SetRegistKiPos2Name(String value)
    {
        this.m_sRegistKiPos2Name = value;
    }

/**
 *  RegistKiPos2Xを設定
 */
public void SetRegistKiPos2X(double value)
    {
        this.m_dRegistKiPos2X = value;
    }

/**
 *  RegistKiPos2Yを設定
 */
public void SetRegistKiPos2Y(double value)
    {
        this.m_dRegistKiPos2Y = value;
    }

/**
 *  RegistKiPos2Zを設定
 */
public void SetRegistKiPos2Z(double value)
    {
        this.m_dRegistKiPos2Z = value;
    }

/**
 *  RegistKiPos2Mirrorを設定
 */
public void SetRegistKiPos2Mirror(double value)
    {
        this.m_dRegistKiPos2Mirror = value;
    }

/**
 *  RegistKiPos2HAを設定
 */
public void SetRegistKiPos2HA(double value)
    {
        this.m_dRegistKiPos2HA = value;
    }

/**
 *  RegistKiPos2VAを設定
 */
public void SetRegistKiPos2VA(double value)
    {
        this.m_dRegistKiPos2VA = value;
    }

/**
 *  RegistKiPos2SDを設定
 */
public void SetRegistKiPos2SD(double value)
    {
        this.m_dRegistKiPos2SD = value;
    }

/* Processを取得 */
    public int GetProcessStatus()
    {
         // This method sits in the setting region but only reads the field. Copy calls it on the
         // source instance to carry the process status over.
         return m_iProcess;
    }

//endregion

//region コピー
//☆☆☆コピー☆☆☆

/**
 * 　自クラスをコピーする
 * @param  Instance コピーさせる自クラスのインスタンス
 * @return コピー結果
 */
public boolean Copy(CKiRegistPoint Instance)
    {
        // A null source returns false before any field is touched, so this object keeps its
        // previous values.
        if(Instance == null)
        {
            return false;
        }
        // Fields are assigned in the order Pos3, Pos1, Pos2, then the process status. Each step is
        // an independent plain assignment, so the order has no effect on the result. Copying an
        // instance onto itself leaves it unchanged.
        this.m_sRegistKiPos3Name = Instance.GetRegistKiPos3Name();
        this.m_dRegistKiPos3X = Instance.GetRegistKiPos3X();
        this.m_dRegistKiPos3Y = Instance.GetRegistKiPos3Y();
        this.m_dRegistKiPos3Z = Instance.GetRegistKiPos3Z();
        this.m_dRegistKiPos3GosaX = Instance.GetRegistKiPos3GosaX();
        this.m_dRegistKiPos3GosaY = Instance.GetRegistKiPos3GosaY();
        this.m_dRegistKiPos3GosaZ = Instance.GetRegistKiPos3GosaZ();
        this.m_dRegistKiPos3GosaL = Instance.GetRegistKiPos3GosaL();
        this.m_sRegistKiPos3Date = Instance.GetRegistKiPos3Date();
        this.m_sRegistKiPos1Name = Instance.GetRegistKiPos1Name();
        this.m_dRegistKiPos1X = Instance.GetRegistKiPos1X();
        this.m_dRegistKiPos1Y = Instance.GetRegistKiPos1Y();
        this.m_dRegistKiPos1Z = Instance.GetRegistKiPos1Z();
        this.m_dRegistKiPos1Mirror = Instance.GetRegistKiPos1Mirror();
        this.m_dRegistKiPos1HA = Instance.GetRegistKiPos1HA();
        this.m_dRegistKiPos1VA = Instance.GetRegistKiPos1VA();
        this.m_dRegistKiPos1SD = Instance.GetRegistKiPos1SD();
        this.m_sRegistKiPos2Name = Instance.GetRegistKiPos2Name();
        this.m_dRegistKiPos2X = Instance.GetRegistKiPos2X();
        this.m_dRegistKiPos2Y = Instance.GetRegistKiPos2Y();
        this.m_dRegistKiPos2Z = Instance.GetRegistKiPos2Z();
        this.m_dRegistKiPos2Mirror = Instance.GetRegistKiPos2Mirror();
        this.m_dRegistKiPos2HA = Instance.GetRegistKiPos2HA();
        this.m_dRegistKiPos2VA = Instance.GetRegistKiPos2VA();
        this.m_dRegistKiPos2SD = Instance.GetRegistKiPos2SD();
        // Since the class has no SetProcessStatus, this is the only write to m_iProcess after
        // construction.
        this.m_iProcess = Instance.GetProcessStatus();

        // Any non-null source yields true. The values themselves are never checked.
        return true;
    }

//endregion
}
