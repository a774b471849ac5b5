// Stand-in (stubs/) for the LiteAV SDK's V2 helper: turns a V2 resolution and mode into the
// resolution code of AppConfig (index * 2, plus 1 for portrait).
package com.tencent.live2.impl;

import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoResolution;
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoResolutionMode;

public class V2TXLiveUtils {
    public static int getFinalResolution(V2TXLiveVideoResolution resolution, V2TXLiveVideoResolutionMode mode,
                                         boolean screenCapture) {
        int index = resolution != null ? resolution.ordinal() : V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540.ordinal();
        return index * 2 + (mode == V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModeLandscape ? 0 : 1);
    }

    /** The codes above already are AppConfig's codes, so they pass unchanged. */
    public static int convertResolution(int resolution) {
        return resolution;
    }
}
