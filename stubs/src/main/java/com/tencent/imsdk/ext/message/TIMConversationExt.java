// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): the message-store extension of a conversation (local and roamed
// messages, unread count, drafts). With no IM server here, it works on the conversation's
// in-memory messages (see TIMConversation).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        conversation.getMessage(count, lastMsg, cb);
    }

    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        conversation.getLocalMessage(count, lastMsg, cb);
    }

    public long getUnreadMessageNum() {
        return conversation.getUnreadMessageNum();
    }

    public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
        conversation.setReadMessage(lastRead, cb);
    }

    public void deleteLocalMessage(TIMCallBack cb) {
        conversation.deleteLocalMessage(cb);
    }

    public void setDraft(TIMMessageDraft draft) {
        conversation.setDraft(draft);
    }

    public TIMMessageDraft getDraft() {
        return conversation.getDraft();
    }

    public boolean hasDraft() {
        return conversation.hasDraft();
    }
}
