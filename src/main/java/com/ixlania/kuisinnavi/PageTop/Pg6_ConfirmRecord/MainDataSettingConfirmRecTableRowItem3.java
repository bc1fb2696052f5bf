/*
 * Holds one row of a confirmation-record table as plain mutable state. Each cell has a String
 * value and a separate int color code, and the two are read and written independently through
 * matching Get/Set pairs. The cells form a base-KP block (name plus X/Y/Z position), three
 * parallel blocks with the prefixes Sin, Conf and KP that each carry Res, Sai and OffSet values
 * for X, Y and Z, and a closing Note cell. A long id keys the row. No method validates, converts
 * or links values, so setting a text never changes its color, and calls may come in any order.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_ConfirmRecord;

/**
 * 確認記録3テーブルの行情報
 */
public class MainDataSettingConfirmRecTableRowItem3 {

	/**  KEY(ID値) */
    private long id;

	/** 基準KP名 (編集用) */
	private String m_stxt_confrec_BaseKPName;

	/** KPの位置(X) (編集用) */
	private String m_stxt_confrec_BaseKP_PosX;

	/** KPの位置(Y) (編集用) */
	private String m_stxt_confrec_BaseKP_PosY;

	/** KPの位置(Z) (編集用) */
	private String m_stxt_confrec_BaseKP_PosZ;

	/** 正対時偏角 (編集用) */
	private String m_stxt_confrec_Sin_ResX;

	/** 正対時傾斜 (編集用) */
	private String m_stxt_confrec_Sin_ResY;

	/** 正対時傾斜(Z) (編集用) */
	private String m_stxt_confrec_Sin_ResZ;

	/** MWX (編集用) */
	private String m_stxt_confrec_Sin_SaiX;

	/** MWY (編集用) */
	private String m_stxt_confrec_Sin_SaiY;

	/** MWZ (編集用) */
	private String m_stxt_confrec_Sin_SaiZ;

	/** ズレ値MWX (編集用) */
	private String m_stxt_confrec_Sin_OffSetX;

	/** ズレ値MWY (編集用) */
	private String m_stxt_confrec_Sin_OffSetY;

	/** ズレ値MWZ (編集用) */
	private String m_stxt_confrec_Sin_OffSetZ;

	/** 設定時偏角  (編集用) */
	private String m_stxt_confrec_Conf_ResX;

	/** 設定時傾斜 (編集用) */
	private String m_stxt_confrec_Conf_ResY;

	/** 設定時偏角(Z) (編集用) */
	private String m_stxt_confrec_Conf_ResZ;

	/** MWX (編集用) */
	private String m_stxt_confrec_Conf_SaiX;

	/** MWY (編集用) */
	private String m_stxt_confrec_Conf_SaiY;

	/** MWZ (編集用) */
	private String m_stxt_confrec_Conf_SaiZ;

	/** ズレ値MWX (編集用) */
	private String m_stxt_confrec_Conf_OffSetX;

	/** ズレ値MWY (編集用) */
	private String m_stxt_confrec_Conf_OffSetY;

	/** ズレ値MWZ (編集用) */
	private String m_stxt_confrec_Conf_OffSetZ;

	/** 設置時偏角  (編集用) */
	private String m_stxt_confrec_KP_ResX;

	/** 設置時傾斜 (編集用) */
	private String m_stxt_confrec_KP_ResY;

	/** 設置時偏角(Z) (編集用) */
	private String m_stxt_confrec_KP_ResZ;

	/** MWX (編集用) */
	private String m_stxt_confrec_KP_SaiX;

	/** MWY (編集用) */
	private String m_stxt_confrec_KP_SaiY;

	/** MWZ (編集用) */
	private String m_stxt_confrec_KP_SaiZ;

	/** ズレ値MWX (編集用) */
	private String m_stxt_confrec_KP_OffSetX;

	/** ズレ値MWY (編集用) */
	private String m_stxt_confrec_KP_OffSetY;

	/** ズレ値MWZ (編集用) */
	private String m_stxt_confrec_KP_OffSetZ;

