/*
 * Shows a list of banners as swipeable images in a ViewPager, with a row of indicator dots, and
 * moves to the next page every two seconds. initData(List) builds one ImageView per banner and
 * stores each image address in a view tag. The pager adapter reads that tag to load the picture
 * when the page is created. A single-thread scheduled executor advances the shared currentItem and
 * posts to a Handler, which moves the pager on the Handler's thread. Page-change callbacks write
 * the selected page back into currentItem and recolor the dots. Clicks and page changes are
 * reported through ADViewPicListener.
 */
package com.cynotor.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.Banner;
import com.cynotor.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 类描述：广告内容播放控件
 */

@Deprecated
public class BannerView extends FrameLayout {
    /* 是否自动滚动 */
    private static final boolean IS_AUTO_PLAY = true;
    /**
     * Index of the page being shown. The timer task advances it, and onPageSelected overwrites it
     * so auto-advance continues from a page the user picked.
     */
    private int currentItem = 0;
    private List<Banner> adList;
    /* 存放图片的数组 */
    private List<ImageView> imageViewsList;
    /* 存放dot的数组，dot是小圆点，每到一页就改变颜色，以区分轮播到哪个图片 */
    private List<View> dotViewsList;
    /**
     * Null until the first non-empty initData inflates the layout, which is how initUI knows
     * whether to inflate.
     */
    private LinearLayout ll_dot;

    /**
     * Replaced on every startPlay; stopPlay shuts down the current one.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private Context context;

    public boolean isCanClick() {
        return canClick;
    }

    public void setViewListener(ADViewPicListener listener) {
        this.listener = listener;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * 图片是否允许点击
     */
    private boolean canClick = true;

    /**
     * 点击图片接口
     */
    private ADViewPicListener listener;
    /* 图片放在ViewPager里 */
    private ViewPager viewPager = null;

