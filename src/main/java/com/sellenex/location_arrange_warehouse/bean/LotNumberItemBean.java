/*
 * Holds one lot record as String fields plus a select flag. It is Serializable, so an ArrayList of
 * these can be put into a Bundle and an Intent extra, as the lot-choosing screen does.
 */
package com.sellenex.location_arrange_warehouse.bean;

import java.io.Serializable;

public class LotNumberItemBean implements Serializable {

    /**
     * This flag is an ordinary serialized field, so the selection made in the chooser travels back
     * to the caller inside the returned list.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String LOT_UKID;
    private String LOT_NO;
    private String OWNER_ID;
    private String LOT_GROUP;
    private String LOT_CONTROL;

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
