// Stand-in (stubs/) for the LiteAV SDK's status and event reporter, which feeds the SDK's
// statistics servers. No server exists here: it writes each status and event to android.util.Log.
package com.tencent.liteav.videobase.convert;

import android.util.Log;

public class Logger {
    private static final String TAG = "LiteAVLogger";

    public void logEvent(LogEvent key, Object value) {
        Log.d(TAG, key + "=" + value);
    }

    public void log(LogSource event, String message, String extra) {
        Log.d(TAG, event + ": " + message + " " + extra);
    }
}
