/*
 * Serializable record that ties a container, by both its ID and its UKID, to the package detail,
 * picking detail and picking list it belongs to, plus an int status. The class only stores values,
 * and its getters and setters do no checking.
 */
package com.sellenex.base_business.bean.picking_and_sowing;

import java.io.Serializable;

public class SowContainerItem implements Serializable {
    private String CONTAINER_ID;
    private String CONTAINER_UKID;
    private String PACKAGE_DETAIL_UKID;
    private String PICKING_DETAIL_UKID;
    private String PICKING_LIST_UKID;
    /**
     * status is a primitive int, so a newly built item reads 0 until setStatus runs; which codes
     * are valid is decided outside this class.
     */
    private int status;

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public String getPICKING_LIST_UKID() {
        return PICKING_LIST_UKID;
    }

    public void setPICKING_LIST_UKID(String PICKING_LIST_UKID) {
        this.PICKING_LIST_UKID = PICKING_LIST_UKID;
    }

    public String getPICKING_DETAIL_UKID() {
        return PICKING_DETAIL_UKID;
    }

    public void setPICKING_DETAIL_UKID(String PICKING_DETAIL_UKID) {
        this.PICKING_DETAIL_UKID = PICKING_DETAIL_UKID;
    }

    public String getPACKAGE_DETAIL_UKID() {
        return PACKAGE_DETAIL_UKID;
    }

    public void setPACKAGE_DETAIL_UKID(String PACKAGE_DETAIL_UKID) {
        this.PACKAGE_DETAIL_UKID = PACKAGE_DETAIL_UKID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
