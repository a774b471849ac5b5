// Stand-in (stubs/) for the ImmersionBar 2.x library's ImmersionBar: a fluent set-up of the
// window's status bar (transparent, drawn over by the content, dark or light icons) and of the
// soft-input mode, applied on init() to the activity's real Window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Window mWindow;
    private boolean mDarkFont;
    /** Darkening of the status bar when dark icons are asked for but the system can't draw them. */
    private float mDarkFontAlpha;
    private boolean mKeyboardEnable;
    private int mSoftInputBefore = -1;

    private ImmersionBar(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("ImmersionBar needs an activity");
        }
        mWindow = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mDarkFontAlpha = isDarkFont ? statusAlpha : 0f;
        return this;
    }

    /** true: the window resizes for the soft keyboard even though the content is laid out full screen. */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= 21) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = mWindow.getDecorView();
            int flags = decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            int color = Color.TRANSPARENT;
            if (mDarkFont && Build.VERSION.SDK_INT >= 23) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                if (mDarkFont) {
                    // light icons on a light page: darken the bar instead
                    color = Color.argb(Math.round(255 * mDarkFontAlpha), 0, 0, 0);
                }
            }
            decor.setSystemUiVisibility(flags);
            mWindow.setStatusBarColor(color);
        }
        if (mKeyboardEnable) {
            if (mSoftInputBefore < 0) {
                mSoftInputBefore = mWindow.getAttributes().softInputMode;
            }
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            restoreSoftInput();
        }
    }

    /** Gives the window back the soft-input mode it had before keyboardEnable(true). */
    public void destroy() {
        restoreSoftInput();
    }

    private void restoreSoftInput() {
        if (mSoftInputBefore >= 0) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.softInputMode = mSoftInputBefore; // setSoftInputMode can't set 0 (unspecified) back
            mWindow.setAttributes(lp);
            mSoftInputBefore = -1;
        }
    }
}
