/*
 * Response bean for a day's clock-in page: person fields plus up and down records. The two records
 * share ClockBean and differ only in their late or early-leave flag. Its DataBean also serves as
 * ClockInDetailsModel, so any field added there appears in the detail model too. All values are
 * strings and are compared as text.
 */
package com.cynotor.app.clockIn.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 打卡首页 / 某人某天的打卡详情（/api/v1/clock-index）：个人信息和当天的上班、下班两条打卡（没打卡时为空）。
 * status："1" 正常，"2" 外勤；is_late / is_retreat："1" 迟到 / 早退。
 */
public class ClockIndexModel extends ResponseBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String position;
        /**
         * The date as the server's string; it is not parsed here.
         */
        private String date;
        /**
         * up and down stay null when that clock-in has not happened, so callers must check before
         * reading them.
         */
        private UpBean up;
        private DownBean down;

        public String getAvatar() { return avatar; }

        public void setAvatar(String avatar) { this.avatar = avatar; }

        public String getNickname() { return nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getPosition() { return position; }

        public void setPosition(String position) { this.position = position; }

        public String getDate() { return date; }

        public void setDate(String date) { this.date = date; }

        public UpBean getUp() { return up; }

        public void setUp(UpBean up) { this.up = up; }

        public DownBean getDown() { return down; }

        public void setDown(DownBean down) { this.down = down; }

        /** 一条打卡记录共有的内容 */
        public static class ClockBean {
            /**
             * A status code as text, so compare with "1".equals(getStatus()) rather than parsing
             * it.
             */
            private String status;
            /**
             * Clock time and location are kept exactly as sent.
             */
            private String clock_time;
            private String location;
            private String description;
            /**
             * A picture address string, kept as sent.
             */
            private String image_url;

            public String getStatus() { return status; }

            public void setStatus(String status) { this.status = status; }

            public String getClock_time() { return clock_time; }

            public void setClock_time(String clock_time) { this.clock_time = clock_time; }

            public String getLocation() { return location; }

            public void setLocation(String location) { this.location = location; }

            public String getDescription() { return description; }

            public void setDescription(String description) { this.description = description; }

            public String getImage_url() { return image_url; }

            public void setImage_url(String image_url) { this.image_url = image_url; }
        }

        /** 上班打卡 */
        public static class UpBean extends ClockBean {
            /**
             * Only the up record carries is_late, and the down record has is_retreat instead, so
             * code working on a plain ClockBean can't read either flag.
             */
            private String is_late;

            public String getIs_late() { return is_late; }

            public void setIs_late(String is_late) { this.is_late = is_late; }
        }

        /** 下班打卡 */
        public static class DownBean extends ClockBean {
            private String is_retreat;

            public String getIs_retreat() { return is_retreat; }

            public void setIs_retreat(String is_retreat) { this.is_retreat = is_retreat; }
        }
    }
}
