// Stand-in for Alibaba HA's TLogService: writes to android.util.Log, with the module as the log tag.
package com.alibaba.ha.adapter.service.tlog;

import android.util.Log;

public class TLogService {
    public static void logv(String module, String tag, String msg) {
        Log.v(module, tag + ": " + msg);
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(module, tag + ": " + msg);
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(module, tag + ": " + msg);
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(module, tag + ": " + msg);
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(module, tag + ": " + msg);
    }
}
