/*
 * Holds one interview's detail: cover, title, date, intro, author details and a list of InfoBean
 * entries. The class is Serializable, so the whole detail can be written as one object. A
 * non-empty info list also needs its InfoBean elements to be Serializable, or writing fails with
 * NotSerializableException.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.InfoBean;
import java.io.Serializable;
import java.util.List;

/**
 * 访谈详情：封面、标题、简介、作者和各集视频
 */
public class InterviewsDetailInfo implements Serializable {
    /**
     * A fixed UID keeps earlier serialized copies loadable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String cover;
    private String created_at;
    private String intro;
    private String author_name;
    private String author_intro;
    private List<InfoBean> info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_intro() {
        return author_intro;
    }

    public void setAuthor_intro(String author_intro) {
        this.author_intro = author_intro;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }
}
