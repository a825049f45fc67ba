/*
 * Holds the per-package part of a scan row as seven Strings: defined name, merge flag text, and
 * the package, picking area, product-same, task and order-type identifiers. It has no container
 * fields and does not implement Serializable. Moving data to or from PickingAndSowingScanDataItem
 * therefore means copying each of the seven fields by hand.
 */
package com.sellenex.picking_and_sowing.bean;

public class PickingAndSowingScanExpressItemBean {

    private String DEFINED_NAME;
    /**
     * A String, not a boolean; it is null until set and is not checked against any set of values.
     */
    private String NEED_MERGER;
    private String PACKAGE_UKID;
    private String PICKING_AREA_UKID;
    private String PRODUCT_SAME_UKID;
    private String TASK_UKID;
    private String ORDER_TYPE;

    public String getDEFINED_NAME() {
        return DEFINED_NAME;
    }

    public void setDEFINED_NAME(String DEFINED_NAME) {
        this.DEFINED_NAME = DEFINED_NAME;
    }

    public String getNEED_MERGER() {
        return NEED_MERGER;
    }

    public void setNEED_MERGER(String NEED_MERGER) {
        this.NEED_MERGER = NEED_MERGER;
    }

    public String getPACKAGE_UKID() {
        return PACKAGE_UKID;
    }

    public void setPACKAGE_UKID(String PACKAGE_UKID) {
        this.PACKAGE_UKID = PACKAGE_UKID;
    }

    public String getPICKING_AREA_UKID() {
        return PICKING_AREA_UKID;
    }

    public void setPICKING_AREA_UKID(String PICKING_AREA_UKID) {
        this.PICKING_AREA_UKID = PICKING_AREA_UKID;
    }

    public String getPRODUCT_SAME_UKID() {
        return PRODUCT_SAME_UKID;
    }

    public void setPRODUCT_SAME_UKID(String PRODUCT_SAME_UKID) {
        this.PRODUCT_SAME_UKID = PRODUCT_SAME_UKID;
    }

    public String getTASK_UKID() {
        return TASK_UKID;
    }

    public void setTASK_UKID(String TASK_UKID) {
        this.TASK_UKID = TASK_UKID;
    }

    public String getORDER_TYPE() {
        return ORDER_TYPE;
    }

    public void setORDER_TYPE(String ORDER_TYPE) {
        this.ORDER_TYPE = ORDER_TYPE;
    }
}
