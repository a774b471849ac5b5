// Stand-in (stubs/) for the LiteAV SDK's GL constants: pixel buffer kinds, pixel formats and
// scale types of video frames.
package com.tencent.liteav.videobase.base;

public class GlConstants {
    public enum PixelBufferType { TEXTURE_2D, BYTE_BUFFER, BYTE_ARRAY }

    public enum PixelFormatType { RGBA, I420, NV12, NV21 }

    public enum ScaleType { CENTER_CROP, FIT_CENTER, FILL }
}
