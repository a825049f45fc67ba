/*
 * Fills each list row from one HandOverBean: text1 to text3 show its getSTOCK_PORT_NO,
 * getPLATE_NUMBER and getDELIVERY_NAME values, and the item_layout background shows whether its
 * select flag is set.
 */
package com.sellenex.hand_over.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.hand_over.R;
import com.sellenex.hand_over.bean.HandOverBean;

import java.util.List;

public class HandOverAdapter extends BaseQuickAdapter<HandOverBean, BaseViewHolder> {


    public HandOverAdapter(int layoutResId, List<HandOverBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, HandOverBean item) {
        holder.setText(R.id.text1, item.getSTOCK_PORT_NO());
        holder.setText(R.id.text2, item.getPLATE_NUMBER());
        holder.setText(R.id.text3, item.getDELIVERY_NAME());

        // Both branches set a colour because row views are reused, so a row once shaded would
        // otherwise stay grey for an unselected item.
        if(item.isSelect()){
            holder.setBackgroundColor(R.id.item_layout, Color.parseColor("#80d0d0d0"));
        } else {
            holder.setBackgroundColor(R.id.item_layout, Color.WHITE);
        }
    }
}
