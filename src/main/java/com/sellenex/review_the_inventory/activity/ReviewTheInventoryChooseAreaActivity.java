/*
 * Shows the picking areas of the current stock as a single-choice list and returns the tapped area
 * to the screen that opened it. initContentView reads any earlier choice from the launch bundle,
 * binds the adapter to the shared data list and calls requestData. When the reply for request type
 * 0 arrives, onSucceed refills that list in place and marks the row whose PICKING_AREA_UKID
 * matches the earlier choice. A tap marks only that row, sends it back under "data" with result
 * code 2037 and closes the screen.
 */
package com.sellenex.review_the_inventory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.review_the_inventory.R;
import com.sellenex.review_the_inventory.adapter.ReviewTheInventoryChooseAreaAdapter;
import com.sellenex.review_the_inventory.bean.ReviewTheInventoryChooseAreaItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//选区域
public class ReviewTheInventoryChooseAreaActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private ReviewTheInventoryChooseAreaAdapter areaAdapter;

    /**
     * Backing list handed to the adapter at construction; onSucceed clears and refills this same
     * instance so the adapter and the click handler index the same items.
     */
    private ArrayList<ReviewTheInventoryChooseAreaItem> data;
    /**
     * Area passed in by the caller under "data". It stays null when nothing was chosen before, and
     * then no row is pre-marked after loading.
     */
    private ReviewTheInventoryChooseAreaItem areaItem;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_review_the_inventory_choose_area;
    }

    @Override
    protected void initContentView(View contentView) {
        Bundle bundle = getBundle();
        if (bundle != null) {
            areaItem = (ReviewTheInventoryChooseAreaItem) bundle.getSerializable("data");
        }
        // Created before the adapter on the next lines so the adapter receives a non-null list to
        // hold.
        data = new ArrayList<>();
        mTitleText.setText("选区域");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        areaAdapter = new ReviewTheInventoryChooseAreaAdapter(R.layout.layout_choose_owner_item, data);
        recyclerView.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Sets the flag on the tapped row and clears it on all others, so at most one row
                // is marked; e.g. tapping position 2 of four rows leaves only index 2 true.
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(i).setSelect(true);
                    } else {
                        data.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("data", data.get(position));
                // The opener accepts this result only as result code 2037 for its request code
                // 2036. The item goes back as a Serializable under the same "data" key used for
                // input.
                setResult(2037, intent);
                finishActivity();
            }
        });
        requestData();
    }

    /**
     * Requests the area list for the stock id held in CommonData. Request type 0 is the value
     * onSucceed matches on, and the error layout's retry button calls this method again.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("stockID", CommonData.getInstance().getStockId());
        httpPost("SePackageWeb", "GetStockPickingAreaCountList", params, 0, false, "");
    }

    @Override
    protected void onSucceed(String Json, int requestType) {
        super.onSucceed(Json, requestType);
        if (requestType == 0) {
            try {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
                // list of area items inside the response wrapper.
                Type type = new TypeToken<ResponseBean<ArrayList<ReviewTheInventoryChooseAreaItem>>>() {
                }.getType();
                ResponseBean<ArrayList<ReviewTheInventoryChooseAreaItem>> bean = mGson.fromJson(Json, type);
                // Code 0 is handled as success. Any other code shows the server message with a
                // button that repeats the request.
                if (bean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(bean.getData())) {
                        ArrayList<ReviewTheInventoryChooseAreaItem> arrayList = bean.getData();
                        data.clear();
                        data.addAll(arrayList);
                        // Only the first row with an equal id is marked, because the loop breaks
                        // there; the earlier choice must have a non-null id for the equals call.
                        if (areaItem != null) {
                            for (int i = 0; i < data.size(); i++) {
                                if (areaItem.getPICKING_AREA_UKID().equals(data.get(i).getPICKING_AREA_UKID())) {
                                    data.get(i).setSelect(true);
                                    break;
                                }
                            }
                        }
                        areaAdapter.setList(data);
                        areaAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing list shows the empty layout, and the rows already in
                        // data are left unchanged.
                        mStateLayout.showEmptyLayout("", 0);
                    }
                } else {
                    mStateLayout.showSystemErrorLayout(bean.getMsg(), 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                }
            } catch (Exception e) {
                // Parse or runtime errors are only printed, so the screen keeps whatever it showed
                // before.
                e.printStackTrace();
            }
        }
    }
}
