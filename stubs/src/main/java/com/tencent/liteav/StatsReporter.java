// Stand-in (stubs/) for the LiteAV SDK's statistics reporter, which uploads push figures to
// Tencent's data servers. No such server exists here: it keeps nothing and sends nothing.
package com.tencent.liteav;

import android.content.Context;

public class StatsReporter {
    public StatsReporter(Context context) {
    }

    public void setStreamId(String streamId) {
    }

    public void setBitrate(int bitrate) {
    }

    public void setSampleRate(int sampleRate) {
    }

    public void setResolution(int width, int height) {
    }

    public void setUrl(String url) {
    }

    public void start() {
    }

    public void report() {
    }

    public void stop() {
    }
}
