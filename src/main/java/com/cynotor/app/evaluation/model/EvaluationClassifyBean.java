/*
 * Wraps an EvaluationClassifyModel as the data payload of a ResponseBean subclass; getData returns
 * null until setData stores a value.
 */
package com.cynotor.app.evaluation.model;

import com.cynotor.app.model.ResponseBean;

/**
 *
 * @description 评测类型
 */

public class EvaluationClassifyBean extends ResponseBean {

    private EvaluationClassifyModel data;


    public EvaluationClassifyModel getData() {
        return data;
    }

    public void setData(EvaluationClassifyModel data) {
        this.data = data;
    }
}
