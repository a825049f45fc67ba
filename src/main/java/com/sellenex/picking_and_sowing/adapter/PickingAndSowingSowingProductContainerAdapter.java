/*
 * Binds product-container rows showing position, product code, container ID and picking quantity.
 * The scan state chooses the labels, the background and whether the position label is enabled.
 * States 2 and 3 show the finished label, only state 1 uses the color_ffb21b background, and only
 * states 2 and 4 enable the position label. The quantity text is the picking quantity alone in
 * every state, so a picking quantity of 6 always reads "6".
 */
package com.sellenex.picking_and_sowing.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.bean.picking_and_sowing.PackingListItemBean;
import com.sellenex.base_function.LogUtils;
import com.sellenex.picking_and_sowing.R;

import java.util.List;

public class PickingAndSowingSowingProductContainerAdapter extends BaseQuickAdapter<PackingListItemBean, BaseViewHolder> {

    private Context context;

    public PickingAndSowingSowingProductContainerAdapter(int layoutResId, List<PackingListItemBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PackingListItemBean item) {
        // Held so its enabled flag can be set in every branch; otherwise recycled rows would keep
        // the previous item's enabled state.
        TextView tvIndex = helper.getView(R.id.tv_index);
        helper.setText(R.id.tv_index, item.getPOSITION_SEQ()+"");
        // Appending "" turns each value into text before setText, whatever its type.
        helper.setText(R.id.tv_product_code, item.getPRODUCT_CODE()+"");
        helper.setText(R.id.tv_containerId, item.getCONTAINER_ID()+"");
        // Each bind logs the row's scan state.
        LogUtils.showLog("isScan=" + item.getIsScan());
        if (item.getIsScan() == 0) {
            helper.setGone(R.id.tv_hint, false);
            helper.setGone(R.id.tv_scan_finish, true);
            helper.setText(R.id.tv_qty, ""+item.getPICKING_QTY());
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
            tvIndex.setEnabled(false);
        }else if (item.getIsScan() == 1){
            helper.setGone(R.id.tv_hint, false);
            helper.setGone(R.id.tv_scan_finish, true);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffb21b));
            helper.setText(R.id.tv_qty, ""+item.getPICKING_QTY());
            tvIndex.setEnabled(false);
        }else if (item.getIsScan() == 2){
            // State 2 shows the finished label and enables the position label; state 3 shows the
            // same label but leaves the position label disabled.
            helper.setGone(R.id.tv_hint, true);
            helper.setGone(R.id.tv_scan_finish, false);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
            helper.setText(R.id.tv_qty, ""+item.getPICKING_QTY());
            tvIndex.setEnabled(true);
        }else if (item.getIsScan() == 3){
            helper.setGone(R.id.tv_hint, true);
            helper.setGone(R.id.tv_scan_finish, false);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
            helper.setText(R.id.tv_qty, ""+item.getPICKING_QTY());
            tvIndex.setEnabled(false);
        }else if (item.getIsScan() == 4){
            // State 4 keeps the hint like state 0 but enables the position label.
            helper.setGone(R.id.tv_hint, false);
            helper.setGone(R.id.tv_scan_finish, true);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
            helper.setText(R.id.tv_qty, ""+item.getPICKING_QTY());
            tvIndex.setEnabled(true);
        }else{
            // Any other value is shown the same way as state 0.
            helper.setGone(R.id.tv_hint, false);
            helper.setGone(R.id.tv_scan_finish, true);
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
            helper.setText(R.id.tv_qty, ""+item.getPICKING_QTY());
            tvIndex.setEnabled(false);
        }
    }
}
