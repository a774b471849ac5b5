/*
 * One page of evaluation types plus the total page count.
 */
package com.cynotor.app.evaluation.model;

import java.util.List;

/**
 *
 * @description 测评类型，一页（maxPage 为总页数）
 */
public class EvaluationClassifyModel {
    /**
     * Text, so callers parse it before comparing it with the current page.
     */
    private String maxPage;
    private List<EvaluationClassifyInfo> data;

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public List<EvaluationClassifyInfo> getData() {
        return data;
    }

    public void setData(List<EvaluationClassifyInfo> data) {
        this.data = data;
    }
}
