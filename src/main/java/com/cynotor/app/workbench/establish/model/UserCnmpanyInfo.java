/*
 * Plain holder for one page of records; last_page is a String, so paging code has to parse it
 * before comparing it with a page number.
 */
package com.cynotor.app.workbench.establish.model;

import java.util.List;

/**
 * 入团申请列表的一页：data 为记录，last_page 为总页数
 */
public class UserCnmpanyInfo {
    private List<UserCnmpanyModel> data;
    private String last_page;

    public List<UserCnmpanyModel> getData() {
        return data;
    }

    public void setData(List<UserCnmpanyModel> data) {
        this.data = data;
    }

    public String getLast_page() {
        return last_page;
    }

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }
}
