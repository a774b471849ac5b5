/*
 * Only clears its preferences file; it has no readers or writers.
 */
package com.cynotor.app.utils;

import android.content.Context;

/**
 * 用户信息的本地存储，退出或切换登录时清空
 */
public class SPUserUtils {

    private static final String FILE = "cynotor_user";

    public static void clearSharePre(Context context) {
        SpHelper.clear(context, FILE);
    }
}
