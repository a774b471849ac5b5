/*
 * Response wrapper extending ResponseBean whose data field carries the course detail payload as a
 * CourseDetailModel.
 */
package com.cynotor.app.shopping.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 文件说明：课程详情
 */
public class CourseDetailBean extends ResponseBean {

    private CourseDetailModel data;//响应json

    public CourseDetailModel getData() {
        return data;
    }

    public void setData(CourseDetailModel data) {
        this.data = data;
    }
}
