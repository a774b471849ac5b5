/*
 * One row of the exam ranking list. The type int picks between a member row and a placeholder row.
 * The row also carries the member's id, nickname, position, total score and avatar as strings.
 */
package com.cynotor.app.training.model;

/**
 * 考试排行的一行：type 0 为成员，1 为占位（"虚位以待"）
 */
public class ExamsDownModel {
    /**
     * Defaults to 0, so a row built with the no-argument constructor is a member row.
     */
    private int type;
    private String user_id;
    private String nickname;
    private String position;
    private String total_score;
    private String avatar;

    public ExamsDownModel() {
    }

    /**
     * Builds placeholder rows, for example new ExamsDownModel(1), whose text fields all stay null.
     */
    public ExamsDownModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
