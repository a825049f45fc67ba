/*
 * Describes one product's stock at a specific location, with lot, locked and available amounts and
 * a start and end location pair. It repeats the product fields of ProductsInfo with matching names
 * and types but extends nothing. Moving data between the two classes therefore takes explicit
 * per-field copying.
 */
package com.sellenex.integrated_query.bean;

import java.io.Serializable;

public class ProductsLocationInfo implements Serializable {

    private String PRODUCT_CODE;
    private String SKU_NAME;
    private String PRODUCT_NAME;
    private String BU_NAME;

    /**
     * QTY_LOCK and QTY_AVAILABLE are Strings while QTY and PICKING_QTY are Integer. Relating the
     * locked, available and picked amounts means parsing the text ones first.
     */
    private String QTY_LOCK;//锁定数量


    private String LOT_NO;
    /**
     * This is the only Long field. As a wrapper it is null until set, so unboxing it to long
     * before then throws NullPointerException.
     */
    private Long LOCATION_INVENTORY_UKID;

    private String QTY_AVAILABLE;//可用库存数量
    /**
     * QTY and PICKING_QTY are independent, so setting one never updates the other.
     */
    private Integer QTY;//减拣数量
    private Integer PICKING_QTY;//拣货数量


    /**
     * DQRQ, LINE_NO and both location codes are plain text with no format checks.
     */
    private String DQRQ;
    private String END_LOCATION_CODE;
    private String LINE_NO;


    /**
     * START_LOCATION_CODE and END_LOCATION_CODE are stored separately, and nothing requires them
     * to differ or to be set together.
     */
    private String START_LOCATION_CODE;

    public String getQTY_LOCK() {
        return QTY_LOCK;
    }

    public void setQTY_LOCK(String QTY_LOCK) {
        this.QTY_LOCK = QTY_LOCK;
    }

    public String getLINE_NO() {
        return LINE_NO;
    }

    public void setLINE_NO(String LINE_NO) {
        this.LINE_NO = LINE_NO;
    }

    public String getSTART_LOCATION_CODE() {
        return START_LOCATION_CODE;
    }

    public void setSTART_LOCATION_CODE(String START_LOCATION_CODE) {
        this.START_LOCATION_CODE = START_LOCATION_CODE;
    }

    public String getDQRQ() {
        return DQRQ;
    }

    public void setDQRQ(String DQRQ) {
        this.DQRQ = DQRQ;
    }

    public String getEND_LOCATION_CODE() {
        return END_LOCATION_CODE;
    }

    public void setEND_LOCATION_CODE(String END_LOCATION_CODE) {
        this.END_LOCATION_CODE = END_LOCATION_CODE;
    }

    public String getBU_NAME() {
        return BU_NAME;
    }

    public void setBU_NAME(String BU_NAME) {
        this.BU_NAME = BU_NAME;
    }

    public String getLOT_NO() {
        return LOT_NO;
    }

    public void setLOT_NO(String LOT_NO) {
        this.LOT_NO = LOT_NO;
    }

    public Long getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(Long LOCATION_INVENTORY_UKID) {
        this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
    }

    public String getQTY_AVAILABLE() {
        return QTY_AVAILABLE;
    }

    public void setQTY_AVAILABLE(String QTY_AVAILABLE) {
        this.QTY_AVAILABLE = QTY_AVAILABLE;
    }

    public Integer getQTY() {
        return QTY;
    }

    public void setQTY(Integer QTY) {
        this.QTY = QTY;
    }

    public Integer getPICKING_QTY() {
        return PICKING_QTY;
    }

    public void setPICKING_QTY(Integer PICKING_QTY) {
        this.PICKING_QTY = PICKING_QTY;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getSKU_NAME() {
        return SKU_NAME;
    }

    public void setSKU_NAME(String SKU_NAME) {
        this.SKU_NAME = SKU_NAME;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }
}
