package com.sellenex.pr_receipt.bean;

/**
 * Models a reply that pairs a boolean result flag with a nested OthervalueBean holding a message
 * and a status string. Value defaults to false and othervalue stays null until set, so readers
 * must null-check the nested object before reading it.
 */
public class OutSidBackMessageBean {

    private boolean value;
    private OthervalueBean othervalue;

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public OthervalueBean getOthervalue() {
        return othervalue;
    }

    public void setOthervalue(OthervalueBean othervalue) {
        this.othervalue = othervalue;
    }

    /**
     * Static nested, so it can be created without an instance of the outer bean.
     */
    public static class OthervalueBean {

        private String message;
        private String statusback;

        public String getMessage() {
            return message;
        }

        public String getStatusback() {
            return statusback;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatusback(String statusback) {
            this.statusback = statusback;
        }
    }
}
