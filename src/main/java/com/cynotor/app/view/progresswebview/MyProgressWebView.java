/*
 * Adds nothing of its own: both constructors pass straight to ProgressWebView, so it keeps
 * JavaScript, DOM storage and the top progress bar.
 */
package com.cynotor.app.view.progresswebview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 测评 / 考试 / 练习等 H5 页面用的带进度条 WebView，行为同 ProgressWebView。
 */
public class MyProgressWebView extends ProgressWebView {

    public MyProgressWebView(Context context) {
        super(context);
    }

    public MyProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
