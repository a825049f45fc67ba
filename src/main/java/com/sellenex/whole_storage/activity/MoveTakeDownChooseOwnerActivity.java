/*
 * Lists the owners of the current stock and returns the one tapped to MoveTakeDownActivity.
 * initContentView binds an empty listData to the adapter and posts the owner request for the stock
 * id from CommonData. onSucceed appends the reply to that same list and refreshes the adapter, or
 * shows an empty layout when nothing arrived. A tap sends BU_ID and FULL_NAME back as ownerId and
 * ownerName with result code -1 and finishes.
 */
package com.sellenex.whole_storage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.whole_storage.R;
import com.sellenex.whole_storage.bean.OwnerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoveTakeDownChooseOwnerActivity extends BaseTitleActivity {

    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    private ArrayList<OwnerInfo> listData;

    @Override
    protected int getContentLayoutId() {
        return R.layout.choose_list_activity;
    }

    @Override
    protected void initContentView(View contentView) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        TextView title = (TextView) findViewById(com.sellenex.base_business.R.id.title_text);
        title.setText("选货主");

        listData = new ArrayList<>();

        // The adapter keeps this listData reference, so onSucceed can fill it in place and then
        // notify.
        mAdapter = new QuickAdapter(android.R.layout.simple_list_item_1, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);



        String stockId = CommonData.getInstance().getStockId();

        HashMap map = new HashMap();
        map.put("stockID", stockId);


        // Request code 0 is the only request posted here, so onSucceed does not branch on it.
        httpPost("SmLocationCheckWeb", "GetOwnerIDList", map, 0, true);

    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);


        ResponseBean<ArrayList<OwnerInfo>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<OwnerInfo>>>() {
        }.getType());

        List<String> nameList = new ArrayList<>();
        // Owners are added only for a zero code with non-empty data; anything else leaves the list
        // empty and falls through to the empty layout below.
        if (responseBean.getCode() == 0 && responseBean.getData().size()>0) {
            for(OwnerInfo info:responseBean.getData()) {
                listData.add(info);
            }

        }

        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据",-1);
        }else{
            mAdapter.notifyDataSetChanged();
        }



    }

    class QuickAdapter extends BaseQuickAdapter<OwnerInfo, BaseViewHolder> {

        public QuickAdapter(int layoutResId, @Nullable ArrayList<OwnerInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert( BaseViewHolder helper, OwnerInfo item) {

            // Rows show FULL_NAME, and the listener is reattached on every bind so a recycled row
            // returns the owner it currently shows. The caller parses the ownerId extra as a long.
            helper.setText(android.R.id.text1, item.getFULL_NAME());
            helper.itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MoveTakeDownChooseOwnerActivity.this, MoveTakeDownActivity.class);
                    intent.putExtra("ownerId",item.getBU_ID());
                    intent.putExtra("ownerName",item.getFULL_NAME());
                    setResult(-1, intent);
                    finish();
                }
            });
        }
    }
}
