/*
 * Holds one quality-type definition: its name, its code, HARD_CODE, and who last updated it and
 * when. It does not implement Serializable, so Java serialization of it throws
 * NotSerializableException.
 */
package com.sellenex.integrated_query.bean;

public class QualityInfo {

    private String DEFINED_NAME;//质量类型
    private String DEFINED_CODE;
    private String HARD_CODE;
    private String USER_ID_UPDATED;
    /**
     * DATE_UPDATED is text, so time comparisons need the caller to parse it. DEFINED_NAME and
     * DEFINED_CODE are not kept in step by this class.
     */
    private String DATE_UPDATED;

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

    public String getDATE_UPDATED() {
        return DATE_UPDATED;
    }

    public void setDATE_UPDATED(String DATE_UPDATED) {
        this.DATE_UPDATED = DATE_UPDATED;
    }
}
