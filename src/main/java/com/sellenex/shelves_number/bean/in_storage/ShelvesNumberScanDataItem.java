/*
 * Serializable bean for one scanned product line, holding the product code and UKID, two integer
 * quantities, a unit of measure and a selection flag. It is the element type of
 * ShelvesNumberLastScanData.detailsList.
 */
package com.sellenex.shelves_number.bean.in_storage;

import java.io.Serializable;

public class ShelvesNumberScanDataItem implements Serializable {

    private String PRODUCT_CODE;
    private String PRODUCT_CODE_UKID;
    /**
     * QTY and RECEIPT_QTY are independent ints that default to 0. Nothing here compares or bounds
     * them, so any rule linking them lives in calling code.
     */
    private int QTY;
    private int RECEIPT_QTY;
    private String UNIT_OF_MEASURE;
    /**
     * The explicit false initializer matches Java's default for boolean, so it changes nothing
     * about the starting state.
     */
    private boolean select = false;

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(String PRODUCT_CODE_UKID) {
        this.PRODUCT_CODE_UKID = PRODUCT_CODE_UKID;
    }

    public int getRECEIPT_QTY() {
        return RECEIPT_QTY;
    }

    public void setRECEIPT_QTY(int RECEIPT_QTY) {
        this.RECEIPT_QTY = RECEIPT_QTY;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getQTY() {
        return QTY;
    }

    public void setQTY(int QTY) {
        this.QTY = QTY;
    }

    public String getUNIT_OF_MEASURE() {
        return UNIT_OF_MEASURE;
    }

    public void setUNIT_OF_MEASURE(String UNIT_OF_MEASURE) {
        this.UNIT_OF_MEASURE = UNIT_OF_MEASURE;
    }
}
