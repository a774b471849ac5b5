// Stand-in (stubs/) for the LiteAV SDK's frame dispatcher: only its listener type is named by
// FrameConverter (an SDK fragment in src/main/java).
package com.tencent.liteav.videobase.convert;

import com.tencent.liteav.videobase.frame.PixelFrame;

public class FrameDispatcher {
    public interface FrameListener {
        void onFrameConverted(int id, PixelFrame frame);
    }
}
