package com.cynotor.app.view.wheelview;

/**
 * 滚轮滚动事件监听器
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始事件
     * @param wheel 滚轮视图
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 完成滚动事件
     * @param wheel 视图滚动视图
     */
    void onScrollingFinished(WheelView wheel);
}
