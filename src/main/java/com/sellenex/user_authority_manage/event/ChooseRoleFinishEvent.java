/*
 * Wraps a list of chosen roles in an event object.
 */
package com.sellenex.user_authority_manage.event;

import com.sellenex.user_authority_manage.bean.RoleManageListItemBean;

import java.util.ArrayList;

/**
 *  选择角色完成
 */

public class ChooseRoleFinishEvent {

    private ArrayList<RoleManageListItemBean> msg;

    /**
     * Stores the given list by reference, so later changes to that list show through getMsg.
     */
    public ChooseRoleFinishEvent(ArrayList<RoleManageListItemBean> msg) {
        this.msg = msg;
    }

    public ArrayList<RoleManageListItemBean> getMsg() {
        return msg;
    }

    public void setMsg(ArrayList<RoleManageListItemBean> msg) {
        this.msg = msg;
    }
}
