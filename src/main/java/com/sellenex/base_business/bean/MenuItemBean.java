/*
 * Holds one menu entry as ten string fields with plain accessors and no validation or logic. It
 * implements Serializable, and because every field is a String, the whole object serializes
 * without custom handling.
 */
package com.sellenex.base_business.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the JVM derives one from the class structure, so adding,
 * removing or renaming a field changes it and instances serialized under the older layout can no
 * longer be read back.
 */
public class MenuItemBean implements Serializable {

    private String MENU_VIEW_UKID;
    private String SYSTEM_CODE;
    private String PARENT_VIEW_UKID;
    private String MENU_NAME;
    private String PAGE_UKID;
    private String GROUP_NAME;
    /**
     * ORDER_SEQ is a String, so sorting on it compares text: "10" sorts before "9" unless the
     * values are parsed to numbers first.
     */
    private String ORDER_SEQ;
    private String BU_ID;
    private String PAGE_NAME;
    private String PAGE_URL;

    public String getMENU_VIEW_UKID() {
        return MENU_VIEW_UKID;
    }

    public void setMENU_VIEW_UKID(String MENU_VIEW_UKID) {
        this.MENU_VIEW_UKID = MENU_VIEW_UKID;
    }

    public String getSYSTEM_CODE() {
        return SYSTEM_CODE;
    }

    public void setSYSTEM_CODE(String SYSTEM_CODE) {
        this.SYSTEM_CODE = SYSTEM_CODE;
    }

    public String getPARENT_VIEW_UKID() {
        return PARENT_VIEW_UKID;
    }

    public void setPARENT_VIEW_UKID(String PARENT_VIEW_UKID) {
        this.PARENT_VIEW_UKID = PARENT_VIEW_UKID;
    }

    public String getMENU_NAME() {
        return MENU_NAME;
    }

    public void setMENU_NAME(String MENU_NAME) {
        this.MENU_NAME = MENU_NAME;
    }

    public String getGROUP_NAME() {
        return GROUP_NAME;
    }

    public void setGROUP_NAME(String GROUP_NAME) {
        this.GROUP_NAME = GROUP_NAME;
    }

    public String getORDER_SEQ() {
        return ORDER_SEQ;
    }

    public void setORDER_SEQ(String ORDER_SEQ) {
        this.ORDER_SEQ = ORDER_SEQ;
    }

    public String getBU_ID() {
        return BU_ID;
    }

    public void setBU_ID(String BU_ID) {
        this.BU_ID = BU_ID;
    }

    public String getPAGE_NAME() {
        return PAGE_NAME;
    }

    public void setPAGE_NAME(String PAGE_NAME) {
        this.PAGE_NAME = PAGE_NAME;
    }

    public String getPAGE_URL() {
        return PAGE_URL;
    }

    public void setPAGE_URL(String PAGE_URL) {
        this.PAGE_URL = PAGE_URL;
    }

    /**
     * These accessors sit apart from the other pairs but read and write PAGE_UKID in the same
     * direct way.
     */
    public String getPAGE_UKID() {
        return PAGE_UKID;
    }

    public void setPAGE_UKID(String PAGE_UKID) {
        this.PAGE_UKID = PAGE_UKID;
    }
}
