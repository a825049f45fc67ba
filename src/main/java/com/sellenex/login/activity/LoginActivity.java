/*
 * Runs the account login screen. It checks the input, asks for a four-character captcha drawn on
 * the device when needed, sends the RSA-encrypted credentials, and then takes the user through
 * device trust and warehouse selection before going to the home screen. Each network call carries
 * a numeric tag (10 login, 11 stock list, 13 trust device), and onSucceed and onFailed branch on
 * it, so the flow is a chain of request-then-callback steps. The needVerifyCode flag is shared by
 * the button check, the click handler and the request builder, and it is stored with
 * SharedPreferencesHelper and read back in onCreate.
 */
package com.sellenex.login.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.motu.tbrest.utils.DeviceUtils;
import com.google.gson.reflect.TypeToken;
import com.taobao.android.tlog.protocol.utils.RSAUtils;
import com.taobao.update.datasource.UpdateDataSource;
import com.sellenex.base_business.AppInstance;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseActivity;
import com.sellenex.base_business.activity.RouteFactory;
import com.sellenex.base_business.choose_stock.ChooseStockActivity;
import com.sellenex.base_business.choose_stock.JoinNewStockApplyActivity;
import com.sellenex.base_business.choose_stock.StockBean;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.utils.LoginUtils;
import com.sellenex.base_function.BitmapUtils;
import com.sellenex.base_function.ConvertUtils;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.SharedPreferencesHelper;
import com.sellenex.base_function.StringUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.editText.CodeEditText;
import com.sellenex.caprice.ApiConstant;
import com.sellenex.login.R;
import com.sellenex.login.bean.LoginUserBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The ARouter path lets other modules open this screen by path rather than by class.
 */
