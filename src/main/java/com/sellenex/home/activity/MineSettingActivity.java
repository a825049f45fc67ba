/*
 * Settings screen that shows the user, app version and device id, plus the current stock when one
 * is set. Row taps lead to scanning, hardware, the privacy page, feedback, stock switching and
 * logout. The trust-device switch sends request code 13. On success, onSucceed stores the new flag
 * and saves or clears the local login to match, and a rejected or failed request flips the switch
 * back. Logout posts a LogoutEvent that the home screen handles instead of logging out here.
 */
package com.sellenex.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.motu.tbrest.utils.DeviceUtils;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.sellenex.base_business.AppInstance;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.UserWorkAttribute;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.activity.RouteFactory;
import com.sellenex.base_business.activity.WebViewActivity;
import com.sellenex.base_business.choose_stock.ChooseStockActivity;
import com.sellenex.base_business.event.LogoutEvent;
import com.sellenex.base_business.utils.LoginUtils;
import com.sellenex.base_business.utils.PermissionUtils;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.ToastUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.home.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MineSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Kept as a field so the response handlers can revert it.
     */
    private Switch sw_switch;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initContentView(View viewContent) {
        mTitleText.setText("设置");

        findViewById(R.id.rl_scan).setOnClickListener(this);
        findViewById(R.id.rl_connect_hardware).setOnClickListener(this);
        findViewById(R.id.rl_logout).setOnClickListener(this);
        findViewById(R.id.rl_private_protocol).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        TextView tv_userName = findViewById(R.id.tv_userName);
        if (EmptyUtils.notEmpty(CommonData.getInstance().getUserName())) {
            tv_userName.setText("你好，" + CommonData.getInstance().getUserName());
        } else {
            tv_userName.setText("你好");
        }
        tv_userName.setOnClickListener(this);
        findViewById(R.id.tv_switch_stock).setOnClickListener(this);

        TextView tv_app_version = findViewById(R.id.tv_app_version);
        tv_app_version.setText("版本: " + AppInstance.getInstance().getVersionDes());
        TextView tv_device_id = findViewById(R.id.tv_device_id);
        // This device id comes from the analytics library's utdid, not from the code sent with
        // trust requests.
        tv_device_id.setText("设备ID: " + DeviceUtils.getUtdid(mContext));

        LinearLayout ll_stock = findViewById(R.id.ll_stock);
        if (CommonData.getInstance().isExsitStock()) {
            ll_stock.setVisibility(View.VISIBLE);
            TextView tv_stock_name = findViewById(R.id.tv_stock_name);
            tv_stock_name.setText(CommonData.getInstance().getStockName());
        } else {
            ll_stock.setVisibility(View.GONE);
        }

        sw_switch = findViewById(R.id.sw_switch);
        // The switch is checked only when the stored flag is 1. It is set before the listener is
        // attached, so no request is sent at startup.
        sw_switch.setChecked((CommonData.getInstance().getTrustDevice() == 1) ? true : false);
        sw_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setChecked reverts in onSucceed and onFailed restore the stored flag and
                // send nothing.
                if ((isChecked ? 1 : 0) != CommonData.getInstance().getTrustDevice()) {
                    sendUserTrustDevice(isChecked ? 1 : 0);
                }
            }
        });
    }

    /**
     * 设置用户是否信任设备
     *
     * @param v 1 为信任，0 为不信任
     */
    private void sendUserTrustDevice(int v) {
        HashMap<String, Object> params = new HashMap<>();
        // Fully qualified because of the clash with the other imported DeviceUtils; this is the
        // code sent to the server.
        params.put("deviceInfo", com.sellenex.base_function.DeviceUtils.getDeviceUniqueCode());
        params.put("trustDevice", v);
        // Request code 13 ties the response to the trust branches of onSucceed and onFailed.
        httpRequest("login.userTrustDevice", params, 13, false);
    }

    /**
     * 跳转到反馈页面
     */
    private void gotoFeedback() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Extra info always names this screen as the source and adds the stock name only when
            // known. A JSONException is just printed, and feedback still opens.
            jsonObj.put("from", "设置");
            if (EmptyUtils.notEmpty(CommonData.getInstance().getStockName())) {
                jsonObj.put("仓库", CommonData.getInstance().getStockName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FeedbackAPI.setUserNick(CommonData.getInstance().getUserName());
        FeedbackAPI.openFeedbackActivity();
        FeedbackAPI.setAppExtInfo(jsonObj);
        FeedbackAPI.setBackIcon(R.drawable.selector_back_gray_btn);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_userName) {
            // Tapping the user name refreshes system config and work attributes.
            UserWorkAttribute.updateSystemWorkConfig();
            UserWorkAttribute.updateUserWorkAttribute();
        } else if (v.getId() == R.id.rl_scan) {
            RouteFactory.openScanCaptureActivity(mContext);
        } else if (v.getId() == R.id.tv_switch_stock) {
            startActivity(ChooseStockActivity.class, null, false);
        } else if (v.getId() == R.id.rl_connect_hardware) {
            ARouter.getInstance().build("/Hardware/HardwareEnterActivity").with(null).navigation();
        } else if (v.getId() == R.id.rl_private_protocol) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://api.vendor.example/agreement.html");
            bundle.putString("title", "隐私协议");
            startActivity(WebViewActivity.class, bundle, false);
        } else if (v.getId() == R.id.rl_feedback) {
            // Feedback opens whether or not audio recording is granted; on denial, a toast says
            // voice is unavailable.
            PermissionUtils.requestPermission(mContext, new PermissionUtils.PermissionActionListener() {
                @Override
                public void onGranted() {
                    gotoFeedback();
                }

                @Override
                public boolean onCustomDenied() {
                    gotoFeedback();
                    ToastUtils.showToast(mContext, "未授权！反馈时，语音不可用。");
                    return true;
                }
            }, "android.permission.RECORD_AUDIO");
        } else if (v.getId() == R.id.rl_logout) {
            CustomDialog dialog = new CustomDialog(this);
            // The confirm button posts a LogoutEvent, which HomeActivity subscribes to and handles
            // by logging out.
            dialog.createConfirmAndCancelDialog("用户退出", "退出可切换用户，是否确定退出？", true, new CustomDialog.onConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    dialog.dismiss();
                    EventBus.getDefault().post(new LogoutEvent());
                }
            }, "确定", "取消");
        }
    }

    @Override
    protected void onSucceed(String result, int requestCode, HashMap<String, Object> map) {
        super.onSucceed(result, requestCode, map);
        if (requestCode == 13) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.optInt("code") == 0) {
                    // The new flag is read back from map rather than taken from the switch state.
                    int trustDevice = (int) map.get("trustDevice");
                    // A flag of 1 saves the user locally, while 0 clears the stored login info.
                    if (trustDevice == 1) {
                        CommonData.getInstance().setTrustDevice(1);
                        LoginUtils.saveUserToLocal(mContext);
                    } else {
                        CommonData.getInstance().setTrustDevice(0);
                        LoginUtils.cleanLocalLoginInfo(mContext);
                    }
                } else {
                    // A non-zero code shows the server message and flips the switch back.
                    toast(object.optString("msg"));
                    sw_switch.setChecked(!sw_switch.isChecked());
                }
            } catch (Exception e) {
                // A malformed response is logged, and the switch returns to the stored flag.
                e.printStackTrace();
                sw_switch.setChecked(CommonData.getInstance().getTrustDevice() == 1);
            }
        }
    }

    @Override
    protected void onFailed(String result, int requestCode) {
        super.onFailed(result, requestCode);
        if (requestCode == 13) {
            // A failed request flips the switch back from its current state.
            sw_switch.setChecked(!sw_switch.isChecked());
        }
    }
}
