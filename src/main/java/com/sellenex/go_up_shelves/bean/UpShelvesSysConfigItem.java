/*
 * Serializable record of one configuration row: id, type, key, name, value and remark, plus
 * creation and update metadata and a workstation id, each behind a plain getter and setter. Twelve
 * fields are Strings and DEFINED_NAME is typed Object. Nothing is parsed, checked or defaulted, so
 * unset values read back as null.
 */
package com.sellenex.go_up_shelves.bean;

import java.io.Serializable;

public class UpShelvesSysConfigItem implements Serializable {

    private String CONFIG_UKID;
    private String CONFIG_TYPE;
    private String CONFIG_KEY;
    private String CONFIG_NAME;
    /**
     * The value stays text. Callers that need a number or flag must convert it themselves and
     * handle null or malformed text.
     */
    private String CONFIG_VALUE;
    private String CONFIG_REMARK;
    /**
     * CREATE_DATE and DATE_UPDATED are plain Strings; no date parsing or time-zone handling
     * happens in this class.
     */
    private String CREATE_DATE;
    private String CREATE_USER_ID;
    private String USER_ID_UPDATED;
    private String PROGRAM_ID;
    private String DATE_UPDATED;
    private String WORKSTATION_ID;
    /**
     * Typed Object, so whatever is assigned is kept as is. Under Java serialization, writing an
     * instance throws NotSerializableException if the object stored here is not itself
     * Serializable.
     */
    private Object DEFINED_NAME;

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

    /**
     * Returns Object, so callers must check the type or cast before using it as anything more
     * specific.
     */
    public Object getDEFINED_NAME() {
        return DEFINED_NAME;
    }

    public void setDEFINED_NAME(Object DEFINED_NAME) {
        this.DEFINED_NAME = DEFINED_NAME;
    }
}
