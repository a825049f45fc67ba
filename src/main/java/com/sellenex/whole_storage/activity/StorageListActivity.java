/*
 * Shows a list of location groups that the server returns for the product, lot and quality type of
 * a TransferInfo passed in the launching Bundle. initContentView reads that TransferInfo, connects
 * a RecyclerView to a QuickAdapter backed by listData, and posts one request with method id 0.
 * onSucceed refills listData from the JSON reply and then either refreshes the adapter or shows
 * the empty state. The activity and the adapter share listData by reference, so the rows change on
 * screen only after notifyDataSetChanged.
 */
package com.sellenex.whole_storage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.whole_storage.R;
import com.sellenex.whole_storage.bean.GoUpShelvesLocationItemBean;
import com.sellenex.whole_storage.bean.TransferInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class StorageListActivity extends BaseTitleActivity {

    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    /**
     * The same list instance is given to QuickAdapter and is changed in place, never replaced,
     * which keeps the adapter bound to the current rows.
     */
    private ArrayList<GoUpShelvesLocationItemBean> listData;
    /**
     * Its product code id, lot id and quality type become the three request parameters.
     */
    private TransferInfo currnentTransferInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.storage_list_activity;
    }

    @Override
    protected void initContentView(View v) {
        mRecyclerView = v.findViewById(R.id.recycler_view);
        TextView tv = findViewById(com.sellenex.base_business.R.id.title_text);
        tv.setText("可上架库位组列表");
        Bundle b = getBundle();
        // The launching screen must put a TransferInfo under exactly this key, because its getters
        // are called below without a null check.
        currnentTransferInfo = (TransferInfo) b.getSerializable("currnentTransferInfo");

        listData = new ArrayList<GoUpShelvesLocationItemBean>();
        mAdapter = new QuickAdapter(R.layout.order_four_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        HashMap<String, Object> par = new HashMap<>();
        par.put("productCodeUkid", currnentTransferInfo.getPRODUCT_CODE_UKID());
        par.put("lotUkid", currnentTransferInfo.getLOT_UKID());
        par.put("qualityType", currnentTransferInfo.getQUALITY_TYPE());
        // This is the only request the screen sends, so onSucceed does not branch on the method id
        // 0.
        httpPost("PrReceiptShelvesWeb", "GetLocationGroupListByProductCode", par, 0, true);
    }

    @Override
    protected void onSucceed(String result, int method, HashMap<String, Object> params) {
        super.onSucceed(result, method, params);
        // Clearing first makes a repeated reply replace the rows instead of appending to them.
        listData.clear();
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which lets Gson
        // build the nested list of beans.
        ResponseBean<ArrayList<GoUpShelvesLocationItemBean>> baseBean = mGson.fromJson(result,
                new TypeToken<ResponseBean<ArrayList<GoUpShelvesLocationItemBean>>>() {
                }.getType());
        ArrayList<GoUpShelvesLocationItemBean> dataList = baseBean.getData();
        // A null data array is handled like an empty one and leads to the empty layout.
        if (dataList != null) {
            listData.addAll(dataList);
        }
        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
            return;
        } else {
            mAdapter.notifyDataSetChanged();
            return;
        }

    }

    /**
     * Binds one GoUpShelvesLocationItemBean per row into the order_four_item layout, filling four
     * of its text views with the range, total, quantity in location and capacity percentage.
     */
    class QuickAdapter extends BaseQuickAdapter<GoUpShelvesLocationItemBean, BaseViewHolder> {

        public QuickAdapter(int layoutResId, ArrayList<GoUpShelvesLocationItemBean> listData) {
            super(layoutResId, listData);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoUpShelvesLocationItemBean apply) {
            // For example, a start of "A01" and an end of "A09" show "A01 - A09"; a null part
            // prints as "null" through string concatenation.
            helper.setText(R.id.product_code, apply.getSTART_LOCATION_CODE() + " - " + apply.getEND_LOCATION_CODE());
            helper.setText(R.id.item_sku, "总：" + apply.getSUMQTY());
            helper.setText(R.id.can_used_num, "库位中数：" + apply.getQTY());
            helper.setText(R.id.pick_up_num, "饱和度：" + apply.getCAPACITY_PERCENT());
        }

    }


}
