// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): names a message by conversation and sender side, as the SDK does when
// a message is revoked. No message is revoked here, so nothing makes one.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversationType;

public class TIMMessageLocator {
    private final String conversationId;
    private final TIMConversationType conversationType;
    private final boolean self;

    public TIMMessageLocator(String conversationId, TIMConversationType conversationType, boolean self) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.self = self;
    }

    public String getConversationId() {
        return conversationId;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public boolean isSelf() {
        return self;
    }
}
