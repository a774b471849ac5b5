package com.cynotor.app.eventbus;

/**
 * 刷新人员管理界面
 */

public class RefStaffPresenceActivity {
}
