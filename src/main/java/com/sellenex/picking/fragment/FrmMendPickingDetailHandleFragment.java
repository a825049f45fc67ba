/*
 * Runs a scan-driven mend-picking screen for one picking task. It walks the task's table rows in
 * list order and takes the first row not yet saved as the current line, showing its location,
 * container, lot, product and picked/planned quantity along with the packing rows that share its
 * detail id. Each scan moves a four-step state machine forward: location code, location container,
 * product code, then detail containers. Each step is checked against the current row, either
 * locally or through a server call, and setState keeps the bottom buttons, box highlights and
 * input hint in step with the state. Committing chains a location inventory check into a save; on
 * success the row is flagged saved, loadData picks the next unsaved row, and the activity closes
 * when none remain. A location change instead opens a group list screen for a result, saves the
 * change, then fetches the new detail and appends it to the shared table and packing lists.
 */
package com.sellenex.picking.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.bean.StartEndLocationBean;
import com.sellenex.base_business.fragment.BaseScanCodeFragment;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.utils.LocationCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_business.view.LocationCodeTextView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.LeftRightBoxLayout;
import com.sellenex.base_view.textView.LeftRightTextView;
import com.sellenex.picking.R;
import com.sellenex.picking.activity.FrmPickingGroupListActivity;
import com.sellenex.picking.adapter.FrmPickingDetailHandleContainerAdapter;
import com.sellenex.picking.bean.StockAreaBean;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.picking.bean.SwPickingTaskDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description : 拣选-补拣-请求参数
 * @Reference :
 * 1.		获取区域名称：GetAreaName
 * 2.		获取货位库存系统数量：GetInventorySystemQty
 * 3.		扫描任意码获取库位：GetStartEndLocation
 */
public class FrmMendPickingDetailHandleFragment extends BaseScanCodeFragment {
    /**
     * The only input field; everything typed or scanned lands in handleInputText, and every
     * setState branch clears it, focuses it and enables it again.
     */
    private CodeInputView iv_input;
    private LocationCodeTextView tv_locationCode;
    private LeftRightTextView tvAreaAndNext;
    /**
     * Box rows: the first shows container and lot, the second product code and id, and the third
     * spec on the left and picked/planned quantity on the right, written by updatePickingQty.
     * setState puts box state 1 on the row the next scan is checked against and 0 on the others.
     */
    private LeftRightBoxLayout ll_boxLayout_first, ll_boxLayout_second, ll_boxLayout_third;
    private TextView tv_productName;
    private BottomThreeItemView bv_bottomView;
    /**
     * Built over currentPackingListBeanList by reference, so that list is cleared and refilled in
     * place and never reassigned; notifyDataSetChanged then shows the new contents.
     */
    private FrmPickingDetailHandleContainerAdapter mAdapter;

    /**
     * Task data from the "data" argument; its table and packing lists grow when a change-location
     * result is appended in onSucceed.
     */
    private SwPickingTaskDetailBean.ValueBean detailValueBean;
    /**
     * After loadData this is the same list object as detailValueBean.getTable(), so rows appended
     * to the task table also show up here and in every scan over saved flags.
     */
    private List<SwPickingTaskDetailBean.ValueBean.TableBean> tableBeanList; //整个拣选记录
    private SwPickingTaskDetailBean.ValueBean.TableBean currentTableBean; //当前处理的单条拣选记录
    /**
     * Packing rows whose PICKING_DETAIL_UKID equals the current row's. In batch mode all of them
     * are folded into a single row.
     */
    private List<SwPickingTaskDetailBean.ValueBean.PackingListBean> currentPackingListBeanList = new ArrayList<>(); //当前处理的打包明细集合
    /**
     * Starts at the first step; loadData sets it again through setState so the views match.
     */
    private PickingState state = PickingState.WaitLocationCode;
    /**
     * Index of the first unsaved table row, or -1 when none is left or no table was loaded.
     */
    private int lineIndex = -1;
    /**
     * Becomes true once a detail container is scanned or "no stock" is confirmed. Only entering
     * WaitLocationCode resets it, and it only affects the commit button in WaitDetailContainerId.
     */
    private boolean canCommit;
    /**
     * Only forwarded to the group list screen when changing location.
     */
    private int isReservedOrder; //0 不是备货单 1是备货单
    /**
     * -1 means unknown. It is set to -1 when the inventory call fails or returns a non-zero code;
     * otherwise it holds the last quantity the server reported.
     */
    private int inventorySystemQty = -1; //库位中的总数
    /**
     * Read from the "isBatch" argument. A value of 1 makes loadData merge every packing row of the
     * line into the first one.
     */
    private int isBatch; //是否批量


    /**
     * Steps in the order a line is handled. WaitLocationContainerId is skipped when the row has no
     * container id.
     */
    enum PickingState {
        WaitLocationCode, //等待扫描拣选库位码
        WaitLocationContainerId, //等待扫描拣选库位的容器id
        WaitProductCode, //等待扫描商品条码
        WaitDetailContainerId, //等待扫描拣选明细的容器id
    }

