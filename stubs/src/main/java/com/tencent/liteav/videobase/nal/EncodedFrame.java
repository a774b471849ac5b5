// Stand-in (stubs/) for the LiteAV SDK's encoded video frame (one NAL packet to decode).
package com.tencent.liteav.videobase.nal;

public class EncodedFrame {
}
