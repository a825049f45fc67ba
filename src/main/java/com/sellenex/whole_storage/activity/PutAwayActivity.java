/*
 * Drives a warehouse transfer put-away screen that works through a list of TransferInfo entries
 * one at a time, taking as the current entry the first one not yet marked saved. Every scan
 * arrives in a single code input and is routed to the first unfinished step: transit container,
 * location start code, location end code, pallet, then product code. The Boolean step flags record
 * this progress and are shared between background threads, which validate each scan through
 * blocking httpPostSync calls, and the UI thread, which redraws the fields. Once the steps are
 * done, putAway submits a partial quantity for the current entry and wholePutAway submits the
 * whole list in one batch call. A successful submit resets the flags, advances through getNextData
 * and returns the changed list to the caller through setResult.
 */
package com.sellenex.whole_storage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.bean.ContainerItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.utils.LocationCodeUtils;
import com.sellenex.base_business.utils.QualityType;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.SharedPreferencesHelper;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_function.TimerUtils;
import com.sellenex.base_view.bottom.BottomFourItemView;
import com.sellenex.whole_storage.R;
import com.sellenex.whole_storage.bean.CanDoProductBean;
import com.sellenex.whole_storage.bean.CanDoProductReplaceBean;
import com.sellenex.whole_storage.bean.TransferInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 移库上架
 */
public class PutAwayActivity extends BaseScanCodeActivity {
    //开始码
    private String startLocationCode;
    //结束码
    private String endLocationCode;
    private LinearLayout containerLine;
    private TextView containerNoTextView;//容器顺序
    private TextView containerCodeTextView;
    private TextView containerQualityTextView;//品质
    private TextView locationFooterTextView;//库位尾码
    private TextView locationHeaderTextView;//库位首码
    private TextView palletTextView;//库位托盘
    private TextView batchCodeTextView;//批次组号
    private TextView productCodeTextView;//商品编码
    private TextView totalQtyTextView;//数量
    private EditText putAwayQtyEditView;//移库数量
    private CodeInputView containerInputView;//扫码框
    private BottomFourItemView bottomFourItemView;
    /**
     * Filled from the launching bundle; entries are changed in place (SJ_QTY, TRANSFER_QTY,
     * IsSave, location codes) and the same list is handed back in the result intent after each
     * partial submit.
     */
    private List<TransferInfo> totalTransferInfoList;
    /**
     * The entry being put away; getNextData sets it to null when no unsaved entry remains, and
     * onFinishInput then ignores every scan.
     */
    private TransferInfo currentTransferInfo;
    /**
     * Starts as an empty string so the length checks in putAway and wholePutAway can run before
     * any pallet is scanned; getNextData overwrites it with the entry's CONTAINER_ID when that is
     * non-null.
     */
    private String palletCode = "";//容器条码
    private String productCode;//商品条码
    private String locationTransferType;//移库类型
    /**
     * Set by the header-scan steps from server lookups, or replaced by a newly generated ukid when
     * submitting in the add flow; putAway and wholePutAway stop with a warning when it is 0.
     */
    private Long locationGroupUkid;
    private Long locationTransferUkid;//移库单UKID
    /**
     * Generated by getUkidNo on every putAway submit and sent as transferDetaikUkid;
     * scanLocationHeader later passes it as relatedDetailUkid once isFirstScan is false.
     */
    private Long transferDetaikUkidTemp;

    /**
     * The five step flags form the scan sequence container, header, footer, pallet, product;
     * onFinishInput handles the first false one, setViewBackgroudColor picks the highlighted field
     * from them, and the second button or a successful submit clears them all.
     */
    private Boolean scanContainer = false;
    private Boolean scanLocationHeader = false;
    private Boolean scanLocationFooter = false;
    private Boolean scanPallet = false;
    private Boolean scanProductCode = false;
    /**
     * Stays true until the first successful submit; after that scanLocationHeader records a
     * working-routing entry before it validates a start code.
     */
    private Boolean isFirstScan = true;
    /**
     * aisleCode and floorCode are derived from the scanned start code, and scanLocationFooterAdd
     * rejects an end code whose aisle or floor differs.
     */
    private String aisleCode;//通道
    private String floorCode;//楼层
    /**
     * Set from the server while the start code is validated; scanProductCode accepts box-type
     * product codes only when it is true and loose-piece codes only when it is false.
     */
    private Boolean isBoxArea=false;//是否是箱区
    /**
     * Set when the operator agrees to create a new location group; it sends the next start-code
     * scan to scanLocationHeaderAdd and makes both submit paths generate a new location group
     * ukid.
     */
    private Boolean isAdd=false;//是否增库位
    private SharedPreferencesHelper helper;
    /**
     * startLocationUkid and endLocationUkid are assigned only by the add-flow header and footer
     * checks and otherwise keep their last value; both submit paths send them as
     * newStartLocationUkid and newEndLocationUkid.
     */
    private Long startLocationUkid=0l;//开始库位ukid
    private Long endLocationUkid=0l;//结束库位ukid
    /**
     * Holds the replacement product ukid reported by ExistsReplaceProduct during the product scan,
     * and stays 0 when no replacement applies; putAway sends it to GetProductReplaceNumber.
     */
    private Long replaceProductUkid=0l;
    /**
     * Set by scanLocationHeaderAdd; when true, scanLocationFooterAdd skips the ordering and range
     * checks that end by marking the footer and pallet steps done.
     */
    private Boolean isStaticLocationCode=false;//是否固定库位组

