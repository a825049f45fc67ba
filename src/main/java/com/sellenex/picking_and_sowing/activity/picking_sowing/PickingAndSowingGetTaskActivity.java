/*
 * Runs a handheld scanning screen for picking while sowing: the server first checks a 12-character
 * location code, then either sends the user to a sowing screen, resumes a picking batch, or
 * reloads the package and container pairs saved earlier. After that, scans alternate between an
 * express number and a container code, and each accepted pair becomes a list row with the next
 * position number. The three SingleRowTextView rows work as a state machine: the first one whose
 * right type is 1 decides what the next scan means. The bottom buttons choose a rule, delete the
 * selected row on the server, or submit every row to create a picking batch; its details are then
 * fetched and handed to the picking screens through the shared PickingAndSowingCommon holder.
 * Every server call goes through httpPost with a numeric request code, and onSucceed branches on
 * that code to parse the matching reply.
 */
package com.sellenex.picking_and_sowing.activity.picking_sowing;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.sellenex.base_business.bean.picking_and_sowing.PickingItemInfo;
import com.sellenex.base_business.database.DbUtils;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingScanDataAdapter;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingItemBean;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingScanDataItem;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingScanExpressItemBean;
import com.sellenex.picking_and_sowing.bean.PickingRuleItemInfo;
import com.sellenex.picking_and_sowing.bean.ReData;
import com.sellenex.picking_and_sowing.utils.DataUtils;
import com.sellenex.picking_and_sowing.utils.PickingAndSowingCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @description: 边捡边播
 **/
@Route(path = "/PickingAndSowing/PickingAndSowingGetTaskActivity")
public class PickingAndSowingGetTaskActivity extends BaseScanCodeActivity {

    /**
     * Picking type sent with the default-rule lookup, the location check and the express-number
     * scan, so all three requests use the same picking mode.
     */
    private static final String kPickingType = "D";

    /**
     * Set in initContentView and used by the DbUtils calls made from inside the network callback.
     */
    private Context context;

    private CodeInputView etScanCode;
    private BottomThreeItemView bottomThreeItemView;
    private SingleRowTextView tvLocationCode, tvExpressCode, tvContainerCode;
    private RecyclerView recyclerView;
    /**
     * Rows of bound package and container pairs. The adapter holds this same list, so changing it
     * and then calling notifyDataSetChanged updates the view. The whole list is sent as "dt" when
     * picking starts.
     */
    private ArrayList<PickingAndSowingScanDataItem> dataList;
    private PickingAndSowingScanDataAdapter adapter;
    /**
     * Index of the row whose delete request is waiting for a reply. It is set before the request
     * goes out and read in the reply for code 4, so the list must not change order in between. -1
     * means no delete has been requested.
     */
    private int deletePosition = -1;

    /**
     * Batch id returned by the start-picking reply (code 5). It is kept so the picking bean built
     * after the detail reply (code 6) can carry it.
     */
    private String pickBatchUkid;
    /**
     * Starts as "S1" and becomes "S2" once a scanned express number or a reloaded row reports
     * "S2". Nothing on this screen sets it back. It is sent when picking starts and copied onto
     * the picking bean.
     */
    private String orderType = "S1";
    /**
     * The row being built. It is created when an express number is accepted and completed and
     * appended when a container is accepted. The row flags only let a container scan through after
     * the express row has been marked done, which keeps that order.
     */
    private PickingAndSowingScanDataItem scanDataItem;
    /**
     * Area from the location check. Later express numbers must belong to it, and it is sent with
     * the express, container and start-picking requests.
     */
    private String pickingAreaUkid;
    /**
     * Current picking rule. It is filled by the default-rule reply (code 7) or by the rule
     * chooser. When it is null the requests send "0" as the rule id.
     */
    private PickingRuleItemInfo ruleItemInfo;

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_get_task;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("边捡边播");

        context = this;

        etScanCode = (CodeInputView) findViewById(R.id.et_scan_code);
        bottomThreeItemView = (BottomThreeItemView) findViewById(R.id.bottom_three_item);
        tvLocationCode = (SingleRowTextView) findViewById(R.id.tv_location_code);
        tvExpressCode = (SingleRowTextView) findViewById(R.id.tv_express_code);
        tvContainerCode = (SingleRowTextView) findViewById(R.id.tv_container_code);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        dataList = new ArrayList<>();

