/*
 * Drives the relay-picking claim screen through three scan steps: a 12-character picking location,
 * then containers, then express numbers. The active step is the first row, in that order, whose
 * right type is 1. Each step posts to a remote service through httpPost with a request code, and
 * onSucceed dispatches the reply by that code. Replies update dataList, the adapter, the step rows
 * and areaGroupSameUkid, which later scans send back. A location reply may open a sowing or
 * picking screen at once; otherwise claimed rows build up until the right button submits them,
 * gets a batch key and loads the picking details that choose the next screen.
 */
package com.sellenex.picking_and_sowing.activity.relay_picking;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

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
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.activity.picking_sowing.PickingAndSowingChoosePickRuleActivity;
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingScanDataAdapter;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingItemBean;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingScanDataItem;
import com.sellenex.picking_and_sowing.bean.PickingListItemBean;
import com.sellenex.picking_and_sowing.bean.PickingRuleItemInfo;
import com.sellenex.picking_and_sowing.bean.ReData;
import com.sellenex.picking_and_sowing.bean.RelayPickingScanContainerItem;
import com.sellenex.picking_and_sowing.bean.RelayPickingScanDataItem;
import com.sellenex.picking_and_sowing.utils.DataUtils;
import com.sellenex.picking_and_sowing.utils.PickingAndSowingCommon;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//接力拣选扫码领取任务
@Route(path = "/PickingAndSowing/RelayPickingGetTaskActivity")
public class RelayPickingGetTaskActivity extends BaseScanCodeActivity {

    // 当前拣选类型, R（接力拣选）
    private static final String kPickingType = "R";

    /**
     * Kept for the DbUtils calls made while handling the location reply, which need a Context.
     */
    private Context mContext;


    private CodeInputView etScanCode;
    private BottomThreeItemView bottomThreeItemView;
    private SingleRowTextView tvLocationCode;
    private SingleRowTextView tvPickingArea;
    private SingleRowTextView tvExpressCode;
    private SingleRowTextView tvContainerCode;
    /**
     * When checked, container scans send isGetAll as "true". Turning it on while rows are already
     * claimed first offers to delete all of them.
     */
    private Switch tvSwitch;
    private RecyclerView recyclerView;
    //扫描数据的列表
    private ArrayList<PickingAndSowingScanDataItem> dataList;
    //适配器
    private PickingAndSowingScanDataAdapter adapter;
    //拣选区域标识
    private String pickingAreaUkid;
    // 默认传入0
    private String areaGroupSameUkid = "0";
    //扫写托盘的item
    private PickingAndSowingScanDataItem relayPickingScanItem;
    //扫写托盘的标记
    private boolean isHaveData;

    /**
     * Last non-empty reply to the unstarted-task request (code 3). Its areaGroupSameUkid and
     * isHaveData values are copied into the fields that later container scans send.
     */
    private RelayPickingScanDataItem relayPickingScanDataItem;

    // 领取任务的默认拣选规则
    private PickingRuleItemInfo ruleItemInfo;
    // 领取任务的批次标识
    private String pickBatchUkid;

    /**
     * Index of the row whose single-delete request was last sent. The reply with code 4 removes
     * the row at this index from dataList when the server returns code "0".
     */
    private int deletePosition = -1;
    // 载具标识
    private String containerUkid;
    // 载具ID
    private String containerId;

    @Override
    protected CodeInputView getCodeInputView() {
        // Hands the base scan activity the input box. The field is only assigned in
        // initContentView, so it is null before that runs.
        return etScanCode;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_relay_selection_get_task;
    }

    /**
     * Binds the views, then wires the switch, list taps, scan box and bottom buttons, and sets the
     * starting button states. Last, it requests the user's default rule (reply 7), so ruleItemInfo
     * can be filled before the user submits or opens the rule picker.
     */
    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("接力拣选");
        mContext = this;

        etScanCode = findViewById(R.id.et_scan_code);
        bottomThreeItemView = findViewById(R.id.bottom_three_item);
        tvLocationCode = findViewById(R.id.tv_location_code);
        tvPickingArea = findViewById(R.id.tv_picking_area);
        tvExpressCode = findViewById(R.id.tv_express_code);
        tvContainerCode = findViewById(R.id.tv_container_code);
        recyclerView = findViewById(R.id.recycler_view);
        tvSwitch = findViewById(R.id.tv_switch);

