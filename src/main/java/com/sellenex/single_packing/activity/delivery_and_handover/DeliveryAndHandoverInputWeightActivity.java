/*
 * Weight-entry screen that the handover screen opens for a package whose recorded weight is zero.
 * It reads the HandOverExpressInfo passed under "data", shows it and lets the user type a weight.
 * inputWeightCheck checks the text both when input finishes and when the bottom button is tapped,
 * but only the button sends it to HandOverByAndroid. On a true result it posts PackageWeightEvent
 * with the typed weight, which the handover screen uses to reset its scan field, and then closes
 * itself.
 */
package com.sellenex.single_packing.activity.delivery_and_handover;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.bean.OtherValueMsg;
import com.sellenex.base_business.bean.PublicResponseItemBean;
import com.sellenex.base_business.event.LogoutEvent;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.bean.HandOverExpressInfo;
import com.sellenex.single_packing.event.PackageWeightEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliveryAndHandoverInputWeightActivity extends BaseTitleActivity {

    private TextView tvPackageNumber;
    private TextView tvContainerCode;
    private TextView tvExpressNumber;
    private TextView tvWeight;
    private SingleRowEditView tvInputWeight;
    private BottomOneItemView bottomOneItemView;

    private HandOverExpressInfo expressInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_delivery_and_handover_input_weight;
    }

    @Override
    protected void initContentView(View mContentView) {
        mTitleText.setText("输入重量");
        Bundle bundle = getBundle();
        // Without a bundle, expressInfo stays null and the labels stay blank; inputWeightCheck
        // then always returns false, so the button never submits.
        if (bundle != null) {
            expressInfo = (HandOverExpressInfo) bundle.getSerializable("data");
        }
        // The object must be registered before the LogoutEvent handler below can receive anything.
        EventBus.getDefault().register(this);

        tvPackageNumber = mContentView.findViewById(R.id.tv_package_number);
        tvContainerCode = mContentView.findViewById(R.id.tv_container_code);
        tvExpressNumber = mContentView.findViewById(R.id.tv_express_number);
        tvWeight = mContentView.findViewById(R.id.tv_weight);
        tvInputWeight = mContentView.findViewById(R.id.tv_input_weight);
        // A number-class keyboard offers digits, but the checks below still parse the text as a
        // double.
        tvInputWeight.getEt_editText().setInputType(InputType.TYPE_CLASS_NUMBER);
        bottomOneItemView = mContentView.findViewById(R.id.bottom_one_item);

        tvInputWeight.setOnInputListener(new SingleRowEditView.OnSingleRowEditViewInputListener() {
            @Override
            public boolean onFinishInput(String msg, int msg_id) {
                // Finishing input only validates and may show a toast; it never submits.
                inputWeightCheck(msg);
                return false;
            }
        });

        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                // The submit needs a passing check. The field text is read again in checkAndSubmit
                // and again when the success event is built, so each read uses whatever the field
                // holds at that moment.
                if(inputWeightCheck(tvInputWeight.getInputText())){
                    checkAndSubmit();
                }
            }
        });

        if(expressInfo != null){
            tvPackageNumber.setText(expressInfo.getPACKAGE_NO());
            tvContainerCode.setText(expressInfo.getCONTAINER_ID());
            tvExpressNumber.setText(expressInfo.getOUT_SID());
            // Shows PRODUCTS_WEIGHT here, while the handover screen shows WEIGHT.
            tvWeight.setText(expressInfo.getPRODUCTS_WEIGHT() + "g");
        }
    }

    /**
     * The only request this screen makes; onSucceed ignores any other type.
     */
    private static final int REQUEST_TYPE_2 = 0;
    /**
     * Sends the field text as typed, without trimming, while inputWeightCheck checked a trimmed
     * copy.
     */
    private void checkAndSubmit(){
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("outsid", expressInfo.getOUT_SID());
        requestParams.put("message", "");
        requestParams.put("stockid", CommonData.getInstance().getStockId());
        requestParams.put("userid", CommonData.getInstance().getUserId());
        requestParams.put("weight", tvInputWeight.getInputText());
        httpPost("SwPickingNewAndroidWeb", "HandOverByAndroid", requestParams, REQUEST_TYPE_2, true);
    }
    @Override
    protected void onSucceed(String result, int requestType) {
        super.onSucceed(result, requestType);
        if (requestType == REQUEST_TYPE_2){
            try {
                ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<PublicResponseItemBean<Boolean, OtherValueMsg>>>(){}.getType());
                if(responseBean.getCode() == 0){
                    if(responseBean.getData() != null){
                        // On true, the typed weight reaches PackageWeightEvent subscribers on the
                        // main thread and the screen closes. On false, the server message is shown
                        // if there is one, and any exception is only printed.
                        if(responseBean.getData().getValue()){
                            toast("交接成功");
                            EventBus.getDefault().post(new PackageWeightEvent(tvInputWeight.getInputText()));
                            finishActivity();
                        }else if(EmptyUtils.notEmpty(responseBean.getData().getOthervalue().getMessage())){
                            showWaringDialog(responseBean.getData().getOthervalue().getMessage());
                        }
                    }
                }else{
                    if(EmptyUtils.notEmpty(responseBean.getMsg())){
                        showWaringDialog(responseBean.getMsg());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only for a positive number. NEED_WEIGHT 1 also needs MIN_PRODUCTS_WEIGHT <=
     * weight <= MAX_PRODUCTS_WEIGHT, both ends included. NEED_WEIGHT 0 accepts any positive value,
     * and any other NEED_WEIGHT returns false without a message. Example with min 100 and max 500:
     * " 250 " trims to 250 and passes, 600 shows the over-limit toast, and 0 shows the
     * must-be-positive toast.
     */
    private boolean inputWeightCheck(String weight){
        // Empty input fails without any toast.
        if(EmptyUtils.isEmpty(weight)){
            return false;
        }
        weight = weight.trim();
        // Non-numeric text makes Double.valueOf throw; the catch prints the error and the method
        // falls through to false with no toast.
        try{
            if(expressInfo.getNEED_WEIGHT() == 1){
                double weightDouble = Double.valueOf(weight);
                if(weightDouble <= 0){
                    toast("实际重量必须大于0");
                    return false;
                }
                if(weightDouble <= expressInfo.getMAX_PRODUCTS_WEIGHT() && weightDouble >= expressInfo.getMIN_PRODUCTS_WEIGHT()){
                    return true;
                }else{
                    toast("重量超过允许值");
                    return false;
                }
            }else if(expressInfo.getNEED_WEIGHT() == 0){//无重量，不用判断范围
                double weightDouble = Double.valueOf(weight);
                if(weightDouble <= 0){
                    toast("实际重量必须大于0");
                    return false;
                }
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThread(LogoutEvent event) {
    }
}
