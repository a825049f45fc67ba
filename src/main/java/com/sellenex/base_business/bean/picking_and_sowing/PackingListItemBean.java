/*
 * Serializable data holder for one packing-list row in the picking-and-sowing flow. It carries
 * container, package-detail, picking-detail, picking-list and product identifiers, plus a quality
 * type, three quantities and a scan flag. Every member is a plain getter or setter with no checks,
 * so callers keep the fields consistent, for example how SOW_QTY relates to PICKING_QTY or
 * PLAN_QTY. Because it implements Serializable, an instance can travel as a Bundle or Intent
 * extra.
 */
package com.sellenex.base_business.bean.picking_and_sowing;

import java.io.Serializable;

public class PackingListItemBean implements Serializable {
    /**
     * Field names are upper case and match across the beans in this package. If Gson fills these
     * objects with its default naming, each JSON key must match these spellings exactly, so
     * renaming a field changes which key it reads.
     */
    private String CONTAINER_ID;
    private String CONTAINER_UKID;
    private String PACKAGE_DETAIL_UKID;
    private String PICKING_DETAIL_UKID;
    private String PICKING_LIST_UKID;
    /**
     * The quantities are primitive ints, so an unset value reads 0, not null, and cannot be told
     * apart from a real zero.
     */
    private int PICKING_QTY;
    private int PLAN_QTY;
    private String POSITION_SEQ;
    private String PRODUCT_CODE;
    private String PRODUCT_CODE_UKID;
    private String QUALITY_TYPE;
    private int SOW_QTY;
    /**
     * isScan is an int rather than a boolean, and a fresh instance reads 0 until setIsScan is
     * called.
     */
    private int isScan;

    public int getIsScan() {
        return isScan;
    }

    public void setIsScan(int isScan) {
        this.isScan = isScan;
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

    public String getPACKAGE_DETAIL_UKID() {
        return PACKAGE_DETAIL_UKID;
    }

    public void setPACKAGE_DETAIL_UKID(String PACKAGE_DETAIL_UKID) {
        this.PACKAGE_DETAIL_UKID = PACKAGE_DETAIL_UKID;
    }

    public String getPICKING_DETAIL_UKID() {
        return PICKING_DETAIL_UKID;
    }

    public void setPICKING_DETAIL_UKID(String PICKING_DETAIL_UKID) {
        this.PICKING_DETAIL_UKID = PICKING_DETAIL_UKID;
    }

    public String getPICKING_LIST_UKID() {
        return PICKING_LIST_UKID;
    }

    public void setPICKING_LIST_UKID(String PICKING_LIST_UKID) {
        this.PICKING_LIST_UKID = PICKING_LIST_UKID;
    }

    public int getSOW_QTY() {
        return SOW_QTY;
    }

    public void setSOW_QTY(int SOW_QTY) {
        this.SOW_QTY = SOW_QTY;
    }

    public int getPICKING_QTY() {
        return PICKING_QTY;
    }

    public void setPICKING_QTY(int PICKING_QTY) {
        this.PICKING_QTY = PICKING_QTY;
    }

    public int getPLAN_QTY() {
        return PLAN_QTY;
    }

    public void setPLAN_QTY(int PLAN_QTY) {
        this.PLAN_QTY = PLAN_QTY;
    }

    public String getPOSITION_SEQ() {
        return POSITION_SEQ;
    }

    public void setPOSITION_SEQ(String POSITION_SEQ) {
        this.POSITION_SEQ = POSITION_SEQ;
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

    public String getQUALITY_TYPE() {
        return QUALITY_TYPE;
    }

    public void setQUALITY_TYPE(String QUALITY_TYPE) {
        this.QUALITY_TYPE = QUALITY_TYPE;
    }
}
