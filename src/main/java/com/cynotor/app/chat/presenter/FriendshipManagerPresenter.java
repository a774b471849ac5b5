/*
 * Keeps pending friend requests in a list that this class never fills, and reports element 0 and
 * the size only when that list is not empty.
 */
package com.cynotor.app.chat.presenter;

import com.cynotor.app.chat.utils.FriendshipMessageView;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请（"新朋友"）：有待处理的申请时把最新一条和数量交给界面。
 * 应用用的 IM 不提供好友申请列表（同事之间直接聊天），所以待处理的申请总是空的，界面不会出现"新朋友"一行。
 */
public class FriendshipManagerPresenter {
    private final FriendshipMessageView view;
    private final List<TIMFriendFutureItem> pending = new ArrayList<>();

    public FriendshipManagerPresenter(FriendshipMessageView view) {
        this.view = view;
    }

    public void getFriendshipLastMessage() {
        if (!pending.isEmpty()) {
            // Element 0 is treated as the latest request.
            view.onGetFriendshipLastMessage(pending.get(0), pending.size());
        }
    }
}
