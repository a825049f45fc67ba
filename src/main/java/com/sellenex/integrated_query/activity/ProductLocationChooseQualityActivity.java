/*
 * Lets the user pick a quality type for the product location query and hands it back as an
 * activity result. On open it asks GetBaDefinedCodeList for the defined codes of type
 * "QualityType". onSucceed appends the entries from a reply with code 0 into listData and redraws
 * the list, or shows the empty state. Each row shows DEFINED_NAME; tapping one returns its code
 * and name under qualityId and qualityName with RESULT_OK and then finishes.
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
import com.sellenex.integrated_query.bean.QualityInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ProductLocationChooseQualityActivity extends BaseTitleActivity {

    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    private ArrayList<QualityInfo> listData;
    @Override
    protected int getContentLayoutId() {
        // Shares the owner chooser's layout, which provides the recycler_view this screen looks
        // up.
        return R.layout.product_location_choose_owner_activity;
    }


    @Override
    protected void initContentView(View view) {
        mRecyclerView = this.findViewById(R.id.recycler_view);
        TextView mTitleText=findViewById(com.sellenex.base_business.R.id.title_text);
        mTitleText.setText("选品质");
        listData = new ArrayList<QualityInfo>();
        mAdapter = new QuickAdapter(android.R.layout.simple_list_item_1, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        String stockId = CommonData.getInstance().getStockId();
        //1.查询
        //产生map数据
        HashMap<String, String> map = new HashMap<>();
        // definedCodeType tells the server which code list to return; only quality types are
        // requested here.
        map.put("definedCodeType", "QualityType");
        //执行http请求数据
        httpPost("SmLocationCheckWeb", "GetBaDefinedCodeList", map, 0, true);


    }

    @Override
    protected void onSucceed(String result, int requestId) {
        super.onSucceed(result, requestId);
        Type type = new TypeToken<ResponseBean<ArrayList<QualityInfo>>>() {
        }.getType();
        ResponseBean<ArrayList<QualityInfo>> responseModel = mGson.fromJson(result, type);
        ArrayList<QualityInfo> responseList=new ArrayList<>();

        // 正常响应判断和赋值
        if (responseModel.getCode() == 0) {
            responseList = responseModel.getData();
            if (responseList != null && responseList.size() > 0) {
                for (QualityInfo model : responseList) {
                    listData.add(model);
                }
            }

        }

        // The empty-state message appears when the list is still empty after this reply.
        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }
    class QuickAdapter extends BaseQuickAdapter<QualityInfo, BaseViewHolder> {
        public QuickAdapter(int layoutResId, ArrayList<QualityInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QualityInfo item) {
            // Writes into android.R.id.text1, the single text view of simple_list_item_1.
            helper.setText(android.R.id.text1, item.getDEFINED_NAME());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the extras matter to the caller; returning this intent through
                    // setResult does not start the named class.
                    Intent intent = new Intent(ProductLocationChooseQualityActivity.this, ProductLocationQueryActivity.class);
                    // qualityId carries DEFINED_CODE and qualityName carries the name shown in the
                    // row.
                    intent.putExtra("qualityId",item.getDEFINED_CODE());
                    intent.putExtra("qualityName",item.getDEFINED_NAME());
                    // setResult runs before finish so that the caller receives RESULT_OK together
                    // with the extras.
                    ProductLocationChooseQualityActivity.this.setResult(RESULT_OK, intent);
                    ProductLocationChooseQualityActivity.this.finish();
                }
            });
        }
    }

}
