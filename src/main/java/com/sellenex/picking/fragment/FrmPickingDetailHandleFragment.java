/*
 * Runs one picking detail at a time as a scan-driven state machine. The worker scans a location
 * code, then the location's container if the row has one, then the product barcode, then the
 * destination containers, and the picked quantity is then saved to the server. Each scan enters
 * handleInputText, which branches on `state`. setState changes the state and also sets which
 * bottom buttons are enabled, which boxes are marked and what the input hint says. Server replies
 * come back in onSucceed and onFailed, keyed by RequestTag, and the isRequesting flag blocks scans
 * and guarded requests while one is in flight. After a save, finished rows leave tableBeanList and
 * loadData shows the next one; for proficiency types 1 and 2, picked quantities collect in
 * waitCheckList per channel and go to a check screen.
 */
package com.sellenex.picking.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.UserWorkAttribute;
import com.sellenex.base_business.activity.BaseActivity;
import com.sellenex.base_business.bean.StartEndLocationBean;
import com.sellenex.base_business.fragment.BaseScanCodeFragment;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.utils.LocationCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_business.view.LocationCodeTextView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.LeftRightBoxLayout;
import com.sellenex.base_view.textView.LeftRightTextView;
import com.sellenex.picking.R;
import com.sellenex.picking.activity.FrmPickingConfirmQtyActivity;
import com.sellenex.picking.activity.FrmPickingDetailCheckDetailActivity;
import com.sellenex.picking.activity.FrmPickingDetailContinueTaskActivity;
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
 * mActivity, mGson, httpPost, apiBaseParams, toast, showWaringDialog, playWrongAudio and getBundle
 * are not declared here, so they come from the base class chain.
 */
public class FrmPickingDetailHandleFragment extends BaseScanCodeFragment {

    /**
     * Current step of the scan flow. Change it only through setState so that the buttons, box
     * marks and input field stay in step with it.
     */
    private PickingState state = PickingState.WaitLocationCode;

    /**
     * Full detail response from the "data" bundle entry. loadData replaces it with
     * nextTaskDetailValueBean when a new set has been fetched.
     */
    private SwPickingTaskDetailBean.ValueBean detailValueBean;

    /**
     * Detail rows still to pick; index 0 is always the row being worked. Rows are removed when the
     * server reports them complete, and the whole list is cleared after a location change.
     */
    private List<SwPickingTaskDetailBean.ValueBean.TableBean> tableBeanList;

    /**
     * Set fetched by GetPickingDetailSetNew after a location change. loadData moves it into
     * detailValueBean once and then nulls it, so it is used only one time.
     */
    private SwPickingTaskDetailBean.ValueBean nextTaskDetailValueBean;

    /**
     * Per-position picked quantities for the current channel, handed to the check screen. It is
     * created lazily in updateWaitCheckArray and cleared when the channel changes or the check
     * screen returns OK.
     */
    private ArrayList<SwPickingTaskDetailBean.ValueBean.PackingDetailBean> waitCheckList;

    /**
     * Row taken from tableBeanList.get(0) by the last loadData. Most handlers read it without a
     * null check, so they assume loadData has found at least one row.
     */
    private SwPickingTaskDetailBean.ValueBean.TableBean currentTableBean;


    /**
     * The adapter holds a reference to currentPackingListBeanList. The list is therefore changed
     * in place and notifyDataSetChanged is called afterwards, never swapped for a new list.
     */
    private FrmPickingDetailHandleContainerAdapter mAdapter;

    /**
     * Entries of the response's packing list whose PICKING_DETAIL_UKID matches the current row.
     * Each entry carries a Waiting/Finished state and a picked quantity that is sent on save.
     */
    private List<SwPickingTaskDetailBean.ValueBean.PackingListBean> currentPackingListBeanList = new ArrayList<>();

    private CodeInputView iv_input;
    private LocationCodeTextView tv_locationCode;
    private LeftRightBoxLayout ll_boxLayout_first;
    private LeftRightBoxLayout ll_boxLayout_second;
    private LeftRightBoxLayout ll_boxLayout_third;
    private TextView tv_productName;
    private BottomThreeItemView bv_bottomView;
    private LeftRightTextView tvAreaAndNext;


    /**
     * True while a guarded request is in flight. Each sender that sets it has a matching reset in
     * onSucceed and onFailed; if one were missing, all scans would be refused from then on.
     */
    private boolean isRequesting;


    /**
     * Becomes false after the first completion reply. From then on, every location scan also sends
     * AddWorkingRoutingByPicking.
     */
    private boolean isFirstScan = true;
    /**
     * Quantity confirmed for the current row. loadData resets it to 0, a single-unit row sets it
     * to 1, and the quantity screen sets it to the number entered.
     */
    private int pickingProductQty;
    /**
     * Number of rows finished in the current channel (LOCATION_CODE2). gotoCheckDetailActivity
     * compares it with the configured per-channel check count.
     */
    private int channelPickingCount=0;
    /**
     * Channel of the current row. loadData overwrites it only after comparing it with the new
     * row's channel, so that comparison sees the previous row's channel.
     */
    private String channelCode;
    /**
     * Channel of the second row, or null when only one row remains. It is used to detect that the
     * next pick leaves the current channel.
     */
    private String nextChannelCode;
    /**
     * Remaining stock at the current location; -1 means unknown. Failed or empty inventory replies
     * reset it to -1, and the tail-count query then stays off.
     */
    private int inventorySystemQty = -1;


    /**
     * Resolves a scanned barcode into a product asynchronously. It is unregistered in onDestroy.
     */
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();
    /**
     * Read once, when the fragment is built. 0 takes the path where every container is scanned; 1
     * and 2 take the channel-batching path that uses waitCheckList and the check screen.
     */
    private int proficiencyType = UserWorkAttribute.getInstance().getPicking_proficiency_type();

    private boolean isJLJX;
    private boolean isB2B;
    /**
     * Sent as packageUkid on both save requests. It becomes "0" when the bundle does not carry it.
     */
    private String mPackageUkid;

    private boolean isContinueTask;

