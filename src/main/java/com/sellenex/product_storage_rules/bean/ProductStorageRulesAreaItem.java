/*
 * Holds one area record with its name, picking flags and area id, plus a local select flag that
 * the area choice adapter reads to show its check icon. Because the class is Serializable, a whole
 * item, select flag included, can be carried by Java serialization.
 */
package com.sellenex.product_storage_rules.bean;

import java.io.Serializable;

/**
 * 用于： 区域
 *
 */
public class ProductStorageRulesAreaItem implements Serializable {

    /**
     * AREA_NAME : mv10
     * CAN_PICKING : 1
     * IS_NEW_PICKING_PATH : 0
     * PICKING_AREA_UKID : 77fd6caad9ee4a138964370ace9f
     */

    private String AREA_NAME;
    /**
     * Both picking flags are plain ints, and the sample above shows the values 1 and 0.
     */
    private int CAN_PICKING;
    private int IS_NEW_PICKING_PATH;
    private String PICKING_AREA_UKID;
    //本地参数
    private boolean select;

    public String getAREA_NAME() {
        return AREA_NAME;
    }

    public void setAREA_NAME(String AREA_NAME) {
        this.AREA_NAME = AREA_NAME;
    }

    public int getCAN_PICKING() {
        return CAN_PICKING;
    }

    public void setCAN_PICKING(int CAN_PICKING) {
        this.CAN_PICKING = CAN_PICKING;
    }

    public int getIS_NEW_PICKING_PATH() {
        return IS_NEW_PICKING_PATH;
    }

    public void setIS_NEW_PICKING_PATH(int IS_NEW_PICKING_PATH) {
        this.IS_NEW_PICKING_PATH = IS_NEW_PICKING_PATH;
    }

    public String getPICKING_AREA_UKID() {
        return PICKING_AREA_UKID;
    }

    public void setPICKING_AREA_UKID(String PICKING_AREA_UKID) {
        this.PICKING_AREA_UKID = PICKING_AREA_UKID;
    }

    /**
     * Defaults to false, so a newly built item shows no check mark until setSelect(true) is
     * called.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
