// Stand-in (stubs/) for the LiteAV SDK's audio encoder feeding the RTMP uploader (native). No
// encoder exists here: pushed PCM is accepted (0) while started and refused (-1) otherwise.
package com.tencent.rtmp;

public class TXCAudioEncRtmpPusher {
    private boolean started;

    public void start(int sampleRate, int channels, boolean customAudio) {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public int pushAudioFrame(byte[] data, int length, long pts, int sampleRate, int channels) {
        return started ? 0 : -1;
    }
}
