/*
 * Shows abnormal-return items as rows with a sequence number and a container code, and shades the
 * rows whose bean is marked selected.
 */
package com.sellenex.abnormal_return.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.abnormal_return.R;
import com.sellenex.abnormal_return.bean.AbnormalReturnItemBean;

import java.util.List;

/**
 * 异常退库的列表适配器
 */
public class AbnormalReturnAdapter extends BaseQuickAdapter<AbnormalReturnItemBean, BaseViewHolder> {
    public AbnormalReturnAdapter(int layoutResId, @Nullable List<AbnormalReturnItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AbnormalReturnItemBean bean) {
        holder.setText(R.id.tv_number, bean.getPOSITION_SEQ())
                .setText(R.id.tv_container_code, bean.getCONTAINER_ID());
        // Both branches set a colour because row views are reused. Without the reset to white, a
        // reused row would keep the selected shade. The shade follows the bean's flag only when
        // the row is bound again.
        if (bean.isSelect()) {
            holder.setBackgroundColor(R.id.rl_item, Color.parseColor("#FFebecee"));
        } else {
            holder.setBackgroundColor(R.id.rl_item, Color.parseColor("#FFFFFFFF"));
        }
    }
}