    /**
     * Applies a step to the UI. The left (no stock) and middle (change location) buttons are
     * enabled only in WaitProductCode, and the right (commit) button only in
     * WaitDetailContainerId, and then only when canCommit is set. Every branch also resets the
     * input, so calling it with the current state is how the code clears the field after a scan.
     */
    public void setState(PickingState state) {
        this.state = state;
        switch (state) {
            case WaitLocationCode:
                // Starting a line over drops any commit permission left from the previous line.
                canCommit = false;
                bv_bottomView.getB_leftBtn().setEnabled(false);
                bv_bottomView.getB_middleBtn().setEnabled(false);
                bv_bottomView.getB_rightBtn().setEnabled(false);
                tv_locationCode.setState(LocationCodeTextView.State.Highlighted);
                ll_boxLayout_first.getBtv_left().setBoxState(0);
                ll_boxLayout_first.getBtv_right().setBoxState(0);
                ll_boxLayout_second.getBtv_left().setBoxState(0);
                ll_boxLayout_second.getBtv_right().setBoxState(0);
                ll_boxLayout_third.getBtv_left().setBoxState(0);
                ll_boxLayout_third.getBtv_right().setBoxState(0);
                iv_input.setHint("库位码");
                iv_input.clearText();
                iv_input.becomeFocus();
                iv_input.setEnabled(true);
                break;
            case WaitLocationContainerId:
                bv_bottomView.getB_leftBtn().setEnabled(false);
                bv_bottomView.getB_middleBtn().setEnabled(false);
                bv_bottomView.getB_rightBtn().setEnabled(false);
                tv_locationCode.setState(LocationCodeTextView.State.Normal);
                ll_boxLayout_first.getBtv_left().setBoxState(1);
                ll_boxLayout_first.getBtv_right().setBoxState(1);
                ll_boxLayout_second.getBtv_left().setBoxState(0);
                ll_boxLayout_second.getBtv_right().setBoxState(0);
                ll_boxLayout_third.getBtv_left().setBoxState(0);
                ll_boxLayout_third.getBtv_right().setBoxState(0);
                iv_input.setHint("库位容器");
                iv_input.clearText();
                iv_input.becomeFocus();
                iv_input.setEnabled(true);
                break;
            case WaitProductCode:
                bv_bottomView.getB_leftBtn().setEnabled(true);
                bv_bottomView.getB_middleBtn().setEnabled(true);
                bv_bottomView.getB_rightBtn().setEnabled(false);
                tv_locationCode.setState(LocationCodeTextView.State.Normal);
                ll_boxLayout_first.getBtv_left().setBoxState(0);
                ll_boxLayout_first.getBtv_right().setBoxState(0);
                ll_boxLayout_second.getBtv_left().setBoxState(1);
                ll_boxLayout_second.getBtv_right().setBoxState(1);
                ll_boxLayout_third.getBtv_left().setBoxState(1);
                ll_boxLayout_third.getBtv_right().setBoxState(1);
                iv_input.setHint("商品条码");
                iv_input.clearText();
                iv_input.becomeFocus();
                iv_input.setEnabled(true);
                break;
            case WaitDetailContainerId:
                bv_bottomView.getB_leftBtn().setEnabled(false);
                bv_bottomView.getB_middleBtn().setEnabled(false);
                // Follows canCommit at the moment of the call, which is why handleInputText calls
                // setState again after marking a container.
                bv_bottomView.getB_rightBtn().setEnabled(canCommit);
                tv_locationCode.setState(LocationCodeTextView.State.Normal);
                ll_boxLayout_first.getBtv_left().setBoxState(0);
                ll_boxLayout_first.getBtv_right().setBoxState(0);
                ll_boxLayout_second.getBtv_left().setBoxState(0);
                ll_boxLayout_second.getBtv_right().setBoxState(0);
                ll_boxLayout_third.getBtv_left().setBoxState(0);
                ll_boxLayout_third.getBtv_right().setBoxState(0);
                iv_input.setHint("容器条码");
                iv_input.clearText();
                iv_input.becomeFocus();
                iv_input.setEnabled(true);
                break;
        }
    }

    /**
     * Returns null until loadData has chosen a current row.
     */
    public String getCurrentProductCode() {
        if (currentTableBean == null) {
            return null;
        } else {
            return currentTableBean.getPRODUCT_CODE();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frm_picking_detail_handle, container, false);
    }

