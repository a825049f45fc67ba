/*
 * Runs a step-by-step handheld scan flow that puts loose items from a source container onto
 * shelves: scan the container, take or build a location group, optionally pick a target container,
 * scan a product, then post the quantity. scanCodeInput decides which step a scan feeds by finding
 * the first step field whose rightType is still 1, and each step sets its field to 2 once it is
 * filled. Every network call is a blocking httpPostSync on a background thread started by
 * ThreadUtils, and view changes are posted back with runOnUiThread. The scan steps write shared
 * fields: the row list, the current row index, the location and container ukids and the isAdd
 * flag. submitData reads them to post one row, and batchSubmit reads them to post every row of the
 * container. resetScan and a successful batch send the screen back to the container step.
 */
package com.sellenex.go_up_shelves.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.bean.ContainerItemBean;
import com.sellenex.base_business.bean.StartEndLocationBean;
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
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.go_up_shelves.R;
import com.sellenex.go_up_shelves.bean.LocationCodeInfo;
import com.sellenex.go_up_shelves.bean.UpShelvesDetailPartItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registered under this routing path so the screen can be opened through ARouter by path instead
 * of by class.
 */
@Route(path = "/GoUpShelves/GoUpShelvesDetailPartActivity")
public class GoUpShelvesDetailPartActivity extends BaseScanCodeActivity {

    /**
     * Each of these rows is also a step marker: rightType 1 means the step still waits for a scan
     * and 2 means it is filled. scanCodeInput and the submit guards decide where the flow stands
     * from these values alone.
     */
    private SingleRowTextView tvContainerCode,tvLocationFirstCode,tvLocationLastCode,tvPutContainerCode,tvProductCode,tvBatchCode;
    private TextView tvBadHint;
    private SingleRowTextView tvProductNumber;//商品数量
    /**
     * Reset to "1" after each product scan. submitData parses it and sends its raw text as the
     * posted qty.
     */
    private SingleRowEditView etUpShelvesNumber;//上架数量
    /**
     * A single scan field serves every step, and its hint is changed after each step to show which
     * code is expected next.
     */
    private CodeInputView etScanCode;
    private BottomFourItemView b_bottom_view;

    //上架数据
    private ArrayList<UpShelvesDetailPartItemBean> partItemBeans;
    /**
     * Set to true only when the user confirms the new-group dialog. While it is true, the location
     * steps take the add-group branches, and both submit paths fetch a fresh group ukid before
     * posting.
     */
    private boolean isAdd = false;//是否能新增库位
    /**
     * Index into partItemBeans of the row being worked on, or -1 for none. getNextData sets it,
     * and the product step and submitData read the row at this index.
     */
    private int lineNo;//明细第几项
    /**
     * Decides which barcode kinds scanProductCodeDealWith accepts. For an existing group it comes
     * from GetIsBoxByPickingAreaUkid; for a new group it comes from GetLocationMessage on the
     * start location.
     */
    private boolean isBoxArea = false;//是否箱区
    /**
     * Taken from the first row on container scan, and from the selected row inside submitData.
     */
    private String ownerId;
    /**
     * Taken from the first start/end location item and sent as allowMp in every product rule
     * check. It is set to "" when a new group is chosen.
     */
    private String allowMultiple;
    /**
     * "U" while the bad-goods hint is visible, otherwise "Q". The product-step rule check sends
     * it, whereas batchSubmit sends each row's own QUALITY_TYPE.
     */
    private String quality;
    /**
     * Set from GetLocationMessage on the first location of a new group. When it is true, the group
     * is that single location, and the end-location scan and range checks are skipped.
     */
    private boolean isStaticLocationCode = false;
    /**
     * The first six characters and the last (twelfth) character of a new group's start code. The
     * end code must match both, which keeps the range inside one aisle prefix and one floor
     * character.
     */
    private String aisleCode,floorCode;
    /**
     * "0" marks a ukid that is not known yet, and both submit paths refuse to post while
     * locationGroupUkid is still "0". The start and end location ukids change only when a new
     * group is scanned.
     */
    private String locationGroupUkid = "0",startLocationUkid = "0",endLocationUkid = "0",containerUkid = "0";
    /**
     * The CONTAINER_UKID of the scanned container's first row. It is sent as relatedUkid when a
     * product code is cut, and resetScan sets it back to "0".
     */
    private String originContainerUkid = "0";
    /**
     * The location items of a scanned existing group. It becomes null once a new group is chosen,
     * which sends the area-rule check to a lookup by start code.
     */
    private ArrayList<StartEndLocationBean> getLocationItems;
    /**
     * -1 until JudgeInputNumberActivity confirms the batch quantity, then 0, which lets
     * batchSubmit go straight to the server. A successful batch and resetScan put it back to -1.
     */
    private int isCheckNum = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_go_up_shelves_detail_part;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("散件上架");

