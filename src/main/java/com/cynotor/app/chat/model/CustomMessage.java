/*
 * Wraps an IM message whose first element carries a custom payload. getDesc reads that element's
 * description, or "" if the element is of another kind, and the summary is always empty.
 */
package com.cynotor.app.chat.model;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 自定义消息（应用之间的通知，如"正在输入"）：不在会话列表和聊天里显示
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        super(message);
    }

    public String getDesc() {
        TIMElem elem = message.getElement(0);
        return elem instanceof TIMCustomElem ? ((TIMCustomElem) elem).getDesc() : "";
    }

    @Override
    public String getSummary() {
        return "";
    }
}
