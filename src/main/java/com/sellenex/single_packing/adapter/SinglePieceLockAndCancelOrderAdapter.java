/*
 * Lists PackageLessExpressInfoItem rows by PRODUCT_CODE and sets a status label from
 * PACKAGE_STATUS. As in PickingLessAdapter, ISSUE_STATUS toggles between tv_scan_status and
 * ll_scan_finish_status, and tv_container_code is filled in the nonzero case.
 */
package com.sellenex.single_packing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class SinglePieceLockAndCancelOrderAdapter extends BaseQuickAdapter<PackageLessExpressInfoItem, BaseViewHolder> {

    public SinglePieceLockAndCancelOrderAdapter(int layoutResId, @Nullable List<PackageLessExpressInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PackageLessExpressInfoItem item) {
        helper.setText(R.id.tv_express_code, item.getPRODUCT_CODE());
        // "900": locked order, "990": cancelled order
        if ("900".equals(item.getPACKAGE_STATUS())) {
            // The literal comes first in equals, so a null PACKAGE_STATUS simply fails the test.
            // Any status other than these two codes leaves tv_less_status unchanged.
            helper.setText(R.id.tv_less_status, "\u9501\u5b9a");
        } else if ("990".equals(item.getPACKAGE_STATUS())) {
            helper.setText(R.id.tv_less_status, "\u4f5c\u5e9f");
        }
        // Zero keeps the scan-status view shown and hides the finished block. Any other value
        // reverses that and fills in the container code.
        if (item.getISSUE_STATUS() == 0) {
            helper.setGone(R.id.tv_scan_status, false);
            helper.setGone(R.id.ll_scan_finish_status, true);
        } else {
            helper.setGone(R.id.tv_scan_status, true);
            helper.setGone(R.id.ll_scan_finish_status, false);
            helper.setText(R.id.tv_container_code, item.getCONTAINER_ID());
        }
    }
}
