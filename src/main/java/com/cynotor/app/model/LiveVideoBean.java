/*
 * Extends ResponseBean with a payload for a live session's video. The payload nests host details,
 * a recorded replay and an untyped list of stream URLs. The outer class, the payload and both
 * nested types implement Serializable, so the whole graph can be written as one object. All
 * accessors only copy references and supply no defaults. Callers must check for null at each
 * level, payload, anchor and record, before reading deeper fields.
 */
package com.cynotor.app.model;

import java.io.Serializable;
import java.util.List;

public class LiveVideoBean extends ResponseBean implements Serializable {


    /**
     * A fixed ID keeps serialized instances readable after compatible field changes. Changing the
     * ID makes streams written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 4025679061235870259L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 7613214281798690293L;

        private AnchorBean anchor;

        private LiveRecordBean live_record;
        /**
         * The element type is unspecified, so callers must check or cast each element. Every
         * element must also be Serializable for the payload to serialize.
         */
        private List<?> live_url;

        public AnchorBean getAnchor() {
            return anchor;
        }

        public void setAnchor(AnchorBean anchor) {
            this.anchor = anchor;
        }

        public LiveRecordBean getLive_record() {
            return live_record;
        }

        public void setLive_record(LiveRecordBean live_record) {
            this.live_record = live_record;
        }

        public List<?> getLive_url() {
            return live_url;
        }

        public void setLive_url(List<?> live_url) {
            this.live_url = live_url;
        }

        /**
         * Recorded replay of the session. It has no explicit serialVersionUID, so the JVM computes
         * one from the class structure, and any field change alters it.
         */
        public static class LiveRecordBean implements Serializable {
            private String video_url;
            /**
             * The start, end and creation times are kept as text. No parsing or check that the
             * start comes before the end is done here.
             */
            private String video_start_time;
            private String video_end_time;
            private String created_at;

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_start_time() {
                return video_start_time;
            }

            public void setVideo_start_time(String video_start_time) {
                this.video_start_time = video_start_time;
            }

            public String getVideo_end_time() {
                return video_end_time;
            }

            public void setVideo_end_time(String video_end_time) {
                this.video_end_time = video_end_time;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }

        /**
         * Host of the broadcast, with the room and an online audience count.
         */
        public static class AnchorBean implements Serializable {


            private static final long serialVersionUID = 2973021047110704326L;
            private String live_id;
            private String user_id;
            /**
             * The audience count is a String, so it must be parsed before any arithmetic.
             */
            private String online_number;
            /**
             * time_date and time are two separate text fields, with no relation between them
             * enforced here.
             */
            private String time_date;
            private String time;
            private String avatar;
            private String user_name;
            private String position;
            private String room;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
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

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getOnline_number() {
                return online_number;
            }

            public void setOnline_number(String online_number) {
                this.online_number = online_number;
            }

            public String getTime_date() {
                return time_date;
            }

            public void setTime_date(String time_date) {
                this.time_date = time_date;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
