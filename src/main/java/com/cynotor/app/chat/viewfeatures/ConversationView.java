/*
 * Contract for a conversation list screen: populate it from conversations, update on messages,
 * friendship or group changes, refresh, and remove one by identifier.
 */
package com.cynotor.app.chat.viewfeatures;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.List;

public interface ConversationView extends MvpView {
    void initView(List<TIMConversation> conversationList);

    void updateMessage(TIMMessage message);

    void updateFriendshipMessage();

    void updateGroupInfo(TIMGroupCacheInfo info);

    void refresh();

    void removeConversation(String identify);
}
