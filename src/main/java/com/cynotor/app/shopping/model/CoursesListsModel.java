/*
 * Holds one course in a purchase order: id, title, cover, teacher name and position, plus lesson,
 * learner and comment counts. The counts are strings, so they are shown as received or parsed
 * before any arithmetic.
 */
package com.cynotor.app.shopping.model;

/**
 * 采购订单里的一门课程
 */
public class CoursesListsModel {
    private String course_lists_id;
    private String course_lists_title;
    private String cover;
    private String teacher_name;
    private String teacher_position;
    /**
     * The counts need parsing before math. Integer.parseInt("12") gives 12 but throws on null or
     * non-numeric text.
     */
    private String course_num; // 课时数
    private String study_num; // 学习人数
    private String comment; // 评论数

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
