package com.sellenex.approve.bean;

/**
 * 单条申请的审批结果. type 1 is a failure, 2 an exception, anything else a success.
 */
public class ApprovalResultBean {
    private String approvalUkid;
    private int type;
    private String msg;

    public String getApprovalUkid() {
        return approvalUkid;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
