// Stand-in for Alibaba's FeedbackAPI: there is no feedback service here, so the feedback screen is not opened.
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

import org.json.JSONObject;

public class FeedbackAPI {
    public static void setUserNick(String userNick) {
    }

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "no feedback service");
    }

    public static void setAppExtInfo(JSONObject extInfo) {
    }

    public static void setBackIcon(int resId) {
    }
}
