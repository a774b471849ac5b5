/*
 * Strategy a caller subclasses to load one banner item into an ImageView.
 */
package com.cynotor.app.view.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载方式（由调用方决定用 Glide 等加载）。
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
