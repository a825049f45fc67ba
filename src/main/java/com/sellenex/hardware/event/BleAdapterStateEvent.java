/*
 * Carries a Bluetooth adapter state integer, which is set once in the constructor.
 */
package com.sellenex.hardware.event;

/**
 * Ble 适配器状态
 */
public class BleAdapterStateEvent {
    int state;
    public BleAdapterStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
