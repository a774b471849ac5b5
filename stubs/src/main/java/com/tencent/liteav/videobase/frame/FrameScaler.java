// Stand-in (stubs/) for the LiteAV SDK's GL frame scaler (scale, rotate, mirror into a texture).
// No renderer exists here, so scale draws nothing.
package com.tencent.liteav.videobase.frame;

import com.tencent.liteav.videobase.base.GlConstants.ScaleType;

public class FrameScaler {
    public FrameScaler(int width, int height) {
    }

    public void scale(PixelFrame frame, ScaleType scaleType, TexturePool.PooledTexture target) {
    }

    public void release() {
    }
}
