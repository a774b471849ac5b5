/*
 * Wraps a ResponseBean around one CourseVideoInfo payload, stored and returned as the same
 * reference.
 */
package com.cynotor.app.model;

public class ResCourseVideoInfo extends ResponseBean {

    private CourseVideoInfo data;

    public CourseVideoInfo getData() {
        return data;
    }

    public void setData(CourseVideoInfo data) {
        this.data = data;
    }
}
