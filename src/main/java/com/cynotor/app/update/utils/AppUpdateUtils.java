/*
 * Reads the app's own version name and version code from the PackageManager, falling back to ""
 * and 0 when the lookup fails. It also compares dotted version strings segment by segment.
 */
package com.cynotor.app.update.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息与版本号比较
 */
public class AppUpdateUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 按 "." 分段逐段比较数字版本号
     *
     * @return -1：version1 比 version2 旧；0：相同；1：version1 更新
     */
    public static int compareVersion(String version1, String version2) {
        // A null version becomes zero segments, so every position counts as 0 and null compares
        // equal to "0". trim removes only the outer spaces.
        String[] v1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] v2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        // The shorter version is padded with zeros: "1.0" against "1" compares 1 with 1, then 0
        // with 0, and gives 0. "1.10" against "1.9" gives 1, because 10 > 9 numerically.
        int n = Math.max(v1.length, v2.length);
        for (int i = 0; i < n; i++) {
            long a = i < v1.length ? number(v1[i]) : 0;
            long b = i < v2.length ? number(v2[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    // 取一段开头的数字，如 "2beta" 取 2
    private static long number(String part) {
        int end = 0;
        // At most 18 leading digits are read, and these always fit in a long, so Long.parseLong
        // cannot overflow. A segment with no leading digit, such as "beta", counts as 0.
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
