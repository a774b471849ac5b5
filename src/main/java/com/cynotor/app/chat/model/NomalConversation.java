/*
 * Adapts one IM conversation to the conversation list. The name and avatar come from a
 * process-wide profile table filled by remember(). The summary and time come from the latest
 * message, and the unread count comes from the SDK. The latest message is the one given to
 * setLastMessage, or else the SDK's stored last message wrapped through MessageFactory. Opening
 * the conversation hands the resolved name and avatar on to the chat screen.
 */
package com.cynotor.app.chat.model;

import android.content.Context;

import com.cynotor.app.controller.activity.ChatActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.HashMap;
import java.util.Map;

/**
 * 单聊或群聊会话。对方的名字和头像取自打开聊天时传入的资料（remember），没有时名字显示对方标识。
 */
public class NomalConversation extends Conversation {
    /**
     * Static and shared by every conversation, keyed by peer identifier, with each value stored as
     * {name, avatar}; both accessors synchronize on the class.
     */
    private static final Map<String, String[]> PROFILES = new HashMap<>();
    private final TIMConversation conversation;
    private Message lastMessage;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        this.identify = conversation.getPeer();
    }

    /** 记下一个聊天对象的名字和头像，会话列表用它显示 */
    public static synchronized void remember(String identify, String name, String avatar) {
        PROFILES.put(identify, new String[]{name, avatar});
    }

    private static synchronized String[] profile(String identify) {
        return PROFILES.get(identify);
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String getName() {
        String[] saved = profile(identify);
        if (saved != null && saved[0] != null && !saved[0].isEmpty()) {
            return saved[0];
        }
        return super.getName();
    }

    @Override
    public String getAvatar() {
        String[] saved = profile(identify);
        // An empty string when nothing was remembered, while a remembered null avatar comes back
        // as null.
        return saved == null ? "" : saved[1];
    }

    private Message last() {
        if (lastMessage != null) {
            return lastMessage;
        }
        TIMMessage msg = conversation.getLastMsg();
        return msg == null ? null : MessageFactory.getMessage(msg);
    }

    @Override
    public String getLastMessageSummary() {
        // A draft takes precedence over the last message's text, although getLastMessageTime still
        // uses the message.
        if (conversation.hasDraft()) {
            return "[草稿]";
        }
        Message message = last();
        return message == null ? "" : message.getSummary();
    }

    @Override
    public long getLastMessageTime() {
        Message message = last();
        // Zero when there is no message or its type is not one that MessageFactory recognizes.
        return message == null ? 0 : message.getMessage().timestamp();
    }

    @Override
    public long getUnreadNum() {
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }

    @Override
    public void navToDetail(Context context) {
        ChatActivity.navToChat(context, identify, conversation.getType(), getName(), getAvatar());
    }
}
