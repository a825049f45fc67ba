/*
 * Holds a location detail reply as two lists. Ledger rows each carry a quantity string. Table rows
 * each carry a checked quantity and an end time string. Both lists are null until set, and the
 * nested types are static and Serializable, so the whole object can be serialized together.
 */
package com.sellenex.review_the_inventory.bean;

import java.io.Serializable;
import java.util.List;

public class ReviewTheInventoryLocationDetailItem implements Serializable {

    /**
     * These names keep the capitalised keys, including Table, which a reflection-based mapper
     * matches exactly.
     */
    private List<StLocationInventoryLedgerBean> StLocationInventoryLedger;//库存
    private List<TableBean> Table;//总情况明细

    /**
     * Returns null if no list was set, so check it before iterating.
     */
    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> table) {
        this.Table = table;
    }

    public List<StLocationInventoryLedgerBean> getStLocationInventoryLedger() {
        return StLocationInventoryLedger;
    }

    public void setStLocationInventoryLedger(List<StLocationInventoryLedgerBean> StLocationInventoryLedger) {
        this.StLocationInventoryLedger = StLocationInventoryLedger;
    }

    public static class StLocationInventoryLedgerBean implements Serializable {
        private String QTY;

        public String getQTY() {
            return QTY;
        }

        public void setQTY(String QTY) {
            this.QTY = QTY;
        }
    }

    public static class TableBean implements Serializable {
        /**
         * Both values stay strings, so quantity arithmetic and time ordering need parsing by the
         * caller.
         */
        private String CHECKED_QTY;
        private String END_TIME;

        public String getCHECKED_QTY() {
            return CHECKED_QTY;
        }

        public void setCHECKED_QTY(String CHECKED_QTY) {
            this.CHECKED_QTY = CHECKED_QTY;
        }

        public String getEND_TIME() {
            return END_TIME;
        }

        public void setEND_TIME(String END_TIME) {
            this.END_TIME = END_TIME;
        }
    }
}
