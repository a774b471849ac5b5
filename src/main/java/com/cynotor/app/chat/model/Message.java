/*
 * Wraps one IM message and passes sender, direction and send status straight through to it;
 * subclasses only decide how the wrapped elements read as a list summary and as bubble content.
 */
package com.cynotor.app.chat.model;

import android.content.Context;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

/**
 * 聊天里的一条消息（包着 IM 的 TIMMessage）：会话列表显示 getSummary()，聊天页的气泡显示 getContent()
 */
public abstract class Message {
    protected final TIMMessage message;

    protected Message(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        return message.getSender();
    }

    /**
     * Read from the SDK on every call rather than cached, so it always reflects the message's
     * current status.
     */
    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /** 会话列表里的一行摘要 */
    public abstract String getSummary();

    /** 聊天气泡里的内容，默认与摘要相同 */
    public CharSequence getContent(Context context) {
        return getSummary();
    }
}
