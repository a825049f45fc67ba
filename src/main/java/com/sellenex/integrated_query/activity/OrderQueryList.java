/*
 * Lists the product lines for the outsid in the bundle. During setup it picks the endpoint by
 * codeType: "container" posts QueryContainerProductsInfo, and any other value posts
 * QueryOutSidProductsInfo, both with request code 0. onSucceed replaces the list contents with the
 * reply's ProductsInfo entries, and then shows the empty layout or refreshes the adapter.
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
import com.sellenex.integrated_query.bean.ProductsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderQueryList extends BaseTitleActivity {
    private RecyclerView mRecyclerView;
    private ArrayList<ProductsInfo> listData;
    private QuickAdapter mAdapter;
    private SingleRowTextView containerCode;
    private TextView mTitleText;


    @Override
    protected int getContentLayoutId() {

        return R.layout.order_query_list;
    }

    @Override
    protected void initContentView(View contentView) {
        mRecyclerView = (RecyclerView)contentView.findViewById(R.id.recycler_view);
        containerCode =(SingleRowTextView) contentView.findViewById(R.id.container_code);
        mTitleText =(TextView) findViewById(com.sellenex.base_business.R.id.title_text);
        mTitleText.setText("明细");
        Bundle bundle = getBundle();
        String datas = bundle.getString("outsid");
        String codeType = bundle.getString("codeType");
        containerCode.setCoreText(datas);
        HashMap params = new HashMap();
        params.put("outsid",datas);
        // The check is exact and case-sensitive, so only "container" from the query screen picks
        // the container endpoint.
        if(codeType.equals("container"))
        {
            httpPost("SePackageWeb","QueryContainerProductsInfo",params,0,true);
        }else
        {
            httpPost("SePackageWeb","QueryOutSidProductsInfo",params,0,true);

        }
        listData = new ArrayList<>();
        mAdapter = new QuickAdapter(R.layout.order_detail_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void onSucceed(String content, int requestCode) {
        super.onSucceed(content, requestCode);
        // The old rows are removed before parsing, so each reply fully replaces the list.
        listData.clear();
        ResponseBean<ArrayList<ProductsInfo>> rb = mGson.fromJson(content, new TypeToken<ResponseBean<ArrayList<ProductsInfo>>>() {
        }.getType());


        List<ProductsInfo> item =  rb.getData();
        if(item!=null)
        {
            for (ProductsInfo i:item) {
                listData.add(i);
            }
        }
        // The list is never null here, so its size alone decides between the empty layout and a
        // refresh.
        if(listData==null||listData.size()==0)
        {
            mStateLayout.showEmptyLayout("暂无数据", -1);

        }else
        {
            mAdapter.notifyDataSetChanged();
        }

    }
    class QuickAdapter extends BaseQuickAdapter<ProductsInfo, BaseViewHolder> {

        public QuickAdapter(int layoutResId, ArrayList<ProductsInfo> strings) {
            super(layoutResId, strings);
        }
        @Override
        protected void convert(BaseViewHolder helper, ProductsInfo item) {
            helper.setText(R.id.product_name, item.getPRODUCT_NAME());
            helper.setText(R.id.product_code, item.getPRODUCT_CODE());
            helper.setText(R.id.item_sku, item.getSKU_NAME());
            helper.setText(R.id.can_used_num, "可用数："+item.getQTY_AVAILABLE());
            helper.setText(R.id.pick_up_num, "拣选数："+item.getPICKING_QTY().toString()+"/"+item.getQTY().toString());
        }

    }


}
