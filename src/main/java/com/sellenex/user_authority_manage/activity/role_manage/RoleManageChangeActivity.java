/*
 * Edits one existing role: it shows the role's name, loads its current authorities, lets the user
 * re-pick them in a chooser screen, and sends a save, an enable or disable, or a delete. The role
 * bean arrives in the launching bundle. items holds the authorities as flat rows, dataList holds
 * them grouped by parent for the chooser, and tempSelectId holds the ids that are submitted. Each
 * request carries a flag (0 load, 1 save, 2 delete, 3 status change) that onSucceed switches on,
 * and every successful change posts RoleAddSuccessEvent before closing the screen.
 */
package com.sellenex.user_authority_manage.activity.role_manage;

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
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.user_authority_manage.R;
import com.sellenex.user_authority_manage.bean.RoleManageListItemBean;
import com.sellenex.user_authority_manage.bean.RoleManageSelectAuthItem;
import com.sellenex.user_authority_manage.event.RoleAddSuccessEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoleManageChangeActivity extends BaseTitleActivity {

    private SingleRowEditView etName;
    private SingleChooseTextView tvAuthority;
    private BottomThreeItemView bottomThreeItemView;
    /**
     * Role being edited, read from bundle key "itemBean"; it must be present, because
     * initContentView reads its name, status and id directly.
     */
    private RoleManageListItemBean itemBean;
    //接口选中的权限集合
    private ArrayList<RoleManageSelectAuthItem> items = new ArrayList<>();
    //临时接收权限集合
    private ArrayList<PublicAuthItemBean> dataList;
    //临时接收权限id集合
    private ArrayList<String> tempSelectId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_role_manage_change;
    }

    @Override
    protected void initContentView(View parentView) {
        mTitleText.setText("修改角色");
        Bundle bundle = getBundle();
        if (bundle != null) {
            itemBean = (RoleManageListItemBean) bundle.getSerializable("itemBean");
        }

        dataList = new ArrayList<>();
        tempSelectId = new ArrayList<>();

        etName = parentView.findViewById(R.id.et_name);
        etName.setInputText(itemBean.getRoleName());
        // Puts the cursor after the prefilled name so typing appends to it.
        etName.getEt_editText().setSelection(itemBean.getRoleName().length());
        tvAuthority = parentView.findViewById(R.id.tv_authority);
        bottomThreeItemView = parentView.findViewById(R.id.bottom_three_item);
        // Registration lets onChooseAuthorityFinish receive the chooser's
        // ChooseAuthorityFinishEvent on the main thread.
        EventBus.getDefault().register(this);

        tvAuthority.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                // The grouped list is rebuilt from scratch on every click, using items, the
                // current flat selection.
                dataList.clear();
                int pos = -1;
                //将选中的权限按父权限分组
                for (int i = 0; i < items.size(); i++) {
                    // Rows are grouped by parent id in first-seen order. Example: rows A(parent
                    // P1), B(P2), C(P1) first give group P1 with A, then group P2 with B; C then
                    // matches P1 at pos 0, so P1 holds A and C with selectNum 2.
                    if (i == 0) {
                        PublicAuthItemBean bean = new PublicAuthItemBean();
                        bean.setAuthId(items.get(i).getAuthParentId());
                        PublicAuthDetailItemBean bean1 = new PublicAuthDetailItemBean();
                        bean1.setAuthId(items.get(i).getAuthId());
                        bean1.setAuthName(items.get(i).getAuthName());
                        bean1.setAuthParentId(items.get(i).getAuthParentId());
                        ArrayList<PublicAuthDetailItemBean> list = new ArrayList<>();
                        list.add(bean1);
                        bean.setSelectList(list);
                        bean.setSelectNum(list.size());

                        dataList.add(bean);
                    } else {
                        pos = -1;
                        // Linear search for a group whose authId equals this row's parent id; pos
                        // stays -1 when none matches, which creates a new group below.
                        for (int j = 0; j < dataList.size(); j++) {
                            if (items.get(i).getAuthParentId().equals(dataList.get(j).getAuthId())) {
                                pos = j;
                                break;
                            }
                        }

                        if (pos >= 0) {
                            PublicAuthDetailItemBean bean = new PublicAuthDetailItemBean();
                            bean.setAuthId(items.get(i).getAuthId());
                            bean.setAuthName(items.get(i).getAuthName());
                            bean.setAuthParentId(items.get(i).getAuthParentId());
                            dataList.get(pos).getSelectList().add(bean);
                            // Keeps selectNum equal to the group's row count after each add.
                            dataList.get(pos).setSelectNum(dataList.get(pos).getSelectList().size());
                        } else {
                            PublicAuthItemBean bean = new PublicAuthItemBean();
                            bean.setAuthId(items.get(i).getAuthParentId());
                            PublicAuthDetailItemBean bean1 = new PublicAuthDetailItemBean();
                            bean1.setAuthId(items.get(i).getAuthId());
                            bean1.setAuthName(items.get(i).getAuthName());
                            bean1.setAuthParentId(items.get(i).getAuthParentId());
                            ArrayList<PublicAuthDetailItemBean> list = null;
                            if (EmptyUtils.notEmpty(bean.getSelectList())) {
                                list = bean.getSelectList();
                            } else {
                                list = new ArrayList<>();
                            }

                            list.add(bean1);
                            bean.setSelectList(list);
                            bean.setSelectNum(list.size());
                            dataList.add(bean);
                        }

                    }
                }

                Bundle bundle = new Bundle();
                // The grouped list goes to the chooser under key "data"; its result comes back
                // through onChooseAuthorityFinish, not as an activity result.
                bundle.putSerializable("data",dataList);
                startActivity(ChooseAuthorityActivity.class, bundle, false);
            }
        });

        etName.setOnInputListener(new SingleRowEditView.OnSingleRowEditViewInputListener() {
            @Override
            public boolean onFinishInput(String editValue, int position) {
                // Writes the finished value back into the field and re-evaluates whether save may
                // be pressed.
                etName.setInputText(editValue);
                checkBtnEnable();
                return false;
            }
        });

        bottomThreeItemView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                deleteData();
            }

            @Override
            public void onClickMiddleBtn() {
                stopData();
            }

            @Override
            public void onClickRightBtn() {
                submitData();
            }
        });

        // Save stays disabled until checkBtnEnable sees both a name and a non-empty authority
        // text, which first happens after the load in onSucceed.
        bottomThreeItemView.getB_rightBtn().setEnabled(false);
        //设置中间按钮文字
        String roleStatus = itemBean.getRoleStatus();
        //状态1显示启用,状态0显示停用
        if ("1".equals(roleStatus)) {
            bottomThreeItemView.setMiddleBtnTitle("启用");
        } else if ("0".equals(roleStatus)) {
            bottomThreeItemView.setMiddleBtnTitle("停用");
        }

        requestAuthority();
    }

    /**
     * @Description 启用或停用角色
     */
    private void stopData() {
        // Status changes use the same role.deleteRole endpoint as deletion and are told apart by
        // opType: status "1" sends "0", status "0" sends "1", and delete sends "2". With any other
        // status, no opType is sent.
        HashMap<String,Object> params = new HashMap<>();
        params.put("roleId",itemBean.getRoleId());
        if ("1".equals(itemBean.getRoleStatus())) {
            //启用
            params.put("opType","0");
        }else if ("0".equals(itemBean.getRoleStatus())) {
            params.put("opType","1");
        }
        httpRequest("role.deleteRole",params,3,true);
    }

    /**
     * @Description 删除数据
     */
    private void deleteData() {
        // Only the confirm callback calls deleteSubmitData, so nothing is sent unless the user
        // confirms.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.createConfirmAndCancelDialog("确认删除", "删除此角色后，所有使用此角色的用户的此角色权限都将被删除，确定要继续删除吗？"
                , false, new CustomDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        customDialog.dismiss();
                        deleteSubmitData();
                    }
                }, "删除", "不删除");
    }
    
    private void deleteSubmitData() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("roleId",itemBean.getRoleId());
        params.put("opType","2");
        httpRequest("role.deleteRole",params,2,true);
    }

    /**
     * Loads the role's current authorities; the flag 0 reply fills items, tempSelectId and the
     * authority text.
     */
    private void requestAuthority() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("roleId",itemBean.getRoleId());
        httpRequest("role.getRoleAuths",params,0,true);
    }

    private void submitData() {
        // Names longer than 20 characters are rejected before any request. String length counts
        // Java chars, so 20 Chinese characters pass and 21 do not.
        if (etName.getInputText().length()>20) {
            toast("角色名称不能大于20个字");
            return;
        }
        HashMap<String,Object> params = new HashMap<>();
        // roleAuth is the id list from the last load or chooser result; role.addRole with the
        // existing roleId and the current stock id saves the edit.
        params.put("roleAuth",tempSelectId);
        params.put("roleName",etName.getInputText());
        params.put("roleId",itemBean.getRoleId());
        params.put("stockId",CommonData.getInstance().getStockId());
        httpRequest("role.addRole",params,1,true);
    }

    @Override
    protected void onSucceed(String result, int flag) {
        super.onSucceed(result, flag);
        try {
            if (flag == 0) {
                // Parsed with Gson into typed beans; a non-zero code only shows the server
                // message.
                ResponseBean<ArrayList<RoleManageSelectAuthItem>> responseBean = mGson.fromJson(result,
                        new TypeToken<ResponseBean<ArrayList<RoleManageSelectAuthItem>>>() {
                        }.getType());
                if (responseBean.getCode() == 0) {
                    // An empty or missing list changes nothing, so the save button keeps its
                    // current state.
                    if (EmptyUtils.notEmpty(responseBean.getData())) {
                        items = responseBean.getData();
                        String temp = "";
                        tempSelectId.clear();
                        // Joins the names with 、 between them and collects their ids in the same
                        // order; for example, names 查看 and 编辑 give "查看、编辑".
                        for (int i = 0; i < items.size(); i++) {
                            temp += items.get(i).getAuthName();
                            tempSelectId.add(items.get(i).getAuthId());
                            if (i != items.size()-1) {
                                temp += "、";
                            }
                        }

                        tvAuthority.setChooseText(temp);
                        checkBtnEnable();
                    }
                } else {
                    toast(responseBean.getMsg());
                }
            } else if (flag == 1) {
                JSONObject response = new JSONObject(result);
                String code = response.optString("code");
                String msg = response.optString("msg");
                if ("0".equals(code)) {
                    toast("修改成功");
                    // RoleManageListActivity listens for this event and reloads its list.
                    EventBus.getDefault().post(new RoleAddSuccessEvent());
                    finishActivity();
                } else if ("200021".equals(code)) {
                    toast("角色名已存在");
                } else {
                    toast(msg);
                }
            } else if (flag == 2) {
                JSONObject response = new JSONObject(result);
                String code = response.optString("code");
                String msg = response.optString("msg");
                if ("0".equals(code)) {
                    toast("删除成功");
                    EventBus.getDefault().post(new RoleAddSuccessEvent());
                    finishActivity();
                } else {
                    toast(msg);
                }
            } else if (flag == 3) {
                JSONObject response = new JSONObject(result);
                String code = response.optString("code");
                String msg = response.optString("msg");
                if ("0".equals(code)) {
                    // The toast reads the status held before the request, so status "1" reports 启用
                    // success and "0" reports 停用.
                    if ("1".equals(itemBean.getRoleStatus())) {
                        toast("启用成功");
                    } else if ("0".equals(itemBean.getRoleStatus())) {
                        toast("停用成功");
                    }
                    EventBus.getDefault().post(new RoleAddSuccessEvent());
                    finishActivity();
                } else {
                    toast(msg);
                }
            }
        }catch (Exception e) {
            // Any parse or JSON error is only printed; the screen stays as it was and no toast
            // appears.
            e.printStackTrace();
        }
    }

    /**
     * @Description 名称和权限都不为空时才可提交
     */
    private void checkBtnEnable() {
        String name = etName.getInputText();
        String authority = tvAuthority.getChooseText();
        if (EmptyUtils.notEmpty(name) && EmptyUtils.notEmpty(authority)) {
            bottomThreeItemView.getB_rightBtn().setEnabled(true);
        } else {
            bottomThreeItemView.getB_rightBtn().setEnabled(false);
        }
    }


    /**
     * Receives the chooser's grouped selection, replaces dataList with it, and flattens it back
     * into items and tempSelectId. Both are cleared first, so the new selection replaces the old
     * one rather than adding to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseAuthorityFinish(ChooseAuthorityFinishEvent event) {
        if (event != null) {
            dataList = event.getSelectList();
            // A null or empty result leaves the previous selection untouched.
            if (EmptyUtils.notEmpty(dataList)) {
                tempSelectId.clear();
                items.clear();
                String temp = "";
                for (int i = 0; i < dataList.size(); i++) {
                    if(EmptyUtils.notEmpty(dataList.get(i).getSelectList())) {
                        ArrayList<PublicAuthDetailItemBean> allList = dataList.get(i).getSelectList();
                        for (int j = 0; j < allList.size(); j++) {
                            temp += allList.get(j).getAuthName();
                            // A separator follows every name, and the last one is cut off below:
                            // names X and Y build "X、Y、", which becomes "X、Y".
                            temp += "、";
                            tempSelectId.add(allList.get(j).getAuthId());
                            RoleManageSelectAuthItem item = new RoleManageSelectAuthItem();
                            item.setAuthId(allList.get(j).getAuthId());
                            item.setAuthName(allList.get(j).getAuthName());
                            item.setAuthParentId(allList.get(j).getAuthParentId());
                            items.add(item);
                        }
                    }
                }

                // When no group held any row, temp stays empty and the authority text and button
                // state are not updated.
                if (EmptyUtils.notEmpty(temp)) {
                    String temp2 = temp.substring(0,temp.length()-1);
                    tvAuthority.setChooseText(temp2);
                    checkBtnEnable();
                }
            }
        }
    }
}
