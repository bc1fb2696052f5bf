/*
 * Holds one confirmation record as plain strings: a KI name and X/Y/Z position, a BaseKP block (a
 * position plus Zure1, Zure2, OffSet1 and OffSet2 triples), and three parallel Res/Sai/OffSet
 * blocks labelled Sin, Conf and KP. It also carries a note, a date, a numeric id, a process status
 * and judge strings and flags. Every field is public and also reachable through one-line getters
 * and setters that store the argument as given, without parsing or checking. CopyConfirmRec reads
 * another record through those getters. It copies some fields every time and each grouped block
 * only when a condition holds, so a record can be merged from a source without wiping blocks the
 * source leaves blank.
 */
package com.ixlania.kuisinnavi.AppData.InitializeFiles.IniFiles.DataList;

/****************************************************************************************

    確認レコードClass

****************************************************************************************/
public class CConfirmRec {
    /**
     * No-argument constructor: every field keeps its initializer, so strings start empty, flags
     * false, and id and process status zero until set.
     */
    public  CConfirmRec() {}

    //　読替判定用データ
    public  String          m_sJudgeSin_SaiX = "";
    public  String          m_sJudgeSin_SaiY = "";
    public  String          m_sJudgeSin_SaiZ = "";
    /**
     * Each set of three judge strings (Sin, KP, Conf) is copied by CopyConfirmRec only inside the
     * guarded branch of its own block, so it stays in step with that block's Sai values.
     */
    public  String          m_sJudgeKP_SaiX = "";
    public  String          m_sJudgeKP_SaiY = "";
    public  String          m_sJudgeKP_SaiZ = "";
    public  String          m_sJudgeConf_SaiX = "";
    public  String          m_sJudgeConf_SaiY = "";
    public  String          m_sJudgeConf_SaiZ = "";
    /**
     * None of the nine boolean flags is assigned by CopyConfirmRec, so after a copy they keep the
     * target's values even when the matching judge strings were replaced.
     */
    public  boolean         m_bJudgeSin_SaiX = false;
    public  boolean         m_bJudgeSin_SaiY = false;
    public  boolean         m_bJudgeSin_SaiZ = false;
    public  boolean         m_bJudgeKP_SaiX = false;
    public  boolean         m_bJudgeKP_SaiY = false;
    public  boolean         m_bJudgeKP_SaiZ = false;
    public  boolean         m_bJudgeConf_SaiX = false;
    public  boolean         m_bJudgeConf_SaiY = false;
    public  boolean         m_bJudgeConf_SaiZ = false;

    //　メンバ変数(DB)
    public  long            id = 0              ;

    /**
     * The KI name and position are copied by CopyConfirmRec without any gate, even when the source
     * values are empty or _bKaraNoCopy is false.
     */
    public String           m_stxt_confrec_KI_PointName = "";
    public String           m_stxt_confrec_KI_PosX = "";
    public String           m_stxt_confrec_KI_PosY = "";
    public String           m_stxt_confrec_KI_PosZ = "";
    // 基準幾準点
    public String           m_stxt_confrec_BaseKPName = "";
    /**
     * All fifteen BaseKP position, Zure and OffSet values are gated on BaseKP_PosX in
     * CopyConfirmRec. A blank source PosX leaves them all as they were, while BaseKPName is copied
     * regardless.
     */
    public String           m_stxt_confrec_BaseKP_PosX = "";
    public String           m_stxt_confrec_BaseKP_PosY = "";
    public String           m_stxt_confrec_BaseKP_PosZ = "";
    public String           m_stxt_confrec_BaseKP_Zure1X = "";
    public String           m_stxt_confrec_BaseKP_Zure1Y = "";
    public String           m_stxt_confrec_BaseKP_Zure1Z = "";
    public String           m_stxt_confrec_BaseKP_Zure2X = "";
    public String           m_stxt_confrec_BaseKP_Zure2Y = "";
    public String           m_stxt_confrec_BaseKP_Zure2Z = "";
    public String           m_stxt_confrec_BaseKP_OffSet1X = "";
    public String           m_stxt_confrec_BaseKP_OffSet1Y = "";
    public String           m_stxt_confrec_BaseKP_OffSet1Z = "";
    public String           m_stxt_confrec_BaseKP_OffSet2X = "";
    public String           m_stxt_confrec_BaseKP_OffSet2Y = "";
    public String           m_stxt_confrec_BaseKP_OffSet2Z = "";

