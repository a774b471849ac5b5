/*
 * A callback pair for showing friend requests: either a summary with the latest item and a count,
 * or the full list.
 */
package com.cynotor.app.chat.utils;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

/**
 * 好友申请（"新朋友"）的显示：最新一条和未处理数，或全部申请
 */
public interface FriendshipMessageView {
    void onGetFriendshipLastMessage(TIMFriendFutureItem message, long unreadCount);

    void onGetFriendshipMessage(List<TIMFriendFutureItem> message);
}
