package com.cynotor.app.clockIn.model;

/**
 * 某人某天的打卡详情，内容同打卡首页的数据（ClockInDetailsBean 的 data）
 */
public class ClockInDetailsModel extends ClockIndexModel.DataBean {
}
