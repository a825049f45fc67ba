/*
 * Holds one counted item of a location check: product, lot, owner and location keys as Strings, a
 * counted and a system quantity as ints, and an isSame flag. ScanProductAdapter shows its product
 * code, lot number and CHECK_QTY.
 */
package com.sellenex.warehouse_location_inventory.bean;

public class WarehouseLocationCheckItem {

    /**
     * Defaults to false, and nothing in this class derives it from the quantities; it changes only
     * through setSame.
     */
    private boolean isSame;
    private String LOCATION_INVENTORY_UKID;
    private String LOCATION_GROUP_UKID;
    private String OWNER_ID;
    private String PRODUCT_CODE_UKID;
    private String PRODUCT_CODE;
    /**
     * Both quantities are primitive ints, so an unset count reads as 0 rather than null, and a
     * real count of 0 cannot be told apart from one that was never set.
     */
    private int CHECK_QTY;
    private int SYSTEM_QTY;
    private String LOT_UKID;
    private String LOT_NO;

    public boolean isSame() {
        return isSame;
    }

    public void setSame(boolean same) {
        isSame = same;
    }

    public String getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(String LOCATION_INVENTORY_UKID) {
        this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
    }

    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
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

    public int getCHECK_QTY() {
        return CHECK_QTY;
    }

    public void setCHECK_QTY(int CHECK_QTY) {
        this.CHECK_QTY = CHECK_QTY;
    }

    public int getSYSTEM_QTY() {
        return SYSTEM_QTY;
    }

    public void setSYSTEM_QTY(int SYSTEM_QTY) {
        this.SYSTEM_QTY = SYSTEM_QTY;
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
}
