// Stand-in (stubs/) for the XG (Tencent) push SDK's settings. No push service runs here, so the
// debug and vendor-channel switches do nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enableDebug(Context context, boolean debug) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }
}
