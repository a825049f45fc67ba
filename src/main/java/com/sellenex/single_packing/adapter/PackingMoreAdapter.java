/*
 * Adapter over plain String items whose convert binds nothing, so every row shows the given layout
 * exactly as inflated, whatever the item's value.
 */
package com.sellenex.single_packing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class PackingMoreAdapter extends BaseQuickAdapter<String , BaseViewHolder> {

    public PackingMoreAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( @NotNull BaseViewHolder helper,String s) {

    }
}
