package com.cynotor.app.eventbus;

/**
 * 关闭专题权限修改界面
 */

public class ClosePermissionDetailsActivity {
}
