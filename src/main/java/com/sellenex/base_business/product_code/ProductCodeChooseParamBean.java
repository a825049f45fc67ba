/*
 * Wraps the candidate list in one Serializable object so that ProductCodeUtils can pass it to
 * ProductCodeChooseActivity in a Bundle.
 */
package com.sellenex.base_business.product_code;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCodeChooseParamBean implements Serializable {

    private ArrayList<CutProductBean> productBeans;

    public ArrayList<CutProductBean> getProductBeans() {
        return productBeans;
    }

    public void setProductBeans(ArrayList<CutProductBean> productBeans) {
        this.productBeans = productBeans;
    }
}
