/*
 * Screen where the user scans a location code for the current picking batch and sends it to the
 * server; the reply decides whether a completion screen opens. initContentView reads the batch
 * from the shared PickingAndSowingCommon holder and wires up the scan field. scanInput filters
 * each scan, scanLocationCode posts it with request code 0, and onSucceed parses the reply for
 * that code. The batch must be stored in the holder before this screen opens, because
 * scanLocationCode reads its picking batch ID. A true result with no server message leads to
 * goFinish, which closes this screen and opens the finished screen.
 */
package com.sellenex.picking_and_sowing.activity.picking_sowing;

import android.app.Activity;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.finishActivity.FinishedActivityDirector;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.picking_and_sowing.R;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingItemBean;
import com.sellenex.picking_and_sowing.utils.PickingAndSowingCommon;

import java.util.HashMap;
import java.util.List;

public class PickingAndSowingPutGoodAllocationActivity extends BaseScanCodeActivity {

    private CodeInputView etScanCode;
    private SingleRowTextView tvLocationCode;

    /**
     * Batch being worked on, read from the shared holder once at view setup; it supplies
     * pickingBatchUkid for every request.
     */
    private PickingAndSowingItemBean itemBean;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picking_and_sowing_put_good_allocation;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("放置集货位");
        itemBean = PickingAndSowingCommon.getInstance().getItemBean();
        etScanCode = view.findViewById(R.id.et_scan_code);
        tvLocationCode = view.findViewById(R.id.tv_location_code);

        // Each completed scan in the field is passed on to scanInput.
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String result, int index) {
                scanInput(result);
                return false;
            }
        });
    }

    private void scanInput(String code){
        // Scans are acted on only while the location row's right type is 1. Any other value drops
        // the code without a message, and so does an empty code.
        if (tvLocationCode.getRightType() == 1){
            if (EmptyUtils.isEmpty(code)){
                return;
            }
            scanLocationCode(code);
        }
    }

    /**
     * 提交货位码
     * @param LocationCode
     */
    private void scanLocationCode(String LocationCode){
        HashMap<String, Object> map = new HashMap<>();
        map.put("LocationID", LocationCode);
        map.put("message", "");
        map.put("pickingBatchUkid", itemBean.getPickingBatchUkid());
        map.put("stockID", CommonData.getInstance().getStockId());
        map.put("userID", CommonData.getInstance().getUserId());
        // onSucceed handles only i == 0, the same value passed here, so changing this request code
        // would leave the reply unhandled.
        httpPost("SwPickingNewAndroidWeb", "ToBScanBufferLocation",map,0,true);
    }

    @Override
    protected void onSucceed(String s, int i) {
        super.onSucceed(s, i);
        if (i == 0){
            try {
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> bean = mGson.fromJson(s,
                        new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>(){}.getType());
                // A code of 0 with a non-null payload is checked further, while a non-zero code
                // shows the server's msg. A non-empty othervalue message is shown as a toast and
                // blocks completion even when the value is true. A false value with no message
                // leaves the screen unchanged.
                if (bean.getCode() == 0){
                    if (bean.getData() != null){
                        if (EmptyUtils.notEmpty(bean.getData().getOthervalue().getMessage())){
                            toast(bean.getData().getOthervalue().getMessage());
                        }else{
                            if (bean.getData().getValue()){
                                // 显示成功画面
                                goFinish();
                            }

                        }
                    }
                }else{

                    toast(bean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 显示完成画面
     */
    private void goFinish(){
        finishActivity();
        FinishedActivityDirector director = new FinishedActivityDirector.Builder()
                .mainTitle("拣选完成")
                .onClickMainBtnListenter(new FinishedActivityDirector.OnClickButtonListenter() {
                    @Override
                    public void onClick(Activity activity) {
                        activity.finish();
                    }
                })
                .create();

        director.startFrom(this);
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    @Override
    protected CodeInputView getCodeInputView() {
        // The single scan field is the code input this screen reports to the base class.
        return etScanCode;
    }
}
