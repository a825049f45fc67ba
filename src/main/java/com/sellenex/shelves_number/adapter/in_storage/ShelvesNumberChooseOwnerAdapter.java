/*
 * Binds owner items to rows of a choose list, using BU_NAME as the row text and a check icon to
 * mark the item whose select flag is set.
 */
package com.sellenex.shelves_number.adapter.in_storage;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberOwnerInfoItem;

import java.util.List;

public class ShelvesNumberChooseOwnerAdapter extends BaseQuickAdapter<ShelvesNumberOwnerInfoItem, BaseViewHolder> {
    public ShelvesNumberChooseOwnerAdapter(int layoutResId, @Nullable List<ShelvesNumberOwnerInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelvesNumberOwnerInfoItem item) {
        helper.setText(R.id.tv_owner_name,item.getBU_NAME());
        // The icon follows isSelect() alone; the adapter never changes the flag, so callers must
        // update it and refresh the row.
        if (item.isSelect()){
            helper.setGone(R.id.iv_choose,false);
        }else {
            helper.setGone(R.id.iv_choose,true);
        }
    }
}
