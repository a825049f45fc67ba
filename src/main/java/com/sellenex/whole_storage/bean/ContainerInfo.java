/*
 * Serializable pair of a container id string and an Integer line number with plain accessors.
 */
package com.sellenex.whole_storage.bean;

import java.io.Serializable;

public class ContainerInfo implements Serializable {
    /**
     * This is the only constructor, so the class has no no-argument constructor; Java
     * serialization restores the fields without calling it.
     */
    public ContainerInfo(String TRANSIT_CONTAINER_ID, Integer LINE_NO){
        this.TRANSIT_CONTAINER_ID=TRANSIT_CONTAINER_ID;
        this.LINE_NO=LINE_NO;
    }
    private String TRANSIT_CONTAINER_ID;
    private Integer LINE_NO;

    public String getTRANSIT_CONTAINER_ID() {
        return TRANSIT_CONTAINER_ID;
    }

    public void setTRANSIT_CONTAINER_ID(String value) {
        this.TRANSIT_CONTAINER_ID = value;
    }

    public Integer getLINE_NO() {
        return LINE_NO;
    }

    public void setLINE_NO(Integer value) {
        this.LINE_NO = value;
    }
}
