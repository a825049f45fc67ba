/*
 * Wraps one chosen OwnerBean as an event object; the constructor stores it and the setter can
 * later replace it.
 */
package com.sellenex.pr_receipt.event;

import com.sellenex.pr_receipt.bean.OwnerBean;

public class ChooseOwnerEvent {

    public ChooseOwnerEvent(OwnerBean ownerBean) {
        this.ownerBean = ownerBean;
    }

    /**
     * 货主的实体
     */
    private OwnerBean ownerBean;

    public OwnerBean getOwnerBean() {
        return ownerBean;
    }

    public void setOwnerBean(OwnerBean ownerBean) {
        this.ownerBean = ownerBean;
    }
}
