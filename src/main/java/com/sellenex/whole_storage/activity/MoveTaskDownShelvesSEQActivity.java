/*
 * Runs a scan-driven workflow for taking goods off shelves, working through the move tasks passed
 * in the bundle. For each task the operator scans a location code, then the location's container
 * when it has one, then the product code, then a destination container, and each accepted
 * destination with its quantity becomes a row in the list. The four scaned* flags record how far
 * the current task has got, and they choose which branch of the scan listener handles the next
 * code. Save posts every listed row on a worker thread, marks the task saved, and calls
 * getNextData to load the next unsaved task. Submit fetches the transfer's putaway list and opens
 * PutAwayActivity. Blocking calls go through httpPostSync on worker threads, while httpPost
 * replies come back to onSucceed keyed by request type 0, 1 or 2.
 */
package com.sellenex.whole_storage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.bean.StartEndLocationBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.utils.QualityType;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_view.bottom.BottomFourItemView;
import com.sellenex.whole_storage.R;
import com.sellenex.whole_storage.bean.MoveCompleteInfo;
import com.sellenex.whole_storage.bean.MoveTaskInfo;
import com.sellenex.whole_storage.bean.TransferInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task list, the current task and the pending rows are kept in fields. They are read and
 * written both on the UI thread and on worker threads started through ThreadUtils.
 */
public class MoveTaskDownShelvesSEQActivity extends BaseScanCodeActivity {
    private CodeInputView scanCodeInputView;
    private TextView locationTextView;
    private TextView locationFloorTextView;
    private TextView containerCodeTextView;
    private TextView productCodeTextView;
    private TextView qualityTextView;
    private TextView skuTextView;
    private TextView batchTextView;
    private TextView canUseQtyTextView;
    private TextView leftQtyTextView;
    private EditText moveDownQtyEditText;
    private Switch keepOneSwitch;
    private TextView newContainerTextView;
    private BottomFourItemView bottomFourItemView;
    /**
     * Tasks come from the bundle key "moveTaskInfoList". getNextData treats the first task whose
     * isSave is not true as the current one.
     */
    private List<MoveTaskInfo> moveTaskInfoList;
    /**
     * Stays true until the first save finishes. Once it is false, startLocationCodeService writes
     * a work routing entry before it checks each newly scanned location.
     */
    private Boolean isFirstSacn = true;

    /**
     * Holds the detail ukid generated for the last row posted by save. The next routing entry
     * sends it as relatedDetailUkid.
     */
    private Long transferDetaikUkidTemp = (long) 0;

    private String startLocationCode;

    /**
     * Set only after the server confirms that the scanned location matches the current task's
     * start and end codes.
     */
    private Boolean scanedStartLocationCode = false;

    /**
     * A scan in the container step must equal containerID exactly, or it is rejected.
     */
    private Boolean scanedContainerID = false;
    private String containerID = "";

