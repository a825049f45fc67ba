/*
 * Binds each recommended storage location to one list row by filling five text views from its
 * bean. The base adapter calls convert once for each bound row, so a row's text comes only from
 * its own bean.
 */
package com.sellenex.abnormal_return.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.abnormal_return.R;
import com.sellenex.base_business.bean.RecommendLocationItemBean;
import com.sellenex.base_function.EmptyUtils;

import java.util.List;

/**
 * 异常退库的推荐库位的适配器
 */
public class AbnormalLocationListAdapter extends BaseQuickAdapter<RecommendLocationItemBean, BaseViewHolder> {
    public AbnormalLocationListAdapter(int layoutResId, @Nullable List<RecommendLocationItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendLocationItemBean bean) {
        // Each setText returns the holder, which is why the calls can be chained. Only the
        // container code is guarded, and an empty one shows as blank. The other values go straight
        // into %s, where a null prints as the text null. For example, start 01 and end 05 show as
        // "01 - 05".
        holder.setText(R.id.tv_location_code, String.format("%s - %s", bean.getSTART_LOCATION_CODE(), bean.getEND_LOCATION_CODE()))
                .setText(R.id.tv_total_location_number, String.format("总：%s", bean.getSUMQTY()))
                .setText(R.id.tv_container_code, String.format("容器码：%s", EmptyUtils.isEmpty(bean.getCONTAINER_ID()) ? "" : bean.getCONTAINER_ID()))
                .setText(R.id.tv_location_number, String.format("库位中数：%s", bean.getQTY()))
                .setText(R.id.tv_saturation, String.format("饱和度：%s", bean.getCAPACITY_PERCENT()));
    }
}
