/*
 * Binds container rows for the sowing step, where the scan state (0 to 4, or any other value) sets
 * the quantity text, which of the hint and finished labels shows, the background color and whether
 * the position label is enabled. States 0, 1 and 4 show zero done out of the picking quantity,
 * while 2, 3 and any other value show it as complete. Only states 2 and 4 enable the position
 * label, and only state 1 uses the color_ffb21b background.
 */
package com.sellenex.picking_and_sowing.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.bean.picking_and_sowing.PackingListItemBean;
import com.sellenex.picking_and_sowing.R;

import java.util.List;

public class PickingAndSowingSowingContainerAdapter extends BaseQuickAdapter<PackingListItemBean, BaseViewHolder> {

    private Context context;

    public PickingAndSowingSowingContainerAdapter(int layoutResId, List<PackingListItemBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PackingListItemBean item) {
        // The position label is held so its enabled flag can be set in every branch, which keeps
        // recycled rows from carrying a previous item's state.
        TextView tvIndex = helper.getView(R.id.tv_index);
        helper.setText(R.id.tv_index, item.getPOSITION_SEQ()+"");
        helper.setText(R.id.tv_containerId, item.getCONTAINER_ID()+"");
        if (item.getIsScan() == 0) {
            helper.setGone(R.id.tv_hint, false);
            helper.setGone(R.id.tv_scan_finish, true);
            // With a picking quantity of 6, this shows "0/6".
            helper.setText(R.id.tv_qty, "0/"+item.getPICKING_QTY());
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
            tvIndex.setEnabled(false);
        }else if (item.getIsScan() == 1){
            helper.setGone(R.id.tv_hint, false);
            helper.setGone(R.id.tv_scan_finish, true);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffb21b));
            helper.setText(R.id.tv_qty, "0/"+item.getPICKING_QTY());
            tvIndex.setEnabled(false);
        }else if (item.getIsScan() == 2){
            // States 2 and 3 show the finished label and a full count; they differ only in whether
            // the position label is enabled.
            helper.setGone(R.id.tv_hint, true);
            helper.setGone(R.id.tv_scan_finish, false);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
            helper.setText(R.id.tv_qty, item.getPICKING_QTY()+"/"+item.getPICKING_QTY());
            tvIndex.setEnabled(true);
        }else if (item.getIsScan() == 3){
            helper.setGone(R.id.tv_hint, true);
            helper.setGone(R.id.tv_scan_finish, false);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
            helper.setText(R.id.tv_qty, item.getPICKING_QTY()+"/"+item.getPICKING_QTY());
            tvIndex.setEnabled(false);
        }else if (item.getIsScan() == 4){
            // State 4 looks like state 0 but enables the position label.
            helper.setGone(R.id.tv_hint, false);
            helper.setGone(R.id.tv_scan_finish, true);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
            helper.setText(R.id.tv_qty, "0/"+item.getPICKING_QTY());
            tvIndex.setEnabled(true);
        }else{
            // Any other value shows the hint with a full count, for example "6/6" for a picking
            // quantity of 6.
            helper.setGone(R.id.tv_hint, false);
            helper.setGone(R.id.tv_scan_finish, true);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
            helper.setText(R.id.tv_qty, item.getPICKING_QTY()+"/"+item.getPICKING_QTY());
            tvIndex.setEnabled(false);
        }
    }
}
