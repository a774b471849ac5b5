/*
 * Feeds the conversation list view. getConversation() builds the list, then pushes each
 * conversation's last message. Incoming messages are passed on unfiltered, and any RefreshEvent
 * notification triggers a full view refresh. The constructor subscribes to both sources at once,
 * so stop() must be called when the page goes away.
 */
package com.cynotor.app.chat.presenter;

import com.cynotor.app.chat.event.RefreshEvent;
import com.cynotor.app.chat.viewfeatures.ConversationView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 会话列表：从 IM 取会话并给出各自的最后一条消息，收到新消息时更新该会话，RefreshEvent 时整体刷新，删除会话
 */
public class ConversationPresenter implements TIMMessageListener, Observer {
    private final ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
        TIMManager.getInstance().addMessageListener(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    public void getConversation() {
        List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();
        view.initView(list);
        for (TIMConversation conversation : list) {
            TIMMessage last = conversation.getLastMsg();
            // Conversations with no stored message get no update call.
            if (last != null) {
                view.updateMessage(last);
            }
        }
    }

    public boolean delConversation(TIMConversationType type, String id) {
        // Removes the conversation together with its locally stored messages, and returns the
        // SDK's boolean as is.
        return TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(type, id);
    }

    /** 页面销毁时停止接收 */
    public void stop() {
        TIMManager.getInstance().removeMessageListener(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            view.updateMessage(message);
        }
        return false;
    }

    @Override
    public void update(Observable observable, Object data) {
        // The notification's payload is ignored, so every event means a full refresh.
        view.refresh();
    }
}
