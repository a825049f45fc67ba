/*
 * Holds one order line in the add-goods flow: container position, package, container, issue-order
 * and product-same ukids, a batch flag and an order type, each with a plain getter and setter.
 */
package com.sellenex.picking.bean;

/**
 * 添货 订单信息；
 */
public class SwMendPickingOrderBean {
    /**
     * 货箱排列顺序
     */
    private int POSITION_SEQ;

    /**
     * 发货包ukid
     */
    private String PACKAGE_UKID;

    /**
     * 货箱ukid
     */
    private String CONTAINER_UKID;
    /**
     * 货箱
     */
    private String CONTAINER_ID;
    /**
     * 发货单行
     */
    private String ISSUE_ORDER_UKID;
    /**
     * 是否是批次操作
     */
    private int IS_BATCH;
    /**
     * 商品订单行ukid
     */
    private String PRODUCT_SAME_UKID;

    /**
     * Order type is kept as free text, and no allowed values are enforced here.
     */
    private String ORDER_TYPE;

    /**
     * A primitive int, so an unset sequence reads as 0 rather than null.
     */
    public int getPOSITION_SEQ() {
        return POSITION_SEQ;
    }

    public void setPOSITION_SEQ(int POSITION_SEQ) {
        this.POSITION_SEQ = POSITION_SEQ;
    }

    public String getPACKAGE_UKID() {
        return PACKAGE_UKID;
    }

    public void setPACKAGE_UKID(String PACKAGE_UKID) {
        this.PACKAGE_UKID = PACKAGE_UKID;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getISSUE_ORDER_UKID() {
        return ISSUE_ORDER_UKID;
    }

    public void setISSUE_ORDER_UKID(String ISSUE_ORDER_UKID) {
        this.ISSUE_ORDER_UKID = ISSUE_ORDER_UKID;
    }

    /**
     * Despite the is prefix, this getter returns the int flag, not a boolean, so callers compare
     * it numerically.
     */
    public int isIS_BATCH() {
        return IS_BATCH;
    }

    public void setIS_BATCH(int IS_BATCH) {
        this.IS_BATCH = IS_BATCH;
    }

    public String getPRODUCT_SAME_UKID() {
        return PRODUCT_SAME_UKID;
    }

    public void setPRODUCT_SAME_UKID(String PRODUCT_SAME_UKID) {
        this.PRODUCT_SAME_UKID = PRODUCT_SAME_UKID;
    }

    public String getORDER_TYPE() {
        return ORDER_TYPE;
    }

    public void setORDER_TYPE(String ORDER_TYPE) {
        this.ORDER_TYPE = ORDER_TYPE;
    }
}
