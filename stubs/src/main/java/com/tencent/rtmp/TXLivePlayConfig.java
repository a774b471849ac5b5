// Stand-in (stubs/) for the LiteAV SDK's live player settings (cache times). No stream is
// buffered here, so the settings do nothing.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean enable) {
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
    }
}
