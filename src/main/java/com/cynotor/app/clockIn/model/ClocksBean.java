/*
 * Holds one page of the attendance list as parsed from the response. The outer bean wraps a page
 * object, which carries the last page number and that page's rows, one row per person per day.
 * Each row nests a ClockBean whose up and down entries each pair a scheduled time with the actual
 * punch; the punch is null when the person did not clock in. Field names keep the response's
 * underscore form, such as last_page and user_id.
 */
package com.cynotor.app.clockIn.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 考勤统计（/api/v1/clocks，分页）：每人每天一行，含规定的上下班时间和当天的上班、下班打卡（没打卡时为空）。
 */
public class ClocksBean extends ResponseBean {
    /**
     * Page payload; it stays null until setData is called.
     */
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public void setData(DataBeanX data) { this.data = data; }

    /**
     * Page wrapper: last_page tells a pager where to stop, and data holds the rows of the page
     * that was requested.
     */
    public static class DataBeanX {
        /**
         * Number of the final page; a caller can compare it with the page it asked for to tell
         * whether more pages remain.
         */
        private int last_page;
        /**
         * Rows of this page; null unless set, so check it before iterating.
         */
        private List<DataBean> data;

        public int getLast_page() { return last_page; }

        public void setLast_page(int last_page) { this.last_page = last_page; }

        public List<DataBean> getData() { return data; }

        public void setData(List<DataBean> data) { this.data = data; }

        public static class DataBean {
            private String nickname;
            private String position;
            /**
             * Kept as the raw string received; nothing here parses or validates its format, and
             * the same goes for date.
             */
            private String time;
            private String avatar;
            private String user_id;
            private String date;
            /**
             * The day's on-duty and off-duty entries; see ClockBean.
             */
            private ClockBean clock;

            public String getNickname() { return nickname; }

            public void setNickname(String nickname) { this.nickname = nickname; }

            public String getPosition() { return position; }

            public void setPosition(String position) { this.position = position; }

            public String getTime() { return time; }

            public void setTime(String time) { this.time = time; }

            public String getAvatar() { return avatar; }

            public void setAvatar(String avatar) { this.avatar = avatar; }

            public String getUser_id() { return user_id; }

            public void setUser_id(String user_id) { this.user_id = user_id; }

            public String getDate() { return date; }

            public void setDate(String date) { this.date = date; }

            public ClockBean getClock() { return clock; }

            public void setClock(ClockBean clock) { this.clock = clock; }

            /** 当天的上班和下班 */
            public static class ClockBean {
                /**
                 * On-duty entry for the day, paired with down for off-duty.
                 */
                private WorkBean up;
                private WorkBean down;

                public WorkBean getUp() { return up; }

                public void setUp(WorkBean up) { this.up = up; }

                public WorkBean getDown() { return down; }

                public void setDown(WorkBean down) { this.down = down; }
            }

            /** 规定时间 time 和实际打卡 clock */
            public static class WorkBean {
                private String time;
                /**
                 * Actual punch for this entry; null when no punch was made, so read getClock()
                 * before touching its fields.
                 */
                private PunchBean clock;

                public String getTime() { return time; }

                public void setTime(String time) { this.time = time; }

                public PunchBean getClock() { return clock; }

                public void setClock(PunchBean clock) { this.clock = clock; }
            }

            /** 一次打卡：status "1" 正常，"2" 外勤 */
            public static class PunchBean {
                private String clock_time;
                /**
                 * Compared as a string: "1" is a normal punch and "2" is an out-of-office punch,
                 * so test with equals, not numeric parsing.
                 */
                private String status;
                /**
                 * Late and left-early flags stay as raw strings; nothing here converts them to
                 * booleans.
                 */
                private String is_late;
                private String is_retreat;

                public String getClock_time() { return clock_time; }

                public void setClock_time(String clock_time) { this.clock_time = clock_time; }

                public String getStatus() { return status; }

                public void setStatus(String status) { this.status = status; }

                public String getIs_late() { return is_late; }

                public void setIs_late(String is_late) { this.is_late = is_late; }

                public String getIs_retreat() { return is_retreat; }

                public void setIs_retreat(String is_retreat) { this.is_retreat = is_retreat; }
            }
        }
    }
}
