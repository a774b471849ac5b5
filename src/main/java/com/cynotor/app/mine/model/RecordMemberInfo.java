/*
 * One employee in an assignment record. It implements Serializable with no declared
 * serialVersionUID, so Java computes a default one from the class, and adding or removing fields
 * changes it.
 */
package com.cynotor.app.mine.model;

import java.io.Serializable;

/**
 * 分配记录里的一名员工：昵称、头像
 */
public class RecordMemberInfo implements Serializable {
    private String user_id;
    private String nickname;
    private String avatar;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
