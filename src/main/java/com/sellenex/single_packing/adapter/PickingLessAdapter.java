/*
 * Lists PackageLessExpressInfoItem rows by OUT_SID and switches each row between two states on
 * ISSUE_STATUS. Zero shows tv_scan_status, and any other value shows ll_container holding the
 * CONTAINER_ID.
 */
package com.sellenex.single_packing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class PickingLessAdapter extends BaseQuickAdapter<PackageLessExpressInfoItem, BaseViewHolder> {

    public PickingLessAdapter(int layoutResId, @Nullable List<PackageLessExpressInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PackageLessExpressInfoItem info) {
        helper.setText(R.id.tv_express_code, info.getOUT_SID());
        // setGone(id, true) hides a view and false shows it. Both views are set in each branch, so
        // a recycled row always ends with exactly one of them visible.
        if (info.getISSUE_STATUS() == 0) {
            helper.setGone(R.id.tv_scan_status, false);
            helper.setGone(R.id.ll_container, true);
        } else {
            helper.setGone(R.id.tv_scan_status, true);
            helper.setGone(R.id.ll_container, false);
            helper.setText(R.id.tv_container_code, info.getCONTAINER_ID());
        }
    }
}
