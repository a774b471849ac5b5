package com.cynotor.app.eventbus;

/**
 * 关闭 webview事件
 */

public class CloseWebView {
}
