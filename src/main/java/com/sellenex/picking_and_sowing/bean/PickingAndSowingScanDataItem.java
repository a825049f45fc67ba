/*
 * Holds one scanned container row for a picking task. The row carries container id and UKID,
 * OUT_SID, package, picking area, product-same, task and order-type identifiers, a NEED_MERGER
 * string, a position sequence and a selection flag. The relay picking beans keep lists of these
 * rows. Apart from the container, OUT_SID, POSITIONSEQ and selection fields, its fields match
 * PickingAndSowingScanExpressItemBean by name, but no shared type or copy code links the two.
 * Setters store values as given.
 */
package com.sellenex.picking_and_sowing.bean;

import java.io.Serializable;

public class PickingAndSowingScanDataItem implements Serializable {
    private String CONTAINER_ID;
    private String CONTAINER_UKID;
    private String DEFINED_NAME;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text; it is null until
     * set.
     */
    private String NEED_MERGER;
    private String OUT_SID;
    private String PACKAGE_UKID;
    private String PICKING_AREA_UKID;
    /**
     * An int that defaults to 0 on rows never given a position; nothing here orders rows by it.
     */
    private int POSITIONSEQ;
    private String PRODUCT_SAME_UKID;
    private String TASK_UKID;
    private String ORDER_TYPE;
    //记录是否被选中
    private boolean isSelect;

    /**
     * The accessors drop the is prefix of the field name. The flag starts false and changes only
     * through setSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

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

    public String getOUT_SID() {
        return OUT_SID;
    }

    public void setOUT_SID(String OUT_SID) {
        this.OUT_SID = OUT_SID;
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

    public int getPOSITIONSEQ() {
        return POSITIONSEQ;
    }

    public void setPOSITIONSEQ(int POSITIONSEQ) {
        this.POSITIONSEQ = POSITIONSEQ;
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
