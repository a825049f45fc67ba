/*
 * Holds one new-picking-type configuration for display and selection in a list: scan flags, type
 * name and ID, proficiency, workstation and the owners it applies to. It carries the same scalar
 * fields as BmNewPickingShopType, but its LIST_OWNER holds OwnerInfo entries that each have their
 * own shop list. It also adds a Boolean select flag that starts false. Every field is read and
 * written through a plain getter and setter with no validation.
 */
package com.sellenex.picking.bean;

import java.io.Serializable;
import java.util.List;

public class BmNewPickingType implements Serializable {

    // 是否需要扫描商品
    private int IS_SCAN_PRODUCTCODE;

    /**
     * An int flag like the IS_SCAN_ ones, so it reads 0 until a value is set.
     */
    private int IS_BZSCAN_CONTAINER;

    // 是否需要扫描容器
    private int IS_SCAN_CONTAINER;

    /**
     * An int that reads 0 until set, with no accessor logic beyond get and set.
     */
    private int IS_START_TD;

    private String DEFINED_NAME;

    private String PICKING_PROFICIENCY_NAME;

    // 是否需要扫描货位
    private int IS_SCAN_LOCATION;

    // 是否需要扫描数量
    private int IS_SCAN_NUM;

    // 是否启用
    private int IS_USED;

    // 拣货类型
    private String NEW_PICKING_TYPE_NAME;

    // 拣货类型ID
    private Long NEW_PICKING_TYPE_UKID;

    // 拣货熟练度
    private String PICKING_PROFICIENCY;

    /**
     * PICKING_TYPE is a String kept apart from the Long type ID and the type name, so all three
     * are set independently.
     */
    private String PICKING_TYPE;

    // 工位ID
    private String WORKSTATION_ID;

    /**
     * These two ints, along with IS_BZSCAN_CONTAINER, are separate from the IS_SCAN_ flags, and
     * each reads 0 until set.
     */
    private int IS_BZSCAN_NUM;
    private int IS_BZSCAN_PRODUCTCODE;

    /**
     * The field is a Boolean wrapper that starts false from its initializer, but after
     * setSelect(null) it is null, and a caller that unboxes the result would throw
     * NullPointerException.
     */
    public Boolean getSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    // 列表选中状态
    private Boolean select=false;

    /**
     * Each OwnerInfo carries its own LIST_SHOP, which makes a two-level owner-then-shop tree
     * rather than the flat owner and shop pairs used by BmNewPickingShopType.
     */
    private List<OwnerInfo> LIST_OWNER;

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

    public String getPICKING_PROFICIENCY_NAME() {
        return PICKING_PROFICIENCY_NAME;
    }

    public void setPICKING_PROFICIENCY_NAME(String PICKING_PROFICIENCY_NAME) {
        this.PICKING_PROFICIENCY_NAME = PICKING_PROFICIENCY_NAME;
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

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<OwnerInfo> getLIST_OWNER() {
        return LIST_OWNER;
    }

    public void setLIST_OWNER(List<OwnerInfo> LIST_OWNER) {
        this.LIST_OWNER = LIST_OWNER;
    }

    public String getNEW_PICKING_TYPE_NAME() {
        return NEW_PICKING_TYPE_NAME;
    }

    public void setNEW_PICKING_TYPE_NAME(String NEW_PICKING_TYPE_NAME) {
        this.NEW_PICKING_TYPE_NAME = NEW_PICKING_TYPE_NAME;
    }

    public Long getNEW_PICKING_TYPE_UKID() {
        return NEW_PICKING_TYPE_UKID;
    }

    public void setNEW_PICKING_TYPE_UKID(Long NEW_PICKING_TYPE_UKID) {
        this.NEW_PICKING_TYPE_UKID = NEW_PICKING_TYPE_UKID;
    }

    public String getPICKING_PROFICIENCY() {
        return PICKING_PROFICIENCY;
    }

    public void setPICKING_PROFICIENCY(String PICKING_PROFICIENCY) {
        this.PICKING_PROFICIENCY = PICKING_PROFICIENCY;
    }

    public String getPICKING_TYPE() {
        return PICKING_TYPE;
    }

    public void setPICKING_TYPE(String PICKING_TYPE) {
        this.PICKING_TYPE = PICKING_TYPE;
    }

    public String getWORKSTATION_ID() {
        return WORKSTATION_ID;
    }

    public void setWORKSTATION_ID(String WORKSTATION_ID) {
        this.WORKSTATION_ID = WORKSTATION_ID;
    }
}
