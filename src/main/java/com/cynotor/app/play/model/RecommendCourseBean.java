/*
 * A response type whose data field holds a RecommendCourseInfo, added to what ResponseBean
 * provides.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;

public class RecommendCourseBean extends ResponseBean {
    private RecommendCourseInfo data;

    public RecommendCourseInfo getData() {
        return data;
    }

    public void setData(RecommendCourseInfo data) {
        this.data = data;
    }
}
