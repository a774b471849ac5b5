package com.cynotor.app.view.wheelview;

/**
 * 滚轮改变状态事件监听器
 *
 */
public interface OnWheelChangedListener {
    /**
     * 当前改变的事件
     * @param wheel 值改变的滚轮视图
     * @param oldValue 旧值
     * @param newValue 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
