/*
 * Lets an operator edit one user's roles and permissions and switch the user between enabled and
 * disabled. The user bean arrives in the bundle and fills the name, phone and left-button label.
 * When that bean is present, a request fetches the user's current roles and permissions into
 * roleAuthItemBean and the two id lists. The role and authority rows open chooser screens seeded
 * from roleAuthItemBean, and their results return as EventBus events that rewrite the labels, the
 * id lists and roleAuthItemBean. Request codes 0, 1 and 2 link each httpRequest call to its branch
 * in onSucceed.
 */
package com.sellenex.user_authority_manage.activity.user_manage;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.bean.PublicAuthDetailItemBean;
import com.sellenex.base_business.bean.PublicAuthItemBean;
import com.sellenex.base_business.choose_authority.ChooseAuthorityActivity;
import com.sellenex.base_business.event.ChooseAuthorityFinishEvent;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.user_authority_manage.R;
import com.sellenex.user_authority_manage.bean.RoleManageListItemBean;
import com.sellenex.user_authority_manage.bean.RoleManageSelectAuthItem;
import com.sellenex.user_authority_manage.bean.UserManageRoleAuthItemBean;
import com.sellenex.user_authority_manage.bean.UserManageUserInfoItemBean;
import com.sellenex.user_authority_manage.event.ChooseRoleFinishEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserManageChangeActivity extends BaseTitleActivity {

    private SingleRowTextView tvName;
    private SingleRowTextView tvPhoneNumber;
    private SingleChooseTextView tvRole;
    private SingleChooseTextView tvAuthority;
    private BottomTwoItemView bottomTwoItemView;

    /**
     * The user being edited, read from the bundle under "itemBean". Its status is changed locally
     * after a successful toggle so the button label and the next opType follow it.
     */
    private UserManageUserInfoItemBean itemBean;

    private ArrayList<PublicAuthItemBean> authDataList; //选择权限数据
    private ArrayList<RoleManageListItemBean> roleDataList; //选中角色数据

    //暂存选中的权限ID和角色ID
    private ArrayList<String> tempSelectId;
    private ArrayList<String> tempRoleId;

    /**
     * Stays null until request 0 returns data, and both chooser click handlers return early until
     * then.
     */
    private UserManageRoleAuthItemBean roleAuthItemBean; //用户已有的角色和权限

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_manage_change;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("修改用户");
        Bundle bundle = getBundle();
        if (bundle != null) {
            // Fields are filled and requestData runs only when the bundle held this bean.
            itemBean = (UserManageUserInfoItemBean) bundle.getSerializable("itemBean");
        }
        authDataList = new ArrayList<>();
        roleDataList = new ArrayList<>();
        tempSelectId = new ArrayList<>();
        tempRoleId = new ArrayList<>();
        tvName = view.findViewById(R.id.tv_name);
        tvPhoneNumber = view.findViewById(R.id.tv_phone_number);
        tvRole = view.findViewById(R.id.tv_role);
        tvAuthority = view.findViewById(R.id.tv_authority);
        bottomTwoItemView = view.findViewById(R.id.bottom_two_item);

        tvRole.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                // Nothing opens before the fetch in requestData has filled roleAuthItemBean.
                if (roleAuthItemBean == null) {
                    return;
                }
                if (EmptyUtils.notEmpty(roleAuthItemBean.getRoles())) {
                    // Passes the role list held by roleAuthItemBean itself, so the chooser opens
                    // with the roles last loaded or last chosen, because onChooseRoleFinish stores
                    // its result back with setRoles.
                    roleDataList = (ArrayList<RoleManageListItemBean>) roleAuthItemBean.getRoles();
                } else {
                    // A user with no roles gets an empty list under "data" rather than an earlier
                    // selection.
                    roleDataList.clear();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", roleDataList);
                startActivity(UserManageChooseRoleActivity.class, bundle, false);
            }
        });

        tvAuthority.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                if (roleAuthItemBean == null) {
                    return;
                }
                // Rebuilt on every click from roleAuthItemBean.getAuths(), which
                // onChooseAuthorityFinish keeps matched to the latest selection.
                authDataList.clear();
                //设置初始选中的权限(备注:权限父权限和子权限的格式转换)
                if (EmptyUtils.notEmpty(roleAuthItemBean.getAuths())) {
                    List<RoleManageSelectAuthItem> auths = roleAuthItemBean.getAuths();
                    for (int i = 0; i < auths.size(); i++) {
                        // The first permission always opens a new group, since authDataList was
                        // just cleared.
                        if (i == 0) {
                            PublicAuthItemBean bean = new PublicAuthItemBean();
                            bean.setAuthId(auths.get(i).getAuthParentId());
                            PublicAuthDetailItemBean bean1 = new PublicAuthDetailItemBean();
                            bean1.setAuthId(auths.get(i).getAuthId());
                            bean1.setAuthName(auths.get(i).getAuthName());
                            bean1.setAuthParentId(auths.get(i).getAuthParentId());
                            ArrayList<PublicAuthDetailItemBean> list = new ArrayList<>();
                            list.add(bean1);
                            bean.setSelectList(list);
                            bean.setSelectNum(list.size());
                            authDataList.add(bean);
                        } else {
                            // Linear search for an existing group with the same parent id; pos
                            // stays -1 when none matches.
                            int pos = -1;
                            for (int j = 0; j < authDataList.size(); j++) {
                                String id = auths.get(i).getAuthParentId(); //当前权限的父权限ID
                                String id1 = authDataList.get(j).getAuthId(); //原权限父权限ID
                                if (id.equals(id1)) { //如果是一样的话，是同一组的副权限
                                    pos = j; //存储原权限集合里和副权限是同一组的下标
                                    break;
                                }
                            }
                            // A matching group gets the child appended, and its selectNum is
                            // recomputed from the list size.
                            if (pos >= 0) { //以已经存在的父权限版块
                                PublicAuthDetailItemBean bean = new PublicAuthDetailItemBean();
                                bean.setAuthId(auths.get(i).getAuthId());
                                bean.setAuthName(auths.get(i).getAuthName());
                                bean.setAuthParentId(auths.get(i).getAuthParentId());
                                authDataList.get(pos).getSelectList().add(bean);
                                authDataList.get(pos).setSelectNum(authDataList.get(pos).getSelectList().size());
                            } else { //创建新的父权限板块
                                PublicAuthItemBean bean = new PublicAuthItemBean();
                                bean.setAuthId(auths.get(i).getAuthParentId());
                                PublicAuthDetailItemBean bean1 = new PublicAuthDetailItemBean();
                                bean1.setAuthId(auths.get(i).getAuthId());
                                bean1.setAuthName(auths.get(i).getAuthName());
                                bean1.setAuthParentId(auths.get(i).getAuthParentId());
                                ArrayList<PublicAuthDetailItemBean> list = new ArrayList<>();
                                if (EmptyUtils.notEmpty(bean.getSelectList())) {
                                    list = bean.getSelectList();
                                }
                                list.add(bean1);
                                bean.setSelectList(list);
                                bean.setSelectNum(list.size());
                                authDataList.add(bean);
                            }
                        }
                    }
                }
                Bundle bundle = new Bundle();
                // The grouped list goes to ChooseAuthorityActivity under "data" as the initial
                // selection.
                bundle.putSerializable("data", authDataList);
                startActivity(ChooseAuthorityActivity.class, bundle, false);
            }
        });

        if (itemBean != null) {
            tvName.setCoreText(itemBean.getUserName());
            tvPhoneNumber.setCoreText(itemBean.getMobile());
            // Status "0" puts 停用 on the left button and any other status puts 启用. The success
            // branch for request 1 flips both the status and the label.
            if ("0".equals(itemBean.getStatus())) {
                bottomTwoItemView.getB_leftBtn().setText("停用");
            } else {
                bottomTwoItemView.getB_leftBtn().setText("启用");
            }
            requestData();
        }

        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                startOrStopUser(); //启用/停用
            }

            @Override
            public void onClickRightBtn() {
                changeUser(); //修改
            }
        });
        // Needed so onChooseAuthorityFinish and onChooseRoleFinish receive the events posted by
        // the chooser screens.
        EventBus.getDefault().register(this);


    }

    /**
     * 修改用户
     */
    private void changeUser() {
        // Sends permission ids followed by role ids in a single "assignAuth" list with request
        // code 2. Both lists hold either the loaded values from request 0 or the latest chooser
        // results.
        HashMap<String, Object> map = new HashMap<>();
        map.put("authUserId", itemBean.getUserId());
        map.put("stockId", CommonData.getInstance().getStockId());
        ArrayList<String> temp = new ArrayList<>();
        temp.addAll(tempSelectId);
        temp.addAll(tempRoleId);
        map.put("assignAuth", temp);
        httpRequest("auth.addUserAuth", map, 2, true);
    }

    /**
     * 启用/停用用户
     */
    private void startOrStopUser() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("authUserId", itemBean.getUserId());
        //opType 1:停用、0:启用
        if (itemBean.getStatus().equals("0")) {
            map.put("opType", "1");
        } else {
            map.put("opType", "0");
        }
        httpRequest("auth.stopUser", map, 1, true);
    }

    /**
     * 获取该成员已有的角色和权限信息
     */
    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("authUserId", itemBean.getUserId());
        map.put("stockId", CommonData.getInstance().getStockId());
        // Request code 0: its response fills roleAuthItemBean and both id lists.
        httpRequest("auth.getUserRoleAuth", map, 0, true);
    }


    @Override
    protected void onSucceed(String response, int requestCode) {
        // Each branch below matches the request code passed to httpRequest: 0 fetch, 1 enable or
        // disable, 2 save.
        super.onSucceed(response, requestCode);
        try {
            if (requestCode == 0) {
                ResponseBean<UserManageRoleAuthItemBean> bean = mGson.fromJson(response, new TypeToken<ResponseBean<UserManageRoleAuthItemBean>>() {
                }.getType());
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        roleAuthItemBean = bean.getData();
                        // Both lists are cleared before refilling so a repeated response does not
                        // duplicate ids.
                        tempRoleId.clear();
                        tempSelectId.clear();
                        if (EmptyUtils.notEmpty(roleAuthItemBean.getRoles())) {
                            List<RoleManageListItemBean> data = roleAuthItemBean.getRoles();
                            // Joins names with "、" and adds no separator after the last one, so
                            // roles X and Y give "X、Y". Ids are collected in the same order.
                            String text = "";
                            for (int i = 0; i < data.size(); i++) {
                                text += data.get(i).getRoleName();
                                if (i != data.size() - 1) { //不是最后一个名称
                                    text += "、";
                                }
                                tempRoleId.add(data.get(i).getRoleId());
                            }
                            tvRole.setChooseText(text);
                        }
                        if (EmptyUtils.notEmpty(roleAuthItemBean.getAuths())) {
                            List<RoleManageSelectAuthItem> data = roleAuthItemBean.getAuths();
                            String text = "";
                            for (int i = 0; i < data.size(); i++) {
                                text += data.get(i).getAuthName();
                                if (i != data.size() - 1) { //不是最后一个名称
                                    text += "、";
                                }
                                tempSelectId.add(data.get(i).getAuthId());
                            }
                            tvAuthority.setChooseText(text);
                        }
                    }
                } else {
                    toast(bean.getMsg());
                }
            } else if (requestCode == 1) {
                // Codes 1 and 2 are read as raw JSON. optString returns "" when "code" is missing,
                // which falls into the failure toast.
                JSONObject object = new JSONObject(response);
                String code = object.optString("code");
                String msg = object.optString("msg");
                if ("0".equals(code)) {
                    // On success the local status and label are flipped, so the next click sends
                    // the opposite opType.
                    if ("0".equals(itemBean.getStatus())) { //原先已启用状态
                        toast("停用成功");
                        itemBean.setStatus("1");
                        bottomTwoItemView.getB_leftBtn().setText("启用");
                    } else {
                        toast("启用成功");
                        itemBean.setStatus("0");
                        bottomTwoItemView.getB_leftBtn().setText("停用");
                    }
                } else {
                    toast(msg);
                }
            } else if (requestCode == 2) { //判断修改用户数据是否成功
                JSONObject object = new JSONObject(response);
                String code = object.optString("code");
                String msg = object.optString("msg");
                if ("0".equals(code)) {
                    toast("修改成功");
                } else {
                    toast(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择权限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseAuthorityFinish(ChooseAuthorityFinishEvent event) {
        if (event != null) {
            // The list from the event replaces the field, and that list is also regrouped on the
            // next authority click.
            authDataList = event.getSelectList();
            String text = "";
            if (EmptyUtils.notEmpty(authDataList)) {
                // Rebuilds tempSelectId and roleAuthItemBean's auth list from the flattened
                // selection, so a later save and a later chooser visit both reflect it.
                tempSelectId.clear();
                if (EmptyUtils.notEmpty(roleAuthItemBean.getAuths())) {
                    roleAuthItemBean.getAuths().clear();
                } else {
                    roleAuthItemBean.setAuths(new ArrayList<RoleManageSelectAuthItem>());
                }
                for (int i = 0; i < authDataList.size(); i++) {
                    if (EmptyUtils.notEmpty(authDataList.get(i).getSelectList())) {
                        ArrayList<PublicAuthDetailItemBean> data = authDataList.get(i).getSelectList();
                        for (int j = 0; j < data.size(); j++) {
                            text += data.get(j).getAuthName();
                            // Each name is followed by "、", and the trailing separator is cut
                            // afterwards: A and B become "A、B、" and then "A、B".
                            text+="、";
                            tempSelectId.add(data.get(j).getAuthId());
                            RoleManageSelectAuthItem item = new RoleManageSelectAuthItem();
                            item.setAuthId(data.get(j).getAuthId());
                            item.setAuthName(data.get(j).getAuthName());
                            item.setAuthParentId(data.get(j).getAuthParentId());
                            roleAuthItemBean.getAuths().add(item);
                        }
                    }
                }
                if(EmptyUtils.notEmpty(text)){
                    text = text.substring(0,text.length()-1);
                    tvAuthority.setChooseText(text);
                }
            } else {
                // An empty selection clears the label, restores the hint and empties both the id
                // list and the stored auths.
                tvAuthority.setChooseText("");
                tvAuthority.setHint("请选择");
                tempSelectId.clear();
                if (roleAuthItemBean.getAuths() != null) {
                    roleAuthItemBean.getAuths().clear();
                }
            }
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
                tempRoleId.clear();
                for (int i = 0; i < msg.size(); i++) {
                    text += msg.get(i).getRoleName();
                    text += "、";
                    tempRoleId.add(msg.get(i).getRoleId());
                }
                if(EmptyUtils.notEmpty(text)){
                    text = text.substring(0,text.length()-1);
                    tvRole.setChooseText(text);
                }
            } else {
                tvRole.setChooseText("");
                tvRole.setHint("请选择");
                tempRoleId.clear();
            }
            // The event's list is stored even when empty, so the next role click opens the chooser
            // with this selection.
            roleAuthItemBean.setRoles(event.getMsg());
        }
    }
}
