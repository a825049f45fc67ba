/*
 * Shows one row per PackageDetailItemInfo with its product code and its progress as picked
 * quantity over planned quantity.
 */
package com.sellenex.single_packing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageDetailItemInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class PickingResultAdapter extends BaseQuickAdapter<PackageDetailItemInfo, BaseViewHolder> {

    public PickingResultAdapter(int layoutResId, @Nullable List<PackageDetailItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PackageDetailItemInfo info) {
        helper.setText(R.id.tv_express_code, info.getPRODUCT_CODE());
        // The int PICKING_QTY is joined to the String "/" before QTY, so no arithmetic addition
        // happens: PICKING_QTY 2 and QTY 5 give "2/5".
        helper.setText(R.id.tv_less_number, info.getPICKING_QTY() + "/" + info.getQTY());
    }
}
