/*
 * Serializable move result holding the new container's numeric and string ids and the quantity
 * moved.
 */
package com.sellenex.whole_storage.bean;

import java.io.Serializable;

public class MoveCompleteInfo implements Serializable {


    private Long newContainerUkid;
    private String newContainerId;
    /**
     * Starts at 0, so an object whose quantity is never set reports zero instead of null;
     * setMovedQty(null) still sets it to null.
     */
    private Integer MovedQty = 0;

    public Long getNewContainerUkid() {
        return newContainerUkid;
    }

    public void setNewContainerUkid(Long newContainerUkid) {
        this.newContainerUkid = newContainerUkid;
    }

    public Integer getMovedQty() {
        return MovedQty;
    }

    public void setMovedQty(Integer value) {
        this.MovedQty = value;
    }

    public String getNewContainerId() {
        return newContainerId;
    }

    public void setNewContainerId(String newContainerId) {
        this.newContainerId = newContainerId;
    }
}
