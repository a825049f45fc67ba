/*
 * Runs a cancel submission for one print batch. It loads the batch's packages at status "990",
 * shows how many are submitted, and lets the user submit each pending package into a scanned
 * container. A scan calls checkContainer (tag 2), an accepted container triggers
 * submitLessException (tag 3), and the tag 3 reply updates that package. ISSUE_STATUS 0 marks a
 * pending package and a successful submit sets it to 10. When no package is pending, either on
 * load or after a submit, the screen opens SingleProductPackagingDetailActivity with the same item
 * and outSid.
 */
package com.sellenex.single_packing.activity.single_product_packing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.adapter.OrderProductAdapter;
import com.sellenex.single_packing.adapter.SubmitContainerItemAdapter;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;
import com.sellenex.single_packing.bean.ScanExpressResponseItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingleProductCancelSubmitActivity extends BaseScanCodeActivity {
    private RecyclerView recyclerViewProduct;
    private CodeInputView etScanCode;
    private SingleRowTextView tvContainerCode;
    private RecyclerView recyclerViewResult;
    private SubmitContainerItemAdapter resultAdapter;
    /**
     * Batch record from the extras; it supplies the batch id for requestData and the product rows.
     * When it is null, neither the request nor the product list is loaded.
     */
    private ScanExpressResponseItem item;
    /**
     * Only forwarded to the detail screen; this class never reads it otherwise.
     */
    private String outSid;
    private TextView tvSubmitNum;
    /**
     * Package rows from the tag 0 reply; the tag 3 handler edits its entries in place and then
     * calls notifyDataSetChanged on resultAdapter.
     */
    private ArrayList<PackageLessExpressInfoItem> infoItems;
    /**
     * Index of the package being submitted. submitLessException writes it and the tag 3 handler
     * reads it; it stays -1 until the first submit.
     */
    private int selectPosition = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_product_cancel_submit;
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
    protected void initContentView(View contentView) {
        Bundle bundle = getBundle();
        if (bundle != null) {
            item = (ScanExpressResponseItem) bundle.getSerializable("data");
            outSid = bundle.getString("outSid");
        }
        mTitleText.setText("作废提报");
        etScanCode = contentView.findViewById(R.id.et_scan_code);
        tvContainerCode = contentView.findViewById(R.id.tv_container_code);
        recyclerViewProduct = contentView.findViewById(R.id.recycler_view_product);
        recyclerViewResult = contentView.findViewById(R.id.recycler_view_result);
        tvSubmitNum = contentView.findViewById(R.id.tv_submit_number);
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(this));
        // Local adapter, filled once from the item's listDetail and not kept for later updates.
        OrderProductAdapter adapter = new OrderProductAdapter(R.layout.layout_order_or_cancel_item, null);
        recyclerViewProduct.setAdapter(adapter);

        resultAdapter = new SubmitContainerItemAdapter(R.layout.layout_picking_less_item, null);
        recyclerViewResult.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewResult.setAdapter(resultAdapter);
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int length) {
                scanInput(code);
                return false;
            }
        });

        // The product rows come from the passed item without a request, while the package list
        // waits for the tag 0 reply.
        if (item != null) {
            requestData();
            if (EmptyUtils.notEmpty(item.getListDetail())) {
                adapter.setNewInstance(item.getListDetail());
            }
        }

    }

    private void scanInput(String code) {
        // Right type 1 means the container row is waiting for a code. An accepted container
        // switches it to 2, so further scans are ignored until the tag 3 handler sets it back to
        // 1.
        if (tvContainerCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(code)) {
                return;
            }
            checkContainer(code);
        }
    }

    private void checkContainer(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ContainerID", code);
        map.put("Stockid", CommonData.getInstance().getStockId());
        map.put("message", "");
        // Tag 2 routes the reply to the container-check branch of onSucceed.
        httpPost("SwPickingNewAndroidWeb", "ContainerCanPicking", map, 2, true);
    }

    private void requestData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("PRINT_BATCH_UKID", item.getPRINT_BATCH_UKID());
        // The status is always "990" here; no mode is read on this screen.
        map.put("PACKAGE_STATUS", "990");
        map.put("isDJ", "false");
        httpPost("SwPickingNewAndroidWeb", "ListPackageByStatus", map, 0, true);
    }

    @Override
    protected void onSucceed(String data, int tag) {
        super.onSucceed(data, tag);
        try {
            if (tag == 0) {
                Type type = new TypeToken<ResponseBean<ArrayList<PackageLessExpressInfoItem>>>() {}.getType();
                ResponseBean<ArrayList<PackageLessExpressInfoItem>> responseBean = mGson.fromJson(data, type);
                if (responseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        infoItems = responseBean.getData();
                        // One package at ISSUE_STATUS 0 is enough to keep the user on this screen.
                        boolean isPicking = false;
                        for (int i = 0; i < infoItems.size(); i++) {
                            if (infoItems.get(i).getISSUE_STATUS() == 0) {
                                isPicking = true;
                                break;
                            }
                        }
                        if (isPicking) {
                            resultAdapter.setNewInstance(infoItems);
                            // Counts the packages already submitted (non-zero status); for
                            // statuses 0, 10, 10 the label reads "2/3".
                            int size = 0;
                            for (int i = 0; i < infoItems.size(); i++) {
                                if (infoItems.get(i).getISSUE_STATUS() != 0) {
                                    size = size + 1;
                                }
                            }
                            tvSubmitNum.setText(size + "/" + infoItems.size());
                        } else {
                            // Nothing pending on load, so the screen goes straight to the detail
                            // screen with the same extras.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", item);
                            bundle.putString("outSid", outSid);
                            startActivity(SingleProductPackagingDetailActivity.class, bundle, true);
                        }
                    } else {
                        toast("暂无数据");
                    }
                } else {
                    toast(responseBean.getMsg());
                }
            } else if (tag == 2) {
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {}.getType();
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(data, type);
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        boolean value = responseBean.getData().getValue();
                        if (value) {
                            // The accepted code is copied before submitLessException runs, and
                            // that method reads the scan input text again as containId. The input
                            // must therefore not be cleared between the two.
                            tvContainerCode.setCoreText(etScanCode.getInputText());
                            tvContainerCode.setRightType(2);
                            submitLessException();
                        } else {
                            // On a rejected container the right type stays 1, so the next scan is
                            // checked again; the reason shown comes from othervalue.
                            etScanCode.clearText();
                            OtherValueMsg othervalue = responseBean.getData().getOthervalue();
                            showWaringDialog(othervalue.getMessage());
                        }
                    }
                } else {
                    etScanCode.clearText();
                    showWaringDialog(responseBean.getMsg());
                }
            } else if (tag == 3) {
                Type type = new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {}.getType();
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(data, type);
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        boolean value = responseBean.getData().getValue();
                        if (value) {
                            // Marks the package that submitLessException chose as submitted
                            // (status 10) with the container from the row. This runs before the
                            // recount so the label includes it.
                            infoItems.get(selectPosition).setISSUE_STATUS(10);
                            infoItems.get(selectPosition).setCONTAINER_ID(tvContainerCode.getCoreText());
                            resultAdapter.notifyDataSetChanged();
                            // Recount after the update; for example, statuses 10, 10, 0 show
                            // "2/3".
                            int tempSize = 0;
                            for (int i = 0; i < infoItems.size(); i++) {
                                if (infoItems.get(i).getISSUE_STATUS() != 0) {
                                    tempSize = tempSize + 1;
                                }
                            }
                            tvSubmitNum.setText(tempSize + "/" + infoItems.size());
                            // Clears the input and frees the container row so the next scan starts
                            // a new container check.
                            etScanCode.clearText();
                            etScanCode.setHint("扫容器号");
                            tvContainerCode.setRightType(1);
                            tvContainerCode.setCoreText("");
                            //执行完以上再判断是否已经全部完成
                            boolean isPicking = false;
                            for (int i = 0; i < infoItems.size(); i++) {
                                if (infoItems.get(i).getISSUE_STATUS() == 0) {
                                    isPicking = true;
                                    break;
                                }
                            }
                            if (!isPicking) {
                                toast("作废提报完成");
                                Bundle bundle = new Bundle();
                                bundle.putString("outSid", outSid);
                                bundle.putSerializable("data", item);
                                startActivity(SingleProductPackagingDetailActivity.class, bundle, true);
                            }
                        } else {
                            // On a refused submit the row is freed, but the package stays pending
                            // and the scan input keeps its text.
                            tvContainerCode.setCoreText("");
                            tvContainerCode.setRightType(1);
                            OtherValueMsg othervalue = responseBean.getData().getOthervalue();
                            showWaringDialog(othervalue.getMessage());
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitLessException() {
        // With no package list, the container row is reset so the user can scan again.
        if (infoItems == null || infoItems.isEmpty()) {
            etScanCode.clearText();
            tvContainerCode.setCoreText("");
            tvContainerCode.setRightType(1);
            toast("暂无数据");
            return;
        }
        // The loop does not break, so the last pending index wins; statuses 0, 10, 0 give
        // selectPosition 2.
        for (int i = 0; i < infoItems.size(); i++) {
            if (infoItems.get(i).getISSUE_STATUS() == 0) {
                selectPosition = i;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", CommonData.getInstance().getUserId());
        map.put("stockid", CommonData.getInstance().getStockId());
        map.put("message", "");
        map.put("packageUkid", infoItems.get(selectPosition).getPACKAGE_UKID());
        // Read from the scan input, which still holds the code accepted in the tag 2 branch.
        map.put("containId", etScanCode.getInputText());
        // Tag 3 routes the reply to the submit branch of onSucceed, which reads selectPosition.
        httpPost("SwPickingNewAndroidWeb", "SePackageDpYcSave", map, 3, true);
    }
}
