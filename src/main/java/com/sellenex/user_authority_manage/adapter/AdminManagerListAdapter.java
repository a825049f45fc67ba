/*
 * Binds each AdminManageListItem to one row of a BaseQuickAdapter list and writes only the user
 * name into tv_name; the caller picks the row layout through layoutResId.
 */
package com.sellenex.user_authority_manage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.user_authority_manage.R;
import com.sellenex.user_authority_manage.bean.AdminManageListItem;

import java.util.List;

/**
 *
 *  管理员Adapter
 */

public class AdminManagerListAdapter extends BaseQuickAdapter<AdminManageListItem, BaseViewHolder> {

    /**
     * Passes the layout id and the list straight to the library base class, which inflates that
     * layout for each row.
     */
    public AdminManagerListAdapter(int layoutResId, List<AdminManageListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminManageListItem item) {
        helper.setText(R.id.tv_name, item.getUserName());
    }
}
