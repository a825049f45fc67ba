/*
 * Runs a scan-by-order picking flow: the operator scans a 12-character location code, then express
 * numbers, and binds each express number to a container, building a list of pending entries that
 * is later submitted as one picking batch. Each scan is routed by scanState to a chain of HTTP
 * posts, and every response returns through onSucceed keyed by a RequestTag value. That branch
 * either advances the state, warns and resets the input, or sends the next request in the chain.
 * isRequesting keeps one request in flight: each send method returns silently while it is set, and
 * onSucceed and onFailed clear it. pickingAreaUkid and pickingTaskBeanArrayList carry the session
 * between scans; startup reloads unfinished entries from the server.
 */
package com.sellenex.picking.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.UserWorkAttribute;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.picking.R;
import com.sellenex.picking.adapter.FrmPickingContainerAdapter;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.picking.bean.SwPickingOutSidBean;
import com.sellenex.picking.bean.SwPickingPreCommitBean;
import com.sellenex.picking.bean.SwPickingTaskBean;
import com.sellenex.picking.bean.SwPickingTaskDetailBean;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.picking.bean.ValueBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 按单拣选
 */
@Route(path = "/Picking/ChooseOutSidActivity")
public class ChooseOutSidActivity extends BaseScanCodeActivity {

    /**
     * Integer tags passed to httpPost and switched on in onSucceed; each send method uses its own
     * tag, so the values must stay distinct or two responses would land in the same branch.
     */
    private class RequestTag {
        // 获取未完成托盘
        private final static int getUserPickingContainer = 7;
        // 判断库位码是否存在
        private final static int isExistsLocationCode = 8;
        /**
         * Sent once a location code is confirmed; the response either opens an existing task or
         * records the picking area and moves on to express number scanning.
         */
        private final static int getPickingDetailSetNewByAndroid = 9;
        /**
         * Express number lookup whose first value supplies the area, container type and package,
         * task and product ukids used by the later InPath check.
         */
        private final static int getSuggestContainerTypeOrSameUkidByAndroid = 10;
        /**
         * Gate before container scanning; only a true value creates the pending preCommitBean.
         */
        private final static int inPath = 11;
        // 判断容器是否被占用
        private final static int isContainerUsed = 12;
        /**
         * Resolves a scanned container ID to its ukid; a "0" reply means the container is not
         * accepted.
         */
        private final static int getContainerUkid = 13;
        // 新增托盘
        private final static int insertPackageContainer = 14;

        /**
         * Submits the whole pending list and returns the new picking batch ukid as a string.
         */
        private final static int swPackingDetailOrListInsert = 15;

        /**
         * Server-side removal of one entry; the local row is removed only after this succeeds.
         */
        private final static int deletePackageContainer = 16;

        /**
         * First of two calls after a batch is created; its value is kept in pickingDetailBean.
         */
        private final static int getPickingDetailSetNew = 17;

        /**
         * Second call after batch creation; its response body is not read, it only triggers
         * opening the detail screen.
         */
        private final static int getPickingDetailListByPickingBatchUkid = 18;
    }

    /**
     * Sent as pickingType in both the location detail request and the express number lookup.
     */
    private final static String kPickingType = "D";
    /**
     * Fixed value sent as PageUkid with every InPath request.
     */
    private final static String kPageUkidOfInPath = "900201600027000";

    /**
     * The single scan input of this screen, handed to the base class through getCodeInputView.
     */
    private CodeInputView codeInputView;
    /**
     * Left button opens the continue-task screen, middle deletes the selected entry, right commits
     * the list.
     */
    private BottomThreeItemView b_bottom;
    /**
     * Read-only rows showing the current location, express number, container type and container
     * ID; setScanState clears the rows of the current step and the ones after it.
     */
    private SingleRowTextView tv_locationCode;
    private SingleRowTextView tv_outSid;
    private SingleRowTextView tv_containerType;
    private SingleRowTextView tv_containerId;
    private RecyclerView rv_list;

    /**
     * Held between the getPickingDetailSetNew and getPickingDetailListByPickingBatchUkid
     * responses, because the second branch only forwards this bean to the detail screen.
     */
    private SwPickingTaskDetailBean.ValueBean pickingDetailBean;

    /**
     * The same list instance is given to containerAdapter, so every add or remove followed by
     * notifyDataSetChanged is what the list view shows; each entry pairs an express number with a
     * container and a positionSEQ.
     */
    private ArrayList<SwPickingPreCommitBean> pickingTaskBeanArrayList;
    /**
     * Pending entry built when InPath accepts an express number; it gets its container fields and
     * joins the list only after InsertPackageContainer succeeds, and is then set back to null.
     */
    private SwPickingPreCommitBean preCommitBean;
    private FrmPickingContainerAdapter containerAdapter;

