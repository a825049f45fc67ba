/*
 * Holds an owner's id, short name and full name as strings, all null until set; ChooseOwnerAdatper
 * displays only BU_NAME, and ChooseOwnerEvent wraps one instance.
 */
package com.sellenex.pr_receipt.bean;

public class OwnerBean {

    private String BU_ID;
    private String BU_NAME;
    private String FULL_NAME;

    public String getBU_ID() {
        return BU_ID;
    }

    public void setBU_ID(String BU_ID) {
        this.BU_ID = BU_ID;
    }

    public String getBU_NAME() {
        return BU_NAME;
    }

    public void setBU_NAME(String BU_NAME) {
        this.BU_NAME = BU_NAME;
    }

    public String getFULL_NAME() {
        return FULL_NAME;
    }

    public void setFULL_NAME(String FULL_NAME) {
        this.FULL_NAME = FULL_NAME;
    }
}
