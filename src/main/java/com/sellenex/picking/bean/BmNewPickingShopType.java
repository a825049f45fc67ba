/*
 * Holds one new-picking-type configuration together with the owner and shop pairs it covers, each
 * field reached through a plain getter and setter with no checks. The scan flags are ints that
 * read 0 until set, and the type ID is a Long that reads null until set. LIST_OWNER holds flat
 * OwnerShopInfo entries that each carry their own type ID next to an owner and a shop. Being
 * Serializable lets an instance go into a Bundle or Intent extra, provided the list it holds can
 * be serialized too.
 */
package com.sellenex.picking.bean;

import java.io.Serializable;
import java.util.List;

public class BmNewPickingShopType implements Serializable {
    /**
     * The IS_BZSCAN_ ints sit beside the IS_SCAN_ ints as separate values, and nothing in this
     * class ties one set to the other.
     */
    private int IS_BZSCAN_NUM;
    private int IS_BZSCAN_CONTAINER;
    private int IS_BZSCAN_PRODUCTCODE;
    private int IS_SCAN_CONTAINER;
    private int IS_START_TD;
    /**
     * DEFINED_NAME and PICKING_PROFICIENCY_NAME are display texts stored apart from
     * PICKING_PROFICIENCY, and no code here keeps the name in step with the value.
     */
    private String DEFINED_NAME;
    private String PICKING_PROFICIENCY_NAME;
    private int IS_SCAN_LOCATION;
    private int IS_SCAN_NUM;
    private int IS_SCAN_PRODUCTCODE;
    private int IS_USED;
    private String NEW_PICKING_TYPE_NAME;
    /**
     * Boxed, so an unset ID reads null, and unboxing it to a long would throw
     * NullPointerException.
     */
    private Long NEW_PICKING_TYPE_UKID;
    private String PICKING_PROFICIENCY;
    private String PICKING_TYPE;
    private String WORKSTATION_ID;
    /**
     * Each entry names the picking type again through its own NEW_PICKING_TYPE_UKID, which this
     * class does not compare with or copy from its own field.
     */
    private List<OwnerShopInfo> LIST_OWNER;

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

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<OwnerShopInfo> getLIST_OWNER() {
        return LIST_OWNER;
    }

    /**
     * Stores the given reference without copying, and null is accepted as it is.
     */
    public void setLIST_OWNER(List<OwnerShopInfo> LIST_OWNER) {
        this.LIST_OWNER = LIST_OWNER;
    }
}
