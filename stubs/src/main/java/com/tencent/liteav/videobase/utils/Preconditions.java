// Stand-in (stubs/) for the LiteAV SDK's argument checks.
package com.tencent.liteav.videobase.utils;

public class Preconditions {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
