/*
 * Shows picking progress as two lines: completed SKUs over total SKUs, and completed items over
 * total items. All four counts come from the bundle that started the screen.
 */
package com.sellenex.picking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.picking.R;

/**
 * 单品拣选记录界面
 * */
public class SingleSkuRecordActivity extends BaseTitleActivity {
    private TextView skuScheduleTextView,itemScheduleTextView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.single_sku_record_activity;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("拣选记录");
        skuScheduleTextView=(TextView)findViewById(R.id.sku_schedule_textview);
        itemScheduleTextView=(TextView)findViewById(R.id.item_schedule_textview);

        // Bundle.getInt returns 0 for a missing key, so a count that was not passed in shows as 0.
        Bundle bundle=getBundle();
        skuScheduleTextView.setText("SKU完成："+String.valueOf(bundle.getInt("skuCurrent"))+" / "+String.valueOf(bundle.getInt("skuTotal")));
        itemScheduleTextView.setText("件数完成："+String.valueOf(bundle.getInt("itemCurrent"))+" / "+String.valueOf(bundle.getInt("itemTotal")));
    }
}
