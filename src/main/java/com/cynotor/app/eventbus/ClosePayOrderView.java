package com.cynotor.app.eventbus;

/**
 * 关闭下单界面
 */

public class ClosePayOrderView {
}
