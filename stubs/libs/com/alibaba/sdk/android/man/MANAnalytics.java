// Stand-in for Alibaba MAN's MANAnalytics: there is no analytics service here, so every call does nothing.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class MANAnalytics {
    private final Tracker tracker = new Tracker();

    public void turnOnDebug() {
    }

    public void turnOffCrashReporter() {
    }

    public void setChannel(String channel) {
    }

    public void init(Application application, Context context) {
    }

    public void updateUserAccount(String userNick, String userId) {
    }

    public Tracker getDefaultTracker() {
        return tracker;
    }

    public static class Tracker {
        public void send(Map<String, String> hit) {
        }
    }
}
