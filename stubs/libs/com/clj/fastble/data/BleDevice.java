// Stand-in for FastBle's BleDevice: one device found by a scan, with its name and scan record.
package com.clj.fastble.data;

public class BleDevice {
    private final String name;
    private final byte[] scanRecord;

    public BleDevice(String name, byte[] scanRecord) {
        this.name = name;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
