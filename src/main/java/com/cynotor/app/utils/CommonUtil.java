/*
 * Saves a bitmap into the device image store through MediaStore and reports success as a boolean.
 */
package com.cynotor.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 把图片存入系统相册
     *
     * @return 是否保存成功
     */
    public static boolean saveBitmap2file(Bitmap bitmap, Context context) {
        if (bitmap == null || context == null) {
            return false;
        }
        // Title and description both use the current millisecond time, so successive saves get
        // distinct names; insertImage returns null on failure, which becomes false.
        String title = "cynotor_" + System.currentTimeMillis();
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        return uri != null;
    }
}
