/*
 * ScrollView that checks, after every scroll change, whether the top or the bottom has been
 * reached and tells its listener.
 */
package com.cynotor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能报告滚到顶部 / 滚到底部的 ScrollView。
 */
public class CustomScrollView extends ScrollView {

    private OnScrollChangeListener onScrollChangeListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) return;
        // Each call made at an edge notifies again, so a listener can receive repeated start or
        // end events.
        if (getScrollY() == 0) {
            onScrollChangeListener.onScrollToStart();
        } else if (getChildCount() > 0
                && getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() >= getChildAt(0).getHeight()) {
            // The bottom is reached once scrollY plus the visible content height covers the child.
            // For example, an 800 px view with no padding over a 2000 px child reaches the bottom
            // at scrollY 1200.
            onScrollChangeListener.onScrollToEnd();
        }
    }

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();
    }
}
