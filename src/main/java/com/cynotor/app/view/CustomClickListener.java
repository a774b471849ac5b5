/*
 * Debounces clicks: only a click at least one second after the last accepted one reaches
 * onSingleClick.
 */
package com.cynotor.app.view;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点的点击监听：距上次有效点击不足 1 秒时回调 onFastClick，否则回调 onSingleClick。
 */
public abstract class CustomClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000L;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 lets the first click through. Fast clicks leave the time unchanged,
        // so after a click accepted at 5000 ms, one at 5600 ms is fast and one at 6000 ms is
        // accepted.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            onFastClick();
        } else {
            lastClickTime = now;
            onSingleClick();
        }
    }

    protected abstract void onSingleClick();

    protected abstract void onFastClick();
}
