/*
 * Carries one detail line of an abnormal return as a flat set of text fields plus two ints, with
 * names spelled like the keys in the sample record below. The getters and setters only store and
 * return values, with no checks or conversions. Implementing Serializable lets the whole object be
 * written with Java serialization, which works because every field is a String or an int.
 */
package com.sellenex.abnormal_return.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and an instance written before such a change will not read back
 * after it.
 */
public class AbnormalReturnListItemBean implements Serializable {
    /**
     * {
     * "ISSUE_ORDER_UKID":"FC9D0DE5FC574F97A59ED813D8161957" 领用单ukid
     * ISSUE_DETAIL_UKID: "1B7EEFEE41214A969A64E9BC93FC55F9", 列表的Ukid
     * CONTAINER_UKID: "D0F16EE1DAB7440EA653AEA2233E53FE", 容器ukid
     * CONTAINER_ID: "102041",   容器号
     * PRODUCT_CODE_UKID: "288CC23F28664518B5BE04EA6A1CCFDA", 物料ukid
     * PRODUCT_CODE: "KV-S101-B",  物料编码
     * NEED_MODIFY_INVENTORY: "1",是否更改货位库存 1为是 （0 为否）
     * ISSUE_QTY: "10",应发数量
     * ACTUAL_QTY: "10",实发数量
     * DEAL_TYPE: "0"  退库类型()
     * QUALITY_TYPE: "1",更改物料状态的内容
     * LOCATION_INVENTORY_UKID: "E8B980C7F10416DBE050540A650256A0", 库存ukid
     * LOCATION_GROUP_UKID: "BE724F6C46AE43E6A6DA7537F733EDDA",货位ukid
     * NEW_CONTAINER_UKID: "3AA00E24CD6346DC8F944480A35E9E60", 新容器ukid
     * NEW_CONTAINER_ID: "19",  新容器号
     * START_LOCATION_CODE: "" 开始货位
     * END_LOCATION_CODE: "",  结束货位
     * LOT_UKID: "EC6E3D10-7C61-4B67-9D21-EA70C7",  批次ukid
     * LOT_NO: "230914-0850-625" 批次号
     * OWNER_ID: "",货主
     * LOT_GROUP: "" 批组
     * AISLE_X: "",        货位X坐标
     * AISLE_Y: "",      货位Y坐标
     * FLAMMABLE: "0",危险
     * <p>
     * //是否保存
     * "isSave":0
     * }
     */
    private String ISSUE_ORDER_UKID;
    private String ISSUE_DETAIL_UKID;
    private String CONTAINER_UKID;
    private String CONTAINER_ID;
    private String PRODUCT_CODE_UKID;
    private String PRODUCT_CODE;
    /**
     * This flag, like DEAL_TYPE, QUALITY_TYPE and FLAMMABLE, is kept as a text code rather than a
     * boolean or enum. Checks must compare against strings such as "1", and a never-set value is
     * null, so it equals none of them.
     */
    private String NEED_MODIFY_INVENTORY;
    /**
     * Both quantities are text, so any arithmetic on them needs parsing first. A blank or
     * non-numeric value would fail to parse.
     */
    private String ISSUE_QTY;
    private String ACTUAL_QTY;
    private String DEAL_TYPE;
    private String QUALITY_TYPE;
    private String LOCATION_INVENTORY_UKID;
    private String LOCATION_GROUP_UKID;
    /**
     * The NEW_CONTAINER pair is held apart from CONTAINER_UKID and CONTAINER_ID, so one line can
     * carry its current container and a different one at the same time.
     */
    private String NEW_CONTAINER_UKID;
    private String NEW_CONTAINER_ID;
    /**
     * The start and end codes together describe a location range. The sample record shows both can
     * be empty strings rather than null.
     */
    private String START_LOCATION_CODE;
    private String END_LOCATION_CODE;
    private String LOT_UKID;
    private String LOT_NO;
    private String OWNER_ID;
    private String LOT_GROUP;
    private String AISLE_X;
    private String AISLE_Y;
    private String FLAMMABLE;
    /**
     * PRODUCT_NAME and LineNO are absent from the sample record, so they stay null and 0 unless a
     * setter is called.
     */
    private String PRODUCT_NAME;

    /**
     * This is an int rather than a boolean. When unset it is 0, which is the value the sample
     * record gives.
     */
    private int isSave;
    /**
     * The capitalised field name differs from the setter's parameter lineNO, so the setter can
     * assign it without writing this.
     */
    private int LineNO;

