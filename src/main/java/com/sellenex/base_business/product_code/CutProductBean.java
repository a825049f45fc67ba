/*
 * Holds one product record from the product-code lookup, filled by Gson from the server's response
 * list. ProductCodeUtils hands one of these to its listener, either directly or after the user
 * picks it in ProductCodeChooseActivity. It is Serializable so that a list of them can travel in a
 * Bundle to that activity. Gson matches fields by their names, so the field names must stay equal
 * to the response keys.
 */
package com.sellenex.base_business.product_code;

import java.io.Serializable;

/**
 * 获取商品码后台返回商品实体类
 */
public class CutProductBean implements Serializable {
    /**
     * The chooser rows show PRODUCT_NAME, PRODUCT_CODE, REAL_CODE and BU_NAME. The other fields
     * are carried to the listener but not displayed.
     */
    private String PRODUCT_CODE;//系统条码
    private String REAL_CODE;//实物条码
    private String BU_NAME;//货主
    private String OWNER_ID;//货主id
    private String PRODUCT_CODE_UKID;//拆包条码唯一标识
    private String UNIT_OF_MEASURE;//单位
    private String PRODUCT_NAME;//商品名称
    private String SKU_NAME;//SKU

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getREAL_CODE() {
        return REAL_CODE;
    }

    public void setREAL_CODE(String REAL_CODE) {
        this.REAL_CODE = REAL_CODE;
    }

    public String getBU_NAME() {
        return BU_NAME;
    }

    public void setBU_NAME(String BU_NAME) {
        this.BU_NAME = BU_NAME;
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

    public String getUNIT_OF_MEASURE() {
        return UNIT_OF_MEASURE;
    }

    public void setUNIT_OF_MEASURE(String UNIT_OF_MEASURE) {
        this.UNIT_OF_MEASURE = UNIT_OF_MEASURE;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getSKU_NAME() {
        return SKU_NAME;
    }

    public void setSKU_NAME(String SKU_NAME) {
        this.SKU_NAME = SKU_NAME;
    }
}
