/*
 * Keeps one process-wide list of live activities, so any code can close all activities of one
 * class or all of them. BaseActivity adds itself on create and removes itself on destroy.
 */
package com.cynotor.app.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈：BaseActivity 创建时加入、销毁时移除。
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭指定类的 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Looping over a copy lets matches be removed from the live list without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Only the exact class matches; subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
