// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): one message, a list of elements. Its sender, time, id, read flag and
// status are set when a conversation sends or saves it (see TIMConversation).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private static long nextSeq = 1;
    private final List<TIMElem> elements = new ArrayList<>();
    TIMConversation conversation;
    String sender = "";
    boolean self;
    boolean read;
    long timestamp;
    long seq;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    /** Gives the message its id and time once, when it enters a conversation. */
    void stamp(String sender, boolean self, boolean read) {
        this.sender = sender;
        this.self = self;
        this.read = read;
        if (seq == 0) {
            synchronized (TIMMessage.class) {
                seq = nextSeq++;
            }
            timestamp = System.currentTimeMillis() / 1000;
        }
    }

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return TIMFriendshipManager.getInstance().profileOf(sender);
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return seq == 0 ? "" : String.valueOf(seq);
    }

    public long getMsgUniqueId() {
        return seq;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Deletes the message from its conversation's local store. */
    public boolean remove() {
        if (conversation == null) {
            return false;
        }
        conversation.removeMessage(this);
        status = TIMMessageStatus.HasDeleted;
        return true;
    }
}