    /**
     * 开始滑动
     */
    private void startPlay() {
        // Shuts down any running executor first so only one timer drives the pager, then restarts
        // from page 0.
        stopPlay();
        currentItem = 0;
        scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        // First advance after 2 seconds, then every 2 seconds on the executor's single thread.
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 2, 2,
                TimeUnit.SECONDS);
    }

    /**
     * 停止滑动
     */
    public void stopPlay() {
        if (scheduledExecutorService != null) {
            // shutdown stops further scheduled runs; the field keeps the old executor until
            // startPlay replaces it.
            scheduledExecutorService.shutdown();
        }
    }

    public BannerView(Context context) {
        super(context);
        this.context = context;
        initData();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    private void initData() {
        imageViewsList = new ArrayList<ImageView>();
        dotViewsList = new ArrayList<View>();
        startPlay();
    }

    /**
     * Can be called again with a new list. The dot and image lists are reused and reconciled
     * against the new size in initUI.
     */
    public void initData(List<Banner> adList) {
        if (imageViewsList == null) {
            imageViewsList = new ArrayList<ImageView>();
        }
        if (dotViewsList == null) {
            dotViewsList = new ArrayList<View>();
        }
        this.adList = adList;
        initUI(context);
    }

    private void initUI(Context context) {
        // A null or empty list leaves the view as it was, and the timer is not restarted.
        if (adList == null || adList.size() == 0)
            return;

        // Inflate only on the first non-empty call; later calls reuse the inflated pager and dot
        // row.
        if (ll_dot == null) {
            LayoutInflater.from(context).inflate(R.layout.ad_viwepager, this, true);
        }
        /* 设置点容器点的数量 */
        ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
        int dotLayoutChildLength = dotViewsList.size();
        // Makes the dot count match the banner count before the dots are recolored below.
        if (dotLayoutChildLength != adList.size()) {
            // 判断是多的还是少的
            if (dotLayoutChildLength > adList.size()) {
                int poor = dotLayoutChildLength - adList.size();
                while (poor != 0) {
                    // Removes from the end, e.g. 5 dots and 3 banners removes indices 4 then 3.
                    ll_dot.removeViewAt(dotLayoutChildLength - 1);
                    dotViewsList.remove(dotLayoutChildLength - 1);
                    dotLayoutChildLength--;
                    poor--;
                }
            } else {

                int poor = adList.size() - dotLayoutChildLength;
                while (poor != 0) {
                    ImageView dotView = new ImageView(context);
                    LinearLayout.LayoutParams dotViewParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Dots added to grow the row get a 5dp left margin.
                    dotViewParams.setMargins(UIUtils.dip2px(5), 0, 0, 0);
                    ll_dot.addView(dotView, dotViewParams);
                    dotViewsList.add(dotView);
                    poor--;
                }

            }
        } else {
            // Equal, non-zero counts keep the existing dots. A row built from nothing gets a 7dp
            // gap before every dot except the first.
            if (dotLayoutChildLength == 0) {

                for (int i = 0; i < adList.size(); i++) {
                    ImageView dotView = new ImageView(context);
                    LinearLayout.LayoutParams dotViewParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        dotViewParams.setMargins(UIUtils.dip2px(7), 0, 0, 0);
                    }

                    ll_dot.addView(dotView, dotViewParams);
                    dotViewsList.add(dotView);
                }
            }
        }

        // Image views are always rebuilt, one per banner, in list order.
        imageViewsList.clear();
        for (int i = 0; i < adList.size(); i++) {

            final ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.img_loading_1);

            // Only the address is stored here; the picture is loaded in instantiateItem when the
            // page is created.
            imageView.setTag(R.id.imageloader_uri, adList.get(i).getImg());

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViewsList.add(imageView);
        }

        viewPager = (ViewPager) findViewById(R.id.view_vp);
        viewPager.setFocusable(true);
        viewPager.setAdapter(new MyPagerAdapter());
        // Clearing first keeps repeated initData calls from stacking several change listeners on
        // the same pager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
        viewPager.setCurrentItem(0);

        // Resets the highlight to the first dot to match setCurrentItem(0).
        for (int i = 0; i < dotViewsList.size(); i++) {
            if (i == 0) {// 默认选中第一个
                dotViewsList.get(0).setBackgroundResource(R.drawable.icon_home_pre);
            } else {
                dotViewsList.get(i).setBackgroundResource(R.drawable.dot);
            }
        }
        // Restarts the timer so auto-advance begins again from page 0 with the new list.
        startPlay();

    }

    // 设置底部点图片是否显示
    public void setDotVisiable(int visiable) {
        // Has no effect before the dot row exists, i.e. before the first non-empty initData.
        if (ll_dot != null) {
            ll_dot.setVisibility(visiable);
        }
    }

    /**
     * 点击图片接口
     *
     */
    public interface ADViewPicListener {
        void picClick(int position);

        void picItemChange(int position);
    }

    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            // Moves one page forward with wrap-around: with 3 images, currentItem goes 0, 1, 2, 0.
            // The pager itself is only touched through the handler.
            synchronized (viewPager) {
                currentItem = (currentItem + 1) % imageViewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the thread that
     * constructed the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Shadows the class constant. It records whether the last scroll reached the settling
         * state, and is not related to the timer.
         */
        boolean IS_AUTO_PLAY = false;

        @Override
        public void onPageScrollStateChanged(int pos) {

            switch (pos) {

                case 0:// 空闲状态

                    // When the pager comes to rest after a drag that never settled (pulled at an
                    // edge without changing page), page 0 jumps to the last page. The other branch
                    // passes getCount() from the last page. Timer moves settle, so they do not
                    // trigger these jumps.
                    if ((viewPager.getCurrentItem() == viewPager.getAdapter()
                            .getCount() - 1) && !IS_AUTO_PLAY) {
                        viewPager.setCurrentItem(viewPager.getAdapter()
                                .getCount());
                    } else if ((viewPager.getCurrentItem() == 0)
                            && !IS_AUTO_PLAY) {
                        viewPager.setCurrentItem(viewPager.getAdapter()
                                .getCount() - 1);
                    }
                    break;

                case 1:// 拖动状态
                    IS_AUTO_PLAY = false;
                    break;

                case 2:// 惯性滑动中
                    IS_AUTO_PLAY = true;
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            // Keeps the timer's position in step with swipes, so the next auto-advance goes to pos
            // + 1.
            currentItem = pos;
            // Assumes one dot per page, which initUI keeps by matching the dot count to the banner
            // count.
            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == pos) {
                    dotViewsList.get(pos)
                            .setBackgroundResource(R.drawable.icon_home_pre);
                } else {
                    dotViewsList.get(i)
                            .setBackgroundResource(R.drawable.dot);

                }
            }
            if (listener != null) {
                listener.picItemChange(currentItem);
            }

        }

    }

    /**
     * 填充ViewPager的页面适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView(imageViewsList.get(position
                    % imageViewsList.size()));

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView imageView = imageViewsList.get(position);
            String imageUrl = (String) imageView.getTag(R.id.imageloader_uri);
            // Loads the picture from the tagged address each time the page is created, showing the
            // loading image until it arrives.
            GlideLoader.loadCustomImage(UIUtils.getContext(),imageUrl,R.drawable.img_loading_1,imageView);
            ((ViewPager) container).addView(imageView);
            // Checked when the page is created, so setCanClick affects only pages created
            // afterwards.
            if (isCanClick()) {
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (listener != null) {
                            // Reports currentItem, which onPageSelected keeps equal to the shown
                            // page.
                            listener.picClick(currentItem);
                        }
                    }
                });
            }
            return imageViewsList.get(position);
        }

        @Override
        public int getCount() {

            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // Each page's key object is its ImageView itself, so identity comparison is enough.
            return arg0 == arg1;
        }

    }

}
