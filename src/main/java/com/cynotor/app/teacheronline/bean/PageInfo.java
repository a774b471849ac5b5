/*
 * Generic page holder, extended by each paged response's DataBeanX, which binds T to its own item
 * type.
 */
package com.cynotor.app.teacheronline.bean;

import java.util.List;

/**
 * 分页列表的 data：总页数 last_page（"0" 表示没有数据）和当前页的条目
 */
public class PageInfo<T> {
    /**
     * Text, not a number, so it must be parsed before it is compared with a page index.
     */
    private String last_page;
    private List<T> data;

    public String getLast_page() { return last_page; }

    public void setLast_page(String last_page) { this.last_page = last_page; }

    public List<T> getData() { return data; }

    public void setData(List<T> data) { this.data = data; }
}
