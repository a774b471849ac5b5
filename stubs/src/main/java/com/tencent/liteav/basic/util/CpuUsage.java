// Stand-in (stubs/) for the LiteAV SDK's CPU usage reader (app and system load, per mille).
// No reading is taken here: it returns null, which callers treat as "no new figures".
package com.tencent.liteav.basic.util;

public class CpuUsage {
    public static int[] readCpuTimes() {
        return null;
    }
}
