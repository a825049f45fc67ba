/*
 * Runs the sow-to-container step of relay picking. It loads the batch's sowing rows from the
 * server. Then, following three rule flags from the shared picking item, it has the operator scan
 * product codes or container numbers, or confirm quantities, and reports each sown row. scanList
 * backs the adapter, and each step moves rows through integer isScan marks. The current State
 * decides which codes are accepted and which bottom buttons work. Replies arrive in onSucceed
 * keyed by request codes 0 to 3. Progress in the container-plus-quantity flow is mirrored to a
 * local database so an interrupted batch resumes. A finished batch leads either to the next
 * picking screen or to a completion screen.
 */
package com.sellenex.picking_and_sowing.activity.relay_picking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.picking_and_sowing.PackingListItemBean;
import com.sellenex.base_business.bean.picking_and_sowing.SowContainerItem;
import com.sellenex.base_business.bean.picking_and_sowing.SowStatusItem;
import com.sellenex.base_business.database.DbUtils;
import com.sellenex.base_business.finishActivity.FinishedActivityDirector;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.key_board_tool.KeyboardTools;
import com.sellenex.base_view.key_board_tool.VirtualKeyBoardView;
import com.sellenex.base_view.textView.BoxTextView;
import com.sellenex.base_view.textView.LeftRightBoxLayout;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingSowingProductContainerAdapter;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingItemBean;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingProductItem;
import com.sellenex.picking_and_sowing.bean.PickingListItemBean;
import com.sellenex.picking_and_sowing.bean.PickingRuleItemInfo;
import com.sellenex.picking_and_sowing.utils.DataUtils;
import com.sellenex.picking_and_sowing.utils.PickingAndSowingCommon;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Row marks in isScan as this class uses them: 0 is held back while one quantity is entered, 1 is
 * not yet scanned, 2 is scanned and waiting for a quantity or a submit result, 3 is saved, and 4
 * is the row being confirmed in the number-only flow. setState rewrites 0 and 1 when it enters a
 * state, so row marks and State change together.
 */
public class RelayPickingPassagewaySowingScanPartActivity extends BaseScanCodeActivity {
    /**
     * 1. 先判断是否需要扫描商品，如果扫描商品条码
     * 2. 判断是否需要扫描容器
     * 3. 判断是否需要输入数量
     */
    /**
     * 正常状态
     */
    private static final int STATE_NORMAL = 0;
    /**
     * 扫描商品条码的状态
     */
    private static final int STATE_PRODUCT = 1;
    /**
     * 扫描容器编号的状态
     */
    private static final int STATE_CONTAINER = 2;
    /**
     * 输入数量的状态
     */
    private static final int STATE_NUM = 3;
    // 商品条码
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();
    // 扫描编码的输入框
    private CodeInputView etScanCode;
    // 容器编号
    private BoxTextView tvContainerId;
    // 商品条码
    private BoxTextView tvBoxProductCode;
    // 顺序
    private TextView tvIndex;
    // 底部操作
    private BottomOneItemView bottomOneItemView;
    // 底部双按钮操作
    private BottomTwoItemView bottomTwoItemView;
    // 弹框
    private Dialog numberDialog;
    // 全部数据
    private ArrayList<PackingListItemBean> packingList;
    // 匹配之后的数据
    private ArrayList<PackingListItemBean> scanList;
    // 用于提交或完成的数据
    private ArrayList<PackingListItemBean> tempList;
    // 商品信息
    private ArrayList<PickingAndSowingProductItem> productItems;
    // 数量输入框
    private LeftRightBoxLayout llBoxLayoutFirst;
    /**
     * Detail panel with product code, sequence, container and quantity boxes; it is visible only
     * while a quantity is entered or confirmed.
     */
    private LinearLayout llProductDetail;
    // 商品列表
    private RecyclerView recyclerView;
    /**
     * Renders scanList directly, so every change to an isScan mark is followed by
     * notifyDataSetChanged.
     */
    private PickingAndSowingSowingProductContainerAdapter adapter;
    private Context context;
    /**
     * Row whose quantity is being handled. It is set by a container scan, by resume in initUI, or
     * from containerPosition in the number-only flow, and it is read by submitData and both
     * quantity dialogs.
     */
    private PackingListItemBean currentContainer;
    /**
     * Aggregated product of currentContainer, built in initUI; initInputNumView reads its total to
     * show what is left in hand.
     */
    private PickingAndSowingProductItem currentProduct;
    /**
     * Shared batch data from PickingAndSowingCommon. It supplies the batch ukid, the rule flags
     * and the table of rows still to pick, and requestSowData, setState and the finish checks all
     * read it.
     */
    private PickingAndSowingItemBean itemBean;
    /**
     * Optional row passed in the bundle; only its LOCATION_CODE2 is used, as the location in the
     * row request.
     */
    private PickingListItemBean pickingItem;
    // 是否需要扫描商品条码
    private boolean scanProductCode;
    // 是否需要扫描容器
    private boolean scanContainer;
    // 是否需要输入数量
    private boolean scanNum;
    // 容器的位置
    private int containerPosition = 0;

