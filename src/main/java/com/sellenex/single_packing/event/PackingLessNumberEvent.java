package com.sellenex.single_packing.event;

/**
 * How many packing-shortage reports were submitted, posted when SingleProductPackingLessSubmitActivity is left.
 */
public class PackingLessNumberEvent {
    private String msg;

    public PackingLessNumberEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
