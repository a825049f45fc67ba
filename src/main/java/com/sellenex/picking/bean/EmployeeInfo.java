/*
 * Holds a user ID, a user name and a TYPE_NUM value. The Integer and Long wrappers read null until
 * set, so unboxing either one before it is set throws NullPointerException.
 */
package com.sellenex.picking.bean;

import java.io.Serializable;

public class EmployeeInfo  implements Serializable {
    private Integer TYPE_NUM;
    private String USER_NAME;
    private Long USER_ID;

    public Integer getTYPE_NUM() {
        return TYPE_NUM;
    }

    public void setTYPE_NUM(Integer TYPE_NUM) {
        this.TYPE_NUM = TYPE_NUM;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public Long getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(Long USER_ID) {
        this.USER_ID = USER_ID;
    }
}
