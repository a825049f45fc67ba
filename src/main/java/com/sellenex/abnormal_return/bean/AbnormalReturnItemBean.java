/*
 * Holds one abnormal-return row: identifiers and display text as strings, plus a selection flag
 * that the list adapter reads to shade the row.
 */
package com.sellenex.abnormal_return.bean;

public class AbnormalReturnItemBean {
    private String ISSUE_ORDER_UKID;
    private String CONTAINER_UKID;
    private String PACKAGE_UKID;
    private String CONTAINER_ID;
    private String POSITION_SEQ;
    /**
     * This is screen state, not one of the data fields. A boolean starts false, so new items
     * appear unselected until setSelect(true) is called and the row is rebound.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getISSUE_ORDER_UKID() {
        return ISSUE_ORDER_UKID;
    }

    public void setISSUE_ORDER_UKID(String ISSUE_ORDER_UKID) {
        this.ISSUE_ORDER_UKID = ISSUE_ORDER_UKID;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public String getPACKAGE_UKID() {
        return PACKAGE_UKID;
    }

    public void setPACKAGE_UKID(String PACKAGE_UKID) {
        this.PACKAGE_UKID = PACKAGE_UKID;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    /**
     * The list adapter uses this as the row's number text and shows it exactly as stored.
     */
    public String getPOSITION_SEQ() {
        return POSITION_SEQ;
    }

    public void setPOSITION_SEQ(String POSITION_SEQ) {
        this.POSITION_SEQ = POSITION_SEQ;
    }
}
