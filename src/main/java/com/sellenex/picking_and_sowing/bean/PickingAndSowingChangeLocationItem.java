/*
 * Holds one stock row for moving goods from a start location code to an end location code. The row
 * also carries its location group, location inventory and lot identifiers, three integer
 * quantities and a selection flag. Each setter stores its argument unchanged and each getter
 * returns it, so nothing here checks, converts or relates the values. The location, lot and
 * inventory identifiers share names with fields of PickingListItemBean, but no code here copies
 * between the two types.
 */
package com.sellenex.picking_and_sowing.bean;

import java.io.Serializable;

public class PickingAndSowingChangeLocationItem implements Serializable {
    /**
     * Starts false and changes only through setSelect; it is not derived from any other field.
     */
    private boolean select;
    private String START_LOCATION_CODE;
    private String END_LOCATION_CODE;
    private String LOCATION_GROUP_UKID;
    private String LOCATION_INVENTORY_UKID;
    private String LOT_NO;
    private String LOT_UKID;
    /**
     * All three quantities are plain ints that default to 0 and accept any value, including
     * negatives. Nothing here keeps QTY_AVAILABLE or QTY_CHECK_FROZEN within QTY, so a row with
     * QTY 10 and QTY_AVAILABLE 12 is stored exactly as given.
     */
    private int QTY;
    private int QTY_AVAILABLE;
    private int QTY_CHECK_FROZEN;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSTART_LOCATION_CODE() {
        return START_LOCATION_CODE;
    }

    public void setSTART_LOCATION_CODE(String START_LOCATION_CODE) {
        this.START_LOCATION_CODE = START_LOCATION_CODE;
    }

    public String getEND_LOCATION_CODE() {
        return END_LOCATION_CODE;
    }

    public void setEND_LOCATION_CODE(String END_LOCATION_CODE) {
        this.END_LOCATION_CODE = END_LOCATION_CODE;
    }

    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }

    public String getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(String LOCATION_INVENTORY_UKID) {
        this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
    }

    public String getLOT_NO() {
        return LOT_NO;
    }

    public void setLOT_NO(String LOT_NO) {
        this.LOT_NO = LOT_NO;
    }

    public String getLOT_UKID() {
        return LOT_UKID;
    }

    public void setLOT_UKID(String LOT_UKID) {
        this.LOT_UKID = LOT_UKID;
    }

    public int getQTY() {
        return QTY;
    }

    public void setQTY(int QTY) {
        this.QTY = QTY;
    }

    public int getQTY_AVAILABLE() {
        return QTY_AVAILABLE;
    }

    public void setQTY_AVAILABLE(int QTY_AVAILABLE) {
        this.QTY_AVAILABLE = QTY_AVAILABLE;
    }

    public int getQTY_CHECK_FROZEN() {
        return QTY_CHECK_FROZEN;
    }

    public void setQTY_CHECK_FROZEN(int QTY_CHECK_FROZEN) {
        this.QTY_CHECK_FROZEN = QTY_CHECK_FROZEN;
    }
}
