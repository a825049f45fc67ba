/*
 * Serializable record of one location transfer task. It holds ids for the task, stock, container,
 * inventory record, location group, product, lot and two owners, plus system and planned
 * quantities, a start and end location range, a transfer type, aisle coordinates, a priority and
 * an issue reason. Every field is a boxed type or a String with a plain getter and setter, so any
 * value never set stays null.
 */
package com.sellenex.whole_storage.bean;

import java.io.Serializable;

/**
 * 库内移库任务
 */
public class MoveTaskInfo implements Serializable {
    /**
     * A boxed Boolean with accessors named getIsSave and setIsSave. It is null until set, so it
     * must be checked before being used in a condition.
     */
    private Boolean isSave;
    private Long LOCATION_TRANSFER_TASK_UKID;
    private Long STOCK_ID;
    private Long CONTAINER_UKID;
    private Long LOCATION_INVENTORY_UKID;
    /**
     * Long here, unlike the String LOCATION_GROUP_UKID in GoUpShelvesLocationItemBean, so values
     * from the two beans need converting before they are compared.
     */
    private Long LOCATION_GROUP_UKID;
    private Long PRODUCT_CODE_UKID;
    private String PRODUCT_CODE;
    private String QUALITY_TYPE;
    private Long LOT_UKID;
    private String LOT_NO;
    private String CONTAINER_ID;
    /**
     * SYSTEM_QTY and PLAN_QTY below are separate Integer fields, and neither is derived from the
     * other in this class.
     */
    private Integer SYSTEM_QTY;
    /**
     * OWNER_ID and OWNER_ID_TO are two independent Long fields, and setting one leaves the other
     * unchanged.
     */
    private Long OWNER_ID;
    /**
     * START_LOCATION_CODE and END_LOCATION_CODE are stored as plain strings with no check on their
     * format or order.
     */
    private String START_LOCATION_CODE;
    private String END_LOCATION_CODE;
    private String LOCATION_TRANSFER_TYPE;
    private Integer PLAN_QTY;
    private String SKU_NAME;
    private Long OWNER_ID_TO;
    /**
     * AISLE_X and AISLE_Y are strings, so any numeric use needs parsing first.
     */
    private String AISLE_X;
    private String AISLE_Y;

    public Boolean getIsSave() {
        return isSave;
    }

    public void setIsSave(Boolean save) {
        isSave = save;
    }

    public Long getLOCATION_TRANSFER_TASK_UKID() {
        return LOCATION_TRANSFER_TASK_UKID;
    }

    public void setLOCATION_TRANSFER_TASK_UKID(Long value) {
        this.LOCATION_TRANSFER_TASK_UKID = value;
    }

    public Long getSTOCK_ID() {
        return STOCK_ID;
    }

    public void setSTOCK_ID(Long value) {
        this.STOCK_ID = value;
    }

    public Long getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(Long value) {
        this.LOCATION_INVENTORY_UKID = value;
    }

    public Long getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(Long value) {
        this.LOCATION_GROUP_UKID = value;
    }

    public Long getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(Long value) {
        this.CONTAINER_UKID = value;
    }

    public Long getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(Long value) {
        this.PRODUCT_CODE_UKID = value;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String value) {
        this.PRODUCT_CODE = value;
    }

    public String getQUALITY_TYPE() {
        return QUALITY_TYPE;
    }

    public void setQUALITY_TYPE(String value) {
        this.QUALITY_TYPE = value;
    }

    public Long getLOT_UKID() {
        return LOT_UKID;
    }

    public void setLOT_UKID(Long value) {
        this.LOT_UKID = value;
    }

    public String getLOT_NO() {
        return LOT_NO;
    }

    public void setLOT_NO(String value) {
        this.LOT_NO = value;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String value) {
        this.CONTAINER_ID = value;
    }

    public Integer getSYSTEM_QTY() {
        return SYSTEM_QTY;
    }

    public void setSYSTEM_QTY(Integer value) {
        this.SYSTEM_QTY = value;
    }

    public Long getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(Long value) {
        this.OWNER_ID = value;
    }

    public String getSTART_LOCATION_CODE() {
        return START_LOCATION_CODE;
    }

    public void setSTART_LOCATION_CODE(String value) {
        this.START_LOCATION_CODE = value;
    }

    public String getEND_LOCATION_CODE() {
        return END_LOCATION_CODE;
    }

    public void setEND_LOCATION_CODE(String value) {
        this.END_LOCATION_CODE = value;
    }

    public String getLOCATION_TRANSFER_TYPE() {
        return LOCATION_TRANSFER_TYPE;
    }

    public void setLOCATION_TRANSFER_TYPE(String value) {
        this.LOCATION_TRANSFER_TYPE = value;
    }

    public Integer getPLAN_QTY() {
        return PLAN_QTY;
    }

    public void setPLAN_QTY(Integer value) {
        this.PLAN_QTY = value;
    }

    public String getSKU_NAME() {
        return SKU_NAME;
    }

    public void setSKU_NAME(String value) {
        this.SKU_NAME = value;
    }

    public Long getOWNER_ID_TO() {
        return OWNER_ID_TO;
    }

    public void setOWNER_ID_TO(Long value) {
        this.OWNER_ID_TO = value;
    }

    public String getAISLE_X() {
        return AISLE_X;
    }

    public void setAISLE_X(String value) {
        this.AISLE_X = value;
    }

    public String getAISLE_Y() {
        return AISLE_Y;
    }

    public void setAISLE_Y(String value) {
        this.AISLE_Y = value;
    }

    public String getPRIORITY() {
        return PRIORITY;
    }

    public void setPRIORITY(String value) {
        this.PRIORITY = value;
    }

    public String getISSUE_REASON() {
        return ISSUE_REASON;
    }

    public void setISSUE_REASON(String value) {
        this.ISSUE_REASON = value;
    }

    /**
     * PRIORITY and ISSUE_REASON are declared after their accessors. Java allows field declarations
     * anywhere in a class body, so this order has no effect.
     */
    private String PRIORITY;
    private String ISSUE_REASON;
}
