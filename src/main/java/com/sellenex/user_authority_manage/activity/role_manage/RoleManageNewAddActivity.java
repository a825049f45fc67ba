/*
 * Lets the user create a role from a name and a set of chosen authorities, then submits it to the
 * server. The name comes from the edit view, and the authorities come back from
 * ChooseAuthorityActivity as a ChooseAuthorityFinishEvent on the event bus; that event fills
 * selectList, rebuilds tempSelectId and writes the joined names into tvAuthority. checkBtnEnable
 * runs again after each of these two inputs, so the submit button is enabled only when both the
 * name and the authority text are non-empty. Submitting sends role.addRole, and onSucceed either
 * posts RoleAddSuccessEvent and closes the screen or shows a message.
 */
package com.sellenex.user_authority_manage.activity.role_manage;

import android.os.Bundle;
import android.view.View;

import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.bean.PublicAuthDetailItemBean;
import com.sellenex.base_business.bean.PublicAuthItemBean;
import com.sellenex.base_business.choose_authority.ChooseAuthorityActivity;
import com.sellenex.base_business.event.ChooseAuthorityFinishEvent;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.editText.SingleRowEditView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.user_authority_manage.R;
import com.sellenex.user_authority_manage.event.RoleAddSuccessEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoleManageNewAddActivity extends BaseTitleActivity {

    private SingleRowEditView etName;
    private SingleChooseTextView tvAuthority;
    private BottomOneItemView bottomOneItemView;

    /**
     * Last selection received from the chooser, sent back as the "data" extra when the chooser is
     * opened again; it stays null until the first event arrives.
     */
    private ArrayList<PublicAuthItemBean> selectList;
    /**
     * Authority ids flattened from selectList, in the same order as the names shown; this list,
     * not selectList, is what gets submitted as roleAuth.
     */
    private ArrayList<String> tempSelectId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_role_manage_new_add;
    }

    @Override
    protected void initContentView(View inflate) {
        mTitleText.setText("新增角色");

        // Created here rather than in the event handler because onChooseAuthorityFinish only calls
        // clear() and add() on it.
        tempSelectId = new ArrayList<>();
        etName = inflate.findViewById(R.id.et_name);
        tvAuthority = inflate.findViewById(R.id.tv_authority);
        bottomOneItemView = inflate.findViewById(R.id.bottom_one_item);

        // Registration is what lets onChooseAuthorityFinish receive the chooser's result.
        EventBus.getDefault().register(this);

        etName.setOnInputListener(new SingleRowEditView.OnSingleRowEditViewInputListener() {
            @Override
            public boolean onFinishInput(String inputText, int finishInputId) {

                // Writes the text back and moves the cursor to its end, then re-checks whether
                // submitting is allowed.
                etName.setInputText(inputText);
                etName.getEt_editText().setSelection(inputText.length());
                checkBtnEnable();
                return false;
            }
        });

        tvAuthority.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                //点击进入选择权限
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", selectList);
                startActivity(ChooseAuthorityActivity.class, bundle, false);
            }
        });

        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                submitData();
            }
        });

        // Starts disabled because neither the name nor the authority text is filled yet.
        bottomOneItemView.getB_button().setEnabled(false);
    }

    private void submitData() {

        // The 20-character limit is checked only at submit time, so a longer name still enables
        // the button but is rejected here with a toast and no request.
        if (etName.getInputText().length() > 20) {
            toast("角色名称不能大于20个字");
            return;
        }

        //提交数据
        HashMap<String, Object> maps = new HashMap<>();

        maps.put("roleAuth", tempSelectId);
        maps.put("roleName", etName.getInputText());
        maps.put("stockId", CommonData.getInstance().getStockId());

        // Tagged with action 0, which onSucceed checks to recognise this reply.
        httpRequest("role.addRole", maps, 0, true);
    }


    private void checkBtnEnable() {

        String etContent = etName.getInputText();
        String tvContent = tvAuthority.getChooseText();

        // Both must be non-empty; for example, a name "Cashier" with no authorities chosen keeps
        // the button disabled.
        if (EmptyUtils.notEmpty(etContent) && EmptyUtils.notEmpty(tvContent)) {
            bottomOneItemView.getB_button().setEnabled(true);
        } else {
            bottomOneItemView.getB_button().setEnabled(false);
        }
    }

    @Override
    protected void onSucceed(String data, int action) {
        super.onSucceed(data, action);
        if (action == 0) {
            //新增角色
            try {
                JSONObject jo = new JSONObject(data);
                String code = jo.optString("code");
                String msg = jo.optString("msg");
                // Code "0" means success, the other listed code gets a fixed toast, and any other
                // code shows the server's msg.
                if ("0".equals(code)) {
                    //新增成功
                    toast("新增成功");
                    EventBus.getDefault().post(new RoleAddSuccessEvent());
                    finishActivity();
                } else if ("200021".equals(code)) {
                    //角色名已经存在
                    toast("角色名已存在");
                } else {
                    toast(msg);
                }
            } catch (Exception e) {
                // A reply that is not valid JSON is only logged, and the screen stays open with no
                // toast.
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseAuthorityFinish(ChooseAuthorityFinishEvent event) {
        //选择完权限返回到这里了
        if (event != null) {
            this.selectList = event.getSelectList();
            // An empty or null selection leaves tempSelectId, the shown text and the button as
            // they were, even though selectList has already been replaced.
            if (EmptyUtils.notEmpty(selectList)) {
                tempSelectId.clear();

                // Builds one string in which every chosen authority name is followed by "、", and
                // collects each id alongside it; for example, names A and B give "A、B、" and ids
                // [idA, idB].
                String temp = "";
                for (int i = 0; i < selectList.size(); i++) {
                    PublicAuthItemBean item = selectList.get(i);
                    if (EmptyUtils.notEmpty(item.getSelectList())) {

                        ArrayList<PublicAuthDetailItemBean> selectedList = item.getSelectList();

                        for (int j = 0; j < selectedList.size(); j++) {
                            temp += selectedList.get(j).getAuthName();
                            temp += "、";

                            tempSelectId.add(selectedList.get(j).getAuthId());
                        }
                    }
                }

                // If groups were present but none had chosen items, temp stays empty and the
                // previous text remains.
                if (EmptyUtils.notEmpty(temp)) {
                    //把最后一位去掉
                    temp = temp.substring(0, temp.length() - 1);
                    tvAuthority.setChooseText(temp);
                }
                checkBtnEnable();
            }
        }
    }
}
