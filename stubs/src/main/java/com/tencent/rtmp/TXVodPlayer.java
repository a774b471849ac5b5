// Stand-in (stubs/) for the LiteAV SDK's VOD player (native decoding and rendering, which cannot
// run here). startPlay returns 0 for a URL and reports PLAY_EVT_PLAY_BEGIN to the listener on the
// main thread; nothing is fetched or drawn. Play, pause, resume, stop and the seek position are
// kept as state.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean started;
    private boolean playing;
    private int session;
    private float position;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    /** 0 started; -1 empty URL. */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        started = true;
        playing = true;
        position = 0;
        final int current = ++session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXVodPlayListener l = listener;
                if (current == session && started && l != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_MSG, "Play begin");
                    l.onPlayEvent(TXVodPlayer.this, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        started = false;
        playing = false;
        position = 0;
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

    public void seek(float seconds) {
        if (started) {
            position = Math.max(0f, seconds);
        }
    }

    public float getCurrentPlaybackTime() {
        return position;
    }
}
