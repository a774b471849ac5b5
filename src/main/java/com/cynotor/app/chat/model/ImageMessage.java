/*
 * Image chat message, built either from a received IM message or from a local file path, which
 * becomes the image element of a new message.
 */
package com.cynotor.app.chat.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 图片消息：图片的本地路径
 */
public class ImageMessage extends Message {

    public ImageMessage(TIMMessage message) {
        super(message);
    }

    public ImageMessage(String path) {
        super(new TIMMessage());
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
    }

    public String getPath() {
        TIMElem elem = message.getElement(0);
        // Reads only the first element; if that element is not an image, an empty path is
        // returned.
        return elem instanceof TIMImageElem ? ((TIMImageElem) elem).getPath() : "";
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }
}
