/*
 * A response type whose data field holds one InterviewsDetailInfo, the same model the interview
 * fragments receive in their arguments.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 访谈详情
 */
public class InterviewsDetailBean extends ResponseBean {

    private InterviewsDetailInfo data;

    public InterviewsDetailInfo getData() {
        return data;
    }

    public void setData(InterviewsDetailInfo data) {
        this.data = data;
    }
}
