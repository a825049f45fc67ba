/*
 * A plain, serializable record for one product line of a package. It holds the product's code,
 * name and ids, its unit, and several quantities: a location count, the line quantity, the planned
 * pick, the second pick and a shown count. Every field has a matching getter and setter, and no
 * method reads or computes from another field. The int quantities start at 0, so an unset value
 * cannot be told apart from a real zero. The extra select flag starts false and is not part of the
 * product data.
 */
package com.sellenex.shelves_number.bean.second_check;

import java.io.Serializable;

public class SecondCheckProductItem implements Serializable {
    //位置数量
    private int LOCATION_QTY;
    //明细UKID
    private String PACKAGE_DETAIL_UKID;
    //产品代码
    private String PRODUCT_CODE;
    //产品ukid
    private String PRODUCT_CODE_UKID;
    //数量
    private int QTY;
    //单位
    private String UNIT_OF_MEASURE;
    //产品名称
    private String PRODUCT_NAME;
    //包裹ukid
    private String PACKAGE_UKID;
    //计划取货数量
    private int PICKING_QTY;
    //二次取货计划数量
    private int SECOND_PICKING_QTY;
    //显示数量
    private int SHOW_NUM;

    //是否是选择状态
    private boolean select = false;

    /**
     * Returns false until setSelect(true) is called, because the field starts false; no other
     * member here changes it.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getLOCATION_QTY() {
        return LOCATION_QTY;
    }

    public void setLOCATION_QTY(int LOCATION_QTY) {
        this.LOCATION_QTY = LOCATION_QTY;
    }

    public String getPACKAGE_DETAIL_UKID() {
        return PACKAGE_DETAIL_UKID;
    }

    public void setPACKAGE_DETAIL_UKID(String PACKAGE_DETAIL_UKID) {
        this.PACKAGE_DETAIL_UKID = PACKAGE_DETAIL_UKID;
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

    /**
     * QTY, PICKING_QTY and SECOND_PICKING_QTY are stored separately and never checked against each
     * other, so callers must keep them consistent themselves.
     */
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

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getPACKAGE_UKID() {
        return PACKAGE_UKID;
    }

    public void setPACKAGE_UKID(String PACKAGE_UKID) {
        this.PACKAGE_UKID = PACKAGE_UKID;
    }

    public int getPICKING_QTY() {
        return PICKING_QTY;
    }

    public void setPICKING_QTY(int PICKING_QTY) {
        this.PICKING_QTY = PICKING_QTY;
    }

    public int getSECOND_PICKING_QTY() {
        return SECOND_PICKING_QTY;
    }

    public void setSECOND_PICKING_QTY(int SECOND_PICKING_QTY) {
        this.SECOND_PICKING_QTY = SECOND_PICKING_QTY;
    }

    /**
     * SHOW_NUM is not derived from QTY or the picking quantities anywhere in this class; it reads
     * 0 until it is set.
     */
    public int getSHOW_NUM() {
        return SHOW_NUM;
    }

    public void setSHOW_NUM(int SHOW_NUM) {
        this.SHOW_NUM = SHOW_NUM;
    }
}
