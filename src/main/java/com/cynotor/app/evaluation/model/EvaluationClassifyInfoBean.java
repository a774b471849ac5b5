/*
 * Carries an EvaluationClassifyInfoModel as the data payload of a ResponseBean subclass; getData
 * returns null until setData is called.
 */
package com.cynotor.app.evaluation.model;

import com.cynotor.app.model.ResponseBean;

public class EvaluationClassifyInfoBean extends ResponseBean{

    private EvaluationClassifyInfoModel data;

    public EvaluationClassifyInfoModel getData() {
        return data;
    }

    public void setData(EvaluationClassifyInfoModel data) {
        this.data = data;
    }

}
