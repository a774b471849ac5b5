/*
 * A response type whose data field holds a CourseLabelInfo, added to what it inherits from
 * ResponseBean.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;

public class CourseLabelBean extends ResponseBean {
    private CourseLabelInfo data;
    public CourseLabelInfo getData() {
        return data;
    }

    public void setData(CourseLabelInfo data) {
        this.data = data;
    }
}
