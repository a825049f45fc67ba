/*
 * Holder of three strings, a product code, its UKID and a colour-system value, each behind a plain
 * getter and setter, with no validation or defaults, so unset values come back null.
 */
package com.sellenex.go_up_shelves.bean;

public class ColorSystemControlItemBean {

    private String PRODUCT_CODE_UKID;
    private String PRODUCT_CODE;
    private String COLOR_SYSTEM;

    public String getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(String PRODUCT_CODE_UKID) {
        this.PRODUCT_CODE_UKID = PRODUCT_CODE_UKID;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getCOLOR_SYSTEM() {
        return COLOR_SYSTEM;
    }

    public void setCOLOR_SYSTEM(String COLOR_SYSTEM) {
        this.COLOR_SYSTEM = COLOR_SYSTEM;
    }
}
