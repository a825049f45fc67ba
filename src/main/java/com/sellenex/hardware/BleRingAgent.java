/*
 * Drives one Bluetooth LE link to a ring scanner through BleManager, from scanning to decoded scan
 * text, behind a shared instance from getInstance. connectBleRing stores an id and starts an
 * unlimited scan; onLeScan matches devices named with BarcodeScanner by four scan-record bytes,
 * connects and stops scanning. On connect it keeps the write characteristic, opens indications on
 * the others, writes a handshake, and a delayed bleHandler message marks the link SUCCEED.
 * Indications are sorted into low-power, button-press and framed scan data, reassembled in
 * broadData for the one listener. Failures and disconnects rescan while an id is set;
 * disconnectBleRing clears it.
 */
package com.sellenex.hardware;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_function.StringUtils;

import java.util.List;
import java.util.UUID;

public class BleRingAgent {
    /**
     * 8 is the length of the id built in onLeScan: four scan-record bytes at two hex digits each.
     */
    public static final int identifierForConnect_LENGTH = 8;
    /**
     * Id of the ring to connect to, compared with that built hex string; while it is non-empty,
     * disconnects restart scanning.
     */
    private String identifierForConnect;
    /**
     * Bound to the main Looper so runOnMainThread can post listener calls there from BLE callback
     * threads.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only in onConnectSuccess and cleared by startScan and disconnectBleRing; writes are
     * skipped while it is null.
     */
    private BleDevice connectedBleDevice;
    /**
     * Characteristic whose property bits equal 12, found in onConnectSuccess;
     * writeCharacteristicMsg does nothing until it is set.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BleRingConnectState connectState;
    private OnBleRingAgentListener onBleRingAgentListener;

    public void setOnBleRingAgentListener(OnBleRingAgentListener onBleRingAgentListener) {
        this.onBleRingAgentListener = onBleRingAgentListener;
    }

    public BleDevice getConnectedBleDevice() {
        return connectedBleDevice;
    }

    public BleRingConnectState getConnectState() {
        return connectState;
    }

    public enum BleRingConnectState {
        SEARCHING, CONNECTING, SUCCEED, FAILED, DISCONNECT
    }

    private static BleRingAgent instance;
    /**
     * Lazily creates the shared instance under a lock on CommonData.class, so every caller works
     * with the same link, state and listener.
     */
    public static BleRingAgent getInstance(){
        synchronized (CommonData.class){
            if(instance == null){
                instance = new BleRingAgent();
            }
        }
        return instance;
    }

    /*************扫描断连功能**************/

    public void connectBleRing(String identifierForConnect){
        // Drops any current link before scanning again; startScan then resets connectedBleDevice
        // to null, so the old ring's later disconnect callback returns early instead of starting
        // another scan.
        if(connectedBleDevice != null){
            BleManager.getInstance().disconnect(connectedBleDevice);
        }
        this.identifierForConnect = identifierForConnect;
        startScan();
    }

    public void disconnectBleRing(){
        // With the id cleared, onDisConnected does not restart the scan, so the ring is not
        // reconnected.
        identifierForConnect = null;
        if(connectedBleDevice != null){
            BleManager.getInstance().disconnect(connectedBleDevice);
        }
        // Cleared at once so writes stop immediately; connectState changes only when the
        // disconnect callback later sets DISCONNECT.
        connectedBleDevice = null;
        writeCharacteristic = null;
    }

