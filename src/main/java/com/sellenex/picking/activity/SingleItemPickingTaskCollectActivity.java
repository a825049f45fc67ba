/*
 * Runs the single-item picking start screen: the operator scans a nearby location code, then a
 * container code, picks a batch, and submits all three to create a picking task, after which the
 * task screen opens. Each scan is routed by the right type of the location and container rows: 1
 * means still waiting for input and 2 means accepted. Server replies reach onSucceed under the tag
 * passed to httpPost: 0 for location lookup, 1 for container check, 2 for submit. Rule and batch
 * choices return through onActivityResult with request codes 0 and 1. If the location lookup
 * reports unfinished work, the screen offers to resume that task directly.
 */
package com.sellenex.picking.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.SharedPreferencesHelper;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.BmNewPickingType;
import com.sellenex.picking.bean.LocationBean;
import com.sellenex.picking.bean.PickingBatchInfo;
import com.sellenex.picking.bean.PickingDetailInfo;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.picking.bean.ValueBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/Picking/SingleItemPickingTaskCollectActivity")
public class SingleItemPickingTaskCollectActivity extends BaseScanCodeActivity {

    private CodeInputView codeInputView;
    private BottomThreeItemView bottomThreeItemView;
    /**
     * Set back to 1 by the reset button.
     */
    private Integer indexCode = 1;

    private SingleRowTextView nearbyLocationTextView, containerCodeTextView;//附近库位码,容器码
    private SingleChooseTextView batchChooseTextView;//选着批次号

    /**
     * selectRuleId stays -1 when no rule is stored or chosen. pickingAreaUkidTemp is set from the
     * location lookup reply, and a null value means no location has been accepted yet; the batch
     * chooser and the submit button both check for it.
     */
    private Long selectRuleId = -1L, pickingAreaUkidTemp;
    /**
     * pickingBatchUkid holds the batch id the location lookup returns for unfinished work; the
     * resume dialog sends it on.
     */
    private Long selectBatchId = -1L, pickingBatchUkid;
    private PickingBatchInfo selectBatch;
    private BmNewPickingType selectRule;

    /**
     * Both lists are filled only from a location lookup reply that carries a value. They are
     * passed to the task screen when the operator resumes a task.
     */
    private ArrayList<PickingDetailInfo> pickingDetailInfoArrayList, packingList;

