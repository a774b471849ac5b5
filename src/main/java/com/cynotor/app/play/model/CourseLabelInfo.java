/*
 * One page of category course results: paging values kept as strings, plus the page's list of
 * CourseLabelModel items.
 */
package com.cynotor.app.play.model;

import java.util.List;

/**
 * 课程分类列表的分页数据
 */
public class CourseLabelInfo {
    /**
     * maxPage and last_page are both strings, so parse them before comparing with a page number.
     */
    private String maxPage;
    private String last_page;
    private List<CourseLabelModel> data;

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    public String getLast_page() {
        return last_page;
    }

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }

    public List<CourseLabelModel> getData() {
        return data;
    }

    public void setData(List<CourseLabelModel> data) {
        this.data = data;
    }
}