    private void startScan() {
        connectedBleDevice = null;
        writeCharacteristic = null;
        connectState = BleRingConnectState.SEARCHING;
        if(onBleRingAgentListener != null){
            onBleRingAgentListener.onBleRingConnectStateChange(BleRingConnectState.SEARCHING);
        }
        // If initScanRule throws, the error is only printed and the scan below still starts with
        // whatever rule BleManager already had.
        try {
            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                    .setScanTimeOut(0)              // 扫描超时时间，可选，默认10秒；小于等于0表示不限制扫描时间
                    .build();
            BleManager.getInstance().initScanRule(scanRuleConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
                String bleName = bleDevice.getName();
                // Only advertisers whose name contains BarcodeScanner are considered; others, and
                // nameless ones, are ignored.
                if (EmptyUtils.notEmpty(bleName) && bleName.contains("BarcodeScanner")) {
                    // Advertisements arriving after a match, while the connect is in progress or
                    // done, must not start a second connect.
                    if(connectState == BleRingConnectState.SUCCEED || connectState == BleRingConnectState.CONNECTING){
                        return;
                    }
                    // Builds the id from scan-record bytes 5 to 8 as lowercase hex, two digits
                    // each: for bytes 0A B3 05 FF the 0A takes the padded branch and the rest
                    // print directly, giving 0ab305ff. A record shorter than 9 bytes yields fewer
                    // digits and cannot match an 8-digit id.
                    StringBuffer mac = new StringBuffer();
                    byte[] sas = bleDevice.getScanRecord();
                    if (sas != null && sas.length > 0) {
                        for (int i = 0; i < sas.length; i++) {
                            if (i < 5 || i >= 9) {
                                continue;
                            }
                            if (sas[i] >= 0x00 && sas[i] < 0x10) {
                                mac.append(0);
                                mac.append(Integer.toHexString(sas[i] & 0xff));
                            } else {
                                mac.append(Integer.toHexString(sas[i] & 0xff));
                            }
                        }
                    }
                    LogUtils.showLog("BarcodeScanner bleName: " + bleName + mac);
                    // The match is an exact, case-sensitive string compare, so the stored id must
                    // be the same eight lowercase hex digits.
                    if (EmptyUtils.notEmpty(identifierForConnect) && identifierForConnect.equals(mac.toString())) {
                        LogUtils.showLog("bleName identifierForConnect: " + bleName);
                        // Scanning is cancelled right after connect starts, so no further
                        // advertisements are handled until startScan runs again.
                        connectBleDevice(bleDevice);
                        // 取消蓝牙扫描
                        BleManager.getInstance().cancelScan();
                    }
                }
            }

            @Override
            public void onScanning(BleDevice result) {

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }
        });
    }

    private void connectBleDevice(BleDevice bleDevice){
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                LogUtils.showLog("开始连接。。。");
                connectState = BleRingConnectState.CONNECTING;
                if(onBleRingAgentListener != null){
                    onBleRingAgentListener.onBleRingConnectStateChange(BleRingConnectState.CONNECTING);
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtils.showLog("连接失败");
                connectState = BleRingConnectState.FAILED;
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if(onBleRingAgentListener != null){
                            onBleRingAgentListener.onBleRingConnectStateChange(BleRingConnectState.FAILED);
                        }
                        // A failed connect goes back to scanning; unlike onDisConnected, this path
                        // does not check the id first.
                        startScan();
                    }
                });
            }

            @Override
            public void onConnectSuccess(BleDevice dev, BluetoothGatt gatt, int status) {
                LogUtils.showLog("连接成功！");
                // Success here does not set SUCCEED; that waits for an indication to open and
                // message 11 in bleHandler.
                connectedBleDevice = dev;
                List<BluetoothGattService> list = gatt.getServices();
                for (BluetoothGattService bluetoothGattService : list) {
                    UUID uuid_service = bluetoothGattService.getUuid();
                    List<BluetoothGattCharacteristic> list1 = bluetoothGattService.getCharacteristics();
                    for (BluetoothGattCharacteristic bluetoothGattCharacteristic :list1) {
                        // Property value 12 is PROPERTY_WRITE (8) plus PROPERTY_WRITE_NO_RESPONSE
                        // (4) exactly; if several characteristics match, the last one found is
                        // kept.
                        if (bluetoothGattCharacteristic.getProperties() == 12){
                            writeCharacteristic = bluetoothGattCharacteristic;
                        }
                        else if (bluetoothGattCharacteristic.getProperties() > 12){
                            UUID  uuid_chara = bluetoothGattCharacteristic.getUuid();
                            openIndicate(dev, uuid_service.toString(), uuid_chara.toString());
                        }
                    }
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // The ring left for a new connect reports after the new scan has started.
                if (EmptyUtils.notEmpty(identifierForConnect) && device != connectedBleDevice) {
                    return;
                }
                LogUtils.showLog("失去连接");
                // A disconnect restarts scanning while an id is set, whatever the value of
                // isActiveDisConnected.
                connectState = BleRingConnectState.DISCONNECT;
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if(onBleRingAgentListener != null){
                            onBleRingAgentListener.onBleRingConnectStateChange(BleRingConnectState.DISCONNECT);
                        }
                        if (EmptyUtils.notEmpty(identifierForConnect)) {
                            startScan();
                        }
                    }
                });
            }
        });
    }

    /**************消息发送接收**************/

    private Handler bleHandler = new Handler() {
        // Runs on the Looper of the thread that created the instance, since Handler() with no
        // argument binds to it; message 11 is posted 100 ms after an indication opens.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    // Writes bytes 01 01, then reports SUCCEED; removing further 11 messages means
                    // several indication successes close together yield one SUCCEED.
                    writeCharacteristicMsg("0101");
                    connectState = BleRingConnectState.SUCCEED;
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(onBleRingAgentListener != null){
                                onBleRingAgentListener.onBleRingConnectStateChange(BleRingConnectState.SUCCEED);
                            }
                        }
                    });

                    bleHandler.removeMessages(11);
                    break;
                case 12:
                    // Mirrors case 11 with bytes 01 02, then reports DISCONNECT and restarts the
                    // scan, which nulls connectedBleDevice and writeCharacteristic.
                    writeCharacteristicMsg("0102");
                    connectState = BleRingConnectState.DISCONNECT;
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(onBleRingAgentListener != null){
                                onBleRingAgentListener.onBleRingConnectStateChange(BleRingConnectState.DISCONNECT);
                            }
                            startScan();
                        }
                    });
                    bleHandler.removeMessages(12);
                    break;
                case 32:
                    bleHandler.removeMessages(32);
                    break;

            }
        }
    };

    private void writeCharacteristicMsg(String str) {
        // Both the characteristic and the device are needed; with either null the write is skipped
        // without any report.
        if (writeCharacteristic != null && connectedBleDevice != null){
            writeCharacteristic.setValue(change(str));
            BleManager.getInstance().getBluetoothGatt(connectedBleDevice).writeCharacteristic(writeCharacteristic);
        }
    }

    /**
     * Turns pairs of hex digits into bytes: "0101" gives 01 01 and "0000000000" gives five zero
     * bytes. An odd trailing digit is dropped, a non-hex pair throws NumberFormatException and a
     * null string throws NullPointerException.
     */
    public static byte[] change(String s) {
        byte[] b = new byte[s.length() / 2];
        String a;
        for (int i = 0; i < s.length() / 2; i++) {
            a = s.substring(i * 2, i * 2 + 2);
            b[i] = (byte) (Integer.parseInt(a, 16) & 0xFF);
        }
        return b;
    }

    /**
     * Scan text gathered across indication frames; it lives between onCharacteristicChanged calls
     * so later frames can append to earlier ones.
     */
    private String broadData;
    private void openIndicate(BleDevice bleDevice, String serviceUuid, String characteristicUuid){
        //  打开某一个数据的监听
        BleManager.getInstance().indicate(bleDevice, serviceUuid, characteristicUuid, new BleIndicateCallback() {
            @Override
            public void onIndicateSuccess() {
                // The handshake needs the write characteristic from onConnectSuccess; if none was
                // found, no message 11 is queued and the state stays CONNECTING.
                if (writeCharacteristic != null){
                    // Five zero bytes are written, then message 11 follows 100 ms later to send 01
                    // 01 and report SUCCEED.
                    writeCharacteristicMsg("0000000000");
                    bleHandler.sendEmptyMessageDelayed(11, 100);
                }
            }
            @Override
            public void onIndicateFailure(BleException exception) {
                LogUtils.showLog("打开Indicate操作失败");
            }
            @Override
            public void onCharacteristicChanged(byte[] data) {
                if (data.length < 1) {
                    return;
                }
                String str = readBufferMsg(data);
                // Two-byte packets 01 03 and 09 01 are control signals; they return early, get no
                // reply and leave broadData untouched.
                if(data.length == 2 && data[0] == 0x01 && data[1] == 0x03){
                    //"电量低"
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(onBleRingAgentListener != null){
                                onBleRingAgentListener.onBleRingLowPower();
                            }
                        }
                    });
                    return;
                }
                if(data.length == 2 && data[0] == 0x09 && data[1] == 0x01){
                    //"按钮按下"
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(onBleRingAgentListener != null){
                                onBleRingAgentListener.onBleRingPressAction();
                            }
                        }
                    });
                    return;
                }

                // Other packets shorter than 4 bytes lack the frame count and index read below, so
                // they are ignored without a reply.
                if(data.length<4){
                    return;
                }
                // Writes the first four bytes back before assembling; the length check above
                // guarantees getResponseBufferMsg returns a string here, not null.
                writeCharacteristicMsg(getResponseBufferMsg(data));

                boolean finish = false;
                // Byte 2 is the frame count and byte 3 the frame index. For a count of 3, frames
                // 1, 2 and 3 carrying AB, CD and EF build ABCDEF and set finish on frame 3; any
                // other count is treated as one complete frame.
                if (data[2] == 0x02){//判断帧数是否合法
                    if (data[3] == 0x01){
                        broadData = str;
                    }
                    // A later frame appends to whatever broadData holds, so frames must arrive in
                    // order with index 1 first.
                    if (data[3] == 0x02){
                        broadData += str;
                        finish = true;
                    }
                } else if (data[2] == 0x03){
                    if (data[3] == 0x01){
                        broadData = str;
                    }
                    if (data[3] == 0x02){
                        broadData += str;
                    }
                    if (data[3] == 0x03){
                        broadData += str;
                        finish = true;
                    }
                }else if (data[2] == 0x04){
                    if (data[3] == 0x01){
                        broadData = str;
                    }
                    if (data[3] == 0x02 || data[3] == 0x03){
                        broadData += str;
                    }
                    if (data[3] == 0x04){
                        broadData += str;
                        finish = true;
                    }
                }else {
                    broadData = str;
                    finish = true;
                }
                // The runnable reads broadData when it runs on the main thread, not when it is
                // posted, and passes it through StringUtils.deleteBlank to the listener.
                if (finish) {
                    LogUtils.showLog("指环扫描到的信息：" + broadData);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(onBleRingAgentListener != null){
                                onBleRingAgentListener.onBleRingScanResult(StringUtils.deleteBlank(broadData));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Each of the first four bytes is written as two hex digits, stopping at 0x0D. For example,
     * 01 01 0A 01 gives "01010a01", which change turns back into the same bytes. Fewer than 4 bytes
     * gives null.
     */
    public static String getResponseBufferMsg(byte[] buffer){
        if(buffer.length < 4){
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            if (buffer[i] == 0X0D) {
                break;
            }
            sb.append(String.format("%02x", buffer[i] & 0xff));
        }
        return sb.toString();
    }

    /**
     * Reads from byte 6 to the first 0x0D or the end, casting each byte to a char, so it suits
     * one-byte ASCII payloads: bytes 41 42 0D after the header give AB. A buffer of 6 bytes or
     * fewer gives an empty string.
     */
    public static String readBufferMsg(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        for (int i = 6; i < buffer.length; i++) {
            if (buffer[i] == 0X0D) {
                break;
            }
            sb.append((char) buffer[i]);
        }
        return sb.toString();
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs the task at once when already on the main thread, keeping its order with the
        // caller, and posts it to mainThreadHandler from any other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainThreadHandler.post(runnable);
        }
    }

    /**
     * Low-power, press and scan-result calls, and the FAILED, DISCONNECT and SUCCEED state
     * changes, come through runOnMainThread; SEARCHING and CONNECTING are reported directly on the
     * thread that raised them.
     */
    public interface OnBleRingAgentListener{
        void onBleRingConnectStateChange(BleRingConnectState connectState);
        void onBleRingLowPower();
        void onBleRingPressAction();
        void onBleRingScanResult(String result);
    }

}