    // シン
    public String           m_stxt_confrec_Sin_ResX = "";
    /**
     * CopyConfirmRec copies all nine Sin values only when the source Sin_ResX is non-empty, so
     * Sin_ResX acts as the presence marker for the whole block.
     */
    public String           m_stxt_confrec_Sin_ResY = "";
    public String           m_stxt_confrec_Sin_ResZ = "";
    public String           m_stxt_confrec_Sin_SaiX = "";
    public String           m_stxt_confrec_Sin_SaiY = "";
    public String           m_stxt_confrec_Sin_SaiZ = "";
    public String           m_stxt_confrec_Sin_OffSetX = "";
    public String           m_stxt_confrec_Sin_OffSetY = "";
    public String           m_stxt_confrec_Sin_OffSetZ = "";

    // 確定
    public String           m_stxt_confrec_Conf_ResX = "";
    /**
     * Same all-or-nothing rule as Sin, gated on Conf_ResX. For example, a source with Conf_ResX ""
     * and Conf_SaiX "0.5" contributes no Conf value at all, not even SaiX.
     */
    public String           m_stxt_confrec_Conf_ResY = "";
    public String           m_stxt_confrec_Conf_ResZ = "";
    public String           m_stxt_confrec_Conf_SaiX = "";
    public String           m_stxt_confrec_Conf_SaiY = "";
    public String           m_stxt_confrec_Conf_SaiZ = "";
    public String           m_stxt_confrec_Conf_OffSetX = "";
    public String           m_stxt_confrec_Conf_OffSetY = "";
    public String           m_stxt_confrec_Conf_OffSetZ = "";

    // 幾準
    public String           m_stxt_confrec_KP_ResX = "";
    /**
     * The KP block follows the same rule, gated on KP_ResX.
     */
    public String           m_stxt_confrec_KP_ResY = "";
    public String           m_stxt_confrec_KP_ResZ = "";
    public String           m_stxt_confrec_KP_SaiX = "";
    public String           m_stxt_confrec_KP_SaiY = "";
    public String           m_stxt_confrec_KP_SaiZ = "";
    public String           m_stxt_confrec_KP_OffSetX = "";
    public String           m_stxt_confrec_KP_OffSetY = "";
    public String           m_stxt_confrec_KP_OffSetZ = "";

    // 公共
    public String           m_stxt_confrec_Note = "";
    /**
     * Date is copied by CopyConfirmRec in every case, whereas Note is gated on its own emptiness.
     */
    public String           m_stxt_confrec_Date = "";

    // プロセス状況
    public  int               m_iProcess = 0;

