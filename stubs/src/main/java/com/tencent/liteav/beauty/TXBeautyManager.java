// Stand-in (stubs/) for the LiteAV SDK's beauty filter manager: only the type is named here
// (SimpleRtmpPusherImpl returns null for it); no camera or renderer exists in this build.
package com.tencent.liteav.beauty;

public interface TXBeautyManager {
}
