/*
 * Response wrapper extending ResponseBean whose data field carries the task reminder payload as
 * TaskRemindInfo.
 */
package com.cynotor.app.shopping.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 文件说明：任务提醒
 */
public class TaskRemindBean extends ResponseBean {

    private TaskRemindInfo data;//响应json

    public TaskRemindInfo getData() {
        return data;
    }

    public void setData(TaskRemindInfo data) {
        this.data = data;
    }
}
