/*
 * Drives a scanning screen that gathers containers for a mend picking task and submits them
 * together. A scanned 12-character location code is checked on the server, and then the server is
 * asked for an unfinished picking batch. If one exists, the screen opens it in the detail
 * activity; otherwise it waits for container scans. Each container's package list is checked
 * against the first accepted container's batch and reserved flags, then each package is checked
 * for inventory one request at a time, and only then does the container join the on-screen list
 * and the pending submit list. Requests run one at a time through the isRequesting flag, and
 * onSucceed routes each response by its RequestTag code.
 */
package com.sellenex.picking.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.UserWorkAttribute;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.picking.R;
import com.sellenex.picking.adapter.FrmMendPickingPrepareAdapter;
import com.sellenex.picking.bean.SwMendPickingContainerBean;
import com.sellenex.picking.bean.SwMendPickingOrderBean;
import com.sellenex.picking.bean.SwPickingTaskDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 拣货补料准备页
 */
@Route(path = "/Picking/FrmMendPickingPrepareActivity")
public class FrmMendPickingPrepareActivity extends BaseScanCodeActivity {

    private CodeInputView iv_input;
    private SingleRowTextView tv_location_code;
    private SingleRowTextView tv_container_code;
    private BottomTwoItemView b_bottom;

    private FrmMendPickingPrepareAdapter mAdapter;
    /**
     * Backs the adapter directly, so any change here must be followed by notifyDataSetChanged;
     * whether it is empty decides if the submit button is enabled.
     */
    private ArrayList<SwMendPickingContainerBean> containerBeans = new ArrayList<>();  //已扫托数据
    /**
     * Replaced on every successful GetIssueOrderList response; the inventory check walks it by
     * m_indexLine, and updatePositionSEQ copies it into preCommitBeans.
     */
    private ArrayList<SwMendPickingOrderBean> tempOrderBeans; //每次检查时临时的包裹数据
    /**
     * Created when the first container is accepted and sent as "dt"; each entry keeps the
     * CONTAINER_ID and POSITION_SEQ of its container, which lets a deletion remove exactly that
     * container's packages.
     */
    private ArrayList<SwMendPickingOrderBean> preCommitBeans; //待提交的包裹数据
    /**
     * Its batch flag, order type and PRODUCT_SAME_UKID are the reference that every later
     * container is compared with, and its batch flag is sent as isBatch on submit.
     */
    private SwMendPickingOrderBean firstOrderBean;  //第一个扫入的托的包裹数据

    /**
     * Stays true until a container passes all checks, so if the first scan is rejected, the next
     * scan becomes the reference instead.
     */
    private boolean isFirstFlag = true; //只做一次的标志
    /**
     * Set by every send method and cleared at the top of onSucceed and onFailed; while it is set,
     * a send call returns without a request, so a scan made during a request is dropped.
     */
    private boolean isRequesting = false;
    /**
     * Becomes 1 when the reference order type is "R1" and the reserved-area check is on, or is
     * copied from RESERVED_FLAG when a batch is resumed; it goes to the submit and to the detail
     * activity.
     */
    private int isReservedOrder;//是否是预留订单，0：否；1：是
    /**
     * Index of the next package in tempOrderBeans to check for inventory; reset to 0 for each
     * container and advanced as each check response arrives.
     */
    private int m_indexLine = 0;

    /**
     * Sent as dealType with each GetIssueOrderList request.
     */
    private static final String kDealType = "S";

    /**
     * Tells handleInputText how to treat the next scan; setScanState also sets the hint and the
     * two display rows to match the state.
     */
    enum ScanState {
        WaitLocationCode,
        WaitContainerId,
        Finished
    }


