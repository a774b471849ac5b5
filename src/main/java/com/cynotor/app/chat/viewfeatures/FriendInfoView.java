/*
 * Receives a list of user profiles for the view to display.
 */
package com.cynotor.app.chat.viewfeatures;

import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

public interface FriendInfoView {
    void showUserInfo(List<TIMUserProfile> timUserProfiles);
}
