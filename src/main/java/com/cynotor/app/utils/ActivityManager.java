/*
 * Singleton facade that finishes activities by delegating to AppManager's stack; it keeps no state
 * of its own.
 */
package com.cynotor.app.utils;

import android.app.Activity;

import com.cynotor.app.base.AppManager;

/**
 * Activity 栈管理：与 base.AppManager 是同一个栈（BaseActivity 创建时入栈、销毁时出栈）
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();

    public static ActivityManager getScreenManager() {
        return instance;
    }

    /**
     * 关闭栈中该类的所有 Activity
     */
    public void popActivity(Class<?> cls) {
        AppManager.getAppManager().finishActivity(cls);
    }

    /**
     * 关闭并移出指定 Activity
     */
    public void popActivity(Activity activity) {
        // Null is ignored; otherwise the activity is finished first and then removed from
        // AppManager so the stack no longer references it.
        if (activity != null) {
            activity.finish();
            AppManager.getAppManager().removeActivity(activity);
        }
    }
}
