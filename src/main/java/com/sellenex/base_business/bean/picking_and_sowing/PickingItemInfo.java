/*
 * Serializable holder that pairs a picking batch identifier and a picking detail identifier with
 * an int status, a picked quantity and an int type. Every member is a plain accessor, and the
 * meaning of the status and type codes is decided by whoever fills the object.
 */
package com.sellenex.base_business.bean.picking_and_sowing;

import java.io.Serializable;

public class PickingItemInfo implements Serializable {
    private String PICKING_BATCH_UKID;
    private String PICKING_DETAIL_UKID;
    private int status;
    /**
     * Primitive int, so an unset quantity reads 0.
     */
    private int pickingQty;
    private int type;

    public String getPICKING_BATCH_UKID() {
        return PICKING_BATCH_UKID;
    }

    public void setPICKING_BATCH_UKID(String PICKING_BATCH_UKID) {
        this.PICKING_BATCH_UKID = PICKING_BATCH_UKID;
    }

    public String getPICKING_DETAIL_UKID() {
        return PICKING_DETAIL_UKID;
    }

    public void setPICKING_DETAIL_UKID(String PICKING_DETAIL_UKID) {
        this.PICKING_DETAIL_UKID = PICKING_DETAIL_UKID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPickingQty() {
        return pickingQty;
    }

    public void setPickingQty(int pickingQty) {
        this.pickingQty = pickingQty;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
