/*
 * Lists the products of one delivery order that still need replenishment and closes once none
 * remain. The order arrives under "data", and its PACKAGE_UKID is sent to GetBLListByUkid. The
 * first load (request code 0) sets the field type, which picks how the shortfall SHOW_NUM is
 * computed. Later reloads (request code 1), started by SecondPickingRefreshEvent from the location
 * screen, reuse that choice. Tapping a product opens SecondPickingLocationListActivity with that
 * product item.
 */
package com.sellenex.shelves_number.activity.second_picking;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.shelves_number.R;
import com.sellenex.shelves_number.adapter.second_picking.SecondPickingProductListAdapter;
import com.sellenex.shelves_number.bean.second_check.SecondCheckDeliveryOrderItem;
import com.sellenex.shelves_number.bean.second_check.SecondCheckProductItem;
import com.sellenex.shelves_number.bean.second_picking.SecondPickingRefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 需要进行补料的商品列表
 */
public class SecondPickingProductListActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private SecondPickingProductListAdapter adapter;
    /**
     * This list is shared with the adapter. It is rebuilt in place on every load so tap positions
     * match the shown rows.
     */
    private ArrayList<SecondCheckProductItem> dataList;

    /**
     * Only PACKAGE_UKID is read from this order, by both the first load and the refresh.
     */
    private SecondCheckDeliveryOrderItem data;

    /**
     * True means the shortfall is QTY minus PICKING_QTY; false means QTY minus LOCATION_QTY. It is
     * set only by the first load, so a refresh keeps the same rule even if every QTY now equals
     * PICKING_QTY.
     */
    private boolean type;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_picking_product_list;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("需要补料的商品");

        Bundle bundle = getBundle();
        if (bundle != null) {
            data = (SecondCheckDeliveryOrderItem) bundle.getSerializable("data");
        }
        // Registration lets onRefresh receive the event that SecondPickingLocationListActivity
        // posts after each successful save.
        EventBus.getDefault().register(this);

        recyclerView = view.findViewById(R.id.recycler_view);
        dataList = new ArrayList<>();
        adapter = new SecondPickingProductListAdapter(R.layout.layout_second_picking_product_list_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped product item, with its computed SHOW_NUM, is handed to the location
                // screen, which lowers SHOW_NUM after a partial save.
                SecondCheckProductItem productItem = dataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", productItem);
                startActivity(SecondPickingLocationListActivity.class, bundle, false);
            }
        });

        requestList();
    }

    /**
     * Request code 0 makes the reply decide the shortfall rule from scratch.
     */
    private void requestList() {
        HashMap params = new HashMap<>();
        params.put("packageUkid", data.getPACKAGE_UKID());
        httpPost("SwPickingNewAndroidWeb", "GetBLListByUkid", params, 0, true);
    }

    /**
     * Sends the same request with code 1, so the reply reuses the stored shortfall rule instead of
     * deciding it again.
     */
    private void requestRefreshList() {
        HashMap params = new HashMap<>();
        params.put("packageUkid", data.getPACKAGE_UKID());
        httpPost("SwPickingNewAndroidWeb", "GetBLListByUkid", params, 1, true);
    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        try {
            if (requestCode == 0) {
                ResponseBean<ArrayList<SecondCheckProductItem>> arrayListResponseBean =
                        mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<SecondCheckProductItem>>>() {
                        }.getType());
                if (arrayListResponseBean.getCode() == 0) {
                    // The list is cleared before filtering, so rows whose shortfall is now zero
                    // drop out.
                    dataList.clear();
                    if (EmptyUtils.notEmpty(arrayListResponseBean.getData())) {
                        ArrayList<SecondCheckProductItem> data = arrayListResponseBean.getData();
                        // 只要有一项拣货数量与需求数量不一致，就按拣货数量计算差额，否则按库位数量计算
                        boolean num = false;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getQTY() != data.get(i).getPICKING_QTY()) {
                                num = true;
                                break;
                            }
                        }
                        // For example, items (QTY 5, PICKING_QTY 5) and (QTY 3, PICKING_QTY 1) set
                        // type to true. Only the second item is kept, with SHOW_NUM 2.
                        type = num;
                        for (int j = 0; j < data.size(); j++) {
                            if (type) {
                                if (data.get(j).getQTY() != data.get(j).getPICKING_QTY()) {
                                    data.get(j).setSHOW_NUM(data.get(j).getQTY() - data.get(j).getPICKING_QTY());
                                    dataList.add(data.get(j));
                                }
                            } else {
                                // With type false, an item with QTY 4 and LOCATION_QTY 1 is kept
                                // with SHOW_NUM 3. Items where the two are equal are skipped.
                                if (data.get(j).getQTY() != data.get(j).getLOCATION_QTY()) {
                                    data.get(j).setSHOW_NUM(data.get(j).getQTY() - data.get(j).getLOCATION_QTY());
                                    dataList.add(data.get(j));
                                }
                            }
                        }
                        // No item is left short, so the order counts as done: it toasts success
                        // and closes without refreshing the adapter.
                        if (EmptyUtils.isEmpty(dataList)) {
                            toast("补料成功");
                            finishActivity();
                            return;
                        }
                    } else {
                        // An empty or missing product list is treated the same way as a fully
                        // covered order.
                        toast("补料成功");
                        finishActivity();
                        return;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    toast(arrayListResponseBean.getMsg());
                }
            } else if (requestCode == 1) {
                ResponseBean<ArrayList<SecondCheckProductItem>> arrayListResponseBean =
                        mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<SecondCheckProductItem>>>() {
                        }.getType());
                if (arrayListResponseBean.getCode() == 0) {
                    dataList.clear();
                    if (EmptyUtils.notEmpty(arrayListResponseBean.getData())) {
                        ArrayList<SecondCheckProductItem> data = arrayListResponseBean.getData();
                        // This is the same filtering as the first load, except that type is read
                        // rather than recomputed.
                        for (int j = 0; j < data.size(); j++) {
                            if (type) {
                                if (data.get(j).getQTY() != data.get(j).getPICKING_QTY()) {
                                    data.get(j).setSHOW_NUM(data.get(j).getQTY() - data.get(j).getPICKING_QTY());
                                    dataList.add(data.get(j));
                                }
                            } else {
                                if (data.get(j).getQTY() != data.get(j).getLOCATION_QTY()) {
                                    data.get(j).setSHOW_NUM(data.get(j).getQTY() - data.get(j).getLOCATION_QTY());
                                    dataList.add(data.get(j));
                                }
                            }
                        }
                        // After a refresh, an order with no shortfall left closes this screen too,
                        // so a save that finishes the last product returns past it.
                        if (EmptyUtils.isEmpty(dataList)) {
                            toast("补料成功");
                            finishActivity();
                            return;
                        }
                    } else {
                        toast("补料成功");
                        finishActivity();
                        return;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    toast(arrayListResponseBean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The MAIN thread mode makes the reload start on the UI thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(SecondPickingRefreshEvent event) {
        if (event != null) {
            requestRefreshList();
        }
    }
}
