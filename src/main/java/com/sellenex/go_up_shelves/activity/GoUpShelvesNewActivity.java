/*
 * Runs a scan-driven put-away screen: the user first scans a nearby location code, then one or
 * more container codes. A location lookup (request 3) stores pickingAreaUkid and switches the two
 * status rows, so later scans take the container path. Each container lookup (request 2) appends
 * flat line items to upShelvesListItems. initData then rebuilds one display row per container in
 * upShelvesItems. At start, requestData loads any pending list (request 0) and a config record
 * (request 1); that record decides which ordering endpoint the submit uses. Submitting runs
 * blocking calls on a worker thread and then opens GoUpShelvesDetailActivity with both lists.
 */
package com.sellenex.go_up_shelves.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.StringUtils;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_function.TimerUtils;
import com.sellenex.base_view.bottom.BottomFourItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.go_up_shelves.R;
import com.sellenex.go_up_shelves.adapter.UpShelvesAdapter;
import com.sellenex.go_up_shelves.bean.UpShelvesItemBean;
import com.sellenex.go_up_shelves.bean.UpShelvesResponseListItem;
import com.sellenex.go_up_shelves.bean.UpShelvesSysConfigItem;
import com.sellenex.go_up_shelves.event.RefreshGoUpShelvesList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/GoUpShelves/GoUpShelvesNewActivity")
public class GoUpShelvesNewActivity extends BaseScanCodeActivity {

    private RecyclerView recyclerView;
    private UpShelvesAdapter adapter;

    private CodeInputView etScanCode;
    private SingleRowTextView tvLocationCode;
    private SingleRowTextView tvContainerCode;
    private BottomFourItemView bottomFourItemView;

    /**
     * One row per container shown in the RecyclerView. The adapter holds this same list instance,
     * so it is only changed in place with clear/add/remove and never reassigned.
     */
    private ArrayList<UpShelvesItemBean> upShelvesItems;

    /**
     * Stays null unless a request-1 reply carries data. Null or non-null selects GetShelvesOrder
     * or GetShelvesOrders at submit time.
     */
    private UpShelvesSysConfigItem sysConfigItem;
    /**
     * Flat line items, possibly several per container, and the payload sent on submit. Unlike
     * upShelvesItems, this field is reassigned by the request-0 reply and by the submit thread.
     */
    private ArrayList<UpShelvesResponseListItem> upShelvesListItems;

