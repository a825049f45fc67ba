/*
 * Shows one administrator passed in the "item" extra and lets the user remove that administrator.
 * The name and phone come from the bundle. The bottom button sends auth.deleteManager with the
 * item's user id and the current stock id. A success reply posts AdminAddSuccessEvent, which makes
 * the list screen reload, and then closes this screen.
 */
package com.sellenex.user_authority_manage.activity.setting_manage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.user_authority_manage.R;
import com.sellenex.user_authority_manage.bean.AdminManageListItem;
import com.sellenex.user_authority_manage.event.AdminAddSuccessEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 管理员列表点击某个item进去
 */

public class AdminManagerChangeActivity extends BaseTitleActivity {

    private TextView tvName;
    private TextView tvPhone;
    private BottomOneItemView bottomOneItemView;

    /**
     * Set only from the bundle; when no bundle or no item is supplied the button is disabled,
     * because deleteAdmin reads this field.
     */
    private AdminManageListItem item;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_admin_manager_change;
    }

    @Override
    protected void initContentView(View inflate) {
        mTitleText.setText("修改管理员");

        tvName = inflate.findViewById(R.id.tv_name);
        tvPhone = inflate.findViewById(R.id.tv_phone);
        bottomOneItemView = inflate.findViewById(R.id.bottom_one_item);

        // A missing bundle or a missing item disables the button, and the text views then keep
        // their layout text.
        Bundle bundle = getBundle();
        if (bundle != null) {
            item = (AdminManageListItem) bundle.getSerializable("item");
            if (item != null) {
                tvName.setText(item.getUserName());
                tvPhone.setText(item.getMobile());
            } else {
                bottomOneItemView.getB_button().setEnabled(false);
            }
        } else {
            bottomOneItemView.getB_button().setEnabled(false);
        }

        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                //将此管理员从管理员列表中剔除
                deleteAdmin();
            }
        });
    }

    private void deleteAdmin() {

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("authUserId", item.getUserId());
        maps.put("stockId", CommonData.getInstance().getStockId());
        // Tagged with action 0, which onSucceed matches.
        httpRequest("auth.deleteManager", maps, 0, true);
    }

    @Override
    protected void onSucceed(String data, int action) {
        super.onSucceed(data, action);
        if (action == 0) {
            try {
                //删除管理员
                JSONObject jo = new JSONObject(data);
                String code = jo.optString("code");
                String msg = jo.optString("msg");
                if ("0".equals(code)) {
                    toast("删除成功");
                    // This is the same event the add screen posts, so the list screen refreshes
                    // after a deletion as well.
                    EventBus.getDefault().post(new AdminAddSuccessEvent());
                    finishActivity();
                } else {
                    toast(msg);
                }
            } catch (Exception e) {
                // Replies that cannot be parsed are only logged, and the screen stays open.
                e.printStackTrace();
            }
        }
    }
}
