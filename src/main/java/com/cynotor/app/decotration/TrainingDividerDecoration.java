/*
 * Parent divider with a fixed 10dp height and very light grey fill.
 */
package com.cynotor.app.decotration;

import android.content.Context;
import android.graphics.Color;

/**
 * 培训列表的间隔：每项下方 10dp 的浅灰底色间隔，最后一项不画
 */
public class TrainingDividerDecoration extends SimpleDividerDecoration {

    public TrainingDividerDecoration(Context context) {
        // Converts 10dp to pixels with rounding: density 2.0 gives 20, and density 1.5 gives 15.5,
        // which truncates to 15.
        super((int) (10 * context.getResources().getDisplayMetrics().density + 0.5f), Color.rgb(0xf5, 0xf5, 0xf5));
    }
}
