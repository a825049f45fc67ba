/*
 * Loads the packages of one print batch, lets the operator report unscanned items as out of stock
 * one at a time, and finally marks the batch as packaged. Every server reply comes back through
 * onSucceed, which branches on the request code: 0 for loading the list, 2 for checking a
 * container, 3 for saving one exception, 4 for finishing the batch and 5 for cancelling packages.
 * Reporting one item takes two scans: first a product code selects an item, then a container code
 * is checked on the server and the exception is saved. The right bottom button does a bulk report
 * instead: unscanned items with status 990 are cancelled first, and those with status 900 then go
 * to SinglePieceNoProductLockSubmitActivity. The fields selectPosition and infoItems, and the
 * right type of the two text rows, hold the scan step between these requests.
 */
package com.sellenex.single_packing.activity.single_piece_packing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.finishActivity.FinishedActivityDirector;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.adapter.SinglePieceLockAndCancelOrderAdapter;
import com.sellenex.single_packing.bean.PackageInformationItem;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：单件包装----锁定/作废提报提交异常页面
 */
public class SinglePieceLockAndCancelSubmitActivity extends BaseScanCodeActivity {

    private CodeInputView etScanCode;
    private SingleRowTextView tvProductCode, tvContainerCode;
    private RecyclerView recyclerViewOrder;
    private SinglePieceLockAndCancelOrderAdapter orderAdapter;
    private BottomTwoItemView bottomTwoItemView;

