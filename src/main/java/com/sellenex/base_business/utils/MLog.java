/*
 * Forwards log calls to TLogService with a category, tag and message. In the Dev environment,
 * info, warning and error calls are all sent at debug level. In other environments each call goes
 * out at its own level. Verbose and debug calls always pass through unchanged.
 */
package com.sellenex.base_business.utils;

import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.sellenex.base_business.AppInstance;

//不采用输出到Logcat的方式，使用阿里百川HA类
public class MLog {
    public static void logv(String category, String tag, String message) {
        TLogService.logv(category, tag, message);
    }

    public static void logd(String category, String tag, String message) {
        TLogService.logd(category, tag, message);
    }

    public static void logi(String category, String tag, String message) {
        // The environment is read on every call, so a change in AppInstance applies from the next
        // log line.
        if (AppInstance.getInstance().getEnvironment() == AppInstance.EnvironmentType.Dev) {
            TLogService.logd(category, tag, message);
        } else {
            TLogService.logi(category, tag, message);
        }

    }

    public static void logw(String category, String tag, String message) {
        if (AppInstance.getInstance().getEnvironment() == AppInstance.EnvironmentType.Dev) {
            TLogService.logd(category, tag, message);
        } else {
            TLogService.logw(category, tag, message);
        }
    }

    public static void loge(String category, String tag, String message) {
        if (AppInstance.getInstance().getEnvironment() == AppInstance.EnvironmentType.Dev) {
            TLogService.logd(category, tag, message);
        } else {
            TLogService.loge(category, tag, message);
        }
    }
}
