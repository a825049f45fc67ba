/*
 * Mutable holder for three strings, PREPACK_NO, PREPACK_UKID and BOX_NO, each null until its
 * setter is called.
 */
package com.sellenex.hand_over.bean;

public class GetPutPackContainerIDListBean {
    private String PREPACK_NO;
    private String PREPACK_UKID;
    private String BOX_NO;

    /**
     * The empty constructor creates the bean with every field null; values arrive only through the
     * setters.
     */
    public GetPutPackContainerIDListBean(){

    }

    public String getPREPACK_NO() {
        return PREPACK_NO;
    }

    public void setPREPACK_NO(String PREPACK_NO) {
        this.PREPACK_NO = PREPACK_NO;
    }

    public String getPREPACK_UKID() {
        return PREPACK_UKID;
    }

    public void setPREPACK_UKID(String PREPACK_UKID) {
        this.PREPACK_UKID = PREPACK_UKID;
    }

    public String getBOX_NO() {
        return BOX_NO;
    }

    public void setBOX_NO(String BOX_NO) {
        this.BOX_NO = BOX_NO;
    }
}
