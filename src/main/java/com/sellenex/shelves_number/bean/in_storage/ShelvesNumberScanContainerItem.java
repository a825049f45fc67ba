/*
 * Serializable bean tying a container, by ID and UKID, to a receipt, by number and UKID, with only
 * getters and setters.
 */
package com.sellenex.shelves_number.bean.in_storage;

import java.io.Serializable;

public class ShelvesNumberScanContainerItem implements Serializable {

    /**
     * These four fields repeat the names of the matching fields in ShelvesNumberLastScanData,
     * which carries the same container and receipt identifiers along with owner, shop and detail
     * data.
     */
    private String CONTAINER_ID;
    private String CONTAINER_UKID;
    private String RECEIPT_NO;
    private String RECEIPT_UKID;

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

    public String getRECEIPT_NO() {
        return RECEIPT_NO;
    }

    public void setRECEIPT_NO(String RECEIPT_NO) {
        this.RECEIPT_NO = RECEIPT_NO;
    }

    public String getRECEIPT_UKID() {
        return RECEIPT_UKID;
    }

    public void setRECEIPT_UKID(String RECEIPT_UKID) {
        this.RECEIPT_UKID = RECEIPT_UKID;
    }
}
