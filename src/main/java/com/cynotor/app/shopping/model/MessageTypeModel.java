/*
 * One row of the message-category list. The type selects the course allotment row (0) or the task
 * row (1) in MessageInformFragment, and the text fields carry that category's summary message.
 */
package com.cynotor.app.shopping.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cynotor.app.utils.CheckUtils;

public class MessageTypeModel implements MultiItemEntity {
    private int message_type;
    private String message_title;
    private String messages_created_at;
    private String message_id;
    private String message_users_id;
    private String unread_count;

    /**
     * Placeholder constructor for a missing category; every text field stays null.
     */
    public MessageTypeModel(int item_type) {
        message_type = item_type;
    }

    public MessageTypeModel(int item_type, String message_title, String messages_created_at, String message_id, String message_users_id, String unread_count) {
        message_type = item_type;
        this.message_title = message_title;
        this.messages_created_at = messages_created_at;
        this.message_id = message_id;
        this.message_users_id = message_users_id;
        this.unread_count = unread_count;
    }

    @Override
    public int getItemType() {
        // Returns the stored type when CheckUtils.isNotEmpty accepts it, otherwise 0.
        return CheckUtils.isNotEmpty(message_type) ? message_type : 0;
    }

    public String getMessage_title() {
        return message_title;
    }

    public String getMessages_created_at() {
        return messages_created_at;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getMessage_users_id() {
        return message_users_id;
    }

    public String getUnread_count() {
        // An empty count is replaced by "0" and stored, so placeholder rows report "0" rather than
        // null.
        if (CheckUtils.isEmpty(unread_count)) {
            unread_count = "0";
        }
        return unread_count;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }
}
