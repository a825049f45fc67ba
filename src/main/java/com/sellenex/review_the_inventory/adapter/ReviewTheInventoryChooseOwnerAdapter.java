/*
 * Binds each owner item to a list row: the owner name from getBU_NAME fills the text view and the
 * select marker is shown only when the item's select flag is true.
 */
package com.sellenex.review_the_inventory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.review_the_inventory.R;
import com.sellenex.review_the_inventory.bean.ReviewTheInventoryChooseOwnerItem;

import java.util.List;

public class ReviewTheInventoryChooseOwnerAdapter extends BaseQuickAdapter<ReviewTheInventoryChooseOwnerItem, BaseViewHolder> {
    public ReviewTheInventoryChooseOwnerAdapter(int layoutResId, List<ReviewTheInventoryChooseOwnerItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewTheInventoryChooseOwnerItem item) {
        helper.setText(R.id.tv_lot_no, item.getBU_NAME());
        // Visibility is set in both cases because recycled rows would otherwise keep the previous
        // item's marker.
        if (item.isSelect()) {
            helper.setGone(R.id.iv_select, false);
        } else {
            helper.setGone(R.id.iv_select, true);
        }
    }


}
