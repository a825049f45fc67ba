/*
 * Holds one pick-list detail row. It records where the item sits (aisle coordinates, location
 * codes, location group and inventory) and what it is (product and SKU identifiers and names, lot
 * and quality type). It also records the batch and container it belongs to, plus counters for
 * planned quantity, quantity at the location and times skipped. ReData keeps these rows in its
 * Table list. Every accessor only stores or returns its field, so all checks and arithmetic on
 * these values happen in the callers.
 */
package com.sellenex.picking_and_sowing.bean;

import java.io.Serializable;

public class PickingListItemBean implements Serializable {

    /**
     * Both coordinates are ints that default to 0, so a row never given coordinates looks the same
     * as one at 0,0.
     */
    private int AISLE_X;//仓位X值
    private int AISLE_Y;//仓位Y值
    private String CONTAINER_ID;//容器码
    private String CONTAINER_UKID;//容器UKID
    /**
     * END_LOCATION_CODE and START_LOCATION_CODE share names with the location fields of
     * PickingAndSowingChangeLocationItem, but no code here copies between the two types.
     */
    private String END_LOCATION_CODE;//托盘位置

    /**
     * These two flags are ints rather than booleans and accept any value. They default to 0 until
     * set, and nothing here reads them to hide or require the lot or quality fields.
     */
    private int IS_OPEN_LOT;//批号是否启用
    private int IS_OPEN_QUALITY;//质量类型是否启用
    private String LOCATION_CODE2;//库位
    private String LOCATION_GROUP_UKID;//库位组UKID
    private String LOCATION_INVENTORY_UKID;//库位库存编码

    /**
     * Nothing here ties this to PLAN_QTY. A row with PLAN_QTY 5 and LOCATION_QTY 3 is kept as
     * given, and comparing the two is left to callers.
     */
    private int LOCATION_QTY;//库位库存中的数量
    /**
     * LOT_NO and LOT_UKID are set separately and may disagree; both are null on a row never given
     * a lot.
     */
    private String LOT_NO;//批号
    private String LOT_UKID;//批号UKID

    private String OWNER_ID;//货主编码
    /**
     * Starts at 0 and changes only through setPASSCOUNT. There is no increment method, so a caller
     * recording a skip must read the value, add one and set it back, for example turning 2 into 3.
     */
    private int PASSCOUNT;//跳过次数
    private String PICKING_BATCH_NO;//批次名称
    /**
     * Each identifier String in this class is null until set; no accessor checks for empty or
     * duplicate values.
     */
    private String PICKING_BATCH_UKID;//批次UKID

    private String PICKING_DETAIL_UKID;//拣选明细UKID
    private int PLAN_QTY;//计划数量
    private String PRODUCT_CODE;//商品码
    private String PRODUCT_CODE_UKID;//商品UKID
    private String PRODUCT_ID;//商品编码
    private String PRODUCT_NAME;//商品名称

    private String QUALITY_TYPE;//质量类型
    private String SKU_NAME;//SKU名称
    private String START_LOCATION_CODE;//拣选仓位

    /**
     * The accessors are not in field order and begin with CONTAINER_ID, LOT_NO and SKU_NAME. Each
     * of the fields has exactly one getter and one setter.
     */
    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getLOT_NO() {
        return LOT_NO;
    }

    public void setLOT_NO(String LOT_NO) {
        this.LOT_NO = LOT_NO;
    }

    public String getSKU_NAME() {
        return SKU_NAME;
    }

    public void setSKU_NAME(String SKU_NAME) {
        this.SKU_NAME = SKU_NAME;
    }

    public int getAISLE_X() {
        return AISLE_X;
    }

    public void setAISLE_X(int AISLE_X) {
        this.AISLE_X = AISLE_X;
    }

    public int getAISLE_Y() {
        return AISLE_Y;
    }

    public void setAISLE_Y(int AISLE_Y) {
        this.AISLE_Y = AISLE_Y;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public String getEND_LOCATION_CODE() {
        return END_LOCATION_CODE;
    }

    public void setEND_LOCATION_CODE(String END_LOCATION_CODE) {
        this.END_LOCATION_CODE = END_LOCATION_CODE;
    }

    public int getIS_OPEN_LOT() {
        return IS_OPEN_LOT;
    }

    public void setIS_OPEN_LOT(int IS_OPEN_LOT) {
        this.IS_OPEN_LOT = IS_OPEN_LOT;
    }

    public int getIS_OPEN_QUALITY() {
        return IS_OPEN_QUALITY;
    }

    public void setIS_OPEN_QUALITY(int IS_OPEN_QUALITY) {
        this.IS_OPEN_QUALITY = IS_OPEN_QUALITY;
    }

    public String getLOCATION_CODE2() {
        return LOCATION_CODE2;
    }

    public void setLOCATION_CODE2(String LOCATION_CODE2) {
        this.LOCATION_CODE2 = LOCATION_CODE2;
    }

    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }

    public String getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(String LOCATION_INVENTORY_UKID) {
        this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
    }

    public int getLOCATION_QTY() {
        return LOCATION_QTY;
    }

    public void setLOCATION_QTY(int LOCATION_QTY) {
        this.LOCATION_QTY = LOCATION_QTY;
    }

    public String getLOT_UKID() {
        return LOT_UKID;
    }

    public void setLOT_UKID(String LOT_UKID) {
        this.LOT_UKID = LOT_UKID;
    }

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

    public int getPASSCOUNT() {
        return PASSCOUNT;
    }

    public void setPASSCOUNT(int PASSCOUNT) {
        this.PASSCOUNT = PASSCOUNT;
    }

    public String getPICKING_BATCH_NO() {
        return PICKING_BATCH_NO;
    }

    public void setPICKING_BATCH_NO(String PICKING_BATCH_NO) {
        this.PICKING_BATCH_NO = PICKING_BATCH_NO;
    }

    public String getPICKING_BATCH_UKID() {
        return PICKING_BATCH_UKID;
    }

    public void setPICKING_BATCH_UKID(String PICKING_BATCH_UKID) {
        this.PICKING_BATCH_UKID = PICKING_BATCH_UKID;
    }

    public String getPICKING_DETAIL_UKID() {
        return PICKING_DETAIL_UKID;
    }

    public void setPICKING_DETAIL_UKID(String PICKING_DETAIL_UKID) {
        this.PICKING_DETAIL_UKID = PICKING_DETAIL_UKID;
    }

    public int getPLAN_QTY() {
        return PLAN_QTY;
    }

    public void setPLAN_QTY(int PLAN_QTY) {
        this.PLAN_QTY = PLAN_QTY;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(String PRODUCT_CODE_UKID) {
        this.PRODUCT_CODE_UKID = PRODUCT_CODE_UKID;
    }

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(String PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getQUALITY_TYPE() {
        return QUALITY_TYPE;
    }

    public void setQUALITY_TYPE(String QUALITY_TYPE) {
        this.QUALITY_TYPE = QUALITY_TYPE;
    }

    public String getSTART_LOCATION_CODE() {
        return START_LOCATION_CODE;
    }

    public void setSTART_LOCATION_CODE(String START_LOCATION_CODE) {
        this.START_LOCATION_CODE = START_LOCATION_CODE;
    }
}
