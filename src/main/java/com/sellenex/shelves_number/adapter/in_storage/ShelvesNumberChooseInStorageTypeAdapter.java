/*
 * Binds in-storage type items to rows of a choose list, writing DEFINED_NAME into the name view
 * and showing a check icon only on items flagged selected.
 */
package com.sellenex.shelves_number.adapter.in_storage;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.bean.in_storage.ShelvesNumberInStorageTypeItem;

import java.util.List;

public class ShelvesNumberChooseInStorageTypeAdapter extends BaseQuickAdapter<ShelvesNumberInStorageTypeItem, BaseViewHolder> {
    public ShelvesNumberChooseInStorageTypeAdapter(int layoutResId, @Nullable List<ShelvesNumberInStorageTypeItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelvesNumberInStorageTypeItem item) {
        helper.setText(R.id.tv_owner_name,item.getDEFINED_NAME());
        // setGone takes an is-gone flag, so a selected item passes false and its check icon shows,
        // while every other item hides it.
        if (item.isSelect()){
            helper.setGone(R.id.iv_choose,false);
        }else {
            helper.setGone(R.id.iv_choose,true);
        }
    }
}
