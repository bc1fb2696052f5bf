/*
 * Holds one DXF layer's settings (name, line type, visibility, freeze and lock flags, colour and
 * handle) as public fields with one-line accessors that store and return values unchecked.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

/***************************************************

    DXFレイヤステータスクラス

***************************************************/
public class CDxfLayerStatus {

    // ＤＸＦレイヤー情報　（DB用）
    public String    m_sLayerName = "";            //　レイヤ名称
    /**
     * A new instance describes a visible, unfrozen, unlocked layer with line type "Continuous".
     */
    public String    m_sLayerLineType = "Continuous";    //  ＤＸＦレイヤ線種
    public boolean   m_bLayerVis = true;        // 表示レイヤか非表示レイヤか。trueが表示、falseが非表示
    public boolean   m_bLayerFreeze = false;    // レイヤーの凍結状態。trueが凍結、falseは解凍
    public boolean   m_bLayerLock = false;    // レイヤーのロック。trueがロック、falseがアンロック
    /**
     * Starts at 0x07, i.e. 7; SetLayerColor accepts any int without a range check.
     */
    public int m_iLayerColor = 0x07;                    // ＤＸＦレイヤーカラー
    public int m_iLayerHandle = 0;         // レイヤーのハンドル

    public  String GetLayerName() { return( m_sLayerName ); }
    public  String GetLayerLineType() { return( m_sLayerLineType ); }
    public  boolean IsLayerVis() { return( m_bLayerVis ); }
    public  boolean IsLayerFreeze() { return( m_bLayerFreeze ); }
    /**
     * The lock flag is read through GetLayerLock, while visibility and freeze use Is-prefixed
     * getters.
     */
    public  boolean GetLayerLock() { return( m_bLayerLock ); }
    public  int     GetLayerColor() { return( m_iLayerColor ); }
    public int GetLayerHandle() { return( m_iLayerHandle ); }

    public  void SetLayerName( String _v ) { m_sLayerName = _v; }
    public  void SetLayerLineType( String _v ) { m_sLayerLineType = _v; }
    public  void SetLayerVis( boolean _v ) { m_bLayerVis = _v; }
    public  void SetLayerFreeze( boolean _v ) { m_bLayerFreeze = _v; }
    public  void SetLayerLock( boolean _v ) { m_bLayerLock = _v; }
    public  void SetLayerColor( int _v ) { m_iLayerColor = _v; }
    public  void SetLayerHandle( int _v ) { m_iLayerHandle = _v; }
}
