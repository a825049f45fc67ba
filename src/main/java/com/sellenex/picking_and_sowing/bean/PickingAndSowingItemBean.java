/*
 * Holds one work item: an area name, a picking batch identifier, a picking type given both as a
 * UKID string and as a PickingRuleItemInfo object, an order type, a ReData payload and a flag for
 * the item now in progress. The object fields are stored by reference, so changes made through the
 * objects returned by getReData or getNewPickingType are seen by every holder of this bean.
 */
package com.sellenex.picking_and_sowing.bean;

import java.io.Serializable;

public class PickingAndSowingItemBean implements Serializable {
    //区域名称
    private String areaName;
    private String pickingAreaUkidTemp;
    private String pickingBatchUkid;

    /**
     * This string and newPickingType are independent: setting one does not update the other. A
     * caller that changes the type must set both to keep them matching.
     */
    private String NEW_PICKING_TYPE_UKID;
    private PickingRuleItemInfo newPickingType;
    private String ORDER_TYPE;
    private ReData ReData;
    /**
     * Starts false. Its accessors are named isBZNow and setBZNow, so the setter name has no is
     * prefix.
     */
    private boolean isBZNow;//标识当前工作中的

    public ReData getReData() {
        return ReData;
    }

    public void setReData(ReData reData) {
        ReData = reData;
    }

    public boolean isBZNow() {
        return isBZNow;
    }

    public void setBZNow(boolean BZNow) {
        isBZNow = BZNow;
    }

    public String getPickingAreaUkidTemp() {
        return pickingAreaUkidTemp;
    }

    public void setPickingAreaUkidTemp(String pickingAreaUkidTemp) {
        this.pickingAreaUkidTemp = pickingAreaUkidTemp;
    }

    public String getPickingBatchUkid() {
        return pickingBatchUkid;
    }

    public void setPickingBatchUkid(String pickingBatchUkid) {
        this.pickingBatchUkid = pickingBatchUkid;
    }

    public String getNEW_PICKING_TYPE_UKID() {
        return NEW_PICKING_TYPE_UKID;
    }

    public void setNEW_PICKING_TYPE_UKID(String NEW_PICKING_TYPE_UKID) {
        this.NEW_PICKING_TYPE_UKID = NEW_PICKING_TYPE_UKID;
    }

    public PickingRuleItemInfo getNewPickingType() {
        return newPickingType;
    }

    public void setNewPickingType(PickingRuleItemInfo newPickingType) {
        this.newPickingType = newPickingType;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getORDER_TYPE() {
        return ORDER_TYPE;
    }

    public void setORDER_TYPE(String ORDER_TYPE) {
        this.ORDER_TYPE = ORDER_TYPE;
    }

}