    /**
     * Read from the "data" extra; its print batch id drives requestData and packageFinish, and its
     * container code is sent when the batch finishes.
     */
    private PackageInformationItem itemBean; // 箱信息（大标签单）
    /**
     * infoItems stays null until a load returns data; the cancel and lock lists are rebuilt from
     * it on every press of the right button.
     */
    private ArrayList<PackageLessExpressInfoItem> infoItems, cancelInfoItems, lockInfoItems;
    /**
     * -1 means no item is chosen; scanInput sets it, and submitLessException and the code 3 reply
     * both index infoItems with it.
     */
    private int selectPosition = -1; // 选中项索引

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_piece_lock_and_cancel_submit;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    @Override
    protected void initContentView(View view) {
        Bundle bundle = getBundle();
        if (bundle != null) {
            // If the extra is missing, itemBean stays null and no load is started below, so
            // infoItems also stays null.
            itemBean = (PackageInformationItem) bundle.getSerializable("data");
        }
        mTitleText.setText("锁定/作废提报");
        etScanCode = (CodeInputView) view.findViewById(R.id.et_scan_code);
        tvProductCode = (SingleRowTextView) view.findViewById(R.id.tv_product_code);
        tvContainerCode = (SingleRowTextView) view.findViewById(R.id.tv_container_code);
        recyclerViewOrder = (RecyclerView) view.findViewById(R.id.recycler_view_order);
        bottomTwoItemView = (BottomTwoItemView) view.findViewById(R.id.bottom_two_item);

        // The adapter starts with no data; the code 0 reply fills it.
        orderAdapter = new SinglePieceLockAndCancelOrderAdapter(R.layout.layout_single_piece_picking_less_item, null);
        recyclerViewOrder.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewOrder.setAdapter(orderAdapter);

        cancelInfoItems = new ArrayList<>();
        lockInfoItems = new ArrayList<>();

        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int inputId) {
                scanInput(code);
                return false;
            }
        });

        // The left button is only enabled while a product has been selected and its container is
        // still awaited.
        bottomTwoItemView.getB_leftBtn().setEnabled(false); // 取消 没选择订单

        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                // 取消
                tvProductCode.setCoreText("");
                // Returns the screen to the product-code step; right type 1 on both rows makes
                // scanInput treat the next scan as a product code.
                etScanCode.clearText();
                etScanCode.setHint("商品条码");
                tvProductCode.setRightType(1);
                tvContainerCode.setRightType(1);
                bottomTwoItemView.getB_leftBtn().setEnabled(false);
                selectPosition = -1;
            }

            @Override
            public void onClickRightBtn() {
                // 无货异常提报
                noProductSubmit();
            }
        });
        if (itemBean != null) {
            // 请求网络
            requestData();
        }
    }

    /**
     * 无货异常提报
     * 所有未扫描的单予以无货异常提报，按钮：“提报”、“不提报”
     * 无货异常提报，先提交接口
     * <p>
     * 锁定order
     * 无货order
     */
    private void noProductSubmit() {
        // 初始化锁定order 无货order集合
        lockInfoItems.clear();
        cancelInfoItems.clear();
        // A null list means the load never returned data, so there is nothing to report.
        if (infoItems == null) {
            toast("暂无数据");
            return;
        }
        int noIssueCount = 0;
        // Counts every item with ISSUE_STATUS 0 and sorts it by PACKAGE_STATUS: for three
        // unreported items with statuses 900, 990 and 990, noIssueCount is 3, lockInfoItems holds
        // one and cancelInfoItems holds two; an item with any other status is counted but goes
        // into neither list.
        for (int i = 0; i < infoItems.size(); i++) {
            // 未扫描的单
            if (infoItems.get(i).getISSUE_STATUS() == 0) {
                noIssueCount += 1;
                if ("900".equals(infoItems.get(i).getPACKAGE_STATUS())) {
                    lockInfoItems.add(infoItems.get(i)); // 锁定订单
                } else if ("990".equals(infoItems.get(i).getPACKAGE_STATUS())) {
                    cancelInfoItems.add(infoItems.get(i)); // 无货订单
                }
            }
        }

        // When no unreported item is left, the batch is finished without a dialog.
        if (noIssueCount > 0) {
            // 弹出确认弹窗
            String waringText = "还有" + noIssueCount
                    + "单未扫描，如果进行了无货异常提报，则这" + noIssueCount + "单都会提报成无货的锁定/作废订单，是否继续提报";
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.createConfirmAndCancelDialog("确认无货提报异常", waringText, false, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    // Only the confirm button leads on to secondConfirm; the second button runs no
                    // code here.
                    customDialog.dismiss();
                    // 提报
                    secondConfirm();
                }
            }, "提报", "不提报");
        } else {
            // 直接包装完成
            packageFinish();
        }
    }

    /**
     * 先提交作废订单(cancelInfoItems)，再进入锁定订单(lockInfoItems)页面
     */
    private void secondConfirm() {
        // Cancellation goes first; in that case the lock hand-off waits for the code 5 reply. When
        // both lists are empty, the unreported items had other statuses and the batch is finished
        // directly.
        if (EmptyUtils.isEmpty(cancelInfoItems)) {
            if (EmptyUtils.isEmpty(lockInfoItems)) {
                packageFinish();
                return;
            } else {
                // 包裹PackageUkid List，锁定会用到
                Bundle bundle = new Bundle();
                // The lock screen gets the lock list together with the batch item, so it can carry
                // on the same batch.
                bundle.putSerializable("data", lockInfoItems);
                bundle.putSerializable("itemBean", itemBean);
                startActivity(SinglePieceNoProductLockSubmitActivity.class, bundle, true);
            }
        } else {
            submitCancelException(); // 提交作废异常
        }
    }

    /**
     * 作废订单list
     */
    private void submitCancelException() {
        // Sends the PACKAGE_UKID of every item to cancel in one request; the reply arrives as code
        // 5.
        ArrayList<String> listPackageUkid = new ArrayList<>();
        for (int i = 0; i < cancelInfoItems.size(); i++) {
            listPackageUkid.add(cancelInfoItems.get(i).getPACKAGE_UKID());
        }

        Map<String, Object> params = new HashMap<>();
        params.put("listPackage", listPackageUkid);
        params.put("userid", CommonData.getInstance().getUserId());
        params.put("message", "");
        httpPost("SwPickingNewAndroidWeb", "ListPackageRetrun", params, 5, true);
    }

    private void scanInput(String code) {

        // A row with right type 1 still awaits input, and type 2 is filled; the product row is
        // checked first, so a scan goes to the container only after a product has been chosen.
        if (tvProductCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(code)) return;
            // check product code 是否存在
            int get = -1;
            // The null check on infoItems means a scan made before the list has loaded ends in the
            // wrong-code warning.
            for (int i = 0; infoItems != null && i < infoItems.size(); i++) {
                if (code.equals(infoItems.get(i).getPRODUCT_CODE())
                        && infoItems.get(i).getISSUE_STATUS() == 0) {
                    get = i;
                    break;
                }
            }
            // The first unreported item with a matching product code is chosen. With duplicate
            // product codes, later items are selected once the earlier ones are reported.
            if (get < 0) {
                // Neither an unknown code nor a code whose matching items are all reported selects
                // anything.
                showWaringDialog("你扫入的商品条码有误");
                etScanCode.clearText();
                return;
            }
            String packageUkid = infoItems.get(get).getPACKAGE_UKID(); // select PackageUkid
            selectPosition = get;
            tvProductCode.setRightType(2);
            // The shown text comes from the input field, not from the code parameter.
            tvProductCode.setCoreText(etScanCode.getInputText());
            etScanCode.clearText();
            etScanCode.setHint("扫容器");
            bottomTwoItemView.getB_leftBtn().setEnabled(true);
        } else if (tvContainerCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(code)) return;
            // check 箱是否可拣货
            checkContainer(code);
        }
    }

    /**
     * 箱是否可包装
     */
    private void checkContainer(String containerId) {
        // The container is checked against the current stock; the reply arrives as code 2.
        Map<String, Object> params = new HashMap<>();
        params.put("ContainerID", containerId);
        params.put("Stockid", CommonData.getInstance().getStockId());
        params.put("message", "");
        httpPost("SwPickingNewAndroidWeb", "ContainerCanPicking", params, 2, true);
    }

    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("PRINT_BATCH_UKID", itemBean.getPRINT_BATCH_UKID());
        params.put("PACKAGE_STATUS", "990"); // 无货订单分配信息990; 锁定订单分配信息900
        params.put("isDJ", "true");
        httpPost("SwPickingNewAndroidWeb", "ListPackageByStatus", params, 0, true);
    }

    @Override
    protected void onSucceed(String jsonStr, int what) {
        // The base class handles the reply first; this method then branches on the request code.
        super.onSucceed(jsonStr, what);
        // Any exception, such as a parse error or a missing field, is only printed, and the screen
        // keeps its state.
        try {
            if (what == 0) {
                // package detail list
                ResponseBean<ArrayList<PackageLessExpressInfoItem>> detailInfo =
                        mGson.fromJson(jsonStr, new TypeToken<ResponseBean<ArrayList<PackageLessExpressInfoItem>>>() {
                        }.getType());
                if (detailInfo.getCode() == 0) {
                    if (EmptyUtils.notEmpty(detailInfo.getData())) {
                        // The list is shown only if at least one item is unreported; infoItems is
                        // set either way, so when every item is already reported the right button
                        // finishes the batch at once.
                        boolean isAnyProductNoIssue = false;
                        infoItems = detailInfo.getData();
                        for (int i = 0; i < infoItems.size(); i++) {
                            if (infoItems.get(i).getISSUE_STATUS() == 0) { // 0:未操作
                                isAnyProductNoIssue = true;
                                break;
                            }
                        }
                        if (isAnyProductNoIssue) {
                            orderAdapter.setNewInstance(infoItems);
                        }
                    } else {
                        toast("暂无数据");
                    }
                } else {
                    toast(detailInfo.getMsg());
                }
            } else if (what == 2) {
                // 箱是否可包装 CheckContainer
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean =
                        mGson.fromJson(jsonStr, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean,
                                OtherValueMsg>>>() {
                        }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        if (responseBean.getData().getValue()) {
                            // The container text is read from the input field, which
                            // submitLessException reads again for containId, so the field must not
                            // be cleared in between.
                            tvContainerCode.setCoreText(etScanCode.getInputText());
                            tvContainerCode.setRightType(2);
                            // 提交异常 无货异常提报
                            submitLessException();
                        } else {
                            etScanCode.clearText();
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                } else {
                    etScanCode.clearText();
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (what == 3) {
                // SePackageDpYcSave
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean =
                        mGson.fromJson(jsonStr, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean,
                                OtherValueMsg>>>() {
                        }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        if (responseBean.getData().getValue()) {
                            // Status 10 marks the item as reported here, so it no longer matches a
                            // product scan or counts as unscanned.
                            infoItems.get(selectPosition).setISSUE_STATUS(10); // 无货提报成功
                            infoItems.get(selectPosition).setCONTAINER_ID(tvContainerCode.getCoreText());
                            // 刷新页面
                            orderAdapter.notifyDataSetChanged();
                            bottomTwoItemView.getB_leftBtn().setEnabled(false);
                            etScanCode.clearText();
                            etScanCode.setHint("扫商品条码");
                            tvProductCode.setRightType(1);
                            tvContainerCode.setRightType(1);
                            tvProductCode.setCoreText("");
                            tvContainerCode.setCoreText("");

                            // The flag is true when any item still has ISSUE_STATUS 0; once none
                            // is left, the batch is finished automatically.
                            boolean isAnyProductIssue = false;
                            for (int i = 0; i < infoItems.size(); i++) {
                                if (infoItems.get(i).getISSUE_STATUS() == 0) { // 0:未操作
                                    isAnyProductIssue = true;
                                    break;
                                }
                            }
                            if (!isAnyProductIssue) {
                                // 最后无货异常提报，订单包装完成
                                packageFinish();
                            }
                        } else {
                            // On failure only the container step is undone; the chosen product
                            // stays, so the next scan is again taken as a container.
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
            } else if (what == 4) {
                // 订单包装完成 UpdateBatchPackaged
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean data = jsonObject.optBoolean("data");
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
            } else if (what == 5) {
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean =
                        mGson.fromJson(jsonStr, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean,
                                OtherValueMsg>>>() {
                        }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        if (responseBean.getData().getValue()) {
                            // 作废异常提报成功
                            if (EmptyUtils.notEmpty(lockInfoItems)) {
                                // 包裹PackageUkid List，锁定订单会用到
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", lockInfoItems);
                                bundle.putSerializable("itemBean", itemBean);
                                startActivity(SinglePieceNoProductLockSubmitActivity.class, bundle, true);
                            } else {
                                packageFinish(); // 包装完成
                            }
                        } else {
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                } else {
                    showWaringDialog(responseBean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goFinish() {
        // This screen closes before the completion page opens; that page's main button leads back
        // to the container scan screen.
        finishActivity();
        FinishedActivityDirector finishedActivityDirector =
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
                        .create();
        finishedActivityDirector.startFrom(this);
    }

    /**
     * 无货异常提报先选择订单，扫商品条码，扫容器
     * packageUkid 包裹ID
     * userid 用户ID
     * message 空
     * stockid 仓ID
     * containId 容器ID
     */
    private void submitLessException() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", CommonData.getInstance().getUserId());
        params.put("stockid", CommonData.getInstance().getStockId());
        params.put("message", "");
        // Relies on selectPosition set by the product scan; the container check does not change
        // it.
        params.put("packageUkid", infoItems.get(selectPosition).getPACKAGE_UKID());
        // The container id comes from the input field, the same text that was just shown in the
        // container row.
        params.put("containId", etScanCode.getInputText());
        httpPost("SwPickingNewAndroidWeb", "SePackageDpYcSave", params, 3, true);
    }

    /**
     * 订单包装完成
     */
    private void packageFinish() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", CommonData.getInstance().getUserId());
        // itemBean is non-null here, because each path to this call needs infoItems or the reply
        // to a request, and both exist only after requestData ran with itemBean set.
        params.put("printBatchUkid", itemBean.getPRINT_BATCH_UKID());
        params.put("containerid", itemBean.getContainerCode());
        httpPost("SwPickingNewAndroidWeb", "UpdateBatchPackaged", params, 4, true);
    }
}
