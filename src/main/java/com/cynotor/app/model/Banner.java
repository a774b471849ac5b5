/*
 * Holds one carousel slide: the image and background image to show, plus where a tap should lead.
 * category decides which target field applies, so read it before using course_id or acitivity.
 */
package com.cynotor.app.model;

/**
 * 轮播图：category 1 跳课程（course_id），2 跳活动页（acitivity 为链接）
 */
public class Banner {
    private String img;
    private String bg_img; // 背景图
    /**
     * A plain int, so a slide whose category was never set reads 0, which is neither of the two
     * target kinds.
     */
    private int category;
    private String course_id;
    private String acitivity;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getAcitivity() {
        return acitivity;
    }

    public void setAcitivity(String acitivity) {
        this.acitivity = acitivity;
    }
}
