/*
 * Binds container rows for a scan list, showing position, container ID and picked-over-planned
 * quantity. The row's scan state chooses between a hint label and a finished label, and also sets
 * the background color.
 */
package com.sellenex.picking_and_sowing.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.bean.picking_and_sowing.PackingListItemBean;
import com.sellenex.picking_and_sowing.R;

import java.util.List;

public class PickingAndSowingScanContainerAdapter extends BaseQuickAdapter<PackingListItemBean, BaseViewHolder> {

    private Context context;

    public PickingAndSowingScanContainerAdapter(int layoutResId, List<PackingListItemBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PackingListItemBean item) {

        // Appending "" turns the number into a string, so setText shows it rather than treating it
        // as a string resource ID.
        helper.setText(R.id.tv_index, item.getPOSITION_SEQ()+"");
        helper.setText(R.id.tv_containerId, item.getCONTAINER_ID()+"");
        // For 3 picked of 5 planned, the text is "3/5".
        helper.setText(R.id.tv_qty, item.getPICKING_QTY()+"/"+item.getPLAN_QTY());

        // State 0 and any unlisted value show the hint on white, state 1 keeps the hint on the
        // color_ffb21b background, and state 2 swaps the hint for the finished label. Every branch
        // sets all three properties because rows are reused.
        if (item.getIsScan() == 0) {
            helper.setGone(R.id.tv_hint, false);
            helper.setGone(R.id.tv_scan_finish, true);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
        }else if (item.getIsScan() == 1){
            helper.setGone(R.id.tv_hint, false);
            helper.setGone(R.id.tv_scan_finish, true);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffb21b));

        }else if (item.getIsScan() == 2){
            helper.setGone(R.id.tv_hint, true);
            helper.setGone(R.id.tv_scan_finish, false);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));

        }else{
            helper.setGone(R.id.tv_hint, false);
            helper.setGone(R.id.tv_scan_finish, true);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
        }
    }
}
