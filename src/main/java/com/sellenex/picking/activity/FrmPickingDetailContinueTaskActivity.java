/*
 * Looks up and lists the pick rows of a picking batch by product barcode, in one of two modes
 * chosen by whether a "picking_batch_ukid" extra was passed. Without it, the screen first asks for
 * a waybill number and sends it as outSid to GetPickingBatchUkid (tag 11). On success it stores
 * the returned batch ukid and switches the same input to product barcodes. With a ukid, each
 * scanned barcode goes with it to GetGoonListByProductCode (tag 10), and the returned rows replace
 * the list. onSucceed tells the two responses apart by request tag.
 */
package com.sellenex.picking.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.picking.R;
import com.sellenex.picking.adapter.FrmPickingDetailCheckDetailAdapter;
import com.sellenex.picking.bean.SwPickingTaskDetailBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FrmPickingDetailContinueTaskActivity extends BaseScanCodeActivity {
    private CodeInputView iv_input;
    private RecyclerView rv_list;
    /**
     * Empty means waybill lookup mode. Once set, by extra or by the tag 11 response, every later
     * scan is treated as a product barcode.
     */
    private String picking_batch_ukid;
    /**
     * Null until the first tag 10 response. The adapter is created with this null list and only
     * gets rows through setNewInstance.
     */
    private List<SwPickingTaskDetailBean.ValueBean.PackingDetailBean> dtDetailList;
    private FrmPickingDetailCheckDetailAdapter mAdapter;
    private SingleRowTextView rtv_outSid;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_frm_picking_detail_continue_task;
    }

    @Override
    protected void initContentView(View baseContentView) {
        iv_input = findViewById(R.id.iv_input);
        rv_list = findViewById(R.id.rv_list);
        rtv_outSid = findViewById(R.id.rtv_outSid);
        Bundle bundle = getBundle();
        if (bundle != null) {
            picking_batch_ukid = bundle.getString("picking_batch_ukid");
        }
        if (EmptyUtils.isEmpty(picking_batch_ukid)) {
            // 先录入运单号，获取本单批次中有无记录
            mTitleText.setText("播种查询");
            iv_input.setHint("请扫运单号");
            rtv_outSid.setVisibility(View.VISIBLE);
        } else {
            // 继续本拣选任务界面
            mTitleText.setText("请核对");
            // The custom back confirmation is enabled only in this mode, not in waybill lookup
            // mode.
            isCustomBackAction = true;
            rtv_outSid.setVisibility(View.GONE);
        }

        mAdapter = new FrmPickingDetailCheckDetailAdapter(R.layout.layout_frm_picking_detail_check_detail_adapter, dtDetailList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);

        iv_input.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String input_value, int id) {
                handleInputText(input_value);
                return false;
            }
        });
    }

    @Override
    protected void onCustomBackAction() {
        super.onCustomBackAction();
        final CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.createConfirmAndCancelDialog("确认退出", "是否确定退出异常核对界面？", true, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                customDialog.dismiss();
                finishActivity();
            }
        }, "退出", "不退出");
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return iv_input;
    }

    private void handleInputText(String input_value) {
        if (EmptyUtils.isEmpty(picking_batch_ukid)) {
            // 先录入运单号，获取本单批次中有无记录
            if (EmptyUtils.isEmpty(input_value)) {
                toast("请录入运单号");
                return;
            }
            sendGetPickingBatchUkidRequest(input_value);
        } else {
            // 继续本拣选任务界面
            if (EmptyUtils.isEmpty(input_value)) {
                toast("请录入商品条码");
                return;
            }
            sendGetGoonListByProductCodeRequest(input_value);

        }
    }

    private void sendGetPickingBatchUkidRequest(String value) {
        HashMap<String, Object> params = new HashMap<>();
        // The waybill is stored under "outSid" so onSucceed can read it back from the same params
        // map and display it.
        params.put("outSid", value);
        httpPost("SePackageWeb", "GetPickingBatchUkid", params, 11, true);
    }

    private void sendGetGoonListByProductCodeRequest(String value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("PRODUCT_CODE", value);
        params.put("PICKING_BATCH_UKID", picking_batch_ukid);
        // Tags 10 and 11 must match the branches in onSucceed.
        httpPost("SePackageWeb", "GetGoonListByProductCode", params, 10, true);
    }

    @Override
    protected void onSucceed(String result, int requestTag, HashMap<String, Object> params) {
        super.onSucceed(result, requestTag, params);
        try {
            if (requestTag == 10) {
                Type type = new TypeToken<ResponseBean<ArrayList<SwPickingTaskDetailBean.ValueBean.PackingDetailBean>>>() {
                }.getType();
                final ResponseBean<ArrayList<SwPickingTaskDetailBean.ValueBean.PackingDetailBean>> responseData = mGson.fromJson(result, type);
                // A non-zero code or missing data leaves the current list unchanged and only
                // clears the input.
                if (responseData.getCode() == 0 && responseData.getData() != null) {
                    dtDetailList = responseData.getData();
                    mAdapter.setNewInstance(dtDetailList);
                    iv_input.clearText();
                } else {
                    iv_input.clearText();
                    toast("录入的商品条码不存在数据！");
                }
            } else if (requestTag == 11) {
                JSONObject json = new JSONObject(result);
                if (json.optInt("code") == 0) {
                    // The batch lookup succeeds only with code 0, a non-null data field and a
                    // value other than "0". For example, data "0" or a missing data field falls
                    // through to the failure toast.
                    if (!json.isNull("data")) {
                        String bathUkid = json.optString("data");
                        if (!"0".equals(bathUkid)) {
                            picking_batch_ukid = bathUkid;
                            String outSid = (String) params.get("outSid");
                            iv_input.setHint("请扫商品条码");
                            iv_input.clearText();
                            // Shows the scanned waybill in the header row once the batch is known.
                            rtv_outSid.setRightType(2);
                            rtv_outSid.setCoreText(outSid);
                            return;
                        }
                    }
                    iv_input.clearText();
                    toast("获取拣选批次失败");
                } else {
                    iv_input.clearText();
                    // A non-zero code shows the server's msg text.
                    toast(json.optString("msg"));
                }
            }
        } catch (Exception ex) {
            // Parse errors are only printed, and the input is not cleared in that case.
            ex.printStackTrace();
        }
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
