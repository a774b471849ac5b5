/*
 * Response wrapper extending ResponseBean whose data field carries the courses in a user's order
 * as CoursesListsInfo.
 */
package com.cynotor.app.shopping.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 文件说明：用户订单中课程列表
 */
public class OrderCoursesListsBean extends ResponseBean {

    private CoursesListsInfo data;//响应json

    public CoursesListsInfo getData() {
        return data;
    }

    public void setData(CoursesListsInfo data) {
        this.data = data;
    }
}