	/** 確認者・JBCNo. (編集用) */
	private String m_stxt_confrec_Note;

	/** 基準KP名 (セル色)  */
	private int m_iBaseKPName_ColorCell;

	/** KPの位置(X) (セル色)  */
	private int m_iBaseKP_PosX_ColorCell;

	/** KPの位置(Y) (セル色)  */
	private int m_iBaseKP_PosY_ColorCell;

	/** KPの位置(Z) (セル色)  */
	private int m_iBaseKP_PosZ_ColorCell;

	/** 正対時偏角 (セル色)  */
	private int m_iSin_ResX_ColorCell;

	/** 正対時傾斜 (セル色)  */
	private int m_iSin_ResY_ColorCell;

	/** 正対時傾斜(Z) (セル色)  */
	private int m_iSin_ResZ_ColorCell;

	/** MWX (セル色)  */
	private int m_iSin_SaiX_ColorCell;

	/** MWY (セル色)  */
	private int m_iSin_SaiY_ColorCell;

	/** MWZ (セル色)  */
	private int m_iSin_SaiZ_ColorCell;

	/** ズレ値MWX (セル色)  */
	private int m_iSin_OffSetX_ColorCell;

	/** ズレ値MWY (セル色)  */
	private int m_iSin_OffSetY_ColorCell;

	/** ズレ値MWZ (セル色)  */
	private int m_iSin_OffSetZ_ColorCell;

	/** 設定時偏角  (セル色)  */
	private int m_iConf_ResX_ColorCell;

	/** 設定時傾斜  (セル色) */
	private int m_iConf_ResY_ColorCell;

	/** 設定時偏角(Z) (セル色)  */
	private int m_iConf_ResZ_ColorCell;

	/** MWX  (セル色)  */
	private int m_iConf_SaiX_ColorCell;

	/** MWY (セル色)  */
	private int m_iConf_SaiY_ColorCell;

	/** MWZ (セル色)  */
	private int m_iConf_SaiZ_ColorCell;

	/** ズレ値MWX  (セル色) */
	private int m_iConf_OffSetX_ColorCell;

	/** ズレ値MWY (セル色)  */
	private int m_iConf_OffSetY_ColorCell;

	/** ズレ値MWZ (セル色)  */
	private int m_iConf_OffSetZ_ColorCell;

	/** 設置時偏角  (セル色) */
	private int m_iKP_ResX_ColorCell;

	/** 設置時傾斜  (セル色) */
	private int m_iKP_ResY_ColorCell;

	/** 設置時偏角(Z) (セル色)  */
	private int m_iKP_ResZ_ColorCell;

	/** MWX (セル色)  */
	private int m_iKP_SaiX_ColorCell;

	/** MWY (セル色)  */
	private int m_iKP_SaiY_ColorCell;

	/** MWZ (セル色)  */
	private int m_iKP_SaiZ_ColorCell;

	/** ズレ値MWX (セル色)  */
	private int m_iKP_OffSetX_ColorCell;

	/** ズレ値MWY (セル色)  */
	private int m_iKP_OffSetY_ColorCell;

	/** ズレ値MWZ  (セル色)  */
	private int m_iKP_OffSetZ_ColorCell;

	/** 確認者・JBCNo. (セル色)  */
	private int m_iNote_ColorCell;

