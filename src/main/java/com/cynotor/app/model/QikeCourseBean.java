/*
 * Wraps a ResponseBean whose data payload holds three lists: heat and referral course items plus
 * video_platform banners.
 */
package com.cynotor.app.model;

import java.util.List;

public class QikeCourseBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each list is null until set; heat and referral share the CourseItemBean element type, so
     * code that handles one can handle the other, while video_platform holds Banner elements
     * instead.
     */
    public static class DataBean {
        private List<CourseItemBean> heat;
        private List<CourseItemBean> referral;
        private List<Banner> video_platform;

        public List<Banner> getVideo_platform() {
            return video_platform;
        }

        public void setVideo_platform(List<Banner> video_platform) {
            this.video_platform = video_platform;
        }

        public List<CourseItemBean> getHeat() {
            return heat;
        }

        public void setHeat(List<CourseItemBean> heat) {
            this.heat = heat;
        }

        public List<CourseItemBean> getReferral() {
            return referral;
        }

        public void setReferral(List<CourseItemBean> referral) {
            this.referral = referral;
        }
    }
}
