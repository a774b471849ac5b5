/*
 * Holds one page of task-reminder messages: last_page as a string and the reminder list, with no
 * base-response wrapper.
 */
package com.cynotor.app.shopping.model;

import java.util.List;

/**
 * 任务提醒消息（分页）
 */
public class TaskRemindInfo {
    private String last_page;
    private List<TaskRemindModel> data;

    public String getLast_page() {
        return last_page;
    }

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }

    public List<TaskRemindModel> getData() {
        return data;
    }

    public void setData(List<TaskRemindModel> data) {
        this.data = data;
    }
}
