/*
 * Hands the check straight on to NetworkUtils.isHttpConnected and returns its answer unchanged.
 */
package com.sellenex.base_function;

import android.content.Context;

import com.sellenex.base_business.network.NetworkUtils;

public class NetUtils {

    /**
     * 判断移动网络或WiFi是否已连接
     */
    public static boolean isHttpConnected(Context context) {
        return NetworkUtils.isHttpConnected(context);
    }
}
