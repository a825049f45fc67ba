/*
 * Lists PackageLessExpressInfoItem rows by OUT_SID, labels each from PACKAGE_STATUS, and switches
 * between tv_scan_status and ll_scan_finish_status on ISSUE_STATUS. This works the same way as
 * SinglePieceLockAndCancelOrderAdapter, differing only in the status codes matched and the field
 * shown first.
 */
package com.sellenex.single_packing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class SinglePiecePickingLessAdapter extends BaseQuickAdapter<PackageLessExpressInfoItem, BaseViewHolder> {

    public SinglePiecePickingLessAdapter(int layoutResId, @Nullable List<PackageLessExpressInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PackageLessExpressInfoItem item) {
        helper.setText(R.id.tv_express_code, item.getOUT_SID());
        // "400": short during packing, "940": short during picking
        if ("400".equals(item.getPACKAGE_STATUS())) {
            // Comparing from the literal tolerates a null PACKAGE_STATUS. Other status codes set
            // no label text, so the view keeps whatever it showed before.
            helper.setText(R.id.tv_less_status, "\u5305\u88c5\u5c11\u6599");
        } else if ("940".equals(item.getPACKAGE_STATUS())) {
            helper.setText(R.id.tv_less_status, "\u62e3\u9009\u5c11\u6599");
        }
        // Each branch sets both views, so a recycled row always ends in exactly one of the two
        // states.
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
