/*
 * Holds two lists of TaskRankDetailModel under the names on_rank and un_rank, with plain getters
 * and setters. Each list stays null until its setter is called.
 */
package com.cynotor.app.work.model;

import java.util.List;

public class TaskRankDetailInfo {
    private List<TaskRankDetailModel> on_rank;
    private List<TaskRankDetailModel> un_rank;

    public List<TaskRankDetailModel> getOn_rank() {
        return on_rank;
    }

    public void setOn_rank(List<TaskRankDetailModel> on_rank) {
        this.on_rank = on_rank;
    }

    public List<TaskRankDetailModel> getUn_rank() {
        return un_rank;
    }

    public void setUn_rank(List<TaskRankDetailModel> un_rank) {
        this.un_rank = un_rank;
    }

}
