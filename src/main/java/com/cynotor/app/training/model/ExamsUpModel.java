/*
 * One of the top three exam scorers: user id, nickname, avatar and total score, all strings. There
 * is no position field, so its place comes from where the caller puts it.
 */
package com.cynotor.app.training.model;

/**
 * 考试成绩前三名之一
 */
public class ExamsUpModel {
    private String user_id;
    private String nickname;
    private String avatar;
    /**
     * Same field name as in ExamsDownModel, so both kinds of row expose the score the same way.
     */
    private String total_score;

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

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }
}
