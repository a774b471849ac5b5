/*
 * Holds one page of course messages: the data list plus paging values such as total, per-page
 * size, current and last page, neighbour page URLs and range bounds, all stored as strings.
 * Accessors exist only for last_page, maxPage and the data list.
 */
package com.cynotor.app.shopping.model;

import java.util.List;

public class CourseMessageInfo {
    private String total;
    private String per_page;
    private String page;
    private String maxPage;
    private String current_page;
    private String last_page;
    private String next_page_url;
    private String prev_page_url;
    private String from;
    private String to;
    private String path;
    private List<CourseMessageModel> data;

    public String getLast_page() {
        return last_page;
    }

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }

    public List<CourseMessageModel> getData() {
        return data;
    }

    public void setData(List<CourseMessageModel> data) {
        this.data = data;
    }

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }
}
