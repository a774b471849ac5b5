/*
 * Wraps a ResponseBean whose data is a bare list of course items, null until setData stores it.
 */
package com.cynotor.app.model;

import java.util.List;

public class ReqCourseListBean extends ResponseBean {

    private List<CourseItemBean> data;

    public List<CourseItemBean> getData() {
        return data;
    }

    public void setData(List<CourseItemBean> data) {
        this.data = data;
    }
}
