/*
 * Binds each approval record to a list row, showing the user's name and mobile and a selection
 * icon whose selected state mirrors the record's flag.
 */
package com.sellenex.approve.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.approve.R;
import com.sellenex.approve.bean.ApprovalRecordBean;

import java.util.List;

public class ApproveNewUserListAdapter extends BaseQuickAdapter<ApprovalRecordBean, BaseViewHolder> {
    public ApproveNewUserListAdapter(int layoutResId, List<ApprovalRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApprovalRecordBean item) {
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_mobile, item.getMobile());

        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
        // The selected state is re-applied on every bind, so a recycled row never keeps the
        // previous record's state and a state-list drawable can pick its look.
        ivSelect.setSelected(item.isSelected());
    }
}
