// Stand-in for Alibaba MAN's MANServiceProvider: hands out the analytics service.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
