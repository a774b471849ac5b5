/*
 * One course line, shared by the order preview, the finished-order detail and the order-list
 * replies. price is a string, so any sum needs parsing first.
 */
package com.cynotor.app.pay.model;

/**
 * 订单里的一门课程：标题、封面、价格
 */
public class OrderCourseBean {
    private String title;
    private String cover;
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
