/*
 * Owns the video preferences file name; FILE is package-private so QikevideoSPUtils writes into
 * the same file that clearSharePre empties.
 */
package com.cynotor.app.utils;

import android.content.Context;

/**
 * 视频相关的本地存储（合集播放位置，见 QikevideoSPUtils），退出登录时清空
 */
public class SPVideoUtils {

    static final String FILE = "cynotor_video";

    public static void clearSharePre(Context context) {
        SpHelper.clear(context, FILE);
    }
}
