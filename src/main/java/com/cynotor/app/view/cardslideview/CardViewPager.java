/*
 * A ViewPager whose pages are views built up front by a MyCardHandler, one per data item. An
 * optional card mode pads the sides so neighbouring cards show, and shrinks and shifts them by
 * their distance from the centre. Callers set the transformer values, padding and margin first,
 * then call notifyUI, which reads them to apply padding, page margin and the page transformer.
 * bind fills the pages and installs the adapter.
 */
package com.cynotor.app.view.cardslideview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片式翻页：每页一张由 MyCardHandler 画出的卡片；卡片模式下左右留白露出相邻卡片，
 * 相邻卡片按距离缩小并向中间靠拢。
 */
public class CardViewPager extends ViewPager {

    /** notifyUI 的模式：0 卡片模式（留白、间距、缩放），其它为普通整页 */
    public static final int MODE_CARD = 0;

    private final List<View> pages = new ArrayList<>();
    private float maxOffsetX;
    private float minScale;
    private float cardPaddingDp;
    private float cardMarginDp;

    public CardViewPager(Context context) {
        super(context);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用 handler 为每条数据画一张卡片。卡片是普通 View，页面不用 Fragment，fm 不需要。
     */
    public void bind(FragmentManager fm, MyCardHandler handler, List<MyBean> data) {
        pages.clear();
        if (data != null) {
            // onBind runs once per item, in order, with its index. A null list gives zero pages.
            for (int i = 0; i < data.size(); i++) pages.add(handler.onBind(getContext(), data.get(i), i));
        }
        // 全部页面一次建好，子 View 顺序即卡片顺序
        setOffscreenPageLimit(Math.max(1, pages.size()));
        setAdapter(new CardAdapter());
    }

    /**
     * @param maxOffsetX 相邻卡片向中间靠拢的最大距离（px，乘以 minScale）
     * @param minScale   每离开中心一页缩小的比例
     */
    public void setCardTransformer(float maxOffsetX, float minScale) {
        this.maxOffsetX = maxOffsetX;
        this.minScale = minScale;
    }

    /** 左右留白（dp），相邻卡片从这里露出 */
    public void setCardPadding(float paddingDp) {
        this.cardPaddingDp = paddingDp;
    }

    /** 卡片间距（dp） */
    public void setCardMargin(float marginDp) {
        this.cardMarginDp = marginDp;
    }

    /** 按模式应用留白、间距和缩放 */
    public void notifyUI(int mode) {
        float density = getResources().getDisplayMetrics().density;
        if (mode == MODE_CARD) {
            int pad = (int) (cardPaddingDp * density);
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
            // Without padding clipping, the pager can draw neighbouring pages into the side
            // padding.
            setClipToPadding(false);
            setPageMargin((int) (cardMarginDp * density));
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // position 以 0 为当前页；留白使页面有偏移，换算成以页宽计的距离
                    int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                    // The pager measures position from the left padding edge, so padding / width
                    // is subtracted: width 360 with 30px padding on each side gives width 300, the
                    // centred page arrives as 0.1 and its offset becomes 0.
                    float offset = width <= 0 ? position : position - (float) getPaddingLeft() / width;
                    float distance = Math.min(1f, Math.abs(offset));
                    // With minScale 0.1, a neighbour one page away has distance 1 and scale 0.9.
                    // Distance is capped at 1, so pages farther away shrink no more.
                    float scale = 1f - minScale * distance;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    // Pages to the right move left and pages to the left move right, by up to
                    // maxOffsetX * minScale; 100 and 0.1 give 10px one page away.
                    page.setTranslationX(-Math.signum(offset) * distance * maxOffsetX * minScale);
                }
            });
        } else {
            // Other modes restore zero side padding, no margin and no transformer. Clip-to-padding
            // is left as it was.
            setPadding(0, getPaddingTop(), 0, getPaddingBottom());
            setPageMargin(0);
            setPageTransformer(false, null);
        }
        requestLayout();
    }

    private class CardAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // Pages are reused views. Adding only parentless ones avoids addView throwing for a
            // child that already has a parent.
            if (page.getParent() == null) container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