    /**
     * Left, middle and right buttons map to no-product, change-location and commit (see
     * addClickListener). Box state 1 marks the boxes that belong to the current step; every other
     * box is set to 0.
     */
    public void setState(PickingState state) {
        this.state = state;
        switch (state) {
            // Start of a row: no button is enabled, so no commit or location change can happen
            // before the location is scanned.
            case WaitLocationCode:
                bv_bottomView.getB_leftBtn().setEnabled(false);
                bv_bottomView.getB_middleBtn().setEnabled(false);
                bv_bottomView.getB_rightBtn().setEnabled(false);

                // Highlights the location range because it is the value the worker has to scan
                // now.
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
            // Reached only when the row has a CONTAINER_ID. The first pair of boxes (container and
            // lot) is marked.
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
            // Only in this state can the worker report no stock (left) or switch locations
            // (middle).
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
            // Container scanning. Only change-location stays enabled; commit becomes possible
            // after the containers are done, or through the no-product path, which calls
            // prepareCommit directly.
            case WaitDetailContainerId:
                bv_bottomView.getB_leftBtn().setEnabled(false);
                bv_bottomView.getB_middleBtn().setEnabled(true);
                bv_bottomView.getB_rightBtn().setEnabled(false);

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
            // Only commit is enabled. Input is disabled and the keyboard hidden, so no scan can
            // reach handleInputText in this state.
            case DetailInputFinished:
                bv_bottomView.getB_leftBtn().setEnabled(false);
                bv_bottomView.getB_middleBtn().setEnabled(false);
                bv_bottomView.getB_rightBtn().setEnabled(true);

                tv_locationCode.setState(LocationCodeTextView.State.Normal);
                ll_boxLayout_first.getBtv_left().setBoxState(0);
                ll_boxLayout_first.getBtv_right().setBoxState(0);
                ll_boxLayout_second.getBtv_left().setBoxState(0);
                ll_boxLayout_second.getBtv_right().setBoxState(0);
                ll_boxLayout_third.getBtv_left().setBoxState(0);
                ll_boxLayout_third.getBtv_right().setBoxState(0);

                iv_input.setHint(null);
                iv_input.clearText();
                iv_input.setEnabled(false);
                ((BaseActivity) mActivity).hideSoftKeyBoard(iv_input);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null until loadData has picked a row.
     */
    public String getPickingBatchUkid() {
        if (currentTableBean == null) return null;
        else return currentTableBean.getPICKING_BATCH_UKID();
    }

    /**
     * Returns null until loadData has picked a row.
     */
    public String getCurrentProductCode() {
        if (currentTableBean == null) return null;
        else return currentTableBean.getPRODUCT_CODE();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id that findSubviews looks up; a missing id leaves a null
        // view that later calls dereference.
        return inflater.inflate(R.layout.fragment_frm_picking_detail_handle, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: the bundle must be read before loadData uses detailValueBean,
        // findSubviews must run before loadData writes into the views, and listeners are attached
        // last.
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle();
        if (bundle != null) {
            detailValueBean = (SwPickingTaskDetailBean.ValueBean) bundle.getSerializable("data");
            isJLJX = bundle.getBoolean("isJLJX");
            isB2B = bundle.getBoolean("isB2B");
            mPackageUkid = bundle.getString("packageUkid");
            isContinueTask = bundle.getBoolean("isContinueTask");

            // Applied only when a bundle exists; with no bundle the field stays null.
            if (mPackageUkid == null) mPackageUkid = "0";
        }

        // When resuming a task as a proficiency 1 or 2 user whose first row already has a batch
        // ukid, offer to show the earlier seeding data. The dialog does not wait; setup below
        // continues while it is shown.
        if (isContinueTask &&
                (UserWorkAttribute.getInstance().getPicking_proficiency_type() == 1 || UserWorkAttribute.getInstance().getPicking_proficiency_type() == 2) &&
                EmptyUtils.notEmpty(detailValueBean.getTable()) &&
                EmptyUtils.notEmpty(detailValueBean.getTable().get(0).getPICKING_BATCH_UKID())) {
            CustomDialog customDialog = new CustomDialog(mActivity);
            customDialog.createConfirmAndCancelDialog("提醒", "上次是异常退出是否显示播种数据？", true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    customDialog.dismiss();
                    // Reads the batch ukid again from the first row at click time and hands it to
                    // the continue-task screen.
                    String picking_batch_ukid = detailValueBean.getTable().get(0).getPICKING_BATCH_UKID();
                    Bundle bundle = new Bundle();
                    bundle.putString("picking_batch_ukid", picking_batch_ukid);
                    startActivity(FrmPickingDetailContinueTaskActivity.class, bundle, false);
                }
            }, "显示", "不显示");
        }

        // Views first, then data, then listeners, so no listener can fire before the views and the
        // row are in place.
        findSubviews();
        loadData();
        addClickListener();
    }


    private void addClickListener() {
        // Every scan or typed entry goes through handleInputText, and its boolean is returned to
        // the input view.
        iv_input.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String inputText, int keyCode) {
                return handleInputText(inputText);
            }
        });
        bv_bottomView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                clickNoProductAction();
            }

            @Override
            public void onClickMiddleBtn() {
                clickChangeLocationAction();
            }

            @Override
            public void onClickRightBtn() {
                prepareCommit();
            }
        });
    }


    private void findSubviews() {
        View view = getView();
        // getView is valid here because onActivityCreated runs after onCreateView.
        iv_input = view.findViewById(R.id.iv_input);
        tv_locationCode = view.findViewById(R.id.tv_locationCode);
        // Its left title receives the area name from GetAreaName; its right title shows the next
        // location.
        tvAreaAndNext = view.findViewById(R.id.tv_leftRight);
        ll_boxLayout_first = view.findViewById(R.id.ll_boxLayout_first);
        ll_boxLayout_second = view.findViewById(R.id.ll_boxLayout_second);
        ll_boxLayout_third = view.findViewById(R.id.ll_boxLayout_third);
        tv_productName = view.findViewById(R.id.tv_productName);
        bv_bottomView = view.findViewById(R.id.bv_bottomView);
        RecyclerView rvList = view.findViewById(R.id.rv_list);

        ll_boxLayout_first.getBtv_left().setBoxHint("容器条码");
        ll_boxLayout_first.getBtv_right().setBoxHint("批次号");
        ll_boxLayout_second.getBtv_left().setBoxHint("商品条码");
        ll_boxLayout_second.getBtv_right().setBoxHint("商品编码");
        ll_boxLayout_third.getBtv_left().setBoxHint("规格");

        // Shares currentPackingListBeanList with the adapter, which is why that list is only
        // cleared and filled in place.
        mAdapter = new FrmPickingDetailHandleContainerAdapter(R.layout.layout_frm_picking_detail_handle_adapter, currentPackingListBeanList);

        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.setAdapter(mAdapter);
    }


    private void updatePickingQty() {
        // Shows picked/plan; for example, 3 picked of a plan of 5 reads "3/5". Needs
        // currentTableBean to be set.
        ll_boxLayout_third.getBtv_right().setBoxText(pickingProductQty + "/" + currentTableBean.getPLAN_QTY());
    }


    private void loadData() {
        // Each reload starts over at the location scan with nothing picked.
        setState(PickingState.WaitLocationCode);
        this.pickingProductQty = 0;

        // After a location change, the set fetched by GetPickingDetailSetNew becomes the working
        // set here.
        if (nextTaskDetailValueBean != null) {
            detailValueBean = nextTaskDetailValueBean;
            nextTaskDetailValueBean = null;
        }

        // With no rows, it returns early and leaves currentTableBean and the views showing the
        // previous row.
        if (detailValueBean == null || !EmptyUtils.notEmpty(detailValueBean.getTable())) return;
        tableBeanList = detailValueBean.getTable();
        currentTableBean = tableBeanList.get(0);

        //如果当前工作的通道发生改变，清空计数器
        if (EmptyUtils.notEmpty(channelCode) && EmptyUtils.notEmpty(currentTableBean.getLOCATION_CODE2()) && !channelCode.equals(currentTableBean.getLOCATION_CODE2())) {
            channelPickingCount = 0;
            if (EmptyUtils.notEmpty(waitCheckList)) {
                waitCheckList.clear();
            }
        }

        tv_locationCode.setLocationCode(currentTableBean.getSTART_LOCATION_CODE(), currentTableBean.getEND_LOCATION_CODE());
        ll_boxLayout_first.getBtv_left().setBoxText(currentTableBean.getCONTAINER_ID());
        ll_boxLayout_first.getBtv_right().setBoxText(currentTableBean.getLOT_NO());
        ll_boxLayout_second.getBtv_left().setBoxText(currentTableBean.getPRODUCT_CODE());
        ll_boxLayout_second.getBtv_right().setBoxText(currentTableBean.getPRODUCT_ID());
        ll_boxLayout_third.getBtv_left().setBoxText(currentTableBean.getSKU_NAME());
        tv_productName.setText(currentTableBean.getPRODUCT_NAME());
        updatePickingQty();

        // Area name is fetched with no guard. The inventory query uses a null identifier, so its
        // reply only updates the remaining-stock box, but it sets isRequesting, so scans are
        // refused until it returns.
        sendGetAreaNameRequest(currentTableBean.getSTART_LOCATION_CODE());
        sendGetInventorySystemQtyRequest(currentTableBean.getLOCATION_INVENTORY_UKID(), 0, null, false);

        channelCode = currentTableBean.getLOCATION_CODE2();
        // Previews the second row's aisle and index. With a single row, nextChannelCode becomes
        // null, so any non-empty current channel counts as a channel change later.
        if (detailValueBean.getTable().size()>1){
            SwPickingTaskDetailBean.ValueBean.TableBean nextTableBean = detailValueBean.getTable().get(1);
            nextChannelCode = nextTableBean.getLOCATION_CODE2();
            //下个库位
            String locationAisle = LocationCodeUtils.getAisleCode(nextTableBean.getSTART_LOCATION_CODE());
            String locationIndex = LocationCodeUtils.getLocationIndex(nextTableBean.getSTART_LOCATION_CODE());
            tvAreaAndNext.setRightTitle("下一个: "+locationAisle+"，"+locationIndex);
        }else{
            nextChannelCode = null;
            tvAreaAndNext.setRightTitle(null);
        }

        // Cleared in place because the adapter holds this list.
        currentPackingListBeanList.clear();

        String currentPickingUkid = currentTableBean.getPICKING_DETAIL_UKID();
        // Every matching packing entry is reset to Waiting, so reloading the same row undoes
        // earlier scan marks. If the row has no detail ukid, the list stays empty and
        // handleInputText refuses every scan.
        if (EmptyUtils.notEmpty(currentPickingUkid)) {
            for (SwPickingTaskDetailBean.ValueBean.PackingListBean bean : detailValueBean.getPackingList()) {
                if (currentPickingUkid.equals(bean.getPICKING_DETAIL_UKID())) {
                    bean.setPackingState(SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Waiting);
                    currentPackingListBeanList.add(bean);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Finished means no entry is still Waiting. An empty list counts as finished.
     */
    private boolean isDetailFinished() {
        for (SwPickingTaskDetailBean.ValueBean.PackingListBean bean : currentPackingListBeanList) {
            if (bean.getPackingState() == SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Waiting) {
                return false;
            }
        }
        return true;
    }

    /**
     * False for an empty list or an empty id; otherwise it looks for an exact CONTAINER_ID match.
     */
    public boolean isExsitSameContainerIdInPackingList(String containerId) {
        if (EmptyUtils.isEmpty(currentPackingListBeanList) || EmptyUtils.isEmpty(containerId)) {
            return false;
        }
        for (SwPickingTaskDetailBean.ValueBean.PackingListBean bean : currentPackingListBeanList) {
            if (containerId.equals(bean.getCONTAINER_ID())) {
                return true;
            }
        }
        return false;
    }

    private void clickNoProductAction() {
        // With no packing entries, there is nothing to mark and the button does nothing.
        if (EmptyUtils.isEmpty(currentPackingListBeanList)) return;
        CustomDialog dialog = new CustomDialog(mActivity);
        dialog.createConfirmAndCancelDialog("提交无库存警告", "确定该库位组中不存在该商品？", true, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                //全部容器标记完成，拣选数量为0
                for (SwPickingTaskDetailBean.ValueBean.PackingListBean bean : currentPackingListBeanList) {
                    bean.setPackingState(SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Finished);
                    bean.setPICKING_QTY(0);
                }
                setState(PickingState.WaitDetailContainerId);
                prepareCommit();
            }
        }, "提交", "取消");
    }

    private void clickChangeLocationAction() {
        // Needs a row, packing entries and a non-empty product code.
        if (currentTableBean == null) return;
        if (EmptyUtils.isEmpty(currentPackingListBeanList)) return;
        if (currentTableBean.getPRODUCT_CODE().length() == 0) return;
        // Remaining demand; for example, a plan of 5 with 3 picked leaves 2. With nothing
        // remaining the button does nothing.
        int sumPlanQty = currentTableBean.getPLAN_QTY() - pickingProductQty;

        //没有剩余需求数量时不换位
        if (sumPlanQty<1){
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

    /**
     * Sends the remaining and picked quantities and the row to the location list. Its result
     * returns under request code 30010 and leads to ChangeLocationPickingSave.
     */
    private void gotoPickingGroupListActivity(int sumPlanQty) {
        Intent intent = new Intent(mActivity, FrmPickingGroupListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sumPlanQty", sumPlanQty);
        bundle.putInt("currentPackingPickingQty", pickingProductQty);
        bundle.putBoolean("isMendPicking", false);
        bundle.putSerializable("mTableBean", currentTableBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, 30010);
    }

    private void prepareCommit() {
        // No commit is allowed before the location, and its container if any, are confirmed.
        if (state == PickingState.WaitLocationCode || state == PickingState.WaitLocationContainerId)
            return;
        //容器清单未全部扫入时先确认再提交
        if (!isDetailFinished()) {
            playWrongAudio();
            CustomDialog dialog = new CustomDialog(mActivity);
            dialog.createConfirmAndCancelDialog("提交警告", "拣选明细还有未扫入的容器，你确定要提交吗？", true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    dialog.dismiss();
                    checkPickingQtyForCommit();
                }
            }, "提交", "取消");
        } else {
            checkPickingQtyForCommit();
        }
    }

    private void checkPickingQtyForCommit() {
        // Blocks over-picking; for example, 6 picked against a plan of 5 stops here. Otherwise it
        // re-queries stock with identifier "forCommit", and the commit continues in onSucceed only
        // if the picked quantity does not exceed the stock. If another request is in flight, the
        // query is dropped and nothing happens.
        if (pickingProductQty > currentTableBean.getPLAN_QTY()) {
            showWaringDialog("拣选的总数量大于需求的总数量");
            return;
        }
        sendGetInventorySystemQtyRequest(currentTableBean.getLOCATION_INVENTORY_UKID(), pickingProductQty, "forCommit", true);
    }

    private void doCommit(int sumPickingQty) {
        // Marks the save as isCompleted only when exactly one row remains, i.e. the last row of
        // the list is being saved.
        if (EmptyUtils.notEmpty(tableBeanList) && tableBeanList.size() == 1) {
            sendPickingSaveRequest(sumPickingQty, true);
        } else {
            sendPickingSaveRequest(sumPickingQty, false);
        }
    }


    /**
     * Asks about the first remaining row with isSecond true, so the reply goes to
     * getIsCompleteByPickingDetailUkidSecond, which reloads or comes back here. With no rows left,
     * it tries the first row of a fetched next set; with neither, picking is done and the screen
     * closes.
     */
    private void checkIsCompleted() {
        //如果检查多个表单内没有其他表单就提醒已经完成
        if (EmptyUtils.notEmpty(tableBeanList)) {
            sendGetIsCompleteByPickingDetailUkidRequest(tableBeanList.get(0).getPICKING_DETAIL_UKID(), true);
        } else if (nextTaskDetailValueBean != null && EmptyUtils.notEmpty(nextTaskDetailValueBean.getTable())) {
            sendGetIsCompleteByPickingDetailUkidRequest(nextTaskDetailValueBean.getTable().get(0).getPICKING_DETAIL_UKID(), true);
        } else {
            toast("拣选已完成");
            mActivity.finish();
        }
    }


    private boolean handleInputText(String inputText) {
        // Scans are refused while a guarded request is pending and when the current row has no
        // packing entries.
        if (isRequesting) {
            toast("正在请求，请稍后操作");
            return false;
        }
        if (EmptyUtils.isEmpty(currentPackingListBeanList)) {
            return false;
        }

        switch (state) {
            case WaitLocationCode:
                // Only 12-character codes are sent for checking; the state is reset to clear the
                // field.
                if (inputText.length() != 12) {
                    showWaringDialog("你扫入条码位数不等于12位");
                    setState(PickingState.WaitLocationCode);
                    return false;
                }
                // After the first completed row, every location scan also records a routing entry,
                // sent before the location is validated.
                if (!isFirstScan) {
                    sendAddWorkingRoutingByPickingRequest();
                }
                // The state does not change here; onSucceed for getStartEndLocation moves it on if
                // the scanned code maps to this row's start and end locations.
                sendGetStartEndLocationRequest(inputText);
                break;
            case WaitLocationContainerId:
                // The container must equal the row's CONTAINER_ID exactly; on a mismatch, the
                // state is kept and only the field is cleared.
                if (!inputText.equals(currentTableBean.getCONTAINER_ID())) {
                    showWaringDialog("你扫入的容器条码不正确");
                    iv_input.clearText();
                } else {
                    setState(PickingState.WaitProductCode);
                }
                break;
            case WaitProductCode:
                // The barcode is resolved asynchronously with the row's owner, and the result
                // arrives in the callback below, after this method has returned false.
                if (EmptyUtils.isEmpty(currentTableBean.getPRODUCT_CODE())) return false;

                //判断条码属性
                productCodeUtils.getCutProductCode(
                        mActivity,
                        inputText,
                        currentTableBean.getOWNER_ID(),
                        null,
                        true,
                        new ProductCodeUtils.OnProductCodeGetListener() {
                            @Override
                            public void onGetFinish(int resultCode, CutProductBean bean, String errorMsg) {
                                // Only resultCode 0 is handled; other results leave the state
                                // unchanged.
                                if (resultCode == 0) {
                                    if (currentTableBean.getPRODUCT_CODE().equals(bean.getPRODUCT_CODE())) {
                                        // With a plan above 1, the quantity screen is opened with
                                        // the plan and returns under 20010; a plan of 1 counts as
                                        // exactly one piece picked.
                                        if (currentTableBean.getPLAN_QTY() > 1) {
                                            //弹出数量输入界面
                                            Intent intent = new Intent(mActivity, FrmPickingConfirmQtyActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("pickingPlanQty", currentTableBean.getPLAN_QTY());
                                            intent.putExtras(bundle);
                                            startActivityForResult(intent, 20010);
                                        } else {
                                            pickingProductQty = 1;
                                            finishedCheckProduct();
                                        }
                                    } else {
                                        showWaringDialog("你扫入的商品条码不正确");
                                        setState(PickingState.WaitProductCode);
                                    }
                                }
                            }
                        }
                );
                break;
            case WaitDetailContainerId:
                // A scanned container must be one of this row's packing entries.
                if (EmptyUtils.isEmpty(currentPackingListBeanList)) {
                    return false;
                }
                if (!isExsitSameContainerIdInPackingList(inputText)) {
                    showWaringDialog("你扫入的容器编码不在列表中");
                    setState(PickingState.WaitDetailContainerId);
                    return false;
                } else {
                    // Shares pickingProductQty among the Waiting entries for this container in
                    // list order. For example, 5 picked with plans 3 and 4 gives 3 and then 2, and
                    // the short second entry sets hasCorrect. Each scan starts again from the full
                    // pickingProductQty, because the local copy is not stored back.
                    int currentPickingQty = pickingProductQty;
                    boolean hasCorrect = false;

                    for (int index = 0; index < currentPackingListBeanList.size(); index++) {//遍历清单list
                        SwPickingTaskDetailBean.ValueBean.PackingListBean bean = currentPackingListBeanList.get(index);
                        if (inputText.equals(bean.getCONTAINER_ID()) && bean.getPackingState() == SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Waiting) {
                            bean.setPackingState(SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Finished);
                            if (currentPickingQty >= bean.getPLAN_QTY()) {
                                //剩余拣选数量不小于预计数量
                                bean.setPICKING_QTY(bean.getPLAN_QTY());
                                currentPickingQty -= bean.getPLAN_QTY();
                            }else{//剩余数量不足，记录剩余数量
                                if (currentPickingQty<0){
                                    currentPickingQty=0;
                                }
                                bean.setPICKING_QTY(currentPickingQty);
                                hasCorrect = true;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                    // All containers done, or a short allocation, ends container scanning. With
                    // rows left, only commit is allowed next; with no rows, as after a location
                    // change cleared tableBeanList, loadData takes up the next set instead.
                    if (isDetailFinished() || hasCorrect) {
                        if (EmptyUtils.notEmpty(tableBeanList)) {
                            setState(PickingState.DetailInputFinished);
                        } else {
                            loadData();
                        }
                        return true;
                    } else {
                        setState(PickingState.WaitDetailContainerId);
                    }
                }
                break;
        }
        return false;
    }


    /**
     * Marks every entry Finished and shares the picked quantity in list order, overwriting
     * quantities set during scanning. For example, 5 picked with plans 2, 2 and 2 gives 2, 2 and
     * 1. It does nothing when the picked quantity is below 1, so no-product zeros survive.
     */
    private void updatePackingStatusAndPickingQty() {
        if (EmptyUtils.isEmpty(currentPackingListBeanList)) {
            return;
        }

        if (pickingProductQty < 1) {
            return;
        }

        int currentQty = pickingProductQty;

        for (int index = 0; index < currentPackingListBeanList.size(); index++) {
            SwPickingTaskDetailBean.ValueBean.PackingListBean bean = currentPackingListBeanList.get(index);
            bean.setPackingState(SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Finished);

            if (currentQty >= bean.getPLAN_QTY()) {
                bean.setPICKING_QTY(bean.getPLAN_QTY());
                currentQty -= bean.getPLAN_QTY();
            } else {
                bean.setPICKING_QTY(currentQty);
                currentQty = 0;
            }

        }
    }


    /**
     * Merges the current entries into waitCheckList. An entry with the same POSITION_SEQ,
     * CONTAINER_ID and PRODUCT_CODE has its quantity replaced, not added to; unmatched entries are
     * added only when their picked quantity is above 0.
     */
    private void updateWaitCheckArray() {
        if (EmptyUtils.isEmpty(currentPackingListBeanList)) {
            return;
        }
        if (waitCheckList == null) {
            waitCheckList = new ArrayList<>();
        }

        for (int index = 0; index < currentPackingListBeanList.size(); index++) {
            SwPickingTaskDetailBean.ValueBean.PackingListBean packingListBean = currentPackingListBeanList.get(index);

            boolean hasSamePosition = false;

            if (EmptyUtils.notEmpty(waitCheckList)) {
                for (SwPickingTaskDetailBean.ValueBean.PackingDetailBean detailBean : waitCheckList) {
                    if (detailBean.getPOSITION_SEQ() == packingListBean.getPOSITION_SEQ() &&
                            detailBean.getCONTAINER_ID().equals(packingListBean.getCONTAINER_ID()) &&
                            detailBean.getPRODUCT_CODE().equals(packingListBean.getPRODUCT_CODE())) {
                        hasSamePosition = true;
                        //修改waitCheckArray的pickingCount
                        detailBean.setPICKING_QTY(packingListBean.getPICKING_QTY());
                        break;
                    }
                }
            }
            if (!hasSamePosition) {
                if (packingListBean.getPICKING_QTY() > 0) {
                    SwPickingTaskDetailBean.ValueBean.PackingDetailBean detailBean = new SwPickingTaskDetailBean.ValueBean.PackingDetailBean();
                    detailBean.setPOSITION_SEQ(packingListBean.getPOSITION_SEQ());
                    detailBean.setCONTAINER_ID(packingListBean.getCONTAINER_ID());
                    detailBean.setPRODUCT_CODE(packingListBean.getPRODUCT_CODE());
                    detailBean.setPICKING_QTY(packingListBean.getPICKING_QTY());
                    detailBean.setPLAN_QTY(packingListBean.getPLAN_QTY());
                    waitCheckList.add(detailBean);
                }
            }
        }
    }

    private void finishedCheckProduct() {
        // Shows the new picked/plan figure before deciding the next step.
        updatePickingQty();
        //如果拣选数量不足，弹出换位拣选的警告
        if (pickingProductQty < currentTableBean.getPLAN_QTY()) {
            clickChangeLocationAction();
        } else {
            // Proficiency 0 always scans each destination container.
            if (proficiencyType == 0) {
                setState(PickingState.WaitDetailContainerId);
            } else {//熟练
                //这里需要判断是否是在同一通道中
                if (EmptyUtils.notEmpty(channelCode) && !channelCode.equals(nextChannelCode) && channelPickingCount == 0) {
                    setState(PickingState.WaitDetailContainerId);
                } else {
                    //更新列表的拣选状态
                    for (SwPickingTaskDetailBean.ValueBean.PackingListBean bean : currentPackingListBeanList) {
                        bean.setPackingState(SwPickingTaskDetailBean.ValueBean.PackingListBean.PackingState.Finished);
                    }
                    prepareCommit();
                }

            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 20010, 30010 and 40010 match the startActivityForResult calls in this
        // class.
        switch (requestCode) {
            case 20010://确定商品数量
                if (resultCode == Activity.RESULT_OK) {
                    // The quantity entered on the confirm screen, 0 if absent. Cancelling returns
                    // to the product scan.
                    int inputCount = data.getIntExtra("inputCount", 0);
                    pickingProductQty = inputCount;
                    finishedCheckProduct();
                } else {
                    setState(PickingState.WaitProductCode);
                }
                break;
            case 30010://选择库位完成
                if (resultCode == Activity.RESULT_OK) {
                    // The newly chosen location is saved as a change-location pick for the
                    // remaining demand.
                    String locationInventoryUkid = data.getStringExtra("locationInventoryUkid");
                    sendChangeLocationPickingSaveRequest(locationInventoryUkid);
                }
                break;
            case 40010:
                if (resultCode == Activity.RESULT_OK){
                    // The check screen accepted the batch, so the channel batch and counter start
                    // over before moving on.
                    waitCheckList.clear();
                    channelPickingCount=0;
                    checkIsCompleted();
                }
                break;
        }
    }

    @Override
    protected void onSucceed(String result, int what, HashMap<String, Object> params) {
        super.onSucceed(result, what, params);
        // Any exception while handling a reply, such as a JSON or cast error, falls through to the
        // generic retry warning below.
        try {
            switch (what) {
                //库位类型
                case RequestTag.getAreaName: {
                    ResponseBean<ArrayList<StockAreaBean>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<StockAreaBean>>>() {
                    }.getType());
                    if (responseBean.getCode() == 0) {
                        if (EmptyUtils.notEmpty(responseBean.getData())) {
                            ArrayList<StockAreaBean> areaBeans = responseBean.getData();
                            StockAreaBean areaBean = areaBeans.get(0);
                            tvAreaAndNext.setLeftTitle(areaBean.getSTOCK_AREA_NAME());
                        }
                    }
                }
                break;
                //得到库位库存数据
                case RequestTag.getInventorySystemQty: {
                    // The flag is released before the commit decision, so doCommit's save request
                    // is not dropped by its own guard.
                    isRequesting = false;
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 0 && jsonObject.opt("data") != null) {
                        inventorySystemQty = jsonObject.optInt("data");
                        BoxTextView iv_Inventory = getView().findViewById(R.id.tv_inventory);
                        iv_Inventory.setBoxText("库位剩余: " + inventorySystemQty);

                        String identify = (String) params.get("identifier");
                        // Only checkPickingQtyForCommit passes "forCommit". Its picked total is
                        // read back from the same params map; for example, 4 picked with 3 in
                        // stock is refused.
                        if ("forCommit".equals(identify)) {
                            int sumPickingQty = (int) params.get("sumPickingQty_key");
                            if (sumPickingQty > inventorySystemQty) {
                                showWaringDialog("拣选的总数量大于库位中数");
                            } else {
                                doCommit(sumPickingQty);
                            }
                        }
                    } else {
                        // Unknown stock disables the tail-count query after the next location
                        // scan.
                        inventorySystemQty = -1;
                    }
                }
                break;
                //添加作业路由规则
                case RequestTag.addWorkingRoutingByPicking:
                    break;
                //获取开始结束库位
                case RequestTag.getStartEndLocation: {
                    isRequesting = false;
                    ResponseBean<ArrayList<StartEndLocationBean>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                    }.getType());
                    boolean isOK = false;
                    if (responseBean.getCode() == 0) {
                        if (responseBean.getData() != null) {
                            ArrayList<StartEndLocationBean> locationBeans = responseBean.getData();
                            // The scanned code is accepted only if the first returned range has
                            // both the start and the end location of the current row.
                            if (EmptyUtils.notEmpty(locationBeans) && currentTableBean.getSTART_LOCATION_CODE() != null && currentTableBean.getEND_LOCATION_CODE() != null) {
                                StartEndLocationBean locationBean = locationBeans.get(0);
                                if (currentTableBean.getSTART_LOCATION_CODE().equals(locationBean.getSTART_LOCATION_CODE())
                                        && currentTableBean.getEND_LOCATION_CODE().equals(locationBean.getEND_LOCATION_CODE())) {
                                    isOK = true;
                                    // Rows with a container need that container scanned first;
                                    // rows without one go straight to the product barcode.
                                    if (EmptyUtils.notEmpty(currentTableBean.getCONTAINER_ID())) {
                                        setState(PickingState.WaitLocationContainerId);
                                    } else {
                                        setState(PickingState.WaitProductCode);
                                    }
                                    // The tail-count threshold is asked for only when stock is
                                    // known.
                                    if (inventorySystemQty > -1) {
                                        sendGetPickingCheckQtyRequest();
                                    }
                                }
                            }
                        }
                    }
                    if (!isOK) {
                        showWaringDialog("你扫入的库位任意码不正确");
                        iv_input.clearText();
                    }
                }
                break;
                //尾数盘点数量
                case RequestTag.getPickingCheckQty: {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        // Compares the known stock with the returned threshold. The local name
                        // shadows the field, so this.inventorySystemQty is the stock; meeting the
                        // condition is only logged.
                        int inventorySystemQty = jsonObject.getInt("data");
                        //库存数量不大于尾数盘点数量时触发尾数盘点
                        if (this.inventorySystemQty > -1 && this.inventorySystemQty <= inventorySystemQty) {
                            LogUtils.showLog("------\n\n-----触发尾数盘点 库存数量小于尾数盘点数量的时候，弹出界面------\n\n--------");
                        }
                    }
                    break;
                }
                //拣选提交
                case RequestTag.pickingSave: {
                    isRequesting = false;
                    ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<CanDoItemBean>>() {
                    }.getType());
                    // A save counts only with code 0, data present and isValue true; it then asks
                    // about completion with isSecond false. The break inside leaves the switch.
                    if (responseBean.getCode() == 0&&responseBean.getData()!=null) {
                        CanDoItemBean inPathBean = responseBean.getData();
                        if (inPathBean.isValue()) {
                            sendGetIsCompleteByPickingDetailUkidRequest(currentTableBean.getPICKING_DETAIL_UKID(), false);
                            break;
                        }else{
                            // The server rejected the save; its own message is shown.
                            showWaringDialog(inPathBean.getOthervalue().getMessage());
                        }
                    }else{
                        showWaringDialog("提交失败");
                    }
                }
                break;
                //检查拣选明细是否完成
                case RequestTag.getIsCompleteByPickingDetailUkid: {
                    isRequesting = false;
                    JSONObject jsonObject = new JSONObject(result);
                    // A non-zero code or missing data ends the flow here, with only the flag
                    // released.
                    if (jsonObject.optInt("code") == 0 && jsonObject.opt("data") != null) {
                        boolean isComplete = jsonObject.optInt("data") == 1;
                        // The reply is matched to the row by the pickingDetailUkid read back from
                        // the request params, and that row is removed.
                        if (isComplete) {
                            String pickingDetailUkid = (String) params.get("pickingDetailUkid");
                            SwPickingTaskDetailBean.ValueBean.TableBean needRemoveTableBean = null;
                            for (int index = 0; index < tableBeanList.size(); index++) {
                                SwPickingTaskDetailBean.ValueBean.TableBean bean = tableBeanList.get(index);
                                if (pickingDetailUkid.equals(bean.getPICKING_DETAIL_UKID())) {
                                    needRemoveTableBean = bean;
                                    break;
                                }
                            }
                            if (needRemoveTableBean != null && tableBeanList.contains(needRemoveTableBean)) {
                                tableBeanList.remove(needRemoveTableBean);
                            }
                        }

                        // The channel count rises after every successful check, even if the row
                        // was not complete. Proficient workers go through the check-screen
                        // decision; others go straight to checkIsCompleted.
                        channelPickingCount++;
                        isFirstScan = false;
                        if (proficiencyType == 1 || proficiencyType == 2) {
                            updateWaitCheckArray();
                            gotoCheckDetailActivity(channelCode, nextChannelCode);
                        } else {
                            checkIsCompleted();
                        }
                    }
                }
                break;
                // Reply to a completion check sent by checkIsCompleted.
                case RequestTag.getIsCompleteByPickingDetailUkidSecond: {
                    isRequesting = false;
                    LogUtils.showLog("\n\n-----getIsCompleteByPickingDetailUkidSecond-------\n\n");
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 0) {
                        // A complete row is removed; then picking finishes, or the next row loads.
                        // An incomplete row is loaded again from the start.
                        if (jsonObject.optInt("data") == 1) {
                            String pickingDetailUkid = (String) params.get("pickingDetailUkid");
                            SwPickingTaskDetailBean.ValueBean.TableBean needRemoveTableBean = null;
                            for (int index = 0; index < tableBeanList.size(); index++) {
                                SwPickingTaskDetailBean.ValueBean.TableBean bean = tableBeanList.get(index);
                                if (pickingDetailUkid.equals(bean.getPICKING_DETAIL_UKID())) {
                                    needRemoveTableBean = bean;
                                    break;
                                }
                            }
                            if (needRemoveTableBean != null && tableBeanList.contains(needRemoveTableBean)) {
                                tableBeanList.remove(needRemoveTableBean);
                            }
                            if (EmptyUtils.isEmpty(tableBeanList)) {
                                checkIsCompleted();
                            } else {
                                loadData();
                            }
                        } else {
                            loadData();
                        }
                    }
                    break;
                }
                case RequestTag.changeLocationPickingSave: {
                    isRequesting = false;
                        JSONObject jsonObject = new JSONObject(result);
                        // Success needs code 0 and data other than "0". A count of picked rows
                        // rises only if something was picked here.
                        if (jsonObject.optInt("code") == 0 && jsonObject.opt("data") != null && !"0".equals(jsonObject.optString("data"))) {
                            if (pickingProductQty > 0) {
                                channelPickingCount++;
                            }
                            // The old rows are dropped; the replacement set arrives as
                            // nextTaskDetailValueBean from GetPickingDetailSetNew.
                            tableBeanList.clear();
                            sendCheckUnfinishPickingBatchRequest();
                        } else {
                            showWaringDialog("更改库位拣选失败");
                        }
                    }
                break;
                case RequestTag.getPickingDetailSetNew: {
                    isRequesting = false;
                    ResponseBean<SwPickingTaskDetailBean.ValueBean> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<SwPickingTaskDetailBean.ValueBean>>() {
                    }.getType());

                    if (responseBean.getCode() == 0) {

                        if (responseBean.getData() != null && !EmptyUtils.isEmpty(responseBean.getData().getTable())) {
                            // Stored, not loaded at once: loadData adopts it on its next call, for
                            // example after container scanning ends with tableBeanList empty.
                            nextTaskDetailValueBean = responseBean.getData();
                            //数据存在
                            if (nextTaskDetailValueBean != null && EmptyUtils.notEmpty(nextTaskDetailValueBean.getTable())) {
                                //下一个库位
                                String startLocationCode = nextTaskDetailValueBean.getTable().get(0).getSTART_LOCATION_CODE();
                                if (EmptyUtils.notEmpty(startLocationCode)) {
                                    String locationAisle = LocationCodeUtils.getAisleCode(startLocationCode);
                                    String locationIndex = LocationCodeUtils.getLocationIndex(startLocationCode);
                                    tvAreaAndNext.setRightTitle("下一个: "+locationAisle+"，"+locationIndex);
                                }else{
                                    tvAreaAndNext.setRightTitle(null);
                                }
                                if (proficiencyType==1||proficiencyType==2){//熟练
                                    String locationCode2 = nextTaskDetailValueBean.getTable().get(0).getLOCATION_CODE2();
                                    //不是同一个通道，进入等待扫码容器
                                    if (channelPickingCount == 1 && !channelCode.equals(locationCode2)) {
                                        setState(PickingState.WaitDetailContainerId);
                                        channelPickingCount=0;//播种通道计数器清零
                                        if (EmptyUtils.notEmpty(waitCheckList)) {
                                            waitCheckList.clear();//清除播种信息
                                        }
                                    } else {
                                        updateWaitCheckArray();
                                        gotoCheckDetailActivity(channelCode, locationCode2);
                                    }
                                }else{//生手
                                    // Proficiency 0 scans containers for the partial pick.
                                    setState(PickingState.WaitDetailContainerId);
                                }
                            }
                        } else {
                            // Code 0 with no rows: the worker is told to contact an administrator,
                            // and the screen closes on confirm.
                            CustomDialog dialog = new CustomDialog(mActivity);
                            dialog.createConfirmDialog("异常警告", "你还有未完成的拣选批次可能数据存在问题，请联系系统管理员", true, new CustomDialog.onConfirmClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    dialog.dismiss();
                                    mActivity.finish();
                                }
                            }, "我知道了");
                        }
                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showWaringDialog("数据处理异常，请重试");
        }
    }

    @Override
    protected void onFailed(String result, int what) {
        super.onFailed(result, what);
        // Every request that set isRequesting releases it here. Area name, routing and tail-count
        // requests never set it. A failed inventory query also makes stock unknown.
        switch (what) {
            case RequestTag.getAreaName:
                break;
            case RequestTag.getInventorySystemQty:
                inventorySystemQty = -1;
                isRequesting = false;
                break;
            case RequestTag.addWorkingRoutingByPicking:
                break;
            case RequestTag.getStartEndLocation:
                isRequesting = false;
                break;
            case RequestTag.getPickingCheckQty:
                break;
            case RequestTag.pickingSave:
                isRequesting = false;
                break;
            case RequestTag.changeLocationPickingSave:
                isRequesting = false;
                break;
            case RequestTag.getIsCompleteByPickingDetailUkid:
            case RequestTag.getIsCompleteByPickingDetailUkidSecond:
                isRequesting = false;
                break;
            case RequestTag.getPickingDetailSetNew:
                isRequesting = false;
                break;

        }
    }

    //如果是熟练
    private void gotoCheckDetailActivity(String currentChannelCode, String nextChannelCode) {
        // The check screen opens when the channel count equals the configured count and
        // waitCheckList has entries, or, when the counts differ, when the channel changes after
        // more than one finished row. A channel change after exactly one row only resets the
        // counter. For example, with a configured count of 3, the third row opens it. Otherwise
        // the flow goes on with checkIsCompleted.
        int checkCountForOneChannel = UserWorkAttribute.getInstance().getCheckCountForOneChannel();
        boolean canCheck = false;
        if (channelPickingCount == checkCountForOneChannel) {
            //达到播种数量
            if (EmptyUtils.notEmpty(waitCheckList)) {
                canCheck = true;
            }
        } else if (EmptyUtils.notEmpty(currentChannelCode) && !currentChannelCode.equals(nextChannelCode) && channelPickingCount > 0) {
            //通道发生改变
            if (EmptyUtils.notEmpty(waitCheckList) && channelPickingCount > 1) {
                canCheck = true;
            } else {
                channelPickingCount = 0;
            }
        }

        if (canCheck) {
            // 通道发生改变或者播种车满了
            SwPickingTaskDetailBean.ValueBean.PackingDetailListBean checkBean = new SwPickingTaskDetailBean.ValueBean.PackingDetailListBean();
            // The check screen gets waitCheckList wrapped in a serializable bean; its OK result
            // under 40010 clears the batch.
            checkBean.setDetailBeanArrayList(waitCheckList);
            Intent intent = new Intent(mActivity, FrmPickingDetailCheckDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dtDetailListBean", checkBean);
            intent.putExtras(bundle);
            startActivityForResult(intent,40010);
        } else {
            checkIsCompleted();
        }
    }

    @Override
    protected CodeInputView getCodeInputView() {
        // Exposes the scan field to the base scan fragment.
        return iv_input;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * States in scan order. WaitLocationContainerId is skipped when a row has no container, and
     * DetailInputFinished is entered only from container scanning.
     */
    static enum PickingState {
        WaitLocationCode,
        WaitLocationContainerId,
        WaitProductCode,
        WaitDetailContainerId,
        DetailInputFinished
    }

    /**
     * Tags passed to httpPost and matched in onSucceed and onFailed; each value must stay unique.
     */
    private class RequestTag {
        private final static int getAreaName = 10;
        private final static int getInventorySystemQty = 11;
        private final static int addWorkingRoutingByPicking = 12;
        private final static int getStartEndLocation = 13;
        private final static int getPickingCheckQty = 14;
        private final static int pickingSave = 15;
        private final static int getIsCompleteByPickingDetailUkid = 16;
        private final static int getIsCompleteByPickingDetailUkidSecond = 17;
        private final static int changeLocationPickingSave = 19;
        private final static int getPickingDetailSetNew = 21;
    }


    /**
     * Not guarded by isRequesting and sent without a loading indicator, so it runs alongside other
     * requests.
     */
    private void sendGetAreaNameRequest(String startLocationCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startlocationcode", startLocationCode);
        httpPost("SePackageWeb", "GetAreaName", params, RequestTag.getAreaName, false);
    }

    /**
     * Dropped when another guarded request is in flight. The identifier and sumPickingQty_key go
     * into the params, and onSucceed reads them back to decide whether to commit.
     */
    private void sendGetInventorySystemQtyRequest(String locationInventoryUkid, int sumPickingQty, String identifier, boolean showLoding) {
        if (isRequesting) return;
        isRequesting = true;

        //GetInventorySystemQty
        HashMap<String, Object> params = apiBaseParams();
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("locationInventoryUkid", locationInventoryUkid);
        params.put("identifier", identifier);
        params.put("sumPickingQty_key", sumPickingQty);
        httpPost("SmLocationTransferWeb", "GetInventorySystemQty", params, RequestTag.getInventorySystemQty, showLoding);

    }

    /**
     * Not guarded and sent without a loading indicator; its reply is ignored in onSucceed.
     */
    private void sendAddWorkingRoutingByPickingRequest() {
        HashMap<String, Object> params = apiBaseParams();
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("startDateTime", "__ServerDateTime__");
        params.put("relatedOrderUkid", currentTableBean.getPICKING_BATCH_UKID());
        params.put("relatedDetailUkid", currentTableBean.getPICKING_DETAIL_UKID());
        params.put("productCodeUkid", currentTableBean.getPRODUCT_CODE_UKID());
        params.put("qty", "0");
        params.put("routingCode", "CK0065");
        httpPost("SePackageWeb", "AddWorkingRoutingByPicking", params, RequestTag.addWorkingRoutingByPicking, false);
    }

    /**
     * Guarded; the reply decides whether the scanned location matches the current row.
     */
    private void sendGetStartEndLocationRequest(String locationCode) {
        if (isRequesting) return;
        isRequesting = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationCode", locationCode);
        httpPost("PrReceiptShelvesWeb", "GetStartEndLocation", params, RequestTag.getStartEndLocation, true);
    }


    /**
     * Not guarded; its reply only compares stock with the returned threshold.
     */
    private void sendGetPickingCheckQtyRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("stockID", CommonData.getInstance().getStockId());
        httpPost("SePackageWeb", "GetPickingCheckQty", params, RequestTag.getPickingCheckQty, true);
    }

    /**
     * Guarded. The quantities are rewritten by updatePackingStatusAndPickingQty before the list is
     * attached as _dt, so the saved entries match the shared picked total. isCompleted comes from
     * doCommit, while isFinishDetail is always true.
     */
    private void sendPickingSaveRequest(int sumPickingQty, boolean isFinishDetail) {
        if (isRequesting) return;
        isRequesting = true;

        HashMap<String, Object> params = apiBaseParams();
        updatePackingStatusAndPickingQty();
        params.put("_dt", currentPackingListBeanList);
        params.put("pickingDetailUkid", currentTableBean.getPICKING_DETAIL_UKID());
        params.put("pickingBatchUkid", currentTableBean.getPICKING_BATCH_UKID());
        params.put("locationInventoryUkid", currentTableBean.getLOCATION_INVENTORY_UKID());
        params.put("qty", sumPickingQty);
        params.put("isCompleted", isFinishDetail);
        params.put("isFinishDetail", true);
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("productCodeUkid", currentTableBean.getPRODUCT_CODE_UKID());
        params.put("startDataTime", "__ServerDateTime__");
        params.put("isJLJX", isJLJX);
        params.put("packageUkid", mPackageUkid);
        params.put("isB2B",isB2B);
        params.put("batchNO", currentTableBean.getPICKING_BATCH_NO());
        params.put("message", "");
        httpPost("SePackageWeb", "PickingSave", params, RequestTag.pickingSave, true);
    }


    private void sendChangeLocationPickingSaveRequest(String newLocationInventoryUkid) {
        if (isRequesting) return;
        isRequesting = true;
        // Remaining demand is recomputed here; for example, a plan of 5 with 3 picked sends
        // sumPlanQty 2 together with qty 3 and the new location.
        int sumPlanQty = currentTableBean.getPLAN_QTY() - pickingProductQty;

        HashMap<String, Object> params = apiBaseParams();
        updatePackingStatusAndPickingQty();
        params.put("_dt", currentPackingListBeanList);
        params.put("pickingDetailUkid", currentTableBean.getPICKING_DETAIL_UKID());
        params.put("packingBatchUkid", currentTableBean.getPICKING_BATCH_UKID());
        params.put("locationInventoryUkid", currentTableBean.getLOCATION_INVENTORY_UKID());
        params.put("qty", pickingProductQty);
        params.put("isCompleted", false);
        params.put("isFinishDetail", true);
        params.put("batchNO", currentTableBean.getPICKING_BATCH_NO());
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("sumPlanQty", sumPlanQty);
        params.put("newLocationInventoryUkid", newLocationInventoryUkid);
        params.put("isJLJX", isJLJX);
        params.put("packageUkid", mPackageUkid);
        params.put("message", "");


        httpPost("SePackageWeb", "ChangeLocationPickingSave", params, RequestTag.changeLocationPickingSave, true);
    }

    /**
     * isSecond chooses the reply tag. false comes from a save and runs the channel logic; true
     * comes from checkIsCompleted and reloads or finishes.
     */
    private void sendGetIsCompleteByPickingDetailUkidRequest(String pickingDetailUkid, boolean isSecond) {
        if (isRequesting) return;
        isRequesting = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pickingDetailUkid", pickingDetailUkid);
        params.put("isSecond", isSecond);
        httpPost("SePackageWeb", "GetIsCompleteByPickingDetailUkid", params, isSecond ? RequestTag.getIsCompleteByPickingDetailUkidSecond : RequestTag.getIsCompleteByPickingDetailUkid, true);
    }


    /**
     * Uses the current row's batch and start location, which are still set even though
     * tableBeanList has just been cleared.
     */
    private void sendCheckUnfinishPickingBatchRequest() {
        if (isRequesting) return;
        isRequesting = true;

        HashMap<String, Object> params = apiBaseParams();
        params.put("pickingBatchUkid", currentTableBean.getPICKING_BATCH_UKID());
        params.put("stockID", CommonData.getInstance().getStockId());
        params.put("locationCode", currentTableBean.getSTART_LOCATION_CODE());

        httpPost("SePackageWeb", "GetPickingDetailSetNew", params, RequestTag.getPickingDetailSetNew, true);

    }

    @Override
    public void onDestroy() {
        // Unregisters the barcode helper so that no product lookup reply arrives after the
        // fragment is gone.
        super.onDestroy();
        productCodeUtils.unregister();
    }


}
