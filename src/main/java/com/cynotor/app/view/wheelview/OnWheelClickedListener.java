package com.cynotor.app.view.wheelview;

/**
 * 滚轮点击重载
 */
public interface OnWheelClickedListener {
    /**
     * 点击事件
     * @param wheel 滚轮视图
     * @param itemIndex 选择的项目下标
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
