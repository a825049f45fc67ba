/*
 * Binds each PublicAuthItemBean to a row of a BaseQuickAdapter list, showing the item's name and a
 * count label built from its selectNum.
 */
package com.sellenex.base_business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.R;
import com.sellenex.base_business.bean.PublicAuthItemBean;

import java.util.List;

public class ChooseAuthAdapter extends BaseQuickAdapter<PublicAuthItemBean, BaseViewHolder> {

    public ChooseAuthAdapter(int item_choose_auth, List<PublicAuthItemBean> data) {
        super(item_choose_auth, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicAuthItemBean item) {
        helper.setText(R.id.tv_name,item.getAuthName());
        // The label embeds selectNum as stored, so a value of 3 renders 已选3个; it is not recounted
        // from selectList.
        helper.setText(R.id.tv_select_number,"已选"+item.getSelectNum()+"个");
    }
}
