// Stand-in (stubs/) for the LiteAV SDK's custom render callback: receives each frame to render.
package com.tencent.liteav.videoengine.render;

import com.tencent.liteav.videobase.frame.PixelFrame;

public interface VideoRenderListener {
    void onRenderFrame(PixelFrame frame);
}
