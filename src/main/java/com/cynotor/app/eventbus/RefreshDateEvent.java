package com.cynotor.app.eventbus;

/**
 * 纯粹用来通知界面刷新数据
 */

public class RefreshDateEvent {}