    private ScanState scanState;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_frm_mend_picking_prepare;
    }

    @Override
    protected void initContentView(View view) {
        this.mTitleText.setText("补料拣选");
        this.findSubviews();
        this.addClickListener();
        // Starting in WaitLocationCode clears both display rows before anything is scanned.
        this.setScanState(ScanState.WaitLocationCode);
        RecyclerView rv_list = this.findViewById(R.id.rv_list);
        mAdapter = new FrmMendPickingPrepareAdapter(R.layout.layout_container_id_index_adapter, containerBeans);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(mAdapter);
        // Gives the list single selection: a tap toggles that row and clears every other row, so
        // tapping the selected row again leaves none selected, which disables delete.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {

            /**
             * 点击选中
             * @param adapter
             * @param view
             * @param position
             */
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SwMendPickingContainerBean viewBean = containerBeans.get(position);
                boolean currentState = viewBean.isSelected();
                viewBean.setSelected(!currentState);

                //同步其他选中
                for (int i = 0; i < containerBeans.size(); i++) {
                    if (i != position) {
                        containerBeans.get(i).setSelected(false);
                    }
                }

                mAdapter.notifyDataSetChanged();
                updateBottomDeleteBtnEnable();
            }
        });
        // Both buttons start disabled because the list is still empty here.
        updateBottomCommitBtnEnable();
        updateBottomDeleteBtnEnable();
    }

    private void findSubviews() {
        this.iv_input = this.findViewById(R.id.iv_input);
        this.tv_location_code = this.findViewById(R.id.tv_location_code);
        this.tv_container_code = this.findViewById(R.id.tv_container_code);
        this.b_bottom = this.findViewById(R.id.b_bottom);

    }

    private void addClickListener() {

        // Every finished scan or typed entry goes to handleInputText, which acts on the current
        // scan state.
        this.iv_input.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(final String inputText, int inputType) {

                handleInputText(inputText);
                return false;
            }
        });

        this.b_bottom.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {

            /**
             * 删除选中
             */
            @Override
            public void onClickLeftBtn() {
                if (EmptyUtils.notEmpty(containerBeans)) {
                    // Only the first selected row is removed; the item listener keeps at most one
                    // row selected anyway.
                    int index = -1;
                    for (int i = 0; i < containerBeans.size(); i++) {
                        if (containerBeans.get(i).isSelected()) {
                            index = i;
                            break;
                        }
                    }
                    if (index > -1) {
                        // The container's packages leave the list sent by SwMendPickingInsert too.
                        String containerId = containerBeans.remove(index).getCONTAINER_ID();
                        // Walks backwards so that removing an entry does not shift an entry that
                        // has not been visited yet.
                        for (int i = preCommitBeans.size() - 1; i >= 0; i--) {
                            if (containerId.equals(preCommitBeans.get(i).getCONTAINER_ID())) preCommitBeans.remove(i);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Removing the last container disables submit, and removing the selected
                        // row leaves none selected, which disables delete.
                        updateBottomCommitBtnEnable();
                        updateBottomDeleteBtnEnable();
                    }
                }
            }

            /**
             * 提交补料
             */
            @Override
            public void onClickRightBtn() {
                preCommitMendPicking();
            }
        });

    }

    /**
     * Every state clears the input first. WaitLocationCode blanks both rows, while WaitContainerId
     * blanks only the container row and keeps the shown location. Finished disables the input and
     * hides the keyboard.
     */
    public void setScanState(ScanState scanState) {
        this.scanState = scanState;
        this.iv_input.clearText();
        switch (scanState) {
            case WaitLocationCode:
                this.iv_input.setHint("附近库位码");
                this.tv_location_code.setCoreText(null);
                this.tv_container_code.setCoreText(null);
                this.tv_location_code.setRightType(1);
                this.tv_container_code.setRightType(1);
                break;
            case WaitContainerId:
                this.iv_input.setHint("扫容器");
                this.tv_container_code.setCoreText(null);
                this.tv_location_code.setRightType(2);
                break;
            case Finished:
                this.iv_input.setHint(null);
                this.iv_input.clearText();
                this.iv_input.setEnabled(false);
                this.hideSoftKeyBoard(this.iv_input);
                this.tv_location_code.setRightType(2);
                break;
        }
        this.iv_input.becomeFocus();
    }

    /**
     * Delete is enabled only while some container row is selected.
     */
    private void updateBottomDeleteBtnEnable() {
        boolean enable = false;
        if (EmptyUtils.notEmpty(this.containerBeans)) {
            boolean isHaveSelected = false;
            for (SwMendPickingContainerBean bean : containerBeans) {
                if (bean.isSelected()) {
                    isHaveSelected = true;
                    break;
                }
            }
            enable = isHaveSelected;
        }
        this.b_bottom.getB_leftBtn().setEnabled(enable);
    }

    private void updateBottomCommitBtnEnable() {
        boolean enable = false;
        if (EmptyUtils.notEmpty(this.containerBeans)) {
            enable = true;
        }
        this.b_bottom.getB_rightBtn().setEnabled(enable);
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return this.iv_input;
    }


    /**
     * Scans are handled only in WaitLocationCode and WaitContainerId; in any other state they are
     * ignored.
     */
    private void handleInputText(String inputText) {

        switch (scanState) {
            case WaitLocationCode:
                // Location codes must have exactly 12 characters; an 11-character scan, for
                // example, is rejected locally and the input is cleared without any request.
                if (inputText.length() != 12) {
                    showWaringDialog("你扫入条码位数不等于12位");
                    setScanState(ScanState.WaitLocationCode);
                    return;
                }
                sendCheckLocationCodeRequest(inputText);
                break;
            case WaitContainerId:
                // A container already in the list is rejected before the server is asked, so the
                // same container cannot be added twice.
                boolean exist = SwMendPickingContainerBean.isExsitSameContainerIn(containerBeans, inputText);
                if (exist) {
                    showWaringDialog("该容器正在使用");
                    setScanState(ScanState.WaitContainerId);
                    return;
                }
                sendGetIssueOrderList(inputText);
                break;

        }
    }

    /**
     * A batch mend, where the reference flag equals 1, may cover only one container, so with two
     * or more listed the submit is refused until the extras are deleted.
     */
    private void preCommitMendPicking() {
        if (EmptyUtils.isEmpty(containerBeans)) return;
        if (firstOrderBean != null
                && firstOrderBean.isIS_BATCH() == 1
                && containerBeans.size() > 1) {
            showWaringDialog("批量补料拣选一次只能执行一个托盘");
            return;
        }
        sendSwMendPickingInsertRequest();
    }


    @Override
    protected void onSucceed(final String resultStr, int requestCode, final HashMap<String, Object> requestParams) {
        super.onSucceed(resultStr, requestCode, requestParams);
        // Cleared before dispatching so the handlers below can chain the next request; otherwise
        // the send methods would return early.
        isRequesting = false;
        JSONObject jsonObject;
        switch (requestCode) {
            case RequestTag.isexistslocationcode:
                try {
                    jsonObject = new JSONObject(resultStr);
                    // The location passes only on code 0 with data true; after that the server is
                    // asked for an unfinished batch.
                    if (jsonObject.optInt("code") == 0 && jsonObject.optBoolean("data")) {
                        sendGetIssueNotPickingFinishBatchUkidRequest();
                    } else {
                        showWaringDialog("请确认附件库位码是否存在");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RequestTag.getissuenotpickingfinishbatchukid:
                try {
                    jsonObject = new JSONObject(resultStr);
                    if (jsonObject.optInt("code") == 0 && !jsonObject.isNull("data")) {
                        String batchUkid = jsonObject.optString("data");
                        // With a batch id of "0", the scanned location is shown and container
                        // scanning begins; any other id is loaded and opened. The input still
                        // holds the location code here because setScanState, which clears it, has
                        // not run yet.
                        if (!"0".equals(batchUkid)) {
                            sendGetIssuePickingDetailSetNewRequest(batchUkid, iv_input.getInputText());
                        } else {
                            tv_location_code.setCoreText(iv_input.getInputText());
                            setScanState(ScanState.WaitContainerId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RequestTag.getissueorderlist:
                try {
                    ResponseBean<ArrayList<SwMendPickingOrderBean>> bean = mGson.fromJson(resultStr, new TypeToken<ResponseBean<ArrayList<SwMendPickingOrderBean>>>() {
                    }.getType());
                    if (bean.getCode() == 0) {
                        tempOrderBeans = bean.getData();
                        if (EmptyUtils.isEmpty(tempOrderBeans)) {
                            showWaringDialog("你扫入的容器没有数据");
                            setScanState(ScanState.WaitContainerId);
                            return;
                        }

                        // Only the first package is compared with the reference here; the batch
                        // loop further down checks the rest.
                        SwMendPickingOrderBean orderBean = tempOrderBeans.get(0);

                        //只做一次
                        if (isFirstFlag) {
                            // Assigned before the checks below, so a rejected first container
                            // still leaves this set, but isFirstFlag stays true and the next scan
                            // replaces it.
                            firstOrderBean = orderBean;

                            //预留订单判断
                            if (UserWorkAttribute.getInstance().isJudgeReservedAreaCanPicking()
                                    && "R1".equals(orderBean.getORDER_TYPE())) {
                                isReservedOrder = 1;
                            }
                        } else {

                            //批量标志
                            if (firstOrderBean.isIS_BATCH() == orderBean.isIS_BATCH()) {

                                //预留标志
                                if (UserWorkAttribute.getInstance().isJudgeReservedAreaCanPicking()) {

                                    //与第一个包裹的预留标志对比
                                    if ("R1".equals(firstOrderBean.getORDER_TYPE())) {
                                        if (!"R1".equals(orderBean.getORDER_TYPE())) {
                                            showWaringDialog("你扫入的托盘不是预留订单类型");
                                            setScanState(ScanState.WaitContainerId);
                                            return;
                                        }
                                    } else {
                                        if ("R1".equals(orderBean.getORDER_TYPE())) {
                                            showWaringDialog("你扫入的托盘是预留订单类型");
                                            setScanState(ScanState.WaitContainerId);
                                            return;
                                        }
                                    }
                                }

                            } else {
                                showWaringDialog("你扫入的托盘存在不同的批量标志");
                                setScanState(ScanState.WaitContainerId);
                                return;
                            }
                        }

                        //批量标志判断
                        if (firstOrderBean.isIS_BATCH() == 1) {
                            for (SwMendPickingOrderBean patchCheckBean : tempOrderBeans) {
                                if (patchCheckBean.isIS_BATCH() != 1) {
                                    showWaringDialog("你扫入的托盘存在不同的批量标志");
                                    setScanState(ScanState.WaitContainerId);
                                    return;
                                }
                                if (EmptyUtils.notEmpty(firstOrderBean.getPRODUCT_SAME_UKID())
                                        && !firstOrderBean.getPRODUCT_SAME_UKID().equals(patchCheckBean.getPRODUCT_SAME_UKID())) {
                                    showWaringDialog("你扫入的托盘存在不同的商品明细");
                                    setScanState(ScanState.WaitContainerId);
                                    return;
                                }
                            }
                        } else {
                            if (tempOrderBeans.size() > 1) {
                                showWaringDialog("你扫入的容器信息对应了多个需作业执行的包裹信息");
                                setScanState(ScanState.WaitContainerId);
                                return;
                            }
                        }

                        //库存判断，从本次容器的第一个包裹开始
                        isFirstFlag = false;
                        m_indexLine = 0;
                        // Starts the per-package inventory chain; the container is added only when
                        // the chain runs past the end of tempOrderBeans.
                        sendIsNotInventoryByissueOrderUkidRequest();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case RequestTag.isnotinventorybyissueorderukid:
                try {
                    jsonObject = new JSONObject(resultStr);
                    if (jsonObject.optInt("code") == 0 && jsonObject.opt("data") != null) {
                        // Advanced before the result is read, so both dialog buttons and the
                        // no-shortage branch continue from the next package; with three packages,
                        // for example, the responses move the index to 1, 2 and 3, and at 3 the
                        // container is added.
                        m_indexLine++;
                        if (jsonObject.optBoolean("data")) {
                            // The container and package ids come from this response's request
                            // params, so they name the package that was actually checked.
                            String containerID = (String) requestParams.get("containerID");
                            String issueOrderUkid = (String) requestParams.get("issueOrderUkid");
                            CustomDialog mendPickingDialog = new CustomDialog(mContext);
                            mendPickingDialog.createConfirmAndCancelListenDialog("警告",
                                    "托盘" + containerID + "所需的商品在可拣选区域库存不足，是否提交客服处理？",
                                    false, new CustomDialog.onConfirmClickListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            // Sends the status update for this package and leaves
                                            // the container out: it is never added to the list,
                                            // and the chain stops here.
                                            mendPickingDialog.dismiss();
                                            sendUpdateIssueStatusRequest(issueOrderUkid);
                                            setScanState(ScanState.WaitContainerId);
                                        }
                                    }, new CustomDialog.onCancelClickListener() {
                                        @Override
                                        public void onCancelClick() {
                                            mendPickingDialog.dismiss();
                                            // Ignores the shortage and goes on with the next
                                            // package.
                                            sendIsNotInventoryByissueOrderUkidRequest();
                                        }
                                    }, "提交", "取消");
                        } else {
                            sendIsNotInventoryByissueOrderUkidRequest();
                        }
                    } else {
                        // A failed check stops the chain, leaving the container out of the list
                        // and the scan state unchanged.
                        showWaringDialog("获得异常列表明细失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RequestTag.getissuepickingdetailsetnew:
                try {
                    ResponseBean<SwPickingTaskDetailBean.ValueBean> bean = mGson.fromJson(
                            resultStr, new TypeToken<ResponseBean<SwPickingTaskDetailBean.ValueBean>>() {
                            }.getType());
                    // Needs a non-empty table; without one the batch cannot be shown, and the
                    // screen goes back to waiting for a location code.
                    if (bean.getCode() == 0
                            && bean.getData() != null
                            && EmptyUtils.notEmpty(bean.getData().getTable())) {
                        String pickingBatchUkid = (String) requestParams.get("pickingBatchUkid");
                        String locationCode = (String) requestParams.get("locationCode");
                        tv_location_code.setCoreText(locationCode);
                        setScanState(ScanState.WaitContainerId);
                        // If a container was already accepted, its batch flag is used; when a
                        // batch is resumed straight after the location scan, both flags come from
                        // the first table row instead.
                        int batchFlag;
                        if (firstOrderBean != null) {
                            batchFlag = firstOrderBean.isIS_BATCH();
                        } else {
                            batchFlag = bean.getData().getTable().get(0).getBATCH_FLAG();
                            isReservedOrder = bean.getData().getTable().get(0).getRESERVED_FLAG();
                        }
                        gotoMendPickingDetailActivity(pickingBatchUkid, bean.getData(), batchFlag);
                    } else {
                        showWaringDialog("你还有未完成的拣选批次可能数据存在问题，请联系系统管理员");
                        setScanState(ScanState.WaitLocationCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RequestTag.swmendpickinginsert:
                try {
                    jsonObject = new JSONObject(resultStr);
                    if (jsonObject.optInt("code") == 0 && !jsonObject.isNull("data")) {
                        String batchUkid;
                        // The data field may be an object that holds the batch id under "value",
                        // or the id itself; an id of "0" is a failure, and the server message from
                        // "othervalue" is shown when present.
                        if (jsonObject.optJSONObject("data") != null) {
                            batchUkid = jsonObject.optJSONObject("data").optString("value");
                        } else {
                            batchUkid = jsonObject.optString("data");
                        }
                        if (!"0".equals(batchUkid)) {
                            // On success, the new batch is loaded with the location shown on
                            // screen and opened in the detail activity.
                            sendGetIssuePickingDetailSetNewRequest(batchUkid, tv_location_code.getCoreText());
                        } else {
                            showWaringDialog(
                                    jsonObject.optJSONObject("data") != null && jsonObject.optJSONObject("data").optJSONObject("othervalue") != null ?
                                            "提交失败: " + jsonObject.optJSONObject("data").optJSONObject("othervalue").optString("message")
                                            : "提交失败");
                        }
                    } else {
                        showWaringDialog("提交失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onFailed(String result, int requestCode) {
        super.onFailed(result, requestCode);
        // Clearing the flag here keeps a failed request from blocking every later scan.
        isRequesting = false;
    }

    private void gotoMendPickingDetailActivity(String pickingBatchUkid, SwPickingTaskDetailBean.ValueBean bean, int isBatch) {
        // Passes the batch id, its detail data, the batch flag and isReservedOrder to
        // FrmMendPickingDetailActivity.
        Bundle bundle = new Bundle();
        bundle.putString("pickingBatchUkid", pickingBatchUkid);
        bundle.putSerializable("data", bean);
        bundle.putInt("isBatch", isBatch);
        bundle.putInt("isReservedOrder", isReservedOrder);
        startActivity(FrmMendPickingDetailActivity.class, bundle, true);
    }


    /**
     * 更新位置号
     */
    private void updatePositionSEQ() {
        // Numbers the container one past the value maxPositionSEQIn returns; if it returns 4, the
        // new container gets 5, and if it returns 999, the result 1000 is refused so positions
        // stay within three digits.
        int maxPositionSEQ = SwMendPickingContainerBean.maxPositionSEQIn(containerBeans) + 1;
        if (maxPositionSEQ > 999) {
            showWaringDialog("扫入位置号长度不能超过3位");
            setScanState(ScanState.WaitContainerId);
            return;
        }
        //view数据添加一个
        if (EmptyUtils.notEmpty(tempOrderBeans)) {
            SwMendPickingContainerBean viewBean = new SwMendPickingContainerBean();
            viewBean.setCONTAINER_UKID(tempOrderBeans.get(0).getCONTAINER_UKID());
            viewBean.setCONTAINER_ID(tempOrderBeans.get(0).getCONTAINER_ID());
            viewBean.setPOSITION_SEQ(maxPositionSEQ);
            containerBeans.add(viewBean);
            mAdapter.notifyDataSetChanged();
            updateBottomCommitBtnEnable();
        }
        setScanState(ScanState.WaitContainerId);

        //设置数值
        if (preCommitBeans == null) {
            preCommitBeans = new ArrayList<>();
        }
        for (SwMendPickingOrderBean orderBean : tempOrderBeans) {
            // Every package of the container gets the same position number as its row.
            orderBean.setPOSITION_SEQ(maxPositionSEQ);
            preCommitBeans.add(orderBean);
        }
    }


    /**
     * 检查库位码
     * @param inputText
     */
    private void sendCheckLocationCodeRequest(String inputText) {
        // Each send method is guarded the same way; a call made while a request is pending is
        // dropped, not queued.
        if (isRequesting) return;
        isRequesting = true;
        HashMap params = new HashMap();
        params.put("locationCode", inputText);
        httpPost("SmLocationTransferWeb",
                "isExistsLocationCode",
                params, RequestTag.isexistslocationcode, true);
    }

    /**
     * 是否存在未完成的批次
     */
    private void sendGetIssueNotPickingFinishBatchUkidRequest() {
        if (isRequesting) return;
        isRequesting = true;
        httpPost("SePackageWeb",
                "GetIssueNotPickingFinishBatchUkid",
                apiBaseParams(), RequestTag.getissuenotpickingfinishbatchukid, true);
    }


    /**
     * 获得容器封装信息
     */
    private void sendGetIssueOrderList(String inputText) {
        if (isRequesting) return;
        isRequesting = true;
        HashMap params = new HashMap();
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("containerID", inputText);
        params.put("dealType", kDealType);
        httpPost("SePackageWeb",
                "GetIssueOrderList",
                params, RequestTag.getissueorderlist, true);
    }

    /**
     * 异常检查
     */
    private void sendIsNotInventoryByissueOrderUkidRequest() {

        // An empty list and an index past the end both finish the chain by adding the container;
        // the range check also covers a negative index.
        if (EmptyUtils.isEmpty(tempOrderBeans)) {
            updatePositionSEQ();
            return;
        }
        if (!(m_indexLine > -1 && m_indexLine < tempOrderBeans.size())) {
            updatePositionSEQ();
            return;
        }

        //去判断库存异常检查
        if (isRequesting) return;
        isRequesting = true;
        // One package per request; the response handler advances m_indexLine and calls back here
        // for the next one.
        SwMendPickingOrderBean bean = tempOrderBeans.get(m_indexLine);
        HashMap params = new HashMap();
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("issueOrderUkid", bean.getISSUE_ORDER_UKID());
        params.put("containerID", bean.getCONTAINER_ID());
        httpPost("SePackageWeb",
                "isNotInventoryByissueOrderUkid",
                params, RequestTag.isnotinventorybyissueorderukid, true);
    }

    /**
     * 更新包裹状态，提交客服处理
     * @param issueOrderUkid
     */
    private void sendUpdateIssueStatusRequest(String issueOrderUkid) {
        if (isRequesting) return;
        isRequesting = true;
        HashMap baseParams = apiBaseParams();
        baseParams.put("issueOrderUkid", issueOrderUkid);
        // Sends issueStatus 60 with the package id; its response has no case in onSucceed, so only
        // the flag reset there applies.
        baseParams.put("issueStatus", 60);
        httpPost("SePackageWeb", "UpdateIssueStatus",
                baseParams, RequestTag.updateissuestatus, true);
    }

    /**
     * 获得待拣选任务
     * @param pickingBatchUkid
     * @param locationCode
     */
    private void sendGetIssuePickingDetailSetNewRequest(String pickingBatchUkid, String locationCode) {
        // Used both to resume an unfinished batch after a location scan and after a successful
        // submit; the id and location travel in the params so the response can read them back.
        if (isRequesting) return;
        isRequesting = true;
        HashMap baseParams = apiBaseParams();
        baseParams.put("stockID", CommonData.getInstance().getStockId());
        baseParams.put("pickingBatchUkid", pickingBatchUkid);
        baseParams.put("locationCode", locationCode);
        httpPost("SePackageWeb", "GetIssuePickingDetailSetNew",
                baseParams, RequestTag.getissuepickingdetailsetnew, true);
    }

    /**
     * 提交补料任务
     */
    private void sendSwMendPickingInsertRequest() {
        if (isRequesting) return;
        isRequesting = true;
        HashMap baseParams = apiBaseParams();
        // Sends all pending packages at once, together with the reference batch flag and
        // isReservedOrder; serverDate goes as the literal string shown, and message as an empty
        // string. firstOrderBean is set whenever the list is non-empty, which preCommitMendPicking
        // checks first.
        baseParams.put("dt", preCommitBeans);
        baseParams.put("stockID", CommonData.getInstance().getStockId());
        baseParams.put("serverDate", "__ServerDateTime__");
        baseParams.put("isBatch", firstOrderBean.isIS_BATCH());
        baseParams.put("isReservedOrder", isReservedOrder);
        baseParams.put("message", "");
        httpPost("SePackageWeb", "SwMendPickingInsert",
                baseParams, RequestTag.swmendpickinginsert, true);
    }

    /**
     * Request codes passed to httpPost and matched in onSucceed to route each response;
     * updateissuestatus has no case there.
     */
    private class RequestTag {
        private static final int isexistslocationcode = 8;
        private static final int getissuenotpickingfinishbatchukid = 9;
        private static final int getissueorderlist = 10;
        private static final int isnotinventorybyissueorderukid = 11;
        private static final int updateissuestatus = 12;
        private static final int getissuepickingdetailsetnew = 13;
        private static final int swmendpickinginsert = 14;

    }
}
