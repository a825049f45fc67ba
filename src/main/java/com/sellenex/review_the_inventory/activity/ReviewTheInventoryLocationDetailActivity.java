/*
 * Shows the stock figures of one storage location from an item passed in the launch bundle under
 * "data", along with the current time. The ledger list is read by position: entry 0 gives the
 * inbound quantity, 1 the outbound and 2 the defective quantity. The first row of the table list
 * gives the last checked quantity and its end time. When no item arrives, all fields keep their
 * layout defaults.
 */
package com.sellenex.review_the_inventory.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.review_the_inventory.R;
import com.sellenex.review_the_inventory.bean.ReviewTheInventoryLocationDetailItem;

import java.text.SimpleDateFormat;
import java.util.Date;

//货位详情
public class ReviewTheInventoryLocationDetailActivity extends BaseTitleActivity {
    private TextView tvInNumber;  //入库库存数量
    private TextView tvOutNumber;  //出库库存数量
    private TextView tvBadNumber;  //不良品数量
    private TextView tvLastNumber;  //上次盘点数量
    private TextView tvLastTime;  //上次盘点时间
    private TextView tvTime;  //当前日期

    /**
     * Detail item taken from the launch bundle; it is null when no bundle or no "data" entry was
     * given.
     */
    private ReviewTheInventoryLocationDetailItem data;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_review_the_inventory_location_detail;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("库位详情");
        Bundle bundle = getBundle();
        if (bundle != null) {
            data = (ReviewTheInventoryLocationDetailItem) bundle.getSerializable("data");
        }
        tvInNumber = contentView.findViewById(R.id.tv_in_number);
        tvOutNumber = contentView.findViewById(R.id.tv_out_number);
        tvBadNumber = contentView.findViewById(R.id.tv_bad_number);
        tvLastNumber = contentView.findViewById(R.id.tv_last_number);
        tvLastTime = contentView.findViewById(R.id.tv_last_time);
        tvTime = contentView.findViewById(R.id.tv_time);

        if (data != null) {
            // The ledger list must hold at least three entries in this fixed order, and the table
            // list at least one row, or get throws IndexOutOfBoundsException.
            tvInNumber.setText(data.getStLocationInventoryLedger().get(0).getQTY());
            tvOutNumber.setText(data.getStLocationInventoryLedger().get(1).getQTY());
            tvBadNumber.setText(data.getStLocationInventoryLedger().get(2).getQTY());
            tvLastNumber.setText(data.getTable().get(0).getCHECKED_QTY());
            tvLastTime.setText(data.getTable().get(0).getEND_TIME());
            // The device's time at the moment the screen opens, in 24-hour format; it is not
            // refreshed while the screen stays open.
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeDate = sdf.format(date);
            tvTime.setText(timeDate);
        }
    }
}
