/*
 * Thin wrapper that pins every SpHelper call to one private preferences file, so its keys cannot
 * collide with the other SP utility files, and clearSharePre wipes only this file. A missing key
 * reads as "" or 0 through SpHelper's defaults.
 */
package com.cynotor.app.utils;

import android.content.Context;

/**
 * 访谈视频播放进度的本地存储，退出登录时清空
 */
public class InterViewsSPUtils {

    private static final String FILE = "cynotor_interviews";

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

    public static void clearSharePreKey(Context context, String key) {
        SpHelper.remove(context, FILE, key);
    }

    public static void clearSharePre(Context context) {
        SpHelper.clear(context, FILE);
    }
}
