/*
 * Groups four progress counters, all held as Strings: a total and a finished value for planned
 * quantity, and a total and a finished value for SKU count.
 */
package com.sellenex.picking_and_sowing.bean;

import java.io.Serializable;

public class PickingAndSowingOperateRecordItem implements Serializable {
    /**
     * Being Strings, these default to null and are not checked as numbers. A caller showing
     * progress, such as FINISH_PICKINGQTY 3 of SUM_PLANQTY 10, must parse both values first.
     */
    private String SUM_PLANQTY;//总数量
    private String FINISH_PICKINGQTY;//完成数量
    private String SUM_SKUCOUNT;//总数
    private String FINISH_SKUCOUNT;//完成数

    public String getSUM_PLANQTY() {
        return SUM_PLANQTY;
    }

    public void setSUM_PLANQTY(String SUM_PLANQTY) {
        this.SUM_PLANQTY = SUM_PLANQTY;
    }

    public String getFINISH_PICKINGQTY() {
        return FINISH_PICKINGQTY;
    }

    public void setFINISH_PICKINGQTY(String FINISH_PICKINGQTY) {
        this.FINISH_PICKINGQTY = FINISH_PICKINGQTY;
    }

    public String getSUM_SKUCOUNT() {
        return SUM_SKUCOUNT;
    }

    public void setSUM_SKUCOUNT(String SUM_SKUCOUNT) {
        this.SUM_SKUCOUNT = SUM_SKUCOUNT;
    }

    public String getFINISH_SKUCOUNT() {
        return FINISH_SKUCOUNT;
    }

    public void setFINISH_SKUCOUNT(String FINISH_SKUCOUNT) {
        this.FINISH_SKUCOUNT = FINISH_SKUCOUNT;
    }
}
