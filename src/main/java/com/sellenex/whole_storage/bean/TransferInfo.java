/*
 * Carries one transfer line between locations: identifiers for the transfer, its detail,
 * inventory, container, product and lot, the start and end location codes, quantities, owner and
 * aisle values, plus an isSave flag. It implements Serializable, and every field is a String,
 * Long, Integer or Boolean, so an instance can pass through Java serialization as a whole.
 * Accessors only store and return values; no method checks, converts or links one field to
 * another.
 */
package com.sellenex.whole_storage.bean;

import java.io.Serializable;

public class TransferInfo implements Serializable {
    /**
     * Identifier types are mixed. The transfer, detail, inventory, container, transit-container,
     * lot and task UKIDs are String, while LOCATION_GROUP_UKID, PRODUCT_CODE_UKID and
     * PICKING_AREA_UKID are Long, matching the Long ids in StartEndLocationInfo.
     */
    private String TRANSFER_DETAIL_UKID;
    private String LOCATION_TRANSFER_UKID;
    private String LOCATION_INVENTORY_UKID;
    private Long LOCATION_GROUP_UKID;
    private String CONTAINER_UKID;
    /**
     * STACK_SEQ, SJ_QTY and TRANSFER_QTY are nullable Integer values, and their setters accept
     * null, zero or negative numbers alike. Any arithmetic on them must handle null first, because
     * unboxing a null Integer throws NullPointerException.
     */
    private Integer STACK_SEQ;
    private Integer SJ_QTY;
    private String ALLOW_MULTIPLE;
    private String TRANSIT_CONTAINER_UKID;
    private Long PRODUCT_CODE_UKID;
    private String PRODUCT_CODE;
    private String QUALITY_TYPE;
    private String LOT_UKID;
    private String LOT_NO;
    private String TRANSIT_CONTAINER_ID;
    private Integer TRANSFER_QTY;
    private String OWNER_ID;
    private String START_LOCATION_CODE;
    private String END_LOCATION_CODE;
    private String CONTAINER_ID;
    private Long PICKING_AREA_UKID;
    private String FROM_TRANSFER_TASK_UKID;
    private String LOCATION_TRANSFER_TYPE;
    private String LOCATION_TRANSFER_NO;
    private String LOT_GROUP;
    /**
     * This is the only field with an initializer, so a new instance reports false rather than
     * null. However, setIsSave(null) still stores null, and unboxing getIsSave() afterwards would
     * then throw NullPointerException.
     */
    private Boolean isSave = false;
    /**
     * Aisle values are held as text, so comparing them as strings is lexical: for example, "10"
     * sorts before "9".
     */
    private String AISLE_X;
    private String AISLE_Y;
    /**
     * OWNER_ID_TO is a Long while OWNER_ID is a String, so the two owner values cannot be compared
     * directly without converting one of them.
     */
    private Long OWNER_ID_TO;
    private String ISSUE_REASON;

    public Integer getSJ_QTY() {
        return SJ_QTY;
    }

    public void setSJ_QTY(Integer SJ_QTY) {
        this.SJ_QTY = SJ_QTY;
    }

    /**
     * Named getIsSave rather than isSave because the JavaBeans is-prefix applies only to a
     * primitive boolean. The derived property name is still isSave, since decapitalizing "IsSave"
     * gives "isSave".
     */
    public Boolean getIsSave() {
        return isSave;
    }

    public void setIsSave(Boolean isSave) {
        this.isSave = isSave;
    }

    public String getALLOW_MULTIPLE() {
        return ALLOW_MULTIPLE;
    }

    public void setALLOW_MULTIPLE(String ALLOW_MULTIPLE) {
        this.ALLOW_MULTIPLE = ALLOW_MULTIPLE;
    }

    /**
     * STACK_SEQ is returned exactly as stored. No ordering, uniqueness or starting value is
     * enforced here, so sequence rules must hold wherever the value is assigned.
     */
    public Integer getSTACK_SEQ() {
        return STACK_SEQ;
    }

    public void setSTACK_SEQ(Integer STACK_SEQ) {
        this.STACK_SEQ = STACK_SEQ;
    }

    public String getTRANSFER_DETAIL_UKID() {
        return TRANSFER_DETAIL_UKID;
    }

    public void setTRANSFER_DETAIL_UKID(String TRANSFER_DETAIL_UKID) {
        this.TRANSFER_DETAIL_UKID = TRANSFER_DETAIL_UKID;
    }

    public String getLOCATION_TRANSFER_UKID() {
        return LOCATION_TRANSFER_UKID;
    }

