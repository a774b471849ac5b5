/*
 * Response wrapper extending ResponseBean whose data field carries the purchased package payload
 * as CoursePackageInfo.
 */
package com.cynotor.app.shopping.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 文件说明：已购套餐
 */
public class CoursePackageBean extends ResponseBean {

    private CoursePackageInfo data;//响应json

    public CoursePackageInfo getData() {
        return data;
    }

    public void setData(CoursePackageInfo data) {
        this.data = data;
    }
}
