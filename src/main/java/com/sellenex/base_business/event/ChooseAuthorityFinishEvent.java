/*
 * Carries the authority items chosen on a selection screen to whoever listens for its completion.
 */
package com.sellenex.base_business.event;

import com.sellenex.base_business.bean.PublicAuthItemBean;

import java.util.ArrayList;

public class ChooseAuthorityFinishEvent {

    /**
     * The constructor stores the caller's list reference as passed.
     */
    private ArrayList<PublicAuthItemBean> selectList;

    public ChooseAuthorityFinishEvent(ArrayList<PublicAuthItemBean> selectList) {
        this.selectList = selectList;
    }

    public ArrayList<PublicAuthItemBean> getSelectList() {
        return selectList;
    }
}
