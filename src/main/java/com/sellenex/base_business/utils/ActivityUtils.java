/*
 * Keeps a process-wide singleton holding a list of open activities and a weak reference to the
 * current one. Callers register and unregister activities themselves through addActivity and
 * removeActivity. finishAll calls finish on every non-null entry still in the list.
 */
package com.sellenex.base_business.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityUtils {
    private ArrayList<Activity> allActivityList;
    private WeakReference<Activity> currentActivityWeakRef;
    private static ActivityUtils instance;

    /**
     * Lazily creates the singleton and its list together under a class lock, so every static
     * method sees an initialised list.
     */
    private static ActivityUtils getInstance() {
        synchronized (ActivityUtils.class) {
            if (instance == null) {
                instance = new ActivityUtils();
                instance.allActivityList = new ArrayList<>();
            }
            return instance;
        }
    }

    public static Activity getCurrentActivity() {
        return getInstance().currentActivityWeakRef != null ? getInstance().currentActivityWeakRef.get() : null;
    }


    public static void setCurrentActivity(Activity activity) {
        getInstance().currentActivityWeakRef = new WeakReference<>(activity);
    }

    public static void addActivity(Activity activity) {
        if (!getInstance().allActivityList.contains(activity)) {
            getInstance().allActivityList.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        if (getInstance().allActivityList.contains(activity)) {
            getInstance().allActivityList.remove(activity);
        }
    }

    /**
     * finish does not remove entries here; the list only shrinks through removeActivity.
     */
    public static void finishAll(){
        for (Activity activity : getInstance().allActivityList) {
            if (activity != null) activity.finish();
        }
    }

}