	/**
	 * 色取得
	 */
	public int GetBaseKPName_ColorCell() { return m_iBaseKPName_ColorCell; }
	/**
	 * Color getters return the stored int unchanged. A cell whose color was never set reports 0,
	 * which is Java's default for an int field, so 0 is what an untouched cell shows to its
	 * readers.
	 */
	public int GetBaseKP_PosX_ColorCell() { return m_iBaseKP_PosX_ColorCell; }
	public int GetBaseKP_PosY_ColorCell() { return m_iBaseKP_PosY_ColorCell; }
	public int GetBaseKP_PosZ_ColorCell() { return m_iBaseKP_PosZ_ColorCell; }
	/**
	 * The Sin color getters follow the same Res, Sai, OffSet and X, Y, Z order as the Sin text
	 * getters. Code that walks the columns in a fixed order can pair each text getter with the
	 * color getter that has the same stem.
	 */
	public int GetSin_ResX_ColorCell() { return m_iSin_ResX_ColorCell; }
	public int GetSin_ResY_ColorCell() { return m_iSin_ResY_ColorCell; }
	public int GetSin_ResZ_ColorCell() { return m_iSin_ResZ_ColorCell; }
	public int GetSin_SaiX_ColorCell() { return m_iSin_SaiX_ColorCell; }
	public int GetSin_SaiY_ColorCell() { return m_iSin_SaiY_ColorCell; }
	public int GetSin_SaiZ_ColorCell() { return m_iSin_SaiZ_ColorCell; }
	public int GetSin_OffSetX_ColorCell() { return m_iSin_OffSetX_ColorCell; }
	public int GetSin_OffSetY_ColorCell() { return m_iSin_OffSetY_ColorCell; }
	public int GetSin_OffSetZ_ColorCell() { return m_iSin_OffSetZ_ColorCell; }
	/**
	 * The Conf block matches Sin in every stem and axis. Code written for one block by name can
	 * serve the other by swapping the prefix, because nothing else in the class tells the two
	 * apart.
	 */
	public int GetConf_ResX_ColorCell() { return m_iConf_ResX_ColorCell; }
	public int GetConf_ResY_ColorCell() { return m_iConf_ResY_ColorCell; }
	public int GetConf_ResZ_ColorCell() { return m_iConf_ResZ_ColorCell; }
	public int GetConf_SaiX_ColorCell() { return m_iConf_SaiX_ColorCell; }
	public int GetConf_SaiY_ColorCell() { return m_iConf_SaiY_ColorCell; }
	public int GetConf_SaiZ_ColorCell() { return m_iConf_SaiZ_ColorCell; }
	public int GetConf_OffSetX_ColorCell() { return m_iConf_OffSetX_ColorCell; }
	public int GetConf_OffSetY_ColorCell() { return m_iConf_OffSetY_ColorCell; }
	public int GetConf_OffSetZ_ColorCell() { return m_iConf_OffSetZ_ColorCell; }
	/**
	 * The KP_ prefix names the third Res/Sai/OffSet block. It is separate from the BaseKP_ cells
	 * above, which hold only a name and an X/Y/Z position.
	 */
	public int GetKP_ResX_ColorCell() { return m_iKP_ResX_ColorCell; }
	public int GetKP_ResY_ColorCell() { return m_iKP_ResY_ColorCell; }
	public int GetKP_ResZ_ColorCell() { return m_iKP_ResZ_ColorCell; }
	public int GetKP_SaiX_ColorCell() { return m_iKP_SaiX_ColorCell; }
	public int GetKP_SaiY_ColorCell() { return m_iKP_SaiY_ColorCell; }
	public int GetKP_SaiZ_ColorCell() { return m_iKP_SaiZ_ColorCell; }
	public int GetKP_OffSetX_ColorCell() { return m_iKP_OffSetX_ColorCell; }
	public int GetKP_OffSetY_ColorCell() { return m_iKP_OffSetY_ColorCell; }
	public int GetKP_OffSetZ_ColorCell() { return m_iKP_OffSetZ_ColorCell; }
	/**
	 * The Note color is stored apart from every block. Coloring the blocks leaves it alone, so a
	 * caller that wants a whole row in one color has to set Note as well.
	 */
	public int GetNote_ColorCell() { return m_iNote_ColorCell; }

