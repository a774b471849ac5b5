/*
 * Response bean for the paged clock-in record list. The outer data holds the page count and a
 * nested list of records. Each record has its type, late and early-leave flags, person, time and
 * place. Every value is a string, so checks compare text, such as "1".equals(getType()).
 */
package com.cynotor.app.clockIn.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 打卡记录列表（/api/v1/clocks-lists，分页）：type "1" 上班，"2" 下班，"3" 外勤 / 缺卡，clock_title 为备注栏的文字。
 */
public class ClockInListBean extends ResponseBean {
    /**
     * Mirrors the response's data.data nesting, and the field names follow the response keys, so
     * keep them as they are when editing.
     */
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public void setData(DataBeanX data) { this.data = data; }

    public static class DataBeanX {
        /**
         * The highest page number the server reports for this list.
         */
        private int maxPage;
        private List<DataBean> data;

        public int getMaxPage() { return maxPage; }

        public void setMaxPage(int maxPage) { this.maxPage = maxPage; }

        public List<DataBean> getData() { return data; }

        public void setData(List<DataBean> data) { this.data = data; }

        public static class DataBean {
            /**
             * type_name is the server's display label for the same type code.
             */
            private String type;
            private String type_name;
            /**
             * Lateness and early-leave flags, kept as the server's strings.
             */
            private String is_late;
            private String is_retreat;
            private String nickname;
            private String position;
            /**
             * Creation time as the server formats it; nothing here parses it.
             */
            private String created_at;
            private String location;
            private String clock_title;

            public String getType() { return type; }

            public void setType(String type) { this.type = type; }

            public String getType_name() { return type_name; }

            public void setType_name(String type_name) { this.type_name = type_name; }

            public String getIs_late() { return is_late; }

            public void setIs_late(String is_late) { this.is_late = is_late; }

            public String getIs_retreat() { return is_retreat; }

            public void setIs_retreat(String is_retreat) { this.is_retreat = is_retreat; }

            public String getNickname() { return nickname; }

            public void setNickname(String nickname) { this.nickname = nickname; }

            public String getPosition() { return position; }

            public void setPosition(String position) { this.position = position; }

            public String getCreated_at() { return created_at; }

            public void setCreated_at(String created_at) { this.created_at = created_at; }

            public String getLocation() { return location; }

            public void setLocation(String location) { this.location = location; }

            public String getClock_title() { return clock_title; }

            public void setClock_title(String clock_title) { this.clock_title = clock_title; }
        }
    }
}
