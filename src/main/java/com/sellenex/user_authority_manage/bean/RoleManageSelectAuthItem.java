/*
 * Mutable holder for one authority: its id, display name and parent id, each a plain string with a
 * getter and a setter. It is Serializable, so a list of these can be put into an Intent or Bundle
 * extra.
 */
package com.sellenex.user_authority_manage.bean;

import java.io.Serializable;

/**
 * An authority held by a role or a user (role.getRoleAuths, auth.getUserRoleAuth).
 */
public class RoleManageSelectAuthItem implements Serializable {

    private String authId;
    private String authName;
    private String authParentId;

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getAuthParentId() {
        return authParentId;
    }

    public void setAuthParentId(String authParentId) {
        this.authParentId = authParentId;
    }
}
