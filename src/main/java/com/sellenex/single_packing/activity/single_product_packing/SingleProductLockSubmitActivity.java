/*
 * Drives a two-scan lock-and-report step for single-product packing. On open it loads the batch's
 * packages with status 900. For each package whose ISSUE_STATUS is 0, the user scans its express
 * number, sees its detail lines, then scans a container that the server must accept before the
 * package is reported. Every server call goes through httpPost with a request type from 0 to 3,
 * and onSucceed dispatches replies by that type, so each step's UI change happens only when its
 * reply arrives. The rightType of the express and container rows decides which of them the next
 * scan fills, and selectPosition ties the later replies back to the chosen package row.
 */
package com.sellenex.single_packing.activity.single_product_packing;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.adapter.PickingLessAdapter;
import com.sellenex.single_packing.adapter.PickingResultAdapter;
import com.sellenex.single_packing.bean.PackageDetailItemInfo;
import com.sellenex.single_packing.bean.PackageLessExpressInfoItem;
import com.sellenex.single_packing.bean.ScanExpressResponseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单品打包 ---- 锁定提报
 */
public class SingleProductLockSubmitActivity extends BaseScanCodeActivity {

    private LinearLayout llPickResult;
    private CodeInputView etScanCode;
    private SingleRowTextView tvExpressCode;
    private SingleRowTextView tvContainerCode;
    private RecyclerView recyclerViewOrder;
    private PickingLessAdapter orderAdapter;
    private RecyclerView recyclerViewResult;
    private PickingResultAdapter resultAdapter;
    private BottomOneItemView bottomOneItemView;

