// Stand-in (stubs/) for the LiteAV SDK's RTMP stream uploader (native networking). No media
// server is reached here: start reports a successful connection (event 1001) to its listener and
// returns the URL unchanged; packets and SEI messages are dropped.
package com.tencent.liteav.network;

import android.content.Context;
import android.os.Bundle;

import com.tencent.liteav.VideoPipeline;
import com.tencent.liteav.basic.structs.TXSNALPacket;

public class TXCStreamUploader {
    /** Push event: connected to the server. */
    public static final int EVT_CONNECT_SUCC = 1001;
    private VideoPipeline.Listener listener;

    public TXCStreamUploader(Context context, UploadConfig config) {
    }

    public void setMode(int mode) {
    }

    public void setID(String id) {
    }

    public void setNotifyListener(VideoPipeline.Listener listener) {
        this.listener = listener;
    }

    public void setAudioInfo(int sampleRate, int channels) {
    }

    public void setRetryInterval(int seconds) {
    }

    public void setRetryTimes(int times) {
    }

    public String start(String url, int paramA, int paramB) {
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString("EVT_MSG", "connected to the server");
            listener.onNotifyEvent(EVT_CONNECT_SUCC, param);
        }
        return url;
    }

    public void stop() {
    }

    public void setVideoDropParams(boolean enable, int maxCount, int maxMs) {
    }

    public void setSendStrategy(int strategyA, int strategyB) {
    }

    public void setDropEanble(boolean enable) {
    }

    public void sendSeiMessage(int payloadType, byte[] data) {
    }

    public void pushNAL(TXSNALPacket packet) {
    }
}
