/*
 * Reports a material shortfall for one package at a time within the print batch of the item passed
 * in. A scan first goes to an express-number lookup (request 1), and the package is accepted only
 * if it is in the same print batch. The next scan goes to a container check (request 2). The right
 * button then sends the report (request 3). Each successful report raises a counter, and a dialog
 * either resets the form for another report or posts the counter in a PackingLessNumberEvent and
 * closes the screen.
 */
package com.sellenex.single_packing.activity.single_product_packing;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageDetailItemInfo;
import com.sellenex.single_packing.bean.ScanExpressResponseItem;
import com.sellenex.single_packing.event.PackingLessNumberEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 少料提报
 */

public class SingleProductPackingLessSubmitActivity extends BaseScanCodeActivity {

    /**
     * Scanner input field handed to the base class by getCodeInputView; each finished scan is
     * passed to scanInput.
     */
    private CodeInputView etScanCode;

    /**
     * The code treats each field's right type as the step state: 1 means still to be scanned and 2
     * means filled, and scanInput reads these to pick the step.
     */
    private SingleRowTextView tvContainerCode;
    private SingleRowTextView tvExpressCode;
    private BottomTwoItemView bottomTwoItemView;

    /**
     * Batch item received under "data"; each looked-up package must carry its print batch id.
     */
    private ScanExpressResponseItem item;
    /**
     * Packages from the last successful express-number lookup; the report sends only the first
     * entry's package id.
     */
    private ArrayList<PackageDetailItemInfo> itemInfos;
    /**
     * Number of successful reports on this screen, posted as text when the user chooses not to
     * continue.
     */
    private int count = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_product_packing_less_submit;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected void initContentView(View v) {
        // The batch item arrives serialized in the bundle under the "data" key.
        Bundle bundle = getBundle();
        if (bundle != null){
            item = (ScanExpressResponseItem) bundle.getSerializable("data");
        }
        mTitleText.setText("少料提报");
        etScanCode = v.findViewById(R.id.et_scan_code);
        tvExpressCode = v.findViewById(R.id.tv_express_code);
        tvContainerCode = v.findViewById(R.id.tv_container_code);
        bottomTwoItemView = v.findViewById(R.id.bottom_two_item);
        // Every finished scan goes to scanInput, which decides whether it is an express number or
        // a container.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String s, int requestId) {
                scanInput(s);
                return false;
            }
        });
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                //取消
                etScanCode.clearText();
                etScanCode.setHint("扫快递单号");
                tvExpressCode.setCoreText("");
                tvExpressCode.setRightType(1);
                tvContainerCode.setCoreText("");
                tvContainerCode.setRightType(1);

                bottomTwoItemView.getB_leftBtn().setEnabled(false);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
            }

            @Override
            public void onClickRightBtn() {
                //提报
                submitLessException();
            }
        });
        // Both buttons start disabled: the left one enables after a matching express number and
        // the right one after an accepted container.
        bottomTwoItemView.getB_leftBtn().setEnabled(false);
        bottomTwoItemView.getB_rightBtn().setEnabled(false);
    }

    /**
     * Sends the report as request 3 for the first package of the last lookup and the container
     * shown in the container field. The right button is enabled only after requests 1 and 2
     * succeed, so itemInfos is already set when this runs.
     */
    private void submitLessException() {
        HashMap map = new HashMap();
        map.put("userid", CommonData.getInstance().getUserId());
        map.put("stockid", CommonData.getInstance().getStockId());
        map.put("message", "");
        map.put("packageUkid", itemInfos.get(0).getPACKAGE_UKID());
        map.put("containId", tvContainerCode.getCoreText());
        httpPost("SwPickingNewAndroidWeb", "SePackageDpYcSave", map, 3, true);
    }

    /**
     * Routes a scan by step: express field at 1 starts a lookup, otherwise container field at 1
     * starts a container check, and once both are at 2 scans are ignored. Empty input is dropped
     * at either step.
     */
    private void scanInput(String code) {
        if (tvExpressCode.getRightType() == 1){
            if (EmptyUtils.isEmpty(code)){
                return;
            }
            requestPackageInfo(code);
        }else if (tvContainerCode.getRightType() == 1){
            if (EmptyUtils.isEmpty(code)){
                return;
            }
            checkContainer(code);
        }
    }

    /**
     * Asks the server (request 2) whether the container can be used in the current stock.
     */
    private void checkContainer(String code) {
        HashMap map = new HashMap();
        map.put("ContainerID", code);
        map.put("Stockid", CommonData.getInstance().getStockId());
        map.put("message", "");
        httpPost("SwPickingNewAndroidWeb", "ContainerCanPicking", map, 2, true);
    }

    /**
     * Looks up the packages for the scanned express number (request 1).
     */
    private void requestPackageInfo(String code) {
        HashMap map = new HashMap();
        map.put("outSid", code);
        httpPost("SwPickingNewAndroidWeb", "GetYcListByOutSid", map, 1, true);
    }

    /**
     * Responses are dispatched by request id: 1 lookup, 2 container check, 3 report. Any exception
     * from parsing or a missing field is caught and only printed, so the screen stays as it was.
     */
    @Override
    protected void onSucceed(String result, int requestId) {
        super.onSucceed(result, requestId);
        try {
            if (requestId == 1) {
                ResponseBean<ArrayList<PackageDetailItemInfo>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<PackageDetailItemInfo>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        itemInfos = responseBean.getData();
                        // Only the first returned entry is compared: if the item's batch id is B1
                        // and the lookup returns B2, a warning is shown and the express field
                        // stays at step 1.
                        if (item.getPRINT_BATCH_UKID().equals(itemInfos.get(0).getPRINT_BATCH_UKID())){
                            tvExpressCode.setRightType(2);
                            // The number is copied from the input before clearText empties it;
                            // reversing these two lines would display an empty value.
                            tvExpressCode.setCoreText(etScanCode.getInputText());
                            etScanCode.clearText();
                            etScanCode.setHint("扫容器");
                            bottomTwoItemView.getB_leftBtn().setEnabled(true);
                        }else {
                            showWaringDialog("该单不在此波次中");
                            etScanCode.clearText();
                        }
                    } else {
                        etScanCode.clearText();
                        toast("暂无数据");
                    }
                } else {
                    etScanCode.clearText();
                    toast(responseBean.getMsg());
                }
            } else if (requestId == 2) {
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(result
                        , new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                        }.getType());
                if (responseBean.getCode() == 0) {
                    // With code 0 but no data, nothing changes and the scanned text stays in the
                    // input.
                    if (responseBean.getData() != null) {
                        if (responseBean.getData().getValue()) {
                            // Copied before clearing for the same reason as the express number.
                            tvContainerCode.setCoreText(etScanCode.getInputText());
                            tvContainerCode.setRightType(2);
                            bottomTwoItemView.getB_rightBtn().setEnabled(true);
                            etScanCode.clearText();
                        } else {
                            etScanCode.clearText();
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                } else {
                    etScanCode.clearText();
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (requestId == 3){
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(result,
                        new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                        }.getType());
                if (responseBean.getCode() == 0){
                    if (responseBean.getData() != null) {
                        if (responseBean.getData().getValue()) {
                            // The fields return to step 1 here, but the buttons stay enabled until
                            // the finish dialog's confirm disables them.
                            etScanCode.clearText();
                            etScanCode.setHint("扫快递单号");
                            tvExpressCode.setRightType(1);
                            tvContainerCode.setRightType(1);
                            tvExpressCode.setCoreText("");
                            tvContainerCode.setCoreText("");
                            count++;
                            showFinishDialog();
                        } else {
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                }else {
                    showWaringDialog(responseBean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm resets the form for another report and disables both buttons. Cancel posts count,
     * for example "2" after two reports, and closes the screen.
     */
    private void showFinishDialog() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmAndCancelListenDialog("少料提报完成", "本次少料提报已完成，是否继续提报少料？", true,
                new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                customDialog.dismiss();
                etScanCode.setHint("扫快递单号");
                etScanCode.clearText();
                tvExpressCode.setCoreText("");
                tvExpressCode.setRightType(1);
                tvContainerCode.setCoreText("");
                tvContainerCode.setRightType(1);

                bottomTwoItemView.getB_leftBtn().setEnabled(false);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
            }
        }, new CustomDialog.onCancelClickListener() {
            @Override
            public void onCancelClick() {
                customDialog.dismiss();
                EventBus.getDefault().post(new PackingLessNumberEvent(String.valueOf(count)));
                finishActivity();
            }
        },"继续提报","不提报");
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
