/*
 * Holds one chosen member's id, avatar and name. The fields are set only in the constructor and
 * there are no setters, so a value never changes after it is created.
 */
package com.cynotor.app.work.model;

/**
 * 已选员工的头像和名字（发布任务、直播、测评时的已选成员）
 */
public class SelectorStaffModel {
    private String id;
    private String avatar;
    private String name;

    public SelectorStaffModel(String id, String avatar, String name) {
        this.id = id;
        this.avatar = avatar;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
