package com.ixlania.kuisinnavi.AppData;

/**
 * Holds a label string and a visibility flag for six readouts: target count, target name, X value,
 * Y value, measured coordinates and measured time.
 */
public class CViewText {
	//ﾀｰｹﾞｯﾄ数		
	public String m_sRealTimeSrvYuudouTargetCntText = "選択状況：";
	/**
	 * Each label has a matching m_bVis flag. The two are set and read separately, so hiding a
	 * readout leaves its text unchanged.
	 */
	public boolean m_bVisRealTimeSrvYuudouTargetCntText = true;
	//ﾀｰｹﾞｯﾄ名		
	public String  m_sRealTimeSrvYuudouTargetNameText = "誘導杭名：";
	public boolean  m_bVisRealTimeSrvYuudouTargetNameText = true;
	//誘導値(X)		
	public String  m_sRealTimeSrvYuudouTextX = "誘導値(X)：";
	public boolean  m_bVisRealTimeSrvYuudouTextX = true;
	//誘導値(Y)		
	public String  m_sRealTimeSrvYuudouTextY =  "誘導値(Y)：";
	public boolean  m_bVisRealTimeSrvYuudouTextY = true;
	//計測座標		
	public String  m_sRealTimeSrvSrvXyzText = "計測座標：";
	public boolean  m_bVisRealTimeSrvSrvXyzText = true;
	//計測時刻		
	public String  m_sRealTimeSrvSrvDateText =  "計測時刻：";
	/**
	 * Measured time is the only readout hidden by default. All other flags start as true.
	 */
	public boolean  m_bVisRealTimeSrvSrvDateText = false;
	
	/// <summary>
	/// ﾀｰｹﾞｯﾄ数:[設定]
	/// </summary>
	public void SetRealTimeSrvYuudouTargetCntText(String _v) {
		// The string is stored as given, with no null or empty check. Whatever is set here is what
		// the getter returns.
		m_sRealTimeSrvYuudouTargetCntText = _v;
	}
	/// <summary>
	/// ﾀｰｹﾞｯﾄ数:[取得]
	/// </summary>
	public String GetRealTimeSrvYuudouTargetCntText() {
		return m_sRealTimeSrvYuudouTargetCntText;
	}
	
	/// <summary>
	/// ﾀｰｹﾞｯﾄ数:[設定]
	/// </summary>
	public void SetVisRealTimeSrvYuudouTargetCntText(boolean _v) {
		m_bVisRealTimeSrvYuudouTargetCntText = _v;
	}
	
	/// <summary>
	/// ﾀｰｹﾞｯﾄ数:[取得]
	/// </summary>
	public boolean IsVisRealTimeSrvYuudouTargetCntText() {
		return m_bVisRealTimeSrvYuudouTargetCntText;
	}
	
	/// <summary>
	/// ﾀｰｹﾞｯﾄ名:[設定]
	/// </summary>
	public void SetRealTimeSrvYuudouTargetNameText(String _v) {
		m_sRealTimeSrvYuudouTargetNameText = _v;
	}
	/// <summary>
	/// ﾀｰｹﾞｯﾄ名:[取得]
	/// </summary>
	public String GetRealTimeSrvYuudouTargetNameText() {
		return m_sRealTimeSrvYuudouTargetNameText;
	}
	
	/// <summary>
	/// ﾀｰｹﾞｯﾄ名:[設定]
	/// </summary>
	public void SetVisRealTimeSrvYuudouTargetNameText(boolean _v) {
		m_bVisRealTimeSrvYuudouTargetNameText = _v;
	}
	
	/// <summary>
	/// ﾀｰｹﾞｯﾄ名:[取得]
	/// </summary>
	public boolean IsVisRealTimeSrvYuudouTargetNameText() {
		return m_bVisRealTimeSrvYuudouTargetNameText;
	}
	
	/// <summary>
	/// 誘導値(X):[設定]
	/// </summary>
	public void SetRealTimeSrvYuudouTextX(String _v) {
		m_sRealTimeSrvYuudouTextX = _v;
	}
	/// <summary>
	/// 誘導値(X):[取得]
	/// </summary>
	public String GetRealTimeSrvYuudouTextX() {
		return m_sRealTimeSrvYuudouTextX;
	}
	
	/// <summary>
	/// 誘導値(X):[設定]
	/// </summary>
	public void SetVisRealTimeSrvYuudouTextX(boolean _v) {
		m_bVisRealTimeSrvYuudouTextX = _v;
	}
	
	/// <summary>
	/// 誘導値(X):[取得]
	/// </summary>
	public boolean IsVisRealTimeSrvYuudouTextX() {
		return m_bVisRealTimeSrvYuudouTextX;
	}
	
	/// <summary>
	/// 誘導値(Y):[設定]
	/// </summary>
	public void SetRealTimeSrvYuudouTextY(String _v) {
		m_sRealTimeSrvYuudouTextY = _v;
	}
	/// <summary>
	/// 誘導値(Y):[取得]
	/// </summary>
	public String GetRealTimeSrvYuudouTextY() {
		return m_sRealTimeSrvYuudouTextY;
	}
	
	/// <summary>
	/// 誘導値(Y):[設定]
	/// </summary>
	public void SetVisRealTimeSrvYuudouTextY(boolean _v) {
		m_bVisRealTimeSrvYuudouTextY = _v;
	}
	
	/// <summary>
	/// 誘導値(Y):[取得]
	/// </summary>
	public boolean IsVisRealTimeSrvYuudouTextY() {
		return m_bVisRealTimeSrvYuudouTextY;
	}
	
	/// <summary>
	/// 計測座標:[設定]
	/// </summary>
	public void SetRealTimeSrvSrvXyzText(String _v) {
		m_sRealTimeSrvSrvXyzText = _v;
	}
	/// <summary>
	/// 計測座標:[取得]
	/// </summary>
	public String GetRealTimeSrvSrvXyzText() {
		return m_sRealTimeSrvSrvXyzText;
	}
	
	/// <summary>
	/// 計測座標:[設定]
	/// </summary>
	public void SetVisRealTimeSrvSrvXyzText(boolean _v) {
		m_bVisRealTimeSrvSrvXyzText = _v;
	}
	
	/// <summary>
	/// 計測座標:[取得]
	/// </summary>
	public boolean IsVisRealTimeSrvSrvXyzText() {
		return m_bVisRealTimeSrvSrvXyzText;
	}
	
	/// <summary>
	/// 計測時刻:[設定]
	/// </summary>
	public void SetRealTimeSrvSrvDateText(String _v) {
		m_sRealTimeSrvSrvDateText = _v;
	}
	/// <summary>
	/// 計測時刻:[取得]
	/// </summary>
	public String GetRealTimeSrvSrvDateText() {
		return m_sRealTimeSrvSrvDateText;
	}
	
	/// <summary>
	/// 計測時刻:[設定]
	/// </summary>
	public void SetVisRealTimeSrvSrvDateText(boolean _v) {
		m_bVisRealTimeSrvSrvDateText = _v;
	}
	
	/// <summary>
	/// 計測時刻:[取得]
	/// </summary>
	public boolean IsVisRealTimeSrvSrvDateText() {
		return m_bVisRealTimeSrvSrvDateText;
	}
}
