// Stand-in (stubs/) for the LiteAV SDK's built-in GL video renderer. No renderer exists here, so
// frames and settings are accepted and nothing is drawn.
package com.tencent.liteav.videoengine.render;

import android.os.Looper;

import com.tencent.liteav.videobase.convert.Logger;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.render.Snapshot;
import com.tencent.liteav.videobase.render.types.ScaleType;
import com.tencent.liteav.videobase.utils.Rotation;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoRenderer {
    public VideoRenderer(Looper looper, Logger logger) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void renderFrame(PixelFrame frame) {
    }

    public void setRenderRotation(Rotation rotation) {
    }

    public void setScaleType(ScaleType scaleType) {
    }

    public void setDisplayView(TXCloudVideoView view) {
    }

    public void takeSnapshot(Snapshot snapshot) {
    }
}
