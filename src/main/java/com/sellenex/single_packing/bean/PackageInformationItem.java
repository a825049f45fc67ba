/*
 * Serializable holder of batch-level data: five int package counts, a print batch number and ID,
 * two name strings and a containerCode. Getters and setters store and return values directly, with
 * no validation or derived totals.
 */
package com.sellenex.single_packing.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any change to
 * its members alters it.
 */
public class PackageInformationItem implements Serializable {
    /**
     * The five counts are independent ints and nothing here keeps them consistent, so for example
     * PACKAGE_ERROR_NUM may exceed PACKAGE_NUM. Counts that were never set read as 0.
     */
    private int PACKAGE_ERROR_NUM;
    private int PACKAGE_NUM;
    private int PACKAGE_OUTOFSTOCK_NUM;
    private int PACKAGE_PACKAGEOVER_NUM;
    private int PACKAGE_PICKINGOVER_NUM;
    /**
     * PRINT_BATCH_NO and PRINT_BATCH_UKID are separate Strings, and setting one never updates the
     * other.
     */
    private String PRINT_BATCH_NO;
    private String PRINT_BATCH_UKID;
    private String TRANSPORTER_UNIT_NAME;
    private String SERVICE_NAME;
    /**
     * containerCode stays null until it is set, and it is the only field not written in upper
     * case.
     */
    private String containerCode;

    public String getContainerCode() {
        return containerCode;
    }

    public void setContainerCode(String containerCode) {
        this.containerCode = containerCode;
    }

    public int getPACKAGE_OUTOFSTOCK_NUM() {
        return PACKAGE_OUTOFSTOCK_NUM;
    }

    public void setPACKAGE_OUTOFSTOCK_NUM(int PACKAGE_OUTOFSTOCK_NUM) {
        this.PACKAGE_OUTOFSTOCK_NUM = PACKAGE_OUTOFSTOCK_NUM;
    }

    public int getPACKAGE_ERROR_NUM() {
        return PACKAGE_ERROR_NUM;
    }

    public void setPACKAGE_ERROR_NUM(int PACKAGE_ERROR_NUM) {
        this.PACKAGE_ERROR_NUM = PACKAGE_ERROR_NUM;
    }

    public int getPACKAGE_NUM() {
        return PACKAGE_NUM;
    }

    public void setPACKAGE_NUM(int PACKAGE_NUM) {
        this.PACKAGE_NUM = PACKAGE_NUM;
    }

    public int getPACKAGE_PACKAGEOVER_NUM() {
        return PACKAGE_PACKAGEOVER_NUM;
    }

    public void setPACKAGE_PACKAGEOVER_NUM(int PACKAGE_PACKAGEOVER_NUM) {
        this.PACKAGE_PACKAGEOVER_NUM = PACKAGE_PACKAGEOVER_NUM;
    }

    public int getPACKAGE_PICKINGOVER_NUM() {
        return PACKAGE_PICKINGOVER_NUM;
    }

    public void setPACKAGE_PICKINGOVER_NUM(int PACKAGE_PICKINGOVER_NUM) {
        this.PACKAGE_PICKINGOVER_NUM = PACKAGE_PICKINGOVER_NUM;
    }

    public String getPRINT_BATCH_NO() {
        return PRINT_BATCH_NO;
    }

    public void setPRINT_BATCH_NO(String PRINT_BATCH_NO) {
        this.PRINT_BATCH_NO = PRINT_BATCH_NO;
    }

    public String getPRINT_BATCH_UKID() {
        return PRINT_BATCH_UKID;
    }

    public void setPRINT_BATCH_UKID(String PRINT_BATCH_UKID) {
        this.PRINT_BATCH_UKID = PRINT_BATCH_UKID;
    }

    public String getTRANSPORTER_UNIT_NAME() {
        return TRANSPORTER_UNIT_NAME;
    }

    public void setTRANSPORTER_UNIT_NAME(String TRANSPORTER_UNIT_NAME) {
        this.TRANSPORTER_UNIT_NAME = TRANSPORTER_UNIT_NAME;
    }

    public String getSERVICE_NAME() {
        return SERVICE_NAME;
    }

    public void setSERVICE_NAME(String SERVICE_NAME) {
        this.SERVICE_NAME = SERVICE_NAME;
    }
}
