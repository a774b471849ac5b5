/*
 * Static helpers that read screen size and system bar heights from Resources, plus window dimming
 * for popups. backgroundAlpha and PoponDismissListener work as a pair: dim the window when a popup
 * opens, and the listener restores alpha 1 when the popup is dismissed.
 */
package com.cynotor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 屏幕尺寸、状态栏/导航栏高度、弹窗背景变暗
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    public static int getStatusHeight(Context context) {
        return getDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimen(context, "navigation_bar_height");
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        // Only PORTRAIT counts; landscape and undefined orientations both return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 设置窗口背景透明度：弹窗显示时变暗（如 0.5f），关闭时恢复 1f
     */
    public static void backgroundAlpha(float alpha, Activity activity) {
        if (activity == null) {
            return;
        }
        // The attributes are fetched, changed and passed back through setAttributes, because
        // changing the returned object alone does not update the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 弹窗关闭时恢复窗口亮度
     */
    public static class PoponDismissListener implements PopupWindow.OnDismissListener {
        private final Activity activity;

        public PoponDismissListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            backgroundAlpha(1f, activity);
        }
    }

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Looks up the framework dimension by name in the "android" package; getIdentifier returns 0
     * when no such resource exists, which is reported as a height of 0.
     */
    private static int getDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
