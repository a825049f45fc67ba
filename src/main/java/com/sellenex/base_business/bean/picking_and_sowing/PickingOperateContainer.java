/*
 * Serializable pair that links a container ID to a picking detail identifier, with plain getters
 * and setters and no validation.
 */
package com.sellenex.base_business.bean.picking_and_sowing;

import java.io.Serializable;

public class PickingOperateContainer implements Serializable {
    private String CONTAINER_ID;
    private String PICKING_DETAIL_UKID;

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getPICKING_DETAIL_UKID() {
        return PICKING_DETAIL_UKID;
    }

    public void setPICKING_DETAIL_UKID(String PICKING_DETAIL_UKID) {
        this.PICKING_DETAIL_UKID = PICKING_DETAIL_UKID;
    }
}
