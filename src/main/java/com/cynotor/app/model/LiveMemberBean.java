/*
 * Maps the response for joining a live room: the inherited ResponseBean part plus a DataBean
 * holding a list of play addresses and an AnchorBean that describes the broadcaster and the room.
 * The anchor is reached through getData().getAnchor(), and both levels are null until set.
 */
package com.cynotor.app.model;

import java.util.List;

/**
 * 进入直播间（/api/v1/live-play）：播放地址和主播
 */
public class LiveMemberBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Several play addresses may be present; a caller taking the first must check that the
         * list is non-empty, because get(0) on an empty list throws IndexOutOfBoundsException.
         */
        private List<String> live_url;
        private AnchorBean anchor;

        public List<String> getLive_url() {
            return live_url;
        }

        public void setLive_url(List<String> live_url) {
            this.live_url = live_url;
        }

        public AnchorBean getAnchor() {
            return anchor;
        }

        public void setAnchor(AnchorBean anchor) {
            this.anchor = anchor;
        }

        /**
         * Repeats live_id and room, as in LiveInfoBean and CreateLiveBean, and adds whether the
         * room is closed plus the broadcaster's avatar, name and position.
         */
        public static class AnchorBean {
            private String live_id;
            private String room;
            /**
             * Text; test it with "1".equals(is_close), which is false when the flag is null.
             */
            private String is_close; // "1" 已关闭
            private String avatar;
            private String user_name;
            private String position;

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }

            public String getIs_close() {
                return is_close;
            }

            public void setIs_close(String is_close) {
                this.is_close = is_close;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }
    }
}
