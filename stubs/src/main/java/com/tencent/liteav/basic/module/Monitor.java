// Stand-in (stubs/) for the LiteAV SDK's quality monitor, which reports to Tencent's servers.
// No such server exists here, so init and release do nothing.
package com.tencent.liteav.basic.module;

public class Monitor {
    public static void init(String streamId, int type, String extra) {
    }

    public static void release() {
    }
}
