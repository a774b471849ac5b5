/*
 * Wraps a sound element as a voice message, built either around a received IM message or from a
 * recording's path and duration.
 */
package com.cynotor.app.chat.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

/**
 * 语音消息：录音文件路径和时长（秒）
 */
public class VoiceMessage extends Message {

    public VoiceMessage(TIMMessage message) {
        super(message);
    }

    public VoiceMessage(long duration, String path) {
        super(new TIMMessage());
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    private TIMSoundElem sound() {
        TIMElem elem = message.getElement(0);
        // Falls back to a fresh sound element when the first element is not a sound element, so
        // the getters never fail on a cast.
        return elem instanceof TIMSoundElem ? (TIMSoundElem) elem : new TIMSoundElem();
    }

    public String getPath() {
        return sound().getPath();
    }

    @Override
    public String getSummary() {
        return "[语音] " + sound().getDuration() + "″";
    }
}
