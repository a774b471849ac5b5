// Stand-in (stubs/) for the LiteAV SDK's frame rate counter: counts recorded frames and, once per
// interval, reports frames per second to its callback.
package com.tencent.liteav.videobase.utils;

import android.os.SystemClock;

public class FpsCounter {
    private final int intervalMs;
    private final Callback callback;
    private long windowStart;
    private int frames;

    public FpsCounter(String name, int intervalMs, Callback callback) {
        this.intervalMs = intervalMs;
        this.callback = callback;
    }

    public synchronized void recordFrame() {
        long now = SystemClock.elapsedRealtime();
        if (frames == 0 && windowStart == 0) {
            windowStart = now;
        }
        frames++;
        long elapsed = now - windowStart;
        if (elapsed >= intervalMs) {
            if (callback != null) {
                callback.onFps(frames * 1000D / elapsed);
            }
            frames = 0;
            windowStart = now;
        }
    }

    public synchronized void reset() {
        frames = 0;
        windowStart = 0;
    }

    public interface Callback {
        void onFps(double fps);
    }
}
