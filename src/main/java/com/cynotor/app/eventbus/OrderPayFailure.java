package com.cynotor.app.eventbus;

/**
 * 订单支付失败事件
 */

public class OrderPayFailure {}
