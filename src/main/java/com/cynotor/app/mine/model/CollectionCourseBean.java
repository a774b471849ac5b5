/*
 * Wraps one CollectionCourseInfo payload in the shared ResponseBean envelope and exposes it
 * through a plain getter and setter.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 收藏课程实体类
 */
public class CollectionCourseBean extends ResponseBean {
    private CollectionCourseInfo data;

    public CollectionCourseInfo getData() {
        return data;
    }

    public void setData(CollectionCourseInfo data) {
        this.data = data;
    }
}
