/*
 * Plain data for one course in a category list: identity, title, teacher, counts, cover, purchase
 * and hot flags, and a list of tags. Every field except tags is a String, so counts and flags
 * arrive and stay as text.
 */
package com.cynotor.app.play.model;

import java.util.List;

/**
 * 分类课程列表项：课程、讲师、课时、学习人数、标签
 */
public class CourseLabelModel {
    private String course_lists_id;
    private String course_lists_title;
    private String teacher_name;
    private String teacher_position;
    /**
     * course_num and study_num are counts kept as text and stay null unless set; Integer.parseInt
     * throws on null or non-digit text, so check them before converting.
     */
    private String course_num;
    private String study_num;
    private String cover;
    /**
     * The two flags use different forms: is_buy marks bought with "1" and is_hot uses the word
     * "true". Each needs its own string comparison.
     */
    private String is_buy; // 1 已购买
    private String is_hot; // "true" 热门
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<CourseLabelTagModel> tags;

    public String getCourse_lists_id() {
        return course_lists_id;
    }

    public void setCourse_lists_id(String course_lists_id) {
        this.course_lists_id = course_lists_id;
    }

    public String getCourse_lists_title() {
        return course_lists_title;
    }

    public void setCourse_lists_title(String course_lists_title) {
        this.course_lists_title = course_lists_title;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_position() {
        return teacher_position;
    }

    public void setTeacher_position(String teacher_position) {
        this.teacher_position = teacher_position;
    }

    public String getCourse_num() {
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    public String getStudy_num() {
        return study_num;
    }

    public void setStudy_num(String study_num) {
        this.study_num = study_num;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public List<CourseLabelTagModel> getTags() {
        return tags;
    }

    public void setTags(List<CourseLabelTagModel> tags) {
        this.tags = tags;
    }
}
