/*
 * Holds one row of a picking task list as private fields reached only through getters and setters
 * that store and return values as given, with no checks, defaults or conversions. Keys, status
 * codes, flags and timestamps are all kept as Strings, so parsing and comparison fall to callers.
 * The one int field, PositionSEQ, reads 0 when never set. No method depends on another, so setters
 * may be called in any order, and nothing stops a half-filled bean from being passed around.
 */
package com.sellenex.picking.bean;

/**
 * 任务列表对象
 */
public class SwPickingTaskBean {
    /**
     * The task key is kept as text. The class does not override equals or hashCode, so two beans
     * carrying the same TASK_UKID are still distinct entries in a HashSet or as HashMap keys.
     */
    private String TASK_UKID;
    /**
     * 主任务号
     */
    private String MASTER_TASK_UKID;

    private String PACKAGE_UKID;
    private String PICKING_AREA_UKID;
    private String PICKING_TYPE;
    private String PICKING_BATCH_UKID;
    private String PICKING_BATCH_NO;
    private String PICKING_USER_ID;
    /**
     * Start and end times are raw Strings. Nothing here parses them or checks that
     * PICKING_END_TIME comes after PICKING_START_TIME, and either may be null.
     */
    private String PICKING_START_TIME;
    private String PICKING_END_TIME;
    /**
     * <!-- 待领料 -->
     * <!-- 已领取 -->
     * <!-- 拣货中 -->
     * <!-- 等待称重 1-->
     * <!-- 拣货完成 2-->
     */
    private String PICKING_TASK_STATUS;
    /**
     * CREATE_DATE, like the picking times, is a String with no format enforced here.
     */
    private String CREATE_DATE;
    private String OUT_SID;
    /**
     * 一般是托盘ID。有些是料箱ID
     */
    private String CONTAINER_UKID;
    /**
     * CONTAINER_ID and CONTAINER_UKID are set independently, so nothing keeps the two in step when
     * one of them changes.
     */
    private String CONTAINER_ID;
    private String PRODUCT_SAME_UKID;
    private String SUGGEST_CONTAINER_TYPE;
    /**
     * This yes/no style flag is held as a String rather than a boolean, so the code reading it
     * decides which spellings count as set. An unset bean returns null here.
     */
    private String NEED_MERGER;
    /**
     * 库存中心ID
     */
    private String STOCK_ID;
    /**
     * 程式ID
     */
    private String PROGRAM_ID;
    private String WORKSTATION_ID;
    private String PICKING_SAME_UKID;
    private String OPERATOR_USER_ID;
    private String AREAGROUP_SAME_UKID;
    private String TASK_NO;
    private String QUALITY_TYPE;
    private String DEFINED_NAME;
    /**
     * PRINT_PICKING_LISTED is also held as a String, with the same null-when-unset behaviour as
     * NEED_MERGER.
     */
    private String PRINT_PICKING_LISTED;
    /**
     * This is the only primitive field. An unset bean reads 0 here, so a real position of 0 cannot
     * be told apart from a missing one, unlike the String fields, which read null.
     */
    private int PositionSEQ;

    public String getTASK_UKID() {
        return TASK_UKID;
    }

    public void setTASK_UKID(String TASK_UKID) {
        this.TASK_UKID = TASK_UKID;
    }

    public String getPICKING_TYPE() {
        return PICKING_TYPE;
    }

    public void setPICKING_TYPE(String PICKING_TYPE) {
        this.PICKING_TYPE = PICKING_TYPE;
    }

    public String getPICKING_BATCH_UKID() {
        return PICKING_BATCH_UKID;
    }

    public void setPICKING_BATCH_UKID(String PICKING_BATCH_UKID) {
        this.PICKING_BATCH_UKID = PICKING_BATCH_UKID;
    }

    public String getPICKING_BATCH_NO() {
        return PICKING_BATCH_NO;
    }

    public void setPICKING_BATCH_NO(String PICKING_BATCH_NO) {
        this.PICKING_BATCH_NO = PICKING_BATCH_NO;
    }

    public String getMASTER_TASK_UKID() {
        return MASTER_TASK_UKID;
    }

    public void setMASTER_TASK_UKID(String MASTER_TASK_UKID) {
        this.MASTER_TASK_UKID = MASTER_TASK_UKID;
    }

    public String getPACKAGE_UKID() {
        return PACKAGE_UKID;
    }

    public void setPACKAGE_UKID(String PACKAGE_UKID) {
        this.PACKAGE_UKID = PACKAGE_UKID;
    }

    public String getPICKING_AREA_UKID() {
        return PICKING_AREA_UKID;
    }

    public void setPICKING_AREA_UKID(String PICKING_AREA_UKID) {
        this.PICKING_AREA_UKID = PICKING_AREA_UKID;
    }

    public String getPICKING_USER_ID() {
        return PICKING_USER_ID;
    }

