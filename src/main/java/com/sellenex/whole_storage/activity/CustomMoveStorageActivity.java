/*
 * Runs a scanner flow for taking goods off a location during a free move, using one scan field in
 * stages. Whichever of the location, product or container rows still has right type 1 decides how
 * the next scan is read. Each stage posts to the server with its own request code (0 location, 1
 * product, 2 container, 3 save, 4 put-away list), and onSucceed moves to the next stage by setting
 * rows to right type 2 and changing the scan hint. Confirmed containers and quantities collect in
 * transferInfoList, which the inner adapter shows. Saving sends that list and stores the returned
 * transfer key in shared preferences, so a later launch reopens the put-away list for it.
 */
package com.sellenex.whole_storage.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.product_code.CutProductBean;
import com.sellenex.base_business.product_code.ProductCodeUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.SharedPreferencesHelper;
import com.sellenex.base_function.ToastUtils;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.whole_storage.R;
import com.sellenex.whole_storage.bean.LotBean;
import com.sellenex.whole_storage.bean.OwnerInfo;
import com.sellenex.whole_storage.bean.StartEndLocationInfo;
import com.sellenex.whole_storage.bean.TransferInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:自由移货下架
 */

@Route(path = "/Transfer/CustomMoveStorageActivity")
public class CustomMoveStorageActivity extends BaseScanCodeActivity {

    /**
     * Shared by all stages; its hint tells the operator which code the current stage expects.
     */
    private CodeInputView scanCodeInputView;//扫码输入框
    /**
     * Right type 1 on this row means the location stage is still open; the scan listener checks it
     * first, so once a save resets it to 1 the next scan is read as a location again.
     */
    private SingleRowTextView locationStartCodeTextView;
    private SingleRowTextView locationEndCodeTextView;
    /**
     * Right type 1 means the product stage is next; it becomes 2 once the product reply yields an
     * owner.
     */
    private SingleRowTextView productCodeTextView;
    /**
     * Switches between 1 and 2 for each container: 2 after the server confirms a container, back
     * to 1 once its quantity is recorded.
     */
    private SingleRowTextView containerCodeTextView;
    private SingleChooseTextView ownerChooseTextView;
    private SingleChooseTextView batchCodeChooseTextView;
    private SingleRowTextView systemQuantityTextView;
    private SingleRowEditView soldOutQuantityEditView;
    /**
     * When checked, each confirmed container is recorded with quantity 1 at once, without waiting
     * for quantity input.
     */
    private Switch defaultOneSwitch;
    private BottomThreeItemView bottomThreeItemView;
    private RecyclerView mRecyclerView;
    /**
     * Owners from the product reply; the whole list is handed to the owner chooser screen.
     */
    private List<OwnerInfo> ownerInfoList;
    private List<LotBean> lotBeanList;
    /**
     * Rows to be saved, one per container UKID; the adapter is bound to this same list, so each
     * change is followed by notifyDataSetChanged.
     */
    private List<TransferInfo> transferInfoList;
    private Context context;

