/*
 * Shows one row per PackageDetailItemInfo with its product code, the planned QTY and the inputQty.
 * For inputQty 3 and QTY 5, the row shows "3" and "/5" in two separate views.
 */
package com.sellenex.single_packing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageDetailItemInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class PackingLessAdapter extends BaseQuickAdapter<PackageDetailItemInfo, BaseViewHolder> {


    public PackingLessAdapter(int layoutResId, @Nullable List<PackageDetailItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( @NotNull BaseViewHolder helper,PackageDetailItemInfo packageDetailItemInfo) {
        helper.setText(R.id.tv_product_code,packageDetailItemInfo.getPRODUCT_CODE());
        helper.setText(R.id.tv_plan_num,"/"+packageDetailItemInfo.getQTY());
        // Concatenating with "" passes a String, not an int, because BaseViewHolder.setText would
        // treat a bare int as a string resource ID.
        helper.setText(R.id.tv_input_num,""+packageDetailItemInfo.getInputQty());
    }
}
