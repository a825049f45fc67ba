// Stand-in for the BLE ring scanner itself (the device FastBle talks to): one ring named
// "BarcodeScanner". Shown the barcode "$$<code>", it learns the code and advertises it in scan-record
// bytes 5..8; pressed with a text, it sends that text as indication frames (byte 2 frame count,
// byte 3 index, payload from byte 6 up to 0x0D). It keeps every value the app writes to it.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SimulatedRing {
    private static final String NAME = "BarcodeScanner";
    private static final String MAC = "0C:61:CF:00:00:01";
    private static final int PAYLOAD_PER_FRAME = 13;
    private static final SimulatedRing INSTANCE = new SimulatedRing();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<byte[]> written = new ArrayList<>();
    private String code;
    BleScanCallback scanCallback;
    BleIndicateCallback indicateCallback;

    public static SimulatedRing getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the ring a barcode. "$$04718263" teaches it the code 04718263, which it then advertises.
     */
    public void learn(String barcode) {
        code = barcode.startsWith("$$") ? barcode.substring(2) : barcode;
        mainHandler.post(this::advertise);
    }

    /**
     * The ring scans a code: the text goes to the app as indication frames, if the app listens.
     */
    public void press(String text) {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        int count = Math.max(1, (payload.length + PAYLOAD_PER_FRAME - 1) / PAYLOAD_PER_FRAME);
        for (int index = 1; index <= count; index++) {
            int from = (index - 1) * PAYLOAD_PER_FRAME;
            int length = Math.min(PAYLOAD_PER_FRAME, payload.length - from);
            byte[] frame = new byte[6 + length + 1];
            frame[0] = 0x01;
            frame[1] = 0x01;
            frame[2] = (byte) count;
            frame[3] = (byte) index;
            frame[5] = (byte) length;
            System.arraycopy(payload, from, frame, 6, length);
            frame[frame.length - 1] = 0x0D;
            mainHandler.post(() -> {
                if (indicateCallback != null) {
                    indicateCallback.onCharacteristicChanged(frame);
                }
            });
        }
    }

    /**
     * Every value the app has written to the ring, oldest first.
     */
    public List<byte[]> getWritten() {
        return written;
    }

    void advertise() {
        if (scanCallback == null || code == null) {
            return;
        }
        // Flags, then manufacturer data (length 5, type 0xFF) whose 4 bytes are the code's hex pairs.
        byte[] record = {0x02, 0x01, 0x06, 0x05, (byte) 0xFF, 0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            record[5 + i] = (byte) Integer.parseInt(code.substring(i * 2, i * 2 + 2), 16);
        }
        scanCallback.onLeScan(new BleDevice(NAME, record));
    }

    /**
     * Opens a GATT connection with one service: a write channel (properties 12) and an indicate
     * channel. Writes reach the callback below, which keeps them.
     */
    BluetoothGatt connect(Context context) {
        BluetoothGatt gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC).connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                written.add(characteristic.getValue());
            }
        });
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_INDICATE | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        // The host is Robolectric, whose BluetoothGatt lists only the services given to its shadow.
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, gatt);
            shadow.getClass().getMethod("addDiscoverableService", BluetoothGattService.class).invoke(shadow, service);
        } catch (Exception e) {
            throw new IllegalStateException("cannot give the ring's services to the GATT connection", e);
        }
        gatt.discoverServices();
        return gatt;
    }
}
