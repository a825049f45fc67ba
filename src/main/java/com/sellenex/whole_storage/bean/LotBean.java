/*
 * Serializable description of one lot in a location inventory record: its inventory and lot ids,
 * the lot number, an available quantity and a quantity. Every numeric field is boxed, so any of
 * them can be null, and unboxing a null one throws NullPointerException.
 */
package com.sellenex.whole_storage.bean;

import java.io.Serializable;

public class LotBean implements Serializable {
    /**
     * The ids here are Long, unlike the string ids in GoUpShelvesLocationItemBean.
     */
    private Long LOCATION_INVENTORY_UKID;
    private Long LOT_UKID;
    private String LOT_NO;
    private Integer QTY_AVAILABLE;
    private Integer QTY;

    public Integer getQTY_AVAILABLE() {
        return QTY_AVAILABLE;
    }

    public void setQTY_AVAILABLE(Integer value) {
        this.QTY_AVAILABLE = value;
    }

    public Integer getQTY() {
        return QTY;
    }

    public void setQTY(Integer value) {
        this.QTY = value;
    }


    public Long getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(Long value) {
        this.LOCATION_INVENTORY_UKID = value;
    }

    public Long getLOT_UKID() {
        return LOT_UKID;
    }

    public void setLOT_UKID(Long value) {
        this.LOT_UKID = value;
    }

    public String getLOT_NO() {
        return LOT_NO;
    }

    public void setLOT_NO(String value) {
        this.LOT_NO = value;
    }
}
