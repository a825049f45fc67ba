/*
 * Holds one entry of an operation log: the action, who performed it, when, and a remark. Each is a
 * String that is set and read without checks.
 */
package com.sellenex.integrated_query.bean;

import java.io.Serializable;

public class OperationInfo implements Serializable {

    private String OPERATION_NAME;//操作
    private String LOG_USER_ID;//操作人
    /**
     * LOG_DATE is kept as text, so sorting or comparing entries by time needs parsing in a format
     * this class does not define.
     */
    private String LOG_DATE;//操作时间
    private String LOG_REMARK;//备注

    public String getOPERATION_NAME() {
        return OPERATION_NAME;
    }

    public void setOPERATION_NAME(String OPERATION_NAME) {
        this.OPERATION_NAME = OPERATION_NAME;
    }

    public String getLOG_USER_ID() {
        return LOG_USER_ID;
    }

    public void setLOG_USER_ID(String LOG_USER_ID) {
        this.LOG_USER_ID = LOG_USER_ID;
    }

    public String getLOG_DATE() {
        return LOG_DATE;
    }

    public void setLOG_DATE(String LOG_DATE) {
        this.LOG_DATE = LOG_DATE;
    }

    public String getLOG_REMARK() {
        return LOG_REMARK;
    }

    public void setLOG_REMARK(String LOG_REMARK) {
        this.LOG_REMARK = LOG_REMARK;
    }
}
