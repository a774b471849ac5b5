/*
 * Reads and writes per-collection strings in the file named by SPVideoUtils.FILE, so
 * SPVideoUtils.clearSharePre removes them too. An unknown collection id reads as "".
 */
package com.cynotor.app.utils;

import android.content.Context;

/**
 * 合集播放位置：以合集 ID 为 key，值为 "视频ID,位置"；存于 SPVideoUtils 的文件中
 */
public class QikevideoSPUtils {

    public static void setcollectionId(Context context, String collectionId, String value) {
        SpHelper.put(context, SPVideoUtils.FILE, collectionId, value);
    }

    public static String getcollectionId(Context context, String collectionId) {
        return SpHelper.getString(context, SPVideoUtils.FILE, collectionId);
    }

    public static void deletecollectionId(Context context, String collectionId) {
        SpHelper.remove(context, SPVideoUtils.FILE, collectionId);
    }
}
