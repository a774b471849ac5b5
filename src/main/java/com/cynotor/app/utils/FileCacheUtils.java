/*
 * Measures and clears app cache directories. getCacheSize recursively sums file lengths and
 * formats them in binary units. cleanApplicationData deletes everything under the internal and
 * external cache roots except a top-level directory named ACache.DIR_NAME, recursing depth-first
 * so directories are emptied before their own delete.
 */
package com.cynotor.app.utils;

import android.content.Context;

import com.cynotor.app.cache.ACache;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小统计与清除
 */
public class FileCacheUtils {

    /**
     * @return 目录总大小，如 "0M"、"12.50K"、"3.20M"
     */
    public static String getCacheSize(File dir) throws Exception {
        return getFormatSize(getFolderSize(dir));
    }

    /**
     * 清除内部与外部缓存目录；ACache 目录存的是登录等配置，保留
     */
    public static void cleanApplicationData(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A null or missing path adds 0, so a missing external cache is harmless.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when a directory cannot be listed; such a directory counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Only a directory directly under a cache root is spared; a same-named directory
            // deeper down is deleted.
            if (child.isDirectory() && ACache.DIR_NAME.equals(child.getName())) {
                continue;
            }
            delete(child);
        }
    }

    private static void delete(File file) {
        // For a plain file listFiles is null, so only the final delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static String getFormatSize(long size) {
        // Zero reports "0M", while other small sizes start in K: 512 bytes gives "0.50K", and
        // 1,572,864 bytes is 1,536 K, so it gives "1.50M".
        if (size <= 0) {
            return "0M";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            // Locale.US keeps a dot as the decimal separator whatever the device language.
            return String.format(Locale.US, "%.2fK", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", mb / 1024.0);
    }
}
