/*
 * Serializable holder of seven string fields for one delivery-order list entry, with a plain
 * getter and setter per field. There is no validation, so any field may be null. The choose-order
 * adapter reads only the shop name, owner name and creation date to fill a row.
 */
package com.sellenex.print_delivery_order.bean;

import java.io.Serializable;

public class PrintDeliveryOrderListItemBean implements Serializable {

    private String BU_ID;
    private String BU_NAME;
    /**
     * Kept as the raw string; the adapter formats it with TimerUtils.replaceStringT only at
     * display time.
     */
    private String CREATE_DATE;
    private String PACKAGE_NO;
    private String PACKAGE_UKID;
    private String SHOP_ID;
    private String SHOP_NAME;

    public String getBU_ID() {
        return BU_ID;
    }

    public void setBU_ID(String BU_ID) {
        this.BU_ID = BU_ID;
    }

    public String getBU_NAME() {
        return BU_NAME;
    }

    public void setBU_NAME(String BU_NAME) {
        this.BU_NAME = BU_NAME;
    }

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getPACKAGE_NO() {
        return PACKAGE_NO;
    }

    public void setPACKAGE_NO(String PACKAGE_NO) {
        this.PACKAGE_NO = PACKAGE_NO;
    }

    public String getPACKAGE_UKID() {
        return PACKAGE_UKID;
    }

    public void setPACKAGE_UKID(String PACKAGE_UKID) {
        this.PACKAGE_UKID = PACKAGE_UKID;
    }

    public String getSHOP_ID() {
        return SHOP_ID;
    }

    public void setSHOP_ID(String SHOP_ID) {
        this.SHOP_ID = SHOP_ID;
    }

    public String getSHOP_NAME() {
        return SHOP_NAME;
    }

    public void setSHOP_NAME(String SHOP_NAME) {
        this.SHOP_NAME = SHOP_NAME;
    }
}