    /**
     * The batch passed in under the key data; requestData and both navigation paths need it, so
     * the list is only loaded when it is present.
     */
    private ScanExpressResponseItem item;//扫描后信息
    /**
     * Stays null until a type 0 reply carries data; the scan loop checks for null, so scans made
     * before then are rejected as wrong numbers.
     */
    private ArrayList<PackageLessExpressInfoItem> infoItems; //包裹信息
    /**
     * Read from the bundle only to be forwarded unchanged to the next screen.
     */
    private String outSid;
    /**
     * Index into infoItems of the package being reported; set by a matched express scan and read
     * by submitLessException and the type 3 reply, which rely on it still pointing at that row.
     */
    private int selectPosition = -1; //选择的包裹坐标位置

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_product_lock_submit;
    }

    @Override
    protected void initContentView(View convertView) {
        // The bundle may be absent, leaving item and outSid null and skipping the initial load
        // below.
        Bundle bundle = getBundle();
        if (bundle!=null){
            item = (ScanExpressResponseItem) bundle.getSerializable("data");
            outSid = bundle.getString("outSid");
        }
        mTitleText.setText("锁定提报");
        etScanCode = convertView.findViewById(R.id.et_scan_code);
        tvExpressCode = convertView.findViewById(R.id.tv_express_code);
        tvContainerCode = convertView.findViewById(R.id.tv_container_code);
        recyclerViewOrder = convertView.findViewById(R.id.recycler_view_order);
        llPickResult = convertView.findViewById(R.id.ll_pick_result);
        recyclerViewResult = convertView.findViewById(R.id.recycler_view_result);
        bottomOneItemView = convertView.findViewById(R.id.bottom_one_item);

        recyclerViewOrder.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start with no data and receive their lists through setNewInstance when
        // replies arrive.
        orderAdapter = new PickingLessAdapter(R.layout.layout_picking_less_item, null);
        recyclerViewOrder.setAdapter(orderAdapter);

        recyclerViewResult.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new PickingResultAdapter(R.layout.layout_picking_result_item, null);
        recyclerViewResult.setAdapter(resultAdapter);

        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String finishStr, int finishCounts) {
                scanInput(finishStr);
                return false;
            }
        });

        // The reset button stays disabled until a package's detail lines are shown, so it can only
        // act while a package is in progress.
        bottomOneItemView.getB_button().setEnabled(false);
        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                // Undoes a matched express scan: putting both rows back to rightType 1 routes the
                // next scan to the express row, the selection is cleared and the detail list
                // emptied; the container row's text is left as it is.
                tvExpressCode.setCoreText("");
                etScanCode.clearText();
                etScanCode.setHint("扫快递单号");
                tvExpressCode.setRightType(1);
                tvContainerCode.setRightType(1);
                bottomOneItemView.getB_button().setEnabled(false);
                selectPosition = -1;
                llPickResult.setVisibility(View.GONE);
                resultAdapter.setNewInstance(new ArrayList<>());
            }
        });

        if (item!=null){
            requestData();
        }
        etScanCode.setHint("扫快递单号");
    }

    //获取包裹信息
    private void requestPackageInfo(String packageId){
        // Request type 1; its reply shows the detail lines of the package just matched.
        HashMap hashMap = new HashMap();
        hashMap.put("packageUkid", packageId);
        httpPost("SwPickingNewAndroidWeb", "GetYcList", hashMap, 1, true);
    }

    //接口调用
    private void requestData(){
        // Request type 0; 900 is sent as the status filter for this batch's packages, and the
        // reply fills infoItems.
        HashMap hashMap = new HashMap();
        hashMap.put("PRINT_BATCH_UKID", item.getPRINT_BATCH_UKID());
        hashMap.put("PACKAGE_STATUS", "900");
        hashMap.put("isDJ", "false");
        httpPost("SwPickingNewAndroidWeb", "ListPackageByStatus", hashMap, 0, true);
    }

    //扫描
    private void scanInput(String inputContent) {
        // rightType 1 on the express row means no package is selected yet, so the scan is taken as
        // an express number; only after a type 1 reply sets it to 2 do scans go to the container
        // row. While both rows are at 2 the scan is ignored.
        if (tvExpressCode.getRightType() == 1){
            if (EmptyUtils.isEmpty(inputContent)){
                return;
            }
            int position = -1;
            // Matches OUT_SID exactly among packages still at ISSUE_STATUS 0 and takes the first
            // hit; e.g. if index 3 has the scanned number at status 10 and index 5 has it at
            // status 0, position is 5, so an already reported package cannot be chosen again.
            for (int i = 0; infoItems != null && i < infoItems.size(); i++) {
                if (inputContent.equals(infoItems.get(i).getOUT_SID()) && infoItems.get(i).getISSUE_STATUS() == 0){
                    position = i;
                    break;
                }
            }

            if (position < 0){
                showWaringDialog("你扫入的快递单号有误");
                etScanCode.clearText();
                return;
            }
            String packageId = infoItems.get(position).getPACKAGE_UKID();
            selectPosition = position;
            requestPackageInfo(packageId);
        }else if (tvContainerCode.getRightType() == 1){
            if (EmptyUtils.isEmpty(inputContent)){
                return;
            }
            // The container is only stored and submitted after the type 2 reply accepts it.
            checkContainer(inputContent);
        }
    }

    //检查容器 -- 是否可用
    private void checkContainer(String containId){
        HashMap hashMap = new HashMap();
        hashMap.put("ContainerID", containId);
        hashMap.put("Stockid", CommonData.getInstance().getStockId());
        hashMap.put("message", "");
        httpPost("SwPickingNewAndroidWeb", "ContainerCanPicking", hashMap, 2, true);
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // Only the single field below is used for scanning here, so no list is supplied.
        return null;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return etScanCode;
    }

    @Override
    protected void onSucceed(String result, int type) {
        super.onSucceed(result, type);
        try {
            if (type == 0){
                //待打包包裹列表
                ResponseBean<ArrayList<PackageLessExpressInfoItem>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<PackageLessExpressInfoItem>>>(){}.getType());
                // Any package still at ISSUE_STATUS 0 keeps the user on this screen; a list with
                // none left, e.g. all at 10, skips straight to the next screen.
                if (responseBean.getCode() == 0){
                    if (EmptyUtils.notEmpty(responseBean.getData())){
                        infoItems = responseBean.getData();
                        boolean isToSubmit = false;
                        for (int i = 0 ; i < infoItems.size() ; i ++){
                            if (infoItems.get(i).getISSUE_STATUS() == 0){
                                isToSubmit = true;
                                break;
                            }
                        }
                        if (isToSubmit){
                            orderAdapter.setNewInstance(infoItems);
                        }else {
                            //缺货的包裹全部提交完毕
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", item);
                            bundle.putString("outSid", outSid);
                            // A PACKAGE_ERROR_NUM above 0 on the batch sends the user to the
                            // cancel-submit screen first; 0 goes on to the packaging detail
                            // screen.
                            if (item.getPACKAGE_ERROR_NUM()> 0){
                                //有 异常包裹
                              startActivity(SingleProductCancelSubmitActivity.class, bundle , true);
                            }else {
                                //没有异常包裹  进行第二阶段 -- 打包 准备
                                startActivity(SingleProductPackagingDetailActivity.class, bundle , true);
                            }
                        }
                    }else {
                        // An empty list leaves infoItems null, so every later express scan is
                        // rejected.
                        toast("暂无数据");
                    }
                }else {
                    toast(responseBean.getMsg());
                }
            }else if (type == 1){
                //待打包包裹 信息
                ResponseBean<ArrayList<PackageDetailItemInfo>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<PackageDetailItemInfo>>>(){}.getType());
                if (responseBean.getCode() == 0){
                    if (EmptyUtils.notEmpty(responseBean.getData())){
                        ArrayList<PackageDetailItemInfo> itemInfoList = responseBean.getData();
                        llPickResult.setVisibility(View.VISIBLE);
                        resultAdapter.setNewInstance(itemInfoList);
                        // Moving the express row to 2 sends the next scan to the container; the
                        // express text is copied from the input before the input is cleared.
                        tvExpressCode.setRightType(2);
                        tvExpressCode.setCoreText(etScanCode.getInputText());
                        etScanCode.clearText();
                        etScanCode.setHint("扫容器");
                        bottomOneItemView.getB_button().setEnabled(true);
                    }else {
                        etScanCode.clearText();
                        toast("暂无数据");
                    }
                }else {
                    etScanCode.clearText();
                    toast(responseBean.getMsg());
                }
            }else if (type == 2){
                //校验容器 ---- 是否可用
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>(){}.getType());
                if (responseBean.getCode() == 0){
                    if (responseBean.getData()!= null){
                        if (responseBean.getData().getValue()){
                            // The input is not cleared here because submitLessException reads the
                            // container code from it.
                            tvContainerCode.setCoreText(etScanCode.getInputText());
                            tvContainerCode.setRightType(2);
                            //容器可用 提交信息
                            submitLessException();
                        }else {
                            etScanCode.clearText();
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                }else {
                    etScanCode.clearText();
                    showWaringDialog(responseBean.getMsg());
                }
            }else if (type == 3){
                //提交异常信息
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>(){}.getType());
                if (responseBean.getCode() == 0){
                    if (responseBean.getData()!= null){
                        if (responseBean.getData().getValue()){
                            //提交数据 成功
                            infoItems.get(selectPosition).setISSUE_STATUS(10);
                            infoItems.get(selectPosition).setCONTAINER_ID(tvContainerCode.getCoreText());
                            orderAdapter.notifyDataSetChanged();

                            llPickResult.setVisibility(View.GONE);
                            resultAdapter.setNewInstance(new ArrayList<>());
                            bottomOneItemView.getB_button().setEnabled(false);

                            etScanCode.clearText();
                            etScanCode.setHint("扫快递单号");
                            tvExpressCode.setRightType(1);
                            tvContainerCode.setRightType(1);
                            tvExpressCode.setCoreText("");
                            tvContainerCode.setCoreText("");

                            // Same check as after the initial load: once no package is at
                            // ISSUE_STATUS 0, the same batch data and outSid are passed on.
                            boolean isToSubmit = false;
                            for (int i = 0 ; i < infoItems.size() ; i ++){
                                if (infoItems.get(i).getISSUE_STATUS() == 0){
                                    isToSubmit = true;
                                    break;
                                }
                            }
                            if (!isToSubmit){
                                //包裹全部 提交成功
                                Bundle bundle = new Bundle();
                                bundle.putString("outSid", outSid);
                                bundle.putSerializable("data", item);
                                if (item.getPACKAGE_ERROR_NUM()> 0){
                                    //有 异常包裹
                                    startActivity(SingleProductCancelSubmitActivity.class, bundle , true);
                                }else {
                                    //没有异常包裹  进行第二阶段 -- 打包 准备
                                    startActivity(SingleProductPackagingDetailActivity.class, bundle , true);
                                }

                            }
                        }else {
                            // On a rejected submit only the container row is reopened; the package
                            // stays selected, so the next scan is taken as a new container for it.
                            tvContainerCode.setCoreText("");
                            tvContainerCode.setRightType(1);
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }else {
                        tvContainerCode.setCoreText("");
                        tvContainerCode.setRightType(1);
                    }
                }else {
                    tvContainerCode.setCoreText("");
                    tvContainerCode.setRightType(1);
                    showWaringDialog(responseBean.getMsg());
                }
            }
        }catch (Exception e){
            // Parse or state errors in any reply are only printed, leaving the screen at its
            // current step.
            e.printStackTrace();
        }
    }

    //提交数据
    private void submitLessException(){
        // Request type 3; uses selectPosition and the container code still held in the input, so
        // it must run only from an accepted type 2 reply.
        HashMap hashMap = new HashMap();
        hashMap.put("userid", CommonData.getInstance().getUserId());
        hashMap.put("stockid", CommonData.getInstance().getStockId());
        hashMap.put("message", "");
        hashMap.put("packageUkid", infoItems.get(selectPosition).getPACKAGE_UKID());
        hashMap.put("containId", etScanCode.getInputText());
        httpPost("SwPickingNewAndroidWeb", "SePackageDpYcSave", hashMap, 3, true);
    }
}
