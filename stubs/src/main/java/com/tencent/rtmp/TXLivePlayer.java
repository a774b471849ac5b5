// Stand-in (stubs/) for the LiteAV SDK's live/VOD player (native decoding and rendering, which
// cannot run here). startPlay checks its arguments as the SDK does and, on success, reports
// PLAY_EVT_PLAY_BEGIN to the listener on the main thread; nothing is fetched or drawn. Play,
// pause, resume and stop are kept as state.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean started;
    private boolean playing;
    private int session;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    /** 0 started; -1 empty URL; -2 URL that does not fit the type; -3 unknown type. */
    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (playType < PLAY_TYPE_LIVE_RTMP || playType > PLAY_TYPE_LOCAL_VIDEO) {
            return -3;
        }
        boolean rtmp = url.startsWith("rtmp://");
        if ((playType == PLAY_TYPE_LIVE_RTMP || playType == PLAY_TYPE_LIVE_RTMP_ACC) != rtmp) {
            return -2;
        }
        started = true;
        playing = true;
        final int current = ++session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener l = listener;
                if (current == session && started && l != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_MSG, "Play begin");
                    l.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        started = false;
        playing = false;
        session++;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = started;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** No media is loaded, so there is no position to move. */
    public int seek(int seconds) {
        return 0;
    }

    public int stopRecord() {
        return 0;
    }
}
