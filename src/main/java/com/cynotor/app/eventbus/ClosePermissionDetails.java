package com.cynotor.app.eventbus;

/**
 * 关闭权限修改界面
 */

public class ClosePermissionDetails {
}
