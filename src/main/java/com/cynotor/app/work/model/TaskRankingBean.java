/*
 * Adds a list of TaskRankingModel, held as data, to what ResponseBean carries. The list is null
 * until setData is called.
 */
package com.cynotor.app.work.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

public class TaskRankingBean extends ResponseBean {

    private List<TaskRankingModel> data;

    public List<TaskRankingModel> getData() {
        return data;
    }

    public void setData(List<TaskRankingModel> data) {
        this.data = data;
    }
}
