package com.sellenex.single_packing.event;

/**
 * The weight typed for a package, posted by DeliveryAndHandoverInputWeightActivity once the handover is saved.
 */
public class PackageWeightEvent {
    private String msg;

    public PackageWeightEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
