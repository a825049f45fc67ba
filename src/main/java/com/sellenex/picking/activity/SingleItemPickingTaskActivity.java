/*
 * Runs a single-item picking collection screen: the operator scans a nearby location code, then
 * scans express numbers that the server checks one at a time, and each accepted one becomes a
 * batch row in a list. Submitting sends the rows with the picking area id and opens the picking
 * screen for the batch id the server returns. The right type of the two text rows decides where a
 * scan goes: while the location row is at 1 a scan is looked up as a location; once the lookup
 * sets it to 2, scans go to the express-number check if the delivery row is at 1. The values 0, 1
 * and 2 passed to httpPost tag the lookup, the check and the submit, and onSucceed branches on the
 * same value. The area id and the rule picked on the rule screen are kept in fields until the
 * submit reply uses them.
 */
package com.sellenex.picking.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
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
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.BmNewPickingType;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.picking.bean.ValueBean;
import com.sellenex.picking.bean.TaskInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述 单品拣选
 */
@Route(path = "/Picking/SingleItemPickingTaskActivity")
public class SingleItemPickingTaskActivity extends BaseScanCodeActivity {

    /**
     * Right type 1 means this row still waits for a location scan; the lookup reply sets it to 2.
     */
    private SingleRowTextView nearbyLocationTextView;
    /**
     * When its right type is 1, scans are treated as express numbers once the location row has
     * left state 1.
     */
    private SingleRowTextView deliveryCodeTextView;

    private BottomThreeItemView bottomThreeItemView;
    private CodeInputView codeInputView;
    // 拣选分区ID
    private Long pickingAreaUkidTemp;
    /**
     * Shows listData, which is both what the screen lists and what the submit sends as
     * swPrintBatch.
     */
    private QuickAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ArrayList<TaskInfo> listData;
    /**
     * Next row number handed out by the express-number reply, post-incremented so rows read 1, 2,
     * 3; deleting a row does not renumber the rest, and only the middle button sets it back to 1.
     */
    private Integer indexCode = 1;

    //拣选规则相关
    private Long selectRuleId = -1L;
    /**
     * Stays null until the rule screen returns one, and then the scan flags are left out of the
     * picking bundle.
     */
    private BmNewPickingType selectRule;

    class QuickAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

