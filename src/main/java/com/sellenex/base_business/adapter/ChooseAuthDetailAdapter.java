/*
 * Binds each PublicAuthDetailItemBean to a list row, showing its name and one of two icons chosen
 * by its isSelect flag.
 */
package com.sellenex.base_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.R;
import com.sellenex.base_business.bean.PublicAuthDetailItemBean;

import java.util.List;

public class ChooseAuthDetailAdapter extends BaseQuickAdapter<PublicAuthDetailItemBean, BaseViewHolder> {

    public ChooseAuthDetailAdapter(int item_choose_auth_details, List<PublicAuthDetailItemBean> data) {
        super(item_choose_auth_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicAuthDetailItemBean item) {
        helper.setText(R.id.tv_name,item.getAuthName());
        // Both branches set the image because recycled row views keep whatever icon the previous
        // item left, so dropping the else would leave a stale selected icon on unselected rows.
        if(item.isSelect()){
            helper.setImageResource(R.id.iv_select,R.mipmap.selected_icon);
        }else{
            helper.setImageResource(R.id.iv_select,R.mipmap.select_normal_icon);
        }
    }
}