    /**
     * The arguments must be read before loadData, which needs detailValueBean and isBatch.
     * findSubviews must run before loadData, because loadData calls setState, which touches the
     * views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bundle supplied by the base fragment; when it is null, detailValueBean stays null and
        // loadData only resets the state.
        Bundle arguments = getBundle();
        if (arguments != null) {
            //解析数据
            detailValueBean = (SwPickingTaskDetailBean.ValueBean) arguments.getSerializable("data");
            isBatch = arguments.getInt("isBatch");
            isReservedOrder = arguments.getInt("isReservedOrder");
        }

        // getView() is non-null here because onCreateView has already inflated the layout.
        findSubviews();
        loadData();
        addClickListener();
    }

    private void addClickListener() {
        // The listener's return value is whatever handleInputText returns.
        iv_input.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String content, int FinishType) {
                return handleInputText(content);
            }
        });
        bv_bottomView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                //提交无库存警告
                clickNoProductAction();
            }

            @Override
            public void onClickMiddleBtn() {
                //换位拣选
                clickChangeLocationAction();
            }

            @Override
            public void onClickRightBtn() {
                //提交
                //如果还有剩余容器未被扫码，那么弹窗警告
                prepareCommit();
            }
        });
    }

    /**
     * Binds the views from the inflated layout, sets the fixed box hints and attaches the packing
     * list adapter. The quantity box on the right of the third row gets no hint, because
     * updatePickingQty fills it.
     */
    private void findSubviews() {
        View mView = getView();
        iv_input = mView.findViewById(R.id.iv_input);
        tv_locationCode = mView.findViewById(R.id.tv_locationCode);
        tvAreaAndNext = mView.findViewById(R.id.tv_leftRight);
        ll_boxLayout_first = mView.findViewById(R.id.ll_boxLayout_first);
        ll_boxLayout_second = mView.findViewById(R.id.ll_boxLayout_second);
        ll_boxLayout_third = mView.findViewById(R.id.ll_boxLayout_third);
        tv_productName = mView.findViewById(R.id.tv_productName);
        bv_bottomView = mView.findViewById(R.id.bv_bottomView);
        RecyclerView rv_listView = mView.findViewById(R.id.rv_list);

        ll_boxLayout_first.getBtv_left().setBoxHint("容器条码");
        ll_boxLayout_first.getBtv_right().setBoxHint("批次号");
        ll_boxLayout_second.getBtv_left().setBoxHint("商品条码");
        ll_boxLayout_second.getBtv_right().setBoxHint("商品编码");
        ll_boxLayout_third.getBtv_left().setBoxHint("规格");

        // The adapter receives the field list itself, so in-place changes made later by loadData
        // and the scan handlers are what it draws.
        mAdapter = new FrmPickingDetailHandleContainerAdapter(R.layout.layout_frm_picking_detail_handle_adapter, currentPackingListBeanList);
        rv_listView.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_listView.setAdapter(mAdapter);
    }