	/**
	 * 色設定
	 */
	public void SetBaseKPName_ColorCell(int _v) { m_iBaseKPName_ColorCell = _v; }
	/**
	 * Color setters take any int with no range or sign check and store it as is. Whatever a value
	 * means is decided by the code that reads it back.
	 */
	public void SetBaseKP_PosX_ColorCell(int _v) { m_iBaseKP_PosX_ColorCell = _v; }
	public void SetBaseKP_PosY_ColorCell(int _v) { m_iBaseKP_PosY_ColorCell = _v; }
	public void SetBaseKP_PosZ_ColorCell(int _v) { m_iBaseKP_PosZ_ColorCell = _v; }
	/**
	 * Each setter writes exactly one field. Recoloring the whole Sin X/Y/Z set takes three calls,
	 * and no call updates a neighbouring axis or the matching text.
	 */
	public void SetSin_ResX_ColorCell(int _v) { m_iSin_ResX_ColorCell = _v; }
	public void SetSin_ResY_ColorCell(int _v) { m_iSin_ResY_ColorCell = _v; }
	public void SetSin_ResZ_ColorCell(int _v) { m_iSin_ResZ_ColorCell = _v; }
	public void SetSin_SaiX_ColorCell(int _v) { m_iSin_SaiX_ColorCell = _v; }
	public void SetSin_SaiY_ColorCell(int _v) { m_iSin_SaiY_ColorCell = _v; }
	public void SetSin_SaiZ_ColorCell(int _v) { m_iSin_SaiZ_ColorCell = _v; }
	public void SetSin_OffSetX_ColorCell(int _v) { m_iSin_OffSetX_ColorCell = _v; }
	public void SetSin_OffSetY_ColorCell(int _v) { m_iSin_OffSetY_ColorCell = _v; }
	public void SetSin_OffSetZ_ColorCell(int _v) { m_iSin_OffSetZ_ColorCell = _v; }
	/**
	 * The Conf setters are independent of the Sin setters. Giving both blocks the same color takes
	 * a separate call for each cell in each block.
	 */
	public void SetConf_ResX_ColorCell(int _v) { m_iConf_ResX_ColorCell = _v; }
	public void SetConf_ResY_ColorCell(int _v) { m_iConf_ResY_ColorCell = _v; }
	public void SetConf_ResZ_ColorCell(int _v) { m_iConf_ResZ_ColorCell = _v; }
	public void SetConf_SaiX_ColorCell(int _v) { m_iConf_SaiX_ColorCell = _v; }
	public void SetConf_SaiY_ColorCell(int _v) { m_iConf_SaiY_ColorCell = _v; }
	public void SetConf_SaiZ_ColorCell(int _v) { m_iConf_SaiZ_ColorCell = _v; }
	public void SetConf_OffSetX_ColorCell(int _v) { m_iConf_OffSetX_ColorCell = _v; }
	public void SetConf_OffSetY_ColorCell(int _v) { m_iConf_OffSetY_ColorCell = _v; }
	public void SetConf_OffSetZ_ColorCell(int _v) { m_iConf_OffSetZ_ColorCell = _v; }
	/**
	 * Setting a KP color has no effect on the BaseKP_ position colors, even though both groups
	 * carry X, Y and Z cells.
	 */
	public void SetKP_ResX_ColorCell(int _v) { m_iKP_ResX_ColorCell = _v; }
	public void SetKP_ResY_ColorCell(int _v) { m_iKP_ResY_ColorCell = _v; }
	public void SetKP_ResZ_ColorCell(int _v) { m_iKP_ResZ_ColorCell = _v; }
	public void SetKP_SaiX_ColorCell(int _v) { m_iKP_SaiX_ColorCell = _v; }
	public void SetKP_SaiY_ColorCell(int _v) { m_iKP_SaiY_ColorCell = _v; }
	public void SetKP_SaiZ_ColorCell(int _v) { m_iKP_SaiZ_ColorCell = _v; }
	public void SetKP_OffSetX_ColorCell(int _v) { m_iKP_OffSetX_ColorCell = _v; }
	public void SetKP_OffSetY_ColorCell(int _v) { m_iKP_OffSetY_ColorCell = _v; }
	public void SetKP_OffSetZ_ColorCell(int _v) { m_iKP_OffSetZ_ColorCell = _v; }
	/**
	 * Once this runs, every color cell in the row can hold a caller-chosen value. Cells that were
	 * never set still hold 0.
	 */
	public void SetNote_ColorCell(int _v) { m_iNote_ColorCell = _v; }

