/*
 * Holds one course as received, under two field namings: the course_* fields and plain ones such
 * as title, cover and url. The plain getters return their course_* partner when the plain field is
 * null. The publisher and author name getters fall back to each other, and the two count getters
 * store "0" back when their value is empty. Setters only assign, so every fallback is decided at
 * read time from whatever is set at that moment.
 */
package com.cynotor.app.model;

import com.cynotor.app.utils.CheckUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 课程
 */

public class CourseItemBean implements Serializable {

    private static final long serialVersionUID = 1347249792296034452L;
    private String course_num; //课程数量
    private String study_num; //已学课程数量
    private String video_source;
    private String course_lists_id;
    private String course_title;
    private String course_cover;
    private String author_avator;
    private String course_intro;
    private String course_url;
    private String course_created_at;
    private String author_position;
    private String publisher_name;

    /**
     * The fields from here to updated_at include the partners of the course_* fields above.
     * getUrl, getId, getTitle, getIntro, getCover and getCreated_at return the matching course_*
     * value when their own field is null, so one instance serves either naming.
     */
    private String url;
    private String id;
    private String title;
    private String author_id;
    private String author_name;
    private String author_intro;
    private String click; //播放量
    private String intro; //简介
    private String cover; //封面
    private String status;
    private String created_at;
    private String updated_at;

    private String price;
    private List<String> classify_id;
    private int is_subject;
    /**
     * The selection flag is readable through both isIscheck and ischeck, which return the same
     * field.
     */
    private boolean ischeck;
    /**
     * This field is set through setClickable and read through isClickable. It is independent of
     * ischeck.
     */
    private boolean isClickable;
    private String comment;

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCourse_num() {
        // When CheckUtils.isEmpty reports the count empty, "0" is written into the field itself.
        // The getter therefore changes state, and later reads and serialization see "0" rather
        // than the original empty value.
        if (CheckUtils.isEmpty(course_num)) course_num = "0";
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    public String getStudy_num() {
        // Same write-back default as getCourse_num: an empty study count becomes "0" and is kept
        // in the field.
        if (CheckUtils.isEmpty(study_num)) study_num = "0";
        return study_num;
    }

    public void setStudy_num(String study_num) {
        this.study_num = study_num;
    }

    public String getVideo_source() {
        return video_source;
    }

    public void setVideo_source(String video_source) {
        this.video_source = video_source;
    }

    public String getCourse_lists_id() {
        return course_lists_id;
    }

    public void setCourse_lists_id(String course_lists_id) {
        this.course_lists_id = course_lists_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public String getAuthor_avator() {
        return author_avator;
    }

    public void setAuthor_avator(String author_avator) {
        this.author_avator = author_avator;
    }

    public String getCourse_url() {
        return course_url;
    }

    public void setCourse_url(String course_url) {
        this.course_url = course_url;
    }

    public String getCourse_intro() {
        return course_intro;
    }

    public void setCourse_intro(String course_intro) {
        this.course_intro = course_intro;
    }

    public String getCourse_created_at() {
        return course_created_at;
    }

    public void setCourse_created_at(String course_created_at) {
        this.course_created_at = course_created_at;
    }

    public String getPublisher_name() {
        // Only null triggers the fallback to author_name. An empty publisher_name is returned as
        // it is.
        return publisher_name == null ? author_name : publisher_name;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public String getAuthor_position() {
        return author_position;
    }

    public void setAuthor_position(String author_position) {
        this.author_position = author_position;
    }

    /**
     * This field is read through is_subject() rather than a get-prefixed name, while its setter is
     * setIs_subject.
     */
    public int is_subject() {
        return is_subject;
    }

    public List<String> getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(List<String> classify_id) {
        this.classify_id = classify_id;
    }

    public void setIs_subject(int is_subject) {
        this.is_subject = is_subject;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public String getAuthor_name() {
        // When author_name is null this calls getPublisher_name, which reads author_name directly,
        // so the two getters never loop. With publisher_name "A" and author_name null this returns
        // "A"; with both null it returns null.
        return author_name == null ? getPublisher_name() : author_name;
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

    public String getUrl() {
        // Falls back to course_url only when url is null. An empty url is returned unchanged.
        return url == null ? course_url : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        // Only null switches to course_lists_id. For example, id "" with course_lists_id "7"
        // returns "", while id null returns "7".
        return id == null ? course_lists_id : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? course_title : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getIntro() {
        return intro == null ? course_intro : intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCover() {
        return cover == null ? course_cover : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at == null ? course_created_at : created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }


}
