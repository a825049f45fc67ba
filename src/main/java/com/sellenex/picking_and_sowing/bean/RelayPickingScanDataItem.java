/*
 * Holds relay-picking scan data: a has-data flag, an area group identifier and two separate lists
 * of scan rows, _dt and basics, both of PickingAndSowingScanDataItem.
 */
package com.sellenex.picking_and_sowing.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 接力拣选实体类
 */
public class RelayPickingScanDataItem implements Serializable {
    private boolean isHaveData;
    private String areaGroupSameUkid;

    /**
     * The two lists are independent fields, both null until set. Nothing here merges them or keeps
     * their rows in step, and the getters return the stored lists themselves.
     */
    private ArrayList<PickingAndSowingScanDataItem> _dt;
    private ArrayList<PickingAndSowingScanDataItem> basics;

    public ArrayList<PickingAndSowingScanDataItem> getBasics() {
        return basics;
    }

    public void setBasics(ArrayList<PickingAndSowingScanDataItem> basics) {
        this.basics = basics;
    }

    public String getAreaGroupSameUkid() {
        return areaGroupSameUkid;
    }

    public void setAreaGroupSameUkid(String areaGroupSameUkid) {
        this.areaGroupSameUkid = areaGroupSameUkid;
    }

    public boolean isHaveData() {
        return isHaveData;
    }

    public void setHaveData(boolean haveData) {
        isHaveData = haveData;
    }

    public ArrayList<PickingAndSowingScanDataItem> get_dt() {
        return _dt;
    }

    public void set_dt(ArrayList<PickingAndSowingScanDataItem> _dt) {
        this._dt = _dt;
    }
}
