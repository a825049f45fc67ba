/*
 * Binds each product category item to a choice row, writing the category name into the shared name
 * text view and showing the check icon only while the item's select flag is true.
 */
package com.sellenex.product_storage_rules.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.product_storage_rules.R;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesCategoryItem;

import java.util.List;

/**
 * 用于：产品类别适配器
 *
 */
public class ProductStorageRulesChooseCategoryAdapter extends BaseQuickAdapter<ProductStorageRulesCategoryItem, BaseViewHolder> {

    public ProductStorageRulesChooseCategoryAdapter(int layoutResId, List<ProductStorageRulesCategoryItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductStorageRulesCategoryItem item) {
        helper.setText(R.id.tv_owner_name,item.getCATEGORY_NAME());
        // setGone with true hides the icon, so an unselected item shows no check mark.
        if(item.isSelect()){
            helper.setGone(R.id.iv_choose,false);
        }else {
            helper.setGone(R.id.iv_choose,true);
        }
    }
}
