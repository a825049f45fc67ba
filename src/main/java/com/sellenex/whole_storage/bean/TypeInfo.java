/*
 * Holds one defined-code row: a code type and code with its name, description, hard and
 * special-handling codes, and text recording the last update's program, workstation, user and
 * date. Each value is exposed through an unchecked getter and setter.
 */
package com.sellenex.whole_storage.bean;

/**
 * Unlike TransferInfo this class is not Serializable, and it has no equals or hashCode, so its
 * instances compare by identity only.
 */
public class TypeInfo {
    private String DEFINED_CODE_TYPE;
    private String DEFINED_CODE;
    private String DEFINED_NAME;
    private String DEFINED_DESC;
    private String HARD_CODE;
    private String SPECIAL_HANDLING_CODE;
    /**
     * The update date is kept as a String that this class neither parses nor formats, so its
     * layout is whatever the caller stored.
     */
    private String DATE_UPDATED;
    private String PROGRAM_ID;
    private String WORKSTATION_ID;
    private String USER_ID_UPDATED;

    public String getDEFINED_CODE_TYPE() {
        return DEFINED_CODE_TYPE;
    }

    public void setDEFINED_CODE_TYPE(String DEFINED_CODE_TYPE) {
        this.DEFINED_CODE_TYPE = DEFINED_CODE_TYPE;
    }

    public String getDEFINED_DESC() {
        return DEFINED_DESC;
    }

    public void setDEFINED_DESC(String DEFINED_DESC) {
        this.DEFINED_DESC = DEFINED_DESC;
    }

    public String getSPECIAL_HANDLING_CODE() {
        return SPECIAL_HANDLING_CODE;
    }

    public void setSPECIAL_HANDLING_CODE(String SPECIAL_HANDLING_CODE) {
        this.SPECIAL_HANDLING_CODE = SPECIAL_HANDLING_CODE;
    }

    public String getPROGRAM_ID() {
        return PROGRAM_ID;
    }

    public void setPROGRAM_ID(String PROGRAM_ID) {
        this.PROGRAM_ID = PROGRAM_ID;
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

    public String getDEFINED_CODE() {
        return DEFINED_CODE;
    }

    public void setDEFINED_CODE(String DEFINED_CODE) {
        this.DEFINED_CODE = DEFINED_CODE;
    }

    public String getHARD_CODE() {
        return HARD_CODE;
    }

    public void setHARD_CODE(String HARD_CODE) {
        this.HARD_CODE = HARD_CODE;
    }

    public String getUSER_ID_UPDATED() {
        return USER_ID_UPDATED;
    }

    public void setUSER_ID_UPDATED(String USER_ID_UPDATED) {
        this.USER_ID_UPDATED = USER_ID_UPDATED;
    }

    /**
     * The capitals-after-get rule applies here too, so the derived property names equal the field
     * names, for example DATE_UPDATED and USER_ID_UPDATED.
     */
    public String getDATE_UPDATED() {
        return DATE_UPDATED;
    }

    public void setDATE_UPDATED(String DATE_UPDATED) {
        this.DATE_UPDATED = DATE_UPDATED;
    }
}
