/*
 * Packs one print batch a piece at a time: each scanned product is resolved to its package,
 * printed through a socket service, then saved, and counters show saved packages against the
 * total. scanProductCode resolves the code and scanProductCodeDealWith posts request 0. An
 * accepted reply sets productItemInfo, and initUiData posts a Print event whose request id is
 * count. onEventMainThread matches the print reply by that id and calls packageSave (request 2),
 * whose success raises count. count and printing are shared by these steps, so count changes only
 * after a save. secondConfirmDialog ends the batch through packageFinish (request 3) or
 * submitLessProduct (request 1).
 */
package com.sellenex.single_packing.activity.single_piece_packing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.service.SocketService;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.ServiceUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.PackageInformationItem;
import com.sellenex.single_packing.bean.PackageProductItemInfo;
import com.sellenex.print_delivery_order.bean.PrintOrderResponseItem;
import com.sellenex.single_packing.bean.ScanProductResponseItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SinglePiecePackingScanProductActivity extends BaseScanCodeActivity {

    private CodeInputView etScanCode;               // 扫描框
    private SingleRowTextView tvProductCode;          // 商品编码

    private BottomTwoItemView bottomTwoItemView;    // 底部两个按钮

    private TextView tvPrintBatchNo;           // 打印批次号
    private TextView tvTransportUnit;           // 运输单位
    private TextView tvServiceName;             // 服务产品

    private LinearLayout llNumber;              // 数量布局
    private TextView tvScanNumber;
    private TextView tvTotalNumber;
    private TextView tvCancelCheckNumber;       // 锁定/作废数量
    private TextView tvPickingLessNumber;       // 拣选少料数量

    /**
     * Batch information from the container screen, including the container code that screen set;
     * later methods use it without a null check.
     */
    private PackageInformationItem itemBean;                 // 包装信息对象
    /**
     * Package for the current scan; it is replaced on each accepted lookup and read by initUiData
     * and packageSave.
     */
    private PackageProductItemInfo productItemInfo;
    private String scanCode;                                   // 最后扫描的商品编码
    /**
     * Last saved package, used by reprint; it starts empty and the reprint button stays disabled
     * until a first save.
     */
    private PackageProductItemInfo lastProductItemInfo;        // 最后一个商品对象

    /**
     * Count of saved packages, including those packed before this screen opened; it also serves as
     * the print request id.
     */
    private int count = 0;
    /**
     * Packages already saved plus packages picked and waiting; reaching it means the batch is
     * fully packed.
     */
    private int totalNumber = 0;
    /**
     * True from a print until its save answers or the print fails. The print's reply saves
     * productItemInfo, so another package is not taken meanwhile.
     */
    private boolean printing;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_piece_packing_scan_product;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected void initContentView(View rootView) {
        mTitleText.setText("单件包装");

        lastProductItemInfo = new PackageProductItemInfo();

        etScanCode = rootView.findViewById(R.id.et_scan_code);
        tvProductCode = rootView.findViewById(R.id.tv_product_code);
        bottomTwoItemView = rootView.findViewById(R.id.bottom_two_item);

        tvPrintBatchNo = rootView.findViewById(R.id.tv_print_batch_no);
        tvTransportUnit = rootView.findViewById(R.id.tv_transport_unit);
        tvServiceName = rootView.findViewById(R.id.tv_service_name);

        llNumber = rootView.findViewById(R.id.ll_number);
        tvScanNumber = rootView.findViewById(R.id.tv_scan_number);
        tvTotalNumber = rootView.findViewById(R.id.tv_total_number);
        tvPickingLessNumber = rootView.findViewById(R.id.tv_picking_less_num);
        tvCancelCheckNumber = rootView.findViewById(R.id.tv_cancel_check_num);


        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int count) {
                scanProductCode(code);
                return true;
            }
        });

        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                repeatPrintConfirmDialog();
            }

            @Override
            public void onClickRightBtn() {
                secondConfirmDialog();
            }
        });


        // The Bundle comes from the container screen under the key "data"; without it, counts stay
        // 0 and itemBean stays null.
        Bundle bundle = getBundle();
        if (bundle != null) {
            itemBean = (PackageInformationItem) bundle.getSerializable("data");
            if (itemBean != null) {
                tvPrintBatchNo.setText("打印批次号：" + itemBean.getPRINT_BATCH_NO());
                tvTransportUnit.setText("运输单位：" + itemBean.getTRANSPORTER_UNIT_NAME());
                tvServiceName.setText("服务产品：" + itemBean.getSERVICE_NAME());
                llNumber.setVisibility(View.VISIBLE);
                tvScanNumber.setText(itemBean.getPACKAGE_PACKAGEOVER_NUM() + "");
                // Example: PACKAGEOVER 2 and PICKINGOVER 3 give count 2 and total 5, shown as "2"
                // and "/5".
                totalNumber = itemBean.getPACKAGE_PACKAGEOVER_NUM() + itemBean.getPACKAGE_PICKINGOVER_NUM();
                tvTotalNumber.setText("/" + totalNumber);
                if (itemBean.getPACKAGE_ERROR_NUM() != 0) {
                    tvCancelCheckNumber.setText("锁定/作废：" + itemBean.getPACKAGE_ERROR_NUM());
                }
                if (itemBean.getPACKAGE_OUTOFSTOCK_NUM() != 0) {
                    tvPickingLessNumber.setText("拣选少料：" + itemBean.getPACKAGE_OUTOFSTOCK_NUM());
                }
                count = itemBean.getPACKAGE_PACKAGEOVER_NUM();
                // If every package was already saved before this screen opened, the right button
                // is retitled at once.
                if (count == totalNumber) {
                    bottomTwoItemView.setRightBtnTitle("包装完成");
                }
                // Reprint has nothing to resend until a package has been saved on this screen.
                bottomTwoItemView.getB_leftBtn().setEnabled(false);
            }
        }
    }

    /**
     * 重复打印需弹窗提示
     */
    private void repeatPrintConfirmDialog() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmAndCancelListenDialog("补打",
                "只有在快递单没有打印出来或破损的情况下，才需要进行补打快递单，是否确认要补打上一个快递单？", true, new CustomDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        customDialog.dismiss();
                        repeatPrint();
                    }
                }, new CustomDialog.onCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        customDialog.dismiss();
                    }
                }, "补打", "不补打");
    }

    /**
     * 重复打印
     */
    private void repeatPrint() {
        // 判断socket服务是否启动
        if (!ServiceUtils.isServiceRunning(getApplicationContext(), "com.sellenex.base_business.service.SocketService")) {
            // The socket service is started if it is not running, because the print request
            // travels to it over EventBus.
            Intent intent = new Intent(getApplicationContext(), SocketService.class);
            LogUtils.showLog("repeatPrint startService");
            startService(intent);
        }
        WebSocketSendMessageEvent sendMessageEvent = new WebSocketSendMessageEvent();
        sendMessageEvent.setMethod("Print");
        // The last save raised count, so count − 1 is the id the saved package was printed with.
        // onEventMainThread matches only count, so this reply is ignored and no second save
        // follows.
        sendMessageEvent.setRequestId(String.valueOf(count - 1));
        HashMap hashMap = new HashMap();
        hashMap.put("PackageUkid", lastProductItemInfo.getPACKAGE_UKID());
        hashMap.put("UserId", CommonData.getInstance().getUserId());
        // Marks the request as a reprint of the package recorded by the last successful save.
        hashMap.put("Reprint", "true");
        sendMessageEvent.setData(hashMap);
        EventBus.getDefault().post(sendMessageEvent);
    }

    private void goFinish() {
        // This screen closes before the finished screen opens, and that screen's main button leads
        // back to container scanning.
        finishActivity();
        FinishedActivityDirector.Builder builder = new FinishedActivityDirector.Builder();
        builder.mainTitle("包装完成")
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
     * 商品扫描
     *
     * @param code
     */
    private void scanProductCode(String code) {
        if (EmptyUtils.isEmpty(code)) {
            return;
        }
        // Kept before resolving so that initUiData can show the raw code as scanned.
        scanCode = code;
        new ProductCodeUtils().getCutProductCode(this, code, "0", null, true, new ProductCodeUtils.OnProductCodeGetListener() {
            @Override
            public void onGetFinish(int state, CutProductBean productBean, String message) {
                // Only state 0 goes on to the package lookup; any other state is dropped here.
                if (state == 0) {
                    scanProductCodeDealWith(productBean);
                }
            }
        });
    }

    /**
     * 商品扫描处理
     */
    private void scanProductCodeDealWith(CutProductBean productBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("PRODUCT_CODE", productBean.getPRODUCT_CODE());
        // The package is looked up by product code within this print batch, and the reply returns
        // as request code 0.
        map.put("PRINT_BATCH_UKID", itemBean.getPRINT_BATCH_UKID());
        map.put("message", "");
        httpPost("SwPickingNewAndroidWeb", "GetSePackageDJByPrintUkid", map, 0, true);
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    @Override
    protected void onSucceed(String msg, int requestCode) {
        super.onSucceed(msg, requestCode);
        try {
            // Request codes: 0 is the package lookup, 1 is ending with short stock, 2 is saving a
            // printed package and 3 is finishing the batch.
            if (requestCode == 0) {
                ResponseBean<PublicResponseItemBean<PackageProductItemInfo, OtherValueMsg>> responseBean = mGson.fromJson(msg, new TypeToken<ResponseBean<PublicResponseItemBean<PackageProductItemInfo, OtherValueMsg>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData().getValue() != null) {
                        // The package already printing may be scanned again; another one waits.
                        if (printing && !responseBean.getData().getValue().getPACKAGE_UKID().equals(productItemInfo.getPACKAGE_UKID())) {
                            etScanCode.clearText();
                            showWaringDialog("上一件商品还未打印保存完成");
                            return;
                        }
                        // Re-scanning the package already printing passes the guard and sends
                        // another Print with the same request id, because count has not changed.
                        productItemInfo = responseBean.getData().getValue();
                        initUiData();
                    } else {
                        etScanCode.clearText();
                        String msgStr = responseBean.getData().getOthervalue().getMessage();
                        showWaringDialog(msgStr);
                    }
                } else {
                    // A failed lookup clears the box without any message.
                    etScanCode.clearText();
                }
            } else if (requestCode == 1) {
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(msg, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        boolean result = responseBean.getData().getValue();
                        if (result) {
                            toast("结束成功");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", itemBean);
                            // Once short stock is accepted, the batch goes on to the short-stock
                            // submission screen.
                            startActivity(SinglePieceLessSubmitActivity.class, bundle, true);
                        } else {
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                } else {
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (requestCode == 2) {
                // Any save reply ends the printing state, whether it succeeds or not, so the next
                // package can be taken.
                printing = false;
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(msg, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        boolean result = responseBean.getData().getValue();
                        if (result) {
                            // count rises only here. Example: 2 becomes 3, and the next Print uses
                            // request id "3".
                            tvScanNumber.setText(String.valueOf(++count));
                            tvProductCode.setCoreText("");
                            tvProductCode.setRightType(1);
                            etScanCode.clearText();
                            // Records the saved package so that reprint resends this one.
                            lastProductItemInfo.setPACKAGE_UKID(productItemInfo.getPACKAGE_UKID());
                            bottomTwoItemView.getB_leftBtn().setEnabled(true);
                            bottomTwoItemView.getB_rightBtn().setEnabled(true);
                            // When count reaches total, the right button now means ending the
                            // batch.
                            if (count == totalNumber) {
                                bottomTwoItemView.getB_rightBtn().setText("结束包装");
                            }
                        } else {
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                } else {
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (requestCode == 3) {
                // This reply is read as raw JSON: code "0" with data true finishes the batch, and
                // data false shows a failure toast.
                JSONObject object = new JSONObject(msg);
                String code = object.optString("code");
                String msg1 = object.optString("msg");
                boolean data = object.optBoolean("data");
                if ("0".equals(code)) {
                    if (data) {
                        goFinish();
                    } else {
                        toast("提交失败");
                    }
                } else {
                    // An error reply with an empty msg shows nothing.
                    if (EmptyUtils.notEmpty(msg1)) {
                        toast("提交失败" + msg1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUiData() {
        // The display shows the last scanned code, from the input box or a socket scan.
        tvProductCode.setCoreText(scanCode);
        // Shows the scanned code in the product row and clears the box for the next scan.
        tvProductCode.setRightType(2);
        etScanCode.clearText();
        // 判断socket服务是否启动
        if (!ServiceUtils.isServiceRunning(getApplicationContext(), "com.sellenex.base_business.service.SocketService")) {
            Intent intent = new Intent(getApplicationContext(), SocketService.class);
            LogUtils.showLog("Print startService");
            startService(intent);
        }
        WebSocketSendMessageEvent sendMessageEvent = new WebSocketSendMessageEvent();
        sendMessageEvent.setMethod("Print");
        // The id is the number of packages saved before this one. Example: with count 2 the id is
        // "2", and onEventMainThread saves only a reply carrying "2" while count is still 2.
        sendMessageEvent.setRequestId(String.valueOf(count));
        // Set before the event is posted, so a lookup for another package is refused until the
        // save answers or the print fails.
        printing = true;
        HashMap data = new HashMap();
        data.put("PackageUkid", productItemInfo.getPACKAGE_UKID());
        data.put("UserId", CommonData.getInstance().getUserId());
        sendMessageEvent.setData(data);
        EventBus.getDefault().post(sendMessageEvent);
    }

    /**
     * 结束包装需弹窗提示
     */
    private void secondConfirmDialog() {
        // A fully packed batch is routed like on the container screen: short stock first, then
        // lock/cancel, otherwise packageFinish.
        if (count == totalNumber) {
            if (itemBean.getPACKAGE_OUTOFSTOCK_NUM() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", itemBean);
                startActivity(SinglePieceLessSubmitActivity.class, bundle, true);
            } else if (itemBean.getPACKAGE_ERROR_NUM() > 0) {
                // 若为0，则判断锁定/作废提交数量是否大于0
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", itemBean);
                startActivity(SinglePieceLockAndCancelSubmitActivity.class, bundle, true);
            } else {
                packageFinish();
            }
        } else {
            // Example: with total 5 and count 3 the dialog says 2 packages remain; confirming
            // reports short stock through submitLessProduct.
            String msg = "还有" + (totalNumber - count) + "单商品未包装，结束包装后会提报少料，是否继续结束包装？";
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.createConfirmAndCancelListenDialog("确认结束包装", msg, true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    customDialog.dismiss();
                    submitLessProduct();
                }
            }, new CustomDialog.onCancelClickListener() {
                @Override
                public void onCancelClick() {
                    customDialog.dismiss();
                }
            }, "结束包装", "取消");
        }
    }

    /**
     * 包装完成
     */
    private void packageFinish() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", CommonData.getInstance().getUserId());
        map.put("printBatchUkid", itemBean.getPRINT_BATCH_UKID());
        // Uses the container code that the container screen stored on itemBean.
        map.put("containerid", itemBean.getContainerCode());
        httpPost("SwPickingNewAndroidWeb", "UpdateBatchPackaged", map, 3, true);
    }


    /**
     * 提交缺料商品
     */
    private void submitLessProduct() {
        Map<String, Object> map = new HashMap<>();
        map.put("stockid", CommonData.getInstance().getStockId());
        map.put("userid", CommonData.getInstance().getUserId());
        map.put("PRINT_BATCH_UKID", itemBean.getPRINT_BATCH_UKID());
        map.put("message", "");
        // The reply comes back as request code 1, which on success opens the short-stock screen.
        httpPost("SwPickingNewAndroidWeb", "packageOver", map, 1, true);
    }

    /**
     * 保存包装
     */
    private void packageSave() {
        Map<String, Object> map = new HashMap<>();
        map.put("stockid", CommonData.getInstance().getStockId());
        map.put("userid", CommonData.getInstance().getUserId());
        // Saves productItemInfo, which the printing guard keeps on the package just printed.
        map.put("packageUkid", productItemInfo.getPACKAGE_UKID());
        map.put("message", "");
        httpPost("SwPickingNewAndroidWeb", "DJPackageSave", map, 2, false);
    }


    /**
     * Runs on the main thread and dispatches on the "method" field of each socket message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketMessageResultEvent event) {
        try {
            if (event != null) {
                if (EmptyUtils.notEmpty(event.getMsg())) {
                    String jsonStr = event.getMsg();
                    String method = new JSONObject(jsonStr).optString("method");
                    if ("Print".equals(method)) {
                        SocketMessageResultBean<PrintOrderResponseItem> responseBean = mGson.fromJson(jsonStr, new TypeToken<SocketMessageResultBean<PrintOrderResponseItem>>() {
                        }.getType());
                        PrintOrderResponseItem responseItem = responseBean.getData();
                        LogUtils.showLog("count=" + count + ",responseItem.getRequestId()=" + responseItem.getRequestId());
                        // 返回成功后，判断该扫描返回对应请求
                        if (String.valueOf(count).equals(responseItem.getRequestId())) {
                            // Only a reply whose id equals the current count is handled. Code
                            // "200" leads to a save; any other code clears printing and shows the
                            // reason.
                            if ("200".equals(responseItem.getCode())) {
                                toast(responseItem.getMsg());
                                packageSave();
                            } else {
                                printing = false;
                                showWaringDialog(responseItem.getMsg());
                            }
                        }
                    } else if ("Scan".equals(method)) {
                        SocketMessageResultBean<ScanProductResponseItem> responseBean = mGson.fromJson(jsonStr, new TypeToken<SocketMessageResultBean<ScanProductResponseItem>>() {
                        }.getType());
                        ScanProductResponseItem responseItem = responseBean.getData();
                        // Product scans arriving over the socket take the same path as typed
                        // input, including the printing guard.
                        if ("product".equals(responseItem.getScanType())) {
                            scanProductCode(responseItem.getResult());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A malformed socket message is only logged, and the printing state is left as it was.
            e.printStackTrace();
        }
    }
}
