/*
 * Holds one recommended location for an abnormal return: a location range, a container, a lot and
 * aisle coordinates, all as strings. Every field name here also appears in
 * AbnormalReturnListItemBean, so a chosen recommendation's values line up field for field with a
 * list line. Unlike that class, it does not implement Serializable.
 */
package com.sellenex.abnormal_return.bean;

public class AbnormalReturnRecommendLocationItem {
    /**
     * {
     * LOCATION_GROUP_UKID: "BE71D1690872300AE050540A650205A0",  //货位ukid
     * START_LOCATION_CODE: "02-02-0-1-0",  //开始货位码
     * END_LOCATION_CODE: "02-02-0-1-4",  //结束货位码
     * CONTAINER_UKID: "387ED9E7CCB24F509732D08EB4746E52",  //建议容器ukid
     * CONTAINER_ID: "O02",  //建议容器号
     * LOT_UKID: "E4F2B08B913A48A9BD16069C68FFB56E",  //批次ukid
     * LOT_NO: "Z023",  //批次号
     * LOT_GROUP: "",   //批组
     * AISLE_X: "",     //货位x轴
     * AISLE_Y: "",     //货位y轴
     * }
     */
    private String LOCATION_GROUP_UKID;
    /**
     * The start and end codes are kept as separate strings, and no joined range text is stored
     * here.
     */
    private String START_LOCATION_CODE;
    private String END_LOCATION_CODE;
    /**
     * The suggested container uses the same field names that a list line uses for its current
     * container, not the list line's NEW_CONTAINER fields.
     */
    private String CONTAINER_UKID;
    private String CONTAINER_ID;
    private String LOT_UKID;
    private String LOT_NO;
    private String LOT_GROUP;
    /**
     * The coordinates are text and may be empty, as in the sample record, so an empty value means
     * absent rather than zero.
     */
    private String AISLE_X;
    private String AISLE_Y;

    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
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
}
