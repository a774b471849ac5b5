/*
 * Identifies the phone ROM in a fixed order: the MIUI property, then the EMUI property, then the
 * Build.DISPLAY text. The first hit wins, and anything else is SYS_OTHER.
 */
package com.cynotor.app.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机系统 ROM：sys_miui、sys_emui、sys_flyme，其它为 sys_other
 */
public class JudgeSystem {

    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";
    public static final String SYS_OTHER = "sys_other";

    public static String getSystem() {
        if (!TextUtils.isEmpty(getProperty("ro.miui.ui.version.name"))) {
            return SYS_MIUI;
        }
        if (!TextUtils.isEmpty(getProperty("ro.build.version.emui"))) {
            return SYS_EMUI;
        }
        // No property is probed for Flyme; the build display string is matched without regard to
        // case instead.
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return SYS_FLYME;
        }
        return SYS_OTHER;
    }

    /**
     * android.os.SystemProperties is hidden API, so it is reached by reflection; any failure
     * returns null, which TextUtils.isEmpty treats as absent.
     */
    private static String getProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
