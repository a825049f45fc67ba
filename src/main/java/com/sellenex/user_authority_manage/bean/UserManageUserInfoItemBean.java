package com.sellenex.user_authority_manage.bean;

import java.io.Serializable;

/**
 * A user of the stock found by mobile (auth.checkStockUser). status "0" is enabled, "1" stopped.
 */
public class UserManageUserInfoItemBean implements Serializable {

    private String userId;
    private String userName;
    private String mobile;
    private String status;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
