/*
 * Holds one picked member's id, avatar and name, plus a flag for showing the delete mark; the flag
 * alone can change after construction.
 */
package com.cynotor.app.controller.model;

/**
 * 发布页已选成员的头像格：成员 id、头像、名字，以及编辑状态下是否显示删除
 */
public class SelectorNewStaffModel {
    private String id;
    private String avatar;
    private String name;
    private boolean isdelete;

    public SelectorNewStaffModel(String id, String avatar, String name, boolean isdelete) {
        this.id = id;
        this.avatar = avatar;
        this.name = name;
        this.isdelete = isdelete;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes the flag in place, so the same cell switches between normal and edit mode without
     * being rebuilt.
     */
    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }
}
