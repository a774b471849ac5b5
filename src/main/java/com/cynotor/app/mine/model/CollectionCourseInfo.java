/*
 * Holds one page of favourite courses. Both page counts are Strings, so a caller must parse them
 * before comparing them with an int page number, and data stays null until set.
 */
package com.cynotor.app.mine.model;

import java.util.List;

/**
 * 收藏课程列表的一页：maxPage、last_page 为总页数
 */
public class CollectionCourseInfo {
    private String maxPage;
    private String last_page;
    private List<CollectionCourseModel> data;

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

    public List<CollectionCourseModel> getData() {
        return data;
    }

    public void setData(List<CollectionCourseModel> data) {
        this.data = data;
    }
}
