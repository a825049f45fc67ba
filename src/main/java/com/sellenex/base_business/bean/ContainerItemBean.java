/*
 * Plain data holder for three string identifiers with matching getters and setters; it has no
 * logic, so every value stays null until set.
 */
package com.sellenex.base_business.bean;

public class ContainerItemBean {

    /**
     * All three identifiers are strings, so numeric-looking values arrive and stay as text without
     * any parsing or validation.
     */
    private String LOCATION_CONTAINER_UKID;
    private String CONTAINER_UKID;
    private String CONTAINER_ID;

    public String getLOCATION_CONTAINER_UKID() {
        return LOCATION_CONTAINER_UKID;
    }

    public void setLOCATION_CONTAINER_UKID(String LOCATION_CONTAINER_UKID) {
        this.LOCATION_CONTAINER_UKID = LOCATION_CONTAINER_UKID;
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
}
