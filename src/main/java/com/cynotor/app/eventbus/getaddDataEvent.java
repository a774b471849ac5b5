package com.cynotor.app.eventbus;

/**
 * 通知任务发布页刷新数据
 */
public class getaddDataEvent {
}
