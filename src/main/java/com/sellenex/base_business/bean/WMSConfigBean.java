/*
 * Holds one configuration record: a type and key identifying it, a name, value and remark, audit
 * fields for creation and update, and a defined name. Everything is a String with plain get/set
 * pairs and no logic, so values are stored exactly as received and start null.
 */
package com.sellenex.base_business.bean;

public class WMSConfigBean {

    private String CONFIG_UKID;
    private String CONFIG_TYPE;
    private String CONFIG_KEY;
    private String CONFIG_NAME;
    /**
     * CONFIG_VALUE is untyped text, so a caller reading a number or flag must convert it: "1"
     * needs Integer.parseInt to become 1, and null must be handled first because parseInt throws
     * on it.
     */
    private String CONFIG_VALUE;
    private String CONFIG_REMARK;
    /**
     * CREATE_DATE and DATE_UPDATED are strings, not date types, so comparing them as text gives
     * the right order only when both share one fixed-width format.
     */
    private String CREATE_DATE;
    private String CREATE_USER_ID;
    /**
     * USER_ID_UPDATED orders its words differently from CREATE_USER_ID; keep the exact spelling,
     * because renaming a field also renames its accessors and breaks every caller.
     */
    private String USER_ID_UPDATED;
    private String PROGRAM_ID;
    private String DATE_UPDATED;
    private String WORKSTATION_ID;
    private String DEFINED_NAME;

    public String getCONFIG_UKID() {
        return CONFIG_UKID;
    }

    public void setCONFIG_UKID(String CONFIG_UKID) {
        this.CONFIG_UKID = CONFIG_UKID;
    }

    public String getCONFIG_TYPE() {
        return CONFIG_TYPE;
    }

    public void setCONFIG_TYPE(String CONFIG_TYPE) {
        this.CONFIG_TYPE = CONFIG_TYPE;
    }

    public String getCONFIG_KEY() {
        return CONFIG_KEY;
    }

    public void setCONFIG_KEY(String CONFIG_KEY) {
        this.CONFIG_KEY = CONFIG_KEY;
    }

    public String getCONFIG_NAME() {
        return CONFIG_NAME;
    }

    public void setCONFIG_NAME(String CONFIG_NAME) {
        this.CONFIG_NAME = CONFIG_NAME;
    }

    public String getCONFIG_VALUE() {
        return CONFIG_VALUE;
    }

    public void setCONFIG_VALUE(String CONFIG_VALUE) {
        this.CONFIG_VALUE = CONFIG_VALUE;
    }

    public String getCONFIG_REMARK() {
        return CONFIG_REMARK;
    }

    public void setCONFIG_REMARK(String CONFIG_REMARK) {
        this.CONFIG_REMARK = CONFIG_REMARK;
    }

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getCREATE_USER_ID() {
        return CREATE_USER_ID;
    }

    public void setCREATE_USER_ID(String CREATE_USER_ID) {
        this.CREATE_USER_ID = CREATE_USER_ID;
    }

    public String getUSER_ID_UPDATED() {
        return USER_ID_UPDATED;
    }

    public void setUSER_ID_UPDATED(String USER_ID_UPDATED) {
        this.USER_ID_UPDATED = USER_ID_UPDATED;
    }

    public String getPROGRAM_ID() {
        return PROGRAM_ID;
    }

    public void setPROGRAM_ID(String PROGRAM_ID) {
        this.PROGRAM_ID = PROGRAM_ID;
    }

    public String getDATE_UPDATED() {
        return DATE_UPDATED;
    }

    public void setDATE_UPDATED(String DATE_UPDATED) {
        this.DATE_UPDATED = DATE_UPDATED;
    }

    public String getWORKSTATION_ID() {
        return WORKSTATION_ID;
    }

    public void setWORKSTATION_ID(String WORKSTATION_ID) {
        this.WORKSTATION_ID = WORKSTATION_ID;
    }

    public String getDEFINED_NAME() {
        return DEFINED_NAME;
    }

    public void setDEFINED_NAME(String DEFINED_NAME) {
        this.DEFINED_NAME = DEFINED_NAME;
    }
}
