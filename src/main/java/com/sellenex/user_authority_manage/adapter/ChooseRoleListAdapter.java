/*
 * Renders role rows for a picker. Each RoleManageListItemBean shows its name, and its enable and
 * select flags decide the status label, the check icon and the name colour. A disabled role always
 * gets the disabled icon, whatever its select flag says.
 */
package com.sellenex.user_authority_manage.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.user_authority_manage.R;
import com.sellenex.user_authority_manage.bean.RoleManageListItemBean;

import java.util.List;

/**
 *
 *  选择角色Adapter
 */

public class ChooseRoleListAdapter extends BaseQuickAdapter<RoleManageListItemBean, BaseViewHolder> {

    public ChooseRoleListAdapter(int layoutResId, List<RoleManageListItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleManageListItemBean item) {
        helper.setText(R.id.tv_name, item.getRoleName());
        // Both branches set the status visibility, the icon and the text colour, because rows are
        // recycled and any value left unset would carry over from the item bound there before.
        if (item.isEnable()){
            helper.setGone(R.id.tv_status,true);
            // Only enabled roles read isSelect; a disabled role with isSelect true still shows the
            // disabled icon.
            if (item.isSelect()){
                helper.setImageResource(R.id.iv_select,R.mipmap.selected_icon);
            }else {
                helper.setImageResource(R.id.iv_select,R.mipmap.select_normal_icon);
            }
            helper.setTextColor(R.id.tv_name,ContextCompat.getColor(getContext(),R.color.color_030423));
        }else {
            helper.setGone(R.id.tv_status,false);
            helper.setImageResource(R.id.iv_select,R.mipmap.select_unenable_icon);
            helper.setTextColor(R.id.tv_name,ContextCompat.getColor(getContext(),R.color.color_90909b));
        }
    }
}
