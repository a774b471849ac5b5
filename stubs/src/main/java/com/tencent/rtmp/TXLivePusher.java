// Stand-in (stubs/) for the LiteAV SDK's RTMP pusher (camera capture, encoding and upload, which
// cannot run here). startPusher returns 0 for a URL and reports PUSH_EVT_PUSH_BEGIN to the listener
// on the main thread; no camera opens and nothing is sent. The push state and the camera side
// (switchCamera flips the config's front camera) are kept.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config = new TXLivePushConfig();
    private boolean pushing;
    private int session;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public boolean setBeautyFilter(int style, int beauty, int whitening, int ruddiness) {
        return true;
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public void switchCamera() {
        config.frontCamera = !config.frontCamera;
    }

    /** 0 started; -1 empty URL. */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        pushing = true;
        final int current = ++session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePushListener l = listener;
                if (current == session && pushing && l != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_MSG, "Push begin");
                    l.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, param);
                }
            }
        });
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        session++;
    }

    public boolean isPushing() {
        return pushing;
    }
}
