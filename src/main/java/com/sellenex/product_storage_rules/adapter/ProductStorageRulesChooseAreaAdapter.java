/*
 * Binds each area item to a list row for choosing an area: the row text shows the area name, and
 * the check icon is shown or hidden from the item's local select flag, so callers change the
 * selection by setting that flag and refreshing the row.
 */
package com.sellenex.product_storage_rules.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.product_storage_rules.R;
import com.sellenex.product_storage_rules.bean.ProductStorageRulesAreaItem;

import java.util.List;

/**
 * 用于：区域适配器（区域适配器）
 *
 */
public class ProductStorageRulesChooseAreaAdapter extends BaseQuickAdapter<ProductStorageRulesAreaItem, BaseViewHolder> {

    public ProductStorageRulesChooseAreaAdapter(int layoutResId, List<ProductStorageRulesAreaItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductStorageRulesAreaItem item) {
        helper.setText(R.id.tv_owner_name,item.getAREA_NAME());
        if(item.isSelect()){
            helper.setGone(R.id.iv_choose,false);
        }else {
            helper.setGone(R.id.iv_choose,true);
        }
    }
}
