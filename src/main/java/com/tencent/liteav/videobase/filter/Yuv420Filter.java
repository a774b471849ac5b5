/*
 * Abstract shader filter that draws from YUV 4:2:0 data held in two textures instead of the
 * texture handed to render. uploadYuv fills the pair from a buffer, using the Y texture id a
 * subclass supplies, and must run before render. onBeforeDraw then binds the second texture to
 * unit 1 as the uvTexture sampler, and onUninit deletes both.
 */
package com.tencent.liteav.videobase.filter;

import android.opengl.GLES20;

import com.tencent.liteav.videobase.frame.TexturePool;
import com.tencent.liteav.videobase.shader.ShaderFilter;
import com.tencent.liteav.videobase.utils.OpenGlUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

public abstract class Yuv420Filter extends ShaderFilter {
    /**
     * Texture ids for the pair; -1 marks none.
     */
    private final int[] yuvTextures = new int[2];
    private int uvTextureLocation;
    private int cachedWidth = 0;
    private int cachedHeight = 0;

    public Yuv420Filter(String vs, String fs) {
        super(vs, fs);
        Arrays.fill(yuvTextures, -1);
    }

    protected abstract int getYTextureId();

    public void uploadYuv(ByteBuffer buffer, int width, int height) {
        // A size change deletes both textures, so textures of the old size are not reused for the
        // new data.
        if (this.cachedWidth != width || cachedHeight != height) {
            deleteTextures();
            this.cachedWidth = width;
            this.cachedHeight = height;
        }
        OpenGlUtils.loadYuv420DataToTextures(buffer, getYTextureId(), width, height, yuvTextures);
    }

    @Override
    public void onInit(TexturePool pool) {
        super.onInit(pool);
        uvTextureLocation = GLES20.glGetUniformLocation(getProgramId(), "uvTexture");
    }

    // Draws from the uploaded Y texture instead of the given one; the UV texture is bound in onBeforeDraw.
    @Override
    public void render(int textureId, TexturePool.PooledTexture buffer, FloatBuffer vertexCoordinatesBuffer, FloatBuffer textureCoordinatesBuffer) {
        super.render(yuvTextures[0], buffer, vertexCoordinatesBuffer, textureCoordinatesBuffer);
    }

    /**
     * 释放资源
     */
    @Override
    public void onUninit() {
        deleteTextures();
        super.onUninit();
    }

    @Override
    public void onBeforeDraw(int time) {
        super.onBeforeDraw(time);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        OpenGlUtils.bindTexture(getTextureTarget(), yuvTextures[1]);
        GLES20.glUniform1i(uvTextureLocation, 1);
    }

    private void deleteTextures() {
        for (int i = 0; i < yuvTextures.length; ++i) {
            OpenGlUtils.deleteTexture(yuvTextures[i]);
            yuvTextures[i] = -1;
        }
    }
}
