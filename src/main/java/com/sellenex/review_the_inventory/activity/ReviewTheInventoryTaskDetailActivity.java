/*
 * Guides a recount of stock rows one at a time: the operator scans the row's location, then its
 * container if the location holds any, then its product, and types counted quantities that are
 * summed before the row is saved. lineNo points at the row on screen, and each row's isSave flag
 * records which rows are done. A save runs blocking server calls on a worker thread; the first
 * successful save creates a master record whose ukid later saves and the exit status update reuse.
 * Replies to httpPost return to onSucceed keyed by an action number, and leaving early releases
 * the unsaved rows.
 */
package com.sellenex.review_the_inventory.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.bean.ContainerItemBean;
import com.sellenex.base_business.bean.StartEndLocationBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_business.view.LocationCodeTextView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.LeftRightBoxLayout;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.review_the_inventory.R;
import com.sellenex.review_the_inventory.bean.ReviewTheInventoryDetailItem;
import com.sellenex.review_the_inventory.bean.ReviewTheInventoryLocationDetailItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReviewTheInventoryTaskDetailActivity extends BaseScanCodeActivity {
    private CodeInputView etScanCode;
    private LocationCodeTextView tvLocationText;
    private LeftRightBoxLayout llBoxContainerBatch;
    private TextView tvBadHint;
    private BoxTextView boxProductCode, boxSku;
    private SingleRowEditView etInputNum;
    private BottomThreeItemView bottomThreeItemView;
    /**
     * Despite the view name, this shows the operator's counted total for the current row, built up
     * from quantity entries; submitData compares it with the row's SYSTEM_QTY and continueCheck
     * sends it as checkQty.
     */
    private SingleRowTextView tvSystemQty;
    /**
     * strWhere is the filter taken from the bundle and sent unchanged with the list request; the
     * two location codes copy the current row's range so a scanned location can be matched against
     * it.
     */
    private String strWhere, startLocationCode, endLocationCode;
    /**
     * Rows to recount, set only when the list request returns a non-empty list; until then it is
     * null, which isCanNext and getDetailData treat as nothing to do.
     */
    private ArrayList<ReviewTheInventoryDetailItem> data;
    /**
     * Index into data of the row on screen; only getNextData moves it, always to the first row
     * whose isSave is still 0.
     */
    private int lineNo = 0;
    /**
     * isScanFinish is set when the product scan matches and isSaveNumber when a quantity is added;
     * both are cleared after a successful save, and checkBtnEnable needs both. isFirstSave is
     * recomputed on every save before it is sent.
     */
    private boolean isFirstSave = true, isSaveNumber = false, isScanFinish = false;
    /**
     * Guards continueCheck against a second save starting while one is in flight; volatile because
     * it is set on the main thread and cleared on the worker thread.
     */
    private volatile boolean isSubmitting = false;
    /**
     * beginTime is the server time taken at the location scan and sent as the row's start time.
     * checkInventoryUkidOut stays empty until the first successful save stores the master ukid;
     * from then on saves reuse it and leaving the screen posts a status update for it.
     */
    private String beginTime, checkInventoryUkidOut;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_review_the_inventory_task_detail;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("复核盘点");
        // Without a bundle strWhere stays null.
        Bundle bundle = getBundle();
        if (bundle != null) {
            strWhere = bundle.getString("data");
        }

        etScanCode = (CodeInputView) contentView.findViewById(R.id.et_scan_code);
        tvLocationText = (LocationCodeTextView) contentView.findViewById(R.id.tv_locationCode);
        llBoxContainerBatch = (LeftRightBoxLayout) contentView.findViewById(R.id.ll_boxLayout_container_batch);
        boxProductCode = (BoxTextView) contentView.findViewById(R.id.tv_box_product_code);
        tvBadHint = (TextView) contentView.findViewById(R.id.tv_bad_hint);

        boxSku = (BoxTextView) contentView.findViewById(R.id.box_sku);

        tvSystemQty = (SingleRowTextView) contentView.findViewById(R.id.tv_system_qty);
        etInputNum = (SingleRowEditView) contentView.findViewById(R.id.et_input_num);

        bottomThreeItemView = (BottomThreeItemView) contentView.findViewById(R.id.bottom_item_view);
        initListener();
        // The reply arrives later in onSucceed under action 0, which fills the form through
        // initData.
        requestData();
    }


    private void initListener() {
        // The toolbar back button and the system back key both go through backCheck, so unsaved
        // rows can be released before the screen closes.
        mBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backCheck();
            }
        });
        // Every scanned or typed code goes to scanCodeInput, which decides from the views' states
        // which step the code answers.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String result, int sourceDeviceId) {
                scanCodeInput(result);
                return false;
            }
        });
        // Each finished quantity entry is validated and added to the running total by
        // inputNumberCheck.
        etInputNum.setOnInputListener(new SingleRowEditView.OnSingleRowEditViewInputListener() {
            @Override
            public boolean onFinishInput(String inputText, int sourceDeviceId) {
                inputNumberCheck(inputText);
                return false;
            }
        });

        bottomThreeItemView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {

                // The left button opens a separate query screen by route path and passes nothing
                // to it.
                startActivity("/Query/FrmLocationProduct", null, false);
            }

            @Override
            public void onClickMiddleBtn() {
                // The middle button fetches the in/out detail for the current row; the reply is
                // handled under action 4.
                getDetailData();
            }

            @Override
            public void onClickRightBtn() {
                submitData();
            }
        });
        // Submit starts disabled; checkBtnEnable turns it on only after both the scan chain and a
        // quantity entry are done.
        bottomThreeItemView.getB_rightBtn().setEnabled(false);
    }

    /**
     * Asks the server for the in/out check quantities of the current row's location group,
     * container, lot, quality type and product. Nothing is sent before the list loads or after the
     * last row is saved, because the product box is blank then. The reply reaches onSucceed as
     * action 4.
     */
    private void getDetailData() {
        if (EmptyUtils.isEmpty(data)) {
            return;
        }
        if (EmptyUtils.isEmpty(boxProductCode.getBoxText())) {
            return;
        }
        ReviewTheInventoryDetailItem detailData = data.get(lineNo);
        String locationGroupUkid = detailData.getLOCATION_GROUP_UKID();
        String productCodeUkid = detailData.getPRODUCT_CODE_UKID();
        String containerUkid = detailData.getCONTAINER_UKID();
        String lotUkid = detailData.getLOT_UKID();
        String qualType = detailData.getQUALITY_TYPE();

        Map<String, String> pam = new HashMap<>();
        pam.put("locationGroupUkid", locationGroupUkid);
        pam.put("containerUkid", containerUkid);
        pam.put("lotUkid", lotUkid);
        pam.put("qualtityType", qualType);
        pam.put("productCodeUkid", productCodeUkid);
        pam.put("stockID", CommonData.getInstance().getStockId());
        pam.put("serverDate", "__ServerDateTime__");
        httpPost("SmLocationCheckWeb", "GetInOutCheckQty", pam, 4,
                false, "");

    }

    /**
     * Example: a matching product scan alone leaves submit disabled until a quantity has also been
     * added.
     */
    private void checkBtnEnable() {
        if (isScanFinish && isSaveNumber) {
            bottomThreeItemView.getB_rightBtn().setEnabled(true);
        } else {
            bottomThreeItemView.getB_rightBtn().setEnabled(false);
        }
    }

    private void submitData() {
        // Refuses to submit while any scan step is still pending: a highlighted location, or a
        // container or product box in state 1, means that step still awaits a scan.
        if (tvLocationText.getState() == LocationCodeTextView.State.Highlighted || llBoxContainerBatch.getBtv_left().getBoxState() == 1 || boxProductCode.getBoxState() == 1) {
            return;
        }
        if (EmptyUtils.isEmpty(tvSystemQty.getCoreText())) {
            return;
        }
        // Example: SYSTEM_QTY 10 and a counted total of 7 give a difference of -3, so the operator
        // must confirm before saving; equal numbers save at once.
        int systemNum = Integer.parseInt(data.get(lineNo).getSYSTEM_QTY());
        int checkNum = Integer.parseInt(tvSystemQty.getCoreText());
        int diffSystemNumber = checkNum - systemNum;
        if (systemNum != checkNum) {

            final CustomDialog customDialog = new CustomDialog(this);
            customDialog.createConfirmAndCancelListenDialog("确认提交", "盘点与系统数量相差" + diffSystemNumber + "，是否提交？", true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    customDialog.dismiss();
                    continueCheck();
                }
            }, new CustomDialog.onCancelClickListener() {
                @Override
                public void onCancelClick() {
                    // Declining resets the counted total to 0 and refocuses the quantity field so
                    // the count is entered again; the scan state is kept.
                    customDialog.dismiss();
                    tvSystemQty.setCoreText("0");
                    etInputNum.becomeFocus();
                }
            }, "是", "否");
        } else {
            continueCheck();
        }
    }

    /**
     * Saves the current row through a chain of blocking calls on a new thread: a fresh system
     * quantity, a detail ukid, a master ukid and check number on the first save only, the server
     * time, then ReViewCheckInsert. A failing step returns early, and the finally block clears
     * isSubmitting so another attempt can start.
     */
    private void continueCheck() {
        if (isSubmitting) {
            return;
        }
        // Set before the thread starts, so a second tap arriving meanwhile is rejected by the
        // check above.
        isSubmitting = true;
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                try {
                // The row is read once here, and its fields feed every request of this save.
                ReviewTheInventoryDetailItem detailItem = data.get(lineNo);
                String locationInventoryUkid = detailItem.getLOCATION_INVENTORY_UKID();
                //获取系统数量
                Map<String, String> pam = new HashMap<>();
                pam.put("stockID", CommonData.getInstance().getStockId());
                pam.put("locationInventoryUkid", locationInventoryUkid);
                String str = httpPostSync("SmLocationCheckWeb", "GetLocationCheckSystemQty", pam);
                LogUtils.showLog("str = " + str);

                // The system quantity sent to the server is fetched fresh here, not taken from the
                // row the dialog compared against. Any error or non-zero code shows a warning and
                // ends the save.
                int systemQty;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String s = jsonObject.optString("code");
                    if ("0".equals(s)) {
                        systemQty = jsonObject.optInt("data");
                    } else {
                        showWaringDialog(jsonObject.optString("msg"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showWaringDialog("提交失败");
                    return;
                }
                String productCodeUkid = detailItem.getPRODUCT_CODE_UKID();
                int checkNum = Integer.parseInt(tvSystemQty.getCoreText());

                String fromCheckListUkid = detailItem.getFROM_CHECK_DETAIL_UKID();
                String oldReCheckUkid = detailItem.getRECHECK_INVENTORY_UKID();
                //获取详细表Ukid
                Map<String, String> pam0 = new HashMap<>();
                // A new detail ukid is requested for every save; an error code, empty data or a
                // parse failure ends the save without a warning.
                String str0 = httpPostSync("SyBaseInfoWeb", "GetUkidNo", pam0);
                LogUtils.showLog("str = " + str0);
                String checkInventoryDetailUkid = "0";
                try {
                    JSONObject jsonObject = new JSONObject(str0);
                    String s = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("0".equals(s)) {
                        checkInventoryDetailUkid = jsonObject.optString("data");
                        if (!EmptyUtils.notEmpty(checkInventoryDetailUkid)) {
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // The first save fetches a new master ukid and check number (any failure there
                // returns without saving); later saves add to that master.
                String checkInventoryUkid, checkInventoryNo, checkInventoryType;
                if (EmptyUtils.isEmpty(checkInventoryUkidOut)) {
                    //获取主表Ukid
                    Map<String, String> pam1 = new HashMap<>();
                    String str1 = httpPostSync("SyBaseInfoWeb", "GetUkidNo", pam1);
                    LogUtils.showLog("str = " + str1);

                    try {
                        JSONObject jsonObject = new JSONObject(str1);
                        String s = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if ("0".equals(s)) {
                            checkInventoryUkid = jsonObject.optString("data");
                            if (!EmptyUtils.notEmpty(checkInventoryUkid)) {
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    //获取盘点单号
                    Map<String, String> pam2 = new HashMap<>();
                    String str2 = httpPostSync("SyBaseInfoWeb", "GetInventoryCheckNo", pam2);
                    LogUtils.showLog("str = " + str2);

                    try {
                        JSONObject jsonObject = new JSONObject(str2);
                        String s = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if ("0".equals(s)) {
                            checkInventoryNo = jsonObject.optString("data");
                            if (!EmptyUtils.notEmpty(checkInventoryNo)) {
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Type 6 and a real check number go with the first save; later saves send type
                    // 0 and number 0 against the kept master.
                    isFirstSave = true;
                    checkInventoryType = "6";
                } else {
                    checkInventoryUkid = ReviewTheInventoryTaskDetailActivity.this.checkInventoryUkidOut;
                    isFirstSave = false;
                    checkInventoryType = "0";
                    checkInventoryNo = "0";
                }


                // Server time becomes both endTime and createDate; if the call fails, both are
                // sent empty instead of ending the save.
                String currentTime = httpPostSync("SyBaseInfoWeb", "GetDateTime", null);
                LogUtils.showLog("str = " + currentTime);

                try {
                    JSONObject jsonObject = new JSONObject(currentTime);
                    String s = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("0".equals(s)) {
                        currentTime = jsonObject.optString("data");
                    } else {
                        currentTime = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    currentTime = "";
                }

                // systemQty and checkQty go as integers and isFirstSave as a boolean; gainQty and
                // the status value 10 are fixed here.
                Map<String, Object> map = new HashMap<>();
                map.put("reCheckInventoryUkid", "0");
                map.put("oriReCheckInventoryUkid", oldReCheckUkid);
                map.put("checkInventoryDetailUkid", checkInventoryDetailUkid);
                map.put("checkInventoryUkid", checkInventoryUkid);
                map.put("stockID", CommonData.getInstance().getStockId());
                map.put("locationInventoryUkid", locationInventoryUkid);
                map.put("productCodeUkid", productCodeUkid);
                map.put("systemQty", systemQty);
                map.put("checkQty", checkNum);
                map.put("gainQty", 0);
                map.put("beninTime", beginTime);
                map.put("endTime", currentTime);
                map.put("createDate", currentTime);
                map.put("userID", CommonData.getInstance().getUserId());
                map.put("fromCheckListUkid", fromCheckListUkid);
                map.put("checkInventoryStatus", 10);
                map.put("checkInventoryType", checkInventoryType);
                map.put("checkInventoryNO", checkInventoryNo);
                map.put("isFirstSave", isFirstSave);
                map.put("message", "");

                String s = httpPostSync("SmLocationCheckWeb", "ReViewCheckInsert", map);
                LogUtils.showLog("str = " + s);

                ResponseBean<CanDoItemBean> responseBean;
                try {
                    // A parse failure is treated like a missing reply and shows the generic
                    // failure warning.
                    responseBean = mGson.fromJson(s, new TypeToken<ResponseBean<CanDoItemBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    responseBean = null;
                }
                if (responseBean == null) {
                    showWaringDialog("提交失败");
                    return;
                }
                // Only code 0 with data whose value is true counts as saved; code 0 without data
                // shows nothing at all.
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        if (responseBean.getData().isValue()) {
                            // Marking the row saved is what moves getNextData and isCanNext past
                            // it, and storing the master ukid makes later saves and the exit
                            // status update use it.
                            data.get(lineNo).setIsSave(1);
                            checkInventoryUkidOut = checkInventoryUkid;

                            // The flags are reset so the next row needs a full scan chain and a
                            // new quantity before submit is enabled again.
                            isSaveNumber = false;
                            isScanFinish = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bottomThreeItemView.getB_rightBtn().setEnabled(false);
                                }
                            });
                            // getNextData runs on the worker thread before the posted UI runnable
                            // reads data.get(lineNo), so the form shows the newly chosen row.
                            if (isCanNext()) {
                                //跳转下一条
                                getNextData();
                                //更新界面数据
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ReviewTheInventoryDetailItem detailItem = data.get(lineNo);
                                        startLocationCode = detailItem.getSTART_LOCATION_CODE();
                                        endLocationCode = detailItem.getEND_LOCATION_CODE();
                                        tvLocationText.setLocationCode(detailItem.getSTART_LOCATION_CODE(), detailItem.getEND_LOCATION_CODE());
                                        tvLocationText.setState(LocationCodeTextView.State.Highlighted);
                                        llBoxContainerBatch.getBtv_left().setBoxText(detailItem.getCONTAINER_ID());
                                        llBoxContainerBatch.getBtv_right().setBoxText(detailItem.getLOT_NO());
                                        boxProductCode.setBoxText(detailItem.getPRODUCT_CODE());
                                        if ("U".equals(detailItem.getQUALITY_TYPE())) {
                                            tvBadHint.setVisibility(View.VISIBLE);
                                        } else {
                                            tvBadHint.setVisibility(View.GONE);
                                        }
                                        boxSku.setBoxText(detailItem.getSKU_NAME());

                                        etScanCode.setHint("库位码");
                                        // The counted total restarts at 0 for the new row, and
                                        // with the location highlighted again the next scan is
                                        // treated as a location.
                                        tvSystemQty.setCoreText("0");

                                        etScanCode.setHint("库位码");
                                        etScanCode.becomeFocus();
                                    }
                                });
                            } else {
                                // No unsaved row is left, so the form is blanked; the blank
                                // product box makes backCheck skip its dialog and makes
                                // getDetailData do nothing.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvLocationText.setLocationCode("", "");
                                        tvLocationText.setState(LocationCodeTextView.State.Highlighted);
                                        llBoxContainerBatch.getBtv_left().setBoxText("");
                                        llBoxContainerBatch.getBtv_right().setBoxText("");
                                        boxProductCode.setBoxText("");
                                        tvBadHint.setVisibility(View.GONE);

                                        boxSku.setBoxText("");

                                        etScanCode.setHint("");
                                        tvSystemQty.setCoreText("0");
                                        etInputNum.clearText();
                                    }
                                });
                            }
                        } else {
                            showWaringDialog("提交失败");
                        }
                    }
                } else {
                    showWaringDialog(responseBean.getMsg());
                }
                } finally {
                    isSubmitting = false;
                }
            }
        });


    }

    private void backCheck() {
        // Product text is present only while some row is pending. After the last save it is blank
        // and the screen closes without a dialog, after the status update if a save happened.
        if (EmptyUtils.notEmpty(boxProductCode.getBoxText())) {
            // Confirming exit first releases the unsaved rows through updateCheckZero; the screen
            // closes only from onSucceed once that reply arrives.
            final CustomDialog customDialog = new CustomDialog(this);
            customDialog.createConfirmAndCancelListenDialog("确认退出", "复盘还未完成,是否退出？", true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    customDialog.dismiss();
                    updateCheckZero();
                }
            }, new CustomDialog.onCancelClickListener() {
                @Override
                public void onCancelClick() {
                    customDialog.dismiss();
                }
            }, "退出", "不退出");
        } else if (EmptyUtils.notEmpty(checkInventoryUkidOut)) {
            UpdateCheckStatus();
        } else {
            finishActivity();
        }
    }

    /**
     * Validates one quantity entry and adds it to the counted total. The pattern accepts an
     * optional leading minus, so an entry like -2 lowers the total; entries longer than five
     * characters are refused, so 99999 is the largest positive entry.
     */
    private void inputNumberCheck(String inputText) {
        if (!inputText.matches("^-?[0-9]{1,}$")) {
            toast("请输入数字");
            etInputNum.clearText();
            etInputNum.becomeFocus();
            return;
        }
        if (EmptyUtils.isEmpty(inputText)) {
            toast("请输入正确的数字");
            etInputNum.clearText();
            etInputNum.becomeFocus();
            return;
        }
        if (inputText.length() > 5) {
            toast("数量不能大于10万");
            etInputNum.clearText();
            etInputNum.becomeFocus();
            return;
        }
        //为空点击了数量0
        if (llBoxContainerBatch.getBtv_left().getBoxState() == 0 && boxProductCode.getBoxState() == 1 && tvSystemQty.getCoreText().equals("0") && "0".equals(etInputNum.getInputText())) {
            boxProductCode.setBoxState(0);
        }

        // Example: a total of 12 and an entry of 5 give 17; the field is cleared for the next
        // entry and isSaveNumber lets submit enable once the scans are done.
        try {
            int coreNum = Integer.parseInt(tvSystemQty.getCoreText());
            int inputNum = Integer.parseInt(etInputNum.getInputText());
            int sum = coreNum + inputNum;
            tvSystemQty.setCoreText(String.valueOf(sum));
            etInputNum.clearText();
            etInputNum.becomeFocus();
            isSaveNumber = true;
            checkBtnEnable();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Routes a code to the current step: a highlighted location means a location scan, a container
     * box in state 1 a container scan, a product box in state 1 a product scan; otherwise the code
     * is ignored. Nothing is accepted before the list loads or after every row is saved.
     */
    private void scanCodeInput(final String text) {
        if (!isCanNext()) {
            return;
        }
        if (EmptyUtils.isEmpty(text)) {
            return;
        }

        if (tvLocationText.getState() == LocationCodeTextView.State.Highlighted) {
            // A location code must be exactly 12 characters before the server is asked about it.
            if (text.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                return;
            }

            // The calls here block, so the location check runs on a new thread and every view
            // change is posted back with runOnUiThread.
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    // The server time at the location scan becomes beginTime for this row's save;
                    // if the call fails, the previous value is kept.
                    String currentTime = httpPostSync("SyBaseInfoWeb", "GetDateTime", null);
                    LogUtils.showLog("str = " + currentTime);
                    try {
                        JSONObject jsonObject = new JSONObject(currentTime);
                        String s = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if ("0".equals(s)) {
                            beginTime = jsonObject.optString("data");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String, String> pam = new HashMap<>();
                    pam.put("locationCode", text);
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetStartEndLocation", pam);
                    LogUtils.showLog("str = " + str);

                    try {
                        ResponseBean<ArrayList<StartEndLocationBean>> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                        }.getType());
                        if (responseBean.getCode() == 0) {
                            if (EmptyUtils.notEmpty(responseBean.getData())) {
                                ArrayList<StartEndLocationBean> data = responseBean.getData();
                                // Only the first returned range is compared, and both its start
                                // and end codes must equal the current row's range.
                                if (startLocationCode.equals(data.get(0).getSTART_LOCATION_CODE()) && endLocationCode.equals(data.get(0).getEND_LOCATION_CODE())) {
                                    //是扫入的正确的库位码
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvLocationText.setState(LocationCodeTextView.State.Normal);
                                            llBoxContainerBatch.getBtv_left().setBoxState(1);
                                            etScanCode.setHint("放入容器");
                                        }
                                    });
                                    //查看有没有容器
                                    String locationGroupUkid = data.get(0).getLOCATION_GROUP_UKID();
                                    Map<String, String> pam2 = new HashMap<>();
                                    pam2.put("locationGroupUkid", locationGroupUkid);
                                    String str2 = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", pam2);
                                    LogUtils.showLog("str = " + str2);
                                    ResponseBean<ArrayList<ContainerItemBean>> responseBean1 = mGson.fromJson(str2, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
                                    }.getType());
                                    if (responseBean1.getCode() == 0) {
                                        if (EmptyUtils.isEmpty(responseBean1.getData())) {
                                            //如果没有容器，就不用扫描容器编码了
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    llBoxContainerBatch.getBtv_left().setBoxState(0);
                                                    boxProductCode.setBoxState(1);
                                                    etScanCode.setHint("商品条码");
                                                }
                                            });
                                        }
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            etScanCode.clearText();
                                        }
                                    });
                                } else {
                                    showWaringDialog("你扫入的库位任意码不正确");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            etScanCode.clearText();
                                            etScanCode.becomeFocus();
                                        }
                                    });
                                }
                            } else {
                                showWaringDialog("你扫入的库位任意码不正确");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                        etScanCode.becomeFocus();
                                    }
                                });
                            }
                        } else {
                            showWaringDialog(responseBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (llBoxContainerBatch.getBtv_left().getBoxState() == 1) {
                // The scan must equal the container id shown for the row exactly.
                if (!text.equals(llBoxContainerBatch.getBtv_left().getBoxText())) {
                    showWaringDialog("你扫入的容器编码不正确");
                    etScanCode.clearText();
                    etScanCode.becomeFocus();
                    return;
                }
                llBoxContainerBatch.getBtv_left().setBoxState(0);
                boxProductCode.setBoxState(1);
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setHint("商品条码");
            } else {
                if (boxProductCode.getBoxState() == 1) {
                    //产品条码
                    ProductCodeUtils productCodeUtils = new ProductCodeUtils();
                    // The raw code is resolved against the row's owner by ProductCodeUtils; only
                    // results with code 0 reach scanProductCode, and others are dropped here.
                    productCodeUtils.getCutProductCode(this, text, data.get(lineNo).getOWNER_ID(), null, true, new ProductCodeUtils.OnProductCodeGetListener() {
                        @Override
                        public void onGetFinish(int code, CutProductBean bean, String msg) {
                            if (code == 0) {
                                scanProductCode(bean);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Accepts the scan only when the resolved product code equals the row's product code; this
     * completes the scan chain and moves focus to quantity entry.
     */
    private void scanProductCode(CutProductBean data) {
        if (!data.getPRODUCT_CODE().equals(boxProductCode.getBoxText())) {
            showWaringDialog("你扫入的商品条码不正确");
            etScanCode.clearText();
            etScanCode.becomeFocus();
            return;
        }
        boxProductCode.setBoxState(0);
        etScanCode.clearText();
        etScanCode.setHint("数量");
        etInputNum.becomeFocus();
        isScanFinish = true;
        checkBtnEnable();
    }

    /**
     * Loads the rows to recount; the reply comes back to onSucceed as action 0.
     */
    private void requestData() {
        Map<String, String> pam = new HashMap<>();
        pam.put("userID", CommonData.getInstance().getUserId());
        pam.put("stockID", CommonData.getInstance().getStockId());
        pam.put("strWhere", strWhere);
        httpPost("SmLocationCheckWeb", "GetSmReViewCheckList", pam, 0,
                false);
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * Handles httpPost replies by action: 0 loads the list, 1 is the row claim and is ignored, 2
     * is the release of unsaved rows, 3 the master status update, 4 the location detail. Parse
     * errors are only logged.
     */
    @Override
    protected void onSucceed(String str, int action) {
        super.onSucceed(str, action);
        if (action == 0) {
            try {
                ResponseBean<ArrayList<ReviewTheInventoryDetailItem>> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<ReviewTheInventoryDetailItem>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        // An empty list leaves data null, so the form stays blank and scans are
                        // ignored.
                        data = responseBean.getData();
                        initData();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action == 1) {

        } else if (action == 2) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                String s = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");

                if ("0".equals(s)) {
                    // After the rows are released, a master created by an earlier save still gets
                    // its status update before the screen closes; without one the screen closes
                    // now.
                    if (EmptyUtils.notEmpty(checkInventoryUkidOut)) {
                        UpdateCheckStatus();//更新检查状态
                    } else {
                        finishActivity();
                    }
                } else {
                    showWaringDialog(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action == 3) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                String s = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");

                // The screen closes only after the status update succeeds; an error keeps it open
                // and shows the server's message.
                if ("0".equals(s)) {
                    finishActivity();
                } else {
                    showWaringDialog(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action == 4) {
            try {
                ResponseBean<ReviewTheInventoryLocationDetailItem> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ReviewTheInventoryLocationDetailItem>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        ReviewTheInventoryLocationDetailItem data = responseBean.getData();
                        Bundle bundle = new Bundle();
                        // The detail is handed to ReviewTheInventoryLocationDetailActivity as a
                        // serializable extra under the key data.
                        bundle.putSerializable("data", data);
                        startActivity(ReviewTheInventoryLocationDetailActivity.class, bundle, false);
                    }
                } else {
                    toast(responseBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the first row, numbers every row and marks all of them unsaved, then claims them for
     * this user by posting their recheck ukids joined by commas with checkFlag 1 as action 1.
     * Example: rows with ukids a, b and c send a,b,c.
     */
    private void initData() {
        ReviewTheInventoryDetailItem detailItem = data.get(0);
        startLocationCode = detailItem.getSTART_LOCATION_CODE();
        endLocationCode = detailItem.getEND_LOCATION_CODE();
        tvLocationText.setLocationCode(detailItem.getSTART_LOCATION_CODE(), detailItem.getEND_LOCATION_CODE());
        tvLocationText.setState(LocationCodeTextView.State.Highlighted);
        llBoxContainerBatch.getBtv_left().setBoxText(detailItem.getCONTAINER_ID());
        llBoxContainerBatch.getBtv_right().setBoxText(detailItem.getLOT_NO());
        boxProductCode.setBoxText(detailItem.getPRODUCT_CODE());
        if ("U".equals(detailItem.getQUALITY_TYPE())) {
            tvBadHint.setVisibility(View.VISIBLE);
        } else {
            tvBadHint.setVisibility(View.GONE);
        }
        boxSku.setBoxText(detailItem.getSKU_NAME());

        etScanCode.setHint("库位码");
        tvSystemQty.setCoreText("0");

        for (int i = 0; i < data.size(); i++) {
            data.get(i).setLineNO(i);
            data.get(i).setIsSave(0);
        }
        String ukidAll = "";
        for (int i = 0; i < data.size(); i++) {
            ukidAll += data.get(i).getRECHECK_INVENTORY_UKID();
            if (i != data.size() - 1) {
                ukidAll += ",";
            }
        }
        if (EmptyUtils.notEmpty(ukidAll)) {
            Map<String, String> pam = new HashMap<>();
            pam.put("strWhere", ukidAll);
            pam.put("userID", CommonData.getInstance().getUserId());
            pam.put("checkFlag", "1");
            httpPost("SmLocationCheckWeb", "UpdateReViewCheckCheckUserID", pam, 1, false);
        }
    }

    /**
     * Releases every unsaved row by sending its recheck ukid with userID 0 and checkFlag 0,
     * leaving saved rows out. If every row is already saved, nothing is sent and the screen stays
     * open.
     */
    private void updateCheckZero() {
        String ukidAll = "";
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIsSave() == 0) {
                if (!ukidAll.isEmpty()) {
                    ukidAll += ",";
                }
                ukidAll += data.get(i).getRECHECK_INVENTORY_UKID();
            }
        }
        if (EmptyUtils.notEmpty(ukidAll)) {
            Map<String, String> pam = new HashMap<>();
            pam.put("strWhere", ukidAll);
            pam.put("userID", "0");
            pam.put("checkFlag", "0");
            httpPost("SmLocationCheckWeb", "UpdateReViewCheckCheckUserID", pam, 2, false);
        }
    }

    /**
     * Posts status 20 for the master created by the first save; the reply, handled as action 3,
     * closes the screen.
     */
    private void UpdateCheckStatus() {
        if (EmptyUtils.notEmpty(checkInventoryUkidOut)) {
            Map<String, String> pam = new HashMap<>();
            pam.put("checkInventoryUkid", checkInventoryUkidOut);
            pam.put("userID", CommonData.getInstance().getUserId());
            pam.put("checkStatus", "20");
            httpPost("SmLocationCheckWeb", "UpdateCheckStatus", pam, 3, false);
        }
    }

    @Override
    public void onBackPressed() {
        backCheck();
    }

    /**
     * True while any row still has isSave 0; false when the list is missing or fully saved.
     */
    private boolean isCanNext() {
        if (EmptyUtils.notEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIsSave() == 0) {
                    //没有保存过的数据（拿取）
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Moves lineNo to the first unsaved row, searching from index 0; lineNo is left unchanged when
     * no unsaved row remains.
     */
    private void getNextData() {
        if (EmptyUtils.notEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIsSave() == 0) {
                    //没有保存过的数据（拿取）
                    lineNo = i;
                    break;
                }
            }
        }
    }

}
