/*
 * Maps a ranking response with three course lists, hot, news and excellent, each holding
 * CourseBean items with only a title and a cover. Each list is set on its own and stays null if
 * the response lacks it, so check each before use.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 排行榜：热门、新课、精品，各取前几名
 */
public class TopCourseListBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * How many entries each list holds is up to the response; nothing here trims or pads the
         * lists.
         */
        private List<CourseBean> hot;
        private List<CourseBean> news;
        private List<CourseBean> excellent;

        public List<CourseBean> getHot() {
            return hot;
        }

        public void setHot(List<CourseBean> hot) {
            this.hot = hot;
        }

        public List<CourseBean> getNews() {
            return news;
        }

        public void setNews(List<CourseBean> news) {
            this.news = news;
        }

        public List<CourseBean> getExcellent() {
            return excellent;
        }

        public void setExcellent(List<CourseBean> excellent) {
            this.excellent = excellent;
        }

        /**
         * Minimal ranking entry with no id or counts, only a title and a cover.
         */
        public static class CourseBean {
            private String title;
            private String cover;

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
        }
    }
}
