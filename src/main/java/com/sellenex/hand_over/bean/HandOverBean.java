/*
 * Holds one hand-over record as eight string fields plus a boolean selection flag, each with a
 * getter and setter. HandOverAdapter reads getSTOCK_PORT_NO, getPLATE_NUMBER and getDELIVERY_NAME
 * for its three text views and isSelect for row shading; the other five fields are carried but not
 * shown there. Implementing Serializable lets a whole instance, selection flag included, be
 * written with Java serialization.
 */
package com.sellenex.hand_over.bean;

import java.io.Serializable;

public class HandOverBean implements Serializable {

    private String  STOCK_PORT_NO;
    private String  PLATE_NUMBER;
    private String  DELIVERY_NAME;
    private String  DELIVERY_REGISTER_UKID;
    private String  REGISTER_NO;
    /**
     * The three box counts are strings here, unlike the int fields of the same names in
     * HandOverDetailBean, so an absent value stays null rather than 0.
     */
    private String  DELIVERY_BOX_NUMBER;
    private String  RECEIVED_BOX_NUM;
    private String  RETURN_BOX_NUM;

    /**
     * Selection state, false by default; setSelect alone does not redraw anything, the adapter
     * shows the new value only when it binds that row again.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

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

    public String getDELIVERY_BOX_NUMBER() {
        return DELIVERY_BOX_NUMBER;
    }

    public void setDELIVERY_BOX_NUMBER(String DELIVERY_BOX_NUMBER) {
        this.DELIVERY_BOX_NUMBER = DELIVERY_BOX_NUMBER;
    }

    public String getRECEIVED_BOX_NUM() {
        return RECEIVED_BOX_NUM;
    }

    public void setRECEIVED_BOX_NUM(String RECEIVED_BOX_NUM) {
        this.RECEIVED_BOX_NUM = RECEIVED_BOX_NUM;
    }

    public String getRETURN_BOX_NUM() {
        return RETURN_BOX_NUM;
    }

    public void setRETURN_BOX_NUM(String RETURN_BOX_NUM) {
        this.RETURN_BOX_NUM = RETURN_BOX_NUM;
    }
}
