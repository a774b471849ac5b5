/*
 * Thin alias that forwards dp-to-pixel conversion to DisplayUtils.dp2px unchanged.
 */
package com.cynotor.app.utils;

import android.content.Context;

/**
 * dp 转 px，同 DisplayUtils.dp2px
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }
}
