/*
 * Carries one line of goods held in a container and is the row type that
 * InStorageContainerQueryProductAdapter binds. That adapter reads PRODUCT_NAME, PRODUCT_CODE,
 * SKU_ID and QTY into a row, while the other fields are only stored and returned. Every field is a
 * String, numeric-looking ones included, so nothing here parses or sums values.
 */
package com.sellenex.integrated_query.bean;

import java.io.Serializable;

public class InStorageContainerQueryContainerItemBean implements Serializable {

    private String PRODUCT_CODE;//产品编号
    private String ISFINISH;
    private String PRODUCT_NAME;//产品名称
    /**
     * DEFINEDNAME and DEFINED_NAME are two separate fields with their own accessors. Setting one
     * leaves the other unchanged, so read the one that was actually filled.
     */
    private String DEFINEDNAME;
    private String RECEIPT_NO;//到货单编号
    /**
     * SMQTY, QTY and ORGQTY are text, so comparing or adding them needs the caller to parse them,
     * and parsing fails on null or non-numeric values.
     */
    private String SMQTY;
    private String UKID;
    private String OUT_SID;
    /**
     * The adapter shows this value in the tv_sku view.
     */
    private String SKU_ID;//批次号
    private String DEFINED_NAME;
    /**
     * CONTAINER_ID has the same name and String type as in ContainerInfo and TaskPickingArea, but
     * nothing links these classes.
     */
    private String CONTAINER_ID;//容器编号
    /**
     * The adapter shows this exactly as stored after the quantity label, so "12" displays as
     * 数量：12.
     */
    private String QTY;//数量
    private String REGISTER_NO;
    private String ORGQTY;
    private String QUALITY_TYPE;//质量状态
    private String ROUTING_CODE;

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getDEFINEDNAME() {
        return DEFINEDNAME;
    }

    public void setDEFINEDNAME(String DEFINEDNAME) {
        this.DEFINEDNAME = DEFINEDNAME;
    }

    public String getDEFINED_NAME() {
        return DEFINED_NAME;
    }

    public void setDEFINED_NAME(String DEFINED_NAME) {
        this.DEFINED_NAME = DEFINED_NAME;
    }

    public String getISFINISH() {
        return ISFINISH;
    }

    public void setISFINISH(String ISFINISH) {
        this.ISFINISH = ISFINISH;
    }

    public String getORGQTY() {
        return ORGQTY;
    }

    public void setORGQTY(String ORGQTY) {
        this.ORGQTY = ORGQTY;
    }

    public String getOUT_SID() {
        return OUT_SID;
    }

    public void setOUT_SID(String OUT_SID) {
        this.OUT_SID = OUT_SID;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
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

    public String getRECEIPT_NO() {
        return RECEIPT_NO;
    }

    public void setRECEIPT_NO(String RECEIPT_NO) {
        this.RECEIPT_NO = RECEIPT_NO;
    }

    public String getREGISTER_NO() {
        return REGISTER_NO;
    }

    public void setREGISTER_NO(String REGISTER_NO) {
        this.REGISTER_NO = REGISTER_NO;
    }

    public String getROUTING_CODE() {
        return ROUTING_CODE;
    }

    public void setROUTING_CODE(String ROUTING_CODE) {
        this.ROUTING_CODE = ROUTING_CODE;
    }

    public String getSKU_ID() {
        return SKU_ID;
    }

    public void setSKU_ID(String SKU_ID) {
        this.SKU_ID = SKU_ID;
    }

    public String getSMQTY() {
        return SMQTY;
    }

    public void setSMQTY(String SMQTY) {
        this.SMQTY = SMQTY;
    }

    public String getUKID() {
        return UKID;
    }

    public void setUKID(String UKID) {
        this.UKID = UKID;
    }
}
