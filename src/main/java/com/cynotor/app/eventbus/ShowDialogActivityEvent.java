package com.cynotor.app.eventbus;

/**
 * 唤醒显示语音打卡的事件
 */

public class ShowDialogActivityEvent {
}
