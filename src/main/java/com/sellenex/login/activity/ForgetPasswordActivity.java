/*
 * Runs a password reset by SMS code: the user enters an 11-character mobile number, requests a
 * code, then submits that code with a new password. The send button stores the number in
 * commitMobile and fires request 11. A success response sets is_get_code_succeed and starts a
 * 30-second countdown that keeps the send button disabled. Commit needs all three fields filled
 * and that flag set, and the field must still match commitMobile before request 10 is sent. Both
 * responses come back through onSucceed or onFailed, told apart by the request id given to
 * httpRequest.
 */
package com.sellenex.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.tlog.protocol.utils.RSAUtils;
import com.sellenex.base_business.AppInstance;
import com.sellenex.base_business.activity.BaseActivity;
import com.sellenex.base_function.CheckUtils;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_view.editText.CodeEditText;
import com.sellenex.caprice.ApiConstant;
import com.sellenex.login.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private CodeEditText et_mobile;
    private CodeEditText et_identify;
    private Button btn_send_code;
    private CodeEditText et_password;
    private Button btn_commit;

    /**
     * It is set only when the send button is tapped, and it is cleared when a code request fails
     * or returns a non-zero code, so it holds the number the current code was sent to.
     */
    private String commitMobile; // 提交修改密码请求时的手机号码
    /**
     * Once true it stays true for the life of the screen; later failures or edits do not reset it.
     */
    private boolean is_get_code_succeed = false;
    /**
     * 是否打开了密码输入框的眼睛
     */
    private boolean isOpenedEye = false;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        findSubviews();
        addClickListener();
        updateSendCodeBtnEnable();
        updateCommitBtnEnable();
    }

    private void findSubviews() {
        et_mobile = findViewById(R.id.et_mobile);
        et_identify = findViewById(R.id.et_identify);
        btn_send_code = findViewById(R.id.btn_send_code);
        et_password = findViewById(R.id.et_password);
        btn_commit = findViewById(R.id.btn_commit);
    }

    private void addClickListener() {
        btn_send_code.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_login)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_register_apply)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_eye)).setOnClickListener(this);
        et_mobile.setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                updateSendCodeBtnEnable();
                updateCommitBtnEnable();
            }
        });
        et_identify.setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                updateCommitBtnEnable();
            }
        });
        et_password.setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                updateCommitBtnEnable();
            }
        });
    }

    private void updateSendCodeBtnEnable() {
        boolean enable = false;
        if (et_mobile.getText() != null) {
            String mobile = et_mobile.getText().toString().trim();
            // Length is checked after trim, so " 12345678901 " enables the button, while spaces
            // inside the number still count toward the length.
            if (EmptyUtils.notEmpty(mobile) && mobile.length() == 11) {
                enable = true;
            }
        }
        btn_send_code.setEnabled(enable);
    }

    private void updateCommitBtnEnable() {
        String mobile = et_mobile.getText().toString().trim();
        String identifyCode = et_identify.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // This runs only on text changes, so after is_get_code_succeed turns true the button is
        // enabled on the next edit in any of the three fields.
        boolean enable = EmptyUtils.notEmpty(mobile) && mobile.length() == 11
                && EmptyUtils.notEmpty(password)
                && EmptyUtils.notEmpty(identifyCode)
                && is_get_code_succeed;
        btn_commit.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_eye) {
            isOpenedEye = !isOpenedEye;
            updatePasswordTextEditState();

        } else if (i == R.id.tv_login) {
            finishActivity();

        } else if (i == R.id.tv_register_apply) {
            startActivity(RegisterApplyActivity.class, null, true);

        } else if (i == R.id.btn_commit) {
            prepareCommit();

        } else if (i == R.id.btn_send_code) {
            // Disabled at once so repeated taps cannot send several code requests before a
            // response; the countdown or the failure path decides when it is enabled again.
            v.setEnabled(false);
            // The number is captured at tap time, so later edits to the field change what
            // prepareCommit compares, not what was sent.
            commitMobile = et_mobile.getText().toString().trim();
            sendGetSmsCodeRequest();
        }
    }

    private void prepareCommit() {
        String mobile = et_mobile.getText().toString().trim();
        String identifyCode = et_identify.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // If the number was changed after the code was requested, the submission is refused with
        // the code-error message. An empty commitMobile is refused the same way.
        if (EmptyUtils.isEmpty(commitMobile) || !commitMobile.equals(mobile)) {
            toast("验证码错误");
            return;
        }
        if (!CheckUtils.isPassword(password)) {
            toast("密码应为6-20位的字母、数字组合");
            return;
        }

        sendCommitChangePasswordRequest(commitMobile, identifyCode, password);
    }

    /**
     * 通过手机号码修改密码
     */
    private void sendCommitChangePasswordRequest(String mobile, String smsCode, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        // Only the password is RSA-encrypted and Base64-encoded here; the mobile number and SMS
        // code are sent as entered.
        try {
            params.put("password", Base64.encodeToString(RSAUtils.encryptByPublicKey(password.getBytes(), ApiConstant.RSA_PUBLIC_KEY), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpRequest("login.userUpdPassword", params, 10, true);
    }

    /**
     * 获取验证码
     */
    private void sendGetSmsCodeRequest() {
        if (EmptyUtils.isEmpty(commitMobile)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        try {
            // In the code request the mobile number itself is sent RSA-encrypted and
            // Base64-encoded, unlike in the reset request.
            params.put("mobile", Base64.encodeToString(RSAUtils.encryptByPublicKey(commitMobile.getBytes(), ApiConstant.RSA_PUBLIC_KEY), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpRequest("login.sendSms", params, 11, true);
    }

    @Override
    protected void onSucceed(String result, int requestId, HashMap<String, Object> params) {
        super.onSucceed(result, requestId, params);
        try {
            JSONObject root = new JSONObject(result);
            // optInt returns 0 when "code" is absent, so a response without that key takes the
            // success branch.
            int code = root.optInt("code");
            String msg = root.optString("msg");
            LogUtils.showLog("resulttt111" + result);

            if (requestId == 10) {  // 找回密码请求
                if (code == 0) {
                    toast("找回密码成功");
                    finishActivity();
                } else {
                    toast(msg);
                }

            } else if (requestId == 11) {  // 获取验证码请求
                if (code == 0) {
                    is_get_code_succeed = true;
                    countDown();
                } else {
                    // Outside the production environment a non-zero code still unlocks commit and
                    // starts the countdown. But commitMobile is cleared just below, so
                    // prepareCommit refuses until a new code is requested.
                    if (AppInstance.getInstance().getEnvironment() != AppInstance.EnvironmentType.Prod) {
                        is_get_code_succeed = true;
                        countDown();
                    }
                    commitMobile = null;
                    // Re-enables the send button if the field still holds 11 characters; while a
                    // countdown runs, the next tick disables it again.
                    updateSendCodeBtnEnable();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFailed(String result, int requestId) {
        super.onFailed(result, requestId);
        LogUtils.showLog("resulttt" + result);
        // Only a failed code request frees the number for another try; a failed reset request just
        // shows the message.
        if (requestId == 11) {
            commitMobile = null;
            updateSendCodeBtnEnable();
        }
        toast(result);
    }

    private void countDown() {
        // Runs 30 s with 1 s ticks. The label shows l / 1000 by integer division, so 29,990 ms
        // remaining shows 29. Each tick disables the button again, overriding any enabling caused
        // by text changes in between.
        timer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                btn_send_code.setEnabled(false);
                btn_send_code.setText("等待 " + l / 1000 + "秒 后重新发送");
            }

            @Override
            public void onFinish() {
                // On finish the button is enabled whatever the mobile field holds now.
                btn_send_code.setText(R.string.re_send_identify_code);
                btn_send_code.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so no tick or finish callback touches the button after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 更新密码输入框的状态
     */
    private void updatePasswordTextEditState() {
        ImageView iv_eye = findViewById(R.id.iv_eye);
        // HideReturnsTransformationMethod shows the text plainly; PasswordTransformationMethod
        // masks it.
        if (isOpenedEye) {
            iv_eye.setImageResource(R.mipmap.eye_open_icon);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv_eye.setImageResource(R.mipmap.eye_close_icon);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        et_password.postInvalidate();
    }
}
