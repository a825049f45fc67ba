/*
 * Groups the identifiers and receiver name for one record that links an OUT_SID to order and
 * return numbers, as plain string fields with getters and setters. No field is validated or
 * defaulted, so each getter returns null until its setter has run, and nothing here ties OUT_SID
 * to the values held in OutSidBean.
 */
package com.sellenex.pr_receipt.bean;

public class SeOrderReturnSignBean {

    private String OUT_SID;
    private String SIGN_UKID;
    private String ORDER_RETURN_NO;
    private String ORDER_NO;
    private String RECEIVER_NAME;

    public String getOUT_SID() {
        return OUT_SID;
    }

    public void setOUT_SID(String OUT_SID) {
        this.OUT_SID = OUT_SID;
    }

    public String getSIGN_UKID() {
        return SIGN_UKID;
    }

    public void setSIGN_UKID(String SIGN_UKID) {
        this.SIGN_UKID = SIGN_UKID;
    }

    public String getORDER_RETURN_NO() {
        return ORDER_RETURN_NO;
    }

    public void setORDER_RETURN_NO(String ORDER_RETURN_NO) {
        this.ORDER_RETURN_NO = ORDER_RETURN_NO;
    }

    public String getORDER_NO() {
        return ORDER_NO;
    }

    public void setORDER_NO(String ORDER_NO) {
        this.ORDER_NO = ORDER_NO;
    }

    public String getRECEIVER_NAME() {
        return RECEIVER_NAME;
    }

    public void setRECEIVER_NAME(String RECEIVER_NAME) {
        this.RECEIVER_NAME = RECEIVER_NAME;
    }
}
