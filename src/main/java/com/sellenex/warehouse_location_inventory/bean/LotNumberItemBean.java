/*
 * Describes one lot that can be offered for selection, plus an isSelect flag that records the
 * user's pick.
 */
package com.sellenex.warehouse_location_inventory.bean;

import java.io.Serializable;

/**
 * Serializable so that a list of lots can travel in a Bundle or Intent;
 * LocationChooseLotNumberActivity receives and returns such a list under "data".
 */
public class LotNumberItemBean implements Serializable{

    private String LOCATION_INVENTORY_UKID;
    private String LOT_UKID;
    private String LOT_NO;
    private String OWNER_ID;
    private String LOT_GROUP;
    private String LOT_CONTROL;

    /**
     * Screen state rather than lot data: it is false by default, changes only through setSelect,
     * and is serialized with the rest, so a returned list still carries the pick.
     */
    private boolean isSelect;


    public String getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(String LOCATION_INVENTORY_UKID) {
        this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getLOT_UKID() {
        return LOT_UKID;
    }

    public void setLOT_UKID(String LOT_UKID) {
        this.LOT_UKID = LOT_UKID;
    }

    public String getLOT_NO() {
        return LOT_NO;
    }

    public void setLOT_NO(String LOT_NO) {
        this.LOT_NO = LOT_NO;
    }

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

    public String getLOT_GROUP() {
        return LOT_GROUP;
    }

    public void setLOT_GROUP(String LOT_GROUP) {
        this.LOT_GROUP = LOT_GROUP;
    }

    public String getLOT_CONTROL() {
        return LOT_CONTROL;
    }

    public void setLOT_CONTROL(String LOT_CONTROL) {
        this.LOT_CONTROL = LOT_CONTROL;
    }
}
