/*
 * A frame holding a ViewPager of images and a row of dots along the bottom. The setters only store
 * the loader, a copy of the items and the click listener. start() builds a fresh adapter, makes
 * one dot per image when there is more than one, marks page 0 and schedules nextPage. That
 * runnable advances one page every three seconds, wraps from the last page to the first and
 * reschedules itself. Page changes recolour the dots. Autoplay stops while the view is detached
 * and resumes on reattach once start has run.
 */
package com.cynotor.app.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：setImageLoader + setImages 后 start() 开始显示，多于一张时每 3 秒翻到下一张（循环），
 * 底部小圆点指示当前页，点击图片回调 OnBannerListener。
 */
public class BannerView extends FrameLayout {

    private static final long INTERVAL = 3000L;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Each item is passed unchanged to ImageLoader.displayImage, so its type is whatever the
     * loader expects.
     */
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener onBannerListener;
    /**
     * Set by start and never cleared. It tells onAttachedToWindow whether to restart the timer.
     */
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With one image or none, the runnable does nothing and is not reposted, so the loop
            // ends.
            if (images.size() > 1) {
                // With three images, page 2 moves to (2 + 1) % 3 = 0, back to the first.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added first, so the indicator added after it is drawn on top.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public BannerView setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public BannerView setImages(List<?> imageUrls) {
        images.clear();
        // The elements are copied into this list, so later changes to the caller's list are not
        // seen until setImages and start run again.
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public BannerView setOnBannerListener(OnBannerListener listener) {
        this.onBannerListener = listener;
        return this;
    }

    /** 按当前图片列表建页并开始轮播 */
    public BannerView start() {
        viewPager.setAdapter(new ImagePagerAdapter());
        indicator.removeAllViews();
        if (images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                indicator.addView(dot, lp);
            }
        }
        updateIndicator(0);
        // Clearing any pending callback first stops repeated start calls from running two timers
        // and paging twice as fast.
        removeCallbacks(nextPage);
        playing = true;
        postDelayed(nextPage, INTERVAL);
        return this;
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Builds a new oval per dot: white for the selected page, half-transparent white for
            // the others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops paging while the view is off screen.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                // Without a loader, the page is an empty ImageView that still reports clicks.
                imageLoader.displayImage(container.getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per page, so a click reports that image's index in the
                    // list.
                    if (onBannerListener != null) onBannerListener.onBannerClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
