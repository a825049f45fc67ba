/*
 * Describes one product with its price, weight, stock and picking quantities, as a Serializable
 * bean with unchecked accessors. Fields are declared between the accessors rather than all at the
 * top, so scan the whole class before adding one.
 */
package com.sellenex.integrated_query.bean;

import java.io.Serializable;

public class ProductsInfo implements Serializable {

    private String PRODUCT_CODE;//商品编码
    private String SKU_NAME;//sku编码
    private String PRODUCT_NAME;//商品名称
    private String BU_NAME;//职能部门

    /**
     * Price and weight are text, so any arithmetic on them requires the caller to parse them
     * first.
     */
    private String UNIT_SELL_PRICE;//单价
    private String UNIT_WEIGHT;//重量

    /**
     * QTY_AVAILABLE is a String while QTY and PICKING_QTY are Integer, so comparing available
     * stock with a quantity means parsing one side first.
     */
    public String getQTY_AVAILABLE() {
        return QTY_AVAILABLE;
    }

    public void setQTY_AVAILABLE(String QTY_AVAILABLE) {
        this.QTY_AVAILABLE = QTY_AVAILABLE;
    }

    private String QTY_AVAILABLE;//可用库存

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

    /**
     * Both counts are null until set, so unboxing either into an int before its setter runs throws
     * NullPointerException.
     */
    private Integer QTY;//商品数量
    private Integer PICKING_QTY;//拣货数量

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

    public String getBU_NAME() {
        return BU_NAME;
    }

    public void setBU_NAME(String BU_NAME) {
        this.BU_NAME = BU_NAME;
    }

    public String getUNIT_SELL_PRICE() {
        return UNIT_SELL_PRICE;
    }

    public void setUNIT_SELL_PRICE(String UNIT_SELL_PRICE) {
        this.UNIT_SELL_PRICE = UNIT_SELL_PRICE;
    }

    public String getUNIT_WEIGHT() {
        return UNIT_WEIGHT;
    }

    public void setUNIT_WEIGHT(String UNIT_WEIGHT) {
        this.UNIT_WEIGHT = UNIT_WEIGHT;
    }
}
