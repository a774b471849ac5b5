/*
 * Holds one category's summary message: title, creation time, message ids and unread count, all as
 * strings. MessageInformFragment copies these fields into a MessageTypeModel, which carries the
 * row's real view type.
 */
package com.cynotor.app.shopping.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageInformModel implements MultiItemEntity {

    /**
     * unread_count : 0
     * messages_created_at : 2018-09-07 14:42:45
     * message_title : 旅游政策与法规课程分配提醒课程分配提醒
     * message_id : mdn20180907144242m9307aS-vKsDt
     * message_users_id : mdu20180907144242ja7s1jz0V_ung
     */

    private String unread_count;
    private String messages_created_at;
    private String message_title;
    private String message_id;
    private String message_users_id;

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessages_created_at() {
        return messages_created_at;
    }

    public void setMessages_created_at(String messages_created_at) {
        this.messages_created_at = messages_created_at;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_users_id() {
        return message_users_id;
    }

    public void setMessage_users_id(String message_users_id) {
        this.message_users_id = message_users_id;
    }

    /**
     * Returned as stored and possibly null; the "0" default is applied later by
     * MessageTypeModel.getUnread_count.
     */
    public String getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    /**
     * Always 0, whatever the category; row types come from MessageTypeModel instead.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
