/*
 * Describes one task reminder as a multi-item list entry. It holds the message, the task's title,
 * description, type, video source and delete or complete flags, and sender and receiver identity.
 * getItemType maps message_users_type to one of four view types, so an adapter using this model
 * needs a layout for each of the values 0 to 3. Two task flag getters replace an empty stored
 * value with a default and write it back into the field, and the other getters return fields as
 * stored.
 */
package com.cynotor.app.shopping.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cynotor.app.utils.CheckUtils;

public class TaskRemindModel implements MultiItemEntity {

    private String message_id;
    private String message_title;
    private String message_content;
    private String message_users_id;
    private String read_type;
    private String message_users_type;
    private String task_id;
    private String task_is_delete;
    private String task_is_complete;
    private String task_title;
    private String task_desc;
    private String task_type;
    private String video_source;
    private String send_user_id;
    private String receiver_user_id;
    private String send_phone;
    private String receiver_phone;
    private String send_username;
    private String send_avatar;
    private String receiver_username;
    private String receiver_avatar;
    private String messages_created_at;
    /**
     * getIs_admin returns this as stored with no default, unlike CourseMessageModel.getIs_admin,
     * which supplies "0".
     */
    private String is_admin;

    @Override
    public int getItemType() {
        // The default 0 covers null, empty and unrecognized values, so "send" and an unknown value
        // such as "other" both give 0.
        int type = 0;
        // Null is mapped to "" because switching on a null String throws NullPointerException.
        switch (message_users_type == null ? "" : message_users_type) {
            case "send"://任务-发送者-消息发送
                type = 0;
                break;
            case "receiver"://任务-接收者-消息接收
                type = 1;
                break;
            // Unlike CourseMessageModel, which has two types, this mapping adds 2 for "handle" and
            // 3 for "message".
            case "handle"://任务-执行者
                type = 2;
                break;
            case "message"://仅用于消息；
                type = 3;
                break;
        }

        return type;
    }

    public String getMessage_title() {
        return message_title;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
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

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_is_delete() {
        // An empty value becomes "" and is stored, so callers can compare without a null check.
        if (CheckUtils.isEmpty(task_is_delete)) {
            task_is_delete = "";
        }
        return task_is_delete;
    }

    public void setTask_is_delete(String task_is_delete) {
        this.task_is_delete = task_is_delete;
    }

    public String getTask_is_complete() {
        // An empty value defaults to "0" and is stored; for example, null becomes "0" on the first
        // read and stays in the field.
        if (CheckUtils.isEmpty(task_is_complete)) {
            task_is_complete = "0";
        }
        return task_is_complete;
    }

    public void setTask_is_complete(String task_is_complete) {
        this.task_is_complete = task_is_complete;
    }

    public String getRead_type() {
        return read_type;
    }

    public void setRead_type(String read_type) {
        this.read_type = read_type;
    }

    public String getMessage_users_type() {
        return message_users_type;
    }

    public void setMessage_users_type(String message_users_type) {
        this.message_users_type = message_users_type;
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

    public String getMessages_created_at() {
        return messages_created_at;
    }

    public void setMessages_created_at(String messages_created_at) {
        this.messages_created_at = messages_created_at;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getVideo_source() {
        return video_source;
    }

    public void setVideo_source(String video_source) {
        this.video_source = video_source;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }
}
