/*
 * Lists the products of a package, one row per PackageProductItemInfo, with the product code in
 * tv_express_code and the quantity in tv_less_number.
 */
package com.sellenex.single_packing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageProductItemInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class OrderProductAdapter extends BaseQuickAdapter<PackageProductItemInfo, BaseViewHolder> {

    public OrderProductAdapter(int layoutResId, @Nullable List<PackageProductItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( @NotNull BaseViewHolder helper, PackageProductItemInfo info) {
        helper.setText(R.id.tv_express_code, info.getPRODUCT_CODE());
        // QTY is already a String in PackageProductItemInfo, so it is shown exactly as the item
        // carries it rather than being formatted from a number.
        helper.setText(R.id.tv_less_number,""+info.getQTY());
    }
}
