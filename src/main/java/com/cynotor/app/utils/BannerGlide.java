/*
 * Makes the banner load each image through the app's default Glide loader; the context argument is
 * not used.
 */
package com.cynotor.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.view.banner.ImageLoader;

public class BannerGlide extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideLoader.loadDefault(path, imageView);
    }
}
