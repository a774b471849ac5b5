/*
 * Static UI helpers that resolve strings, colours, drawables and sizes through the application
 * Context from BaseApplication.getCtx(). A main-thread Handler lets toasts be raised from any
 * thread.
 */
package com.cynotor.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.cynotor.app.base.BaseApplication;

/**
 * UI 工具类：全局 Context、资源、Toast、尺寸换算
 */
public class UIUtils {

    /**
     * Bound to the main Looper, so runnables posted from worker threads run on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return BaseApplication.getCtx();
    }

    public static boolean isOnUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在主线程弹出短 Toast，子线程调用时切到主线程
     */
    public static void showToast(final String msg) {
        // Returns silently when CheckUtils.isNull rejects the message or the application Context
        // is not available yet.
        if (CheckUtils.isNull(msg) || getContext() == null) {
            return;
        }
        if (isOnUIThread()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // The Context is read again when the runnable runs, not captured when it is
                    // posted.
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static int dip2px(float dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Uses the Context passed in, not the global one.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
