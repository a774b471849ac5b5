/*
 * Holds one already-selected person (organisation id, user id, avatar, nickname, phone) as a plain
 * mutable bean; being Serializable lets it travel inside an Intent extra as a preselection.
 * Nothing is checked or derived: each getter returns exactly what its setter last stored, and null
 * until set.
 */
package com.cynotor.app.usermanagement.model;

import java.io.Serializable;

/**
 * 已选人员（管理员的权限范围、打卡查询的人员），传给 UpdateSelectorActivity 作为预选
 */
public class UpdateStaffInfoBean implements Serializable {
    /**
     * Explicit version id stops Java serialization from computing one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String org_id;
    private String user_id;
    private String avatar;
    private String nickname;
    private String phone;

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