    //////////////////////////////////////////////
    // 取得  GetID
    public long GetId()             {   return(id);   }
    // 取得  GetKI_PointName
    public String GetKI_PointName() { return( m_stxt_confrec_KI_PointName ); }
    /**
     * Getters return the stored reference unchanged, so a null passed to a setter comes back as
     * null here.
     */
    public String GetKI_PosX()      {   return( m_stxt_confrec_KI_PosX );   }
    public String GetKI_PosY()      {   return( m_stxt_confrec_KI_PosY );   }
    public String GetKI_PosZ()      {   return( m_stxt_confrec_KI_PosZ );   }
    // 基準幾準点
    public String GetBaseKPName() { return( m_stxt_confrec_BaseKPName ); }
    public String GetBaseKP_PosX() { return( m_stxt_confrec_BaseKP_PosX); }
    public String GetBaseKP_PosY() { return( m_stxt_confrec_BaseKP_PosY); }
    public String GetBaseKP_PosZ() { return( m_stxt_confrec_BaseKP_PosZ); }
    public String GetBaseKP_Zure1X() { return( m_stxt_confrec_BaseKP_Zure1X); }
    public String GetBaseKP_Zure1Y() { return( m_stxt_confrec_BaseKP_Zure1Y); }
    public String GetBaseKP_Zure1Z() { return( m_stxt_confrec_BaseKP_Zure1Z); }
    public String GetBaseKP_Zure2X() { return( m_stxt_confrec_BaseKP_Zure2X); }
    public String GetBaseKP_Zure2Y() { return( m_stxt_confrec_BaseKP_Zure2Y); }
    public String GetBaseKP_Zure2Z() { return( m_stxt_confrec_BaseKP_Zure2Z); }
    public String GetBaseKP_OffSet1X() { return( m_stxt_confrec_BaseKP_OffSet1X); }
    public String GetBaseKP_OffSet1Y() { return( m_stxt_confrec_BaseKP_OffSet1Y); }
    public String GetBaseKP_OffSet1Z() { return( m_stxt_confrec_BaseKP_OffSet1Z); }
    public String GetBaseKP_OffSet2X() { return( m_stxt_confrec_BaseKP_OffSet2X); }
    public String GetBaseKP_OffSet2Y() { return( m_stxt_confrec_BaseKP_OffSet2Y); }
    public String GetBaseKP_OffSet2Z() { return( m_stxt_confrec_BaseKP_OffSet2Z); }
    // シン何準点
    public String GetSin_ResX() { return( m_stxt_confrec_Sin_ResX); }
    public String GetSin_ResY() { return( m_stxt_confrec_Sin_ResY); }
    public String GetSin_ResZ() { return( m_stxt_confrec_Sin_ResZ); }
    public String GetSin_SaiX() { return( m_stxt_confrec_Sin_SaiX); }
    public String GetSin_SaiY() { return( m_stxt_confrec_Sin_SaiY); }
    public String GetSin_SaiZ() { return( m_stxt_confrec_Sin_SaiZ); }
    public String GetSin_OffSetX() { return( m_stxt_confrec_Sin_OffSetX); }
    public String GetSin_OffSetY() { return( m_stxt_confrec_Sin_OffSetY); }
    public String GetSin_OffSetZ() { return( m_stxt_confrec_Sin_OffSetZ); }
    // 確定何準点
    public String GetConf_ResX() { return( m_stxt_confrec_Conf_ResX); }
    public String GetConf_ResY() { return( m_stxt_confrec_Conf_ResY); }
    public String GetConf_ResZ() { return( m_stxt_confrec_Conf_ResZ); }
    public String GetConf_SaiX() { return( m_stxt_confrec_Conf_SaiX); }
    public String GetConf_SaiY() { return( m_stxt_confrec_Conf_SaiY); }
    public String GetConf_SaiZ() { return( m_stxt_confrec_Conf_SaiZ); }
    public String GetConf_OffSetX() { return( m_stxt_confrec_Conf_OffSetX); }
    public String GetConf_OffSetY() { return( m_stxt_confrec_Conf_OffSetY); }
    public String GetConf_OffSetZ() { return( m_stxt_confrec_Conf_OffSetZ); }
    // 幾何準点
    public String GetKP_ResX() { return( m_stxt_confrec_KP_ResX); }
    public String GetKP_ResY() { return( m_stxt_confrec_KP_ResY); }
    public String GetKP_ResZ() { return( m_stxt_confrec_KP_ResZ); }
    public String GetKP_SaiX() { return( m_stxt_confrec_KP_SaiX); }
    public String GetKP_SaiY() { return( m_stxt_confrec_KP_SaiY); }
    public String GetKP_SaiZ() { return( m_stxt_confrec_KP_SaiZ); }
    public String GetKP_OffSetX() { return( m_stxt_confrec_KP_OffSetX); }
    public String GetKP_OffSetY() { return( m_stxt_confrec_KP_OffSetY); }
    public String GetKP_OffSetZ() { return( m_stxt_confrec_KP_OffSetZ); }
    // 公共
    public String GetNote() { return( m_stxt_confrec_Note ); }
    public String GetDate() { return( m_stxt_confrec_Date ); }
    //////////////////////////////////////////////
    // 設定  SetID
    public void SetId( long _v )    {   id = _v;   }
    // 設定  SetKI_PointName
    public void SetKI_PointName( String _v ) { m_stxt_confrec_KI_PointName = _v; }
    /**
     * Setters store the argument without trimming or validation. A string of spaces therefore
     * counts as non-empty for the isEmpty gates in CopyConfirmRec.
     */
    public void SetKI_PosX( String _v )      {   m_stxt_confrec_KI_PosX = _v;   }
    public void SetKI_PosY( String _v )      {   m_stxt_confrec_KI_PosY = _v;   }
    public void SetKI_PosZ( String _v )      {   m_stxt_confrec_KI_PosZ = _v;   }
    // 基準幾準点
    public void SetBaseKPName( String _v ) { m_stxt_confrec_BaseKPName = _v; }
    public void SetBaseKP_PosX( String _v ) { m_stxt_confrec_BaseKP_PosX = _v; }
    public void SetBaseKP_PosY( String _v ) { m_stxt_confrec_BaseKP_PosY = _v; }
    public void SetBaseKP_PosZ( String _v ) { m_stxt_confrec_BaseKP_PosZ = _v; }
    public void SetBaseKP_Zure1X( String _v ) { m_stxt_confrec_BaseKP_Zure1X = _v; }
    public void SetBaseKP_Zure1Y( String _v ) { m_stxt_confrec_BaseKP_Zure1Y = _v; }
    public void SetBaseKP_Zure1Z( String _v ) { m_stxt_confrec_BaseKP_Zure1Z = _v; }
    public void SetBaseKP_Zure2X( String _v ) { m_stxt_confrec_BaseKP_Zure2X = _v; }
    public void SetBaseKP_Zure2Y( String _v ) { m_stxt_confrec_BaseKP_Zure2Y = _v; }
    public void SetBaseKP_Zure2Z( String _v ) { m_stxt_confrec_BaseKP_Zure2Z = _v; }
    public void SetBaseKP_OffSet1X( String _v ) { m_stxt_confrec_BaseKP_OffSet1X = _v; }
    public void SetBaseKP_OffSet1Y( String _v ) { m_stxt_confrec_BaseKP_OffSet1Y = _v; }
    public void SetBaseKP_OffSet1Z( String _v ) { m_stxt_confrec_BaseKP_OffSet1Z = _v; }
    public void SetBaseKP_OffSet2X( String _v ) { m_stxt_confrec_BaseKP_OffSet2X = _v; }
    public void SetBaseKP_OffSet2Y( String _v ) { m_stxt_confrec_BaseKP_OffSet2Y = _v; }
    public void SetBaseKP_OffSet2Z( String _v ) { m_stxt_confrec_BaseKP_OffSet2Z = _v; }
    // シン何準点
    public void SetSin_ResX( String _v ) {  m_stxt_confrec_Sin_ResX = _v; }
    public void SetSin_ResY( String _v ) {  m_stxt_confrec_Sin_ResY = _v; }
    public void SetSin_ResZ( String _v ) {  m_stxt_confrec_Sin_ResZ = _v; }
    public void SetSin_SaiX( String _v ) {  m_stxt_confrec_Sin_SaiX = _v; }
    public void SetSin_SaiY( String _v ) {  m_stxt_confrec_Sin_SaiY = _v; }
    public void SetSin_SaiZ( String _v ) {  m_stxt_confrec_Sin_SaiZ = _v; }
    public void SetSin_OffSetX( String _v ) {  m_stxt_confrec_Sin_OffSetX = _v; }
    public void SetSin_OffSetY( String _v ) {  m_stxt_confrec_Sin_OffSetY = _v; }
    public void SetSin_OffSetZ( String _v ) {  m_stxt_confrec_Sin_OffSetZ = _v; }
    // 確定何準点
    public void SetConf_ResX( String _v ) {  m_stxt_confrec_Conf_ResX = _v; }
    public void SetConf_ResY( String _v ) {  m_stxt_confrec_Conf_ResY = _v; }
    public void SetConf_ResZ( String _v ) {  m_stxt_confrec_Conf_ResZ = _v; }
    public void SetConf_SaiX( String _v ) {  m_stxt_confrec_Conf_SaiX = _v; }
    public void SetConf_SaiY( String _v ) {  m_stxt_confrec_Conf_SaiY = _v; }
    public void SetConf_SaiZ( String _v ) {  m_stxt_confrec_Conf_SaiZ = _v; }
    public void SetConf_OffSetX( String _v ) {  m_stxt_confrec_Conf_OffSetX = _v; }
    public void SetConf_OffSetY( String _v ) {  m_stxt_confrec_Conf_OffSetY = _v; }
    public void SetConf_OffSetZ( String _v ) {  m_stxt_confrec_Conf_OffSetZ = _v; }
    // 幾何準点
    public void SetKP_ResX( String _v ) {  m_stxt_confrec_KP_ResX = _v; }
    public void SetKP_ResY( String _v ) {  m_stxt_confrec_KP_ResY = _v; }
    public void SetKP_ResZ( String _v ) {  m_stxt_confrec_KP_ResZ = _v; }
    public void SetKP_SaiX( String _v ) {  m_stxt_confrec_KP_SaiX = _v; }
    public void SetKP_SaiY( String _v ) {  m_stxt_confrec_KP_SaiY = _v; }
    public void SetKP_SaiZ( String _v ) {  m_stxt_confrec_KP_SaiZ = _v; }
    public void SetKP_OffSetX( String _v ) {  m_stxt_confrec_KP_OffSetX = _v; }
    public void SetKP_OffSetY( String _v ) {  m_stxt_confrec_KP_OffSetY = _v; }
    public void SetKP_OffSetZ( String _v ) {  m_stxt_confrec_KP_OffSetZ = _v; }

