/*
 * A conversation row standing for friend requests. It shows the latest request and a count set
 * from outside, and its empty identify makes all such rows equal to each other.
 */
package com.cynotor.app.chat.model;

import android.content.Context;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

/**
 * 会话列表里的"新朋友"一行：最新的一条好友申请和未处理的申请数
 */
public class FriendshipConversation extends Conversation {
    private TIMFriendFutureItem lastMessage;
    private long unreadCount;

    public FriendshipConversation(TIMFriendFutureItem message) {
        this.identify = "";
        this.name = "新朋友";
        this.lastMessage = message;
    }

    public void setLastMessage(TIMFriendFutureItem message) {
        this.lastMessage = message;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String getAvatar() {
        return lastMessage == null ? "" : lastMessage.getProfile().getFaceUrl();
    }

    @Override
    public String getLastMessageSummary() {
        if (lastMessage == null) {
            return "";
        }
        String who = lastMessage.getProfile().getNickName();
        // When the requester has no nickname, the identifier is shown instead.
        return (who.isEmpty() ? lastMessage.getIdentifier() : who) + " 请求添加好友";
    }

    @Override
    public long getLastMessageTime() {
        return lastMessage == null ? 0 : lastMessage.getAddTime();
    }

    @Override
    public long getUnreadNum() {
        return unreadCount;
    }

    /** 应用里没有处理好友申请的页面，打开即视为已读 */
    @Override
    public void navToDetail(Context context) {
        // Opening only clears the local count; the request itself is left unchanged here.
        unreadCount = 0;
    }
}
