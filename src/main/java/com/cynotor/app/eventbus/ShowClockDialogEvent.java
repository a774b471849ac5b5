package com.cynotor.app.eventbus;

/**
 * 唤醒显示语音打卡的提示弹窗事件
 */

public class ShowClockDialogEvent {
}
