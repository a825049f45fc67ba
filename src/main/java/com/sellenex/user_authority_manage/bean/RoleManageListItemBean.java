package com.sellenex.user_authority_manage.bean;

import java.io.Serializable;

/**
 * A role of the stock (role.getRoles). roleStatus "0" is enabled, "1" disabled. select and enable
 * are the role chooser's row state; a row is enabled unless the chooser greys it out.
 */
public class RoleManageListItemBean implements Serializable {

    private String roleId;
    private String roleName;
    private String roleStatus;
    private boolean select;
    private boolean enable = true;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleStatus() {
        return roleStatus;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
