/*
 * Runs the first step of single-item picking. The operator scans a 12-digit numeric nearby
 * location code, then scans courier numbers whose print batches are gathered into a numbered list,
 * then submits that list to open the picking task screen. Every server call goes through httpPost
 * with a request code (0 location lookup, 1 courier check, 2 submit, 3 release a batch, 4 load the
 * user's batches), and onSucceed branches on that code. The two SingleRowTextView fields mark the
 * current step: the field whose right type is 1 decides how the next scanned text is handled. The
 * chosen rule id and its three scan flags are read from SharedPreferences at start, replaced by
 * the rule screen's result, and forwarded to SingleSkuPickingTaskActivity.
 */
package com.sellenex.picking.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.SharedPreferencesHelper;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.BmNewPickingType;
import com.sellenex.picking.bean.PickingDetailInfo;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.picking.bean.ValueBean;
import com.sellenex.picking.bean.TaskInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单品拣选汇总界面
 * */
@Route(path = "/Picking/SingleSkuPickingTaskCollectActivity")
public class SingleSkuPickingTaskCollectActivity extends BaseScanCodeActivity {
    private CodeInputView codeInputView;
    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    private BottomThreeItemView bottomThreeItemView;
    /**
     * Number given to the next batch added to listData. It starts at 1 and is recomputed when a
     * batch is released or the screen is reset.
     */
    private Integer indexCode=1;
    /**
     * Batches shown by the adapter and sent whole as swPrintBatch on submit. The list is changed
     * in place, so the adapter, which holds this same list, only needs notifyDataSetChanged.
     */
    private ArrayList<TaskInfo> listData;
    /**
     * Unfinished-task details from the location lookup. They are null when the reply has no value
     * table, and that null check chooses between the continue dialog and the courier-scan step.
     */
    private ArrayList<PickingDetailInfo> pickingDetailInfoArrayList;
    /**
     * pickingAreaUkidTemp comes from the location lookup's othervalue and is sent with every
     * courier check and with the submit. pickingBatchUkid is only read when the location has an
     * unfinished task.
     */
    private Long pickingAreaUkidTemp,pickingBatchUkid;
    /**
     * Rule flags forwarded to the task screen. They stay true unless a stored setting or the rule
     * screen's result says otherwise.
     */
    private Boolean isScanLocation=true,isScanNum=true,isScanProductCode=true;
    private BmNewPickingType selectRule;
    /**
     * Persisted under pickingTypeUkid. -1 is used when nothing is stored.
     */
    private Long selectRuleId=-1L;
    private SingleRowTextView nearbyLocationTextView;
    private SingleRowTextView deliveryCodeTextView;


