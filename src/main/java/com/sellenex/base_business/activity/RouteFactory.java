/*
 * Provides static navigation helpers that use ARouter path strings. enterHomeActivity opens the
 * home screen in a new, cleared task and then finishes every activity that ActivityUtils tracks.
 * openScanCaptureActivity navigates to the scanner only from the onGranted callback of a camera
 * permission request.
 */
package com.sellenex.base_business.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sellenex.base_business.utils.ActivityUtils;
import com.sellenex.base_business.utils.PermissionUtils;

/**
 * Description:集中管理路由类
 */
public class RouteFactory {



    public static void enterHomeActivity() {
        ARouter.getInstance().build("/Home/HomeActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();

        ActivityUtils.finishAll();
    }

    public static void openScanCaptureActivity(final Activity activity) {
        PermissionUtils.requestPermission(activity, new PermissionUtils.PermissionActionListener() {
            @Override
            public void onGranted() {
                // Runs only after camera permission is granted; onCustomDenied returns false and
                // adds no navigation of its own.
                ARouter.getInstance().build("/Home/ScanCaptureActivity").navigation();
            }

            @Override
            public boolean onCustomDenied() {
                return false;
            }
        }, Manifest.permission.CAMERA);

    }
}
