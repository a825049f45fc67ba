/*
 * Holds a transporter's id and display name as strings, both null until set;
 * ChooseTrasporterAdatper shows only the name in its rows.
 */
package com.sellenex.pr_receipt.bean;

public class BaTransporter {

    private String TRANSPORTER_ID;
    private String TRANSPORTER_NAME;

    public String getTRANSPORTER_ID() {
        return TRANSPORTER_ID;
    }

    public void setTRANSPORTER_ID(String TRANSPORTER_ID) {
        this.TRANSPORTER_ID = TRANSPORTER_ID;
    }

    public String getTRANSPORTER_NAME() {
        return TRANSPORTER_NAME;
    }

    public void setTRANSPORTER_NAME(String TRANSPORTER_NAME) {
        this.TRANSPORTER_NAME = TRANSPORTER_NAME;
    }
}
