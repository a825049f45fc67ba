/*
 * Serializable row for one location group as listed by StorageListActivity. It holds the group id,
 * the start and end location codes of the group's range, a container id, and quantity and capacity
 * figures, with plain accessors for each field.
 */
package com.sellenex.whole_storage.bean;

import java.io.Serializable;

public class GoUpShelvesLocationItemBean implements Serializable {
    /**
     * Kept with each item, but StorageListActivity's row binding does not display it.
     */
    private String LOCATION_GROUP_UKID;
    private String START_LOCATION_CODE;
    private String END_LOCATION_CODE;
    private String CONTAINER_ID;
    /**
     * QTY, SUMQTY and CAPACITY_PERCENT are all strings, so they are shown exactly as received and
     * must be parsed before any arithmetic.
     */
    private String QTY;
    private String SUMQTY;
    private String CAPACITY_PERCENT;

    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String value) {
        this.LOCATION_GROUP_UKID = value;
    }

    public String getSTART_LOCATION_CODE() {
        return START_LOCATION_CODE;
    }

    public void setSTART_LOCATION_CODE(String value) {
        this.START_LOCATION_CODE = value;
    }

    public String getEND_LOCATION_CODE() {
        return END_LOCATION_CODE;
    }

    public void setEND_LOCATION_CODE(String value) {
        this.END_LOCATION_CODE = value;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String value) {
        this.CONTAINER_ID = value;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String value) {
        this.QTY = value;
    }

    public String getCAPACITY_PERCENT() {
        return CAPACITY_PERCENT;
    }

    public void setCAPACITY_PERCENT(String value) {
        this.CAPACITY_PERCENT = value;
    }

    public String getSUMQTY() {
        return SUMQTY;
    }

    public void setSUMQTY(String SUMQTY) {
        this.SUMQTY = SUMQTY;
    }
}
