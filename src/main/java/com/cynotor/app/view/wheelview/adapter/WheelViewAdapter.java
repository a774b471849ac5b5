package com.cynotor.app.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * adapter的接口的wheel view
 */

public interface WheelViewAdapter {

    /**
     * 获得项目的数量
     * 
     * @return 条目的总数
     */
    int getItemsCount();

    /**
     * 得到指定条目滚轮适配器、
     * @param index 项目编号
     * @param convertView 可重用视图对象
     * @param parent 调用这个方法要使用的父级视图
     * @return 已经存在的视图对象
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 得到指定条目滚轮空项
     * @param convertView 可重用视图对象
     * @param parent 调用这个方法要使用的父级视图
     * @return 已经存在的影射项目
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册dataSetObserver到这个实现内部。
     * 保留数据集的更改实现应该
     * 发送通知给RegisterDataSetObserver观察者
     * 
     * @param observer 观察到的插入数据
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 外 remove观察员
     * @param observer 从这个视图的观察者取消注册
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
