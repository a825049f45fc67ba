/*
 * Data holder for one lot's stock record that keeps both a total quantity and an available
 * quantity as Strings.
 */
package com.sellenex.warehouse_location_inventory.bean;

/**
 * Not Serializable, so it cannot travel as a serializable extra the way LotNumberItemBean does.
 */
public class WarehouseLocationBatchItem {

    private String LOCATION_INVENTORY_UKID;
    private String LOT_UKID;
    private String LOT_NO;
    private String OWNER_ID;
    /**
     * QTY and QTY_AVAILABLE are text, so comparing or summing them needs parsing first; either one
     * can still be null until its setter runs.
     */
    private String QTY;
    private String QTY_AVAILABLE;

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

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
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
}
