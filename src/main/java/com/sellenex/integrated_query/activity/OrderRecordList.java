/*
 * Shows the operation log for one container or shipment code. The code arrives in the launching
 * Bundle, is shown in the header, and is sent as outsid to one of two SePackageWeb queries chosen
 * by codeType. The base class hands the JSON reply to onSucceed, which parses it into
 * OperationInfo rows, refills listData and then either redraws the list or shows the empty state.
 * initContentView must create listData and the adapter before any reply is handled, because
 * onSucceed clears and fills that list.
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
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.integrated_query.R;
import com.sellenex.integrated_query.bean.OperationInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//包裹追踪
public class OrderRecordList extends BaseTitleActivity {
    private QuickAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SingleRowTextView containerCode;
    private TextView mTitleText;
    /**
     * Rows shown by the adapter; created in initContentView and refilled on each successful reply.
     */
    private ArrayList<OperationInfo> listData;
    @Override
    protected int getContentLayoutId() {
        return R.layout.order_query_list;
    }

    @Override
    protected void initContentView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        containerCode = view.findViewById(R.id.container_code);
        mTitleText=findViewById(com.sellenex.base_business.R.id.title_text);
        mTitleText.setText("记录");
        Bundle bundle = this.getBundle();

        String outsid = bundle.getString("outsid");
        String codeType=bundle.getString("codeType");
        containerCode.setCoreText(outsid);
        //1.查询

        //产生map数据
        HashMap<String, String> map = new HashMap<>();
        map.put("outsid", outsid);
        //执行http请求数据
        if(codeType.equals("container")){
            httpPost("SePackageWeb", "QueryContainerOperationInfo", map, 0, true);
        }else{
            httpPost("SePackageWeb", "QueryOutSidOperationInfo", map, 0, true);
        }

        listData = new ArrayList<OperationInfo>();

        mAdapter = new QuickAdapter(R.layout.order_four_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    protected void onSucceed(String result, int requestId) {
        super.onSucceed(result, requestId);
        // Cleared first so that a reply replaces the earlier rows instead of adding to them.
        listData.clear();
        Type type = new TypeToken<ResponseBean<ArrayList<OperationInfo>>>() {
        }.getType();
        ResponseBean<ArrayList<OperationInfo>> responseModel = mGson.fromJson(result, type);
        List<OperationInfo> responseList=responseModel.getData();
        if (responseList != null) {
            for (OperationInfo model : responseList) {
                listData.add(model);
            }
        }
        // A missing or empty data array shows the empty-state message instead of redrawing the
        // list.
        if (listData == null || listData.size() == 0) {
            mStateLayout.showEmptyLayout("暂无数据", -1);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    class QuickAdapter extends BaseQuickAdapter<OperationInfo, BaseViewHolder> {
        public QuickAdapter(int layoutResId, ArrayList<OperationInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OperationInfo item) {
            // The item layout's view ids are reused for different data: product_code holds the log
            // date, item_sku the operation name, can_used_num the remark, and pick_up_num the user
            // id after a "用户：" prefix.
            helper.setText(R.id.product_code, item.getLOG_DATE());
            helper.setText(R.id.item_sku, item.getOPERATION_NAME());
            helper.setText(R.id.can_used_num, item.getLOG_REMARK());
            helper.setText(R.id.pick_up_num, "用户："+item.getLOG_USER_ID());
        }
    }
}
