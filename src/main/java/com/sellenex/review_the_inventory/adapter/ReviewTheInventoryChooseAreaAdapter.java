/*
 * Binds each area item to a list row: the area name fills the text view and the select marker is
 * shown only when the item's select flag is true.
 */
package com.sellenex.review_the_inventory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.review_the_inventory.R;
import com.sellenex.review_the_inventory.bean.ReviewTheInventoryChooseAreaItem;

import java.util.List;

public class ReviewTheInventoryChooseAreaAdapter extends BaseQuickAdapter<ReviewTheInventoryChooseAreaItem, BaseViewHolder> {
    public ReviewTheInventoryChooseAreaAdapter(int layoutResId, List<ReviewTheInventoryChooseAreaItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewTheInventoryChooseAreaItem item) {
        helper.setText(R.id.tv_lot_no, item.getAREA_NAME());
        // Both branches set visibility because rows are reused, and a reused row would otherwise
        // keep the marker state of the item it showed before.
        if (item.isSelect()) {
            helper.setGone(R.id.iv_select, false);
        } else {
            helper.setGone(R.id.iv_select, true);
        }
    }


}
