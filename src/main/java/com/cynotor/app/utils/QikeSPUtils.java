/*
 * Stores app-wide int and boolean settings in its own preferences file. A missing key reads as 0
 * or false, and so does a value stored under the other type, through SpHelper's defaults rather
 * than an exception.
 */
package com.cynotor.app.utils;

import android.content.Context;

/**
 * 应用级本地配置（版本号、引导页标记等），退出登录时不清空
 */
public class QikeSPUtils {

    private static final String FILE = "cynotor_app";

    public static void setSharePre(Context context, String key, int value) {
        SpHelper.put(context, FILE, key, value);
    }

    public static int getIntSharePre(Context context, String key) {
        return SpHelper.getInt(context, FILE, key);
    }

    public static void setBooleanSharePre(Context context, String key, boolean value) {
        SpHelper.put(context, FILE, key, value);
    }

    public static boolean getBooleanSharePre(Context context, String key) {
        return SpHelper.getBoolean(context, FILE, key);
    }
}
