/*
 * One page of issued team evaluations plus the total page count, both as received.
 */
package com.cynotor.app.evaluation.model;

import java.util.List;

/**
 *
 * @description 下发的团队测评，一页（maxPage 为总页数）
 */
public class IssueModel {
    private String maxPage;
    private List<IssueInfo> data;

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public List<IssueInfo> getData() {
        return data;
    }

    public void setData(List<IssueInfo> data) {
        this.data = data;
    }
}
