/*
 * Requests runtime permissions through RxPermissions and reports the combined result to a
 * listener.
 */
package com.sellenex.base_business.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.sellenex.base_function.ToastUtils;

public class PermissionUtils {
    public static void requestPermission(Activity activity, PermissionActionListener listener,  String... permissions) {
        // A caller that is not a FragmentActivity gets no request and no callback.
        if (activity instanceof FragmentActivity) {
            new RxPermissions((FragmentActivity) activity)
                    .request(permissions)
                    .subscribe(granted -> {
                        if (granted) { // Always true pre-M
                            if (listener != null) {
                                listener.onGranted();
                            }
                        } else if (listener != null && !listener.onCustomDenied()) {
                            // 权限被拒绝
                            ToastUtils.showToast(activity, "未授权");
                        }
                    });
        }
    }

    public interface PermissionActionListener {
        void onGranted();

        boolean onCustomDenied();
    }
}
