/*
 * Shows delivery packages fetched over HTTP and, when a row is tapped, asks a PC print service
 * over the socket to print it. initContentView registers on EventBus, binds dataList to the
 * adapter and calls requestList, and onSucceed with request code 0 refills dataList. printOrder
 * starts SocketService if needed, then one second later posts a Print message tagged with count as
 * its request id. onEventMainThread matches replies by that id, and on code "200" advances count,
 * reloads the list and stops the service.
 */
package com.sellenex.print_delivery_order.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.bean.SocketMessageResultBean;
import com.sellenex.base_business.event.SocketMessageResultEvent;
import com.sellenex.base_business.event.WebSocketSendMessageEvent;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.service.SocketService;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.ServiceUtils;
import com.sellenex.print_delivery_order.R;
import com.sellenex.print_delivery_order.adapter.PrintDeliveryOrderChooseOrderAdapter;
import com.sellenex.print_delivery_order.bean.PrintDeliveryOrderListItemBean;
import com.sellenex.print_delivery_order.bean.PrintOrderResponseItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 选择需要打印的出库单列表
 */
public class PrintDeliveryOrderChooseOrderListActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;

    private ArrayList<PrintDeliveryOrderListItemBean> dataList;
    private PrintDeliveryOrderChooseOrderAdapter adapter;

    private Handler handler;
    /**
     * Request id for Print messages; it only advances after a 200 reply, so failed attempts reuse
     * it, e.g. 0 until the first success, then 1.
     */
    private int count =0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_print_delivery_order_choose_order_list;
    }

    @Override
    protected void initContentView(View mContentView) {
        mTitleText.setText("选择出库单");
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);

        handler = new Handler();

        // Registration lets onEventMainThread receive socket replies posted on EventBus.
        EventBus.getDefault().register(this);

        dataList = new ArrayList<>();
        adapter = new PrintDeliveryOrderChooseOrderAdapter( R.layout.layout_print_delivery_order_list_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped bean is looked up by position in dataList, the list the adapter was
                // built with.
                PrintDeliveryOrderListItemBean printDeliveryOrderListItemBean = dataList.get(position);
                printOrder(printDeliveryOrderListItemBean);
            }
        });

        // Loads the list as soon as the view is set up; the response arrives in onSucceed with
        // request code 0.
        requestList();

    }


    private void printOrder(PrintDeliveryOrderListItemBean printDeliveryOrderListItemBean){
        //socket连接建立
        boolean isRunning = ServiceUtils.isServiceRunning(getApplicationContext(),"com.sellenex.base_business.service.SocketService");
        // SocketService is started here only when the check by class name reports it not running.
        if(!isRunning){
            Intent intent = new Intent(getApplicationContext(), SocketService.class);
            LogUtils.showLog("socket service Print startService");
            startService(intent);
        }
        // The 1000 ms delay gives a service started just above time to come up; it also applies
        // when the service was already running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.showLog("socket service printOrder");
                WebSocketSendMessageEvent event = new WebSocketSendMessageEvent();
                event.setMethod("Print");
                // The current count becomes the request id, letting the reply handler pick out
                // this request's answer.
                event.setRequestId(String.valueOf(count));
                HashMap<String,String> params = new HashMap<>();
                // The server is told which package by PACKAGE_UKID and which operator by the user
                // id from CommonData.
                params.put("PackageUkid",printDeliveryOrderListItemBean.getPACKAGE_UKID());
                params.put("UserId",CommonData.getInstance().getUserId());
                event.setData(params);
                EventBus.getDefault().post(event);
                // The dialog stays up until a Print reply with a matching request id dismisses it.
                showLoadingDialog("");
            }
        },1000);
    }


    /**
     * 请求待打印的列表
     */
    private void requestList(){
        HashMap<String,String> params = new HashMap<>();

        // Request code 0 routes the response to the list branch in onSucceed.
        httpPost("SwPickingNewAndroidWeb","GetToBPackageList",params,0,true);

    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        if(requestCode ==0){
            try {
                ResponseBean<ArrayList<PrintDeliveryOrderListItemBean>> responseBean = mGson.fromJson(result,new TypeToken<ResponseBean<ArrayList<PrintDeliveryOrderListItemBean>>>(){}.getType());
                // The list is cleared before the code is checked, so a failed response leaves the
                // screen empty rather than showing old rows.
                dataList.clear();
                adapter.notifyDataSetChanged();

                if(responseBean.getCode()== 0){
                    // When the data is empty, the list stays cleared.
                    if(EmptyUtils.notEmpty(responseBean.getData())){
                        dataList.addAll(responseBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    toast(responseBean.getMsg());
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketMessageResultEvent socketMessageResultEvent) {
        try {
            if(socketMessageResultEvent != null){
                if(EmptyUtils.notEmpty(socketMessageResultEvent.getMsg())){
                    String msg  = socketMessageResultEvent.getMsg();
                    // The raw JSON is read only for its method field; Gson parses it again only
                    // for Print replies.
                    JSONObject reJsonObject = new JSONObject(msg);
                    String method = reJsonObject.optString("method");

                    if("Print".equals(method)){
                        SocketMessageResultBean<PrintOrderResponseItem> result = mGson.fromJson(msg, new TypeToken<SocketMessageResultBean<PrintOrderResponseItem>>(){}.getType());
                        PrintOrderResponseItem data = result.getData();
                        // Replies whose requestId differs from count are ignored, e.g. with count
                        // 2 only requestId "2" is handled.
                        if((count+"").equals(data.getRequestId())){
                            dismissLoadingDialog();
                            if("200".equals(data.getCode())){
                                // Once count moves on, a late reply carrying the old id no longer
                                // matches.
                                count++;
                                toast(data.getMsg());
                                requestList();
                                // The service is stopped after each successful print; printOrder
                                // starts it again on the next tap.
                                stopPrintService();
                            }else{
                                // On failure count is unchanged, so a retry sends the same request
                                // id.
                                showWaringDialog(data.getMsg());
                            }
                        }

                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Stops SocketService by class; called only after a successful print.
     */
    private void stopPrintService(){
        Intent intent = new Intent(this,SocketService.class);
        stopService(intent);
    }



}
