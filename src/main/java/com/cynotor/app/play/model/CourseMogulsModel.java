/*
 * Pairs an image address with the address it links to for one featured article; both are plain
 * strings set through the setters.
 */
package com.cynotor.app.play.model;

/**
 * 大咖说（管理精选）：图片和文章链接
 */
public class CourseMogulsModel {
    private String image_url;
    private String url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
