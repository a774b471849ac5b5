/*
 * Vertical divider that also leaves out the line below position 0, on top of the parent's
 * last-item rule.
 */
package com.cynotor.app.decotration;

import android.content.Context;

/**
 * 同 SimpleDividerDecoration，但列表头（第 0 项）下方不画分割线
 */
public class SimpleNoHeadDividerDecoration extends SimpleDividerDecoration {

    public SimpleNoHeadDividerDecoration(Context context) {
        super(context);
    }

    @Override
    protected boolean hasDivider(int position, int itemCount) {
        // With itemCount 5, only positions 1 to 3 get a line.
        return position > 0 && super.hasDivider(position, itemCount);
    }
}
