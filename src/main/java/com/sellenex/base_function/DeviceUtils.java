package com.sellenex.base_function;

import android.os.Build;

import java.net.NetworkInterface;
import java.util.UUID;

public class DeviceUtils {

    /**
     * A UUID derived from the build's hardware fields, stable for one device and system build.
     */
    public static String getDeviceUniqueCode() {
        String info = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(info.getBytes()).toString();
    }

    /**
     * The wlan0 MAC address as "aa:bb:cc:dd:ee:ff", or Android's placeholder
     * "02:00:00:00:00:00" when it cannot be read.
     */
    public static String getDeviceMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }
}
