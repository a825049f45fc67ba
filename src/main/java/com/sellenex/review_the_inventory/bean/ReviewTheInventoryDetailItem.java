/*
 * Carries one detail line: the recheck, stock, location, container, product and lot keys, the
 * planned and system quantities, the start and end location codes, the check type and the item
 * name. Every member is a plain property with no logic. The two ints default to 0 and every string
 * to null. Quantities are held as strings, so any sum or comparison needs parsing first and must
 * cope with null or non-numeric text.
 */
package com.sellenex.review_the_inventory.bean;

public class ReviewTheInventoryDetailItem {
    /**
     * 查询下面的属性
     */
    private int isSave;
    /**
     * Like isSave, this stays 0 until a caller sets it, because nothing here numbers lines.
     */
    private int LineNO;
    private String RECHECK_INVENTORY_UKID;
    private String STOCK_ID;
    private String LOCATION_INVENTORY_UKID;
    private String LOCATION_GROUP_UKID;
    private String CONTAINER_UKID;
    private String OWNER_ID;
    private String PRODUCT_CODE_UKID;
    private String PRODUCT_CODE;
    private String QUALITY_TYPE;
    private String LOT_UKID;
    private String LOT_NO;
    private String CONTAINER_ID;
    /**
     * PLAN_QTY and SYSTEM_QTY are text, so comparing them as strings puts "10" before "9". Convert
     * both to numbers before comparing or subtracting them.
     */
    private String PLAN_QTY;
    private String SYSTEM_QTY;
    /**
     * The start and end codes are stored independently. Nothing checks that both are present or
     * that one comes before the other.
     */
    private String START_LOCATION_CODE;
    private String END_LOCATION_CODE;
    /**
     * Kept as given; nothing here looks up or checks the referenced detail.
     */
    private String FROM_CHECK_DETAIL_UKID;
    private String CHECK_INVENTORY_TYPE;
    private String SKU_NAME;

    /**
     * Returns the raw int, which is 0 if the setter was never called.
     */
    public int getIsSave() {
        return isSave;
    }

    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }

    public int getLineNO() {
        return LineNO;
    }

    /**
     * The parameter differs from the field only by case, so this bare assignment writes the field.
     * Naming the parameter LineNO would turn it into a self-assignment.
     */
    public void setLineNO(int lineNO) {
        LineNO = lineNO;
    }

    public String getRECHECK_INVENTORY_UKID() {
        return RECHECK_INVENTORY_UKID;
    }

    public void setRECHECK_INVENTORY_UKID(String RECHECK_INVENTORY_UKID) {
        this.RECHECK_INVENTORY_UKID = RECHECK_INVENTORY_UKID;
    }

    public String getSTOCK_ID() {
        return STOCK_ID;
    }

    public void setSTOCK_ID(String STOCK_ID) {
        this.STOCK_ID = STOCK_ID;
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

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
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

    public String getQUALITY_TYPE() {
        return QUALITY_TYPE;
    }

    public void setQUALITY_TYPE(String QUALITY_TYPE) {
        this.QUALITY_TYPE = QUALITY_TYPE;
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

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getPLAN_QTY() {
        return PLAN_QTY;
    }

    public void setPLAN_QTY(String PLAN_QTY) {
        this.PLAN_QTY = PLAN_QTY;
    }

    public String getSYSTEM_QTY() {
        return SYSTEM_QTY;
    }

    public void setSYSTEM_QTY(String SYSTEM_QTY) {
        this.SYSTEM_QTY = SYSTEM_QTY;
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

    public String getFROM_CHECK_DETAIL_UKID() {
        return FROM_CHECK_DETAIL_UKID;
    }

    public void setFROM_CHECK_DETAIL_UKID(String FROM_CHECK_DETAIL_UKID) {
        this.FROM_CHECK_DETAIL_UKID = FROM_CHECK_DETAIL_UKID;
    }

    /**
     * Stored as free text. No set of allowed type values is enforced here.
     */
    public String getCHECK_INVENTORY_TYPE() {
        return CHECK_INVENTORY_TYPE;
    }

    public void setCHECK_INVENTORY_TYPE(String CHECK_INVENTORY_TYPE) {
        this.CHECK_INVENTORY_TYPE = CHECK_INVENTORY_TYPE;
    }

    public String getSKU_NAME() {
        return SKU_NAME;
    }

    public void setSKU_NAME(String SKU_NAME) {
        this.SKU_NAME = SKU_NAME;
    }
}
