/*
 * Handles shortfall reports during picking for every package of a print batch. On start it loads
 * the batch's packages with status 940 (request 0) into the order list. A scanned express number
 * must match an entry whose issue status is 0, and that entry's details are then shown (request
 * 1). A scanned container is checked (request 2) and, if accepted, the report is sent at once
 * (request 3). On success the entry is marked with issue status 10 and its container. When no
 * entry is left at 0, the screen moves on to lock, cancel or packaging-detail submission.
 * selectPosition links the express scan to the report and its response.
 */
package com.sellenex.single_packing.activity.single_product_packing;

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
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.adapter.PickingLessAdapter;
import com.sellenex.single_packing.adapter.PickingResultAdapter;
import com.sellenex.single_packing.bean.PackageDetailItemInfo;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;
import com.sellenex.single_packing.bean.ScanExpressResponseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingleProductPickingLessSubmitActivity extends BaseScanCodeActivity {

    /**
     * Scanner input field; every finished scan is passed to scanInput.
     */
    private CodeInputView etScanCode;

    /**
     * Each field's right type works as the step state: 1 means still to be scanned and 2 means
     * filled.
     */
    private SingleRowTextView tvContainerCode;
    private SingleRowTextView tvExpressCode;
    private RecyclerView recyclerViewOrder;
    private RecyclerView recyclerViewResult;
    private BottomOneItemView bottomOneItemView;
    /**
     * Holds the detail list and is shown only while a selected package's details are loaded.
     */
    private LinearLayout llPickResult;

    /**
     * Batch item received under "data": its print batch id selects the packages, and its lock and
     * error counts choose the next screen.
     */
    private ScanExpressResponseItem item;
    /**
     * Passed through unchanged to whichever screen follows.
     */
    private String outSid;
    /**
     * Backs orderAdapter; after a successful report its entries are updated in place and the
     * adapter is notified.
     */
    private ArrayList<PackageLessExpressInfoItem> infoItems;
    private PickingLessAdapter orderAdapter;
    private PickingResultAdapter resultAdapter;
    /**
     * Index into infoItems of the entry being reported, or -1 when none is selected. It is set
     * before request 1 and read by submitLessException and the request 3 response.
     */
    private int selectPosition = -1; //选中快递单的位置；


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_less_submit;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected void initContentView(View v) {
        Bundle bundle = getBundle();
        if (bundle != null) {
            item = (ScanExpressResponseItem) bundle.getSerializable("data");
            outSid = bundle.getString("outSid");
        }

        mTitleText.setText("拣选少料提报");

        etScanCode = v.findViewById(R.id.et_scan_code);
        tvExpressCode = v.findViewById(R.id.tv_express_code);
        tvContainerCode = v.findViewById(R.id.tv_container_code);
        recyclerViewOrder = v.findViewById(R.id.recycler_view_order);
        llPickResult = v.findViewById(R.id.ll_pick_result);
        recyclerViewResult = v.findViewById(R.id.recycler_view_result);
        bottomOneItemView = v.findViewById(R.id.bottom_one_item);
        recyclerViewOrder.setLayoutManager(new LinearLayoutManager(this));
        // Starts without data; the request 0 response fills it.
        orderAdapter = new PickingLessAdapter(R.layout.layout_picking_less_item, null);
        recyclerViewOrder.setAdapter(orderAdapter);

        recyclerViewResult.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new PickingResultAdapter(R.layout.layout_picking_result_item, null);
        recyclerViewResult.setAdapter(resultAdapter);

        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String s, int i) {
                scanInput(s);
                return false;
            }
        });
        // The single button stays disabled until package details load, and then it resets the
        // current selection.
        bottomOneItemView.getB_button().setEnabled(false);
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                //重置
                tvExpressCode.setCoreText("");
                // The reset returns to the express-number step and drops the selected entry. The
                // order list and any issue statuses already set are kept.
                etScanCode.clearText();
                etScanCode.setHint("扫快递单号");
                tvExpressCode.setRightType(1);
                tvContainerCode.setRightType(1);
                bottomOneItemView.getB_button().setEnabled(false);
                selectPosition = -1;
                llPickResult.setVisibility(View.GONE);
                resultAdapter.setNewInstance(new ArrayList<>());
            }
        });

        // The list is requested only when a batch item was passed in. Otherwise infoItems stays
        // null, and scanInput rejects every express number.
        if (item != null) {
            requestData();
        }
        etScanCode.setHint("扫快递单号");
    }

    /**
     * Routes a scan by step in the same way: express field at 1 matches against the list,
     * otherwise container field at 1 checks the container. Empty input is ignored.
     */
    private void scanInput(String code) {
        if (tvExpressCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(code)) {
                return;
            }
            int position = -1;
            // Takes the first entry whose OUT_SID equals the scan and whose issue status is 0; the
            // loop condition guards a null list. If the only match already has status 10, position
            // stays -1 and the scan is rejected.
            for (int i = 0; infoItems != null && i < infoItems.size(); i++) {
                if (code.equals(infoItems.get(i).getOUT_SID()) && infoItems.get(i).getISSUE_STATUS() == 0) {
                    position = i;
                    break;
                }
            }
            if (position < 0) {
                showWaringDialog("你扫入的快递单号有误");
                etScanCode.clearText();
                return;
            }
            String packageId = infoItems.get(position).getPACKAGE_UKID();
            // Stored before the request so the later responses know which entry to report and
            // update.
            selectPosition = position;
            requestPackageInfo(packageId);
        } else if (tvContainerCode.getRightType() == 1) {
            if (EmptyUtils.isEmpty(code)) {
                return;
            }
            checkContainer(code);
        }
    }

    private void checkContainer(String code) {
        HashMap map = new HashMap();
        map.put("ContainerID", code);
        map.put("Stockid", CommonData.getInstance().getStockId());
        map.put("message", "");
        httpPost("SwPickingNewAndroidWeb", "ContainerCanPicking", map, 2, true);
    }

    private void requestPackageInfo(String packageId) {
        HashMap map = new HashMap();
        map.put("packageUkid", packageId);
        httpPost("SwPickingNewAndroidWeb", "GetYcList", map, 1, true);
    }

    /**
     * Request 0: lists the batch's packages with status 940 and isDJ set to false.
     */
    private void requestData() {
        HashMap map = new HashMap<>();
        map.put("PRINT_BATCH_UKID", item.getPRINT_BATCH_UKID());
        map.put("PACKAGE_STATUS", "940");
        map.put("isDJ", "false");
        httpPost("SwPickingNewAndroidWeb", "ListPackageByStatus", map, 0, true);
    }

    @Override
    protected void onSucceed(String result, int requestId) {
        super.onSucceed(result, requestId);
        try {
            // Responses are dispatched by request id: 0 list, 1 details, 2 container check, 3
            // report. Any exception is caught and only printed.
            if (requestId == 0) {
                ResponseBean<ArrayList<PackageLessExpressInfoItem>> responseBean = mGson.fromJson(result,
                        new TypeToken<ResponseBean<ArrayList<PackageLessExpressInfoItem>>>() {
                        }.getType());
                if (responseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        infoItems = responseBean.getData();
                        boolean hasData = false;

                        for (int j = 0; j < infoItems.size(); j++) {
                            if (infoItems.get(j).getISSUE_STATUS() == 0) {
                                hasData = true;
                                break;
                            }
                        }
                        // If every entry is already issued, the list is not shown and the screen
                        // goes straight to the next step.
                        if (hasData) {
                            orderAdapter.setNewInstance(infoItems);
                        }else {
                            //没有数据 跳转下一环节
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", item);
                            bundle.putString("outSid", outSid);
                            // The next screen is chosen in order: lock submission if the lock
                            // count is above 0, otherwise cancel submission if the error count is
                            // above 0, otherwise packaging detail. For example, lock 0 and error 3
                            // lead to cancel submission.
                            if (item.getPACKAGE_LOCK_NUM() > 0) {
                                startActivity(SingleProductLockSubmitActivity.class, bundle, true);
                            } else if (item.getPACKAGE_ERROR_NUM() > 0) {
                                startActivity(SingleProductCancelSubmitActivity.class, bundle, true);
                            } else {
                                startActivity(SingleProductPackagingDetailActivity.class, bundle, true);
                            }
                        }

                    } else {
                        toast("暂无数据");
                    }
                } else {
                    toast(responseBean.getMsg());
                }
            } else if (requestId == 1) {
                ResponseBean<ArrayList<PackageDetailItemInfo>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<PackageDetailItemInfo>>>() {
                }.getType());
                if (responseBean.getCode() == 0) {
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        ArrayList<PackageDetailItemInfo> data = responseBean.getData();
                        llPickResult.setVisibility(View.VISIBLE);
                        resultAdapter.setNewInstance(data);

                        tvExpressCode.setRightType(2);
                        // The scanned number is copied from the input before clearText empties it.
                        tvExpressCode.setCoreText(etScanCode.getInputText());
                        etScanCode.clearText();
                        etScanCode.setHint("扫容器");
                        bottomOneItemView.getB_button().setEnabled(true);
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
                    if (responseBean.getData() != null) {
                        if (responseBean.getData().getValue()) {
                            // The input is not cleared here, because submitLessException reads the
                            // container id from the input field.
                            tvContainerCode.setCoreText(etScanCode.getInputText());
                            tvContainerCode.setRightType(2);
                            //请求少料提报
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
            } else if (requestId == 3) {
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(result,
                        new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>() {
                        }.getType());
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        if (responseBean.getData().getValue()) {

                            // Status 10 makes the entry unmatchable by later scans, since
                            // scanInput accepts only status 0, and the stored container is shown
                            // through the adapter.
                            infoItems.get(selectPosition).setISSUE_STATUS(10);
                            infoItems.get(selectPosition).setCONTAINER_ID(tvContainerCode.getCoreText());
                            orderAdapter.notifyDataSetChanged();
                            llPickResult.setVisibility(View.GONE);
                            resultAdapter.setNewInstance(new ArrayList<>());
                            bottomOneItemView.getB_button().setEnabled(false);
                            etScanCode.clearText();
                            etScanCode.setHint("扫快递单号");
                            tvExpressCode.setRightType(1);
                            tvContainerCode.setRightType(1);
                            tvExpressCode.setCoreText("");
                            tvContainerCode.setCoreText("");
                            // The same all-issued test as the initial load decides whether the
                            // batch is finished and the screen should move on.
                            boolean hasData = false;

                            for (int j = 0; j < infoItems.size(); j++) {
                                if (infoItems.get(j).getISSUE_STATUS() == 0) {
                                    hasData = true;
                                    break;
                                }

                            }
                            if (!hasData) {
                                toast("少料提报完成");
                                //跳转下一页
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", item);
                                bundle.putString("outSid", outSid);

                                if (item.getPACKAGE_LOCK_NUM() > 0) {
                                    startActivity(SingleProductLockSubmitActivity.class, bundle, true);
                                } else if (item.getPACKAGE_ERROR_NUM() > 0) {
                                    startActivity(SingleProductCancelSubmitActivity.class, bundle, true);
                                } else {
                                    startActivity(SingleProductPackagingDetailActivity.class, bundle, true);
                                }
                            }

                        } else {
                            // On failure only the container step is reset. The express field stays
                            // at 2 and the details stay visible, so the next scan is checked as a
                            // container again.
                            tvContainerCode.setCoreText("");
                            tvContainerCode.setRightType(1);
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    } else {
                        // With code 0 but no data, the container step is reset without a message.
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

    /**
     * Request 3 sends the selected entry's package id and the container still held in the input
     * field from the accepted scan.
     */
    private void submitLessException() {
        HashMap map = new HashMap();
        map.put("userid", CommonData.getInstance().getUserId());
        map.put("stockid", CommonData.getInstance().getStockId());
        map.put("message", "");
        map.put("packageUkid", infoItems.get(selectPosition).getPACKAGE_UKID());
        map.put("containId", etScanCode.getInputText());
        httpPost("SwPickingNewAndroidWeb", "SePackageDpYcSave", map, 3, true);
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
