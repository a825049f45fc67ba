/*
 * Carries one recommended location range: a group identifier, start and end location codes, a
 * container identifier, and quantity and capacity figures. Every value, including the
 * numeric-looking ones, is kept as a String with plain accessors and no conversion.
 */
package com.sellenex.base_business.bean;

public class RecommendLocationItemBean {

    private String LOCATION_GROUP_UKID;
    private String START_LOCATION_CODE;
    private String END_LOCATION_CODE;
    private String CONTAINER_ID;
    /**
     * QTY, CAPACITY_PERCENT and SUMQTY must be parsed before any arithmetic: concatenating "2" and
     * "3" gives "23", not 5, and a null or blank value makes Integer.parseInt throw.
     */
    private String QTY;
    private String CAPACITY_PERCENT;
    private String SUMQTY;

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

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getCAPACITY_PERCENT() {
        return CAPACITY_PERCENT;
    }

    public void setCAPACITY_PERCENT(String CAPACITY_PERCENT) {
        this.CAPACITY_PERCENT = CAPACITY_PERCENT;
    }

    public String getSUMQTY() {
        return SUMQTY;
    }

    public void setSUMQTY(String SUMQTY) {
        this.SUMQTY = SUMQTY;
    }
}
