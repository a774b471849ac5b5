/*
 * Vertical divider with a caller-chosen color and thickness, reusing the parent's drawing and its
 * rule that skips the last item.
 */
package com.cynotor.app.decotration;

import android.content.Context;

/**
 * 纵向列表分割线，颜色与高度（px）由调用方指定，最后一项不画
 */
public class DividerDecoration extends SimpleDividerDecoration {

    public DividerDecoration(Context context, int color, float height) {
        // Rounds to whole pixels with a floor of 1, so 0.4 gives 1 and 2.6 gives 3.
        super(Math.max(1, Math.round(height)), color);
    }
}