    private Boolean scanedProductCode = false;
    private String productCode;
    /**
     * Holds the destination container code from the latest scan. It is reset to "" once a row for
     * it has been accepted.
     */
    private String newContainerID;
    private Boolean scanedNewContainerID = false;
    /**
     * Holds the server id of the destination container. A value of 0 means the server did not
     * recognise the code.
     */
    private Long newContainerUkid;
    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    /**
     * Starts with the same value as isFirstSacn, which is true. While it is true, save creates a
     * new transfer ukid, transfer number and status 10 instead of reusing the existing transfer.
     */
    private Boolean isFirstSave = isFirstSacn;
    /**
     * Set by getNextData, and stays null when no unsaved task is left.
     */
    private MoveTaskInfo currentMoveTaskInfo;
    /**
     * Holds the rows waiting to be saved, normally one per destination container. The adapter is
     * built on this same list object, so notifyDataSetChanged shows its current contents.
     */
    private ArrayList<MoveCompleteInfo> listData;
    /**
     * Stays 0 until the first save generates it. Submit does nothing while it is 0, and later
     * saves reuse the same value.
     */
    private Long locationTransferUkid = (long) 0;
    /**
     * Taken from the first task in getNextData, with "1" used when that task has none. Some values
     * also make the first save create an adjustment ukid and number.
     */
    private String locationTransferType = "";
    /**
     * Holds the server time at which the current piece of work started. It is "" until the first
     * worker fetch returns, and it is refreshed after each save and each routing write.
     */
    private String startDateTime = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.move_tast_down_shelves_seq_activity;
    }

    @Override
    protected void initContentView(View view) {
        ((TextView) findViewById(com.sellenex.base_business.R.id.title_text)).setText("移库下架");
        scanCodeInputView = (CodeInputView) findViewById(R.id.scan_label);//扫码输入框
        locationTextView = (TextView) findViewById(R.id.location_code);
        locationFloorTextView = (TextView) findViewById(R.id.location_floor);
        containerCodeTextView = (TextView) findViewById(R.id.container_code);
        productCodeTextView = (TextView) findViewById(R.id.product_code);
        qualityTextView = (TextView) findViewById(R.id.quality);
        skuTextView = (TextView) findViewById(R.id.sku_code);
        batchTextView = (TextView) findViewById(R.id.batch_code);
        canUseQtyTextView = (TextView) findViewById(R.id.total_qty);
        leftQtyTextView = (TextView) findViewById(R.id.left_qty);
        moveDownQtyEditText = (EditText) findViewById(R.id.move_down_qty);
        keepOneSwitch = (Switch) findViewById(R.id.keep_one);
        newContainerTextView = (TextView) findViewById(R.id.new_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bottomFourItemView = (BottomFourItemView) findViewById(R.id.bottom_four_item_view);
        // The cast needs the bundle value to be an ArrayList of MoveTaskInfo.
        moveTaskInfoList = (ArrayList<MoveTaskInfo>) getBundle().getSerializable("moveTaskInfoList");
        //颜色设定
        locationTextView.setBackgroundColor(getResources().getColor(R.color.color_ffb21b));
        locationFloorTextView.setTextColor(getResources().getColor(R.color.color_ffffff));
        locationFloorTextView.setBackgroundColor(getResources().getColor(R.color.color_3149bd_selected));

        // The switch starts off and cannot take focus, so taps on it leave the focus with the scan
        // box or the quantity field.
        keepOneSwitch.setChecked(false);
        keepOneSwitch.setFocusable(false);
        // When turned on, the switch sets the quantity to 1 and locks the field. When turned off,
        // it sets the quantity to 0 and unlocks the field. Prompts and highlights change only
        // while a product has been scanned and no destination accepted yet.
        keepOneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    moveDownQtyEditText.setText("1");
                    //保持开，进行选择数量时将背景颜色还原
                    if (scanedProductCode && !scanedNewContainerID) {
                        moveDownQtyEditText.setBackground(getResources().getDrawable(R.drawable.textview_border));
                        scanCodeInputView.setHint("放入托盘");
                        newContainerTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
                        scanCodeInputView.clearText();
                        scanCodeInputView.becomeFocus();
                    }
                } else {
                    moveDownQtyEditText.setText("0");
                    //保持关，需填写数量时将数量输入框高亮
                    if (scanedProductCode && !scanedNewContainerID) {
                        newContainerTextView.setBackground(getResources().getDrawable(R.drawable.textview_border));
                        scanCodeInputView.setHint("填数量");
                        moveDownQtyEditText.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
                        moveDownQtyEditText.setSelectAllOnFocus(true);
                        moveDownQtyEditText.requestFocus();
                    }
                }
                // The quantity can be edited only while the switch is off.
                moveDownQtyEditText.setEnabled(!isChecked);
            }
        });
        //扫码监听
        scanCodeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int length) {
                // Each scan goes to the first step not yet done, in this order: location, location
                // container, product, destination container.
                if (!scanedStartLocationCode) {
                    //判断条码位数
                    if (code.length() != 12) {
                        showWaringDialog("你扫入条码位数不等于12位");
                        scanCodeInputView.clearText();
                        scanCodeInputView.becomeFocus();
                        return false;
                    }
                    // The code is stored in a field before the service runs, because the worker
                    // thread reads it from there.
                    startLocationCode = code;
                    //验证库位编码
                    startLocationCodeService();
                } else if (!scanedContainerID) {
                    // On a mismatch the flag stays unset and the text is not cleared, so the next
                    // scan is checked against the container again.
                    if (!containerID.equals(code)) {
                        showWaringDialog("你扫入的容器编码不正确");
                        return false;
                    }
                    //已扫容器编码
                    scanedContainerID = true;
                    scanCodeInputView.setHint("商品条码");
                    scanCodeInputView.setBackground(getResources().getDrawable(R.drawable.textview_border));
                    productCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
                    scanCodeInputView.clearText();
                    scanCodeInputView.becomeFocus();

                } else if (!scanedProductCode) {
                    // The scanned text is resolved through getCutProductCode before it is compared
                    // with the task.
                    productCode = code;

                    ProductCodeUtils productCodeUtils = new ProductCodeUtils();

                    HashMap<String, Object> requestMap = new HashMap<>();
                    // The extra request values pass type "P" and the task's location group ukid,
                    // together with the task's owner id.
                    requestMap.put("type", "P");
                    requestMap.put("relatedUkid", currentMoveTaskInfo.getLOCATION_GROUP_UKID());

                    productCodeUtils.getCutProductCode(MoveTaskDownShelvesSEQActivity.this, productCode, String.valueOf(currentMoveTaskInfo.getOWNER_ID()), requestMap, true, new ProductCodeUtils.OnProductCodeGetListener() {
                        @Override
                        public void onGetFinish(int code, CutProductBean cutProductBean, String msg) {
                            // Only the product code of the resolved bean is compared with the
                            // task's product code. The callback's code and msg arguments are not
                            // read.
                            if (cutProductBean.getPRODUCT_CODE().equals(currentMoveTaskInfo.getPRODUCT_CODE())) {
                                scanedProductCode = true;
                                scanCodeInputView.clearText();
                                productCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border));
                                // With keep-one on, the quantity is fixed at 1 and the next scan
                                // is the destination. Otherwise the quantity field is highlighted
                                // and given focus.
                                if (keepOneSwitch.isChecked()) {
                                    scanCodeInputView.setHint("放入托盘");
                                    moveDownQtyEditText.setText("1");
                                    newContainerTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
                                    scanCodeInputView.clearText();
                                    scanCodeInputView.becomeFocus();
                                } else {
                                    scanCodeInputView.setHint("填数量");
                                    moveDownQtyEditText.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
                                    moveDownQtyEditText.setSelectAllOnFocus(true);
                                    moveDownQtyEditText.requestFocus();
                                }

                            } else {
                                showWaringDialog("你扫入的商品条码不正确");
                                scanCodeInputView.clearText();
                                scanCodeInputView.becomeFocus();
                            }
                        }
                    });
                } else if (!scanedNewContainerID) {
                    // The destination code is stored before the check, because
                    // newContainerUKIDService reads it from the field on its worker thread.
                    newContainerID = code;
                    //验证容器编码
                    newContainerUKIDService();

                }
                // The listener returns false on every path, including accepted scans.
                return false;
            }
        });
        moveDownQtyEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Pressing Enter in the quantity field only moves focus and the highlight to the
                // destination scan. The quantity itself is checked later, against the server's
                // available quantity, in onSucceed type 2.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    scanCodeInputView.setHint("放入托盘");
                    scanCodeInputView.becomeFocus();
                    moveDownQtyEditText.setBackground(getResources().getDrawable(R.drawable.textview_border));
                    newContainerTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
                    return true;
                }
                return false;

            }
        });

        bottomFourItemView.setOnBottomFourItemClickListener(new BottomFourItemView.OnBottomFourItemClickListener() {
            @Override
            public void onClickFirstBtn() {//跳过
                // Skipping is allowed only for a task whose planned quantity is 0.
                if (currentMoveTaskInfo.getPLAN_QTY() != 0) {
                    showWaringDialog("可用数量不为0，不能进行此操作");
                    return;
                }
                ThreadUtils.newThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> requestMap = new HashMap<>();
                        requestMap.put("stockID", CommonData.getInstance().getStockId());
                        requestMap.put("userID", CommonData.getInstance().getUserId());
                        requestMap.put("locationTransferTaskUkid", currentMoveTaskInfo.getLOCATION_TRANSFER_TASK_UKID());
                        // This call blocks, so it runs on the worker thread started just above.
                        String json = httpPostSync("SmLocationTransferWeb", "UpdateActionTransferUkid", requestMap);
                        //解析json串
                        ResponseBean<Boolean> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<Boolean>>() {
                        }.getType());
                        if (!responseBean.getData()) {
                            showWaringDialog("跳过失败" + currentMoveTaskInfo.getLOCATION_TRANSFER_TASK_UKID());
                            return;
                        }
                        // Marking the task saved makes getNextData pass over it. The screen then
                        // moves on through runOnUiThread because getNextData touches views.
                        currentMoveTaskInfo.setIsSave(true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getNextData();
                            }
                        });
                    }
                });
            }

            @Override
            public void onClickSecondBtn() {//删除
                // Removes the first row whose container id equals the adapter's selected id.
                // Breaking right after the removal stops the for-each from going on over a list
                // that has changed under it.
                for (MoveCompleteInfo info : listData) {
                    if (info.getNewContainerId().equals(mAdapter.getSelectContainerId())) {
                        listData.remove(info);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            @Override
            public void onClickThirdBtn() {//提交
                // Submit needs a transfer created by at least one save.
                if (locationTransferUkid == 0) {
                    return;
                }
                Map<String, Object> requestMap = new HashMap<>();
                requestMap.put("locationTransferUkid", locationTransferUkid);
                requestMap.put("stockID", CommonData.getInstance().getStockId());
                // The reply arrives in onSucceed as request type 0.
                httpPost("SmLocationTransferWeb", "GetTransferUpList", requestMap, 0, true);
            }

            @Override
            public void onClickFourthBtn() {//保存
                // Saving an empty list does nothing.
                if (listData.size() == 0) {
                    return;
                }
                // The worker loop works on a copy, because successful rows are removed from
                // listData on the UI thread while the loop is still running.
                final ArrayList<MoveCompleteInfo> saveList = new ArrayList<>(listData);
                ThreadUtils.newThread(new Runnable() {
                    @Override
                    public void run() {
                        // 获取共用数据
                        Long productCodeUkid = currentMoveTaskInfo.getPRODUCT_CODE_UKID();
                        // A task without a transfer task ukid is sent as 0. The same value is
                        // posted under both locationTransferTaskUkid and fromTransferTaskUkid.
                        Long fromTransferTaskUkid = (currentMoveTaskInfo.getLOCATION_TRANSFER_TASK_UKID() != null) ? currentMoveTaskInfo.getLOCATION_TRANSFER_TASK_UKID() : 0;
                        Long adjustUKID = (long) 0;
                        String adjustNO = "";
                        String qualityType = currentMoveTaskInfo.getQUALITY_TYPE();
                        String transferNo = "";
                        Integer transferStatus = 0;
                        String issueReason = (currentMoveTaskInfo.getISSUE_REASON() != null) ? currentMoveTaskInfo.getISSUE_REASON() : "";
                        Long locationInventoryUkid = currentMoveTaskInfo.getLOCATION_INVENTORY_UKID();
                        //判断是否为第一次提交
                        if (isFirstSave) {
                            locationTransferUkid = getUkidNo();
                            transferStatus = 10;
                            transferNo = getLocationTransferNo();
                            // Only the transfer types 4, 6, 8, 9 and 10 get an adjustment ukid and
                            // number. Other types send 0 and "".
                            if (locationTransferType.equals("4") || locationTransferType.equals("6") || locationTransferType.equals("8") || locationTransferType.equals("9") || locationTransferType.equals("10")) {
                                adjustUKID = getUkidNo();
                                adjustNO = getAdjustNO();
                            }

                        }
                        // Each row is posted as its own insert with a new detail ukid, and all
                        // rows point to the same locationTransferUkid.
                        for (int i = 0; i < saveList.size(); i++) {
                            MoveCompleteInfo tempMoveCompleteInfo = saveList.get(i);
                            Long transferDetailUkid = getUkidNo();
                            transferDetaikUkidTemp = transferDetailUkid;
                            Long transferContainerUkid = tempMoveCompleteInfo.getNewContainerUkid();
                            String transferContainerID = tempMoveCompleteInfo.getNewContainerId();
                            Integer transferQty = tempMoveCompleteInfo.getMovedQty();
                            Map<String, Object> requestMap = new HashMap<>();
                            requestMap.put("locationTransferTaskUkid", fromTransferTaskUkid);
                            requestMap.put("transferDetaikUkid", transferDetailUkid);
                            requestMap.put("locationTransferUkid", locationTransferUkid);
                            requestMap.put("stockID", CommonData.getInstance().getStockId());
                            requestMap.put("locationInventoryUkid", locationInventoryUkid);
                            requestMap.put("productCodeUkid", productCodeUkid);
                            requestMap.put("transferQty", transferQty);
                            requestMap.put("transferContainerUkid", transferContainerUkid);
                            requestMap.put("transferContainerID", transferContainerID);
                            requestMap.put("userID", CommonData.getInstance().getUserId());
                            requestMap.put("fromTransferTaskUkid", fromTransferTaskUkid);
                            requestMap.put("locationTransferStatus", transferStatus);
                            requestMap.put("locationTransferType", locationTransferType);
                            requestMap.put("locationTransferNo", transferNo);
                            requestMap.put("programID", "PDA");
                            requestMap.put("workStationID", "App");
                            requestMap.put("startDateTime", startDateTime);
                            requestMap.put("ledgerUkid", (long) 0);
                            // The server is told whether this row belongs to the first save of the
                            // transfer.
                            requestMap.put("isFirstSave", isFirstSave);
                            requestMap.put("adjustUkid", adjustUKID);
                            requestMap.put("adjustNO", adjustNO);
                            requestMap.put("qualityType", qualityType);
                            requestMap.put("toStockID", 0);
                            requestMap.put("issueReason", issueReason);
                            requestMap.put("message", "");

                            String json = httpPostSync("SmLocationTransferWeb", "MoveTaskTransferInsert", requestMap);
                            //解析json串
                            ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<CanDoItemBean>>() {
                            }.getType());
                            // Stops at the first rejected row. Rows already inserted stay
                            // inserted and are taken off listData, the task is not marked saved,
                            // and the remaining rows are kept.
                            if (!responseBean.getData().isValue()) {
                                showWaringDialog("提交失败" + responseBean.getData().getOthervalue().getMessage());
                                return;
                            }
                            // A row with quantity 0 leaves isFirstSave true, while any positive
                            // quantity sets it false. For example, saving rows with 0 and then 5
                            // sends isFirstSave true for both, and the next save reuses the
                            // transfer with status 0 and an empty number.
                            isFirstSave = transferQty > 0 ? false : true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The row is taken off the shared list on the UI thread as
                                    // soon as the server accepts it.
                                    listData.remove(tempMoveCompleteInfo);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });

                        }
                        //更新listView和更改上一部进行修改的数据
                        currentMoveTaskInfo.setIsSave(true);
                        // From now on, each new location scan first writes a routing entry for the
                        // work just finished.
                        isFirstSacn = false;

                        // The start time for the next piece of work is fetched here, still on the
                        // worker thread.
                        startDateTime = serverDateTime();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Whatever rows are left are cleared before the next task is
                                // loaded.
                                listData.clear();
                                mAdapter.notifyDataSetChanged();
                                //获取下一条数据
                                getNextData();
                            }
                        });
                    }
                });
            }
        });
        // The list and adapter have to exist before getNextData and before any button or scan
        // callback uses them.
        listData = new ArrayList<>();
        mAdapter = new QuickAdapter(R.layout.order_2_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        //获取数据
        getNextData();
        //生成开始工作日期
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                // The server time is fetched on a worker thread. Until it returns, startDateTime
                // stays "".
                startDateTime = serverDateTime();
            }
        });
    }

    /**
     * Handles replies to httpPost calls. Type 0 is the putaway list for submit, type 1 is the
     * available quantity loaded by getNextData, and type 2 is the available quantity checked when
     * a destination container is accepted.
     */
    @Override
    protected void onSucceed(String json, int requestType) {
        super.onSucceed(json, requestType);
        //处理返回信息
        if (requestType == 0) {
            ResponseBean<ArrayList<TransferInfo>> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<ArrayList<TransferInfo>>>() {
            }.getType());
            // Stack sequence numbers are given from 1 in the order the server returned the rows,
            // so three rows get 1, 2 and 3.
            Integer tempSSQ = 1;
            ArrayList<TransferInfo> transferInfoList = responseBean.getData();
            for (TransferInfo info : transferInfoList) {
                info.setSTACK_SEQ(tempSSQ++);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("totalTransfriInfoList", transferInfoList);
            // The list is passed to PutAwayActivity under the key "totalTransfriInfoList".
            startActivity(PutAwayActivity.class, bundle, false);
        } else if (requestType == 1) {
            ResponseBean<String> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<String>>() {
            }.getType());
            // Replaces the planned quantity shown by getNextData with the server's current
            // available quantity.
            canUseQtyTextView.setText(String.valueOf(responseBean.getData()));
        } else {
            ResponseBean<String> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<String>>() {
            }.getType());
            // Type 2 also shows the fresh available quantity before it checks the operator's
            // quantity against it.
            canUseQtyTextView.setText(responseBean.getData());
            MoveCompleteInfo moveCompleteInfo = null;
            Integer qtySum = 0;
            Boolean isExists = false;
            // Adds up the quantities already listed for all containers and keeps the last row
            // matching this new container, so the same container gets its quantity increased
            // rather than a second row.
            String qtyText = moveDownQtyEditText.getText() == null ? "" : moveDownQtyEditText.getText().toString();
            if (qtyText.isEmpty()) {
                showWaringDialog("请输入正确的数量");
                return;
            }
            Integer movedQty = Integer.valueOf(qtyText);
            for (MoveCompleteInfo info : listData) {
                qtySum = qtySum + info.getMovedQty();
                if (info.getNewContainerId().equals(newContainerID)) {
                    isExists = true;
                    moveCompleteInfo = info;
                }
            }

            // The comparison uses the quantities already listed plus the one being added now.
            // With 3 listed, 2 typed and 4 available, it fails.
            if (qtySum + movedQty > Integer.parseInt(responseBean.getData())) {
                showWaringDialog("你所输入的下架的总数量大于系统数量");
                return;
            }

            // A new destination container gets a new row. A repeated one has the typed quantity
            // added to its existing row.
            if (!isExists) {//集合中不存在相同新容器的数量信息
                MoveCompleteInfo info = new MoveCompleteInfo();
                info.setNewContainerId(newContainerID);
                info.setMovedQty(movedQty);
                info.setNewContainerUkid(newContainerUkid);
                listData.add(info);
            } else {//相同的新容器增加移动数量
                moveCompleteInfo.setMovedQty(moveCompleteInfo.getMovedQty() + movedQty);
            }
            //更改提示信息
            scanCodeInputView.setHint("商品条码");
            //获取焦点
            scanCodeInputView.becomeFocus();
            //清空扫码框
            scanCodeInputView.clearText();
            //颜色修改
            productCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
            newContainerTextView.setBackground(getResources().getDrawable(R.drawable.textview_border));
            newContainerTextView.setText(newContainerID);
            // Clearing the destination fields and these two flags returns the scan listener to the
            // product step.
            newContainerID = "";
            newContainerTextView.setText("");
            moveDownQtyEditText.setText("");
            scanedNewContainerID = false;
            scanedProductCode = false;

            // Refreshes the list so the new or grown row is shown.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取新容器Ukid
     */
    private void newContainerUKIDService() {
        // Runs two checks in sequence on a worker thread. First the destination code is resolved
        // to a ukid, and 0 rejects it. Then isCanDownShelves is asked whether that container may
        // take this task's quality, lot and product. When both pass, the available quantity is
        // requested as type 2, whose reply adds the row.
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> requestMap = new HashMap<>();
                requestMap.put("containerID", newContainerID);
                requestMap.put("stockID", CommonData.getInstance().getStockId());
                String json = httpPostSync("PrReceiptShelvesWeb", "GetContainerUkid", requestMap);
                //解析json串
                ResponseBean<Long> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<Long>>() {
                }.getType());
                newContainerUkid = responseBean.getData();
                // A ukid of 0 means the server found no container for the scanned code.
                if (newContainerUkid == 0) {//容器编码不正确
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showWaringDialog("你扫入的容器不正确");
                            scanCodeInputView.clearText();
                            scanCodeInputView.becomeFocus();
                        }
                    });
                    return;
                }
                //判断容器是否可以放入下架
                Map<String, Object> requestMap1 = new HashMap<>();
                requestMap1.put("containerID", newContainerID);
                requestMap1.put("qualtity", currentMoveTaskInfo.getQUALITY_TYPE());
                requestMap1.put("lotUkid", currentMoveTaskInfo.getLOT_UKID());
                requestMap1.put("productCodeUkid", currentMoveTaskInfo.getPRODUCT_CODE_UKID());
                requestMap1.put("outMessage", "");
                String json1 = httpPostSync("SmLocationTransferWeb", "isCanDownShelves", requestMap1);
                //解析json串
                ResponseBean<CanDoItemBean> responseBean1 = mGson.fromJson(json1, new TypeToken<ResponseBean<CanDoItemBean>>() {
                }.getType());
                // Acceptance needs both a response code of 0 and a true value. In any other case
                // the server's outMessage is shown and the scan box is cleared.
                if (responseBean1.getCode() == 0 && responseBean1.getData().isValue()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A quantity of exactly "0" needs confirmation first. Answering 否 does
                            // nothing, so the destination is not accepted and the next scan is
                            // treated as a destination again.
                            if (moveDownQtyEditText.getText().toString().equals("0")) {
                                AlertDialog.Builder youziDialog = new AlertDialog.Builder(mContext);
                                youziDialog.setTitle("系统提示：").setMessage("下架数量等于0，是否继续操作？");
                                youziDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Map<String, Object> requestMap = new HashMap<>();
                                        requestMap.put("stockID", CommonData.getInstance().getStockId());
                                        requestMap.put("locationInventoryUkid", currentMoveTaskInfo.getLOCATION_INVENTORY_UKID());
                                        httpPost("SmLocationTransferWeb", "GetInventoryQtyAble", requestMap, 2, true);
                                    }
                                });
                                youziDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                youziDialog.create().show();
                                return;
                            }
                            Map<String, Object> requestMap = new HashMap<>();
                            requestMap.put("stockID", CommonData.getInstance().getStockId());
                            requestMap.put("locationInventoryUkid", currentMoveTaskInfo.getLOCATION_INVENTORY_UKID());
                            httpPost("SmLocationTransferWeb", "GetInventoryQtyAble", requestMap, 2, true);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showWaringDialog(responseBean1.getData().getOthervalue().getOutMessage());
                            scanCodeInputView.clearText();
                            scanCodeInputView.becomeFocus();
                        }
                    });

                }
            }
        });
    }

    /**
     * 根据库位获取容器等的相关信息
     */
    private void startLocationCodeService() {
        // Runs on a worker thread. After the first save, it first records a routing entry with
        // code "LK0015", quantity 0 and the last detail ukid, then restarts startDateTime. It then
        // checks the scanned location against the current task and decides whether a container
        // scan is needed.
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                if (!isFirstSacn) {
                    //写开始工作历程
                    Map<String, Object> requestMap = new HashMap<>();
                    requestMap.put("stockID", CommonData.getInstance().getStockId());
                    requestMap.put("userID", CommonData.getInstance().getUserId());
                    requestMap.put("startDateTime", startDateTime);
                    requestMap.put("relatedOrderUkid", 0);
                    requestMap.put("relatedDetailUkid", transferDetaikUkidTemp);
                    requestMap.put("productCodeUkid", currentMoveTaskInfo.getPRODUCT_CODE_UKID());
                    requestMap.put("qty", 0);
                    requestMap.put("routingCode", "LK0015");
                    String json = httpPostSync("SmLocationTransferWeb", "AddWorkingRoutingByCollege", requestMap);
                    // The routing reply is only printed and is not checked.
                    System.out.println(json);
                    startDateTime = serverDateTime();
                }
                //获取库位起始结束信息
                Map<String, Object> requestMap = new HashMap<>();
                requestMap.put("locationCode", startLocationCode);
                String json = httpPostSync("PrReceiptShelvesWeb", "GetStartEndLocation", requestMap);
                //解析json串

                ResponseBean<List<StartEndLocationBean>> responseBean = mGson.fromJson(json, new TypeToken<ResponseBean<List<StartEndLocationBean>>>() {
                }.getType());
                // This local listData hides the field of the same name, so the pending rows are
                // not touched here.
                List<StartEndLocationBean> listData = responseBean.getData();
                if (listData == null || listData.size() == 0) {
                    showWaringDialog("你扫入的库位任意码不正确");
                } else {
                    //判断库位是否正确
                    if (listData != null && listData.size() > 0 && listData.get(0).getSTART_LOCATION_CODE().equals(currentMoveTaskInfo.getSTART_LOCATION_CODE())
                            && listData.get(0).getEND_LOCATION_CODE().equals(currentMoveTaskInfo.getEND_LOCATION_CODE())) {
                        scanedStartLocationCode = true;
                        //获取库位容器相关信息
                        Map<String, Object> requestMap1 = new HashMap<>();
                        requestMap1.put("locationGroupUkid", listData.get(0).getLOCATION_GROUP_UKID());
                        //获取库位容器相关信息
                        String json1 = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", requestMap1);
                        //解析json串
                        ResponseBean<List<StartEndLocationBean>> responseBean1 = mGson.fromJson(json1, new TypeToken<ResponseBean<List<StartEndLocationBean>>>() {
                        }.getType());
                        // When the location group has no containers, the container step is marked
                        // done and the next scan is read as a product code.
                        if ((responseBean1.getData() == null) || responseBean1.getData().size() == 0) {
                            scanedContainerID = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    scanCodeInputView.setHint("商品条码");

                                    //修改底色
                                    locationTextView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                                    locationFloorTextView.setTextColor(getResources().getColor(R.color.color_030423));
                                    locationFloorTextView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                                    productCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    scanCodeInputView.setHint("库位容器码");

                                    //修改底色
                                    locationTextView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                                    locationFloorTextView.setTextColor(getResources().getColor(R.color.color_030423));
                                    locationFloorTextView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                                    containerCodeTextView.setBackground(getResources().getDrawable(R.drawable.textview_border_scaned));
                                }
                            });
                        }
                    } else {
                        showWaringDialog("你扫入的库位任意码不正确");
                    }
                }
                // On every outcome, the scan box is cleared and refocused at the end.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanCodeInputView.clearText();
                        scanCodeInputView.becomeFocus();
                    }
                });
            }
        });
    }

    /**
     * 获取下一条待下架的信息
     */
    private void getNextData() {
        //判断集合是否为空
        if (moveTaskInfoList == null) {
            return;
        }
        //有数据重新初始化
        if (moveTaskInfoList.get(0).getLOCATION_TRANSFER_TYPE() == null) {
            locationTransferType = "1";
        } else {
            locationTransferType = moveTaskInfoList.get(0).getLOCATION_TRANSFER_TYPE();
        }


        currentMoveTaskInfo = null;
        Integer leftQtySum = 0;

        // The first unsaved task becomes current, and leftQtySum adds up PLAN_QTY over every
        // unsaved task, the current one included, skipping nulls. For example, unsaved tasks with
        // 5, null and 3 give 8.
        for (MoveTaskInfo info : moveTaskInfoList) {
            if (info.getIsSave() == null || !info.getIsSave()) {
                if (currentMoveTaskInfo == null) {
                    currentMoveTaskInfo = info;
                }
                if (info.getPLAN_QTY() != null) {
                    leftQtySum = leftQtySum + info.getPLAN_QTY();
                }
            }
        }

        if (currentMoveTaskInfo != null) {
            Map<String, Object> requestMap1 = new HashMap<>();
            requestMap1.put("stockID", CommonData.getInstance().getStockId());
            requestMap1.put("locationInventoryUkid", currentMoveTaskInfo.getLOCATION_INVENTORY_UKID());
            // The reply arrives in onSucceed as type 1 and overwrites the planned quantity that is
            // shown a few lines below.
            httpPost("SmLocationTransferWeb", "GetInventoryQtyAble", requestMap1, 1, true);
            scanCodeInputView.setHint("库位码");
            //赋值
            String startLocationCode = currentMoveTaskInfo.getSTART_LOCATION_CODE();
            String endLocationCode = currentMoveTaskInfo.getEND_LOCATION_CODE();
            String locationTextView1 = "";

            // The location text is built from fixed character positions, so both codes need at
            // least 11 characters and the floor needs 12. For example, start "AB0012XY0031" and
            // end "AB0012XY0091" give "0012行003~009分", and the floor becomes "1层".
            locationTextView1 = startLocationCode.substring(2, 6) + "行" +
                    startLocationCode.substring(8, 11) + "~" + endLocationCode.substring(8, 11) + "分";
            // Only leading '0' characters are dropped, so "0012行…" becomes "12行…". The 行 character
            // ends the loop even when the row part is all zeros.
            int index = 0;
            while (true) {
                if (!locationTextView1.substring(index, index + 1).equals("0")) {
                    break;
                }
                index++;
            }
            locationTextView.setText(locationTextView1.substring(index));
            locationFloorTextView.setText(startLocationCode.substring(11, 12) + "层");
            //  .容器
            containerCodeTextView.setText(currentMoveTaskInfo.getCONTAINER_ID());
            //  .商品条码
            productCodeTextView.setText(currentMoveTaskInfo.getPRODUCT_CODE());
            //  .合格
            qualityTextView.setText(QualityType.getQualifiedName(currentMoveTaskInfo.getQUALITY_TYPE()));
            //  .商品名称
            skuTextView.setText(currentMoveTaskInfo.getSKU_NAME());
            //  .批次
            batchTextView.setText(currentMoveTaskInfo.getLOT_NO());
            //  .可用数量
            canUseQtyTextView.setText(String.valueOf(currentMoveTaskInfo.getPLAN_QTY()));
            //  .剩余数量
            leftQtyTextView.setText(String.valueOf(leftQtySum));
            //  .下架数量
            moveDownQtyEditText.setText(String.valueOf(currentMoveTaskInfo.getPLAN_QTY() != null ? currentMoveTaskInfo.getPLAN_QTY() : "0"));
            // Resetting all four flags makes the next scan a location code again.
            scanedContainerID = false;
            scanedNewContainerID = false;
            scanedProductCode = false;
            scanedStartLocationCode = false;

        } else {
            // When no unsaved task is left, the done dialog is shown and the activity closes.
            showOKDialog("下架已完成");
            finish();
        }
    }


    @Override
    protected CodeInputView getCodeInputView() {
        // Gives the base scan activity the scan box to feed scanned codes into.
        return scanCodeInputView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger lift, the soft keyboard is hidden when an EditText has focus and the touch
        // landed outside it. The event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch X and Y with the field's rectangle taken from getLocationInWindow. Strict
     * comparisons mean a touch exactly on an edge counts as outside. A focused view that is not an
     * EditText never hides the keyboard.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {

                return true;
            }
        }
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private void hideSoftInput(IBinder token) {
        // A null token, such as from a detached view, leaves the keyboard as it is.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // Returns null, so the base activity gets no list of input views from this screen.
        return null;
    }

    /**
     * Shows each pending row's container id and quantity. It remembers the last tapped row by
     * container id, and the delete button uses that id.
     */
    class QuickAdapter extends BaseQuickAdapter<MoveCompleteInfo, BaseViewHolder> {

        /**
         * Holds the view of the last tapped row, so its highlight can be cleared when another row
         * is tapped.
         */
        private View selectView;
        private String selectContainerId;

        public QuickAdapter(int layoutResId, ArrayList<MoveCompleteInfo> data) {
            super(layoutResId, data);
        }

        public String getSelectContainerId() {
            return selectContainerId;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MoveCompleteInfo item) {
            baseViewHolder.setText(R.id.text1, item.getNewContainerId());
            baseViewHolder.setText(R.id.text2, String.valueOf(item.getMovedQty()));
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The previous row goes back to white before the newly tapped row is
                    // highlighted.
                    if (selectView != null) {
                        selectView.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    // The selection is kept by container id rather than position. Delete therefore
                    // removes the first row with that id, even after rows have moved.
                    selectContainerId = item.getNewContainerId();
                    selectView = view;
                    view.setBackgroundColor(getResources().getColor(R.color.color_ffb21b));
                }
            });
        }
    }
}
