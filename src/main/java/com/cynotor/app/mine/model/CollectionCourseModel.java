/*
 * Holds one entry of a collected-course list as plain string fields and tells a multi-item list
 * adapter which view type to draw it with. Every value is kept as a String, including counts such
 * as course_num, click and study_num, so callers parse numbers themselves. getItemType reads the
 * type field on each call and maps it to one of two view types; nothing is cached.
 */
package com.cynotor.app.mine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 收藏课程实体类
 */
public class CollectionCourseModel implements MultiItemEntity {
    /**
     * type : course_list
     * course_lists_id : 120091455529103361
     * cover : /uploads/resource/20190401/d26de0ac8d2b43b6ecacb14889bc37f8.png
     * title : 测试课程221
     * is_subject : 1
     * rack : 0
     * intro : 课程简介11
     * base_time : 560秒
     * course_num : 4
     * click : 0
     * study_num : 2
     * category_name : 测试第一级
     * name : 测试二级
     */

    private static final long serialVersionUID = 7840077350960531964L;
    /**
     * Drives getItemType; the sample record above shows the value course_list.
     */
    private String type;
    /**
     * A separate field from course_lists_id below, which is the key the sample record carries;
     * neither field is ever copied into the other.
     */
    private String course_list_id;
    private String rack;
    private String cover;
    private String title;
    /**
     * Keeps its unit text, as in the sample value "560秒", so it cannot be parsed as a bare number
     * without stripping the suffix first.
     */
    private String base_time;
    private String click;
    private String author_name;
    private String course_num;
    private String study_num;
    private String category_name;
    private String name;
    private String course_lists_id;
    private String course_lists_title;
    private String author_position;
    /**
     * is_subject and rack hold flag-like values such as "1" and "0" in the sample, stored as
     * strings rather than booleans.
     */
    private String is_subject;
    private String intro;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourse_list_id() {
        return course_list_id;
    }

    public void setCourse_list_id(String course_list_id) {
        this.course_list_id = course_list_id;
    }

    public String getRack() {
        return rack;
    }

    public void setRack(String rack) {
        this.rack = rack;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBase_time() {
        return base_time;
    }

    public void setBase_time(String base_time) {
        this.base_time = base_time;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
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

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCourse_lists_id() {
        return course_lists_id;
    }

    public void setCourse_lists_id(String course_lists_id) {
        this.course_lists_id = course_lists_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor_position() {
        return author_position;
    }

    public void setAuthor_position(String author_position) {
        this.author_position = author_position;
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

    public String getIs_subject() {
        return is_subject;
    }

    public void setIs_subject(String is_subject) {
        this.is_subject = is_subject;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public int getItemType() {
        // Only the exact string "course_list" yields view type 0, and any other value, including
        // null, yields 1. Calling equals on the constant avoids a NullPointerException when type
        // was never set. For example, type "course_list" gives 0, while "course" or an unset type
        // gives 1.
        if ("course_list".equals(getType())) {
            return 0;
        } else {
            return 1;
        }
    }
}
