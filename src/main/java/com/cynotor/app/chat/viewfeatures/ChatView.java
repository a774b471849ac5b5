/*
 * Declares the callbacks a chat screen offers to whatever drives it. They cover showing single or
 * batched messages, drafts and revoked messages, and clearing all messages. They also cover
 * reporting send success or failure, starting each kind of outgoing content (text, images, camera
 * photos, files, video, voice), and showing a toast.
 */
package com.cynotor.app.chat.viewfeatures;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

public interface ChatView extends MvpView {
    //显示消息
    void showMessage(TIMMessage message);

    void showMessage(List<TIMMessage> messages);

    void clearAllMessage();

    void showDraft(TIMMessageDraft draft);

    //发送消息回调
    void onSendMessageSuccess(TIMMessage message);

    void onSendMessageFail(int code, String desc, TIMMessage message);

    //发送文本
    void sendText();

    //发送图片
    void sendImage();

    //发送内置相机图片
    void sendPhoto();

    //发送文件
    void sendFile();

    //拍摄动作
    void videoAction();

    //发送视频
    void sendVideo(String path);

    void startSendVoice();

    void cancelSendVoice();

    void endSendVoice(boolean hasRecorded);

    void sending();

    void videoStopping();

    void videoTimeStopping();

    void showRevokeMessage(TIMMessageLocator locator);

    void showToast(String s);

}
