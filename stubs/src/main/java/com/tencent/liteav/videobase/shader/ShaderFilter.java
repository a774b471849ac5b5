// Stand-in (stubs/) for the LiteAV SDK's GL shader filter base. No GL program is compiled here
// (the program id stays 0) and render draws nothing, but the life cycle the subclasses hook into
// runs as in the SDK: initialize calls onInit, onOutputSizeChanged records outputSize, render runs
// the tasks queued by runOnDraw and then onBeforeDraw, and uninitialize calls onUninit.
package com.tencent.liteav.videobase.shader;

import android.opengl.GLES20;

import com.tencent.liteav.videobase.frame.TexturePool;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public class ShaderFilter {
    protected final Size outputSize = new Size();
    private final LinkedList<Runnable> drawTasks = new LinkedList<>();
    private boolean initialized;

    public ShaderFilter() {
        this(null, null);
    }

    public ShaderFilter(String vertexShader, String fragmentShader) {
    }

    public void initialize(TexturePool pool) {
        if (!initialized) {
            initialized = true;
            onInit(pool);
        }
    }

    public void uninitialize() {
        if (initialized) {
            initialized = false;
            onUninit();
        }
    }

    protected void onInit(TexturePool pool) {
    }

    protected void onUninit() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputSize.width = width;
        outputSize.height = height;
    }

    public int getProgramId() {
        return 0;
    }

    protected int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    protected void runOnDraw(Runnable task) {
        synchronized (drawTasks) {
            drawTasks.add(task);
        }
    }

    public void render(int textureId, TexturePool.PooledTexture target, FloatBuffer vertexCoordinates,
                       FloatBuffer textureCoordinates) {
        while (true) {
            Runnable task;
            synchronized (drawTasks) {
                task = drawTasks.poll();
            }
            if (task == null) {
                break;
            }
            task.run();
        }
        onBeforeDraw(textureId);
    }

    protected void onBeforeDraw(int textureId) {
    }

    public static class Size {
        public int width;
        public int height;
    }
}