    @Override
    protected int getContentLayoutId() {
        return R.layout.custom_move_down_activity;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * Keeps locationTransferUkid between launches of this screen.
     */
    private SharedPreferencesHelper helper;

    @Override
    protected void initContentView(View view) {
        context = this;
        mTitleText.setText("移货下架");

        scanCodeInputView = (CodeInputView) findViewById(R.id.scan_code);
        locationStartCodeTextView = (SingleRowTextView) findViewById(R.id.location_start_code);
        locationEndCodeTextView = (SingleRowTextView) findViewById(R.id.location_end_code);
        productCodeTextView = (SingleRowTextView) findViewById(R.id.product_code);
        ownerChooseTextView = (SingleChooseTextView) findViewById(R.id.owner_id);
        batchCodeChooseTextView = (SingleChooseTextView) findViewById(R.id.batch_code);
        containerCodeTextView = (SingleRowTextView) findViewById(R.id.container_code);
        systemQuantityTextView = (SingleRowTextView) findViewById(R.id.system_quantity);
        soldOutQuantityEditView = (SingleRowEditView) findViewById(R.id.sold_out_quantity);
        defaultOneSwitch = (Switch) findViewById(R.id.default_one);
        bottomThreeItemView = (BottomThreeItemView) findViewById(R.id.bottom_three_item_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        // Built before the adapter below, which is bound to this same list instance.
        transferInfoList = new ArrayList<TransferInfo>();
        helper = new SharedPreferencesHelper(this);

        ownerChooseTextView.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                //启动选择货主界面
                Bundle bundle = new Bundle();
                bundle.putSerializable("listData", (ArrayList) ownerInfoList);
                Intent intent = new Intent(CustomMoveStorageActivity.this, CustomMoveStorageChooseOwnerActivity.class);
                intent.putExtras(bundle);
                // Request code 0 is matched in onActivityResult, which takes the returned owner
                // and resets the lot to that owner's first lot.
                startActivityForResult(intent, 0);
            }
        });
        batchCodeChooseTextView.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                //启动选择批次界面
                if (selectOwner == null) {
                    // No owner exists until a product reply arrives or an owner is chosen, so the
                    // lot chooser is blocked with the product-code prompt.
                    showWaringDialog("请先输入商品编码");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("listData", (ArrayList<LotBean>) selectOwner.getListLot());
                Intent intent = new Intent(CustomMoveStorageActivity.this, CustomMoveStorageChooseLotActivity.class);
                intent.putExtras(bundle);
                // Request code 1 brings the chosen lot back to onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        scanCodeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String codeText, int inputId) {

                // Branches are tried in the order location, product, container, so an earlier
                // unfinished stage always takes the scan; each branch only sends a request, and
                // the stage moves on in onSucceed.
                if (locationStartCodeTextView.getRightType() == 1) {//库位码
                    //判断扫入的的码是否是12位的
                    if (scanCodeInputView.getInputText().length() != 12) {
                        // Only the length is checked here; the server decides whether the 12
                        // characters name a real location.
                        showWaringDialog("库位码必须12位");
                        return false;
                    }
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("locationCode", scanCodeInputView.getInputText());
                    maps.put("message", "");
                    // Request code 0; an empty message is sent with each call, and the server
                    // reports errors back through othervalue.message.
                    httpPost("SwPickingNewAndroidWeb",
                            "CustomMoveScanLocationCode", maps, 0, true);//库位码


                } else if (productCodeTextView.getRightType() == 1) {//商品条码

                    //判断输入框的内容，是否为空，如果为空，需要进行警告
                    if (scanCodeInputView.getInputText().length() == 0) {
                        showWaringDialog("请扫入商品条码");
                        scanCodeInputView.becomeFocus();
                        scanCodeInputView.clearText();
                        return false;
                    }

                    // The scanned barcode is resolved first, scoped by type P and the location
                    // group from the location reply; the callback then builds the product request
                    // from the owner and product code in the resolved bean.
                    ProductCodeUtils productCodeUtils = new ProductCodeUtils();
                    HashMap<String, Object> conditiones = new HashMap<>();
                    conditiones.put("type", "P");
                    conditiones.put("relatedUkid", locationGrpUkid);
                    productCodeUtils.getCutProductCode(CustomMoveStorageActivity.this, scanCodeInputView.getInputText(), "0", conditiones, true, new ProductCodeUtils.OnProductCodeGetListener() {
                        @Override
                        public void onGetFinish(int errorCode, CutProductBean cutProductBean, String msg) {
                            Map<String, Object> maps = new HashMap<>();
                            maps.put("locationGrpUkid", locationGrpUkid);
                            maps.put("message", "");
                            maps.put("ownerId", cutProductBean.getOWNER_ID());
                            maps.put("productCode", cutProductBean.getPRODUCT_CODE());
                            // Request code 1; its reply fills the owner and lot selectors.
                            httpPost("SwPickingNewAndroidWeb",
                                    "CustomMoveScanProductCode", maps, 1, true);//商品条码
                        }
                    });

                } else if (containerCodeTextView.getRightType() == 1) {//容器码

                    // selectLot is set by the product reply only when the first owner has lots, or
                    // by the choosers; without it the container request has no lot to name.
                    if (selectLot == null) {
                        showWaringDialog("请选择批次");
                        return false;
                    }
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("containerId", scanCodeInputView.getInputText());
                    maps.put("lotUkid", selectLot.getLOT_UKID());
                    maps.put("message", "");
                    maps.put("productCodeUkid", selectOwner.getPRODUCT_CODE_UKID());
                    maps.put("qulityType", qualityType);
                    maps.put("stockID", CommonData.getInstance().getStockId());
                    // Request code 2; the reply carries the container's UKID, which
                    // insertTransferInfo uses to merge rows.
                    httpPost("SwPickingNewAndroidWeb",
                            "CustomMoveScanContainerId", maps, 2, true);//容器码
                }

                return false;
            }
        });

        defaultOneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Locking the quantity field while the switch is on keeps the value at the 1
                // written below, which insertTransferInfo then parses.
                soldOutQuantityEditView.getEt_editText().setEnabled(!isChecked);
                if (isChecked) {
                    soldOutQuantityEditView.setInputText("1");
                    soldOutQuantityEditView.cancelFocus();
                }
            }
        });


        soldOutQuantityEditView.setOnInputListener(new SingleRowEditView.OnSingleRowEditViewInputListener() {
            @Override
            public boolean onFinishInput(String codeText, int inputId) {
                // Both rows must be filled before a typed quantity is recorded, because
                // insertTransferInfo reads the container text and containerUkid.
                if (productCodeTextView.getCoreText() == null || productCodeTextView.getCoreText().equals("")) {
                    showWaringDialog("请先输入商品编码");
                    return false;
                }
                if (containerCodeTextView.getCoreText() == null || containerCodeTextView.getCoreText().equals("")) {
                    showWaringDialog("请先输入容器码");
                    return false;
                }
                //数量记录到列表
                insertTransferInfo();
                return false;
            }
        });

        bottomThreeItemView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                // Removes the row last tapped in the list; with nothing tapped, the button does
                // nothing.
                if (selectTransferInfo != null) {
                    transferInfoList.remove(selectTransferInfo);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onClickMiddleBtn() {
                //查询上架列表，结果返回后跳到上架界面
                Map<String, Object> maps = new HashMap<>();
                maps.put("stockID", CommonData.getInstance().getStockId());
                maps.put("locationTransferUkid", locationTransferUkid);
                // Request code 4; onSucceed numbers the returned rows and opens PutAwayActivity
                // with them.
                httpPost("SmLocationTransferWeb",
                        "GetTransferUpList", maps, 4, true);
            }

            @Override
            public void onClickRightBtn() {
                if (transferInfoList.size() == 0) {
                    showWaringDialog("托盘列表不能为空");
                    return;
                }
                // The lot is needed because its location inventory key is sent with the save.
                if (selectLot == null) {
                    showWaringDialog("请选择批次");
                    return;
                }
                //提交下架数据
                Map<String, Object> maps = new HashMap<>();
                maps.put("StockID", CommonData.getInstance().getStockId());
                maps.put("UserID", CommonData.getInstance().getUserId());
                maps.put("_dt", transferInfoList);
                // isFirstSave is true only while locationTransferUkid still holds its initial "0";
                // after a successful save it holds the key the server returned.
                maps.put("isFirstSave", "0".equals(locationTransferUkid));
                maps.put("locationInventoryUkid", selectLot.getLOCATION_INVENTORY_UKID());
                maps.put("locationTransferUkid", locationTransferUkid);
                maps.put("message", "");
                maps.put("qualityType", qualityType);
                // Request code 3.
                httpPost("SwPickingNewAndroidWeb",
                        "CustomMoveSave", maps, 3, true);
            }
        });


        //显示VIEW
        mAdapter = new QuickAdapter(R.layout.order_2_item, transferInfoList);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        // A key left in shared preferences by an earlier save means its put-away list is requested
        // straight away, and the reply opens PutAwayActivity.
        if (EmptyUtils.notEmpty(helper.getValue("locationTransferUkid"))) {
            locationTransferUkid = helper.getValue("locationTransferUkid");
            Map<String, Object> maps = new HashMap<>();
            maps.put("stockID", CommonData.getInstance().getStockId());
            maps.put("locationTransferUkid", locationTransferUkid);
            httpPost("SmLocationTransferWeb",
                    "GetTransferUpList", maps, 4, true);
        }
    }

    //数据跟新
    private QuickAdapter mAdapter;

    @Override
    protected void onSucceed(String result, int requestCode) {
        // requestCode tells which stage this reply belongs to; each branch parses result with its
        // own response type.
        super.onSucceed(result, requestCode);

        if (requestCode == 0) {//扫描库位码后返回的数据

            ResponseBean<JSONObject> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<JSONObject>>() {
            }.getType());
            JSONObject othervalue = responseBean.getData().getJSONObject("othervalue");

            // A non-null othervalue.message marks a failed location lookup; otherwise only the
            // first row of value._dt is used, giving the location group and the start and end
            // codes.
            if (othervalue.getString("message") != null) {
                showWaringDialog("你扫入的库位任意码不正确");
            } else {

                JSONArray jsonArray = responseBean.getData().getJSONObject("value").getJSONArray("_dt");
                if (jsonArray != null && jsonArray.size() > 0) {
                    StartEndLocationInfo startEndLocationInfo = jsonArray.getJSONObject(0).toJavaObject(StartEndLocationInfo.class);
                    locationGrpUkid = startEndLocationInfo.getLOCATION_GROUP_UKID();
                    // qualityType from this reply replaces the default Q and is sent with the
                    // container and save requests.
                    qualityType = responseBean.getData().getJSONObject("value").getString("qualityType");
                    locationStartCodeTextView.setCoreText(startEndLocationInfo.getSTART_LOCATION_CODE());
                    locationEndCodeTextView.setCoreText(startEndLocationInfo.getEND_LOCATION_CODE());
                    // Setting both location rows to 2 closes the location stage, so the next scan
                    // falls to the product branch.
                    locationStartCodeTextView.setRightType(2);
                    locationEndCodeTextView.setRightType(2);
                    scanCodeInputView.setHint("商品条码");
                } else {
                    showWaringDialog("你扫入的库位任意码不正确");
                }
            }
            // The field regains focus and is cleared whether the lookup succeeded or not.
            scanCodeInputView.becomeFocus();
            scanCodeInputView.clearText();


        } else if (requestCode == 1) {

            ResponseBean<JSONObject> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<JSONObject>>() {
            }.getType());
            if (responseBean.getData() != null) {
                JSONObject value = responseBean.getData().getJSONObject("value");
                JSONObject othervalue = responseBean.getData().getJSONObject("othervalue");
                if (othervalue.getString("message") != null) {
                    showWaringDialog(othervalue.getString("message"));
                    return;
                }
                // Only the first owner and its first lot are chosen automatically; the operator
                // can change either through the choosers.
                ownerInfoList = value.getJSONArray("ListOwner").toJavaList(OwnerInfo.class);
                // Shows the raw scanned text, read before the field is cleared below.
                productCodeTextView.setCoreText(scanCodeInputView.getInputText());
                if (ownerInfoList.size() > 0) {
                    selectOwner = ownerInfoList.get(0);
                    // Set as soon as an owner exists, so the next scan is read as a container even
                    // when the first owner has no lots.
                    productCodeTextView.setRightType(2);
                    if (selectOwner.getListLot() != null && selectOwner.getListLot().size() > 0) {//货主选定后，将选项列表记录下来
                        lotBeanList = selectOwner.getListLot();
                        selectLot = lotBeanList.get(0);
                        scanCodeInputView.setHint("容器码");
                        setOwnerLotLabel();
                    } else {
                        showWaringDialog("货主对应的商品库存信息不存在");
                    }
                } else {
                    showWaringDialog("货主数据不正确");
                }

            }
            scanCodeInputView.becomeFocus();
            scanCodeInputView.clearText();

        } else if (requestCode == 2) {
            ResponseBean<JSONObject> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<JSONObject>>() {
            }.getType());
            if (responseBean.getData() != null) {
                JSONObject othervalue = responseBean.getData().getJSONObject("othervalue");
                String message = othervalue.getString("message");
                if (message != null) {
                    showWaringDialog(message);
                } else {
                    scanCodeInputView.setHint("数量");
                    // value is the container's UKID as a number; insertTransferInfo matches rows
                    // by its string form.
                    containerUkid = responseBean.getData().getLong("value");
                    containerCodeTextView.setCoreText(scanCodeInputView.getInputText());
                    containerCodeTextView.setRightType(2);
                    // With the switch on, the quantity field already holds 1, so the row is
                    // recorded with no further input.
                    if (defaultOneSwitch.isChecked()) {
                        insertTransferInfo();
                    } else {
                        soldOutQuantityEditView.becomeFocus();
                    }
                }
            }

            // The scan field is cleared whether or not the container was accepted.
            scanCodeInputView.clearText();
        } else if (requestCode == 3) {//数据提交后

            ResponseBean<PublicResponseItemBean<String, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<String, OtherValueMsg>>>() {
            }.getType());
            if (responseBean.getData() != null) {
                String message = responseBean.getData().getOthervalue().getMessage();
                // Here an empty message also counts as success, whereas the scan replies treat any
                // non-null message as an error.
                if (EmptyUtils.notEmpty(message)) {
                    showWaringDialog(message);
                    return;
                }

                ToastUtils.showToast(context, "下架成功");
                scanCodeInputView.setHint("库位码");
                // value is the transfer key; storing it makes isFirstSave false for the next save
                // and lets the put-away list be fetched, also after a restart.
                locationTransferUkid = responseBean.getData().getValue();
                helper.putValue("locationTransferUkid",locationTransferUkid);
                transferInfoList.clear();
                mAdapter.notifyDataSetChanged();
                locationStartCodeTextView.setCoreText("");
                locationEndCodeTextView.setCoreText("");
                productCodeTextView.setCoreText("");
                systemQuantityTextView.setCoreText("");
                ownerChooseTextView.setChooseText("");
                batchCodeChooseTextView.setChooseText("");
                // Location and product rows go back to 1; the container row is already 1 after its
                // last insert, and the location branch is checked first, so the next scan starts a
                // new location.
                locationStartCodeTextView.setRightType(1);
                locationEndCodeTextView.setRightType(1);
                productCodeTextView.setRightType(1);
                selectLot = null;
                selectOwner = null;
            }
            scanCodeInputView.becomeFocus();

        } else if (requestCode == 4) {//上架列表，跳到上架界面
            ResponseBean<ArrayList<TransferInfo>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<TransferInfo>>>() {
            }.getType());
            if (responseBean.getData() != null) {

                ArrayList<TransferInfo> transfriInfoList = responseBean.getData();
                // STACK_SEQ is numbered from 1 in the order the server returned the rows; for
                // example, three rows get 1, 2 and 3.
                Integer cunt = 1;
                for(TransferInfo info : transfriInfoList){
                    info.setSTACK_SEQ(cunt++);
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("totalTransfriInfoList", transfriInfoList);
                startActivity(PutAwayActivity.class, bundle, false);

            }
        }
    }

    /**
     * Row last tapped in the list; the left bottom button removes it.
     */
    private TransferInfo selectTransferInfo;

    /**
     * Binds each TransferInfo to the order_2_item layout and keeps one row highlighted.
     */
    class QuickAdapter extends BaseQuickAdapter<TransferInfo, BaseViewHolder> {

        public QuickAdapter(int layoutResId, List<TransferInfo> data) {
            super(layoutResId, data);
        }

        /**
         * The highlighted row view; each tap resets the previous one to white, so only one row is
         * highlighted at a time.
         */
        private View selectView;

        @Override
        protected void convert(BaseViewHolder helper, TransferInfo item) {
            helper.setText(R.id.text1, item.getTRANSIT_CONTAINER_ID());
            // A null quantity is shown as 0.
            helper.setText(R.id.text2, item.getTRANSFER_QTY() == null ? "0" : item.getTRANSFER_QTY().toString());
            // Reset to white on every bind because row views are recycled and may still carry the
            // highlight colour.
            helper.setBackgroundColor(R.id.container_layout, Color.parseColor("#ffffff"));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectView != null) {
                        selectView.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    selectTransferInfo = item;
                    selectView = v;
                    v.setBackgroundColor(getResources().getColor(R.color.color_ffb21b));

                }
            });
        }
    }

    //需要记录当前的货主，批次，等选择信息
    private LotBean selectLot;
    /**
     * Current owner, set from the product reply or the owner chooser and cleared after a save; the
     * product and lot steps read from it.
     */
    private OwnerInfo selectOwner;
    /**
     * UKID of the last container the server confirmed; insertTransferInfo reads it to key and
     * merge rows.
     */
    private Long containerUkid;
    /**
     * Default quality type, replaced by the location reply.
     */
    private String qualityType = "Q";
    /**
     * Location group from the location reply; it scopes the barcode lookup and the product
     * request.
     */
    private Long locationGrpUkid;
    /**
     * "0" means no transfer has been saved yet; the save request derives isFirstSave from it.
     */
    private String locationTransferUkid = "0";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the presence of returned data decides whether a selection changes; the labels are
        // refreshed in every case below.
        if (requestCode == 0) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                selectOwner = (OwnerInfo) bundle.getSerializable("item");
                // A newly chosen owner replaces the lot with its own first lot, or null when it
                // has none, so a lot of the previous owner is never kept.
                lotBeanList = selectOwner.getListLot();
                selectLot = (lotBeanList != null && lotBeanList.size() > 0) ? lotBeanList.get(0) : null;
            }
        } else if (requestCode == 1) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                selectLot = (LotBean) bundle.getSerializable("item");
            }
        }
        setOwnerLotLabel();
    }

    /**
     * Shows the owner's full name, the lot number and the lot's available quantity; a missing
     * owner or lot is skipped, and a null lot number or quantity shows as empty or 0.
     */
    private void setOwnerLotLabel() {//设置货主标签

        if (selectOwner != null) {
            ownerChooseTextView.setChooseText(selectOwner.getFULL_NAME());
        }
        if (selectLot != null) {
            batchCodeChooseTextView.setChooseText(selectLot.getLOT_NO() == null ? "" : selectLot.getLOT_NO().toString());
            systemQuantityTextView.setCoreText(selectLot.getQTY_AVAILABLE() == null ? "0" : selectLot.getQTY_AVAILABLE().toString());
        }
    }

    //输入框收集数据
    private void insertTransferInfo() {
        Integer valuei = 0;
        //判断数量是否是整数
        try {
            // Parsed as a whole integer: "12" gives 12, while an empty field or "1.5" throws
            // NumberFormatException and nothing is recorded.
            valuei = Integer.valueOf(soldOutQuantityEditView.getInputText());
        } catch (NumberFormatException e) {
            showWaringDialog("请输入数字");
            return;
        }
        //判断列表是中是否已经存在同样容器，如果不是，新增，否则进行数量相加
        Boolean b = false;
        // Rows are keyed by the container UKID string, so a container already listed adds to its
        // quantity instead of adding a second row; for example, a row at 5 plus a new entry of 3
        // becomes 8.
        for (TransferInfo info : transferInfoList) {
            if (info.getTRANSIT_CONTAINER_UKID().equals(containerUkid.toString())) {
                try {
                    info.setTRANSFER_QTY(info.getTRANSFER_QTY() + valuei);
                } catch (NumberFormatException e) {
                    showWaringDialog("请输入数字");
                    e.printStackTrace();
                    return;
                }
                b = true;
                break;
            }
        }
        if (!b) {
            TransferInfo transferInfo = new TransferInfo();
            transferInfo.setTRANSFER_QTY(valuei);
            // The display ID is the scanned container text, while the server's UKID is what later
            // merges are matched on.
            transferInfo.setTRANSIT_CONTAINER_ID(containerCodeTextView.getCoreText());
            transferInfo.setTRANSIT_CONTAINER_UKID(containerUkid.toString());
            transferInfoList.add(transferInfo);

        }

        //更新数据
        mAdapter.notifyDataSetChanged();
        // Reopening the container row sends the next scan to the container branch again, so
        // several containers can be listed for the same product and lot.
        containerCodeTextView.setCoreText("");
        containerCodeTextView.setRightType(1);
        //输入框的处理
        if (defaultOneSwitch.isChecked()) {
            // Refilled with 1 when the switch is on, so the next container is again recorded
            // automatically.
            soldOutQuantityEditView.setInputText("1");
        } else {
            soldOutQuantityEditView.setInputText("");

        }
        scanCodeInputView.setHint("容器码");
        scanCodeInputView.becomeFocus();

    }


    @Override
    protected CodeInputView getCodeInputView() {
        // The same scan field serves every stage, so it is the one returned here.
        return scanCodeInputView;
    }

    /**
     * Returns a with leading '0' characters removed: "00123" gives "123", while a string made only
     * of zeros, such as "000", comes back unchanged because the loop finds no other character.
     */
    private String remove0(String a) {
        int index = 0;
        for (index = 0; index < a.length(); index++) {
            if (a.charAt(index) != '0') {
                return a.substring(index, a.length());
            }
        }
        return a;
    }

}