    public void setPICKING_USER_ID(String PICKING_USER_ID) {
        this.PICKING_USER_ID = PICKING_USER_ID;
    }

    public String getPICKING_START_TIME() {
        return PICKING_START_TIME;
    }

    public void setPICKING_START_TIME(String PICKING_START_TIME) {
        this.PICKING_START_TIME = PICKING_START_TIME;
    }

    public String getPICKING_END_TIME() {
        return PICKING_END_TIME;
    }

    public void setPICKING_END_TIME(String PICKING_END_TIME) {
        this.PICKING_END_TIME = PICKING_END_TIME;
    }

    public String getPICKING_TASK_STATUS() {
        return PICKING_TASK_STATUS;
    }

    /**
     * The setter accepts any String, null included. The states listed on the field are not
     * enforced, so an unknown status passes through unchanged.
     */
    public void setPICKING_TASK_STATUS(String PICKING_TASK_STATUS) {
        this.PICKING_TASK_STATUS = PICKING_TASK_STATUS;
    }

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getOUT_SID() {
        return OUT_SID;
    }

    public void setOUT_SID(String OUT_SID) {
        this.OUT_SID = OUT_SID;
    }

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getPRODUCT_SAME_UKID() {
        return PRODUCT_SAME_UKID;
    }

    public void setPRODUCT_SAME_UKID(String PRODUCT_SAME_UKID) {
        this.PRODUCT_SAME_UKID = PRODUCT_SAME_UKID;
    }

    public String getSUGGEST_CONTAINER_TYPE() {
        return SUGGEST_CONTAINER_TYPE;
    }

    public void setSUGGEST_CONTAINER_TYPE(String SUGGEST_CONTAINER_TYPE) {
        this.SUGGEST_CONTAINER_TYPE = SUGGEST_CONTAINER_TYPE;
    }

    public String getNEED_MERGER() {
        return NEED_MERGER;
    }

    public void setNEED_MERGER(String NEED_MERGER) {
        this.NEED_MERGER = NEED_MERGER;
    }

    public String getSTOCK_ID() {
        return STOCK_ID;
    }

    public void setSTOCK_ID(String STOCK_ID) {
        this.STOCK_ID = STOCK_ID;
    }

    public String getPROGRAM_ID() {
        return PROGRAM_ID;
    }

    public void setPROGRAM_ID(String PROGRAM_ID) {
        this.PROGRAM_ID = PROGRAM_ID;
    }

    public String getWORKSTATION_ID() {
        return WORKSTATION_ID;
    }

    public void setWORKSTATION_ID(String WORKSTATION_ID) {
        this.WORKSTATION_ID = WORKSTATION_ID;
    }

    public String getPICKING_SAME_UKID() {
        return PICKING_SAME_UKID;
    }

    public void setPICKING_SAME_UKID(String PICKING_SAME_UKID) {
        this.PICKING_SAME_UKID = PICKING_SAME_UKID;
    }

    public String getOPERATOR_USER_ID() {
        return OPERATOR_USER_ID;
    }

    public void setOPERATOR_USER_ID(String OPERATOR_USER_ID) {
        this.OPERATOR_USER_ID = OPERATOR_USER_ID;
    }

    public String getAREAGROUP_SAME_UKID() {
        return AREAGROUP_SAME_UKID;
    }

    public void setAREAGROUP_SAME_UKID(String AREAGROUP_SAME_UKID) {
        this.AREAGROUP_SAME_UKID = AREAGROUP_SAME_UKID;
    }

    public String getTASK_NO() {
        return TASK_NO;
    }

    public void setTASK_NO(String TASK_NO) {
        this.TASK_NO = TASK_NO;
    }

    public String getQUALITY_TYPE() {
        return QUALITY_TYPE;
    }

    public void setQUALITY_TYPE(String QUALITY_TYPE) {
        this.QUALITY_TYPE = QUALITY_TYPE;
    }

    public String getDEFINED_NAME() {
        return DEFINED_NAME;
    }

    public void setDEFINED_NAME(String DEFINED_NAME) {
        this.DEFINED_NAME = DEFINED_NAME;
    }

    public String getPRINT_PICKING_LISTED() {
        return PRINT_PICKING_LISTED;
    }

    public void setPRINT_PICKING_LISTED(String PRINT_PICKING_LISTED) {
        this.PRINT_PICKING_LISTED = PRINT_PICKING_LISTED;
    }

    public int getPositionSEQ() {
        return PositionSEQ;
    }

    /**
     * The parameter name differs from the field only by case, so the bare assignment targets the
     * field. Renaming the parameter to PositionSEQ would turn this line into a self-assignment
     * that leaves the field at its old value.
     */
    public void setPositionSEQ(int positionSEQ) {
        PositionSEQ = positionSEQ;
    }
}
