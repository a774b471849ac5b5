/*
 * Static helpers wrap Glide 3 requests that put images from urls, drawable resources or any model
 * into an ImageView, each fixing its own scale mode, placeholder and error drawable, priority and
 * disk caching. Most url helpers first swap any value flagged by CheckUtils.isEmpty for an empty
 * string and then always start a request. The avatar helpers instead branch on CheckUtils.isNull
 * and load a local default drawable directly. Bitmap and drawable loads that bypass
 * into(ImageView) go through the private ViewTarget, which writes Glide's placeholder and error
 * drawables into the view while each caller's onResourceReady sets the loaded image.
 */
package com.cynotor.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cynotor.app.R;
import com.cynotor.app.utils.CheckUtils;

public class GlideLoader {
    //加载圆形头像
    public static void loadIMAvatar(Context context,String uri, @NonNull ImageView imageView) {
        if (CheckUtils.isEmpty(uri)){
            uri="";
        }
        Glide.with(imageView.getContext())
                .load(uri)
                .placeholder(R.mipmap.ic_avatar)
                .error(R.mipmap.ic_avatar)
                .transform(new CircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    //加载非圆形头像
    public static void loadCustomImage(Context context, String resource,@NonNull ImageView imageView) {
        if (CheckUtils.isNull(resource)) {
            loadAvatarImageRes(context, imageView);
        }
        // work_head is shown while loading and again if the load fails.
        Glide.with(context)
                .load(resource)
                .placeholder(R.drawable.work_head)
                .error(R.drawable.work_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    //加载网络图片，使用指定占位图
    public static void loadCustomImage(Context context,String url, @DrawableRes int placeHolderResId,@NonNull ImageView imageView) {
        if (CheckUtils.isEmpty(url)){
            url="";
        }
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(placeHolderResId)
                .error(placeHolderResId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    //居中非圆形
    public static void loadResImage(Context context, @DrawableRes int resId,@NonNull ImageView imageView) {
        // HIGH priority lets this request run ahead of normal-priority ones that are waiting; no
        // disk strategy is set, so Glide's default caching applies.
        Glide.with(context)
                .load(resId)
                .priority(Priority.HIGH)//加载优先级
                .centerCrop()
                .into(imageView);
    }
    //自适应非圆形
    public static void loadResImageFit(Context context, @DrawableRes int resId, @NonNull ImageView imageView) {
        // fitCenter scales the whole image to fit inside the view and keeps its aspect ratio, so
        // there may be empty bands.
        Glide.with(context)
                .load(resId)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }
    //居中非圆形
    public static void loadUrlImage(Context context, String url,@NonNull ImageView imageView) {
        if (CheckUtils.isEmpty(url)){
            url="";
        }
        Glide.with(context)
                .load(url)
                .priority(Priority.HIGH)
                .centerCrop()
                .into(imageView);
    }
    //居中裁剪非圆形
    public static void loadUrlCropImage(Context context, String url,@NonNull ImageView imageView) {
        if (CheckUtils.isEmpty(url)){
            url="";
        }
        // No priority is set here, so the request runs at normal priority.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.img_loading_4)
                .error(R.drawable.img_loading_4)
                .into(imageView);
    }
    //自适应背景图
    public static void loadUrlBgCropImage(Context context, String url,@NonNull ImageView imageView) {
        if (CheckUtils.isEmpty(url)){
            url="";
        }
         Glide.with(context)
                .load(url)
                .fitCenter()
                .placeholder(R.mipmap.bg_head_image)
                .error(R.mipmap.bg_head_image)
                .into(imageView);
    }
    //自适应非圆形
    public static void loadUrlFixImage(Context context, String url,@NonNull ImageView imageView) {
        if (CheckUtils.isEmpty(url)){
            url="";
        }
        Glide.with(context)
                .load(url)
                .priority(Priority.HIGH)
                .fitCenter()
                .placeholder(R.drawable.img_loading_2)
                .error(R.drawable.img_loading_2)
                .into(imageView);
    }
    //特效自适应
    public static void loadUrlFitImage(Context context, String url,@NonNull ImageView imageView) {
        if (CheckUtils.isEmpty(url)){
            url="";
        }
        // crossFade(1000) fades from the placeholder to the image over 1000 milliseconds.
        Glide.with(context)
                .load(url)
                .priority(Priority.HIGH)
                .fitCenter()
                .placeholder(R.drawable.img_loading_2)
                .error(R.drawable.img_loading_2)
                .crossFade(1000) // 淡入淡出动画
                .into(imageView);
    }
    //按原尺寸加载
    public static void loadUrlImageWrapContent(Context context, String url,@NonNull ImageView imageView) {
        if (CheckUtils.isEmpty(url)){
            url="";
        }
        // No transformation is requested, so Glide picks centerCrop or fitCenter from the view's
        // scaleType.
        Glide.with(context)
                .load(url)
                .priority(Priority.HIGH)
                .into(imageView);
    }
     //默认 可以加载各种
    public static void loadDefault(Object url,@NonNull ImageView imageView) {
        // The model goes to Glide unchecked, so it may be any type Glide can load, such as a
        // string, Uri, File or resource id.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

     //默认 加载字符串
    public static void loadStrDefault(Context context,String url,@NonNull ImageView imageView) {
        if (CheckUtils.isEmpty(url)){
            url="";
        }
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    //加载gif
    public static void loadGifImage(Context context, int resId,@NonNull ImageView imageView) {
        // asGif makes Glide decode the resource as an animated GIF, so a resource that is not a
        // GIF fails to load.
        Glide.with(context)
                .load(resId)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 加载头像，失败时使用默认图片
     */
    public static void loadAvatarImage(Context context, String imgUrl, ImageView imageView) {
        // A null url skips the network request and shows the bundled work_head drawable.
        if (CheckUtils.isNull(imgUrl)) {
            loadAvatarImageRes(context, imageView);
        }else {
            // The try covers only building and starting the request, and exceptions there are
            // dropped; failures during the load reach onLoadFailed and show work_head instead.
            try{
                Glide.with(context)
                        .load(imgUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.work_head)
                        .error(R.drawable.work_head)
                        .fallback(R.drawable.work_head)
                        .into(new ViewTarget<Bitmap>(imageView) {
                            // The bitmap is set straight away and the GlideAnimation is ignored,
                            // so no fade is played.
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
            }catch (Exception e){
            }
        }
    }

    /**
     * The same drawable serves as model, placeholder and error, so the view shows work_head at
     * every stage.
     */
    private static void loadAvatarImageRes(Context context, ImageView imageView) {
        Glide.with(context)
                .load(R.drawable.work_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.work_head)
                .error(R.drawable.work_head)
                .into(imageView);
    }

    /**
     * Without asBitmap Glide returns a GlideDrawable, which is set on the view as is; defRes
     * covers the loading, failure and null-model cases.
     */
    public static void loadImageUrlAndDefRes(ImageView imageView, String imgUrl,int defRes) {
        if (CheckUtils.isNull(imgUrl)) {
            loadAvatarImageResAndDefRes(imageView,defRes);
        }else {
            Glide.with(imageView.getContext())
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defRes)
                    .error(defRes)
                    .fallback(defRes)
                    .into(new ViewTarget<GlideDrawable>(imageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setImageDrawable(resource);
                        }
                    });
        }
    }

    /**
     * Loads defRes itself as the image; any exception while starting the request is caught and
     * dropped.
     */
    public static void loadAvatarImageResAndDefRes(ImageView imageView,int defRes) {
        try{
            Glide.with(imageView.getContext())
                    .load(defRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defRes)
                    .error(defRes)
                    .into(imageView);
        }catch (Exception e){
        }
    }

    /**
     * The try wraps both branches, so an exception from either the default load or the url request
     * is dropped.
     */
    public static void loadAvatarImageUrl(ImageView imageView, String imgUrl) {
        try{
            if (CheckUtils.isNull(imgUrl)) {
                loadAvatarImageResAndDefRes(imageView,R.mipmap.ic_avatar);
            }else {
                    Glide.with(imageView.getContext())
                            .load(imgUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.ic_avatar)
                            .error(R.mipmap.ic_avatar)
                            .fallback(R.mipmap.ic_avatar)
                            .into(new ViewTarget<Bitmap>(imageView) {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
            }
        }catch (Exception e){
        }
    }

    /** Puts Glide's placeholder and error drawables into the view; the caller puts the loaded image there. */
    private abstract static class ViewTarget<T> extends SimpleTarget<T> {
        /**
         * The view that every callback writes into; the subclass's onResourceReady also writes
         * into it.
         */
        private final ImageView imageView;

        /**
         * SimpleTarget's no-argument constructor asks for the image at its original size, so these
         * loads are not scaled down to the view's dimensions.
         */
        ViewTarget(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // Glide passes null when no placeholder was set, and setImageDrawable(null) then
            // clears the view.
            imageView.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // errorDrawable is the drawable given to error(), or null if none was set.
            imageView.setImageDrawable(errorDrawable);
        }
    }
}
