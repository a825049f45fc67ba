/*
 * Runs a scan-driven workflow for returning a list of abnormal issue-order rows to storage, one
 * row at a time. lineNo picks the current row, and each row's isSave flag records whether it has
 * been saved. scanCodeInput moves through fixed steps: the transit container, then a 12-character
 * location code checked on the server, then a target container when the location group has any,
 * then the product code; the box in state 1 is the step waiting for a scan. Scan and submit work
 * runs on worker threads through blocking httpPostSync and hands view changes back with
 * runOnUiThread, while the opening claim and SKU-shelving lookups use httpPost and are answered in
 * onSucceed by request code. After a save, getNextData moves to the first unsaved row and the
 * views are refilled, or the list screen is told to refresh and the activity finishes when no
 * unsaved row is left.
 */
package com.sellenex.abnormal_return.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.abnormal_return.R;
import com.sellenex.abnormal_return.bean.AbnormalReturnListItemBean;
import com.sellenex.abnormal_return.bean.AbnormalReturnSubmitItem;
import com.sellenex.abnormal_return.event.RefreshAbnormalReturnList;
import com.sellenex.abnormal_return.event.RefreshLocationListEvent;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.bean.ContainerItemBean;
import com.sellenex.base_business.bean.StartEndLocationBean;
import com.sellenex.base_business.fragment.BaseScanCodeFragment;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomFourItemView;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.LeftRightBoxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Description：异常退库-操作Fragment
 */
public class AbnormalReturnOperationFragment extends BaseScanCodeFragment {

    /**
     * Inflated layout from onCreateView; initView looks up every child view from it, so it must be
     * set before onActivityCreated runs.
     */
    private View rootView;
    private CodeInputView etScanCode;
    private LinearLayout llContainerId;
    private TextView tvContainerId;
    private TextView tvBadHint;
    private LeftRightBoxLayout llBoxStartEndLocation;
    private LeftRightBoxLayout llBoxContainerLotNo;
    private BoxTextView boxProductCode;
    private LeftRightBoxLayout llBoxSystemQty;
    private SingleRowEditView etSJQty;
    private TextView tvShelvesBySku;
    private BottomFourItemView bottomItem;

