// Stand-in (stubs/) for the LiteAV SDK's video frame: a texture or pixel bytes (ByteBuffer or byte
// array) with size, rotation, mirroring and timestamp, shared through retain/release counting.
package com.tencent.liteav.videobase.frame;

import com.tencent.liteav.videobase.base.GlConstants.PixelBufferType;
import com.tencent.liteav.videobase.base.GlConstants.PixelFormatType;
import com.tencent.liteav.videobase.utils.Rotation;

import java.nio.ByteBuffer;

public class PixelFrame {
    private final PixelBufferType bufferType;
    private final PixelFormatType formatType;
    private int width;
    private int height;
    private Rotation rotation = Rotation.NORMAL;
    private boolean mirrorHorizontal;
    private long timestamp;
    private ByteBuffer buffer;
    private byte[] data;
    private int refCount = 1;

    public PixelFrame(int width, int height, PixelBufferType bufferType, PixelFormatType formatType) {
        this.width = width;
        this.height = height;
        this.bufferType = bufferType;
        this.formatType = formatType;
    }

    PixelFrame setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
        return this;
    }

    PixelFrame setData(byte[] data) {
        this.data = data;
        return this;
    }

    public PixelBufferType getPixelBufferType() {
        return bufferType;
    }

    public PixelFormatType getPixelFormatType() {
        return formatType;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    public void setMirrorHorizontal(boolean mirror) {
        this.mirrorHorizontal = mirror;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public synchronized void retain() {
        refCount++;
    }

    /** Drops one reference; the last one frees the pixel bytes. */
    public synchronized void release() {
        if (refCount > 0 && --refCount == 0) {
            buffer = null;
            data = null;
        }
    }
}
