/*
 * Callback contract receiving a text banner item's message and its position when tapped.
 */
package com.cynotor.app.view.textbannerview;

/**
 * Desc : 文字轮播Item点击事件接口
 *
 */
public interface ITextBannerItemClickListener {
    void onItemClick(String msg, int position);
}
