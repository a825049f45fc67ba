package com.sellenex.login.bean;

/**
 * 登录返回的用户信息. firstLogin 0 means the first login on this device; trustDevice 1 means the
 * device is trusted.
 */
public class LoginUserBean {
    private String userId;
    private String userName;
    private String token;
    private int firstLogin;
    private int trustDevice;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public int getTrustDevice() {
        return trustDevice;
    }
}
