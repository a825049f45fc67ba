/*
 * Screen that lists the owners of the current stock, lets the user filter them by name, and
 * reports the chosen owner to the rest of the app. initContentView builds the views and an empty
 * adapter, then starts the request. onSucceed fills listData and the adapter when callback tag 0
 * returns, and onFinish always removes the loading view. Search filters the cached listData on the
 * device, not on the server. Tapping an item posts a ChooseOwnerEvent on the default EventBus and
 * closes the screen, so the caller must be registered with EventBus to receive the choice.
 */
package com.sellenex.pr_receipt.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.pr_receipt.R;
import com.sellenex.pr_receipt.adapter.ChooseOwnerAdatper;
import com.sellenex.pr_receipt.bean.OwnerBean;
import com.sellenex.pr_receipt.event.ChooseOwnerEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ChooseOwnerActivity extends BaseTitleActivity {
    RecyclerView mRecyclerView;
    EditText editSearch;
    BottomOneItemView btnSearch;
    ChooseOwnerAdatper mAdapter;
    /**
     * Full server list. It stays null until a successful non-empty response arrives, and search
     * always filters this list, not what the adapter currently shows.
     */
    ArrayList<OwnerBean> listData;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choose_owner;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("请选择货主");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        btnSearch = view.findViewById(R.id.btn_search);
        editSearch = view.findViewById(R.id.text_owner);
        mRecyclerView = view.findViewById(R.id.recycle_view);
        // listData is still null here, so the adapter starts empty until setNewInstance gives it
        // data.
        mAdapter = new ChooseOwnerAdatper(R.layout.layout_choose_trasporter_adatper,listData);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        requestData();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the adapter's current data, not listData, so the position matches the
                // filtered list shown after a search.
                OwnerBean bean = (OwnerBean) adapter.getData().get(position);
                EventBus.getDefault().post(new ChooseOwnerEvent(bean));
                // The event is posted before the screen closes, so the listener gets the owner
                // from this tap.
                ChooseOwnerActivity.this.finishActivity();
            }
        });
        btnSearch.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                ArrayList<OwnerBean> list = new ArrayList<OwnerBean>();
                // If the load has not finished or has failed, searching shows an empty list
                // instead of throwing.
                if (listData != null) {
                    for(int i = 0;i<listData.size();i++){
                        // Editable is a CharSequence, so this is a case-sensitive substring test.
                        // Empty search text matches every owner, which restores the full list.
                        // Each BU_NAME must be non-null.
                        if(listData.get(i).getBU_NAME().contains(editSearch.getText())){
                            list.add(listData.get(i));
                        }
                    }
                }
                mAdapter.setNewInstance(list);
                // Switches to the content view even when nothing matched, which replaces any empty
                // or error view shown earlier.
                mStateLayout.showContentLayout();
                hideSoftKeyBoard(editSearch);
            }
        });
    }

    private void requestData(){
        HashMap<String, Object> params = apiBaseParams();
        // The owner list is scoped to the stock selected in the shared CommonData.
        params.put("stockID", CommonData.getInstance().getStockId());
        mStateLayout.showLoaddingLayout("");
        // Tag 0 is the value onSucceed checks to route this response to the parsing branch.
        httpPost("SmLocationCheckWeb","GetOwnerIDList",params,0,false,"");
    }

    @Override
    protected void onSucceed(String responseStr, int callbackTag) {
        super.onSucceed(responseStr, callbackTag);
        if(0 == callbackTag){
            try {
                ResponseBean<ArrayList<OwnerBean>> bean = mGson.fromJson(responseStr,new TypeToken<ResponseBean<ArrayList<OwnerBean>>>(){}.getType());
                if(bean.getCode() == 0){
                    if(EmptyUtils.notEmpty(bean.getData())){
                        // Replaced only on a non-empty response, so an empty result shows the
                        // empty view but leaves any earlier list in place for searching.
                        listData = bean.getData();
                        mAdapter.setNewInstance(listData);
                        mStateLayout.showContentLayout();
                    }else{
                        mStateLayout.showEmptyLayout("暂无数据",-1);
                    }
                }else{
                    // A non-zero code shows the server's message, and the retry button runs the
                    // same request again.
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
        // Runs after both success and failure, so the loading view is hidden whatever the outcome.
        mStateLayout.hideLoaddingLayout();
    }
}
