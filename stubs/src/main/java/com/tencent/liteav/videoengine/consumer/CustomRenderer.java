// Stand-in (stubs/) for the LiteAV SDK's custom renderer, which hands decoded frames to the app's
// render listener instead of drawing them. With no GL converter here, frames are passed on as
// they come (no format, rotation or mirror conversion), and only while started.
package com.tencent.liteav.videoengine.consumer;

import android.os.Looper;

import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.render.types.BufferType;
import com.tencent.liteav.videobase.render.types.FormatType;
import com.tencent.liteav.videobase.utils.Rotation;
import com.tencent.liteav.videoengine.render.VideoRenderListener;

class CustomRenderer {
    private VideoRenderListener listener;
    private boolean started;

    CustomRenderer(Looper looper) {
    }

    void start() {
        started = true;
    }

    void stop() {
        started = false;
    }

    void setMirror(boolean mirror) {
    }

    void setRenderRotation(Rotation rotation) {
    }

    void setCustomRenderListener(VideoRenderListener listener, FormatType formatType, BufferType bufferType) {
        this.listener = listener;
    }

    void renderFrame(PixelFrame frame) {
        if (started && listener != null) {
            listener.onRenderFrame(frame);
        }
    }
}