    /**
     * Set from the data of a successful location lookup, null before one. It is sent with every
     * container lookup in initTemp.
     */
    private String pickingAreaUkid;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_go_up_shelves_new;
    }

    @Override
    protected void initContentView(View layoutViews) {
        mTitleText.setText("上架");

        etScanCode = layoutViews.findViewById(R.id.et_scan_code);
        tvLocationCode = layoutViews.findViewById(R.id.tv_location_code);
        tvContainerCode = layoutViews.findViewById(R.id.tv_container_code);
        recyclerView = layoutViews.findViewById(R.id.recycle_view);
        upShelvesItems = new ArrayList<>();
        adapter = new UpShelvesAdapter(R.layout.layout_up_shelves_item, upShelvesItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Single selection: the tapped row toggles and every other row is cleared, so at most one
        // row is selected. Example: if row 1 is selected and row 1 is tapped again, no row is
        // selected. deleteData relies on this.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 单选
                for (int i = 0; i < upShelvesItems.size(); i++) {
                    if (i == position) {
                        // 取反
                        upShelvesItems.get(i).setSelect(!upShelvesItems.get(i).isSelect());
                    } else {
                        upShelvesItems.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        bottomFourItemView = layoutViews.findViewById(R.id.b_bottom_view);

        // Every finished scan or typed entry goes to scanInputCode, which picks the location or
        // container path.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String finishInput, int resId) {
                scanInputCode(finishInput);
                return false;
            }
        });

        // The first button reorders only the submit payload upShelvesListItems; the displayed
        // container rows are not touched or refreshed.
        bottomFourItemView.setOnBottomFourItemClickListener(new BottomFourItemView.OnBottomFourItemClickListener() {
            @Override
            public void onClickFirstBtn() {
                // 排序
                sortContact(upShelvesListItems);
            }

            @Override
            public void onClickSecondBtn() {
                // 删除
                deleteData();
            }

            @Override
            public void onClickThirdBtn() {
                // 详情
                startActivity(GoUpShelvesDetailPartActivity.class, null, false);
            }

            // Submits only when TimerUtils.isFast() returns false, so a tap it reports as fast is
            // ignored.
            @Override
            public void onClickFourthBtn() {
                // 上架
                if (!TimerUtils.isFast()) {
                    goUpShelvesClick();
                }
            }
        });

        // 初始化
        upShelvesListItems = new ArrayList<>();
        requestData();
    }

    // 根据是否有数据，判断上架按钮是否可用
    private void checkBtnEnable() {
        // The submit button is enabled exactly when there is at least one line item to send.
        if (EmptyUtils.isEmpty(upShelvesListItems)) {
            bottomFourItemView.getB_fourthBtn().setEnabled(false);
            return;
        }
        bottomFourItemView.getB_fourthBtn().setEnabled(true);
    }

    // 输入框，扫码监听
    private void scanInputCode(String code) {
        // A right type of 1 marks the row waiting for a scan. A successful location lookup sets
        // the location row to 2 and the container row to 1, so later scans take the second branch.
        // If neither row is 1, the input is dropped.
        if (tvLocationCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(code)) {
                showWaringDialog("请扫入附近库位码");
                return;
            }
            // 扫码库位码
            scanLocationCode(code);
        } else if (tvContainerCode.getRightType() == 1) {
            // 扫码容器码
            scanContainerCode(code);
        }
    }

    // 扫码库位码
    private void scanLocationCode(String locationCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("locationCode", locationCode);
        // Request code 3 routes the reply to the location branch of onSucceed.
        httpPost("SePackageWeb", "GetPickingAreaUkidByLocationCode", map, 3, true, "");
    }

    private void scanContainerCode(String code) {
        // An empty scan sends nothing in either case; only the non-empty branch can issue a
        // request.
        if (EmptyUtils.isEmpty(code)) {
            if (EmptyUtils.notEmpty(upShelvesListItems)) {
                return;
            }
        } else {
            boolean isExit = false;
            // 判断容器码是否相同
            if (EmptyUtils.notEmpty(upShelvesListItems)) {
                for (int i = 0; i < upShelvesListItems.size(); i++) {
                    // 条码相同
                    if (code.equals(upShelvesListItems.get(i).getCONTAINER_ID())) {
                        isExit = true;
                        break;
                    }
                }
            }

            if (isExit) {
                // 已经存在
                playWrongAudio();
                return;
            }
            initTemp(code);
        }
    }

    // 排序数据
    private void sortContact(ArrayList<UpShelvesResponseListItem> list) {
        // Plain String.compareTo, so the order is lexicographic: "10" sorts before "9".
        Collections.sort(list, new Comparator<UpShelvesResponseListItem>() {
            @Override
            public int compare(UpShelvesResponseListItem o1, UpShelvesResponseListItem o2) {
                return o1.getSTART_LOCATION_CODE().compareTo(o2.getSTART_LOCATION_CODE());
            }
        });
    }

    // 获取上架明细数据
    private void initTemp(String containerId) {
        // Request code 2. It sends the picking area found by the earlier location scan, so a
        // container scan is only reached after that lookup has succeeded.
        Map<String, Object> map = new HashMap<>();
        map.put("containerID", containerId);
        map.put("message", "");
        map.put("pickingAreaUkid", pickingAreaUkid);
        httpPost("SwPickingNewAndroidWeb", "GetShelvesListNew", map, 2, true, "");
    }

    // 删除数据
    private void deleteData() {
        // Finds the selected row (the last selected one, though single selection allows at most
        // one) and removes it. If no rows remain, the line items are cleared and submit is
        // disabled. Otherwise LINE_NO is renumbered from 1, and that container's line items are
        // dropped and STACK_SEQ renumbered. Example: rows A, B, C with B deleted become A=1, C=2.
        if (EmptyUtils.notEmpty(upShelvesItems)) {
            int index = -1;
            String containerId = "";
            for (int i = 0; i < upShelvesItems.size(); i++) {
                if (upShelvesItems.get(i).isSelect()) {
                    containerId = upShelvesItems.get(i).getCONTAINER_ID();
                    index = i;
                }
            }
            if (index >= 0) {
                upShelvesItems.remove(index);
                // 重新计算LINE_NO
                if (EmptyUtils.isEmpty(upShelvesItems)) {
                    upShelvesListItems.clear();
                    checkBtnEnable();
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < upShelvesItems.size(); i++) {
                        upShelvesItems.get(i).setLINE_NO(String.valueOf(i + 1));
                    }
                    adapter.notifyDataSetChanged();

                    // 删除上架列表条码的值
                    ArrayList<UpShelvesResponseListItem> list = new ArrayList<>();
                    for (int i = 0; i < upShelvesListItems.size(); i++) {
                        if (!containerId.equals(upShelvesListItems.get(i).getCONTAINER_ID())) {
                            list.add(upShelvesListItems.get(i));
                        }
                    }
                    // The line-item list is replaced only when filtering leaves at least one item.
                    if (EmptyUtils.notEmpty(list)) {
                        // 重新计算上架货物条码的STACK_SEQ
                        upShelvesListItems.clear();
                        upShelvesListItems.addAll(list);
                        for (int i = 0; i < upShelvesListItems.size(); i++) {
                            upShelvesListItems.get(i).setSTACK_SEQ(String.valueOf(i + 1));
                        }
                    }
                }
            }
        }
    }

    // 上架操作
    private void goUpShelvesClick() {
        // 同步请求，放在线程中处理
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    // Comma-joined WAIT_LOCATION_UKID values of all line items, built by
                    // GetWaitLocationUkid.
                    map.put("strWhere", GetWaitLocationUkid());
                    map.put("userID", CommonData.getInstance().getUserId());
                    map.put("stockID", CommonData.getInstance().getStockId());
                    String str = httpPostSync("PrReceiptShelvesWeb", "UpdateLocationUserID", map);
                    LogUtils.showLog("str = " + str);
                    // An explicit false in data stops the submit with a warning. A reply that
                    // cannot be parsed is only logged, and the submit continues.
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        boolean data = jsonObject.getBoolean("data");
                        if (!data) {
                            showWaringDialog("上架人更新失败");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Empty start or end location codes are replaced with "0" in the line items
                    // themselves before they are sent.
                    for (int i = 0; i < upShelvesListItems.size(); i++) {
                        if (EmptyUtils.isEmpty(upShelvesListItems.get(i).getSTART_LOCATION_CODE())) {
                            upShelvesListItems.get(i).setSTART_LOCATION_CODE("0");
                        }
                        if (EmptyUtils.isEmpty(upShelvesListItems.get(i).getEND_LOCATION_CODE())) {
                            upShelvesListItems.get(i).setEND_LOCATION_CODE("0");
                        }
                    }

                    // The two branches differ only in the endpoint: GetShelvesOrders when the
                    // config record was loaded, GetShelvesOrder otherwise.
                    if (sysConfigItem != null) {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("dt", upShelvesListItems);
                        map1.put("locationCode", StringUtils.deleteBlank(tvLocationCode.getCoreText()));
                        String str1 = httpPostSync("PrReceiptShelvesWeb", "GetShelvesOrders", map1);
                        LogUtils.showLog("str = " + str1);
                        ResponseBean<ArrayList<UpShelvesResponseListItem>> commonClass1 = mGson.fromJson(str1, new TypeToken<ResponseBean<ArrayList<UpShelvesResponseListItem>>>() {
                        }.getType());
                        if (commonClass1.getCode() != 0) {
                            showWaringDialog(commonClass1.getMsg());
                            return;
                        }
                        // The server's ordered list replaces the local one only when it is
                        // non-empty; otherwise the list that was sent is kept.
                        if (EmptyUtils.notEmpty(commonClass1.getData())) {
                            upShelvesListItems = commonClass1.getData();
                        }
                    } else {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("dt", upShelvesListItems);
                        map1.put("locationCode", StringUtils.deleteBlank(tvLocationCode.getCoreText()));
                        String str1 = httpPostSync("PrReceiptShelvesWeb", "GetShelvesOrder", map1);
                        LogUtils.showLog("str = " + str1);
                        ResponseBean<ArrayList<UpShelvesResponseListItem>> commonClass1 = mGson.fromJson(str1, new TypeToken<ResponseBean<ArrayList<UpShelvesResponseListItem>>>() {
                        }.getType());
                        if (commonClass1.getCode() != 0) {
                            showWaringDialog(commonClass1.getMsg());
                            return;
                        }
                        if (EmptyUtils.notEmpty(commonClass1.getData())) {
                            upShelvesListItems = commonClass1.getData();
                        }
                    }

                    // Starting an activity must happen on the UI thread. Both lists go as
                    // Serializable extras under these keys, and the detail activity passes its
                    // Bundle to its fragments.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle objects = new Bundle();
                            objects.putSerializable("upShelvesListItems", upShelvesListItems);
                            objects.putSerializable("upShelvesItems", upShelvesItems);
                            startActivity(GoUpShelvesDetailActivity.class, objects, false);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    showWaringDialog("上架失败");
                }
            }
        });
    }

    /**
     * Joins every WAIT_LOCATION_UKID with commas and no trailing comma. Example: items with a, b,
     * c give "a,b,c"; an empty list gives "".
     */
    private String GetWaitLocationUkid() {
        String strWhere = "";
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            strWhere += upShelvesListItems.get(i).getWAIT_LOCATION_UKID();
            if (i != upShelvesListItems.size() - 1) {
                strWhere += ",";
            }
        }
        return strWhere;
    }

    /**
     * Two independent asynchronous requests, codes 0 and 1. Their replies can arrive in either
     * order and are told apart only by the what value in onSucceed.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", CommonData.getInstance().getUserId());
        httpPost("PrReceiptShelvesWeb", "GetShelvesToList", map, 0, false, "");

        Map<String, Object> map1 = new HashMap<>();
        map1.put("configKey", "SJLJPX");
        map1.put("configValue", "1");
        httpPost("SePackageWeb", "Query", map1, 1, false, "");
    }

    @Override
    protected void onSucceed(String str, int what) {
        super.onSucceed(str, what);
        try {
            // A non-empty reply replaces the line items with a fresh list and rebuilds the rows.
            // An empty one only clears the shown rows.
            if (what == 0) {
                ResponseBean<ArrayList<UpShelvesResponseListItem>> commonClass = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<UpShelvesResponseListItem>>>() {
                }.getType());
                if (commonClass.getCode() == 0) {
                    LogUtils.showLog("commonClass.getCode() == 0");
                    if (EmptyUtils.notEmpty(commonClass.getData())) {
                        LogUtils.showLog("EmptyUtils.notEmpty(commonClass.getData()");

                        // 赋值上架数据
                        upShelvesListItems = new ArrayList<>();
                        upShelvesListItems.addAll(commonClass.getData());

                        // 初始化数据
                        upShelvesItems.clear();
                        initData();
                    } else {
                        LogUtils.showLog("EmptyUtils.notEmpty(commonClass.getData() else");
                        upShelvesItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showWaringDialog(commonClass.getMsg());
                }
            } else if (what == 1) {
                ResponseBean<UpShelvesSysConfigItem> commonClass1 = mGson.fromJson(str, new TypeToken<ResponseBean<UpShelvesSysConfigItem>>() {
                }.getType());
                if (commonClass1.getCode() == 0) {
                    // A failed or empty config reply leaves any earlier sysConfigItem in place.
                    if (commonClass1.getData() != null) {
                        sysConfigItem = commonClass1.getData();
                    }
                }
            } else if (what == 2) {
                ResponseBean<PublicResponseItemBean<ArrayList<UpShelvesResponseListItem>, OtherValueMsg>> commonClass2 =
                        mGson.fromJson(str, new TypeToken<ResponseBean<PublicResponseItemBean<ArrayList<UpShelvesResponseListItem>, OtherValueMsg>>>() {
                        }.getType());
                if (commonClass2.getCode() == 0) {
                    if (commonClass2.getData() != null) {
                        // A non-empty message in othervalue is shown as a warning and blocks
                        // adding the container even when a value is present.
                        if (EmptyUtils.notEmpty(commonClass2.getData().getOthervalue().getMessage())) {
                            showWaringDialog(commonClass2.getData().getOthervalue().getMessage());
                            return;
                        }
                        if (EmptyUtils.notEmpty(commonClass2.getData().getValue())) {
                            ArrayList<UpShelvesResponseListItem> upShelvesResponseListItems = commonClass2.getData().getValue();
                            // 赋值上架数据
                            upShelvesListItems.addAll(upShelvesResponseListItems);

                            // 初始化数据
                            upShelvesItems.clear();
                            initData();
                        } else {
                            // A successful code with no line items means the container was not
                            // recognised; the field is cleared and refocused for a rescan.
                            showWaringDialog("你扫入的容器信息不正确");
                            etScanCode.clearText();
                            etScanCode.becomeFocus();
                        }
                    }
                } else {
                    showWaringDialog(commonClass2.getMsg());
                }
            } else if (what == 3) {
                JSONObject jsonObject = new JSONObject(str);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                String data = jsonObject.optString("data");
                if ("0".equals(code)) {
                    // A data value of "0" means no location was found. Any other value is kept as
                    // the picking area id.
                    if (!"0".equals(data)) {
                        pickingAreaUkid = data;
                        // 主要数据
                        tvLocationCode.setCoreText(etScanCode.getInputText());
                        // 切换状态
                        tvLocationCode.setRightType(2);
                        tvContainerCode.setRightType(1);
                        // 清空键盘值，切换状态
                        etScanCode.clearText();
                        etScanCode.setHint("扫容器");
                    } else {
                        if ("0".equals(data)) {
                            showWaringDialog("请确认附近库位是否存在");
                            // 清空输入框
                            etScanCode.clearText();
                            etScanCode.becomeFocus();
                        }
                    }
                } else {
                    // A failed lookup shows the server message as a toast only when one is
                    // present; the field is left as it was.
                    if (EmptyUtils.notEmpty(msg)) {
                        toast(msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two passes. First, a row is added for each container not yet shown, in order of first
     * appearance. Second, each row gets LINE_NO i+1 and an SKU_NUM equal to its count of distinct
     * PRODUCT_CODE_UKID. Example: (C1,P1), (C1,P1), (C1,P2), (C2,P3) give C1 with 2 and C2 with 1.
     */
    private void initData() {
        // 不一样的添加到列表
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            boolean isAdd = true;
            for (int j = 0; j < upShelvesItems.size(); j++) {
                if (upShelvesItems.get(j).getCONTAINER_ID().equals(upShelvesListItems.get(i).getCONTAINER_ID())) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                UpShelvesItemBean upShelvesItem = new UpShelvesItemBean();
                upShelvesItem.setCONTAINER_ID(upShelvesListItems.get(i).getCONTAINER_ID());
                upShelvesItems.add(upShelvesItem);
            }
        }
        for (int i = 0; i < upShelvesItems.size(); i++) {
            /*
             * SKU_NUM是货品的数量
             * 因为要去重复，所以需要用到已存在的值
             * */
            ArrayList<String> product_CODE_UKIDs = new ArrayList<>();
            upShelvesItems.get(i).setLINE_NO(String.valueOf(i + 1));
            int num = 0;
            for (int j = 0; j < upShelvesListItems.size(); j++) {
                if (upShelvesListItems.get(j).getCONTAINER_ID().equals(upShelvesItems.get(i).getCONTAINER_ID())) {
                    String product_CODE_UKID = upShelvesListItems.get(j).getPRODUCT_CODE_UKID();
                    if (!product_CODE_UKIDs.contains(product_CODE_UKID)) {
                        num = num + 1;
                        product_CODE_UKIDs.add(product_CODE_UKID);
                    }
                }
            }
            int beforeNum = 0;
            if (EmptyUtils.notEmpty(upShelvesItems.get(i).getSKU_NUM())) {
                // Integer.decode parses the earlier count. Callers clear the rows first, so this
                // is normally empty and beforeNum stays 0.
                beforeNum = Integer.decode(upShelvesItems.get(i).getSKU_NUM());
            }
            upShelvesItems.get(i).setSKU_NUM(String.valueOf(beforeNum + num));

        }
        adapter.notifyDataSetChanged();

        // 赋值条码的入库参数
        for (int i = 0; i < upShelvesListItems.size(); i++) {
            upShelvesListItems.get(i).setSTACK_SEQ(String.valueOf(i + 1));
        }

        // This enables the submit button when rows exist and disables it when there are none.
        checkBtnEnable();
        // 清空输入框值，切换状态
        etScanCode.clearText();
        etScanCode.becomeFocus();
    }

    // 接收上架列表刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGoUpShelvesList(RefreshGoUpShelvesList refreshGoUpShelvesList) {
        LogUtils.showLog("RefreshGoUpShelvesList event");
        requestData();
    }

    @Override
    protected CodeInputView getCodeInputView() {
        // Hands the scan field to the base class as this screen's single code input.
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

}
