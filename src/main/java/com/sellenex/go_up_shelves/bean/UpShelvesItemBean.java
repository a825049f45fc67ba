/*
 * List-row model holding container id, line number and SKU count as strings, plus a select flag
 * that UpShelvesAdapter reads to shade the row. Being Serializable, the whole object, select flag
 * included, can travel in a Bundle.
 */
package com.sellenex.go_up_shelves.bean;

import java.io.Serializable;

public class UpShelvesItemBean implements Serializable {
    private String CONTAINER_ID;
    private String LINE_NO;
    private String SKU_NUM;
    /**
     * Defaults to false, so a new row renders white until setSelect(true) is called.
     */
    private boolean select;

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public String getLINE_NO() {
        return LINE_NO;
    }

    public void setLINE_NO(String LINE_NO) {
        this.LINE_NO = LINE_NO;
    }

    public String getSKU_NUM() {
        return SKU_NUM;
    }

    public void setSKU_NUM(String SKU_NUM) {
        this.SKU_NUM = SKU_NUM;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
