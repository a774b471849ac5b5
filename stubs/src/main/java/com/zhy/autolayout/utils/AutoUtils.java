// Stand-in (stubs/) for the AutoLayout library's AutoUtils. The app's layouts here are written in
// real dimensions, so the design size is the screen size: one design pixel is one screen pixel,
// and the scale factors callers read are 1.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    private static final float PERCENT_1PX = 1f;

    /** Scales the view's design-pixel attributes; with design size = screen size they stay as set. */
    public static void autoSize(View view) {
    }

    public static float getPercentHeight1px() {
        return PERCENT_1PX;
    }

    public static int getPercentWidthSize(int val) {
        return Math.round(val * PERCENT_1PX);
    }

    public static int getPercentHeightSize(int val) {
        return Math.round(val * PERCENT_1PX);
    }
}
