package com.cynotor.app.eventbus;

/**
 * 刷新工作界面
 */

public class RefWorkingFragment {
}
