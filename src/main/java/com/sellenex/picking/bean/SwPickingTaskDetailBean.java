/*
 * Models the nested result for one picking task's details: the outer bean pairs a ValueBean
 * holding two lists with an OthervalueBean holding a message and a temporary area key. TableBean
 * rows carry planned picks by location, lot and product. PackingListBean rows carry container
 * positions with planned and picked quantities, an inventory flag and a Waiting or Finished state.
 * PackingDetailBean is a smaller per-position record with container and product scan flags,
 * grouped by PackingDetailListBean. Every class here is Serializable and declares no
 * serialVersionUID, so Java derives one from the class shape. Adding, removing or renaming fields
 * therefore stops older serialized copies from reading back.
 */
package com.sellenex.picking.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务明细实体
 */
public class SwPickingTaskDetailBean implements Serializable {
    /**
     * This field is null until setValue is called, so a chain such as getValue().getTable() throws
     * NullPointerException on a bean whose value was never filled.
     */
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * This part is held separately from value and is likewise null until set. The two parts can be
     * filled in either order.
     */
    private OthervalueBean othervalue;

    public OthervalueBean getOthervalue() {
        return othervalue;
    }

    public void setOthervalue(OthervalueBean othervalue) {
        this.othervalue = othervalue;
    }

    /**
     * Side data next to the lists. Both fields are plain Strings that start null, and their
     * camelCase names differ from the upper-case names used in the other nested classes.
     */
    public static class OthervalueBean implements Serializable {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        private String pickingAreaUkidTemp;

        public String getPickingAreaUkidTemp() {
            return pickingAreaUkidTemp;
        }

        public void setPickingAreaUkidTemp(String pickingAreaUkidTemp) {
            this.pickingAreaUkidTemp = pickingAreaUkidTemp;
        }
    }

    /**
     * Inside this file the simple name ValueBean resolves to this nested class, which shadows the
     * generic ValueBean in the same package. Code here that wants the generic one must use its
     * qualified name.
     */
    public static class ValueBean implements Serializable {
        /**
         * The setters store lists by reference, so later changes to the caller's list show through
         * getTable and getPackingList. Either list is null until set.
         */
        private List<TableBean> Table;
        private List<PackingListBean> PackingList;

        public List<TableBean> getTable() {
            return Table;
        }

        /**
         * The parameter is lower-case while the field is capitalised, which is why the assignment
         * needs no this prefix. Giving both the same name would make it a self-assignment.
         */
        public void setTable(List<TableBean> table) {
            Table = table;
        }

        public List<PackingListBean> getPackingList() {
            return PackingList;
        }

        public void setPackingList(List<PackingListBean> packingList) {
            PackingList = packingList;
        }

        /**
         * Represents one planned pick line. The int fields RESERVED_FLAG, BATCH_FLAG, PLAN_QTY and
         * IS_OPEN_LOT read 0 until set, while the String fields read null.
         */
        public static class TableBean implements Serializable {
            /**
             * These flags are ints, whereas the flags in SwPickingTaskBean are Strings. A check
             * against them must therefore use int comparison, not String equals.
             */
            private int RESERVED_FLAG;

            public int getRESERVED_FLAG() {
                return RESERVED_FLAG;
            }

            public void setRESERVED_FLAG(int RESERVED_FLAG) {
                this.RESERVED_FLAG = RESERVED_FLAG;
            }

            private int BATCH_FLAG;

            public int getBATCH_FLAG() {
                return BATCH_FLAG;
            }

            public void setBATCH_FLAG(int BATCH_FLAG) {
                this.BATCH_FLAG = BATCH_FLAG;
            }

            private String PICKING_BATCH_UKID;

            public String getPICKING_BATCH_UKID() {
                return PICKING_BATCH_UKID;
            }

            public void setPICKING_BATCH_UKID(String PICKING_BATCH_UKID) {
                this.PICKING_BATCH_UKID = PICKING_BATCH_UKID;
            }

            private String PICKING_BATCH_NO;

            public String getPICKING_BATCH_NO() {
                return PICKING_BATCH_NO;
            }

            public void setPICKING_BATCH_NO(String PICKING_BATCH_NO) {
                this.PICKING_BATCH_NO = PICKING_BATCH_NO;
            }

            /**
             * PICKING_DETAIL_UKID also appears in PackingListBean. No code here links a TableBean
             * row to its packing rows, so matching by this key is up to callers.
             */
            private String PICKING_DETAIL_UKID;

            public String getPICKING_DETAIL_UKID() {
                return PICKING_DETAIL_UKID;
            }

            public void setPICKING_DETAIL_UKID(String PICKING_DETAIL_UKID) {
                this.PICKING_DETAIL_UKID = PICKING_DETAIL_UKID;
            }

            private String LOCATION_INVENTORY_UKID;

