// Stand-in (stubs/) for the LiteAV SDK's target frame format of a FrameConverter: size, rotation
// and mirroring.
package com.tencent.liteav.videobase.convert;

import com.tencent.liteav.videobase.utils.Rotation;

public class FrameFormat {
    public int width;
    public int height;
    public Rotation rotation = Rotation.NORMAL;
    public boolean mirror;
}
