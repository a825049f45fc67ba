/*
 * Shows the delivery orders handed over in the launching bundle under "data" and lets the user tap
 * one. The tap sends a ChoosePackage request for the current user. A reply with value true
 * forwards that single order and the "locationCode" string to SecondCheckChooseTypeActivity. A
 * message in othervalue is shown as a warning instead, and blocks the step. The tapped index is
 * stored in selectPosition between request and reply, so the reply handler reads the same row that
 * was sent.
 */
package com.sellenex.shelves_number.activity.second_check;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.adapter.second_check.SecondCheckChooseDeliveryOrderAdapter;
import com.sellenex.shelves_number.bean.second_check.SecondCheckDeliveryOrderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：二次核对选择出库单
 */
public class SecondCheckChooseDeliveryOrderActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private SecondCheckChooseDeliveryOrderAdapter adapter;

    /**
     * Stays null when the launching bundle is null; chooseOrder and onSucceed index into it
     * without a check.
     */
    private ArrayList<SecondCheckDeliveryOrderItem> data;
    private String locationCode;//集货区代码

    /**
     * Index of the last tapped row, written before the request goes out so the reply handler can
     * pick the matching item again.
     */
    private int selectPosition;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_check_choose_delivery_order;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选择出库单");

        Bundle bundle = getBundle();
        if (bundle != null) {
            // Unchecked cast: SecondCheckGetTaskActivity puts an ArrayList of
            // SecondCheckDeliveryOrderItem under this key.
            data = (ArrayList<SecondCheckDeliveryOrderItem>) bundle.getSerializable("data");
            locationCode = bundle.getString("locationCode");
        }

        recyclerView = contentView.findViewById(R.id.recycler_view);

        adapter = new SecondCheckChooseDeliveryOrderAdapter(R.layout.layout_second_check_delivery_order_list_item, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //子项 单击监听事件
                selectPosition = position;
                // Each tap sends a new request; there is no guard against a second tap before the
                // first reply arrives.
                chooseOrder();
            }
        });


    }

    //选择出库单
    private void chooseOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("message", "");
        map.put("userID", CommonData.getInstance().getUserId());
        map.put("packageUkid", data.get(selectPosition).getPACKAGE_UKID());
        // Request id 0 routes the reply to the what == 0 branch of onSucceed.
        httpPost("SwPickingNewAndroidWeb", "ChoosePackage", map, 0, true);


    }

    @Override
    protected void onSucceed(String jsonData, int what) {
        super.onSucceed(jsonData, what);
        if (what == 0) {
            try {
                // The reply wraps a PublicResponseItemBean whose value is a Boolean and whose
                // othervalue carries an optional message.
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> result = mGson.fromJson(jsonData, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType());
                if (result.getCode() == 0) {
                    if (result.getData() != null) {

                        PublicResponseItemBean<Boolean, OtherValueMsg> responseItemBean = result.getData();
                        // A non-empty server message takes priority over the value: it is shown as
                        // a warning and no navigation happens, even if value is true.
                        if (EmptyUtils.notEmpty(responseItemBean.getOthervalue().getMessage())) {
                            showWaringDialog(responseItemBean.getOthervalue().getMessage());
                        } else {
                            if (responseItemBean.getValue()) {
                                SecondCheckDeliveryOrderItem deliveryOrderItem = data.get(selectPosition);
                                Bundle bundle = new Bundle();
                                // Only the chosen item is forwarded under "data", not the list;
                                // SecondCheckListCheckActivity later reads this key as a single
                                // SecondCheckDeliveryOrderItem.
                                bundle.putSerializable("data", deliveryOrderItem);
                                bundle.putString("locationCode", locationCode);
                                startActivity(SecondCheckChooseTypeActivity.class, bundle, true);
                            } else {
                                toast("选择出库单失败");
                            }
                        }
                    }
                } else {
                    // A non-zero code shows the server's msg as a toast.
                    toast(result.getMsg());
                }
            } catch (Exception e) {
                // Parse or null errors end here and are only printed, so the screen stays as it
                // was.
                e.printStackTrace();
            }
        }
    }

}