        // The adapter gets the dataList instance itself rather than a copy of it, which is what
        // lets later add, addAll and remove calls show up after a refresh.
        adapter = new PickingAndSowingScanDataAdapter(R.layout.layout_picking_and_sowing_scan_data_item, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //item选中，取消勾选其余
                PickingAndSowingScanDataItem dataItem = dataList.get(position);
                // Selection is single: the tapped row is toggled and every other row is cleared,
                // so at most one row is ever selected. Tapping the selected row again leaves no
                // row selected.
                dataItem.setSelect(!dataItem.isSelect());

                for (int i = 0; i < dataList.size(); i++) {
                    if (i != position) {
                        PickingAndSowingScanDataItem item = dataList.get(i);
                        item.setSelect(false);
                    }
                }
                // A full refresh is used because any other row may have just lost its selection.
                adapter.notifyDataSetChanged();

                // The delete button follows the selection, so it is rechecked after every tap.
                checkMiddleBtnEnable();
            }
        });

        // Every finished scan goes to handleInputText, which works out from the row states whether
        // it is a location, an express number or a container.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String barCode, int etId) {
                //扫码
                handleInputText(barCode);

                return false;
            }
        });

        // Left opens the rule chooser, middle deletes the selected row through the server, and
        // right submits all rows to start picking.
        bottomThreeItemView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                //左按钮 默认拣货规则
                Intent intent = new Intent(PickingAndSowingGetTaskActivity.this, PickingAndSowingChoosePickRuleActivity.class);
                intent.putExtra("data", ruleItemInfo);
                // The chooser is expected to answer with result code 1023 and to return the chosen
                // rule under "data"; onActivityResult checks for both codes.
                startActivityForResult(intent, 1022);
            }

            @Override
            public void onClickMiddleBtn() {
                //中按钮 删除
                if (!EmptyUtils.notEmpty(dataList)) {
                    // Nothing to delete in an empty list. The button is also disabled in that case
                    // by checkMiddleBtnEnable.
                    return;
                }

                // Because selection is single, the first selected row is the only one. Its index
                // is saved and the server request is sent; the row leaves the list only after the
                // reply for code 4 confirms the delete.
                for (int i = 0; i < dataList.size(); i++) {
                    PickingAndSowingScanDataItem dataItem = dataList.get(i);
                    if (dataItem.isSelect()) {
                        deletePosition = i;
                        PickingAndSowingScanDataItem scanDataItem = dataList.get(i);
                        deleteScanDataItem(scanDataItem);
                        return;
                    }
                }
            }

            @Override
            public void onClickRightBtn() {
                //右按钮 开捡
                if (EmptyUtils.isEmpty(dataList)) {
                    // The right button is disabled for an empty list as well; this return keeps an
                    // empty "dt" from being submitted.
                    return;
                }
                startPickingTask();
            }
        });

        checkMiddleBtnEnable();
        checkRightBtnEnable();

        // The default rule is requested once when the screen opens. Its reply (code 7) replaces
        // ruleItemInfo only when the server sends data.
        getDefaultPickRules();
    }

    //获取默认拣货规则
    private void getDefaultPickRules() {
        // Asks for this user's default rule for the fixed picking type. The reply is handled under
        // request code 7.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", CommonData.getInstance().getUserId());
        hashMap.put("pickingType", kPickingType);

        httpPost("SwPickingNewAndroidWeb", "GetUserDefault", hashMap, 7, true);
    }

    //开捡
    private void startPickingTask() {
        // Submits every scanned row to create a picking batch. The reply (code 5) carries the new
        // batch id, or "0" when no batch was created.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userID", CommonData.getInstance().getUserId());
        hashMap.put("stockID", CommonData.getInstance().getStockId());
        hashMap.put("dt", dataList);
        hashMap.put("isBatch", false);
        hashMap.put("message", "");
        hashMap.put("orderType", orderType);
        hashMap.put("pickingAreaUkid", pickingAreaUkid);
        // With no rule, "0" is sent as the rule id. The picking bean built in the code 6 reply
        // uses the same convention.
        if (ruleItemInfo == null) {
            hashMap.put("NewPickingTypeUkid", "0");
        } else {
            hashMap.put("NewPickingTypeUkid", ruleItemInfo.getNEW_PICKING_TYPE_UKID());
        }
        hashMap.put("serverDate", "__ServerDateTime__");

        httpPost("SwPickingNewAndroidWeb", "SwPackingDetailOrListInsertNew", hashMap, 5, true);
    }

    //删除item
    private void deleteScanDataItem(PickingAndSowingScanDataItem scanDataItem) {
        // Identifies the row on the server by its container id and package id. The reply (code 4)
        // is plain JSON with a boolean "data", not a ResponseBean.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userID", CommonData.getInstance().getUserId());
        hashMap.put("containerUkid", scanDataItem.getCONTAINER_UKID());
        hashMap.put("packageUkid", scanDataItem.getPACKAGE_UKID());

        httpPost("SePackageWeb", "DeletePackageContainer", hashMap, 4, true);
    }


    //检查按钮 删除
    private void checkMiddleBtnEnable() {
        // Enabled only when the list has rows and one of them is selected; an empty list always
        // disables it.
        if (EmptyUtils.notEmpty(dataList)) {
            boolean select = false;
            for (int i = 0; i < dataList.size(); i++) {
                PickingAndSowingScanDataItem dataItem = dataList.get(i);
                if (dataItem.isSelect()) {
                    select = true;
                    break;
                }
            }
            bottomThreeItemView.getB_middleBtn().setEnabled(select);
        } else {
            bottomThreeItemView.getB_middleBtn().setEnabled(false);
        }
    }

    //检查按钮 开捡
    private void checkRightBtnEnable() {
        // Start-picking is enabled exactly when at least one row exists.
        if (EmptyUtils.notEmpty(dataList)) {
            bottomThreeItemView.getB_rightBtn().setEnabled(true);
        } else {
            bottomThreeItemView.getB_rightBtn().setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 1022 with result code 1023 changes the rule. Any other result
        // leaves ruleItemInfo and the saved default as they were.
        if (requestCode == 1022 && resultCode == 1023) {
            ruleItemInfo = (PickingRuleItemInfo) data.getSerializableExtra("data");
            // The new choice is saved on the server as this user's default, so the next
            // getDefaultPickRules returns it.
            updateDefaultPickRules();
        }
    }

    //修改拣货规则
    private void updateDefaultPickRules() {
        // Wraps the user, rule id and IS_DEFAULT "1" in a "typeUser" map. The reply (code 8)
        // toasts the server message when the update reports false.
        HashMap<String, Object> typeUserHashMap = new HashMap<>();
        typeUserHashMap.put("USER_ID", CommonData.getInstance().getUserId());
        typeUserHashMap.put("NEW_PICKING_TYPE_UKID", ruleItemInfo.getNEW_PICKING_TYPE_UKID());
        typeUserHashMap.put("IS_DEFAULT", "1");

        HashMap<String, Object> paramHashMap = new HashMap<>();
        paramHashMap.put("typeUser", typeUserHashMap);
        paramHashMap.put("message", "");

        httpPost("SwPickingNewAndroidWeb", "UpdateUserDefault", paramHashMap, 8, true);
    }

    //扫描框
    private void handleInputText(String text) {
        // The rows are checked in a fixed order (location, then express, then container), and the
        // first one still pending, with right type 1, decides the meaning. If none is pending, the
        // scan is ignored.
        if (tvLocationCode.getRightType() == 1) {
            //扫描库位
            if (text.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                return;
            }

            // The server checks the location, and the reply under code 0 decides what happens
            // next.
            getCheckLastTask(text);

        } else if (tvExpressCode.getRightType() == 1) {
            //扫描快递单号
            if (EmptyUtils.isEmpty(text)) {
                // An empty express scan is ignored without a warning and without clearing the box.
                return;
            }

            // An express number already in the list is rejected locally, so one package cannot be
            // bound twice.
            if (DataUtils.isExistSameOutSidIn(dataList, text)) {
                showWaringDialog("该快递单号已经扫过了");
                etScanCode.clearText();
                return;
            }

            scanExpressCode(text);

        } else if (tvContainerCode.getRightType() == 1) {
            //扫描容器码
            if (EmptyUtils.isEmpty(text)) {
                return;
            }

            // A container already used by a row in the list is rejected locally before the server
            // is asked.
            if (DataUtils.isExistSameContainerIn(dataList, text)) {
                showWaringDialog("该容器正在使用");
                etScanCode.clearText();
                return;
            }

            scanContainerCode(text);
        }
    }

    //扫快递单号
    private void scanExpressCode(String text) {
        // Looks up the package for an express number. pickingAreaUkid goes along with it, and the
        // reply (code 1) is also checked against it locally.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", CommonData.getInstance().getUserId());
        hashMap.put("stockid", CommonData.getInstance().getStockId());
        hashMap.put("pickingType", kPickingType);
        hashMap.put("message", "");
        hashMap.put("outsid", text);
        hashMap.put("pickingAreaUkid", pickingAreaUkid);
        hashMap.put("isJL", false);

        httpPost("SwPickingNewAndroidWeb", "PickingScanOutSid", hashMap, 1, true);
    }

    //扫容器码
    private void scanContainerCode(String text) {
        // Binds the scanned container to the package of the row being built, so scanDataItem must
        // already hold an accepted express number. The reply (code 2) returns the container id, or
        // "0".
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", CommonData.getInstance().getUserId());
        hashMap.put("stockid", CommonData.getInstance().getStockId());
        hashMap.put("packageContainerType", "0");
        hashMap.put("message", "");
        hashMap.put("packageUkid", scanDataItem.getPACKAGE_UKID());
        hashMap.put("containerid", text);
        hashMap.put("pickingArea", pickingAreaUkid);

        httpPost("SwPickingNewAndroidWeb", "PickingScanContainer", hashMap, 2, true);
    }

    //验证扫入的库位
    private void getCheckLastTask(String code) {
        // Checks the scanned location for this user and stock under the fixed picking type. The
        // reply is handled under request code 0.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userID", CommonData.getInstance().getUserId());
        hashMap.put("stockID", CommonData.getInstance().getStockId());
        hashMap.put("pickingType", kPickingType);
        hashMap.put("message", "");
        hashMap.put("locationCode", code);

        httpPost("SwPickingNewAndroidWeb", "GetPickingDetailSetNewByAndroidNew", hashMap, 0, true);
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * Each branch matches the request code passed to httpPost. Any exception thrown while handling
     * a reply is caught at the end and only printed, so the steps after the one that threw are
     * skipped.
     */
    @Override
    protected void onSucceed(String result, int requestCode, HashMap<String, Object> params) {
        super.onSucceed(result, requestCode, params);
        try {
            if (requestCode == 0) {
                ResponseBean<PublicResponseItemBean<PickingAndSowingItemBean, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<PickingAndSowingItemBean, OtherValueMsg>>>() {
                }.getType());
                // A code other than 0 shows the server's msg, and the location row stays pending.
                if (responseBean.getCode() == 0) {
                    //请求成功
                    if (responseBean.getData() != null) {
                        // A non-empty message in a successful reply counts as a rejection: the
                        // warning is shown, the box is cleared and the location row stays pending.
                        if (EmptyUtils.notEmpty(responseBean.getData().getOthervalue().getMessage())) {
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                            etScanCode.clearText();
                        } else {
                            // The location shown comes from the scan box, which still holds the
                            // scanned code until it is cleared on the next step.
                            tvLocationCode.setCoreText(etScanCode.getInputText());//显示扫入的库位

                            etScanCode.clearText();
                            etScanCode.setHint("扫快递单号");
                            // Marking the location row done sends the following scans to the
                            // express row, since handleInputText reads the location row only while
                            // its type is 1.
                            tvLocationCode.setRightType(2);//显示正确的小图标

                            PickingAndSowingItemBean value = responseBean.getData().getValue();
                            // Saved so that later express numbers can be checked against this
                            // area.
                            pickingAreaUkid = value.getPickingAreaUkidTemp();

                            // Sowing branch. When it is not taken, a reply with no ReData and
                            // batch id "0" reloads the rows saved earlier (code 3); a reply with
                            // ReData and a batch id other than "0" resumes picking. The two mixed
                            // cases start nothing.
                            if (value.isBZNow()) {
                                //播种
                                PickingAndSowingCommon.getInstance().setItemBean(value);

                                PickingRuleItemInfo itemInfo = value.getNewPickingType();
                                // Flags compare to 1 exactly, so any other value counts as off.
                                // Without a rule every scan is required.
                                boolean isScanProductCode = itemInfo == null || itemInfo.getIS_BZSCAN_PRODUCTCODE() == 1;
                                boolean isScanContainerCode = itemInfo == null || itemInfo.getIS_BZSCAN_CONTAINER() == 1;
                                boolean isScanPutQty = itemInfo == null || itemInfo.getIS_BZSCAN_NUM() == 1;

                                // Routing: product and container scans lead to ScanAll; product
                                // and quantity without container also lead to ScanAll; product
                                // alone leads to ScanPart; no product leads to ScanPart whatever
                                // the other flags say. With no rule all three flags are true, so
                                // ScanAll opens.
                                if (isScanProductCode) {
                                    if (isScanContainerCode) {
                                        //扫商品+容器
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("data", null);
                                        startActivity(PickingAndSowingPassagewaySowingScanAllActivity.class, bundle, true);
                                    } else {
                                        if (isScanPutQty) {
                                            //扫商品+数量
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("data", null);
                                            startActivity(PickingAndSowingPassagewaySowingScanAllActivity.class, bundle, true);
                                        } else {
                                            //只扫商品
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("data", null);
                                            startActivity(PickingAndSowingPassagewaySowingScanPartActivity.class, bundle, true);
                                        }
                                    }
                                } else {
                                    //不扫商品
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", null);
                                    startActivity(PickingAndSowingPassagewaySowingScanPartActivity.class, bundle, true);
                                }
                            } else {
                                //拣货
                                if (value.getReData() == null && "0".equals(value.getPickingBatchUkid())) {
                                    //之前无批量缓存拣货信息
                                    //获取之前的播种缓存
                                    requestScanList();
                                } else if (value.getReData() != null && !"0".equals(value.getPickingBatchUkid())) {
                                    //之前有批量缓存拣货信息
                                    //开捡
                                    PickingAndSowingCommon.getInstance().setItemBean(value);

                                    // A resumed batch with no rule always goes to simple
                                    // operation.
                                    if (value.getNewPickingType() == null) {
                                        //简单操作
                                        startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                                    } else {
                                        PickingRuleItemInfo itemInfo = value.getNewPickingType();
                                        // IS_START_TD 1 enables passageway routing and 0 means
                                        // simple operation. Any other value starts no screen.
                                        if (itemInfo.getIS_START_TD() == 1) {
                                            //启用通道拣货

                                            //获取本地的操作记录
                                            PickingItemInfo pickingItemInfo = DbUtils.queryPickingOperateRecord(context);
                                            // A local record counts only when both its batch id
                                            // and its detail id are non-empty. It is then compared
                                            // with the server batch id and with the detail id of
                                            // the first table row.
                                            if (EmptyUtils.notEmpty(pickingItemInfo.getPICKING_BATCH_UKID()) && EmptyUtils.notEmpty(pickingItemInfo.getPICKING_DETAIL_UKID())) {
                                                //本地有缓存记录

                                                if (pickingItemInfo.getPICKING_BATCH_UKID().equals(value.getPickingBatchUkid()) && pickingItemInfo.getPICKING_DETAIL_UKID().equals(value.getReData().getTable().get(0).getPICKING_DETAIL_UKID())) {
                                                    //本地的最新操作记录id 与 从pda服务器接口返回过来的一致
                                                    //继续拣货
                                                    if (pickingItemInfo.getType() == 1) {
                                                        //混捡
                                                        startActivity(PickingAndSowingPassagewayPickingActivity.class, null, true);
                                                    } else if (pickingItemInfo.getType() == 0) {
                                                        //简单操作
                                                        startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                                                    }
                                                } else {
                                                    //本地的最新操作记录id 与 从pda服务器接口返回过来的不一致 重新拣货
                                                    //删除本地的缓存记录id
                                                    DbUtils.deletePickingOperateDatabase(context);
                                                    //删除播种未扫完缓存
                                                    DbUtils.deletePickingScanContainer(context);

                                                    // The stale local record and the unfinished sowing
                                                    // cache have just been removed. Routing now uses
                                                    // only the server table: more than one row with
                                                    // DataUtils.isSamePassageWay(table, 0) true opens
                                                    // passageway picking; otherwise simple operation
                                                    // opens, and a single-row table always gets simple
                                                    // operation.
                                                    if (value.getReData().getTable().size() > 1) {
                                                        if (DataUtils.isSamePassageWay(value.getReData().getTable(), 0)) {
                                                            //混捡
                                                            startActivity(PickingAndSowingPassagewayPickingActivity.class, null, true);
                                                        } else {
                                                            //简单操作
                                                            startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                                                        }
                                                    } else {
                                                        //简单操作
                                                        startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                                                    }
                                                }

                                            } else {
                                                //本地无缓存记录
                                                //继续拣货
                                                if (value.getReData().getTable().size() > 1) {
                                                    // Same table-based routing as in the mismatch case,
                                                    // used when no complete local record exists.
                                                    if (DataUtils.isSamePassageWay(value.getReData().getTable(), 0)) {
                                                        //混捡
                                                        startActivity(PickingAndSowingPassagewayPickingActivity.class, null, true);
                                                    } else {
                                                        //简单操作
                                                        startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                                                    }
                                                } else {
                                                    //简单操作
                                                    startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                                                }
                                            }
                                        } else if (itemInfo.getIS_START_TD() == 0) {
                                            //正常拣货
                                            //简单操作
                                            startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    //请求失败
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (requestCode == 1) {
                //扫描快递单号
                ResponseBean<PublicResponseItemBean<ArrayList<PickingAndSowingScanExpressItemBean>, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<ArrayList<PickingAndSowingScanExpressItemBean>, OtherValueMsg>>>() {
                }.getType());
                // Express-number reply. A code other than 0 clears the box and shows the server's
                // msg.
                if (responseBean.getCode() == 0) {
                    //请求成功
                    if (responseBean.getData() != null) {
                        // A non-empty message means the server rejected the number: the warning is
                        // shown and the express row stays pending.
                        if (EmptyUtils.notEmpty(responseBean.getData().getOthervalue().getMessage())) {
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                            etScanCode.clearText();
                        } else {
                            // Only the first returned entry is used to fill the row.
                            PickingAndSowingScanExpressItemBean itemBean = responseBean.getData().getValue().get(0);

                            // The area check runs only once an area is known. On a mismatch, such
                            // as stored area "A" and package area "B", the warning is shown and
                            // the method returns without clearing the box or advancing the row.
                            if (EmptyUtils.notEmpty(pickingAreaUkid)) {
                                //快递单号须在同一拣选库区
                                if (!pickingAreaUkid.equals(itemBean.getPICKING_AREA_UKID())) {
                                    showWaringDialog("该快递单号不在同一个拣选库区");
                                    return;
                                }
                            }

                            // Once a package reports "S2", orderType stays "S2" for the rest of
                            // this screen.
                            if ("S2".equals(itemBean.getORDER_TYPE())) {
                                orderType = "S2";
                            }

                            // Shown from the scan box before it is cleared, the same as for the
                            // location.
                            tvExpressCode.setCoreText(etScanCode.getInputText());//显示扫入的快递单号

                            tvExpressCode.setRightType(2);//显示正确的小图标

                            etScanCode.clearText();
                            etScanCode.setHint("扫容器码");

                            //实体初始化
                            scanDataItem = new PickingAndSowingScanDataItem();
                            scanDataItem.setOUT_SID(tvExpressCode.getCoreText());
                            scanDataItem.setPACKAGE_UKID(itemBean.getPACKAGE_UKID());
                            scanDataItem.setPICKING_AREA_UKID(itemBean.getPICKING_AREA_UKID());
                            scanDataItem.setPRODUCT_SAME_UKID(itemBean.getPRODUCT_SAME_UKID());
                            scanDataItem.setTASK_UKID(itemBean.getTASK_UKID());
                        }
                    }
                } else {
                    //请求失败
                    etScanCode.clearText();
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (requestCode == 2) {
                //扫描容器码
                ResponseBean<PublicResponseItemBean<String, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<String, OtherValueMsg>>>() {
                }.getType());
                // Container reply: value holds the container id, and "0" means the container was
                // not accepted.
                if (responseBean.getCode() == 0) {
                    //请求成功
                    if (responseBean.getData() != null) {
                        // "0" with a message shows a warning, and "0" without a message does
                        // nothing at all. Any other value accepts the container.
                        if ("0".equals(responseBean.getData().getValue()) && EmptyUtils.notEmpty(responseBean.getData().getOthervalue().getMessage())) {
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                            etScanCode.clearText();
                        } else if (!"0".equals(responseBean.getData().getValue())) {
                            //实体赋值
                            int num = DataUtils.maxPositionSEQIn(dataList);//获取最大位置号
                            // Positions must fit in three digits. The new row gets max+1, so a
                            // maximum of 998 gives 999 and is accepted, while a maximum of 999 is
                            // refused because 1000 would have four digits.
                            if (num >= 999) {
                                showWaringDialog("扫入位置号长度不能超过3位");
                                return;
                            }

                            tvContainerCode.setCoreText(etScanCode.getInputText());//显示扫入的容器码

                            tvContainerCode.setRightType(2);//显示正确的小图标

                            // The hint goes back to the express number because both the express
                            // and the container rows are reset to pending below.
                            etScanCode.setHint("扫快递单号");
                            etScanCode.clearText();

                            scanDataItem.setCONTAINER_ID(tvContainerCode.getCoreText());
                            scanDataItem.setCONTAINER_UKID(responseBean.getData().getValue());
                            scanDataItem.setPOSITIONSEQ(num + 1);//获取扫描列表中位置号最大值上+1

                            // The row object itself is appended. scanDataItem keeps pointing at it
                            // until the next accepted express number replaces it.
                            dataList.add(scanDataItem);
                            adapter.notifyDataSetChanged();

                            tvExpressCode.setCoreText("");
                            // Resetting the express and container rows to type 1 makes the next
                            // scan an express number, while the location row stays done.
                            tvExpressCode.setRightType(1);

                            tvContainerCode.setCoreText("");
                            tvContainerCode.setRightType(1);

                            // The list now has at least one row, so start-picking becomes enabled.
                            // The selection is unchanged, so the delete button is not rechecked.
                            checkRightBtnEnable();
                        }
                    }
                } else {
                    //请求失败
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (requestCode == 3) {
                //获取之前的拣货播种缓存
                ResponseBean<ArrayList<PickingAndSowingScanDataItem>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<PickingAndSowingScanDataItem>>>() {
                }.getType());
                // Reply to reloading the saved rows. A failure code is ignored without any
                // message.
                if (responseBean.getCode() == 0) {
                    //请求成功
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        ArrayList<PickingAndSowingScanDataItem> list = responseBean.getData();

                        // Any reloaded row of type "S2" sets orderType to "S2"; the loop stops at
                        // the first one found.
                        for (int i = 0; i < list.size(); i++) {
                            PickingAndSowingScanDataItem dataItem = list.get(i);
                            if ("S2".equals(dataItem.getORDER_TYPE())) {
                                orderType = "S2";
                                break;
                            }
                        }

                        // The reloaded rows are appended to the rows already in the list rather
                        // than replacing them.
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();

                        checkRightBtnEnable();
                    }
                }
            } else if (requestCode == 4) {
                // Parsed as raw JSON. optString and optBoolean return "" and false for missing
                // fields, so a reply without "data" counts as a failed delete.
                JSONObject object = new JSONObject(result);
                String code = object.optString("code");
                String msg = object.optString("msg");
                boolean data = object.optBoolean("data");
                if ("0".equals(code)) {
                    //成功
                    if (data) {
                        if (deletePosition >= 0) {
                            // Removal uses the index saved when the delete button was pressed.
                            dataList.remove(deletePosition);

                            adapter.notifyDataSetChanged();
                            // The removed row was the only selected one, so no row stays selected
                            // and the delete button turns off. Start-picking turns off too if the
                            // list is now empty.
                            checkMiddleBtnEnable();
                            checkRightBtnEnable();
                        }
                    } else {
                        toast("删除失败");
                    }
                } else {
                    //失败
                    if (EmptyUtils.notEmpty(msg)) {
                        // A failure with no msg shows nothing.
                        toast(msg);
                    }
                }
            } else if (requestCode == 5) {
                // Start-picking reply: value is the new batch id, and "0" means no batch was
                // created.
                ResponseBean<PublicResponseItemBean<String, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<String, OtherValueMsg>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    //请求成功
                    if (responseBean.getData() != null) {
                        // "0" with a message shows a warning, and "0" without a message does
                        // nothing.
                        if ("0".equals(responseBean.getData().getValue()) && EmptyUtils.notEmpty(responseBean.getData().getOthervalue().getMessage())) {
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                            return;
                        }
                        if (!"0".equals(responseBean.getData().getValue())) {
                            // Saved for the picking bean built in the code 6 reply, then used at
                            // once to request the batch details.
                            pickBatchUkid = responseBean.getData().getValue();

                            //开捡
                            requestPickingAndSowingData(responseBean.getData().getValue());
                        }
                    }
                } else {
                    //请求失败
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (requestCode == 6) {
                //拣货
                ResponseBean<ReData> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ReData>>() {
                }.getType());
                // Batch-detail reply. A picking bean is built here in the same shape the location
                // check returns, so the picking screens read it from the same holder.
                if (responseBean.getCode() == 0) {
                    //请求成功
                    if (responseBean.getData() != null) {
                        // Fills the location only when it is blank. After a successful location
                        // check it already holds the validated code.
                        if (EmptyUtils.isEmpty(tvLocationCode.getCoreText())) {
                            tvLocationCode.setCoreText(etScanCode.getInputText());//显示扫入的库位
                        }

                        etScanCode.clearText();
                        etScanCode.setHint("扫快递单号");
                        tvLocationCode.setRightType(2);//显示正确的小图标

                        //拣货
                        PickingAndSowingItemBean itemBean = new PickingAndSowingItemBean();
                        itemBean.setReData(responseBean.getData());
                        itemBean.setPickingAreaUkidTemp(pickingAreaUkid);
                        // Marked as not sowing, with the area, batch id and order type collected
                        // on this screen.
                        itemBean.setBZNow(false);
                        itemBean.setPickingBatchUkid(pickBatchUkid);
                        itemBean.setORDER_TYPE(orderType);

                        // A null rule gives a null rule object and rule id "0", the same as in
                        // startPickingTask.
                        if (ruleItemInfo == null) {
                            itemBean.setNewPickingType(null);
                            itemBean.setNEW_PICKING_TYPE_UKID("0");
                        } else {
                            itemBean.setNewPickingType(ruleItemInfo);
                            itemBean.setNEW_PICKING_TYPE_UKID(ruleItemInfo.getNEW_PICKING_TYPE_UKID());
                        }

                        //开捡
                        PickingAndSowingCommon.getInstance().setItemBean(itemBean);

                        // Same routing as a resume with no local record: no rule leads to simple
                        // operation, IS_START_TD 1 uses the table and passageway check, 0 leads to
                        // simple operation, and any other value starts no screen.
                        if (itemBean.getNewPickingType() == null) {
                            //简单操作
                            startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                        } else {
                            PickingRuleItemInfo itemInfo = itemBean.getNewPickingType();
                            if (itemInfo.getIS_START_TD() == 1) {
                                //启用通道拣货
                                if (itemBean.getReData().getTable().size() > 1) {
                                    if (DataUtils.isSamePassageWay(itemBean.getReData().getTable(), 0)) {
                                        //混捡
                                        startActivity(PickingAndSowingPassagewayPickingActivity.class, null, true);
                                    } else {
                                        //简单操作
                                        startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                                    }
                                } else {
                                    //简单操作
                                    startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                                }
                            } else if (itemInfo.getIS_START_TD() == 0) {
                                //正常拣货
                                //简单操作
                                startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                            }
                        }
                    }
                } else {
                    //请求失败
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (requestCode == 7) {
                //获取默认的拣货规则
                ResponseBean<PickingRuleItemInfo> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PickingRuleItemInfo>>() {
                }.getType());
                // Default-rule reply. A failure code or empty data leaves ruleItemInfo as it was.
                if (responseBean.getCode() == 0) {
                    //请求成功
                    if (responseBean.getData() != null) {
                        ruleItemInfo = responseBean.getData();
                    }
                }
            } else if (requestCode == 8) {
                //修改拣货规则
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    //请求成功
                    if (responseBean.getData() != null) {
                        // A false result means the default was not saved, and the server message
                        // is shown as a toast.
                        if (!responseBean.getData().getValue()) {
                            toast(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                } else {
                    //请求失败
                    showWaringDialog(responseBean.getMsg());
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed. No dialog appears, and the screen keeps whatever state
            // it reached before the throw.
            e.printStackTrace();
        }
    }


    //获取拣货明细
    private void requestPickingAndSowingData(String batchID) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userID", CommonData.getInstance().getUserId());
        hashMap.put("stockID", CommonData.getInstance().getStockId());
        // Uses the displayed location text, which holds the code accepted by the location check.
        // The reply is handled under code 6.
        hashMap.put("locationCode", tvLocationCode.getCoreText());
        hashMap.put("pickingBatchUkid", batchID);

        // Batch id from the start-picking reply decides which details come back.
        httpPost("SePackageWeb", "GetPickingDetailSetNew", hashMap, 6, false);
    }

    //获取之前的播种缓存
    private void requestScanList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Only the user id is sent. The reply (code 3) appends that user's saved package and
        // container rows to the list.
        hashMap.put("userID", CommonData.getInstance().getUserId());

        httpPost("SePackageWeb", "GetUserPickingContainer", hashMap, 3, false);
    }
}
