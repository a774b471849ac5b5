// Stand-in (stubs/) for the LiteAV SDK's device manager: only the type is named here
// (SimpleRtmpPusherImpl returns null for it); no camera or microphone exists in this build.
package com.tencent.liteav.device;

public interface TXDeviceManager {
}