    // 公共
    public void SetNote( String _v ) { m_stxt_confrec_Note = _v; }
    public void SetDate( String _v ) { m_stxt_confrec_Date = _v; }

    // プロセス状況関連
    public int GetProcessStatus() { return( m_iProcess ); }

    /**
     * Process status is a plain int with no range check. CopyConfirmRec does not carry it over, so
     * a merged record keeps its own status.
     */
    public void SetProcessStatus(int _v) { m_iProcess = _v; }

    // レコード内容コピー（各グループは _bKaraNoCopy が真で先頭値が空でない時のみコピー）
  public void CopyConfirmRec(CConfirmRec _pBase, boolean _bKaraNoCopy)
  {
      String        _v;

      // _pBase must not be null, since this first call on it would throw NullPointerException. The
      // id is copied every time, so the target takes the source's id.
      long  _vl = _pBase.GetId();
      SetId(_vl);

      _v=_pBase.GetKI_PointName();
      SetKI_PointName(_v);

      _v=_pBase.GetKI_PosX();
      SetKI_PosX(_v);

      _v=_pBase.GetKI_PosY();
      SetKI_PosY(_v);

      _v=_pBase.GetKI_PosZ();
      SetKI_PosZ(_v);

      _v=_pBase.GetBaseKPName();
      SetBaseKPName(_v);

      _v=_pBase.GetBaseKP_PosX();
      // With _bKaraNoCopy false, the && short-circuits and every block, plus Note, is skipped, so
      // only id, the KI fields, BaseKPName and Date are copied. With it true, a null PosX from the
      // source throws NullPointerException at isEmpty.
      if( _bKaraNoCopy && _v.isEmpty() == false ){
          SetBaseKP_PosX(_v);
          // Only PosX is tested. The remaining fields are copied even when empty or null, so an
          // empty PosY in the source overwrites a filled PosY here.
          _v = _pBase.GetBaseKP_PosY();
          SetBaseKP_PosY(_v);
          _v = _pBase.GetBaseKP_PosZ();
          SetBaseKP_PosZ(_v);
          _v = _pBase.GetBaseKP_Zure1X();
          SetBaseKP_Zure1X(_v);
          _v = _pBase.GetBaseKP_Zure1Y();
          SetBaseKP_Zure1Y(_v);
          _v = _pBase.GetBaseKP_Zure1Z();
          SetBaseKP_Zure1Z(_v);
          _v = _pBase.GetBaseKP_Zure2X();
          SetBaseKP_Zure2X(_v);
          _v = _pBase.GetBaseKP_Zure2Y();
          SetBaseKP_Zure2Y(_v);
          _v = _pBase.GetBaseKP_Zure2Z();
          SetBaseKP_Zure2Z(_v);
          _v = _pBase.GetBaseKP_OffSet1X();
          SetBaseKP_OffSet1X(_v);
          _v = _pBase.GetBaseKP_OffSet1Y();
          SetBaseKP_OffSet1Y(_v);
          _v = _pBase.GetBaseKP_OffSet1Z();
          SetBaseKP_OffSet1Z(_v);
          _v = _pBase.GetBaseKP_OffSet2X();
          SetBaseKP_OffSet2X(_v);
          _v = _pBase.GetBaseKP_OffSet2Y();
          SetBaseKP_OffSet2Y(_v);
          _v = _pBase.GetBaseKP_OffSet2Z();
          SetBaseKP_OffSet2Z(_v);
      }

      _v=_pBase.GetSin_ResX();
      // Skipping this branch leaves this record's Sin values and Sin judge strings unchanged
      // rather than clearing them.
      if( _bKaraNoCopy && _v.isEmpty() == false ){
          SetSin_ResX(_v);
          _v=_pBase.GetSin_ResY();
          SetSin_ResY(_v);
          _v=_pBase.GetSin_ResZ();
          SetSin_ResZ(_v);
          _v=_pBase.GetSin_SaiX();
          SetSin_SaiX(_v);
          _v=_pBase.GetSin_SaiY();
          SetSin_SaiY(_v);
          _v=_pBase.GetSin_SaiZ();
          SetSin_SaiZ(_v);
          _v=_pBase.GetSin_OffSetX();
          SetSin_OffSetX(_v);
          _v=_pBase.GetSin_OffSetY();
          SetSin_OffSetY(_v);
          _v=_pBase.GetSin_OffSetZ();
          SetSin_OffSetZ(_v);

          // 　読替判定用データ
          m_sJudgeSin_SaiX = _pBase.m_sJudgeSin_SaiX;
          m_sJudgeSin_SaiY = _pBase.m_sJudgeSin_SaiY;
          m_sJudgeSin_SaiZ = _pBase.m_sJudgeSin_SaiZ;
      }

      _v=_pBase.GetConf_ResX();
      // Trace with _bKaraNoCopy true and source Conf_ResX "12.3": the gate passes and all nine
      // Conf values plus the three Conf judge strings are copied. With Conf_ResX "", none of them
      // change here.
      if( _bKaraNoCopy && _v.isEmpty() == false ){
          SetConf_ResX(_v);
          _v=_pBase.GetConf_ResY();
          SetConf_ResY(_v);
          _v=_pBase.GetConf_ResZ();
          SetConf_ResZ(_v);
          _v=_pBase.GetConf_SaiX();
          SetConf_SaiX(_v);
          _v=_pBase.GetConf_SaiY();
          SetConf_SaiY(_v);
          _v=_pBase.GetConf_SaiZ();
          SetConf_SaiZ(_v);
          _v=_pBase.GetConf_OffSetX();
          SetConf_OffSetX(_v);
          _v=_pBase.GetConf_OffSetY();
          SetConf_OffSetY(_v);
          _v=_pBase.GetConf_OffSetZ();
          SetConf_OffSetZ(_v);

          // 　読替判定用データ
          m_sJudgeConf_SaiX = _pBase.m_sJudgeConf_SaiX;
          m_sJudgeConf_SaiY = _pBase.m_sJudgeConf_SaiY;
          m_sJudgeConf_SaiZ = _pBase.m_sJudgeConf_SaiZ;

      }

      _v=_pBase.GetKP_ResX();
      // Gate for the KP block; a source record still at its defaults never changes this record's
      // KP values.
      if( _bKaraNoCopy && _v.isEmpty() == false ) {
          SetKP_ResX(_v);
          _v=_pBase.GetKP_ResY();
          SetKP_ResY(_v);
          _v=_pBase.GetKP_ResZ();
          SetKP_ResZ(_v);
          _v=_pBase.GetKP_SaiX();
          SetKP_SaiX(_v);
          _v=_pBase.GetKP_SaiY();
          SetKP_SaiY(_v);
          _v=_pBase.GetKP_SaiZ();
          SetKP_SaiZ(_v);
          _v=_pBase.GetKP_OffSetX();
          SetKP_OffSetX(_v);
          _v=_pBase.GetKP_OffSetY();
          SetKP_OffSetY(_v);
          _v=_pBase.GetKP_OffSetZ();
          SetKP_OffSetZ(_v);

          // 　読替判定用データ
          m_sJudgeKP_SaiX = _pBase.m_sJudgeKP_SaiX;
          m_sJudgeKP_SaiY = _pBase.m_sJudgeKP_SaiY;
          m_sJudgeKP_SaiZ = _pBase.m_sJudgeKP_SaiZ;
      }

      _v=_pBase.GetNote();
      // Note is its own single-field group: an empty source note keeps this record's note.
      if( _bKaraNoCopy && _v.isEmpty() == false )
          SetNote(_v);

      _v=_pBase.GetDate();
      // Date is replaced every time, even with an empty string. m_iProcess and the boolean judge
      // flags are not assigned anywhere in this method.
      SetDate(_v);

  }


}
