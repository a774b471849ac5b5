/*
 * Holds one course inside a package: id, title, cover, teacher name and position, and label tags.
 * It has the same fields as the course-message model except the learner count, and every scalar
 * value is a string.
 */
package com.cynotor.app.shopping.model;

import com.cynotor.app.play.model.CourseLabelTagModel;
import java.util.List;

/**
 * 课程套餐里的一门课程
 */
public class CoursePackageModel {
    private String course_lists_id;
    private String course_lists_title;
    private String cover;
    private String teacher_name;
    private String teacher_position;
    /**
     * Null until set, so callers iterating the tags need a null check.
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

    public List<CourseLabelTagModel> getTags() {
        return tags;
    }

    public void setTags(List<CourseLabelTagModel> tags) {
        this.tags = tags;
    }
}
