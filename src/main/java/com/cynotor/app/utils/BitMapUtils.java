/*
 * Captures views as bitmaps. On Android 8.0 and above, getBitmapFromView copies the view's
 * on-screen pixels from the window and hands the bitmap to a CacheResult callback, drawing the
 * view itself if the copy fails. On older versions it uses the drawing cache and calls back before
 * returning. getLinearLayoutBitmap2 draws a layout onto a white canvas and returns the bitmap
 * directly.
 */
package com.cynotor.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.widget.LinearLayout;

public class BitMapUtils {
    public static void getBitmapFromView(Activity activity, View targetView, CacheResult getCacheResult) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The view must already be laid out, because a zero width or height makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);

            int[] location = new int[2];
            View mNestedScrollView = targetView;
            // PixelCopy needs window coordinates, so the copied rectangle starts at the view's
            // position in the window and spans the view's size.
            mNestedScrollView.getLocationInWindow(location);
            PixelCopy.request(activity.getWindow(), new Rect(location[0], location[1], location[0] + mNestedScrollView.getWidth(), location[1] + mNestedScrollView.getHeight()), bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    if (copyResult == PixelCopy.SUCCESS) {
                        getCacheResult.result(bitmap);
                    } else {
                        // On a failed copy the view draws itself into the same bitmap, so the
                        // callback still receives an image.
                        targetView.draw(new Canvas(bitmap));
                        getCacheResult.result(bitmap);
                    }
                }
            }, new Handler(Looper.getMainLooper()));
        } else {
            // 使用 setDrawingCacheEnabled
            targetView.setDrawingCacheEnabled(true);
            targetView.buildDrawingCache();
            Bitmap drawingCache = targetView.getDrawingCache();
            // The copy keeps the result valid after the cache is destroyed below; a null cache is
            // passed on as null.
            getCacheResult.result(drawingCache == null ? null : drawingCache.copy(Bitmap.Config.ARGB_8888, false));
            // 销毁获取的drawing cache
            targetView.destroyDrawingCache();
        }
    }

    /**
     * 利用Canvas绘制一个LinearLayout生成一个bitmap
     *
     * @param linearLayout
     */
    public static Bitmap getLinearLayoutBitmap2(LinearLayout linearLayout) {
        int w = linearLayout.getWidth();
        int h = linearLayout.getHeight();
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes the transparent parts of the layout come out white.
        canvas.drawColor(Color.WHITE);
        linearLayout.draw(canvas);
        return bitmap;
    }

    public interface CacheResult {
        void result(Bitmap bitmap);
    }
}