    public void setLOCATION_TRANSFER_UKID(String LOCATION_TRANSFER_UKID) {
        this.LOCATION_TRANSFER_UKID = LOCATION_TRANSFER_UKID;
    }

    public String getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(String LOCATION_INVENTORY_UKID) {
        this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
    }

    public Long getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(Long LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public String getTRANSIT_CONTAINER_UKID() {
        return TRANSIT_CONTAINER_UKID;
    }

    public void setTRANSIT_CONTAINER_UKID(String TRANSIT_CONTAINER_UKID) {
        this.TRANSIT_CONTAINER_UKID = TRANSIT_CONTAINER_UKID;
    }

    public Long getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(Long PRODUCT_CODE_UKID) {
        this.PRODUCT_CODE_UKID = PRODUCT_CODE_UKID;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getQUALITY_TYPE() {
        return QUALITY_TYPE;
    }

    public void setQUALITY_TYPE(String QUALITY_TYPE) {
        this.QUALITY_TYPE = QUALITY_TYPE;
    }

    public String getLOT_UKID() {
        return LOT_UKID;
    }

    public void setLOT_UKID(String LOT_UKID) {
        this.LOT_UKID = LOT_UKID;
    }

    public String getLOT_NO() {
        return LOT_NO;
    }

    public void setLOT_NO(String LOT_NO) {
        this.LOT_NO = LOT_NO;
    }

    public String getTRANSIT_CONTAINER_ID() {
        return TRANSIT_CONTAINER_ID;
    }

    public void setTRANSIT_CONTAINER_ID(String TRANSIT_CONTAINER_ID) {
        this.TRANSIT_CONTAINER_ID = TRANSIT_CONTAINER_ID;
    }

    /**
     * Returns the stored quantity with no link to SJ_QTY. Setting one quantity never adjusts or
     * checks the other.
     */
    public Integer getTRANSFER_QTY() {
        return TRANSFER_QTY;
    }

    public void setTRANSFER_QTY(Integer TRANSFER_QTY) {
        this.TRANSFER_QTY = TRANSFER_QTY;
    }

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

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

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getFROM_TRANSFER_TASK_UKID() {
        return FROM_TRANSFER_TASK_UKID;
    }

    public void setFROM_TRANSFER_TASK_UKID(String FROM_TRANSFER_TASK_UKID) {
        this.FROM_TRANSFER_TASK_UKID = FROM_TRANSFER_TASK_UKID;
    }

    public String getLOCATION_TRANSFER_TYPE() {
        return LOCATION_TRANSFER_TYPE;
    }

    public void setLOCATION_TRANSFER_TYPE(String LOCATION_TRANSFER_TYPE) {
        this.LOCATION_TRANSFER_TYPE = LOCATION_TRANSFER_TYPE;
    }

    public String getLOCATION_TRANSFER_NO() {
        return LOCATION_TRANSFER_NO;
    }

    public void setLOCATION_TRANSFER_NO(String LOCATION_TRANSFER_NO) {
        this.LOCATION_TRANSFER_NO = LOCATION_TRANSFER_NO;
    }

    public String getLOT_GROUP() {
        return LOT_GROUP;
    }

    public void setLOT_GROUP(String LOT_GROUP) {
        this.LOT_GROUP = LOT_GROUP;
    }

    public Long getPICKING_AREA_UKID() {
        return PICKING_AREA_UKID;
    }

    public void setPICKING_AREA_UKID(Long PICKING_AREA_UKID) {
        this.PICKING_AREA_UKID = PICKING_AREA_UKID;
    }

    public String getAISLE_X() {
        return AISLE_X;
    }

    public void setAISLE_X(String AISLE_X) {
        this.AISLE_X = AISLE_X;
    }

    public String getAISLE_Y() {
        return AISLE_Y;
    }

    public void setAISLE_Y(String AISLE_Y) {
        this.AISLE_Y = AISLE_Y;
    }

    public Long getOWNER_ID_TO() {
        return OWNER_ID_TO;
    }

    public void setOWNER_ID_TO(Long OWNER_ID_TO) {
        this.OWNER_ID_TO = OWNER_ID_TO;
    }

    public String getISSUE_REASON() {
        return ISSUE_REASON;
    }

    /**
     * Like the other pairs this setter just stores the value. The class defines no equals or
     * hashCode, so two TransferInfo objects holding identical values are still unequal under the
     * inherited identity comparison.
     */
    public void setISSUE_REASON(String ISSUE_REASON) {
        this.ISSUE_REASON = ISSUE_REASON;
    }
}
