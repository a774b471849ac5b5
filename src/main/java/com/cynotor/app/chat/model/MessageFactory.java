/*
 * Picks the wrapper class from the IM message's first element only, and returns null for anything
 * else, so every caller must handle null.
 */
package com.cynotor.app.chat.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 按 IM 消息的第一个元素生成对应的消息；没有元素或不认识的类型返回 null
 */
public class MessageFactory {

    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElem elem = message.getElement(0);
        switch (elem.getType()) {
            // Face shares the text branch because a text message that opens with an emoticon has a
            // face element first; TextMessage then reads all elements in order.
            case Text:
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Custom:
                return new CustomMessage(message);
            default:
                return null;
        }
    }
}
