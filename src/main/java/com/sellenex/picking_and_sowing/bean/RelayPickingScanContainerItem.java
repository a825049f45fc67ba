/*
 * Holds the result of a relay-picking container scan: a has-data flag, an int ReturnType, an area
 * group identifier and a list of scan rows.
 */
package com.sellenex.picking_and_sowing.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 接力拣选容器实体类
 */
public class RelayPickingScanContainerItem implements Serializable {
    private boolean isHaveData;
    /**
     * An int that is 0 until set; this class gives no meaning or range to its values.
     */
    private int ReturnType;
    private String areaGroupSameUkid;
    /**
     * Null until set; the getter returns this same list, not a copy, so changes to it show here.
     */
    private ArrayList<PickingAndSowingScanDataItem> basicsList;

    public int getReturnType() {
        return ReturnType;
    }

    public void setReturnType(int returnType) {
        ReturnType = returnType;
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

    public ArrayList<PickingAndSowingScanDataItem> getBasicsList() {
        return basicsList;
    }

    public void setBasicsList(ArrayList<PickingAndSowingScanDataItem> basicsList) {
        this.basicsList = basicsList;
    }
}
