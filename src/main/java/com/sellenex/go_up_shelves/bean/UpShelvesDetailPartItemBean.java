/*
 * Mutable record of one detail line with fifteen String fields covering lot, quality type, two
 * quantities, container, product, two flags, owner, lot group, wait location and a picking-area
 * rule, each with a plain getter and setter. Nothing is computed, checked or defaulted, so every
 * getter returns null until its setter runs. Unlike UpShelvesResponseListItem it does not
 * implement Serializable, so it cannot be put into an Intent or Bundle as a Serializable value.
 */
package com.sellenex.go_up_shelves.bean;

public class UpShelvesDetailPartItemBean {

    private String LOT_NO;
    private String LOT_UKID;
    private String QUALITY_TYPE;
    /**
     * SJQTY and QTY are both kept as text; any comparison or sum must parse them first, and a
     * non-numeric value fails only at that point.
     */
    private String SJQTY;
    private String QTY;
    private String CONTAINER_ID;
    private String CONTAINER_UKID;
    private String PRODUCT_CODE_UKID;
    private String PRODUCT_CODE;
    /**
     * ISSAVE and FLAMMABLE are Strings, not booleans, so their meaning rests on the exact text
     * stored, and null and "" stay distinct. ISSAVE is spelled differently from isSave in
     * UpShelvesResponseListItem, so copying between the two needs explicit getter and setter
     * calls.
     */
    private String ISSAVE;
    private String FLAMMABLE;
    private String OWNER_ID;
    private String LOT_GROUP;
    private String WAIT_LOCATION_UKID;
    private String PICKING_AREA_UKID_RULE;

    /**
     * The accessors do not follow the field order above; each getter and setter pair touches only
     * its own field.
     */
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

    public String getFLAMMABLE() {
        return FLAMMABLE;
    }

    public void setFLAMMABLE(String FLAMMABLE) {
        this.FLAMMABLE = FLAMMABLE;
    }

    public String getISSAVE() {
        return ISSAVE;
    }

    public void setISSAVE(String ISSAVE) {
        this.ISSAVE = ISSAVE;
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

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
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

    public String getSJQTY() {
        return SJQTY;
    }

    public void setSJQTY(String SJQTY) {
        this.SJQTY = SJQTY;
    }

    public String getWAIT_LOCATION_UKID() {
        return WAIT_LOCATION_UKID;
    }

    public void setWAIT_LOCATION_UKID(String WAIT_LOCATION_UKID) {
        this.WAIT_LOCATION_UKID = WAIT_LOCATION_UKID;
    }

    /**
     * The rule string is stored and returned untouched; nothing in this class reads or applies it.
     */
    public String getPICKING_AREA_UKID_RULE() {
        return PICKING_AREA_UKID_RULE;
    }

    public void setPICKING_AREA_UKID_RULE(String PICKING_AREA_UKID_RULE) {
        this.PICKING_AREA_UKID_RULE = PICKING_AREA_UKID_RULE;
    }

}
