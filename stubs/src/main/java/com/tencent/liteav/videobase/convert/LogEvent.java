// Stand-in (stubs/) for the LiteAV SDK's status keys reported through Logger.logEvent.
package com.tencent.liteav.videobase.convert;

public enum LogEvent {
    STATUS_VIDEO_CONSUMER_RECEIVE_FPS, STATUS_VIDEO_CONSUMER_WIDTH, STATUS_VIDEO_CONSUMER_HEIGHT
}
