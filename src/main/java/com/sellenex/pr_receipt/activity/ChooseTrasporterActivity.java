/*
 * Screen that lists transporters, lets the user filter them by name, and opens
 * FrmSeOrderReturnActivity with the chosen one. initContentView builds the views and an empty
 * adapter, then fetches the list. onSucceed caches it in listData when callback tag 0 returns, and
 * onFinish always hides the loading view. The search button filters the cached listData on the
 * device. A tap passes the transporter's ID and name on in a Bundle. The close button ends the
 * screen without making a choice.
 */
package com.sellenex.pr_receipt.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.pr_receipt.R;
import com.sellenex.pr_receipt.adapter.ChooseTrasporterAdatper;
import com.sellenex.pr_receipt.bean.BaTransporter;

import java.util.ArrayList;

/**
 * ARouter opens this screen by this path string, so changing it breaks navigation that uses the
 * old path.
 */
@Route(path = "/PrReceipt/ChooseTrasporterActivity")
public class ChooseTrasporterActivity extends BaseTitleActivity {
    RecyclerView mRecyclerView;
    EditText editSearch;
    BottomOneItemView btnSearch,btnClose;
    ChooseTrasporterAdatper mAdapter;
    /**
     * Full fetched list. It stays null until a successful non-empty response, and every search
     * filters it, so earlier filters never narrow later ones.
     */
    ArrayList<BaTransporter> listData;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choose_trasporter;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("请选择快递公司");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        btnSearch = view.findViewById(R.id.btn_search);
        btnClose = view.findViewById(R.id.btn_close);
        editSearch = view.findViewById(R.id.text_tra);
        mRecyclerView = view.findViewById(R.id.recycle_view);
        // The adapter starts empty because listData is still null; later responses and searches
        // swap its data with setNewInstance.
        mAdapter = new ChooseTrasporterAdatper(R.layout.layout_choose_trasporter_adatper,listData);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        requestData();
        btnClose.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                finishActivity();
            }
        });
        btnSearch.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                ArrayList<BaTransporter> list = new ArrayList<BaTransporter>();
                // Searching before the load succeeds shows an empty list instead of failing.
                if (listData != null) {
                    for(int i = 0;i<listData.size();i++){
                        // Case-sensitive substring test on the Editable text. Blank input matches
                        // all transporters, and each TRANSPORTER_NAME must be non-null.
                        if(listData.get(i).getTRANSPORTER_NAME().contains(editSearch.getText())){
                            list.add(listData.get(i));
                        }
                    }
                }
                mAdapter.setNewInstance(list);
                // Shown even when the filter matched nothing, which also clears an empty or error
                // view left by the load.
                mStateLayout.showContentLayout();
                hideSoftKeyBoard(editSearch);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taken from the adapter's current data so the tapped row maps to the filtered
                // list, not the full one.
                BaTransporter bean = (BaTransporter) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The keys are plain strings, so any code reading this Bundle must use the exact
                // same spelling for ID and name.
                bundle.putString("TRANSPORTER_ID",bean.getTRANSPORTER_ID());
                bundle.putString("TRANSPORTER_NAME",bean.getTRANSPORTER_NAME());
                startActivity(FrmSeOrderReturnActivity.class,bundle,false);
            }
        });
    }

    private void requestData(){
        mStateLayout.showLoaddingLayout("");
        // No parameters are sent for this call. Tag 0 ties the response to the parsing branch in
        // onSucceed.
        httpPost("PrReceiptTransferWeb","GetTransporterList",null,0,false,"");
    }

    @Override
    protected void onSucceed(String responseStr, int callbackTag) {
        super.onSucceed(responseStr, callbackTag);
        if(0 == callbackTag){
            try {
                ResponseBean<ArrayList<BaTransporter>> bean = mGson.fromJson(responseStr,new TypeToken<ResponseBean<ArrayList<BaTransporter>>>(){}.getType());
                // Code 0 means success; any other code shows the server message with a retry
                // button that runs the request again.
                if(bean.getCode() == 0){
                    if(EmptyUtils.notEmpty(bean.getData())){
                        // Replaced only when data is non-empty, so an empty reply shows the empty
                        // view but keeps any earlier list for searching.
                        listData = bean.getData();
                        mAdapter.setNewInstance(listData);
                        mStateLayout.showContentLayout();
                    }else{
                        mStateLayout.showEmptyLayout("暂无数据",-1);
                    }
                }else{
                    mStateLayout.showSystemErrorLayout(bean.getMsg(), -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                }
            } catch (Exception e){
                e.printStackTrace();
                mStateLayout.showSystemErrorLayout("数据解析失败", -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData();
                    }
                });
            }
        }
    }

    @Override
    protected void onFinish(int callbackTag) {
        super.onFinish(callbackTag);
        // Called after success or failure alike, so the loading view never stays on screen after a
        // response.
        mStateLayout.hideLoaddingLayout();
    }
}
