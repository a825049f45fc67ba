/*
 * Lets the user pick a cargo owner for the product location query and returns the choice to the
 * activity that started this one. On open it posts the current stock id from CommonData to
 * GetOwnerIDList. onSucceed appends the owners from a reply with code 0 into listData, and the
 * adapter shows them with the platform's one-line list item. Tapping a row sets RESULT_OK with the
 * owner's id and name as extras and finishes the screen.
 */
package com.sellenex.integrated_query.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.integrated_query.R;
import com.sellenex.integrated_query.bean.OwnerInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ProductLocationChooseOwnerActivity extends BaseTitleActivity {
    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    /**
     * Rows shown by the adapter; the list is built before the request is sent, so onSucceed has a
     * list to append to.
     */
    private ArrayList<OwnerInfo> listData;
    @Override
    protected int getContentLayoutId() {
        return R.layout.product_location_choose_owner_activity;
    }


    @Override
    protected void initContentView(View view) {
        mRecyclerView = findViewById(R.id.recycler_view);
        TextView mTitleText=findViewById(com.sellenex.base_business.R.id.title_text);
        mTitleText.setText("选货主");
        listData = new ArrayList<OwnerInfo>();
        mAdapter = new QuickAdapter(android.R.layout.simple_list_item_1, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        String stockId = CommonData.getInstance().getStockId();
        //1.查询
        //产生map数据
        HashMap<String, String> map = new HashMap<>();
        map.put("stockID", stockId);
        //执行http请求数据
        httpPost("SmLocationCheckWeb", "GetOwnerIDList", map, 0, true);


    }

    @Override
    protected void onSucceed(String result, int requestId) {
        super.onSucceed(result, requestId);
        Type type = new TypeToken<ResponseBean<ArrayList<OwnerInfo>>>() {
        }.getType();
        ResponseBean<ArrayList<OwnerInfo>> responseModel = mGson.fromJson(result, type);
        ArrayList<OwnerInfo> responseList=new ArrayList<>();

        // 正常响应判断和赋值
        if (responseModel.getCode() == 0) {
            responseList = responseModel.getData();
            if (responseList != null && responseList.size() > 0) {
                for (OwnerInfo model : responseList) {
                    listData.add(model);
                }
            }

        }

        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }
    class QuickAdapter extends BaseQuickAdapter<OwnerInfo, BaseViewHolder> {
        public QuickAdapter(int layoutResId, ArrayList<OwnerInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OwnerInfo item) {
            // android.R.id.text1 is the single text view of simple_list_item_1, so each row shows
            // only the owner's full name.
            helper.setText(android.R.id.text1, item.getFULL_NAME());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is only a carrier for the result through setResult; the class
                    // named here is not started by this code.
                    Intent intent = new Intent(ProductLocationChooseOwnerActivity.this, ProductLocationQueryActivity.class);

                    // ownerId carries BU_ID and ownerName carries the displayed full name; the
                    // calling activity reads these keys from the result.
                    intent.putExtra("ownerId",item.getBU_ID());
                    intent.putExtra("ownerName",item.getFULL_NAME());
                    // setResult runs before finish so that the caller receives RESULT_OK together
                    // with the extras.
                    ProductLocationChooseOwnerActivity.this.setResult(RESULT_OK, intent);
                    ProductLocationChooseOwnerActivity.this.finish();
                }
            });
        }
    }
}
