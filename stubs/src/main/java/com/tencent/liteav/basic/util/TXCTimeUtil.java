// Stand-in (stubs/) for the LiteAV SDK's time utilities: presentation timestamps in milliseconds
// since the app start recorded by initAppStartTime.
package com.tencent.liteav.basic.util;

import android.os.SystemClock;

public class TXCTimeUtil {
    private static long appStart = SystemClock.elapsedRealtime();

    public static void initAppStartTime() {
        appStart = SystemClock.elapsedRealtime();
    }

    public static long generatePtsMS() {
        return SystemClock.elapsedRealtime() - appStart;
    }
}
