/*
 * Binds product rows for the sowing area, where the integer from isScan() selects the quantity
 * text, which of the normal and ok status labels shows, the product code text color and the
 * background. States 0 and 1 show zero out of the item's quantity with the normal label. States 2,
 * 3 and any other value show the full count with the ok label. Only state 1 uses the color_ffb21b
 * background, and only state 2 colors the product code with color_4568ff.
 */
package com.sellenex.picking_and_sowing.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingProductItem;

import java.util.List;

/**
 * 播种区信息(商品区)
 */
public class PickingAndSowingSowingProductAdapter extends BaseQuickAdapter<PickingAndSowingProductItem, BaseViewHolder> {

    /**
     * Context used to resolve the text and background colors.
     */
    private Context context;
    public PickingAndSowingSowingProductAdapter(int layoutResId, List<PickingAndSowingProductItem> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PickingAndSowingProductItem item) {
        helper.setText(R.id.tv_product_code, item.getPRODUCT_CODE());


        if (item.isScan() == 0) {
            helper.setGone(R.id.tv_status_normal, false);
            helper.setGone(R.id.tv_status_ok, true);
            // For a quantity of 4, this shows "0/4".
            helper.setText(R.id.tv_qty, "0/" + item.getQty());

            // Text color and background are set in every branch so a reused row does not keep the
            // highlight of a previously bound item.
            helper.setTextColor(R.id.tv_product_code, context.getResources().getColor(R.color.color_030423));
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
        } else if (item.isScan() == 1) {

            helper.setGone(R.id.tv_status_normal, false);
            helper.setGone(R.id.tv_status_ok, true);
            helper.setText(R.id.tv_qty, "0/" + item.getQty());
            helper.setTextColor(R.id.tv_product_code, context.getResources().getColor(R.color.color_030423));
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffb21b));
        }else if (item.isScan() == 2){
            helper.setGone(R.id.tv_status_normal, true);
            helper.setGone(R.id.tv_status_ok, false);
            // For a quantity of 4, this shows "4/4".
            helper.setText(R.id.tv_qty, item.getQty() + "/" + item.getQty());

            helper.setTextColor(R.id.tv_product_code, context.getResources().getColor(R.color.color_4568ff));
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
        }else if (item.isScan() == 3){
            helper.setGone(R.id.tv_status_normal, true);
            helper.setGone(R.id.tv_status_ok, false);
            helper.setText(R.id.tv_qty, item.getQty() + "/" + item.getQty());

            helper.setTextColor(R.id.tv_product_code, context.getResources().getColor(R.color.color_030423));
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
        }else {
            helper.setGone(R.id.tv_status_normal, true);
            helper.setGone(R.id.tv_status_ok, false);
            helper.setText(R.id.tv_qty, item.getQty() + "/" + item.getQty());
            helper.setTextColor(R.id.tv_product_code, context.getResources().getColor(R.color.color_030423));
            helper.setBackgroundColor(R.id.item_layout, context.getResources().getColor(R.color.color_ffffff));
        }


    }
}
