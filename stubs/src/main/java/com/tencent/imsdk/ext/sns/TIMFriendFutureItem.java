// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): a pending friend request or recommendation. No such item reaches
// this device here, so nothing makes one.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.TIMUserProfile;

public class TIMFriendFutureItem {
    private final TIMUserProfile profile;
    private final String addWording;
    private final long addTime;

    public TIMFriendFutureItem(TIMUserProfile profile, String addWording, long addTime) {
        this.profile = profile;
        this.addWording = addWording;
        this.addTime = addTime;
    }

    public String getIdentifier() {
        return profile.getIdentifier();
    }

    public TIMUserProfile getProfile() {
        return profile;
    }

    public String getAddWording() {
        return addWording;
    }

    public long getAddTime() {
        return addTime;
    }
}
