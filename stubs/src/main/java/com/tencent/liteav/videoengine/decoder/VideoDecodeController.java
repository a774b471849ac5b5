// Stand-in (stubs/) for the LiteAV SDK's video decode controller (hardware or native decoding). No
// decoder exists here: packets handed to decode are dropped, so the listener gets no frames.
package com.tencent.liteav.videoengine.decoder;

import com.tencent.liteav.videobase.convert.LogSource;
import com.tencent.liteav.videobase.convert.Logger;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.nal.EncodedFrame;

import java.nio.ByteBuffer;

public class VideoDecodeController {
    public VideoDecodeController(Logger logger) {
    }

    public void initialize() {
    }

    public void uninitialize() {
    }

    public void start(VideoDecodeControllerListener listener) {
    }

    public void stop() {
    }

    public void decode(EncodedFrame frame) {
    }

    public int getDecodingFrameCount() {
        return 0;
    }

    public void setHWDecoderMaxCache(int maxCacheForHighRes, int maxCacheForLowRes) {
    }

    public interface VideoDecodeControllerListener {
        void onDecodeFrame(PixelFrame frame, long processTime);

        void onDecodeSEI(ByteBuffer sei);

        void onDecodeFailed(LogSource code);

        void onRequestKeyFrame();
    }
}
