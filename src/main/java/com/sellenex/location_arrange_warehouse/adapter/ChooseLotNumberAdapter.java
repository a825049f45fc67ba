/*
 * Binds lot-number items to rows, showing each item's lot number and showing the selection mark
 * only for an item whose select flag is set.
 */
package com.sellenex.location_arrange_warehouse.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.location_arrange_warehouse.R;
import com.sellenex.location_arrange_warehouse.bean.LotNumberItemBean;

import java.util.List;

public class ChooseLotNumberAdapter extends BaseQuickAdapter<LotNumberItemBean, BaseViewHolder> {

    public ChooseLotNumberAdapter(int layoutResId, @Nullable List<LotNumberItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LotNumberItemBean lotNumberItemBean) {
        holder.setText(R.id.tv_lot_no, lotNumberItemBean.getLOT_NO());
        // setGone with false shows the mark and true hides it; both cases are set on every bind
        // because rows are recycled.
        if (lotNumberItemBean.isSelect()) {
            holder.setGone(R.id.iv_select, false);
        } else {
            holder.setGone(R.id.iv_select, true);
        }
    }
}
