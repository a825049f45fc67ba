/*
 * Serializable bean describing a return order with its number and UKID, shop id and name, a
 * creation date string and two integer quantities. It holds data only, through plain accessors.
 */
package com.sellenex.shelves_number.bean.in_storage;

import java.io.Serializable;

public class ShelvesNumberReturnGoodInfoItem implements Serializable {

    /**
     * COUNT_QTY and SUM_QTY are primitive ints, so an instance whose values are never set reads 0
     * rather than null. This class never relates the two or checks their range.
     */
    private int COUNT_QTY;
    /**
     * Kept as the raw String it was given; no parsing or format check happens here.
     */
    private String CREATE_DATE;
    private String ORDER_RETURN_NO;
    private String ORDER_RETURN_UKID;
    private String SHOP_ID;
    private String SHOP_NAME;
    private int SUM_QTY;

    public int getCOUNT_QTY() {
        return COUNT_QTY;
    }

    public void setCOUNT_QTY(int COUNT_QTY) {
        this.COUNT_QTY = COUNT_QTY;
    }

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getORDER_RETURN_NO() {
        return ORDER_RETURN_NO;
    }

    public void setORDER_RETURN_NO(String ORDER_RETURN_NO) {
        this.ORDER_RETURN_NO = ORDER_RETURN_NO;
    }

    public String getORDER_RETURN_UKID() {
        return ORDER_RETURN_UKID;
    }

    public void setORDER_RETURN_UKID(String ORDER_RETURN_UKID) {
        this.ORDER_RETURN_UKID = ORDER_RETURN_UKID;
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

    public int getSUM_QTY() {
        return SUM_QTY;
    }

    public void setSUM_QTY(int SUM_QTY) {
        this.SUM_QTY = SUM_QTY;
    }
}
