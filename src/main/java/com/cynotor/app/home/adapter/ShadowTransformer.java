/*
 * ViewPager page transformer that finds the CardView behind each page and scales and raises it by
 * how close the page is to the centre. Scale runs from 1.0 at one page away or more up to 1.1 at
 * the centre, and elevation from the adapter's base value up to base times MAX_ELEVATION_FACTOR.
 */
package com.cynotor.app.home.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * 任务卡片翻页效果：居中的卡片放大并抬高阴影，两侧的卡片缩小、阴影回到基础高度
 */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private static final float SCALE = 0.1f;

    private final CardAdapter mAdapter;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void transformPage(View page, float position) {
        CardView cardView = findCard(page);
        if (cardView == null) {
            return;
        }
        // 离中间越近 offset 越接近 1
        float offset = 1 - Math.min(1f, Math.abs(position));
        // Example: position -0.25 gives offset 0.75, scale 1.075, and an elevation of base plus
        // 0.75 of the extra range.
        float scale = 1 + SCALE * offset;
        cardView.setScaleX(scale);
        cardView.setScaleY(scale);
        float baseElevation = mAdapter.getBaseElevation();
        cardView.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * offset);
    }

    private CardView findCard(View page) {
        // A linear search over the adapter's cards matches a card that is the page itself or its
        // direct child; pages with no match are left untouched.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            CardView card = mAdapter.getCardViewAt(i);
            if (card != null && (card == page || card.getParent() == page)) {
                return card;
            }
        }
        return null;
    }
}
