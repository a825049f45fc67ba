/*
 * Holds one OUT_SID and its STATUS string; FrmSeOrderReturnAdatper shows both in each list row.
 */
package com.sellenex.pr_receipt.bean;

public class OutSidBean {

    private String OUT_SID;
    private String STATUS;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getOUT_SID() {
        return OUT_SID;
    }

    public void setOUT_SID(String OUT_SID) {
        this.OUT_SID = OUT_SID;
    }
}
