// Stand-in (stubs/) for the Tencent IM SDK (TIM v3 API): the result of a friend-list change for one user.
package com.tencent.imsdk.ext.sns;

public class TIMFriendStatus {
    private final String identifier;
    private final int resultCode;

    public TIMFriendStatus(String identifier, int resultCode) {
        this.identifier = identifier;
        this.resultCode = resultCode;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getResultCode() {
        return resultCode;
    }
}
