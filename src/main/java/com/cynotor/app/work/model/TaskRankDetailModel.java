/*
 * Plain holder for one row of a ranking list, filled through setters or the one-argument
 * constructor; all text fields, including play_completion, are Strings and start as null.
 */
package com.cynotor.app.work.model;

/**
 * 作战看板排行里的一个人；type 为 1 时是补位的空行（“虚位以待”）
 */
public class TaskRankDetailModel {
    private int type;
    private String nickname;
    private String avatar;
    private String position;
    private String play_completion;

    /**
     * Leaves type at the int default 0, so a row built this way is not a placeholder unless
     * setType changes it.
     */
    public TaskRankDetailModel() {
    }

    /**
     * Sets only type; the other fields stay null, so anything that renders such a row must not
     * rely on them.
     */
    public TaskRankDetailModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPlay_completion() {
        return play_completion;
    }

    public void setPlay_completion(String play_completion) {
        this.play_completion = play_completion;
    }
}
