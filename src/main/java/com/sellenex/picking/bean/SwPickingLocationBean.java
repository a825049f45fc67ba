/*
 * Holds one shelf-removal row: source and target location codes, three quantities, lot, container,
 * location-group and inventory identifiers, and a flag for hiding the pick button. No method here
 * relates the three quantities to one another. Any relation between them, such as a limit, is up
 * to the code that sets them.
 */
package com.sellenex.picking.bean;

/**
 * 拣选下架 下架中间表
 */
public class SwPickingLocationBean {
    /**
     * 库位
     **/
    private String START_LOCATION_CODE;
    /**
     * 目标库位
     */
    private String END_LOCATION_CODE;
    /**
     * 下架量
     */
    private int QTY_AVAILABLE;
    /**
     * 下架冻结量
     */
    private int QTY_CHECK_FROZEN;
    /**
     * 下架修正量
     */
    private int QTY;
    /**
     * 批号ukid
     */
    private String LOT_UKID;
    /**
     * 批号
     */
    private String LOT_NO;

    /**
     * 托盘号ukid
     */
    private String CONTAINER_UKID;

    /**
     * 托盘号
     */
    private String CONTAINER_ID;
    /**
     * 库位ukid
     */
    private String LOCATION_GROUP_UKID;
    /**
     * 库存ukid
     */
    private String LOCATION_INVENTORY_UKID;
    /**
     * 是否隐藏拣货按钮
     **/
    private boolean isHideBtn;

    /**
     * Location-group, inventory and container ukids are Strings here but Long in
     * PickingDetailInfo. Copying between the two beans needs Long.parseLong or String.valueOf, and
     * parsing empty text throws NumberFormatException.
     */
    public String getLOCATION_GROUP_UKID() {
        return LOCATION_GROUP_UKID;
    }

    public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
        this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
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

    /**
     * Quantities are primitive ints that default to 0, so a missing value cannot be told apart
     * from a real zero.
     */
    public int getQTY_AVAILABLE() {
        return QTY_AVAILABLE;
    }

    public void setQTY_AVAILABLE(int QTY_AVAILABLE) {
        this.QTY_AVAILABLE = QTY_AVAILABLE;
    }

    public int getQTY_CHECK_FROZEN() {
        return QTY_CHECK_FROZEN;
    }

    public void setQTY_CHECK_FROZEN(int QTY_CHECK_FROZEN) {
        this.QTY_CHECK_FROZEN = QTY_CHECK_FROZEN;
    }

    public int getQTY() {
        return QTY;
    }

    public void setQTY(int QTY) {
        this.QTY = QTY;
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

    public String getLOCATION_INVENTORY_UKID() {
        return LOCATION_INVENTORY_UKID;
    }

    public void setLOCATION_INVENTORY_UKID(String LOCATION_INVENTORY_UKID) {
        this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
    }

    /**
     * The accessor pair follows the boolean-property form isHideBtn/setHideBtn; a new instance
     * returns false until the flag is set.
     */
    public boolean isHideBtn() {
        return isHideBtn;
    }

    public void setHideBtn(boolean hideBtn) {
        isHideBtn = hideBtn;
    }
}
