/*
 * Serializable pair of a product code and its UKID, holding both forms of the product reference
 * with plain accessors.
 */
package com.sellenex.base_business.bean.picking_and_sowing;

import java.io.Serializable;

public class SowProductItem implements Serializable {
    private String PRODUCT_CODE;
    private String PRODUCT_CODE_UKID;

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
}
