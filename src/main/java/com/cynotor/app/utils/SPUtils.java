/*
 * Delegates to SpHelper with one fixed file name, so clearSharePre removes every key in this file
 * and nothing in the other SP files. Missing keys read as "", 0 or false, and getStrSharePre on a
 * key stored as an int returns its text form instead of failing.
 */
package com.cynotor.app.utils;

import android.content.Context;

/**
 * 用户相关的本地配置（播放进度、最后播放 ID、拖动位置等），退出登录时清空
 */
public class SPUtils {

    private static final String FILE = "cynotor_config";

    public static boolean contains(Context context, String key) {
        return SpHelper.contains(context, FILE, key);
    }

    public static void setSharePre(Context context, String key, String value) {
        SpHelper.put(context, FILE, key, value);
    }

    public static void setSharePre(Context context, String key, int value) {
        SpHelper.put(context, FILE, key, value);
    }

    public static String getStrSharePre(Context context, String key) {
        return SpHelper.getString(context, FILE, key);
    }

    public static int getIntSharePre(Context context, String key) {
        return SpHelper.getInt(context, FILE, key);
    }

    public static boolean getBooleanSharePre(Context context, String key) {
        return SpHelper.getBoolean(context, FILE, key);
    }

    public static void clearSharePreKey(Context context, String key) {
        SpHelper.remove(context, FILE, key);
    }

    public static void clearSharePre(Context context) {
        SpHelper.clear(context, FILE);
    }
}