    @Override
    protected int getContentLayoutId() {
        return R.layout.single_sku_picking_collect_activity;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("单品拣选");
        listData = new ArrayList<TaskInfo>();

        codeInputView = (CodeInputView) findViewById(R.id.scan_code);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bottomThreeItemView = (BottomThreeItemView) findViewById(R.id.bottom_three_item_view);
        nearbyLocationTextView = (SingleRowTextView) findViewById(R.id.nearby_location_code);
        deliveryCodeTextView = (SingleRowTextView) findViewById(R.id.delivery_code);
        bottomThreeItemView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                // Opens the rule chooser with the current rule id. Its result comes back through
                // onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putLong("selectRuleId", selectRuleId);
                bundle.putString("type", "S");
                Intent intent = new Intent(SingleSkuPickingTaskCollectActivity.this, ChooseSingleRuleActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }

            @Override
            public void onClickMiddleBtn() {
                // Returns the screen to the location step: numbering restarts at 1, the area id
                // becomes 0, and both step markers go back to 1, so the next scan is treated as a
                // location code.
                indexCode=1;
                pickingAreaUkidTemp = 0L;
                listData.clear();
                codeInputView.clearText();
                codeInputView.setHint("附近库位");
                mAdapter.notifyDataSetChanged();
                nearbyLocationTextView.setCoreText("");
                nearbyLocationTextView.setRightType(1);
                deliveryCodeTextView.setRightType(1);
            }

            @Override
            public void onClickRightBtn() {
                // Submits the whole collected batch list for the current area. The reply is
                // handled under request code 2.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("stockid",CommonData.getInstance().getStockId());
                params.put("userid",CommonData.getInstance().getUserId());
                params.put("pickingAreaUkid", pickingAreaUkidTemp);
                params.put("swPrintBatch",listData);
                params.put("containerId","");
                params.put("message","");
                params.put("pickingType","S");

                httpPost("SwPickingNewAndroidWeb",
                        "SwPackingDetailOrListInsertDPByAndroid",
                        params, 2, true);
            }
        });

        codeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String inputText, int requestCode) {
                // Right type 1 on the location field means no location has been accepted yet.
                // After a successful lookup it becomes 2, so later scans fall through to the
                // courier branch.
                if(nearbyLocationTextView.getRightType()==1){//库位码框获取到焦点
                    if (inputText.length()!=12) {
                        showWaringDialog("库位码必须为12位！");
                        return false;
                    }

                    // Long.valueOf is used only as a format check, and its result is discarded.
                    // For example, 12 digits pass, but a 12-character code that contains a letter
                    // fails here.
                    try{
                        Long.valueOf(inputText);
                    }catch(NumberFormatException e){
                        showWaringDialog("库位码必须为数字");
                        return false;
                    }

                    // The lookup sends 0 for the area and batch ids because neither is known
                    // before a location is scanned. onSucceed reads the scanned code back from
                    // these params.
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("stockID",CommonData.getInstance().getStockId());
                    params.put("userID",CommonData.getInstance().getUserId());
                    params.put("pickingAreaUkidTemp",0);
                    params.put("pickingType","S");
                    params.put("locationCode", inputText);
                    params.put("message","");
                    params.put("pickingBatchUkid",0);

                    httpPost("SePackageWeb",
                            "GetPickingDetailSetNewByAndroid",
                            params, 0, true);

                }
                else if (deliveryCodeTextView.getRightType()==1) {
                    // Checks a courier number against the current area. The scanned number is read
                    // back from params in onSucceed and stored on the new TaskInfo.
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("Stockid", CommonData.getInstance().getStockId());
                    params.put("userid", CommonData.getInstance().getUserId());
                    params.put("pickingArea", pickingAreaUkidTemp);
                    params.put("outsid", inputText);
                    params.put("message","");
                    params.put("pickingType","S");

                    httpPost("SwPickingNewAndroidWeb",
                            "OutSidCanPicking",
                            params, 1, true);
                }
                // Clears the input after any scan that got past the location checks, including
                // when neither marker is 1 and no request is sent.
                codeInputView.clearText();
                return false;
            }
        });

        // Restores the last chosen rule. The id falls back to -1, and each flag is overwritten
        // only when a value is stored, where "1" means true and anything else means false.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        String str= sp.getValue("pickingTypeUkid");
        if (EmptyUtils.isEmpty(str)){
            str="-1";
        }
        selectRuleId=Long.valueOf(str);
        str= sp.getSettingNote(this,"selectRule","isScanLocation");
        String str1= sp.getSettingNote(this,"selectRule","isScanProductCode");
        String str2= sp.getSettingNote(this,"selectRule","isScanNum");
        if (str!=null && str!=""){
            isScanLocation=Boolean.valueOf(str.equals("1"));
        }
        if (str1!=null && str1!=""){
            isScanProductCode=Boolean.valueOf(str1.equals("1"));
        }
        if (str2!=null && str2!=""){
            isScanNum=Boolean.valueOf(str2.equals("1"));
        }

        // The adapter is built on listData itself, so later edits to the list only need
        // notifyDataSetChanged.
        mAdapter = new QuickAdapter(R.layout.single_picking_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    protected CodeInputView getCodeInputView() {
        return codeInputView;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    /**
     * Binds one collected batch per row: its index number, its order count from BATCH_SEQ, and its
     * batch number.
     */
    class QuickAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

        public QuickAdapter(int layoutResId,
                            ArrayList<TaskInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskInfo item) {

            helper.setText(R.id.index_no_textview,item.getIndexCode().toString());
            helper.setText(R.id.order_count_textview,item.getBATCH_SEQ().toString()+"个订单");
            helper.setText(R.id.batch_no_textview,"批次号："+item.getPRINT_BATCH_NO());
            // The row's button asks the server to release this batch (request 3). The row is
            // removed from listData only when that reply arrives in onSucceed.
            helper.getView(R.id.image_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,Object> params=new HashMap<String,Object>();
                    params.put("printBatchUkid",item.getPRINT_BATCH_UKID());
                    httpPost("SwPickingNewAndroidWeb",
                            "ClearPrintBatchUser",
                            params, 3, true);
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){
            selectRuleId = data.getLongExtra("selectRuleId",-1L);
            selectRule = (BmNewPickingType) data.getSerializableExtra("selectRule");
            isScanLocation=selectRule.getIS_SCAN_LOCATION()==1;
            isScanNum=selectRule.getIS_SCAN_NUM()==1;
            isScanProductCode=selectRule.getIS_SCAN_PRODUCTCODE()==1;

            SharedPreferencesHelper sp=new SharedPreferencesHelper(this);
            sp.putValue("pickingTypeUkid",selectRuleId.toString());
            Map<String, String> mapValue = new HashMap<String, String>();
            mapValue.put("isScanLocation", isScanLocation?"1":"0");
            mapValue.put("isScanNum", isScanNum?"1":"0");
            mapValue.put("isScanProductCode", isScanProductCode?"1":"0");
            sp.saveSettingNote(this,"selectRule",mapValue);

        }
    }

    @Override
    protected void onSucceed(String json,int what,HashMap<String,Object> params) {
        super.onSucceed(json, what);
        // Location lookup reply. The area id is taken from othervalue, and a value table in the
        // reply means the location has an unfinished task.
        if(what==0){
            ResponseBean<JSONObject> bean = mGson.fromJson(json, new TypeToken<ResponseBean<JSONObject>>(){}.getType());
            JSONObject jsonObject=bean.getData();
            if(jsonObject!=null){
                pickingAreaUkidTemp=jsonObject.getJSONObject("othervalue").getLong("pickingAreaUkidTemp");
                pickingDetailInfoArrayList=null;
                if(bean.getData().getJSONObject("value")!=null){
                    pickingDetailInfoArrayList=mGson.fromJson(bean.getData().
                            getJSONObject("value").getJSONArray("Table").toJSONString(), new TypeToken<ArrayList<PickingDetailInfo>>(){}.getType());
                }
                if (pickingDetailInfoArrayList!=null)
                {
                    pickingBatchUkid=jsonObject.getJSONObject("othervalue").getLong("pickingBatchUkid");
                    // The scanned location is read from the request params and captured as final
                    // for the dialog callback.
                    final String locationCode = params.get("locationCode").toString();
                    final CustomDialog customDialog = new CustomDialog(this);
                    // Confirming opens the task screen with the existing details and batch id.
                    // Declining leaves the location marker at 1 and refocuses the input, so the
                    // operator stays on the location step.
                    customDialog.createConfirmAndCancelListenDialog("继续任务","该库位有未完成任务，是否继续", false, new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            Bundle bundle = new Bundle();
                            bundle.putLong("pickingAreaUkid", pickingAreaUkidTemp);
                            bundle.putLong("pickingBatchUkid", pickingBatchUkid);
                            bundle.putString("locationCode", locationCode);
                            bundle.putLong("selectRuleId",selectRuleId);
                            bundle.putSerializable("pickingDetailInfoArrayList", pickingDetailInfoArrayList);
                            bundle.putBoolean("isScanLocation", isScanLocation);
                            bundle.putBoolean("isScanNum", isScanNum);
                            bundle.putBoolean("isScanProductCode", isScanProductCode);
                            bundle.putString("activityTitle","单品拣选");
                            startActivity(SingleSkuPickingTaskActivity.class, bundle, true);
                            customDialog.dismiss();
                        }
                    }, new CustomDialog.onCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            codeInputView.clearText();
                            codeInputView.becomeFocus();
                            customDialog.dismiss();
                        }
                    },"是","否");
                }
                else
                {
                    // With no unfinished task, the location is accepted. The field is set to right
                    // type 2 so later scans are read as courier numbers, and the user's existing
                    // batches are loaded (request 4).
                    if(pickingAreaUkidTemp!=null){
                        codeInputView.setHint("快递单号");
                        nearbyLocationTextView.setCoreText(params.get("locationCode").toString());
                        nearbyLocationTextView.setRightType(2);
                        //加载用户的单品拣选批次
                        HashMap<String, Object> getBatchlistParams = new HashMap<String, Object>();
                        getBatchlistParams.put("pickingType", "S");
                        getBatchlistParams.put("userid", CommonData.getInstance().getUserId());
                        httpPost("SwPickingNewAndroidWeb", "GetPrintBatchListByUser", getBatchlistParams, 4, true);
                    }
                }
            }
        }
        else if(what==1)
        {
            ResponseBean<JSONObject> bean = mGson.fromJson(json, new TypeToken<ResponseBean<JSONObject>>(){}.getType());
            JSONObject jsonObject=bean.getData();
            if(jsonObject!=null){
                JSONObject value= jsonObject.getJSONObject("value");
                if (value!=null && !value.equals("")) {
                    // A batch is added only once, matched by PRINT_BATCH_NO. The early return also
                    // skips the refocus at the end of onSucceed.
                    for (TaskInfo item : listData
                            ) {
                        if (item.getPRINT_BATCH_NO().equals(value.getString("PRINT_BATCH_NO"))){
                            showWaringDialog("该批次号已存在");
                            codeInputView.clearText();
                            return;
                        }
                    }
                    TaskInfo taskInfo=new TaskInfo();
                    taskInfo.setOuterSid(params.get("outsid").toString());
                    taskInfo.setPRINT_BATCH_UKID(value.getLong("PRINT_BATCH_UKID"));
                    taskInfo.setPICKING_AREA_UKID(value.getLong("PICKING_AREA_UKID"));
                    taskInfo.setPRINT_BATCH_NO(value.getString("PRINT_BATCH_NO"));
                    // Takes the next number and advances the counter. For example, with batches 1
                    // and 2 listed, the new batch gets 3 and indexCode becomes 4.
                    taskInfo.setIndexCode(indexCode++);
                    taskInfo.setBATCH_SEQ(value.getInteger("BATCH_SEQ"));
                    listData.add(taskInfo);
                    mAdapter.notifyDataSetChanged();
                }else{
                    showWaringDialog(jsonObject.getJSONObject("othervalue").getString("message"));
                }
            }
        }else if(what==2){
            ResponseBean<ValueBean<OtherValueMsg, String>> bean = mGson.fromJson(json, new TypeToken<ResponseBean<ValueBean<OtherValueMsg, String>>>(){}.getType());
            ValueBean<OtherValueMsg, String> resultItem=bean.getData();
            if(resultItem!=null){
                String value= resultItem.getValue();
                if (value!=null && !value.equals("") && !value.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("pickingAreaUkid",pickingAreaUkidTemp);
                    bundle.putLong("pickingBatchUkid",Long.valueOf(value));
                    // The location comes from the field that was filled when the location was
                    // accepted.
                    bundle.putString("locationCode",nearbyLocationTextView.getCoreText());
                    bundle.putLong("selectRuleId", selectRuleId);
                    bundle.putBoolean("isScanLocation",isScanLocation );
                    bundle.putBoolean("isScanNum",isScanNum);
                    bundle.putBoolean("isScanProductCode", isScanProductCode);
                    bundle.putString("activityTitle","单品拣选");
                    startActivity(SingleSkuPickingTaskActivity.class, bundle, true);
                }
                else
                {
                    showWaringDialog(bean.getData().getOthervalue().getMessage());
                }
            }
        }else if(what==3){
            Long removeUkid=Long.valueOf(params.get("printBatchUkid").toString());
            TaskInfo removeItem=null;
            for (TaskInfo item:listData
                 ) {
                if (item.getPRINT_BATCH_UKID().equals(removeUkid)){
                    removeItem=item;
                    break;
                }
            }
            if (removeItem==null){
                codeInputView.becomeFocus();
                return;
            }
            listData.remove(removeItem);
            // Numbering continues after the last remaining row and does not fill gaps. For
            // example, rows 1, 2, 3 with 2 removed leave 1 and 3, and the next batch gets 4; an
            // empty list restarts at 1.
            if(listData.size()==0)
                indexCode=1;
            else
                indexCode=listData.get(listData.size()-1).getIndexCode()+1;
            mAdapter.notifyDataSetChanged();
        }
        else if(what== 4){//加载用户的单品拣选批次
            ResponseBean<ArrayList<TaskInfo>> bean = mGson.fromJson(json, new TypeToken<ResponseBean<ArrayList<TaskInfo>>>(){}.getType());
            ArrayList<TaskInfo> list=bean.getData();
            if(list!=null&&list.size()>0 && pickingAreaUkidTemp.equals(list.get(0).getPICKING_AREA_UKID())){
                listData.addAll(list);
                for (TaskInfo item :listData
                     ) {
                    item.setIndexCode(indexCode++);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        // Replies that don't return early end by giving focus back to the input, so scanning can
        // go on.
        codeInputView.becomeFocus();
    }

    /**
     * Enter is not passed on to the base class unless the code input has focus and holds text.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent events)
    {
        if (events.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            if (!codeInputView.getEt_code().hasFocus() || codeInputView.getInputText().equals(""))
            {
                return false;
            }
        }
        return super.dispatchKeyEvent(events);
    }
}
