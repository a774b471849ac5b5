/*
 * Holds one page of help questions. last_page is a String and must be parsed before it is compared
 * with an int page number, and data is null until set.
 */
package com.cynotor.app.mine.model;

import java.util.List;

/**
 * 帮助支持列表的一页（/api/v1/support-lists）
 */
public class HelpAndSupprotInfo {
    private String last_page;
    private List<HelpAndSupprotModel> data;

    public String getLast_page() {
        return last_page;
    }

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }

    public List<HelpAndSupprotModel> getData() {
        return data;
    }

    public void setData(List<HelpAndSupprotModel> data) {
        this.data = data;
    }
}
