/*
 * Holds one confirmation record as a numeric id plus a flat set of text values, with one plain
 * getter and one plain setter per field and no other logic. The adapter in this package reads each
 * string through its getter, writes it into the matching TextView of a table row, and uses GetId
 * as that row's id. All values are kept as strings, so any number formatting has to happen before
 * a setter is called, and the text is shown exactly as stored. Nothing is checked or copied:
 * setters accept null or empty strings, and getters return whatever was last set.
 */
package com.ixlania.kuisinnavi.PageTop.Pg6_ConfirmRecord;

/**
 * No field is final and no constructor is declared, so a new instance starts with every field at
 * its default and can be refilled through the setters at any time.
 */
public class MainDataSettingConfirmRecTableRowItemNoUse {
    /**
     * Starts at 0 until SetId is called; the adapter returns it from getItemId, so records meant
     * to be told apart by id need different values.
     */
    private long id;
    /**
     * Every String field starts as null until its setter runs; shown through TextView.setText,
     * null appears as an empty cell.
     */
    private String m_stxt_confrec_PointName;
    /**
     * Positions are stored as three separate strings, one per axis, in X, Y, Z order; the same
     * per-axis triple pattern repeats for every group below.
     */
    private String m_stxt_confrec_KI_PosX;
    private String m_stxt_confrec_KI_PosY;
    private String m_stxt_confrec_KI_PosZ;
    private String m_stxt_confrec_KPName;
    private String m_stxt_confrec_KP_PosX;
    private String m_stxt_confrec_KP_PosY;
    private String m_stxt_confrec_KP_PosZ;
    /**
     * Two numbered triples, 1 and 2, each kept per axis like the position triples above.
     */
    private String m_stxt_confrec_KP_Zure1X;
    private String m_stxt_confrec_KP_Zure1Y;
    private String m_stxt_confrec_KP_Zure1Z;
    private String m_stxt_confrec_KP_Zure2X;
    private String m_stxt_confrec_KP_Zure2Y;
    private String m_stxt_confrec_KP_Zure2Z;
    /**
     * The Sin group holds Res, Sai and OffSet triples, nine strings in all; the Conf and KP groups
     * below repeat this layout exactly.
     */
    private String m_stxt_confrec_Sin_ResX;
    private String m_stxt_confrec_Sin_ResY;
    private String m_stxt_confrec_Sin_ResZ;
    private String m_stxt_confrec_Sin_SaiX;
    private String m_stxt_confrec_Sin_SaiY;
    private String m_stxt_confrec_Sin_SaiZ;
    private String m_stxt_confrec_Sin_OffSetX;
    private String m_stxt_confrec_Sin_OffSetY;
    private String m_stxt_confrec_Sin_OffSetZ;

    /**
     * Same nine-string layout as the Sin group: Res, Sai and OffSet triples for X, Y and Z.
     */
    private String m_stxt_confrec_Conf_ResX;
    private String m_stxt_confrec_Conf_ResY;
    private String m_stxt_confrec_Conf_ResZ;
    private String m_stxt_confrec_Conf_SaiX;
    private String m_stxt_confrec_Conf_SaiY;
    private String m_stxt_confrec_Conf_SaiZ;
    private String m_stxt_confrec_Conf_OffSetX;
    private String m_stxt_confrec_Conf_OffSetY;
    private String m_stxt_confrec_Conf_OffSetZ;

    /**
     * These KP Res, Sai and OffSet triples are separate fields from the KP_Pos and KP_Zure triples
     * above, even though they share the prefix.
     */
    private String m_stxt_confrec_KP_ResX;
    private String m_stxt_confrec_KP_ResY;
    private String m_stxt_confrec_KP_ResZ;
    private String m_stxt_confrec_KP_SaiX;
    private String m_stxt_confrec_KP_SaiY;
    private String m_stxt_confrec_KP_SaiZ;
    private String m_stxt_confrec_KP_OffSetX;
    private String m_stxt_confrec_KP_OffSetY;
    private String m_stxt_confrec_KP_OffSetZ;

    /**
     * The note and date are free text; the date is never parsed, so its format is whatever the
     * caller supplied.
     */
    private String m_stxt_confrec_Note;
    private String m_stxt_confrec_Date;

    //getter
    public long GetId() {
        // Returned as long so the adapter can hand it straight back from getItemId with no
        // conversion.
        return id;
    }

    public String GetPointName() {
        // Getters return the stored reference unchanged and never substitute a default for null.
        return m_stxt_confrec_PointName;
    }

    public String GetKI_PosX() {
        return m_stxt_confrec_KI_PosX;
    }

    public String GetKI_PosY() {
        return m_stxt_confrec_KI_PosY;
    }

    public String GetKI_PosZ() {
        return m_stxt_confrec_KI_PosZ;
    }

    public String GetKPName() {
        return m_stxt_confrec_KPName;
    }

