// Stand-in (stubs/) for the Xiaomi push SDK's client. No MiPush service runs here, so there are no
// MiPush notifications to clear.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void clearNotification(Context context) {
    }
}
