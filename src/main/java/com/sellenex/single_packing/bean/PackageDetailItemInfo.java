/*
 * Plain holder for one product line: string identifiers and a product code, plus three int counts,
 * QTY, PICKING_QTY and inputQty. PickingResultAdapter shows PICKING_QTY against QTY, and
 * PackingLessAdapter shows inputQty against QTY.
 */
package com.sellenex.single_packing.bean;

/**
 * Unlike the other four beans, this class does not implement Serializable, so it cannot go through
 * Java serialization as it stands.
 */
public class PackageDetailItemInfo {
    private String PACKAGE_DETAIL_UKID;
    private String PACKAGE_UKID;
    private String PRINT_BATCH_UKID;
    private String PRODUCT_CODE_UKID;
    private int PICKING_QTY;
    private String PRODUCT_CODE;
    private int QTY;
    /**
     * inputQty is the only camelCase field and starts at 0. Nothing here caps it at QTY, so any
     * limit must be kept by the code that sets it.
     */
    private int inputQty;

    public String getPACKAGE_UKID() {
        return PACKAGE_UKID;
    }

    public void setPACKAGE_UKID(String PACKAGE_UKID) {
        this.PACKAGE_UKID = PACKAGE_UKID;
    }

    public int getInputQty() {
        return inputQty;
    }

    public void setInputQty(int inputQty) {
        this.inputQty = inputQty;
    }

    public String getPACKAGE_DETAIL_UKID() {
        return PACKAGE_DETAIL_UKID;
    }

    public void setPACKAGE_DETAIL_UKID(String PACKAGE_DETAIL_UKID) {
        this.PACKAGE_DETAIL_UKID = PACKAGE_DETAIL_UKID;
    }

    public String getPRINT_BATCH_UKID() {
        return PRINT_BATCH_UKID;
    }

    public void setPRINT_BATCH_UKID(String PRINT_BATCH_UKID) {
        this.PRINT_BATCH_UKID = PRINT_BATCH_UKID;
    }

    public int getPICKING_QTY() {
        return PICKING_QTY;
    }

    public void setPICKING_QTY(int PICKING_QTY) {
        this.PICKING_QTY = PICKING_QTY;
    }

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

    public int getQTY() {
        return QTY;
    }

    public void setQTY(int QTY) {
        this.QTY = QTY;
    }
}
