/*
 * Maps the current user's live broadcast: the inherited ResponseBean part plus one DataBean with
 * the broadcast id, its status, who added it, its address and its room. Every field is text and
 * stays null until set.
 */
package com.cynotor.app.model;

/**
 * 当前用户的直播信息
 */
public class LiveInfoBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String live_id;
        /**
         * Compare by value, for example "1".equals(live_status), which is false for null as well
         * as for any other value.
         */
        private String live_status; // "1" 直播中
        private String live_add_by;
        private String url;
        private String room;

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getLive_status() {
            return live_status;
        }

        public void setLive_status(String live_status) {
            this.live_status = live_status;
        }

        public String getLive_add_by() {
            return live_add_by;
        }

        public void setLive_add_by(String live_add_by) {
            this.live_add_by = live_add_by;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }
    }
}
