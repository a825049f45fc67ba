/*
 * Plain data holder for one inventory record. Every value, the quantity included, is held as a
 * String and exposed through matching getters and setters.
 */
package com.sellenex.warehouse_location_inventory.bean;

/**
 * Not Serializable, unlike LotNumberItemBean, so it cannot be put into a Bundle or Intent as a
 * serializable extra.
 */
public class LocationInventoryCheckItem {

    /**
     * Every field starts as null and stays null until its setter runs.
     */
    private String LOCATION_INVENTORY_UKID;
    private String LOT_UKID;
    private String LOT_NO;
    private String CONTAINER_UKID;
    private String CONTAINER_ID;
    private String PRODUCT_CODE_UKID;
    /**
     * WarehouseLocationCheckItem uses the same product, lot, owner and location field names, but
     * stores its quantities as int.
     */
    private String PRODUCT_CODE;
    private String OWNER_ID;
    private String QUALITY_TYPE;
    /**
     * Held as text, so any arithmetic, or any comparison with the int quantities of
     * WarehouseLocationCheckItem, needs parsing first, and that code must handle a null or
     * non-numeric value.
     */
    private String QTY;
    private String LOCATION_GROUP_UKID;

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

    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }
}