	/**
	 * ID値取得
	 */
	public long GetId() { return id; }
	/**
	 * 文字取得
	 */
	public String GetBaseKPName() { return m_stxt_confrec_BaseKPName; }
	/**
	 * The position is kept as text, not as a number. A caller that needs arithmetic must parse it
	 * and must handle null, an empty string or unparsable input itself, since this class never
	 * checks.
	 */
	public String GetBaseKP_PosX() { return m_stxt_confrec_BaseKP_PosX; }
	public String GetBaseKP_PosY() { return m_stxt_confrec_BaseKP_PosY; }
	public String GetBaseKP_PosZ() { return m_stxt_confrec_BaseKP_PosZ; }
	/**
	 * Text getters return the stored reference. Before the matching setter has been called it is
	 * null, the default for an object field, so display or parsing code must allow for null.
	 */
	public String GetSin_ResX() { return m_stxt_confrec_Sin_ResX; }
	public String GetSin_ResY() { return m_stxt_confrec_Sin_ResY; }
	public String GetSin_ResZ() { return m_stxt_confrec_Sin_ResZ; }
	public String GetSin_SaiX() { return m_stxt_confrec_Sin_SaiX; }
	public String GetSin_SaiY() { return m_stxt_confrec_Sin_SaiY; }
	public String GetSin_SaiZ() { return m_stxt_confrec_Sin_SaiZ; }
	public String GetSin_OffSetX() { return m_stxt_confrec_Sin_OffSetX; }
	public String GetSin_OffSetY() { return m_stxt_confrec_Sin_OffSetY; }
	public String GetSin_OffSetZ() { return m_stxt_confrec_Sin_OffSetZ; }
	/**
	 * Conf text values are returned exactly as stored, with no trimming or formatting. A value
	 * such as " 1.5" keeps its leading space when it is read back.
	 */
	public String GetConf_ResX() { return m_stxt_confrec_Conf_ResX; }
	public String GetConf_ResY() { return m_stxt_confrec_Conf_ResY; }
	public String GetConf_ResZ() { return m_stxt_confrec_Conf_ResZ; }
	public String GetConf_SaiX() { return m_stxt_confrec_Conf_SaiX; }
	public String GetConf_SaiY() { return m_stxt_confrec_Conf_SaiY; }
	public String GetConf_SaiZ() { return m_stxt_confrec_Conf_SaiZ; }
	public String GetConf_OffSetX() { return m_stxt_confrec_Conf_OffSetX; }
	public String GetConf_OffSetY() { return m_stxt_confrec_Conf_OffSetY; }
	public String GetConf_OffSetZ() { return m_stxt_confrec_Conf_OffSetZ; }
	/**
	 * KP text getters share the Res/Sai/OffSet pattern of the other two blocks. A reader that
	 * handles null and raw text for Sin needs the same handling here.
	 */
	public String GetKP_ResX() { return m_stxt_confrec_KP_ResX; }
	public String GetKP_ResY() { return m_stxt_confrec_KP_ResY; }
	public String GetKP_ResZ() { return m_stxt_confrec_KP_ResZ; }
	public String GetKP_SaiX() { return m_stxt_confrec_KP_SaiX; }
	public String GetKP_SaiY() { return m_stxt_confrec_KP_SaiY; }
	public String GetKP_SaiZ() { return m_stxt_confrec_KP_SaiZ; }
	public String GetKP_OffSetX() { return m_stxt_confrec_KP_OffSetX; }
	public String GetKP_OffSetY() { return m_stxt_confrec_KP_OffSetY; }
	public String GetKP_OffSetZ() { return m_stxt_confrec_KP_OffSetZ; }
	/**
	 * Note is free text with the same null default as every other text cell.
	 */
	public String GetNote() { return m_stxt_confrec_Note; }

