// Stand-in (stubs/) for the LiteAV SDK's handler wrapper: a Handler on a given looper that can
// quit that looper.
package com.tencent.liteav.basic.util;

import android.os.Handler;
import android.os.Looper;

public class CustomHandler extends Handler {
    public CustomHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public void quitLooper() {
        getLooper().quitSafely();
    }
}