    /**
     * Sets lineIndex to the first row whose saved flag is false, or -1 when the list is null,
     * empty or fully saved. For example, flags [true, false, false] give 1.
     */
    private void updateLineIndex() {
        lineIndex = -1;
        if (EmptyUtils.notEmpty(tableBeanList)) {
            for (int i = 0; i < tableBeanList.size(); i++) {
                if (!tableBeanList.get(i).isSave()) {
                    lineIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Writes "picked/plan" into the third row's right box; packing picks of 3 and 2 against a row
     * plan of 10 show "5/10". It needs currentTableBean to be set.
     */
    private void updatePickingQty() {
        int currentPickingQty = currentPackingPickingQty();
        ll_boxLayout_third.getBtv_right().setBoxText(currentPickingQty + "/" + currentTableBean.getPLAN_QTY());
    }

    /**
     * Sum of PICKING_QTY over the current packing rows; 0 for an empty list.
     */
    private int currentPackingPickingQty() {
        int pickingQty = 0;
        if (EmptyUtils.notEmpty(currentPackingListBeanList)) {
            for (SwPickingTaskDetailBean.ValueBean.PackingListBean packingListBean : currentPackingListBeanList) {
                pickingQty += packingListBean.getPICKING_QTY();
            }
        }
        return pickingQty;
    }

    /**
     * Sum of PLAN_QTY over the current packing rows. In batch mode this is the single merged row,
     * whose plan already holds the total.
     */
    private int currentPackingPlanQty() {
        int planQty = 0;
        if (EmptyUtils.notEmpty(currentPackingListBeanList)) {
            for (SwPickingTaskDetailBean.ValueBean.PackingListBean packingListBean : currentPackingListBeanList) {
                planQty += packingListBean.getPLAN_QTY();
            }
        }
        return planQty;
    }

    /**
     * Shows the first unsaved row: resets the state, fills every box, starts the area-name and
     * inventory calls, shows where the next row is, and rebuilds the packing list. Both the save
     * and the change-location handlers call it again to move on to the next line.
     */
    private void loadData() {
        //先把状态逻辑恢复正常~
        setState(PickingState.WaitLocationCode);

        if (detailValueBean != null && EmptyUtils.notEmpty(detailValueBean.getTable())) {
            tableBeanList = detailValueBean.getTable();
            updateLineIndex();
            // Every row is saved: the boxes keep the previous row's values and only the state
            // reset above takes effect.
            if (lineIndex < 0) {
                //需要异常处理
                return;
            }
            // From here on, currentTableBean is the row that every scan, quantity check and save
            // request refers to.
            currentTableBean = detailValueBean.getTable().get(lineIndex);
            tv_locationCode.setLocationCode(currentTableBean.getSTART_LOCATION_CODE(), currentTableBean.getEND_LOCATION_CODE());

            ll_boxLayout_first.getBtv_left().setBoxText(currentTableBean.getCONTAINER_ID());
            ll_boxLayout_first.getBtv_right().setBoxText(currentTableBean.getLOT_NO());

            ll_boxLayout_second.getBtv_left().setBoxText(currentTableBean.getPRODUCT_CODE());
            ll_boxLayout_second.getBtv_right().setBoxText(currentTableBean.getPRODUCT_ID());

            ll_boxLayout_third.getBtv_left().setBoxText(currentTableBean.getSKU_NAME());

            tv_productName.setText(currentTableBean.getPRODUCT_NAME());

            // The packing list is rebuilt further down, so the quantity shown here is still
            // computed from the previous line's packing rows.
            updatePickingQty();
            sendGetAreaNameRequest(currentTableBean.getSTART_LOCATION_CODE());
            // With identifier null and a quantity of 0, the response only refreshes the
            // remaining-stock box and does not lead to a save.
            sendGetInventorySystemQtyRequest(currentTableBean.getLOCATION_INVENTORY_UKID(), 0, null);

            // Uses the row directly after the current one in list order, whatever its saved flag,
            // and shows its aisle and index, which LocationCodeUtils derives from the start
            // location code.
            if (detailValueBean.getTable().size() > lineIndex + 1) {
                SwPickingTaskDetailBean.ValueBean.TableBean nextTableBean = detailValueBean.getTable().get(lineIndex + 1);
                tvAreaAndNext.setRightTitle("下一个: " + LocationCodeUtils.getAisleCode(nextTableBean.getSTART_LOCATION_CODE()) + "，" + LocationCodeUtils.getLocationIndex(nextTableBean.getSTART_LOCATION_CODE()));
            } else {
                tvAreaAndNext.setRightTitle(null);
            }


            //设置数据源
            currentPackingListBeanList.clear();
            String detailUkid = currentTableBean.getPICKING_DETAIL_UKID();
            if (EmptyUtils.notEmpty(detailUkid)) {
                // Only rows with a matching detail id are taken. An empty or missing detail id on
                // the current row leaves the list empty.
                for (SwPickingTaskDetailBean.ValueBean.PackingListBean packingListBean : detailValueBean.getPackingList()) {
                    if (detailUkid.equals(packingListBean.getPICKING_DETAIL_UKID())) {
                        // Batch example: three matching rows with plans 2, 3 and 5 keep only the
                        // first row, set to Waiting, whose plan becomes 10. The merged plan is
                        // written into the bean held in detailValueBean's packing list.
                        if (isBatch == 1) {
                            if (EmptyUtils.isEmpty(currentPackingListBeanList)) {
                                packingListBean.setPackingState(SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Waiting);
                                currentPackingListBeanList.add(packingListBean);
                            } else {
                                SwPickingTaskDetailBean.ValueBean.PackingListBean defaultPackingBen = currentPackingListBeanList.get(0);
                                defaultPackingBen.setPLAN_QTY(defaultPackingBen.getPLAN_QTY() + packingListBean.getPLAN_QTY());
                            }
                        } else {
                            // Non-batch: every matching row is added and set to Waiting, so each
                            // container has to be scanned on its own.
                            packingListBean.setPackingState(SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Waiting);
                            currentPackingListBeanList.add(packingListBean);
                        }
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True while any table row is unsaved. It reads tableBeanList, so loadData must have set it
     * first.
     */
    private boolean canContinue() {
        boolean canContinue = false;
        for (SwPickingTaskDetailBean.ValueBean.TableBean tableBean : tableBeanList) {
            if (!tableBean.isSave()) {
                canContinue = true;
                break;
            }
        }
        return canContinue;
    }

    /**
     * 获取下一个要处理的脚标
     */
    private int getNextLineIndex() {
        // Same scan as updateLineIndex, but it returns the index instead of storing it.
        int nextIndex = -1;
        for (int i = 0; i < tableBeanList.size(); i++) {
            if (!tableBeanList.get(i).isSave()) {
                nextIndex = i;
                break;
            }
        }
        return nextIndex;
    }

    /**
     * 当前处理的是最后一个
     */
    private boolean isLastOne() {
        // Counts the unsaved rows and reports whether exactly one is left; for example 3 rows with
        // 2 saved give true, and no unsaved rows give false.
        int count = 0;
        for (int i = 0; i < tableBeanList.size(); i++) {
            if (!tableBeanList.get(i).isSave()) {
                count += 1;
            }
        }
        boolean flag = false;
        if (count == 1) {
            flag = true;
        }
        return flag;
    }

    /**
     * True when no packing row is still Waiting; an empty list also counts as finished.
     */
    private boolean isDetailFinished() { //拣选明细的容器是否已经都被处理了
        boolean isDetailFinished = true;
        for (SwPickingTaskDetailBean.ValueBean.PackingListBean packingListBean : currentPackingListBeanList) {
            if (packingListBean.getPackingState() == SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Waiting) {
                isDetailFinished = false;
                break;
            }
        }
        return isDetailFinished;
    }

    /**
     * Exact, case-sensitive match of the scanned id against the current packing rows; an empty
     * list or an empty id gives false.
     */
    public boolean isExsitSameContainerIdInPackingList(String containerId) {
        boolean isExsitSameContainerId = false;
        if (EmptyUtils.isEmpty(currentPackingListBeanList) || EmptyUtils.isEmpty(containerId)) {
            return isExsitSameContainerId;
        }
        for (SwPickingTaskDetailBean.ValueBean.PackingListBean packingListBean : currentPackingListBeanList) {
            if (containerId.equals(packingListBean.getCONTAINER_ID())) {
                isExsitSameContainerId = true;
                break;
            }
        }
        return isExsitSameContainerId;
    }

    /**
     * Handles "no stock at this location". After confirmation, every packing row becomes Finished
     * with a picked quantity of 0 and the flow goes straight to commit. Traced: prepareCommit
     * finds every row finished, checkPickingQtyForCommit sends 0 to the inventory check with
     * "forCommit", and that response leads to a save with qty 0.
     */
    private void clickNoProductAction() {
        //库中无此商品的提交，默认拣选数量为0，提交情况为整批次提交，数量为0
        if (EmptyUtils.isEmpty(currentPackingListBeanList)) {
            return;
        }
        CustomDialog dialog = new CustomDialog(mActivity);
        dialog.createConfirmAndCancelDialog("提交无库存警告", "确定该库位组中不存在该商品？", true, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                for (SwPickingTaskDetailBean.ValueBean.PackingListBean packingListBean : currentPackingListBeanList) {
                    packingListBean.setPackingState(SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Finished);
                    packingListBean.setPICKING_QTY(0);
                }
                // Set before setState so the commit button is enabled on entering
                // WaitDetailContainerId.
                canCommit = true;
                setState(PickingState.WaitDetailContainerId);
                prepareCommit();
            }
        }, "提交", "取消");
    }

    /**
     * Moves the rest of the line to another location. It returns quietly when there is no current
     * row, when the picked total already equals the row plan, when there are no packing rows, when
     * the product code is empty, or when nothing is left to pick.
     */
    private void clickChangeLocationAction() {
        if (currentTableBean == null) {
            return;
        }
        int pickingQty = currentPackingPickingQty();
        if (pickingQty == currentTableBean.getPLAN_QTY()) {
            //已拣满，无需换位
            return;
        }
        if (EmptyUtils.isEmpty(currentPackingListBeanList)) {
            return;
        }
        // Empty product code means there is nothing to relocate. A null code would throw here,
        // before the dialog opens.
        if (currentTableBean.getPRODUCT_CODE().length() == 0) {
            return;
        }

        //计划数量-拣选数量
        int sumPlanQty = currentPackingPlanQty() - currentPackingPickingQty();
        if (sumPlanQty < 1) {
            return;
        }

        CustomDialog dialog = new CustomDialog(mActivity);
        dialog.createConfirmAndCancelDialog("换位拣选警告", "是否确定进行更改库位拣选？", true, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                gotoPickingGroupListActivity(sumPlanQty);
            }
        }, "确定", "取消");
    }

    //ChangeLocationMendPickingSave，然后走下一步
    private void prepareCommitChangeLocation(String newLocationInventoryUkid) {
        sendChangeLocationMendPickingSaveRequest(newLocationInventoryUkid);
    }

    /**
     * Passes the remaining and picked quantities, the current row and the mend flag to the group
     * list screen; its result comes back under request code 30010 in onActivityResult.
     */
    private void gotoPickingGroupListActivity(int sumPlanQty) {
        Intent intent = new Intent(mActivity, FrmPickingGroupListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sumPlanQty", sumPlanQty);
        bundle.putInt("currentPackingPickingQty", currentPackingPickingQty());
        bundle.putBoolean("isMendPicking", true);
        bundle.putInt("isReservedOrder", isReservedOrder);
        bundle.putSerializable("mTableBean", currentTableBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, 30010);
    }

    /**
     * Starts a commit only from the product or detail-container steps. If any container is still
     * Waiting, it plays the error sound and asks before going on with the quantities already
     * recorded.
     */
    private void prepareCommit() {
        if (state == PickingState.WaitLocationCode || state == PickingState.WaitLocationContainerId) {
            return;
        }
        if (isDetailFinished()) {
            checkPickingQtyForCommit();
        } else {
            playWrongAudio();
            CustomDialog dialog = new CustomDialog(mActivity);
            dialog.createConfirmAndCancelDialog("提交警告", "拣选明细还有未扫入的容器，你确定要提交吗？", true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    dialog.dismiss();
                    checkPickingQtyForCommit();
                }
            }, "提交", "取消");
        }
    }

    /**
     * Checks against the row plan before asking the server for stock; for example plan 10 with 12
     * picked stops here with a warning. Otherwise the "forCommit" inventory response decides
     * whether the save is sent.
     */
    private void checkPickingQtyForCommit() {
        int pickingQty = currentPackingPickingQty();
        if (pickingQty > currentTableBean.getPLAN_QTY()) {
            showWaringDialog("拣选的总数量大于需求的总数量");
            return;
        }
        // The picked total and the identifier travel in the request params and come back in
        // onSucceed, which compares them with the returned stock.
        sendGetInventorySystemQtyRequest(currentTableBean.getLOCATION_INVENTORY_UKID(), pickingQty, "forCommit");
    }

    /**
     * Finishes the host activity when every row is saved; the save handler calls it just before
     * moving on to the next line.
     */
    private void checkIsCompleted() {
        if (!canContinue()) {
            toast("拣选已完成");
            mActivity.finish();
        }
    }

    /**
     * Applies one scan to the current step. It returns false on every path and ignores all input
     * once every row is saved. Steps that need the server, the location code and the product code,
     * move on only in their callbacks.
     */
    private boolean handleInputText(String inputText) {
        if (!canContinue()) {
            return false;
        }
        switch (state) {
            case WaitLocationCode:
                // A location code must be exactly 12 characters; the state only moves on when
                // GetStartEndLocation returns the current row's start and end.
                if (inputText.length() != 12) {
                    showWaringDialog("你扫入条码位数不等于12位");
                    setState(PickingState.WaitLocationCode);
                    return false;
                }
                //去转码
                sendGetStartEndLocationRequest(inputText);
                break;
            case WaitLocationContainerId:
                // The container scan must equal the row's CONTAINER_ID exactly; on a mismatch the
                // step stays the same and only the text is cleared.
                if (inputText.equals(currentTableBean.getCONTAINER_ID())) {
                    setState(PickingState.WaitProductCode);
                } else {
                    //弹框提示
                    showWaringDialog("你扫入的容器条码不正确");
                    iv_input.clearText();
                }
                break;
            case WaitProductCode:
                // Rows without a product code cannot be matched, so the scan is dropped.
                if (EmptyUtils.isEmpty(currentTableBean.getPRODUCT_CODE())) {
                    return false;
                }
                ProductCodeUtils productCodeUtils = new ProductCodeUtils();
                // ProductCodeUtils turns the scanned barcode into a product code for the row's
                // owner. Only resultCode 0 is acted on, so other results leave the state
                // unchanged.
                productCodeUtils.getCutProductCode(mActivity, inputText, currentTableBean.getOWNER_ID(), null, true, new ProductCodeUtils.OnProductCodeGetListener() {
                    @Override
                    public void onGetFinish(int resultCode, CutProductBean cutProductBean, String message) {
                        if (resultCode == 0) {
                            if (currentTableBean.getPRODUCT_CODE().equals(cutProductBean.getPRODUCT_CODE())) {
                                setState(PickingState.WaitDetailContainerId);
                            } else {
                                //弹框提示扫入的商品条码不正确
                                showWaringDialog("你扫入的商品条码不正确");
                                setState(PickingState.WaitProductCode);
                            }
                        }
                    }
                });
                break;
            // Marks every Waiting packing row with this container id as Finished and sets its
            // picked quantity to its plan. A row that is already Finished is skipped, so scanning
            // the same container twice does not change the totals.
            case WaitDetailContainerId:
                if (EmptyUtils.isEmpty(currentPackingListBeanList)) {
                    return false;
                }
                // An unknown container is rejected without touching any packing row or canCommit.
                if (isExsitSameContainerIdInPackingList(inputText)) {
                    for (int i = 0; i < currentPackingListBeanList.size(); i++) {
                        SwPickingTaskDetailBean.ValueBean.PackingListBean packingListBean = currentPackingListBeanList.get(i);
                        if (inputText.equals(packingListBean.getCONTAINER_ID())) {
                            if (packingListBean.getPackingState() == SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Waiting) {
                                packingListBean.setPackingState(SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Finished);
                                packingListBean.setPICKING_QTY(packingListBean.getPLAN_QTY());
                                canCommit = true;
                            }
                        }
                    }
                    //刷新列表
                    updatePickingQty();
                    mAdapter.notifyDataSetChanged();
                } else {
                    //弹框提示扫入的容器编码不在列表中
                    showWaringDialog("你扫入的容器编码不在列表中");
                    setState(PickingState.WaitDetailContainerId);
                    return false;
                }
                // Resets the input for the next container and enables the commit button when
                // canCommit was set above.
                setState(PickingState.WaitDetailContainerId);
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30010) {
            if (resultCode == Activity.RESULT_OK) {
                //继续提交
                String newLocationInventoryUkid = data.getStringExtra("locationInventoryUkid");
                prepareCommitChangeLocation(newLocationInventoryUkid);
            }
        }
    }

    /**
     * Tags passed to httpPost; onSucceed and onFailed switch on the returned tag to route each
     * response.
     */
    private class RequestTag {
        private static final int getAreaName = 10;
        private static final int getInventorySystemQty = 11;
        private static final int getStartEndLocation = 13;
        private static final int mendpickingsave = 15;
        private static final int changelocationmendpickingsave = 19;
        private static final int getissuepickingdetaillist = 20;
    }

    /**
     * 获取区域名称
     */
    private void sendGetAreaNameRequest(String startLocationCode) {
        // The area name fills the left title of the area/next line when the response arrives.
        HashMap<String, Object> params = new HashMap<>();
        params.put("startlocationcode", startLocationCode);
        httpPost("SePackageWeb", "GetAreaName", params, RequestTag.getAreaName, false);
    }


    /**
     * 获取库位系统数量
     */
    private void sendGetInventorySystemQtyRequest(String locationInventoryUkid, int sumPickingQty, String identifier) {
        HashMap<String, Object> params = apiBaseParams();
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("locationInventoryUkid", locationInventoryUkid);
        params.put("identifier", identifier);
        params.put("sumPickingQty_key", sumPickingQty);
        httpPost("SmLocationTransferWeb", "GetInventorySystemQty", params, RequestTag.getInventorySystemQty, false);
    }


    /**
     * 获取起始和结束库位
     */
    private void sendGetStartEndLocationRequest(String locationCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationCode", locationCode);
        httpPost("PrReceiptShelvesWeb", "GetStartEndLocation", params, RequestTag.getStartEndLocation, true);
    }


    /**
     * 补拣保存 RequestTag.mendpickingsave
     */
    private void sendMendPickingSaveRequest(int qty) {
        // Sends the whole current packing list, each row with its state and picked quantity,
        // together with qty, the total checked against stock.
        HashMap<String, Object> params = apiBaseParams();
        params.put("_dt", currentPackingListBeanList);
        params.put("pickingDetailUkid", currentTableBean.getPICKING_DETAIL_UKID());
        params.put("packingBatchUkid", currentTableBean.getPICKING_BATCH_UKID());
        params.put("locationInventoryUkid", currentTableBean.getLOCATION_INVENTORY_UKID());
        params.put("qty", qty);
        params.put("isFinishDetail", true);
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("batchNO", currentTableBean.getPICKING_BATCH_NO());
        params.put("message", "");
        httpPost("SePackageWeb", "MendPickingSave", params, RequestTag.mendpickingsave, true);
    }

    /**
     * 换位拣选保存
     */
    private void sendChangeLocationMendPickingSaveRequest(String newLocationInventoryUkid) {
        // qty is what has been picked here so far and sumPlanQty is what is still planned; for
        // example plan 10 with 4 picked sends qty 4 and sumPlanQty 6.
        int qty = currentPackingPickingQty();
        int sumPlanQty = currentPackingPlanQty() - qty;
        HashMap<String, Object> params = apiBaseParams();
        params.put("_dt", currentPackingListBeanList);
        params.put("pickingDetailUkid", currentTableBean.getPICKING_DETAIL_UKID());
        params.put("packingBatchUkid", currentTableBean.getPICKING_BATCH_UKID());
        params.put("locationInventoryUkid", currentTableBean.getLOCATION_INVENTORY_UKID());
        params.put("qty", qty);
        params.put("isCompleted", false);
        params.put("isFinishDetail", true);
        params.put("batchNO", currentTableBean.getPICKING_BATCH_NO());
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("sumPlanQty", sumPlanQty);
        params.put("newLocationInventoryUkid", newLocationInventoryUkid);
        params.put("message", "");
        httpPost("SePackageWeb", "ChangeLocationMendPickingSave", params, RequestTag.changelocationmendpickingsave, true);
    }

    /**
     * Fetches the detail created by the change-location save; its rows are appended to the task in
     * onSucceed.
     */
    private void sendGetIssuePickingDetailListRequest(String pickingTaskUkid) {
        HashMap<String, Object> params = apiBaseParams();
        params.put("pickingDetailUkid", pickingTaskUkid);
        httpPost("SePackageWeb", "GetIssuePickingDetailList", params, RequestTag.getissuepickingdetaillist, true);
    }

    /**
     * Routes each response by tag. Parse errors are caught and printed for each tag, leaving the
     * state as it was.
     */
    @Override
    protected void onSucceed(String result, int tag, HashMap<String, Object> params) {
        super.onSucceed(result, tag, params);
        switch (tag) {
            case RequestTag.getAreaName:
                try {
                    ResponseBean<ArrayList<StockAreaBean>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<StockAreaBean>>>() {
                    }.getType());
                    // Only the first area in the returned list is shown.
                    if (responseBean.getCode() == 0 && EmptyUtils.notEmpty(responseBean.getData())) {
                        StockAreaBean stockAreaBean = responseBean.getData().get(0);
                        tvAreaAndNext.setLeftTitle(stockAreaBean.getSTOCK_AREA_NAME());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RequestTag.getInventorySystemQty:
                try {
                    // Parsed as a plain JSON object because the data field is a bare number;
                    // optInt falls back to 0 if it is not one.
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 0 && jsonObject.opt("data") != null) {
                        inventorySystemQty = jsonObject.optInt("data");
                        // The inventory box is looked up from the root view on each response,
                        // because findSubviews does not keep it.
                        BoxTextView tv_inventory = getView().findViewById(R.id.tv_inventory);
                        tv_inventory.setBoxText("库位剩余: " + inventorySystemQty);
                        //For commit
                        String identifier = (String) params.get("identifier");
                        // Only the commit path saves. For example, with stock 5 and 6 picked it
                        // warns and stops; with 5 picked it sends the save with qty 5.
                        if ("forCommit".equals(identifier)) {
                            int sumPickingQty_key = (int) params.get("sumPickingQty_key");
                            if (sumPickingQty_key > inventorySystemQty) {
                                showWaringDialog("拣选的总数量大于库位中数");
                                return;
                            }
                            sendMendPickingSaveRequest(sumPickingQty_key);
                        }
                    } else {
                        // A non-zero code or missing data marks the stock as unknown; for a commit
                        // check this also means no save is sent.
                        inventorySystemQty = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RequestTag.getStartEndLocation:
                try {
                    ResponseBean<ArrayList<StartEndLocationBean>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                    }.getType());
                    if (responseBean.getCode() == 0 && responseBean.getData() != null) {
                        ArrayList<StartEndLocationBean> list = responseBean.getData();
                        // The first returned entry must match both the row's start and end codes.
                        // A row with no container id goes straight to the product step.
                        if (EmptyUtils.notEmpty(list) && currentTableBean.getSTART_LOCATION_CODE() != null && currentTableBean.getEND_LOCATION_CODE() != null) {
                            StartEndLocationBean startEndLocationBean = list.get(0);
                            if (currentTableBean.getSTART_LOCATION_CODE().equals(startEndLocationBean.getSTART_LOCATION_CODE()) && currentTableBean.getEND_LOCATION_CODE().equals(startEndLocationBean.getEND_LOCATION_CODE())) {
                                if (EmptyUtils.notEmpty(currentTableBean.getCONTAINER_ID())) {
                                    setState(PickingState.WaitLocationContainerId);
                                } else {
                                    setState(PickingState.WaitProductCode);
                                }
                                return;
                            }
                        }
                    }
                    // Reached on a non-zero code, empty data, missing row codes or a mismatch, so
                    // the user scans again at the same step.
                    showWaringDialog("你扫入的库位任意码不正确");
                    iv_input.clearText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RequestTag.mendpickingsave:
                try {
                    ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<CanDoItemBean>>() {
                    }.getType());
                    // On success, the row whose detail id matches the one sent in params is
                    // flagged saved. The code then checks whether every row is done and reloads,
                    // which moves on to the next unsaved row.
                    if (responseBean.getCode() == 0 && responseBean.getData() != null) {
                        CanDoItemBean swInPathBean = responseBean.getData();
                        if (swInPathBean.isValue()) {
                            String pickingDetailUkid = (String) params.get("pickingDetailUkid");
                            for (int i = 0; i < tableBeanList.size(); i++) {
                                SwPickingTaskDetailBean.ValueBean.TableBean tableBean = tableBeanList.get(i);
                                if (pickingDetailUkid.equals(tableBean.getPICKING_DETAIL_UKID())) {
                                    tableBean.setSave(true);
                                    break;
                                }
                            }
                            checkIsCompleted();
                            // loadData recomputes lineIndex itself, so this value is overwritten
                            // at once.
                            lineIndex = getNextLineIndex();
                            loadData();
                        } else {
                            //弹框提示提交失败
                            showWaringDialog(swInPathBean.getOthervalue().getMessage());
                        }
                    } else {
                        //弹窗提示提交失败
                        showWaringDialog("提交失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RequestTag.changelocationmendpickingsave:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // data can be an object carrying "value" or a bare value; "0" is treated as a
                    // failed change, and anything else is used as the id to fetch.
                    if (jsonObject.optInt("code") == 0 && !jsonObject.isNull("data")) {
                        String pickingTaskUkid = null;
                        if (jsonObject.optJSONObject("data") != null) {
                            pickingTaskUkid = jsonObject.optJSONObject("data").optString("value");
                        } else {
                            pickingTaskUkid = jsonObject.optString("data");
                        }
                        if (!"0".equals(pickingTaskUkid)) {
                            //去拣选
                            sendGetIssuePickingDetailListRequest(pickingTaskUkid);
                        } else {
                            showWaringDialog("更改库位拣选失败");
                        }
                    } else {
                        showWaringDialog("更改库位拣选失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RequestTag.getissuepickingdetaillist:
                try {
                    ResponseBean<SwPickingTaskDetailBean.ValueBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<SwPickingTaskDetailBean.ValueBean>>() {
                    }.getType());
                    // A non-zero code is ignored silently. An empty result means there is nothing
                    // left to pick, so the activity closes.
                    if (responseBean.getCode() == 0) {
                        if (responseBean.getData() == null || EmptyUtils.isEmpty(responseBean.getData().getTable())) {
                            //拣选已完成
                            toast("拣选已完成");
                            mActivity.finish();
                            return;
                        }
                        //标记当前提交的数据已保存
                        if (lineIndex < 0) {
                            //异常处理
                            return;
                        }
                        // Flags the row that was relocated, so loadData does not pick it again.
                        detailValueBean.getTable().get(lineIndex).setSave(true);

                        //把返回的数据追加到当前数据集的后方
                        SwPickingTaskDetailBean.ValueBean valueBean = responseBean.getData();
                        if (EmptyUtils.notEmpty(valueBean.getTable())) {
                            // Only the first returned table row is appended, but every returned
                            // packing row is. loadData then takes the first unsaved row, which may
                            // be an earlier row rather than the appended one.
                            SwPickingTaskDetailBean.ValueBean.TableBean tableBean = valueBean.getTable().get(0);
                            detailValueBean.getTable().add(tableBean);
                        }
                        if (EmptyUtils.notEmpty(valueBean.getPackingList())) {
                            for (int i = 0; i < valueBean.getPackingList().size(); i++) {
                                detailValueBean.getPackingList().add(valueBean.getPackingList().get(i));
                            }
                        }
                        loadData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onFailed(String result, int tag) {
        super.onFailed(result, tag);
        switch (tag) {
            case RequestTag.getInventorySystemQty:
                inventorySystemQty = -1;
                break;
        }
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return iv_input;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
