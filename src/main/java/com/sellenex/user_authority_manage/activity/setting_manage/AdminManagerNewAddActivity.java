/*
 * Adds an existing stock user as administrator by phone number. The phone field accepts only
 * digits, up to 11 characters. Once it holds exactly 11, checkUser looks the number up with action
 * 0; a hit stores the user in itemBean, shows the name and enables the button, while any other
 * length or a failed lookup clears the name and disables the button. Pressing the button sends
 * auth.addManager with that user's id as action 1, and success posts AdminAddSuccessEvent for the
 * list screen and closes this one.
 */
package com.sellenex.user_authority_manage.activity.setting_manage;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.editText.CodeEditText;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.user_authority_manage.R;
import com.sellenex.user_authority_manage.bean.UserManageUserInfoItemBean;
import com.sellenex.user_authority_manage.event.AdminAddSuccessEvent;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 管理员列表页面点击添加管理员进去
 */

public class AdminManagerNewAddActivity extends BaseTitleActivity {

    private SingleRowEditView etPhoneNumber;
    private TextView tvName;
    private BottomOneItemView bottomOneItemView;

    /**
     * Set by each successful lookup, which is also the only place the button is enabled; setAdmin
     * sends this user's id.
     */
    private UserManageUserInfoItemBean itemBean;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_admin_manager_new_add;
    }

    @Override
    protected void initContentView(View inflate) {
        mTitleText.setText("新增管理员");

        etPhoneNumber = inflate.findViewById(R.id.et_phone_number);
        tvName = inflate.findViewById(R.id.tv_name);
        bottomOneItemView = inflate.findViewById(R.id.bottom_one_item);

        // Digit-only input plus the 11-character limit let the listener below treat a length of 11
        // as a complete number.
        etPhoneNumber.getEt_editText().setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhoneNumber.getEt_editText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        etPhoneNumber.getEt_editText().setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String content) {

                // Clearing the field to empty also hides the name and disables the button.
                if (EmptyUtils.notEmpty(content)) {
                    // Every change that reaches 11 digits sends a lookup; for example, typing the
                    // eleventh digit triggers one request, and deleting back to 10 digits disables
                    // the button.
                    if (content.length() == 11) {
                        checkUser(content);
                    } else {
                        tvName.setText("");
                        bottomOneItemView.getB_button().setEnabled(false);
                    }
                } else {
                    tvName.setText("");
                    bottomOneItemView.getB_button().setEnabled(false);
                }
            }
        });

        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                setAdmin();
            }
        });

        // Disabled until a lookup returns a user.
        bottomOneItemView.getB_button().setEnabled(false);
    }

    private void setAdmin() {

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("authUserId", itemBean.getUserId());
        maps.put("stockId", CommonData.getInstance().getStockId());
        // Action 1 separates this reply from the lookup's action 0 in onSucceed.
        httpRequest("auth.addManager", maps, 1, true);
    }

    private void checkUser(String content) {

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("mobile", content);
        maps.put("stockId", CommonData.getInstance().getStockId());
        // Sent with action 0, so the reply is handled in the first branch of onSucceed.
        httpRequest("auth.checkStockUser", maps, 0, true);
    }

    @Override
    protected void onSucceed(String data, int action) {
        super.onSucceed(data, action);
        try {
            if (action == 0) {
                Type type = new TypeToken<ResponseBean<UserManageUserInfoItemBean>>() {
                }.getType();
                ResponseBean<UserManageUserInfoItemBean> responseBean = mGson.fromJson(data, type);
                if (responseBean.getCode() == 0) {
                    // Code 0 with null data leaves the name, the button and itemBean as they were.
                    if (responseBean.getData() != null) {
                        itemBean = responseBean.getData();
                        tvName.setText("姓名：" + itemBean.getUserName());
                        //获取到了具体的信息，激活按钮
                        bottomOneItemView.getB_button().setEnabled(true);

                        //隐藏软键盘
                        hideSoftKeyBoard(etPhoneNumber.getEt_editText());
                    }
                } else {
                    // A failed lookup shows the server's msg, hides the name and disables the
                    // button.
                    tvName.setText("");
                    bottomOneItemView.getB_button().setEnabled(false);
                    toast(responseBean.getMsg());
                }
            } else if (action == 1) {

                // The add reply is read as raw JSON, and its code is compared as the string "0".
                JSONObject jo = new JSONObject(data);
                String code = jo.optString("code");
                String msg = jo.optString("msg");
                if ("0".equals(code)) {
                    toast("设置成功");
                    EventBus.getDefault().post(new AdminAddSuccessEvent());
                    finishActivity();
                } else {
                    toast(msg);
                }
            }
        } catch (Exception e) {
            // Parse errors in either reply are only logged.
            e.printStackTrace();
        }
    }
}
