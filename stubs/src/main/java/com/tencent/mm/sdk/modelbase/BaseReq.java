// Stand-in (stubs/) for the old WeChat SDK's (libammsdk) BaseReq: a request to or from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