        // dataList must exist before the adapter is built with it. Every later add, remove or
        // clear goes through dataList and is followed by notifyDataSetChanged.
        dataList = new ArrayList();
        tvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only turning the switch on while rows exist asks to delete them. Turning it off,
                // or on with an empty list, only changes the isGetAll value sent by later
                // container scans.
                if (isChecked) {
                    if (EmptyUtils.notEmpty(dataList)) {
                        showConfirmDialog();
                    }
                }
            }
        });
        adapter = new PickingAndSowingScanDataAdapter(R.layout.layout_picking_and_sowing_scan_data_item, dataList);
        //创建并设置Adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Toggles the tapped row and clears every other row, so at most one row is ever
                // selected. For example, tapping row 2 while row 0 is selected leaves only row 2
                // selected; tapping row 2 again leaves none.
                PickingAndSowingScanDataItem item = dataList.get(position);
                item.setSelect(!item.isSelect());
                for (int i = 0; i < dataList.size(); i++) {
                    if (i != position) {
                        dataList.get(i).setSelect(false);
                    }
                }

                // The whole list is redrawn because the tap may have cleared the selection on any
                // other row. The delete button is then enabled or disabled to match.
                adapter.notifyDataSetChanged();
                //更新中间删除按钮的状态
                checkMiddleBtnEnable();
            }
        });


        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String newInput, int inputMode) {
                // Every finished scan goes through handleInputText, whatever step is active. The
                // listener returns false for every input.
                handleInputText(newInput);
                return false;
            }
        });
        bottomThreeItemView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                // Opens the rule picker with the current rule, which may be null, under request
                // code 1030. onActivityResult accepts only result code 1023 for that request.
                Intent intent2 = new Intent(RelayPickingGetTaskActivity.this, PickingAndSowingChoosePickRuleActivity.class);
                intent2.putExtra("data", ruleItemInfo);
                startActivityForResult(intent2, 1030);
            }

            @Override
            public void onClickMiddleBtn() {
                // Deletes only the first selected row, which the tap handler makes the only one.
                // Its index is kept in deletePosition so that reply 4 can remove it locally once
                // the server confirms. Nothing is sent when no row is selected.
                if (EmptyUtils.notEmpty(dataList)) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isSelect()) {
                            deletePosition = i;
                            PickingAndSowingScanDataItem temp = dataList.get(i);
                            deleteScanDataItem(temp);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onClickRightBtn() {
                // Submitting with no rows is ignored here as well as by the disabled button.
                if (EmptyUtils.isEmpty(dataList)) {
                    return;
                }
                startPickingTask();
            }
        });
        // dataList is still empty at this point, so both the delete and submit buttons start
        // disabled.
        checkMiddleBtnEnable();
        checkRightBtnEnable();
        //从服务器获取当前是否有默认拣选规则
        getDefaultPickRules();

    }

    /**
     * Only the confirm choice has an action here: it closes the dialog and sends the delete-all
     * request (reply 9). This code attaches no action to the other choice, so the rows and the
     * switch stay as they are.
     */
    private void showConfirmDialog() {
        CustomDialog dialog = new CustomDialog(RelayPickingGetTaskActivity.this);
        dialog.createConfirmAndCancelDialog("是否删除已有记录", "已扫入若干接力拣选任务，是否要删除已领取的接力拣选任务后扫入整车接力的托盘？", false, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                deleteAllData();
            }
        }, "确认删除", "不删除");
    }

    /**
     * Asks the server to remove every relay row claimed by this user in the current picking area.
     * dataList is cleared only when reply 9 has code "0" and a data value of true.
     */
    private void deleteAllData() {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("userID", CommonData.getInstance().getUserId());
        reqMap.put("pickingAreaUkid", pickingAreaUkid);

        httpPost("SePackageWeb", "DeletePackageContainerJLALL", reqMap, 9, true);
    }

    /**
     * Deletes one claimed row by its container key, package key and the current picking area. The
     * local list changes only when reply 4 arrives with code "0".
     */
    private void deleteScanDataItem(PickingAndSowingScanDataItem temp) {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("userID", CommonData.getInstance().getUserId());
        reqMap.put("containerUkid", temp.getCONTAINER_UKID());
        reqMap.put("packageUkid", temp.getPACKAGE_UKID());
        reqMap.put("pickingAreaUkid", pickingAreaUkid);

        httpPost("SePackageWeb", "DeletePackageContainerJL", reqMap, 4, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the rule picker's result with code 1023 is handled. The chosen rule replaces
        // ruleItemInfo at once and is then saved as the user's default (reply 8), so the new rule
        // stays in use on this screen even if the save fails.
        if (requestCode == 1030 && resultCode == 1023) {
            ruleItemInfo = (PickingRuleItemInfo) data.getSerializableExtra("data");
            //更新用户当前选择的默认拣选规则
            updateDefaultPickRules();
        }
    }

    /**
     * Needs a non-null ruleItemInfo, which onActivityResult sets just before calling it. Sends the
     * user and the chosen rule key with IS_DEFAULT "1", nested in a typeUser map.
     */
    private void updateDefaultPickRules() {

        Map<String, String> subMap = new HashMap<>();
        subMap.put("USER_ID", CommonData.getInstance().getUserId());
        subMap.put("NEW_PICKING_TYPE_UKID", ruleItemInfo.getNEW_PICKING_TYPE_UKID());
        subMap.put("IS_DEFAULT", "1");

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("typeUser", subMap);
        reqMap.put("message", "");
        httpPost("SwPickingNewAndroidWeb", "UpdateUserDefault", reqMap, 8, true);
    }

    /**
     * Asks the server for the user's default rule with picking type "D". Reply 7 stores it in
     * ruleItemInfo only when data is present, so an empty reply keeps any rule already chosen.
     */
    private void getDefaultPickRules() {

        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("userid", CommonData.getInstance().getUserId());
        reqMap.put("pickingType", "D");

        httpPost("SwPickingNewAndroidWeb", "GetUserDefault", reqMap, 7, true);

    }

    /**
     * Submit is enabled exactly when at least one row has been claimed.
     */
    private void checkRightBtnEnable() {
        if (EmptyUtils.notEmpty(dataList)) {
            bottomThreeItemView.getB_rightBtn().setEnabled(true);
        } else {
            bottomThreeItemView.getB_rightBtn().setEnabled(false);
        }
    }

    /**
     * The step order is fixed by the else-if chain. While the location row's right type is 1,
     * every scan is treated as a location. Only after reply 0 sets that row to 2 can container or
     * express scans run, and the container step wins when both of those rows are 1.
     */
    private void handleInputText(String newInput) {
        if (tvLocationCode.getRightType() == 1) {

            // A location must be exactly 12 characters. For example, an 11- or 13-character scan
            // shows a warning and clears the box without sending any request.
            if (newInput.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                return;
            }
            //位数等于12时，请求校验该拣选位置
            getCheckLastTask(newInput);

        } else if (tvContainerCode.getRightType() == 1) {
            //扫输容器码
            if (EmptyUtils.isEmpty(newInput)) {
                // An empty scan is ignored without a warning, and the box is not cleared.
                return;
            }

            // 判断当前列表中是否有和扫入容器ID相同的
            if (DataUtils.isExistSameContainerIn(dataList, newInput)) {
                showWaringDialog("该容器正在使用");
                etScanCode.clearText();
                return;
            }

            // Only a container that DataUtils.isExistSameContainerIn does not find in dataList
            // reaches the server. A repeat is warned about and cleared locally.
            scanContainerCode(newInput);

        } else if (tvExpressCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(newInput)) {
                return;
            }

            // 判断当前列表中是否已有相同快递单号
            if (DataUtils.isExistSameOutSidIn(dataList, newInput)) {
                showWaringDialog("该快递单号已经扫过了");
                etScanCode.clearText();
                return;
            }

            // The express number is sent together with the container held in relayPickingScanItem.
            // This step therefore relies on a type-10 container reply (reply 2) having set that
            // item first.
            scanExpressCode(newInput);

        }
    }

    /**
     * areaGroupSameUkid starts at "0" and is replaced by later replies. The area-group key sent
     * here is whatever the last container, express or unstarted-task reply returned.
     */
    private void scanExpressCode(String outsid) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("userId", CommonData.getInstance().getUserId());
        reqMap.put("stockID", CommonData.getInstance().getStockId());
        reqMap.put("message", "");
        reqMap.put("outsid", outsid);
        reqMap.put("pickingAreaUkid", pickingAreaUkid);
        reqMap.put("areaGroupSameUkid", areaGroupSameUkid);
        reqMap.put("containerUkid", relayPickingScanItem.getCONTAINER_UKID());
        reqMap.put("containerId", relayPickingScanItem.getCONTAINER_ID());

        httpPost("SwPickingNewAndroidWeb", "RelayPickingSacanOutSid", reqMap, 1, true);
    }

    /**
     * isFirst is "true" only when dataList is empty, so only the first container of a claim
     * carries it. isHaveData is put in as a boolean, not a string, and holds the value from the
     * last unstarted-task reply (false until then).
     */
    private void scanContainerCode(String containerId) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("userId", CommonData.getInstance().getUserId());
        reqMap.put("stockID", CommonData.getInstance().getStockId());
        reqMap.put("areaGroupSameUkid", areaGroupSameUkid);
        reqMap.put("message", "");
        reqMap.put("isGetAll", tvSwitch.isChecked() ? "true" : "false");
        if (EmptyUtils.isEmpty(dataList)) {
            reqMap.put("isFirst", "true");
        } else {
            reqMap.put("isFirst", "false");
        }
        reqMap.put("isHaveData", isHaveData);
        reqMap.put("containerId", containerId);
        reqMap.put("pickingAreaUkid", pickingAreaUkid);

        httpPost("SwPickingNewAndroidWeb", "RelayPickingSacanContainer", reqMap, 2, true);
    }

    /**
     * Sends the 12-character location with kPickingType. Reply 0 either opens an operation screen
     * at once or moves this screen on to the container step.
     */
    private void getCheckLastTask(String newInput) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("userID", CommonData.getInstance().getUserId());
        reqMap.put("stockID", CommonData.getInstance().getStockId());
        reqMap.put("pickingType", kPickingType);
        reqMap.put("message", "");
        reqMap.put("locationCode", newInput);
        httpPost("SwPickingNewAndroidWeb", "GetPickingDetailSetNewByAndroidNew", reqMap, 0, true);
    }

    /**
     * Submits every claimed row as dt, with isAddContainer set to true. The rule key is "0" when
     * no rule has been loaded or chosen. Reply 5 returns a batch key, and a value of "0" ends the
     * flow there.
     */
    private void startPickingTask() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("userID", CommonData.getInstance().getUserId());
        reqMap.put("stockID", CommonData.getInstance().getStockId());
        reqMap.put("dt", dataList);
        reqMap.put("isAddContainer", true);
        reqMap.put("message", "");
        reqMap.put("pickingAreaUkid", pickingAreaUkid);
        if (ruleItemInfo == null) {
            reqMap.put("NewPickingTypeUkid", "0");
        } else {
            reqMap.put("NewPickingTypeUkid", ruleItemInfo.getNEW_PICKING_TYPE_UKID());
        }
        reqMap.put("serverDate", "__ServerDateTime__");

        httpPost("SwPickingNewAndroidWeb", "SwRelayChooseInsertNew", reqMap, 5, true);
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }


    /**
     * Routes each reply by the request code given to httpPost: 0 location, 1 express, 2 container,
     * 3 unstarted tasks, 4 single delete, 5 submit, 6 picking details, 7 default rule, 8 rule
     * save, 9 delete all. Any exception during parsing or handling, such as a reply without
     * othervalue, is caught at the end and only printed. The screen is left in whatever state the
     * handler had reached.
     */
    @Override
    protected void onSucceed(String res, int requestCode) {
        super.onSucceed(res, requestCode);
        try {
            if (requestCode == 0) {
                //扫描拣选位置，相当于切菜任务
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<PickingAndSowingItemBean, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<PickingAndSowingItemBean, OtherValueMsg>> entity = mGson.fromJson(res, type);
                if (entity.getCode() == 0) {
                    if (entity.getData() != null) {
                        //判断拣选的时候这个有没有错误消息
                        if (EmptyUtils.notEmpty(entity.getData().getOthervalue().getMessage())) {
                            showWaringDialog(entity.getData().getOthervalue().getMessage());
                            etScanCode.clearText();
                        } else {
                            PickingAndSowingItemBean pickingItem = entity.getData().getValue();
                            // The location is read from the box before the box is cleared.
                            // Clearing first would store an empty location, which
                            // requestPickingAndSowingData later sends.
                            tvLocationCode.setCoreText(etScanCode.getInputText());
                            etScanCode.clearText();
                            etScanCode.setHint("扫容器码");
                            // Marking the location row 2 ends the location step. From here
                            // handleInputText sends the next scan to the container branch,
                            // provided that row's right type is 1.
                            tvLocationCode.setRightType(2);


                            tvPickingArea.setCoreText(pickingItem.getAreaName());
                            tvPickingArea.setRightType(2);
                            // This picking area key is sent by every later scan, delete, task-list
                            // and submit request from this screen.
                            pickingAreaUkid = pickingItem.getPickingAreaUkidTemp();
                            // A pending BZ task goes straight to the sowing scan screens. The rule
                            // flags count as on when they equal 1, and all are on without a rule.
                            // ScanAll opens when product scanning is on together with container or
                            // quantity scanning, and ScanPart opens in every other case.
                            if (pickingItem.isBZNow()) {
                                // The item goes into the shared singleton before the sowing screen
                                // starts, because the bundle passed to that screen carries only a
                                // null data value.
                                PickingAndSowingCommon.getInstance().setItemBean(pickingItem);
                                PickingRuleItemInfo newPickingType = pickingItem.getNewPickingType();
                                boolean isScanProduct;
                                boolean isScanContainer;
                                boolean isScanNum;
                                // Worked cases for the rule flags: product 1, container 0,
                                // quantity 1 opens ScanAll; product 1, container 0, quantity 0
                                // opens ScanPart; product 0 opens ScanPart whatever the other two
                                // flags are.
                                isScanProduct = newPickingType == null || newPickingType.getIS_BZSCAN_PRODUCTCODE() == 1 ? true : false;
                                isScanContainer = newPickingType == null || newPickingType.getIS_BZSCAN_CONTAINER() == 1 ? true : false;
                                isScanNum = newPickingType == null || newPickingType.getIS_BZSCAN_NUM() == 1 ? true : false;
                                if (isScanProduct) {
                                    if (isScanContainer) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("data", null);
                                        startActivity(RelayPickingPassagewaySowingScanAllActivity.class, bundle, true);
                                    } else if (isScanNum) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("data", null);
                                        startActivity(RelayPickingPassagewaySowingScanAllActivity.class, bundle, true);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("data", null);
                                        startActivity(RelayPickingPassagewaySowingScanPartActivity.class, bundle, true);
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", null);
                                    startActivity(RelayPickingPassagewaySowingScanPartActivity.class, bundle, true);
                                }
                            } else if (!(pickingItem.getReData() == null && "0".equals(pickingItem.getPickingBatchUkid()))) {
                                if ((pickingItem.getReData() != null && !"0".equals(pickingItem.getPickingBatchUkid()))) {
                                    PickingAndSowingCommon.getInstance().setItemBean(pickingItem);

                                    if (pickingItem.getNewPickingType() == null) {
                                        //说明默认拣选规则是空
                                        startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                                    } else {

                                        PickingRuleItemInfo newPickingType = pickingItem.getNewPickingType();
                                        // With the passage option on (IS_START_TD 1), a record
                                        // saved in the local database can resume an earlier task.
                                        // IS_START_TD values other than 0 and 1 open no screen.
                                        if (newPickingType.getIS_START_TD() == 1) {
                                            //判断数据库
                                            PickingItemInfo pickingItemInFo = DbUtils.queryPickingOperateRecord_relay(mContext);

                                            // A saved record counts only when both its batch key
                                            // and detail key are non-empty. It resumes only when
                                            // both match this reply's batch key and the first
                                            // table row's detail key. Its type then picks the
                                            // screen: 1 opens passage picking, 0 opens simple
                                            // picking, any other value opens nothing.
                                            if (EmptyUtils.notEmpty(pickingItemInFo.getPICKING_BATCH_UKID())
                                                    && EmptyUtils.notEmpty(pickingItemInFo.getPICKING_DETAIL_UKID())) {
                                                //数据库里有数据，就比对批次号和拣选明细ID是否一致
                                                if (pickingItemInFo.getPICKING_BATCH_UKID().equals(pickingItem.getPickingBatchUkid())
                                                        && pickingItemInFo.getPICKING_DETAIL_UKID().equals(pickingItem.getReData().getTable().get(0).getPICKING_DETAIL_UKID())) {
                                                    //一致
                                                    //判断明细状态
                                                    if (pickingItemInFo.getType() == 1) {
                                                        startActivity(RelayPickingPassagewayPickingActivity.class, null, true);
                                                    } else if (pickingItemInFo.getType() == 0) {
                                                        startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                                                    }


                                                } else {
                                                    // The saved record belongs to another task, so it is
                                                    // deleted together with its saved containers.
                                                    // Routing then continues as for a fresh task.
                                                    DbUtils.deletePickingOperateDatabase_relay(mContext);
                                                    DbUtils.deletePickingScanContainer_relay(mContext);

                                                    // More than one detail row, all in one passage as
                                                    // judged by DataUtils.isSamePassageWay from index 0,
                                                    // opens passage picking. A single row, or rows
                                                    // across several passages, opens simple picking. For
                                                    // example, three rows reported in the same passage
                                                    // go to passage picking.
                                                    if (pickingItem.getReData().getTable().size() > 1) {
                                                        boolean isSamePassageWay = DataUtils.isSamePassageWay((ArrayList<PickingListItemBean>) pickingItem.getReData().getTable(), 0);
                                                        if (isSamePassageWay) {
                                                            startActivity(RelayPickingPassagewayPickingActivity.class, null, true);
                                                        } else {
                                                            startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                                                        }
                                                    } else {
                                                        startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                                                    }
                                                }
                                            } else {
                                                // With no usable saved record, routing uses the same
                                                // row-count and passage test as after a mismatch,
                                                // and nothing is deleted.
                                                if (pickingItem.getReData().getTable().size() > 1) {
                                                    boolean isSamePassageWay = DataUtils.isSamePassageWay((ArrayList<PickingListItemBean>) pickingItem.getReData().getTable(), 0);
                                                    if (isSamePassageWay) {
                                                        startActivity(RelayPickingPassagewayPickingActivity.class, null, true);
                                                    } else {
                                                        startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                                                    }
                                                } else {
                                                    startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                                                }
                                            }


                                        } else if (newPickingType.getIS_START_TD() == 0) {
                                            startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                                        }
                                    }

                                }
                            } else {
                                //没有切菜任务和没有批次号的情况
                                requestScanList();
                            }
                        }
                    }
                } else {
                    // A non-zero code shows the server message but does not clear the box, unlike
                    // the othervalue warning above.
                    showWaringDialog(entity.getMsg());
                }
            } else if (requestCode == 1) {
                // Express reply. Return type 10 completes the one pending container row, and type
                // 20 adds a list of rows. Any other type changes only the submit button state.
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<RelayPickingScanContainerItem, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<RelayPickingScanContainerItem, OtherValueMsg>> entity = mGson.fromJson(res, type);
                if (entity.getCode() == 0) {
                    if (entity.getData() != null) {
                        PublicResponseItemBean<RelayPickingScanContainerItem, OtherValueMsg> item = entity.getData();
                        if (EmptyUtils.notEmpty(item.getOthervalue().getMessage())) {
                            showWaringDialog(item.getOthervalue().getMessage());
                        } else {
                            if (item.getValue() != null) {
                                RelayPickingScanContainerItem relayPickingScanContainerItem = item.getValue();
                                if (relayPickingScanContainerItem.getReturnType() == 10) {
                                    if (EmptyUtils.notEmpty(relayPickingScanContainerItem.getBasicsList())) {
                                        // Only the task and package keys are taken from the first
                                        // returned row. The container and position stay as reply 2
                                        // set them on relayPickingScanItem, and the express number
                                        // is read from the box before the box is cleared below.
                                        PickingAndSowingScanDataItem temp = relayPickingScanContainerItem.getBasicsList().get(0);
                                        relayPickingScanItem.setTASK_UKID(temp.getTASK_UKID());
                                        relayPickingScanItem.setPACKAGE_UKID(temp.getPACKAGE_UKID());
                                        relayPickingScanItem.setOUT_SID(etScanCode.getInputText());
                                        tvContainerCode.setCoreText("");
                                        // Resetting the container row to 1 sends the next scan
                                        // back to the container branch. The completed item is only
                                        // added to dataList at this point.
                                        tvContainerCode.setRightType(1);
                                        etScanCode.setHint("扫容器");
                                        etScanCode.clearText();
                                        dataList.add(relayPickingScanItem);
                                        adapter.notifyDataSetChanged();

                                        // The group key from this reply is sent by the next
                                        // container and express scans.
                                        areaGroupSameUkid = relayPickingScanContainerItem.getAreaGroupSameUkid();
                                    }

                                } else if (relayPickingScanContainerItem.getReturnType() == 20) {
                                    if (EmptyUtils.notEmpty(relayPickingScanContainerItem.getBasicsList())) {

                                        ArrayList<PickingAndSowingScanDataItem> list = relayPickingScanContainerItem.getBasicsList();
                                        for (int i = 0; i < list.size(); i++) {
                                            int maxSeq = DataUtils.maxPositionSEQIn(dataList);
                                            // Same limit as in the container reply: stops once the
                                            // highest position is 999.
                                            if (maxSeq >= 999) {
                                                showWaringDialog("扫入位置号长度不能超过3位");
                                                return;
                                            }
                                            // maxSeq is read again after each add. For example, if
                                            // DataUtils.maxPositionSEQIn reports 5 and three rows
                                            // arrive, and each added row's new POSITIONSEQ counts
                                            // toward the next maximum, the rows get 6, 7 and 8.
                                            list.get(i).setPOSITIONSEQ(maxSeq + 1);
                                            dataList.add(list.get(i));
                                        }
                                        tvContainerCode.setCoreText("");
                                        tvContainerCode.setRightType(1);
                                        etScanCode.setHint("扫容器");
                                        etScanCode.clearText();
                                        // 新的areaGroupSameUkid
                                        areaGroupSameUkid = relayPickingScanContainerItem.getAreaGroupSameUkid();
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                                // Runs for every return type once a value is present, so the
                                // submit button follows any rows just added.
                                checkRightBtnEnable();
                            }
                        }
                    }
                } else {
                    // Unlike the location and submit replies, an error code with an empty message
                    // shows nothing.
                    if (EmptyUtils.notEmpty(entity.getMsg())) {
                        showWaringDialog(entity.getMsg());
                    }
                }
            } else if (requestCode == 2) {
                //扫写托盘
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<RelayPickingScanContainerItem, OtherValueMsg>>>() {
                }.getType();
                // Container reply. Return type 10 is a single container that still needs an
                // express number. Types 20 and 30 bring ready rows that are added at once.
                ResponseBean<PublicResponseItemBean<RelayPickingScanContainerItem, OtherValueMsg>> entity = mGson.fromJson(res, type);
                if (entity.getCode() == 0) {
                    if (entity.getData() != null) {
                        PublicResponseItemBean<RelayPickingScanContainerItem, OtherValueMsg> item = entity.getData();
                        if (EmptyUtils.notEmpty(item.getOthervalue().getMessage())) {
                            showWaringDialog(item.getOthervalue().getMessage());
                        } else {
                            if (item.getValue() != null) {
                                RelayPickingScanContainerItem relayPickingScanContainerItem = item.getValue();
                                if (relayPickingScanContainerItem.getReturnType() == 10) {
                                    if (EmptyUtils.notEmpty(relayPickingScanContainerItem.getBasicsList())) {
                                        // The first returned row becomes the pending item, tagged
                                        // with the scanned container text. It is not added to
                                        // dataList until its express number is scanned and reply 1
                                        // arrives with type 10.
                                        relayPickingScanItem = relayPickingScanContainerItem.getBasicsList().get(0);
                                        relayPickingScanItem.setCONTAINER_ID(etScanCode.getInputText());
                                        //判断最大值，然后最大值赋值最大值加一
                                        int maxSeq = DataUtils.maxPositionSEQIn(dataList);
                                        if (maxSeq >= 999) {
                                            showWaringDialog("扫入位置号长度不能超过3位");
                                            return;
                                        }
                                        // The pending item takes the next position. For example,
                                        // with the highest position at 12 it gets 13. At 999 a
                                        // warning is shown, and the container row and the box stay
                                        // unchanged.
                                        relayPickingScanItem.setPOSITIONSEQ(maxSeq + 1);
                                        tvContainerCode.setCoreText(etScanCode.getInputText());
                                        // Marking the container row 2 hands the next scan to the
                                        // express branch, with the scanned text shown in that row.
                                        tvContainerCode.setRightType(2);
                                        etScanCode.setHint("扫快递单号");
                                        etScanCode.clearText();
                                    }

                                } else if ((relayPickingScanContainerItem.getReturnType() == 20 || relayPickingScanContainerItem.getReturnType() == 30)) {
                                    if (EmptyUtils.notEmpty(relayPickingScanContainerItem.getBasicsList())) {

                                        ArrayList<PickingAndSowingScanDataItem> list = relayPickingScanContainerItem.getBasicsList();
                                        for (int i = 0; i < list.size(); i++) {
                                            int maxSeq = DataUtils.maxPositionSEQIn(dataList);
                                            // The loop stops as soon as the highest position is
                                            // 999; rows added earlier in the loop stay in
                                            // dataList.
                                            if (maxSeq >= 999) {
                                                showWaringDialog("扫入位置号长度不能超过3位");
                                                return;
                                            }
                                            list.get(i).setPOSITIONSEQ(maxSeq + 1);

                                            dataList.add(list.get(i));
                                        }
                                        // Every returned row is already complete, so the screen
                                        // stays on the container step for the next container.
                                        tvContainerCode.setCoreText("");
                                        tvContainerCode.setRightType(1);
                                        etScanCode.setHint("扫容器");
                                        etScanCode.clearText();
                                        areaGroupSameUkid = relayPickingScanContainerItem.getAreaGroupSameUkid();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Runs even when the reply has no value, as long as no othervalue
                            // message was shown.
                            checkRightBtnEnable();
                        }
                    }
                } else {
                    if (EmptyUtils.notEmpty(entity.getMsg())) {
                        showWaringDialog(entity.getMsg());
                    }
                }

            } else if (requestCode == 3) {
                //查询没有切菜任务的列表
                Type type = new TypeToken<ResponseBean<RelayPickingScanDataItem>>() {
                }.getType();
                ResponseBean<RelayPickingScanDataItem> entity = mGson.fromJson(res, type);
                if (entity.getCode() == 0) {
                    if (entity.getData() != null) {

                        // Only a non-empty _dt list updates the area-group key, isHaveData and the
                        // rows. Replies with an error code are ignored without any message.
                        if (EmptyUtils.notEmpty(entity.getData().get_dt())) {
                            relayPickingScanDataItem = entity.getData();
                            areaGroupSameUkid = relayPickingScanDataItem.getAreaGroupSameUkid();
                            isHaveData = relayPickingScanDataItem.isHaveData();
                            ArrayList<PickingAndSowingScanDataItem> list = entity.getData().get_dt();
                            // The returned tasks are added after any rows already in dataList;
                            // they do not replace them.
                            dataList.addAll(list);
                            adapter.notifyDataSetChanged();

                        }
                        checkRightBtnEnable();
                    }
                }
            } else if (requestCode == 4) {
                // Parsed as plain JSON, with code read as a string. On "0" the row at
                // deletePosition is removed and both buttons are rechecked. For example, deleting
                // the selected row 1 of 3 leaves 2 unselected rows, so the delete button turns
                // off.
                JSONObject object = new JSONObject(res);
                String code = object.optString("code");
                String msg = object.optString("msg");
                if ("0".equals(code)) {
                    if (deletePosition >= 0) {
                        dataList.remove(deletePosition);
                        adapter.notifyDataSetChanged();
                        checkMiddleBtnEnable();
                        checkRightBtnEnable();
                    }
                } else {
                    if (EmptyUtils.notEmpty(msg)) {
                        toast(msg);
                    }
                }

            } else if (requestCode == 5) {
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<String, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<String, OtherValueMsg>> entity = mGson.fromJson(res, type);
                if (entity.getCode() == 0) {
                    if (entity.getData() != null) {
                        // A value of "0" with a message shows the message and stops. "0" without a
                        // message does nothing. Any other value is the new batch key, kept in
                        // pickBatchUkid and used to load the picking details (reply 6).
                        if ("0".equals(entity.getData().getValue())) {
                            if (EmptyUtils.notEmpty(entity.getData().getOthervalue().getMessage())) {
                                showWaringDialog(entity.getData().getOthervalue().getMessage());
                                return;
                            }
                        }
                        if (!"0".equals(entity.getData().getValue())) {
                            pickBatchUkid = entity.getData().getValue();
                            //获取拣选明细列表
                            requestPickingAndSowingData(entity.getData().getValue());
                        }
                    }
                } else {
                    showWaringDialog(entity.getMsg());
                }

            } else if (requestCode == 6) {
                Type type = new TypeToken<ResponseBean<ReData>>() {
                }.getType();
                ResponseBean<ReData> entity = mGson.fromJson(res, type);
                if (entity.getCode() == 0) {
                    if (entity.getData() != null) {
                        // Copies the input box as the location only when none is shown yet, then
                        // clears it.
                        if (EmptyUtils.isEmpty(tvLocationCode.getCoreText())) {
                            tvLocationCode.setCoreText(etScanCode.getInputText());
                        }
                        etScanCode.clearText();
                        etScanCode.setHint("扫快递单号");
                        tvLocationCode.setRightType(2);
                        // The item is built locally from the detail reply. It gets the current
                        // picking area, the batch key from reply 5, BZ set to off, and the rule in
                        // ruleItemInfo (key "0" when there is none). It is shared through the
                        // singleton before the next screen opens.
                        PickingAndSowingItemBean pickingItem = new PickingAndSowingItemBean();
                        pickingItem.setReData(entity.getData());
                        pickingItem.setPickingAreaUkidTemp(pickingAreaUkid);
                        pickingItem.setBZNow(false);
                        pickingItem.setPickingBatchUkid(pickBatchUkid);
                        // 此时ruleItemInfo代表的是用户选择的默认拣选规则
                        if (ruleItemInfo == null) {
                            pickingItem.setNewPickingType(null);
                            pickingItem.setNEW_PICKING_TYPE_UKID("0");
                        } else {
                            pickingItem.setNewPickingType(ruleItemInfo);
                            pickingItem.setNEW_PICKING_TYPE_UKID(ruleItemInfo.getNEW_PICKING_TYPE_UKID());
                        }
                        PickingAndSowingCommon.getInstance().setItemBean(pickingItem);
                        //根据拣选规则决定具体下一步跳转至哪一操作界面
                        if (pickingItem.getNewPickingType() == null) {
                            //说明没有默认拣选规则，无论拣选任务数量是否大于1，都直接跳转至单拣选界面
                            startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                        } else {
                            PickingRuleItemInfo newPickingType = pickingItem.getNewPickingType();
                            // Same routing as the location reply, without the saved-record check.
                            // Passage picking needs the passage option on, more than one row and a
                            // single passage. IS_START_TD values other than 0 and 1 open nothing.
                            if (newPickingType.getIS_START_TD() == 1) {
                                //启动通道
                                if (pickingItem.getReData().getTable().size() > 1) {
                                    //并且拣选明细大于1条
                                    //判断是否同一通道
                                    boolean isSamePassageWay = DataUtils.isSamePassageWay((ArrayList<PickingListItemBean>) pickingItem.getReData().getTable(), 0);
                                    if (isSamePassageWay) {
                                        startActivity(RelayPickingPassagewayPickingActivity.class, null, true);
                                    } else {
                                        startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                                    }

                                } else {
                                    //跳转至单拣选界面
                                    startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                                }
                            } else if (newPickingType.getIS_START_TD() == 0) {
                                //不启动通道
                                startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                            }
                        }
                    }

                } else {
                    showWaringDialog(entity.getMsg());
                }
            } else if (requestCode == 7) {

                Type type = new TypeToken<ResponseBean<PickingRuleItemInfo>>() {
                }.getType();
                ResponseBean<PickingRuleItemInfo> entity = mGson.fromJson(res, type);
                if (entity.getCode() == 0) {
                    if (entity.getData() != null) {
                        // Replaces ruleItemInfo only when the server returns a rule. An error code
                        // is ignored without any message.
                        ruleItemInfo = entity.getData();
                    }
                }

            } else if (requestCode == 8) {
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> entity = mGson.fromJson(res, type);
                if (entity.getCode() == 0) {
                    // Only a false value is reported, as a toast with othervalue's message. A true
                    // value is silent.
                    if (entity.getData() != null && !entity.getData().getValue()) {
                        toast(entity.getData().getOthervalue().getMessage());
                    }
                } else {
                    showWaringDialog(entity.getMsg());
                }

            } else if (requestCode == 9) {
                JSONObject object = new JSONObject(res);
                String code = object.optString("code");
                String msg = object.optString("msg");
                // optBoolean turns a missing data field into false, so that case shows the failure
                // toast even when the code is "0".
                boolean value = object.optBoolean("data");
                if ("0".equals(code)) {
                    if (value) {
                        // Clearing the list also removes any selection, so both the delete and
                        // submit buttons end disabled.
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        checkMiddleBtnEnable();
                        checkRightBtnEnable();
                    } else {
                        toast("删除失败");
                    }
                } else {
                    if (EmptyUtils.notEmpty(msg)) {
                        toast(msg);
                    }
                }

            }
        } catch (Exception e) {
            // Every handler above ends here on error, so a failed parse only prints a stack trace
            // and shows the user nothing.
            e.printStackTrace();
        }

    }

    /**
     * Reads the location from the location row, not from the box. This sends the location that
     * reply 0 confirmed, even after the box has been cleared and reused for container and express
     * scans.
     */
    private void requestPickingAndSowingData(String pickBatchUkid) {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("userID", CommonData.getInstance().getUserId());
        reqMap.put("stockID", CommonData.getInstance().getStockId());
        reqMap.put("locationCode", tvLocationCode.getCoreText());
        reqMap.put("pickingBatchUkid", pickBatchUkid);
        httpPost("SePackageWeb", "GetPickingDetailSetNew", reqMap, 6, false);
    }

    /**
     * Lists the user's tasks in the picking area that have not started. Reply 3 appends them to
     * dataList, where they can be deleted or submitted like scanned rows.
     */
    private void requestScanList() {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("userId", CommonData.getInstance().getUserId());

        reqMap.put("pickingAreaUkid", pickingAreaUkid);

        httpPost("SwPickingNewAndroidWeb", "GetNoStartTask", reqMap, 3, false);
    }

    /**
     * Enables delete only when some row is selected, and disables it outright for an empty list.
     */
    private void checkMiddleBtnEnable() {
        if (EmptyUtils.notEmpty(dataList)) {
            boolean haveSelect = false;
            for (PickingAndSowingScanDataItem item : dataList) {
                if (item.isSelect()) {
                    haveSelect = true;
                    break;
                }
            }
            bottomThreeItemView.getB_middleBtn().setEnabled(haveSelect);
        } else {
            bottomThreeItemView.getB_middleBtn().setEnabled(false);
        }
    }
}
