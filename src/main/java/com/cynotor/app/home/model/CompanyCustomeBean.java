/*
 * Response model for the company's custom home page, with the data object next to the fields
 * inherited from ResponseBean.
 */
package com.cynotor.app.home.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 企业自定义首页：轮播图、是否自定义（"1" 显示企业名）、企业名及其字体颜色
 */
public class CompanyCustomeBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Banner image entries come as a list of strings; the field has no initial value, so it
         * stays null until set.
         */
        private List<String> banner_data;
        /**
         * The flag is a string, so the check for "1" is a text comparison.
         */
        private String is_custom_banner;
        private String company_name;
        /**
         * The colour is kept as text in the form the server sends, not as a parsed colour int.
         */
        private String logo_font_color;

        public List<String> getBanner_data() {
            return banner_data;
        }

        public void setBanner_data(List<String> banner_data) {
            this.banner_data = banner_data;
        }

        public String getIs_custom_banner() {
            return is_custom_banner;
        }

        public void setIs_custom_banner(String is_custom_banner) {
            this.is_custom_banner = is_custom_banner;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getLogo_font_color() {
            return logo_font_color;
        }

        public void setLogo_font_color(String logo_font_color) {
            this.logo_font_color = logo_font_color;
        }
    }
}
