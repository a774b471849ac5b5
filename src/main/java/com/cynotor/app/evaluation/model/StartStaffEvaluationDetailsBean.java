/*
 * Wraps a StartStaffEvaluationDetailsModel as the data payload of a ResponseBean subclass; getData
 * returns null until setData stores a value.
 */
package com.cynotor.app.evaluation.model;

import com.cynotor.app.model.ResponseBean;

/**
 *
 * @description 团队下发详情
 */

public class StartStaffEvaluationDetailsBean extends ResponseBean {

    private StartStaffEvaluationDetailsModel data;

    public StartStaffEvaluationDetailsModel getData() {
        return data;
    }

    public void setData(StartStaffEvaluationDetailsModel data) {
        this.data = data;
    }
}
