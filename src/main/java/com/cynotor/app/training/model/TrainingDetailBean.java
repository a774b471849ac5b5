/*
 * Only wraps the payload: every detail field lives in TrainingDetailInfo, and getData returns null
 * until data is set.
 */
package com.cynotor.app.training.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 培训任务详情（员工自己的 / 管理员查看某员工的）
 */
public class TrainingDetailBean extends ResponseBean {
    private TrainingDetailInfo data;

    public TrainingDetailInfo getData() {
        return data;
    }

    public void setData(TrainingDetailInfo data) {
        this.data = data;
    }
}
