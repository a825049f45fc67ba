/*
 * Holds one location inventory record as plain String fields with getters and setters, plus a
 * select flag used only for display. The list adapter reads the product code, the lot number, the
 * adjust quantity and the flag. No field is checked or converted, so every quantity stays text
 * until a caller parses it.
 */
package com.sellenex.location_arrange_warehouse.bean;

/**
 * Unlike LotNumberItemBean it does not implement Serializable, so it cannot be put into a Bundle
 * or Intent extra the way the lot list is.
 */
public class LocationInventoryListItemBean {

    /**
     * Selection state for the list, apart from the record data; it starts false, only setSelect
     * changes it, and the adapter reads it to pick the row background.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The identifier fields are kept as Strings exactly as set; nothing here checks that they are
     * present or that they match the code fields beside them.
     */
    private String LOCATION_INVENTORY_UKID;
    private String LOT_UKID;
    private String LOT_NO;
    private String CONTAINER_UKID;
    private String CONTAINER_ID;
    private String PRODUCT_CODE_UKID;
    private String PRODUCT_CODE;
    private String OWNER_ID;
    private String QUALITY_TYPE;
    /**
     * Quantities are Strings, so comparing or adding them needs parsing by the caller; a null or
     * non-numeric value fails there, not here.
     */
    private String QTY;
    private String QTY_AVAILABLE;
    private String LOCATION_GROUP_UKID;
    private String START_LOCATION_CODE;
    private String END_LOCATION_CODE;
    /**
     * ADJUST_QTY, not QTY or QTY_AVAILABLE, is the value ScanProductAdapter shows as the row
     * quantity.
     */
    private String ADJUST_QTY;
    private String SYSTEM_QTY;

    public String getSYSTEM_QTY() {
        return SYSTEM_QTY;
    }

    public void setSYSTEM_QTY(String SYSTEM_QTY) {
        this.SYSTEM_QTY = SYSTEM_QTY;
    }

    public String getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(String LOCATION_INVENTORY_UKID) {
        this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
    }

    public String getLOT_UKID() {
        return LOT_UKID;
    }

    public void setLOT_UKID(String LOT_UKID) {
        this.LOT_UKID = LOT_UKID;
    }

    public String getLOT_NO() {
        return LOT_NO;
    }

    public void setLOT_NO(String LOT_NO) {
        this.LOT_NO = LOT_NO;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(String PRODUCT_CODE_UKID) {
        this.PRODUCT_CODE_UKID = PRODUCT_CODE_UKID;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

    public String getQUALITY_TYPE() {
        return QUALITY_TYPE;
    }

    public void setQUALITY_TYPE(String QUALITY_TYPE) {
        this.QUALITY_TYPE = QUALITY_TYPE;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getQTY_AVAILABLE() {
        return QTY_AVAILABLE;
    }

    public void setQTY_AVAILABLE(String QTY_AVAILABLE) {
        this.QTY_AVAILABLE = QTY_AVAILABLE;
    }

    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }

    public String getSTART_LOCATION_CODE() {
        return START_LOCATION_CODE;
    }

    public void setSTART_LOCATION_CODE(String START_LOCATION_CODE) {
        this.START_LOCATION_CODE = START_LOCATION_CODE;
    }

    public String getEND_LOCATION_CODE() {
        return END_LOCATION_CODE;
    }

    public void setEND_LOCATION_CODE(String END_LOCATION_CODE) {
        this.END_LOCATION_CODE = END_LOCATION_CODE;
    }

    public String getADJUST_QTY() {
        return ADJUST_QTY;
    }

    public void setADJUST_QTY(String ADJUST_QTY) {
        this.ADJUST_QTY = ADJUST_QTY;
    }
}
