package com.cynotor.app.view.banner;

/**
 * 轮播图点击：position 为被点的第几张（从 0 起）。
 */
public interface OnBannerListener {
    void onBannerClick(int position);
}
