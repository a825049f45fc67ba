/*
 * Collects a name, mobile number, password and stock name, sends them as a registration request
 * and reports the reply. One shared change listener on all four fields enables the submit button
 * only while every trimmed field has text and the mobile field holds exactly 11 characters; the
 * password format is checked only when the button is tapped. sendRegisterRequest tags the call
 * with request id 10, which onSucceed matches before showing the confirmation dialog, while
 * onFailed toasts the error text.
 */
package com.sellenex.login.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.taobao.android.tlog.protocol.utils.RSAUtils;
import com.sellenex.base_business.activity.BaseActivity;
import com.sellenex.base_function.CheckUtils;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.editText.CodeEditText;
import com.sellenex.caprice.ApiConstant;
import com.sellenex.login.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册申请：新员工登记账号并申请加入仓库，仓库管理员审批通过后即可登录
 */
public class RegisterApplyActivity extends BaseActivity {

    private CodeEditText et_user_name;
    private CodeEditText et_mobile;
    private CodeEditText et_password;
    private CodeEditText et_stock_name;
    private Button btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_apply);
        et_user_name = findViewById(R.id.et_user_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        et_stock_name = findViewById(R.id.et_stock_name);
        btn_commit = findViewById(R.id.btn_commit);
        CodeEditText.OnTextChangeListener listener = new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String content) {
                // Recomputed from all four fields on every change, so editing any one field
                // re-evaluates the others; until the first edit the button keeps whatever state
                // the layout gives it.
                btn_commit.setEnabled(EmptyUtils.notEmpty(text(et_user_name)) && text(et_mobile).length() == 11
                        && EmptyUtils.notEmpty(text(et_password)) && EmptyUtils.notEmpty(text(et_stock_name)));
            }
        };
        et_user_name.setOnTextChangeListener(listener);
        et_mobile.setOnTextChangeListener(listener);
        et_password.setOnTextChangeListener(listener);
        et_stock_name.setOnTextChangeListener(listener);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyBoard(et_stock_name);
                if (!CheckUtils.isPassword(text(et_password))) {
                    toast("密码应为6-20位的字母、数字组合");
                    return;
                }
                sendRegisterRequest();
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Trims the text, so a field holding only spaces counts as empty, and a mobile number with
     * spaces around it still needs 11 characters between them.
     */
    private static String text(CodeEditText editText) {
        return editText.getText().toString().trim();
    }

    private void sendRegisterRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", text(et_user_name));
        params.put("mobile", text(et_mobile));
        params.put("stockName", text(et_stock_name));
        try {
            // The password is sent only in encrypted form: RSAUtils encrypts its default-charset
            // bytes with ApiConstant.RSA_PUBLIC_KEY, and the result is Base64 encoded.
            // Base64.DEFAULT wraps long lines and ends the text with a newline.
            params.put("password", Base64.encodeToString(RSAUtils.encryptByPublicKey(text(et_password).getBytes(), ApiConstant.RSA_PUBLIC_KEY), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpRequest(ApiConstant.LOGIN_USERREGISTER, params, 10, true);
    }

    @Override
    protected void onSucceed(String result, int request_id, HashMap<String, Object> hashMap) {
        super.onSucceed(result, request_id, hashMap);
        if (request_id == 10) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt returns 0 when code is missing or not numeric, so such a reply takes the
                // success branch. On success the dialog's button closes both the dialog and the
                // activity.
                if (jsonObject.optInt("code") == 0) {
                    final CustomDialog dialog = new CustomDialog(mContext);
                    dialog.createConfirmDialogNoTitle("注册申请已提交，审核通过后即可用手机号登录", false, new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            dialog.dismiss();
                            finish();
                        }
                    }, "我知道了");
                } else {
                    toast(jsonObject.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onFailed(String result, int requestCode) {
        super.onFailed(result, requestCode);
        toast(result);
    }
}
