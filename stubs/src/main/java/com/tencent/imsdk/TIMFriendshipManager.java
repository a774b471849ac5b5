// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): user profiles. With no IM server here, profiles live in memory: the
// logged-in user sets their own nickname and avatar, and a user never set reads back with only
// the identifier.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    synchronized TIMUserProfile profileOf(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        final TIMUserProfile profile = user == null ? null : profileOf(user);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (profile == null) {
                    cb.onError(TIMConversation.ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    cb.onSuccess(profile);
                }
            }
        });
    }

    /**
     * Unlike the SDK, which asks its server for these profiles and needs a logged-in user, this
     * stub answers from memory with no login check and always reports success, creating a blank
     * profile for each unknown identifier.
     */
    public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        final List<TIMUserProfile> result = new ArrayList<>();
        for (String id : identifiers) {
            result.add(profileOf(id));
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        });
    }

    public void setNickName(String nickName, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user != null) {
            profileOf(user).nickName = nickName;
        }
        TIMManager.report(cb, user == null ? TIMConversation.ERR_NOT_LOGGED_IN : 0, "not logged in");
    }

    public void setFaceUrl(String faceUrl, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user != null) {
            profileOf(user).faceUrl = faceUrl;
        }
        TIMManager.report(cb, user == null ? TIMConversation.ERR_NOT_LOGGED_IN : 0, "not logged in");
    }
}
