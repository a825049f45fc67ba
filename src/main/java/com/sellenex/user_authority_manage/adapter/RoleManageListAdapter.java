/*
 * Renders the role management list with each role's name, and shows the tv_status label only when
 * the role status string is "1".
 */
package com.sellenex.user_authority_manage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.user_authority_manage.R;
import com.sellenex.user_authority_manage.bean.RoleManageListItemBean;

import java.util.List;

/**
 *
 *  角色管理列表Adapter
 */

public class RoleManageListAdapter extends BaseQuickAdapter<RoleManageListItemBean, BaseViewHolder> {

    public RoleManageListAdapter(int layoutResId, List<RoleManageListItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleManageListItemBean item) {
        helper.setText(R.id.tv_name, item.getRoleName());
        // Comparing from the literal keeps a null status from throwing. Null, "0" and any other
        // value such as "2" hide tv_status; only "1" shows it.
        if ("0".equals(item.getRoleStatus())) {
            helper.setGone(R.id.tv_status, true);
        } else if ("1".equals(item.getRoleStatus())) {
            helper.setGone(R.id.tv_status, false);
        } else {
            helper.setGone(R.id.tv_status, true);
        }
    }
}
