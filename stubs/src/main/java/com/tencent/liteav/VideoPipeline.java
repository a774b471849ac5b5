// Stand-in (stubs/) for the LiteAV SDK's video pipeline (capture, pre-processing and hardware or
// native encoding). No encoder exists here: pushed frames and textures are dropped, so the
// listener gets no encoded packets. It keeps its configuration and reports the configured frame
// size while started.
package com.tencent.liteav;

import android.content.Context;

import com.tencent.liteav.basic.listener.VideoEncodeCallback;

import javax.microedition.khronos.egl.EGLContext;

public class VideoPipeline {
    private AppConfig config = new AppConfig();
    private boolean started;

    public VideoPipeline(Context context) {
    }

    public void setID(String id) {
    }

    public void setListener(Listener listener) {
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }

    public void setConfigChanged(boolean changed) {
    }

    public void setFps(int fps) {
    }

    public void setBitrate(int bitrate) {
    }

    public void setEncoderMirror(boolean mirror) {
    }

    public void enableVirtualCamera(boolean enable) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void pushFrame(byte[] data, int format, int width, int height, long pts) {
    }

    public void pushTexture(int textureId, int width, int height, EGLContext context, long pts) {
    }

    public int getVideoWidth() {
        return started ? config.width : 0;
    }

    public int getVideoHeight() {
        return started ? config.height : 0;
    }

    /** Encoded output and push events of the pipeline and of the uploader it feeds. */
    public interface Listener extends VideoEncodeCallback {
        void onNotifyEvent(int event, android.os.Bundle param);

        void onBackgroudPushStop();
    }
}
