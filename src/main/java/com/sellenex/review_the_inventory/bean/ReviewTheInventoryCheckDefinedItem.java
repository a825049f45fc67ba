/*
 * Holds one defined-code record as ten string fields, each with a plain getter and setter and no
 * validation, conversion or default, so every field is null until set. The setters accept any
 * value, including null or empty strings. Nothing ties the fields to each other, so callers decide
 * which ones a record needs. DATE_UPDATED is kept as a string, so any parsing or ordering by date
 * is left to the caller.
 */
package com.sellenex.review_the_inventory.bean;

public class ReviewTheInventoryCheckDefinedItem {

    /**
     * The upper-case names are the keys a reflection-based JSON mapper such as Gson matches
     * exactly, so renaming a field would stop it from being filled from the same key.
     */
    private String DEFINED_CODE_TYPE;
    private String DEFINED_CODE;
    private String DEFINED_NAME;
    private String DEFINED_DESC;
    private String HARD_CODE;
    private String SPECIAL_HANDLING_CODE;
    private String USER_ID_UPDATED;
    private String PROGRAM_ID;
    private String DATE_UPDATED;
    private String WORKSTATION_ID;

    public String getDEFINED_CODE_TYPE() {
        return DEFINED_CODE_TYPE;
    }

    public void setDEFINED_CODE_TYPE(String DEFINED_CODE_TYPE) {
        this.DEFINED_CODE_TYPE = DEFINED_CODE_TYPE;
    }

    public String getDEFINED_CODE() {
        return DEFINED_CODE;
    }

    public void setDEFINED_CODE(String DEFINED_CODE) {
        this.DEFINED_CODE = DEFINED_CODE;
    }

    public String getDEFINED_NAME() {
        return DEFINED_NAME;
    }

    public void setDEFINED_NAME(String DEFINED_NAME) {
        this.DEFINED_NAME = DEFINED_NAME;
    }

    public String getDEFINED_DESC() {
        return DEFINED_DESC;
    }

    public void setDEFINED_DESC(String DEFINED_DESC) {
        this.DEFINED_DESC = DEFINED_DESC;
    }

    public String getHARD_CODE() {
        return HARD_CODE;
    }

    public void setHARD_CODE(String HARD_CODE) {
        this.HARD_CODE = HARD_CODE;
    }

    public String getSPECIAL_HANDLING_CODE() {
        return SPECIAL_HANDLING_CODE;
    }

    public void setSPECIAL_HANDLING_CODE(String SPECIAL_HANDLING_CODE) {
        this.SPECIAL_HANDLING_CODE = SPECIAL_HANDLING_CODE;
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

    /**
     * Returns the text exactly as it was set; no date format is checked here.
     */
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
}
