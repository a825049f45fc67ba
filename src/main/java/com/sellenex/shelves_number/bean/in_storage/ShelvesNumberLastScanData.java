/*
 * Serializable bean that groups one container's receipt context with its scanned product lines.
 * That context covers container, owner, shop, supplier, receipt identifiers and status, related
 * order and last updating user. It has only getters and setters, so nothing is validated,
 * defaulted or derived here. Callers fill the fields and read them back unchanged.
 */
package com.sellenex.shelves_number.bean.in_storage;

import java.io.Serializable;
import java.util.List;

public class ShelvesNumberLastScanData implements Serializable {

    /**
     * The container is held both as CONTAINER_ID and CONTAINER_UKID, the same pair that
     * ShelvesNumberScanContainerItem carries.
     */
    private String CONTAINER_ID;
    private String CONTAINER_UKID;
    private String OWNER_ID;
    private String SHOP_ID;
    /**
     * The receipt number, status and UKID are plain Strings, and the status is not interpreted by
     * this class.
     */
    private String RECEIPT_NO;
    private String RECEIPT_STATUS;
    private String RECEIPT_UKID;
    private String RELATED_TYPE;
    /**
     * Kept alongside RELATED_TYPE; neither is checked against the other here.
     */
    private String RELATED_ORDER_UKID;
    private String SUPPLIER_ID;
    private String USER_ID_UPDATED;
    /**
     * Starts null, not empty, until setDetailsList is called, so code that iterates it has to
     * allow for null.
     */
    private List<ShelvesNumberScanDataItem> detailsList;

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

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

    public String getSHOP_ID() {
        return SHOP_ID;
    }

    public void setSHOP_ID(String SHOP_ID) {
        this.SHOP_ID = SHOP_ID;
    }

    public String getRECEIPT_NO() {
        return RECEIPT_NO;
    }

    public void setRECEIPT_NO(String RECEIPT_NO) {
        this.RECEIPT_NO = RECEIPT_NO;
    }

    public String getRECEIPT_STATUS() {
        return RECEIPT_STATUS;
    }

    public void setRECEIPT_STATUS(String RECEIPT_STATUS) {
        this.RECEIPT_STATUS = RECEIPT_STATUS;
    }

    public String getRECEIPT_UKID() {
        return RECEIPT_UKID;
    }

    public void setRECEIPT_UKID(String RECEIPT_UKID) {
        this.RECEIPT_UKID = RECEIPT_UKID;
    }

    public String getRELATED_TYPE() {
        return RELATED_TYPE;
    }

    public void setRELATED_TYPE(String RELATED_TYPE) {
        this.RELATED_TYPE = RELATED_TYPE;
    }

    public String getSUPPLIER_ID() {
        return SUPPLIER_ID;
    }

    public void setSUPPLIER_ID(String SUPPLIER_ID) {
        this.SUPPLIER_ID = SUPPLIER_ID;
    }

    public String getUSER_ID_UPDATED() {
        return USER_ID_UPDATED;
    }

    public void setUSER_ID_UPDATED(String USER_ID_UPDATED) {
        this.USER_ID_UPDATED = USER_ID_UPDATED;
    }

    /**
     * Returns the stored list reference itself, so changes made through the returned list change
     * this object's contents.
     */
    public List<ShelvesNumberScanDataItem> getDetailsList() {
        return detailsList;
    }

    public String getRELATED_ORDER_UKID() {
        return RELATED_ORDER_UKID;
    }

    public void setRELATED_ORDER_UKID(String RELATED_ORDER_UKID) {
        this.RELATED_ORDER_UKID = RELATED_ORDER_UKID;
    }

    /**
     * Stores the given list reference without copying, so the caller and this bean share the same
     * list.
     */
    public void setDetailsList(List<ShelvesNumberScanDataItem> detailsList) {
        this.detailsList = detailsList;
    }
}
