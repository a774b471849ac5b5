package com.cynotor.app.eventbus;

/**
 * 关闭选择人员界面
 */

public class CloseSelectStaffListActivity {
}
