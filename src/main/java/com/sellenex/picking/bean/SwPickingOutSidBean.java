/*
 * Models a pick-order response in two parts. Othervalue holds a message and a temporary
 * picking-area ukid. Value is a list of entries, each carrying task, picking-area, package and
 * product-same ukids, a defined name and two int flags. The nested types are static, so each can
 * be created and filled without an outer instance; the outer bean only holds references to them.
 */
package com.sellenex.picking.bean;

import java.util.List;

/**
 * 捡货订单数据
 */
public class SwPickingOutSidBean {

    /**
     * othervalue : {"message":"","pickingAreaUkidTemp":""}
     * value : [{"TASK_UKID":"1506","PICKING_AREA_UKID":"1506","DEFINED_NAME":"","PRINT_PICKING_LISTED":0,"NEED_MERGER":0,"PACKAGE_UKID":"240"},{"TASK_UKID":"","PICKING_AREA_UKID":"","DEFINED_NAME":"","PRINT_PICKING_LISTED":0,"NEED_MERGER":0,"PACKAGE_UKID":"241"}]
     */

    private OthervalueBean othervalue;
    /**
     * Left null until set; getValue returns the stored reference as it is, so null-check it before
     * iterating.
     */
    private List<ValueBean> value;

    public OthervalueBean getOthervalue() {
        return othervalue;
    }

    public void setOthervalue(OthervalueBean othervalue) {
        this.othervalue = othervalue;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Both fields are Strings with no default, so each is null until set.
     */
    public static class OthervalueBean {
        /**
         * message :
         * pickingAreaUkidTemp :
         */

        private String message;
        private String pickingAreaUkidTemp;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPickingAreaUkidTemp() {
            return pickingAreaUkidTemp;
        }

        public void setPickingAreaUkidTemp(String pickingAreaUkidTemp) {
            this.pickingAreaUkidTemp = pickingAreaUkidTemp;
        }
    }

    public static class ValueBean {
        /**
         * TASK_UKID : 1506
         * PICKING_AREA_UKID : 1506
         * DEFINED_NAME :
         * PRINT_PICKING_LISTED : 0
         * NEED_MERGER : 0
         * PACKAGE_UKID : 240
         */

        private String TASK_UKID;
        private String PICKING_AREA_UKID;
        private String DEFINED_NAME;
        /**
         * Primitive ints, so a flag missing from the data reads as 0, the same as an explicit 0.
         */
        private int PRINT_PICKING_LISTED;
        private int NEED_MERGER;
        private String PACKAGE_UKID;
        /**
         * Not in the sample above; it stays null whenever the source leaves it out.
         */
        private String PRODUCT_SAME_UKID;

        public String getPACKAGE_UKID() {
            return PACKAGE_UKID;
        }

        public void setPACKAGE_UKID(String PACKAGE_UKID) {
            this.PACKAGE_UKID = PACKAGE_UKID;
        }

        /**
         * The sample's second entry has an empty TASK_UKID and PICKING_AREA_UKID while its package
         * ukid is present, so code keyed on these IDs must handle empty text.
         */
        public String getTASK_UKID() {
            return TASK_UKID;
        }

        public void setTASK_UKID(String TASK_UKID) {
            this.TASK_UKID = TASK_UKID;
        }

        public String getPRODUCT_SAME_UKID() {
            return PRODUCT_SAME_UKID;
        }

        public void setPRODUCT_SAME_UKID(String PRODUCT_SAME_UKID) {
            this.PRODUCT_SAME_UKID = PRODUCT_SAME_UKID;
        }

        public String getPICKING_AREA_UKID() {
            return PICKING_AREA_UKID;
        }

        public void setPICKING_AREA_UKID(String PICKING_AREA_UKID) {
            this.PICKING_AREA_UKID = PICKING_AREA_UKID;
        }

        public String getDEFINED_NAME() {
            return DEFINED_NAME;
        }

        public void setDEFINED_NAME(String DEFINED_NAME) {
            this.DEFINED_NAME = DEFINED_NAME;
        }

        public int getPRINT_PICKING_LISTED() {
            return PRINT_PICKING_LISTED;
        }

        public void setPRINT_PICKING_LISTED(int PRINT_PICKING_LISTED) {
            this.PRINT_PICKING_LISTED = PRINT_PICKING_LISTED;
        }

        public int getNEED_MERGER() {
            return NEED_MERGER;
        }

        public void setNEED_MERGER(int NEED_MERGER) {
            this.NEED_MERGER = NEED_MERGER;
        }


    }
}
