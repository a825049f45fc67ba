/*
 * Writes debug-level logs under one switch. showLog is static and starts as true, so setShowLog
 * turns all output on or off for the whole process.
 */
package com.sellenex.base_function;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "sellenex";
    private static boolean showLog = true;

    /**
     * 打开或关闭日志输出
     */
    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static void showLog(String msg) {
        showLog(msg, TAG);
    }

    public static void showLog(String msg, String tag) {
        if (showLog) {
            Log.d(tag, msg);
        }
    }
}
