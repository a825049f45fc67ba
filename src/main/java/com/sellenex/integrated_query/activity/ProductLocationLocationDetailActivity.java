/*
 * Lists the products stored at one warehouse location and lets the user reorder them by quantity.
 * initContentView reads locationCode and ckZero from the Bundle, sets up listData with its adapter
 * and posts GetLocationListByLocationCode. onSucceed refills listData, adds each row's QTY into
 * totalCount and builds a header from the first row's start and end location codes. sortClick
 * sorts listData in place by QTY, reverses the direction on every press, and then redraws the
 * list.
 */
package com.sellenex.integrated_query.activity;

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
import com.sellenex.integrated_query.R;
import com.sellenex.integrated_query.bean.ProductsLocationInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ProductLocationLocationDetailActivity extends BaseTitleActivity {

    private QuickAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ArrayList<ProductsLocationInfo> listData;


    /**
     * Running sum of QTY over the loaded rows, shown in the header; for example, rows with QTY 3
     * and 4 give 7.
     */
    private Integer totalCount = 0;

    private TextView productCodeTextView;

    private String locationCode;

    /**
     * Read with Bundle.getBoolean, so a missing key gives false; it is sent to the server as the
     * string "true" or "false".
     */
    private Boolean ckZero;

    /**
     * Sort direction flag. It starts false and is flipped before each sort, so the first press
     * sorts in ascending order.
     */
    private boolean asc = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.product_location_detail_activity;
    }

    @Override
    protected void sortClick(View view) {
        super.sortClick(view);
        asc = !asc;
        Collections.sort(listData, new Comparator<ProductsLocationInfo>() {
            @Override
            public int compare(ProductsLocationInfo o1, ProductsLocationInfo o2) {
                // 默认按数量降序
                int result = Integer.compare(o2.getQTY(), o1.getQTY());
                if (asc) result = result * -1;
                return result;
            }
        });

        // Sorting happens in place on the list the adapter displays, so only a redraw is needed
        // afterwards.
        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initContentView(View view) {
        Bundle bundle = this.getBundle();
        locationCode = bundle.getString("locationCode");
        ckZero = bundle.getBoolean("ckZero");
        productCodeTextView = findViewById(R.id.product_code);
        // Header placeholder with empty values until a reply fills in the location and the count.
        productCodeTextView.setText("库位：   商品数量：");
        mRecyclerView = view.findViewById(R.id.recycler_view);
        TextView mTitleText = findViewById(com.sellenex.base_business.R.id.title_text);
        mTitleText.setText("库位明细");
        hideSortBtn(false);

        listData = new ArrayList<>();
        mAdapter = new QuickAdapter(R.layout.order_six_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mRecyclerView.setAdapter(mAdapter);

        HashMap<String, String> map = new HashMap<>();

        map.put("locationCode", locationCode);
        map.put("ckZero", ckZero ? "true" : "false");

        httpPost("SyBaseInfoWeb", "GetLocationListByLocationCode", map, 0, true);

    }

    @Override
    protected void onSucceed(String result, int requestId) {
        super.onSucceed(result, requestId);
        // Cleared so that a reply replaces the earlier rows instead of adding to them.
        listData.clear();
        Type type = new TypeToken<ResponseBean<ArrayList<ProductsLocationInfo>>>() {
        }.getType();
        ResponseBean<ArrayList<ProductsLocationInfo>> responseModel = mGson.fromJson(result, type);
        List<ProductsLocationInfo> responseList = responseModel.getData();
        if (responseList != null) {
            for (ProductsLocationInfo productsInfo : responseList) {
                listData.add(productsInfo);
                totalCount = totalCount + productsInfo.getQTY();
            }
        }
        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
        } else {
            // The header uses only the first row's start and end location codes.
            String startLocationCode = responseList.get(0).getSTART_LOCATION_CODE();
            String endLocationCode = responseList.get(0).getEND_LOCATION_CODE();
            // The header is built from fixed positions: characters 2–5 of the start code with
            // leading zeros removed, then characters 8–10 of the start and end codes as the 分
            // range, then character 11 of the start code as the 层. Both codes must be long enough
            // for these ranges, or substring throws.
            String locationName = remove0(startLocationCode.substring(2, 6)) + "行 " + startLocationCode.substring(8, 11) + " ~ " + endLocationCode.substring(8, 11) + "分"
                    + startLocationCode.substring(11, 12) + "层";
            productCodeTextView.setText("库位：" + locationName + "   商品数量：" + totalCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    // 去掉开头的 0
    private String remove0(String str) {
        // Returns str from its first non-zero character, so "0012" gives "12". An all-zero string
        // such as "0000" comes back unchanged.
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != '0') {
                return str.substring(i, str.length());
            }
        }
        return str;
    }

    class QuickAdapter extends BaseQuickAdapter<ProductsLocationInfo, BaseViewHolder> {
        public QuickAdapter(int layoutResId, ArrayList<ProductsLocationInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductsLocationInfo item) {
            // Fills the six text views of order_six_item in order; item1 and item2 show the
            // product code and owner name without a label.
            helper.setText(R.id.item1, item.getPRODUCT_CODE());
            helper.setText(R.id.item2, item.getBU_NAME());
            helper.setText(R.id.item3, "效期：" + item.getDQRQ());//效期
            helper.setText(R.id.item4, "锁定：" + item.getQTY_LOCK());//锁定数量
            helper.setText(R.id.item5, "批次：" + item.getLOT_NO());//批次
            helper.setText(R.id.item6, "库位数：" + item.getQTY());//库位数量
        }
    }

}
