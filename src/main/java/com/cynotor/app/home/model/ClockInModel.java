/*
 * Plain getter and setter holder for the home clock-in card, with every field kept as a String,
 * including the status code and both work times.
 */
package com.cynotor.app.home.model;

/**
 * 首页打卡模块：头像、昵称、职位、打卡提示、打卡状态（work_un 未上班 / work_up 已上班 / work_down 已下班）、上下班时间
 */
public class ClockInModel {
    private String avatar;
    private String nickname;
    private String position;
    private String clock_text;
    /**
     * Holds one of the three status codes as text, not an enum, so checks against it are string
     * comparisons.
     */
    private String clock_status;
    /**
     * Times are kept as the strings received, not parsed dates, so any formatting is left to
     * whoever shows them.
     */
    private String up_work_date;
    private String down_work_date;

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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getClock_text() {
        return clock_text;
    }

    public void setClock_text(String clock_text) {
        this.clock_text = clock_text;
    }

    public String getClock_status() {
        return clock_status;
    }

    public void setClock_status(String clock_status) {
        this.clock_status = clock_status;
    }

    public String getUp_work_date() {
        return up_work_date;
    }

    public void setUp_work_date(String up_work_date) {
        this.up_work_date = up_work_date;
    }

    public String getDown_work_date() {
        return down_work_date;
    }

    public void setDown_work_date(String down_work_date) {
        this.down_work_date = down_work_date;
    }
}
