/*
 * Holds one row of values as a mutable bean: a numeric id, a base name with three position
 * strings, nine groups of X/Y/Z strings, and a note. Callers fill it through the Set methods and
 * read it back through the matching Get methods. Nothing is computed, parsed or checked in
 * between, so each getter returns exactly the reference last passed to its setter. A fresh
 * instance has id 0 and every String field null until it is set.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_ConfirmRecord;

/**
 * No constructor, equals or hashCode is declared, so rows start empty from the default
 * constructor, and two rows with identical contents are still unequal under equals.
 */
public class MainDataSettingConfirmRecTableRowItem2 {
	/**
	 * The id is the only non-String field; as a primitive long it cannot be null and defaults to
	 * 0, so a row whose SetId was never called has the same id as one set to 0.
	 */
	private long id;
	private String m_stxt_confrec_BaseKPName;
	/**
	 * Coordinates are kept as text rather than numbers, so formatting, blanks and non-numeric
	 * input all pass through unchanged. A caller needing arithmetic must parse them itself and
	 * handle null from an unset field.
	 */
	private String m_stxt_confrec_BaseKP_PosX;
	private String m_stxt_confrec_BaseKP_PosY;
	private String m_stxt_confrec_BaseKP_PosZ;
	/**
	 * The Res, Sai and OffSet blocks each repeat the same Conf, KP and Sin prefixes with X, Y and
	 * Z, giving 27 strings. A new axis or prefix has to be added in all three blocks and in both
	 * accessor lists.
	 */
	private String m_stxt_confrec_Conf_ResX;
	private String m_stxt_confrec_Conf_ResY;
	private String m_stxt_confrec_Conf_ResZ;
	private String m_stxt_confrec_KP_ResX;
	private String m_stxt_confrec_KP_ResY;
	private String m_stxt_confrec_KP_ResZ;
	private String m_stxt_confrec_Sin_ResX;
	private String m_stxt_confrec_Sin_ResY;
	private String m_stxt_confrec_Sin_ResZ;

	private String m_stxt_confrec_Conf_SaiX;
	private String m_stxt_confrec_Conf_SaiY;
	private String m_stxt_confrec_Conf_SaiZ;
	private String m_stxt_confrec_KP_SaiX;
	private String m_stxt_confrec_KP_SaiY;
	private String m_stxt_confrec_KP_SaiZ;
	private String m_stxt_confrec_Sin_SaiX;
	private String m_stxt_confrec_Sin_SaiY;
	private String m_stxt_confrec_Sin_SaiZ;

	private String m_stxt_confrec_Conf_OffSetX;
	private String m_stxt_confrec_Conf_OffSetY;
	private String m_stxt_confrec_Conf_OffSetZ;
	private String m_stxt_confrec_KP_OffSetX;
	private String m_stxt_confrec_KP_OffSetY;
	private String m_stxt_confrec_KP_OffSetZ;
	private String m_stxt_confrec_Sin_OffSetX;
	private String m_stxt_confrec_Sin_OffSetY;
	private String m_stxt_confrec_Sin_OffSetZ;
	/**
	 * The note is free text with no length or content limit applied here.
	 */
	private String m_stxt_confrec_Note;

	/**
	 * Getters hand back the stored reference itself; since Strings are immutable, callers cannot
	 * change the row through the returned value.
	 */
	public long GetId() {
		return this.id;
	}

	public String GetBaseKPName() {
		return this.m_stxt_confrec_BaseKPName;
	}

	public String GetBaseKP_PosX() {
		return this.m_stxt_confrec_BaseKP_PosX;
	}

	public String GetBaseKP_PosY() {
		return this.m_stxt_confrec_BaseKP_PosY;
	}

	public String GetBaseKP_PosZ() {
		return this.m_stxt_confrec_BaseKP_PosZ;
	}

	/**
	 * The accessors list Sin before Conf and KP, unlike the field order. This has no effect, since
	 * each accessor touches exactly one field.
	 */
	public String GetSin_ResX() {
		return this.m_stxt_confrec_Sin_ResX;
	}

	public String GetSin_ResY() {
		return this.m_stxt_confrec_Sin_ResY;
	}

	public String GetSin_ResZ() {
		return this.m_stxt_confrec_Sin_ResZ;
	}

	public String GetSin_SaiX() {
		return this.m_stxt_confrec_Sin_SaiX;
	}

	public String GetSin_SaiY() {
		return this.m_stxt_confrec_Sin_SaiY;
	}

	public String GetSin_SaiZ() {
		return this.m_stxt_confrec_Sin_SaiZ;
	}

	public String GetSin_OffSetX() {
		return this.m_stxt_confrec_Sin_OffSetX;
	}

	public String GetSin_OffSetY() {
		return this.m_stxt_confrec_Sin_OffSetY;
	}

	public String GetSin_OffSetZ() {
		return this.m_stxt_confrec_Sin_OffSetZ;
	}

	public String GetConf_ResX() {
		return this.m_stxt_confrec_Conf_ResX;
	}

	public String GetConf_ResY() {
		return this.m_stxt_confrec_Conf_ResY;
	}

	public String GetConf_ResZ() {
		return this.m_stxt_confrec_Conf_ResZ;
	}

	public String GetConf_SaiX() {
		return this.m_stxt_confrec_Conf_SaiX;
	}

	public String GetConf_SaiY() {
		return this.m_stxt_confrec_Conf_SaiY;
	}

	public String GetConf_SaiZ() {
		return this.m_stxt_confrec_Conf_SaiZ;
	}

