// Stand-in for Alibaba's motu DeviceUtils: the UTDID, here a stable id made from the package name and ANDROID_ID.
package com.alibaba.motu.tbrest.utils;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtils {
    public static String getUtdid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((context.getPackageName() + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
