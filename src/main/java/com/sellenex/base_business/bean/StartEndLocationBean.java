/*
 * Describes a location span with start and end identifiers and codes, floor-level start and end
 * codes, a group, picking area, type and multiple-allowed flag, plus a quality type. All fields
 * are strings with direct accessors. Nothing checks that the start and end values belong together,
 * so callers must keep them consistent.
 */
package com.sellenex.base_business.bean;

public class StartEndLocationBean {

    private String LOCATION_GROUP_UKID;
    private String START_LOCATION_UKID;
    private String PICKING_AREA_UKID;
    private String START_LOCATION_CODE;
    private String END_LOCATION_UKID;
    private String END_LOCATION_CODE;
    /**
     * ALLOW_MULTIPLE is a string rather than a boolean, so callers compare its text;
     * Boolean.parseBoolean would give false for anything other than "true" in any letter case.
     */
    private String ALLOW_MULTIPLE;
    /**
     * The floor codes are kept apart from START_LOCATION_CODE and END_LOCATION_CODE and are set
     * independently, so filling one pair leaves the other null.
     */
    private String START_FLOOR_LOCATION_CODE;
    private String END_FLOOR_LOCATION_CODE;
    private String LOCATION_TYPE;

    /**
     * qualityType breaks the upper-case naming of the other fields, so anything that matches names
     * exactly, such as a reflection-based JSON mapper, looks for a key spelled qualityType.
     */
    private String qualityType;

    public String getQualityType() {
        return qualityType;
    }

    public void setQualityType(String qualityType) {
        this.qualityType = qualityType;
    }

    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }

    public String getSTART_LOCATION_UKID() {
        return START_LOCATION_UKID;
    }

    public void setSTART_LOCATION_UKID(String START_LOCATION_UKID) {
        this.START_LOCATION_UKID = START_LOCATION_UKID;
    }

    public String getPICKING_AREA_UKID() {
        return PICKING_AREA_UKID;
    }

    public void setPICKING_AREA_UKID(String PICKING_AREA_UKID) {
        this.PICKING_AREA_UKID = PICKING_AREA_UKID;
    }

    public String getSTART_LOCATION_CODE() {
        return START_LOCATION_CODE;
    }

    public void setSTART_LOCATION_CODE(String START_LOCATION_CODE) {
        this.START_LOCATION_CODE = START_LOCATION_CODE;
    }

    public String getEND_LOCATION_UKID() {
        return END_LOCATION_UKID;
    }

    public void setEND_LOCATION_UKID(String END_LOCATION_UKID) {
        this.END_LOCATION_UKID = END_LOCATION_UKID;
    }

    public String getEND_LOCATION_CODE() {
        return END_LOCATION_CODE;
    }

    public void setEND_LOCATION_CODE(String END_LOCATION_CODE) {
        this.END_LOCATION_CODE = END_LOCATION_CODE;
    }

    public String getALLOW_MULTIPLE() {
        return ALLOW_MULTIPLE;
    }

    public void setALLOW_MULTIPLE(String ALLOW_MULTIPLE) {
        this.ALLOW_MULTIPLE = ALLOW_MULTIPLE;
    }

    public String getSTART_FLOOR_LOCATION_CODE() {
        return START_FLOOR_LOCATION_CODE;
    }

    public void setSTART_FLOOR_LOCATION_CODE(String START_FLOOR_LOCATION_CODE) {
        this.START_FLOOR_LOCATION_CODE = START_FLOOR_LOCATION_CODE;
    }

    public String getEND_FLOOR_LOCATION_CODE() {
        return END_FLOOR_LOCATION_CODE;
    }

    public void setEND_FLOOR_LOCATION_CODE(String END_FLOOR_LOCATION_CODE) {
        this.END_FLOOR_LOCATION_CODE = END_FLOOR_LOCATION_CODE;
    }

    public String getLOCATION_TYPE() {
        return LOCATION_TYPE;
    }

    public void setLOCATION_TYPE(String LOCATION_TYPE) {
        this.LOCATION_TYPE = LOCATION_TYPE;
    }
}
