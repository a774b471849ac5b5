package com.cynotor.app.eventbus;

/**
 * 关闭Activity事件
 */

public class CloseActivityEvent {
}
