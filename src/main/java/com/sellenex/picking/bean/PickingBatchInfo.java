/*
 * Carries a picking batch and its print batch, each as a batch number string plus a Long ID, along
 * with a package count. Every field is a reference type that reads null until set.
 */
package com.sellenex.picking.bean;

import java.io.Serializable;

public class PickingBatchInfo implements Serializable {
    private String PICKING_BATCH_NO;
    private Long PICKING_BATCH_UKID;
    private String PRINT_BATCH_NO;
    private Long PRINT_BATCH_UKID;
    /**
     * Integer wrapper, so an unset count is null, and arithmetic on getPACKAGE_NUM() would unbox
     * it and throw NullPointerException.
     */
    private Integer PACKAGE_NUM;

    public String getPRINT_BATCH_NO() {
        return PRINT_BATCH_NO;
    }

    public void setPRINT_BATCH_NO(String PRINT_BATCH_NO) {
        this.PRINT_BATCH_NO = PRINT_BATCH_NO;
    }

    public Long getPRINT_BATCH_UKID() {
        return PRINT_BATCH_UKID;
    }

    public void setPRINT_BATCH_UKID(Long PRINT_BATCH_UKID) {
        this.PRINT_BATCH_UKID = PRINT_BATCH_UKID;
    }

    public Integer getPACKAGE_NUM() {
        return PACKAGE_NUM;
    }

    public void setPACKAGE_NUM(Integer PACKAGE_NUM) {
        this.PACKAGE_NUM = PACKAGE_NUM;
    }

    public String getPICKING_BATCH_NO() {
        return PICKING_BATCH_NO;
    }

    public void setPICKING_BATCH_NO(String PICKING_BATCH_NO) {
        this.PICKING_BATCH_NO = PICKING_BATCH_NO;
    }

    public Long getPICKING_BATCH_UKID() {
        return PICKING_BATCH_UKID;
    }

    public void setPICKING_BATCH_UKID(Long PICKING_BATCH_UKID) {
        this.PICKING_BATCH_UKID = PICKING_BATCH_UKID;
    }
}