    public String GetKP_PosX() {
        return m_stxt_confrec_KP_PosX;
    }

    public String GetKP_PosY() {
        return m_stxt_confrec_KP_PosY;
    }

    public String GetKP_PosZ() {
        return m_stxt_confrec_KP_PosZ;
    }

    public String GetKP_Zure1X() {
        return m_stxt_confrec_KP_Zure1X;
    }

    public String GetKP_Zure1Y() {
        return m_stxt_confrec_KP_Zure1Y;
    }

    public String GetKP_Zure1Z() {
        return m_stxt_confrec_KP_Zure1Z;
    }

    public String GetKP_Zure2X() {
        return m_stxt_confrec_KP_Zure2X;
    }

    public String GetKP_Zure2Y() {
        return m_stxt_confrec_KP_Zure2Y;
    }

    public String GetKP_Zure2Z() {
        return m_stxt_confrec_KP_Zure2Z;
    }

    public String GetSin_ResX() {
        return m_stxt_confrec_Sin_ResX;
    }

    public String GetSin_ResY() {
        return m_stxt_confrec_Sin_ResY;
    }

    public String GetSin_ResZ() {
        return m_stxt_confrec_Sin_ResZ;
    }

    public String GetSin_SaiX() {
        return m_stxt_confrec_Sin_SaiX;
    }

    public String GetSin_SaiY() {
        return m_stxt_confrec_Sin_SaiY;
    }

    public String GetSin_SaiZ() {
        return m_stxt_confrec_Sin_SaiZ;
    }

    public String GetSin_OffSetX() {
        return m_stxt_confrec_Sin_OffSetX;
    }

    public String GetSin_OffSetY() {
        return m_stxt_confrec_Sin_OffSetY;
    }

    public String GetSin_OffSetZ() {
        return m_stxt_confrec_Sin_OffSetZ;
    }

    /**
     * The Conf getters mirror the Sin getters one for one, in the same Res, Sai, OffSet and X, Y,
     * Z order.
     */
    public String GetConf_ResX() {
        return m_stxt_confrec_Conf_ResX;
    }

    public String GetConf_ResY() {
        return m_stxt_confrec_Conf_ResY;
    }

    public String GetConf_ResZ() {
        return m_stxt_confrec_Conf_ResZ;
    }

    public String GetConf_SaiX() {
        return m_stxt_confrec_Conf_SaiX;
    }

    public String GetConf_SaiY() {
        return m_stxt_confrec_Conf_SaiY;
    }

    public String GetConf_SaiZ() {
        return m_stxt_confrec_Conf_SaiZ;
    }

    public String GetConf_OffSetX() {
        return m_stxt_confrec_Conf_OffSetX;
    }

    public String GetConf_OffSetY() {
        return m_stxt_confrec_Conf_OffSetY;
    }

    public String GetConf_OffSetZ() {
        return m_stxt_confrec_Conf_OffSetZ;
    }

    /**
     * The KP Res, Sai and OffSet getters follow the same order again, which is also the order the
     * adapter fills its text views.
     */
    public String GetKP_ResX() {
        return m_stxt_confrec_KP_ResX;
    }

    public String GetKP_ResY() {
        return m_stxt_confrec_KP_ResY;
    }

    public String GetKP_ResZ() {
        return m_stxt_confrec_KP_ResZ;
    }

    public String GetKP_SaiX() {
        return m_stxt_confrec_KP_SaiX;
    }

    public String GetKP_SaiY() {
        return m_stxt_confrec_KP_SaiY;
    }

    public String GetKP_SaiZ() {
        return m_stxt_confrec_KP_SaiZ;
    }

    public String GetKP_OffSetX() {
        return m_stxt_confrec_KP_OffSetX;
    }

    public String GetKP_OffSetY() {
        return m_stxt_confrec_KP_OffSetY;
    }

    public String GetKP_OffSetZ() {
        return m_stxt_confrec_KP_OffSetZ;
    }

    public String GetNote() {
        // Returns the note exactly as set; a long note is not trimmed here.
        return m_stxt_confrec_Note;
    }

    public String GetDate() {
        // Returns the date string as stored, with no formatting applied.
        return m_stxt_confrec_Date;
    }

    //setter
    public void SetId(long _v) {
        // Setters overwrite with no validation, so calling one twice keeps only the last value.
        id = _v;
    }

    public void SetPointName(String _v) {
        // Accepts null, which later shows as a blank point-name cell.
        m_stxt_confrec_PointName = _v;
    }

    public void SetKI_PosX(String _v) {
        m_stxt_confrec_KI_PosX = _v;
    }

    public void SetKI_PosY(String _v) {
        m_stxt_confrec_KI_PosY = _v;
    }

    public void SetKI_PosZ(String _v) {
        m_stxt_confrec_KI_PosZ = _v;
    }

