/*
 * Runs the short-item reporting step for one print batch as a scan-driven flow. The screen loads
 * the batch's packages, and the operator scans the tracking number of a package not yet reported,
 * which fetches its detail rows. The operator then scans a container, which is validated on the
 * server and submitted. Each server call passes a request-type number (0 to 4) to httpPost, and
 * onSucceed branches on the same number to continue the chain. The fields infoItems and
 * selectPosition carry the chosen package between calls, and the right type of the two text rows
 * (1 waiting, 2 filled) marks which scan comes next. Label printing goes out as an EventBus
 * message, and the reply comes back through onEventMainThread.
 */
package com.sellenex.single_packing.activity.single_piece_packing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.bean.SocketMessageResultBean;
import com.sellenex.base_business.event.SocketMessageResultEvent;
import com.sellenex.base_business.event.WebSocketSendMessageEvent;
import com.sellenex.base_business.finishActivity.FinishedActivityDirector;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.service.SocketService;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.ServiceUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.adapter.PickingResultAdapter;
import com.sellenex.single_packing.adapter.SinglePiecePickingLessAdapter;
import com.sellenex.single_packing.bean.PackageDetailItemInfo;
import com.sellenex.single_packing.bean.PackageInformationItem;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;
import com.sellenex.print_delivery_order.bean.PrintOrderResponseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Once no package in the batch is left with ISSUE_STATUS 0, the flow leaves this screen: it opens
 * SinglePieceLockAndCancelSubmitActivity, or ends the batch through packageFinish.
 */
public class SinglePieceLessSubmitActivity extends BaseScanCodeActivity {

    private CodeInputView etScanCode;
    private SingleRowTextView tvExpressCode, tvContainerCode;
    private RecyclerView recyclerViewOrder;
    private LinearLayout llPickResult;
    private RecyclerView recyclerViewResult;
    private BottomTwoItemView bottomTwoItemView;


    private SinglePiecePickingLessAdapter orderAdapter;
    private PickingResultAdapter resultAdapter;

    /**
     * Read from the "data" bundle entry in initContentView; requestData, submit and packageFinish
     * all dereference it, so the starting intent must supply it.
     */
    private PackageInformationItem itemBean;
    /**
     * Stays null until request type 0 returns a non-empty list; entries are then changed in place
     * after a successful submit, and orderAdapter is told to refresh.
     */
    private ArrayList<PackageLessExpressInfoItem> infoItems;
    /**
     * Index into infoItems of the package whose tracking number was last matched; -1 means none,
     * and submitLessException and the type 3 result use it without a range check.
     */
    private int selectPosition = -1;

