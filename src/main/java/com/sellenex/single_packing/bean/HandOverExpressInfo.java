/*
 * Serializable holder for one package's container, package and weight fields, exposed through
 * plain getters and setters that store and return values with no checks or conversions.
 */
package com.sellenex.single_packing.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class's shape, so adding, removing
 * or renaming fields changes the identity of its serialized form.
 */
public class HandOverExpressInfo implements Serializable {
    /**
     * Fields that were never set read back as null for Strings and 0 or 0.0 for numbers, so a
     * getter cannot tell a missing value from zero.
     */
    private String CONTAINER_ID;
    private String CONTAINER_UKID;
    private String OUT_SID;
    private String PACKAGE_NO;
    private String PACKAGE_STATUS;
    private String PACKAGE_UKID;
    /**
     * PRODUCTS_WEIGHT, WEIGHT and NEED_WEIGHT are ints while the two bounds are doubles, so a
     * bound such as 1.5 keeps its fraction but these three cannot.
     */
    private int PRODUCTS_WEIGHT;
    private double MAX_PRODUCTS_WEIGHT;
    private double MIN_PRODUCTS_WEIGHT;
    private int WEIGHT;
    private int NEED_WEIGHT;

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public String getOUT_SID() {
        return OUT_SID;
    }

    public void setOUT_SID(String OUT_SID) {
        this.OUT_SID = OUT_SID;
    }

    public String getPACKAGE_NO() {
        return PACKAGE_NO;
    }

    public void setPACKAGE_NO(String PACKAGE_NO) {
        this.PACKAGE_NO = PACKAGE_NO;
    }

    public String getPACKAGE_STATUS() {
        return PACKAGE_STATUS;
    }

    public void setPACKAGE_STATUS(String PACKAGE_STATUS) {
        this.PACKAGE_STATUS = PACKAGE_STATUS;
    }

    public String getPACKAGE_UKID() {
        return PACKAGE_UKID;
    }

    public void setPACKAGE_UKID(String PACKAGE_UKID) {
        this.PACKAGE_UKID = PACKAGE_UKID;
    }

    public int getPRODUCTS_WEIGHT() {
        return PRODUCTS_WEIGHT;
    }

    public void setPRODUCTS_WEIGHT(int PRODUCTS_WEIGHT) {
        this.PRODUCTS_WEIGHT = PRODUCTS_WEIGHT;
    }

    public double getMAX_PRODUCTS_WEIGHT() {
        return MAX_PRODUCTS_WEIGHT;
    }

    /**
     * Nothing ties the two bounds together: each setter stores its value as given, whatever the
     * other bound holds.
     */
    public void setMAX_PRODUCTS_WEIGHT(double MAX_PRODUCTS_WEIGHT) {
        this.MAX_PRODUCTS_WEIGHT = MAX_PRODUCTS_WEIGHT;
    }

    public double getMIN_PRODUCTS_WEIGHT() {
        return MIN_PRODUCTS_WEIGHT;
    }

    public void setMIN_PRODUCTS_WEIGHT(double MIN_PRODUCTS_WEIGHT) {
        this.MIN_PRODUCTS_WEIGHT = MIN_PRODUCTS_WEIGHT;
    }

    public int getWEIGHT() {
        return WEIGHT;
    }

    public void setWEIGHT(int WEIGHT) {
        this.WEIGHT = WEIGHT;
    }

    public int getNEED_WEIGHT() {
        return NEED_WEIGHT;
    }

    public void setNEED_WEIGHT(int NEED_WEIGHT) {
        this.NEED_WEIGHT = NEED_WEIGHT;
    }
}