@Route(path = "/Login/LoginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private CodeEditText et_password;
    private CodeEditText et_user_id, et_identify;
    /**
     * Whether the password is shown in plain text; the eye icon toggles it and
     * updatePasswordTextEditState applies it.
     */
    private boolean isOpenedEye = false;
    
    /**
     * Holds the captcha text currently drawn in iv_identify_code. It is set whenever
     * needVerifyCode becomes true, because both places that turn it on go through
     * updateInputIdentifyLayout, so onClick can call toLowerCase on it whenever the captcha is
     * required.
     */
    private String localIdentifyCode;
    /**
     * Preference key under which needVerifyCode is stored.
     */
    private static final String login_need_verify = "com.mizar.login_need_verify";
    
    /**
     * Starts from the stored preference, becomes true after the third rejected login in a session,
     * and is cleared on a successful login.
     */
    private boolean needVerifyCode = false;
    /**
     * Counts login responses with a non-zero code for this activity instance only; it is not
     * stored, never reset, and transport failures in onFailed do not increase it.
     */
    private int tryCount = 0;
    private SharedPreferencesHelper sph;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the trust flag to 0 and clears stored login data, so the screen starts from a
        // logged-out state.
        CommonData.getInstance().setTrustDevice(0);
        
        LoginUtils.cleanLocalLoginInfo(mContext);
        // The update check runs only in the production environment.
        if (AppInstance.getInstance().getEnvironment() == AppInstance.EnvironmentType.Prod)
            UpdateDataSource.getInstance().startUpdate(false);
        
        setContentView(R.layout.layout_activity_login);
        sph = new SharedPreferencesHelper(this);
        // Must be read before updateInputIdentifyLayout, which decides from it whether to show the
        // captcha row.
        needVerifyCode = sph.getBooleanValue(login_need_verify);
        
        // findSubviews has to run first because the listener setup and both update methods use the
        // et_ fields it assigns.
        findSubviews();
        addClickListener();
        updatePasswordTextEditState();
        updateInputIdentifyLayout();
    }
    
    /**
     * Shows or hides the captcha row to match needVerifyCode and draws a fresh captcha when it is
     * shown. It then rechecks the login button, because the captcha field is required only while
     * the row is visible.
     */
    private void updateInputIdentifyLayout() {
        LinearLayout input_identify_layout = findViewById(R.id.identify_code_layout);
        if (needVerifyCode) {
            //需要验证
            input_identify_layout.setVisibility(View.VISIBLE);
            updateLocalIdentifyCode();
        } else {
            input_identify_layout.setVisibility(View.GONE);
        }
        updateLoginBtnEnable();
    }
    
    private void findSubviews() {
        et_password = findViewById(R.id.et_password);
        et_user_id = findViewById(R.id.et_user_id);
        et_identify = findViewById(R.id.et_identify);
        TextView tv_version = findViewById(R.id.tv_version);
        tv_version.setText("版本: " + AppInstance.getInstance().getVersionDes());
        
        TextView tv_device_id = findViewById(R.id.tv_device_id);
        tv_device_id.setText("设备ID: " + DeviceUtils.getUtdid(mContext));
    }
    
    private void addClickListener() {
        TextView tv_forget_password = findViewById(R.id.tv_forget_password);
        tv_forget_password.setOnClickListener(this);
        Button b_login = findViewById(R.id.b_login);
        b_login.setOnClickListener(this);
        TextView tv_register_apply = findViewById(R.id.tv_register_apply);
        tv_register_apply.setOnClickListener(this);
        
        ImageView iv_identify_code = findViewById(R.id.iv_identify_code);
        iv_identify_code.setOnClickListener(this);
        
        // All three fields re-evaluate the login button on every text change, so its enabled state
        // follows their current contents.
        et_user_id.setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                updateLoginBtnEnable();
            }
        });
        
        et_password.setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                updateLoginBtnEnable();
            }
        });
        
        et_identify.setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                updateLoginBtnEnable();
            }
        });
        
        ImageView iv_eye = findViewById(R.id.iv_eye);
        iv_eye.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_forget_password) {
            startActivity(ForgetPasswordActivity.class, null, false);
        } else if (id == R.id.tv_register_apply) {
            startActivity(RegisterApplyActivity.class, null, false);
        } else if (id == R.id.b_login) {
            // The captcha is compared on the device, ignoring case and surrounding spaces. For
            // example, a drawn code aB3x accepts the input " AB3X " but not "AB3". A mismatch
            // stops here and no request is sent.
            if (needVerifyCode) {
                String identifyCode = et_identify.getText().toString().trim().toLowerCase();
                if (!identifyCode.equals(localIdentifyCode.toLowerCase())) {
                    toast("验证码输入错误");
                    return;
                }
            }
            sendLoginAccountRequest();
        } else if (id == R.id.iv_identify_code) {
            updateLocalIdentifyCode();
        } else if (id == R.id.iv_eye) {
            isOpenedEye = !isOpenedEye;
            updatePasswordTextEditState();
        }
    }
    
    // Send login_account_request
    private void sendLoginAccountRequest() {
        String userId = et_user_id.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // Nothing is sent when either field is blank after trimming; updateLoginBtnEnable normally
        // keeps the button disabled in that case.
        if (!EmptyUtils.isEmpty(userId) && !EmptyUtils.isEmpty(password)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("deviceInfo", com.sellenex.base_function.DeviceUtils.getDeviceUniqueCode());
            params.put("deviceMac", com.sellenex.base_function.DeviceUtils.getDeviceMac());
            params.put("deviceType", "a");
            params.put("userAccount", userId);
            try {
                // The trimmed password is RSA-encrypted with the app's public key and then Base64
                // encoded; Base64.DEFAULT wraps long output with line breaks.
                byte[] encodePassword = RSAUtils.encryptByPublicKey(password.getBytes(), ApiConstant.RSA_PUBLIC_KEY);
                params.put("password", Base64.encodeToString(encodePassword, Base64.DEFAULT));
            } catch (Exception ex) {
    
                ex.printStackTrace();
            }
            // The trimmed captcha text is sent in its original case, unlike the lower-cased
            // comparison in onClick.
            if (needVerifyCode) {
                String identifyCode = et_identify.getText().toString().trim();
                if (EmptyUtils.isEmpty(identifyCode)) {
                    return;
                }
                params.put("verificationCode", identifyCode);
            }
            hideSoftKeyBoard(et_password);
            
            // Tag 10 routes the reply to the login branch of onSucceed or onFailed.
            httpRequest("login.userAccount", params, 10, true);
        }
    }
    
    /**
     * Stores the logged-in user locally, then asks for the user's warehouse list under tag 11.
     */
    private void sendGetUserStockListRequest() {
        LoginUtils.saveUserToLocal(mContext);//先存好来
        httpRequest("auth.getUserStockList", null, 11, false);
    }
    
    /**
     * Sends the trust choice (1 trust, 0 no trust) under tag 13. onSucceed reads trustDevice back
     * from the params it receives, so CommonData changes only after the server answers with code
     * 0.
     */
    private void sendUserTrustDevice(int trustDevice) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("deviceInfo", com.sellenex.base_function.DeviceUtils.getDeviceUniqueCode());
        params.put("trustDevice", trustDevice);
        httpRequest("login.userTrustDevice", params, 13, true);
    }
    
    /**
     * A firstLogin of 0 asks whether to trust this device, and either answer sends the trust
     * request and the stock-list request one after the other without waiting between them. Any
     * other value copies the server's trustDevice into CommonData and goes straight to the stock
     * list.
     */
    private void checkTrustDevice(LoginUserBean bean) {
        if (bean.getFirstLogin() == 0) {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.createConfirmAndCancelListenDialog("信任此设备",
                    "信任此设备后，本账号下次打开后可跳过账户登陆，直接使用此设备。",
                    false,
                    new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            dialog.dismiss();
                            sendUserTrustDevice(1);
                            sendGetUserStockListRequest();
                        }
                    },
                    new CustomDialog.onCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            dialog.dismiss();
                            sendUserTrustDevice(0);
                            sendGetUserStockListRequest();
                        }
                    },
                    "信任",
                    "不信任");
        } else {
            CommonData.getInstance().setTrustDevice(bean.getTrustDevice());
            sendGetUserStockListRequest();
        }
    }
    
    @Override
    protected void onSucceed(String response, int tag, HashMap<String, Object> params) {
        super.onSucceed(response, tag, params);
        // Any parse error or missing field in a response ends in the catch below, where it is only
        // printed.
        try {
            if (tag == 10) {
                //LOGIN RESPONSE
                Type type = new TypeToken<ResponseBean<LoginUserBean>>() {
                }.getType();
                ResponseBean<LoginUserBean> responseBean = mGson.fromJson(response, type);
                if (responseBean.getCode() == 0) {
                    //成功
                    LoginUserBean userBean = responseBean.getData();
                    if (userBean == null) {
                        toast("未获取到用户信息");
                    } else {
                        // On success the captcha requirement is switched off both in memory and in
                        // preferences before the user info is stored and the trust step begins.
                        needVerifyCode = false;
                        sph.putBooleanValue(login_need_verify, false);//登陆成功, 下次还是重新判断一次吧
                        CommonData.getInstance().setupUserInfo(userBean.getUserId(), userBean.getUserName(), userBean.getToken());
                        checkTrustDevice(userBean);
                    }
                } else {
                    // A rejected login always redraws the captcha. On the third rejection in this
                    // session (tryCount 3 > 2) the captcha becomes required, the flag is stored,
                    // and the row is shown, which also disables the button until a code is typed.
                    updateLocalIdentifyCode();
                    
                    //失败
                    tryCount++;
                    if (!needVerifyCode && tryCount > 2) {
                        //开启需要验证码的方式
                        needVerifyCode = true;
                        sph.putBooleanValue(login_need_verify, true);
                        updateInputIdentifyLayout();
                    }
                    toast(responseBean.getMsg());
                }
            } else if (tag == 11) {
                Type type = new TypeToken<ResponseBean<ArrayList<StockBean>>>() {
                }.getType();
                ResponseBean<ArrayList<StockBean>> responseBean = mGson.fromJson(response, type);
                if (responseBean.getCode() == 0) {
                    ArrayList<StockBean> arrayList = responseBean.getData();
                    // One warehouse goes straight to prepareGotoHome, and two or more open
                    // ChooseStockActivity. Otherwise a dialog offers to apply to join one. A
                    // non-zero code in this branch shows nothing.
                    if (EmptyUtils.notEmpty(arrayList)) {
                        if (arrayList.size() == 1) {
                            StockBean stockBean = arrayList.get(0);
                            prepareGotoHome(stockBean);
                        } else {
                            startActivity(ChooseStockActivity.class, null, true);
                        }
                    } else {
                        //说明暂未加入过任何仓库，申请加入仓库
                        CustomDialog dialog = new CustomDialog(mContext);
                        dialog.createConfirmAndCancelDialog("未加入任何仓库",
                                "你还未加入任何仓库，请先申请加入仓库，审核通过后再登录。",
                                true,
                                new CustomDialog.onConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        dialog.dismiss();
                                        //跳转到申请加入仓库页面
                                        startActivity(JoinNewStockApplyActivity.class, null, false);
                                    }
                                },
                                "立即申请",
                                "取消"
                        );
                    }
                }
            } else if (tag == 13) {
                JSONObject obj = new JSONObject(response);
                int code = obj.optInt("code");
                if (code == 0) {
                    // Only the trust request puts trustDevice into its params. The cast unboxes
                    // the Integer that sendUserTrustDevice stored.
                    if (params.get("trustDevice") == null) {
                        return;
                    }
                    int trustDevice = (int)params.get("trustDevice");
                    CommonData.getInstance().setTrustDevice(trustDevice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void gotoHomeActivity() {
        RouteFactory.enterHomeActivity();
    }
    
    /**
     * A warehouse without an appUrl cannot be entered: the user sees an explanatory dialog and
     * stays on this screen. Otherwise its id, name and URL are stored in CommonData before routing
     * home.
     */
    private void prepareGotoHome(StockBean stockBean) {
        if (stockBean == null) {
            return;
        }
        if (EmptyUtils.isEmpty(stockBean.getAppUrl())) {
            //未维护appUrl
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.createConfirmDialog("仓库信息不完整",
                    "该仓库暂未维护访问域名，可联系管理员进行维护。待信息完整之后，即可进入系统。",
                    true,
                    new CustomDialog.onConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            dialog.dismiss();
                        }
                    },
                    "我知道了");
            
        } else {
            CommonData.getInstance().updateStockInfo(stockBean.getStockId(), stockBean.getStockName(), stockBean.getAppUrl());
            gotoHomeActivity();
        }
    }
    
    @Override
    protected void onFailed(String error, int tag) {
        super.onFailed(error, tag);
        // Only login failures are handled here: the error is shown and the captcha redrawn.
        // tryCount is not increased, so transport errors never switch the captcha on.
        if (tag == 10) {
            toast(error);
            updateLocalIdentifyCode();
        }
    }
    
    /**
     * Generates a new four-character code and draws it into a 90 by 40 bitmap with text size 30,
     * each value passed through ConvertUtils.dip2px. The previous code is replaced, so text typed
     * for it no longer matches.
     */
    private void updateLocalIdentifyCode() {
        ImageView iv_identify_code = findViewById(R.id.iv_identify_code);
        
        localIdentifyCode = StringUtils.randomLetterOrFigure(4);
        
        int width = ConvertUtils.dip2px(this, 90);
        int height = ConvertUtils.dip2px(this, 40);
        int textSize = ConvertUtils.dip2px(this, 30);
        
        Bitmap bitmap = BitmapUtils.createCaptchaCodeBitmap(this, localIdentifyCode, width, height, textSize);
        
        iv_identify_code.setImageBitmap(bitmap);
    }
    
    private void updatePasswordTextEditState() {
        ImageView iv_eye = findViewById(R.id.iv_eye);
        // HideReturnsTransformationMethod shows the password as typed and
        // PasswordTransformationMethod masks it; the eye icon is switched to match.
        if (isOpenedEye) {
            iv_eye.setImageResource(R.mipmap.eye_open_icon);
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv_eye.setImageResource(R.mipmap.eye_close_icon);
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        et_password.postInvalidate();
    }
    
    /**
     * Enables login only when account and password are non-blank and, while needVerifyCode is set,
     * the captcha field is non-blank too. For example, with the captcha required and the user and
     * password filled, an empty captcha field keeps the button disabled.
     */
    private void updateLoginBtnEnable() {
        String userId = et_user_id.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        boolean accountUseful = EmptyUtils.notEmpty(userId) && EmptyUtils.notEmpty(password);
        if (needVerifyCode && accountUseful) {
            //是否输入了验证码
            String identifyCode = et_identify.getText().toString().trim();
            accountUseful = !EmptyUtils.isEmpty(identifyCode);
        }
        Button b_login = findViewById(R.id.b_login);
        b_login.setEnabled(accountUseful);
    }
}
