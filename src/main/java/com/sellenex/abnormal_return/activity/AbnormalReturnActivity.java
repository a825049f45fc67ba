/*
 * Collects containers for an abnormal return to stock and submits them for a shelving order. One
 * scan input works in two stages: a nearby location code is first checked with the server and
 * locked into tvLocationCode, then each scanned container ID is looked up and appended to
 * dataList, which the adapter displays. Tapping a row toggles a single selection, the left bottom
 * button removes the selected row, and the right button sends every row's issue order id, fetches
 * a suggested location for each returned item, requests a shelving order and opens
 * AbnormalReturnDetailActivity with it. Network calls run on new threads, and list and view
 * changes are posted back with runOnUiThread. A RefreshAbnormalReturnList event clears the list
 * and reopens both stages.
 */
package com.sellenex.abnormal_return.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.abnormal_return.R;
import com.sellenex.abnormal_return.adapter.AbnormalReturnAdapter;
import com.sellenex.abnormal_return.bean.AbnormalReturnItemBean;
import com.sellenex.abnormal_return.bean.AbnormalReturnListItemBean;
import com.sellenex.abnormal_return.bean.AbnormalReturnRecommendLocationItem;
import com.sellenex.abnormal_return.event.RefreshAbnormalReturnList;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.StringUtils;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_function.TimerUtils;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleRowTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/AbnormalReturn/AbnormalReturnActivity")
public class AbnormalReturnActivity extends BaseScanCodeActivity {

    /**
     * The one input used for both stages; its hint is switched to show which kind of code the next
     * scan is read as.
     */
    private CodeInputView etScanCode;
    private BottomTwoItemView bottomTwoItemView;
    /**
     * Its right type is the stage flag: 1 means the location is still awaited, 2 means it is
     * confirmed. Its text is sent with the shelving order request.
     */
    private SingleRowTextView tvLocationCode;
    private SingleRowTextView tvContainerCode;
    /**
     * The same list instance is handed to the adapter, so each add, remove or clear is followed by
     * a notifyDataSetChanged call.
     */
    private ArrayList<AbnormalReturnItemBean> dataList;
    private RecyclerView recyclerView;
    private AbnormalReturnAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_abnormal_return;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("增加异常返库容器");
        etScanCode = contentView.findViewById(R.id.et_scan_code);
        tvLocationCode = contentView.findViewById(R.id.tv_location_code);
        tvContainerCode = contentView.findViewById(R.id.tv_container_code);
        bottomTwoItemView = contentView.findViewById(R.id.bottom_two_item);
        dataList = new ArrayList<>();
        recyclerView = contentView.findViewById(R.id.recycle_view);
        adapter = new AbnormalReturnAdapter(R.layout.layout_abnormal_return_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        etScanCode.setHint("附近库位");
        initListener();
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    private void initListener() {
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String str,int length) {
                // Every finished input goes through scanCodeDealWith, which picks the stage from
                // the right types of the two text views.
                scanCodeDealWith(str);
                return false;
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Keeps at most one row selected. With rows 0 to 2 and row 1 selected, tapping row
                // 1 leaves none selected, and tapping row 2 selects only row 2.
                for (int i = 0; i <dataList.size(); i++) {
                    if (i == position) {
                        dataList.get(i).setSelect(!dataList.get(i).isSelect());
                    }else {
                        dataList.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
               deleteData();
            }

            @Override
            public void onClickRightBtn() {
                // Returns early when TimerUtils.isFast() reports true, so such taps do not start
                // another returnStore.
                if (TimerUtils.isFast()) {
                    return;
                }
                returnStore();
            }
        });


    }

