/*
 * Maps the response to creating a live broadcast: the inherited ResponseBean part plus a DataBean
 * with the push address, the broadcast id and its room. live_id and room share their names with
 * fields in LiveInfoBean and LiveMemberBean.AnchorBean.
 */
package com.cynotor.app.model;

/**
 * 创建直播：推流地址和房间
 */
public class CreateLiveBean extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;
        private String live_id;
        private String room;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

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
    }
}
