/*
 * Holds one new-course entry: ids, title, author name, position and intro, course intro, cover,
 * study and course counts, and creation time. Every value is a String with a plain getter and
 * setter. Because the class is Serializable, instances can go into a Bundle or Intent extra.
 */
package com.cynotor.app.play.model;

import java.io.Serializable;

public class CourseNewListModel implements Serializable {

    /**
     * This serialization version is fixed, and changing it makes instances serialized earlier fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 859869464167324576L;

    /**
     * The ids are strings, so comparing them needs equals rather than ==.
     */
    private String course_lists_id;
    private String operation_id;
    private String course_lists_title;
    /**
     * The author details are stored directly in the entry rather than in a separate object.
     */
    private String author_id;
    private String author_name;
    private String author_position;
    private String author_intro;

    private String intro;
    private String cover;


    /**
     * The counts are stored as strings, so any arithmetic needs parsing first.
     */
    private String study_num;
    private String course_num;
    /**
     * The creation time is kept as an unparsed string.
     */
    private String created_at;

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

    public String getCourse_lists_id() {
        return course_lists_id;
    }

    public void setCourse_lists_id(String course_lists_id) {
        this.course_lists_id = course_lists_id;
    }

    public String getOperation_id() {
        return operation_id;
    }

    public void setOperation_id(String operation_id) {
        this.operation_id = operation_id;
    }

    public String getCourse_lists_title() {
        return course_lists_title;
    }

    public void setCourse_lists_title(String course_lists_title) {
        this.course_lists_title = course_lists_title;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_position() {
        return author_position;
    }

    public void setAuthor_position(String author_position) {
        this.author_position = author_position;
    }

    public String getAuthor_intro() {
        return author_intro;
    }

    public void setAuthor_intro(String author_intro) {
        this.author_intro = author_intro;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
