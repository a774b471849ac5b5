/*
 * Holds one chat line for the live chat list as a sender name, a SpannableString body so image
 * spans can ride along, and an integer type.
 */
package com.cynotor.app.live.im;

import android.text.SpannableString;

/**
 * 直播间聊天列表的一条消息：发送人、内容（可带礼物图标），type 0 为普通消息
 */
public class TCChatEntity {
    private String senderName;
    private SpannableString context;
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public SpannableString getContext() {
        return context;
    }

    public void setContext(SpannableString context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