	public String GetConf_OffSetX() {
		return this.m_stxt_confrec_Conf_OffSetX;
	}

	public String GetConf_OffSetY() {
		return this.m_stxt_confrec_Conf_OffSetY;
	}

	public String GetConf_OffSetZ() {
		return this.m_stxt_confrec_Conf_OffSetZ;
	}

	public String GetKP_ResX() {
		return this.m_stxt_confrec_KP_ResX;
	}

	public String GetKP_ResY() {
		return this.m_stxt_confrec_KP_ResY;
	}

	public String GetKP_ResZ() {
		return this.m_stxt_confrec_KP_ResZ;
	}

	public String GetKP_SaiX() {
		return this.m_stxt_confrec_KP_SaiX;
	}

	public String GetKP_SaiY() {
		return this.m_stxt_confrec_KP_SaiY;
	}

	public String GetKP_SaiZ() {
		return this.m_stxt_confrec_KP_SaiZ;
	}

	public String GetKP_OffSetX() {
		return this.m_stxt_confrec_KP_OffSetX;
	}

	public String GetKP_OffSetY() {
		return this.m_stxt_confrec_KP_OffSetY;
	}

	public String GetKP_OffSetZ() {
		return this.m_stxt_confrec_KP_OffSetZ;
	}

	public String GetNote() {
		return this.m_stxt_confrec_Note;
	}

	/**
	 * Setters accept any value, including null or empty text, and overwrite the previous value
	 * with no check or notification, so the last call wins.
	 */
	public void SetId(long _v) {
		this.id = _v;
	}

	public void SetBaseKPName(String _v) {
		this.m_stxt_confrec_BaseKPName = _v;
	}

	public void SetBaseKP_PosX(String _v) {
		this.m_stxt_confrec_BaseKP_PosX = _v;
	}

	public void SetBaseKP_PosY(String _v) {
		this.m_stxt_confrec_BaseKP_PosY = _v;
	}

	public void SetBaseKP_PosZ(String _v) {
		this.m_stxt_confrec_BaseKP_PosZ = _v;
	}

	public void SetSin_ResX(String _v) {
		this.m_stxt_confrec_Sin_ResX = _v;
	}

	public void SetSin_ResY(String _v) {
		this.m_stxt_confrec_Sin_ResY = _v;
	}

	public void SetSin_ResZ(String _v) {
		this.m_stxt_confrec_Sin_ResZ = _v;
	}

	public void SetSin_SaiX(String _v) {
		this.m_stxt_confrec_Sin_SaiX = _v;
	}

	public void SetSin_SaiY(String _v) {
		this.m_stxt_confrec_Sin_SaiY = _v;
	}

	public void SetSin_SaiZ(String _v) {
		this.m_stxt_confrec_Sin_SaiZ = _v;
	}

	public void SetSin_OffSetX(String _v) {
		this.m_stxt_confrec_Sin_OffSetX = _v;
	}

	public void SetSin_OffSetY(String _v) {
		this.m_stxt_confrec_Sin_OffSetY = _v;
	}

	public void SetSin_OffSetZ(String _v) {
		this.m_stxt_confrec_Sin_OffSetZ = _v;
	}

	public void SetConf_ResX(String _v) {
		this.m_stxt_confrec_Conf_ResX = _v;
	}

	public void SetConf_ResY(String _v) {
		this.m_stxt_confrec_Conf_ResY = _v;
	}

	public void SetConf_ResZ(String _v) {
		this.m_stxt_confrec_Conf_ResZ = _v;
	}

	public void SetConf_SaiX(String _v) {
		this.m_stxt_confrec_Conf_SaiX = _v;
	}

	public void SetConf_SaiY(String _v) {
		this.m_stxt_confrec_Conf_SaiY = _v;
	}

	public void SetConf_SaiZ(String _v) {
		this.m_stxt_confrec_Conf_SaiZ = _v;
	}

	public void SetConf_OffSetX(String _v) {
		this.m_stxt_confrec_Conf_OffSetX = _v;
	}

	public void SetConf_OffSetY(String _v) {
		this.m_stxt_confrec_Conf_OffSetY = _v;
	}

	public void SetConf_OffSetZ(String _v) {
		this.m_stxt_confrec_Conf_OffSetZ = _v;
	}

	public void SetKP_ResX(String _v) {
		this.m_stxt_confrec_KP_ResX = _v;
	}

	public void SetKP_ResY(String _v) {
		this.m_stxt_confrec_KP_ResY = _v;
	}

	public void SetKP_ResZ(String _v) {
		this.m_stxt_confrec_KP_ResZ = _v;
	}

	public void SetKP_SaiX(String _v) {
		this.m_stxt_confrec_KP_SaiX = _v;
	}

	public void SetKP_SaiY(String _v) {
		this.m_stxt_confrec_KP_SaiY = _v;
	}

	public void SetKP_SaiZ(String _v) {
		this.m_stxt_confrec_KP_SaiZ = _v;
	}

	public void SetKP_OffSetX(String _v) {
		this.m_stxt_confrec_KP_OffSetX = _v;
	}

	public void SetKP_OffSetY(String _v) {
		this.m_stxt_confrec_KP_OffSetY = _v;
	}

	public void SetKP_OffSetZ(String _v) {
		this.m_stxt_confrec_KP_OffSetZ = _v;
	}

	/**
	 * Passing null here returns the note to its initial unset state.
	 */
	public void SetNote(String _v) {
		this.m_stxt_confrec_Note = _v;
	}
}
