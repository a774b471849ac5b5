// Stand-in (stubs/) for the LiteAV SDK's internal logger (native in the SDK): writes to
// android.util.Log; a message with arguments is formatted with String.format.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void init() {
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    private static String format(String msg, Object[] args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
