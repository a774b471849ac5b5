// Stand-in (stubs/) for the LiteAV SDK's texture pool: hands out textures of a size and takes them
// back for reuse. No GL texture is allocated here; ids are counted from 1.
package com.tencent.liteav.videobase.frame;

import java.util.ArrayList;
import java.util.List;

public class TexturePool {
    private final List<PooledTexture> free = new ArrayList<>();
    private int nextId = 1;

    public synchronized PooledTexture obtain(int width, int height) {
        for (PooledTexture t : free) {
            if (t.texture.getWidth() == width && t.texture.getHeight() == height) {
                free.remove(t);
                return t;
            }
        }
        return new PooledTexture(new GlTextures.GlTexture(nextId++, width, height));
    }

    public synchronized void recycle(PooledTexture texture) {
        if (texture != null && !free.contains(texture)) {
            free.add(texture);
        }
    }

    public static class PooledTexture {
        private final GlTextures.GlTexture texture;

        PooledTexture(GlTextures.GlTexture texture) {
            this.texture = texture;
        }

        public GlTextures.GlTexture getTexture() {
            return texture;
        }
    }
}