            public String getLOCATION_INVENTORY_UKID() {
                return LOCATION_INVENTORY_UKID;
            }

            public void setLOCATION_INVENTORY_UKID(String LOCATION_INVENTORY_UKID) {
                this.LOCATION_INVENTORY_UKID = LOCATION_INVENTORY_UKID;
            }

            private String LOCATION_GROUP_UKID;

            public String getLOCATION_GROUP_UKID() {
                return LOCATION_GROUP_UKID;
            }

            public void setLOCATION_GROUP_UKID(String LOCATION_GROUP_UKID) {
                this.LOCATION_GROUP_UKID = LOCATION_GROUP_UKID;
            }

            private String CONTAINER_UKID;

            public String getCONTAINER_UKID() {
                return CONTAINER_UKID;
            }

            public void setCONTAINER_UKID(String CONTAINER_UKID) {
                this.CONTAINER_UKID = CONTAINER_UKID;
            }

            private String LOT_NO;
            private String CONTAINER_ID;
            private String LOT_UKID;
            private String PRODUCT_CODE_UKID;
            private String PRODUCT_CODE;
            private String QUALITY_TYPE;
            /**
             * There is no range check, so a negative or zero PLAN_QTY is stored as given.
             */
            private int PLAN_QTY;
            /**
             * START_LOCATION_CODE and END_LOCATION_CODE are stored independently, with no check
             * that they differ or that either is set.
             */
            private String START_LOCATION_CODE;
            private String END_LOCATION_CODE;

            /**
             * PackingDetailBean also carries LOCATION_CODE2, but each class keeps its own copy and
             * nothing here transfers it.
             */
            private String LOCATION_CODE2;

            /**
             * 是否已被保存
             */
            private boolean isSave = false;


            public String getLOT_NO() {
                return LOT_NO;
            }

            public void setLOT_NO(String LOT_NO) {
                this.LOT_NO = LOT_NO;
            }

            public String getCONTAINER_ID() {
                return CONTAINER_ID;
            }

            public void setCONTAINER_ID(String CONTAINER_ID) {
                this.CONTAINER_ID = CONTAINER_ID;
            }

            public String getLOT_UKID() {
                return LOT_UKID;
            }

            public void setLOT_UKID(String LOT_UKID) {
                this.LOT_UKID = LOT_UKID;
            }

            public String getPRODUCT_CODE_UKID() {
                return PRODUCT_CODE_UKID;
            }

