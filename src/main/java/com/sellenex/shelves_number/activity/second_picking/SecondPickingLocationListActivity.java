/*
 * Shows the stock locations that can replenish one short product and submits a replenishment from
 * a chosen location. The product item arrives under "data". Its name, code and shortfall (SHOW_NUM
 * plus unit) are displayed, then requestList loads inventory for its product code with request
 * code 0. Pressing a row's btn_repair remembers that row in locationItem and posts BLSave with
 * request code 1. Result "1" posts SecondPickingRefreshEvent and closes. Result "2" posts the
 * event, lowers the shortfall by the location's available quantity and reloads the list. Result
 * "0" only toasts failure.
 */
package com.sellenex.shelves_number.activity.second_picking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.adapter.second_picking.SecondPickingLocationListAdapter;
import com.sellenex.shelves_number.bean.second_check.SecondCheckProductItem;
import com.sellenex.shelves_number.bean.second_picking.SecondPickingProductLocationItem;
import com.sellenex.shelves_number.bean.second_picking.SecondPickingRefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 可以进行补料的库位列表
 */
public class SecondPickingLocationListActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private SecondPickingLocationListAdapter adapter;
    /**
     * This list is shared with the adapter. It is cleared and refilled in place so
     * notifyDataSetChanged shows the new rows.
     */
    private ArrayList<SecondPickingProductLocationItem> dataList;

    /**
     * SHOW_NUM on this item is the shortfall still to cover. It is lowered here after a partial
     * ("2") result.
     */
    private SecondCheckProductItem productItem;

    private TextView tvProductName;
    private TextView tvProductCode;
    private TextView tvNumber;

    /**
     * Holds the most recently tapped row, so the BLSave reply can subtract that row's available
     * quantity.
     */
    private SecondPickingProductLocationItem locationItem;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_picking_location_list;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("进行补料的库位");

        Bundle bundle = getBundle();
        if (bundle != null) {
            productItem = (SecondCheckProductItem) bundle.getSerializable("data");
        }

        tvProductName = view.findViewById(R.id.tv_product_name);
        tvProductCode = view.findViewById(R.id.tv_product_code);
        tvNumber = view.findViewById(R.id.tv_number);

        recyclerView = view.findViewById(R.id.recycler_view);
        dataList = new ArrayList<>();
        adapter = new SecondPickingLocationListAdapter(R.layout.layout_second_picking_location_list_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Registering btn_repair as a child click view is what lets its taps reach the child click
        // listener below. Taps elsewhere on the row do nothing.
        adapter.addChildClickViewIds(R.id.btn_repair);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_repair) {
                    locationItem = dataList.get(position);
                    submitData(locationItem);
                }
            }
        });

        tvProductName.setText(productItem.getPRODUCT_NAME());
        tvProductCode.setText(productItem.getPRODUCT_CODE());
        // The number and unit are concatenated. For example, 5 and a unit "件" display as "5件".
        tvNumber.setText(productItem.getSHOW_NUM() + productItem.getUNIT_OF_MEASURE());

        // The list is requested only after the header views are filled and the adapter is
        // attached.
        requestList();
    }

    private void submitData(SecondPickingProductLocationItem item) {
        HashMap params = new HashMap<>();
        // Submitting ties the chosen location's inventory record to the product's package detail
        // line. It also sends the current stock and user from CommonData.
        params.put("LOCATION_INVENTORY_UKID", item.getLOCATION_INVENTORY_UKID());
        params.put("PACKAGE_DETAIL_UKID", productItem.getPACKAGE_DETAIL_UKID());
        params.put("message", "");
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("userID", CommonData.getInstance().getUserId());
        httpPost("SwPickingNewAndroidWeb", "BLSave", params, 1, true);
    }

    private void requestList() {
        HashMap params = new HashMap<>();
        params.put("PRODUCT_CODE_UKID", productItem.getPRODUCT_CODE_UKID());
        params.put("QUALITY_TYPE", "Q");
        // Request code 0 marks the inventory list reply. The quality type is always the fixed "Q".
        httpPost("SwPickingNewAndroidWeb", "GetInventoryList", params, 0, true);
    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        try {
            if (requestCode == 0) {
                ResponseBean<ArrayList<SecondPickingProductLocationItem>> listResponseBean =
                        mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<SecondPickingProductLocationItem>>>() {
                        }.getType());
                if (listResponseBean.getCode() == 0) {
                    // The list is cleared before refilling, so stale rows vanish even when the
                    // reply is empty. "暂无数据" is toasted only when the server returns no rows. If
                    // every row is filtered out, the list is just left empty.
                    dataList.clear();
                    if (EmptyUtils.notEmpty(listResponseBean.getData())) {
                        ArrayList<SecondPickingProductLocationItem> data = listResponseBean.getData();
                        for (int i = 0; i < data.size(); i++) {
                            // Only locations with QTY_AVAILABLE above zero are kept. Rows with
                            // zero or negative availability never reach the adapter.
                            if (data.get(i).getQTY_AVAILABLE() > 0) {
                                dataList.add(data.get(i));
                            }
                        }
                    } else {
                        toast("暂无数据");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    toast(listResponseBean.getMsg());
                }
            } else if (requestCode == 1) {
                ResponseBean<PublicResponseItemBean<String, OtherValueMsg>> listResponseBean =
                        mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<String, OtherValueMsg>>>() {
                        }.getType());
                if (listResponseBean.getCode() == 0) {
                    if (listResponseBean.getData() != null) {
                        PublicResponseItemBean<String, OtherValueMsg> data = listResponseBean.getData();
                        // A server message wins over the result value: it is shown as a warning
                        // dialog and nothing else happens.
                        if (EmptyUtils.notEmpty(data.getOthervalue().getMessage())) {
                            showWaringDialog(data.getOthervalue().getMessage());
                            return;
                        }

                        // The value is a status string: "0" is failure, "1" is finished, and "2"
                        // means success with shortfall left. Any other value is silently ignored.
                        if ("0".equals(data.getValue())) {
                            toast("补料失败");
                        } else if ("1".equals(data.getValue())) {
                            toast("补料成功");
                            // The event is posted before closing, so the product list reloads and
                            // drops this product if it is now covered.
                            EventBus.getDefault().post(new SecondPickingRefreshEvent());
                            finishActivity();
                        } else if ("2".equals(data.getValue())) {
                            EventBus.getDefault().post(new SecondPickingRefreshEvent());
                            toast("补料成功");
                            // Shows the remaining shortfall, the old SHOW_NUM minus this
                            // location's QTY_AVAILABLE. For example, SHOW_NUM 10 and available 4
                            // display as "6" plus the unit, and SHOW_NUM becomes 6 on the next
                            // line. The subtraction runs before the string is appended.
                            tvNumber.setText(productItem.getSHOW_NUM() - locationItem.getQTY_AVAILABLE() + productItem.getUNIT_OF_MEASURE());
                            productItem.setSHOW_NUM(productItem.getSHOW_NUM() - locationItem.getQTY_AVAILABLE());
                            // Reloading picks up the location's reduced availability so the
                            // operator can choose another location for the rest.
                            requestList();
                        }

                    }
                } else {
                    toast(listResponseBean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
