/*
 * Holds the detail of one course package: introduction texts, an image with its size, and three
 * flags about the viewer and the company. Every value is a string, including width, height and the
 * flags. Layout code must parse the size, and flags are compared as text.
 */
package com.cynotor.app.shopping.model;

/**
 * 课程商城 - 套餐详情
 */
public class CourseDetailModel {
    private String pack_introduce; // 套餐介绍
    private String crowd_introduce; // 适合人群
    /**
     * The image size comes separately as strings and needs parsing before layout use, e.g. "750"
     * to 750. Integer.parseInt throws on null or non-numeric text.
     */
    private String image_url;
    private String image_size_width;
    private String image_size_height;
    private String is_admin; // 1 管理员
    /**
     * The sense is inverted: "1" means not yet bought, so a check for "bought" compares with "0".
     */
    private String is_buy_course; // 1 企业尚未购买该套餐，0 已购买
    private String is_allot_user; // 1 已分配给我

    public String getPack_introduce() {
        return pack_introduce;
    }

    public void setPack_introduce(String pack_introduce) {
        this.pack_introduce = pack_introduce;
    }

    public String getCrowd_introduce() {
        return crowd_introduce;
    }

    public void setCrowd_introduce(String crowd_introduce) {
        this.crowd_introduce = crowd_introduce;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_size_width() {
        return image_size_width;
    }

    public void setImage_size_width(String image_size_width) {
        this.image_size_width = image_size_width;
    }

    public String getImage_size_height() {
        return image_size_height;
    }

    public void setImage_size_height(String image_size_height) {
        this.image_size_height = image_size_height;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getIs_buy_course() {
        return is_buy_course;
    }

    public void setIs_buy_course(String is_buy_course) {
        this.is_buy_course = is_buy_course;
    }

    public String getIs_allot_user() {
        return is_allot_user;
    }

    public void setIs_allot_user(String is_allot_user) {
        this.is_allot_user = is_allot_user;
    }
}
