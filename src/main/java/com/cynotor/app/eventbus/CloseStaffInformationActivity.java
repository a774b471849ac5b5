package com.cynotor.app.eventbus;

/**
 * 关闭员工信息
 */

public class CloseStaffInformationActivity {
}
