package com.cynotor.app.eventbus;

/**
 * 关闭发起并填写个人测评界面
 */

public class CloseStartStaffEvaluationActivity {
}
