/*
 * Holds one option of the course-list filter popup, a display name and its id. The two-argument
 * constructor takes the name first and the id second; both are Strings, so swapping them still
 * compiles.
 */
package com.cynotor.app.model;

/**
 * 课程列表筛选弹窗的一项
 */
public class CourseSelectPopBean {
    private String name;
    private String id;

    public CourseSelectPopBean() {
    }

    public CourseSelectPopBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