    /**
     * The base scan activity inflates this layout and then passes the view to initContentView.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.put_away_activity;
    }

    /**
     * Binds the views, reads the transfer list from the launching bundle, installs the scan,
     * button and enter-key handlers, and finally shows the first pending entry.
     */
    @Override
    protected void initContentView(View contentView) {
        ((TextView) findViewById(com.sellenex.base_business.R.id.title_text)).setText("移库上架");
        bottomFourItemView = findViewById(R.id.bottom_four_item_view);
        containerInputView = findViewById(R.id.container);
        containerNoTextView = findViewById(R.id.container_no);
        containerCodeTextView = findViewById(R.id.container_code);
        containerQualityTextView = findViewById(R.id.quality);
        locationHeaderTextView = findViewById(R.id.location_header);
        locationFooterTextView = findViewById(R.id.location_footer);
        palletTextView = findViewById(R.id.pallet);
        batchCodeTextView = findViewById(R.id.batch_code);
        productCodeTextView = findViewById(R.id.product_code);
        containerLine = findViewById(R.id.container_layout);
        putAwayQtyEditView = findViewById(R.id.put_away_qty);
        totalQtyTextView = findViewById(R.id.total_qty);
        helper=new SharedPreferencesHelper(this);
        // The list is read under this exact key; when nothing is stored under it the list stays
        // null, and getNextData then blanks every field and no scan is processed.
        totalTransferInfoList = (List<TransferInfo>) getBundle().getSerializable("totalTransfriInfoList");
        if (totalTransferInfoList != null && totalTransferInfoList.size() > 0) {
            // The transfer type of the first entry is used for every submit from this screen; an
            // empty or missing list leaves it null.
            this.locationTransferType = totalTransferInfoList.get(0).getLOCATION_TRANSFER_TYPE();
        }
        containerInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(final String text, int index) {
                // Without a current entry every scan is dropped; returning false is the same
                // result the listener gives after dispatching a scan.
                if (currentTransferInfo == null) {
                    return false;
                }
                // The step methods make blocking network calls through httpPostSync, so they run
                // on a new thread, and any view changes are posted back with runOnUiThread.
                ThreadUtils.newThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one step runs per scan, chosen by the first flag still false;
                        // for example, once the container and header flags are set, the next scan
                        // is treated as the end code.
                        if (!scanContainer) {
                            if (!text.equals(currentTransferInfo.getTRANSIT_CONTAINER_ID())) {
                                showWaringDialog("你扫入的容器编码不正确");
                            } else {
                                scanContainer = true;
                            }
                        } else if (!scanLocationHeader) {
                            // Location codes must be exactly 12 characters; any other length is
                            // rejected before a server call and the step flag stays false, so the
                            // operator scans again.
                            if (text.length() != 12) {
                                showWaringDialog("你扫入条码位数不等于12位");
                            } else {
                                startLocationCode=text;
                                if (!isAdd){
                                    scanLocationHeader();
                                }else {
                                    scanLocationHeaderAdd();
                                }
                            }
                        } else if (!scanLocationFooter) {
                                if (text.length() != 12) {
                                    showWaringDialog("你扫入条码位数不等于12位");
                                } else {
                                    endLocationCode=text;
                                    scanLocationFooterAdd();
                                }
                        } else if (!scanPallet) {
                            palletCode = text;
                            scanPallet();
                        } else if (!scanProductCode) {
                            productCode = text;
                            scanProductCode();
                        }
                        // Runs after the step has finished on this thread, whether it passed or
                        // failed, so the highlight follows the new flags and the input is cleared
                        // for the next scan; the product step's own background work refreshes the
                        // view again when it ends.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setViewBackgroudColor();
                                containerInputView.clearText();
                                containerInputView.becomeFocus();
                            }
                        });
                    }
                });
                return false;
            }
        });
        bottomFourItemView.setOnBottomFourItemClickListener(new BottomFourItemView.OnBottomFourItemClickListener() {
            @Override
            public void onClickFirstBtn() {
                // The first button opens StorageListActivity with the current entry, which is null
                // once every entry is saved.
                Bundle bundle = new Bundle();
                bundle.putSerializable("currnentTransferInfo", currentTransferInfo);
                startActivity(StorageListActivity.class, bundle, false);
            }

            @Override
            public void onClickSecondBtn() {
                // The second button restarts the sequence from the container scan and leaves add
                // mode; the location and pallet text already shown stays as it is.
                scanContainer = false;
                scanLocationHeader = false;
                scanLocationFooter = false;
                scanPallet = false;
                scanProductCode = false;
                isAdd=false;
                containerInputView.clearText();
                containerInputView.becomeFocus();
                setViewBackgroudColor();
            }

            @Override
            public void onClickThirdBtn() {
                // A whole-pallet put-away needs every step except the product scan; otherwise the
                // button does nothing.
                if (scanContainer && scanLocationFooter && scanLocationHeader && scanPallet) {
                    Integer wholeQty;
                    try {
                        wholeQty = Integer.valueOf(putAwayQtyEditView.getText().toString());
                    } catch (NumberFormatException e) {
                        showWaringDialog("请输入数字");
                        return;
                    }
                    // The typed quantity must equal the entry's full TRANSFER_QTY; for example,
                    // with 24 pending, typing 20 shows a warning and nothing is sent.
                    if (!currentTransferInfo.getTRANSFER_QTY().equals(wholeQty)) {
                        showWaringDialog("整包上架上架数量必须等于数量");
                        return;
                    }
                    // wholePutAway makes blocking lookups before it posts the batch call, so it
                    // starts on its own thread.
                    ThreadUtils.newThread(new Runnable() {
                        @Override
                        public void run() {
                            wholePutAway();
                        }
                    });
                }
            }

            @Override
            public void onClickFourthBtn() {
                // A partial put-away needs all five steps, the product scan included.
                if (scanContainer && scanLocationFooter && scanLocationHeader && scanPallet && scanProductCode) {
                    putAway();
                }
            }
        });
        putAwayQtyEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter on the quantity field, reported as IME_NULL with a key-down event, starts
                // the same partial put-away as the fourth button when every step is done.
                if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (scanContainer && scanLocationFooter && scanLocationHeader && scanPallet && scanProductCode) {
                        putAway();
                    }
                }
                // Returning false leaves the field's default enter handling in place.
                return false;
            }
        });
        // Fills the screen with the first unsaved entry and highlights the container step.
        getNextData();
    }

    /**
     * On finger release the soft keyboard is hidden when the focused view is an EditText and the
     * touch fell outside it; the event is always passed on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused EditText's window position using strict
     * inequalities, so a touch exactly on an edge counts as outside; for example, a field at left
     * 100 and 200 wide keeps the keyboard for x = 150 but hides it for x = 100. A focus that is
     * missing or not an EditText returns false.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {//判断得到焦点的View是否是EditText
            int[] location = {0, 0};
            v.getLocationInWindow(location);//获取当前View的位置
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                //点击位置如果在EditText的区域内，不需要隐藏输入法
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A null token, which getWindowToken gives for a detached view, is skipped.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Partial put-away: when TimerUtils.isFast reports true the call is dropped; otherwise a
     * background thread checks the quantity with the server, resolves the product, group,
     * container and inventory ukids, sends TransferUpInsert, and on success either keeps the entry
     * open with its remaining quantity or marks it saved and moves on.
     */
    private void putAway() {
        if (TimerUtils.isFast()) {
            return;
        }
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                Boolean isCompleted = false;
                // containerUkid is never changed and is used only as the lotUkid fallback, and
                // InflammAble is sent as the flammable value 0.
                Integer containerUkid = 0;
                Integer transferQty = 0;
                Integer InflammAble = 0;
                try {
                    // The quantity is read straight from the field; text that is not an integer
                    // ends the submit with a warning.
                    transferQty = Integer.valueOf(putAwayQtyEditView.getText().toString());
                } catch (NumberFormatException e) {
                    showWaringDialog("请输入数字");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("productCodeUkid", replaceProductUkid);
                params.put("inputNumber", transferQty);
                params.put("outMessage", "");
                String canDoJson = httpPostSync("SmLocationTransferWeb", "GetProductReplaceNumber", params);
                final ResponseBean<CanDoProductReplaceBean> canDoProduct = mGson.fromJson(canDoJson, new TypeToken<ResponseBean<CanDoProductReplaceBean>>() {
                }.getType());
                // With response code 0, an isValue of 0 rejects the quantity and shows the
                // server's message; any other value is written into the quantity field, but this
                // submit keeps using the transferQty already parsed.
                if (canDoProduct != null && canDoProduct.getCode() == 0) {
                    if (canDoProduct.getData().isValue() == 0) {
                        showWaringDialog(canDoProduct.getData().getOthervalue().getOutMessage());
                        return;
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                putAwayQtyEditView.setText(String.valueOf(canDoProduct.getData().isValue()));
                            }
                        });
                    }
                    // A zero quantity ends the submit silently.
                    if (transferQty==0){
                        return;
                    }
                    // The quantity may not exceed what is pending; for example, with 10 pending,
                    // entering 12 shows a warning and clears the field.
                    if (transferQty > currentTransferInfo.getTRANSFER_QTY()) {
                        showWaringDialog("输入的数量大于可以上架的数量");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                putAwayQtyEditView.setText("");
                                putAwayQtyEditView.setFocusable(true);
                            }
                        });
                        return;
                    }
                    //查询通过商品编码ukid
                    Long productCodeUkid = currentTransferInfo.getPRODUCT_CODE_UKID();
                    Long ownerIDTo = currentTransferInfo.getOWNER_ID_TO();
                    // When the entry has a target owner above 0, the product code ukid for that
                    // owner is fetched and used in place of the entry's own PRODUCT_CODE_UKID.
                    if (currentTransferInfo.getOWNER_ID_TO() > 0) {
                        Map<String, Object> inputParamsBV = new HashMap<>();
                        inputParamsBV.put("productCode", currentTransferInfo.getPRODUCT_CODE());
                        inputParamsBV.put("ownerID", currentTransferInfo.getOWNER_ID_TO());
                        String productCodeUkidJson = httpPostSync("PrReceiptPackingWeb", "GetProductCodeUkidByOwnerID", inputParamsBV);
                        ResponseBean<Long> productCodeUkidResponse = mGson.fromJson(productCodeUkidJson, new TypeToken<ResponseBean<Long>>() {
                        }.getType());
                        productCodeUkid = productCodeUkidResponse.getData();
                    }
                    // Stays 0 unless in add mode; there a fresh ukid from getUkidNo becomes both
                    // the value sent as lastLocationGrpUkid and the group ukid used for the rest
                    // of this submit.
                    Long LastLocationGroupUkid=0l;//记录最后一次操作的库位组
                    if (isAdd){//查询LastLocationGroupUkid
                        Map<String, Object> inputParamsLGRPU = new HashMap<>();
                        inputParamsLGRPU.put("startLocationCode", CommonData.getInstance().getStockId());
                        inputParamsLGRPU.put("endLocationCode", CommonData.getInstance().getUserId());
                        String lastLocationGrpJson = httpPostSync("PrReceiptShelvesWeb", "GetLocationGroupUkid", inputParamsLGRPU);
                        ResponseBean<Long> GetLGrpUkid = mGson.fromJson(lastLocationGrpJson, new TypeToken<ResponseBean<Long>>() {
                        }.getType());
                        if (GetLGrpUkid.getCode()==0&&GetLGrpUkid.getData()>0){
                            showWaringDialog("获取LastLocationGroupUkid失败");
                            return;
                        }
                        LastLocationGroupUkid=getUkidNo();
                        locationGroupUkid=LastLocationGroupUkid;
                    }
                    //通过容器码获取容器ukid
                    Long containerID = GetContainerUkid();
                    // Because && binds tighter than ||, this reads as (ukid found and no pallet
                    // code) or (no ukid and a pallet code); an empty pallet code with ukid 0
                    // passes, and pallet code "P1" with ukid 0 is rejected.
                    if (containerID > 0 && palletCode.length() == 0 || containerID == 0 && palletCode.length() != 0) {
                        showWaringDialog("容器和容器的UKID对应关系有问题");
                        return;
                    }
                    //通过stockId获取location_inventory_ukid
                    Map<String, Object> inputParams = new HashMap<>();
                    inputParams.put("stockID", CommonData.getInstance().getStockId());
                    inputParams.put("locationGroupUkid", locationGroupUkid);
                    inputParams.put("lotUkid", currentTransferInfo.getLOT_UKID());
                    inputParams.put("containerUkid", containerID);
                    inputParams.put("productCodeUkid", productCodeUkid);
                    inputParams.put("qualityType", currentTransferInfo.getQUALITY_TYPE());
                    inputParams.put("flammable", InflammAble);
                    String locationInventoryStr = httpPostSync("PrReceiptShelvesWeb", "GetLocationInventoryUkid", inputParams);
                    ResponseBean<Long> locationInventoryId = mGson.fromJson(locationInventoryStr, new TypeToken<ResponseBean<Long>>() {
                    }.getType());
                    Long location_inventory_ukid = 0l;
                    Boolean isInsertInventory = false;//是否新建库存
                    // When the server answers 0, no inventory row exists for this group, lot,
                    // container, product and quality, so a new ukid is generated and
                    // isInsertInventory tells the server to create the row; a nonzero answer is
                    // reused, and an error code leaves the ukid at 0 without an insert.
                    if (locationInventoryId.getCode() == 0) {
                        if (locationInventoryId.getData() == 0l) {
                            location_inventory_ukid = getUkidNo();
                            isInsertInventory = true;
                        } else {
                            location_inventory_ukid = locationInventoryId.getData();
                        }
                    }
                    if (locationGroupUkid == 0l) {
                        showWaringDialog("获取locationGroupUkid失败");
                        return;
                    }
                    // The remainder decides completion; for example, 10 pending minus 4 gives 6
                    // and the entry stays open, while 10 minus 10 gives 0 and isCompleted is sent
                    // as true.
                    Integer qty = currentTransferInfo.getTRANSFER_QTY() - transferQty;
                    if (qty == 0) {
                        isCompleted = true;
                    }
                    Map<String, Object> inputParamsUpInsert = new HashMap<>();
                    // The generated detail ukid is kept in the field so that the next start-code
                    // scan can reference it.
                    transferDetaikUkidTemp = getUkidNo();
                    inputParamsUpInsert.put("transferDetaikUkid", transferDetaikUkidTemp);
                    inputParamsUpInsert.put("locationTransferUkid", currentTransferInfo.getLOCATION_TRANSFER_UKID());
                    inputParamsUpInsert.put("stockID", CommonData.getInstance().getStockId());
                    inputParamsUpInsert.put("oriLocationInventoryUkid", currentTransferInfo.getLOCATION_INVENTORY_UKID());
                    inputParamsUpInsert.put("locationInventoryUkid", location_inventory_ukid);
                    inputParamsUpInsert.put("locationGroupUkid", locationGroupUkid);
                    // When the entry has no lot, containerUkid, which is 0 here, is sent in its
                    // place.
                    inputParamsUpInsert.put("lotUkid", currentTransferInfo.getLOT_UKID() == null ? containerUkid : currentTransferInfo.getLOT_UKID());
                    inputParamsUpInsert.put("containerUkid", containerID);
                    inputParamsUpInsert.put("productCodeUkid", productCodeUkid);
                    inputParamsUpInsert.put("productCode", productCode);
                    inputParamsUpInsert.put("qualityType", currentTransferInfo.getQUALITY_TYPE());
                    inputParamsUpInsert.put("transferQty", transferQty);
                    inputParamsUpInsert.put("lotNO", currentTransferInfo.getLOT_NO() == null ? "" : currentTransferInfo.getLOT_NO());
                    inputParamsUpInsert.put("containerID", currentTransferInfo.getCONTAINER_ID() == null ? "" : currentTransferInfo.getCONTAINER_ID());
                    inputParamsUpInsert.put("userID", CommonData.getInstance().getUserId());
                    inputParamsUpInsert.put("fromTransferTaskUkid", currentTransferInfo.getFROM_TRANSFER_TASK_UKID());
                    inputParamsUpInsert.put("fromTransferDetailUkid", currentTransferInfo.getTRANSFER_DETAIL_UKID());
                    inputParamsUpInsert.put("locationTransferStatus", 10);
                    inputParamsUpInsert.put("locationTransferType", locationTransferType);
                    inputParamsUpInsert.put("locationTransferNo", currentTransferInfo.getLOCATION_TRANSFER_NO());
                    inputParamsUpInsert.put("startDateTime", "__ServerDateTime__");
                    inputParamsUpInsert.put("newStartLocationCode", currentTransferInfo.getSTART_LOCATION_CODE());
                    // These ukids are set only by the add flow and may still hold values from an
                    // earlier add.
                    inputParamsUpInsert.put("newStartLocationUkid", startLocationUkid);
                    inputParamsUpInsert.put("newEndLocationCode", currentTransferInfo.getEND_LOCATION_CODE());
                    inputParamsUpInsert.put("newEndLocationUkid", endLocationUkid);
                    inputParamsUpInsert.put("lastLocationGrpUkid", LastLocationGroupUkid);
                    inputParamsUpInsert.put("ownerID", currentTransferInfo.getOWNER_ID());
                    inputParamsUpInsert.put("isInsertInventory", isInsertInventory);
                    inputParamsUpInsert.put("transmitContainerUkid", currentTransferInfo.getTRANSIT_CONTAINER_UKID());
                    inputParamsUpInsert.put("transmitContainerID", currentTransferInfo.getTRANSIT_CONTAINER_ID());
                    inputParamsUpInsert.put("isCompleted", isCompleted);
                    inputParamsUpInsert.put("ownerIDTo", ownerIDTo);
                    inputParamsUpInsert.put("issueReason", currentTransferInfo.getISSUE_REASON() == null ? "" : currentTransferInfo.getISSUE_REASON());
                    inputParamsUpInsert.put("message", "");
                    String data = httpPostSync("SmLocationTransferWeb", "TransferUpInsert", inputParamsUpInsert);
                    final ResponseBean<CanDoItemBean> response = mGson.fromJson(data, new TypeToken<ResponseBean<CanDoItemBean>>() {
                    }.getType());
                    // A false isValue shows the server's message and leaves the flags and
                    // quantities as they were, so the operator can submit again.
                    if (!response.getData().isValue()) {
                        showWaringDialog("提交失败" + response.getData().getOthervalue().getMessage());
                        return;
                    }
                    // SJ_QTY adds up what has been put away for this entry, with null counted as
                    // 0; for example, 3 already put away plus 4 now gives 7.
                    int sj_qty = currentTransferInfo.getSJ_QTY() == null ? 0 : currentTransferInfo.getSJ_QTY();
                    currentTransferInfo.setSJ_QTY(sj_qty + transferQty);
                    Integer balQty = qty;
                    // Back on the UI thread every step flag and add mode are cleared; a positive
                    // remainder keeps the entry current with TRANSFER_QTY and both quantity views
                    // set to the remainder, so the next round starts again at the container scan,
                    // while a zero remainder marks the entry saved and advances.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isAdd=false;
                            isFirstScan = false;
                            scanContainer = false;
                            scanLocationHeader = false;
                            scanLocationFooter = false;
                            scanPallet = false;
                            scanProductCode = false;
                            if (balQty > 0) {
                                totalQtyTextView.setText(balQty.toString());
                                putAwayQtyEditView.setText(balQty.toString());
                                currentTransferInfo.setTRANSFER_QTY(balQty);
                                setViewBackgroudColor();
                            } else {
                                currentTransferInfo.setIsSave(true);
                                getNextData();
                            }
                            containerInputView.clearText();
                            containerInputView.becomeFocus();
                            // The result intent is set after each successful submit with the list
                            // as changed so far, so the caller sees progress even if the screen is
                            // left part-way through; the stored locationTransferUkid preference is
                            // set to null.
                            Intent intent = new Intent(PutAwayActivity.this, MovePutAwayActivity.class);
                            intent.putExtra("totalTransferInfoList", (ArrayList<TransferInfo>) totalTransferInfoList);
                            setResult(RESULT_OK, intent);
                            helper.putValue("locationTransferUkid",null);
                        }
                    });
                }else if (canDoProduct == null) {
                    return;
                } else {
                    showWaringDialog(canDoProduct.getMsg());
                }
            }
        });
    }

    /**
     * Whole put-away, run on a background thread: it uses the same add-mode group and
     * container-consistency checks as putAway, then posts one batch call carrying the entire
     * transfer list, whose reply arrives in onSucceed with action 0.
     */
    private void wholePutAway() {
        Long LastLocationGroupUkid=0l;//记录最后一次操作的库位组
        if (isAdd){//查询LastLocationGroupUkid
            Map<String, Object> inputParamsLGRPU = new HashMap<>();
            inputParamsLGRPU.put("startLocationCode", CommonData.getInstance().getStockId());
            inputParamsLGRPU.put("endLocationCode", CommonData.getInstance().getUserId());
            String lastLocationGrpJson = httpPostSync("PrReceiptShelvesWeb", "GetLocationGroupUkid", inputParamsLGRPU);
            ResponseBean<Long> GetLGrpUkid = mGson.fromJson(lastLocationGrpJson, new TypeToken<ResponseBean<Long>>() {
            }.getType());
            if (GetLGrpUkid.getCode()==0&&GetLGrpUkid.getData()>0){
                showWaringDialog("获取LastLocationGroupUkid失败");
                return;
            }
            LastLocationGroupUkid=getUkidNo();
            locationGroupUkid=LastLocationGroupUkid;
        }
        Long containerID = GetContainerUkid();
        // Continues only when the pallet code and its ukid agree, both present or both absent, as
        // in putAway.
        if ((containerID > 0 && palletCode.length() == 0) || ((containerID == 0) && (palletCode.length() != 0))) {
            showWaringDialog("容器和容器的UKID对应关系有问题");
            return;
        }
        if (locationGroupUkid == 0) {
            showWaringDialog("获取locationGroupUkid失败");
            return;
        }
        final HashMap<String, Object> inputParamsUpInsert = new HashMap<>();
        // The whole list is sent as dtTemp, not only the current entry.
        inputParamsUpInsert.put("dtTemp", totalTransferInfoList);
        inputParamsUpInsert.put("stockID", CommonData.getInstance().getStockId());
        inputParamsUpInsert.put("locationGroupUkid", locationGroupUkid);
        inputParamsUpInsert.put("containerUkid", containerID);
        inputParamsUpInsert.put("containerID", palletCode);
        inputParamsUpInsert.put("userID", CommonData.getInstance().getUserId());
        inputParamsUpInsert.put("locationTransferStatus", 10l);
        inputParamsUpInsert.put("locationTransferType", locationTransferType);
        inputParamsUpInsert.put("programID", "PDA");
        inputParamsUpInsert.put("workStationID", "android");
        inputParamsUpInsert.put("serverDateTime", "__ServerDateTime__");
        inputParamsUpInsert.put("newStartLocationCode", currentTransferInfo.getSTART_LOCATION_CODE());
        inputParamsUpInsert.put("newStartLocationUkid", startLocationUkid);
        inputParamsUpInsert.put("newEndLocationCode", currentTransferInfo.getEND_LOCATION_CODE());
        inputParamsUpInsert.put("newEndLocationUkid", endLocationUkid);
        inputParamsUpInsert.put("lastLocationGrpUkid", LastLocationGroupUkid);
        inputParamsUpInsert.put("transmitContainerUkid", currentTransferInfo.getTRANSIT_CONTAINER_UKID());
        inputParamsUpInsert.put("transmitContainerID", currentTransferInfo.getTRANSIT_CONTAINER_ID());
        inputParamsUpInsert.put("isZYC", CommonData.getInstance().isJudgeZYC());
        inputParamsUpInsert.put("flammable", 0);
        inputParamsUpInsert.put("issueReason", currentTransferInfo.getISSUE_REASON() == null ? "" : currentTransferInfo.getISSUE_REASON());
        inputParamsUpInsert.put("message", "");
        // httpPost is started from the UI thread with action 0, which routes its reply to the
        // matching branch of onSucceed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                httpPost("SmLocationTransferWeb", "TransferUpInsertBatch", inputParamsUpInsert, 0, true);
            }
        });
    }

    /**
     * Handles the batch reply: a false isValue shows the server's message; otherwise all step
     * flags and add mode are cleared, only the current entry is marked saved, and getNextData
     * shows the next unsaved one.
     */
    @Override
    protected void onSucceed(String data, int action, HashMap< String, Object > inputParams) {
        // Forwards to the base class's two-argument onSucceed before handling the reply here.
        super.onSucceed(data, action);
        if (action == 0) {
            final ResponseBean<CanDoItemBean> response = mGson.fromJson(data, new TypeToken<ResponseBean<CanDoItemBean>>() {
            }.getType());
            if (!response.getData().isValue()) {
                showWaringDialog("提交失败" + response.getData().getOthervalue().getMessage());
                return;
            }
            isAdd=false;
            isFirstScan = false;
            scanContainer = false;
            scanLocationHeader = false;
            scanLocationFooter = false;
            scanPallet = false;
            scanProductCode = false;
            currentTransferInfo.setIsSave(true);
            getNextData();
        }
    }

    /**
     * 扫描开始码
     */
    private void scanLocationHeader() {
        // After the first successful submit, a working-routing record tied to the last generated
        // detail ukid is posted with a fixed routing code before the start code is checked; its
        // reply is not read.
        if (!isFirstScan) {
            Map<String, Object> inputParams = new HashMap<>();
            inputParams.put("stockID", CommonData.getInstance().getStockId());
            inputParams.put("userID", CommonData.getInstance().getUserId());
            inputParams.put("startDateTime", "__ServerDateTime__");
            inputParams.put("relatedOrderUkid", locationTransferUkid);
            inputParams.put("relatedDetailUkid", transferDetaikUkidTemp);
            inputParams.put("productCodeUkid", currentTransferInfo.getPRODUCT_CODE_UKID());
            inputParams.put("qty", 0);
            inputParams.put("routingCode", "LK0015");
            httpPostSync("SmLocationTransferWeb", "AddWorkingRoutingByCollege", inputParams);
        }
        Map<String, Object> inputParamsSLPAU = new HashMap<>();
        inputParamsSLPAU.put("locationCode", startLocationCode);
        // When the entry names a picking area (non-zero), the scanned location must belong to that
        // same area; an entry with 0 skips this check.
        if (currentTransferInfo.getPICKING_AREA_UKID() != 0) {
            String pickingAreaStr = httpPostSync("PrReceiptShelvesWeb", "GetStLocationPickingAreaUkid", inputParamsSLPAU);
            ResponseBean<Long> locationPickingAreaUkidResopnse = mGson.fromJson(pickingAreaStr, new TypeToken<ResponseBean<Long>>() {
            }.getType());
            if (!locationPickingAreaUkidResopnse.getData().equals(currentTransferInfo.getPICKING_AREA_UKID())) {
                showWaringDialog("你扫入库位码转入区不正确");
                return;
            }
        }

        //通过地址码获取开始码、结束码、LOCATION_GROUP_UKID，验证地址码是否存在
        String locationCodeStr = httpPostSync("PrReceiptShelvesWeb", "GetStartEndLocation", inputParamsSLPAU);
        ResponseBean<ArrayList<TransferInfo>> locationCodeResponse = mGson.fromJson(locationCodeStr, new TypeToken<ResponseBean<ArrayList<TransferInfo>>>() {
        }.getType());
        if (locationCodeResponse.getCode() == 0){
            ArrayList<TransferInfo> transferDetailsList = locationCodeResponse.getData();
            // For transfer type "3" the scanned code must fall in the group whose start and end
            // codes equal the entry's planned ones; only the header flag is set, so the next scan
            // goes to the end-code branch, and this branch always returns here.
            if (currentTransferInfo.getLOCATION_TRANSFER_TYPE().equals("3")) {
                if (transferDetailsList != null && transferDetailsList.size() > 0) {
                    final TransferInfo transferDetails = transferDetailsList.get(0);
                    locationGroupUkid = transferDetails.getLOCATION_GROUP_UKID();
                    if (currentTransferInfo.getSTART_LOCATION_CODE().equals(transferDetails.getSTART_LOCATION_CODE()) &&
                            currentTransferInfo.getEND_LOCATION_CODE().equals(transferDetails.getEND_LOCATION_CODE())) {
                        scanLocationHeader = true;
                        aisleCode = LocationCodeUtils.getAisleCode(startLocationCode);
                        floorCode = LocationCodeUtils.getFloor(startLocationCode);
                    } else {
                        showWaringDialog("你扫入的库位任意码不正确");
                    }
                } else {
                    showWaringDialog("你扫入的库位任意码不正确");
                }
                return;
            }

            // For other types any existing group is accepted if the server confirms that it can
            // take this product, quality and lot.
            if (transferDetailsList != null && transferDetailsList.size() > 0) {
                final TransferInfo transferDetails = transferDetailsList.get(0);

                //判断是否是箱区
                Map<String, Object> inputParamsPA = new HashMap<>();
                inputParamsPA.put("Ukid", transferDetails.getPICKING_AREA_UKID());
                inputParamsPA.put("Type", 0);
                String result3 = httpPostSync("SePackageWeb", "GetIsBoxByPickingAreaUkid", inputParamsPA);
                ResponseBean<Boolean> pickingAreaResponse = mGson.fromJson(result3, new TypeToken<ResponseBean<Boolean>>() {
                }.getType());
                isBoxArea= pickingAreaResponse.getData();

                // The group ukid is stored before the product check, so it keeps this group even
                // if the check fails.
                locationGroupUkid = transferDetails.getLOCATION_GROUP_UKID();
                //通过编码获取UKID
                Long productCodeUkid = currentTransferInfo.getPRODUCT_CODE_UKID();
                if (currentTransferInfo.getOWNER_ID_TO() > 0) {
                    Map<String, Object> inputParamsNewCode = new HashMap<>();
                    inputParamsNewCode.put("productCode", currentTransferInfo.getPRODUCT_CODE());
                    inputParamsNewCode.put("ownerID", currentTransferInfo.getOWNER_ID_TO());
                    String productCodeUkidStr = httpPostSync("PrReceiptPackingWeb", "GetProductCodeUkidByOwnerID", inputParamsNewCode);
                    ResponseBean<Long> productCodeUkidResponse = mGson.fromJson(productCodeUkidStr, new TypeToken<ResponseBean<Long>>() {
                    }.getType());
                    productCodeUkid = productCodeUkidResponse.getData();
                }
                Map<String, Object> inputParams = new HashMap<>();
                inputParams.put("locationGrpUkid", locationGroupUkid);
                inputParams.put("productCode", currentTransferInfo.getPRODUCT_CODE());
                inputParams.put("productCodeUkid", productCodeUkid);
                inputParams.put("qualtity", currentTransferInfo.getQUALITY_TYPE());
                inputParams.put("lotUkid", currentTransferInfo.getLOT_UKID());
                inputParams.put("allowMp", transferDetails.getALLOW_MULTIPLE());
                inputParams.put("lotGroup", currentTransferInfo.getLOT_GROUP() == null ? "" : currentTransferInfo.getLOT_GROUP());
                inputParams.put("isZYC", CommonData.getInstance().isJudgeZYC());
                inputParams.put("IsFlammable", 0);
                inputParams.put("outMessage", "");
                String result = httpPostSync("SmLocationCheckWeb", "isLocationGrpExistsProduct", inputParams);
                ResponseBean<CanDoItemBean> canDoItem = mGson.fromJson(result, new TypeToken<ResponseBean<CanDoItemBean>>() {
                }.getType());
                // On success both the header and footer steps are done at once; the group's codes
                // are shown and written into the entry on the UI thread, possibly after the flags
                // have already changed.
                if (canDoItem.getCode() == 0 && canDoItem.getData().isValue()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            locationHeaderTextView.setText(transferDetails.getSTART_LOCATION_CODE());
                            locationFooterTextView.setText(transferDetails.getEND_LOCATION_CODE());
                            currentTransferInfo.setSTART_LOCATION_CODE(transferDetails.getSTART_LOCATION_CODE());
                            currentTransferInfo.setEND_LOCATION_CODE(transferDetails.getEND_LOCATION_CODE());
                        }
                    });
                    scanLocationHeader = true;
                    scanLocationFooter = true;
                    //查找托盘
                    Map<String, Object> inputParamsCon = new HashMap<>();
                    inputParamsCon.put("locationGroupUkid", locationGroupUkid);
                    String locationContainerStr = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", inputParamsCon);
                    ResponseBean<ArrayList> locationContainerResponse = mGson.fromJson(locationContainerStr, new TypeToken<ResponseBean<ArrayList>>() {
                    }.getType());
                    // When the group holds no containers, the pallet step is marked done and the
                    // entry's CONTAINER_ID is cleared, so the next scan is the product code;
                    // otherwise the operator must scan a pallet.
                    if (locationContainerResponse.getCode()==0){
                        if (locationContainerResponse.getData()==null||locationContainerResponse.getData().size()==0){
                            scanPallet=true;
                            currentTransferInfo.setCONTAINER_ID(null);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    palletTextView.setText(currentTransferInfo.getCONTAINER_ID() != null ? currentTransferInfo.getCONTAINER_ID().toString() : "");
                                }
                            });
                        }
                    }
                } else {
                    showWaringDialog(canDoItem.getData().getOthervalue().getOutMessage());
                }
            } else {
                // No group contains the code, so the operator is asked whether to create one;
                // choosing yes sets isAdd, the flags stay unchanged, and the start code must be
                // scanned again to enter scanLocationHeaderAdd, while choosing no changes nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                        dialog.setTitle("系统提示：")
                                .setMessage("你扫入的任意码不在该库位组，是否新增库位组");
                        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isAdd=true;
                            }
                        });
                        dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.create().show();
                    }
                });
            }
        }
    }

    /**
     * 增加库位头码
     */
    private void scanLocationHeaderAdd(){
        //是否存在
        Map<String, Object> inputParams = new HashMap<>();
        // Add flow: the scanned start code must map to a non-zero location ukid and must not be in
        // use at position 1; the box-area lookup here passes the location ukid with Type 1.
        inputParams.put("locationCode", startLocationCode);

        String headerUkidJson = httpPostSync("PrReceiptShelvesWeb", "GetLocationUkid", inputParams);
        final ResponseBean<Long> headerUkidResponse = mGson.fromJson(headerUkidJson, new TypeToken<ResponseBean<Long>>() {
        }.getType());
        startLocationUkid=headerUkidResponse.getData();
        if (startLocationUkid==0l){
            showWaringDialog("你扫入的库位码不存在");
            return;
        }
        //是否被占用
        if (isLocationCodeUsed(startLocationUkid,1)){
            showWaringDialog("你扫入的库位码被占用");
            return;
        }
        //是否是箱区
        Map<String, Object> inputParamsPA = new HashMap<>();
        inputParamsPA.put("Ukid", startLocationUkid);
        inputParamsPA.put("Type", 1);
        String result3 = httpPostSync("SePackageWeb", "GetIsBoxByPickingAreaUkid", inputParamsPA);
        ResponseBean<Boolean> pickingAreaResponse = mGson.fromJson(result3, new TypeToken<ResponseBean<Boolean>>() {
        }.getType());
        isBoxArea= pickingAreaResponse.getData();
        //是否是固定库位组
        Map<String, Object> inputParamsISLC = new HashMap<>();
        inputParamsISLC.put("locationCode", startLocationCode);
        String isStaticLocationJosn = httpPostSync("PrReceiptShelvesWeb", "isStaticLocationCode", inputParamsISLC);
        ResponseBean<Boolean> isStaticLocation = mGson.fromJson(isStaticLocationJosn, new TypeToken<ResponseBean<Boolean>>() {
        }.getType());
        isStaticLocationCode=isStaticLocation.getData();
        // For a static location group, the group ukid is looked up from the entry's current start
        // and end codes, add mode is left so the submit uses this group, and the pallet step is
        // skipped.
        if (isStaticLocationCode){
            Map<String, Object> inputParamsLG = new HashMap<>();
            inputParamsLG.put("startLocationCode", currentTransferInfo.getSTART_LOCATION_CODE());
            inputParamsLG.put("endLocationCode", currentTransferInfo.getEND_LOCATION_CODE());
            String locationGrpStr = httpPostSync("PrReceiptShelvesWeb", "GetLocationGroupUkid", inputParamsLG);
            ResponseBean<Long> locationGrpResponse = mGson.fromJson(locationGrpStr, new TypeToken<ResponseBean<Long>>() {
            }.getType());
            locationGroupUkid = locationGrpResponse.getData();
            isAdd=false;
            scanLocationHeader=true;
            scanPallet=true;
        }
        // The scanned code becomes the entry's start code, and its aisle and floor are stored for
        // the end-code check.
        scanLocationHeader=true;
        currentTransferInfo.setSTART_LOCATION_CODE(startLocationCode);
        aisleCode = LocationCodeUtils.getAisleCode(startLocationCode);
        floorCode = LocationCodeUtils.getFloor(startLocationCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                locationHeaderTextView.setText(startLocationCode);
                setViewBackgroudColor();
            }
        });
    }

    /**
     * 增加库位组结束码
     */
    private void scanLocationFooterAdd(){
        //判断是否在同一通道、楼层
        String str=LocationCodeUtils.getAisleCode(endLocationCode);
        if (!aisleCode.equals(str)){
            showWaringDialog("你扫入的结束码和开始码不在同一个通道");
            return;
        }
        str=LocationCodeUtils.getFloor(endLocationCode);
        if (!floorCode.equals(str)){
            showWaringDialog("你扫入的结束码和开始码不在同一个层");
            return;
        }
        Map<String, Object> inputParams = new HashMap<>();
        inputParams.put("locationCode", endLocationCode);
        //结束码是否存在
        String headerUkidJson = httpPostSync("PrReceiptShelvesWeb", "GetLocationUkid", inputParams);
        final ResponseBean<Long> headerUkidResponse = mGson.fromJson(headerUkidJson, new TypeToken<ResponseBean<Long>>() {
        }.getType());
        endLocationUkid=headerUkidResponse.getData();
        if (endLocationUkid==null||endLocationUkid==0l){
            showWaringDialog("你扫入的库位码不存在");
            return;
        }

        //结束码是否被占用
        if (isLocationCodeUsed(endLocationUkid,3)){
            showWaringDialog("你扫入的库位码被占用");
            return;
        }

        if (!isStaticLocationCode){
            //结束码和开始码不能相同
            if (currentTransferInfo.getSTART_LOCATION_CODE().equals(endLocationCode)){
                showWaringDialog("你扫入的开始码等于结束码");
                return;
            }
            //开始码到结束码之间是否存在动态库位组
            Map<String, Object> inputParamsNewC = new HashMap<>();
            inputParamsNewC.put("startLocationCode", currentTransferInfo.getSTART_LOCATION_CODE());
            inputParamsNewC.put("endLocationCode", endLocationCode);
            String value = httpPostSync("PrReceiptShelvesWeb", "isExistsMoveLocationCode", inputParamsNewC);
            ResponseBean<Boolean> isExitsMove = mGson.fromJson(value, new TypeToken<ResponseBean<Boolean>>() {
            }.getType());
            if (isExitsMove.getData()) {
                showWaringDialog("你扫入的开始码到结束码之间有动态库位组");
                return;
            }
            //开始码到结束码之间是否存在静态库位组
            Map<String, Object> inputParamsNewC1 = new HashMap<>();
            inputParamsNewC1.put("startLocationCode", currentTransferInfo.getSTART_LOCATION_CODE());
            inputParamsNewC1.put("endLocationCode", endLocationCode);
            String value1 = httpPostSync("PrReceiptShelvesWeb", "isExistsStaticLocationCode", inputParamsNewC1);
            ResponseBean<Boolean> isExitsStatic = mGson.fromJson(value1, new TypeToken<ResponseBean<Boolean>>() {
            }.getType());
            if (isExitsStatic.getData()) {
                showWaringDialog("你扫入的开始码到结束码之间存在固定库位码");
                return;
            }
            //结束码<=开始码
            if (currentTransferInfo.getSTART_LOCATION_CODE().compareTo(endLocationCode)>=0){
                showWaringDialog("你扫入的结束码小于或等于开始码");
                return;
            }
            // A valid end code completes the footer step and skips the pallet step, so the next
            // scan is the product code; the entry's end code is updated on the UI thread.
            scanLocationFooter=true;
            scanPallet=true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentTransferInfo.setEND_LOCATION_CODE(endLocationCode);
                    locationFooterTextView.setText(currentTransferInfo.getEND_LOCATION_CODE());
                }
            });
        }
    }


    /**
     * 扫描容器码
     */
    private void scanPallet() {
        // For transfer type "3" the scanned pallet must equal the entry's CONTAINER_ID exactly.
        if (currentTransferInfo.getLOCATION_TRANSFER_TYPE().equals("3")) {
            if (!currentTransferInfo.getCONTAINER_ID().equals(palletCode)) {
                showWaringDialog("你扫入的容器编码不正确");
            } else {
                scanPallet = true;
            }
        } else {
            //  获取托盘
            Map<String, Object> inputParamsLC = new HashMap<>();
            inputParamsLC.put("locationGroupUkid", locationGroupUkid);

            String locationContainerStr = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", inputParamsLC);
            ResponseBean<ArrayList<ContainerItemBean>> locationContainerResponse = mGson.fromJson(locationContainerStr, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
            }.getType());
            boolean isExists = false;
            // For other types, a group with no containers accepts any pallet code, and otherwise
            // the code must match one of them; with containers [A, B], scanning B passes and
            // scanning C is rejected.
            if (locationContainerResponse.getData() != null) {
                for (ContainerItemBean item : locationContainerResponse.getData()) {
                    isExists = isExists || palletCode.equals(item.getCONTAINER_ID());
                }
            }
            if (locationContainerResponse.getData() != null && locationContainerResponse.getData().size() > 0 && !isExists) {
                showWaringDialog("此库位组没有该容器");
            } else {
                scanPallet = true;
            }
        }
    }

    /**
     * 扫描商品编码
     */
    private void scanProductCode() {
        // An empty scan is ignored without changing any flag.
        if (productCode.length() == 0) {
            return;
        }
        ProductCodeUtils productCodeUtils = new ProductCodeUtils();
        HashMap<String, Object> inputParamsGCP = new HashMap<>();
        inputParamsGCP.put("type", "M");
        inputParamsGCP.put("relatedUkid", currentTransferInfo.getTRANSIT_CONTAINER_UKID());
        // ProductCodeUtils resolves the scanned barcode against the transit container; a non-zero
        // result code stops the step before any further check.
        productCodeUtils.getCutProductCode(this, productCode, currentTransferInfo.getOWNER_ID(), inputParamsGCP, true, new ProductCodeUtils.OnProductCodeGetListener() {

            @Override
            public void onGetFinish(int code, CutProductBean cutProductBean, String msg) {
                productCode = cutProductBean.getPRODUCT_CODE();
                if (code != 0) {
                    return;
                }
                // On a new thread the resolved code is checked for a replacement product; when one
                // exists, its ukid is kept for putAway and its output code becomes the product
                // code, and a replacement ukid of 0 is rejected.
                ThreadUtils.newThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> inputParams = new HashMap<>();
                        inputParams.put("inputProductCode", productCode);
                        inputParams.put("ownerId", currentTransferInfo.getOWNER_ID());
                        inputParams.put("outProductCode", "");
                        inputParams.put("replaceProductUkid", 0l);
                        String canDoJson = httpPostSync("SmLocationTransferWeb", "ExistsReplaceProduct", inputParams);
                        final ResponseBean<CanDoProductBean> canDoProduct = mGson.fromJson(canDoJson, new TypeToken<ResponseBean<CanDoProductBean>>() {
                        }.getType());
                        if (canDoProduct.getCode() != 0) {
                            showWaringDialog(canDoProduct.getMsg());
                            return;
                        }
                        if (canDoProduct.getData().isValue()) {
                            replaceProductUkid=canDoProduct.getData().getOthervalue().getReplaceProductUkid();
                            if (replaceProductUkid==0){
                                showWaringDialog("条码转换有问题！");
                                return;
                            }
                            productCode=canDoProduct.getData().getOthervalue().getOutProductCode();
                        }
                        // After any replacement, the product code must equal the entry's
                        // PRODUCT_CODE.
                        if (!currentTransferInfo.getPRODUCT_CODE().equals(productCode)) {
                            showWaringDialog("你扫入的商品条码不正确！");
                            return;
                        }
                        //判断是否是散件库位

                        Map<String, Object> inputParams1 = new HashMap<>();
                        inputParams1.put("ProductCode", productCode);
                        inputParams1.put("Ownerid", currentTransferInfo.getOWNER_ID());
                        String isBoxJosn = httpPostSync("SePackageWeb", "GetProductBoxType", inputParams1);
                        ResponseBean<Integer> isBoxResponse = mGson.fromJson(isBoxJosn, new TypeToken<ResponseBean<Integer>>() {
                        }.getType());
                        // A product box type of 2 requires a box-area location and 1 requires a
                        // non-box location; any other value skips this check.
                        if (isBoxResponse.getData()==2) {
                            if (!isBoxArea){
                                showWaringDialog("你扫入的商品条码是箱条码，但你扫入得库位非箱区！");
                                return;
                            }
                        }else if (isBoxResponse.getData()==1){
                            if (isBoxArea){
                                showWaringDialog("你扫入的商品条码是散件条码，但你扫入得库位是箱区！");
                                return;
                            }
                        }
                        if (productCode.equals(canDoProduct.getData().getOthervalue().getOutProductCode())) {
                            putAwayQtyEditView.setFocusable(true);
                        }
                        // Marks the last step done and moves focus to the quantity field, so the
                        // operator can confirm with the fourth button or with Enter.
                        scanProductCode = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setViewBackgroudColor();
                                putAwayQtyEditView.setFocusable(true);
                                putAwayQtyEditView.setFocusableInTouchMode(true);
                                putAwayQtyEditView.requestFocus();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 获取托盘UKID
     */
    private Long GetContainerUkid() {
        // Looks up the scanned pallet's ukid in the current stock; an unparsable reply or a code
        // above 0 gives 0, and otherwise the reply's data is returned as it is.
        Map<String, Object> inputParamsGCU = new HashMap<>();
        inputParamsGCU.put("containerID", palletCode);
        inputParamsGCU.put("stockID", CommonData.getInstance().getStockId());
        String containerUkidStr = httpPostSync("PrReceiptShelvesWeb", "GetContainerUkid", inputParamsGCU);
        final ResponseBean<Long> containerUkidResponse = mGson.fromJson(containerUkidStr, new TypeToken<ResponseBean<Long>>() {
        }.getType());
        if (containerUkidResponse == null || containerUkidResponse.getCode() > 0) {
            return 0l;
        } else {
            return containerUkidResponse.getData();
        }
    }

    /**
     * 地址码是否被占用
     */
    private Boolean isLocationCodeUsed(Long ukid,Integer position){
        // Asks the server whether the location is in use at the given position; this class passes
        // 1 for start codes and 3 for end codes.
        Map<String, Object> inputParamsL = new HashMap<>();
        inputParamsL.put("locationUkid", ukid);
        inputParamsL.put("position", position);
        String isUsedStr = httpPostSync("PrReceiptShelvesWeb", "isLocationCodeUsed", inputParamsL);
        ResponseBean<Boolean> isUsResponse = mGson.fromJson(isUsedStr, new TypeToken<ResponseBean<Boolean>>() {
        }.getType());
        return isUsResponse.getData();
    }
    /**
     * 设置UI
     */
    private void setViewBackgroudColor() {
        // Each of the five checks matches one exact flag combination, so at most one field is
        // highlighted and its hint set; for example, container and header done highlights the
        // end-code field, while combinations such as all flags set highlight nothing and leave the
        // hint unchanged.
        if (!scanPallet && !scanLocationHeader && !scanLocationFooter && scanContainer && !scanProductCode) {
            containerInputView.setHint("库位首码");
            locationHeaderTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
        } else {
            locationHeaderTextView.setBackground(getResources().getDrawable(R.drawable.textview_border));
        }

        if (!scanPallet && scanLocationHeader && !scanLocationFooter && scanContainer && !scanProductCode) {
            containerInputView.setHint("库位尾码");

            locationFooterTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
        } else {
            locationFooterTextView.setBackground(getResources().getDrawable(R.drawable.textview_border));
        }

        if (!scanPallet && scanLocationHeader && scanLocationFooter && scanContainer && !scanProductCode) {
            containerInputView.setHint("库位托盘");
            palletTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
        } else {
            palletTextView.setBackground(getResources().getDrawable(R.drawable.textview_border));
        }

        if (scanPallet && scanLocationHeader && scanLocationFooter && scanContainer && !scanProductCode) {
            containerInputView.setHint("库位商品码");
            productCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
        } else {
            productCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border));
        }

        if (!scanPallet && !scanLocationHeader && !scanLocationFooter && !scanContainer && !scanProductCode) {
            containerInputView.setHint("容器号");
            containerLine.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
        } else {
            containerLine.setBackground(getResources().getDrawable(R.drawable.textview_border));
        }
    }

    /**
     * 获取后续数据
     */
    private void getNextData() {
        // With no list, every field is blanked and currentTransferInfo stays as it was.
        if (totalTransferInfoList == null) {
            containerNoTextView.setText("");
            containerCodeTextView.setText("");
            containerQualityTextView.setText("");
            locationHeaderTextView.setText("");
            locationFooterTextView.setText("");
            palletTextView.setText("");
            batchCodeTextView.setText("");
            productCodeTextView.setText("");
            totalQtyTextView.setText("");
            putAwayQtyEditView.setText("");
            return;
        }
        boolean hasData = false;
        // The first entry whose IsSave is false becomes current; its values fill the fields, its
        // pallet code is copied only when present, and the quantity field starts at its full
        // TRANSFER_QTY.
        for (TransferInfo transferInfo : totalTransferInfoList) {
            if (!transferInfo.getIsSave()) {
                hasData = true;
                currentTransferInfo = transferInfo;
                containerNoTextView.setText(String.valueOf(transferInfo.getSTACK_SEQ()));
                containerCodeTextView.setText(currentTransferInfo.getTRANSIT_CONTAINER_ID());
                containerQualityTextView.setText(QualityType.getQualifiedName(currentTransferInfo.getQUALITY_TYPE()));
                locationHeaderTextView.setText(currentTransferInfo.getSTART_LOCATION_CODE());
                locationFooterTextView.setText(currentTransferInfo.getEND_LOCATION_CODE());
                if (currentTransferInfo.getCONTAINER_ID() != null) {
                    palletTextView.setText(currentTransferInfo.getCONTAINER_ID());
                    palletCode = currentTransferInfo.getCONTAINER_ID();
                }

                batchCodeTextView.setText(currentTransferInfo.getLOT_GROUP());
                productCodeTextView.setText(currentTransferInfo.getPRODUCT_CODE());
                totalQtyTextView.setText(String.valueOf(currentTransferInfo.getTRANSFER_QTY()));
                putAwayQtyEditView.setText(String.valueOf(currentTransferInfo.getTRANSFER_QTY()));
                break;
            }
        }
        // The highlight is refreshed before the no-data check, so it follows the flags that are
        // set at this point.
        setViewBackgroudColor();
        // When every entry is saved, the current entry becomes null, which makes onFinishInput
        // ignore scans, and the fields show placeholder labels with zero quantities.
        if (!hasData) {
            currentTransferInfo = null;
            containerNoTextView.setText("完成");
            containerCodeTextView.setText("容器号");
            containerQualityTextView.setText("");
            locationHeaderTextView.setText("库位首码");
            locationFooterTextView.setText("库位尾码");
            palletTextView.setText("放入托盘");
            batchCodeTextView.setText("批次组号");
            productCodeTextView.setText("商品编码");
            totalQtyTextView.setText("0");
            putAwayQtyEditView.setText("0");
        }
    }

    /**
     * The base scan activity feeds scans into this single input.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return containerInputView;
    }

    /**
     * Returns null, as this screen uses only the single input above.
     */
    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
