// Stand-in (stubs/) for the LiteAV SDK's GL helpers. GL work (framebuffers, textures, reads,
// viewport) does nothing here and ids come back as 0; the CPU-side helpers are real: coordinate
// buffers, byte copies and the YUV 4:2:0 layout conversions (I420, NV12, NV21).
package com.tencent.liteav.videobase.utils;

import com.tencent.liteav.videobase.base.GlConstants.PixelFormatType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class OpenGlUtils {
    public static FloatBuffer createNormalCubeVerticesBuffer() {
        return floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    }

    /** Texture coordinates of the full quad, turned a quarter per rotation step, then flipped. */
    public static FloatBuffer createTextureCoordsBuffer(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] c = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
        for (int turn = 0; turn < rotation.ordinal(); turn++) {
            c = new float[]{c[2], c[3], c[6], c[7], c[0], c[1], c[4], c[5]};
        }
        for (int i = 0; i < c.length; i += 2) {
            if (flipHorizontal) c[i] = 1f - c[i];
            if (flipVertical) c[i + 1] = 1f - c[i + 1];
        }
        return floats(c);
    }

    private static FloatBuffer floats(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public static Object getCurrentContext() {
        return null;
    }

    public static void glViewport(int x, int y, int width, int height) {
    }

    public static int generateFrameBufferId() {
        return 0;
    }

    public static void deleteFrameBuffer(int id) {
    }

    public static void attachTextureToFrameBuffer(int textureId, int frameBufferId) {
    }

    public static void detachTextureFromFrameBuffer(int frameBufferId) {
    }

    public static void readPixels(int x, int y, int width, int height, Object target) {
    }

    public static void loadYuv420DataToTextures(ByteBuffer data, int yTextureId, int width, int height, int[] textures) {
    }

    public static void bindTexture(int target, int textureId) {
    }

    public static void deleteTexture(int textureId) {
    }

    public static void copyDataFromByteBufferToByteArray(ByteBuffer src, byte[] dst, int length) {
        src.duplicate().position(0).get(dst, 0, length);
    }

    public static void copyDataFromByteArrayToByteBuffer(byte[] src, ByteBuffer dst, int length) {
        dst.duplicate().position(0).put(src, 0, length);
    }

    public static void copyDataFromByteBufferToByteBuffer(ByteBuffer src, ByteBuffer dst, int length) {
        ByteBuffer from = src.duplicate();
        from.position(0).limit(length);
        dst.duplicate().position(0).put(from);
    }

    /** Converts one YUV 4:2:0 picture (each a byte[] or ByteBuffer) between I420, NV12 and NV21. */
    public static void convertYuvFormat(PixelFormatType srcFormat, Object src, PixelFormatType dstFormat,
                                        Object dst, int width, int height) {
        int ySize = width * height;
        int q = ySize / 4;
        byte[] in = new byte[ySize * 3 / 2];
        if (src instanceof byte[]) {
            System.arraycopy(src, 0, in, 0, in.length);
        } else {
            copyDataFromByteBufferToByteArray((ByteBuffer) src, in, in.length);
        }
        byte[] u = new byte[q];
        byte[] v = new byte[q];
        for (int i = 0; i < q; i++) {
            if (srcFormat == PixelFormatType.I420) {
                u[i] = in[ySize + i];
                v[i] = in[ySize + q + i];
            } else {
                boolean nv12 = srcFormat == PixelFormatType.NV12;
                u[i] = in[ySize + 2 * i + (nv12 ? 0 : 1)];
                v[i] = in[ySize + 2 * i + (nv12 ? 1 : 0)];
            }
        }
        for (int i = 0; i < q; i++) {
            if (dstFormat == PixelFormatType.I420) {
                in[ySize + i] = u[i];
                in[ySize + q + i] = v[i];
            } else {
                boolean nv12 = dstFormat == PixelFormatType.NV12;
                in[ySize + 2 * i] = nv12 ? u[i] : v[i];
                in[ySize + 2 * i + 1] = nv12 ? v[i] : u[i];
            }
        }
        if (dst instanceof byte[]) {
            System.arraycopy(in, 0, dst, 0, in.length);
        } else {
            copyDataFromByteArrayToByteBuffer(in, (ByteBuffer) dst, in.length);
        }
    }
}
