// Stand-in (stubs/) for the LiteAV SDK's status table, where the native engine records figures
// (bitrates, fps, queue sizes) by stream id and key. No engine runs here, so every figure reads 0.
package com.tencent.liteav.basic.module;

public class TXCStatus {
    public static int getIntValue(String id, int key) {
        return 0;
    }

    public static double getDoubleValue(String id, int key) {
        return 0D;
    }
}
