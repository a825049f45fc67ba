package com.sellenex.home.bean;

import java.io.Serializable;

/**
 * 首页菜单项. A top-level item has an empty or "0" authParentId; pageUrl names the screen to open.
 */
public class MenuItemBean implements Serializable {
    private String authId;
    private String authName;
    private String authParentId;
    private String pageUrl;

    public String getAuthId() {
        return authId;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthParentId() {
        return authParentId;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
