// Stand-in (stubs/) for the LiteAV SDK's audio effect manager: only the type is named here
// (SimpleRtmpPusherImpl returns null for it); no audio device exists in this build.
package com.tencent.liteav.audio;

public interface TXAudioEffectManager {
}
