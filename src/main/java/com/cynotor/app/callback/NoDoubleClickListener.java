/*
 * Passes a click on to onNoDoubleClick only if at least 1000 ms have passed since the last
 * accepted click. lastClickTime starts at 0, so the first click always passes.
 */
package com.cynotor.app.callback;

import android.view.View;

/**
 * 防重复点击：两次点击间隔小于 1 秒时忽略后一次
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
