package com.cynotor.app.eventbus;

/**
 * 刷新任务提醒界面
 */

public class RefTaskRemindActivity {
}
