/*
 * Holds one stock-area record: the area's code, name, type and ukid, its priority settings and
 * picking sequence, pass-through and spare-parts flags, and last-update fields. Every field is a
 * String with a plain getter and setter. The bean does no parsing or validation, so
 * numeric-looking values such as PRIORITY or STOCK_AREA_TYPE keep whatever text was set.
 */
package com.sellenex.picking.bean;

/**
 * 查询拣选信息
 * **/

public class StockAreaBean {
    /**
     * IS_PASS_THROUGH:0
     * IS_SPARE_PARTS:0
     * PRIORITY:1
     * PRIORITY_TYPE:批次
     * PROGRAM_ID:+CodeAccountProgram+:发料拣货分配
     * STOCK_AREA_CODE:FP001
     * STOCK_AREA_NAME:示例店711分区
     * STOCK_AREA_TYPE:-1
     * STOCK_ID:SOD
     * STOCK_PICKING_SEQ:称重口示例店711+示例店705+示例店708+普通
     * USER_ID_UPDATED:+UserCode+
     * WORKSTATION_ID:203.0.113.10
     */
    private String DATE_UPDATED;
    /**
     * Flags are stored as text, so compare them with the String "0" or parse them first;
     * "0".equals(0) is false, because an Integer never equals a String.
     */
    private String IS_PASS_THROUGH;
    private String IS_SPARE_PARTS;
    /**
     * Text order differs from numeric order: "10".compareTo("9") is negative, so sort by
     * Integer.parseInt(PRIORITY) when priority order matters; parsing null or empty text throws
     * NumberFormatException.
     */
    private String PRIORITY;
    private String PRIORITY_TYPE;
    private String PROGRAM_ID;
    private String STOCK_AREA_CODE;
    private String STOCK_AREA_NAME;
    private String STOCK_AREA_TYPE;
    /**
     * Not listed in the sample above, like DATE_UPDATED; both stay null unless set.
     */
    private String STOCK_AREA_UKID;
    private String STOCK_ID;
    /**
     * One String holds the whole sequence; the bean never splits it, so any per-part handling
     * belongs to the caller.
     */
    private String STOCK_PICKING_SEQ;
    private String USER_ID_UPDATED;
    private String WORKSTATION_ID;

    public String getSTOCK_AREA_UKID() {
        return STOCK_AREA_UKID;
    }

    public void setSTOCK_AREA_UKID(String STOCK_AREA_UKID) {
        this.STOCK_AREA_UKID = STOCK_AREA_UKID;
    }

    public String getSTOCK_AREA_CODE() {
        return STOCK_AREA_CODE;
    }

    public void setSTOCK_AREA_CODE(String STOCK_AREA_CODE) {
        this.STOCK_AREA_CODE = STOCK_AREA_CODE;
    }

    public String getSTOCK_AREA_NAME() {
        return STOCK_AREA_NAME;
    }

    public void setSTOCK_AREA_NAME(String STOCK_AREA_NAME) {
        this.STOCK_AREA_NAME = STOCK_AREA_NAME;
    }

    public String getSTOCK_ID() {
        return STOCK_ID;
    }

    public void setSTOCK_ID(String STOCK_ID) {
        this.STOCK_ID = STOCK_ID;
    }

    public String getSTOCK_AREA_TYPE() {
        return STOCK_AREA_TYPE;
    }

    public void setSTOCK_AREA_TYPE(String STOCK_AREA_TYPE) {
        this.STOCK_AREA_TYPE = STOCK_AREA_TYPE;
    }

    /**
     * DATE_UPDATED is free text, not a date type, so ordering records by it is only correct if the
     * format happens to sort lexically.
     */
    public String getDATE_UPDATED() {
        return DATE_UPDATED;
    }

    public void setDATE_UPDATED(String DATE_UPDATED) {
        this.DATE_UPDATED = DATE_UPDATED;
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

    public String getWORKSTATION_ID() {
        return WORKSTATION_ID;
    }

    public void setWORKSTATION_ID(String WORKSTATION_ID) {
        this.WORKSTATION_ID = WORKSTATION_ID;
    }

    public String getSTOCK_PICKING_SEQ() {
        return STOCK_PICKING_SEQ;
    }

    public void setSTOCK_PICKING_SEQ(String STOCK_PICKING_SEQ) {
        this.STOCK_PICKING_SEQ = STOCK_PICKING_SEQ;
    }

    public String getPRIORITY_TYPE() {
        return PRIORITY_TYPE;
    }

    public void setPRIORITY_TYPE(String PRIORITY_TYPE) {
        this.PRIORITY_TYPE = PRIORITY_TYPE;
    }

    public String getPRIORITY() {
        return PRIORITY;
    }

    public void setPRIORITY(String PRIORITY) {
        this.PRIORITY = PRIORITY;
    }

    public String getIS_PASS_THROUGH() {
        return IS_PASS_THROUGH;
    }

    public void setIS_PASS_THROUGH(String IS_PASS_THROUGH) {
        this.IS_PASS_THROUGH = IS_PASS_THROUGH;
    }

    public String getIS_SPARE_PARTS() {
        return IS_SPARE_PARTS;
    }

    public void setIS_SPARE_PARTS(String IS_SPARE_PARTS) {
        this.IS_SPARE_PARTS = IS_SPARE_PARTS;
    }
}
