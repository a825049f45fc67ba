/*
 * Describes one picking rule: a picking type name and UKID, a defined short name, and int switches
 * for which scans the rule uses. The switches come in a standard family (IS_BZSCAN_*) and a plain
 * family (IS_SCAN_*), plus IS_START_TD, IS_USED and the PICKING_TYPE_NEW mode value.
 * PickingAndSowingItemBean holds one of these as newPickingType, alongside its own copy of the
 * type UKID. Setters store values unchecked.
 */
package com.sellenex.picking_and_sowing.bean;

import java.io.Serializable;

public class PickingRuleItemInfo implements Serializable {
    /**
     * All switches are ints that default to 0 and accept any value. Nothing here reads one switch
     * to set or clear another, so any mix of values across the two families is stored as given.
     */
    private int IS_BZSCAN_CONTAINER;//容器标准拣选方式
    private int IS_BZSCAN_NUM;//数字标准拣选方式
    private int IS_BZSCAN_PRODUCTCODE;//商品标准拣选方式
    private int IS_SCAN_CONTAINER;//容器拣选方式
    private int IS_START_TD;
    private String DEFINED_NAME;//定义简称
    private int IS_SCAN_LOCATION;//库位拣选方式
    private int IS_SCAN_NUM;//数量拣选方式
    private int IS_SCAN_PRODUCTCODE;//商品码拣选方式
    private int IS_USED;//是否启用
    private String NEW_PICKING_TYPE_NAME;//新拣选类型名称
    private String NEW_PICKING_TYPE_UKID;//新拣选类型编号
    /**
     * An int mode code that is 0 until set; this type gives no names or range for its values.
     */
    private int PICKING_TYPE_NEW;//拣选模式


    /**
     * Selection state only. It starts false, is not tied to IS_USED, and has accessors named
     * isSelect and setSelect.
     */
    private boolean isSelect;
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    /**
     * The accessors are not in field order and begin with IS_BZSCAN_NUM. Each field other than
     * isSelect has one getter and one setter below.
     */
    public int getIS_BZSCAN_NUM() {
        return IS_BZSCAN_NUM;
    }

    public void setIS_BZSCAN_NUM(int IS_BZSCAN_NUM) {
        this.IS_BZSCAN_NUM = IS_BZSCAN_NUM;
    }

    public int getIS_BZSCAN_CONTAINER() {
        return IS_BZSCAN_CONTAINER;
    }

    public void setIS_BZSCAN_CONTAINER(int IS_BZSCAN_CONTAINER) {
        this.IS_BZSCAN_CONTAINER = IS_BZSCAN_CONTAINER;
    }

    public int getIS_BZSCAN_PRODUCTCODE() {
        return IS_BZSCAN_PRODUCTCODE;
    }

    public void setIS_BZSCAN_PRODUCTCODE(int IS_BZSCAN_PRODUCTCODE) {
        this.IS_BZSCAN_PRODUCTCODE = IS_BZSCAN_PRODUCTCODE;
    }

    public int getIS_SCAN_CONTAINER() {
        return IS_SCAN_CONTAINER;
    }

    public void setIS_SCAN_CONTAINER(int IS_SCAN_CONTAINER) {
        this.IS_SCAN_CONTAINER = IS_SCAN_CONTAINER;
    }

    public int getIS_START_TD() {
        return IS_START_TD;
    }

    public void setIS_START_TD(int IS_START_TD) {
        this.IS_START_TD = IS_START_TD;
    }

    public String getDEFINED_NAME() {
        return DEFINED_NAME;
    }

    public void setDEFINED_NAME(String DEFINED_NAME) {
        this.DEFINED_NAME = DEFINED_NAME;
    }

    public int getIS_SCAN_LOCATION() {
        return IS_SCAN_LOCATION;
    }

    public void setIS_SCAN_LOCATION(int IS_SCAN_LOCATION) {
        this.IS_SCAN_LOCATION = IS_SCAN_LOCATION;
    }

    public int getIS_SCAN_NUM() {
        return IS_SCAN_NUM;
    }

    public void setIS_SCAN_NUM(int IS_SCAN_NUM) {
        this.IS_SCAN_NUM = IS_SCAN_NUM;
    }

    public int getIS_SCAN_PRODUCTCODE() {
        return IS_SCAN_PRODUCTCODE;
    }

    public void setIS_SCAN_PRODUCTCODE(int IS_SCAN_PRODUCTCODE) {
        this.IS_SCAN_PRODUCTCODE = IS_SCAN_PRODUCTCODE;
    }

    public int getIS_USED() {
        return IS_USED;
    }

    public void setIS_USED(int IS_USED) {
        this.IS_USED = IS_USED;
    }

    public String getNEW_PICKING_TYPE_NAME() {
        return NEW_PICKING_TYPE_NAME;
    }

    public void setNEW_PICKING_TYPE_NAME(String NEW_PICKING_TYPE_NAME) {
        this.NEW_PICKING_TYPE_NAME = NEW_PICKING_TYPE_NAME;
    }

    public String getNEW_PICKING_TYPE_UKID() {
        return NEW_PICKING_TYPE_UKID;
    }

    public void setNEW_PICKING_TYPE_UKID(String NEW_PICKING_TYPE_UKID) {
        this.NEW_PICKING_TYPE_UKID = NEW_PICKING_TYPE_UKID;
    }

    public int getPICKING_TYPE_NEW() {
        return PICKING_TYPE_NEW;
    }

    public void setPICKING_TYPE_NEW(int PICKING_TYPE_NEW) {
        this.PICKING_TYPE_NEW = PICKING_TYPE_NEW;
    }
}
