/*
 * Holds one start-to-end location range for a location group. It carries Long identifiers, String
 * codes for the start, end and floor locations, and flag and type text, each set and read through
 * a plain getter and setter with no validation, defaults or cross-field checks.
 */
package com.sellenex.whole_storage.bean;

/**
 * Every field is a wrapper type or a String, so each starts as null and stays null until a setter
 * replaces it. Nothing here ties the start and end codes to each other or to the UKIDs.
 */
public class StartEndLocationInfo {
    private Long LOCATION_GROUP_UKID;
    private Long START_LOCATION_UKID;
    private Long PICKING_AREA_UKID;
    private String START_LOCATION_CODE;
    private Long END_LOCATION_UKID;
    private String END_LOCATION_CODE;
    /**
     * Kept as free text rather than a boolean, and this class never interprets it, so whatever
     * encoding the caller writes is returned unchanged.
     */
    private String ALLOW_MULTIPLE;
    private String START_FLOOR_LOCATION_CODE;
    private String END_FLOOR_LOCATION_CODE;
    private String LOCATION_TYPE;
    /**
     * Unlike its upper-case siblings this field is camel-case, so its JavaBeans property is
     * qualityType. TransferInfo exposes a similar value as QUALITY_TYPE, so code that matches the
     * two classes by property name sees different names.
     */
    private String qualityType;

    /**
     * Accessor names repeat the field names after get or set. Because the first two letters after
     * the prefix are capitals, the JavaBeans decapitalize rule leaves them unchanged, so
     * getLOCATION_GROUP_UKID yields property LOCATION_GROUP_UKID, not lOCATION_GROUP_UKID.
     */
    public Long getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(Long LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }

    public Long getSTART_LOCATION_UKID() {
        return START_LOCATION_UKID;
    }

    public void setSTART_LOCATION_UKID(Long START_LOCATION_UKID) {
        this.START_LOCATION_UKID = START_LOCATION_UKID;
    }

    public Long getPICKING_AREA_UKID() {
        return PICKING_AREA_UKID;
    }

    public void setPICKING_AREA_UKID(Long PICKING_AREA_UKID) {
        this.PICKING_AREA_UKID = PICKING_AREA_UKID;
    }

    public String getSTART_LOCATION_CODE() {
        return START_LOCATION_CODE;
    }

    public void setSTART_LOCATION_CODE(String START_LOCATION_CODE) {
        this.START_LOCATION_CODE = START_LOCATION_CODE;
    }

    public Long getEND_LOCATION_UKID() {
        return END_LOCATION_UKID;
    }

    public void setEND_LOCATION_UKID(Long END_LOCATION_UKID) {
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

    public String getQualityType() {
        return qualityType;
    }

    public void setQualityType(String qualityType) {
        this.qualityType = qualityType;
    }
}
