/*
 * Carries one chosen product category item as an event payload: the only constructor takes the
 * item, the setter lets a holder replace it afterwards, and both accept null.
 */
package com.sellenex.product_storage_rules.event;

import com.sellenex.product_storage_rules.bean.ProductStorageRulesCategoryItem;

/**
 * 用于：产品类别选择
 */
public class ChooseCategoryEvent {

    private ProductStorageRulesCategoryItem categoryItem;

    public ProductStorageRulesCategoryItem getCategoryItem() {
        return categoryItem;
    }

    public void setCategoryItem(ProductStorageRulesCategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }

    public ChooseCategoryEvent(ProductStorageRulesCategoryItem categoryItem){
        this.categoryItem = categoryItem;
    }
}
