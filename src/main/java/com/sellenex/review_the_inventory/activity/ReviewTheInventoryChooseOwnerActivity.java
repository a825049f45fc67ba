/*
 * Shows the cargo owners available for the current stock as a single-choice list and hands the
 * tapped owner back to the caller. On open it reads a previously chosen owner from the launch
 * bundle, attaches the adapter to a shared list and sends the GetOwnerIDList request. A successful
 * reply for request type 0 replaces the list contents and pre-marks the row whose BU_ID equals the
 * earlier owner. A tap keeps only that row marked, returns it under "data" with result code 2035
 * and finishes the screen.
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
import com.sellenex.review_the_inventory.adapter.ReviewTheInventoryChooseOwnerAdapter;
import com.sellenex.review_the_inventory.bean.ReviewTheInventoryChooseOwnerItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//选货主
public class ReviewTheInventoryChooseOwnerActivity extends BaseTitleActivity {
    private RecyclerView recyclerView;
    private ReviewTheInventoryChooseOwnerAdapter ownerAdapter;

    /**
     * Single list instance shared with the adapter and the tap handler; onSucceed changes its
     * contents but never replaces the reference.
     */
    private ArrayList<ReviewTheInventoryChooseOwnerItem> data;
    /**
     * Owner the caller passed under "data", or null on a first visit, in which case no row starts
     * marked.
     */
    private ReviewTheInventoryChooseOwnerItem ownerItem;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_review_the_inventory_choose_owner;
    }

    @Override
    protected void initContentView(View contentView) {
        Bundle bundle = getBundle();
        if (bundle != null) {
            ownerItem = (ReviewTheInventoryChooseOwnerItem) bundle.getSerializable("data");
        }
        mTitleText.setText("选货主");
        // Must exist before the adapter is built two lines below, since the adapter is given this
        // list.
        data = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ownerAdapter = new ReviewTheInventoryChooseOwnerAdapter(R.layout.layout_choose_owner_item, data);
        recyclerView.setAdapter(ownerAdapter);
        ownerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Walks every row so exactly the tapped position ends up selected; e.g. in three
                // rows, tapping position 0 sets rows 1 and 2 false.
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
                // 2035 is the result code the generate-task screen expects for its request code
                // 2034; the owner travels back serialized under "data".
                setResult(2035, intent);
                finishActivity();
            }
        });
        requestData();
    }

    /**
     * Fetches the owners for the stock id from CommonData through SmLocationCheckWeb. It is also
     * the retry action shown with a server error.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("stockID", CommonData.getInstance().getStockId());
        httpPost("SmLocationCheckWeb", "GetOwnerIDList", params, 0, false, "");
    }

    @Override
    protected void onSucceed(String Json, int requestType) {
        super.onSucceed(Json, requestType);
        if (requestType == 0) {
            try {
                // The TypeToken subclass preserves the nested generic type so Gson can deserialize
                // the list of owner items in the wrapper.
                Type type = new TypeToken<ResponseBean<ArrayList<ReviewTheInventoryChooseOwnerItem>>>() {
                }.getType();
                ResponseBean<ArrayList<ReviewTheInventoryChooseOwnerItem>> bean = mGson.fromJson(Json, type);
                // Only code 0 fills the list; any other code puts the server message on the error
                // layout with a retry button.
                if (bean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(bean.getData())) {
                        ArrayList<ReviewTheInventoryChooseOwnerItem> arrayList = bean.getData();
                        data.clear();
                        data.addAll(arrayList);
                        // Pre-marking stops at the first owner with an equal BU_ID, and relies on
                        // the passed owner's BU_ID being non-null.
                        if (ownerItem != null) {
                            for (int i = 0; i < data.size(); i++) {
                                if (ownerItem.getBU_ID().equals(data.get(i).getBU_ID())) {
                                    data.get(i).setSelect(true);
                                    break;
                                }
                            }
                        }
                        ownerAdapter.setList(data);
                        ownerAdapter.notifyDataSetChanged();
                    } else {
                        // No owners returned shows the empty layout, and the current list is not
                        // cleared.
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
                // Failures while parsing are only printed and leave the current list and screen
                // state as they were.
                e.printStackTrace();
            }
        }
    }
}
