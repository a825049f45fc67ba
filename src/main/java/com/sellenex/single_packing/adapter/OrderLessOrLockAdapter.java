/*
 * Fills a list row for each PackageLessExpressInfoItem with its OUT_SID and CONTAINER_ID. It uses
 * the same view IDs as OrderCancelAdapter, but shows OUT_SID where that adapter shows PACKAGE_NO.
 */
package com.sellenex.single_packing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class OrderLessOrLockAdapter extends BaseQuickAdapter<PackageLessExpressInfoItem, BaseViewHolder> {

    public OrderLessOrLockAdapter(int layoutResId, @Nullable List<PackageLessExpressInfoItem> data) {
        super(layoutResId, data);
    }

    /**
     * Both views are set on every bind, so a recycled row never keeps the previous item's codes.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder helper,PackageLessExpressInfoItem info) {
        helper.setText(R.id.tv_express_code, info.getOUT_SID());
        helper.setText(R.id.tv_less_number, info.getCONTAINER_ID());
    }
}
