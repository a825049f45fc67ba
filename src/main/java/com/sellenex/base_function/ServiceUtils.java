/*
 * Tells whether a service with the given class name is among those the ActivityManager reports as
 * running.
 */
package com.sellenex.base_function;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    /**
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry without a cap. The name must match exactly,
        // including the package.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
