/*
 * Runs a two-scan submission for the packages handed in through the bundle. The operator scans a
 * package's express number and sees the detail lines fetched for it, then scans a container, and
 * the package is submitted against that container. The current stage lives in the right type of
 * the two display rows (1 means waiting, 2 means filled), and scanInput reads it to route each
 * scan. Every server call goes through httpPost with a tag that onSucceed switches on: 1 fetches
 * details, 2 checks the container, 3 submits and 4 marks the batch packaged. Once no item has
 * issue status 0, the batch is finished and a completion screen opens; waybill printing goes out
 * as socket Print events whose replies are matched by request id.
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
import com.sellenex.single_packing.adapter.PickingLessAdapter;
import com.sellenex.single_packing.adapter.PickingResultAdapter;
import com.sellenex.single_packing.bean.PackageDetailItemInfo;
import com.sellenex.single_packing.bean.PackageInformationItem;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;
import com.sellenex.print_delivery_order.bean.PrintOrderResponseItem;
import com.sellenex.single_packing.bean.ScanExpressResponseItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SinglePieceNoProductLockSubmitActivity extends BaseScanCodeActivity {
    /**
     * Packages of the batch, read from the bundle key "data"; issue status 0 marks a package still
     * to submit, and a successful submit sets it to 10 in place.
     */
    private ArrayList<PackageLessExpressInfoItem> infoItems;
    /**
     * Batch-level record from the bundle key "itemBean"; packageFinish reads its print batch id
     * and container code.
     */
    private PackageInformationItem itemBean;

    private PickingLessAdapter orderAdapter;
    private PickingResultAdapter resultAdapter;

    private CodeInputView etScanCode;
    private SingleRowTextView tvExpressCode;
    private SingleRowTextView tvContainerCode;
    private RecyclerView recyclerViewOrder;
    private LinearLayout llPickResult;
    private RecyclerView recyclerViewResult;
    private BottomTwoItemView bottomTwoItemView;

    private ScanExpressResponseItem item;
    private String printUkid;
    /**
     * Request id sent with every Print event, used to pick this screen's replies out of the shared
     * socket result events.
     */
    private int requestIdS = 1103;
    /**
     * Index in infoItems of the package whose express number was last accepted; it is -1 before
     * that and after a reset, and submitLessException and the tag 3 handler index with it.
     */
    private int selectPosition = -1;

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_piece_no_product_lock_submit;
    }

    @Override
    protected void initContentView(View contentView) {
        // Both extras are optional; without "data", infoItems stays null and the list and print
        // prompt below are skipped.
        Bundle bundle = getBundle();
        if (bundle != null) {
            infoItems = (ArrayList<PackageLessExpressInfoItem>) bundle.getSerializable("data");
            itemBean = (PackageInformationItem) bundle.getSerializable("itemBean");
        }
        mTitleText.setText("无货锁定单提报");

        etScanCode = contentView.findViewById(R.id.et_scan_code);
        tvExpressCode = contentView.findViewById(R.id.tv_express_code);
        tvContainerCode = contentView.findViewById(R.id.tv_container_code);
        recyclerViewOrder = contentView.findViewById(R.id.recycler_view_order);
        llPickResult = contentView.findViewById(R.id.ll_pick_result);
        recyclerViewResult = contentView.findViewById(R.id.recycler_view_result);
        bottomTwoItemView = contentView.findViewById(R.id.bottom_two_item);

        recyclerViewOrder.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new PickingLessAdapter(R.layout.layout_picking_less_item, null);
        recyclerViewOrder.setAdapter(orderAdapter);

        recyclerViewResult.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new PickingResultAdapter(R.layout.layout_picking_result_item, null);
        recyclerViewResult.setAdapter(resultAdapter);

        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int mode) {
                scanInput(code);
                return false;
            }
        });

        // The left button reprints pending waybills; the right button abandons the current package
        // and returns to the express-scan stage without contacting the server.
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                reprintExpress();
            }

            @Override
            public void onClickRightBtn() {
                // Putting both rows back to type 1 makes the next scan be treated as an express
                // number again.
                tvExpressCode.setCoreText("");
                etScanCode.clearText();
                etScanCode.setHint("快递单号");
                tvExpressCode.setRightType(1);
                tvContainerCode.setRightType(1);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                selectPosition = -1;
                llPickResult.setVisibility(View.GONE);
                resultAdapter.setNewInstance(new ArrayList<PackageDetailItemInfo>());
            }
        });

        // If any package has print status 10, the operator is asked to confirm before the waybills
        // of all pending packages are printed.
        if (EmptyUtils.notEmpty(infoItems)) {
            orderAdapter.setNewInstance(infoItems);

            boolean isNeedShow = false;
            for (int i = 0; i < infoItems.size(); i++) {
                if (infoItems.get(i).getPRINT_SID_STATUS() == 10) {
                    isNeedShow = true;
                    break;
                }
            }
            if (isNeedShow) {
                showConfirmPrintDialog();
            }
        }

    }

    private void scanInput(String code) {
        // Routing relies on row types: while the express row waits, a scan is an express number;
        // once it is filled and the container row waits, the scan is a container code; with both
        // filled, scans are ignored.
        if (tvExpressCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(code)) return;

            //判断是否是当前单子的快递单号
            int position = -1;
            // A package matches only if its express number equals the scan and it is still
            // pending, so an already submitted package is rejected with the same warning as an
            // unknown number; the first match wins.
            for (int i = 0; i < infoItems.size(); i++) {
                if (code.equals(infoItems.get(i).getOUT_SID()) && infoItems.get(i).getISSUE_STATUS() == 0) {
                    position = i;
                    break;
                }
            }

            if (position < 0) {
                etScanCode.clearText();
                showWaringDialog("你扫入的快递单号有误");
                return;
            }

            // The scanned text is left in the input on purpose, because the tag 1 handler copies
            // it into the express row.
            String ukid = infoItems.get(position).getPACKAGE_UKID();
            selectPosition = position;
            requestPackageInfo(ukid);
        } else if (tvContainerCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(code)) return;
            checkContainer(code);
        }
    }

    /**
     * Result arrives as tag 2; submission only happens there if the server reports the container
     * as usable.
     */
    private void checkContainer(String code) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("ContainerID", code);
        bodyMap.put("Stockid", CommonData.getInstance().getStockId());
        bodyMap.put("message", "");
        httpPost("SwPickingNewAndroidWeb", "ContainerCanPicking", bodyMap, 2, true);
    }

    /**
     * Result arrives as tag 1 with the list of detail lines for this package.
     */
    private void requestPackageInfo(String ukid) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("packageUkid", ukid);

        httpPost("SwPickingNewAndroidWeb", "GetYcList", bodyMap, 1, true);
    }

    /**
     * Any parsing or runtime failure inside the handlers is caught and printed, leaving the screen
     * in whatever stage it had reached.
     */
    @Override
    protected void onSucceed(String result, int tag) {
        super.onSucceed(result, tag);
        try {
            // Empty or rejected detail responses clear the input but keep the express row waiting,
            // so the operator can scan again.
            if (tag == 1) {
                Type type = new TypeToken<ResponseBean<ArrayList<PackageDetailItemInfo>>>() {
                }.getType();
                ResponseBean<ArrayList<PackageDetailItemInfo>> listBean = mGson.fromJson(result, type);
                int ret = listBean.getCode();
                if (ret == 0) {
                    if (EmptyUtils.notEmpty(listBean.getData())) {
                        ArrayList<PackageDetailItemInfo> items = listBean.getData();

                        llPickResult.setVisibility(View.VISIBLE);
                        resultAdapter.setNewInstance(items);

                        tvExpressCode.setRightType(2);
                        // Must come before clearText, since the express number is taken from the
                        // input that still holds the scan.
                        tvExpressCode.setCoreText(etScanCode.getInputText());
                        etScanCode.clearText();
                        etScanCode.setHint("扫容器");
                        // Enabling the right button lets the operator back out of this package
                        // before scanning a container.
                        bottomTwoItemView.getB_rightBtn().setEnabled(true);
                    } else {
                        etScanCode.clearText();
                        toast("暂无数据");
                    }
                } else {
                    etScanCode.clearText();
                    toast(listBean.getMsg());
                }
            } else if (tag == 2) {
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> bean = mGson.fromJson(result, type);
                int ret = bean.getCode();

                // A usable container leaves its code in the input, because submitLessException
                // reads the container id from there; clearing it first would submit an empty id.
                if (ret == 0) {
                    if (bean.getData() != null) {
                        boolean isValid = bean.getData().getValue();

                        if (isValid) {
                            tvContainerCode.setCoreText(etScanCode.getInputText());
                            tvContainerCode.setRightType(2);

                            submitLessException();
                        } else {
                            etScanCode.clearText();
                            showWaringDialog(bean.getData().getOthervalue().getMessage());
                        }
                    }
                } else {
                    etScanCode.clearText();
                    showWaringDialog(bean.getMsg());
                }
            } else if (tag == 3) {
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType();
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> bean = mGson.fromJson(result, type);
                int ret = bean.getCode();

                if (ret == 0) {
                    if (bean.getData() != null) {
                        boolean isSuccess = bean.getData().getValue();
                        if (isSuccess) {
                            // The package is updated in place, so it drops out of later express
                            // matches and reprints.
                            infoItems.get(selectPosition).setISSUE_STATUS(10);
                            infoItems.get(selectPosition).setCONTAINER_ID(tvContainerCode.getCoreText());
                            orderAdapter.notifyDataSetChanged();

                            // Reset to the express-scan stage so the next package can be scanned.
                            llPickResult.setVisibility(View.GONE);
                            resultAdapter.setNewInstance(new ArrayList<PackageDetailItemInfo>());
                            bottomTwoItemView.getB_rightBtn().setEnabled(false);

                            etScanCode.clearText();
                            etScanCode.setHint("扫快递单号");
                            tvExpressCode.setRightType(1);
                            tvContainerCode.setRightType(1);
                            tvExpressCode.setCoreText("");
                            tvContainerCode.setCoreText("");


                            // With three packages, two already at 10 and the one just submitted
                            // now at 10, no status 0 remains and the batch is finished.
                            boolean allFinished = true;
                            for (int i = 0; i < infoItems.size(); i++) {
                                if (infoItems.get(i).getISSUE_STATUS() == 0) {
                                    allFinished = false;
                                    break;
                                }
                            }
                            if (allFinished) {
                                packageFinish();
                            }
                        } else {
                            // On any failed submit only the container stage is reopened; the
                            // express row stays filled, so the next scan is checked as a container
                            // for the same package.
                            tvContainerCode.setCoreText("");
                            tvContainerCode.setRightType(1);
                            showWaringDialog(bean.getData().getOthervalue().getMessage());
                        }
                    } else {
                        tvContainerCode.setCoreText("");
                        tvContainerCode.setRightType(1);
                    }
                } else {
                    tvContainerCode.setCoreText("");
                    tvContainerCode.setRightType(1);
                    showWaringDialog(bean.getMsg());
                }
            } else if (tag == 4) {
                // Parsed with plain JSON; optString turns a numeric 0 into "0", and a missing data
                // field reads as false.
                JSONObject responseJsonObject = new JSONObject(result);

                String code = responseJsonObject.optString("code");
                String msg = responseJsonObject.optString("msg");
                boolean data = responseJsonObject.optBoolean("data");

                if ("0".equals(code)) {
                    if (data) {
                        goFinish();
                    } else {
                        toast("提交失败");
                    }
                } else {
                    // A non-zero code with an empty message shows nothing.
                    if (EmptyUtils.notEmpty(msg)) {
                        toast("提交失败" + msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes this screen first, then opens the shared completion screen; its main button returns
     * to the container scan screen and closes the completion screen.
     */
    private void goFinish() {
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
                .create()
                .startFrom(this);
    }

    /**
     * Result arrives as tag 4; goFinish runs only when code is "0" and data is true.
     */
    private void packageFinish() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("userid", CommonData.getInstance().getUserId());
        bodyMap.put("printBatchUkid", itemBean.getPRINT_BATCH_UKID());
        bodyMap.put("containerid", itemBean.getContainerCode());
        httpPost("SwPickingNewAndroidWeb", "UpdateBatchPackaged", bodyMap, 4, true);
    }

    /**
     * Expects selectPosition to point at the accepted package and the input to still hold the
     * validated container code.
     */
    private void submitLessException() {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("userid", CommonData.getInstance().getUserId());
        bodyMap.put("stockid", CommonData.getInstance().getStockId());
        bodyMap.put("message", "");
        bodyMap.put("packageUkid", infoItems.get(selectPosition).getPACKAGE_UKID());
        bodyMap.put("containId", etScanCode.getInputText());
        httpPost("SwPickingNewAndroidWeb", "SePackageDpYcSave", bodyMap, 3, true);
    }

    /**
     * The dialog runs printExpress only after the operator confirms.
     */
    private void showConfirmPrintDialog() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmDialog("确认打印面单", "无货锁定的快递面单将会被打印出来，请确认", false, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                customDialog.dismiss();
                printExpress();

            }
        }, "确认打印");
    }

    /**
     * Starts the socket service by class name if it is not running, so the posted event has a
     * receiver.
     */
    private void reprintExpress() {
        if (!ServiceUtils.isServiceRunning(getApplicationContext(), "com.sellenex.base_business.service.SocketService")){
            Intent startIntent = new Intent(getApplicationContext(), SocketService.class);
            LogUtils.showLog("Print startService");
            startService(startIntent);
        }
        
        String packageId = "";
        int size = 0;
        // Joins the ids of pending packages with commas; for pending A, B and C the loop yields
        // "A,B,C," and the trim below leaves "A,B,C".
        for (int i = 0; i < infoItems.size(); i++) {
            if (infoItems.get(i).getISSUE_STATUS() == 0) {
                packageId = packageId + infoItems.get(i).getPACKAGE_UKID();
                packageId = packageId + ",";
                size++;
            }
        }
        LogUtils.showLog("packageId = " + packageId);
        // drop the trailing comma
        if (packageId.length() > 0) {
            packageId = packageId.substring(0, packageId.length() - 1);
        }
        LogUtils.showLog("packageId substring = " + packageId);

        WebSocketSendMessageEvent sendMessageEvent = new WebSocketSendMessageEvent();
        sendMessageEvent.setMethod("Print");
        sendMessageEvent.setRequestId(String.valueOf(requestIdS));
        HashMap<String, String> dataMap = new HashMap<>();
        // The reprint flag is added only when exactly one package is pending; with none pending,
        // an empty id list is still sent.
        if (size == 1) {
            dataMap.put("Reprint", "true");
        }
        dataMap.put("PackageUkid", packageId);
        dataMap.put("UserId", CommonData.getInstance().getUserId());
        sendMessageEvent.setData(dataMap);
        EventBus.getDefault().post(sendMessageEvent);
    }

    /**
     * Same pending-id joining as reprintExpress, but without the reprint flag whatever the count.
     */
    private void printExpress(){
        if (!ServiceUtils.isServiceRunning(getApplicationContext(), "com.sellenex.base_business.service.SocketService")){
            Intent startIntent = new Intent(getApplicationContext(), SocketService.class);
            LogUtils.showLog("Print startService");
            startService(startIntent);
        }

        String packageId = "";
        for (int i = 0; i < infoItems.size(); i++) {
            if (infoItems.get(i).getISSUE_STATUS() == 0) {
                packageId = packageId + infoItems.get(i).getPACKAGE_UKID();
                packageId = packageId + ",";
            }
        }
        LogUtils.showLog("packageId = " + packageId);
        // drop the trailing comma
        if (packageId.length() > 0) {
            packageId = packageId.substring(0, packageId.length() - 1);
        }
        LogUtils.showLog("packageId substring = " + packageId);

        WebSocketSendMessageEvent sendMessageEvent = new WebSocketSendMessageEvent();
        sendMessageEvent.setMethod("Print");
        sendMessageEvent.setRequestId(String.valueOf(requestIdS));
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("PackageUkid", packageId);
        dataMap.put("UserId", CommonData.getInstance().getUserId());
        sendMessageEvent.setData(dataMap);
        EventBus.getDefault().post(sendMessageEvent);
    }

    /**
     * Every socket result arrives here on the main thread; only replies with method "Print" are
     * decoded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketMessageResultEvent event) {
        try {
            if (event != null && EmptyUtils.notEmpty(event.getMsg())) {
                String str = event.getMsg();
                JSONObject jsonObject = new JSONObject(str);
                String method = jsonObject.optString("method");

                if ("Print".equals(method)) {
                    Type type = new TypeToken<SocketMessageResultBean<PrintOrderResponseItem>>() {
                    }.getType();
                    SocketMessageResultBean<PrintOrderResponseItem> bean = mGson.fromJson(str, type);

                    PrintOrderResponseItem data = bean.getData();

                    // Replies for other request ids are ignored; a code of "200" counts as success
                    // and anything else raises a warning dialog.
                    if (String.valueOf(requestIdS).equals(data.getRequestId())) {
                        String code = data.getCode();

                        if ("200".equals(code)) {
                            toast(data.getMsg());
                        } else {
                            showWaringDialog(data.getMsg());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
