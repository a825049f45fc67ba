/*
 * Binds owner (BU) items to choice rows that use the same view ids as the area and category
 * adapters: the row text gets BU_NAME, not FULL_NAME, and the check icon follows the item's select
 * flag.
 */
package com.sellenex.product_storage_rules.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.product_storage_rules.R;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesOwnerInfoItem;

import java.util.List;

/**
 * 用于：货主适配器（bu适配器）
 *
 */
public class ProductStorageRulesChooseOwnerAdapter extends BaseQuickAdapter<ProductStorageRulesOwnerInfoItem, BaseViewHolder> {

    public ProductStorageRulesChooseOwnerAdapter(int layoutResId, List<ProductStorageRulesOwnerInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductStorageRulesOwnerInfoItem item) {
        helper.setText(R.id.tv_owner_name,item.getBU_NAME());
        // Selection is read from the item and is not tracked in the adapter.
        if(item.isSelect()){
            helper.setGone(R.id.iv_choose,false);
        }else {
            helper.setGone(R.id.iv_choose,true);
        }
    }
}