    /**
     * Rows passed in under the bundle key "data". The fragment changes them in place: isSave marks
     * saved rows, lineNO stores each row's list index, and LOT_NO is normalized before a batch
     * save.
     */
    private ArrayList<AbnormalReturnListItemBean> data;
    /**
     * True while the next scan must be the transit container. scanCodeInput checks it before any
     * box state, so it overrides whatever step the boxes show.
     */
    private boolean isContainerIdSelect;
    /**
     * Copied from the current row in initData and again each time the fragment moves to a new row.
     */
    private String locationInventoryUkid;
    /**
     * Starts as "0" and is replaced by the first location returned for a scanned location code. It
     * is then sent with container lookups, location checks and both save calls. Moving to the next
     * row does not reset it; the next location scan overwrites it.
     */
    private String locationGroupUkid = "0";
    /**
     * Index into data of the row on screen. It starts at 0 to match the row initData shows, and
     * only getNextData changes it.
     */
    private int lineNo = 0;
    /**
     * ALLOW_MULTIPLE of the first location returned for the scanned location code, reused by the
     * per-row checks in batchSubmitData.
     */
    private String allowMp = "";
    /**
     * Busy flag for batchSubmitData. It is set before the worker starts, so repeated taps return
     * early, and the worker clears it when it stops.
     */
    boolean isCanBatchSubmit = false;
    /**
     * Busy flag for submitData, used the same way as isCanBatchSubmit so a second tap cannot start
     * a second save thread.
     */
    boolean isCanSubmit = false;
    /**
     * Result of the isJudgeSKUSHELVES lookup. It is false until onSucceed receives a code "0"
     * reply, and it chooses between the product-wide and the single-row save in submitData.
     */
    private boolean isSkuShelves;
    private TextView tvAisleCode;

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * Only inflates the layout here; view lookups wait for initView, which runs from
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_abnormal_return_operation, container, false);
        return rootView;
    }

    /**
     * Gives the base scan fragment the input view. It is null until initView has run.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    /**
     * A bundle whose data list is empty stops the method early, so no views are bound and no
     * listeners are set. The fragment then stays inert.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getBundle();
        if (bundle != null) {
            data = (ArrayList<AbnormalReturnListItemBean>) bundle.getSerializable("data");
            if (EmptyUtils.isEmpty(data)) {
                return;
            }
        }

        // initView must come first because initData and initListener both use the views it looks
        // up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        etScanCode = rootView.findViewById(R.id.et_scan_code);
        llContainerId = rootView.findViewById(R.id.ll_transit_container_code);
        tvContainerId = rootView.findViewById(R.id.tv_transit_container_code);
        tvBadHint = rootView.findViewById(R.id.tv_bad_hint);

        // Each LeftRightBoxLayout holds a pair of boxes: start and end location codes, target
        // container and lot, and two quantity boxes that both start at ISSUE_QTY.
        llBoxStartEndLocation = rootView.findViewById(R.id.ll_boxLayout_start_end_location);
        llBoxContainerLotNo = rootView.findViewById(R.id.ll_boxLayout_container_lot_no);
        boxProductCode = rootView.findViewById(R.id.box_product_code);
        llBoxSystemQty = rootView.findViewById(R.id.ll_system_qty);
        tvShelvesBySku = rootView.findViewById(R.id.tv_shelves_by_sku);
        bottomItem = rootView.findViewById(R.id.bottom_item);
    }

    /**
     * Shows row 0, resets every row to unsaved, claims all rows through UpdateDealUserID, then
     * asks whether SKU shelving is on. Both requests run without waiting, and their replies come
     * back to onSucceed under request codes 0 and 1.
     */
    private void initData() {


        // Row 0 is shown first, which matches lineNo's starting value of 0.
        AbnormalReturnListItemBean itemBean = data.get(0);
        locationInventoryUkid = itemBean.getLOCATION_INVENTORY_UKID();

        // The highlight colour and isContainerIdSelect together make the transit container the
        // first expected scan.
        llContainerId.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
        isContainerIdSelect = true;
        tvContainerId.setText(itemBean.getCONTAINER_ID());
        llBoxStartEndLocation.getBtv_left().setBoxText(itemBean.getSTART_LOCATION_CODE());
        llBoxStartEndLocation.getBtv_right().setBoxText(itemBean.getEND_LOCATION_CODE());
        llBoxContainerLotNo.getBtv_left().setBoxText(itemBean.getNEW_CONTAINER_ID());

        // The lot box shows LOT_UKID only when it is neither empty nor "0". For example, "0" shows
        // as blank and "87" shows as "87".
        if (!EmptyUtils.isEmpty(itemBean.getLOT_UKID()) && !"0".equals(itemBean.getLOT_UKID())) {
            llBoxContainerLotNo.getBtv_right().setBoxText(itemBean.getLOT_UKID());
        } else {
            llBoxContainerLotNo.getBtv_right().setBoxText("");
        }

        boxProductCode.setBoxText(itemBean.getPRODUCT_CODE());
        // Both quantity boxes get ISSUE_QTY. The right box's text is what the single-row save
        // sends as actualQty.
        llBoxSystemQty.getBtv_left().setBoxText(itemBean.getISSUE_QTY());
        llBoxSystemQty.getBtv_right().setBoxText(itemBean.getISSUE_QTY());

        // A QUALITY_TYPE of exactly "U" shows tvBadHint; any other value, null included, hides it.
        if ("U".equals(itemBean.getQUALITY_TYPE())) {
            tvBadHint.setVisibility(View.VISIBLE);
        } else {
            tvBadHint.setVisibility(View.GONE);
        }

        // isSave 0 marks a row unsaved. lineNO stores the row's position so that rows copied into
        // a filtered list during an SKU save can still be marked in data.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setIsSave(0);
            data.get(i).setLineNO(i);
        }

        // Joins every row's ISSUE_ORDER_UKID with commas and adds the separator only between
        // items. For example, ids 11, 12 and 13 give "11,12,13".
        String strWhere = "";
        for (int i = 0; i < data.size(); i++) {
            strWhere += data.get(i).getISSUE_ORDER_UKID();
            if (i != data.size() - 1) {
                strWhere += ",";
            }
        }
        if (EmptyUtils.notEmpty(strWhere)) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("strWhere", strWhere);
            parameters.put("userID", CommonData.getInstance().getUserId());
            parameters.put("issueStatus", "40");
            // Request code 0 has no branch in onSucceed, so only the base class sees this reply.
            // The "40" status is sent as given.
            httpPost("SePackageWeb", "UpdateDealUserID", parameters, 0, false);
        }

        // Request code 1 with no parameters; onSucceed reads the boolean answer and sets
        // isSkuShelves.
        httpPost("SyBaseInfoWeb", "isJudgeSKUSHELVES", null, 1, false);
    }

    /**
     * Connects the scan input to scanCodeInput and the four bottom buttons to close, batch save,
     * rescan and single save, in that order.
     */
    private void initListener() {
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String text, int requestCode) {
                scanCodeInput(text);
                return false;
            }
        });

        bottomItem.getB_firstBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClick();
            }
        });

        bottomItem.getB_secondBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchSubmitData();
            }
        });

        bottomItem.getB_thirdBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetScan();
            }
        });

        bottomItem.getB_fourthBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    /**
     * Routes each reply by the request code passed to httpPost. Code 1 sets the SKU flag and the
     * label's visibility, and code 2 finishes after the close-time release. A reply whose "code"
     * is not "0" changes nothing.
     */
    @Override
    protected void onSucceed(String str, int what) {
        super.onSucceed(str, what);
        if (what == 1) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                if ("0".equals(jsonObject.optString("code"))) {
                    // optBoolean returns false when "data" is missing or not a boolean, so a reply
                    // without it leaves SKU mode off and hides the label.
                    isSkuShelves = jsonObject.optBoolean("data");
                    if (isSkuShelves) {
                        tvShelvesBySku.setVisibility(View.VISIBLE);
                    } else {
                        tvShelvesBySku.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what == 2) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                if ("0".equals(jsonObject.optString("code"))) {
                    // The list screen is refreshed and the activity closed only after the release
                    // reply succeeds; any other reply leaves the fragment open.
                    EventBus.getDefault().post(new RefreshAbnormalReturnList());
                    getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the steps in a fixed order, and the first one that matches handles the scan: transit
     * container, location (start box in state 1), target container (container box in state 1),
     * then product (product box in state 1). Empty input is ignored. A scan when no step is active
     * does nothing.
     */
    private void scanCodeInput(final String text) {
        if (EmptyUtils.isEmpty(text)) {
            return;
        }
        if (isContainerIdSelect) {
            // The scan must equal the displayed transit container id exactly. A mismatch warns,
            // clears and refocuses, and the step stays the same.
            if (!text.equals(tvContainerId.getText().toString())) {
                showWaringDialog("你扫入的容器编码不正确");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }
            // Greys out the container row and makes the start-location box the active step, so the
            // next scan is read as a location code.
            llContainerId.setBackgroundColor(getContext().getResources().getColor(R.color.color_ebecee));
            isContainerIdSelect = false;
            llBoxStartEndLocation.getBtv_left().setBoxState(1);
            etScanCode.setHint("库位首码");
            etScanCode.clearText();
            etScanCode.becomeFocus();
        } else if (llBoxStartEndLocation.getBtv_left().getBoxState() == 1) {
            // Length is checked locally before any network call; an 11- or 13-character code is
            // rejected and the step stays on location.
            if (text.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }
            // httpPostSync blocks, so the lookups run on a new thread, and view changes are posted
            // back with runOnUiThread.
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("locationCode", text);
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetStartEndLocation", map);
                    LogUtils.showLog("str = " + str);
                    ResponseBean<ArrayList<StartEndLocationBean>> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                    }.getType());
                    try {
                        if (responseBean.getCode() == 0) {
                            if (EmptyUtils.notEmpty(responseBean.getData())) {
                                ArrayList<StartEndLocationBean> startEndLocationBeans = responseBean.getData();
                                // Only the first returned location is used. Its group ukid and
                                // ALLOW_MULTIPLE are stored in fields for the container lookups
                                // and the later saves.
                                locationGroupUkid = startEndLocationBeans.get(0).getLOCATION_GROUP_UKID();
                                allowMp = startEndLocationBeans.get(0).getALLOW_MULTIPLE();

                                // The current row's lot, quality and lot group go into a server
                                // check of whether this product may go into the scanned location
                                // group.
                                String lotUkid = data.get(lineNo).getLOT_UKID();
                                String qualityType = data.get(lineNo).getQUALITY_TYPE();
                                String lotGroup = data.get(lineNo).getLOT_GROUP();

                                Map<String, Object> parameters = new HashMap<>();
                                parameters.put("locationGrpUkid", locationGroupUkid);
                                parameters.put("productCode", boxProductCode.getBoxText());
                                parameters.put("productCodeUkid", data.get(lineNo).getPRODUCT_CODE_UKID());
                                parameters.put("qualtity", qualityType);
                                parameters.put("lotUkid", lotUkid);
                                parameters.put("allowMp", allowMp);
                                // An empty lot group is sent as a single space here, while the
                                // batch check sends an empty string.
                                parameters.put("lotGroup", EmptyUtils.isEmpty(lotGroup) ? " " : lotGroup);
                                parameters.put("isZYC", false);
                                parameters.put("IsFlammable", "0");
                                parameters.put("outMessage", "");
                                String str2 = httpPostSync("SmLocationCheckWeb", "isLocationGrpExistsProduct", parameters);
                                LogUtils.showLog("str = " + str2);
                                ResponseBean<CanDoItemBean> responseBean2 = mGson.fromJson(str2, new TypeToken<ResponseBean<CanDoItemBean>>() {
                                }.getType());
                                // A true value accepts the location. A false value shows the
                                // server's outMessage and clears the input, but the start box
                                // stays in state 1 so another location can be scanned. A null data
                                // object changes nothing.
                                if (responseBean2.getCode() == 0) {
                                    if (responseBean2.getData() != null) {
                                        if (responseBean2.getData().isValue()) {

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The boxes take the server's start and end codes,
                                                    // both location boxes drop to state 0, and the
                                                    // target-container box becomes the active step.
                                                    llBoxStartEndLocation.getBtv_left().setBoxText(startEndLocationBeans.get(0).getSTART_LOCATION_CODE());
                                                    llBoxStartEndLocation.getBtv_right().setBoxText(startEndLocationBeans.get(0).getEND_LOCATION_CODE());
                                                    llBoxStartEndLocation.getBtv_left().setBoxState(0);
                                                    llBoxStartEndLocation.getBtv_right().setBoxState(0);
                                                    etScanCode.setHint("放入容器");
                                                    llBoxContainerLotNo.getBtv_left().setBoxState(1);
                                                }
                                            });


                                            // Checks whether the location group holds any
                                            // containers. An empty list skips the container step
                                            // by blanking that box and making the product box
                                            // active. A non-empty list, or a non-zero code, leaves
                                            // the container step waiting for a scan.
                                            Map<String, Object> containerPara = new HashMap<>();
                                            containerPara.put("locationGroupUkid", locationGroupUkid);
                                            String containerStr = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", containerPara);
                                            LogUtils.showLog("str = " + containerStr);
                                            ResponseBean<ArrayList<ContainerItemBean>> containerBean = mGson.fromJson(containerStr, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
                                            }.getType());
                                            if (containerBean.getCode() == 0) {
                                                if (EmptyUtils.isEmpty(containerBean.getData())) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            llBoxContainerLotNo.getBtv_left().setBoxState(0);
                                                            llBoxContainerLotNo.getBtv_left().setBoxText("");
                                                            etScanCode.setHint("商品条码");
                                                            boxProductCode.setBoxState(1);
                                                        }
                                                    });
                                                }
                                            }
                                            // This UI post is queued after the earlier ones, so
                                            // the input is cleared only after the step change has
                                            // been applied.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    etScanCode.clearText();
                                                    etScanCode.becomeFocus();
                                                }
                                            });
                                        } else {
                                            showWaringDialog(responseBean2.getData().getOthervalue().getOutMessage());
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    etScanCode.clearText();
                                                    etScanCode.becomeFocus();
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    showWaringDialog(responseBean2.getMsg());
                                }
                            } else {
                                // A successful reply with an empty list means the location code
                                // matched nothing, so the step stays on location.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        showWaringDialog("你扫入的库位码不正确");
                                        etScanCode.clearText();
                                        etScanCode.becomeFocus();
                                    }
                                });
                            }
                        } else {
                            // A non-zero code only shows the server message; the input keeps the
                            // scanned text and the step stays on location.
                            showWaringDialog(responseBean.getMsg());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } else if (llBoxContainerLotNo.getBtv_left().getBoxState() == 1) {
            // Reloads the location group's containers and accepts the scan only if it equals one
            // of their CONTAINER_ID values. A non-zero code or an empty list gives no message and
            // leaves the step open.
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("locationGroupUkid", locationGroupUkid);
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", map);
                    LogUtils.showLog("str = " + str);
                    ResponseBean<ArrayList<ContainerItemBean>> containerItemBeans = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
                    }.getType());
                    if (containerItemBeans.getCode() == 0) {
                        if (EmptyUtils.notEmpty(containerItemBeans.getData())) {
                            ArrayList<ContainerItemBean> containerItemBeanArray = containerItemBeans.getData();
                            boolean isEqual = false;
                            for (int i = 0; i < containerItemBeanArray.size(); i++) {
                                if (text.equals(containerItemBeanArray.get(i).getCONTAINER_ID())) {
                                    isEqual = true;
                                    break;
                                }
                            }
                            // A scan not found in the group warns and clears the input but keeps
                            // the container step active for another try.
                            if (!isEqual) {
                                showWaringDialog("此库位组没有该容器");

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The scanned container becomes the target container box text,
                                    // which both save paths send as containerID and use to look up
                                    // CONTAINER_UKID.
                                    llBoxContainerLotNo.getBtv_left().setBoxText(text);
                                    llBoxContainerLotNo.getBtv_left().setBoxState(0);
                                    etScanCode.setHint("商品条码");
                                    boxProductCode.setBoxState(1);
                                    etScanCode.clearText();
                                    etScanCode.becomeFocus();
                                }
                            });
                        }
                    }
                }
            });
        } else if (boxProductCode.getBoxState() == 1) {
            if (text.length() == 0) {
                showWaringDialog("请扫入商品条码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                return;
            }
            // The scan is resolved to a product through ProductCodeUtils using the current row's
            // OWNER_ID. Inside the callback, the name data refers to the CutProductBean parameter,
            // which hides the data field.
            new ProductCodeUtils().getCutProductCode(getActivity(), text, data.get(lineNo).getOWNER_ID(), null, true, new ProductCodeUtils.OnProductCodeGetListener() {
                @Override
                public void onGetFinish(int responseCode, CutProductBean data, String msg) {
                    scanProductCode(text, data);
                }
            });
        }
    }

    /**
     * Compares the resolved PRODUCT_CODE with the code shown for the current row. A match closes
     * the product step and sets the hint to "完成", which leaves every step box at state 0 and lets
     * submitData go ahead.
     */
    private void scanProductCode(String text, CutProductBean bean) {
        if (!boxProductCode.getBoxText().equals(bean.getPRODUCT_CODE())) {
            showWaringDialog("你扫入的商品条码不正确");
            etScanCode.clearText();
            etScanCode.becomeFocus();
            return;
        }
        boxProductCode.setBoxState(0);
        etScanCode.clearText();
        etScanCode.becomeFocus();
        etScanCode.setHint("完成");
    }

    /**
     * 退出按钮点击事件
     */
    public void closeClick(){
        // Asks for confirmation whenever the product box has text, which after initData holds
        // whenever the row has a product code. Otherwise the activity finishes without releasing
        // any rows.
        if(EmptyUtils.notEmpty(boxProductCode.getBoxText())){
            //判断是否有扫过数据
            CustomDialog customDialog = new CustomDialog(getActivity());
            customDialog.createConfirmAndCancelDialog("确认退出", "操作未完成，你确定要退出吗？"
                    , false, new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // After confirmation, the activity is not finished here; closeUpData
                            // either finishes it directly or waits for the release reply in
                            // onSucceed.
                            customDialog.dismiss();
                            closeUpData();
                        }
                    }, "退出", "不退出");
        } else {
            getActivity().finish();
        }
    }

    /**
     * Joins the ISSUE_ORDER_UKID of rows still unsaved, putting a comma before each id except the
     * first. For example, unsaved rows with ids 5 and 9 give "5,9". It sends them with userID "0"
     * and status "30" under request code 2, whose reply finishes the activity. With no unsaved
     * rows it finishes at once.
     */
    private void closeUpData(){
        String strWhere = "";
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).getIsSave() == 0){
                if (EmptyUtils.notEmpty(strWhere)) {
                    strWhere += ",";
                }
                strWhere += data.get(i).getISSUE_ORDER_UKID();
            }
        }

        if (EmptyUtils.notEmpty(strWhere)) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("strWhere", strWhere);
            parameters.put("userID", "0");
            parameters.put("issueStatus", "30");
            httpPost("SePackageWeb", "UpdateDealUserID", parameters, 2, false);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Saves every unsaved row of the current transit container in one call. The guard needs the
     * container scanned and the location and target-container steps finished, but not the product
     * scan.
     */
    private void batchSubmitData() {
        if (!isContainerIdSelect && llBoxStartEndLocation.getBtv_left().getBoxState() != 1
                && llBoxStartEndLocation.getBtv_right().getBoxState() != 1
                && llBoxContainerLotNo.getBtv_left().getBoxState() != 1) {
            if (isCanBatchSubmit) {
                return;
            }
            isCanBatchSubmit = true;
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    // Collects unsaved rows whose CONTAINER_ID equals the displayed transit
                    // container id. The final save call still sends the whole data list.
                    ArrayList<AbnormalReturnListItemBean> listItemBeans = new ArrayList<>();
                    String containerID = tvContainerId.getText().toString();
                    for (int i = 0; i < data.size(); i++) {
                        if (containerID.equals(data.get(i).getCONTAINER_ID()) && data.get(i).getIsSave() == 0) {
                            listItemBeans.add(data.get(i));
                        }
                    }

                    for (int i = 0; i < listItemBeans.size(); i++) {
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("productCodeUkid", listItemBeans.get(i).getPRODUCT_CODE_UKID());
                        // Each row's product is asked whether it is lot controlled. An answer that
                        // cannot be parsed, or has a non-zero code, stops the batch.
                        String str = httpPostSync("PrReceiptShelvesWeb", "IsLotControl", parameters);
                        LogUtils.showLog("str = " + str);

                        boolean isLotControl = false;
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            if ("0".equals(jsonObject.optString("code"))) {
                                isLotControl = jsonObject.optBoolean("data");
                            } else {
                                showWaringDialog("查询批次控制失败");
                                isCanBatchSubmit = false;
                                return;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showWaringDialog("查询批次控制失败");
                            isCanBatchSubmit = false;
                            return;
                        }

                        // A row with LOCATION_INVENTORY_UKID "0", lot control on and LOT_UKID "0"
                        // stops the batch. This happens before the save call, so nothing from this
                        // container is saved.
                        if ("0".equals(listItemBeans.get(i).getLOCATION_INVENTORY_UKID()) && isLotControl
                                && "0".equals(listItemBeans.get(i).getLOT_UKID())) {

                            showWaringDialog("整包返库中有需要输入批次号的数据");
                            isCanBatchSubmit = false;
                            return;
                        }


                        // Repeats the location-group check for each collected row. A false value
                        // shows its outMessage, and a null data object stops without a message; in
                        // both cases no save is sent.
                        Map<String, Object> map = new HashMap<>();
                        map.put("locationGrpUkid", locationGroupUkid);
                        map.put("productCode", listItemBeans.get(i).getPRODUCT_CODE());
                        map.put("productCodeUkid", listItemBeans.get(i).getPRODUCT_CODE_UKID());
                        map.put("qualtity", listItemBeans.get(i).getQUALITY_TYPE());
                        // An empty LOT_UKID is sent as "0" and an empty LOT_GROUP as "".
                        // IsFlammable is an integer here but the string "0" in the scan path.
                        map.put("lotUkid", EmptyUtils.isEmpty(listItemBeans.get(i).getLOT_UKID()) ? "0" : listItemBeans.get(i).getLOT_UKID());
                        map.put("allowMp", allowMp);
                        map.put("lotGroup", EmptyUtils.isEmpty(listItemBeans.get(i).getLOT_GROUP()) ? "" : listItemBeans.get(i).getLOT_GROUP());
                        map.put("isZYC", false);
                        map.put("IsFlammable", 0);
                        map.put("outMessage", "");
                        String str2 = httpPostSync("SmLocationCheckWeb", "isLocationGrpExistsProduct", map);
                        LogUtils.showLog("str = " + str2);
                        ResponseBean<CanDoItemBean> responseBean2 = mGson.fromJson(str2, new TypeToken<ResponseBean<CanDoItemBean>>() {
                        }.getType());
                        if (responseBean2.getCode() == 0) {
                            if (responseBean2.getData() != null) {
                                CanDoItemBean canDoItemBean = responseBean2.getData();
                                if (!canDoItemBean.isValue()) {
                                    showWaringDialog(canDoItemBean.getOthervalue().getOutMessage());
                                    isCanBatchSubmit = false;
                                    return;
                                }
                            } else {
                                isCanBatchSubmit = false;
                                return;
                            }
                        } else {
                            showWaringDialog(responseBean2.getMsg());
                            isCanBatchSubmit = false;
                            return;
                        }
                    }
                    // Looks up the target container's ukid by its text and the stock id.
                    // CONTAINER_UKID stays "0" when the reply cannot be parsed or its code is not
                    // "0", and the save still goes ahead.
                    Map<String, Object> map = new HashMap<>();
                    map.put("containerID", llBoxContainerLotNo.getBtv_left().getBoxText());
                    map.put("stockID", CommonData.getInstance().getStockId());
                    String containerUkidStr = httpPostSync("PrReceiptPackingWeb", "GetContainerUkid", map);
                    LogUtils.showLog("str = " + containerUkidStr);

                    String containerUkid = "0";
                    try {
                        JSONObject jsonObject = new JSONObject(containerUkidStr);
                        if ("0".equals(jsonObject.optString("code"))) {
                            containerUkid = jsonObject.optString("data");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    AbnormalReturnSubmitItem saveBean = new AbnormalReturnSubmitItem();
                    saveBean.setLOCATION_GROUP_UKID(locationGroupUkid);
                    saveBean.setSTOCK_ID(CommonData.getInstance().getStockId());
                    saveBean.setCONTAINER_UKID(containerUkid);
                    saveBean.setCONTAINER_ID(EmptyUtils.isEmpty(llBoxContainerLotNo.getBtv_left().getBoxText()) ? "" : llBoxContainerLotNo.getBtv_left().getBoxText());
                    saveBean.setUSER_ID(CommonData.getInstance().getUserId());

                    // Replaces an empty LOT_NO with "" on every row in data, including rows from
                    // other containers, before the list is sent.
                    for(int i = 0; i < data.size(); i++){
                        data.get(i).setLOT_NO(EmptyUtils.isEmpty(data.get(i).getLOT_NO()) ? "" : data.get(i).getLOT_NO());
                    }

                    // dtTemp carries the whole data list, not only the filtered rows, together
                    // with the transit container id and the location-group record.
                    Map<String, Object> parameters = new HashMap<>();
                    parameters.put("dtTemp", data);
                    parameters.put("stLocationInventory", saveBean);
                    parameters.put("transitContainerID", tvContainerId.getText().toString());
                    parameters.put("message", "");
                    String str3 = httpPostSync("SePackageWeb", "SwIssueOrderBatchSave", parameters);
                    LogUtils.showLog("str = " + str3);

                    ResponseBean<CanDoItemBean> responseBean3 = mGson.fromJson(str3, new TypeToken<ResponseBean<CanDoItemBean>>() {
                    }.getType());
                    if (responseBean3.getCode() == 0) {
                        if (responseBean3.getData() != null) {
                            CanDoItemBean canDoItemBean = responseBean3.getData();
                            if (!canDoItemBean.isValue()) {
                                showWaringDialog("提交失败," + canDoItemBean.getOthervalue().getMessage());
                                isCanBatchSubmit = false;
                                return;
                            } else {
                                // On success, every row whose CONTAINER_ID equals the displayed
                                // transit container id is marked saved, which is the same set that
                                // was filtered earlier.
                                for (int i = 0; i < data.size(); i++) {
                                    if (tvContainerId.getText().toString().equals(data.get(i).getCONTAINER_ID())) {
                                        data.get(i).setIsSave(1);
                                    }
                                }
                                // getNextData runs on the worker thread and sets lineNo before the
                                // posted runnable reads it. The refill mirrors initData but also
                                // drops all step boxes to state 0.
                                if (isCanNext()) {
                                    getNextData();
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AbnormalReturnListItemBean itemBean = data.get(lineNo);
                                            locationInventoryUkid = itemBean.getLOCATION_INVENTORY_UKID();

                                            llContainerId.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
                                            isContainerIdSelect = true;
                                            tvContainerId.setText(itemBean.getCONTAINER_ID());
                                            llBoxStartEndLocation.getBtv_left().setBoxText(itemBean.getSTART_LOCATION_CODE());
                                            llBoxStartEndLocation.getBtv_right().setBoxText(itemBean.getEND_LOCATION_CODE());
                                            llBoxContainerLotNo.getBtv_left().setBoxText(itemBean.getNEW_CONTAINER_ID());

                                            if (!EmptyUtils.isEmpty(itemBean.getLOT_UKID()) && !"0".equals(itemBean.getLOT_UKID())) {
                                                llBoxContainerLotNo.getBtv_right().setBoxText(itemBean.getLOT_UKID());
                                            } else {
                                                llBoxContainerLotNo.getBtv_right().setBoxText("");
                                            }

                                            boxProductCode.setBoxText(itemBean.getPRODUCT_CODE());
                                            llBoxSystemQty.getBtv_left().setBoxText(itemBean.getISSUE_QTY());
                                            llBoxSystemQty.getBtv_right().setBoxText(itemBean.getISSUE_QTY());

                                            //任何页面操作都需要清空所有状态，重置所有状态

                                            llBoxStartEndLocation.getBtv_left().setBoxState(0);
                                            llBoxStartEndLocation.getBtv_right().setBoxState(0);
                                            llBoxContainerLotNo.getBtv_left().setBoxState(0);
                                            boxProductCode.setBoxState(0);

                                            if ("U".equals(itemBean.getQUALITY_TYPE())) {
                                                tvBadHint.setVisibility(View.VISIBLE);
                                            } else {
                                                tvBadHint.setVisibility(View.GONE);
                                            }

                                            etScanCode.setHint("容器编号");
                                            // The event carries the new lineNo as a string, for
                                            // example "3" when the fourth row becomes current.
                                            EventBus.getDefault().post(new RefreshLocationListEvent(String.valueOf(lineNo)));
                                        }
                                    });
                                } else {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().post(new RefreshAbnormalReturnList());
                                            getActivity().finish();
                                        }
                                    });
                                }
                                // The flag is cleared right after the UI work is posted, not after
                                // it has run.
                                isCanBatchSubmit = false;
                            }
                        } else {
                            isCanBatchSubmit = false;
                            return;
                        }
                    } else {
                        showWaringDialog(responseBean3.getMsg());
                        isCanBatchSubmit = false;
                    }
                }
            });
        }
    }

    /**
     * After confirmation, returns to the transit-container step and resets every step box. The
     * current row, its shown values, locationGroupUkid and all isSave flags stay as they were.
     */
    private void resetScan() {
        final CustomDialog resetDialog = new CustomDialog(getActivity());
        resetDialog.createConfirmAndCancelDialog("重新扫描", "是否重新扫描?", false,
                new CustomDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        resetDialog.dismiss();
                        llContainerId.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
                        isContainerIdSelect = true;
                        llBoxStartEndLocation.getBtv_left().setBoxState(0);
                        llBoxStartEndLocation.getBtv_right().setBoxState(0);
                        llBoxContainerLotNo.getBtv_left().setBoxState(0);
                        boxProductCode.setBoxState(0);
                        etScanCode.setHint("容器编号");
                        etScanCode.clearText();
                        etScanCode.becomeFocus();
                    }
                }, "是", "否");
    }

    /**
     * The guard needs all four steps done: container scanned and location, target-container and
     * product boxes out of state 1. isCanSubmit then blocks a second save thread until this one
     * ends.
     */
    private void submitData() {
        if (!isContainerIdSelect && llBoxStartEndLocation.getBtv_left().getBoxState() != 1
                && llBoxStartEndLocation.getBtv_right().getBoxState() != 1
                && llBoxContainerLotNo.getBtv_left().getBoxState() != 1 && boxProductCode.getBoxState() != 1) {

            if (isCanSubmit) {
                return;
            }
            isCanSubmit = true;

            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    // With SKU shelving on, every unsaved row that shares the current row's product code
                    // ukid is saved in its own call, each with its own issue quantity. The first
                    // failure stops the loop, and rows saved before it stay marked.
                    if (isSkuShelves) {
                        ArrayList<AbnormalReturnListItemBean> listItemBeans = new ArrayList<>();
                        // Matches rows by the current row's PRODUCT_CODE_UKID, so rows from other
                        // transit containers with the same product are also saved here, each with
                        // the current target container and transit container id.
                        String productCodeUkid = data.get(lineNo).getPRODUCT_CODE_UKID();
                        for (int i = 0; i < data.size(); i++) {
                            if (productCodeUkid.equals(data.get(i).getPRODUCT_CODE_UKID()) && data.get(i).getIsSave() == 0) {
                                listItemBeans.add(data.get(i));
                            }
                        }

                        for (int j = 0; j < listItemBeans.size(); j++) {

                            String ISSUE_ORDER_UKID = listItemBeans.get(j).getISSUE_ORDER_UKID();
                            String ISSUE_DETAIL_UKID = listItemBeans.get(j).getISSUE_DETAIL_UKID();
                            // Each row returns its own ISSUE_QTY (the quantity box shows only the
                            // current row's).
                            String ACTUAL_QTY = listItemBeans.get(j).getISSUE_QTY();
                            listItemBeans.get(j).getNEED_MODIFY_INVENTORY();
                            String QUALITY_TYPE = listItemBeans.get(j).getQUALITY_TYPE();
                            String PRODUCT_CODE_UKID = listItemBeans.get(j).getPRODUCT_CODE_UKID();
                            String PRODUCT_CODE = listItemBeans.get(j).getPRODUCT_CODE();
                            String LOT_UKID = listItemBeans.get(j).getLOT_UKID();
                            String LOT_NO = listItemBeans.get(j).getLOT_NO();
                            String OWNER_ID = listItemBeans.get(j).getOWNER_ID();

                            Map<String, Object> map = new HashMap<>();
                            map.put("containerID", llBoxContainerLotNo.getBtv_left().getBoxText());
                            map.put("stockID", CommonData.getInstance().getStockId());
                            // The container ukid is looked up again for each row, with the same
                            // target container text every time, and falls back to "0" in the same
                            // way as the single-row path.
                            String str = httpPostSync("PrReceiptPackingWeb", "GetContainerUkid", map);
                            LogUtils.showLog("str = " + str);

                            String CONTAINER_UKID = "0";
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                if ("0".equals(jsonObject.optString("code"))) {
                                    CONTAINER_UKID = jsonObject.optString("data");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            AbnormalReturnSubmitItem saveBean = new AbnormalReturnSubmitItem();
                            saveBean.setLOCATION_GROUP_UKID(locationGroupUkid);
                            saveBean.setSTOCK_ID(CommonData.getInstance().getStockId());
                            saveBean.setPRODUCT_CODE_UKID(PRODUCT_CODE_UKID);
                            saveBean.setPRODUCT_CODE(PRODUCT_CODE);
                            saveBean.setCONTAINER_UKID(CONTAINER_UKID);
                            saveBean.setCONTAINER_ID(EmptyUtils.isEmpty(llBoxContainerLotNo.getBtv_left().getBoxText()) ? "" : llBoxContainerLotNo.getBtv_left().getBoxText());
                            // Empty LOT_UKID and LOT_NO are both sent as "0" here, while the batch
                            // path sends an empty LOT_NO as "".
                            saveBean.setLOT_UKID(EmptyUtils.isEmpty(LOT_UKID) ? "0" : LOT_UKID);
                            saveBean.setLOT_NO(EmptyUtils.isEmpty(LOT_NO) ? "0" : LOT_NO);
                            saveBean.setQUALITY_TYPE(QUALITY_TYPE);
                            saveBean.setUSER_ID(CommonData.getInstance().getUserId());
                            saveBean.setOWNER_ID(OWNER_ID);

                            Map<String, Object> parameters = new HashMap<>();
                            parameters.put("issueOrderUkid", ISSUE_ORDER_UKID);
                            parameters.put("issueDetailUkid", ISSUE_DETAIL_UKID);
                            parameters.put("actualQty", ACTUAL_QTY);
                            parameters.put("DealType", "B");
                            parameters.put("stLocationInventory", saveBean);
                            parameters.put("transitContainerID", tvContainerId.getText().toString());
                            parameters.put("message", "");
                            String str3 = httpPostSync("SePackageWeb", "SwIssueOrderSave", parameters);
                            LogUtils.showLog("str = " + str3);
                            ResponseBean<CanDoItemBean> responseBean3 = mGson.fromJson(str3, new TypeToken<ResponseBean<CanDoItemBean>>() {
                            }.getType());
                            if (responseBean3.getCode() == 0) {
                                if (responseBean3.getData() != null) {
                                    CanDoItemBean canDoItemBean = responseBean3.getData();
                                    if (!canDoItemBean.isValue()) {
                                        showWaringDialog("提交失败" + canDoItemBean.getOthervalue().getMessage());
                                        isCanSubmit = false;
                                        return;
                                    } else {
                                        // lineNO, stored in initData, maps the filtered row back
                                        // to its index in data so the saved flag lands on the
                                        // right entry.
                                        int lineNO = listItemBeans.get(j).getLineNO();
                                        data.get(lineNO).setIsSave(1);
                                    }
                                } else {
                                    isCanSubmit = false;
                                    return;
                                }
                            } else {
                                showWaringDialog(responseBean3.getMsg());
                                isCanSubmit = false;
                                return;
                            }
                        }
                        // Cleared only after the loop has saved every matched row; the method then
                        // moves on to the next row below.
                        isCanSubmit = false;
                    } else {
                        // Without SKU shelving, only the current row is saved, and its actualQty
                        // is the text of the right quantity box.
                        String ISSUE_ORDER_UKID = data.get(lineNo).getISSUE_ORDER_UKID();
                        String ISSUE_DETAIL_UKID = data.get(lineNo).getISSUE_DETAIL_UKID();
                        String ACTUAL_QTY = llBoxSystemQty.getBtv_right().getBoxText();
                        data.get(lineNo).getNEED_MODIFY_INVENTORY();
                        String QUALITY_TYPE = data.get(lineNo).getQUALITY_TYPE();
                        String PRODUCT_CODE_UKID = data.get(lineNo).getPRODUCT_CODE_UKID();
                        String PRODUCT_CODE = data.get(lineNo).getPRODUCT_CODE();
                        String LOT_UKID = data.get(lineNo).getLOT_UKID();
                        String LOT_NO = data.get(lineNo).getLOT_NO();
                        String OWNER_ID = data.get(lineNo).getOWNER_ID();

                        Map<String, Object> map = new HashMap<>();
                        map.put("containerID", llBoxContainerLotNo.getBtv_left().getBoxText());
                        map.put("stockID", CommonData.getInstance().getStockId());
                        String str = httpPostSync("PrReceiptPackingWeb", "GetContainerUkid", map);
                        LogUtils.showLog("str = " + str);

                        String CONTAINER_UKID = "0";
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            if ("0".equals(jsonObject.optString("code"))) {
                                CONTAINER_UKID = jsonObject.optString("data");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        AbnormalReturnSubmitItem saveBean = new AbnormalReturnSubmitItem();
                        saveBean.setLOCATION_GROUP_UKID(locationGroupUkid);
                        saveBean.setSTOCK_ID(CommonData.getInstance().getStockId());
                        saveBean.setPRODUCT_CODE_UKID(PRODUCT_CODE_UKID);
                        saveBean.setPRODUCT_CODE(PRODUCT_CODE);
                        saveBean.setCONTAINER_UKID(CONTAINER_UKID);
                        saveBean.setCONTAINER_ID(EmptyUtils.isEmpty(llBoxContainerLotNo.getBtv_left().getBoxText()) ? "" : llBoxContainerLotNo.getBtv_left().getBoxText());
                        saveBean.setLOT_UKID(EmptyUtils.isEmpty(LOT_UKID) ? "0" : LOT_UKID);
                        saveBean.setLOT_NO(EmptyUtils.isEmpty(LOT_NO) ? "0" : LOT_NO);
                        saveBean.setQUALITY_TYPE(QUALITY_TYPE);
                        saveBean.setUSER_ID(CommonData.getInstance().getUserId());
                        saveBean.setOWNER_ID(OWNER_ID);

                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("issueOrderUkid", ISSUE_ORDER_UKID);
                        parameters.put("issueDetailUkid", ISSUE_DETAIL_UKID);
                        parameters.put("actualQty", ACTUAL_QTY);
                        parameters.put("DealType", "B");
                        parameters.put("stLocationInventory", saveBean);
                        parameters.put("transitContainerID", tvContainerId.getText().toString());
                        parameters.put("message", "");
                        String str3 = httpPostSync("SePackageWeb", "SwIssueOrderSave", parameters);
                        LogUtils.showLog("str = " + str3);
                        ResponseBean<CanDoItemBean> responseBean3 = mGson.fromJson(str3, new TypeToken<ResponseBean<CanDoItemBean>>() {
                        }.getType());
                        if (responseBean3.getCode() == 0) {
                            if (responseBean3.getData() != null) {
                                CanDoItemBean canDoItemBean = responseBean3.getData();
                                if (!canDoItemBean.isValue()) {
                                    showWaringDialog("提交失败" + canDoItemBean.getOthervalue().getMessage());
                                    isCanSubmit = false;
                                    return;
                                } else {
                                    // Only the current row is marked saved. Every failure branch
                                    // above returns, so the move to the next row below runs only
                                    // after a successful save.
                                    data.get(lineNo).setIsSave(1);
                                    isCanSubmit = false;
                                }
                            } else {
                                isCanSubmit = false;
                                return;
                            }
                        } else {
                            showWaringDialog(responseBean3.getMsg());
                            isCanSubmit = false;
                            return;
                        }
                    }

                    // Shared by both save modes: with unsaved rows left, the view is refilled for
                    // the first one; otherwise the list is refreshed and the activity closes.
                    if (isCanNext()) {
                        getNextData();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AbnormalReturnListItemBean itemBean = data.get(lineNo);
                                locationInventoryUkid = itemBean.getLOCATION_INVENTORY_UKID();

                                llContainerId.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffb21b));
                                isContainerIdSelect = true;
                                tvContainerId.setText(itemBean.getCONTAINER_ID());
                                llBoxStartEndLocation.getBtv_left().setBoxText(itemBean.getSTART_LOCATION_CODE());
                                llBoxStartEndLocation.getBtv_right().setBoxText(itemBean.getEND_LOCATION_CODE());
                                llBoxContainerLotNo.getBtv_left().setBoxText(itemBean.getNEW_CONTAINER_ID());

                                if (!EmptyUtils.isEmpty(itemBean.getLOT_UKID()) && !"0".equals(itemBean.getLOT_UKID())) {
                                    llBoxContainerLotNo.getBtv_right().setBoxText(itemBean.getLOT_UKID());
                                } else {
                                    llBoxContainerLotNo.getBtv_right().setBoxText("");
                                }

                                boxProductCode.setBoxText(itemBean.getPRODUCT_CODE());
                                llBoxSystemQty.getBtv_left().setBoxText(itemBean.getISSUE_QTY());
                                llBoxSystemQty.getBtv_right().setBoxText(itemBean.getISSUE_QTY());

                                //任何页面操作都需要清空所有状态，重置所有状态
                                llBoxStartEndLocation.getBtv_left().setBoxState(0);
                                llBoxStartEndLocation.getBtv_right().setBoxState(0);
                                llBoxContainerLotNo.getBtv_left().setBoxState(0);
                                boxProductCode.setBoxState(0);

                                if ("U".equals(itemBean.getQUALITY_TYPE())) {
                                    tvBadHint.setVisibility(View.VISIBLE);
                                } else {
                                    tvBadHint.setVisibility(View.GONE);
                                }

                                etScanCode.setHint("容器编号");
                                EventBus.getDefault().post(new RefreshLocationListEvent(String.valueOf(lineNo)));
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new RefreshAbnormalReturnList());
                                getActivity().finish();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * True when at least one row still has isSave 0. A null or empty list gives false.
     */
    private boolean isCanNext() {
        if (EmptyUtils.notEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIsSave() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves lineNo to the lowest index whose isSave is 0. For example, flags [1, 0, 0] give lineNo
     * 1. With no unsaved row, lineNo keeps its old value.
     */
    private void getNextData() {
        if (EmptyUtils.notEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIsSave() == 0) {
                    lineNo = i;
                    break;
                }
            }
        }
    }
}
