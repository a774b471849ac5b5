// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): a conversation with one user (C2C) or group. With no IM server here,
// its messages are kept in memory: sendMessage (once logged in) stores the message as sent and
// read, saveMessage stores a message from any sender, read or unread; getMessage and
// getLocalMessage read them back newest first; the unread count is the number of unread
// messages from others until setReadMessage.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    /** TIM's code for a call that needs a logged-in user. */
    public static final int ERR_NOT_LOGGED_IN = 6014;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            msg.status = TIMMessageStatus.SendFail;
        } else {
            msg.stamp(user, true, true);
            add(msg);
            msg.status = TIMMessageStatus.SendSucc;
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (user == null) {
                    cb.onError(ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    cb.onSuccess(msg);
                }
            }
        });
    }

    /** Stores a message locally without sending it; isReaded false counts it as unread. */
    public TIMMessage saveMessage(TIMMessage msg, String sender, boolean isReaded) {
        String user = TIMManager.getInstance().getLoginUser();
        msg.stamp(sender, sender != null && sender.equals(user), isReaded);
        msg.status = TIMMessageStatus.SendSucc;
        add(msg);
        return msg;
    }

    private synchronized void add(TIMMessage msg) {
        if (msg.conversation != null && msg.conversation != this) {
            msg.conversation.removeMessage(msg);
        }
        msg.conversation = this;
        if (!messages.contains(msg)) {
            messages.add(msg);
        }
    }

    synchronized void removeMessage(TIMMessage msg) {
        messages.remove(msg);
    }

    synchronized boolean isEmpty() {
        return messages.isEmpty();
    }

    synchronized long lastSeq() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getMsgUniqueId();
    }

    /** Up to count messages older than lastMsg (or the newest ones when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        });
    }

    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        getMessage(count, lastMsg, cb);
    }

    public synchronized TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage m : messages) {
            if (!m.isSelf() && !m.isRead()) {
                unread++;
            }
        }
        return unread;
    }

    /** Marks lastRead and every earlier message read; null marks them all. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
        synchronized (this) {
            int end = lastRead == null ? messages.size() - 1 : messages.indexOf(lastRead);
            for (int i = 0; i <= end; i++) {
                messages.get(i).read = true;
            }
        }
        TIMManager.succeed(cb);
    }

    public void deleteLocalMessage(TIMCallBack cb) {
        synchronized (this) {
            for (TIMMessage m : messages) {
                m.conversation = null;
                m.status = TIMMessageStatus.HasDeleted;
            }
            messages.clear();
        }
        TIMManager.succeed(cb);
    }

    public synchronized void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    public synchronized TIMMessageDraft getDraft() {
        return draft;
    }

    public synchronized boolean hasDraft() {
        return draft != null;
    }
}
