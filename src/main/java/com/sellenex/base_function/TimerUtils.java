package com.sellenex.base_function;

public class TimerUtils {
    private static final long FAST_INTERVAL = 500;
    private static long lastTime;

    /**
     * True when called again within 500 ms of the last call that returned false.
     */
    public static synchronized boolean isFast() {
        long time = System.currentTimeMillis();
        if (time - lastTime < FAST_INTERVAL) {
            return true;
        }
        lastTime = time;
        return false;
    }

    /**
     * "2020-01-02T10:20:30" becomes "2020-01-02 10:20:30".
     */
    public static String replaceStringT(String time) {
        return time == null ? null : time.replace("T", " ");
    }
}
