/*
 * Lets the user pick how the chosen order is checked, by scanning or from a list. Each button
 * forwards whatever getBundle() returns. The order item and locationCode set by
 * SecondCheckChooseDeliveryOrderActivity therefore reach the next screen unchanged.
 */
package com.sellenex.shelves_number.activity.second_check;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.shelves_number.R;

/**
 * 功能：二次核对选择复核方式
 */
public class SecondCheckChooseTypeActivity extends BaseTitleActivity {
    private Button btnScanCheck;
    private Button btnListCheck;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_check_choose_type;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选择复核方式");
        btnScanCheck = contentView.findViewById(R.id.btn_scan_check);
        btnListCheck = contentView.findViewById(R.id.btn_list_check);

        btnScanCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = getBundle();
                // Same bundle as received; it is not copied or changed.
                startActivity(SecondCheckScanDataActivity.class, bundle, true);
            }
        });

        btnListCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = getBundle();
                // SecondCheckListCheckActivity reads "data" and "locationCode" from this bundle.
                startActivity(SecondCheckListCheckActivity.class, bundle, true);
            }
        });
    }
}
