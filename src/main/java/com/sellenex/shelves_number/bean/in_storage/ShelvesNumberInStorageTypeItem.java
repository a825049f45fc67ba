/*
 * Serializable bean pairing a defined code with its display name, plus a mutable selection flag
 * that list code can toggle through setSelect.
 */
package com.sellenex.shelves_number.bean.in_storage;

import java.io.Serializable;

public class ShelvesNumberInStorageTypeItem implements Serializable {
    private String DEFINED_CODE;
    private String DEFINED_NAME;
    /**
     * Primitive boolean, so a new instance starts as false until setSelect changes it.
     */
    private boolean select;

    public String getDEFINED_CODE() {
        return DEFINED_CODE;
    }

    public void setDEFINED_CODE(String DEFINED_CODE) {
        this.DEFINED_CODE = DEFINED_CODE;
    }

    public String getDEFINED_NAME() {
        return DEFINED_NAME;
    }

    public void setDEFINED_NAME(String DEFINED_NAME) {
        this.DEFINED_NAME = DEFINED_NAME;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
