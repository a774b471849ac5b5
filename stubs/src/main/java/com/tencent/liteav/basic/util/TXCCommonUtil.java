// Stand-in (stubs/) for the LiteAV SDK's common utilities: keeps the application context and
// names the SDK build this stand-in replaces.
package com.tencent.liteav.basic.util;

import android.content.Context;

public class TXCCommonUtil {
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static int getSDKID() {
        return 0;
    }

    public static String getSDKVersionStr() {
        return "stand-in";
    }
}
