/*
 * Holds app-wide build and server settings in one lazily created instance. setupEnvironment sets
 * the environment, flavor and service host together, and setupLocalHost sets the logged-in
 * account's host; version, channel and logging values sit alongside them. getVersionDes reads the
 * environment and flavor, so setupEnvironment should run first, or the channel name falls to
 * "Undefined". getAppDisplayName reads the app label through the package manager and falls back to
 * a fixed string.
 */
package com.sellenex.base_business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sellenex.base_function.LogUtils;

/**
 * App本身的相关实例
 */
public class AppInstance {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppInstance instance;
    private EnvironmentType environment;// 环境
    private String serviceHost;// 服务地址
    /**
     * Set by CommonData.updateStockInfo and cleared to null by CommonData.clearUserInfo.
     */
    private String localHost;// 登录的账号地址
    private String versionName;// 版本名称
    private int versionCode;// 版本号
    private String flavor;// 渠道
    private String channelName;//渠道名称
    private boolean allowLog;//是否允许打印日志

    /**
     * 获取实例
     */
    public static AppInstance getInstance() {
        // Locking on the class makes the null check and the creation atomic, so concurrent first
        // callers share one instance.
        synchronized (AppInstance.class) {
            if (instance == null) {
                instance = new AppInstance();
            }
        }
        return instance;
    }

    public String getFlavor() {
        return flavor;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isAllowLog() {
        return allowLog;
    }

    public void setAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Sets channelName as a side effect. A named channel is chosen only when the environment and
     * the lower-case flavor match: Alpha with "alpha" gives "Alpha", while Alpha with "prod" gives
     * "Undefined". The result is the version name plus the code, so "2.3.1" and 45 give
     * "2.3.1(45)".
     */
    public String getVersionDes() {
        if (environment == EnvironmentType.Dev && "dev".equals(flavor)) {
            getInstance().setChannelName("Dev");
        } else if (environment == EnvironmentType.Alpha && "alpha".equals(flavor)) {
            getInstance().setChannelName("Alpha");
        } else if (environment == EnvironmentType.Prod && "prod".equals(flavor)) {
            getInstance().setChannelName("Mizar");
        } else {
            getInstance().setChannelName("Undefined");
        }
        return versionName + "(" + versionCode + ")";
    }

    /**
     * 登录用户的服务地址
     */
    public String getLocalHost() {
        return localHost;
    }

    /**
     * 服务地址
     */
    public String getServiceHost() {
        return serviceHost;
    }

    /**
     * 获取环境的枚举
     */
    public EnvironmentType getEnvironment() {
        return environment;
    }

    /**
     * 初始化环境
     * 可变的
     */
    public void setupEnvironment(String environment, String flavor, String serviceHost) {
        // Matching is exact and case-sensitive: "DEV" maps to Dev, but "dev", null or any other
        // value maps to Undefined.
        if ("DEV".equals(environment)) {
            this.environment = EnvironmentType.Dev;
        } else if ("ALPHA".equals(environment)) {
            this.environment = EnvironmentType.Alpha;
        } else if ("PROD".equals(environment)) {
            this.environment = EnvironmentType.Prod;
        } else {
            this.environment = EnvironmentType.Undefined;
        }
        this.flavor = flavor;
        this.serviceHost = serviceHost;
        LogUtils.showLog("编译环境：" + environment + "  flavor：" + flavor + "  服务地址：" + serviceHost);
    }

    /**
     * 设置 登录用户的 服务地址
     */
    public void setupLocalHost(String localHost) {
        this.localHost = localHost;
    }

    /**
     * 获取应用显示名称
     */
    public static String getAppDisplayName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a literal rather than a resource. getString then
            // throws, and the catch returns the fallback name.
            int stringId = pi.applicationInfo.labelRes;
            return context.getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "开阳";
    }

    /**
     * 应用id
     */
    public String getWAppId() {
        return "YOUR_W_APP_ID";
    }

    /**
     * 环境
     */
    public enum EnvironmentType {Dev, Alpha, Prod, Undefined}

}
