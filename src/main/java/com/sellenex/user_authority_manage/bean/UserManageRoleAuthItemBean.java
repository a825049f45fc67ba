/*
 * Holds an auth list and a role list together as one Serializable value; both lists stay null
 * until their setters run.
 */
package com.sellenex.user_authority_manage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the list objects and every element in them
 * are serializable too.
 */
public class UserManageRoleAuthItemBean implements Serializable {

    private List<RoleManageSelectAuthItem> auths;
    private List<RoleManageListItemBean> roles;

    public List<RoleManageSelectAuthItem> getAuths() {
        return auths;
    }

    public void setAuths(List<RoleManageSelectAuthItem> auths) {
        this.auths = auths;
    }

    public List<RoleManageListItemBean> getRoles() {
        return roles;
    }

    public void setRoles(List<RoleManageListItemBean> roles) {
        this.roles = roles;
    }
}
