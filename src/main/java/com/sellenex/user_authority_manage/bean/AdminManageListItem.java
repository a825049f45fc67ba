/*
 * Holds one administrator's id, name and mobile number as strings with getters only; because it is
 * Serializable, a row can be put into an Intent or Bundle extra.
 */
package com.sellenex.user_authority_manage.bean;

import java.io.Serializable;

/**
 * An administrator of the stock (auth.getManagerList).
 */
public class AdminManageListItem implements Serializable {

    private String userId;
    private String userName;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }
}