    /**
     * Joins the issue order ids of all rows, then on a background thread chains three requests:
     * the return list for those ids, one suggested location lookup per returned item, and the
     * shelving order, whose result opens the detail screen.
     */
    private void returnStore(){

        if (EmptyUtils.isEmpty(dataList)) {
            return;
        }

        String temp = "";

        // The separator is skipped after the last index, so ids 101, 102 and 103 give
        // "101,102,103" with no trailing comma.
        for (int i = 0; i < dataList.size(); i++) {
            temp += dataList.get(i).getISSUE_ORDER_UKID();
            if (i != dataList.size() - 1) {
                temp += ",";
            }
        }

        if (EmptyUtils.isEmpty(temp)) {
            return;
        }

        // The anonymous Runnable can only capture an effectively final variable, and temp is
        // reassigned in the loop.
        String finalTemp = temp;
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Map<String,Object> objectMap = new HashMap<>();
                    objectMap.put("issueOrderUkids",finalTemp);
                    objectMap.put("stockID", CommonData.getInstance().getStockId());
                    String str = httpPostSync("SePackageWeb","GetAbnormalReturnList",objectMap);
                    LogUtils.showLog("str = " + str);
                    Type type = new TypeToken<ResponseBean<ArrayList<AbnormalReturnListItemBean>>>(){}.getType();
                    ResponseBean<ArrayList<AbnormalReturnListItemBean>> responseBean = mGson.fromJson(str,type);
                    // A non-zero code ends the submission without any message to the user.
                    if (responseBean.getCode() != 0) {
                        return;
                    }

                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        ArrayList<AbnormalReturnListItemBean> dt = responseBean.getData();

                        // Lookups run one after another on this thread, one request per returned
                        // item.
                        for (int i = 0; i < dt.size(); i++) {
                            AbnormalReturnListItemBean item = dt.get(i);
                            Map<String,Object> itemMap = new HashMap<>();
                            itemMap.put("productCodeUkid",item.getPRODUCT_CODE_UKID());
                            // The lot is always sent as 0 here; the lot fields are then taken from
                            // the suggestion.
                            itemMap.put("lotUkid",0);
                            itemMap.put("qualityType",item.getQUALITY_TYPE());
                            itemMap.put("locationInvertoryUkid",item.getLOCATION_INVENTORY_UKID());
                            String json =  httpPostSync("SePackageWeb","GetSuggestLocationGroupList",itemMap);
                            LogUtils.showLog("str = " + json);
                            Type locationType = new TypeToken<ResponseBean<ArrayList<AbnormalReturnRecommendLocationItem>>>(){}.getType();
                            ResponseBean<ArrayList<AbnormalReturnRecommendLocationItem>> itemResponseBean = mGson.fromJson(json,locationType);
                            // When a lookup fails, the item stays in dt without the suggested
                            // location fields, and the submission goes on.
                            if (itemResponseBean.getCode() != 0) {
                                continue;
                            }

                            if (EmptyUtils.notEmpty(itemResponseBean.getData())) {
                                // Only the first suggestion is used, and it is copied onto the
                                // item so the shelving request carries it.
                                item.setLOCATION_GROUP_UKID(itemResponseBean.getData().get(0).getLOCATION_GROUP_UKID());
                                item.setSTART_LOCATION_CODE(itemResponseBean.getData().get(0).getSTART_LOCATION_CODE());
                                item.setEND_LOCATION_CODE(itemResponseBean.getData().get(0).getEND_LOCATION_CODE());
                                item.setNEW_CONTAINER_UKID(itemResponseBean.getData().get(0).getCONTAINER_UKID());
                                item.setNEW_CONTAINER_ID(itemResponseBean.getData().get(0).getCONTAINER_ID());
                                item.setLOT_UKID(itemResponseBean.getData().get(0).getLOT_UKID());
                                item.setLOT_NO(itemResponseBean.getData().get(0).getLOT_NO());
                                item.setLOT_GROUP(itemResponseBean.getData().get(0).getLOT_GROUP());
                                item.setAISLE_X(itemResponseBean.getData().get(0).getAISLE_X());
                                item.setAISLE_Y(itemResponseBean.getData().get(0).getAISLE_Y());
                            }

                        }

                        // The whole dt list, now holding the suggestions, is sent together with
                        // the confirmed nearby location.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("dt", dt);
                        map.put("locationCode",tvLocationCode.getCoreText().trim());
                        String shelvesStr = httpPostSync("SePackageWeb", "GetShelvesOrder", map);
                        LogUtils.showLog("str = " + shelvesStr);
                        Type shelvesType = new TypeToken<ResponseBean<ArrayList<AbnormalReturnListItemBean>>>(){}.getType();
                        ResponseBean<ArrayList<AbnormalReturnListItemBean>> shelvesBean = mGson.fromJson(shelvesStr,shelvesType);
                        if (shelvesBean.getCode() != 0) {
                            return;
                        }

                        // The list is passed under the key "data"; the detail screen hands this
                        // bundle to both of its fragments.
                        if (EmptyUtils.notEmpty(shelvesBean.getData())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data",shelvesBean.getData());
                            startActivity(AbnormalReturnDetailActivity.class,bundle, false);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showWaringDialog("提交失败，请重试");
                }

        }
        });



    }


    /**
     * Removes the selected row. The loop keeps the last selected index, and because row clicks
     * leave at most one row selected, that is the only one. Nothing happens when no row is
     * selected.
     */
    private void deleteData(){
        if (EmptyUtils.notEmpty(dataList)) {
            int selectIndex = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelect()) {
                    selectIndex =i;
                }
            }

            if (selectIndex < 0) {
                return;
            }
            dataList.remove(selectIndex);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Treats the scan as a location while the location stage is open (right type 1); after
     * confirmation that type becomes 2, and scans are then treated as containers.
     */
    private void scanCodeDealWith(String str){
        if (tvLocationCode.getRightType() == 1) {
            //判断库位是否正确
            if (EmptyUtils.isEmpty(str)){
                return;
            }

            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String,Object> map = new HashMap<>();
                        // Blanks are removed only in the request; the text shown after
                        // confirmation is the scan as it was received.
                        map.put("locationCode", StringUtils.deleteBlank(str));

                        String result = httpPostSync("SmLocationTransferWeb","isExistsLocationCode", map);
                        LogUtils.showLog("str = " + result);
                        try {
                            // The reply is read as a JSON object with a boolean "data". A parse
                            // failure returns quietly, so the location stage stays open and the
                            // text stays in the input.
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.getBoolean("data")) {
                                showWaringDialog("请确认附近库位是否存在");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                        etScanCode.becomeFocus();
                                    }
                                });
                                return;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            return;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvLocationCode.setCoreText(str);
                                // Setting 2 closes the location stage, so the next scan falls
                                // through to the container branch.
                                tvLocationCode.setRightType(2);
                                etScanCode.setHint("容器编号");
                                etScanCode.clearText();
                                etScanCode.becomeFocus();
                            }
                        });
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        } else if(tvContainerCode.getRightType() == 1){
            if (EmptyUtils.isEmpty(str)) {
                return;
            }
            //判断容器是否已经扫描
            boolean isExists = false;
            // The local duplicate check compares the raw scan with each row's CONTAINER_ID before
            // any request is made.
            for (int i = 0 ; i < dataList.size() ; i++) {
                if (str.equals(dataList.get(i).getCONTAINER_ID())) {
                    isExists = true;
                    break;
                }
            }

            if (isExists) {
                showWaringDialog("该容器号正在使用");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }

            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String,Object> map = new HashMap<>();
                        map.put("stockID", CommonData.getInstance().getStockId());
                        map.put("containerID",StringUtils.deleteBlank(str));
                        // Requests are always sent with deal type "B" and the current user and
                        // stock.
                        map.put("dealType","B");
                        map.put("userID",CommonData.getInstance().getUserId());
                        String result = httpPostSync("SePackageWeb","GetAbnormalReturnListByContainerID", map);
                        LogUtils.showLog("str = " + result);
                        Type backType = new TypeToken<ResponseBean<ArrayList<AbnormalReturnItemBean>>>(){}.getType();
                        ResponseBean<ArrayList<AbnormalReturnItemBean>> responseBean = mGson.fromJson(result,backType);
                        if (responseBean.getCode() != 0) {
                            return;
                        }

                        // An empty result is rejected with a warning, and the input is cleared for
                        // a new scan.
                        if (EmptyUtils.isEmpty(responseBean.getData())) {
                            showWaringDialog("你扫入的容器信息不正确");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etScanCode.clearText();
                                    etScanCode.becomeFocus();
                                }
                            });
                            return;
                        }

                        // Exactly one match is needed; a container tied to several parcels is
                        // rejected in the same way.
                        if (responseBean.getData().size() > 1) {
                            showWaringDialog("你扫入的容器信息对应了多个需作业执行的包裹信息");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etScanCode.clearText();
                                    etScanCode.becomeFocus();
                                }
                            });
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvContainerCode.setRightType(1);
                                etScanCode.clearText();
                                etScanCode.becomeFocus();
                                etScanCode.setHint("容器编号");
                                AbnormalReturnItemBean  item = responseBean.getData().get(0);
                                // The duplicate check is repeated on the main thread, because two
                                // scans of one container can both pass the first check while their
                                // requests are still in flight.
                                for (int i = 0 ; i < dataList.size() ; i++) {
                                    if (str.equals(dataList.get(i).getCONTAINER_ID())) {
                                        return;
                                    }
                                }
                                // Sequence numbers count from 1: with two rows already listed, the
                                // new item gets "3".
                                item.setPOSITION_SEQ(String.valueOf(dataList.size() + 1));
                                dataList.add(item);
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });


        }
    }

    /**
     * Runs on the main thread, where the list and views can be changed directly. It resets both
     * right types to 1, so the next scan is read as a location again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshAbnormalReturnList refreshAbnormalReturnList){
        dataList.clear();
        adapter.notifyDataSetChanged();
        etScanCode.setHint("库位");
        tvLocationCode.setCoreText("");
        tvLocationCode.setRightType(1);
        tvContainerCode.setRightType(1);
    }


}