    public void SetKPName(String _v) {
        m_stxt_confrec_KPName = _v;
    }

    public void SetKP_PosX(String _v) {
        m_stxt_confrec_KP_PosX = _v;
    }

    public void SetKP_PosY(String _v) {
        m_stxt_confrec_KP_PosY = _v;
    }

    public void SetKP_PosZ(String _v) {
        m_stxt_confrec_KP_PosZ = _v;
    }

    public void SetKP_Zure1X(String _v) {
        m_stxt_confrec_KP_Zure1X = _v;
    }

    public void SetKP_Zure1Y(String _v) {
        m_stxt_confrec_KP_Zure1Y = _v;
    }

    public void SetKP_Zure1Z(String _v) {
        m_stxt_confrec_KP_Zure1Z = _v;
    }

    public void SetKP_Zure2X(String _v) {
        m_stxt_confrec_KP_Zure2X = _v;
    }

    public void SetKP_Zure2Y(String _v) {
        m_stxt_confrec_KP_Zure2Y = _v;
    }

    public void SetKP_Zure2Z(String _v) {
        m_stxt_confrec_KP_Zure2Z = _v;
    }

    /**
     * The Sin setters each store one axis value independently, so a triple can be left partly set.
     */
    public void SetSin_ResX(String _v) {
        m_stxt_confrec_Sin_ResX = _v;
    }

    public void SetSin_ResY(String _v) {
        m_stxt_confrec_Sin_ResY = _v;
    }

    public void SetSin_ResZ(String _v) {
        m_stxt_confrec_Sin_ResZ = _v;
    }

    public void SetSin_SaiX(String _v) {
        m_stxt_confrec_Sin_SaiX = _v;
    }

    public void SetSin_SaiY(String _v) {
        m_stxt_confrec_Sin_SaiY = _v;
    }

    public void SetSin_SaiZ(String _v) {
        m_stxt_confrec_Sin_SaiZ = _v;
    }

    public void SetSin_OffSetX(String _v) {
        m_stxt_confrec_Sin_OffSetX = _v;
    }

    public void SetSin_OffSetY(String _v) {
        m_stxt_confrec_Sin_OffSetY = _v;
    }

    public void SetSin_OffSetZ(String _v) {
        m_stxt_confrec_Sin_OffSetZ = _v;
    }

    /**
     * The Conf setters follow the same per-axis pattern; any axis left unset stays null and shows
     * blank.
     */
    public void SetConf_ResX(String _v) {
        m_stxt_confrec_Conf_ResX = _v;
    }

    public void SetConf_ResY(String _v) {
        m_stxt_confrec_Conf_ResY = _v;
    }

    public void SetConf_ResZ(String _v) {
        m_stxt_confrec_Conf_ResZ = _v;
    }

    public void SetConf_SaiX(String _v) {
        m_stxt_confrec_Conf_SaiX = _v;
    }

    public void SetConf_SaiY(String _v) {
        m_stxt_confrec_Conf_SaiY = _v;
    }

    public void SetConf_SaiZ(String _v) {
        m_stxt_confrec_Conf_SaiZ = _v;
    }

    public void SetConf_OffSetX(String _v) {
        m_stxt_confrec_Conf_OffSetX = _v;
    }

    public void SetConf_OffSetY(String _v) {
        m_stxt_confrec_Conf_OffSetY = _v;
    }

    public void SetConf_OffSetZ(String _v) {
        m_stxt_confrec_Conf_OffSetZ = _v;
    }

    /**
     * The KP setters write the nine KP result fields, not the KP_Pos or KP_Zure fields.
     */
    public void SetKP_ResX(String _v) {
        m_stxt_confrec_KP_ResX = _v;
    }

    public void SetKP_ResY(String _v) {
        m_stxt_confrec_KP_ResY = _v;
    }

    public void SetKP_ResZ(String _v) {
        m_stxt_confrec_KP_ResZ = _v;
    }

    public void SetKP_SaiX(String _v) {
        m_stxt_confrec_KP_SaiX = _v;
    }

    public void SetKP_SaiY(String _v) {
        m_stxt_confrec_KP_SaiY = _v;
    }

    public void SetKP_SaiZ(String _v) {
        m_stxt_confrec_KP_SaiZ = _v;
    }

    public void SetKP_OffSetX(String _v) {
        m_stxt_confrec_KP_OffSetX = _v;
    }

    public void SetKP_OffSetY(String _v) {
        m_stxt_confrec_KP_OffSetY = _v;
    }

    public void SetKP_OffSetZ(String _v) {
        m_stxt_confrec_KP_OffSetZ = _v;
    }

    public void SetNote(String _v) {
        // Stores the note text as given, including an empty string.
        m_stxt_confrec_Note = _v;
    }

    public void SetDate(String _v) {
        // Stores the date text as given; nothing checks that it is a valid date.
        m_stxt_confrec_Date = _v;
    }
}
