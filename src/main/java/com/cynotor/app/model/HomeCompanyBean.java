/*
 * Maps the company block of the home page: the inherited ResponseBean part plus a DataBean with
 * four independent lists: company videos, logo image addresses, notices and news. Each list stays
 * null until set, so each section needs its own null check.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 首页企业数据：企业视频、logo、公告和新闻
 */
public class HomeCompanyBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Items are CompanyCourseItemBean, a different type from the CourseItemBean rows in
         * ResCompanyVideo.
         */
        private List<CompanyCourseItemBean> video_company;
        /**
         * Plain strings, one per logo, with no wrapper object.
         */
        private List<String> logo;
        private List<NoticesBean> notices;
        private List<CompanyNewsBean> companyNews;

        public List<CompanyCourseItemBean> getVideo_company() {
            return video_company;
        }

        public void setVideo_company(List<CompanyCourseItemBean> video_company) {
            this.video_company = video_company;
        }

        public List<String> getLogo() {
            return logo;
        }

        public void setLogo(List<String> logo) {
            this.logo = logo;
        }

        public List<NoticesBean> getNotices() {
            return notices;
        }

        public void setNotices(List<NoticesBean> notices) {
            this.notices = notices;
        }

        public List<CompanyNewsBean> getCompanyNews() {
            return companyNews;
        }

        public void setCompanyNews(List<CompanyNewsBean> companyNews) {
            this.companyNews = companyNews;
        }
    }
}
