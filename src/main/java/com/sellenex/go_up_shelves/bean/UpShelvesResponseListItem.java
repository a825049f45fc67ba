/*
 * Serializable record of one line of put-away data with thirty-four String fields: start and end
 * locations, aisle, product, lot, container, quantities, priority, stack order and display values.
 * Most accessors simply store and return. Four getters, getSTACK_SEQ, getPRIORITY,
 * getPRODUCT_CODE_UKID and getSTART_LOCATION_CODE, replace whatever EmptyUtils.isEmpty counts as
 * empty with "" and write it back into the field, so reading them changes the object. Every field
 * is a String, so an instance can be serialized whole and passed between screens.
 */
package com.sellenex.go_up_shelves.bean;

import com.sellenex.base_function.EmptyUtils;

import java.io.Serializable;

public class UpShelvesResponseListItem implements Serializable {

    private String START_LOCATION_UKID;
    private String START_LOCATION_CODE;
    private String LOCATION_GROUP_UKID;
    private String AISLE_X;
    private String AISLE_Y;
    private String END_LOCATION_UKID;
    private String END_LOCATION_CODE;
    private String ENCODE_UKID;
    private String ENCODE_DETAIL_UKID;
    private String SKU_NAME;
    private String CONTAINER_ID;
    /**
     * COLOR_CONTROL and COLOR_SYSTEM are separate fields, each set and read independently.
     */
    private String COLOR_CONTROL;
    private String LOT_GROUP;
    private String LOT_NO;
    private String OWNER_ID;
    private String QTY;
    private String QUALITY_TYPE;
    /**
     * SJQTY and QTY are held as text; callers must parse before doing arithmetic or comparing
     * numerically.
     */
    private String SJQTY;
    private String STACK_SEQ;
    private String PRIORITY;
    private String NEW_CONTAINER_ID;
    private String SKU_IMG_FILE_UKID;
    private String CONTAINER_UKID;
    private String PRODUCT_CODE_UKID;
    private String PRODUCT_CODE;
    private String PRODUCT_NAME;
    private String LOT_UKID;
    private String FLAMMABLE;
    private String SALE_SEASON;
    private String STOCK_AREA_NAME;
    private String WAIT_LOCATION_UKID;
    private String COLOR_SYSTEM;

    /**
     * Camel-case, unlike the other fields and unlike ISSAVE in UpShelvesDetailPartItemBean.
     * Name-based mapping treats them as different keys, so moving the value between the two types
     * needs explicit getIsSave and setISSAVE calls.
     */
    private String isSave;

    public String getSJQTY() {
        return SJQTY;
    }

    public void setSJQTY(String SJQTY) {
        this.SJQTY = SJQTY;
    }

    public String getIsSave() {
        return isSave;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }

    public String getSTACK_SEQ() {
        // Lazy default: an empty value is overwritten with "" before returning. The getter
        // therefore mutates the field, and a copy serialized after this call carries "" where it
        // may have held something else.
        if (EmptyUtils.isEmpty(STACK_SEQ)) {
            STACK_SEQ = "";
        }
        return STACK_SEQ;
    }

    public void setSTACK_SEQ(String STACK_SEQ) {
        this.STACK_SEQ = STACK_SEQ;
    }

    /**
     * The AISLE_CODE accessors sit before the field's declaration below. Java allows this, and the
     * field is serialized like the others.
     */
    public String getAISLE_CODE() {
        return AISLE_CODE;
    }

    public void setAISLE_CODE(String AISLE_CODE) {
        this.AISLE_CODE = AISLE_CODE;
    }

    private String AISLE_CODE;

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

    public String getCOLOR_CONTROL() {
        return COLOR_CONTROL;
    }

    public void setCOLOR_CONTROL(String COLOR_CONTROL) {
        this.COLOR_CONTROL = COLOR_CONTROL;
    }

    public String getCOLOR_SYSTEM() {
        return COLOR_SYSTEM;
    }

