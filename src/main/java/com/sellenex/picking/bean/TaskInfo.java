/*
 * Holds keys for a picking area and a print batch, an outer sid, a batch sequence and an index
 * code, with plain getters and setters and Java serialization support.
 */
package com.sellenex.picking.bean;

import java.io.Serializable;

public class TaskInfo implements Serializable {

    /**
     * The numeric fields use Long and Integer wrappers, so unset values read null. Assigning
     * getPICKING_AREA_UKID() or getBATCH_SEQ() to a long or int throws NullPointerException when
     * unset.
     */
    private Long PICKING_AREA_UKID;
    private String outerSid;
    /**
     * 合流批次详情表主键
     */
    private Long PRINT_BATCH_UKID;

    private Integer BATCH_SEQ;

    public Long getPICKING_AREA_UKID() {
        return PICKING_AREA_UKID;
    }

    public void setPICKING_AREA_UKID(Long PICKING_AREA_UKID) {
        this.PICKING_AREA_UKID = PICKING_AREA_UKID;
    }

    public String getOuterSid() {

        return outerSid;
    }

    public void setOuterSid(String outerSid) {
        this.outerSid = outerSid;
    }

    public Long getPRINT_BATCH_UKID() {

        return PRINT_BATCH_UKID;
    }

    public void setPRINT_BATCH_UKID(Long PRINT_BATCH_UKID) {
        this.PRINT_BATCH_UKID = PRINT_BATCH_UKID;
    }

    public Integer getBATCH_SEQ() {
        return BATCH_SEQ;
    }

    public void setBATCH_SEQ(Integer BATCH_SEQ) {
        this.BATCH_SEQ = BATCH_SEQ;
    }

    /**
     * PRINT_BATCH_NO is text kept next to the numeric PRINT_BATCH_UKID, and the two are set
     * independently.
     */
    private String PRINT_BATCH_NO;

    public String getPRINT_BATCH_NO() {
        return PRINT_BATCH_NO;
    }

    public void setPRINT_BATCH_NO(String PRINT_BATCH_NO) {
        this.PRINT_BATCH_NO = PRINT_BATCH_NO;
    }


    private Integer indexCode;


    public Integer getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(Integer indexCode) {
        this.indexCode = indexCode;
    }
}
