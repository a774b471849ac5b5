package com.cynotor.app.eventbus;

/**
 * 关闭人员选择界面
 */

public class CloseSelectorEvent {
}
