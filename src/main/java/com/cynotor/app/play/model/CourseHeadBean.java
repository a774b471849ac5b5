/*
 * A response type whose data field holds a CourseHeadInfo, added to what it inherits from
 * ResponseBean.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;

public class CourseHeadBean extends ResponseBean {
    private CourseHeadInfo data;

    public CourseHeadInfo getData() {
        return data;
    }

    public void setData(CourseHeadInfo data) {
        this.data = data;
    }
}
