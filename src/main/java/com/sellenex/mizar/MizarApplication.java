package com.sellenex.mizar;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sellenex.base_business.AppInstance;
import com.sellenex.base_business.utils.ActivityUtils;
import com.sellenex.base_function.LogUtils;

/**
 * The real application, started by MizarSophixApplication through @SophixEntry. Environment,
 * flavor and service host come from the manifest's meta-data, so a build points the app at its
 * server without an address in the code.
 */
public class MizarApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        setupAppInstance();
        LogUtils.setShowLog(AppInstance.getInstance().isAllowLog());
        if (AppInstance.getInstance().isAllowLog()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * Must run before anything touches HttpUtils, which copies the service host when it loads.
     */
    private void setupAppInstance() {
        AppInstance appInstance = AppInstance.getInstance();
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            appInstance.setupEnvironment(meta.getString("ENVIRONMENT"), meta.getString("FLAVOR"), meta.getString("SERVICE_HOST"));
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            appInstance.setVersionName(info.versionName);
            appInstance.setVersionCode(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appInstance.setAllowLog((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Feeds ActivityUtils, which the hardware toasts and RouteFactory.enterHomeActivity read.
     */
    private static class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityUtils.addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityUtils.setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityUtils.removeActivity(activity);
        }
    }
}
