// Stand-in (stubs/) for the Umeng share SDK's share-board entry (one platform and its label).
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public final SHARE_MEDIA mPlatform;
    public final String mShowWord;
    public final String mKeyword;

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        mShowWord = platform.getShowWord();
        mKeyword = platform.name();
    }
}
