/*
 * Pairs a defined code with its display name; both are Strings that read null until set.
 */
package com.sellenex.picking.bean;

import java.io.Serializable;

public class DefinedCode implements Serializable {
    private String DEFINED_CODE;
    private String DEFINED_NAME;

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
}
