/*
 * Shows each UpShelvesItemBean as a row with its line number, container id and SKU count, and
 * shades the row grey when the item's select flag is set.
 */
package com.sellenex.go_up_shelves.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.go_up_shelves.R;
import com.sellenex.go_up_shelves.bean.UpShelvesItemBean;

import java.util.List;

public class UpShelvesAdapter extends BaseQuickAdapter<UpShelvesItemBean, BaseViewHolder> {

    public UpShelvesAdapter(int layoutResId, List<UpShelvesItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpShelvesItemBean item) {
        helper.setText(R.id.tv_number, item.getLINE_NO());
        helper.setText(R.id.tv_container_code, item.getCONTAINER_ID());
        // Plain concatenation, so a null SKU_NUM shows as "null种sku".
        helper.setText(R.id.tv_sku_number, item.getSKU_NUM() + "种sku");

        // Both branches set a colour because row views are recycled; without the else, a reused
        // view could keep the grey of an earlier selected item.
        if (item.isSelect()) {
            helper.setBackgroundColor(R.id.rl_item, Color.parseColor("#FFebecee"));
        } else {
            helper.setBackgroundColor(R.id.rl_item, Color.parseColor("#FFFFFFFF"));
        }


    }
}
