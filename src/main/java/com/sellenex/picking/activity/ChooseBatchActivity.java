/*
 * Lets the user pick one picking batch from a server-supplied list and returns it to the caller.
 * initContentView binds an empty list to the RecyclerView adapter and reads the selected rule and
 * picking area id from the launching bundle. It then posts GetDJPickingBatch with that area id.
 * onSucceed parses the reply into the same list the adapter holds, then either refreshes the
 * adapter or shows an empty state. Tapping a row puts the batch id and the serialized batch into a
 * result intent and finishes the activity.
 */
package com.sellenex.picking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.PickingBatchInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseBatchActivity extends BaseTitleActivity {
    private RecyclerView mRecyclerView;

    /**
     * Filled from the launching bundle; Bundle.getLong yields 0 when the key is absent.
     */
    private Long selectRuleId;
    private Long buId;

    /**
     * The adapter holds this same list, so appending to it and calling notifyDataSetChanged is how
     * rows appear.
     */
    private ArrayList<PickingBatchInfo> listData;
    private QuickAdapter mAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.choose_single_rule_activity;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("选择波次");

        listData = new ArrayList<PickingBatchInfo>();

        mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new QuickAdapter(R.layout.two_label_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        Bundle bundle = getBundle();
        selectRuleId = bundle.getLong("selectRuleId");
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("pickingAreaUkid", bundle.getLong("pickingAreaUkid"));
        // Source 0 tags this request; onSucceed here treats every reply the same way whatever its
        // source.
        httpPost("SwPickingNewAndroidWeb", "GetDJPickingBatch", requestMap, 0, true);

    }

    @Override
    protected void onSucceed(String response, int source) {
        super.onSucceed(response, source);
        // The TypeToken keeps the generic list type, so Gson builds PickingBatchInfo elements
        // rather than plain maps.
        Type fraContextComnTypeResponseBean = new TypeToken<ResponseBean<ArrayList<PickingBatchInfo>>>() {
        }.getType();
        ResponseBean responseBean = mGson.fromJson(response, fraContextComnTypeResponseBean);
        ArrayList<PickingBatchInfo> list = new ArrayList<PickingBatchInfo>();

        // Null data and an empty list both leave listData unchanged, and the next check then shows
        // the empty layout.
        if (responseBean.getData() != null && ((ArrayList<PickingBatchInfo>) responseBean.getData()).size() > 0) {
            listData.addAll((ArrayList<PickingBatchInfo>) responseBean.getData());
        }
        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    class QuickAdapter extends BaseQuickAdapter<PickingBatchInfo, BaseViewHolder> {

        private CheckedTextView selectView;

        public QuickAdapter(int layoutResId, @Nullable ArrayList<PickingBatchInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PickingBatchInfo item) {
            helper.setText(R.id.label1, "批次号：" + item.getPRINT_BATCH_NO());
            // getPACKAGE_NUM is turned into text with toString, so it must be non-null; for
            // example 5 shows as "5个订单" ("5 orders").
            helper.setText(R.id.label2, item.getPACKAGE_NUM().toString() + "个订单");
            // The shared two-label row layout has an image button; hiding it leaves the whole row
            // as the only tap target.
            helper.setVisible(R.id.image_button, false);
            // A new listener is set on every bind, so a recycled row always reports the item it
            // currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("selectBatchId", item.getPRINT_BATCH_UKID());
                    // PickingBatchInfo must be Serializable for putSerializable to accept it, and
                    // the caller reads it back under "selectBatch".
                    bundle.putSerializable("selectBatch", item);
                    // The explicit class only labels the result intent; setResult delivers it to
                    // whichever activity started this one.
                    Intent intent = new Intent(ChooseBatchActivity.this, SingleItemPickingTaskCollectActivity.class);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    ChooseBatchActivity.this.finish();
                }
            });

        }
    }
}
