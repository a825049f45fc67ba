/*
 * Reports whether either the mobile or the Wi-Fi network is in the CONNECTED state, using
 * ConnectivityManager's per-type NetworkInfo.
 */
package com.sellenex.base_business.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * 判断移动网络或WiFi是否已连接
     */
    public static boolean isHttpConnected(Context context) {
        boolean networkStatus = false;
        try {
            // Any exception here, such as a null context, is caught below and reported as not
            // connected.
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State mobile = null, wifi = null;
            NetworkInfo mNetWorkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mNetWorkInfo != null) {
                mobile = mNetWorkInfo.getState();
            }
            mNetWorkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mNetWorkInfo != null) {
                wifi = mNetWorkInfo.getState();
            }
            // A missing NetworkInfo for a type leaves its state null, which never equals
            // CONNECTED, so that type counts as down.
            if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
                networkStatus = true;  //已连接
            }
        } catch (Exception ex) {
            networkStatus = false;  //未连接
        }
        return networkStatus;
    }
}
