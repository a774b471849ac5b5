/*
 * Describes one course row with an id, title, nickname and cover, plus a local check flag.
 * Serializable lets the chosen row be passed as a whole.
 */
package com.cynotor.app.training.model;

import java.io.Serializable;

/**
 * 培训课程（发布培训时单选，经 "courseItemBean" 带回）；check 为列表里的勾选状态
 */
public class TrainingCourseModel implements Serializable {
    private String id;
    private String title;
    private String nickname;
    private String cover;
    /**
     * Defaults to false. Nothing here keeps only one row checked, so the list code must clear the
     * others when one is chosen.
     */
    private boolean check;
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
