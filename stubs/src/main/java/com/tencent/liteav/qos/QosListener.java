// Stand-in (stubs/) for the LiteAV SDK's QoS callback: queue and bitrate queries, and new
// encoder targets.
package com.tencent.liteav.qos;

public interface QosListener {
    int onGetEncoderRealBitrate();

    int onGetQueueInputSize();

    int onGetQueueOutputSize();

    int onGetVideoQueueMaxCount();

    int onGetVideoQueueCurrentCount();

    int onGetVideoDropCount();

    int onGetBandwidthEst();

    void onEncoderParamsChanged(int bitrate, int width, int height);

    void onEnableDropStatusChanged(boolean enabled);
}
