/*
 * Binds each LotNumberItemBean to a row showing its lot number, and shows the iv_select check only
 * for a lot whose isSelect flag is true.
 */
package com.sellenex.warehouse_location_inventory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.warehouse_location_inventory.R;
import com.sellenex.warehouse_location_inventory.bean.LotNumberItemBean;

import java.util.List;

/**
 *
 *  选批次adapter
 */

public class ChooseLotNumberAdapter extends BaseQuickAdapter<LotNumberItemBean, BaseViewHolder> {

    public ChooseLotNumberAdapter(int layoutResId, List<LotNumberItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotNumberItemBean item) {
        helper.setText(R.id.tv_lot_no, item.getLOT_NO());
        // Both cases set the visibility explicitly, because a recycled row would otherwise keep
        // the check from an earlier item.
        if (item.isSelect()) {
            helper.setGone(R.id.iv_select, false);
        } else {
            helper.setGone(R.id.iv_select, true);
        }
    }
}
