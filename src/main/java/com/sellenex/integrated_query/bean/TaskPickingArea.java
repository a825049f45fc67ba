/*
 * Links one picking task's OUT_SID and container to an area and a task status, as a Serializable
 * bean with unchecked String accessors.
 */
package com.sellenex.integrated_query.bean;

import java.io.Serializable;

public class TaskPickingArea implements Serializable {

    private String OUT_SID;
    private String CONTAINER_ID;//容器号
    private String AREA_NAME;//区域分区
    /**
     * TASK_STATUS accepts any text and no set of allowed statuses is enforced here, so any
     * comparison has to match the raw string exactly.
     */
    private String TASK_STATUS;//任务状态
    public String getOUT_SID() {
        return OUT_SID;
    }

    public void setOUT_SID(String OUT_SID) {
        this.OUT_SID = OUT_SID;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getAREA_NAME() {
        return AREA_NAME;
    }

    public void setAREA_NAME(String AREA_NAME) {
        this.AREA_NAME = AREA_NAME;
    }

    public String getTASK_STATUS() {
        return TASK_STATUS;
    }

    public void setTASK_STATUS(String TASK_STATUS) {
        this.TASK_STATUS = TASK_STATUS;
    }
}
