/*
 * Shows the stock locations for the outsid passed in the bundle. During setup it posts
 * QueryOutSidLocationCode with request code 0, whatever the codeType. onSucceed clears the list,
 * copies the reply's LocationInfo entries into it, and then shows the empty layout or refreshes
 * the adapter.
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
import com.sellenex.integrated_query.bean.LocationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderLocationList extends BaseTitleActivity {
    private RecyclerView mRecyclerView;
    private ArrayList<LocationInfo> listData;
    private QuickAdapter mAdapter;
    private SingleRowTextView containerCode;
    private TextView mTitleText;


    @Override
    protected int getContentLayoutId() {

        return R.layout.order_query_list;
    }

    /**
     * The outsid is shown in the header and sent as the query value. The list and adapter are
     * built after the post is issued, and onSucceed uses them both.
     */
    @Override
    protected void initContentView(View contentView) {
        mRecyclerView = (RecyclerView)contentView.findViewById(R.id.recycler_view);
        containerCode =(SingleRowTextView) contentView.findViewById(R.id.container_code);
        mTitleText =(TextView) findViewById(com.sellenex.base_business.R.id.title_text);
        mTitleText.setText("库位");
        Bundle bundle = getBundle();
        String datas = bundle.getString("outsid");
        containerCode.setCoreText(datas);
        HashMap params = new HashMap();
        params.put("outsid",datas);
        httpPost("SePackageWeb","QueryOutSidLocationCode",params,0,true);
        listData = new ArrayList<>();
        mAdapter = new QuickAdapter(R.layout.order_four_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

    }
    @Override
    protected void onSucceed(String content, int requestCode) {
        super.onSucceed(content, requestCode);
        // The list is cleared on every reply, so the rows always match the latest reply only.
        listData.clear();
        ResponseBean<ArrayList<LocationInfo>> rb = mGson.fromJson(content, new TypeToken<ResponseBean<ArrayList<LocationInfo>>>() {
        }.getType());
        List<LocationInfo> item =  rb.getData();
        if(item!=null)
        {
            for (LocationInfo i:item) {
                listData.add(i);
            }
        }
        // The list is never null at this point, so its size alone decides whether the empty layout
        // appears.
        if(listData==null||listData.size()==0)
        {
            mStateLayout.showEmptyLayout("暂无数据", -1);

        }else
        {
            mAdapter.notifyDataSetChanged();
        }

    }
    class QuickAdapter extends BaseQuickAdapter<LocationInfo, BaseViewHolder> {

        public QuickAdapter(int layoutResId, ArrayList<LocationInfo> strings) {
            super(layoutResId, strings);
        }
        /**
         * The row layout has four text ids. They are filled in order with the location code, total
         * quantity, product code and available quantity, each with its own label.
         */
        @Override
        protected void convert(BaseViewHolder helper, LocationInfo item) {
            helper.setText(R.id.product_code, "库位："+item.getLOCATION_CODE());
            helper.setText(R.id.item_sku, "可用数："+item.getQTY()+"");
            helper.setText(R.id.can_used_num, "商品条码："+item.getPRODUCT_CODE());
            helper.setText(R.id.pick_up_num, "可用："+item.getQTY_AVAILABLE());
        }

    }

}
