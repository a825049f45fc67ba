/*
 * Runs in-passage sowing for one picking batch. It loads the batch's sow rows from the server and
 * groups them into a product list. It then walks the operator through scanning a product, scanning
 * (or being given) a container, confirming the quantity and submitting it. A single State field
 * changed only through setState acts as the state machine: each step flips the isScan marks on the
 * product and container lists, toggles the input and bottom buttons, and stores a status code
 * through DbUtils so initUI can resume the same batch after a restart. Three rule flags read in
 * initUI decide which steps occur. Server replies return to onSucceed by request code: 0 loads
 * data, 1 confirms a saved quantity and moves to the next container or product, and 2 confirms the
 * batch unbind and leaves for the next screen.
 */
package com.sellenex.picking_and_sowing.activity.picking_sowing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.picking_and_sowing.PackingListItemBean;
import com.sellenex.base_business.bean.picking_and_sowing.SowContainerItem;
import com.sellenex.base_business.bean.picking_and_sowing.SowProductItem;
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
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingSowingContainerAdapter;
import com.sellenex.picking_and_sowing.adapter.PickingAndSowingSowingProductAdapter;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingItemBean;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingProductItem;
import com.sellenex.picking_and_sowing.bean.PickingListItemBean;
import com.sellenex.picking_and_sowing.bean.PickingRuleItemInfo;
import com.sellenex.picking_and_sowing.utils.DataUtils;
import com.sellenex.picking_and_sowing.utils.PickingAndSowingCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 分拣播种-巷道内播种商品（播商品、容器、数量）
 */
public class PickingAndSowingPassagewaySowingScanAllActivity extends BaseScanCodeActivity {

    /**
     * Status codes written through DbUtils.updateSowState and read back in initUI to resume a
     * batch. They do not follow the State enum order: WaitNormal stores 0, while WaitProductCode
     * stores 1.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PRODUCT = 1;
    private static final int STATE_CONTAINER = 2;
    private static final int STATE_NUM = 3;
    //UI
    private CodeInputView etScanCode;   //扫描输入
    private LinearLayout llProduct;     //商品布局
    private RecyclerView recyclerViewProduct;
    private LinearLayout llContainer;   //容器布局
    private RecyclerView recyclerViewContainer;
    private LinearLayout llProductDetail; //商品详细信息布局
    private BoxTextView tvBoxProductCode;  //当前扫描商品
    private TextView tvIndex;  //当前播种序号
    private BoxTextView tvContainerId; //当前播种容器编码
    private LeftRightBoxLayout llBoxLayoutFirst; //实扫数量
    private BottomOneItemView bottomOneItemView;
    private BottomTwoItemView bottomTwoItemView;
    //业务相关
    ProductCodeUtils productCodeUtils = new ProductCodeUtils();
    /**
     * Used only to copy packing rows. A toJson then fromJson round trip yields a new bean, so
     * adding quantities on a container copy leaves the packingList row unchanged.
     */
    private Gson gson = new Gson();
    private Context context;
    /**
     * Row passed in the bundle under "data". Only its LOCATION_CODE2 is read; it may be null, and
     * then an empty location is sent.
     */
    private PickingListItemBean pickingItem;
    /**
     * Shared batch bean taken from PickingAndSowingCommon. Its batch id keys the server requests
     * and every stored sow status, so it must be set before this screen starts.
     */
    private PickingAndSowingItemBean itemBean;
    /**
     * Raw rows from GetSowListByCode, one per product and container pairing. They are not changed
     * after loading; the product and container lists are derived from them.
     */
    private ArrayList<PackingListItemBean> packingList; //容器列表
    private PickingAndSowingSowingProductAdapter productAdapter;
    /**
     * Products grouped by PRODUCT_CODE with summed quantities. The same list instance is held by
     * productAdapter, so it is only cleared and refilled. isScan marks here: setState swaps 0 and
     * 1 depending on the step, 2 marks the product being sown, and 3 marks a finished product.
     */
    private ArrayList<PickingAndSowingProductItem> productItems;
    /**
     * Index into productItems of the product being sown. It is set to -1 at the start of each
     * product scan and stays there when no scannable product matches.
     */
    private int productPosition; //扫描商品的索引
    private PickingAndSowingProductItem currentProductItem; //当前扫描的商品
    private PackingListItemBean currentPackingContainer; //当前扫描的容器
    private PickingAndSowingSowingContainerAdapter scanContainerAdapter;
    /**
     * One entry per container for the current product, with PICKING_QTY summed across rows that
     * share a CONTAINER_ID; backs scanContainerAdapter. isScan marks: setState swaps 0 and 1, 2
     * means scanned, 4 means chosen automatically when container scanning is off, and 3 means sown
     * and confirmed by the server.
     */
    private ArrayList<PackingListItemBean> scanContainerList;
    /**
     * Unmerged per-row copies for the current product, each holding the container id, both
     * quantities and the picking list id. submitNum counts them to choose between a batch save and
     * a single save.
     */
    private ArrayList<PackingListItemBean> submitContainerList;
    /**
     * Rebuilt each time the quantity keypad is opened, so it refers to the latest dialog, which
     * its own confirm listener dismisses.
     */
    private Dialog numberDialog; //数量输入框
    /**
     * Index of the current container in scanContainerList. checkContainerFinish marks this index
     * as done, so it must point at the container just submitted.
     */
    private int containerPosition;
    /**
     * Rule flags set in initUI. Each is true when the batch has no rule or the matching rule field
     * equals 1; together they decide which steps setState passes through.
     */
    private boolean scanProductCode; //是否扫描商品码
    private boolean scanContainer; //是否扫描容器码
    private boolean scanNum; //是否输入数量

