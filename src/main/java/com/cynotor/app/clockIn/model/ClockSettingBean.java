/*
 * Response bean describing the next clock-in: which one it is, whether it would count as late or
 * early, the attendance point and its range, the working hours and the tip texts. Everything
 * arrives as strings, so the coordinates and range must be parsed into numbers before any distance
 * check.
 */
package com.cynotor.app.clockIn.model;

import com.cynotor.app.model.ResponseBean;

/**
 * 打卡设置（/api/v1/clock-setting）：下一次打卡是上班（clock_flag "0"）、下班（"1"）还是今天已打完（"2"），
 * 是否算迟到 / 早退，考勤点经纬度和范围（米，为空表示未加入考勤组），上下班时间和提示语。
 */
public class ClockSettingBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Compare as text, for example "2".equals(getClock_flag()) for a finished day.
         */
        private String clock_flag;
        private String clock_title;
        /**
         * Late and early-leave flags for the coming clock-in, kept as text.
         */
        private String is_late;
        private String is_retreat;
        /**
         * The range in meters as text, for example "300"; check for the empty not-in-group value
         * before parsing it.
         */
        private String punch_range;
        private String punch_longitude;
        private String punch_latitude;
        /**
         * Working times as the server formats them; they are not parsed here.
         */
        private String up_work_date;
        private String down_work_date;
        /**
         * Two tip objects of the same type, one for each case listed on TipBean; a field the
         * response leaves unset stays null.
         */
        private TipBean tip_data;
        private TipBean tip_data_be_out;

        public String getClock_flag() { return clock_flag; }

        public void setClock_flag(String clock_flag) { this.clock_flag = clock_flag; }

        public String getClock_title() { return clock_title; }

        public void setClock_title(String clock_title) { this.clock_title = clock_title; }

        public String getIs_late() { return is_late; }

        public void setIs_late(String is_late) { this.is_late = is_late; }

        public String getIs_retreat() { return is_retreat; }

        public void setIs_retreat(String is_retreat) { this.is_retreat = is_retreat; }

        public String getPunch_range() { return punch_range; }

        public void setPunch_range(String punch_range) { this.punch_range = punch_range; }

        public String getPunch_longitude() { return punch_longitude; }

        public void setPunch_longitude(String punch_longitude) { this.punch_longitude = punch_longitude; }

        public String getPunch_latitude() { return punch_latitude; }

        public void setPunch_latitude(String punch_latitude) { this.punch_latitude = punch_latitude; }

        public String getUp_work_date() { return up_work_date; }

        public void setUp_work_date(String up_work_date) { this.up_work_date = up_work_date; }

        public String getDown_work_date() { return down_work_date; }

        public void setDown_work_date(String down_work_date) { this.down_work_date = down_work_date; }

        public TipBean getTip_data() { return tip_data; }

        public void setTip_data(TipBean tip_data) { this.tip_data = tip_data; }

        public TipBean getTip_data_be_out() { return tip_data_be_out; }

        public void setTip_data_be_out(TipBean tip_data_be_out) { this.tip_data_be_out = tip_data_be_out; }

        /** 考勤 / 外勤打卡的提示语 */
        public static class TipBean {
            private String content;

            public String getContent() { return content; }

            public void setContent(String content) { this.content = content; }
        }
    }
}
