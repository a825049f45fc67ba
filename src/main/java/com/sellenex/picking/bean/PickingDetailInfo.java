/*
 * Carries one picking-detail row as a plain bean: batch, product, lot, quality, owner, container,
 * aisle and location fields, each with a getter and setter and no logic between them. Values go in
 * and come out unchanged, so any check, default or conversion belongs to the caller. Identifier
 * fields mix types: the batch, product-code, container, inventory and group ukids are Long, while
 * PICKING_DETAIL_UKID and LOT_UKID are String. Matching two rows therefore needs the right
 * comparison for each field.
 */
package com.sellenex.picking.bean;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String, Long or Integer, each serializable itself,
 * so a whole instance can go through Java serialization. A field of a non-serializable type added
 * here would make that throw NotSerializableException.
 */
public class PickingDetailInfo implements Serializable{

    private String PICKING_BATCH_NO;
    private Long PICKING_BATCH_UKID;
    private String PICKING_DETAIL_UKID;
    private String PRODUCT_CODE;
    private Long PRODUCT_CODE_UKID;
    /**
     * Boxed Integer, so it stays null until set; unboxing a null value into an int or using it in
     * arithmetic throws NullPointerException.
     */
    private Integer PLAN_QTY;
    private String START_LOCATION_CODE;
    private String END_LOCATION_CODE;
    /**
     * Held as text, not a number; numeric use needs parsing, which throws NumberFormatException on
     * empty or non-digit text.
     */
    private String PASSCOUNT;
    private String IS_OPEN_LOT;
    private String IS_OPEN_QUALITY;
    private String CONTAINER_ID;
    private Long CONTAINER_UKID;
    private String PRODUCT_NAME;
    private String LOCATION_CODE2;
    private String LOT_NO;
    /**
     * Unlike the Long ukids in this class, this one is a String, so copying it to or from a Long
     * field needs explicit conversion.
     */
    private String LOT_UKID;
    private String PRODUCT_ID;
    private String QUALITY_TYPE;
    private String OWNER_ID;
    /**
     * Aisle coordinates are Strings, so sorting them as text puts "10" before "9"; parse them
     * before ordering numerically.
     */
    private String AISLE_X;
    private String AISLE_Y;
    private Integer LOCATION_QTY;//可拣选的数量
    private Long LOCATION_INVENTORY_UKID;//库位UKID
    /**
     * These ukids are Long wrappers: compare them with equals, because == on two Long objects
     * compares references, and only small cached values are guaranteed to be the same object.
     */
    private Long LOCATION_GROUP_UKID;//原库位ukid



    public Integer getLOCATION_QTY() {
        return LOCATION_QTY;
    }

    public void setLOCATION_QTY(Integer LOCATION_QTY) {
        this.LOCATION_QTY = LOCATION_QTY;
    }

    public String getAISLE_X() {
        return AISLE_X;
    }

    public void setAISLE_X(String AISLE_X) {
        this.AISLE_X = AISLE_X;
    }

    public String getAISLE_Y() {
        return AISLE_Y;
    }

    public void setAISLE_Y(String AISLE_Y) {
        this.AISLE_Y = AISLE_Y;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public Long getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(Long CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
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

    public String getIS_OPEN_LOT() {
        return IS_OPEN_LOT;
    }

    public void setIS_OPEN_LOT(String IS_OPEN_LOT) {
        this.IS_OPEN_LOT = IS_OPEN_LOT;
    }

    public String getIS_OPEN_QUALITY() {
        return IS_OPEN_QUALITY;
    }

    public void setIS_OPEN_QUALITY(String IS_OPEN_QUALITY) {
        this.IS_OPEN_QUALITY = IS_OPEN_QUALITY;
    }

    public String getLOCATION_CODE2() {
        return LOCATION_CODE2;
    }

    public void setLOCATION_CODE2(String LOCATION_CODE2) {
        this.LOCATION_CODE2 = LOCATION_CODE2;
    }

    public Long getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(Long LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }

    public Long getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(Long LOCATION_INVENTORY_UKID) {
        this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
    }

    public String getLOT_NO() {
        return LOT_NO;
    }

    public void setLOT_NO(String LOT_NO) {
        this.LOT_NO = LOT_NO;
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

    public String getPASSCOUNT() {
        return PASSCOUNT;
    }

    public void setPASSCOUNT(String PASSCOUNT) {
        this.PASSCOUNT = PASSCOUNT;
    }

    public String getPICKING_BATCH_NO() {
        return PICKING_BATCH_NO;
    }

    public void setPICKING_BATCH_NO(String PICKING_BATCH_NO) {
        this.PICKING_BATCH_NO = PICKING_BATCH_NO;
    }

    public Long getPICKING_BATCH_UKID() {
        return PICKING_BATCH_UKID;
    }

    public void setPICKING_BATCH_UKID(Long PICKING_BATCH_UKID) {
        this.PICKING_BATCH_UKID = PICKING_BATCH_UKID;
    }

    public String getPICKING_DETAIL_UKID() {
        return PICKING_DETAIL_UKID;
    }

    public void setPICKING_DETAIL_UKID(String PICKING_DETAIL_UKID) {
        this.PICKING_DETAIL_UKID = PICKING_DETAIL_UKID;
    }

    public Integer getPLAN_QTY() {
        return PLAN_QTY;
    }

    public void setPLAN_QTY(Integer PLAN_QTY) {
        this.PLAN_QTY = PLAN_QTY;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public Long getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(Long PRODUCT_CODE_UKID) {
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

    /**
     * Declared after the accessors but still an ordinary instance field, serialized like the
     * others.
     */
    private String SKU_NAME;

    public String getSKU_NAME() {
        return SKU_NAME;
    }

    public void setSKU_NAME(String SKU_NAME) {
        this.SKU_NAME = SKU_NAME;
    }
}
