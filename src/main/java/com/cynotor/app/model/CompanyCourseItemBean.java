/*
 * Holds one entry in a corporation's course centre. It links a corporation id to a course list id
 * and carries a status and the nested CourseItemBean with the course's details. All accessors only
 * copy values.
 */
package com.cynotor.app.model;

import java.io.Serializable;

/**
 * 课程中心
 */
public class CompanyCourseItemBean implements Serializable {
    private static final long serialVersionUID = -212007829298401655L;

    private String id;
    private String corporation_id;
    private String lists_id;
    private String status;
    /**
     * Nested course details. This class is Serializable, so the nested type must be too.
     * CourseItemBean implements Serializable, so serializing this object also writes the course.
     */
    private CourseItemBean lists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCorporation_id() {
        return corporation_id;
    }

    public void setCorporation_id(String corporation_id) {
        this.corporation_id = corporation_id;
    }

    public String getLists_id() {
        return lists_id;
    }

    public void setLists_id(String lists_id) {
        this.lists_id = lists_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CourseItemBean getLists() {
        return lists;
    }

    public void setLists(CourseItemBean lists) {
        this.lists = lists;
    }
}
