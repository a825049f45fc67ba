/*
 * Serializable holder for a picking area's id and name with plain accessors. The fields are upper
 * case, so any name-based JSON mapping must use the same keys.
 */
package com.sellenex.whole_storage.bean;

import java.io.Serializable;

public class AreaInfo implements Serializable {
    private String PICKING_AREA_UKID;
    private String AREA_NAME;

    public String getPICKING_AREA_UKID() {
        return PICKING_AREA_UKID;
    }

    public void setPICKING_AREA_UKID(String value) {
        this.PICKING_AREA_UKID = value;
    }

    public String getAREA_NAME() {
        return AREA_NAME;
    }

    public void setAREA_NAME(String value) {
        this.AREA_NAME = value;
    }
}
