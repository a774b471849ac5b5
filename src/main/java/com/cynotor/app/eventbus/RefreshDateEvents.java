package com.cynotor.app.eventbus;

/**
 * 通知界面刷新数据
 */

public class RefreshDateEvents {}
