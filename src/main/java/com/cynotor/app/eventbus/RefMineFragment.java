package com.cynotor.app.eventbus;

/**
 * 刷新我的界面
 */

public class RefMineFragment {
}
