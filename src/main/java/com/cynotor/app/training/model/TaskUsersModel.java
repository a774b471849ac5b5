/*
 * Holds one task member as four strings, with no logic of its own.
 */
package com.cynotor.app.training.model;

/**
 * 培训任务的一个成员：status "2" 为已完成
 */
public class TaskUsersModel {
    private String user_id;
    private String name;
    private String avatar;
    /**
     * Compared as text; "2".equals(status) tests for the completed case without failing when
     * status is null.
     */
    private String status;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