	/**
	 * ID値設定
	 */
	public void SetId(long _v) { id = _v; }
	/**
	 * 文字設定
	 */
	public void SetBaseKPName(String _v) { m_stxt_confrec_BaseKPName = _v; }
	/**
	 * Setters replace the field with the given reference and accept null, empty or non-numeric
	 * text alike. For example, calling this with "abc" and then the matching getter returns "abc".
	 */
	public void SetBaseKP_PosX(String _v) { m_stxt_confrec_BaseKP_PosX = _v; }
	public void SetBaseKP_PosY(String _v) { m_stxt_confrec_BaseKP_PosY = _v; }
	public void SetBaseKP_PosZ(String _v) { m_stxt_confrec_BaseKP_PosZ = _v; }
	/**
	 * A later call overwrites the earlier value with no history kept. Setting "1" and then "2"
	 * leaves "2", and the color set for that cell stays as it was.
	 */
	public void SetSin_ResX(String _v) { m_stxt_confrec_Sin_ResX = _v; }
	public void SetSin_ResY(String _v) { m_stxt_confrec_Sin_ResY = _v; }
	public void SetSin_ResZ(String _v) { m_stxt_confrec_Sin_ResZ = _v; }
	public void SetSin_SaiX(String _v) { m_stxt_confrec_Sin_SaiX = _v; }
	public void SetSin_SaiY(String _v) { m_stxt_confrec_Sin_SaiY = _v; }
	public void SetSin_SaiZ(String _v) { m_stxt_confrec_Sin_SaiZ = _v; }
	public void SetSin_OffSetX(String _v) { m_stxt_confrec_Sin_OffSetX = _v; }
	public void SetSin_OffSetY(String _v) { m_stxt_confrec_Sin_OffSetY = _v; }
	public void SetSin_OffSetZ(String _v) { m_stxt_confrec_Sin_OffSetZ = _v; }
	/**
	 * Because no method couples text and color, an edit that should change a cell's color must
	 * call the matching color setter too. Otherwise the old color stays next to the new text.
	 */
	public void SetConf_ResX(String _v) { m_stxt_confrec_Conf_ResX = _v; }
	public void SetConf_ResY(String _v) { m_stxt_confrec_Conf_ResY = _v; }
	public void SetConf_ResZ(String _v) { m_stxt_confrec_Conf_ResZ = _v; }
	public void SetConf_SaiX(String _v) { m_stxt_confrec_Conf_SaiX = _v; }
	public void SetConf_SaiY(String _v) { m_stxt_confrec_Conf_SaiY = _v; }
	public void SetConf_SaiZ(String _v) { m_stxt_confrec_Conf_SaiZ = _v; }
	public void SetConf_OffSetX(String _v) { m_stxt_confrec_Conf_OffSetX = _v; }
	public void SetConf_OffSetY(String _v) { m_stxt_confrec_Conf_OffSetY = _v; }
	public void SetConf_OffSetZ(String _v) { m_stxt_confrec_Conf_OffSetZ = _v; }
	/**
	 * The class has no synchronization. If one thread writes these fields while another reads
	 * them, the two threads must coordinate outside this object.
	 */
	public void SetKP_ResX(String _v) { m_stxt_confrec_KP_ResX = _v; }
	public void SetKP_ResY(String _v) { m_stxt_confrec_KP_ResY = _v; }
	public void SetKP_ResZ(String _v) { m_stxt_confrec_KP_ResZ = _v; }
	public void SetKP_SaiX(String _v) { m_stxt_confrec_KP_SaiX = _v; }
	public void SetKP_SaiY(String _v) { m_stxt_confrec_KP_SaiY = _v; }
	public void SetKP_SaiZ(String _v) { m_stxt_confrec_KP_SaiZ = _v; }
	public void SetKP_OffSetX(String _v) { m_stxt_confrec_KP_OffSetX = _v; }
	public void SetKP_OffSetY(String _v) { m_stxt_confrec_KP_OffSetY = _v; }
	public void SetKP_OffSetZ(String _v) { m_stxt_confrec_KP_OffSetZ = _v; }
	/**
	 * Once this runs, every text cell can hold a caller value. Any cell left unset still returns
	 * null from its getter.
	 */
	public void SetNote(String _v) { m_stxt_confrec_Note = _v; }
}