    //规则设置
    private Boolean isScanLocation = true;
    private Boolean isScanNum = true;
    private Boolean isScanProductCode = true;
    @Override
    protected int getContentLayoutId() {
        return R.layout.single_item_picking_collect_activity;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("单件拣选");
        codeInputView = findViewById(R.id.scan_code);
        bottomThreeItemView = findViewById(R.id.bottom_three_item_view);
        nearbyLocationTextView = findViewById(R.id.nearby_location_code);
        containerCodeTextView = findViewById(R.id.container_code);
        batchChooseTextView = findViewById(R.id.batch_code);
        batchChooseTextView.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                // Batches are listed per picking area, so a location must be accepted first.
                if (pickingAreaUkidTemp == null){
                    showWaringDialog("请扫入附近库位码");
                    return;
                }
                //传递pickingAreaUkid，批次id
                Bundle bundle = new Bundle();
                bundle.putLong("selectBatchId", selectBatchId);
                bundle.putLong("pickingAreaUkid", pickingAreaUkidTemp);
                Intent intent = new Intent(SingleItemPickingTaskCollectActivity.this, ChooseBatchActivity.class);
                intent.putExtras(bundle);
                // Request code 1 is handled by the batch branch of onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        bottomThreeItemView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            //选择规则
            @Override
            public void onClickLeftBtn() {
                Bundle bundle = new Bundle();
                bundle.putLong("selectRuleId", selectRuleId);
                // The "N" type is also sent as pickingType in every server call on this screen.
                bundle.putString("type", "N");
                Intent intent = new Intent(SingleItemPickingTaskCollectActivity.this, ChooseSingleRuleActivity.class);
                intent.putExtras(bundle);
                // Request code 0 is handled by the rule branch of onActivityResult.
                startActivityForResult(intent, 0);
            }

            @Override
            public void onClickMiddleBtn() {
                // Clears the scanned location, container and batch, and returns both rows to right
                // type 1. The next scan is then treated as a location code again. The rule and its
                // flags are kept.
                indexCode = 1;
                pickingAreaUkidTemp = null;
                selectBatch = null;
                selectBatchId = -1L;
                nearbyLocationTextView.setCoreText("");
                containerCodeTextView.setCoreText("");
                codeInputView.clearText();
                nearbyLocationTextView.setRightType(1);
                containerCodeTextView.setRightType(1);
                batchChooseTextView.setChooseText("");
                codeInputView.setHint("附近库位");
            }

            @Override
            public void onClickRightBtn() {
                // All three must be present before submitting, and they are checked in scan order.
                // Otherwise pickingAreaUkidTemp could be null when the success branch unboxes it
                // into the bundle.
                if (pickingAreaUkidTemp == null){
                    showWaringDialog("请输入附近库位码");
                    return;
                }
                if (!EmptyUtils.notEmpty(containerCodeTextView.getCoreText())){
                    showWaringDialog("请输入容器码");
                    return;
                }
                if (selectBatch == null){
                    showWaringDialog("请选择批次");
                    return;
                }
                ArrayList<PickingBatchInfo> list = new ArrayList<>();
                // Only the one chosen batch is sent, wrapped in a one-element list under
                // swPrintBatch.
                list.add(selectBatch);
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("stockid", CommonData.getInstance().getStockId());
                stringObjectHashMap.put("userid", CommonData.getInstance().getUserId());
                stringObjectHashMap.put("pickingAreaUkid", pickingAreaUkidTemp);
                stringObjectHashMap.put("message", "");
                stringObjectHashMap.put("containerId", containerCodeTextView.getCoreText());
                stringObjectHashMap.put("pickingType", "N");
                stringObjectHashMap.put("swPrintBatch", list);
                // Tag 2 sends the reply to the submit branch of onSucceed; the server answers with
                // the new picking batch id.
                httpPost("SwPickingNewAndroidWeb", "SwPackingDetailOrListInsertDPByAndroid", stringObjectHashMap, 2, true);
            }
        });
        codeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String str, int length) {
                // The location row is checked first, so a scan counts as a container code only
                // after the location is accepted. Once both rows are at type 2, scans send no
                // request.
                if (nearbyLocationTextView.getRightType() == 1){
                    // For example, "12345" fails here on length. "ABCDEFGHIJKL" passes the length
                    // check but fails the numeric parse below. A 12-digit string reaches the
                    // request.
                    if (str.length() != 12){
                        showWaringDialog("库位码必须为12位！");
                        return false;
                    }
                    try {
                        //校验库位码是否全为数字
                        Long.valueOf(str);
                    } catch (NumberFormatException e) {
                        showWaringDialog("库位码必须为数字");
                        return false;
                    }
                    HashMap<String, Object> stockid = new HashMap<>();
                    stockid.put("stockID", CommonData.getInstance().getStockId());
                    stockid.put("userID", CommonData.getInstance().getUserId());
                    // Zero ids ask the server to look up the area and any unfinished batch from
                    // the location code alone.
                    stockid.put("pickingAreaUkidTemp", 0);
                    stockid.put("pickingType", "N");
                    // The scanned code is kept in the parameter map, and onSucceed reads it back
                    // from paramMap when the lookup succeeds.
                    stockid.put("locationCode", str);
                    stockid.put("message", "");
                    stockid.put("pickingBatchUkid", 0);
                    // Tag 0 sends the reply to the location branch of onSucceed. The location row
                    // is not updated until the reply arrives.
                    httpPost("SePackageWeb", "GetPickingDetailSetNewByAndroid", stockid, 0, true);
                }else if (containerCodeTextView.getRightType() == 1){
                    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                    stringObjectHashMap.put("ContainerID", str);
                    stringObjectHashMap.put("Stockid", CommonData.getInstance().getStockId());
                    stringObjectHashMap.put("message", "");
                    // Tag 1 sends the reply to the container branch; the entered ContainerID is
                    // read back from paramMap there.
                    httpPost("SwPickingNewAndroidWeb", "ContainerCanPicking", stringObjectHashMap, 1, true);
                }
                // The field is cleared after every scan that passes validation. A rejected
                // location scan returns early and keeps its text.
                codeInputView.clearText();
                return false;
            }
        });
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        // The last chosen rule id is stored as a string under "pickingTypeUkid2"; an empty value
        // falls back to "-1" so that Long.valueOf gets a number.
        selectRuleId = Long.valueOf(EmptyUtils.notEmpty(sharedPreferencesHelper.getValue("pickingTypeUkid2")) ? sharedPreferencesHelper.getValue("pickingTypeUkid2") : "-1");
        String islocation = sharedPreferencesHelper.getSettingNote(this, "selectRule2", "isScanLocation");
        String isProductCode = sharedPreferencesHelper.getSettingNote(this, "selectRule2", "isScanProductCode");
        String isnum = sharedPreferencesHelper.getSettingNote(this, "selectRule2", "isScanNum");
        // Each stored flag, if present, replaces the default true: "1" becomes true and any other
        // text becomes false. A missing note keeps the default.
        if (islocation != null && islocation != ""){
            isScanLocation = islocation.equals("1");
        }
        if (isProductCode != null && isProductCode != ""){
            isScanProductCode = isProductCode.equals("1");
        }
        if (isnum != null && isnum != ""){
            isScanNum = isnum.equals("1");
        }
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return codeInputView;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)return;
        if (requestCode == 0){
            // A null intent returns early above. Otherwise the chooser is expected to send back
            // the rule object, and its three integer flags are turned into booleans by comparing
            // with 1.
            selectRuleId = data.getLongExtra("selectRuleId", -1L);
            selectRule = (BmNewPickingType) data.getSerializableExtra("selectRule");
            isScanLocation = selectRule.getIS_SCAN_LOCATION() == 1;
            isScanNum = selectRule.getIS_SCAN_NUM() == 1;
            isScanProductCode = selectRule.getIS_SCAN_PRODUCTCODE() == 1;
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
            // The rule id and its flags are persisted under the same keys initContentView reads,
            // so the choice survives reopening the screen.
            sharedPreferencesHelper.putValue("pickingTypeUkid2", selectRuleId.toString());//规则id

            Map<String, String> map = new HashMap<>();
            map.put("isScanLocation", isScanLocation? "1":"0");//是否扫描库位
            map.put("isScanNum", isScanNum? "1":"0");//是否扫描数量
            map.put("isScanProductCode", isScanProductCode? "1":"0");//是否扫描条码
            sharedPreferencesHelper.saveSettingNote(this, "selectRule2", map);
        }else if (requestCode == 1){
            selectBatchId = data.getLongExtra("selectBatchId", -1L);
            // The batch is only kept in memory; the reset button clears it.
            selectBatch = (PickingBatchInfo) data.getSerializableExtra("selectBatch");
            batchChooseTextView.setChooseText("批次号:" + selectBatch.getPRINT_BATCH_NO());
        }
    }

    @Override
    protected void onSucceed(String json, int method, HashMap<String, Object> paramMap) {
        super.onSucceed(json, method);
        // method is the tag given to httpPost, and paramMap is the map that request sent.
        if (method == 0) {
            ResponseBean<ValueBean<LocationBean, JSONObject>> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<ValueBean<LocationBean, JSONObject>>>() {
            }.getType());

            if (responseBean.getData() != null){
                ValueBean<LocationBean, JSONObject> tempvalueBean = responseBean.getData();
                // The area id is set on every reply with data, before the branches below, so the
                // resume path and the normal path both use it.
                pickingAreaUkidTemp = tempvalueBean.getOthervalue().getPickingAreaUkidTemp();
                // Both lists are reset first, so a reply without a value cannot leave lists from
                // an earlier location behind.
                pickingDetailInfoArrayList = null;
                packingList = null;
                if(responseBean.getData().getValue() != null){
                    JSONObject value = responseBean.getData().getValue();
                    JSONArray table = value.getJSONArray("Table");
                    pickingDetailInfoArrayList = mGson.fromJson(table.toJSONString(), new TypeToken<ArrayList<PickingDetailInfo>>() {
                    }.getType());
                    JSONArray packingLists = value.getJSONArray("PackingList");
                    packingList = mGson.fromJson(packingLists.toJSONString(), new TypeToken<ArrayList<PickingDetailInfo>>() {
                    }.getType());
                }
                // A non-null detail list means the location has an unfinished task. The operator
                // can resume it with the existing lists, or decline, which refocuses the scan
                // field and leaves the location row at type 1.
                if (pickingDetailInfoArrayList != null){
                    pickingBatchUkid = tempvalueBean.getOthervalue().getPickingBatchUkid();
                    CustomDialog customDialog = new CustomDialog(this);
                    customDialog.createConfirmAndCancelListenDialog("继续任务", "该库位有未完成任务，是否继续", false, new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            Bundle bundle = new Bundle();
                            bundle.putLong("pickingAreaUkid", pickingAreaUkidTemp);
                            bundle.putLong("pickingBatchUkid", pickingBatchUkid);
                            bundle.putString("locationCode", nearbyLocationTextView.getCoreText());
                            bundle.putLong("selectRuleId", selectRuleId);
                            bundle.putSerializable("pickingDetailInfoArrayList", pickingDetailInfoArrayList);
                            bundle.putSerializable("packingList", packingList);
                            bundle.putBoolean("isScanLocation", isScanLocation);
                            bundle.putBoolean("isScanNum", isScanNum);
                            bundle.putBoolean("isScanProductCode", isScanProductCode);
                            bundle.putString("activityTitle", "单件拣选");
                            // Passes everything the task screen needs, including the current rule
                            // flags and both lists.
                            startActivity(SingleSkuPickingTaskActivity.class, bundle, true);
                            customDialog.dismiss();
                        }
                    }, new CustomDialog.onCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            codeInputView.clearText();
                            codeInputView.becomeFocus();
                            customDialog.dismiss();
                        }
                    }, "是",
                            "否");
                }else if (pickingAreaUkidTemp != null){
                    //切换组件状态
                    codeInputView.setHint("容器号号");
                    nearbyLocationTextView.setCoreText(paramMap.get("locationCode").toString());
                    nearbyLocationTextView.setRightType(2);
                }
            }

        } else if (method == 1) {
            ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<CanDoItemBean>>() {
            }.getType());
            // isValue true accepts the container. A reply with data but a false value shows the
            // server's message, and a reply with no data gets a generic failure warning.
            if (responseBean.getData() != null && responseBean.getData().isValue()){
                //切换组件状态
                codeInputView.setHint("选择波次");
                containerCodeTextView.setCoreText(paramMap.get("ContainerID").toString());
                containerCodeTextView.setRightType(2);
            }else if (responseBean.getData() == null) {
                showWaringDialog("容器校验失败");
            }else {
                showWaringDialog(responseBean.getData().getOthervalue().getMessage());
            }
        } else if (method == 2) {
            ResponseBean<ValueBean<OtherValueMsg, String>> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<ValueBean<OtherValueMsg, String>>>() {
            }.getType());
            if (responseBean.getData() != null){
                ValueBean<OtherValueMsg, String> resultItem = responseBean.getData();
                String value = resultItem.getValue();
                // The returned value is the new picking batch id as text. Null, empty or "0" means
                // the insert failed, and the server message is shown instead.
                if (value == null || value.equals("") || value.equals("0")) {
                    showWaringDialog(resultItem.getOthervalue().getMessage());
                } else {
                    //传递pickingAreaUkid，pickingBatchUkid，库位
                    Bundle bundle = new Bundle();
                    bundle.putLong("pickingAreaUkid", pickingAreaUkidTemp);
                    // The id text is parsed to a Long here. It becomes the batch id for the task
                    // screen, which opens with the same area, location and rule settings.
                    bundle.putLong("pickingBatchUkid", Long.valueOf(value));
                    bundle.putString("locationCode", nearbyLocationTextView.getCoreText());
                    bundle.putLong("selectRuleId", selectRuleId);
                    bundle.putBoolean("isScanLocation", isScanLocation);
                    bundle.putBoolean("isScanNum", isScanNum);
                    bundle.putBoolean("isScanProductCode", isScanProductCode);
                    bundle.putString("activityTitle", "单件拣选");
                    startActivity(SingleSkuPickingTaskActivity.class, bundle, true);
                }
            }
        }
        // Runs after every reply, whatever the tag, so the operator can keep scanning without
        // tapping the field.
        codeInputView.becomeFocus();
    }
}