    public void setCOLOR_SYSTEM(String COLOR_SYSTEM) {
        this.COLOR_SYSTEM = COLOR_SYSTEM;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public String getENCODE_DETAIL_UKID() {
        return ENCODE_DETAIL_UKID;
    }

    public void setENCODE_DETAIL_UKID(String ENCODE_DETAIL_UKID) {
        this.ENCODE_DETAIL_UKID = ENCODE_DETAIL_UKID;
    }

    public String getENCODE_UKID() {
        return ENCODE_UKID;
    }

    public void setENCODE_UKID(String ENCODE_UKID) {
        this.ENCODE_UKID = ENCODE_UKID;
    }

    /**
     * Plain return, unlike getSTART_LOCATION_CODE. Code joining start and end codes may see "" on
     * one side and the raw stored value on the other.
     */
    public String getEND_LOCATION_CODE() {
        return END_LOCATION_CODE;
    }

    public void setEND_LOCATION_CODE(String END_LOCATION_CODE) {
        this.END_LOCATION_CODE = END_LOCATION_CODE;
    }

    public String getEND_LOCATION_UKID() {
        return END_LOCATION_UKID;
    }

    public void setEND_LOCATION_UKID(String END_LOCATION_UKID) {
        this.END_LOCATION_UKID = END_LOCATION_UKID;
    }

    public String getFLAMMABLE() {
        return FLAMMABLE;
    }

    public void setFLAMMABLE(String FLAMMABLE) {
        this.FLAMMABLE = FLAMMABLE;
    }

    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }

    public String getLOT_GROUP() {
        return LOT_GROUP;
    }

    public void setLOT_GROUP(String LOT_GROUP) {
        this.LOT_GROUP = LOT_GROUP;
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

    public String getNEW_CONTAINER_ID() {
        return NEW_CONTAINER_ID;
    }

    public void setNEW_CONTAINER_ID(String NEW_CONTAINER_ID) {
        this.NEW_CONTAINER_ID = NEW_CONTAINER_ID;
    }

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

    public String getPRIORITY() {
        // Same write-back default as getSTACK_SEQ. After setPRIORITY with an empty value, the next
        // call stores "" again.
        if (EmptyUtils.isEmpty(PRIORITY)) {
            PRIORITY = "";
        }
        return PRIORITY;
    }

    public void setPRIORITY(String PRIORITY) {
        this.PRIORITY = PRIORITY;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getPRODUCT_CODE_UKID() {
        // Only the UKID is normalised here; getPRODUCT_CODE returns its field as stored.
        if (EmptyUtils.isEmpty(PRODUCT_CODE_UKID)) {
            PRODUCT_CODE_UKID = "";
        }
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(String PRODUCT_CODE_UKID) {
        this.PRODUCT_CODE_UKID = PRODUCT_CODE_UKID;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getQUALITY_TYPE() {
        return QUALITY_TYPE;
    }

    public void setQUALITY_TYPE(String QUALITY_TYPE) {
        this.QUALITY_TYPE = QUALITY_TYPE;
    }

    public String getSALE_SEASON() {
        return SALE_SEASON;
    }

    public void setSALE_SEASON(String SALE_SEASON) {
        this.SALE_SEASON = SALE_SEASON;
    }

    public String getSKU_IMG_FILE_UKID() {
        return SKU_IMG_FILE_UKID;
    }

    public void setSKU_IMG_FILE_UKID(String SKU_IMG_FILE_UKID) {
        this.SKU_IMG_FILE_UKID = SKU_IMG_FILE_UKID;
    }

    public String getSKU_NAME() {
        return SKU_NAME;
    }

    public void setSKU_NAME(String SKU_NAME) {
        this.SKU_NAME = SKU_NAME;
    }

    public String getSTART_LOCATION_CODE() {
        // The normalised value persists, so later direct uses of the field inside this object also
        // see "".
        if (EmptyUtils.isEmpty(START_LOCATION_CODE)) {
            START_LOCATION_CODE = "";
        }
        return START_LOCATION_CODE;
    }

    public void setSTART_LOCATION_CODE(String START_LOCATION_CODE) {
        this.START_LOCATION_CODE = START_LOCATION_CODE;
    }

    public String getSTART_LOCATION_UKID() {
        return START_LOCATION_UKID;
    }

    public void setSTART_LOCATION_UKID(String START_LOCATION_UKID) {
        this.START_LOCATION_UKID = START_LOCATION_UKID;
    }

    public String getSTOCK_AREA_NAME() {
        return STOCK_AREA_NAME;
    }

    public void setSTOCK_AREA_NAME(String STOCK_AREA_NAME) {
        this.STOCK_AREA_NAME = STOCK_AREA_NAME;
    }

    public String getWAIT_LOCATION_UKID() {
        return WAIT_LOCATION_UKID;
    }

    public void setWAIT_LOCATION_UKID(String WAIT_LOCATION_UKID) {
        this.WAIT_LOCATION_UKID = WAIT_LOCATION_UKID;
    }
}
