/*
 * Runs the receiving screen for one delivery handover. It loads the handover detail, then takes
 * scanned waybill numbers and container barcodes and records each container as a received box on
 * the server. The HandOverBean from the launching bundle supplies DELIVERY_REGISTER_UKID to
 * requestData, whose reply (request 0) fills mHandOverDetailBean and the count labels. Scanning is
 * a two-step state machine held in the right types of tvTransCode and tvGoodsCode: a waybill must
 * pass its checks before a container can be scanned, and each container save raises the local
 * received count. Finishing or leaving compares received plus rejected boxes with the total, and
 * finishing on a mismatch chains requests 1 and 2 through onSucceed before posting HandOverRefresh
 * and closing.
 */
package com.sellenex.hand_over.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.StringUtils;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.hand_over.R;
import com.sellenex.hand_over.bean.GetPutPackContainerIDListBean;
import com.sellenex.hand_over.bean.HandOverBean;
import com.sellenex.hand_over.bean.HandOverDetailBean;
import com.sellenex.hand_over.bean.PrDeliveryRegisterOutSidListByTransferBean;
import com.sellenex.hand_over.bean.StatusItemBean;
import com.sellenex.hand_over.event.HandOverRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 交接详情
 */
public class HandOverDetailActivity extends BaseScanCodeActivity implements View.OnClickListener {

    /**
     * The one input used by both scan steps. Its hint shows which step expects input, and most
     * rejections and completions clear it and give it focus again.
     */
    private CodeInputView etScanCode;

    /**
     * Header labels filled by initData from mHandOverDetailBean. Only the received count label is
     * updated again later, after each saved container.
     */
    private TextView mRegisterNumText;
    private TextView mCarNumText;
    private TextView mTotalBoxNumText;
    private TextView mDoorNumText;
    private TextView mReceivedBoxNumText;
    private TextView mRejectBoxNumText;


    /**
     * Right type 1 means the row still awaits its code and 2 means a code is accepted.
     * scanInputCode reads these types to pick the step, and resetScan puts both back to 1.
     */
    private SingleRowTextView tvTransCode;
    private SingleRowTextView tvGoodsCode;


    /**
     * The handover row passed in the bundle under "data". Only its DELIVERY_REGISTER_UKID is read,
     * and requestData and the finish save depend on it.
     */
    private HandOverBean mHandOverBean;
    private BottomTwoItemView leftItem;
    /**
     * The first row of the GetTransferDetailList reply. It stays null until request 0 returns
     * data, so until then waybill scans return early and backCheck finishes at once. Its
     * RECEIVED_BOX_NUM is raised locally after each saved container.
     */
    private HandOverDetailBean mHandOverDetailBean;
    /**
     * Created in initContentView without a looper argument, so it posts to the thread that ran
     * that method. It is used only for the 500 ms pause after a saved container.
     */
    private Handler handler;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hand_over_detail;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("交接详情");

        handler = new Handler();

        etScanCode = (CodeInputView) view.findViewById(R.id.et_scan_code);
        mRegisterNumText = (TextView) view.findViewById(R.id.register_num);
        mCarNumText = (TextView) view.findViewById(R.id.car_num);
        mTotalBoxNumText = (TextView) view.findViewById(R.id.total_box_num);
        mDoorNumText = (TextView) view.findViewById(R.id.door_number);
        mReceivedBoxNumText = (TextView) view.findViewById(R.id.received_box_num);
        mRejectBoxNumText = (TextView) view.findViewById(R.id.reject_box_num);

        tvTransCode = (SingleRowTextView) view.findViewById(R.id.tv_trans_code);
        tvGoodsCode = (SingleRowTextView) view.findViewById(R.id.tv_goods_code);

        leftItem = (BottomTwoItemView) view.findViewById(R.id.bottom_item);

        // requestData at the end of this method reads mHandOverBean, so the bundle is expected to
        // carry the row under "data".
        Bundle bundle = getBundle();
        if (bundle != null) {
            mHandOverBean = (HandOverBean) bundle.getSerializable("data");
        }

