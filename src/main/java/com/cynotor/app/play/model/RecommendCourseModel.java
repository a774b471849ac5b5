/*
 * A recommended-course row that mixes camelCase fields (courseListsTitle, authorName,
 * authorPosition) with snake_case ones (course_num, study_num). A name-based mapper reads each key
 * spelled exactly as its field, so the spellings must match the response.
 */
package com.cynotor.app.play.model;

/**
 * 推荐课程列表项
 */
public class RecommendCourseModel {
    /**
     * The identifier is id, not course_lists_id, so code moving between this row and the category
     * rows must map it.
     */
    private String id;
    private String courseListsTitle;
    private String course_num;
    private String study_num;
    private String cover;
    private String authorName;
    private String authorPosition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseListsTitle() {
        return courseListsTitle;
    }

    public void setCourseListsTitle(String courseListsTitle) {
        this.courseListsTitle = courseListsTitle;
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

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorPosition() {
        return authorPosition;
    }

    public void setAuthorPosition(String authorPosition) {
        this.authorPosition = authorPosition;
    }
}
