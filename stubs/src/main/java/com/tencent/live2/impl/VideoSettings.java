// Stand-in (stubs/) for the LiteAV SDK's V2 video settings: the Params record of one encoder setup.
package com.tencent.live2.impl;

import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoResolution;
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoResolutionMode;

public class VideoSettings {
    public static class Params {
        public V2TXLiveVideoResolution resolution;
        public V2TXLiveVideoResolutionMode resolutionMode;
        public int bitrate;
        public int minBitrate;
        public int fps;
        public int keyFrameInterval = 3;
        public int bitrateStrategy;

        public Params(V2TXLiveVideoResolution resolution, V2TXLiveVideoResolutionMode resolutionMode) {
            this.resolution = resolution;
            this.resolutionMode = resolutionMode;
        }
    }
}