    /**
     * Used as the request id on both print messages, and incoming socket replies are accepted only
     * when their id matches it, so the two print paths cannot be told apart in the reply.
     */
    private int requestIdS = 1102;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_piece_less_submit;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected void initContentView(View view) {
        // Without a bundle itemBean stays null and the requestData call at the end of this method
        // would throw.
        Bundle bundle = getBundle();
        if (bundle != null) {
            itemBean = (PackageInformationItem) bundle.getSerializable("data");
        }
        mTitleText.setText("少料提报");

        etScanCode = view.findViewById(R.id.et_scan_code);
        tvExpressCode = view.findViewById(R.id.tv_express_code);
        tvContainerCode = view.findViewById(R.id.tv_container_code);
        recyclerViewOrder = view.findViewById(R.id.recycler_view_order);

        llPickResult = view.findViewById(R.id.ll_pick_result);
        recyclerViewResult = view.findViewById(R.id.recycler_view_result);
        bottomTwoItemView = view.findViewById(R.id.bottom_two_item);

        // Both adapters start with no data; they are filled by the type 0 and type 1 responses.
        orderAdapter = new SinglePiecePickingLessAdapter(R.layout.layout_single_piece_picking_less_item, null);
        recyclerViewOrder.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewOrder.setAdapter(orderAdapter);
        recyclerViewResult.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new PickingResultAdapter(R.layout.layout_picking_result_item, null);
        recyclerViewResult.setAdapter(resultAdapter);

        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String content, int position) {
                scanInput(content);
                return false;
            }
        });
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                CustomDialog dialog = new CustomDialog(SinglePieceLessSubmitActivity.this);
                // The left button prints labels for every package still unreported, through
                // reprintExpress, once the operator confirms.
                dialog.createConfirmDialog("确认打印面单", "少料的快递面单将会被打印出来，请确认", false, new CustomDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        dialog.dismiss();
                        reprintExpress();
                    }
                }, "确认打印");
            }

            @Override
            public void onClickRightBtn() {
                // The right button abandons the current package: it returns to the tracking-number
                // step, clears the detail list and disables itself until the next type 1 success
                // enables it again.
                tvExpressCode.setCoreText("");
                etScanCode.clearText();
                etScanCode.setHint("快递单号");
                tvExpressCode.setRightType(1);
                tvContainerCode.setRightType(1);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                selectPosition = -1;
                llPickResult.setVisibility(View.GONE);
                resultAdapter.setNewInstance(new ArrayList<>());
            }
        });

        // Runs last so that itemBean is already read from the bundle.
        requestData();
    }

    private void scanInput(String content) {
        // The tracking-number step takes priority; the container branch is reached only after a
        // type 1 success has set the express row to type 2 while the container row is still type
        // 1.
        if (tvExpressCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(content)) {
                return;
            }
            int position = -1;
            // The null check on infoItems covers scans made before the list has loaded. Only
            // unreported entries (ISSUE_STATUS 0) match, and the first one wins, so a tracking
            // number whose package is already reported counts as unknown.
            for (int i = 0; infoItems != null && i < infoItems.size(); i++) {
                if (content.equals(infoItems.get(i).getOUT_SID()) && infoItems.get(i).getISSUE_STATUS() == 0) {
                    position = i;
                    break;
                }
            }
            // An unmatched scan clears the input and stays on the tracking-number step.
            if (position < 0) {
                showWaringDialog("你扫入的快递单号有误");
                etScanCode.clearText();
                return;
            }
            String packageUkid = infoItems.get(position).getPACKAGE_UKID();
            // Set before the detail request returns, so a failed type 1 request leaves
            // selectPosition pointing at this package while the step stays unchanged.
            selectPosition = position;
            requestPackageInfo(packageUkid);
        } else if (tvContainerCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(content)) {
                return;
            }
            checkContainer(content);
        }
    }

    /**
     * Request type 2; a positive answer goes straight on to submitLessException.
     */
    private void checkContainer(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("ContainerID", content);
        params.put("Stockid", CommonData.getInstance().getStockId());
        params.put("message", "");
        httpPost("SwPickingNewAndroidWeb", "ContainerCanPicking", params, 2, true);
    }

    /**
     * Request type 1 loads the detail rows shown in resultAdapter.
     */
    private void requestPackageInfo(String packageUkid) {
        Map<String, String> params = new HashMap<>();
        params.put("packageUkid", packageUkid);
        httpPost("SwPickingNewAndroidWeb", "GetYcList", params, 1, true);
    }

    /**
     * Request type 0 asks only for packages with the fixed status "940" in this batch.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("PRINT_BATCH_UKID", itemBean.getPRINT_BATCH_UKID());//批次ukid
        params.put("PACKAGE_STATUS", "940");
        params.put("isDJ", "true");
        httpPost("SwPickingNewAndroidWeb", "ListPackageByStatus", params, 0, true);
    }

    @Override
    protected void onSucceed(String result, int requestType) {
        super.onSucceed(result, requestType);

        try {
            // Type 0 shows the list and can prompt for printing; if all packages are already
            // reported it skips this screen entirely.
            if (requestType == 0) {
                ResponseBean<ArrayList<PackageLessExpressInfoItem>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<PackageLessExpressInfoItem>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        infoItems = responseBean.getData();
                        boolean isHaveNotIssue = false;
                        for (int i = 0; i < infoItems.size(); i++) {
                            if (infoItems.get(i).getISSUE_STATUS() == 0) {
                                isHaveNotIssue = true;
                                break;
                            }
                        }
                        if (isHaveNotIssue) {
                            orderAdapter.setNewInstance(infoItems);
                            // Printing is offered only if some package has PRINT_SID_STATUS 10,
                            // and printExpress then sends only the unreported ones among those.
                            boolean isFindStatus10 = false;
                            for (int i = 0; i < infoItems.size(); i++) {
                                if (infoItems.get(i).getPRINT_SID_STATUS() == 10) {
                                    isFindStatus10 = true;
                                    break;
                                }
                            }
                            if (isFindStatus10) {
                                showConfirmPrintDialog();
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", itemBean);
                            startActivity(SinglePieceLockAndCancelSubmitActivity.class, bundle, true);
                        }
                    } else {
                        toast("暂无数据");
                    }
                } else {
                    toast(responseBean.getMsg());
                }
            } else if (requestType == 1) {
                //查询包裹信息
                ResponseBean<ArrayList<PackageDetailItemInfo>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<PackageDetailItemInfo>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        ArrayList<PackageDetailItemInfo> packageDetailItemInfos = responseBean.getData();
                        // The tracking-number row takes its text from the input before clearText
                        // runs, so these two lines must stay in this order.
                        llPickResult.setVisibility(View.VISIBLE);
                        resultAdapter.setNewInstance(packageDetailItemInfos);
                        tvExpressCode.setRightType(2);
                        tvExpressCode.setCoreText(etScanCode.getInputText());
                        etScanCode.clearText();
                        etScanCode.setHint("扫容器");
                        bottomTwoItemView.getB_rightBtn().setEnabled(true);
                    } else {
                        toast("暂无数据");
                    }
                } else {
                    etScanCode.clearText();
                    toast(responseBean.getMsg());
                }

            } else if (requestType == 2) {
                //提交少料之前检查容器
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        if (responseBean.getData().getValue()) {
                            // The input is not cleared here because submitLessException reads the
                            // container code from etScanCode again as "containId".
                            tvContainerCode.setCoreText(etScanCode.getInputText());
                            tvContainerCode.setRightType(2);
                            submitLessException();
                        } else {
                            // A false value means the container was rejected; the message comes
                            // from the nested othervalue, and the operator can scan another
                            // container.
                            etScanCode.clearText();
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                } else {
                    etScanCode.clearText();
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (requestType == 3) {
                //提交少料
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        if (responseBean.getData().getValue()) {
                            // The local entry is marked as reported (ISSUE_STATUS 10) instead of
                            // reloading the list, so later scans of this tracking number no longer
                            // match.
                            infoItems.get(selectPosition).setISSUE_STATUS(10);
                            infoItems.get(selectPosition).setCONTAINER_ID(tvContainerCode.getCoreText());
                            orderAdapter.notifyDataSetChanged();
                            llPickResult.setVisibility(View.GONE);

                            resultAdapter.setNewInstance(new ArrayList<>());
                            bottomTwoItemView.getB_rightBtn().setEnabled(false);

                            etScanCode.clearText();

                            etScanCode.setHint("扫快递单号");
                            tvExpressCode.setRightType(1);
                            tvContainerCode.setRightType(1);
                            tvExpressCode.setCoreText("");
                            tvContainerCode.setCoreText("");

                            // Same check as for type 0, now made after each submit to see whether
                            // any package is still waiting.
                            boolean isHaveNotIssue = false;
                            for (int i = 0; i < infoItems.size(); i++) {
                                if (infoItems.get(i).getISSUE_STATUS() == 0) {
                                    isHaveNotIssue = true;
                                    break;
                                }
                            }
                            if (!isHaveNotIssue) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", itemBean);
                                // Example: if the last package is reported and PACKAGE_ERROR_NUM
                                // is 2, the lock and cancel screen opens; if it is 0, the batch is
                                // ended with request type 4.
                                if (itemBean.getPACKAGE_ERROR_NUM() > 0) {
                                    startActivity(SinglePieceLockAndCancelSubmitActivity.class, bundle, true);
                                } else {
                                    //结束包装
                                    packageFinish();
                                }
                            }
                        } else {
                            // Every failed submit resets only the container step, so the chosen
                            // package and its tracking number stay and another container can be
                            // scanned.
                            tvContainerCode.setCoreText("");
                            tvContainerCode.setRightType(1);
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    } else {
                        tvContainerCode.setCoreText("");
                        tvContainerCode.setRightType(1);
                    }
                } else {
                    tvContainerCode.setCoreText("");
                    tvContainerCode.setRightType(1);
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (requestType == 4) {
                //结束包装结果
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        //完结包装,提示语
                        goFinish();
                    } else {
                        toast("提交失败");
                    }
                } else {
                    if (EmptyUtils.notEmpty(msg)) {
                        toast("提交失败" + msg);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse error, or a null field reached while handling a reply, is only printed,
            // and the screen keeps its current state.
            e.printStackTrace();
        }
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * Request type 3 sends the package at selectPosition together with the container code still in
     * the input field.
     */
    private void submitLessException() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", CommonData.getInstance().getUserId());
        map.put("stockid", CommonData.getInstance().getStockId());
        map.put("message", "");
        map.put("packageUkid", infoItems.get(selectPosition).getPACKAGE_UKID());
        map.put("containId", etScanCode.getInputText());
        httpPost("SwPickingNewAndroidWeb", "SePackageDpYcSave", map, 3, true);
    }

    private void goFinish() {
        // This screen closes first, then the completion screen is shown. Its main button opens
        // SinglePiecePackingScanContainerActivity and closes the completion screen itself.
        finishActivity();
        new FinishedActivityDirector.Builder()
                .mainTitle("包装完成")
                .subTitle("单件包装已完成")
                .onClickMainBtnListenter(new FinishedActivityDirector.OnClickButtonListenter() {
                    @Override
                    public void onClick(Activity activity) {
                        startActivity(SinglePiecePackingScanContainerActivity.class, null, false);
                        activity.finish();
                    }
                })
                .create().startFrom(this);
    }

    /**
     * 打印确认对话框
     */
    private void showConfirmPrintDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.createConfirmDialog("确认打印面单", "少料的快递面单将会被打印出来，请确认", false, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                printExpress();
            }
        }, "确认打印");
    }

    /**
     * 重打快递单
     */
    private void reprintExpress() {
        // The socket service is looked up by its class-name string, so this text must match the
        // service's real class name for the check to work.
        boolean isRunning = ServiceUtils.isServiceRunning(getApplicationContext(), "com.sellenex.base_business.service.SocketService");
        if (!isRunning) {
            Intent intentService = new Intent(getApplicationContext(), SocketService.class);
            LogUtils.showLog("Print startService");
            startService(intentService);
        }

        // num counts unreported packages, and "Reprint" is sent only when exactly one is included.
        // Example: unreported A and B give "A,B", num is 2, and no Reprint key is sent.
        int num = 0;
        String packageId = "";

        for (int i = 0; i < infoItems.size(); i++) {
            if (infoItems.get(i).getISSUE_STATUS() == 0) {
                packageId += infoItems.get(i).getPACKAGE_UKID();
                packageId += ",";
                num++;
            }
        }
        LogUtils.showLog("packageId = " + packageId);
        // With nothing unreported no message is sent and no feedback is shown.
        if (EmptyUtils.isEmpty(packageId)) {
            return;
        }
        // Drops the trailing comma left by the loop, so "A,B," becomes "A,B".
        packageId = packageId.substring(0, packageId.length() - 1);
        LogUtils.showLog("packageId substring = " + packageId);
        WebSocketSendMessageEvent messageEvent = new WebSocketSendMessageEvent();
        messageEvent.setMethod("Print");
        messageEvent.setRequestId(String.valueOf(requestIdS));

        HashMap<String, String> valueMap = new HashMap<>();
        if (num == 1) {
            valueMap.put("Reprint", "true");
        }
        valueMap.put("PackageUkid", packageId);
        valueMap.put("UserId", CommonData.getInstance().getUserId());
        messageEvent.setData(valueMap);

        // Results come back through onEventMainThread and are matched by requestIdS.
        EventBus.getDefault().post(messageEvent);
    }

    private void printExpress() {
        boolean isRunning = ServiceUtils.isServiceRunning(getApplicationContext(), "com.sellenex.base_business.service.SocketService");
        if (!isRunning) {
            Intent intentService = new Intent(getApplicationContext(), SocketService.class);
            LogUtils.showLog("Print startService");
            startService(intentService);
        }
        String packageId = "";
        for (int i = 0; i < infoItems.size(); i++) {
            // Unlike reprintExpress, this path also requires PRINT_SID_STATUS 10 and never sets
            // the Reprint flag. Example: unreported A (status 10) and B (status 0) send only "A".
            if (infoItems.get(i).getISSUE_STATUS() == 0 && infoItems.get(i).getPRINT_SID_STATUS() == 10) {
                packageId += infoItems.get(i).getPACKAGE_UKID();
                packageId += ",";
            }
        }
        LogUtils.showLog("packageId = " + packageId);
        if (EmptyUtils.isEmpty(packageId)) {
            return;
        }
        packageId = packageId.substring(0, packageId.length() - 1);
        LogUtils.showLog("packageId substring = " + packageId);
        WebSocketSendMessageEvent messageEvent = new WebSocketSendMessageEvent();
        messageEvent.setMethod("Print");
        messageEvent.setRequestId(String.valueOf(requestIdS));

        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("PackageUkid", packageId);
        valueMap.put("UserId", CommonData.getInstance().getUserId());
        messageEvent.setData(valueMap);
        EventBus.getDefault().post(messageEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketMessageResultEvent event) {
        try {
            if (event != null) {
                if (EmptyUtils.notEmpty(event.getMsg())) {
                    String json = event.getMsg();
                    JSONObject jsonObject = new JSONObject(json);
                    String method = jsonObject.optString("method");
                    if ("Print".equals(method)) {
                        SocketMessageResultBean<PrintOrderResponseItem> responseBean = mGson.fromJson(json, new TypeToken<SocketMessageResultBean<PrintOrderResponseItem>>() {
                        }.getType());
                        PrintOrderResponseItem data = responseBean.getData();
                        if (String.valueOf(requestIdS).equals(data.getRequestId())) {
                            // The reply code is compared as the string "200"; success shows a
                            // toast, and any other code shows a warning dialog with the reply
                            // message.
                            if ("200".equals(data.getCode())) {
                                toast(data.getMsg());
                            } else {
                                showWaringDialog(data.getMsg());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Request type 4 ends packaging for the whole batch, using the batch and container codes from
     * itemBean rather than from a scan.
     */
    private void packageFinish() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", CommonData.getInstance().getUserId());
        map.put("printBatchUkid", itemBean.getPRINT_BATCH_UKID());
        map.put("containerid", itemBean.getContainerCode());
        httpPost("SwPickingNewAndroidWeb", "UpdateBatchPackaged", map, 4, true);
    }
}