    // 获取布局
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_passageway_sowing_scan_part;
    }

    /**
     * Binds views, builds the adapter over scanList, wires the scan and button listeners, then
     * requests the rows. The rule flags stay false until the reply reaches initUI, so a code
     * scanned before then falls through inputText unused.
     */
    @Override
    protected void initContentView(View view) {
        mTitleText.setText("播种到容器");
        Bundle bundle = getBundle();
        if (bundle != null) {
            // With no bundle or no "data" entry, pickingItem stays null and requestSowData sends
            // an empty location code.
            pickingItem = (PickingListItemBean) bundle.getSerializable("data");
        }
        context = this;
        itemBean = PickingAndSowingCommon.getInstance().getItemBean();
        etScanCode = view.findViewById(R.id.et_scan_code);
        recyclerView = view.findViewById(R.id.recycler_view);
        llProductDetail = view.findViewById(R.id.ll_product_detail);
        tvBoxProductCode = view.findViewById(R.id.tv_box_product_code);
        tvIndex = view.findViewById(R.id.tv_index);
        tvContainerId = view.findViewById(R.id.tv_containerId);
        llBoxLayoutFirst = view.findViewById(R.id.ll_boxLayout_first);
        bottomOneItemView = view.findViewById(R.id.bottom_one_item);
        bottomTwoItemView = view.findViewById(R.id.bottom_two_item);
        // scanList is created before the adapter and is only filled later, never replaced, so the
        // adapter keeps rendering the same list.
        tempList = new ArrayList<>();
        scanList = new ArrayList<>();
        adapter = new PickingAndSowingSowingProductContainerAdapter(R.layout.layout_picking_and_sowing_scan_product_container_item,
                scanList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        productItems = new ArrayList<>();
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int type) {
                // Every finished input goes to inputText, which drops it unless the current State
                // expects that kind of code.
                inputText(code);
                return false;
            }
        });
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                // In AllNotScan no scan is required, so every row is reported as sown in full
                // (SOW_QTY set to PICKING_QTY) in one UpdateSowNumAll call. In WaitNormal only the
                // two flows without product scanning but with quantity entry send the single-row
                // request for currentContainer; other flows do nothing here.
                if (state == State.AllNotScan) {
                    tempList.clear();
                    for (int i = 0; i < scanList.size(); i++) {
                        scanList.get(i).setSOW_QTY(scanList.get(i).getPICKING_QTY());
                        tempList.add(scanList.get(i));
                    }
                    submitAllData();
                } else if (state == State.WaitNormal) {
                    if (!scanProductCode && !scanContainer && scanNum) {
                        //只有播种数量
                        submitData();
                    } else if (!scanProductCode && scanContainer && scanNum) {
                        //扫容器和输入数量
                        submitData();
                    }
                }
            }
        });
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                // Reopens the numeric keyboard so the quantity of currentContainer can be
                // confirmed again.
                changeNum();
            }

            @Override
            public void onClickRightBtn() {
                // Same rules as the single-button bar, used when quantity entry is on and the
                // two-button bar is shown.
                if (state == State.AllNotScan) {
                    tempList.clear();
                    for (int i = 0; i < scanList.size(); i++) {
                        scanList.get(i).setSOW_QTY(scanList.get(i).getPICKING_QTY());
                        tempList.add(scanList.get(i));
                    }
                    submitAllData();
                } else if (state == State.WaitNormal) {
                    if (!scanProductCode && !scanContainer && scanNum) {
                        //只有播种数量
                        submitData();
                    } else if (!scanProductCode && scanContainer && scanNum) {
                        //扫容器和输入数量
                        submitData();
                    }
                }
            }
        });
        // The reply comes back as request code 0 and leads to initUI, or straight to
        // checkFinishOrGoPicking when no rows are returned.
        requestSowData();
    }

    /**
     * Builds the quantity keyboard with the same rule as setState(WaitInputNum): the entry must
     * equal currentContainer's PICKING_QTY, and a match fills the box as qty/qty and moves to
     * WaitNormal.
     */
    private void changeNum() {
        numberDialog = new KeyboardTools.Builder(this)
                .isShowContentBar(true)
                .isShowDeleteIcon(true)
                .isTouchHide(true)
                .setHint("输入数量")
                .initKeyboardType(VirtualKeyBoardView.NUMBER)
                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String str) {
                        if (EmptyUtils.notEmpty(str)) {
                            LogUtils.showLog("str=" + str);
                            int pickingQty = currentContainer.getPICKING_QTY();
                            // Entries longer than five characters are rejected before parsing,
                            // which keeps Integer.parseInt well within int range; 99999 is the
                            // largest value that passes this check.
                            if (str.length() > 5) {
                                toast("拣选数量不能大于100000");
                            } else {
                                int inputValue = Integer.parseInt(str);
                                // Partial sowing is refused. With PICKING_QTY 12, entering 10
                                // shows a toast and does not dismiss the dialog, while entering 12
                                // shows "12/12".
                                if (inputValue != pickingQty) {
                                    toast("请输入正确的数量");
                                } else {
                                    llBoxLayoutFirst.getBtv_left().setBoxText(pickingQty + "/" + pickingQty);
                                    numberDialog.dismiss();
                                    setState(State.WaitNormal);
                                }
                            }
                        }
                    }
                }).create();
    }

    /**
     * 扫描内容
     *
     * @param code
     */
    private void inputText(String code) {
        // Product scanning comes first. While scanProductCode is set, container codes are never
        // routed, and a code that arrives in any other State is ignored.
        if (scanProductCode) {
            if (state == State.WaitProductCode) {
                scanProductCode(code);
            }
        } else {
            if (scanContainer) {
                if (state == State.WaitContainerId) {
                    scanContainerCode(code);
                }
            }
        }
    }

    /**
     * 扫描商品条码
     *
     * @param code
     */
    private void scanProductCode(String code) {
        if (EmptyUtils.isEmpty(code)) return;
        // The helper turns the raw scan into PRODUCT_CODE and PRODUCT_CODE_UKID and answers
        // through a callback. Only result 0 is handled, so any other result leaves rows and State
        // unchanged.
        productCodeUtils.getCutProductCode(this, code, null, null, true, new ProductCodeUtils.OnProductCodeGetListener() {
            @Override
            public void onGetFinish(int i, CutProductBean cutProductBean, String s) {
                if (i == 0) {
                    boolean isExistScanProductCode = false;
                    String productCode = cutProductBean.getPRODUCT_CODE();
                    String productCodeUkid = cutProductBean.getPRODUCT_CODE_UKID();
                    //判断扫的商品是否正确
                    for (int j = 0; j < scanList.size(); j++) {
                        if (productCode.equals(scanList.get(j).getPRODUCT_CODE())
                                && productCodeUkid.equals(scanList.get(j).getPRODUCT_CODE_UKID())) {
                            if (scanList.get(j).getIsScan() == 1) {
                                //待扫描
                                isExistScanProductCode = true;
                                break;
                            } else {
                                //已经录入的
                                if (scanList.get(j).getIsScan() == 3 || scanList.get(j).getIsScan() == 2) {
                                    showWaringDialog("你扫入的商品条码已扫过");
                                    setState(State.WaitProductCode);
                                    return;
                                }
                            }
                        }
                    }
                    if (!isExistScanProductCode) {
                        showWaringDialog("你扫入的商品条码不正确");
                        setState(State.WaitProductCode);
                        return;
                    }
                    // Rows still at 2 were accepted by the server on the previous submit, since a
                    // failed reply turns them back to 1 in resetUnsavedRows. They become 3 here,
                    // before new rows take mark 2, so a failed reset touches only this scan's
                    // rows.
                    for (int j = 0; j < scanList.size(); j++) {
                        if (scanList.get(j).getIsScan() == 2) {
                            //将之前扫过的商品条码的状态变为已保存
                            scanList.get(j).setIsScan(3);
                        }
                    }
                    tempList.clear();
                    // All pending rows of the product go out together, each with its full picked
                    // quantity. For example, the product spread over containers holding 2, 1 and 4
                    // gives three entries in listModel.
                    for (int j = 0; j < scanList.size(); j++) {
                        if (productCode.equals(scanList.get(j).getPRODUCT_CODE())
                                && productCodeUkid.equals(scanList.get(j).getPRODUCT_CODE_UKID())) {
                            if (scanList.get(j).getIsScan() == 1) {
                                scanList.get(j).setIsScan(2);
                                scanList.get(j).setSOW_QTY(scanList.get(j).getPICKING_QTY());
                                tempList.add(scanList.get(j));
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The reply arrives as request code 1 while the state is still
                    // WaitProductCode, which leads to checkAllProductFinish.
                    submitAllData();
                }
            }
        });
    }

    /**
     * 扫描容器编号
     *
     * @param code
     */
    private void scanContainerCode(String code) {
        if (EmptyUtils.isEmpty(code)) return;
        if (EmptyUtils.isEmpty(scanList)) return;
        // A code that DataUtils does not find in scanList gives a warning and keeps waiting for a
        // container.
        if (!DataUtils.isExistSameContainerIdInPackingList(scanList, code)) {
            showWaringDialog("你扫入的容器编码不在列表中");
            setState(State.WaitContainerId);
            return;
        }
        // With quantity entry, containers are handled one row at a time. The first pending row
        // with this container id becomes currentContainer and waits for its quantity; if the
        // container has no pending row, nothing further happens.
        if (scanNum) {
            containerPosition = -1;
            for (int i = 0; i < scanList.size(); i++) {
                if (code.equals(scanList.get(i).getCONTAINER_ID()) && scanList.get(i).getIsScan() == 1) {
                    //等于当前扫入的容器编号
                    containerPosition = i;
                    break;
                }
            }
            if (containerPosition >= 0) {
                if (scanList.get(containerPosition).getIsScan() == 1) {
                    currentContainer = scanList.get(containerPosition);
                    //扫描容器编码状态变为2--等待输入数量
                    scanList.get(containerPosition).setIsScan(2);
                    adapter.notifyDataSetChanged();
                    if (scanNum) {
                        //找到当前容器对应的商品
                        for (int i = 0; i < productItems.size(); i++) {
                            if (currentContainer.getPRODUCT_CODE_UKID().equals(productItems.get(i).getPRODUCT_CODE_UKID())) {
                                currentProduct = productItems.get(i);
                                break;
                            }
                        }
                        //等待数量输入
                        setState(State.WaitInputNum);
                        SowContainerItem sowContainerItem = new SowContainerItem();
                        sowContainerItem.setCONTAINER_UKID(scanList.get(containerPosition).getCONTAINER_UKID());
                        sowContainerItem.setCONTAINER_ID(scanList.get(containerPosition).getCONTAINER_ID());
                        sowContainerItem.setPICKING_LIST_UKID(scanList.get(containerPosition).getPICKING_LIST_UKID());
                        sowContainerItem.setPICKING_DETAIL_UKID(scanList.get(containerPosition).getPICKING_DETAIL_UKID());
                        sowContainerItem.setPACKAGE_DETAIL_UKID(scanList.get(containerPosition).getPACKAGE_DETAIL_UKID());
                        DbUtils.saveSowContainerRecord_relay(sowContainerItem, context);
                    } else {
                        //直接提交数据
                        setState(State.SubmitData);
                    }
                } else if (scanList.get(containerPosition).getIsScan() == 3) {
                    showWaringDialog("该容器之前已扫过，请勿重复扫描");
                    setState(State.WaitContainerId);
                }
            }
        } else {
            // Without quantity entry, a container is sown as a whole. The first matching row that
            // is 1, 2 or 3 decides between accepting the scan and rejecting it as a repeat, as in
            // the product scan.
            boolean isExistScanContainerId = false;
            for (int i = 0; i < scanList.size(); i++) {
                if (code.equals(scanList.get(i).getCONTAINER_ID())) {
                    if (scanList.get(i).getIsScan() == 1) {
                        //待扫描
                        isExistScanContainerId = true;
                        break;
                    } else {
                        //已经录入的
                        if (scanList.get(i).getIsScan() == 3 || scanList.get(i).getIsScan() == 2) {
                            showWaringDialog("该容器之前已扫过，请勿重复扫描");
                            setState(State.WaitContainerId);
                            return;
                        }
                    }
                }
            }
            if (isExistScanContainerId) {
                for (int i = 0; i < scanList.size(); i++) {
                    // Rows at 2 are promoted to 3 for the same reason as in scanProductCode: the
                    // previous bulk submit already succeeded.
                    if (scanList.get(i).getIsScan() == 2) {
                        //将之前扫过的容器的状态2改为3--已保存
                        scanList.get(i).setIsScan(3);
                    }
                }
                tempList.clear();
                // A container can hold several rows; each pending one is sent with SOW_QTY equal
                // to PICKING_QTY.
                for (int i = 0; i < scanList.size(); i++) {
                    if (code.equals(scanList.get(i).getCONTAINER_ID()) && scanList.get(i).getIsScan() == 1) {
                        //扫描容器编码状态变为2--待提交
                        scanList.get(i).setIsScan(2);
                        scanList.get(i).setSOW_QTY(scanList.get(i).getPICKING_QTY());
                        tempList.add(scanList.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                if (scanNum) {
                    setState(State.WaitInputNum);
                } else {
                    // The reply arrives as request code 1 in state WaitContainerId, which leads to
                    // checkAllContainerFinish.
                    submitAllData();
                }
            }
        }
    }

    /**
     * Asks for the batch's sowing rows, with an empty location when no picking row was passed in.
     */
    private void requestSowData() {
        HashMap<String, Object> map = new HashMap<>();
        if (pickingItem != null) {
            map.put("locationCode", pickingItem.getLOCATION_CODE2());
        } else {
            map.put("locationCode", "");
        }
        map.put("pickingBatchUkid", itemBean.getPickingBatchUkid());
        httpPost("SwPickingNewAndroidWeb", "GetSowListByCode", map, 0, true);
    }

    /**
     * Replies are dispatched by request code: 0 is the row list, 1 the bulk submit, 2 the
     * single-row submit and 3 the batch finish flag. A parse exception is printed and leaves the
     * screen as it was.
     */
    @Override
    protected void onSucceed(String data, int what) {
        super.onSucceed(data, what);
        try {
            if (what == 0) {
                Type type = new TypeToken<ResponseBean<ArrayList<PackingListItemBean>>>() {
                }.getType();
                ResponseBean<ArrayList<PackingListItemBean>> response = mGson.fromJson(data, type);
                if (response.getCode() == 0) {
                    ArrayList<PackingListItemBean> packingListItemBeans = response.getData();
                    if (EmptyUtils.notEmpty(packingListItemBeans)) {
                        packingList = packingListItemBeans;
                        initUI();
                    } else {
                        // An empty list means nothing is left to sow, so the screen goes on
                        // without sending updateBatchIsBzNow.
                        checkFinishOrGoPicking();
                    }
                } else {
                    //显示提示框
                    if (EmptyUtils.notEmpty(response.getMsg())) {
                        toast(response.getMsg());
                    }
                }
            } else if (what == 1) {
                // Success means code "0" with data true, and the completion check that runs
                // depends on the State that sent the request. Any other reply turns the
                // just-submitted rows from 2 back to 1 so they can be scanned again; only a
                // data-false reply also shows the message.
                JSONObject jsonObject = new JSONObject(data);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean bResult = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    //请求成功
                    if (bResult) {
                        if (state == State.AllNotScan) {
                            updateSowingFinish();
                        } else if (state == State.WaitProductCode) {
                            checkAllProductFinish();
                        } else if (state == State.WaitContainerId) {
                            checkAllContainerFinish();
                        }
                    } else {
                        //提交失败
                        resetUnsavedRows();
                        toast(msg);
                    }
                } else {
                    resetUnsavedRows();
                }
            } else if (what == 2) {
                // On failure the row keeps its mark and the screen stays in WaitNormal with its
                // buttons enabled, so the same row can be sent again.
                JSONObject jsonObject = new JSONObject(data);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean bResult = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    //请求成功
                    if (bResult) {
                        checkContainerFinish();
                    } else {
                        //提交失败
                        toast(msg);
                    }
                }
            } else if (what == 3) {
                // Once the server accepts the finish flag, local records are cleared and the next
                // screen opens; a failure only shows the message.
                JSONObject jsonObject = new JSONObject(data);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                boolean bResult = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    //请求成功
                    if (bResult) {
                        checkFinishOrGoPicking();
                    } else {
                        //提交失败
                        toast(msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows at 2 count as finished here because the server has just accepted them, so the batch is
     * done when no row is still 1. tempList is emptied so that a later reset has nothing stale to
     * revert.
     */
    private void checkAllContainerFinish() {
        boolean finishSowing = true;
        tempList.clear();
        for (int i = 0; i < scanList.size(); i++) {
            if (scanList.get(i).getIsScan() == 1) {
                finishSowing = false;
            }
        }
        if (finishSowing) {
            updateSowingFinish();
        } else {
            setState(State.WaitContainerId);
        }
    }

    /**
     * Only rows of the last submit that are still at 2 go back to 1; rows promoted to 3 before
     * that submit keep their mark.
     */
    private void resetUnsavedRows() {
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).getIsScan() == 2) {
                tempList.get(i).setIsScan(1);
            }
        }
        tempList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs after a single-row submit succeeds. The row at containerPosition becomes 3, and the
     * batch counts as done only when every row is 3.
     */
    private void checkContainerFinish() {
        scanList.get(containerPosition).setIsScan(3);
        if (scanContainer && scanNum) {
            //同时扫容器和输入数量才记录
            DbUtils.deleteSowContainer_relay(context);
        }
        boolean finishSowing = true;
        for (int i = 0; i < scanList.size(); i++) {
            if (scanList.get(i).getIsScan() == 3) {
                continue;
            } else {
                finishSowing = false;
                break;
            }
        }
        //判断全部是否完成
        if (finishSowing) {
            updateSowingFinish();
        } else {
            if (!scanContainer && !scanProductCode && scanNum) {
                // The number-only flow walks rows in list order. With three rows, positions 0, 1
                // and 2 are confirmed in turn, and once index 2 is saved every row is 3, so
                // updateSowingFinish runs instead of this increment.
                containerPosition++;
                setState(State.WaitInputNum);
            } else {
                // Every other flow goes back to waiting for a container scan.
                setState(State.WaitContainerId);
            }
        }
    }

    /**
     * Same rule as checkAllContainerFinish, but for the product-scan flow: the batch is done when
     * no row is still 1.
     */
    private void checkAllProductFinish() {
        boolean finishSowing = true;
        tempList.clear();
        for (int i = 0; i < scanList.size(); i++) {
            if (scanList.get(i).getIsScan() == 1) {
                finishSowing = false;
            }
        }
        if (finishSowing) {
            updateSowingFinish();
        } else {
            setState(State.WaitProductCode);
        }
    }

    /**
     * Builds per-product totals, fills scanList, reads the rule flags, then either resumes a
     * stored batch or starts from the rules.
     */
    private void initUI() {
        productItems.clear();
        for (int i = 0; i < packingList.size(); i++) {
            boolean isExistProduct = false;
            PackingListItemBean packingListItemBean = packingList.get(i);
            int position = -1;
            for (int j = 0; j < productItems.size(); j++) {
                // Rows merge by PRODUCT_CODE with summed PICKING_QTY: rows A×2, B×1 and A×3 give
                // A=5 and B=1. The merged item keeps the PRODUCT_CODE_UKID of the first row.
                if (packingListItemBean.getPRODUCT_CODE().equals(productItems.get(j).getPRODUCT_CODE())) {
                    isExistProduct = true;
                    position = j;
                    break;
                }
            }
            if (isExistProduct) {
                //商品已存在
                PickingAndSowingProductItem productItem = productItems.get(position);
                productItem.setQty(productItem.getQty() + packingListItemBean.getPICKING_QTY());
            } else {
                //商品不存在
                PickingAndSowingProductItem productItem = new PickingAndSowingProductItem();
                productItem.setQty(packingListItemBean.getPICKING_QTY());
                productItem.setPRODUCT_CODE(packingListItemBean.getPRODUCT_CODE());
                productItem.setPRODUCT_CODE_UKID(packingListItemBean.getPRODUCT_CODE_UKID());
                productItems.add(productItem);
            }
        }
        // Rows are appended in place so the adapter's list reference stays valid.
        scanList.addAll(packingList);
        adapter.notifyDataSetChanged();
        LogUtils.showLog("  adapter.notifyDataSetChanged();");
        // 读取播种规则
        if (itemBean != null) {
            // Each flag is true only when its field equals exactly 1; any other value turns the
            // step off.
            PickingRuleItemInfo newPickingType = itemBean.getNewPickingType();
            if (newPickingType.getIS_BZSCAN_PRODUCTCODE() == 1) {
                scanProductCode = true;
            } else {
                scanProductCode = false;
            }
            if (newPickingType.getIS_BZSCAN_CONTAINER() == 1) {
                scanContainer = true;
            } else {
                scanContainer = false;
            }
            if (newPickingType.getIS_BZSCAN_NUM() == 1) {
                scanNum = true;
            } else {
                scanNum = false;
            }

        }
        // The local status tells whether this batch was interrupted: 2 means it was waiting for a
        // container, and 3 means a quantity was being entered. A record from another batch is
        // wiped and replaced, and with no record the screen starts fresh.
        SowStatusItem sowStatusItem = DbUtils.querySowStatus_relay(context);
        if (EmptyUtils.notEmpty(sowStatusItem.getPICKING_BATCH_UKID())) {
            if (sowStatusItem.getPICKING_BATCH_UKID().equals(itemBean.getPickingBatchUkid())) {
                //同一个播种批次
                if (sowStatusItem.getStatus() == 2) {
                    //播种批次扫描完容器编码
                    if (scanContainer && scanNum) {
                        setState(State.WaitContainerId);
                    }
                } else if (sowStatusItem.getStatus() == 3) {
                    //正在播种状态
                    if (scanContainer && scanNum) {
                        SowContainerItem sowContainer = DbUtils.querySowContainer_relay(context);
                        if (EmptyUtils.notEmpty(sowContainer.getPICKING_LIST_UKID())) {
                            // The saved container record is matched by PICKING_LIST_UKID. The
                            // matching row goes back to mark 2 and becomes currentContainer, so
                            // the following setState(WaitInputNum) resumes it.
                            for (int i = 0; i < scanList.size(); i++) {
                                if (sowContainer.getPICKING_LIST_UKID().equals(scanList.get(i).getPICKING_LIST_UKID())) {
                                    scanList.get(i).setIsScan(2);
                                    currentContainer = scanList.get(i);
                                    containerPosition = i;
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Runs for status 3 in every flow. Outside the container flow, it works from
                    // containerPosition, which starts at 0.
                    setState(State.WaitInputNum);
                }
                //显示底部界面
                showBottomButton();
            } else {
                // 清除之前的状态
                DbUtils.deleteDatabaseSowData_relay(context);
                saveSowStatus();
                initState();

            }
        } else {
            saveSowStatus();
            initState();
        }

    }

    private void showBottomButton() {
        // With quantity entry on, the two-button bar is shown, with a left button to enter the
        // quantity and a right button to submit; otherwise the single submit button is shown.
        if (scanNum) {
            //播种数量
            bottomTwoItemView.setVisibility(View.VISIBLE);
            bottomOneItemView.setVisibility(View.GONE);
        } else {
            bottomTwoItemView.setVisibility(View.GONE);
            bottomOneItemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存当前播种状态
     */
    private void saveSowStatus() {
        // Progress is stored only for the container-plus-quantity flow, starting at status 0 for
        // this batch.
        if (scanContainer && scanNum) {
            //只保存同时扫描容器编码和输入数量的
            SowStatusItem sowStatusItem = new SowStatusItem();
            sowStatusItem.setPICKING_BATCH_UKID(itemBean.getPickingBatchUkid());
            sowStatusItem.setStatus(0);
            DbUtils.saveSowStatusRecord_relay(sowStatusItem, context);
        }
    }

    /**
     * 根据规则进行初始化
     */
    private void initState() {
        // The first required step wins: product, then container, then quantity, and otherwise no
        // scanning at all. For example, with product off and container and quantity on, the screen
        // starts in WaitContainerId.
        if (scanProductCode) {
            //需要扫描商品编码
            setState(State.WaitProductCode);
        } else {
            if (scanContainer) {
                setState(State.WaitContainerId);
            } else {
                if (scanNum) {
                    setState(State.WaitInputNum);
                } else {
                    setState(State.AllNotScan);
                }
            }
        }
        showBottomButton();
    }

    /**
     * 提交所有信息
     */
    private void submitAllData() {
        // Sends nothing when tempList is empty, so no request-code-1 callback follows.
        if (EmptyUtils.notEmpty(tempList)) {
            HashMap<String, Object> map = new HashMap<>();
            // The row objects themselves are sent, each with SOW_QTY already set to its
            // PICKING_QTY.
            map.put("listModel", tempList);
            httpPost("SwPickingNewAndroidWeb", "UpdateSowNumAll", map, 1, true);
        }
    }

    /**
     * 提交数据
     */
    private void submitData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("containerUkid", currentContainer.getCONTAINER_UKID());
        map.put("pickingDetailUkid", currentContainer.getPICKING_DETAIL_UKID());
        // Always the full picked quantity, which the quantity dialog has already required the
        // operator to enter.
        map.put("sowNum", currentContainer.getPICKING_QTY());
        httpPost("SwPickingNewAndroidWeb", "UpdatePickingListSowNum", map, 2, true);
    }

    /**
     * 播种全部完成
     */
    private void updateSowingFinish() {
        //通知服务器播种批次完成
        HashMap<String, Object> map = new HashMap<>();
        // Flags the batch with isBzNow "0"; the reply, request code 3, leads to
        // checkFinishOrGoPicking.
        map.put("isBzNow", "0");
        map.put("pickBatchUkid", itemBean.getPickingBatchUkid());
        httpPost("SwPickingNewAndroidWeb", "updateBatchIsBzNow", map, 3, true);
    }

    /**
     * 判断是否继续拣选或跳转到完成界面
     */
    private void checkFinishOrGoPicking() {
        //播种批次结束，清除数据库相关数据
        //数据库操作-删除播种记录
        DbUtils.deleteDatabaseSowData_relay(context);
        if (itemBean.getReData() == null) {
            goFinish();
        } else if (EmptyUtils.isEmpty(itemBean.getReData().getTable())) {
            goFinish();
        } else {
            //保存信息
            PickingAndSowingCommon.getInstance().setItemBean(itemBean);
            ArrayList<PickingListItemBean> pickingListItemBeans = itemBean.getReData().getTable();
            // More than one remaining row in one passageway, as DataUtils judges from index 0,
            // opens the passageway picking screen. A single row or mixed passageways open the
            // simple operation screen.
            if (pickingListItemBeans.size() > 1) {
                if (DataUtils.isSamePassageWay(pickingListItemBeans, 0)) {
                    startActivity(RelayPickingPassagewayPickingActivity.class, null, true);
                } else {
                    startActivity(RelayPickingSimpleOperationActivity.class, null, true);
                }
            } else {
                startActivity(RelayPickingSimpleOperationActivity.class, null, true);
            }
        }
    }

    private void goFinish() {
        //拣选完成
        finishActivity();
        new FinishedActivityDirector.Builder()
                .mainTitle("拣选完成")
                .subTitle("请把所有商品放到包装台进行包装")
                .onClickMainBtnListenter(new FinishedActivityDirector.OnClickButtonListenter() {
                    @Override
                    public void onClick(Activity activity) {
                        activity.finish();
                    }
                }).create()
                .startFrom(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the product-code helper's registration when the activity is destroyed.
        productCodeUtils.unregister();
    }

    /**
     * Starts as WaitProductCode; initUI replaces it through setState once rows load, except when a
     * stored record of this batch has status 0, 2 or 3 and no branch calls setState.
     */
    private State state = State.WaitProductCode;

    /**
     * Applies a State. It updates the scan field, detail panel and button enablement, resets row
     * marks, and stores progress in the local database for the states that need it.
     */
    public void setState(State state) {
        this.state = state;
        switch (state) {
            case WaitProductCode:
                etScanCode.setHint("商品条码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                etScanCode.setVisibility(View.VISIBLE);
                llProductDetail.setVisibility(View.GONE);
                // Entering a scan state turns 0 back into 1, so rows held back during quantity
                // entry become scannable again.
                for (int i = 0; i < scanList.size(); i++) {
                    if (scanList.get(i).getIsScan() == 0) {
                        //将待播种0改为1--未扫描
                        scanList.get(i).setIsScan(1);
                    }
                }
                adapter.notifyDataSetChanged();
                bottomOneItemView.getB_button().setEnabled(false);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                bottomTwoItemView.getB_leftBtn().setEnabled(false);
                break;
            case WaitContainerId:
                etScanCode.setHint("容器号");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                etScanCode.setVisibility(View.VISIBLE);
                llProductDetail.setVisibility(View.GONE);
                for (int i = 0; i < scanList.size(); i++) {
                    if (scanList.get(i).getIsScan() == 0) {
                        //将待播种0改为1--未扫描
                        scanList.get(i).setIsScan(1);
                    }
                }
                adapter.notifyDataSetChanged();
                // Stores status 2 so a restart of this batch returns to the container scan.
                if (scanContainer && scanNum) {
                    //记录播种状态为等待扫描容器
                    DbUtils.updateSowState_relay(context, itemBean.getPickingBatchUkid(), 2);
                }
                bottomOneItemView.getB_button().setEnabled(false);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                bottomTwoItemView.getB_leftBtn().setEnabled(false);
                break;
            case WaitInputNum:
                etScanCode.setHint("数量");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                etScanCode.setVisibility(View.VISIBLE);
                bottomOneItemView.getB_button().setEnabled(false);
                // Only the left button, which opens the keyboard, works until a quantity is
                // confirmed.
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                llProductDetail.setVisibility(View.VISIBLE);
                // With container scanning, other pending rows drop to 0 while one quantity is
                // entered and return to 1 at the next WaitContainerId. Without it, the row at
                // containerPosition is marked 4 and becomes currentContainer.
                if (scanContainer) {
                    //将未扫描的标记1改回0
                    if (EmptyUtils.notEmpty(scanList)) {
                        for (int i = 0; i < scanList.size(); i++) {
                            if (scanList.get(i).getIsScan() == 1) {
                                scanList.get(i).setIsScan(0);
                            }
                        }
                    }
                } else {
                    scanList.get(containerPosition).setIsScan(4);
                    currentContainer = scanList.get(containerPosition);
                }
                adapter.notifyDataSetChanged();
                LogUtils.showLog("WaitInputNum adapter.notifyDataSetChanged();");
                // Status 3 is written here whatever the flags, while status 2 is written only for
                // the container-plus-quantity flow.
                DbUtils.updateSowState_relay(context, itemBean.getPickingBatchUkid(), 3);
                // Needs currentContainer to be set first, by the container scan, by resume or by
                // the branch above.
                initInputNumView();
                //弹框输入数量
                numberDialog = new KeyboardTools.Builder(this)
                        .isShowContentBar(true)
                        .isShowDeleteIcon(true)
                        .isTouchHide(true)
                        .setHint("输入数量")
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String str) {
                                if (EmptyUtils.notEmpty(str)) {
                                    LogUtils.showLog("str=" + str);
                                    int pickingQty = currentContainer.getPICKING_QTY();
                                    if (str.length() > 5) {
                                        toast("拣选数量不能大于100000");
                                    } else {
                                        int inputValue = Integer.parseInt(str);
                                        if (inputValue != pickingQty) {
                                            toast("请输入正确的数量");
                                        } else {
                                            llBoxLayoutFirst.getBtv_left().setBoxText(pickingQty + "/" + pickingQty);
                                            numberDialog.dismiss();
                                            setState(State.WaitNormal);
                                        }
                                    }
                                }
                            }
                        }).create();

                break;
            case WaitNormal:
                // Scanning is disabled and every bottom button is enabled, so the confirmed
                // quantity can be submitted or entered again.
                etScanCode.setHint("完成");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(false);
                llBoxLayoutFirst.getBtv_left().setBoxState(0);
                etScanCode.setVisibility(View.VISIBLE);
                if (scanNum) {
                    llProductDetail.setVisibility(View.VISIBLE);
                } else {
                    llProductDetail.setVisibility(View.GONE);
                }
                bottomOneItemView.getB_button().setEnabled(true);
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
                bottomTwoItemView.getB_rightBtn().setEnabled(true);
                break;
            case AllNotScan:
                // Without any scanning the input field is hidden, and the enabled buttons submit
                // all rows at once.
                etScanCode.setVisibility(View.GONE);
                llProductDetail.setVisibility(View.GONE);
                bottomOneItemView.getB_button().setEnabled(true);
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
                bottomTwoItemView.getB_rightBtn().setEnabled(true);
                break;
            case SubmitData:
                // Sends currentContainer's full quantity without waiting for any input.
                submitData();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化输入数量的界面
     */
    private void initInputNumView() {
        // Looks up the aggregated product of currentContainer by PRODUCT_CODE; after the merge in
        // initUI, at most one item matches.
        for (int i = 0; i < productItems.size(); i++) {
            if (currentContainer.getPRODUCT_CODE().equals(productItems.get(i).getPRODUCT_CODE())) {
                currentProduct = productItems.get(i);
            }
        }
        tvBoxProductCode.setBoxText(currentContainer.getPRODUCT_CODE());
        tvIndex.setText(currentContainer.getPOSITION_SEQ());
        tvContainerId.setBoxText(currentContainer.getCONTAINER_ID());
        llBoxLayoutFirst.getBtv_left().setBoxState(1);
        // Shows zero sown out of the row's picked quantity until the dialog confirms the entry.
        llBoxLayoutFirst.getBtv_left().setBoxText("0/" + currentContainer.getPICKING_QTY());
        int handQty = 0;
        //手上剩余
        for (int k = 0; k < scanList.size(); k++) {
            if (currentProduct.getPRODUCT_CODE_UKID().equals(scanList.get(k).getPRODUCT_CODE_UKID())) {
                if (scanList.get(k).getIsScan() == 3 || scanList.get(k).getIsScan() == 2 || scanList.get(k).getIsScan() == 4) {
                    handQty = handQty + scanList.get(k).getPICKING_QTY();
                }
            }
        }
        // For example, a product total of 5 with the current row of 3 at mark 2 and another row of
        // 2 at mark 0 gives handQty 3, so the box shows 2 left in hand after this row.
        int shouldSow = currentProduct.getQty() - handQty;
        llBoxLayoutFirst.getBtv_right().setBoxText("手上剩余：" + shouldSow);
    }

    // 播种状态
    enum State {
        /**
         * 等待扫描商品条码
         */
        WaitProductCode,
        /**
         * 等待扫描容器编号
         */
        WaitContainerId,
        /**
         * 等待输入数量
         */
        WaitInputNum,
        /**
         * 正常状态
         */
        WaitNormal,
        /**
         * 直接提交数据
         */
        SubmitData,
        /**
         * 直接完成，无需扫描
         */
        AllNotScan
    }

    @Override
    protected CodeInputView getCodeInputView() {
        // Hands the base scan activity the single input view, whose listener sends finished codes
        // to inputText.
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // No list of extra input views is provided; only the single view above is returned.
        return null;
    }
}