        /**
         * Shares the activity's listData, so rows added or removed there show up after
         * notifyDataSetChanged.
         */
        public QuickAdapter(int layoutResId, ArrayList<TaskInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TaskInfo item) {
            // Shows the row number from indexCode, the order count from BATCH_SEQ and the batch
            // number.
            helper.setText(R.id.index_no_textview, item.getIndexCode().toString());
            helper.setText(R.id.order_count_textview, item.getBATCH_SEQ().toString() + "个订单");
            helper.setText(R.id.batch_no_textview, "批次号：" + item.getPRINT_BATCH_NO());

            //删除按钮监听
            helper.getView(R.id.image_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removes the row from the list that is later submitted, not only from the
                    // screen, and redraws the whole list.
                    listData.remove(item);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.single_sku_picking_collect_activity;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("单品拣选");

        listData = new ArrayList<>();

        codeInputView = (CodeInputView) findViewById(R.id.scan_code);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bottomThreeItemView = (BottomThreeItemView) findViewById(R.id.bottom_three_item_view);
        nearbyLocationTextView = (SingleRowTextView) findViewById(R.id.nearby_location_code);
        deliveryCodeTextView = (SingleRowTextView) findViewById(R.id.delivery_code);


        // Left opens rule choice, middle resets the screen, and right submits the collected rows.
        bottomThreeItemView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {

                // Passes the current rule id so the chooser knows the existing choice; request
                // code 0 is not checked when the result comes back.
                Bundle bundle = new Bundle();
                bundle.putLong("selectRuleId", selectRuleId);
                Intent intent = new Intent(SingleItemPickingTaskActivity.this, ChooseSingleRuleActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }

            @Override
            public void onClickMiddleBtn() {

                // Returns the screen to its starting state: numbering back to 1, area id 0, list
                // emptied, and both fields waiting for input again (right type 1).
                indexCode = 1;
                pickingAreaUkidTemp = 0L;
                listData.clear();
                mAdapter.notifyDataSetChanged();

                nearbyLocationTextView.setCoreText("");
                nearbyLocationTextView.setRightType(1);
                codeInputView.setHint("附近库位");
                deliveryCodeTextView.setRightType(1);
            }

            @Override
            public void onClickRightBtn() {
                // Sends the area id from the location lookup and the full row list; the reply is
                // handled under tag 2.
                HashMap<String, Object> map = new HashMap<>();
                map.put("stockid", CommonData.getInstance().getStockId());
                map.put("userid", CommonData.getInstance().getUserId());

                map.put("pickingAreaUkid", pickingAreaUkidTemp);
                map.put("swPrintBatch", listData);
                map.put("message", "");

                //将信息提交到后台，如果成功就请求拣货任务 否则提示错误信息
                httpPost("SwPickingNewAndroidWeb", "SwPackingDetailOrListInsertDPByAndroid", map, 2, true);
            }
        });

        codeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String text, int inputType) {

                //判断当前扫描的是否为邻近库位
                if (nearbyLocationTextView.getRightType() == 1) {
                    // Lookup only runs for a 12-character numeric code, for example
                    // "000123456789"; "12345678901A" fails the number check and "12345" fails the
                    // length check, and both return without clearing the input.
                    if (text.length() != 12) {
                        showWaringDialog("库位码必须为12位！");
                        return false;
                    }

                    try {
                        Long.valueOf(text);
                    } catch (NumberFormatException e) {
                        showWaringDialog("库位码必须为数字");
                        return false;
                    }


                    // The lookup asks with area 0 and picking type D; the server's reply supplies
                    // the real area id under tag 0.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("stockID", CommonData.getInstance().getStockId());
                    map.put("userID", CommonData.getInstance().getUserId());
                    map.put("pickingAreaUkidTemp", 0);
                    map.put("pickingType", "D");
                    map.put("locationCode", text);
                    map.put("message", "");

                    // 接着获取拣货单明细，等待拣货
                    httpPost("SePackageWeb", "GetPickingDetailSetNewByAndroid", map, 0, true);
                }
                //判断扫描的是快递单号
                else if (deliveryCodeTextView.getRightType() == 1) {

                    // Checks one express number against the area found by the location lookup; an
                    // accepted number adds a row under tag 1.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Stockid", CommonData.getInstance().getStockId());
                    map.put("userid", CommonData.getInstance().getUserId());

                    map.put("pickingArea", pickingAreaUkidTemp);
                    map.put("pickingType", "D");
                    map.put("outsid", text);
                    map.put("message", "");

                    //判断当前物流单是否可以拣选,可以拣选则加入列表
                    httpPost("SwPickingNewAndroidWeb", "OutSidCanPicking", map, 1, true);
                }
                //清空输入框
                codeInputView.clearText();
                // Input is cleared after a request is sent, or when neither row waits for input
                // and nothing is sent.
                return false;
            }
        });


        // The adapter is built after the listeners, but they read mAdapter only when clicked or
        // when a reply arrives, by which time it is set.
        mAdapter = new QuickAdapter(R.layout.single_picking_item, listData);

        //设置列表显示
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //绑定列表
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither request code nor result code is checked: any returned intent replaces the rule,
        // and a missing rule id falls back to -1.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            this.selectRuleId = data.getLongExtra("selectRuleId", -1L);
            this.selectRule = (BmNewPickingType) data.getSerializableExtra("selectRule");
        }
    }

    @Override
    protected void onSucceed(String json, int what, HashMap<String, Object> request) {
        super.onSucceed(json, what);

        // Location lookup reply: a non-null area id moves the screen on to express-number scanning
        // and shows the scanned code taken from the original request map.
        if (what == 0) {
            ResponseBean<JSONObject> bean = mGson.fromJson(json, new TypeToken<ResponseBean<JSONObject>>() {
            }.getType());
            JSONObject object = bean.getData();
            if (object != null) {

                JSONObject objectTemp = object.getJSONObject("othervalue");
                // This id is kept for the express-number checks, the submit and the picking
                // screen.
                pickingAreaUkidTemp = objectTemp.getLong("pickingAreaUkidTemp");

                if (pickingAreaUkidTemp != null) {
                    codeInputView.setHint("快递单号");
                    nearbyLocationTextView.setCoreText(request.get("locationCode").toString());
                    // Moving the location row to 2 makes later scans take the express-number
                    // branch.
                    nearbyLocationTextView.setRightType(2);
                }

            }
        } else if (what == 1) {

            ResponseBean<JSONObject> bean = mGson.fromJson(json, new TypeToken<ResponseBean<JSONObject>>() {
            }.getType());
            JSONObject object = bean.getData();
            if (object != null) {

                JSONObject objectTemp = object.getJSONObject("value");

                if (objectTemp != null && !objectTemp.equals("")) {

                    TaskInfo bean1 = new TaskInfo();
                    bean1.setPRINT_BATCH_UKID(objectTemp.getLong("PRINT_BATCH_UKID"));
                    bean1.setPRINT_BATCH_NO(objectTemp.getString("PRINT_BATCH_NO"));
                    // Takes the current number and then advances it, so the first accepted number
                    // gets 1 and the next gets 2.
                    bean1.setIndexCode(indexCode++);
                    bean1.setBATCH_SEQ(objectTemp.getInteger("BATCH_SEQ"));

                    listData.add(bean1);
                    mAdapter.notifyDataSetChanged();
                } else {

                    showWaringDialog(object.getJSONObject("othervalue").getString("message"));
                }
            }
        } else if (what == 2) {

            ResponseBean<ValueBean<OtherValueMsg, String>> bean = mGson.fromJson(json, new TypeToken<ResponseBean<ValueBean<OtherValueMsg, String>>>() {
            }.getType());
            ValueBean<OtherValueMsg, String> resultItem = bean.getData();

            if (resultItem != null) {
                String value = resultItem.getValue();
                // A null, empty or "0" value means the submit failed, and the server message is shown
                // instead of opening the picking screen.
                if (value == null || value.equals("") || value.equals("0")) {
                    showWaringDialog(resultItem.getOthervalue().getMessage());
                } else {

                    Bundle bundle = new Bundle();

                    // The location text is read back from the row that the lookup reply filled.
                    bundle.putLong("pickingAreaUkid", pickingAreaUkidTemp);
                    bundle.putLong("pickingBatchUkid", Long.valueOf(value));
                    bundle.putString("locationCode", nearbyLocationTextView.getCoreText());


                    //拣选规则
                    bundle.putLong("selectRuleId", selectRuleId);
                    bundle.putString("activityTitle", "单品拣选");
                    if (selectRule != null) {
                        // Each scan flag is true only when the rule field equals 1; any other
                        // value gives false.
                        bundle.putBoolean("isScanLocation", selectRule.getIS_SCAN_LOCATION() == 1);
                        bundle.putBoolean("isScanNum", selectRule.getIS_SCAN_NUM() == 1);
                        bundle.putBoolean("isScanProductCode", selectRule.getIS_SCAN_PRODUCTCODE() == 1);
                    }

                    // Opens the picking screen with the bundle built above.
                    startActivity(SingleSkuPickingTaskActivity.class, bundle, false);
                }
            }
        }
    }

}
