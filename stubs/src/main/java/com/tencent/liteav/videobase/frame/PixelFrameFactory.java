// Stand-in (stubs/) for the LiteAV SDK's pixel frame factory: allocates frames whose ByteBuffer
// or byte array holds one picture of the format (RGBA 4 bytes per pixel, YUV 4:2:0 1.5).
package com.tencent.liteav.videobase.frame;

import com.tencent.liteav.videobase.base.GlConstants.PixelBufferType;
import com.tencent.liteav.videobase.base.GlConstants.PixelFormatType;

import java.nio.ByteBuffer;

public class PixelFrameFactory {
    public PixelFrame create(int width, int height, PixelBufferType bufferType, PixelFormatType format) {
        int size = format == PixelFormatType.RGBA ? width * height * 4 : width * height * 3 / 2;
        PixelFrame frame = new PixelFrame(width, height, bufferType, format);
        if (bufferType == PixelBufferType.BYTE_BUFFER) {
            frame.setBuffer(ByteBuffer.allocateDirect(size));
        } else if (bufferType == PixelBufferType.BYTE_ARRAY) {
            frame.setData(new byte[size]);
        }
        return frame;
    }

    public void release() {
    }
}