            public void setPRODUCT_CODE_UKID(String PRODUCT_CODE_UKID) {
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

            public int getPLAN_QTY() {
                return PLAN_QTY;
            }

            public void setPLAN_QTY(int PLAN_QTY) {
                this.PLAN_QTY = PLAN_QTY;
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

            private String OWNER_ID;
            private String SKU_NAME;
            private String PRODUCT_NAME;
            private String PRODUCT_ID;
            private String AISLE_X;
            private String AISLE_Y;
            /**
             * This count is kept as text. Turning it into a number with Integer.parseInt throws
             * NumberFormatException on null or non-digit input, so callers must handle that.
             */
            private String PASSCOUNT;
            /**
             * IS_OPEN_QUALITY is a String while the similarly named IS_OPEN_LOT below is an int,
             * so the two switches are read and compared in different types.
             */
            private String IS_OPEN_QUALITY;

            private int IS_OPEN_LOT;

            public String getOWNER_ID() {
                return OWNER_ID;
            }

            public void setOWNER_ID(String OWNER_ID) {
                this.OWNER_ID = OWNER_ID;
            }

            public String getSKU_NAME() {
                return SKU_NAME;
            }

            public void setSKU_NAME(String SKU_NAME) {
                this.SKU_NAME = SKU_NAME;
            }

            public String getPRODUCT_NAME() {
                return PRODUCT_NAME;
            }

            public void setPRODUCT_NAME(String PRODUCT_NAME) {
                this.PRODUCT_NAME = PRODUCT_NAME;
            }

            public String getPRODUCT_ID() {
                return PRODUCT_ID;
            }

            public void setPRODUCT_ID(String PRODUCT_ID) {
                this.PRODUCT_ID = PRODUCT_ID;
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

            public String getPASSCOUNT() {
                return PASSCOUNT;
            }

            /**
             * The lower-case parameter name is why the bare assignment reaches the field.
             */
            public void setPASSCOUNT(String passcount) {
                PASSCOUNT = passcount;
            }

            public String getIS_OPEN_QUALITY() {
                return IS_OPEN_QUALITY;
            }

            public void setIS_OPEN_QUALITY(String IS_OPEN_QUALITY) {
                this.IS_OPEN_QUALITY = IS_OPEN_QUALITY;
            }

            public int getIS_OPEN_LOT() {
                return IS_OPEN_LOT;
            }

            public void setIS_OPEN_LOT(int IS_OPEN_LOT) {
                this.IS_OPEN_LOT = IS_OPEN_LOT;
            }

            public String getLOCATION_CODE2() {
                return LOCATION_CODE2;
            }

            public void setLOCATION_CODE2(String LOCATION_CODE2) {
                this.LOCATION_CODE2 = LOCATION_CODE2;
            }

            /**
             * For the boolean field isSave the accessors are isSave() and setSave(), so JavaBeans
             * introspection names the property save, whereas a field-based mapper sees isSave. The
             * explicit false initialiser matches the default.
             */
            public boolean isSave() {
                return isSave;
            }

            public void setSave(boolean save) {
                isSave = save;
            }
        }

        /**
         * 托盘明细 是已经收集好的分类集合
         */
        public static class PackingListBean implements Serializable
        {
            /**
             * isSelected follows the same pattern: the accessors isSelected() and setSelected()
             * give a JavaBeans property named selected, and the field starts false.
             */
            private boolean isSelected;
            private String PICKING_DETAIL_UKID;
            /**
             * ISSUE_DETAIL_UKID, ISSUE_ORDER_UKID and PACKAGE_DETAIL_UKID are independent Strings;
             * setting one does not fill or check the others.
             */
            private String ISSUE_DETAIL_UKID;
            private String ISSUE_ORDER_UKID;
            private String PACKAGE_DETAIL_UKID;
            private String QUALITY_TYPE;
            private int PLAN_QTY;
            /**
             * PICKING_QTY is not tied to PLAN_QTY. With a PLAN_QTY of 10, a PICKING_QTY of 12 or
             * -1 is stored without complaint, so any shortage or excess check belongs to callers.
             */
            private int PICKING_QTY;
            /**
             * This int position is 0 when unset, which matches a real position 0.
             * SwPickingTaskBean keeps a similar value under the name PositionSEQ.
             */
            private int POSITION_SEQ;
            /**
             * CONTAINER_UKID and CONTAINER_ID are stored separately, so one can be set without the
             * other.
             */
            private String CONTAINER_UKID;
            private String CONTAINER_ID;
            private String PRODUCT_CODE;

            /**
             * The state is null until set rather than Waiting, so a test such as getPackingState()
             * == PackingState.Waiting is false for a row that was never given a state.
             */
            private PackingState packingState;

            /**
             * Java serialization writes enum constants by name, so renaming Waiting or Finished
             * stops older serialized rows from reading back. The static modifier is implied for a
             * nested enum.
             */
            public static enum PackingState
            {
                /**
                 * 等待
                 */
                Waiting,
                /**
                 * 完成
                 */
                Finished
            }

            /**
             * 是否需要修改库存 当未扫描到的时候 该属性为N 否则 为Y
             */
            private String NEED_MODIFY_INVENTORY;

            public String getISSUE_DETAIL_UKID() {
                return ISSUE_DETAIL_UKID;
            }

            public void setISSUE_DETAIL_UKID(String ISSUE_DETAIL_UKID) {
                this.ISSUE_DETAIL_UKID = ISSUE_DETAIL_UKID;
            }

            /**
             * <summary>
             * 是否需要修改库存
             * </summary>
             */
            public String getNEED_MODIFY_INVENTORY() {
                return NEED_MODIFY_INVENTORY;
            }

            /**
             * <summary>
             * 是否需要修改库存
             * </summary>
             */
            public void setNEED_MODIFY_INVENTORY(String NEED_MODIFY_INVENTORY) {
                // The setter stores whatever String is passed. The Y/N rule on the field is not
                // checked, so null or other text is accepted.
                this.NEED_MODIFY_INVENTORY = NEED_MODIFY_INVENTORY;
            }

            /**
             * <summary>
             * 出库单UKID
             * </summary>
             */
            public String getISSUE_ORDER_UKID() {
                return ISSUE_ORDER_UKID;
            }

            /**
             * <summary>
             * 出库单UKID
             * </summary>
             */
            public void setISSUE_ORDER_UKID(String ISSUE_ORDER_UKID) {
                this.ISSUE_ORDER_UKID = ISSUE_ORDER_UKID;
            }

            /**
             * <summary>
             * 是否被选中
             * </summary>
             */
            public boolean isSelected() {
                return isSelected;
            }

            /**
             * <summary>
             * 是否被选中
             * </summary>
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }


            public String getPICKING_DETAIL_UKID() {
                return PICKING_DETAIL_UKID;
            }

            public void setPICKING_DETAIL_UKID(String PICKING_DETAIL_UKID) {
                this.PICKING_DETAIL_UKID = PICKING_DETAIL_UKID;
            }

            public String getPACKAGE_DETAIL_UKID() {
                return PACKAGE_DETAIL_UKID;
            }

            public void setPACKAGE_DETAIL_UKID(String PACKAGE_DETAIL_UKID) {
                this.PACKAGE_DETAIL_UKID = PACKAGE_DETAIL_UKID;
            }

            public String getQUALITY_TYPE() {
                return QUALITY_TYPE;
            }

            public void setQUALITY_TYPE(String QUALITY_TYPE) {
                this.QUALITY_TYPE = QUALITY_TYPE;
            }

            public int getPLAN_QTY() {
                return PLAN_QTY;
            }

            public void setPLAN_QTY(int PLAN_QTY) {
                this.PLAN_QTY = PLAN_QTY;
            }

            public int getPICKING_QTY() {
                return PICKING_QTY;
            }

            public void setPICKING_QTY(int PICKING_QTY) {
                this.PICKING_QTY = PICKING_QTY;
            }

            public int getPOSITION_SEQ() {
                return POSITION_SEQ;
            }

            public void setPOSITION_SEQ(int POSITION_SEQ) {
                this.POSITION_SEQ = POSITION_SEQ;
            }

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

            public String getPRODUCT_CODE() {
                return PRODUCT_CODE;
            }

            public void setPRODUCT_CODE(String PRODUCT_CODE) {
                this.PRODUCT_CODE = PRODUCT_CODE;
            }

            public PackingState getPackingState() {
                return packingState;
            }

            public void setPackingState(PackingState packingState) {
                this.packingState = packingState;
            }
        }

        /**
         * 展开托盘列表视图明细 将所有ID相同的托盘明细集合到一起
         */
        public static class  PackingDetailListBean implements Serializable{

            /**
             * 单个托盘RCS分配明牌
             */
            private ArrayList<PackingDetailBean> detailBeanArrayList;

            /**
             * The getter returns the stored ArrayList itself, so adding to or removing from the
             * result changes this bean. The list is null until setDetailBeanArrayList is called.
             */
            public ArrayList<PackingDetailBean> getDetailBeanArrayList() {
                return detailBeanArrayList;
            }

            public void setDetailBeanArrayList(ArrayList<PackingDetailBean> detailBeanArrayList) {
                this.detailBeanArrayList = detailBeanArrayList;
            }
        }


        /**
         * RCS 分配了 托盘内某个物料数量
         */
        public static class PackingDetailBean implements Serializable {
            /**
             * Unlike PackingListBean, this record has no detail keys or state, only position,
             * quantities, container, product, LOCATION_CODE2 and two scan flags. Nothing here
             * copies values between the two types.
             */
            private int POSITION_SEQ;
            /**
             * As in PackingListBean, PICKING_QTY and PLAN_QTY are independent ints with no bound
             * between them.
             */
            private int PICKING_QTY;
            private int PLAN_QTY;
            private String CONTAINER_ID;
            private String PRODUCT_CODE;
            /**
             * Both scan flags start false and are set independently, so a product may be marked
             * scanned while its container is not. The accessors isScanContainer() and
             * setScanContainer() give a JavaBeans property named scanContainer.
             */
            private boolean isScanContainer;
            private boolean isScanProduct;

            private String LOCATION_CODE2;

            public String getLOCATION_CODE2() {
                return LOCATION_CODE2;
            }

            public void setLOCATION_CODE2(String LOCATION_CODE2) {
                this.LOCATION_CODE2 = LOCATION_CODE2;
            }

            public int getPLAN_QTY() {
                return PLAN_QTY;
            }

            public void setPLAN_QTY(int PLAN_QTY) {
                this.PLAN_QTY = PLAN_QTY;
            }

            public int getPICKING_QTY() {
                return PICKING_QTY;
            }

            public void setPICKING_QTY(int PICKING_QTY) {
                this.PICKING_QTY = PICKING_QTY;
            }

            public int getPOSITION_SEQ() {
                return POSITION_SEQ;
            }

            public void setPOSITION_SEQ(int POSITION_SEQ) {
                this.POSITION_SEQ = POSITION_SEQ;
            }

            public String getCONTAINER_ID() {
                return CONTAINER_ID;
            }

            public void setCONTAINER_ID(String CONTAINER_ID) {
                this.CONTAINER_ID = CONTAINER_ID;
            }

            public String getPRODUCT_CODE() {
                return PRODUCT_CODE;
            }

            public void setPRODUCT_CODE(String PRODUCT_CODE) {
                this.PRODUCT_CODE = PRODUCT_CODE;
            }

            public boolean isScanContainer() {
                return isScanContainer;
            }

            public void setScanContainer(boolean scanContainer) {
                isScanContainer = scanContainer;
            }

            public boolean isScanProduct() {
                return isScanProduct;
            }

            public void setScanProduct(boolean scanProduct) {
                isScanProduct = scanProduct;
            }
        }
    }
}
