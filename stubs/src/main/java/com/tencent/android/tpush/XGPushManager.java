// Stand-in (stubs/) for the XG (Tencent) push SDK's manager. No push server exists here: registering,
// binding and unbinding an account always succeed, reported on the main thread with this device's token
// (made once per process) as the data, and no push ever arrives.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

    /** Registers this device for push; the callback's data is the device token. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        succeed(callback);
    }

    public static void appendAccount(Context context, String account, XGIOperateCallback callback) {
        succeed(callback);
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        succeed(callback);
    }

    private static void succeed(final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(TOKEN, 0);
            }
        });
    }
}
