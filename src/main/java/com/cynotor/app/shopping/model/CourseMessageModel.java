/*
 * Describes one course message as a multi-item list entry: sender and receiver identity, message
 * and link ids, read state, course count and a nested course object. getItemType maps
 * message_users_type to a view type, so an adapter can choose a layout for sent versus received
 * messages. Three flag getters replace an empty stored value with a default and write it back into
 * the field, so after the first read the field itself holds the default.
 */
package com.cynotor.app.shopping.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cynotor.app.utils.CheckUtils;

public class CourseMessageModel implements MultiItemEntity {
    private String order_lists_id;
    private String send_user_id;
    private String send_phone;
    private String send_username;
    private String send_avatar;
    private String messages_created_at;
    private String message_id;
    private String message_title;
    private String message_users_id;
    private String read_type;
    private String message_users_type;
    private String course_num;
    private String is_allot_user;//是否分配用户
    private String is_buy_course;//是否购买过课程
    private String is_admin;//是否管理员
    private String receiver_user_id;
    private String receiver_phone;
    private String receiver_username;
    private String receiver_avatar;
    /**
     * Nested course object, returned as stored and null when it was never set.
     */
    private CourseMessageInfoModel course;


    @Override
    public int getItemType() {
        // The default 0 covers null, empty and unrecognized values; for example "receiver" gives
        // 1, while "send" and "other" both give 0.
        int type = 0;
        // Null is mapped to "" because switching on a null String throws NullPointerException.
        switch (message_users_type == null ? "" : message_users_type) {
            case "send":
                type = 0; //课程发送者消息。消息发送。
                break;
            case "receiver":
                type = 1;//课程接收者消息。
                break;
        }

        return type;
    }

    public String getCourse_num() {
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_users_id() {
        return message_users_id;
    }

    public void setMessage_users_id(String message_users_id) {
        this.message_users_id = message_users_id;
    }


    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getRead_type() {
        return read_type;
    }

    public void setRead_type(String read_type) {
        this.read_type = read_type;
    }

    public String getIs_allot_user() {
        // An empty value is replaced by "" and stored, so callers can compare the result without a
        // null check; for example, null becomes "".
        if (CheckUtils.isEmpty(is_allot_user)) {
            is_allot_user = "";
        }
        return is_allot_user;
    }

    public void setIs_allot_user(String is_allot_user) {
        this.is_allot_user = is_allot_user;
    }

    public String getIs_buy_course() {
        // Same normalization as is_allot_user: an empty value becomes "" and is stored.
        if (CheckUtils.isEmpty(is_buy_course)) {
            is_buy_course = "";
        }
        return is_buy_course;
    }

    public void setIs_buy_course(String is_buy_course) {
        this.is_buy_course = is_buy_course;
    }

    public String getIs_admin() {
        // Unlike the other flags, an empty value defaults to "0" instead of ""; for example, null
        // becomes "0" and stays in the field.
        if (CheckUtils.isEmpty(is_admin)) {
            is_admin = "0";
        }
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getMessage_users_type() {
        return message_users_type;
    }

    public void setMessage_users_type(String message_users_type) {
        this.message_users_type = message_users_type;
    }

    public String getMessages_created_at() {
        return messages_created_at;
    }

    public void setMessages_created_at(String messages_created_at) {
        this.messages_created_at = messages_created_at;
    }

    public CourseMessageInfoModel getCourse() {
        return course;
    }

    public void setCourse(CourseMessageInfoModel course) {
        this.course = course;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getSend_phone() {
        return send_phone;
    }

    public void setSend_phone(String send_phone) {
        this.send_phone = send_phone;
    }

    public String getSend_username() {
        return send_username;
    }

    public void setSend_username(String send_username) {
        this.send_username = send_username;
    }

    public String getSend_avatar() {
        return send_avatar;
    }

    public void setSend_avatar(String send_avatar) {
        this.send_avatar = send_avatar;
    }

    public String getReceiver_user_id() {
        return receiver_user_id;
    }

    public void setReceiver_user_id(String receiver_user_id) {
        this.receiver_user_id = receiver_user_id;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public String getReceiver_username() {
        return receiver_username;
    }

    public void setReceiver_username(String receiver_username) {
        this.receiver_username = receiver_username;
    }

    public String getReceiver_avatar() {
        return receiver_avatar;
    }

    public void setReceiver_avatar(String receiver_avatar) {
        this.receiver_avatar = receiver_avatar;
    }

    public String getOrder_lists_id() {
        return order_lists_id;
    }

    public void setOrder_lists_id(String order_lists_id) {
        this.order_lists_id = order_lists_id;
    }
}
