/*
 * Holds one DELIVERY_STATUS string with a getter and setter; it stays null until set.
 */
package com.sellenex.hand_over.bean;

public class StatusItemBean {
    private String DELIVERY_STATUS;

    public String getDELIVERY_STATUS() {
        return DELIVERY_STATUS;
    }

    public void setDELIVERY_STATUS(String DELIVERY_STATUS) {
        this.DELIVERY_STATUS = DELIVERY_STATUS;
    }
}
