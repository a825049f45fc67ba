package com.sellenex.picking.bean;

/**
 * 添货 订单明细信息；
 */
public class SwMendPickingDetailBean {

    /**
     * 加急标识
     * 0：批次;1:加急;2:定时
     */
    private int BATCH_FLAG;
    /**
     * 预订标识
     * 0：未预订;1:已预订
     */
    private int RESERVED_FLAG;
}
