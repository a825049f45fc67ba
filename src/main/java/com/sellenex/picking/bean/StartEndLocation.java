/*
 * Pairs a start and an end location, each as a text code plus a Long ukid, with plain accessors
 * and no check that a code matches its ukid.
 */
package com.sellenex.picking.bean;

public class StartEndLocation {

    private String START_LOCATION_CODE;
    private String END_LOCATION_CODE;
    /**
     * Long wrappers left null until set; unlike PickingDetailInfo, this class is not Serializable.
     */
    private Long START_LOCATION_UKID;
    private Long END_LOCATION_UKID;

    public String getSTART_LOCATION_CODE() {
        return START_LOCATION_CODE;
    }

    public void setSTART_LOCATION_CODE(String START_LOCATION_CODE) {
        this.START_LOCATION_CODE = START_LOCATION_CODE;
    }

    public String getEND_LOCATION_CODE() {
        return END_LOCATION_CODE;
    }

    public void setEND_LOCATION_CODE(String END_LOCATION_CODE) {
        this.END_LOCATION_CODE = END_LOCATION_CODE;
    }

    public Long getSTART_LOCATION_UKID() {
        return START_LOCATION_UKID;
    }

    public void setSTART_LOCATION_UKID(Long START_LOCATION_UKID) {
        this.START_LOCATION_UKID = START_LOCATION_UKID;
    }

    public Long getEND_LOCATION_UKID() {
        return END_LOCATION_UKID;
    }

    public void setEND_LOCATION_UKID(Long END_LOCATION_UKID) {
        this.END_LOCATION_UKID = END_LOCATION_UKID;
    }


}
