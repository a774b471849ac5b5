/*
 * Builds a platform Toast from a string resource without showing it, so the caller still has to
 * call show().
 */
package com.cynotor.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtils {

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
