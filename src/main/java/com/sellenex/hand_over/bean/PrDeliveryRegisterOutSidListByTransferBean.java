/*
 * Mutable holder for four string fields, RELATED_ORDER_UKID, OWNER_RELA_STO, OWNER_SAMPLING_RATIO
 * and REALTED_ORDER_UKID, each with a plain getter and setter. OWNER_SAMPLING_RATIO is kept as
 * text, so any numeric use must parse it first.
 */
package com.sellenex.hand_over.bean;

public class PrDeliveryRegisterOutSidListByTransferBean {
    private String RELATED_ORDER_UKID;


    private String OWNER_RELA_STO;


    private String OWNER_SAMPLING_RATIO;


    /**
     * REALTED_ORDER_UKID is a field of its own beside RELATED_ORDER_UKID; each has its own
     * accessors, and setting one never changes the other.
     */
    private String REALTED_ORDER_UKID;
    public String getRELATED_ORDER_UKID() {
        return RELATED_ORDER_UKID;
    }
    public void setRELATED_ORDER_UKID(String RELATED_ORDER_UKID) {
        this.RELATED_ORDER_UKID = RELATED_ORDER_UKID;
    }
    public String getOWNER_RELA_STO() {
        return OWNER_RELA_STO;
    }

    public void setOWNER_RELA_STO(String OWNER_RELA_STO) {
        this.OWNER_RELA_STO = OWNER_RELA_STO;
    }

    public String getOWNER_SAMPLING_RATIO() {
        return OWNER_SAMPLING_RATIO;
    }

    public void setOWNER_SAMPLING_RATIO(String OWNER_SAMPLING_RATIO) {
        this.OWNER_SAMPLING_RATIO = OWNER_SAMPLING_RATIO;
    }

    public String getREALTED_ORDER_UKID() {
        return REALTED_ORDER_UKID;
    }

    public void setREALTED_ORDER_UKID(String REALTED_ORDER_UKID) {
        this.REALTED_ORDER_UKID = REALTED_ORDER_UKID;
    }
}
