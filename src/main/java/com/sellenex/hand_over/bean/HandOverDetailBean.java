/*
 * Holds the detailed form of a hand-over record: the same five string identifiers as HandOverBean
 * plus TRANSPORTER_ID and STOCK_ID, with the three box counts typed as int. It has no selection
 * flag, so it only carries data. Implementing Serializable lets an instance be written whole with
 * Java serialization.
 */
package com.sellenex.hand_over.bean;

import java.io.Serializable;

public class HandOverDetailBean implements Serializable {

    private String STOCK_PORT_NO;
    private String PLATE_NUMBER;
    private String DELIVERY_NAME;
    private String DELIVERY_REGISTER_UKID;
    private String REGISTER_NO;
    private String TRANSPORTER_ID;
    /**
     * These int counts start at 0 when never set, so an absent count cannot be told from a real
     * zero; a record with only DELIVERY_BOX_NUMBER set to 10 reports 0 for RECEIVED_BOX_NUM and
     * RETURN_BOX_NUM.
     */
    private int DELIVERY_BOX_NUMBER;
    private int RECEIVED_BOX_NUM;
    private int RETURN_BOX_NUM;
    /**
     * STOCK_ID is a plain string separate from STOCK_PORT_NO; setting one leaves the other
     * unchanged.
     */
    private String STOCK_ID;

    public String getSTOCK_PORT_NO() {
        return STOCK_PORT_NO;
    }

    public void setSTOCK_PORT_NO(String STOCK_PORT_NO) {
        this.STOCK_PORT_NO = STOCK_PORT_NO;
    }

    public String getPLATE_NUMBER() {
        return PLATE_NUMBER;
    }

    public void setPLATE_NUMBER(String PLATE_NUMBER) {
        this.PLATE_NUMBER = PLATE_NUMBER;
    }

    public String getDELIVERY_NAME() {
        return DELIVERY_NAME;
    }

    public void setDELIVERY_NAME(String DELIVERY_NAME) {
        this.DELIVERY_NAME = DELIVERY_NAME;
    }

    public String getDELIVERY_REGISTER_UKID() {
        return DELIVERY_REGISTER_UKID;
    }

    public void setDELIVERY_REGISTER_UKID(String DELIVERY_REGISTER_UKID) {
        this.DELIVERY_REGISTER_UKID = DELIVERY_REGISTER_UKID;
    }

    public String getREGISTER_NO() {
        return REGISTER_NO;
    }

    public void setREGISTER_NO(String REGISTER_NO) {
        this.REGISTER_NO = REGISTER_NO;
    }

    public String getTRANSPORTER_ID() {
        return TRANSPORTER_ID;
    }

    public void setTRANSPORTER_ID(String TRANSPORTER_ID) {
        this.TRANSPORTER_ID = TRANSPORTER_ID;
    }

    public int getDELIVERY_BOX_NUMBER() {
        return DELIVERY_BOX_NUMBER;
    }

    public void setDELIVERY_BOX_NUMBER(int DELIVERY_BOX_NUMBER) {
        this.DELIVERY_BOX_NUMBER = DELIVERY_BOX_NUMBER;
    }

    public int getRECEIVED_BOX_NUM() {
        return RECEIVED_BOX_NUM;
    }

    public void setRECEIVED_BOX_NUM(int RECEIVED_BOX_NUM) {
        this.RECEIVED_BOX_NUM = RECEIVED_BOX_NUM;
    }

    public int getRETURN_BOX_NUM() {
        return RETURN_BOX_NUM;
    }

    public void setRETURN_BOX_NUM(int RETURN_BOX_NUM) {
        this.RETURN_BOX_NUM = RETURN_BOX_NUM;
    }

    public String getSTOCK_ID() {
        return STOCK_ID;
    }

    public void setSTOCK_ID(String STOCK_ID) {
        this.STOCK_ID = STOCK_ID;
    }
}
