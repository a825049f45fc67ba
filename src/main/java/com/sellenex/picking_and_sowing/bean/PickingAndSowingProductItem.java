/*
 * Describes one product line by its code and code UKID, with two integer counters, qty and scan;
 * unlike most beans in this package it does not implement Serializable.
 */
package com.sellenex.picking_and_sowing.bean;

public class PickingAndSowingProductItem {
    private String PRODUCT_CODE;
    private String PRODUCT_CODE_UKID;
    private int qty;
    private int scan;
    private String OWNER_ID;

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

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    /**
     * Returns the int scan counter, which is 0 until setScan stores a value.
     */
    public int isScan() {
        return scan;
    }

    public void setScan(int scan) {
        this.scan = scan;
    }
}
