/*
 * Holds one pending request to join a warehouse, filled in by parsing a server reply. Only
 * selected has a setter, so a list screen can tick rows without changing the parsed data.
 */
package com.sellenex.approve.bean;

/**
 * 待审批的加入仓库申请. selected is only set on the client.
 */
public class ApprovalRecordBean {
    private String approvalUkid;
    private String userName;
    private String mobile;
    private boolean selected;

    public String getApprovalUkid() {
        return approvalUkid;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