    public int getIsSave() {
        return isSave;
    }

    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }

    public int getLineNO() {
        return LineNO;
    }

    public void setLineNO(int lineNO) {
        LineNO = lineNO;
    }

    /**
     * All getters return the stored reference as is, so a field that was never set comes back null
     * and int fields come back 0.
     */
    public String getISSUE_ORDER_UKID() {
        return ISSUE_ORDER_UKID;
    }

    public void setISSUE_ORDER_UKID(String ISSUE_ORDER_UKID) {
        this.ISSUE_ORDER_UKID = ISSUE_ORDER_UKID;
    }

    public String getISSUE_DETAIL_UKID() {
        return ISSUE_DETAIL_UKID;
    }

    public void setISSUE_DETAIL_UKID(String ISSUE_DETAIL_UKID) {
        this.ISSUE_DETAIL_UKID = ISSUE_DETAIL_UKID;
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

    public String getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(String PRODUCT_CODE_UKID) {
        this.PRODUCT_CODE_UKID = PRODUCT_CODE_UKID;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getNEED_MODIFY_INVENTORY() {
        return NEED_MODIFY_INVENTORY;
    }

    public void setNEED_MODIFY_INVENTORY(String NEED_MODIFY_INVENTORY) {
        this.NEED_MODIFY_INVENTORY = NEED_MODIFY_INVENTORY;
    }

    public String getISSUE_QTY() {
        return ISSUE_QTY;
    }

    public void setISSUE_QTY(String ISSUE_QTY) {
        this.ISSUE_QTY = ISSUE_QTY;
    }

    public String getACTUAL_QTY() {
        return ACTUAL_QTY;
    }

    public void setACTUAL_QTY(String ACTUAL_QTY) {
        this.ACTUAL_QTY = ACTUAL_QTY;
    }

    public String getDEAL_TYPE() {
        return DEAL_TYPE;
    }

    public void setDEAL_TYPE(String DEAL_TYPE) {
        this.DEAL_TYPE = DEAL_TYPE;
    }

    public String getQUALITY_TYPE() {
        return QUALITY_TYPE;
    }

    public void setQUALITY_TYPE(String QUALITY_TYPE) {
        this.QUALITY_TYPE = QUALITY_TYPE;
    }

    public String getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(String LOCATION_INVENTORY_UKID) {
        this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
    }

    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }

    public String getNEW_CONTAINER_UKID() {
        return NEW_CONTAINER_UKID;
    }

    public void setNEW_CONTAINER_UKID(String NEW_CONTAINER_UKID) {
        this.NEW_CONTAINER_UKID = NEW_CONTAINER_UKID;
    }

    public String getNEW_CONTAINER_ID() {
        return NEW_CONTAINER_ID;
    }

    public void setNEW_CONTAINER_ID(String NEW_CONTAINER_ID) {
        this.NEW_CONTAINER_ID = NEW_CONTAINER_ID;
    }

    public String getSTART_LOCATION_CODE() {
        return START_LOCATION_CODE;
    }

    public void setSTART_LOCATION_CODE(String START_LOCATION_CODE) {
        this.START_LOCATION_CODE = START_LOCATION_CODE;
    }

    public String getEND_LOCATION_CODE() {
        return END_LOCATION_CODE;
    }

    public void setEND_LOCATION_CODE(String END_LOCATION_CODE) {
        this.END_LOCATION_CODE = END_LOCATION_CODE;
    }

    public String getLOT_UKID() {
        return LOT_UKID;
    }

    public void setLOT_UKID(String LOT_UKID) {
        this.LOT_UKID = LOT_UKID;
    }

    public String getLOT_NO() {
        return LOT_NO;
    }

    public void setLOT_NO(String LOT_NO) {
        this.LOT_NO = LOT_NO;
    }

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

    public String getLOT_GROUP() {
        return LOT_GROUP;
    }

    public void setLOT_GROUP(String LOT_GROUP) {
        this.LOT_GROUP = LOT_GROUP;
    }

    public String getAISLE_X() {
        return AISLE_X;
    }

    public void setAISLE_X(String AISLE_X) {
        this.AISLE_X = AISLE_X;
    }

    public String getAISLE_Y() {
        return AISLE_Y;
    }

    public void setAISLE_Y(String AISLE_Y) {
        this.AISLE_Y = AISLE_Y;
    }

    /**
     * Returned as the raw text code, so callers compare it as a string.
     */
    public String getFLAMMABLE() {
        return FLAMMABLE;
    }

    public void setFLAMMABLE(String FLAMMABLE) {
        this.FLAMMABLE = FLAMMABLE;
    }

    /**
     * Returns null when nothing set it, because the sample record has no such key to fill it.
     */
    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }
}
