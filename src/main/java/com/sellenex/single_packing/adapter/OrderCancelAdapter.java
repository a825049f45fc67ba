/*
 * Fills a list row for each PackageLessExpressInfoItem with its PACKAGE_NO and CONTAINER_ID. The
 * caller supplies the row layout, which must contain tv_express_code and tv_less_number.
 */
package com.sellenex.single_packing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class OrderCancelAdapter extends BaseQuickAdapter<PackageLessExpressInfoItem, BaseViewHolder> {

    public OrderCancelAdapter(int layoutResId, @Nullable List<PackageLessExpressInfoItem> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls this for every bind, including recycled rows, so both texts are
     * overwritten each time and no row keeps an earlier item's codes.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder helper, PackageLessExpressInfoItem info) {
        helper.setText(R.id.tv_express_code, info.getPACKAGE_NO());
        helper.setText(R.id.tv_less_number, info.getCONTAINER_ID());
    }
}
