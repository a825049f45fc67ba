/*
 * Screen for photographing sales returns: the user picks a return type (拒收 or 错件) from a picker,
 * then scans a code, which is posted to PrDeliveryRegisterWeb/ExistsByOutSid with a numeric type.
 * The reply is handled in onSucceed under request code 0. It fills the return order number, order
 * number and receiver name, and passes the record's SIGN_UKID to the picture upload layout. The
 * type label's text is the state shared between the picker and the scan handler, so a type must be
 * chosen before any scan is accepted.
 */
package com.sellenex.pr_receipt.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.upload.UploadPictureLayout;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_view.choose_picker_dialog.ChoosePickerDialog;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.pr_receipt.R;
import com.sellenex.pr_receipt.bean.SeOrderReturnSignBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers the screen with ARouter under this path, so it can be opened by the path string rather
 * than by class.
 */
@Route(path = "/PrReceipt/FrmOrderReturnPhotographActivity")
public class FrmOrderReturnPhotographActivity extends BaseScanCodeActivity {


    private CodeInputView codeInputView;
    private SingleRowTextView textReturnOrderNo;
    private SingleRowTextView textOrderNo;
    private SingleRowTextView textName;
    private SingleRowTextView textReturnOrderType;
    /**
     * Options for the type picker; the scan handler also checks the label text against this list,
     * so its entries must match the strings compared in InputOutSid.
     */
    private List<String> listDialog;
    /**
     * Upload area whose related id is set from the SIGN_UKID of each successful lookup.
     */
    private UploadPictureLayout Addpic;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_return_photograph;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("销退拍照");
        codeInputView = contentView.findViewById(R.id.civ_code);

        textReturnOrderNo = findViewById(R.id.text_return_order_no);
        textOrderNo = findViewById(R.id.text_order_no);
        textName = findViewById(R.id.text_name);
        Addpic = findViewById(R.id.add_pic);
        textReturnOrderType = findViewById(R.id.text_return_order_type);
        // The placeholder is not in listDialog, so every scan is refused with a prompt until the
        // user picks a type.
        textReturnOrderType.setCoreText("-请选择-");
        listDialog = new ArrayList<>();
        // Index 0 is 拒收 and index 1 is 错件; the picker's selectIndex is looked up in this same
        // list, so order matters.
        listDialog.add("拒收");
        listDialog.add("错件");

        codeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int finishCount) {
                    LogUtils.showLog("接受到 扫描到的信息：" + code);
                // Each finished input goes straight to the lookup; an empty code is rejected
                // there.
                InputOutSid(code);
                return false;
            }
        });
        textReturnOrderType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChoosePickerDialog.Builder(mContext)
                        .setData(listDialog)
                        .setTitle("选择错误类型")
                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(String selectText, int selectIndex) {
                                // Writing the chosen entry into the label is what later lets
                                // InputOutSid accept scans; cancelling leaves the label unchanged.
                                textReturnOrderType.setCoreText(listDialog.get(selectIndex));
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create()
                        .show();

            }
        });
    }

    /**
     * Sends the waybill number with a type code: "拒收" gives 3, "错件" gives 2. Until one of them
     * is chosen, a scan is refused.
     */
    private void InputOutSid(String outSid) {
        // An empty code stops here with an error sound and a prompt, before the type is checked.
        if (outSid.length() == 0) {
            playWrongAudio();
            toast("请先扫入条码！");
            return;
        }
        if (!listDialog.contains(textReturnOrderType.getCoreText())) {
            playWrongAudio();
            toast("请先选择类型！");
            // Blanking the label keeps it outside listDialog, so later scans stay refused until a
            // type is picked again.
            textReturnOrderType.setCoreText("");
            return;
        }
        // After the check above the label holds one of the two options, so type always ends as 3
        // or 2; the starting 0 is never sent.
        long type = 0;
        if (textReturnOrderType.getCoreText().equals("拒收")) {
            type = 3;
        }
        if (textReturnOrderType.getCoreText().equals("错件")) {
            type = 2;
        }
        HashMap<String, Object> param = apiBaseParams();
        param.put("outsid", outSid);
        param.put("type", type);
        // The loading layout stays up until onSucceed swaps in the content, empty or error layout.
        mStateLayout.showLoaddingLayout("");
        // Request code 0 ties this call to the requestCode == 0 branch of onSucceed.
        httpPost("PrDeliveryRegisterWeb", "ExistsByOutSid", param, 0, false, "");
    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);
        if (requestCode == 0) {
            try {
                // The anonymous TypeToken subclass keeps the generic SeOrderReturnSignBean type so
                // Gson can build data of that type.
                ResponseBean<SeOrderReturnSignBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<SeOrderReturnSignBean>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        // A record without SIGN_UKID is treated as no data and shows the empty
                        // layout; fields filled by an earlier scan are not cleared.
                        if (!EmptyUtils.isEmpty(responseBean.getData().getSIGN_UKID())) {
                            textReturnOrderNo.setCoreText(responseBean.getData().getORDER_RETURN_NO());
                            textOrderNo.setCoreText(responseBean.getData().getORDER_NO());
                            textName.setCoreText(responseBean.getData().getRECEIVER_NAME());
                            Addpic.setRelatedUkid(responseBean.getData().getSIGN_UKID());
                            mStateLayout.showContentLayout();
                        } else {
                            mStateLayout.showEmptyLayout("暂无数据", -1);
                        }
                    } else {
                        // A null data object means the code was not found: the content stays
                        // visible, the input is cleared for the next scan and a not-found toast is
                        // shown.
                        mStateLayout.showContentLayout();
                        codeInputView.clearText();
                        toast("你扫入的运单号不存在！");
                    }
                } else {
                    // A non-zero code shows the server message in the error layout; its click
                    // listener does nothing.
                    mStateLayout.showSystemErrorLayout(responseBean.getMsg(), -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            } catch (Exception e) {
                // Parse failures are only printed; no layout is changed here.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return codeInputView;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // Returns null; only the single input from getCodeInputView is supplied.
        return null;
    }
}
