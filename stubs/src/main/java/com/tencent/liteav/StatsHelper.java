// Stand-in (stubs/) for the LiteAV SDK's statistics helper, which refreshes the native engine's
// figures in TXCStatus. No engine runs here, so there is nothing to refresh.
package com.tencent.liteav;

public class StatsHelper {
    public static void resetStats(String streamId, Object extra) {
    }
}
