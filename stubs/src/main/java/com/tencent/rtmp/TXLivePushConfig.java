// Stand-in (stubs/) for the LiteAV SDK's pusher settings. With no camera or encoder here only the
// camera side is kept (TXLivePusher.switchCamera flips it); the encoder settings do nothing.
package com.tencent.rtmp;

public class TXLivePushConfig {
    boolean frontCamera = true;

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void setVideoResolution(int resolution) {
    }

    public void setVideoBitrate(int kbps) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void enableHighResolutionCaptureMode(boolean enable) {
    }
}
