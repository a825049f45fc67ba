/*
 * Lists return-goods records as rows showing shop name, creation time and a summary of SKU count
 * and total item quantity.
 */
package com.sellenex.shelves_number.adapter.in_storage;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_function.TimerUtils;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberReturnGoodInfoItem;

import java.util.List;

public class ShelvesNumberReturnGoodAdapter extends BaseQuickAdapter<ShelvesNumberReturnGoodInfoItem, BaseViewHolder> {
    public ShelvesNumberReturnGoodAdapter(int layoutResId, @Nullable List<ShelvesNumberReturnGoodInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelvesNumberReturnGoodInfoItem item) {
        helper.setText(R.id.tv_shop_name,item.getSHOP_NAME());
        // CREATE_DATE is passed through TimerUtils.replaceStringT rather than shown raw.
        helper.setText(R.id.tv_time, TimerUtils.replaceStringT(item.getCREATE_DATE()));
        // Builds e.g. "4SKU10件商品" from COUNT_QTY 4 and SUM_QTY 10, with no spaces between the
        // parts.
        String skuInfo = item.getCOUNT_QTY()+"SKU"+item.getSUM_QTY()+"件商品";
        helper.setText(R.id.tv_sku_info,skuInfo);
    }
}