        etScanCode = view.findViewById(R.id.et_scan_code);
        tvContainerCode = view.findViewById(R.id.tv_container_code);
        tvLocationFirstCode = view.findViewById(R.id.tv_location_first_code);
        tvLocationLastCode = view.findViewById(R.id.tv_location_last_code);
        tvPutContainerCode = view.findViewById(R.id.tv_put_container_code);
        tvProductCode = view.findViewById(R.id.tv_product_code);
        tvBatchCode = view.findViewById(R.id.tv_batch_code);
        tvBadHint = view.findViewById(R.id.tv_bad_hint);
        tvProductNumber = view.findViewById(R.id.tv_product_number);
        etUpShelvesNumber = view.findViewById(R.id.et_up_shelves_num);
        b_bottom_view = view.findViewById(R.id.b_bottom_view);

        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String input, int id) {
                // Every finished scan goes through scanCodeInput, which picks the branch from the
                // current step.
                scanCodeInput(input);
                return false;
            }
        });


        // The buttons, in order: leave (asking first if rows are unsaved), post the whole
        // container, start over after a confirm, and post the current row.
        b_bottom_view.setOnBottomFourItemClickListener(new BottomFourItemView.OnBottomFourItemClickListener() {
            @Override
            public void onClickFirstBtn() {
                closeAll();
            }

            @Override
            public void onClickSecondBtn() {
                batchSubmit();
            }

            @Override
            public void onClickThirdBtn() {
                resetScan();
            }

            @Override
            public void onClickFourthBtn() {
                submitData();
                // The keyboard is hidden right after the single-row post starts; the post itself
                // runs on its own thread.
                hideSoftKeyBoard(etScanCode);
            }
        });

        // The first expected code is the source container.
        etScanCode.setHint("容器号");

        // Rows of the scanned container, replaced on each container scan. ISSAVE "0" marks a row
        // still to put up and "1" a finished row, and SJQTY adds up what has been posted against
        // QTY. The list starts empty, so closeAll and isCanNext see no rows before a container is
        // scanned.
        partItemBeans = new ArrayList<>();
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * Posts every row of the scanned container in one ProductOutOrInToStockBatch call. The first
     * call only adds up the remaining quantity and opens JudgeInputNumberActivity.
     * onActivityResult then sets isCheckNum to 0 and calls back here, and only that second call
     * runs the network part on a background thread.
     */
    private void batchSubmit() {
        // The container, both location codes and the put container must be filled. The product
        // step is not needed here because every row is posted.
        if (tvContainerCode.getRightType() == 1 || tvLocationFirstCode.getRightType() == 1 ||
                tvLocationLastCode.getRightType() == 1 || tvPutContainerCode.getRightType() == 1) {
            return;
        }
        // Adds up QTY and SJQTY over the rows whose CONTAINER_ID equals the scanned container. For
        // example, QTY 10 and 4 with SJQTY 3 and 0 gives balQty 14 - 3 = 11, which is the amount
        // handed to the check screen.
        int qty = 0;
        int sjQty = 0;
        for (int i = 0; i < partItemBeans.size(); i++) {
            if (tvContainerCode.getCoreText().equals(partItemBeans.get(i).getCONTAINER_ID())) {
                qty += Integer.decode(partItemBeans.get(i).getQTY());
                sjQty += Integer.decode(partItemBeans.get(i).getSJQTY());
            }
        }
        int balQty = qty - sjQty;
        // Any value other than 0 (normally -1) means the quantity is not confirmed yet. The check
        // screen opens with request code 10025 and this call ends.
        if (isCheckNum != 0) {
            Intent intent = new Intent(this, JudgeInputNumberActivity.class);
            intent.putExtra("batchQty", balQty);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 10025);
            return;
        }
        // Everything below makes blocking calls through httpPostSync, so it runs off the UI
        // thread. Results that touch views are posted back with runOnUiThread.
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                String sourceContainerCode = tvContainerCode.getCoreText();
                // Every unsaved row of the source container must pass the
                // location-group product rule check. The first rejection, failed call or null data
                // stops the whole batch before anything is written.
                for (int i = 0; i < partItemBeans.size(); i++) {
                    UpShelvesDetailPartItemBean upShelvesDetailPartItemBean = partItemBeans.get(i);
                    //判断库位组里的商品是否符合规则
                    if (sourceContainerCode.equals(upShelvesDetailPartItemBean.getCONTAINER_ID())) {
                        // Rows already saved skip the rule check, but they are still sent in
                        // dtTemp below.
                        if ("0".equals(upShelvesDetailPartItemBean.getISSAVE())) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("locationGrpUkid", locationGroupUkid);
                            map.put("productCode", upShelvesDetailPartItemBean.getPRODUCT_CODE());
                            map.put("productCodeUkid", upShelvesDetailPartItemBean.getPRODUCT_CODE_UKID());
                            map.put("qualtity", upShelvesDetailPartItemBean.getQUALITY_TYPE());
                            map.put("lotUkid", upShelvesDetailPartItemBean.getLOT_UKID());
                            map.put("allowMp", allowMultiple);
                            map.put("lotGroup", EmptyUtils.isEmpty(upShelvesDetailPartItemBean.getLOT_GROUP()) ? "" : upShelvesDetailPartItemBean.getLOT_GROUP());
                            map.put("isZYC", false);
                            map.put("IsFlammable", 0);
                            map.put("outMessage", "");
                            // Sends the row's own product, quality and lot, together with the
                            // group ukid and allowMultiple from the location step.
                            String str = httpPostSync("SmLocationCheckWeb", "isLocationGrpExistsProduct", map);
                            LogUtils.showLog("str = " + str);
                            ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<CanDoItemBean>>() {
                            }.getType());
                            // A code other than 0 shows the server message. Code 0 with null data
                            // stops silently, and data whose value is false shows its outMessage.
                            if (responseBean.getCode() == 0) {
                                if (responseBean.getData() != null) {
                                    if (!responseBean.getData().isValue()) {
                                        showWaringDialog(responseBean.getData().getOthervalue().getOutMessage());
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                showWaringDialog(responseBean.getMsg());
                                return;
                            }
                        }
                    }
                }

                // The put container is posted as containerID and the scanned source container as
                // transContaierID.
                String putContainerId = tvPutContainerCode.getCoreText();
                String containerId = tvContainerCode.getCoreText();

                // Stays "0" unless a new group is being built.
                String lastLocationGrpUkid = "0";
                // For a new group, GetLocationGroupUkid is asked about the range first. A
                // non-empty answer other than "0" stops with a warning, so only a range without a
                // group goes on. GetUkidNo then supplies a fresh ukid, which becomes both
                // lastLocationGrpUkid and locationGroupUkid.
                if (isAdd) {
                    //获取要放入的库位组UKID
                    Map<String, Object> map = new HashMap<>();
                    map.put("startLocationCode", tvLocationFirstCode.getCoreText());
                    map.put("endLocationCode", tvLocationLastCode.getCoreText());
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetLocationGroupUkid", map);
                    LogUtils.showLog("str = " + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.optString("code");
                        // A non-zero code or an unparseable reply stops the batch without a
                        // message.
                        if (!"0".equals(code)) {
                            return;
                        }
                        lastLocationGrpUkid = jsonObject.optString("data");
                        if (EmptyUtils.notEmpty(lastLocationGrpUkid) && !"0".equals(lastLocationGrpUkid)) {
                            showWaringDialog("获取LastLocationGroupUkid失败");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    //获取库位组ukid
                    Map<String, Object> map1 = new HashMap<>();
                    String str1 = httpPostSync("SyBaseInfoWeb", "GetUkidNo", map1);
                    LogUtils.showLog("str = " + str1);
                    try {
                        JSONObject jsonObject = new JSONObject(str1);
                        String code = jsonObject.optString("code");
                        jsonObject.optString("msg");
                        if (!"0".equals(code)) {
                            return;
                        }
                        String data = jsonObject.optString("data");
                        // An empty data string also stops the batch, so locationGroupUkid is
                        // replaced only by a real value.
                        if (!EmptyUtils.notEmpty(data)) {
                            return;
                        }
                        lastLocationGrpUkid = data;
                        locationGroupUkid = data;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Stops when neither the location step nor the new-group lookup produced a group
                // ukid.
                if ("0".equals(locationGroupUkid)) {
                    showWaringDialog("获取locationGroupUkid失败");
                    return;
                }


                //获取时间
                String startDateTime = "";
                // The server time is optional. If the reply fails or cannot be parsed,
                // startDateTime stays "" and the post still goes ahead. The time is sent under two
                // keys.
                String str1 = httpPostSync("SyBaseInfoWeb", "GetDateTime", null);
                LogUtils.showLog("str = " + str1);
                try {
                    JSONObject jsonObject = new JSONObject(str1);
                    String code = jsonObject.optString("code");
                    jsonObject.optString("msg");
                    if ("0".equals(code)) {
                        startDateTime = jsonObject.optString("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null or empty LOT_NO becomes "" on every row before the list is serialized as
                // dtTemp.
                for (int i = 0; i < partItemBeans.size(); i++) {
                    partItemBeans.get(i).setLOT_NO(EmptyUtils.isEmpty(partItemBeans.get(i).getLOT_NO()) ? "" : partItemBeans.get(i).getLOT_NO());
                }

                //提交数据
                Map<String, Object> map1 = new HashMap<>();
                // The whole row list is sent as dtTemp, saved rows included, and isComplete is
                // always true here.
                map1.put("dtTemp", partItemBeans);
                map1.put("isComplete", true);
                map1.put("startDateTime", startDateTime);
                map1.put("RK0095startDateTime", startDateTime);
                map1.put("userID", CommonData.getInstance().getUserId());
                map1.put("locationGroupCode", tvLocationFirstCode.getCoreText());
                map1.put("endLocationUkid", endLocationUkid);
                map1.put("startLocationUkid", startLocationUkid);
                map1.put("stockID", CommonData.getInstance().getStockId());
                map1.put("locationGroupUkid", locationGroupUkid);
                map1.put("startLocationCode", tvLocationFirstCode.getCoreText());
                map1.put("endLocationCode", tvLocationLastCode.getCoreText());
                map1.put("lastLocationGrpUkid", lastLocationGrpUkid);
                map1.put("containerID", putContainerId);
                map1.put("transContaierID", containerId);
                map1.put("ownerID", ownerId);
                map1.put("message", "");
                String str2 = httpPostSync("PrReceiptShelvesWeb", "ProductOutOrInToStockBatch", map1);
                LogUtils.showLog("str = " + str2);
                ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(str2, new TypeToken<ResponseBean<CanDoItemBean>>() {
                }.getType());
                // Only code 0 with data whose value is true counts as success. A false value shows
                // the othervalue message after a fixed prefix, and null data ends silently.
                if (responseBean.getCode() == 0) {
                    if (responseBean.getData() != null) {
                        if (responseBean.getData().isValue()) {
                            // Rows of this container are marked fully put up and saved, and then
                            // the list is emptied, so the next scan has to start again from a
                            // container.
                            for (int i = 0; i < partItemBeans.size(); i++) {
                                if (containerId.equals(partItemBeans.get(i).getCONTAINER_ID())) {
                                    partItemBeans.get(i).setSJQTY(partItemBeans.get(i).getQTY());
                                    partItemBeans.get(i).setISSAVE("1");
                                }
                            }
                            partItemBeans.clear();
                            isAdd = false;
                            lineNo = -1;
                            // Back to -1, so the next batch asks for the quantity again.
                            isCheckNum = -1;
                            // Resets the screen: every step field is empty and pending, the
                            // quantities show 0, and the scan field waits for a container.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvContainerCode.setCoreText("");
                                    tvLocationFirstCode.setCoreText("");
                                    tvLocationLastCode.setCoreText("");
                                    tvPutContainerCode.setCoreText("");
                                    tvProductCode.setCoreText("");
                                    tvBatchCode.setCoreText("");
                                    tvBadHint.setVisibility(View.GONE);//是否坏品
                                    tvProductNumber.setCoreText("0");
                                    etUpShelvesNumber.setInputText("0");

                                    tvContainerCode.setRightType(1);
                                    tvLocationFirstCode.setRightType(1);
                                    tvLocationLastCode.setRightType(1);
                                    tvPutContainerCode.setRightType(1);
                                    tvProductCode.setRightType(1);
                                    etScanCode.setHint("容器码");
                                    etScanCode.becomeFocus();
                                }
                            });
                        } else {
                            showWaringDialog("提交失败" + responseBean.getData().getOthervalue().getMessage());
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    showWaringDialog(responseBean.getMsg());
                    return;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10025 && resultCode == 10026) {
            isCheckNum = 0;
            batchSubmit();
        }
    }

    /**
     * Posts the entered quantity of the current row to ProductOutOrInToStock. The input is checked
     * on the calling thread. A background thread then gathers the ukids the post needs, in this
     * order: a receipt-to-location ukid, the group ukid for a new group, the put container's ukid
     * and the location inventory ukid. It stops at the first failure.
     */
    private void submitData() {
        // All five step fields must be done, the product included, so lineNo points at the scanned
        // row.
        if (tvContainerCode.getRightType() == 1 || tvLocationFirstCode.getRightType() == 1 ||
                tvLocationLastCode.getRightType() == 1 || tvPutContainerCode.getRightType() == 1 || tvProductCode.getRightType() == 1) {
            return;
        }
        String upShelvesNumber = etUpShelvesNumber.getInputText();
        if(EmptyUtils.isEmpty(upShelvesNumber)){
            return;
        }
        // Accepts digits only. Anything else, such as a sign or spaces, goes to the final else
        // branch, which warns and clears the input.
        if(upShelvesNumber.matches("^[0-9]{1,}$")){
            // Leading zeros are stripped before Integer.decode, because it reads a leading 0 as
            // octal: "010" gives 10 here instead of 8. An all-zero input such as "000" becomes ""
            // and is rejected.
            String upNum = upShelvesNumber.replaceAll("^(0+)", "");
            if(EmptyUtils.isEmpty(upNum)){
                showWaringDialog("请输入正确的数字");
                etUpShelvesNumber.clearText();
                etUpShelvesNumber.becomeFocus();
                return;
            }
            // After stripping, more than five digits (100000 or more) is rejected. The largest
            // accepted amount is therefore 99999, and the parse cannot overflow an int.
            if(upNum.length() > 5){
                showWaringDialog("数量不能大于10万");
                etUpShelvesNumber.clearText();
                etUpShelvesNumber.becomeFocus();
                return;
            }
            int upShelvesNum = Integer.decode(upNum);
            if(upShelvesNum <= 0){
                showWaringDialog("上架的数量小于0");
                return;
            }

            // balQty is the input minus the remaining amount shown. With 7 remaining, an input of
            // 9 gives 2 and is refused, 7 gives 0 and finishes the row, and 4 gives -3 and leaves
            // 3.
            int balQty = upShelvesNum - Integer.decode(tvProductNumber.getCoreText());
            if(balQty > 0){
                showWaringDialog("上架的数量不能大于可以上架的数量");
                return;
            }


            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {


                    // The row is read again on the background thread, so lineNo must still point
                    // at the row the product step chose.
                    UpShelvesDetailPartItemBean upShelvesDetailPartItemBean = partItemBeans.get(lineNo);
                    String putContainerCode = tvPutContainerCode.getCoreText();
                    String productCodeUkid = upShelvesDetailPartItemBean.getPRODUCT_CODE_UKID();
                    String productCode = upShelvesDetailPartItemBean.getPRODUCT_CODE();
                    String lotUkid = upShelvesDetailPartItemBean.getLOT_UKID();
                    String lotNo = upShelvesDetailPartItemBean.getLOT_NO();
                    String qualityType = upShelvesDetailPartItemBean.getQUALITY_TYPE();
                    String waitLocationUkid = upShelvesDetailPartItemBean.getWAIT_LOCATION_UKID();
                    // ownerId is overwritten with this row's owner before it goes into the post.
                    ownerId = upShelvesDetailPartItemBean.getOWNER_ID();


                    // The post is marked complete only when the input equals the remaining amount.
                    boolean isComplete = false;
                    // The raw input text is posted as qty, so any leading zeros typed stay in it.
                    // The stripped value upShelvesNum is used only for the local counts.
                    String staQty = etUpShelvesNumber.getInputText();
                    if(balQty == 0){
                        isComplete = true;
                    }

                    String transContaierID = tvContainerCode.getCoreText();

                    //获取receiptToLocationUkid
                    String locationInventoryUkid = "";
                    String receiptToLocationUkid = "";

                    // GetUkidNo supplies a fresh ukid that becomes receiptToLocationUkid. Any
                    // failure here ends the post without a message.
                    Map<String, Object> map0 = new HashMap<>();
                    String str0 = httpPostSync("SyBaseInfoWeb", "GetUkidNo", map0);
                    LogUtils.showLog("str = " + str0);
                    try {
                        JSONObject jsonObject = new JSONObject(str0);
                        String code = jsonObject.optString("code");
                        jsonObject.optString("msg");
                        if (!"0".equals(code)) {
                            return;
                        }
                        String data = jsonObject.optString("data");
                        if (!EmptyUtils.notEmpty(data)) {
                            return;
                        }
                        receiptToLocationUkid = data;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    String lastLocationGrpUkid = "0";
                    // Uses the same two calls as batchSubmit. The range must have no group yet (an
                    // empty or "0" answer), and GetUkidNo then gives the new group's ukid, which
                    // is kept in locationGroupUkid for later posts.
                    if(isAdd){
                        //获取要放入的库位组UKID
                        Map<String, Object> map = new HashMap<>();
                        map.put("startLocationCode", tvLocationFirstCode.getCoreText());
                        map.put("endLocationCode", tvLocationLastCode.getCoreText());
                        String str = httpPostSync("PrReceiptShelvesWeb", "GetLocationGroupUkid", map);
                        LogUtils.showLog("str = " + str);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            String code = jsonObject.optString("code");
                            if (!"0".equals(code)) {
                                return;
                            }
                            lastLocationGrpUkid = jsonObject.optString("data");
                            if (EmptyUtils.notEmpty(lastLocationGrpUkid) && !"0".equals(lastLocationGrpUkid)) {
                                showWaringDialog("获取LastLocationGroupUkid失败");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        //获取库位组ukid
                        Map<String, Object> map1 = new HashMap<>();
                        String str1 = httpPostSync("SyBaseInfoWeb", "GetUkidNo", map1);
                        LogUtils.showLog("str = " + str1);
                        try {
                            JSONObject jsonObject = new JSONObject(str1);
                            String code = jsonObject.optString("code");
                            jsonObject.optString("msg");
                            if (!"0".equals(code)) {
                                return;
                            }
                            String data = jsonObject.optString("data");
                            if (!EmptyUtils.notEmpty(data)) {
                                return;
                            }
                            lastLocationGrpUkid = data;
                            locationGroupUkid = data;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                    //获取containerUkid
                    Map<String, Object> map = new HashMap<>();
                    // Maps the put container code to its ukid within this stock.
                    map.put("containerID", putContainerCode);
                    map.put("stockID", CommonData.getInstance().getStockId());
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetContainerUkid", map);
                    LogUtils.showLog("str = " + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if (!"0".equals(code)) {
                            showWaringDialog(msg);
                            return;
                        }
                        String data = jsonObject.optString("data");
                        if (!EmptyUtils.notEmpty(data)) {
                            return;
                        }
                        containerUkid = data;

                        // The ukid and the code must agree: a ukid other than "0" needs a
                        // put-container code, and a "0" ukid needs none. For example, when the
                        // group held no containers, the put code is "" and only "0" passes.
                        if ((!"0".equals(containerUkid) && EmptyUtils.isEmpty(tvPutContainerCode.getCoreText())) || ("0".equals(containerUkid) && EmptyUtils.notEmpty(tvPutContainerCode.getCoreText()))) {
                            showWaringDialog("容器和容器的UKID对应关系有问题");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // Asks for the inventory record that matches this group, lot, container,
                    // product and quality.
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("stockID", CommonData.getInstance().getStockId());
                    map1.put("locationGroupUkid", locationGroupUkid);
                    map1.put("lotUkid", lotUkid);
                    map1.put("containerUkid",containerUkid);
                    map1.put("productCodeUkid",productCodeUkid);
                    map1.put("qualityType",qualityType);
                    map1.put("flammable",0);
                    String str1 = httpPostSync("PrReceiptShelvesWeb", "GetLocationInventoryUkid", map1);
                    boolean isInsertInventory = false;
                    try {
                        JSONObject jsonObject = new JSONObject(str1);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if (!"0".equals(code)) {
                            showWaringDialog(msg);
                            return;
                        }
                        String data = jsonObject.optString("data");
                        if (!EmptyUtils.notEmpty(data)) {
                            return;
                        }

                        // "0" means no record exists yet, so a new ukid is fetched and
                        // isInsertInventory tells the post to create the record. Any other value
                        // is reused as the ukid, and isInsertInventory stays false.
                        if("0".equals(data)){//插入
                            isInsertInventory = true;
                            //获取ukid
                            Map<String, Object> map2 = new HashMap<>();
                            String str2 = httpPostSync("SyBaseInfoWeb", "GetUkidNo", map2);
                            LogUtils.showLog("str = " + str2);
                            try {
                                JSONObject jsonObject2 = new JSONObject(str2);
                                String code2 = jsonObject2.optString("code");
                                if (!"0".equals(code2)) {
                                    return;
                                }
                                String data2 = jsonObject2.optString("data");
                                if (!EmptyUtils.notEmpty(data2)) {
                                    return;
                                }
                                locationInventoryUkid = data2;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }else {
                            locationInventoryUkid = data;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // Same guard as in batchSubmit. For an existing group, the ukid was set during
                    // the location step.
                    if ("0".equals(locationGroupUkid)) {
                        showWaringDialog("获取locationGroupUkid失败");
                        return;
                    }

                    //获取时间
                    String startDateTime = "";
                    // Optional, as in batchSubmit: a failure leaves startDateTime as "" and the
                    // post continues.
                    String str2 = httpPostSync("SyBaseInfoWeb", "GetDateTime", null);
                    LogUtils.showLog("str = " + str2);
                    try {
                        JSONObject jsonObject = new JSONObject(str2);
                        String code = jsonObject.optString("code");
                        jsonObject.optString("msg");
                        if ("0".equals(code)) {
                            startDateTime = jsonObject.optString("data");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //提交数据
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("isComplete", isComplete);
                    map2.put("startDateTime", startDateTime);
                    map2.put("RK0095startDateTime", startDateTime);
                    map2.put("userID", CommonData.getInstance().getUserId());
                    map2.put("locationGroupCode", tvLocationFirstCode.getCoreText());
                    map2.put("endLocationUkid", endLocationUkid);
                    map2.put("startLocationUkid", startLocationUkid);
                    map2.put("locationInventoryUkid", locationInventoryUkid);
                    map2.put("receiptToLocationUkid", receiptToLocationUkid);
                    map2.put("stockID", CommonData.getInstance().getStockId());
                    map2.put("locationGroupUkid", locationGroupUkid);
                    map2.put("startLocationCode", tvLocationFirstCode.getCoreText());
                    map2.put("endLocationCode", tvLocationLastCode.getCoreText());
                    // A null or empty lot ukid, lot number, wait location or product ukid is sent
                    // as "".
                    map2.put("lotUkid", EmptyUtils.isEmpty(lotUkid) ? "" : lotUkid);
                    map2.put("lotNO", EmptyUtils.isEmpty(lotNo) ? "" : lotNo);
                    map2.put("containerUkid",containerUkid);
                    map2.put("containerID", putContainerCode);
                    map2.put("waitLocationUkid", EmptyUtils.isEmpty(waitLocationUkid) ? "" : waitLocationUkid);
                    map2.put("productCodeUkid", EmptyUtils.isEmpty(productCodeUkid) ? "" : productCodeUkid);
                    map2.put("productCode", productCode);
                    map2.put("qualityType", qualityType);
                    map2.put("qty",staQty);
                    map2.put("programID","APP");
                    map2.put("workstationID","APP");
                    map2.put("lastLocationGrpUkid",lastLocationGrpUkid);
                    map2.put("isInsertInventory",isInsertInventory);
                    map2.put("ownerID",ownerId);
                    map2.put("transContaierID",transContaierID);
                    map2.put("message", "");

                    String str3 = httpPostSync("PrReceiptShelvesWeb", "ProductOutOrInToStock", map2);
                    LogUtils.showLog("str = " + str3);

                    ResponseBean<CanDoItemBean> responseBean = mGson.fromJson(str3, new TypeToken<ResponseBean<CanDoItemBean>>() {
                    }.getType());
                    // Same success rule as batchSubmit: code 0, non-null data and a value of true.
                    if (responseBean.getCode() == 0) {
                        if (responseBean.getData() != null) {
                            if (responseBean.getData().isValue()) {
                                // SJQTY counts the input once the server took it.
                                partItemBeans.get(lineNo).setSJQTY(String.valueOf(Integer.decode(partItemBeans.get(lineNo).getSJQTY()) + upShelvesNum));
                                // isAdd ends after the first successful row post, so later rows of
                                // the same group skip the new-group lookups and reuse
                                // locationGroupUkid.
                                isAdd = false;
                                // A finished row is marked saved and lineNo goes to -1. A partial
                                // post keeps the row open, so for example 7 remaining with 4
                                // posted leaves 3.
                                if(balQty == 0){
                                    partItemBeans.get(lineNo).setISSAVE("1");
                                    lineNo = -1;
                                }else {
                                    // temp is the remaining amount shown before this post, and the
                                    // posted amount is taken from it for display.
                                    final int temp = Integer.decode(tvProductNumber.getCoreText());
                                    // The amount checked above, with leading zeros stripped.
                                    final int tempInput = upShelvesNum;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            tvProductNumber.setCoreText(String.valueOf(temp - tempInput));
                                            etUpShelvesNumber.setInputText("1");
                                        }
                                    });

                                }
                                // When no row is left with ISSAVE "0", the fields and the row list
                                // are cleared on the UI thread and the flow restarts at the
                                // container step.
                                if(!isCanNext()){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvContainerCode.setCoreText("");
                                            tvLocationFirstCode.setCoreText("");
                                            tvLocationLastCode.setCoreText("");
                                            tvPutContainerCode.setCoreText("");
                                            tvProductCode.setCoreText("");
                                            tvBatchCode.setCoreText("");
                                            tvBadHint.setVisibility(View.GONE);//是否坏品
                                            tvProductNumber.setCoreText("0");
                                            etUpShelvesNumber.setInputText("0");

                                            tvContainerCode.setRightType(1);
                                            tvLocationFirstCode.setRightType(1);
                                            tvLocationLastCode.setRightType(1);
                                            tvPutContainerCode.setRightType(1);
                                            tvProductCode.setRightType(1);
                                            partItemBeans.clear();
                                            etScanCode.setHint("容器号");
                                        }
                                    });
                                    return;
                                }

                                // Rows remain: the product step is cleared for the next scan.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This runs after any update posted above it, so the
                                        // remaining amount and the input end at 0 until the next
                                        // product scan refills them.
                                        tvProductCode.setCoreText("");
                                        tvBatchCode.setCoreText("");
                                        tvProductCode.setRightType(1);
                                        tvProductNumber.setCoreText("0");
                                        etUpShelvesNumber.setInputText("0");

                                        etScanCode.setHint("商品条码");
                                        etScanCode.becomeFocus();
                                    }
                                });
                            } else {
                                // A false value shows the othervalue message after a fixed prefix.
                                showWaringDialog("提交失败" + responseBean.getData().getOthervalue().getMessage());
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        showWaringDialog(responseBean.getMsg());
                        return;
                    }
                }
            });


        }else {
            showWaringDialog("请输入数字");
            etUpShelvesNumber.clearText();
            etUpShelvesNumber.becomeFocus();
        }
    }

    /**
     * Leaves at once when there are no rows or every row is saved. If any row still has ISSAVE
     * "0", a dialog asks first, and only its confirm button finishes the screen.
     */
    private void closeAll() {
        if (EmptyUtils.notEmpty(partItemBeans)) {//有数据
            boolean isNotFinish = false;
            for (int i = 0; i < partItemBeans.size(); i++) {
                if ("0".equals(partItemBeans.get(i).getISSAVE())) {
                    isNotFinish = true;
                }
            }
            if (isNotFinish) {
                CustomDialog customDialog = new CustomDialog(this);
                customDialog.createConfirmAndCancelDialog("确认退出",
                        "操作未完成，你确定要退出吗？",
                        false, new CustomDialog.onConfirmClickListener() {
                            @Override
                            public void onConfirmClick() {
                                customDialog.dismiss();
                                finishActivity();
                            }
                        },
                        "是",
                        "否");
            } else {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * After a confirm, sets every step back to pending and empties the fields, the row list and
     * the flags tied to the current container, so the next scan is read as a container. The
     * location ukids, owner and box-area flag keep their values until later scans set them.
     */
    private void resetScan() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmAndCancelDialog("重新扫描",
                "是否重新扫描？",
                false, new CustomDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        customDialog.dismiss();

                        tvContainerCode.setRightType(1);
                        tvLocationFirstCode.setRightType(1);
                        tvLocationLastCode.setRightType(1);
                        tvPutContainerCode.setRightType(1);
                        tvProductCode.setRightType(1);
                        etScanCode.clearText();
                        etScanCode.setHint("容器号");
                        etScanCode.becomeFocus();

                        tvContainerCode.setCoreText("");
                        tvLocationFirstCode.setCoreText("");
                        tvLocationLastCode.setCoreText("");
                        tvPutContainerCode.setCoreText("");
                        tvProductCode.setCoreText("");
                        tvBatchCode.setCoreText("");
                        tvProductNumber.setCoreText("");
                        etUpShelvesNumber.clearText();

                        partItemBeans.clear();

                        originContainerUkid = "0";

                        isAdd = false;
                        lineNo = -1;
                        isCheckNum = -1;
                    }
                },
                "是",
                "否");
    }

    /**
     * Sends one scan to the first step still pending, checked in this order: container, start
     * location (existing or new group), end location of a new group, put container, product. Each
     * branch makes its calls on a background thread and marks its field done on the UI thread,
     * which moves the next scan on to the following branch.
     */
    private void scanCodeInput(final String text) {
        if (tvContainerCode.getRightType() == 1) {//扫描容器码
            // An empty container scan is ignored.
            if (EmptyUtils.isEmpty(text)) {
                return;
            }
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("containerID", text);
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetShelvesListKD", map);
                    LogUtils.showLog("str = " + str);
                    ResponseBean<ArrayList<UpShelvesDetailPartItemBean>> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<UpShelvesDetailPartItemBean>>>() {
                    }.getType());
                    try {
                        if (responseBean.getCode() == 0) {
                            // Code 0 with no rows means the container is not known. The scan field
                            // is cleared and the step stays pending.
                            if(EmptyUtils.isEmpty(responseBean.getData())){
                                showWaringDialog("你扫入的容器编码不正确");

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });
                                return;
                            }
                            // Replaces the row list, dropping the rows of any earlier container.
                            partItemBeans = responseBean.getData();
                        }else {
                            showWaringDialog(responseBean.getMsg());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }


                    //获取时间
                    String startDateTime = "";
                    String str1 = httpPostSync("SyBaseInfoWeb", "GetDateTime", null);
                    LogUtils.showLog("str = " + str1);
                    try {
                        JSONObject jsonObject = new JSONObject(str1);
                        String code = jsonObject.optString("code");
                        jsonObject.optString("msg");
                        if ("0".equals(code)) {
                            startDateTime = jsonObject.optString("data");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The owner, the origin container ukid and the wait location are all taken
                    // from the first row only.
                    ownerId = partItemBeans.get(0).getOWNER_ID();
                    originContainerUkid = partItemBeans.get(0).getCONTAINER_UKID();
                    String waitLocationUkid = partItemBeans.get(0).getWAIT_LOCATION_UKID();
                    //按待上架库位ukid获取入库单ukid
                    Map<String, Object> map1 = new HashMap<>();
                    // Maps the wait location to its receipt. Only a non-empty answer other than
                    // "0" goes on.
                    map1.put("waitLocationUkid", waitLocationUkid);
                    String receiptUkid;
                    String str2 = httpPostSync("PrReceiptShelvesWeb", "GetReceiptUkidByWaitLocationUkid", map1);
                    LogUtils.showLog("str = " + str2);
                    try {
                        JSONObject jsonObject = new JSONObject(str2);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if (!"0".equals(code)) {
                            showWaringDialog(msg);
                            return;
                        }
                        receiptUkid = jsonObject.optString("data");
                        if(EmptyUtils.notEmpty(receiptUkid) && !receiptUkid.equals("0")){
                            // Records the RK0095 routing step for that receipt, with qty 0 and the
                            // time fetched above. Its reply is only logged and does not stop the
                            // scan.
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put("stockID",CommonData.getInstance().getStockId());
                            map2.put("userID",CommonData.getInstance().getUserId());
                            map2.put("startDateTime",startDateTime);
                            map2.put("relatedOrderUkid",receiptUkid);
                            map2.put("relatedDetailUkid",waitLocationUkid);
                            map2.put("productCodeUkid",partItemBeans.get(0).getPRODUCT_CODE_UKID());
                            map2.put("qty",0);
                            map2.put("routingCode","RK0095");
                            String str3 = httpPostSync("PrReceiptShelvesWeb", "AddWorkingRoutingByShelves", map2);
                            LogUtils.showLog("str = " + str3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With an empty code, getNextData points lineNo at row 0, so the bad-goods
                    // hint follows the first row's quality type "U".
                    getNextData("");

                    final boolean isBad = "U".equals(partItemBeans.get(lineNo).getQUALITY_TYPE());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isBad){
                                tvBadHint.setVisibility(View.VISIBLE);
                            }else {
                                tvBadHint.setVisibility(View.GONE);
                            }
                        }
                    });

                    // The container step is done: the field shows the code and the next scan is
                    // read as the start location.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvContainerCode.setCoreText(text);
                            tvContainerCode.setRightType(2);
                            etScanCode.clearText();
                            etScanCode.setHint("库位首码");
                        }
                    });
                }
            });
        }
        // 扫描第一个库位码
        else if (tvLocationFirstCode.getRightType() == 1 && !isAdd) {//扫描第一个库位码
            // Location codes must be exactly 12 characters. Any other length is rejected before a
            // call is made.
            if (text.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                return;
            }
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("locationCode", text);
                    // Looks up the group that contains the scanned code. A non-empty list means an
                    // existing group, and an empty one offers to create a new group.
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetStartEndLocation", map);
                    LogUtils.showLog("str = " + str);
                    ResponseBean<ArrayList<StartEndLocationBean>> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<ArrayList<StartEndLocationBean>>>() {
                    }.getType());
                    try {
                        if (responseBean.getCode() == 0) {
                            if (EmptyUtils.notEmpty(responseBean.getData())) {
                                getLocationItems = responseBean.getData();

                                //判断是否装箱区
                                String PICKING_AREA_UKID = getLocationItems.get(0).getPICKING_AREA_UKID();
                                Map<String, Object> map2 = new HashMap<>();
                                map2.put("Ukid", PICKING_AREA_UKID);
                                map2.put("Type", "0");
                                // The first item's picking area decides isBoxArea. A failed reply
                                // shows its message, but the flow continues with the earlier
                                // isBoxArea.
                                String s = httpPostSync("SePackageWeb", "GetIsBoxByPickingAreaUkid", map2);
                                LogUtils.showLog("str = " + s);
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.optString("code");
                                String msg = jsonObject.optString("msg");
                                if ("0".equals(code)) {
                                    // optBoolean gives false when data is missing or not a
                                    // boolean.
                                    isBoxArea = jsonObject.optBoolean("data");
                                }else {
                                    showWaringDialog(msg);
                                }



                                // The group ukid and the multi-product setting come from the first
                                // item, and quality follows the bad-goods hint.
                                locationGroupUkid = getLocationItems.get(0).getLOCATION_GROUP_UKID();
                                allowMultiple = getLocationItems.get(0).getALLOW_MULTIPLE();
                                String lotUkid = partItemBeans.get(lineNo).getLOT_UKID();
                                String lotGroup = partItemBeans.get(lineNo).getLOT_GROUP();
                                quality = tvBadHint.getVisibility() == View.VISIBLE ? "U" : "Q";


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both ends come from the group itself, so one scan fills
                                        // both the start and the end field.
                                        tvLocationFirstCode.setCoreText(getLocationItems.get(0).getSTART_LOCATION_CODE());
                                        tvLocationLastCode.setCoreText(getLocationItems.get(0).getEND_LOCATION_CODE());
                                        tvLocationFirstCode.setRightType(2);
                                        tvLocationLastCode.setRightType(2);
                                        etScanCode.setHint("放入容器");
                                    }
                                });




                                //获取库位已存在的容器
                                Map<String, Object> map1 = new HashMap<>();
                                // If the group holds no containers, the put-container step is
                                // marked done with an empty code and the hint moves to the product
                                // step. Otherwise that step stays pending.
                                map1.put("locationGroupUkid", locationGroupUkid);
                                String str1 = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", map1);
                                LogUtils.showLog("str = " + str1);
                                ResponseBean<ArrayList<ContainerItemBean>> responseBean1 = mGson.fromJson(str1, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
                                }.getType());
                                if (responseBean1.getCode() == 0) {
                                    if(EmptyUtils.isEmpty(responseBean1.getData())){
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvPutContainerCode.setRightType(2);
                                                tvPutContainerCode.setCoreText("");
                                                etScanCode.setHint("商品条码");
                                            }
                                        });
                                    }
                                }


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });

                            } else {
                                // No group contains this code, so a dialog offers to create one.
                                // Confirm clears the location fields and sets isAdd, so the next
                                // scan takes the new-group start branch. Cancel only clears the
                                // scan field.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CustomDialog customDialog = new CustomDialog(GoUpShelvesDetailPartActivity.this);
                                        customDialog.createConfirmAndCancelListenDialog("新增库位组",
                                                "你扫入的任意码不在该库位组，是否新增库位组",
                                                false, new CustomDialog.onConfirmClickListener() {
                                                    @Override
                                                    public void onConfirmClick() {
                                                        customDialog.dismiss();
                                                        tvLocationFirstCode.setCoreText("");
                                                        tvLocationLastCode.setCoreText("");
                                                        etScanCode.clearText();
                                                        isAdd = true;
                                                        // Nothing of an earlier group goes to the
                                                        // rule checks of the new one.
                                                        locationGroupUkid = "0";
                                                        getLocationItems = null;
                                                        allowMultiple = "";
                                                        quality = tvBadHint.getVisibility() == View.VISIBLE ? "U" : "Q";
                                                    }
                                                }, new CustomDialog.onCancelClickListener() {
                                                    @Override
                                                    public void onCancelClick() {
                                                        customDialog.dismiss();
                                                        etScanCode.clearText();
                                                    }
                                                },
                                                "是",
                                                "否");
                                    }
                                });
                            }
                        } else {
                            showWaringDialog(responseBean.getMsg());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            });

        }
        // 新增库位 -- 扫描第一个库位
        else if (tvLocationFirstCode.getRightType() == 1 && isAdd) {//新增库位 -- 扫描第一个库位
            if (text.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                return;
            }
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    //获取库位信息
                    Map<String, Object> map = new HashMap<>();
                    // useType 1 asks about the code as a start location. A returned value of "0"
                    // means it is rejected, with the message in othervalue; any other value is the
                    // start location ukid.
                    map.put("locationCode", text);
                    map.put("useType", 1);
                    map.put("Type", 1);
                    map.put("message", "");
                    map.put("isStaticLocationCode", false);
                    map.put("isBoxArea", false);
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetLocationMessage", map);
                    LogUtils.showLog("str = " + str);
                    ResponseBean<LocationCodeInfo> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<LocationCodeInfo>>() {
                    }.getType());
                    try {
                        if (responseBean.getCode() == 0) {
                            // Null data returns silently, and the start step stays pending.
                            if(responseBean.getData() == null){
                                return;
                            }
                            LocationCodeInfo data = responseBean.getData();
                            if ("0".equals(data.getValue())) {
                                showWaringDialog(data.getOthervalue().getMessage());

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });
                                return;
                            }
                            startLocationUkid = data.getValue();
                            // The box-area and static flags of a new group come from this start
                            // location.
                            isBoxArea = data.getOthervalue().isIsBoxArea();
                            isStaticLocationCode = data.getOthervalue().isIsStaticLocationCode();
                        } else {
                            showWaringDialog(responseBean.getMsg());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }



                    //判断是否固定库位码
                    if (isStaticLocationCode) {
                        //获取库位组ukid
                        Map<String, Object> map1 = new HashMap<>();
                        // For a static location the group is that single location, found by
                        // GetLocationGroupUkid with an empty end. A "0" answer or a failed call
                        // returns before the start field is filled, so the step stays pending.
                        map1.put("startLocationCode", text);
                        map1.put("endLocationCode", "");
                        String str1 = httpPostSync("PrReceiptShelvesWeb", "GetLocationGroupUkid", map1);
                        LogUtils.showLog("str = " + str1);
                        try {
                            JSONObject jsonObject = new JSONObject(str1);
                            String code = jsonObject.optString("code");
                            if (!"0".equals(code)) {
                                return;
                            }
                            String lastLocationGrpUkid = jsonObject.optString("data");
                            if("0".equals(lastLocationGrpUkid)){
                                return;
                            }
                            locationGroupUkid = lastLocationGrpUkid;


                            // Start and end are the same location: the end field repeats the code
                            // and the put-container step is skipped. isAdd is cleared on the UI
                            // thread, so no fresh group ukid is fetched at submit.
                            endLocationUkid = startLocationUkid;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvLocationLastCode.setCoreText(text);
                                    tvLocationLastCode.setRightType(2);
                                    tvPutContainerCode.setCoreText("");
                                    tvPutContainerCode.setRightType(2);
                                    etScanCode.setHint("商品条码");
                                    isAdd = false;
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }


                    // For a 12-character code, substring(0, 6) takes the first six characters and
                    // substring(11, 12) takes the last one. The end scan is checked against both.
                    aisleCode = text.substring(0, 6);
                    floorCode = text.substring(11, 12);

                    // Posted after the static-case runnable, so for a static location the hint set
                    // here is the one left showing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvLocationFirstCode.setCoreText(text);
                            tvLocationFirstCode.setRightType(2);

                            if (isStaticLocationCode) {
                                etScanCode.setHint("放入容器");
                                etScanCode.clearText();
                            } else {
                                etScanCode.setHint("库位尾码");
                                etScanCode.clearText();
                            }
                        }
                    });
                }
            });
        }
        // 选择了多个库位 -- 扫描第二个库位
        else if (tvLocationLastCode.getRightType() == 1 && isAdd) {//选择了多个库位 -- 扫描第二个库位
            // The end scan of a new range needs 12 characters, plus the same aisle prefix and last
            // character as the start.
            if (text.length() != 12) {
                showWaringDialog("你扫入条码位数不等于12位");
                etScanCode.clearText();
                return;
            }
            String aisle = text.substring(0, 6);
            if (!aisleCode.equals(aisle)) {
                showWaringDialog("你扫入的结束码和开始码不在同一个通道");
                etScanCode.clearText();
                return;
            }

            String floor = text.substring(11, 12);
            if (!floorCode.equals(floor)) {
                showWaringDialog("你扫入的结束码和开始码不在同一个层");
                etScanCode.clearText();
                return;
            }

            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("locationCode", text);
                    // useType 3 asks about the code as an end location. "0" is rejected, and any
                    // other value becomes endLocationUkid.
                    map.put("useType", 3);
                    map.put("Type", 1);
                    map.put("message", "");
                    map.put("isStaticLocationCode", false);
                    map.put("isBoxArea", false);
                    String str = httpPostSync("PrReceiptShelvesWeb", "GetLocationMessage", map);
                    LogUtils.showLog("str = " + str);
                    ResponseBean<LocationCodeInfo> responseBean = mGson.fromJson(str, new TypeToken<ResponseBean<LocationCodeInfo>>() {
                    }.getType());
                    try {
                        if (responseBean.getCode() == 0) {
                            if(responseBean.getData() == null){
                                return;
                            }
                            LocationCodeInfo data = responseBean.getData();
                            if ("0".equals(data.getValue())) {
                                showWaringDialog(data.getOthervalue().getMessage());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });
                                return;
                            }
                            endLocationUkid = data.getValue();
                        }else {
                            showWaringDialog(responseBean.getMsg());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // For a non-static range, the end must differ from the start, and the span
                    // between them must contain neither a dynamic group nor a static location. A
                    // failed check call returns without a message.
                    if (!isStaticLocationCode) {
                        if (tvLocationFirstCode.getCoreText().equals(text)) {
                            showWaringDialog("你扫入的开始码等于结束码");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etScanCode.clearText();
                                }
                            });
                            return;
                        }
                        //判断开始码和第二个码之间是否存在动态库位组
                        Map<String, Object> map0 = new HashMap<>();
                        map0.put("startLocationCode", tvLocationFirstCode.getCoreText());
                        map0.put("endLocationCode", text);
                        String str0 = httpPostSync("PrReceiptShelvesWeb", "isExistsMoveLocationCode", map0);
                        LogUtils.showLog("str = " + str0);
                        try {
                            JSONObject jsonObject = new JSONObject(str0);
                            String code = jsonObject.optString("code");
                            if (!"0".equals(code)) {
                                return;
                            }
                            // optBoolean is false when data is missing, so the range passes.
                            if (jsonObject.optBoolean("data")) {
                                showWaringDialog("你扫入的开始码到结束码之间有动态库位组");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        //判断开始码和第二个码之间是否存在固定库位码
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("startLocationCode", tvLocationFirstCode.getCoreText());
                        map1.put("endLocationCode", text);
                        String str1 = httpPostSync("PrReceiptShelvesWeb", "isExistsStaticLocationCode", map1);
                        LogUtils.showLog("str = " + str1);
                        try {
                            JSONObject jsonObject = new JSONObject(str1);
                            String code = jsonObject.optString("code");
                            if (!"0".equals(code)) {
                                return;
                            }
                            if (jsonObject.optBoolean("data")) {
                                showWaringDialog("你扫入的开始码到结束码之间存在固定库位码");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });
                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }


                    //判断如果扫入的码比第一个库位码小 不符合逻辑 提示错误
                    if (tvLocationFirstCode.getCoreText().compareTo(text) >= 0) {
                        // This is a plain string compareTo. Because both codes are 12 characters
                        // long, the end must sort after the start character by character, and an
                        // equal code is refused here as well.
                        showWaringDialog("你扫入的结束码小于或等于开始码");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etScanCode.clearText();
                            }
                        });
                        return;
                    }
                    // The range is done. Its group ukid is not known yet and is fetched at submit,
                    // while isAdd is still true.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvLocationLastCode.setCoreText(text);
                            tvLocationLastCode.setRightType(2);
                            etScanCode.setHint("放入容器");
                            etScanCode.clearText();
                        }
                    });
                }
            });
        }
        //选择容器
        else if (tvPutContainerCode.getRightType() == 1) {
            // When the group lists any containers, the scanned code must be one of them. An empty
            // list or a failed call accepts the scanned code as it is.
            ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("locationGroupUkid", locationGroupUkid);
                    String str1 = httpPostSync("PrReceiptShelvesWeb", "GetLocationContainerList", map1);
                    LogUtils.showLog("str = " + str1);
                    ResponseBean<ArrayList<ContainerItemBean>> responseBean1 = mGson.fromJson(str1, new TypeToken<ResponseBean<ArrayList<ContainerItemBean>>>() {
                    }.getType());
                    if (responseBean1.getCode() == 0) {
                        if (EmptyUtils.notEmpty(responseBean1.getData())) {
                            ArrayList<ContainerItemBean> containerItemBeans = responseBean1.getData();
                            boolean isContainHave = false;
                            for (int i = 0; i < containerItemBeans.size(); i++) {
                                // The match is an exact string comparison against each listed
                                // CONTAINER_ID.
                                if (text.equals(containerItemBeans.get(i).getCONTAINER_ID())) {
                                    isContainHave = true;
                                    break;
                                }
                            }
                            if (!isContainHave) {
                                showWaringDialog("此库位组没有该容器");

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });
                                return;
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPutContainerCode.setRightType(2);
                            tvPutContainerCode.setCoreText(text);
                            etScanCode.clearText();
                            etScanCode.setHint("商品条码");
                        }
                    });
                }
            });
        }
        //扫入商品条码
        else if (tvProductCode.getRightType() == 1) {
            //剪码处理
            if(EmptyUtils.isEmpty(text)){
                // An empty product scan is ignored.
                return;
            }

            // ProductCodeUtils cuts the scan into a product code, using type "L", the source
            // container's ukid and the owner. Only a result of type 0 goes on to the checks.
            ProductCodeUtils productCodeUtils = new ProductCodeUtils();
            HashMap<String,Object> map = new HashMap<>();
            map.put("type","L");
            map.put("relatedUkid",originContainerUkid);
            productCodeUtils.getCutProductCode(this, text, ownerId, map, true, new ProductCodeUtils.OnProductCodeGetListener() {
                @Override
                public void onGetFinish(int type, CutProductBean cutProductBean, String code) {
                    if(type == 0){
                        scanProductCodeDealWith(cutProductBean);
                    }
                }
            });
        }
    }

    /**
     * Checks a cut product code against the location and the rows, then fills the product step. In
     * order: the barcode kind must fit the box-area flag, the code must match an unsaved row, and
     * that row's picking-area rule and the group product rule must both pass. Any failure shows a
     * warning and leaves the step pending.
     */
    private void scanProductCodeDealWith(final CutProductBean cutProductBean) {
        final String productCode = cutProductBean.getPRODUCT_CODE();
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {


                // The box-type lookup is made with owner "0".
                Map<String, Object> map2 = new HashMap<>();
                map2.put("ProductCode", productCode);
                map2.put("Ownerid", "0");
                String s = httpPostSync("SePackageWeb", "GetProductBoxType", map2);
                LogUtils.showLog("str = " + s);
                JSONObject test = null;
                int productBoxType = 0;
                try {
                    test = new JSONObject(s);
                    String code = test.optString("code");
                    String msg = test.optString("msg");
                    if(!"0".equals(code)){
                        showWaringDialog(msg);
                        return;
                    }
                    // optInt gives 0 when data is missing or not a number, and 0 passes both box
                    // checks below.
                    productBoxType = test.optInt("data");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Box type 2 is refused outside a box area and type 1 inside one. Any other value
                // passes either way.
                if (productBoxType == 2 && !isBoxArea) {//箱码，但扫入得不是箱区
                    showWaringDialog("你扫入的商品条码是箱条码，但你扫入得库位非箱区！");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            etScanCode.clearText();
                        }
                    });
                    return;
                }
                if (productBoxType == 1 && isBoxArea) {//三件码，但扫入得是箱区
                    showWaringDialog("你扫入的商品条码是三件条码，但你扫入得库位是箱区！");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            etScanCode.clearText();
                        }
                    });
                    return;
                }



                // Reset first because getNextData leaves lineNo unchanged when no unsaved row
                // matches, so -1 afterwards means no match.
                lineNo = -1;//明细第几项


                getNextData(productCode);
                if (lineNo == -1) {
                    showWaringDialog("你扫入的商品条码不在该托盘中或该商品条码已扫完");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            etScanCode.clearText();
                        }
                    });
                    return;
                }

                String pickingAreaUkidRule = partItemBeans.get(lineNo).getPICKING_AREA_UKID_RULE();
                // An empty rule means the row's area limit has not been computed yet. The scan is
                // refused, and the field is not cleared.
                if(EmptyUtils.isEmpty(pickingAreaUkidRule)){
                    showWaringDialog("请等待区域限制计算");
                    return;
                }
                // "1" means there is no area limit, so the flow goes straight to the group rule
                // check.
                if("1".equals(pickingAreaUkidRule)){
                    //正常流程
                    String lotUkid = partItemBeans.get(lineNo).getLOT_UKID();
                    String lotGroup = partItemBeans.get(lineNo).getLOT_GROUP();

                    Map<String, Object> map0 = new HashMap<>();
                    map0.put("locationGrpUkid", locationGroupUkid);
                    map0.put("productCode", productCode);
                    map0.put("productCodeUkid", partItemBeans.get(lineNo).getPRODUCT_CODE_UKID());
                    map0.put("qualtity", quality);
                    map0.put("lotUkid", lotUkid);
                    map0.put("allowMp", allowMultiple);
                    map0.put("lotGroup", EmptyUtils.isEmpty(lotGroup) ? "" : lotGroup);
                    map0.put("isZYC", false);
                    map0.put("IsFlammable", 0);
                    map0.put("outMessage", "");
                    String str0 = httpPostSync("SmLocationCheckWeb", "isLocationGrpExistsProduct", map0);
                    LogUtils.showLog("str = " + str0);
                    ResponseBean<CanDoItemBean> responseBean0 = mGson.fromJson(str0, new TypeToken<ResponseBean<CanDoItemBean>>() {
                    }.getType());
                    // Reads the reply the same way as the batch check: a code other than 0 shows
                    // the server message, null data stops silently, and a false value shows
                    // outMessage.
                    if (responseBean0.getCode() == 0) {
                        if (responseBean0.getData() != null) {
                            if (!responseBean0.getData().isValue()) {
                                showWaringDialog(responseBean0.getData().getOthervalue().getOutMessage());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        etScanCode.clearText();
                                    }
                                });
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        showWaringDialog(responseBean0.getMsg());
                        return;
                    }

                    // Remaining is QTY minus SJQTY, or QTY when SJQTY is empty; QTY 12 with SJQTY
                    // 5 shows 7. The input defaults to 1, and the hint shows the finish prompt.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvProductCode.setCoreText(productCode);
                            tvBatchCode.setCoreText(partItemBeans.get(lineNo).getLOT_GROUP());
                            if(EmptyUtils.notEmpty(partItemBeans.get(lineNo).getSJQTY())){
                                int productNum = Integer.decode(partItemBeans.get(lineNo).getQTY());
                                int upNum = Integer.decode(partItemBeans.get(lineNo).getSJQTY());
                                tvProductNumber.setCoreText(String.valueOf(productNum - upNum));
                                etUpShelvesNumber.setInputText(String.valueOf(1));
                            }else {
                                int productNum = Integer.decode(partItemBeans.get(lineNo).getQTY());
                                tvProductNumber.setCoreText(String.valueOf(productNum));
                                etUpShelvesNumber.setInputText(String.valueOf(1));
                            }
                            tvProductCode.setRightType(2);
                            etScanCode.clearText();
                            etScanCode.setHint("完成");
                        }
                    });
                }else {
                    // contains is a plain substring test on the rule string. A new group lies in
                    // its start location's picking area.
                    String pickingAreaUkid;
                    // For an existing group the area comes from its first item; for a new group it
                    // comes from a lookup by start code.
                    if (getLocationItems != null) {
                        pickingAreaUkid = getLocationItems.get(0).getPICKING_AREA_UKID();
                    } else {
                        Map<String, Object> areaMap = new HashMap<>();
                        areaMap.put("locationCode", tvLocationFirstCode.getCoreText());
                        ResponseBean<String> areaResponse = mGson.fromJson(httpPostSync("SePackageWeb", "GetPickingAreaUkidByLocationCode", areaMap), new TypeToken<ResponseBean<String>>() {
                        }.getType());
                        if (areaResponse.getCode() != 0) {
                            showWaringDialog(areaResponse.getMsg());
                            return;
                        }
                        pickingAreaUkid = areaResponse.getData();
                    }
                    // Inside the allowed areas, the same group rule check and field fill run as
                    // for rule "1".
                    if(pickingAreaUkidRule.contains(pickingAreaUkid)){

                        String lotUkid = partItemBeans.get(lineNo).getLOT_UKID();
                        String lotGroup = partItemBeans.get(lineNo).getLOT_GROUP();

                        Map<String, Object> map0 = new HashMap<>();
                        map0.put("locationGrpUkid", locationGroupUkid);
                        map0.put("productCode", productCode);
                        map0.put("productCodeUkid", partItemBeans.get(lineNo).getPRODUCT_CODE_UKID());
                        map0.put("qualtity", quality);
                        map0.put("lotUkid", lotUkid);
                        map0.put("allowMp", allowMultiple);
                        map0.put("lotGroup", EmptyUtils.isEmpty(lotGroup) ? "" : lotGroup);
                        map0.put("isZYC", false);
                        map0.put("IsFlammable", 0);
                        map0.put("outMessage", "");
                        String str0 = httpPostSync("SmLocationCheckWeb", "isLocationGrpExistsProduct", map0);
                        LogUtils.showLog("str = " + str0);
                        ResponseBean<CanDoItemBean> responseBean0 = mGson.fromJson(str0, new TypeToken<ResponseBean<CanDoItemBean>>() {
                        }.getType());
                        if (responseBean0.getCode() == 0) {
                            if (responseBean0.getData() != null) {
                                if (!responseBean0.getData().isValue()) {
                                    showWaringDialog(responseBean0.getData().getOthervalue().getOutMessage());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            etScanCode.clearText();
                                        }
                                    });
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            showWaringDialog(responseBean0.getMsg());
                            return;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvProductCode.setCoreText(productCode);
                                tvBatchCode.setCoreText(partItemBeans.get(lineNo).getLOT_GROUP());
                                if(EmptyUtils.notEmpty(partItemBeans.get(lineNo).getSJQTY())){
                                    int productNum = Integer.decode(partItemBeans.get(lineNo).getQTY());
                                    int upNum = Integer.decode(partItemBeans.get(lineNo).getSJQTY());
                                    tvProductNumber.setCoreText(String.valueOf(productNum - upNum));
                                    etUpShelvesNumber.setInputText(String.valueOf(1));
                                }else {
                                    int productNum = Integer.decode(partItemBeans.get(lineNo).getQTY());
                                    tvProductNumber.setCoreText(String.valueOf(productNum));
                                    etUpShelvesNumber.setInputText(String.valueOf(1));
                                }

                                tvProductCode.setRightType(2);
                                etScanCode.clearText();
                                etScanCode.setHint("完成");
                            }
                        });
                    }else {
                        // Outside the allowed areas, the rule is sent to GetAllPickingAreaName and
                        // the names returned are shown in a dialog. An empty result shows nothing,
                        // and the step stays pending either way.
                        Map<String,Object> map1 = new HashMap<>();
                        map1.put("PICKING_AREA_UKID_RULE",pickingAreaUkidRule);
                        String str1 = httpPostSync("SwPickingNewAndroidWeb", "GetAllPickingAreaName", map1);
                        LogUtils.showLog("str = " + str1);
                        ResponseBean<String> responseBean1 = mGson.fromJson(str1, new TypeToken<ResponseBean<String>>() {
                        }.getType());
                        if(responseBean1.getCode() != 0){
                            showWaringDialog(responseBean1.getMsg());
                            return;
                        }
                        if(EmptyUtils.notEmpty(responseBean1.getData())){
                            String name = responseBean1.getData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CustomDialog customDialog = new CustomDialog(GoUpShelvesDetailPartActivity.this);
                                    customDialog.createConfirmDialog("不符合储存规则", "该容器中有商品应放置在【"
                                            + name
                                            + "】，不能放置在这里，请去【"
                                            + name
                                            + "】进行上架操作", false, new CustomDialog.onConfirmClickListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            customDialog.dismiss();
                                        }
                                    }, "确定");
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets lineNo to the first unsaved row with the given product code. With an empty code it sets
     * 0 without looking at the rows. With no rows or no match, lineNo keeps its old value, so a
     * caller that needs to detect a miss must set -1 first.
     */
    private void getNextData(String productCode) {
        if (EmptyUtils.notEmpty(partItemBeans)) {
            if(EmptyUtils.notEmpty(productCode)){
                for (int i = 0; i < partItemBeans.size(); i++) {
                    // Saved rows are skipped, so a product that appears in two rows is worked row
                    // by row, earliest first.
                    if("0".equals(partItemBeans.get(i).getISSAVE()) && productCode.equals(partItemBeans.get(i).getPRODUCT_CODE())){
                        lineNo = i;
                        return;
                    }
                }

            }else {
                lineNo = 0;
            }
        }
    }

    /**
     * Returns true while any row still has ISSAVE "0". An empty list also returns true, so only a
     * non-empty list in which every row is saved ends the container in submitData.
     */
    private boolean isCanNext() {
        if (EmptyUtils.notEmpty(partItemBeans)) {
            for (int i = 0; i < partItemBeans.size(); i++) {
                if("0".equals(partItemBeans.get(i).getISSAVE())){
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
