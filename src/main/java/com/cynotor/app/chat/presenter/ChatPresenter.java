/*
 * Drives one chat screen against one IM conversation, resolved from its type and peer. start()
 * registers for incoming messages, loads the newest page and shows any draft; stop() unregisters,
 * so the two must be paired. Loaded pages and matching incoming messages go to the view and then
 * mark the conversation as read. Sent messages appear at once and are updated later by the SDK
 * callback.
 */
package com.cynotor.app.chat.presenter;

import com.cynotor.app.chat.viewfeatures.ChatView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.List;

/**
 * 一个聊天会话：读取历史消息（每次 20 条，越翻越早）、发送消息、接收对方的新消息、标记已读、保存草稿
 */
public class ChatPresenter implements TIMMessageListener {
    private static final int PAGE = 20;
    private final ChatView view;
    private final TIMConversation conversation;
    private final TIMConversationExt conversationExt;
    /**
     * Set while a page request is outstanding, so repeated calls don't start an overlapping
     * request; cleared in both callbacks.
     */
    private boolean loading;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        this.conversation = TIMManager.getInstance().getConversation(type, identify);
        this.conversationExt = new TIMConversationExt(conversation);
    }

    public void start() {
        // The listener is registered before the first page loads, so messages that arrive during
        // that load are also delivered.
        TIMManager.getInstance().addMessageListener(this);
        getMessage(null);
        if (conversationExt.hasDraft()) {
            view.showDraft(conversationExt.getDraft());
        }
    }

    public void stop() {
        TIMManager.getInstance().removeMessageListener(this);
    }

    /** 取 oldest 之前的一页（oldest 为空时取最新一页），从新到旧交给界面 */
    public void getMessage(TIMMessage oldest) {
        if (loading) {
            return;
        }
        loading = true;
        conversationExt.getMessage(PAGE, oldest, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                loading = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                loading = false;
                view.showMessage(messages);
                readMessages();
            }
        });
    }

    public void sendMessage(TIMMessage message) {
        // Shown before the SDK replies; a failure then reports back the same object the view
        // already holds.
        view.showMessage(message);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                view.onSendMessageSuccess(sent);
            }
        });
    }

    public void readMessages() {
        conversationExt.setReadMessage(null, null);
    }

    /** 保存未发出的文字为草稿，文字为空时清除草稿 */
    public void saveDraft(String text) {
        if (text == null || text.isEmpty()) {
            conversationExt.setDraft(null);
            return;
        }
        TIMMessageDraft draft = new TIMMessageDraft();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        draft.addElem(elem);
        // Draft time is in whole seconds, so 1,700,000,000,123 ms becomes 1,700,000,000.
        draft.setTimestamp(System.currentTimeMillis() / 1000);
        conversationExt.setDraft(draft);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            TIMConversation from = message.getConversation();
            // Only messages whose conversation matches both type and peer belong to this chat; all
            // others are ignored.
            if (from != null && from.getType() == conversation.getType() && from.getPeer().equals(conversation.getPeer())) {
                view.showMessage(message);
                readMessages();
            }
        }
        // Returning false leaves these messages to the other registered listeners as well, such as
        // the conversation list.
        return false;
    }
}
