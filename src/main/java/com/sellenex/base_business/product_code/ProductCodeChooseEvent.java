/*
 * Carries the product picked in ProductCodeChooseActivity to ProductCodeUtils over EventBus; a
 * null bean means the screen closed without a choice.
 */
package com.sellenex.base_business.product_code;

public class ProductCodeChooseEvent {

    private CutProductBean productBean;

    public ProductCodeChooseEvent(CutProductBean bean){
        this.productBean = bean;
    }

    public CutProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(CutProductBean productBean) {
        this.productBean = productBean;
    }
}
