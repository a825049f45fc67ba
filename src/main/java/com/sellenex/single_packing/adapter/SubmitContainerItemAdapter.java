/*
 * Lists PackageLessExpressInfoItem rows by PACKAGE_NO and, based on ISSUE_STATUS, shows either
 * tv_scan_status or the ll_container block with the CONTAINER_ID. The logic matches
 * PickingLessAdapter except for the code displayed.
 */
package com.sellenex.single_packing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class SubmitContainerItemAdapter extends BaseQuickAdapter<PackageLessExpressInfoItem, BaseViewHolder> {

    public SubmitContainerItemAdapter(int layoutResId, @Nullable List<PackageLessExpressInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PackageLessExpressInfoItem info) {
        helper.setText(R.id.tv_express_code, info.getPACKAGE_NO());
        // An ISSUE_STATUS of 0 hides the container block, while 1 or any other nonzero value shows
        // it and hides the scan-status view.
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
