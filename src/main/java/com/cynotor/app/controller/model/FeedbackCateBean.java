/*
 * Response that adds one string array of category names to ResponseBean's shared fields.
 */
package com.cynotor.app.controller.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 意见反馈的类型列表：data 为类型名
 */
public class FeedbackCateBean extends ResponseBean {
    private String[] data;

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }
}
