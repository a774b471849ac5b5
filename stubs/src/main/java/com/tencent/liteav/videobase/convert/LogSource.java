// Stand-in (stubs/) for the LiteAV SDK's event codes reported through Logger.log.
package com.tencent.liteav.videobase.convert;

public enum LogSource {
    EVT_VIDEO_CONSUMER_RECEIVE_FIRST_FRAME, EVT_VIDEO_CONSUMER_RESOLUTION_CHANGE
}
