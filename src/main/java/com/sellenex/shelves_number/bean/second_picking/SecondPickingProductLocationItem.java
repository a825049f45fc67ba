package com.sellenex.shelves_number.bean.second_picking;

import java.io.Serializable;

/**
 * Serializable for Bundle passing. Fields are bound by their exact upper-case names, so renaming
 * one breaks name-based JSON mapping and leaves that field null.
 */
public class SecondPickingProductLocationItem implements Serializable {

    //区域编码
    private String LOCATION_GROUP_CODE;
    //位置ukid
    private String LOCATION_INVENTORY_UKID;
    //产品代码
    private String PRODUCT_CODE;
    //产品ukid
    private String PRODUCT_CODE_UKID;
    //可用数量
    private int QTY_AVAILABLE;
    //单位
    private String UNIT_OF_MEASURE;
    //开始
    private String START_LOCATION_CODE;
    //结束
    private String END_LOCATION_CODE;

    //Get value
    //@return LOCATION_GROUP_CODE
    public String getLOCATION_GROUP_CODE() {
        return LOCATION_GROUP_CODE;
    }

    //Set value
    //@param LOCATION_GROUP_CODE
    public void setLOCATION_GROUP_CODE(String LOCATION_GROUP_CODE) {
        this.LOCATION_GROUP_CODE = LOCATION_GROUP_CODE;
    }

    //Get value
    //@return LOCATION_INVENTORY_UKID
    public String getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    //Set value
    //@param LOCATION_INVENTORY_UKID
    public void setLOCATION_INVENTORY_UKID(String LOCATION_INVENTORY_UKID) {
        this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
    }

    //Get value
    //@return PRODUCT_CODE
    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    //Set value
    //@param PRODUCT_CODE
    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    //Get value
    //@return PRODUCT_CODE_UKID
    public String getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    //Set value
    //@param PRODUCT_CODE_UKID
    public void setPRODUCT_CODE_UKID(String PRODUCT_CODE_UKID) {
        this.PRODUCT_CODE_UKID = PRODUCT_CODE_UKID;
    }

    //Get value
    //@return QTY_AVAILABLE
    public int getQTY_AVAILABLE() {
        // QTY_AVAILABLE is an int, so a missing value reads as 0. Nothing here stops it from being
        // negative.
        return QTY_AVAILABLE;
    }

    //Set value
    //@param QTY_AVAILABLE
    public void setQTY_AVAILABLE(int QTY_AVAILABLE) {
        this.QTY_AVAILABLE = QTY_AVAILABLE;
    }

    //Get value
    //@return UNIT_OF_MEASURE
    public String getUNIT_OF_MEASURE() {
        return UNIT_OF_MEASURE;
    }

    //Set value
    //@param UNIT_OF_MEASURE
    public void setUNIT_OF_MEASURE(String UNIT_OF_MEASURE) {
        this.UNIT_OF_MEASURE = UNIT_OF_MEASURE;
    }

    /**
     * START_LOCATION_CODE and END_LOCATION_CODE are independent strings. No ordering or link
     * between them is checked here.
     */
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
}
