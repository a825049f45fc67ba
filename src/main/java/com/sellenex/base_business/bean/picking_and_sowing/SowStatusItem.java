/*
 * Serializable pair of a picking batch identifier and an int status, where the status reads 0
 * until it is set.
 */
package com.sellenex.base_business.bean.picking_and_sowing;

import java.io.Serializable;

public class SowStatusItem implements Serializable {
    private String PICKING_BATCH_UKID;
    private int status;

    public String getPICKING_BATCH_UKID() {
        return PICKING_BATCH_UKID;
    }

    public void setPICKING_BATCH_UKID(String PICKING_BATCH_UKID) {
        this.PICKING_BATCH_UKID = PICKING_BATCH_UKID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
