package com.cynotor.app.view.wheelview;

/**
 * 需要实现的基本Wheel适配器接口
 */
public interface WheelAdapter {

    /**
     * 获取项目的数目
     * @return 项目数
     */
    int getItemsCount();

    /**
     * 获取最大的条目长度
     * @return 最大的项目长度
     */
    int getMaximumLength();

    /**
     * 获取滚轮的项
     * @param index 项目的索引
     * @return 滚轮指定项目
     */
    String getItem(int index);
}
