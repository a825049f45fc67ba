/*
 * Lists the warehouses the signed-in user belongs to and lets them pick one to work in.
 * initContentView wires the views, uses the launch bundle to decide whether the title bar or the
 * scan header shows, and fires request 10. onSucceed parses that reply, flags the entry whose id
 * matches the stock id already held in CommonData, and hands the list to ChooseStockAdapter.
 * Picking an entry that has an app URL stores its id, name and URL in CommonData before routing
 * home; an entry without one only gets an information dialog.
 */
package com.sellenex.base_business.choose_stock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.R;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.activity.RouteFactory;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseStockActivity extends BaseTitleActivity {

    private RecyclerView mRecyclerView;
    private ChooseStockAdapter mAdapter;

    private ImageView iv_scan;
    /**
     * Defaults to true, so with no launch bundle the scan header stays hidden and the normal title
     * shows.
     */
    private boolean is_hide_scan = true;
    private RelativeLayout rl_top;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choose_stock;
    }

    @Override
    protected void initContentView(View view) {

        mRecyclerView = findViewById(R.id.rv_list);
        iv_scan = findViewById(R.id.iv_scan);
        rl_top = findViewById(R.id.rl_top);

        Bundle bundle = getBundle();
        if(bundle != null){
            // When a bundle exists but lacks this key, getBoolean returns false, which shows the
            // scan header; only an explicit true keeps it hidden.
            is_hide_scan = bundle.getBoolean("is_hide_scan");
        }

        if(is_hide_scan){
            mTitleText.setText("选择仓库");
            rl_top.setVisibility(View.GONE);
        }else{
            // Scan mode replaces the standard title bar with the rl_top header that carries the
            // scan icon.
            hideTitleLayout();
            rl_top.setVisibility(View.VISIBLE);
        }

        // Created with no data; the list fills only after request 10 succeeds and setNewInstance
        // supplies it.
        mAdapter = new ChooseStockAdapter(R.layout.layout_choose_stock_adapter, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's current list, which is the list set in onSucceed.
                StockBean stockBean = mAdapter.getData().get(position);

                // An entry without an app URL cannot be entered, so only a dismiss-only dialog is
                // shown and CommonData is left unchanged.
                if((EmptyUtils.isEmpty(stockBean.getAppUrl()))){
                    final CustomDialog dialog = new CustomDialog(mContext);
                    dialog.createConfirmDialog("仓库信息不完整", "该仓库暂未维护访问域名，可联系管理员进行维护。待信息完整之后，即可进入系统。", true, new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            dialog.dismiss();
                        }
                    }, "我知道了");
                }else{
                    // The id, name and URL must be stored before entering home; the next time this
                    // list loads, this id decides which row is marked selected.
                    CommonData.getInstance().updateStockInfo(stockBean.getStockId(), stockBean.getStockName(), stockBean.getAppUrl());
                    RouteFactory.enterHomeActivity();
                }

            }
        });

        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开二维码扫描页面
                RouteFactory.openScanCaptureActivity(mContext);
            }
        });

        TextView tv_apply_register_new_stock = findViewById(R.id.tv_apply_register_new_stock);

        tv_apply_register_new_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(JoinNewStockApplyActivity.class, null, false);
            }
        });


        // Id 10 here must match the request_id check in onSucceed, or the reply is ignored.
        sendGetUserStockListRequest();
    }


    private void sendGetUserStockListRequest() {

        //无需传递参数
        httpRequest("auth.getUserStockList", null, 10, true);
    }

    @Override
    protected void onSucceed(String result, int request_id, HashMap<String, Object> hashMap) {
        super.onSucceed(result, request_id, hashMap);

        if(request_id == 10){
            try {
                // Any parse failure or missing field lands in the catch below and leaves the list
                // as it was.
                ResponseBean<ArrayList<StockBean>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<StockBean>>>() {}.getType());

                if(responseBean.getCode() == 0){
                    ArrayList<StockBean> stockBeans = responseBean.getData();

                    for (StockBean obj : stockBeans) {
                        // notEmpty guards the comparison, so an entry with an empty id is never
                        // marked; with a current id of "A1", only the entry whose id is "A1" gets
                        // selected.
                        if(EmptyUtils.notEmpty(obj.getStockId()) && obj.getStockId().equals(CommonData.getInstance().getStockId())){
                            obj.setSelected(true);
                        }else{
                            obj.setSelected(false);
                        }
                    }

                    mAdapter.setNewInstance(stockBeans);
                }else{
                    // A non-zero code toasts the server message and leaves the list unchanged.
                    toast(responseBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
