/*
 * Response wrapper extending ResponseBean whose data field carries a page of course messages as
 * CourseMessageInfo.
 */
package com.cynotor.app.shopping.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 文件说明：课程消息
 */
public class CourseMessageBean extends ResponseBean {

    private CourseMessageInfo data;//响应json

    public CourseMessageInfo getData() {
        return data;
    }

    public void setData(CourseMessageInfo data) {
        this.data = data;
    }
}
