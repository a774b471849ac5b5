// Stand-in (stubs/) for the LiteAV SDK's bitrate controller (native). No network is measured
// here, so it never asks for a new bitrate or drop change; its settings do nothing.
package com.tencent.liteav.qos;

public class TXCQoS {
    public TXCQoS(boolean isPusher) {
    }

    public void setListener(QosListener listener) {
    }

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setAutoAdjustStrategy(int strategy) {
    }

    public void setDefaultVideoResolution(int resolution) {
    }

    public void setVideoEncBitrate(int minBitrate, int maxBitrate, int currentBitrate) {
    }

    public void setHasVideo(boolean hasVideo) {
    }

    public void start(long intervalMs) {
    }

    public void stop() {
    }
}
