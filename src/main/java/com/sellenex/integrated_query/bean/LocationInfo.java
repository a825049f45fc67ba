/*
 * Records how much of one product sits at one storage location, as a plain Serializable bean with
 * unchecked accessors.
 */
package com.sellenex.integrated_query.bean;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    private String LOCATION_CODE;//库位
    private String PRODUCT_CODE;//产品编码
    /**
     * QTY and QTY_AVAILABLE are Integer, so either may be null when unset; unbox only after a null
     * check. Nothing here keeps QTY_AVAILABLE at or below QTY.
     */
    private Integer QTY;
    private Integer QTY_AVAILABLE;//库存

    public String getLOCATION_CODE() {
        return LOCATION_CODE;
    }

    public void setLOCATION_CODE(String LOCATION_CODE) {
        this.LOCATION_CODE = LOCATION_CODE;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public Integer getQTY() {
        return QTY;
    }

    public void setQTY(Integer QTY) {
        this.QTY = QTY;
    }

    public Integer getQTY_AVAILABLE() {
        return QTY_AVAILABLE;
    }

    public void setQTY_AVAILABLE(Integer QTY_AVAILABLE) {
        this.QTY_AVAILABLE = QTY_AVAILABLE;
    }
}
