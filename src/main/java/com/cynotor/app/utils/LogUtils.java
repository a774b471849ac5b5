/*
 * Debug logging that passes the text "null" to Log.d in place of a null message.
 */
package com.cynotor.app.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
