/*
 * Holds one package's container assignment and its counts as a mutable bean whose getters and
 * setters read and write the same-named fields with no checks or conversion. It implements
 * Serializable, so the JVM derives its stream version from the field layout. Adding, removing or
 * retyping a field stops earlier serialized copies from being read back.
 */
package com.sellenex.integrated_query.bean;

import java.io.Serializable;

public class ContainerInfo implements Serializable {

    /**
     * All String fields are null until set, and nothing here trims, validates or fills them.
     */
    private String PACKAGE_NO;//订单号
    private String CONTAINER_ID;//容器
    private String PACKAGE_STATUS;//订单状态
    private String ISSUE_STATUS;
    private String IS_URGENT;//紧急程度
    private String SHOP_NAME;//店铺
    private String AREA_NAME;//核对区
    private String CARD_ID;//卡口
    private String EXIT_NUMBER;//出口
    /**
     * NEED_QTY and LACK_QTY are Integer, not int, so an unset count is null rather than 0.
     * Unboxing it into an int throws NullPointerException, so check for null first.
     */
    private Integer NEED_QTY;//所需数量
    private Integer LACK_QTY;//欠数

    public String getSHOP_NAME() {
        return SHOP_NAME;
    }

    public void setSHOP_NAME(String SHOP_NAME) {
        this.SHOP_NAME = SHOP_NAME;
    }

    public String getPACKAGE_NO() {
        return PACKAGE_NO;
    }

    public void setPACKAGE_NO(String PACKAGE_NO) {
        this.PACKAGE_NO = PACKAGE_NO;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getPACKAGE_STATUS() {
        return PACKAGE_STATUS;
    }

    public void setPACKAGE_STATUS(String PACKAGE_STATUS) {
        this.PACKAGE_STATUS = PACKAGE_STATUS;
    }

    public String getISSUE_STATUS() {
        return ISSUE_STATUS;
    }

    public void setISSUE_STATUS(String ISSUE_STATUS) {
        this.ISSUE_STATUS = ISSUE_STATUS;
    }

    public String getIS_URGENT() {
        return IS_URGENT;
    }

    public void setIS_URGENT(String IS_URGENT) {
        this.IS_URGENT = IS_URGENT;
    }

    public String getAREA_NAME() {
        return AREA_NAME;
    }

    public void setAREA_NAME(String AREA_NAME) {
        this.AREA_NAME = AREA_NAME;
    }

    public String getCARD_ID() {
        return CARD_ID;
    }

    public void setCARD_ID(String CARD_ID) {
        this.CARD_ID = CARD_ID;
    }

    public String getEXIT_NUMBER() {
        return EXIT_NUMBER;
    }

    public void setEXIT_NUMBER(String EXIT_NUMBER) {
        this.EXIT_NUMBER = EXIT_NUMBER;
    }

    public Integer getNEED_QTY() {
        return NEED_QTY;
    }

    public void setNEED_QTY(Integer NEED_QTY) {
        this.NEED_QTY = NEED_QTY;
    }

    public Integer getLACK_QTY() {
        return LACK_QTY;
    }

    public void setLACK_QTY(Integer LACK_QTY) {
        this.LACK_QTY = LACK_QTY;
    }
}
