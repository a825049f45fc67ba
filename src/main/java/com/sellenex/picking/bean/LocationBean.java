/*
 * Carries a picking area ID and a picking batch ID as Longs that read null until set; unlike the
 * other beans here, it does not implement Serializable.
 */
package com.sellenex.picking.bean;

public class LocationBean {
    private Long pickingAreaUkidTemp;

    private Long pickingBatchUkid;

    public Long getPickingAreaUkidTemp() {
        return pickingAreaUkidTemp;
    }

    public void setPickingAreaUkidTemp(Long pickingAreaUkidTemp) {
        this.pickingAreaUkidTemp = pickingAreaUkidTemp;
    }

    public Long getPickingBatchUkid() {
        return pickingBatchUkid;
    }

    public void setPickingBatchUkid(Long pickingBatchUkid) {
        this.pickingBatchUkid = pickingBatchUkid;
    }
}
