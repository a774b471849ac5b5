package com.cynotor.app.eventbus;

/**
 * 关闭定位页面
 */

public class CloseLocationPage {
}