    /**
     * Picking area of the current session: taken from the first reloaded entry or the first
     * accepted location, compared against later locations and express numbers, cleared when the
     * list becomes empty, and required before commit.
     */
    private String pickingAreaUkid;
    /**
     * Single-flight flag; a send call made while it is true is dropped without any message.
     */
    private boolean isRequesting = false;

    /**
     * Current step of the three-step scan cycle; handleInputText reads it to decide what a scanned
     * string means.
     */
    private ScanState scanState;
    /**
     * Cycle order is location, then express number, then container, after which a successful
     * container insert returns to WaitOutSid for the next order.
     */
    enum ScanState {
        WaitLocationCode,
        WaitOutSid,
        WaitContainerId
    }

    /**
     * Returns null because this screen works with one input, exposed by getCodeInputView.
     */
    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return codeInputView;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choose_out_sid;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("按单拣选");
        // The list must exist before the button state checks below and before the adapter is built
        // around it.
        pickingTaskBeanArrayList = new ArrayList<>();

        // Views are looked up first because setScanState writes to the input and the four rows.
        findSubviews();
        setScanState(ScanState.WaitLocationCode);
        updateBottomCommitBtnEnable();
        updateBottomDeleteBtnEnable();

        // Every finished scan goes to handleInputText, which interprets it according to the
        // current scanState.
        codeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String s, int i) {
                handleInputText(s);
                return false;
            }
        });

        b_bottom.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                startActivity(FrmPickingDetailContinueTaskActivity.class, null, false);
            }

            @Override
            public void onClickMiddleBtn() {
                // Deletes only the first selected entry found; row clicks keep at most one entry
                // selected. The analytics event records that row index, and the row is removed
                // later, in the deletePackageContainer response.
                if (EmptyUtils.notEmpty(pickingTaskBeanArrayList)) {
                    for (int i = 0; i < pickingTaskBeanArrayList.size(); i++) {
                        SwPickingPreCommitBean bean = pickingTaskBeanArrayList.get(i);
                        if (bean.isSelected()) {
                            MANHitBuilders.MANCustomHitBuilder customHitBuilder = new MANHitBuilders.MANCustomHitBuilder("pickingSidDelete_row");
                            customHitBuilder.setEventPage("ChooseOutSid");
                            customHitBuilder.setProperty("position", String.valueOf(i));
                            sendDeletePackageContainerRequest(bean.getPackageUkid(), bean.getContainerUkid());
                            MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(customHitBuilder.build());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onClickRightBtn() {
                // Commit does nothing on an empty list; without a picking area the operator is
                // sent back to scan a location before the list can be submitted.
                if (EmptyUtils.isEmpty(pickingTaskBeanArrayList)) {
                    return;
                }
                if (EmptyUtils.isEmpty(pickingAreaUkid)) {
                    showWaringDialog("请扫库位码");
                    setScanState(ScanState.WaitLocationCode);
                    return;
                }
                sendSwPackingDetailOrListInsertRequest();
            }
        });

        // Reloads entries left unfinished on the server so an interrupted session resumes with its
        // list and area.
        sendGetUnStartPickingContainerRequest();

        containerAdapter = new FrmPickingContainerAdapter(R.layout.layout_frm_picking_container_adapter, pickingTaskBeanArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(containerAdapter);
        containerAdapter.addChildClickViewIds(R.id.iv_delete);
        containerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Toggles the tapped row and clears all others, so at most one entry is selected,
                // then refreshes the delete button state.
                SwPickingPreCommitBean bean = pickingTaskBeanArrayList.get(position);
                bean.setSelected(!bean.isSelected());
                for (int i = 0; i < pickingTaskBeanArrayList.size(); i++) {
                    if (i != position) {
                        pickingTaskBeanArrayList.get(i).setSelected(false);
                    }
                }
                containerAdapter.notifyDataSetChanged();
                updateBottomDeleteBtnEnable();
            }
        });
        containerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's delete icon removes that row directly, whether or not it is selected.
                if(view.getId() == R.id.iv_delete) {
                    MANHitBuilders.MANCustomHitBuilder customHitBuilder = new MANHitBuilders.MANCustomHitBuilder("pickingSidDelete_bottom");
                    customHitBuilder.setEventPage("ChooseOutSid");
                    SwPickingPreCommitBean bean = pickingTaskBeanArrayList.get(position);
                    sendDeletePackageContainerRequest(bean.getPackageUkid(), bean.getContainerUkid());
                    customHitBuilder.setProperty("position", String.valueOf(position));
                    MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(customHitBuilder.build());
                }
            }
        });
    }

    /**
     * Clears the input and the rows of the current step and all later steps, keeping earlier
     * values visible; for example WaitContainerId keeps location, express number and container
     * type and clears only the container ID. Focus returns to the input so the next scan lands
     * there.
     */
    public void setScanState(ScanState scanState) {
        this.scanState = scanState;
        codeInputView.clearText();
        switch (scanState) {
            case WaitLocationCode:
                codeInputView.setHint("扫库位码");
                tv_locationCode.setCoreText(null);
                tv_outSid.setCoreText(null);
                tv_containerType.setCoreText(null);
                tv_containerId.setCoreText(null);
                break;
            case WaitOutSid:
                codeInputView.setHint("扫快递单号");
                tv_outSid.setCoreText(null);
                tv_containerType.setCoreText(null);
                tv_containerId.setCoreText(null);
                break;
            case WaitContainerId:
                codeInputView.setHint("扫容器");
                tv_containerId.setCoreText(null);
                break;
        }
        codeInputView.becomeFocus();
    }

    /**
     * Interprets a scan according to scanState; local checks run first so duplicate or malformed
     * input never reaches the server.
     */
    private void handleInputText(String scanCode) {
        switch (scanState) {
            case WaitLocationCode:
                // A location code must be exactly 12 characters; an 11-character scan is warned
                // about and the input reset without any request.
                if (scanCode.length() != 12) {
                    showWaringDialog("你扫入条码位数不等于12位");
                    setScanState(ScanState.WaitLocationCode);
                    return;
                }
                sendCheckLocationCodeRequest(scanCode);
                break;
            case WaitOutSid:
                // An express number already present in the pending list is rejected locally before
                // the server lookup.
                boolean isEp = SwPickingPreCommitBean.isExsitSameOutSidIn(pickingTaskBeanArrayList, scanCode);
                if (isEp) {
                    showWaringDialog("该快递单号已经扫过了");
                    setScanState(ScanState.WaitOutSid);
                } else {
                    sendGetSuggestContainerTypeOrSameUkidRequest(scanCode);
                }
                break;
            case WaitContainerId:
                // A container already bound to a pending entry is rejected locally before the
                // IsContainerUsed request.
                boolean isContainerIdEp = SwPickingPreCommitBean.isExsitSameContainerIn(pickingTaskBeanArrayList, scanCode);
                if (isContainerIdEp) {
                    showWaringDialog("该容器正在使用");
                    setScanState(ScanState.WaitContainerId);
                } else {
                    sendIsContainerUsedRequest(scanCode);
                }
                break;
        }
    }

    private void findSubviews() {
        codeInputView = findViewById(R.id.civ_code);
        b_bottom = findViewById(R.id.b_bottom);
        tv_locationCode = findViewById(R.id.location_code);
        tv_outSid = findViewById(R.id.out_sid);
        tv_containerId = findViewById(R.id.container_id);
        tv_containerType = findViewById(R.id.container_type);
        rv_list = findViewById(R.id.rv_list);
    }

    /**
     * Commit is enabled exactly when the pending list is non-empty.
     */
    private void updateBottomCommitBtnEnable() {
        if (EmptyUtils.notEmpty(pickingTaskBeanArrayList)) {
            b_bottom.getB_rightBtn().setEnabled(true);
        } else {
            b_bottom.getB_rightBtn().setEnabled(false);
        }
    }

    /**
     * Delete is enabled only while some entry is selected; an empty list or no selection disables
     * it.
     */
    private void updateBottomDeleteBtnEnable() {
        if (EmptyUtils.notEmpty(pickingTaskBeanArrayList)) {
            for (SwPickingPreCommitBean bean : pickingTaskBeanArrayList) {
                if (bean.isSelected()) {
                    b_bottom.getB_middleBtn().setEnabled(true);
                    return;
                }
            }
            b_bottom.getB_middleBtn().setEnabled(false);
        } else {
            b_bottom.getB_middleBtn().setEnabled(false);
        }
    }

    /**
     * Uses the base parameters from apiBaseParams with nothing added; the response rebuilds the
     * pending list.
     */
    private void sendGetUnStartPickingContainerRequest() {
        if (isRequesting) return;
        HashMap params = apiBaseParams();
        isRequesting = true;
        httpPost("SePackageWeb", "GetUserPickingContainer", params, RequestTag.getUserPickingContainer, true);
    }

    /**
     * Sends only the scanned code; onSucceed reads locationCode back from params to continue the
     * chain.
     */
    private void sendCheckLocationCodeRequest(String locationCode) {
        if (isRequesting) return;
        HashMap params = new HashMap();
        params.put("locationCode", locationCode);
        isRequesting = true;
        httpPost("SmLocationTransferWeb", "isExistsLocationCode", params, RequestTag.isExistsLocationCode, true);
    }

    /**
     * The scanned code is read back from params in the response to fill the location row.
     */
    private void sendGetPickingDetailRequest(String locationCode) {
        if (isRequesting) return;
        HashMap params = apiBaseParams();
        params.put("pickingType", kPickingType);
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("locationCode", locationCode);
        params.put("message", "");
        params.put("pickingAreaUkidTemp", 0);
        params.put("pickingBatchUkid", 0);
        isRequesting = true;
        httpPost("SePackageWeb", "GetPickingDetailSetNewByAndroid", params, RequestTag.getPickingDetailSetNewByAndroid, true);
    }

    /**
     * The express number under key outsid is read back from params when the InPath request is
     * built.
     */
    private void sendGetSuggestContainerTypeOrSameUkidRequest(String outSid) {
        if (isRequesting) return;
        HashMap params = apiBaseParams();
        params.put("outsid", outSid);
        params.put("StockID", CommonData.getInstance().getStockId());
        params.put("pickingType", kPickingType);
        params.put("message", "");
        isRequesting = true;
        httpPost("SePackageWeb", "GetSuggestContainerTypeOrSameUkidByAndroid", params, RequestTag.getSuggestContainerTypeOrSameUkidByAndroid, true);
    }

    /**
     * Every argument is put into params because the inPath branch of onSucceed reads them back by
     * these exact keys to build preCommitBean, so a renamed key would leave that field null.
     */
    private void sendInPathRequest(String packageUkid, String outSid, String productSameUkid, String taskUkid, String suggestContainerType) {
        if (isRequesting) return;
        HashMap params = new HashMap();
        params.put("PackageUkid", packageUkid);
        params.put("Stockid", CommonData.getInstance().getStockId());
        params.put("PageUkid", kPageUkidOfInPath);
        params.put("message", "");
        params.put("outSid", outSid);
        params.put("productSameUkid", productSameUkid);
        params.put("taskUkid", taskUkid);
        params.put("suggestContainerType", suggestContainerType);
        isRequesting = true;
        httpPost("SePackageWeb", "InPath", params, RequestTag.inPath, true);
    }

    /**
     * containerID is read back from params to send the GetContainerUkid request when the container
     * is free.
     */
    private void sendIsContainerUsedRequest(String containerId) {
        if (isRequesting) return;
        HashMap params = new HashMap();
        params.put("containerID", containerId);
        params.put("stockID", CommonData.getInstance().getStockId());
        isRequesting = true;
        httpPost("PrReceiptPackingWeb", "IsContainerUsed", params, RequestTag.isContainerUsed, true);
    }

    /**
     * containerID is read back again in the response to fill the container row and the insert
     * request.
     */
    private void sendGetContainerUkidRequest(String containerId) {
        if (isRequesting) return;
        HashMap params = new HashMap();
        params.put("containerID", containerId);
        params.put("stockID", CommonData.getInstance().getStockId());
        isRequesting = true;
        httpPost("PrReceiptPackingWeb", "GetContainerUkid", params, RequestTag.getContainerUkid, true);
    }

    /**
     * Without a pending bean carrying a package ukid there is nothing to bind the container to, so
     * the request is skipped.
     */
    private void sendInsertPackageContainerRequest(String containerUkid, String containerId, int positionSEQ) {
        if (preCommitBean == null || preCommitBean.getPackageUkid() == null) {
            return;
        }
        if (isRequesting) return;
        HashMap params = apiBaseParams();
        params.put("packageUkid", preCommitBean.getPackageUkid());
        params.put("containerUkid", containerUkid);
        params.put("containerId", containerId);
        params.put("packageContainerType", "0");
        params.put("pickingArea", "0");
        params.put("Message", "");
        // positionSEQ is put as a boxed int because the insert branch casts it back with
        // (Integer).
        params.put("positionSEQ", positionSEQ);
        isRequesting = true;
        httpPost("SePackageWeb", "InsertPackageContainer", params, RequestTag.insertPackageContainer, true);
    }

    private void sendSwPackingDetailOrListInsertRequest() {
        if (isRequesting) return;
        HashMap params = apiBaseParams();
        // The whole pending list is sent as dt, so the server receives every entry with its
        // positionSEQ and container fields.
        params.put("dt", pickingTaskBeanArrayList);
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("pickingAreaUkid", pickingAreaUkid);
        params.put("isBatch", false);
        params.put("serverDate", "__ServerDateTime__");
        params.put("message", "");

        isRequesting = true;
        httpPost("SePackageWeb", "SwPackingDetailOrListInsert", params, RequestTag.swPackingDetailOrListInsert, true);
    }

    /**
     * Both keys are read back in the response to find the exact row to remove.
     */
    private void sendDeletePackageContainerRequest(String packageUkid, String containerUkid) {
        if (isRequesting) return;
        HashMap params = apiBaseParams();
        params.put("packageUkid", packageUkid);
        params.put("containerUkid", containerUkid);
        isRequesting = true;
        httpPost("SePackageWeb", "DeletePackageContainer", params, RequestTag.deletePackageContainer, true);
    }

    private void sendGetPickingDetailSetNewRequest(String pickingBatchUkid) {
        if (isRequesting) return;
        HashMap params = apiBaseParams();
        params.put("pickingBatchUkid", pickingBatchUkid);
        params.put("stockID", CommonData.getInstance().getStockId());
        // Sends the location row text, or an empty string when the row is empty.
        params.put("locationCode", EmptyUtils.isEmpty(tv_locationCode.getCoreText()) ? "" : tv_locationCode.getCoreText());
        isRequesting = true;
        httpPost("SePackageWeb", "GetPickingDetailSetNew", params, RequestTag.getPickingDetailSetNew, true);
    }

    /**
     * Only the batch ukid is sent; the branch for this tag reads nothing from the response.
     */
    private void sendGetPickingDetailListByPickingBatchUkidRequest(String pickingBatchUkid) {
        if (isRequesting) return;
        HashMap params = apiBaseParams();
        params.put("pickingBatchUkid", pickingBatchUkid);
        isRequesting = true;
        httpPost("SePackageWeb", "GetPickingDetailListByPickingBatchUkid", params, RequestTag.getPickingDetailListByPickingBatchUkid, true);
    }

    /**
     * Clears the flag so the next scan can send; scanState and the rows are left as they were.
     */
    @Override
    protected void onFailed(String errorMsg, int requestTag) {
        super.onFailed(errorMsg, requestTag);
        isRequesting = false;
    }

    @Override
    protected void onSucceed(String result, int requestTag, HashMap<String, Object> params) {
        super.onSucceed(result, requestTag, params);
        // The flag is cleared before dispatch so branches that chain the next request are not
        // blocked by their own response.
        isRequesting = false;
        try {
            switch (requestTag) {
                case RequestTag.getUserPickingContainer:
                    {
                        // Appends one entry per unfinished task with positionSEQ i + 1 in server
                        // order, so three tasks get 1, 2 and 3. The session area comes from the
                        // first task, and a failed code offers a retry dialog that repeats this
                        // request.
                        ResponseBean<ArrayList<SwPickingTaskBean>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<SwPickingTaskBean>>>(){}.getType());
                        if (responseBean.getCode() == 0) {
                            ArrayList<SwPickingTaskBean> swPickingTaskBeans = responseBean.getData();
                            if (EmptyUtils.notEmpty(swPickingTaskBeans)) {
                                for (int i = 0; i < swPickingTaskBeans.size(); i++) {
                                    SwPickingTaskBean taskBean = swPickingTaskBeans.get(i);
                                    SwPickingPreCommitBean commitBean = new SwPickingPreCommitBean();
                                    commitBean.setPositionSEQ(i + 1);
                                    commitBean.setOutSID(taskBean.getOUT_SID());
                                    commitBean.setContainerID(taskBean.getCONTAINER_ID());
                                    commitBean.setContainerType(taskBean.getSUGGEST_CONTAINER_TYPE());
                                    commitBean.setContainerUkid(taskBean.getCONTAINER_UKID());
                                    commitBean.setProductSameUkid(taskBean.getPRODUCT_SAME_UKID());
                                    commitBean.setTaskUkid(taskBean.getTASK_UKID());
                                    commitBean.setPackageUkid(taskBean.getPACKAGE_UKID());
                                    pickingTaskBeanArrayList.add(commitBean);
                                    taskBean.setPositionSEQ(i + 1);
                                }
                                pickingAreaUkid = swPickingTaskBeans.get(0).getPICKING_AREA_UKID();
                                containerAdapter.notifyDataSetChanged();
                                updateBottomCommitBtnEnable();
                            }
                        } else {
                            CustomDialog customDialog = new CustomDialog(mContext);
                            customDialog.createConfirmDialogNoTitle("无法检查你是否存在未完成的拣选数据，请重试", false, new CustomDialog.onConfirmClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    customDialog.dismiss();
                                    sendGetUnStartPickingContainerRequest();
                                }
                            }, "重试");
                        }
                    }
                    break;
                case RequestTag.isExistsLocationCode:
                    {
                        // The location counts only when code is 0 and data is true; the code is
                        // then read back from params for the detail request.
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        boolean data = jsonObject.optBoolean("data");
                        if (code == 0 && data) {
                            String locationCode = (String) params.get("locationCode");
                            if (EmptyUtils.notEmpty(locationCode)) {
                                sendGetPickingDetailRequest(locationCode);
                            }
                        } else {
                            showWaringDialog("请确认附件库位码是否存在");
                        }
                    }
                    break;
                case RequestTag.getPickingDetailSetNewByAndroid:
                    {
                        // Three outcomes: an existing task value opens the detail screen as a
                        // continued task; an area different from the session area rejects the
                        // location; otherwise the location is shown, its area becomes the session
                        // area and scanning moves to express numbers. With session area A and a
                        // returned area B the location is rejected; with no session area any area
                        // is accepted.
                        ResponseBean<SwPickingTaskDetailBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<SwPickingTaskDetailBean>>(){}.getType());
                        if (responseBean.getCode() == 0) {
                            SwPickingTaskDetailBean.ValueBean valueBean = responseBean.getData().getValue();
                            String newPickingAreaUkid = responseBean.getData().getOthervalue().getPickingAreaUkidTemp();
                            if (valueBean != null) {
                                setScanState(ScanState.WaitLocationCode);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", valueBean);
                                bundle.putSerializable("isContinueTask", true);
                                startActivity(FrmPickingDetailActivity.class, bundle, true);
                            } else if (EmptyUtils.notEmpty(pickingAreaUkid) && !pickingAreaUkid.equals(newPickingAreaUkid)) {
                                showWaringDialog("扫入的库位与之前扫入托盘的拣选区不一致！");
                                setScanState(ScanState.WaitLocationCode);
                            } else {
                                String locationCode = (String) params.get("locationCode");
                                if (EmptyUtils.notEmpty(locationCode)) {
                                    tv_locationCode.setCoreText(locationCode);
                                    setScanState(ScanState.WaitOutSid);
                                    this.pickingAreaUkid = newPickingAreaUkid;
                                }
                            }
                        }
                    }
                    break;
                case RequestTag.getSuggestContainerTypeOrSameUkidByAndroid:
                    {
                        ResponseBean<SwPickingOutSidBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<SwPickingOutSidBean>>(){}.getType());
                        if (responseBean.getCode() == 0) {
                            List<SwPickingOutSidBean.ValueBean> valueBeans = responseBean.getData().getValue();
                            SwPickingOutSidBean.OthervalueBean othervalueBean = responseBean.getData().getOthervalue();
                            // Only the first value is checked, in order: area, printed picking
                            // list flag, then area again, then the merge rule, before InPath is
                            // called.
                            if (EmptyUtils.notEmpty(valueBeans)) {
                                SwPickingOutSidBean.ValueBean valueBean = valueBeans.get(0);
                                String outSidPickingAreaUkid = valueBean.getPICKING_AREA_UKID();
                                // When the express number reports an area and it differs from the
                                // session area, the scan is rejected.
                                if (EmptyUtils.notEmpty(outSidPickingAreaUkid) && !outSidPickingAreaUkid.equals(pickingAreaUkid)) {
                                    showWaringDialog("扫入附近库位码区域和快递单的拣选区域不一致");
                                    setScanState(ScanState.WaitOutSid);
                                } else if (valueBean.getPRINT_PICKING_LISTED() != 0) {
                                    showWaringDialog("不是普通单不能进行此操作");
                                    setScanState(ScanState.WaitOutSid);
                                }else {
                                    tv_containerType.setCoreText(valueBean.getDEFINED_NAME());
                                    // Also catches an express number with no area while the
                                    // session has one: session area A and an empty express number
                                    // area pass the first check but fail here.
                                    if (EmptyUtils.notEmpty(pickingAreaUkid) && !pickingAreaUkid.equals(outSidPickingAreaUkid)) {
                                        showWaringDialog("该快递单号不在同一个拣选库区");
                                        setScanState(ScanState.WaitOutSid);
                                    } else if (UserWorkAttribute.getInstance().isAllowJudgeJLJX() && valueBean.getNEED_MERGER() == 1) {
                                        showWaringDialog("按单拣选不能进行合单的快递单拣选");
                                        setScanState(ScanState.WaitOutSid);
                                    } else {
                                        sendInPathRequest(valueBean.getPACKAGE_UKID(), (String) params.get("outsid"), valueBean.getPRODUCT_SAME_UKID(), valueBean.getTASK_UKID(), valueBean.getDEFINED_NAME());
                                    }
                                }
                            } else if (EmptyUtils.notEmpty(othervalueBean.getMessage())) {
                                // With no values, a server message is shown when present,
                                // otherwise a generic not-found warning.
                                showWaringDialog(othervalueBean.getMessage());
                                setScanState(ScanState.WaitOutSid);
                            } else {
                                showWaringDialog("未查询到此快递单号");
                                setScanState(ScanState.WaitOutSid);
                            }
                        } else {
                            showWaringDialog("查询快递单号失败");
                            setScanState(ScanState.WaitOutSid);
                        }
                    }
                    break;
                case RequestTag.inPath:
                    {
                        ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<CanDoItemBean>>(){}.getType());
                        if (responseBean.getCode() == 0) {
                            CanDoItemBean value = responseBean.getData();
                            // On acceptance the pending bean is built only from values echoed back
                            // in params, not from the lookup response.
                            if (value.isValue()) {
                                setScanState(ScanState.WaitContainerId);
                                tv_outSid.setCoreText((String) params.get("outSid"));

                                preCommitBean = new SwPickingPreCommitBean();
                                preCommitBean.setProductSameUkid((String) params.get("productSameUkid"));
                                preCommitBean.setPackageUkid((String) params.get("PackageUkid"));
                                preCommitBean.setTaskUkid((String) params.get("taskUkid"));
                                preCommitBean.setContainerType((String) params.get("suggestContainerType"));
                                preCommitBean.setOutSID((String) params.get("outSid"));

                            } else {
                                String msg = value.getOthervalue().getMessage();
                                showWaringDialog(msg);
                                // On rejection the state returns to express number scan. No
                                // pending bean is created, so a container cannot be bound until an
                                // express number passes InPath.
                                setScanState(ScanState.WaitOutSid);
                            }
                        } else {
                            showWaringDialog("查询工艺失败");
                            setScanState(ScanState.WaitOutSid);
                        }
                    }
                    break;
                case RequestTag.isContainerUsed:
                    {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        // A missing data field counts as a failed query; present and true means
                        // another use holds the container.
                        if (code == 0 && jsonObject.opt("data") != null) {
                            boolean isContainerUsed = jsonObject.optBoolean("data");
                            if (isContainerUsed) {
                                showWaringDialog("你扫入的容器被占用");
                                setScanState(ScanState.WaitContainerId);
                            } else {
                                sendGetContainerUkidRequest((String) params.get("containerID"));
                            }
                        } else {
                            showWaringDialog("查询容器占用情况失败");
                            setScanState(ScanState.WaitContainerId);
                        }
                    }
                    break;
                case RequestTag.getContainerUkid:
                    {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code == 0 && !jsonObject.isNull("data")) {
                            String containerUkid = jsonObject.optString("data");
                            // A "0" ukid rejects the container and keeps the container step.
                            if ("0".equals(containerUkid)) {
                                showWaringDialog("你扫入的容器不正确");
                                setScanState(ScanState.WaitContainerId);
                            } else {
                                // New entries take the next position after the current maximum;
                                // positions are capped at three digits, so a maximum of 998 gives
                                // 999, while a maximum of 999 is rejected.
                                int maxPositionSEQ = SwPickingPreCommitBean.maxPositionSEQIn(pickingTaskBeanArrayList);
                                if (maxPositionSEQ >= 999) {
                                    showWaringDialog("扫入位置号长度不能超过3位");
                                    setScanState(ScanState.WaitContainerId);
                                    return;
                                }

                                // The container row is filled before the insert so the operator
                                // sees which container is being bound.
                                String containerId = (String) params.get("containerID");
                                tv_containerId.setCoreText(containerId);
                                sendInsertPackageContainerRequest(containerUkid, containerId, maxPositionSEQ + 1);
                            }
                        } else {
                            showWaringDialog("查询容器是否正确失败");
                            setScanState(ScanState.WaitContainerId);
                        }
                    }
                    break;
                case RequestTag.insertPackageContainer:
                    {
                        ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<CanDoItemBean>>(){}.getType());
                        if (responseBean.getCode() == 0) {
                            CanDoItemBean value = responseBean.getData();
                            // Success completes the pending bean from the echoed params, appends
                            // it, clears the rows for the next order, and then drops the bean.
                            if (value.isValue()) {
                                preCommitBean.setPositionSEQ((Integer) params.get("positionSEQ"));
                                preCommitBean.setContainerID((String) params.get("containerId"));
                                preCommitBean.setContainerUkid((String) params.get("containerUkid"));
                                pickingTaskBeanArrayList.add(preCommitBean);
                                setScanState(ScanState.WaitOutSid);
                                containerAdapter.notifyDataSetChanged();
                                preCommitBean = null;
                                updateBottomCommitBtnEnable();
                            } else {
                                // On failure the state stays at the container step with the
                                // pending bean kept, so scanning another container runs the same
                                // chain for the same express number.
                                String msg = "新增容器托盘失败: " + value.getOthervalue().getMessage();
                                showWaringDialog(msg);
                            }
                        } else {
                            showWaringDialog("新增容器托盘失败");
                        }
                    }
                    break;
                case RequestTag.swPackingDetailOrListInsert:
                    {
                        ResponseBean<ValueBean<OtherValueMsg, String>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ValueBean<OtherValueMsg, String>>>(){}.getType());
                        if (responseBean.getCode() == 0) {
                            ValueBean<OtherValueMsg, String> value = responseBean.getData();
                            // An empty or "0" batch ukid means no batch was created, and the
                            // server message is shown instead.
                            if (EmptyUtils.notEmpty(value.getValue()) && !value.getValue().equals("") && !value.getValue().equals("0")) {
                                sendGetPickingDetailSetNewRequest(value.getValue());
                            } else {
                                showWaringDialog("生成拣选批次失败：" + value.getOthervalue().getMessage());
                            }
                        } else {
                            showWaringDialog("生成拣选批次失败");
                        }
                    }
                    break;
                case RequestTag.deletePackageContainer:
                    {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code == 0 && jsonObject.optBoolean("data")) {
                            String containerUkid = (String) params.get("containerUkid");
                            String packageUkid = (String) params.get("packageUkid");
                            // The row is found by matching both container ukid and package ukid; a
                            // negative index means no row matches and nothing changes.
                            int index = SwPickingPreCommitBean.positionIndexByContainerUkidIn(pickingTaskBeanArrayList, containerUkid, packageUkid);
                            if (index < 0) return;
                            pickingTaskBeanArrayList.remove(index);
                            containerAdapter.notifyDataSetChanged();
                            // Emptying the list ends the session area and returns to location
                            // scanning, so the next location defines a new area.
                            if (EmptyUtils.isEmpty(pickingTaskBeanArrayList)) {
                                pickingAreaUkid = null;
                                setScanState(ScanState.WaitLocationCode);
                            }
                            updateBottomCommitBtnEnable();
                            updateBottomDeleteBtnEnable();
                        } else {
                            showWaringDialog("删除失败！");
                        }
                    }
                    break;
                case RequestTag.getPickingDetailSetNew:
                    {
                        // Detail counts only with a non-empty table; the bean is stored for the
                        // next step and the batch ukid is read back from params.
                        ResponseBean<SwPickingTaskDetailBean.ValueBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<SwPickingTaskDetailBean.ValueBean>>(){}.getType());
                        if (responseBean.getCode() == 0 && responseBean.getData() != null && EmptyUtils.notEmpty(responseBean.getData().getTable())) {
                            pickingDetailBean = responseBean.getData();
                            sendGetPickingDetailListByPickingBatchUkidRequest((String) params.get("pickingBatchUkid"));
                        } else {
                            showWaringDialog("获取拣选明细失败");
                        }
                    }
                    break;
                case RequestTag.getPickingDetailListByPickingBatchUkid:
                    {
                        if (pickingDetailBean != null) {
                            setScanState(ScanState.WaitLocationCode);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", pickingDetailBean);
                            // Opened with isContinueTask false, unlike the existing-task path,
                            // which passes true.
                            bundle.putSerializable("isContinueTask", false);
                            startActivity(FrmPickingDetailActivity.class, bundle, true);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Parsing or cast errors in any branch end here; the flag was already cleared, so
            // later scans can still send requests.
            e.printStackTrace();
        }
    }
}
