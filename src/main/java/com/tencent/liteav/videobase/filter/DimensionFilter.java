/*
 * Shader filter that feeds its output width and height to the shader's float uniforms named width
 * and height.
 */
package com.tencent.liteav.videobase.filter;

import android.opengl.GLES20;

import com.tencent.liteav.videobase.frame.TexturePool;
import com.tencent.liteav.videobase.shader.ShaderFilter;

public class DimensionFilter extends ShaderFilter {
    int widthLocation;
    int heightLocation;

    public DimensionFilter(String vs, String fs) {
        super(vs, fs);
    }

    @Override
    protected void onInit(final TexturePool pool) {
        super.onInit(pool);
        widthLocation = GLES20.glGetUniformLocation(getProgramId(), "width");
        heightLocation = GLES20.glGetUniformLocation(getProgramId(), "height");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The uniform update is queued through runOnDraw instead of being set here; the lambda
        // reads outputSize when it runs.
        runOnDraw(() -> {
            GLES20.glUniform1f(widthLocation, outputSize.width);
            GLES20.glUniform1f(heightLocation, outputSize.height);
        });
    }
}
