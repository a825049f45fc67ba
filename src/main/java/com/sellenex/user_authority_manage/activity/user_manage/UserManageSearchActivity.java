/*
 * Looks up a user in the current stock by an 11-digit phone number and opens the change screen for
 * that user. The change button is enabled only while the field holds 11 digits. Tapping it sends
 * "auth.checkStockUser", and a successful reply with data passes the user bean under "itemBean" to
 * UserManageChangeActivity. The second button opens UserManageChooseAuthorityActivity instead.
 */
package com.sellenex.user_authority_manage.activity.user_manage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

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

import java.util.HashMap;

/**
 * This ARouter path lets other modules open this screen by the string alone.
 */
@Route(path = "/UserAuthorityManage/UserManageSearchActivity")
public class UserManageSearchActivity extends BaseTitleActivity {
    private SingleRowEditView etPhoneNumber;
    private BottomOneItemView bottomChange;
    private BottomOneItemView bottomScan;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_manage_search;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("用户管理");
        etPhoneNumber = contentView.findViewById(R.id.et_phone_number);
        bottomChange = contentView.findViewById(R.id.bottom_change);
        bottomScan = contentView.findViewById(R.id.bottom_scan);
        // The scan button gets the white background and the text colour selector, which sets it
        // apart from the change button.
        bottomScan.getB_button().setBackgroundResource(R.drawable.selector_custom_white_btn_background);
        bottomScan.getB_button().setTextColor(getResources().getColor(R.color.color_normal_030423_disable_c6c6cf));

        // The field accepts digits only, and the LengthFilter caps the input at 11 characters, the
        // same length the checks below require.
        etPhoneNumber.getEt_editText().setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhoneNumber.getEt_editText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etPhoneNumber.getEt_editText().setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String codeText) {
                if (EmptyUtils.isEmpty(codeText))return;
                // Exactly 11 digits enable the button; 1 to 10 digits disable it.
                if (codeText.length()==11){
                    bottomChange.getB_button().setEnabled(true);
                } else {
                    bottomChange.getB_button().setEnabled(false);
                }
            }
        });
        bottomChange.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                String phoneNumber = etPhoneNumber.getInputText();
                // The text is checked again at tap time: empty input does nothing, and a number
                // shorter than 11 digits shows a toast and sends no request.
                if (EmptyUtils.isEmpty(phoneNumber))return;
                if (phoneNumber.length()!=11){
                    toast("请输入完整的手机号");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("mobile",phoneNumber);
                map.put("stockId", CommonData.getInstance().getStockId());
                // The what value 0 tags this request so that onSucceed handles its reply.
                httpRequest("auth.checkStockUser",map,0,true);
            }
        });
        // The button starts disabled until the text listener sees 11 digits.
        bottomChange.getB_button().setEnabled(false);

        bottomScan.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                startActivity(UserManageChooseAuthorityActivity.class,null,false);
            }
        });



    }

    @Override
    protected void onSucceed(String result, int what) {
        super.onSucceed(result, what);
        if (what==0){
            try {
                ResponseBean<UserManageUserInfoItemBean> responseBean = mGson.fromJson(result,
                        new TypeToken<ResponseBean<UserManageUserInfoItemBean>>(){}.getType());
                // A success code with null data does nothing, and a non-zero code shows msg in a
                // toast.
                if (responseBean.getCode() == 0){
                    if (responseBean.getData()!=null){
                        UserManageUserInfoItemBean itemBean = responseBean.getData();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("itemBean",itemBean);
                        // The user bean goes to the change screen as a Serializable extra under
                        // the key "itemBean".
                        startActivity(UserManageChangeActivity.class,bundle,false);
                    }
                } else {
                    toast(responseBean.getMsg());
                }

            } catch (Exception e){
                // A parse failure is only logged, and the screen stays as it is.
                e.printStackTrace();
            }
        }
    }
}
