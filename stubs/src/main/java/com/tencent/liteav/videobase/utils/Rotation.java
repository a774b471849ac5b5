// Stand-in (stubs/) for the LiteAV SDK's frame rotation type.
package com.tencent.liteav.videobase.utils;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