        etScanCode.setHint("运单号");
        initListener();

        // Loading starts at once. Waybill scans made before the reply arrives do nothing, because
        // mHandOverDetailBean is still null.
        requestData();
    }

    /**
     * Wires the back button, the scan input and the two bottom buttons. The left button restarts
     * the scan sequence and the right button tries to finish receiving.
     */
    private void initListener() {
        mBackBt.setOnClickListener(this);

        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int inputType) {
                // Every finished input, typed or scanned, goes through scanInputCode, which picks
                // the step from the row states.
                scanInputCode(code);
                return false;
            }
        });

        leftItem.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                resetScan();
            }

            @Override
            public void onClickRightBtn() {
                receiveFinish();
            }
        });
    }

    /**
     * Returns the screen to the waybill step: the hint goes back to waybill, and both rows are
     * emptied and set to type 1, so the next input counts as a waybill again. Only views change
     * here; containers already saved on the server stay saved.
     */
    private void resetScan() {
        etScanCode.setHint("运单号");
        etScanCode.clearText();
        etScanCode.becomeFocus();

        tvGoodsCode.setRightType(1);
        tvTransCode.setRightType(1);

        tvTransCode.setCoreText("");
        tvGoodsCode.setCoreText("");
    }

    /**
     * Routes one input by row state. If tvTransCode is 1 the input is a waybill; otherwise, if
     * tvGoodsCode is 1, it is a container barcode; if both are 2, as in the 500 ms after a save,
     * the input is ignored. The server calls for either step run inside a Runnable given to
     * ThreadUtils.newThread, and view changes are posted back through runOnUiThread.
     */
    private void scanInputCode(final String text) {
        if (tvTransCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(text)) {
                showWaringDialog("请填写运单号");
                return;
            }
            // Without the loaded detail there is no transporter ID to send, so the scan is dropped
            // without a dialog.
            if (mHandOverDetailBean == null) {
                return;
            }
            // The checks below run in order, and any rejection returns before the waybill row is
            // filled: register lookup or registration, the duplicate warning, then the
            // pending-status lookup.
            ThreadUtils.newThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("outSid", text);
                            hashMap.put("transporterID", mHandOverDetailBean.getTRANSPORTER_ID());
                            hashMap.put("deliveryRegisterUkid", mHandOverBean.getDELIVERY_REGISTER_UKID());
                            String str = httpPostSync("PrReceiptTransferWeb", "PrDeliveryRegisterOutSidListByTransfer", hashMap);
                            try {
                                LogUtils.showLog("str=" + str);
                                ResponseBean<ArrayList<PrDeliveryRegisterOutSidListByTransferBean>> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<PrDeliveryRegisterOutSidListByTransferBean>>>() {
                                }.getType());
                                // A non-zero code skips both sub-checks and falls through to the
                                // duplicate check.
                                if (responseBean.getCode() == 0) {
                                    // No register entry exists for this waybill yet, so AddRegion
                                    // is called to register it under this transporter, stock and
                                    // register before going on.
                                    if (EmptyUtils.isEmpty(responseBean.getData())) {
                                        HashMap<String, Object> hashParam = new HashMap<>();

                                        HashMap<String, Object> registerHash = new HashMap<>();
                                        registerHash.put("TRANSPORTER_ID", mHandOverDetailBean.getTRANSPORTER_ID());
                                        registerHash.put("STOCK_ID", CommonData.getInstance().getStockId());
                                        registerHash.put("DELIVERY_REGISTER_UKID", mHandOverBean.getDELIVERY_REGISTER_UKID());
                                        hashParam.put("register", registerHash);

                                        HashMap<String, Object> infoHash = new HashMap<>();
                                        // In the list entry only OUT_SID carries data. The zeros
                                        // and empty strings are sent as they are, and the link to
                                        // the register comes from the register map.
                                        infoHash.put("DELIVERY_REGISTER_UKID", 0);
                                        infoHash.put("OUT_SID", text);
                                        infoHash.put("REGISTER_OUT_SID_UKID", 0);
                                        infoHash.put("RELATED_ORDER_UKID", 0);
                                        infoHash.put("RELATED_TYPE", "");
                                        hashParam.put("listOutSid", infoHash);
                                        hashParam.put("outMessage", "");
                                        String string = httpPostSync("PrReceiptTransferWeb", "AddRegion", hashParam);
                                        ResponseBean<CanDoItemBean> registerItem = mGson.fromJson(string, new TypeToken<ResponseBean<CanDoItemBean>>() {
                                        }.getType());
                                        // The waybill is refused only when AddRegion answers code
                                        // 0 with value false. A non-zero code or a true value lets
                                        // the scan continue.
                                        if (registerItem.getCode() == 0) {
                                            if (!registerItem.getData().isValue()) {
                                                showWaringDialog(registerItem.getData().getOthervalue().getOutMessage());
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        etScanCode.clearText();
                                                        etScanCode.becomeFocus();
                                                    }
                                                });
                                                return;
                                            }
                                        }
                                        LogUtils.showLog(string);
                                    } else {
                                        // Only the first returned entry is checked. The waybill is
                                        // refused only if RELATED_ORDER_UKID and OWNER_RELA_STO
                                        // are both the string "0"; for example "0" with "5"
                                        // passes.
                                        PrDeliveryRegisterOutSidListByTransferBean data = responseBean.getData().get(0);
                                        if (data.getRELATED_ORDER_UKID().equals("0") && data.getOWNER_RELA_STO().equals("0")) {
                                            showWaringDialog("该货主未关联不允许入库");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    etScanCode.clearText();
                                                    etScanCode.becomeFocus();
                                                }
                                            });
                                            return;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure anywhere in this block ends the scan with only a
                                // stack trace, and the input text stays in place.
                                e.printStackTrace();
                                return;
                            }

                            // This check only warns. A true data flag shows the already-scanned
                            // dialog, but the flow still goes on to GetList.
                            HashMap<String, Object> hashMap1 = new HashMap<>();
                            hashMap1.put("outSid", text);
                            hashMap1.put("stockID", CommonData.getInstance().getStockId());
                            String isExistOutSidStr = httpPostSync("PrReceiptTransferWeb", "isExistOutSid", hashMap1);
                            try {
                                JSONObject jsonObject = new JSONObject(isExistOutSidStr);
                                if (jsonObject.optBoolean("data")) {
                                    showWaringDialog("你扫入的运单号已扫过，请注意");
                                }
                            } catch (Exception e) {
                                // An unparseable reply ends the scan without a dialog.
                                return;
                            }

                            HashMap<String, Object> hashMap2 = new HashMap<>();
                            hashMap2.put("OUT_SIDS", text);
                            // GetList looks up the waybill's pending status. Code 0 with an empty
                            // list means nothing is left to receive for it, so the scan is
                            // refused.
                            String getListStr = httpPostSync("PrReceiptTransferWeb", "GetList", hashMap2);
                            try {
                                ResponseBean<ArrayList<StatusItemBean>> itemBeans = mGson.fromJson(getListStr, new TypeToken<ResponseBean<ArrayList<StatusItemBean>>>() {
                                }.getType());
                                if (itemBeans.getCode() == 0) {
                                    if (EmptyUtils.isEmpty(itemBeans.getData())) {
                                        showWaringDialog("你扫入的运单号已收货完成");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                etScanCode.clearText();
                                                etScanCode.becomeFocus();
                                            }
                                        });
                                        return;
                                    }

                                } else {
                                    // A non-zero code shows the server message and refuses the
                                    // waybill.
                                    showWaringDialog(itemBeans.getMsg());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            etScanCode.clearText();
                                            etScanCode.becomeFocus();
                                        }
                                    });
                                    return;
                                }
                            } catch (Exception e) {
                                return;
                            }

                            // All checks passed. The code records the waybill in tvTransCode,
                            // marks it accepted (2) and switches the hint to the receipt barcode,
                            // so the next input takes the container branch.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etScanCode.clearText();
                                    etScanCode.becomeFocus();

                                    etScanCode.setHint("收货条码");
                                    tvTransCode.setCoreText(text);
                                    tvTransCode.setRightType(2);
                                    tvGoodsCode.setRightType(1);
                                }
                            });

                        }
                    }
            );
        } else if (tvGoodsCode.getRightType() == 1) {
            // This is the container step, reached only once a waybill is accepted and tvGoodsCode
            // is 1. The waybill stays in tvTransCode for every container scanned after it.
            if (EmptyUtils.isEmpty(text)) {
                showWaringDialog("请填写收货条码");
                etScanCode.becomeFocus();
                return;
            }

            // Length is checked on the raw text before deleteBlank. A code of 16 characters passes
            // and one of 17 is refused.
            if (text.length() > 16) {
                showWaringDialog("你扫入的收货条码长度过长！");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }

            ThreadUtils.newThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, Object> boxHashMap = new HashMap<>();
                            boxHashMap.put("containerID", text);
                            boxHashMap.put("stockID", CommonData.getInstance().getStockId());
                            // The container must not be in use, and data true refuses it.
                            // getBoolean throws when data is missing or not a boolean, and the
                            // catch then ends the scan silently.
                            String str = httpPostSync("PrReceiptPackingWeb", "IsContainerUsed", boxHashMap);
                            LogUtils.showLog("str = " + str);
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                boolean aBoolean = jsonObject.getBoolean("data");
                                if (aBoolean) {
                                    showWaringDialog("你扫入的容器被占用");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            etScanCode.clearText();
                                            etScanCode.becomeFocus();
                                        }
                                    });
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }


                            // Fetches the containers packed for this transporter and waybill. The
                            // waybill is read back from tvTransCode's text.
                            HashMap<String, Object> getHashMap = new HashMap<>();
                            getHashMap.put("transporterID", mHandOverDetailBean.getTRANSPORTER_ID());
                            getHashMap.put("outSid", StringUtils.deleteBlank(tvTransCode.getCoreText()));
                            String getListString = httpPostSync("PrReceiptTransferWeb", "GetPutPackContainerIDList", getHashMap);
                            LogUtils.showLog("str = " + getListString);
                            ResponseBean<ArrayList<GetPutPackContainerIDListBean>> getRespone;
                            try {
                                getRespone = mGson.fromJson(getListString, new TypeToken<ResponseBean<ArrayList<GetPutPackContainerIDListBean>>>() {
                                }.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            if (getRespone != null) {
                                if (getRespone.getCode() == 0) {
                                    // isInList starts false. When notEmpty is false for the list,
                                    // it is set true and no membership check applies. Otherwise
                                    // some BOX_NO must equal the scanned code after deleteBlank.
                                    boolean isInList = false;

                                    if (EmptyUtils.notEmpty(getRespone.getData())) {
                                        ArrayList<GetPutPackContainerIDListBean> boxNoList = getRespone.getData();
                                        for (int i = 0; i < boxNoList.size(); i++) {
                                            GetPutPackContainerIDListBean idListBean = boxNoList.get(i);
                                            if (idListBean.getBOX_NO().equals(StringUtils.deleteBlank(text))) {
                                                isInList = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        isInList = true;
                                    }

                                    if (!isInList) {
                                        showWaringDialog("你扫入的容器在装包的列表中不存在");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                etScanCode.clearText();
                                                etScanCode.becomeFocus();
                                            }
                                        });
                                        return;
                                    }
                                } else {
                                    // A non-zero code, or a null response below, ends the scan
                                    // with no dialog and no reset of the input.
                                    return;
                                }
                            } else {
                                return;
                            }


                            // The save needs three server-issued values, fetched in this order: a
                            // receipt detail unit ID, a receipt number and the container's UKID.
                            // Any non-zero code shows its msg and stops before anything is saved.
                            String ukid = httpPostSync("SyBaseInfoWeb", "GetUkidNo", null);
                            LogUtils.showLog("str = " + ukid);
                            String UKIDNO;
                            try {
                                JSONObject ukidJson = new JSONObject(ukid);
                                if (ukidJson.getInt("code") != 0) {
                                    showWaringDialog(ukidJson.getString("msg"));
                                    return;
                                } else {
                                    //收货明细单位ID
                                    UKIDNO = ukidJson.getString("data");
                                }
                            } catch (Exception e) {
                                showWaringDialog(e.toString());
                                return;
                            }
                            String noStr = httpPostSync("SyBaseInfoWeb", "GetReceiptNo", null);
                            LogUtils.showLog("str = " + noStr);

                            String NO;
                            try {
                                JSONObject noJson = new JSONObject(noStr);
                                if (noJson.getInt("code") != 0) {
                                    showWaringDialog(noJson.getString("msg"));
                                    return;
                                } else {
                                    //收货明细单编号
                                    NO = noJson.getString("data");
                                }
                            } catch (Exception e) {
                                showWaringDialog(e.toString());
                                return;
                            }


                            // The container UKID is looked up with the same code that passed the
                            // length, in-use and list checks.
                            HashMap<String, Object> getUkIdHashMap = new HashMap<>();
                            getUkIdHashMap.put("containerID", StringUtils.deleteBlank(text));
                            getUkIdHashMap.put("stockID", CommonData.getInstance().getStockId());
                            String getUkiddStr = httpPostSync("PrReceiptPackingWeb", "GetContainerUkid", getUkIdHashMap);
                            LogUtils.showLog("str = " + getUkiddStr);

                            String uckid;
                            try {
                                JSONObject getUkidJson = new JSONObject(getUkiddStr);
                                if (getUkidJson.getInt("code") != 0) {
                                    showWaringDialog(getUkidJson.getString("msg"));
                                    return;
                                } else {
                                    //容器UKID
                                    uckid = getUkidJson.getString("data");
                                }
                            } catch (Exception e) {
                                showWaringDialog(e.toString());
                                return;
                            }

                            // This is the save request. receivedBoxNum is the current local count
                            // plus one, so 3 received so far sends 4. Here deliveryRegisterUkid
                            // comes from the detail bean, not from the bundle bean.
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("deliveryRegisterUkid", mHandOverDetailBean.getDELIVERY_REGISTER_UKID());
                            hashMap.put("receiptUkid", UKIDNO);
                            hashMap.put("receiptNO", NO);
                            hashMap.put("containeUkid", uckid);
                            hashMap.put("receiptUserID", CommonData.getInstance().getUserId());
                            hashMap.put("containerID", StringUtils.deleteBlank(text));
                            hashMap.put("receivedBoxNum", mHandOverDetailBean.getRECEIVED_BOX_NUM() + 1);
                            hashMap.put("operationLogUkid", 0);
                            hashMap.put("operationCode", "");
                            hashMap.put("operationName", "");
                            hashMap.put("message", "");
                            hashMap.put("stockID", CommonData.getInstance().getStockId());
                            hashMap.put("transporterID", mHandOverDetailBean.getTRANSPORTER_ID());
                            hashMap.put("outSid", StringUtils.deleteBlank(tvTransCode.getCoreText()));
                            String responeStr = httpPostSync("PrReceiptTransferWeb", "PrReceiptTransferDetailSave", hashMap);
                            LogUtils.showLog("str = " + responeStr);
                            try {
                                // Success is judged only by data.value. False shows the message
                                // from othervalue and leaves tvGoodsCode at 1, so another
                                // container code can be entered. Note that the input text is not
                                // cleared.
                                ResponseBean<CanDoItemBean> responeBean = mGson.fromJson(responeStr, new TypeToken<ResponseBean<CanDoItemBean>>() {
                                }.getType());
                                if (!responeBean.getData().isValue()) {
                                    showWaringDialog(responeBean.getData().getOthervalue().getMessage());
                                    return;
                                }
                            } catch (Exception e) {
                                showWaringDialog(e.toString());
                                return;
                            }

                            // Shows the saved code as type 2. While both rows are 2, scanInputCode
                            // ignores new input.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvGoodsCode.setCoreText(text);
                                    tvGoodsCode.setRightType(2);

                                    // After 500 ms the container row goes back to 1 for the next
                                    // box of the same waybill. The local received count rises by
                                    // one to match the receivedBoxNum just sent, so 3 becomes 4 on
                                    // screen.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            etScanCode.clearText();
                                            etScanCode.becomeFocus();

                                            etScanCode.setHint("收货条码");
                                            tvGoodsCode.setCoreText("");
                                            tvGoodsCode.setRightType(1);

                                            mHandOverDetailBean.setRECEIVED_BOX_NUM(mHandOverDetailBean.getRECEIVED_BOX_NUM() + 1);
                                            mReceivedBoxNumText.setText(mHandOverDetailBean.getRECEIVED_BOX_NUM() + "");
                                        }
                                    }, 500);
                                }
                            });

                        }
                    }
            );
        }
    }

    /**
     * Compares received plus rejected boxes with the delivery total. For example, a total of 10
     * with 7 received and 2 rejected gives 9, so the confirm dialog appears. Confirming sends
     * request 1 for the server time, and its reply in onSucceed sends the finish save as request
     * 2. When the sum equals the total, the screen posts HandOverRefresh and closes directly, and
     * no finish request is sent from here.
     */
    private void receiveFinish() {
        int randomNum = mHandOverDetailBean.getRECEIVED_BOX_NUM() + mHandOverDetailBean.getRETURN_BOX_NUM();
        if (mHandOverDetailBean.getDELIVERY_BOX_NUMBER() != randomNum) {
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.createConfirmAndCancelDialog("确认完成", "已收箱数与拒收箱数之和不等于总箱数,是否完成？", false, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    customDialog.dismiss();
                    httpPost("SyBaseInfoWeb", "GetDateTime", null, 1, true, null);
                }
            }, "是", "否");
        } else {
            toast("接收完成");
            EventBus.getDefault().post(new HandOverRefresh(""));
            finishActivity();
        }
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    /**
     * No list of inputs is supplied; only the single view above is returned.
     */
    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * Sends request 0, which loads the transfer detail for this user and register, and shows the
     * loading layout until onFinish hides it. The error layout also uses this method as its retry
     * action.
     */
    private void requestData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userID", CommonData.getInstance().getUserId());
        hashMap.put("deliveryRegisterUkid", mHandOverBean.getDELIVERY_REGISTER_UKID());
        mStateLayout.showLoaddingLayout("");
        httpPost("PrReceiptTransferWeb", "GetTransferDetailList", hashMap, 0, false, null);
    }

    /**
     * Dispatches by request number: 0 is the detail load, 1 the server time and 2 the finish save.
     * Exceptions in branch 0 are only printed.
     */
    @Override
    protected void onSucceed(String result, int postnum) {
        super.onSucceed(result, postnum);
        try {
            if (postnum == 0) {
                ResponseBean<ArrayList<HandOverDetailBean>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<HandOverDetailBean>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        // Only the first row of the reply is used.
                        mHandOverDetailBean = responseBean.getData().get(0);
                        mStateLayout.showContentLayout();
                        initData();
                    } else {
                        mStateLayout.showEmptyLayout("暂无数据", -1);
                    }
                } else {
                    // The error layout shows the server message and retries through requestData
                    // when clicked.
                    mStateLayout.showSystemErrorLayout(responseBean.getMsg(), -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                }
            } else if (postnum == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is compared as a string, because optString turns a numeric 0 in the
                    // JSON into "0".
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("0".equals(code)) {
                        String data = jsonObject.optString("data");
                        HashMap<String, Object> sHashMap = new HashMap<>();
                        sHashMap.put("userID", CommonData.getInstance().getUserId());
                        sHashMap.put("deliveryRegisterUkid", mHandOverBean.getDELIVERY_REGISTER_UKID());
                        sHashMap.put("stockID", CommonData.getInstance().getStockId());
                        // The server time from request 1 is passed as serverDateTime, with an
                        // empty message and an empty image list.
                        sHashMap.put("serverDateTime", data);
                        sHashMap.put("message", "");
                        sHashMap.put("arrImage", new ArrayList<>());
                        httpPost("PrReceiptTransferWeb", "PrReceiptTransferFinishSave", sHashMap, 2, false, null);
                    } else {
                        showWaringDialog(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (postnum == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errorMessage = "";
                    // msg is read only when it is present and not null; otherwise the dialog text
                    // stays empty.
                    if (!jsonObject.isNull("msg")) {
                        errorMessage = jsonObject.getString("msg");
                    }
                    // getInt throws when code is missing, and the catch then shows the exception
                    // text.
                    Integer code = jsonObject.getInt("code");
                    if (0 == code) {
                        // Same outcome as the equal-count path in receiveFinish: a toast, the
                        // refresh event, then the screen closes.
                        toast("接收完成");
                        EventBus.getDefault().post(new HandOverRefresh(""));
                        finishActivity();
                    } else {
                        showWaringDialog(errorMessage);
                    }
                } catch (Exception e) {
                    showWaringDialog(e.toString());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the detail fields to the header labels. The counts are turned into strings first,
     * because an int passed to TextView.setText is taken as a resource ID.
     */
    private void initData() {
        mRegisterNumText.setText(mHandOverDetailBean.getREGISTER_NO());
        mCarNumText.setText(mHandOverDetailBean.getPLATE_NUMBER());
        mTotalBoxNumText.setText("" + mHandOverDetailBean.getDELIVERY_BOX_NUMBER());
        mDoorNumText.setText(mHandOverDetailBean.getSTOCK_PORT_NO());
        mReceivedBoxNumText.setText(String.valueOf(mHandOverDetailBean.getRECEIVED_BOX_NUM()));
        mRejectBoxNumText.setText("" + mHandOverDetailBean.getRETURN_BOX_NUM());
    }

    /**
     * Hides the loading layout for every request number, not only for request 0.
     */
    @Override
    protected void onFinish(int postNum) {
        super.onFinish(postNum);
        mStateLayout.hideLoaddingLayout();
    }

    /**
     * Only the back button is routed here, and it applies the same count check as the system back
     * key.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_fragment_back_bt) {
            backCheck();
        }
    }

    @Override
    public void onBackPressed() {
        backCheck();
    }

    /**
     * Leaves at once if the detail never loaded, or if received plus rejected equals the total;
     * otherwise it asks for confirmation. Leaving from here sends no finish request and posts no
     * refresh event.
     */
    private void backCheck() {
        if (mHandOverDetailBean == null) {
            finishActivity();
        } else {
            int randomNum = mHandOverDetailBean.getRECEIVED_BOX_NUM() + mHandOverDetailBean.getRETURN_BOX_NUM();
            if (mHandOverDetailBean.getDELIVERY_BOX_NUMBER() == randomNum) {
                finishActivity();
            } else {
                if (mHandOverDetailBean.getDELIVERY_BOX_NUMBER() != randomNum) {
                    CustomDialog customDialog = new CustomDialog(this);
                    customDialog.createConfirmAndCancelDialog("确认退出", "已收箱数与拒收箱数之和不等于总箱数,是否退出？", false, new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            customDialog.dismiss();
                            finishActivity();
                        }
                    }, "是", "否");
                }
            }
        }
    }
}
