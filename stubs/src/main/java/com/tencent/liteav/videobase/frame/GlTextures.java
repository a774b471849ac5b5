// Stand-in (stubs/) for the LiteAV SDK's GL texture holders: a texture id with its size, shared
// through retain/release counting. No GL texture is allocated here.
package com.tencent.liteav.videobase.frame;

import com.tencent.liteav.videobase.base.GlConstants.PixelBufferType;
import com.tencent.liteav.videobase.base.GlConstants.PixelFormatType;

public class GlTextures {
    public static class GlTexture {
        private final int textureId;
        private final int width;
        private final int height;
        private int refCount = 1;

        public GlTexture(int textureId, int width, int height) {
            this.textureId = textureId;
            this.width = width;
            this.height = height;
        }

        public int getTextureId() {
            return textureId;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public synchronized void retain() {
            refCount++;
        }

        public synchronized void release() {
            if (refCount > 0) {
                refCount--;
            }
        }

        /** A frame naming this texture, made for the given GL context. */
        public PixelFrame wrap(Object glContext) {
            return new PixelFrame(width, height, PixelBufferType.TEXTURE_2D, PixelFormatType.RGBA);
        }
    }
}
