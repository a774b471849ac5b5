/*
 * Serializable holder for the two image addresses of a company's custom startup screen, kept as
 * plain strings with no checks.
 */
package com.cynotor.app.controller.model;

import java.io.Serializable;

/**
 * 企业定制的启动图：logo 和广告图
 */
public class CompanyStartImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String logo;
    private String ad_image;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAd_image() {
        return ad_image;
    }

    public void setAd_image(String ad_image) {
        this.ad_image = ad_image;
    }
}