    /**
     * Stores the new state first, so inputText routes the next scan by it. It then configures the
     * screen and, for every state except FinishSowing, persists the matching status code for
     * resume.
     */
    public void setState(State state) {
        this.state = state;
        switch (state) {
            // Product step: the container and detail panels are hidden, and every product marked 0
            // becomes 1 while marks 2 and 3 are kept. All bottom buttons stay off until a product
            // is chosen.
            case WaitProductCode : {
                etScanCode.setHint("商品条码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                llContainer.setVisibility(View.GONE);
                llProductDetail.setVisibility(View.GONE);
                //商品恢复未扫描状态
                for (int i = 0; i < productItems.size(); i++) {
                    if (productItems.get(i).isScan() == 0) {
                        productItems.get(i).setScan(1);
                    }
                }
                productAdapter.notifyDataSetChanged();
                //底部按钮禁用
                bottomOneItemView.getB_button().setEnabled(false);
                bottomTwoItemView.getB_leftBtn().setEnabled(false);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                llBoxLayoutFirst.getBtv_left().setBoxState(0);
                DbUtils.updateSowState(context, itemBean.getPickingBatchUkid(), STATE_PRODUCT);
                break;
            }
            // Container step: products marked 1 drop to 0, and containers marked 0 become 1. A
            // container already marked 2, 3 or 4 keeps its mark, so scanContainerCode can tell a
            // new scan from a repeat.
            case WaitContainerId: {
                etScanCode.setHint("容器码");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(true);
                //容器恢复未扫描状态
                for (int i = 0; i < productItems.size(); i++) {
                    if (productItems.get(i).isScan() == 1) {
                        productItems.get(i).setScan(0);
                    }
                }
                productAdapter.notifyDataSetChanged();
                if (EmptyUtils.notEmpty(scanContainerList)) {
                    for (int i = 0; i < scanContainerList.size(); i++) {
                        if (scanContainerList.get(i).getIsScan() == 0) {
                            scanContainerList.get(i).setIsScan(1);
                        }
                    }
                }
                scanContainerAdapter.notifyDataSetChanged();

                DbUtils.updateSowState(context, itemBean.getPickingBatchUkid(), STATE_CONTAINER);
                llContainer.setVisibility(View.VISIBLE);
                llProductDetail.setVisibility(View.GONE);
                llBoxLayoutFirst.getBtv_left().setBoxState(0);
                bottomOneItemView.getB_button().setEnabled(false);
                bottomTwoItemView.getB_leftBtn().setEnabled(false);
                bottomTwoItemView.getB_rightBtn().setEnabled(false);
                break;
            }
            // Quantity step: the scan field is disabled, and only the left button of the
            // two-button bar (change quantity) is enabled. Products and containers marked 1 drop
            // to 0.
            case WaitInputNum: {
                etScanCode.setHint("数量");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(false);
                bottomOneItemView.getB_button().setEnabled(false); //一个按钮 确认完成
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
                bottomTwoItemView.getB_rightBtn().setEnabled(false); //两个按钮，修改数量，确认完成
                llContainer.setVisibility(View.VISIBLE);
                llProductDetail.setVisibility(View.VISIBLE);
                //商品恢复未扫描状态
                for (int i = 0; i < productItems.size(); i++) {
                    if (productItems.get(i).isScan() == 1) {
                        productItems.get(i).setScan(0);
                    }
                }
                productAdapter.notifyDataSetChanged();
                if (EmptyUtils.notEmpty(scanContainerList)) {
                    for (int i = 0; i < scanContainerList.size(); i++) {
                        if (scanContainerList.get(i).getIsScan() == 1) {
                            scanContainerList.get(i).setIsScan(0);
                        }
                    }
                }
                scanContainerAdapter.notifyDataSetChanged();
                DbUtils.updateSowState(context, itemBean.getPickingBatchUkid(), STATE_NUM);
                //显示数量输入框 输入数值后 进入普通状态
                initInputNumView();
                // Opens the number keypad at once. The entry must equal the container's
                // PICKING_QTY exactly: for a target of 5, typing 4 shows a toast and keeps the
                // dialog open, while typing 5 writes "5/5", closes it and moves to WaitNormal.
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
                                    int shoudSubmitNum = currentPackingContainer.getPICKING_QTY(); //目标播种数量
                                    // More than five digits is rejected before parsing, so at most
                                    // 99999 reaches Integer.parseInt and stays within int range.
                                    if (str.length() > 5) {
                                        toast("拣选数量不能大于100000");
                                    } else if (Integer.parseInt(str) != shoudSubmitNum) {
                                        toast("请输入正确的数量");
                                    } else {
                                        llBoxLayoutFirst.getBtv_left().setBoxText(shoudSubmitNum+"/"+shoudSubmitNum);
                                        numberDialog.dismiss();
                                        setState(State.WaitNormal);
                                    }
                                }
                            }
                        })
                        .create();
                break;
            }
            // Ready-to-submit step: all bottom buttons are enabled. Which bar is visible was
            // chosen earlier by showBottomButton from scanNum.
            case WaitNormal: {
                etScanCode.setHint("完成");
                etScanCode.clearText();
                etScanCode.becomeFocus();
                etScanCode.setEnabled(false);
                llBoxLayoutFirst.getBtv_left().setBoxState(0);
                DbUtils.updateSowState(context, itemBean.getPickingBatchUkid(), STATE_NORMAL);
                llContainer.setVisibility(View.VISIBLE);
                llProductDetail.setVisibility(View.VISIBLE);
                bottomOneItemView.getB_button().setEnabled(true);
                bottomTwoItemView.getB_leftBtn().setEnabled(true);
                bottomTwoItemView.getB_rightBtn().setEnabled(true);
                break;
            }
            // Used when quantity entry is off. The scanned container is submitted at once, without
            // the keypad or the WaitNormal step, and no status code is stored for this state.
            case FinishSowing: {
                bottomOneItemView.getB_button().setEnabled(true);
                submitNum();
                break;
            }
        }
    }

    /**
     * Starting value only. After data loads, initUI replaces it through setState unless all three
     * rule flags are false.
     */
    private State state = State.WaitProductCode; //初始状态

    /**
     * Sowing steps in the order they usually run. The stored STATE_ codes map to the first four;
     * FinishSowing is never stored.
     */
    enum State {
        WaitProductCode, WaitContainerId, WaitInputNum, WaitNormal, FinishSowing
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
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_passageway_sowing_scan_all;
    }

    @Override
    protected void initContentView(View mCommonView) {
        mTitleText.setText("播种到容器");
        // The bundle is optional. Without it pickingItem stays null and requestSowData sends an
        // empty location code.
        Bundle bundle = getBundle();
        if (bundle != null) {
            pickingItem = (PickingListItemBean)bundle.getSerializable("data");
        }
        context = this;

        // Read before requestSowData, which takes its batch id for the request.
        itemBean = PickingAndSowingCommon.getInstance().getItemBean();
        //find view
        etScanCode = (CodeInputView) mCommonView.findViewById(R.id.et_scan_code);
        llProduct = (LinearLayout) mCommonView.findViewById(R.id.ll_product);
        recyclerViewProduct = (RecyclerView) mCommonView.findViewById(R.id.recycler_view_product);
        llContainer = (LinearLayout) mCommonView.findViewById(R.id.ll_container);
        recyclerViewContainer = (RecyclerView) mCommonView.findViewById(R.id.recycler_view_container);
        llProductDetail = (LinearLayout) mCommonView.findViewById(R.id.ll_product_detail);
        tvBoxProductCode = (BoxTextView) mCommonView.findViewById(R.id.tv_box_product_code);
        tvIndex = (TextView) mCommonView.findViewById(R.id.tv_index);
        tvContainerId = (BoxTextView) mCommonView.findViewById(R.id.tv_containerId);
        llBoxLayoutFirst = (LeftRightBoxLayout) mCommonView.findViewById(R.id.ll_boxLayout_first);
        bottomOneItemView = (BottomOneItemView) mCommonView.findViewById(R.id.bottom_one_item);
        bottomTwoItemView = (BottomTwoItemView) mCommonView.findViewById(R.id.bottom_two_item);
        //商品列表
        productItems = new ArrayList<>();
        productAdapter = new PickingAndSowingSowingProductAdapter(R.layout.layout_picking_and_sowing_sowing_product_item, productItems, this);
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewProduct.setAdapter(productAdapter);
        //容器列表
        scanContainerList = new ArrayList<>();
        submitContainerList = new ArrayList<>();
        scanContainerAdapter = new PickingAndSowingSowingContainerAdapter(R.layout.layout_picking_and_sowing_scan_container_item, scanContainerList, this);
        recyclerViewContainer.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewContainer.setAdapter(scanContainerAdapter);
        //底部按钮监听
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                submitNum();
            }
        });
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                changeNum();
            }

            @Override
            public void onClickRightBtn() {
                submitNum();
            }
        });
        //扫描输入框点击完成按钮监听
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String input, int destination) {
                inputText(input);
                return false;
            }
        });

        // Data loads asynchronously. The lists stay empty and no state is applied until onSucceed
        // handles request code 0.
        requestSowData();
    }


    /**
     * 再次打开输入框，修改数量
     */
    private void changeNum() {
        // Reopens the same keypad used by WaitInputNum, with the same check, so a change can only
        // confirm the exact target quantity again. The new dialog replaces numberDialog.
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
                            int shoudSubmitNum = currentPackingContainer.getPICKING_QTY(); //目标播种数量
                            if (str.length() > 5) {
                                toast("拣选数量不能大于100000");
                            } else if (Integer.parseInt(str) != shoudSubmitNum) {
                                toast("请输入正确的数量");
                            } else {
                                llBoxLayoutFirst.getBtv_left().setBoxText(shoudSubmitNum+"/"+shoudSubmitNum);
                                numberDialog.dismiss();
                                setState(State.WaitNormal); //输入数量完成，进入完成状态
                            }
                        }
                    }
                })
                .create();
    }

    /**
     * 扫描显示商品数据后，即进入商品扫描状态
     */
    private void requestSowData() {
        // Request code 0 routes the reply to the loading branch of onSucceed. The batch id selects
        // the rows to sow.
        HashMap<String, Object> datas = new HashMap<>();
        if (pickingItem != null) {
            datas.put("locationCode", pickingItem.getLOCATION_CODE2());
        } else {
            datas.put("locationCode", "");
        }
        datas.put("pickingBatchUkid", itemBean.getPickingBatchUkid()); //巷道内播种用 根据批次单号获取待播种商品
        httpPost("SwPickingNewAndroidWeb", "GetSowListByCode", datas, 0, true);
    }


    /**
     * With product scanning on, a scan is treated as a product in WaitProductCode or as a
     * container in WaitContainerId. With it off, only container scans in WaitContainerId are
     * handled. In WaitInputNum, WaitNormal or FinishSowing the input is dropped.
     */
    private void inputText(String input) {

        if (scanProductCode) { //商品库存条码
            if (state == State.WaitProductCode) { //初始状态扫描商品码
                scanProductCode(input);
            } else if (scanContainer && state == (State.WaitContainerId)) {
                scanContainerCode(input);
            }
        } else if (scanContainer && state == (State.WaitContainerId)) {
            scanContainerCode(input);
        }
    }

    /**
     * 扫描容器码后（显示扫描商品详情，进入下一步状态是数量输入或完成）
     * @param input 扫描容器码
     */
    private void scanContainerCode(String input) {
        // Before a product has been chosen there is nothing to match, so the scan is ignored
        // without a message.
        if (EmptyUtils.isEmpty(scanContainerList)) {
            return;
        }
        if (EmptyUtils.isEmpty(input)) {
            return;
        }
        // A code not in the list shows a warning and resets the container step.
        if (!DataUtils.isExistSameContainerIdInPackingList(scanContainerList, input)) {
            showWaringDialog("你扫入的容器编码不在列表中");
            setState(State.WaitContainerId);
            return;
        }
        //查找容器索引
        containerPosition = -1;
        for (int i = 0; i < scanContainerList.size(); i++) {
            if (input.equals(scanContainerList.get(i).getCONTAINER_ID())) {
                containerPosition = i;
                break;
            }
        }
        //判断容器扫描状态
        if (containerPosition >= 0) {
            // Only a container marked 1 is accepted: it becomes the current container, is marked 2
            // and is stored locally so a restart can restore it. Marks 2 or 3 give a warning;
            // marks 0 or 4 leave the scan without effect.
            if (scanContainerList.get(containerPosition).getIsScan() == 1) {
                currentPackingContainer = scanContainerList.get(containerPosition);
                scanContainerList.get(containerPosition).setIsScan(2);
                scanContainerAdapter.notifyDataSetChanged();
                //data save
                SowContainerItem cItem = new SowContainerItem();
                cItem.setCONTAINER_UKID(scanContainerList.get(containerPosition).getCONTAINER_UKID());
                cItem.setCONTAINER_ID(scanContainerList.get(containerPosition).getCONTAINER_ID());
                cItem.setPICKING_LIST_UKID(scanContainerList.get(containerPosition).getPICKING_LIST_UKID());
                cItem.setPICKING_DETAIL_UKID(scanContainerList.get(containerPosition).getPICKING_DETAIL_UKID());
                cItem.setPACKAGE_DETAIL_UKID(scanContainerList.get(containerPosition).getPACKAGE_DETAIL_UKID());
                DbUtils.saveSowContainerRecord(cItem, context);
                //状态判断
                if (scanNum) {
                    setState(State.WaitInputNum);
                } else {
                    setState(State.FinishSowing);
                }
            } else if (scanContainerList.get(containerPosition).getIsScan() == 3
                    || scanContainerList.get(containerPosition).getIsScan() == 2) {
                showWaringDialog("该容器之前已扫过");
                setState(State.WaitContainerId); //进入扫描状态
                return;
            }
        }
    }

    /**
     * 扫描商品码后（弹窗提示，显示扫描商品详情，进入下一步状态）
     * @param input 扫描码
     */
    private void scanProductCode(String input) {
        if (EmptyUtils.isEmpty(input)) {
            return;
        }
        //商品条码解析
        productCodeUtils.getCutProductCode(this, input, null, null, true, new ProductCodeUtils.OnProductCodeGetListener() {
            @Override
            public void onGetFinish(int code, CutProductBean bean, String msg) {
                if (code == 0) {
                    String productCode = bean.getPRODUCT_CODE();
                    String productCodeUkid = bean.getPRODUCT_CODE_UKID();
                    //比对商品数据，找到当前扫描商品索引
                    productPosition = -1;
                    boolean match = false; //是否匹配
                    // A product matches only when both code and code id agree, and the first match
                    // decides. Mark 1 makes it the product to sow; mark 3 warns and restarts the
                    // product step. Marks 0 or 2 leave match true but productPosition at -1, so
                    // nothing further happens.
                    for (int i = 0; i < productItems.size(); i++) {
                        if (productCode.equals(productItems.get(i).getPRODUCT_CODE()) &&
                                productCodeUkid.equals(productItems.get(i).getPRODUCT_CODE_UKID())) {
                            match = true;
                            //比对商品扫描状态
                            if (productItems.get(i).isScan() == 1) {
                                productPosition = i; //记录当前商品扫描索引
                                currentProductItem = productItems.get(i);
                                productItems.get(i).setScan(2); //当前扫描
                                productAdapter.notifyDataSetChanged();
                                //data save
                                SowProductItem pItem = new SowProductItem();
                                pItem.setPRODUCT_CODE_UKID(currentProductItem.getPRODUCT_CODE_UKID());
                                pItem.setPRODUCT_CODE(currentProductItem.getPRODUCT_CODE());
                                DbUtils.saveSowProductRecord(pItem, context);
                            } else if (productItems.get(i).isScan() == 3) { //播种已经完成
                                showWaringDialog("你扫入的商品条码已扫过");
                                setState(State.WaitProductCode); //进入初始状态
                                return;
                            }
                            break;
                        }
                    }
                    //不存于原列表，不符合当前条码
                    if (!match) {
                        showWaringDialog("你扫入的商品条码不正确");
                        setState(State.WaitProductCode); //进入初始状态
                        return;
                    } else {
                        //加载当前商品的容器列表
                        if (productPosition >= 0) {
                            scanContainerList.clear();
                            submitContainerList.clear();
                            PickingAndSowingProductItem curProduct = productItems.get(productPosition);
                            for (int i = 0; i < packingList.size(); i++) {
                                if (curProduct.getPRODUCT_CODE_UKID().equals(packingList.get(i).getPRODUCT_CODE_UKID())) {
                                    // submitContainerList keeps every row. For example, rows (C1,
                                    // 2), (C2, 1), (C1, 3) give three entries here, while
                                    // scanContainerList gets C1 with 5 and C2 with 1.
                                    PackingListItemBean sjBean = new PackingListItemBean();
                                    sjBean.setCONTAINER_ID(packingList.get(i).getCONTAINER_ID());
                                    sjBean.setPICKING_QTY(packingList.get(i).getPICKING_QTY());
                                    sjBean.setSOW_QTY(packingList.get(i).getPICKING_QTY());
                                    sjBean.setPICKING_LIST_UKID(packingList.get(i).getPICKING_LIST_UKID()); //放入拣选的pickinglistukid
                                    submitContainerList.add(sjBean);
                                    //循环遍历，如果容器已经在列表中则直接添加数量
                                    boolean isMatchList = false;
                                    // After a break, j holds the matched index; isMatchList tells
                                    // a break apart from running off the end of the list.
                                    int j = -1;
                                    for (j = 0; j < scanContainerList.size(); j++) {
                                        if (scanContainerList.get(j).getCONTAINER_ID().equals(packingList.get(i).getCONTAINER_ID())) {
                                            isMatchList = true;
                                            break;
                                        }
                                    }
                                    if (isMatchList && j >= 0) {
                                        scanContainerList.get(j).setPICKING_QTY(packingList.get(i).getPICKING_QTY()
                                                + scanContainerList.get(j).getPICKING_QTY());
                                    } else {
                                        // The Gson round trip gives an independent copy, so adding
                                        // quantities to it later leaves the packingList row
                                        // untouched.
                                        String dataS = gson.toJson(packingList.get(i));
                                        PackingListItemBean bean1 = gson.fromJson(dataS, PackingListItemBean.class);
                                        scanContainerList.add(bean1);
                                    }
                                }
                            }
                            scanContainerAdapter.notifyDataSetChanged();
                            //状态判断
                            if (scanContainer) {
                                setState(State.WaitContainerId); //进入扫描状态
                            } else if (scanNum) {
                                // Without container scanning, the first container not marked 3 is
                                // taken and marked 4. It is then stored locally, the same way a
                                // scanned container is.
                                for (int i = 0; i < scanContainerList.size(); i++) {
                                    if (scanContainerList.get(i).getIsScan() != 3) {
                                        scanContainerList.get(i).setIsScan(4);
                                        containerPosition = i;
                                        currentPackingContainer = scanContainerList.get(i);
                                        break;
                                    }
                                }
                                scanContainerAdapter.notifyDataSetChanged();
                                SowContainerItem cItem = new SowContainerItem();
                                cItem.setCONTAINER_UKID(scanContainerList.get(containerPosition).getCONTAINER_UKID());
                                cItem.setCONTAINER_ID(scanContainerList.get(containerPosition).getCONTAINER_ID());
                                cItem.setPICKING_LIST_UKID(scanContainerList.get(containerPosition).getPICKING_LIST_UKID());
                                cItem.setPICKING_DETAIL_UKID(scanContainerList.get(containerPosition).getPICKING_DETAIL_UKID());
                                cItem.setPACKAGE_DETAIL_UKID(scanContainerList.get(containerPosition).getPACKAGE_DETAIL_UKID());
                                DbUtils.saveSowContainerRecord(cItem, context);
                                setState(State.WaitInputNum);
                            } else {
                                setState(State.WaitNormal);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onSucceed(String data, int requestCode) {
        super.onSucceed(data, requestCode);
        try {
            if(requestCode == 0){   //加载播种数据
                // Request 0: a non-empty list builds the screen. An empty list calls
                // checkFinishOrGoPicking directly, and a non-zero code only shows the server
                // message.
                ResponseBean responseBean = mGson.fromJson(data,new TypeToken<ResponseBean<ArrayList<PackingListItemBean>>>(){}.getType());
                if(responseBean.getCode() == 0){
                    if(EmptyUtils.notEmpty((List) responseBean.getData())){
                        packingList = (ArrayList<PackingListItemBean>) responseBean.getData();
                        initUI();
                    }else{
                        //判断是否还有任务
                        checkFinishOrGoPicking();
                    }
                }else{
                    if(EmptyUtils.notEmpty(responseBean.getMsg())){
                        toast(responseBean.getMsg());
                    }
                }
            }else if(requestCode == 1){   //保存数量
                // Request 1: the save counts only when code is "0" and data is true, which closes
                // the current container. When data is false the msg is shown; a non-zero code does
                // nothing.
                JSONObject jb = new JSONObject(data);
                String code = jb.optString("code");
                String msg = jb.optString("msg");
                boolean boolRes = jb.optBoolean("data");
                if("0".equals(code)){
                    if(boolRes){
                        checkContainerFinish();
                    }else{
                        toast(msg);
                    }
                }
            }else if(requestCode == 2){ //全部播种完后 解绑订单
                // Request 2: a confirmed unbind clears local data and opens the next screen. Any
                // other reply leaves the screen as it is.
                JSONObject jb = new JSONObject(data);
                String code = jb.optString("code");
                boolean flag = jb.optBoolean("data");
                if("0".equals(code)){
                    if(flag){ //返回是否成功
                        checkFinishOrGoPicking();
                    }
                }
            }
        }catch (Exception e)
        {
            // Any parse error is printed and shown, and the screen keeps its current state.
            e.printStackTrace();
            toast("数据处理异常");
        }
    }

    private void initUI() {
        productItems.clear();

        // Groups rows by PRODUCT_CODE only, keeping the code id of the first row seen. For
        // example, rows (A, 2), (B, 1), (A, 3) give A with qty 5 and B with qty 1.
        for (int i = 0; i < packingList.size(); i++) { //商品列表
            PackingListItemBean packingItem = packingList.get(i);
            boolean isMacth = false;
            int index = -1;
            for (int j = 0; j < productItems.size(); j++) {
                if (packingItem.getPRODUCT_CODE().equals(productItems.get(j).getPRODUCT_CODE())) {
                    isMacth = true;
                    index = j;
                    break;
                }
            }
            if (isMacth) {
                PickingAndSowingProductItem pItem = productItems.get(index);
                pItem.setQty(packingItem.getPICKING_QTY() + pItem.getQty());
            } else {
                PickingAndSowingProductItem pItem = new PickingAndSowingProductItem();
                pItem.setQty(packingItem.getPICKING_QTY());
                pItem.setPRODUCT_CODE(packingItem.getPRODUCT_CODE());
                pItem.setPRODUCT_CODE_UKID(packingItem.getPRODUCT_CODE_UKID());
                productItems.add(pItem);
            }
        }
        if (EmptyUtils.notEmpty(productItems)) {
            llProduct.setVisibility(View.VISIBLE);
            productAdapter.notifyDataSetChanged();
        }
        // No rule means every step is required. With a rule, each step is skipped unless its field
        // equals 1.
        if ((itemBean != null)) {
            PickingRuleItemInfo curRule = itemBean.getNewPickingType();
            scanProductCode = (curRule == null || curRule.getIS_BZSCAN_PRODUCTCODE() == 1);
            scanContainer = (curRule == null || curRule.getIS_BZSCAN_CONTAINER() == 1);
            scanNum = (curRule == null || curRule.getIS_BZSCAN_NUM() == 1);
        }

        // The local record decides between resuming and starting over. It is reused only when its
        // batch id equals this batch's id.
        SowStatusItem sItem = DbUtils.querySowStatus(context); //根据本地记录，恢复播种状态
        if (EmptyUtils.notEmpty(sItem.getPICKING_BATCH_UKID())) {
            if (sItem.getPICKING_BATCH_UKID().equals(itemBean.getPickingBatchUkid())) {
                // Each stored code replays its step. The container, quantity and normal steps
                // first restore the stored product and container, because setState and
                // initInputNumView read them.
                if (sItem.getStatus() == STATE_PRODUCT) {
                    setState(State.WaitProductCode);
                } else if (sItem.getStatus() == STATE_CONTAINER) {
                    showProductContainerDetailData();
                    setState(State.WaitContainerId);
                } else if (sItem.getStatus() == STATE_NUM) {
                    showProductContainerDetailData();
                    setState(State.WaitInputNum);
                } else if (sItem.getStatus() == STATE_NORMAL) {
                    showProductContainerDetailData();
                    // WaitNormal does not fill the detail panel itself, so it is filled here and
                    // the count is set to its finished "n/n" form.
                    initInputNumView();
                    llBoxLayoutFirst.getBtv_left().setBoxText(currentPackingContainer.getPICKING_QTY()+"/"+currentPackingContainer.getPICKING_QTY());
                    setState(State.WaitNormal);
                }
                showBottomButton();
            } else {
                //新批次 重新开始
                DbUtils.deleteDatabaseSowData(context);
                saveSowStatus();
                initState();
            }
        } else {
            saveSowStatus();
            initState();
        }
    }

    /**
     * Restores the current product and container from the local records and builds the container
     * lists the same way scanProductCode does. When no product is stored, nothing is changed.
     */
    private void showProductContainerDetailData() {
        SowProductItem pItem = DbUtils.querySowProduct(context); //非首次播种，显示之前商品与容器数据
        if (EmptyUtils.notEmpty(pItem.getPRODUCT_CODE()) && (EmptyUtils.notEmpty(pItem.getPRODUCT_CODE_UKID()))) {
            for (int i = 0; i < productItems.size(); i++) {
                if (pItem.getPRODUCT_CODE().equals(productItems.get(i).getPRODUCT_CODE()) &&
                        pItem.getPRODUCT_CODE_UKID().equals(productItems.get(i).getPRODUCT_CODE_UKID())) {
                    productPosition = i;
                    productItems.get(i).setScan(2);
                    currentProductItem = productItems.get(i);
                    break;
                }
            }
            productAdapter.notifyDataSetChanged();
            //显示容器列表
            scanContainerList.clear();
            submitContainerList.clear();
            for (int i = 0; i < packingList.size(); i++) {
                if (pItem.getPRODUCT_CODE_UKID().equals(packingList.get(i).getPRODUCT_CODE_UKID())) {
                    PackingListItemBean sjBean = new PackingListItemBean();
                    sjBean.setCONTAINER_ID(packingList.get(i).getCONTAINER_ID());
                    sjBean.setPICKING_QTY(packingList.get(i).getPICKING_QTY());
                    sjBean.setSOW_QTY(packingList.get(i).getPICKING_QTY());
                    sjBean.setPICKING_LIST_UKID(packingList.get(i).getPICKING_LIST_UKID()); //放入拣选的pickinglistukid
                    submitContainerList.add(sjBean);
                    //循环遍历，如果容器已经在列表中则直接添加数量
                    boolean isMatchList = false;
                    int j = -1;
                    for (j = 0; j < scanContainerList.size(); j++) {
                        if (scanContainerList.get(j).getCONTAINER_ID().equals(packingList.get(i).getCONTAINER_ID())) {
                            isMatchList = true;
                            break;
                        }
                    }
                    if (isMatchList && j >= 0) {
                        scanContainerList.get(j).setPICKING_QTY(packingList.get(i).getPICKING_QTY()
                                + scanContainerList.get(j).getPICKING_QTY());
                    } else {
                        String dataS = gson.toJson(packingList.get(i));
                        PackingListItemBean bean1 = gson.fromJson(dataS, PackingListItemBean.class);
                        scanContainerList.add(bean1);
                    }
                }
            }
            //查找之前播种到的容器
            SowContainerItem cItem = DbUtils.querySowContainer(context);
            // The stored container is matched by both id and code id. It is marked 2 when
            // containers are scanned or 4 when they are chosen automatically, matching the mark it
            // had before the restart.
            if (EmptyUtils.notEmpty(cItem.getCONTAINER_ID())) {
                for (int i = 0; i < scanContainerList.size(); i++) {
                    if (cItem.getCONTAINER_ID().equals(scanContainerList.get(i).getCONTAINER_ID())
                            && cItem.getCONTAINER_UKID().equals(scanContainerList.get(i).getCONTAINER_UKID())) {
                        if (scanContainer) {
                            scanContainerList.get(i).setIsScan(2);
                        } else {
                            scanContainerList.get(i).setIsScan(4);
                        }
                        containerPosition = i;
                        currentPackingContainer = scanContainerList.get(i);
                        break;
                    }
                }
            }
            scanContainerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Baseline record for a new batch. The following initState normally overwrites its status
     * through setState.
     */
    private void saveSowStatus() {
        SowStatusItem item = new SowStatusItem();
        item.setPICKING_BATCH_UKID(itemBean.getPickingBatchUkid());
        item.setStatus(STATE_NORMAL);
        DbUtils.saveSowStatusRecord(item, context);
    }

    /**
     * Starts at the first enabled step. With all three flags off, no state is applied and only the
     * bottom bar is chosen.
     */
    private void initState() {
        if (scanProductCode) { //商品码扫描
            setState(State.WaitProductCode);
        } else if (scanContainer) { //容器码扫描
            setState(State.WaitContainerId);
        } else if (scanNum) {   //数量输入
            setState(State.WaitInputNum);
        }
        showBottomButton(); //底部按钮是否修改数量
    }

    /**
     * The two-button bar, with its change-quantity button, appears only when quantity entry is on.
     */
    private void showBottomButton() {
        if (scanNum) {
            bottomTwoItemView.setVisibility(View.VISIBLE);
            bottomOneItemView.setVisibility(View.GONE);
        } else {
            bottomTwoItemView.setVisibility(View.GONE);
            bottomOneItemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前扫描容器码完成，判断下一个容器码是否扫描或者是输入播种数量
     */
    private void checkContainerFinish() {
        // Runs after the server confirms a save. The current container is marked 3 and its local
        // record is dropped, so a restart will not restore it.
        scanContainerList.get(containerPosition).setIsScan(3);
        //删除该容器的本地记录
        DbUtils.deleteSowContainer(context);
        // The product counts as finished only when every container in its list is marked 3.
        boolean isAllContainerOk = true;
        for (int i = 0; i < scanContainerList.size(); i++) {
            if (scanContainerList.get(i).getIsScan() != 3) {
                isAllContainerOk = false;
                break;
            }
        }
        if (isAllContainerOk) {
            checkProductFinish(); //判断商品是否完成
        } else {
            // Without container scanning, the next unfinished container is picked, marked 4 and
            // stored locally, and the quantity step opens for it.
            if (!scanContainer) { //不扫描容器码
                for (int i = 0; i < scanContainerList.size(); i++) {
                    if (scanContainerList.get(i).getIsScan() != 3) {
                        scanContainerList.get(i).setIsScan(4);
                        containerPosition = i;
                        currentPackingContainer = scanContainerList.get(i);
                        break;
                    }
                }
                scanContainerAdapter.notifyDataSetChanged();
                SowContainerItem cItem = new SowContainerItem();
                cItem.setCONTAINER_UKID(scanContainerList.get(containerPosition).getCONTAINER_UKID());
                cItem.setCONTAINER_ID(scanContainerList.get(containerPosition).getCONTAINER_ID());
                cItem.setPICKING_LIST_UKID(scanContainerList.get(containerPosition).getPICKING_LIST_UKID());
                cItem.setPICKING_DETAIL_UKID(scanContainerList.get(containerPosition).getPICKING_DETAIL_UKID());
                cItem.setPACKAGE_DETAIL_UKID(scanContainerList.get(containerPosition).getPACKAGE_DETAIL_UKID());
                DbUtils.saveSowContainerRecord(cItem, context);
                setState(State.WaitInputNum); //进入输入数量模式
                return; //立即返回
            }
            // With container scanning, the operator scans the next container; scanning the
            // finished one now gives the already-scanned warning.
            setState(State.WaitContainerId); //进入容器扫描
        }
    }


    private void checkProductFinish() {
        // Marks the current product as sown and clears its local record. When every product is
        // marked 3 the unbind request is sent; otherwise the next product scan starts.
        productItems.get(productPosition).setScan(3);
        DbUtils.deleteSowProductRecord(context);
        //判断商品是否全部完成
        boolean isAllProductOk = true;
        for (int i = 0; i < productItems.size(); i++) {
            if (productItems.get(i).isScan() != 3) {
                isAllProductOk = false;
                break;
            }
        }
        //全部完成 则解绑订单 否则开始扫描下一个商品
        if (isAllProductOk) {
            updateSowingFinish();
        } else {
            setState(State.WaitProductCode);
        }
    }

    /**
     * 判断本批次是否还有后续任务，没有则完成，有则跳转到对应的操作界面
     */
    private void checkFinishOrGoPicking() {
        // Local sow data is cleared before either path, so no later screen resumes this batch.
        DbUtils.deleteDatabaseSowData(context); //清空本地存储播种数据
        // No remaining table rows means the batch is done. Otherwise the shared bean is stored
        // again and the next screen is chosen.
        if (itemBean.getReData() == null) {
            goFinish();
        } else {
            if (EmptyUtils.isEmpty(itemBean.getReData().getTable())) {
                goFinish();
            } else {
                PickingAndSowingCommon.getInstance().setItemBean(itemBean);
                ArrayList<PickingListItemBean> beans = itemBean.getReData().getTable();
                // A table of more than one row that DataUtils.isSamePassageWay accepts goes to
                // passageway picking. A single row, or any other case, goes to the simple
                // operation screen.
                if (beans.size() > 1) {
                    if (DataUtils.isSamePassageWay(beans, 0)) { //是否都为同一巷道
                        startActivity(PickingAndSowingPassagewayPickingActivity.class, null, true);
                    } else {
                        startActivity(PickingAndSowingSimpleOperationActivity.class, null, true);
                    }
                } else {
                    startActivity(PickingAndSowingSimpleOperationActivity.class, null, true); //回到动态操作界面
                }
            }
        }
    }

    /**
     * 本批次播种完成，则进行解绑
     */
    private void updateSowingFinish() {
        // Request code 2; its reply is handled in onSucceed.
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("isBzNow", "0"); //0解绑
        datas.put("pickBatchUkid", itemBean.getPickingBatchUkid());
        httpPost("SwPickingNewAndroidWeb", "updateBatchIsBzNow", datas, 2, true);
    }

    /**
     * 提交数量
     * 当前容器对应多条记录时批量提交，否则提交单条数量
     */
    private void submitNum() {
        // Collects the per-row entries for the current container. For example, C1 built from rows
        // of 2 and 3 gives two entries and a batch save through UpdateSowNumAll.
        String containerId = currentPackingContainer.getCONTAINER_ID();
        ArrayList<PackingListItemBean> mList = new ArrayList<>();
        for (int i = 0; i < submitContainerList.size(); i++) {
            if (containerId.equals(submitContainerList.get(i).getCONTAINER_ID())) {
                mList.add(submitContainerList.get(i));
            }
        }
        if (mList.size() > 1) {
            HashMap<String, Object> datas = new HashMap<>();
            datas.put("listModel", mList);
            httpPost("SwPickingNewAndroidWeb", "UpdateSowNumAll", datas, 1, true);
        } else {
            // A single row saves through UpdatePickingListSowNum with the merged PICKING_QTY as
            // the sown count. Both save paths use request code 1.
            HashMap<String, Object> datas = new HashMap<>();
            datas.put("containerUkid", currentPackingContainer.getCONTAINER_UKID());
            datas.put("pickingDetailUkid", currentPackingContainer.getPICKING_DETAIL_UKID());
            datas.put("sowNum", currentPackingContainer.getPICKING_QTY());
            httpPost("SwPickingNewAndroidWeb", "UpdatePickingListSowNum", datas, 1, true);
        }
    }

    /**
     * 初始化数量输入
     */
    private void initInputNumView() {
        // Requires both the current product and the current container; the count starts at
        // "0/target".
        tvBoxProductCode.setBoxText(currentProductItem.getPRODUCT_CODE());
        tvIndex.setText(currentPackingContainer.getPOSITION_SEQ());
        tvContainerId.setBoxText(currentPackingContainer.getCONTAINER_ID());
        llBoxLayoutFirst.getBtv_left().setBoxState(1);
        llBoxLayoutFirst.getBtv_left().setBoxText("0/"+currentPackingContainer.getPICKING_QTY());

        // Remaining in hand is the product's total minus the containers marked 2, 3 or 4. For
        // example, a total of 6 with one container of 5 marked 2 shows 1.
        int totalSowNum = 0; //手上播种商品的数量
        for (int i = 0; i < scanContainerList.size(); i++) {
            if (currentProductItem.getPRODUCT_CODE_UKID().equals(scanContainerList.get(i).getPRODUCT_CODE_UKID())) {
                if (scanContainerList.get(i).getIsScan() == 3
                        || scanContainerList.get(i).getIsScan() == 2
                        || scanContainerList.get(i).getIsScan() == 4) {
                    totalSowNum = totalSowNum + scanContainerList.get(i).getPICKING_QTY();
                }
            }
        }
        totalSowNum = currentProductItem.getQty() - totalSowNum;
        llBoxLayoutFirst.getBtv_right().setBoxText("手上剩余：" + totalSowNum);
    }

    /**
     * 继续播种/确认已拣选完成
     */
    private void goFinish() {
        // Order type "S2" opens PickingAndSowingPutGoodAllocationActivity with the shared bean.
        // Other types close this screen and show a completion page whose main button closes it.
        if ("S2".equals(itemBean.getORDER_TYPE())) {
            PickingAndSowingCommon.getInstance().setItemBean(itemBean);
            startActivity(PickingAndSowingPutGoodAllocationActivity.class, null, true);
        } else {
            finishActivity();
            new FinishedActivityDirector.Builder()
                    .mainTitle("拣选完成")
                    .subTitle("请把所有商品放到包装台进行包装")
                    .onClickMainBtnListenter(new FinishedActivityDirector.OnClickButtonListenter() {
                        @Override
                        public void onClick(Activity mActivity) {
                            mActivity.finish();
                        }
                    })
                    .create().startFrom(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the product code parser used for product scans.
        productCodeUtils.unregister();
    }
}
