/*
 * One page of entries plus page-count values, all held without conversion.
 */
package com.cynotor.app.controller.model;

import java.util.List;

/**
 * 企业风采列表的一页：data 为本页的风采，last_page/maxPage 为总页数
 */
public class MienListModel {
    private List<MienListInfo> data;
    /**
     * Two page-count fields are kept as strings side by side; nothing here reconciles them, so
     * callers decide which one to read.
     */
    private String last_page;
    private String maxPage;

    public List<MienListInfo> getData() {
        return data;
    }

    public void setData(List<MienListInfo> data) {
        this.data = data;
    }

    public String getLast_page() {
        return last_page;
    }

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }
}
