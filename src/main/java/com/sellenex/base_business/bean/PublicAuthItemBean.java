/*
 * Holds one authority group: its identifiers, a display name, a selection count and the list of
 * detail items chosen under it. selectNum and selectList are separate fields that nothing here
 * keeps in step, so code that changes one must update the other itself.
 */
package com.sellenex.base_business.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PublicAuthItemBean implements Serializable {

    private String authId;
    private String authName;
    private String authParentId;
    private String sortId;
    private int selectNum;
    /**
     * An ArrayList field keeps the class serializable only if every element in it is serializable
     * too.
     */
    private ArrayList<PublicAuthDetailItemBean> selectList;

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

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until a setter runs.
     */
    public ArrayList<PublicAuthDetailItemBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<PublicAuthDetailItemBean> selectList) {
        this.selectList = selectList;
    }
}
