/*
 * Fills one list row per RecommendLocationItemBean: BaseQuickAdapter calls convert for each
 * visible item, and convert writes the location range, total, container id, quantity in location
 * and fill ratio into the row's five text views.
 */
package com.sellenex.go_up_shelves.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.bean.RecommendLocationItemBean;
import com.sellenex.go_up_shelves.R;

import java.util.List;

public class GoUpShelvesLocationListAdapter extends BaseQuickAdapter<RecommendLocationItemBean, BaseViewHolder> {

    public GoUpShelvesLocationListAdapter(int layoutResId, List<RecommendLocationItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendLocationItemBean item) {
        // String.format turns a null argument into the text "null", e.g. a missing end code shows
        // as "A01 - null".
        helper.setText(R.id.tv_location_code, String.format("%s - %s",item.getSTART_LOCATION_CODE(),item.getEND_LOCATION_CODE()));
        helper.setText(R.id.tv_total_location_number, String.format("总：%s",item.getSUMQTY()));
        helper.setText(R.id.tv_container_code, String.format("容器码：%s",item.getCONTAINER_ID()));
        helper.setText(R.id.tv_location_number, String.format("库位中数：%s",item.getQTY()));
        // The value is inserted as given; any percent sign or rounding must already be in the
        // bean's value.
        helper.setText(R.id.tv_saturation, String.format("饱和度：%s",item.getCAPACITY_PERCENT()));
    }
}
