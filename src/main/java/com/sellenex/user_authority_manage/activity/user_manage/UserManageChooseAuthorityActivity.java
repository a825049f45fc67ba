/*
 * Builds a selection of roles and permissions whose ids are handed to
 * UserManageShowQRCodeActivity. The role and authority rows open chooser screens with the current
 * picks, and the results return as EventBus events. Each event rebuilds its id list and label,
 * then refills this screen's own list. The bottom button starts disabled and is re-checked after
 * every event, so it is enabled only while at least one role or permission id is held.
 */
package com.sellenex.user_authority_manage.activity.user_manage;

import android.os.Bundle;
import android.view.View;

import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.bean.PublicAuthDetailItemBean;
import com.sellenex.base_business.bean.PublicAuthItemBean;
import com.sellenex.base_business.choose_authority.ChooseAuthorityActivity;
import com.sellenex.base_business.event.ChooseAuthorityFinishEvent;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.user_authority_manage.R;
import com.sellenex.user_authority_manage.bean.RoleManageListItemBean;
import com.sellenex.user_authority_manage.event.ChooseRoleFinishEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserManageChooseAuthorityActivity extends BaseTitleActivity {
    private SingleChooseTextView tvRole;
    private SingleChooseTextView tvAuthority;
    private BottomOneItemView bottomOneItemView;
    private ArrayList<PublicAuthItemBean> authDataList; //选择权限数据
    private ArrayList<RoleManageListItemBean> roleDataList; //选中角色数据

    //暂存选中的权限ID和角色ID(用于生成二维码)
    private ArrayList<String> tempSelectId;
    private ArrayList<String> tempRoleId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_manage_choose_authority;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("选择权限");
        tvRole = view.findViewById(R.id.tv_role);
        tvAuthority = view.findViewById(R.id.tv_authority);
        bottomOneItemView = view.findViewById(R.id.bottom_one_item);
        authDataList = new ArrayList<>();
        roleDataList = new ArrayList<>();
        tempSelectId = new ArrayList<>();
        tempRoleId = new ArrayList<>();

        tvRole.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                // Passes the roles picked so far so the chooser can show them again.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", roleDataList);
                startActivity(UserManageChooseRoleActivity.class, bundle, false);
            }
        });
        tvAuthority.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Bundle bundle = new Bundle();
                // Passes the grouped permission list from the last authority event, or an empty
                // list before any.
                bundle.putSerializable("data", authDataList);
                startActivity(ChooseAuthorityActivity.class, bundle, false);
            }
        });

        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() { //生成二维码
                Bundle bundle = new Bundle();
                // Permission ids come first, then role ids, under the key "qrCode".
                ArrayList<String> selectId = new ArrayList<>();
                selectId.addAll(tempSelectId);
                selectId.addAll(tempRoleId);
                bundle.putStringArrayList("qrCode", selectId);
                startActivity(UserManageShowQRCodeActivity.class, bundle, false);
            }
        });
        // Disabled at start because both id lists are empty.
        bottomOneItemView.getB_button().setEnabled(false);
        // Needed so the two @Subscribe methods receive the chooser results.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置按钮是否可点击
     */
    private void checkBtnEnable() {
        // Enabled when either the role list or the permission list has at least one id.
        if (EmptyUtils.isEmpty(tempRoleId) && EmptyUtils.isEmpty(tempSelectId)) {
            bottomOneItemView.getB_button().setEnabled(false);
        } else {
            bottomOneItemView.getB_button().setEnabled(true);
        }
    }

    /**
     * 选择权限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseAuthorityFinish(ChooseAuthorityFinishEvent event) {
        if (event != null) {
            ArrayList<PublicAuthItemBean> selectList = event.getSelectList();
            String text = "";
            if (EmptyUtils.notEmpty(selectList)) {
                // Cleared before refilling so ids from an earlier selection do not linger.
                tempSelectId.clear();
                for (int i = 0; i < selectList.size(); i++) {
                    if (EmptyUtils.notEmpty(selectList.get(i).getSelectList())) {
                        ArrayList<PublicAuthDetailItemBean> data = selectList.get(i).getSelectList();
                        for (int j = 0; j < data.size(); j++) {
                            text += data.get(j).getAuthName();
                            // A separator follows every name, and the last one is removed by the
                            // substring below.
                            text += "、";
                            tempSelectId.add(data.get(j).getAuthId());
                        }
                    }
                }
                // When every group's selectList is empty, text stays empty and the label is reset
                // to match the cleared tempSelectId. checkBtnEnable then sees the cleared list.
                if (EmptyUtils.notEmpty(text)) {
                    text = text.substring(0, text.length() - 1);
                    tvAuthority.setChooseText(text);
                } else {
                    tvAuthority.setChooseText("");
                    tvAuthority.setHint("请选择");
                }
            } else {
                tvAuthority.setChooseText("");
                tvAuthority.setHint("请选择");
                tempSelectId.clear();
            }
            // Keeps the same list object and refills it, so the next authority click passes the
            // latest selection.
            authDataList.clear();
            authDataList.addAll(selectList);
            checkBtnEnable();
        }
    }

    /**
     * 选择角色
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseRoleFinish(ChooseRoleFinishEvent event) {
        if (event != null) {
            ArrayList<RoleManageListItemBean> msg = event.getMsg();
            String text = "";
            if (EmptyUtils.notEmpty(msg)) {
                // Role ids are rebuilt in the same order as the names on the label, for example
                // roles X and Y give "X、Y".
                tempRoleId.clear();
                for (int i = 0; i < msg.size(); i++) {
                    text += msg.get(i).getRoleName();
                    text += "、";
                    tempRoleId.add(msg.get(i).getRoleId());
                }
                if (EmptyUtils.notEmpty(text)) {
                    text = text.substring(0, text.length() - 1);
                    tvRole.setChooseText(text);
                }
            } else {
                tvRole.setChooseText("");
                tvRole.setHint("请选择");
                tempRoleId.clear();
            }
            // Refilled in place with the event's roles, so the next role click passes them to the
            // chooser.
            roleDataList.clear();
            roleDataList.addAll(event.getMsg());
            checkBtnEnable();
        }
    }

}
