/*
 * Callbacks reporting the resulting status of deleting a friend, adding one, or changing a
 * friend's group.
 */
package com.cynotor.app.chat.viewfeatures;

import com.tencent.imsdk.ext.sns.TIMFriendStatus;

public interface FriendshipManageView {
    void onDelFriend(TIMFriendStatus status);
    void onAddFriend(TIMFriendStatus status);
    void onChangeGroup(TIMFriendStatus status, String groupName);
}
