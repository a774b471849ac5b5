/*
 * Exposes the current app version name by delegating entirely to AppUpdateUtils.getVersionName.
 */
package com.cynotor.app.utils;

import android.content.Context;

import com.cynotor.app.update.utils.AppUpdateUtils;

/**
 * 版本工具类
 */
public class VersionUtils {

    /**
     * 当前版本名，与 AppUpdateUtils.getVersionName 相同
     */
    public static String getVersion(Context context) {
        return AppUpdateUtils.getVersionName(context);
    }
}
