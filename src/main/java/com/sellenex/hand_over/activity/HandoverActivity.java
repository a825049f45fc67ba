/*
 * Lets the user pick one dock (door number) to hand over and enter how many people will unload,
 * then saves the hand-over and opens its detail screen. The list loads as request 0. Confirming
 * checks the input, finds the selected row and asks the server for its date-time as request 1. A
 * successful reply triggers the save as request 2, and a successful save opens
 * HandOverDetailActivity with the selected bean. mSelectPosition is set in confirmClick and read
 * in the later replies. The activity stays registered on EventBus from initContentView until
 * onDestroy so that HandOverRefresh reloads the list.
 */
package com.sellenex.hand_over.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.bean.MenuItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.TimerUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.hand_over.R;
import com.sellenex.hand_over.adapter.HandOverAdapter;
import com.sellenex.hand_over.bean.HandOverBean;
import com.sellenex.hand_over.event.HandOverRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/HandOver/HandoverActivity")
public class HandoverActivity extends BaseTitleActivity {
    RecyclerView mRecyclerView;
    HandOverAdapter mAdapter;
    /**
     * Shared with the adapter and refilled in place, so the adapter always sees the current rows.
     */
    ArrayList<HandOverBean> listData;
    EditText mEditText;
    MenuItemBean mMainMenuBean;
    /**
     * Index of the selected row in listData, or -1 when none is selected. It is recomputed on
     * every confirm.
     */
    int mSelectPosition = -1;
    private BottomOneItemView bottomItem;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_handover;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("请选择需要交接的门牌号");
        // Registration here is matched by the unregister in onDestroy, and it lets
        // onHandOverRefresh receive events.
        EventBus.getDefault().register(this);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mEditText = view.findViewById(R.id.edittxt);
        bottomItem = view.findViewById(R.id.bottom_item);
        listData = new ArrayList<>();
        mAdapter = new HandOverAdapter(R.layout.handover_list_item, listData);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps at most one row
                // selected.
                for (int i = 0; i < listData.size(); i++) {
                    listData.get(i).setSelect(false);
                }
                listData.get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        requestData();
        bottomItem.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                if(TimerUtils.isFast()){
                    return;
                }
                confirmClick();
            }
        });
    }

    private void requestData() {
        Map<String, String> map = new HashMap<>();
        map.put("userID", CommonData.getInstance().getUserId());
        mStateLayout.showLoaddingLayout("");
        httpPost("PrReceiptTransferWeb", "GetStockPortList", map, 0, false, "");
    }
    private void confirmClick() {
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            showWaringDialog("请填写卸货人数");
            return;
        }
        // The check is on the number of characters, not the value: "999" passes while "1000" or
        // "0999" is rejected.
        if (mEditText.getText().length() >= 4) {
            showWaringDialog("卸货人数不能超过一千人");
            return;
        }
        mSelectPosition = -1;//点击按钮时，再遍历一次，看看是不是有勾选
        // Takes the first selected row. Because of the click handler there is at most one.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isSelect()) {
                mSelectPosition = i;
                break;
            }
        }
        if (mSelectPosition == -1) {
            showWaringDialog("请选择需要交接的门牌号");
            return;
        }
        // The server time is fetched first and used as receiptDataTime in the save that the what
        // == 1 branch sends.
        httpPost("SyBaseInfoWeb", "GetDateTime", null, 1, false, "");
    }

    @Override
    protected void onSucceed(String result, int what) {
        super.onSucceed(result, what);
        LogUtils.showLog("onSucceed what=" + what + ", result=" + result);
        try {
            if (what == 0) {
                LogUtils.showLog("onSucceed   what == 0 result=" + result);
                ResponseBean<ArrayList<HandOverBean>> entity = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<HandOverBean>>>() {
                }.getType());
                LogUtils.showLog("onSucceed   what == 0 commonClass");
                if (entity.getCode() == 0) {
                    LogUtils.showLog("onSucceed   what == 0 commonClass.getCode() == 0");
                    if (EmptyUtils.notEmpty(entity.getData())) {
                        LogUtils.showLog("onSucceed   what == 0 commonClass.getCode() == 0 notEmpty");
                        listData.clear();
                        listData.addAll(entity.getData());
                        // Rows replace the old ones only on a non-empty success. An empty reply
                        // shows the empty layout but keeps the previous rows in listData.
                        mStateLayout.showContentLayout();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        LogUtils.showLog("onSucceed   what == 0 commonClass.getCode() == 0 notEmpty ELSE");
                        mStateLayout.showEmptyLayout("暂无数据", -1);
                    }
                } else {
                    LogUtils.showLog("onSucceed   what == 0 commonClass.getCode() != 0");
                    // The error layout's click handler calls requestData again to retry the list
                    // load.
                    mStateLayout.showSystemErrorLayout(entity.getMsg(), -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                }
            }else if (what == 1){
                JSONObject object = new JSONObject(result);
                // The codes are compared as strings. optString gives "" when a key is missing, so
                // a reply without a code takes the else branch.
                String code = object.optString("code");
                String msg = object.optString("msg");
                if ("0".equals(code)) {
                    String dataTime = object.optString("data");
                    // If the date-time is empty, nothing is sent and no message is shown.
                    if(EmptyUtils.notEmpty(dataTime)){
                        Map<String, String> map = new HashMap<>();
                        map.put("receiptUserID", CommonData.getInstance().getUserId());
                        // Uses the index found in confirmClick, so the list must not have been
                        // reloaded to fewer rows in between.
                        map.put("deliveryRegisterUkid", listData.get(mSelectPosition).getDELIVERY_REGISTER_UKID());
                        map.put("stockID", CommonData.getInstance().getStockId());
                        map.put("manNum", mEditText.getText().toString());
                        map.put("receiptDataTime", dataTime);
                        map.put("outMessage", "");
                        httpPost("PrReceiptTransferWeb", "PrReceiptTransferSave", map, 2, true, null);
                    }
                } else {
                    if (EmptyUtils.notEmpty(msg)) {
                        toast(msg);
                    }
                }

            }else if (what == 2) {
                JSONObject object = new JSONObject(result);
                String code = object.optString("code");
                String msg = object.optString("msg");
                if ("0".equals(code)) {
                    Bundle bundle = new Bundle();
                    // The bean passed on is the row that was selected when confirm was pressed.
                    bundle.putSerializable("data", listData.get(mSelectPosition));
                    startActivity(HandOverDetailActivity.class, bundle, false);
                } else {
                    if (EmptyUtils.notEmpty(msg)) {
                        toast(msg);
                    }
                }
            }
        }catch (Exception e){
            LogUtils.showLog("onSucceed   Exception ");
            // Any parse or index failure in any branch shows the request id and the exception
            // message in a warning dialog.
            showWaringDialog("what="+what+",Exception= "+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // This runs after every request, so the loading layout shown by requestData is hidden
        // whichever request finished.
        mStateLayout.hideLoaddingLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandOverRefresh(HandOverRefresh event) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", CommonData.getInstance().getUserId());
        LogUtils.showLog("HandOverRefresh   event");
        httpPost("PrReceiptTransferWeb", "GetStockPortList", map, 0, false, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
