/*
 * Holds one page of courses in a purchase order: last_page as a string and the course list, with
 * no base-response wrapper.
 */
package com.cynotor.app.shopping.model;

import java.util.List;

/**
 * 采购订单里的课程（分页）
 */
public class CoursesListsInfo {
    private String last_page;
    private List<CoursesListsModel> data;

    public String getLast_page() {
        return last_page;
    }

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }

    public List<CoursesListsModel> getData() {
        return data;
    }

    public void setData(List<CoursesListsModel> data) {
        this.data = data;
    }
}
