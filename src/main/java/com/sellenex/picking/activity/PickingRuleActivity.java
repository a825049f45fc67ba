/*
 * Lists the picking rules fetched from the service, shown in grey when IS_USED is not 1. The
 * bottom button opens the create screen, and tapping a row opens the modify screen with that rule
 * passed in the bundle as "item". Whenever either screen returns, the list is cleared and the same
 * request (code 0) is sent again, so the screen reloads after each create or edit. onSucceed
 * appends each response to listData, which the adapter is built on.
 */
package com.sellenex.picking.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Color;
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
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.BmNewPickingType;

import java.util.ArrayList;
import java.util.HashMap;

/**
* @Description: 拣选规则列表
*/

@Route(path = "/Picking/PickingRuleActivity")
public class PickingRuleActivity extends BaseTitleActivity {

    /**
     * Shared with the adapter; refreshes must clear it first because onSucceed only appends.
     */
    private ArrayList<BmNewPickingType> listData;
    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    private BottomOneItemView bottomOneItemView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.picking_rule_activity;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("拣选操作规则");
        bottomOneItemView = (BottomOneItemView) findViewById(R.id.bottom_one_item_view);
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                Intent myIntent = new Intent(PickingRuleActivity.this,PickingRuleCreateActivity.class);
                startActivityForResult(myIntent, 0);
            }
        });
        listData = new ArrayList<>();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        mAdapter = new QuickAdapter(R.layout.two_label_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", 0);
        hashMap.put("type", "");
        // Same request and parameters as the reload in onActivityResult.
        httpPost("SwPickingNewAndroidWeb", "GetPickingTypeNewList", hashMap, 0, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this clear, the addAll in onSucceed would duplicate every rule after each
        // return.
        listData.clear();
        mAdapter.notifyDataSetChanged();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", 0);
        hashMap.put("type", "");
        httpPost("SwPickingNewAndroidWeb", "GetPickingTypeNewList", hashMap, 0, true);
    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        ResponseBean<ArrayList<BmNewPickingType>> mResponseBean = mGson.fromJson(result,
                new TypeToken<ResponseBean<ArrayList<BmNewPickingType>>>() {
                }.getType());
        if (mResponseBean != null && mResponseBean.getData() != null) {
            // A null response or null data adds nothing, and the empty message below is shown.
            listData.addAll(mResponseBean.getData());
        }

        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
        } else {
            // The adapter is notified only when rows exist; the clear at 318 already notified it
            // for the empty case.
            mAdapter.notifyDataSetChanged();
        }
    }

    class QuickAdapter extends BaseQuickAdapter<BmNewPickingType, BaseViewHolder> {

        public QuickAdapter(int layoutResId, ArrayList<BmNewPickingType> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BmNewPickingType item) {

            helper.setText(R.id.label1, item.getNEW_PICKING_TYPE_NAME());
            helper.setText(R.id.label2, item.getDEFINED_NAME());

            // Both branches set the colour because recycled item views keep the colour of their
            // previous row. 0x8A000000 is black at alpha 0x8A (138 of 255, about 54%).
            if (item.getIS_USED() != 1) {
                ((TextView) helper.getView(R.id.label1)).setTextColor(Color.rgb(200, 200, 200));
                ((TextView) helper.getView(R.id.label2)).setTextColor(Color.rgb(200, 200, 200));
            } else {
                ((TextView) helper.getView(R.id.label1)).setTextColor(0x8A000000);
                ((TextView) helper.getView(R.id.label2)).setTextColor( 0x8A000000);
            }

            // A new listener is set on each bind, so the click always opens the rule bound to this
            // view.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    Intent myIntent = new Intent(PickingRuleActivity.this,PickingRuleModifyActivity.class);
                    myIntent.putExtras(bundle);
                    startActivityForResult(myIntent, 0);
                }
            });

        }
    }
}
