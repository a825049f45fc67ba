// Stand-in for FastBle's BleManager: scans, connects and indicates against the one SimulatedRing
// instead of a Bluetooth radio. Callbacks run on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SimulatedRing ring = SimulatedRing.getInstance();
    private Application application;
    private BluetoothGatt gatt;
    private BleGattCallback gattCallback;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    /**
     * Logging, reconnect and timeout settings are ignored in this stub.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    /**
     * Always true here, whereas FastBle checks the device for Bluetooth LE support.
     */
    public boolean isSupportBle() {
        return true;
    }

    public boolean isBlueEnable() {
        return true;
    }

    public void initScanRule(BleScanRuleConfig config) {
    }

    /**
     * Only onScanStarted and onLeScan are called; unlike FastBle, onScanning and onScanFinished
     * never come.
     */
    public void scan(BleScanCallback callback) {
        ring.scanCallback = callback;
        mainHandler.post(() -> {
            callback.onScanStarted(true);
            ring.advertise();
        });
    }

    public void cancelScan() {
        ring.scanCallback = null;
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        callback.onStartConnect();
        mainHandler.post(() -> {
            gattCallback = callback;
            gatt = ring.connect(application);
            callback.onConnectSuccess(device, gatt, 0);
        });
    }

    public void disconnect(BleDevice device) {
        BluetoothGatt oldGatt = gatt;
        BleGattCallback callback = gattCallback;
        gatt = null;
        gattCallback = null;
        ring.indicateCallback = null;
        mainHandler.post(() -> callback.onDisConnected(true, device, oldGatt, 0));
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        return gatt;
    }

    public void indicate(BleDevice device, String serviceUuid, String characteristicUuid, BleIndicateCallback callback) {
        ring.indicateCallback = callback;
        mainHandler.post(callback::onIndicateSuccess);
    }
}
